/*
 * Gathers the candidate values marked closest to the request. Each closestMatch call sets
 * hasResult, and the set keeps a repeated value once.
 */
package com.bilibili.lib.blrouter.internal.attribute

internal class DefaultMultipleCandidateResult(
    override val requestValue: String?,
    override val candidateValues: Set<String>
) : MultipleCandidatesResult {
    override var hasResult = false
    override val matches= mutableSetOf<String>()
    override fun closestMatch(candidate: String) {
        hasResult = true
        matches.add(candidate)
    }
}
