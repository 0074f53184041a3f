/*
 * Gives the rest of the library one static entry point to runtime state supplied by the host app:
 * identity, build and locale data, network hints, JSON parsing, sampling and event reporting. Each
 * accessor reads the delegate at call time and forwards to it. So setDelegate must run before any
 * other call, and a later setDelegate changes what all callers see from then on. The host supplies
 * this data by implementing the nested Delegate, which also extends the reporting and flow-control
 * interfaces so that one object serves all of them.
 */
package com.bilibili.lib.moss.utils

import com.fenrafen.bilibili.metadata.fawkes.FawkesReply
import com.fenrafen.bilibili.metadata.fawkes.FawkesReq
import com.fenrafen.bilibili.metadata.locale.Locale
import com.fenrafen.bilibili.metadata.network.TFType
import com.fenrafen.bilibili.metadata.restriction.Restriction
import com.bilibili.lib.httpdns.HttpDns
import com.bilibili.lib.rpc.flowcontrol.FlowControl
import com.bilibili.lib.rpc.report.BizReporter
import com.bilibili.lib.rpc.report.HttpReporter
import com.bilibili.lib.rpc.report.broadcast.BroadcastReporter
import com.bilibili.lib.rpc.track.model.BizEvent
import com.bilibili.lib.rpc.track.model.NetworkEvent
import com.bilibili.lib.rpc.track.model.RpcSample
import com.bilibili.lib.rpc.track.model.broadcast.BroadcastEvent
import com.bilibili.nativelibrary.LibBili

object RuntimeHelper {
    /**
     * Uninitialized until setDelegate runs; reading it earlier throws
     * UninitializedPropertyAccessException, which any forwarding method below would surface.
     */
    internal lateinit var delegate: Delegate

    fun setDelegate(delegate: Delegate) {
        this.delegate = delegate
    }

    fun accessKey() = delegate.accessKey

    fun appId() = delegate.appId

    /**
     * This is the one value not read straight off the delegate: it is looked up natively by the
     * mobiApp string, so it still needs the delegate to be set.
     */
    fun appkey(): String = LibBili.getAppKey(mobiApp())

    fun build() = delegate.build

    fun buvid() = delegate.buvid

    fun channel() = delegate.channel

    fun customParams() = delegate.customParams

    fun debug() = delegate.debug

    fun dev() = delegate.dev

    fun device() = delegate.device

    fun fawkesReq() = delegate.fawkesReq

    fun hassanColor() = delegate.hassanColor

    fun hassanEnable(host: String) = delegate.hassanEnable(host)

    fun hassanHost(origin: String) = delegate.hassanHost(origin)

    fun locale() = delegate.locale

    fun mid() = delegate.mid

    fun mobiApp() = delegate.mobiApp

    fun net() = delegate.net

    fun nativeHttpDns() = delegate.httpdns

    fun oid() = delegate.oid

    fun onFawkesReply(reply: FawkesReply) {
        delegate.onFawkesReply(reply)
    }

    fun permission() = delegate.permission

    fun report(event: NetworkEvent) {
        delegate.report(event)
    }

    fun report(event: BizEvent) {
        delegate.report(event)
    }

    fun report(event: BroadcastEvent) {
        delegate.report(event)
    }

    fun restriction() = delegate.restriction

    fun sample(host: String, path: String) = delegate.sample(host, path)

    fun tf() = delegate.tf

    fun ua() = delegate.ua

    fun <T> parseArray(text: String, clazz: Class<T>) = delegate.parseArray(text, clazz)

    fun <T> parseObject(text: String, clazz: Class<T>) = delegate.parseObject(text, clazz)

    /**
     * The report overloads above reach the delegate through the reporter interfaces it extends,
     * since none is declared here.
     */
    interface Delegate : HttpReporter, BizReporter, BroadcastReporter, FlowControl {
        val accessKey: String?
        val appId: Int
        val build: Int
        val buvid: String
        val channel: String
        // This is the only member with a default, so implementers may skip it, and callers of
        // customParams() must handle null.
        val customParams: Map<String, String>? get() = null
        val debug: Boolean
        val dev: Boolean
        val device: String
        val fawkesReq: FawkesReq
        val locale: Locale
        val mobiApp: String
        val hassanColor: Map<String, String>

        val mid: Long

        val net: Int

        val oid: String

        val permission: Boolean

        val restriction: Restriction

        val tf: TFType

        // Nullable, so nativeHttpDns() may return null when the host supplies no resolver.
        val httpdns: HttpDns?

        val ua: String

        fun <T> parseArray(text: String, clazz: Class<T>): List<T>?

        fun <T> parseObject(text: String, clazz: Class<T>): T?

        fun sample(host: String, path: String): RpcSample

        fun onFawkesReply(reply: FawkesReply)

        fun hassanHost(host: String): String

        fun hassanEnable(host: String): Boolean

    }
}
