/*
 * Checks that a TargetPath protobuf message, written to bytes and parsed back, keeps its repeated
 * target paths in their original order.
 */
package com.fenrafen.bilibili.broadcast.v1

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TargetPathTest {

    @Test
    fun serialisedPathsParseBackInOrder() {
        val paths = listOf("/bilibili.broadcast.v1.Broadcast/WatchResource", "/bilibili.broadcast.v1.Laser/WatchLogUploadEvent")
        val bytes = TargetPath.newBuilder().addAllTargetPaths(paths).build().toByteArray()

        val parsed = TargetPath.parseFrom(bytes)

        assertEquals(paths, parsed.targetPathsList)
        // The size is recomputed from the parsed message, so a match with the byte count shows
        // that parsing neither added nor lost any content.
        assertEquals(bytes.size, parsed.serializedSize)
    }
}
