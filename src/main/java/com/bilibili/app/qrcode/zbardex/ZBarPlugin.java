/*
 * Binds the generic simple-plugin machinery to IZBarBehaviour, so loading this plugin yields that
 * behaviour. The given material is passed to SimplePlugin unchanged.
 */
package com.bilibili.app.qrcode.zbardex;

import androidx.annotation.NonNull;

import com.bilibili.lib.plugin.extension.model.plugin.SimplePlugin;
import com.bilibili.lib.plugin.model.plugin.PluginMaterial;

/**
 * The ZBar decoder plugin, loaded from its package like any simple plugin.
 */
public class ZBarPlugin extends SimplePlugin<IZBarBehaviour> {

    public ZBarPlugin(@NonNull PluginMaterial material) {
        super(material);
    }
}
