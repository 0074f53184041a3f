/*
 * Numeric upload policy codes and their log names; unknown codes print as batch.
 */
package com.bilibili.lib.neuron.internal.model

const val BATCH = 0x0

const val FORCE = 0x1

const val TIMED = 0x2

fun policyString(policy: Int): String {
    return when (policy) {
        FORCE -> "force"
        TIMED -> "timed"
        else -> "batch"
    }
}
