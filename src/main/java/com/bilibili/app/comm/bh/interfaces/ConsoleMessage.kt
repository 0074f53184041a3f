/*
 * Read-only view of one console message: its text, source id, line number and a severity from the
 * nested enum.
 */
package com.bilibili.app.comm.bh.interfaces

interface ConsoleMessage {
    fun message(): String?;
    fun lineNumber(): Int;
    fun messageLevel(): MessageLevel;
    fun sourceId(): String?;
    enum class MessageLevel {
        TIP, LOG, WARNING, ERROR,DEBUG,
    }
}
