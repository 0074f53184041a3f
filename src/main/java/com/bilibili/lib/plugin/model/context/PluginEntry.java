/*
 * The object that createBehaviour returns is what the host receives for the plugin.
 */
package com.bilibili.lib.plugin.model.context;

import com.bilibili.lib.plugin.model.behavior.PluginBehavior;

/**
 * 插件的入口类，由插件包实现，须有一个只接受 PluginContext 的公开构造方法。
 */
public interface PluginEntry {

    PluginBehavior createBehaviour();
}
