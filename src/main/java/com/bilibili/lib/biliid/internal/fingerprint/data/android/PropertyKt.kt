/*
 * Returns the properties Bridge.property fills in, or an empty map when it reports failure.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.android

import com.bilibili.lib.biliid.internal.fingerprint.data.Bridge

fun property(): Map<String, String> {
    return HashMap<String, String>().run {
        if (Bridge.property(this)) this else emptyMap()
    }
}
