/*
 * Top-level String constants, each equal to its own name; JvmName sets the Java class that holds
 * them.
 */
@file:JvmName("IPegasusInlineServiceKt")

package com.bilibili.moduleservice.list

const val PEGASUS_LIVE_INLINE = "PEGASUS_LIVE_INLINE"
const val PEGASUS_OGV_INLINE = "PEGASUS_OGV_INLINE"
const val PEGASUS_UGC_INLINE = "PEGASUS_UGC_INLINE"
const val PEGASUS_UGC_TEST_INLINE = "PEGASUS_UGC_TEST_INLINE"
