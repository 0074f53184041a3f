/*
 * Stores values in a tree keyed by URI parts and finds the value for a Uri by depth-first search
 * with backtracking, collecting path variables on the way. configure creates nodes along a path
 * and runs setup on the last one. merge folds in another tree, and removeSegments clears a value
 * but keeps its nodes.
 */
package com.bilibili.lib.blrouter.internal.util

import android.net.Uri
import com.bilibili.lib.blrouter.internal.table.Merger

/**
 * A tree of route segments: scheme, host, then path segments. A segment may be a literal, a
 * pattern with "{name}" parts ("{}" matches without keeping the value) or ":name", and a last
 * empty segment matches everything below its parent. Literals are tried before patterns, and
 * patterns before the empty segment.
 */
internal class SegmentMatcher<T : Merger<T>> {

    inner class Node {
        var value: T? = null
        internal val children = LinkedHashMap<String, Node>()
        internal val patterns = LinkedHashMap<String, Pair<Regex, List<String>>>()

        internal fun child(segment: String): Node = children.getOrPut(segment) {
            // Compiled once, when the node is first made; the key is the raw segment, so "{id}"
            // and ":id" are separate patterns.
            if (isPattern(segment)) patterns[segment] = compile(segment)
            Node()
        }
    }

    private val root = Node()

    fun configure(segments: List<String>, action: Node.() -> Unit) {
        var node = root
        for (segment in segments) {
            node = node.child(segment)
        }
        node.action()
    }

    /**
     * The value for the target and the path variables the patterns took from it, or null.
     */
    fun match(target: Uri): Pair<T, Map<String, String>>? {
        val segments = ArrayList<String>()
        segments.add(target.scheme ?: "")
        segments.add(target.host ?: "")
        segments.addAll(target.pathSegments)
        if (target.path?.let { it.length > 1 && it.endsWith("/") } == true) {
            segments.add("")
        }
        val vars = HashMap<String, String>()
        val value = find(root, segments, 0, vars) ?: return null
        return value to vars
    }

    private fun find(node: Node, segments: List<String>, i: Int, vars: MutableMap<String, String>): T? {
        if (i == segments.size) {
            // With every segment used, this node's value wins, else that of its empty-segment
            // child.
            return node.value ?: node.children[""]?.value
        }
        val segment = segments[i]
        node.children[segment]?.let { child ->
            find(child, segments, i + 1, vars)?.let { return it }
        }
        for ((key, pattern) in node.patterns) {
            // Groups are greedy, so "{a}-{b}" on "1-2-3" gives a = "1-2" and b = "3".
            val result = pattern.first.matchEntire(segment) ?: continue
            val taken = HashMap<String, String>()
            pattern.second.forEachIndexed { index, name ->
                if (name.isNotEmpty()) taken[name] = result.groupValues[index + 1]
            }
            vars.putAll(taken)
            find(node.children[key]!!, segments, i + 1, vars)?.let { return it }
            // Variables from a pattern branch that found no value are removed before the next
            // pattern is tried.
            taken.keys.forEach { vars.remove(it) }
        }
        // An empty last segment may stop at this node's own value once the literal and pattern
        // children have failed.
        if (segment.isEmpty() && i == segments.size - 1) {
            node.value?.let { return it }
        }
        return node.children[""]?.value
    }

    fun removeSegments(segments: List<String>) {
        var node = root
        for (segment in segments) {
            node = node.children[segment] ?: return
        }
        node.value = null
    }

    fun merge(other: SegmentMatcher<T>) {
        merge(root, other.root)
    }

    private fun merge(target: Node, source: Node) {
        source.value?.let { value ->
            val old = target.value
            // Where both trees hold a value, the target keeps its object and merges the other into
            // it.
            if (old == null) target.value = value else old.merge(value)
        }
        for ((segment, child) in source.children) {
            merge(target.child(segment), child)
        }
    }

    override fun toString(): String = "SegmentMatcher(${root.children.keys})"

    private companion object {
        private val VARIABLE = Regex("\\{([^}]*)\\}")

        fun isPattern(segment: String) = segment.contains('{') || (segment.startsWith(":") && segment.length > 1)

        fun compile(segment: String): Pair<Regex, List<String>> {
            if (segment.startsWith(":") && !segment.contains('{')) {
                // ":name" takes the whole segment, empty included, under that name.
                return Regex("(.*)") to listOf(segment.substring(1))
            }
            val names = ArrayList<String>()
            val regex = StringBuilder()
            var last = 0
            for (m in VARIABLE.findAll(segment)) {
                // Literal text between variables is escaped, so "." matches only itself.
                regex.append(Regex.escape(segment.substring(last, m.range.first)).takeIf { m.range.first > last } ?: "")
                regex.append("(.*)")
                // An empty name from "{}" keeps its place, so group indexes stay aligned, and find
                // stores nothing for it.
                names.add(m.groupValues[1])
                last = m.range.last + 1
            }
            if (last < segment.length) regex.append(Regex.escape(segment.substring(last)))
            return Regex(regex.toString()) to names
        }
    }
}
