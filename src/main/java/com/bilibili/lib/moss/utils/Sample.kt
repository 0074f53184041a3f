/*
 * Draws uniform integers from one shared Random to make percentage-based yes/no sampling
 * decisions.
 */
package com.bilibili.lib.moss.utils

import java.util.Random

const val MIN = 0

const val MAX = 100

private const val TAG = "moss.sample"

private val sRandom = Random()

// [min, max]
fun randInt(min: Int, max: Int): Int = sRandom.nextInt(max - min + 1) + min

fun randomInt() = randInt(MIN, MAX - 1)

/**
 * r is 0..99, so threshold 30 passes about 30%; 0 never passes.
 */
fun sample(threshold: Int): Boolean {
    val r = randomInt()
    return r < threshold
}
