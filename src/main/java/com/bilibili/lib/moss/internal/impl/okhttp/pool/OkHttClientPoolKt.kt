/*
 * Declares a single file-private integer constant.
 */
package com.bilibili.lib.moss.internal.impl.okhttp.pool

private const val DUMMY_HASH_CODE = 1405233077
