/*
 * JSON-bound rule shape; missing keys fall back to empty patterns and the batch policy.
 */
package com.bilibili.lib.neuron.internal.policy

import androidx.annotation.Keep
import com.bilibili.lib.neuron.internal.model.BATCH

@Keep
data class PolicyConfig(
        var logId: String = "",
        var eventId: String = "",
        var policy: Int = BATCH)
