/*
 * Bundles per-thread formatting tools: a PrintWriter, byte buffer, date format and thread id
 * string.
 */
package tv.danmaku.android.log.adapters

import java.io.ByteArrayOutputStream
import java.io.PrintWriter
import java.text.SimpleDateFormat

data class ThreadResource(
    val pr: PrintWriter,
    val bos: ByteArrayOutputStream,
    val fmt: SimpleDateFormat,
    val tidStr: String
)
