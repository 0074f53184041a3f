/*
 * Server reply body; fastjson fills buvidServer from bili_deviceId, leaving null when absent.
 */
package com.bilibili.lib.biliid.internal.fingerprint.sync.http

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

@Keep
internal data class FingerprintResponse(
        @field:JSONField(name = "bili_deviceId") var buvidServer: String? = null
)
