/*
 * A two-method contract for the host; it holds no state or logic itself.
 */
package com.bilibili.lib.jsbridge.common;

/**
 * 宿主为 js_bridge 处理器提供的行为；宿主销毁后 isDestroyed 为 true
 */
public interface IJsBridgeBehavior {

    boolean isDestroyed();

    void release();
}
