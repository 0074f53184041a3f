/*
 * Lets the host forward an action by name with any arguments; true means handled.
 */
package com.bilibili.common.webview.js;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 接收宿主（Activity / Fragment）转发的动作，例如 onActivityResult
 *
 * @return true 表示已处理
 */
public interface HostCallHandler {

    boolean onHandler(@NonNull String handler, @Nullable Object... args);
}
