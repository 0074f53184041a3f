/*
 * Computes growing retry delays with random spread and counts how many have been handed out.
 * getDelay reads and advances one shared atomic counter, getHasMoreChance compares it to maxTimes,
 * and reset or runout set it to zero or to maxTimes.
 */
package com.bilibili.lib.moss.utils.backoff

import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min
import kotlin.math.pow
import kotlin.random.Random

/**
 * Exponential backoff from BackoffConfig values. initialDelay and maxDelay are seconds; getDelay
 * returns milliseconds and uses up one of maxTimes chances.
 */
class BackoffPolicy(
    val maxTimes: Int,
    val initialDelay: Int,
    val maxDelay: Int,
    val factor: Float,
    val jitter: Float
) {
    private val times = AtomicInteger(0)

    fun getHasMoreChance(): Boolean = times.get() < maxTimes

    /**
     * initialDelay * factor^n capped at maxDelay, spread by +-jitter, for the n-th call since reset.
     */
    fun getDelay(): Long {
        // Counts a chance even when none remain, so check getHasMoreChance before calling.
        val n = times.getAndIncrement()
        val base = min(initialDelay * factor.toDouble().pow(n), maxDelay.toDouble())
        // Example: initialDelay 2, factor 2, maxDelay 30 and n 3 give 16 s; with jitter 0.1 the
        // spread lies in [0.9, 1.1), so the result runs from 14,400 to under 17,600 ms; n 5 gives
        // 64, capped to 30.
        val spread = 1 + jitter * (Random.nextDouble() * 2 - 1)
        return (base * spread * 1000).toLong()
    }

    fun reset() {
        times.set(0)
    }

    /**
     * Uses up every chance, so getHasMoreChance is false until reset.
     */
    fun runout() {
        times.set(maxTimes)
    }

    fun toJsonString(): String = JSONObject().also {
        it.put("max_times", maxTimes)
        it.put("initial_delay", initialDelay)
        it.put("max_delay", maxDelay)
        it.put("factor", factor.toDouble())
        it.put("jitter", jitter.toDouble())
        it.put("times", times.get())
    }.toString()
}
