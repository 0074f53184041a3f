/*
 * Records a compatibility verdict for a pair of request and producer values. hasResult turns true
 * on the first verdict, and the last call decides getCompatible.
 */
package com.bilibili.lib.blrouter.internal.attribute

internal class DefaultCompatibilityCheckResult(
    override val requestValue: String,
    override val producerValue: String
) : CompatibilityCheckResult {
    override var hasResult = false
    private var compatible = false
    private fun setCompatible(value: Boolean) {
        hasResult = true
        compatible = value
    }

    override fun compatible() {
        setCompatible(true)
    }

    /**
     * Returns false when no verdict was given, so read hasResult first.
     */
    fun getCompatible(): Boolean {
        return compatible
    }

    override fun incompatible() {
        setCompatible(false)
    }
}
