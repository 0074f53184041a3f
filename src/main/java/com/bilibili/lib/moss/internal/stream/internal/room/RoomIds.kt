/*
 * Makes placeholder room ids as a fixed prefix plus a random UUID, and treats any id starting with
 * that prefix as one.
 */
package com.bilibili.lib.moss.internal.stream.internal.room

import java.util.UUID

/**
 * 1. 占位符
 */
object RoomIds {
    private const val PLACEHOLDER_RPEFIX = "PLACEHOLDER"
    internal fun isPlaceholder(roomId: String): Boolean {
        return roomId.startsWith(PLACEHOLDER_RPEFIX)
    }

    internal fun placeholder(): String {
        return PLACEHOLDER_RPEFIX + UUID.randomUUID().toString()
    }
}
