/*
 * Loads badge theme styles from a downloadable resource and keeps them as five maps, one per app
 * theme, each mapping an inner key to a VipThemeDetailInfo. When the mainSiteAndroid/garb resource
 * is already available, getVipThemeInfoFromMod reads vip_badge_theme.json with Gson and fills the
 * maps. Otherwise it returns the empty defaults at once and subscribes for an update, and the
 * listener is notified when an update succeeds. If the context wraps an AppCompatActivity, that
 * subscription is removed when the activity is destroyed. The map fields carry fastjson names,
 * while the detail class uses Gson names.
 */
package com.bilibili.lib.account.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.annotation.JSONField;
import com.bilibili.droid.ActivityUtils;
import com.bilibili.lib.mod.ModErrorInfo;
import com.bilibili.lib.mod.ModResource;
import com.bilibili.lib.mod.ModResourceClient;
import com.bilibili.lib.mod.UpdateObserverNotifier;
import com.bilibili.lib.mod.request.ModUpdateRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Keep
public class VipThemeInfo {
    /**
     * Each map starts empty, so callers get a non-null map even when the file is missing,
     * unreadable or lacks that theme.
     */
    @SuppressWarnings("unused")
    @JSONField(name = "app_theme_white")
    public HashMap<String, VipThemeDetailInfo> appThemeWhite = new HashMap<>();

    @SuppressWarnings("unused")
    @JSONField(name = "app_theme_color")
    public HashMap<String, VipThemeDetailInfo> appThemeColor = new HashMap<>();

    @SuppressWarnings("unused")
    @JSONField(name = "app_theme_night")
    public HashMap<String, VipThemeDetailInfo> appThemeNight = new HashMap<>();

    @SuppressWarnings("unused")
    @JSONField(name = "app_theme_skin_light")
    public HashMap<String, VipThemeDetailInfo> appThemeSkinLight = new HashMap<>();

    @SuppressWarnings("unused")
    @JSONField(name = "app_theme_skin_dark")
    public HashMap<String, VipThemeDetailInfo> appThemeSkinDark = new HashMap<>();

    /**
     * Takes no arguments and fires once the resource update succeeds; it does not carry the parsed
     * data.
     */
    public interface OnModLoadSuccess {
        void onSuccess();
    }

