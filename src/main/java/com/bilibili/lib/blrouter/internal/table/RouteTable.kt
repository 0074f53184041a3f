/*
 * Holds one segment matcher per ordinaler ordinal in a fixed array. Registering routes puts each
 * segment path into that ordinal's matcher. Each path gets one attribute container, which gathers
 * every IRoutes registered for it along with its flags. Lookups and removals only touch an
 * existing slot, and merging copies the other table's matchers slot by slot. After initialized
 * becomes true, each access synchronizes on the table or on the matcher involved.
 */
package com.bilibili.lib.blrouter.internal.table

import android.net.Uri
import com.bilibili.lib.blrouter.AttributeContainer
import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.internal.IRoutes
import com.bilibili.lib.blrouter.internal.RouteRegistry
import com.bilibili.lib.blrouter.internal.attribute.AttributeMatcher
import com.bilibili.lib.blrouter.internal.attribute.HasAttributesContainer
import com.bilibili.lib.blrouter.internal.compat.ActionOrdinaler
import com.bilibili.lib.blrouter.internal.util.Initializable
import com.bilibili.lib.blrouter.internal.util.SegmentMatcher
import java.util.Arrays

internal class RouteTable(val delegate: AttributeMatcher<IRoutes>) : Initializable(), RouteRegistry, Merger<RouteTable>, AttributeMatcher<IRoutes> {

    /**
     * This value is ORed into the flags of every registerRoutes(routes) call.
     */
    internal var defaultFlag = 0

    /**
     * Every accessor adds 1 to the ordinal, so only ordinals from -1 to 3 fit in these five slots.
     */
    internal val map = arrayOfNulls<SegmentMatcher<HasAttributesContainer<IRoutes>>>(5)

    // Slots are stored at ordinal + 1; a missing slot is created on demand.
    private fun getMatcher(index: Int): SegmentMatcher<HasAttributesContainer<IRoutes>> {
        return map[index + 1] ?: SegmentMatcher<HasAttributesContainer<IRoutes>>().apply {
            map[index + 1] = this
        }
    }

    /**
     * Returns null when no matcher exists for the ordinaler's slot. Otherwise it returns whatever
     * the matcher's match gives for the Uri.
     */
    fun findRoute(target: Uri, ordinaler: Ordinaler): Pair<HasAttributesContainer<IRoutes>, Map<String, String>>? {
        return map[ordinaler.ordinal() + 1]?.run {
            this.mayLock(initialized) {
                match(target)
            }
        }
    }

    override fun matches(requested: AttributeContainer, candidates: List<IRoutes>): List<IRoutes> =
            delegate.matches(requested, candidates)

    override fun registerRoutes(routes: IRoutes) {
        // ActionOrdinaler sets bit 1. For example, a defaultFlag of 2 with an ActionOrdinaler
        // gives flags of 3.
        return registerRoutes(routes, (if (routes.ordinaler == ActionOrdinaler) 1 else 0) or defaultFlag)
    }

    fun registerRoutes(routes: IRoutes, flags: Int) {
        // Only the table is locked here, because getMatcher may write a new slot. Each path is
        // then configured under the matcher's own lock.
        val matcher: SegmentMatcher<HasAttributesContainer<IRoutes>> = this.mayLock(initialized) {
            getMatcher(routes.ordinaler.ordinal())
        }
        routes.routes.forEach { segments ->
            matcher.mayLock(initialized) {
                matcher.configure(segments) {
                    val container = value ?: HasAttributesContainer<IRoutes>("${segments[0]}://${segments.subList(1, segments.size).joinToString("/")}", delegate).also {
                        value = it
                    }
                    container.add(routes, flags)
                }
            }
        }
    }

    /**
     * Does nothing if no matcher exists for the ordinaler.
     */
    fun removeAllRoutesAt(segments: List<String>, ordinaler: Ordinaler) {
        map[ordinaler.ordinal() + 1]?.run {
            this.mayLock(initialized) {
                removeSegments(segments)
            }
        }
    }

    override fun toString(): String {
        return Arrays.toString(map)
    }

    override fun merge(other: RouteTable) {
        // The index is a slot index. getMatcher(index - 1) turns it back into an ordinal, so slot
        // 2 becomes getMatcher(1), which is map[2] again.
        other.map.forEachIndexed { index, segmentMatcher ->
            if (segmentMatcher != null) {
                val target = this.mayLock(initialized) {
                    getMatcher(index - 1)
                }
                target.mayLock(initialized) {
                    merge(segmentMatcher)
                }
            }
        }
    }
}
