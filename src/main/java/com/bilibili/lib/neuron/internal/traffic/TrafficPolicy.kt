/*
 * Holds upload pacing state (interval, batch size and package size), seeded from the runtime
 * config on first access. When congestion is reported, update shrinks the package size, lengthens
 * the interval by the configured step plus random jitter until the maximum is reached, and halves
 * the batch size if it exceeds the package size. timed() expresses the configured timed interval
 * as a whole number of current intervals.
 */
package com.bilibili.lib.neuron.internal.traffic

import com.bilibili.lib.neuron.api.NeuronManager
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper
import tv.danmaku.android.log.LogFacade
import java.util.Random

object TrafficPolicy {
    private val mConfigInterval: Long
    private val mConfigMaxInterval: Long
    private val mConfigBatchSize: Int
    private val mConfigPackageSize: Int
    var packageSize: Int
        private set
    private val mConfigRestrictedPackageSize: Int
    private val mConfigBatchRecoverSize: Int
    var batchSize: Int
        private set
    private val mConfigSuccessRate: Int
    private val mRandomBound: Int
    private val mDebug: Boolean
    private var interval: Long

    /**
     * The runtime value is seconds as a string; a missing or non-numeric value gives 10, e.g. "30"
     * becomes 30000 ms.
     */
    private fun timedInterval(): Long {
        return (NeuronRuntimeHelper.getInstance().timedInterval()?.toIntOrNull() ?: 10) * 1000L
    }

    /**
     * Testing mode reports 1000 ms regardless of backoff.
     */
    fun getInterval(): Long {
        return if (NeuronManager.getInstance().isTesting()) 1000L else interval
    }

    /**
     * Example: 10000 ms over an interval of 4000 ms gives 2. Results below 1 become 1, and a zero
     * interval throws on division, which is caught and yields 1.
     */
    fun timed(): Int {
        return try {
            with((timedInterval() / getInterval()).toInt()) {
                return if (this > 0) this else 1
            }
        } catch (e: Exception) {
            LogFacade.error("neuron.traffic", e.toString())
            1
        }
    }

    /**
     * A call with false returns without changing anything.
     */
    fun update(congestion: Boolean) {
        if (!congestion) {
            return
        }
        if (congestion) {
            // Restrict down size when congestion is high.
            packageSize = mConfigRestrictedPackageSize
        }
        // The check happens before the step is added, so the interval can overshoot the max: 30000
        // + 30000 against a max of 45000 gives 60000 plus jitter.
        if (getInterval() < mConfigMaxInterval) {
            interval = getInterval() + mConfigInterval
            // Random increment interval by [0, mRandomBound).
            interval = getInterval() + Random().nextInt(mRandomBound)
        }
        // Alter batch size if necessary.
        if (batchSize > packageSize) {
            // The batch size is halved at most once per call, so a large gap takes several
            // congested calls to close.
            batchSize /= 2
        }
        LogFacade.warn("neuron.traffic",
                "Traffic policy updated by congestion interval=${getInterval()}, batchSize=${batchSize}, packageSize=${packageSize}")
    }

    init {
        val runtimeHelper = NeuronRuntimeHelper.getInstance()
        val config = runtimeHelper.getConfig()
        // Config intervals are in seconds and converted to milliseconds.
        val interval = config.interval * 1000L
        mConfigInterval = interval
        mConfigMaxInterval = config.maxInterval * 1000L
        this.interval = interval
        mConfigBatchSize = config.batchSize
        mConfigPackageSize = config.packageSize
        mConfigRestrictedPackageSize = config.restrictedPackageSize
        mConfigBatchRecoverSize = config.batchRecoverSize
        packageSize = mConfigPackageSize
        batchSize = mConfigBatchSize
        mConfigSuccessRate = config.successRate
        // The jitter bound is half the step; a 10 s step adds up to 4999 ms.
        mRandomBound = (mConfigInterval / 2).toInt()
        mDebug = config.debug
        LogFacade.info("neuron.traffic", "Traffic policy initial interval=${getInterval()}, batchSize=${batchSize}")
    }
}
