/*
 * Picks an upload policy for each event. The force flag wins outright; otherwise the first rule
 * whose log id and event id patterns both match supplies the policy, and batch applies when
 * nothing matches. Rules come from a JSON array from the runtime helper or a built-in default, and
 * they are parsed once when this file's state is first loaded.
 */
package com.bilibili.lib.neuron.internal.policy

import com.bilibili.lib.neuron.internal.model.BATCH
import com.bilibili.lib.neuron.internal.model.FORCE
import com.bilibili.lib.neuron.internal.model.NeuronEvent
import com.bilibili.lib.neuron.internal.model.TIMED
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper

/**
 * Default rule: log id 002980 with any event id gets policy 2, which is timed.
 */
const val DEF_POLICY = "[{\"logId\":\"002980\",\"eventId\":\".*\",\"policy\":2}]"

/**
 * If parsing fails, the list is empty, so every non-forced event becomes batch.
 */
private val sPolicy: List<PolicyRule> = policyConfig().map { PolicyRule(it) }

private fun matches(logId: String, eventId: String, rule: PolicyRule): Boolean {
    return rule.matches(logId, eventId)
}

fun policy(force: Boolean, event: NeuronEvent): Int {
    if (force) {
        return FORCE
    }
    // Rule order matters: an earlier matching rule shadows later ones.
    return sPolicy.firstOrNull { matches(event.mLogId, event.mEventId, it) }?.policy
            ?: return BATCH
}

private fun policyConfig(): List<PolicyConfig> {
    val policy = policy()
    return try {
        NeuronRuntimeHelper.getInstance().parseArray(policy, PolicyConfig::class.java) ?: emptyList()
    } catch (e: Exception) {
        emptyList()
    }
}

fun policy(): String {
    return NeuronRuntimeHelper.getInstance().policy() ?: DEF_POLICY
}

fun nonBatch(policy: Int): Boolean {
    return policy == FORCE || policy == TIMED
}
