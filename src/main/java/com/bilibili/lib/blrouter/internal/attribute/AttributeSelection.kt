/*
 * Rule-based attribute matching. Strategies collect compatibility and disambiguation rules per
 * attribute, and the selection schema runs them for a single value or a set of values.
 * MultipleCandidateMatcher uses the schema first to filter candidates and then to narrow them
 * attribute by attribute. Rules are tried in the order they were added, and the first one that
 * sets a result decides.
 */
package com.bilibili.lib.blrouter.internal.attribute

import com.bilibili.lib.blrouter.AttributeMatchingStrategy
import com.bilibili.lib.blrouter.AttributeSchema
import com.bilibili.lib.blrouter.CompatibilityCheckDetails
import com.bilibili.lib.blrouter.HasAttributes
import com.bilibili.lib.blrouter.MultipleCandidatesDetails
import com.bilibili.lib.blrouter.internal.incubating.InternalAttributeContainer

internal interface InternalAttributeSchema : AttributeSchema {
    fun getAsSelector(): AttributeSelectionSchema

    override fun attribute(attributeName: String): InternalAttributeMatchingStrategy

    override fun attribute(
        attributeName: String,
        action: ((AttributeMatchingStrategy) -> Unit)?
    ): InternalAttributeMatchingStrategy
}

internal interface InternalAttributeMatchingStrategy : AttributeMatchingStrategy {
    val compatibilityRules: List<(CompatibilityCheckDetails) -> Unit>
    val disambiguationRules: List<(MultipleCandidatesDetails) -> Unit>
}

internal interface CompatibilityCheckResult : CompatibilityCheckDetails {
    val hasResult: Boolean
}

internal interface MultipleCandidatesResult : MultipleCandidatesDetails {
    val hasResult: Boolean
    val matches: Set<String>
}

/**
 * The schema as the matcher uses it.
 */
internal interface AttributeSelectionSchema {
    /**
     * Equal values match; the attribute's compatibility rules may accept others.
     */
    fun matchValue(key: String, requested: String, candidate: String): Boolean

    /**
     * The closest candidate values, or null when no rule chose.
     */
    fun disambiguate(key: String, requested: String?, candidates: Set<String>): Set<String>?
}

internal class DefaultAttributeMatchingStrategy(val name: String) : InternalAttributeMatchingStrategy {
    /**
     * The lists keep insertion order, which is the order the selection schema tries the rules in.
     */
    override val compatibilityRules = ArrayList<(CompatibilityCheckDetails) -> Unit>()
    override val disambiguationRules = ArrayList<(MultipleCandidatesDetails) -> Unit>()

    override fun compatibilityRule(rule: (CompatibilityCheckDetails) -> Unit): AttributeMatchingStrategy {
        compatibilityRules.add(rule)
        return this
    }

    override fun disambiguationRule(rule: (MultipleCandidatesDetails) -> Unit): AttributeMatchingStrategy {
        disambiguationRules.add(rule)
        return this
    }
}

internal class DefaultAttributeSelectionSchema(private val schema: InternalAttributeSchema) : AttributeSelectionSchema {

    override fun matchValue(key: String, requested: String, candidate: String): Boolean {
        // Equal values match even for attributes the schema doesn't know. An unknown attribute
        // with unequal values never matches.
        if (requested == candidate) return true
        if (!schema.hasAttribute(key)) return false
        val result = DefaultCompatibilityCheckResult(requested, candidate)
        for (rule in schema.attribute(key).compatibilityRules) {
            rule(result)
            // A rule that sets no result passes to the next one, and if no rule sets a result the
            // values don't match. For example, requested "2" and candidate "1" match only if a
            // rule marks them compatible.
            if (result.hasResult) return result.getCompatible()
        }
        return false
    }

    override fun disambiguate(key: String, requested: String?, candidates: Set<String>): Set<String>? {
        // Null means no narrowing, both for an unknown attribute and when no rule decides. The
        // matcher then moves on to the next key.
        if (!schema.hasAttribute(key)) return null
        val result = DefaultMultipleCandidateResult(requested, candidates)
        for (rule in schema.attribute(key).disambiguationRules) {
            rule(result)
            if (result.hasResult) return result.matches
        }
        return null
    }
}

/**
 * Keeps the candidates compatible with every requested attribute they declare; when several
 * remain, each attribute's disambiguation rules narrow them down.
 */
internal class MultipleCandidateMatcher<T : HasAttributes>(
    private val schema: AttributeSelectionSchema,
    private val requested: InternalAttributeContainer,
    private val candidates: List<T>
) {
    /**
     * lazy computes the result once, on first read, and keeps it, so later changes to the inputs
     * are not seen.
     */
    val matches: List<T> by lazy {
        // A candidate is dropped only when it declares a requested key with a value that doesn't
        // match. A candidate without the key is kept.
        var remaining = candidates.filter { candidate ->
            requested.attributesMap.all { (key, value) ->
                val candidateValue = candidate.attributes.getAttribute(key)
                candidateValue == null || schema.matchValue(key, value, candidateValue)
            }
        }
        for ((key, value) in requested.attributesMap) {
            // Narrowing stops once one candidate or none is left.
            if (remaining.size <= 1) break
            // Candidates without the key add no value here, and the filter below removes them once
            // a rule picks values.
            val values = remaining.mapNotNull { it.attributes.getAttribute(key) }.toSet()
            val chosen = schema.disambiguate(key, value, values) ?: continue
            // For example, requested a=x with b (a=y) and c (a=z) remaining gives the values {y,
            // z}. If a rule picks {y}, only b stays.
            remaining = remaining.filter { it.attributes.getAttribute(key)?.let { v -> v in chosen } ?: false }
        }
        remaining
    }
}
