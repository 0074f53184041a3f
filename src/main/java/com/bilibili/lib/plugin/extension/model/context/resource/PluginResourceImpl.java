/*
 * Adapts a mod resource to the plugin resource interface: both file lookups pass the key straight
 * to the wrapped mod resource and return its result.
 */
package com.bilibili.lib.plugin.extension.model.context.resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.mod.ModResource;
import com.bilibili.lib.plugin.model.context.resource.PluginResource;

import java.io.File;
import java.util.List;

public class PluginResourceImpl implements PluginResource {

    /**
     * Set once in the constructor; every lookup delegates to it.
     */
    private final ModResource mModResource;

    public PluginResourceImpl(@NonNull ModResource modResource) {
        mModResource = modResource;
    }


    @Nullable
    @Override
    public File retrieveFile(@Nullable String key) {
        return mModResource.retrieveFile(key);
    }


    @NonNull
    @Override
    public List<File> retrieveFiles(@Nullable String key) {
        return mModResource.retrieveFiles(key);
    }

}
