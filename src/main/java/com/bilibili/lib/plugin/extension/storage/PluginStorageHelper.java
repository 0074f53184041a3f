/*
 * Maps a downloaded mod onto the plugin storage layout and locates its native libraries. adapt
 * builds plugin material from the mod's root folder, its classes.dex and config files, a resource
 * wrapper, and a per-mod optimized-dex folder in app-private storage. The lib helpers resolve the
 * ABI folder under a plugin root and list its files.
 */
package com.bilibili.lib.plugin.extension.storage;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.base.Applications;
import com.bilibili.commons.Validate;
import com.bilibili.lib.mod.ModResource;
import com.bilibili.lib.plugin.exception.UpdateError;
import com.bilibili.lib.plugin.extension.model.context.resource.PluginResourceImpl;
import com.bilibili.lib.plugin.model.plugin.PluginMaterial;
import com.bilibili.lib.plugin.util.ArchUtils;
import com.bilibili.lib.plugin.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PluginStorageHelper {

    private static final String ODEX_DIR = "dalvik-cache";
    private static final String DEX_FILE = "classes.dex";
    public static final String SO_LIB_DIR = "lib";
    public static final String CONFIG_FILE = "config";
    public static final String DEFAULT_ARCH = "armeabi";

    private static final String ODEX_ROOT_DIR = "odex";


    @Nullable
    public static PluginMaterial adapt(@NonNull final ModResource modResource) throws UpdateError {
        // An unavailable mod yields null rather than an error; checkModResourceSync then stops
        // without doing anything further.
        if (!modResource.isAvailable()) {
            return null;
        }

        PluginMaterial pluginMaterial = new PluginMaterial(modResource.getResourceDirPath());
        pluginMaterial.mDexFile = modResource.retrieveFile(DEX_FILE);
        pluginMaterial.mConfigFile = modResource.retrieveFile(CONFIG_FILE);
        pluginMaterial.mPluginResource = new PluginResourceImpl(modResource);
        // Only preparing the optimized-dex folder is guarded; any exception there becomes an
        // UpdateError with code 2007.
        try {
            pluginMaterial.mOptDexDir = createOptimizedDexDir(modResource);
            Validate.notNull(pluginMaterial.mOptDexDir, "");
        } catch (Exception e) {
            throw new UpdateError(e, 2007);
        }
        return pluginMaterial;
    }


    private static File createOptimizedDexDir(@NonNull final ModResource modResource) throws IOException {
        // Example: pool p and mod m give p/m/dalvik-cache under the app's private odex folder from
        // getDir, so each mod keeps its own optimized-dex folder.
        String modId = modResource.getPoolName() + File.separator + modResource.getModName();
        File dir = new File(Applications.getCurrent().getDir(ODEX_ROOT_DIR, Context.MODE_PRIVATE), modId + File.separator + ODEX_DIR);
        FileUtils.checkCreateDir(dir);
        return dir;
    }

    @Nullable
    public static File getArchSoDir(@NonNull String rootPath) throws IOException {
        List<String> archList = ArchUtils.getCapableAbis(Applications.getCurrent());
        File soDir = null;
        // Only the first capable ABI is used; for example, with arm64-v8a listed first, root
        // /data/x gives /data/x/lib/arm64-v8a. An empty ABI list yields null, and the folder is
        // not checked to exist.
        if (archList.size() > 0) {
            String targetArch = archList.get(0);
            soDir = new File(rootPath + File.separator + SO_LIB_DIR + File.separator + targetArch);
        }
        return soDir;
    }


    @NonNull
    public static Set<File> getArchSoSet(@NonNull String rootPath) throws IOException {
        File soDir = getArchSoDir(rootPath);
        if (soDir == null) {
            return new HashSet<>();
        }

        // listFiles returns null when the path is not a readable directory, so a missing ABI
        // folder gives an empty set, as does a null folder.
        File[] files = soDir.listFiles();
        if (files == null) {
            return new HashSet<>();
        }

        Set<File> fileSet = new HashSet<>();
        for (File file : files) {
            fileSet.add(file);
        }
        return fileSet;
    }
}
