/*
 * Filters candidates by comparing their attributes with a requested container. No candidates give
 * an empty list, and a single candidate is checked key by key against the schema. Two or more
 * candidates are handed to MultipleCandidateMatcher.
 */
package com.bilibili.lib.blrouter.internal.attribute

import com.bilibili.lib.blrouter.AttributeContainer
import com.bilibili.lib.blrouter.HasAttributes
import com.bilibili.lib.blrouter.internal.incubating.InternalAttributeContainer

internal class DefaultAttributeMatcher<T : HasAttributes>(
    private val schema: AttributeSelectionSchema
) : AttributeMatcher<T> {
    private fun isMatching(
        requested: AttributeContainer,
        candidate: AttributeContainer
    ): Boolean {
        // An empty container on either side counts as a match, so a candidate with no attributes
        // always passes.
        return if (requested.isEmpty() || candidate.isEmpty()) {
            true
        } else {
            for ((key, value) in (requested as InternalAttributeContainer).attributesMap) {
                // A key the candidate lacks is skipped rather than rejected. Only a value the
                // schema refuses fails the match: requested {a=x, b=y} against candidate {a=x}
                // passes if the schema accepts x for x.
                val candidateValue = candidate.getAttribute(key) ?: continue
                if (!schema.matchValue(key, value, candidateValue)) {
                    return false
                }
            }
            true
        }
    }

    override fun matches(
        requested: AttributeContainer,
        candidates: List<T>
    ): List<T> {
        return when (candidates.size) {
            0 -> emptyList()
            1 -> candidates[0].let {
                if (isMatching(requested, it.attributes)) listOf(it) else emptyList()
            }
            else -> MultipleCandidateMatcher(
                schema, requested as InternalAttributeContainer, candidates
            ).matches
        }
    }
}
