/*
 * Hands the JS bridge a new LessonsModeJsBridgeHandler each time create is called.
 */
package com.bilibili.app.comm.restrict.lessonsmode.core

import com.bilibili.common.webview.js.JsBridgeCallHandlerFactoryV2
import com.bilibili.common.webview.js.JsBridgeCallHandlerV2

class JsBridgeLessonsModeFactory : JsBridgeCallHandlerFactoryV2 {

    override fun create(): JsBridgeCallHandlerV2? = LessonsModeJsBridgeHandler()
}