    /**
     * Returns a new object; if the resource is unavailable, the file is absent or parsing throws,
     * its maps stay empty or only partly filled.
     */
    public static @NonNull
    VipThemeInfo getVipThemeInfoFromMod(@NonNull final Context context, @Nullable OnModLoadSuccess listener) {
        VipThemeInfo vipThemeInfo = new VipThemeInfo();
        ModResourceClient client = ModResourceClient.getInstance();
        ModResource modResource = client.get(context, "mainSiteAndroid", "garb");
        if (modResource.isAvailable()) {
            File file = modResource.retrieveFile("vip_badge_theme.json");
            if (file != null && file.exists()) {
                // Any exception, such as an I/O error, malformed JSON or a non-object value
                // rejected by getAsJsonObject, is swallowed, and the maps assigned before it are
                // kept.
                try {
                    Gson gson = new Gson();
                    JsonParser parser = new JsonParser();
                    JsonElement jsonElement = parser.parse(new FileReader(file));
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    Set<Map.Entry<String, JsonElement>> themeSet = jsonObject.entrySet();
                    // Each top-level key names a theme, and each entry of its object value becomes
                    // one VipThemeDetailInfo. For example, {"app_theme_night": {"x": {"bg_style":
                    // 2}}} yields appThemeNight = {x -> bgStyle 2, with the other fields at their
                    // defaults}.
                    for (Map.Entry<String, JsonElement> themeEntry : themeSet) {
                        JsonElement themeElement = themeEntry.getValue();
                        JsonObject themeObj = themeElement.getAsJsonObject();
                        Set<Map.Entry<String, JsonElement>> typeSet = themeObj.entrySet();
                        HashMap<String, VipThemeDetailInfo> detailInfoHashMap = new HashMap<>();
                        for (Map.Entry<String, JsonElement> typeEntry : typeSet) {
                            JsonElement typeElement = typeEntry.getValue();
                            // Parsed values are kept as they are; only checkDetailInfo normalizes
                            // them.
                            VipThemeDetailInfo detailInfo = gson.fromJson(typeElement, VipThemeDetailInfo.class);
                            detailInfoHashMap.put(typeEntry.getKey(), detailInfo);
                        }

                        // Theme keys other than these five are parsed but then dropped.
                        if (TextUtils.equals(themeEntry.getKey(), "app_theme_white")) {
                            vipThemeInfo.appThemeWhite = detailInfoHashMap;
                        } else if (TextUtils.equals(themeEntry.getKey(), "app_theme_color")) {
                            vipThemeInfo.appThemeColor = detailInfoHashMap;
                        } else if (TextUtils.equals(themeEntry.getKey(), "app_theme_night")) {
                            vipThemeInfo.appThemeNight = detailInfoHashMap;
                        } else if (TextUtils.equals(themeEntry.getKey(), "app_theme_skin_light")) {
                            vipThemeInfo.appThemeSkinLight = detailInfoHashMap;
                        } else if (TextUtils.equals(themeEntry.getKey(), "app_theme_skin_dark")) {
                            vipThemeInfo.appThemeSkinDark = detailInfoHashMap;
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        } else {
            // When the resource is not yet available, this registers for an update instead of
            // waiting and returns the empty defaults.
            final ModResourceClient.OnUpdateObserver themeModUpdateObserver = new ThemeModUpdateObserver(listener);
            client.subscribe("mainSiteAndroid", "garb", themeModUpdateObserver);
            final Activity activity = ActivityUtils.getWrapperActivity(context);
            // Only an AppCompatActivity gets lifecycle cleanup; for any other context the observer
            // stays subscribed until it unsubscribes itself on success.
            if (activity instanceof AppCompatActivity) {
                LifecycleObserver observer = new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    public void onDestroy() {

                        ((AppCompatActivity) activity)
                                .getLifecycle().removeObserver(this);
                        // Removes the same observer instance that was registered above, so a
                        // destroyed activity's listener is no longer subscribed.
                        ModResourceClient.getInstance().unsubscribe("mainSiteAndroid", "garb", themeModUpdateObserver);
                    }
                };
                ((AppCompatActivity) activity).getLifecycle().addObserver(observer);
            }
        }
        return vipThemeInfo;
    }

    /**
     * Bridges the resource client's callbacks to OnModLoadSuccess and unsubscribes itself on the
     * first success, so later updates do not reach the listener through it.
     */
    private static class ThemeModUpdateObserver implements ModResourceClient.OnUpdateObserver {
        private OnModLoadSuccess mOnModLoadSuccess;

        public ThemeModUpdateObserver(OnModLoadSuccess onModLoadSuccess) {
            mOnModLoadSuccess = onModLoadSuccess;
        }

        @Override
        public void onSuccess(@NonNull ModResource resource) {
            ModResourceClient.getInstance().unsubscribe("mainSiteAndroid", "garb", this);
            if (mOnModLoadSuccess != null) {
                mOnModLoadSuccess.onSuccess();
            }
        }

        /**
         * Failure, upgrade and removal events go to UpdateObserverNotifier and never reach the
         * listener.
         */
        @Override
        public void onFail(ModUpdateRequest request, ModErrorInfo info) {
            UpdateObserverNotifier.onUpdateError(this, request, info);
        }

        @Override
        public void onMeetUpgradeCondition(String bizKey, String md5) {
            UpdateObserverNotifier.onUpdateSuccess(this, bizKey, md5);
        }

        @Override
        public void onRemove(String bizKey, String md5) {
            UpdateObserverNotifier.onUpdateSkipped(this, bizKey, md5);
        }
    }

    /**
     * Badge style for one inner key. The field initializers act as defaults for keys missing from
     * the JSON, and Gson keeps them because the class has a no-argument constructor.
     */
    @Keep
    public static class VipThemeDetailInfo {
        @SuppressWarnings("unused")
        @SerializedName("bg_style")
        public int bgStyle = 1;

        @SuppressWarnings("unused")
        @SerializedName("bg_color")
        public String bgColor = "#fb7299";

        @SuppressWarnings("unused")
        @SerializedName("border_color")
        public String borderColor = "#00000000";

        @SuppressWarnings("unused")
        @SerializedName("text_color")
        public String textColor = "#ffffff";

        /**
         * A color counts as valid when it is non-empty and Color.parseColor accepts it. For
         * example, "#fff" is rejected, since parseColor takes only #RRGGBB, #AARRGGBB or known
         * color names and throws otherwise.
         */
        private boolean isColorValid(String color) {
            if (TextUtils.isEmpty(color)) {
                return false;
            } else {
                try {
                    Color.parseColor(color);
                } catch (Exception e) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Replaces bad values in place with the field defaults: a bgStyle outside 1 to 4, such as
         * 0 or 5, becomes 1, and each invalid color reverts to its initial string.
         */
        public void checkDetailInfo() {
            if (bgStyle != 1 && bgStyle != 2 && bgStyle != 3 && bgStyle != 4) {
                bgStyle = 1;
            }

            if (!isColorValid(bgColor)) {
                bgColor = "#fb7299";
            }

            if (!isColorValid(textColor)) {
                textColor = "#ffffff";
            }

            if (!isColorValid(borderColor)) {
                borderColor = "#00000000";
            }
        }
    }
}
