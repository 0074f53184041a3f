/*
 * Small helpers shared by the engines: building request URLs from host, port and method, reading
 * the clock, error and proto text, header size estimates, and comparing gRPC statuses.
 */
package com.bilibili.lib.moss.utils

import android.net.Uri

import com.google.protobuf.GeneratedMessageLite

import io.grpc.Status

import java.util.Date

import okhttp3.HttpUrl
import okhttp3.Request

/**
 * Prefers the cause's message, so a wrapped exception reports the inner reason. It then falls back
 * to its own message, then to empty.
 */
fun Throwable.details() = cause?.message ?: message ?: ""

fun ts() = System.currentTimeMillis()

fun url(host: String, port: Int, fullMethodName: String) =
    Uri.Builder().scheme(defaultScheme(port)).authority(host)
        .path(fullMethodName)
        .build().toString()

fun url(scheme: String, host: String, path: String) =
    Uri.Builder().scheme(scheme).authority(host).path(path).build().toString()

/**
 * Only port 80 maps to http, so 443 or 8080 both give https. The port is never added to the
 * authority.
 */
fun defaultScheme(port: Int) = if (port == 80) "http" else "https"

fun httpUrl(host: String, port: Int, method: String) =
    HttpUrl.Builder().host(host).scheme(defaultScheme(port))
        .addPathSegments(method)
        .build()

/**
 * Estimates header bytes as method length plus URL length plus header bytes. For example, GET with
 * a 30-character URL and 100 header bytes gives 133. Any failure gives 0.
 */
fun Request.headerSize() = runCatching {
    method().length + url().url().toString().length + headers().byteCount()
}.getOrDefault(0L)

val Date?.timeOrZero
    get() = this?.time ?: 0L

fun GeneratedMessageLite<*, *>.printProto(): String = try {
    toString().replace("\n", "")
} catch (e: Exception) {
    ""
}

/**
 * Compares codes only and ignores descriptions. A null code counts as 0, which is OK.
 */
fun statusEquals(l: Status, r: Status) = (l.code?.value() ?: 0) == (r.code?.value() ?: 0)

fun Boolean.toInt() = if (this) 1 else 0
