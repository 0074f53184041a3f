/*
 * Holds an installed-package count and two package summary strings.
 */
package com.bilibili.lib.passport.utils

open class InstallAppMessage(val count: Int, val sysApp20: String, val app20: String)
