@file:JvmName("Defaults")

package com.bilibili.lib.moss.api

/**
 * Options every generated Moss wrapper starts with.
 */
val DEF_OPTIONS: CallOptions = CallOptions.DEFAULT
