package com.bilibili.lib.blrouter

import android.net.Uri

fun Uri.toRouteRequest(): RouteRequest {
    return RouteRequest(this)
}

fun String.toRouteRequest(): RouteRequest {
    return Uri.parse(this).toRouteRequest()
}

/**
 * Wraps redirect in a REDIRECT response whose request is this one.
 */
fun RouteRequest.redirectTo(redirect: RouteRequest): RouteResponse {
    return RouteResponse(RouteResponse.Code.REDIRECT, this, redirect = redirect)
}

internal fun RouteRequest.appendToWithPrefix(
    builder: StringBuilder,
    name: String,
    prefixCount: Int
) {
    builder.appendPrefix(prefixCount).append(name).append(" TargetUri: ").append(targetUri).append('\n')
    builder.appendPrefix(prefixCount).append(' ').append(attributes).append('\n')
    // Flags are printed in hex, so 16 shows as 0x10.
    builder.appendPrefix(prefixCount).append(" Flags: 0x").append(Integer.toHexString(flags))
        .append(" Data: ").append(data).append('\n')
    builder.appendPrefix(prefixCount).append(" Runtime: ").append(runtime).append(" Anim ($animIn, $animOut)")
        .append(" Options: ").append(options).append('\n')
    builder.appendPrefix(prefixCount).append(" Extras: ").append(extras).append('\n')
    builder.appendPrefix(prefixCount).append(" Props: ").append(props).append('\n')
    // Forward and prev requests recurse with one more tab, so nested chains print indented.
    forward?.run { appendToWithPrefix(builder, "ForwardRequest", prefixCount + 1) }
    prev?.run { appendToWithPrefix(builder, "PrevRequest", prefixCount + 1) }
}

/**
 * Appends ind tabs; zero or a negative ind appends nothing.
 */
fun StringBuilder.appendPrefix(ind: Int): StringBuilder {
    for (i in 0 until ind) {
        append('\t')
    }
    return this
}
