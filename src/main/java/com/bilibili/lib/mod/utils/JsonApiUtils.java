/*
 * Converts between ModEntry lists and a pool-grouped JSON layout: an array of objects, each
 * holding a pool "name" and a "resources" array of per-mod objects. convertVersionList writes only
 * each mod's name and version into that layout. parseEntryList reads the same outer shape and
 * passes each resource object to parseEntry, which reads the fuller field set (url, md5, size,
 * compression, level, Wi-Fi flag) into a ModEntry.
 */
package com.bilibili.lib.mod.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.lib.mod.ModEntry;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class JsonApiUtils {

    @Nullable
    public static String convertVersionList(@Nullable List<ModEntry> modList) {
        if (modList == null || modList.size() == 0) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray();
            // Groups entries by pool, so two mods in pool "a" end up under a single
            // {"name":"a","resources":[...]} object.
            ArrayMap<String, JSONArray> arrayMap = new ArrayMap<>();
            for (ModEntry entry : modList) {
                final String poolName = entry.getPool();
                final JSONArray json = arrayMap.get(poolName);
                JSONArray child = json;
                if (child == null) {
                    child = new JSONArray();
                    arrayMap.put(poolName, child);
                }
                final JSONObject innerJSonObj = new JSONObject();
                innerJSonObj.put("name", entry.getModName());
                // Each resource carries only the mod name and the numeric version value.
                innerJSonObj.put("ver", entry.getVersion().getValue());
                child.add(innerJSonObj);
            }
            for (String name : arrayMap.keySet()) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("name", name);
                jsonObj.put("resources", arrayMap.get(name));
                jsonArray.add(jsonObj);
            }
            return jsonArray.toString();
        } catch (JSONException e) {
            // The exception is printed and swallowed, so callers get null, the same result as for
            // an empty list.
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static ModEntry parseEntry(@NonNull String poolName, @Nullable String modName, @Nullable JSONObject json,@Nullable ModEntry.Version currentVersion) {
        if (json == null) {
            return null;
        }
        // A caller-given mod name wins over the JSON "name" field; parseEntryList passes null, so
        // there the name always comes from the JSON.
        if (modName == null) {
            modName = json.getString("name");
        }
        String url = json.getString("url");
        String md5 = json.getString("md5");
        String totalMd5 = json.getString("total_md5");
        // Missing numeric keys read as 0 through fastjson's get...Value methods.
        int version = json.getIntValue("ver");
        int associateVersion = json.getIntValue("increment");
        long totalSize = json.getLongValue("size");
        int compressType = json.getIntValue("compresstype");
        // Defaults used when the JSON lacks "level" or "is_wifi": auto-update level 2 and
        // forceWifi 0.
        int autoUpdate = 2;
        int forceWifi = 0;

        if (json.containsKey("level"))
            autoUpdate = json.getIntValue("level");

        if (json.containsKey("is_wifi"))
            forceWifi = json.getInteger("is_wifi");

        // When the current version equals the parsed one, the version object is built from
        // currentVersion via constructVersionByForce instead of a fresh Version; e.g. current 5
        // with "ver" 5 takes the first branch, current 4 the second.
        ModEntry.Version verObj = (null != currentVersion && currentVersion.getValue() == version) ?
                ModEntry.Version.constructVersionByForce(currentVersion) : new ModEntry.Version(version);

        return new ModEntry(poolName, modName, url, totalMd5, verObj, associateVersion, md5, totalSize,
                compressType, autoUpdate, forceWifi);
    }

    @Nullable
    public static List<ModEntry> parseEntryList(@Nullable JSONArray jsonArray) {
        if (null == jsonArray || jsonArray.size() == 0) {
            return null;
        }

        // Stays null until the first non-null resource item, so input with no such item yields
        // null, not an empty list.
        List<ModEntry> ret = null;
        final int size = jsonArray.size();
        for (int i = 0; i < size; i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            if (obj == null) {
                continue;
            }
            final String poolName = obj.getString("name");
            JSONArray resources = obj.getJSONArray("resources");
            if (null != resources && resources.size() > 0) {
                final int resourceSize = resources.size();
                for (int j = 0; j< resourceSize; j++) {
                    JSONObject item = resources.getJSONObject(j);
                    if (null != item) {
                        if (null == ret) {
                            ret = new ArrayList<>();
                        }
                        ModEntry entry = parseEntry(poolName, null, item, null);
                        if (null != entry) {
                            ret.add(entry);
                        }
                    }
                }
            }
        }

        return ret;
    }
}
