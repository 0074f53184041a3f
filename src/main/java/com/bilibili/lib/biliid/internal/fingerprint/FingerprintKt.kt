/*
 * Declares the log tag that the fingerprint code in this package shares.
 */
package com.bilibili.lib.biliid.internal.fingerprint

internal const val TAG = "biliid.fingerprint"
