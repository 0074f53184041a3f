/*
 * Declares the read-only contract for application identity data, covering build, version, process
 * and manifest values, which Foundation exposes.
 */
package com.bilibili.lib.foundation

import android.os.Bundle

interface Apps {
    val channel: String
    val appId: String
    val processName: String
    val versionName: String
    val versionCode: Int
    val metaData: Bundle
    val fawkesAppKey: String
    val fawkesBuildSN: String
    val internalVersionCode: Int
    val mobiApp: String
}
