@file:JvmName("Sample")

package com.bilibili.lib.neuron.util

import kotlin.random.Random

/**
 * True for about rate in 100 calls: 100 or more always, 0 or less never.
 */
fun sample(rate: Int): Boolean = rate >= 100 || (rate > 0 && Random.nextInt(100) < rate)
