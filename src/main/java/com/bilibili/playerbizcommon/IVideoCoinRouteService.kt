/*
 * Contract for adding coins to a video: callers assemble an ActionCoinAddPolymer through its
 * builder block and pass it along with a callback that receives success, failure or an illegal
 * response.
 */
package com.bilibili.playerbizcommon

open interface IVideoCoinRouteService {
    fun actionCoinAdd(polymer: ActionCoinAddPolymer, callback: ActionCoinAddCallback)

    open interface ActionCoinAddCallback {
        public open val isCancel: Boolean
            get() = false


        // Every callback has an empty default body, so implementers override only the ones they
        // need.
        public open fun onRequestFailed(t: Throwable?): Unit {}

        public open fun onRequestSuccess(prompt: Boolean, like: Boolean, guideType: String?, guideTitle: String?): Unit {}
        public open fun onResponseIllegal(): Unit {}
    }

    public class ActionCoinAddPolymer private constructor(
        public val aid: Long, public val multiply: Int,
        public val avtype: Int, public val selectLike: Int?,
        public val from: String?, public val upid: Long?,
        public val fromSpmid: String?, public val spmid: String?
    ) {

        public companion object {
            /**
             * Runs the block on a fresh Builder and then builds, for example build { aid = 1;
             * multiply = 1; avtype = 1 }.
             */
            public inline fun build(polymer: Builder.() -> Unit): IVideoCoinRouteService.ActionCoinAddPolymer {
                return Builder().apply(polymer).build()
            }
        }

        public class Builder {
            public var aid: Long? = null
            public var multiply: Int? = null
            public var avtype: Int? = null
            public var selectLike: Int? = null
            public var from: String? = null
            public var upid: Long? = null
            public var fromSpmid: String? = null
            public var spmid: String? = null


            public fun build(): IVideoCoinRouteService.ActionCoinAddPolymer {
                // aid, multiply and avtype are required: if any is still null, this line throws
                // NullPointerException, while the other fields may stay null.
                return IVideoCoinRouteService.ActionCoinAddPolymer(aid!!, multiply!!, avtype!!, selectLike, from, upid, fromSpmid, spmid)
            }
        }
    }
}
