/*
 * The plugin hands back a decoder through createZBar, so callers depend only on these interfaces.
 */
package com.bilibili.app.qrcode.zbardex;

import com.bilibili.lib.plugin.model.behavior.PluginBehavior;

/**
 * What the loaded ZBar plugin offers.
 */
public interface IZBarBehaviour extends PluginBehavior {
    IZBar createZBar();
}
