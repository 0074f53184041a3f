/*
 * Compiles a config's two patterns into regexes once, and matches an event only when both ids
 * fully match their patterns.
 */
package com.bilibili.lib.neuron.internal.policy

internal class PolicyRule {

    private val logIdRegex: Regex
    private val eventIdRegex: Regex

    constructor(policy: PolicyConfig) {
        // An empty pattern matches only an empty id, and an invalid pattern throws here.
        logIdRegex = Regex(policy.logId)
        eventIdRegex = Regex(policy.eventId)
        this.policy = policy.policy
    }

    val policy: Int

    fun matches(logId: String, eventId: String): Boolean {
        return logId.matches(logIdRegex)
                && eventId.matches(eventIdRegex)
    }

}
