/*
 * Plugin base class that points native library loading at the ABI folder under the plugin's root
 * path, which SimplePlugin passes on to the class loader it builds.
 */
package com.bilibili.lib.plugin.extension.model.plugin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.plugin.extension.storage.PluginStorageHelper;
import com.bilibili.lib.plugin.model.behavior.PluginBehavior;
import com.bilibili.lib.plugin.model.plugin.PluginMaterial;

import java.io.File;

public abstract class AbsSoLibPlugin<B extends PluginBehavior> extends SimplePlugin<B> {

    public static final String TAG = "plugin.abssolibplugin";


    public AbsSoLibPlugin(@NonNull PluginMaterial material) {
        super(material);
    }


    @Nullable
    @Override
    protected String nativeLibrarySearchPath() {
        // Any exception while resolving the folder is printed and turned into null, so the class
        // loader is built without a native path instead of failing.
        try {
            File file = PluginStorageHelper.getArchSoDir(mMaterial.mRootPath);
            return file == null ? null : file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
