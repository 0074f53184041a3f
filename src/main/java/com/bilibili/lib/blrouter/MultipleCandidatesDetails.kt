/*
 * Exposes a requested value, its candidate values, and a closestMatch callback.
 */
package com.bilibili.lib.blrouter

interface MultipleCandidatesDetails {
    val requestValue: String?
    val candidateValues: Set<String>
    fun closestMatch(candidate: String)
}
