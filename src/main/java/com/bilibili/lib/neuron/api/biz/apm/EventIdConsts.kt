/*
 * Defines ids for tracked infrastructure events. An id counts as a crash event only when it
 * exactly equals one of the three crash ids.
 */
package com.bilibili.lib.neuron.api.biz.apm

const val EVENT_TRACK_IMAGE = "infra.webimage"

const val EVENT_TRACK_NET = "infra.net"

const val EVENT_TRACK_CUSTOM = "infra.statistics.custom"

const val EVENT_TRACK_SETUP = "infra.setup"

const val EVENT_TRACK_CRASH_BUGLY = "infra.crash"

const val EVENT_TRACK_CRASH_HANDLER = "infra.crash.misaka"

const val EVENT_TRACK_CRASH_XCRASH = "infra.xcrash"

fun isCrash(eventId: String): Boolean {
    return eventId == EVENT_TRACK_CRASH_BUGLY
            || eventId == EVENT_TRACK_CRASH_HANDLER
            || eventId == EVENT_TRACK_CRASH_XCRASH
}
