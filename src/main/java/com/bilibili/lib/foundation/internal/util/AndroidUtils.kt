/*
 * Resolves the current process name from ActivityManager's running processes matched by pid,
 * falling back to /proc/<pid>/cmdline when that gives null or empty; the first non-null result is
 * cached for all later reads.
 */
package com.bilibili.lib.foundation.internal.util

import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils
import java.io.File
import okio.Okio

/**
 * Stays null until a lookup succeeds, so failed lookups are retried on every access.
 */
private var cachedProcessName: String? = null

val Context.processName: String?
  get() {
    val processName = cachedProcessName
    if (processName != null) {
      return processName
    }
    return getProcessNameInner(this).also {
      if (it != null) {
        cachedProcessName = it
      }
    }
  }

private fun Context.getProcessNameByAM(): String? {
  val pid = android.os.Process.myPid()
  val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
  val processInfoList = am.runningAppProcesses ?: return null

  for (processInfo in processInfoList) {
    if (processInfo.pid == pid) {
      return processInfo.processName
    }
  }
  return null
}

private fun getProcessNameByCmd(): String? {
  try {
    // cmdline ends in NUL bytes, which shrinkBytes strips before decoding.
    val bytes = Okio.buffer(Okio.source(File("/proc/" + android.os.Process.myPid() + "/cmdline"))).readByteArray()
    return String(bytes.shrinkBytes(), Charsets.UTF_8)
  }catch (e:Exception){
    return null
  }
}

fun getProcessNameInner(context: Context): String? {
  val processName = context.getProcessNameByAM()
  return if (TextUtils.isEmpty(processName)) {
    getProcessNameByCmd()
  } else processName
}

// Trims leading and trailing zero bytes.
private fun ByteArray.shrinkBytes(): ByteArray {
  var start = 0
  var end = this.size -1
  while (start < this.size && this[start] == 0.toByte()) {
    start++
  }
  while (end >= start && this[end] == 0.toByte()) {
    end--
  }
  // For example, [0,'a',0,0] gives start 1 and end 1, returning "a"; an all-zero array returns an
  // empty copy.
  if (start == 0 && end == this.size -1) {
    return this
  }
  return this.copyOfRange(start, end +1)
}
