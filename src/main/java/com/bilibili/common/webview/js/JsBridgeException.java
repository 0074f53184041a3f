/*
 * Carries an error code alongside the message of a failed js_bridge call.
 */
package com.bilibili.common.webview.js;

/**
 * js_bridge 调用失败，code 与 message 作为 error_code / error_msg 返回给 H5
 */
public class JsBridgeException extends Exception {

    public final int code;

    public JsBridgeException(String message, int code) {
        super(message);
        this.code = code;
    }
}
