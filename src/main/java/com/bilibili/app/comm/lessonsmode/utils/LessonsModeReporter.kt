/*
 * Sends lessons mode clicks and exposures through Neurons, dropping null-valued extras from
 * clicks.
 */
package com.bilibili.app.comm.lessonsmode.utils

import com.bilibili.lib.neuron.api.Neurons

fun reportClick(eventId: String, extra: Map<String, String?> = HashMap()) {
    Neurons.reportClick(false, eventId, extra.entries.mapNotNull { (k, v) -> v?.let { k to it } }.toMap())
}

fun reportShow(eventId: String) {
    Neurons.reportExposure(false, eventId)
}
