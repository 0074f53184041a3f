/*
 * Turns a serialized experiment node into a boolean predicate: any matching black tree vetoes,
 * otherwise a global or per-node whitelisted uid passes before the main tree is asked.
 */
package com.bilibili.lib.blconfig.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ABNode(
    @SerialName("n") val name: String,
    val tree: DecisionTree,
    @SerialName("wl") val whitelist: String? = null,
    @SerialName("black_tree") val blackTree: List<DecisionTree>? = null
) {
    /**
     * Passes when no black tree matches and the user is whitelisted or the tree matches.
     */
    fun toFunction(globalWhite: Set<String>): () -> Boolean {
        val blacks = blackTree?.map {
            it.asFunc
        } ?: emptyList()
        return object : () -> Boolean {
            val blackFunc: () -> Boolean = {
                blacks.any { it() }
            }
            // Evaluated once per built predicate, so later uid changes are not seen by it; false
            // without a uid. Per-node entries match exactly after splitting on commas, e.g. "7,9"
            // admits uid 9.
            val inWhite: Boolean =
                CommonContext.uid?.let { uid ->
                    uid.toString().let { userId ->
                        globalWhite.contains(userId) || whitelist?.split(',')?.contains(userId) == true
                    }
                } ?: false
            // Never built while the user is whitelisted, since || short-circuits.
            val whiteFunc: () -> Boolean by lazy {
                tree.asFunc
            }

            override fun invoke(): Boolean {
                // A RuntimeException from any tree is logged and yields false.
                return try {
                    !blackFunc.invoke() && (inWhite || whiteFunc.invoke())
                } catch (re: RuntimeException) {
                    LOGGER.w(re, "Illegal")
                    false
                }
            }
        }
    }
}
