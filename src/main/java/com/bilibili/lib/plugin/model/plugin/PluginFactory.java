/*
 * Subclasses fix the Plugin type P and build it from a PluginMaterial.
 */
package com.bilibili.lib.plugin.model.plugin;

/**
 * Makes the plugin of a request from its fetched files.
 */
public abstract class PluginFactory<P extends Plugin> {

    public abstract P createPlugin(PluginMaterial material);
}
