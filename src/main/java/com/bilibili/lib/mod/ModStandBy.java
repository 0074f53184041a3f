/*
 * Holds a mod's standby record, meaning its current version plus histories of earlier versions and
 * SQL versions, and converts it to and from a JSON string with the keys curVer, historyVerList and
 * historySqlList. fromJson always returns an object: a blank string or a JSON error leaves version
 * 0 and empty lists. setCurrentModVer pushes the outgoing version into the history before
 * replacing it. The validity of the current version decides whether
 * ModResourceProvider.queryStandby trusts the record.
 */
package com.bilibili.lib.mod;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ModStandBy {

    private ModEntry.Version mCurrentVer;
    private List<String> mHistoryVerList;
    private List<Integer> mHistorySqlList;
    private static final int DELETED_MOD_VER = -1;
    private static final int ABANDONED_MOD_VER = -2;
    private static final int MAX_NUM = 6;

    private ModStandBy() {
        // Version 0 is the default; when curVer is absent or unparsable the record keeps it, and
        // isValid then depends on Version's own rule.
        mCurrentVer = new ModEntry.Version(0);
        mHistoryVerList = new ArrayList<>();
        mHistorySqlList = new ArrayList<>();
    }

    @NonNull
    public static ModStandBy fromJson(String json) {
        ModStandBy standBy = new ModStandBy();
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                String curVerStr = jsonObject.optString("curVer");
                ModEntry.Version curVer = ModEntry.Version.parseCompat(curVerStr);
                if (curVer != null) {
                    standBy.mCurrentVer = curVer;
                }
                JSONArray verArray = jsonObject.optJSONArray("historyVerList");
                if (verArray != null && verArray.length() > 0) {
                    for (int i = 0; i < verArray.length(); i++) {
                        // Version entries are kept as strings whatever their JSON type, using
                        // String.valueOf.
                        standBy.mHistoryVerList.add(String.valueOf(verArray.get(i)));
                    }
                }

                JSONArray sqlArray = jsonObject.optJSONArray("historySqlList");
                if (sqlArray != null && sqlArray.length() > 0) {
                    for (int i = 0; i < sqlArray.length(); i++) {
                        standBy.mHistorySqlList.add((Integer) sqlArray.get(i));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return standBy;
    }

    @NonNull
    public static String toJsonStr(ModStandBy o) {
        JSONObject jsonObject = new JSONObject();
        if (o != null) {
            try {
                // Both the current version and the history entries are written in canonical form,
                // which fromJson reads back through parseCompat.
                jsonObject.put("curVer", o.mCurrentVer.getCanonicalValue());
                JSONArray jsonArray1 = new JSONArray();
                for (String verStr : o.mHistoryVerList) {
                    jsonArray1.put(verStr);
                }
                jsonObject.put("historyVerList", jsonArray1);

                JSONArray jsonArray2 = new JSONArray();
                for (Integer sqlVer : o.mHistorySqlList) {
                    jsonArray2.put(sqlVer);
                }
                jsonObject.put("historySqlList", jsonArray2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    public ModEntry.Version getCurrentModVer() {
        return mCurrentVer;
    }

    public int getCurrentSqlVer() {
        // The newest SQL version is the last entry; an empty history gives -1.
        return mHistorySqlList.isEmpty() ? -1 : mHistorySqlList.get(mHistorySqlList.size() - 1);
    }


    public List<Integer> getHistorySqlList() {
        return mHistorySqlList;
    }

    public List<String> getHistoryVerList() {
        return mHistoryVerList;
    }

    public boolean isValid() {
        return mCurrentVer.isValid();
    }

    /**
     * Each list is trimmed by at most one oldest entry, and only when it holds more than MAX_NUM.
     * For example, a list of seven drops one to six and then gets one appended, so it stays at
     * seven.
     */
    public void setCurrentModVer(ModEntry.Version mCurrentModVer) {
        if (mHistoryVerList.size() > MAX_NUM) {
            mHistoryVerList.remove(0);
        }
        if (mHistorySqlList.size() > MAX_NUM) {
            mHistorySqlList.remove(0);
        }
        mHistoryVerList.add(this.mCurrentVer.getCanonicalValue());
        // 追加固定的 sql 版本
        mHistorySqlList.add(7);

        this.mCurrentVer = mCurrentModVer;
    }

    public static ModEntry.Version constructAbandonedVersion() {
        return new ModEntry.Version(ABANDONED_MOD_VER);
    }

    public static ModEntry.Version constructDeletedVersion() {
        return new ModEntry.Version(DELETED_MOD_VER);
    }
}
