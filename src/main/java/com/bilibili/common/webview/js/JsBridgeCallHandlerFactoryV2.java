/*
 * Factory called per namespace to make its handler, possibly null.
 */
package com.bilibili.common.webview.js;

import androidx.annotation.Nullable;

/**
 * 为一个命名空间创建 js_bridge 处理器，在 H5 引入该命名空间时调用
 */
public interface JsBridgeCallHandlerFactoryV2 {

    @Nullable
    JsBridgeCallHandlerV2 create();
}
