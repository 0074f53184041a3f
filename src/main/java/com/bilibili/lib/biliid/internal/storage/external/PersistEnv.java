/*
 * A plain data holder for the persisted identifiers plus an open string map, cloned by the cache
 * before writing. The nested Persist interface lists the get and set operations a storage backend
 * offers for these same values.
 */
package com.bilibili.lib.biliid.internal.storage.external;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class PersistEnv implements Cloneable {

  public static final String KEY_PUB_BRAND = "brand";
  public static final String KEY_PUB_MODEL = "model";

  /**
   * Fixed list of the map keys defined here, model then brand. Arrays.asList makes it fixed-size,
   * so add or remove throws.
   */
  public static final List<String> mapKeys =
      Arrays.asList(
          PersistEnv.KEY_PUB_MODEL,
          PersistEnv.KEY_PUB_BRAND);

  public String androidid;
  public String buvid;
  public String buvid2;
  public String buvidBackup;
  public String buvidLocal;
  public String buvidServer;
  public String did;
  public int fiv;
  public long fts;
  public String guid;
  public String imei;

  /**
   * Free-form key/value entries, read and written through getValue and saveValue.
   */
  public Map<String, String> mapPersistEnv = new HashMap<>();

  @Override
  public PersistEnv clone() {
    try {
      // Object.clone copies fields shallowly: strings and numbers are independent, but the clone
      // refers to the same mapPersistEnv instance.
      return (PersistEnv) super.clone();
    } catch (CloneNotSupportedException e) {
      // Can't happen while the class implements Cloneable; wrapped only to meet the checked
      // exception.
      throw new RuntimeException(e);
    }
  }

  /**
   * 持久化平台对应接口
   */
  public interface Persist {

    String getAndroidId();
    String getBuvid();
    String getBuvid2();
    @Nullable
    String getBuvidBackup();
    @Nullable
    String getBuvidLocal();
    @Nullable
    String getBuvidServer();
    String getDid(Context context);
    int getFirstInstallVersion();
    long getFirstRunTime();
    String getGuid();
    String getImei();
    String getValue(String key);
    void saveValue(String key, String value);
    void setAndroidId(String androidId);

    @Deprecated
    void setBuvid(String buvid);

    void setBuvid2(String buvid2);
    void setBuvidBackup(@NonNull String buvid);
    void setBuvidLocal(@NonNull String buvid);
    void setBuvidServer(@NonNull String buvid);
    void setDid(String did, Context context);
    void setFirstInstallVersion(int fiv);
    void setFirstRunTime(long time);
    void setGuid(String guid);
    void setImei(String imei);
  }
}
