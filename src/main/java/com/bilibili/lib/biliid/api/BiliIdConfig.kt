/*
 * Holds the ID feature settings: an enable flag and a set of skip options. Builder starts enabled
 * with an empty set, and each setter returns the builder for chaining.
 */
package com.bilibili.lib.biliid.api

/**
 * @param enable 是否启用（Builder 默认启用）
 * @param skipOptions 跳过选项
 */
class BiliIdConfig(val enable: Boolean, val skipOptions: Set<String>) {

    /**
     * Lets build() copy the builder's current values into an immutable config.
     */
    private constructor(builder: Builder) : this(builder.enable, builder.skipOptions)

    class Builder internal constructor() {
        var enable = true
            private set
        var skipOptions: Set<String> = HashSet()
            private set

        fun enable(enable: Boolean): Builder {
            this.enable = enable
            return this
        }

        fun skip(skipOptions: Set<String>) = this.apply {
            this.skipOptions = skipOptions
        }

        fun build() = BiliIdConfig(this)
    }
}
