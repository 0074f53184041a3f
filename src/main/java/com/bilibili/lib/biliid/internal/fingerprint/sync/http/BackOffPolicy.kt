package com.bilibili.lib.biliid.internal.fingerprint.sync.http

import java.util.Random

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

internal class BackOffPolicy(initialDelay: Int, maxDelay: Int,
                             factor: Float, jitter: Float) {

    private var _factor: Float
    private var _jitter: Float
    private var _min: Int
    private var _max: Int
    private var _current: Int
    private val r = Random().apply { setSeed(System.currentTimeMillis()) }

    init {
        // Factor must be greater than 1
        var factor = abs(factor)
        // Factor 0.5 becomes 1.5 and -3 becomes 3.
        factor = if (factor <= 1) factor + 1 else factor

        // Jitter never exceeds the factor
        var jitter = abs(jitter)
        jitter = min(factor, jitter)

        // Store value
        _factor = factor
        _jitter = jitter
        // Floor in ms scaled by initialDelay, e.g. factor 2, jitter 0.5, initialDelay 1: max(600,
        // 1500) * 1 = 1500.
        _min = max(600, ((factor - jitter) * 1000).roundToInt()) * initialDelay
        _max = maxDelay * 1000
        _current = initialDelay * 1000
    }

    // Advance and return the current delay
    fun getDelay(): Int {
        if (_current < _max) {
            // Random step between factor-jitter and factor+jitter, truncated to whole 100 ms;
            // skipped once the cap is reached.
            _current = (_current * (_factor + _jitter * (r.nextFloat() * 2 - 1))).roundToInt() / 100 * 100
        }

        while (_current <= _min) {
            _current = (_current * (_factor + _jitter)).roundToInt()
        }
        return _current
    }


    // Check if there are any more chances
    val hasMoreChance: Boolean
        get() = _current <= _max
}

/**
 * A new policy for each poster: from 1 s up to 60 s, doubling with a jitter of 0.5.
 */
internal val DEFAULT_POLICY: BackOffPolicy
    get() = BackOffPolicy(1, 60, 2f, 0.5f)
