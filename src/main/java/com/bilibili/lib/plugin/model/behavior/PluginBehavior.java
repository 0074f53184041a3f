package com.bilibili.lib.plugin.model.behavior;

/**
 * What a loaded plugin offers to the host; each plugin extends it with its own calls.
 */
public interface PluginBehavior {
}
