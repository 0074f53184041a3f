/*
 * Extends JsResult with confirm, which answers a JavaScript prompt with a string result.
 */
package com.bilibili.app.comm.bh.interfaces

interface JsPromptResult : JsResult {
    fun confirm(result: String?)
}
