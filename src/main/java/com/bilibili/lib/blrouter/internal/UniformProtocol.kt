/*
 * Turns route request fields into URL query pairs and reads them back. The append functions write
 * key=value pairs into a StringBuilder. Internal properties get the -B prefix and attributes get
 * the -A prefix. getQueryMap splits a Uri's encoded query into a shared map from each decoded name
 * to its values. The parse functions then remove the keys they own from that map, so call order
 * matters. The fixed-key parsers must run before parseProps, because their keys also start with
 * -B. parseExtras must run last, because it keeps every entry that is left.
 */
package com.bilibili.lib.blrouter.internal

import android.net.Uri
import android.os.Bundle
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.Runtime
import com.bilibili.lib.blrouter.internal.incubating.InternalAttributeContainer
import com.bilibili.lib.blrouter.internal.incubating.InternalMutableAttributeContainer

private const val PREFIX_PROP = "-B"
private const val PREFIX_ATTR = "-A"

/**
 * All of these keys begin with PREFIX_PROP, so parseProps would consume them if it ran before the
 * dedicated parsers.
 */
private const val DATA = "${PREFIX_PROP}pt.data"
private const val FLAGS = "${PREFIX_PROP}pt.flags"
private const val REQUEST_CODE = "${PREFIX_PROP}pt.reqCode"
private const val FORWARD = "${PREFIX_PROP}pt.forward"
private const val PREV = "${PREFIX_PROP}pt.prev"

private const val RUNTIME = "${PREFIX_PROP}pt.rt"

// reserved:
//      -Bpt.*


internal fun StringBuilder.appendProps(props: Bundle) {
    // Each value is written through toString(), so a non-String value comes back from parseProps
    // only as its text form.
    for (key in props.keySet()) {
        appendQueryAllowComma(
            key = "$PREFIX_PROP${key}",
            value = props.get(key).toString()
        )
    }
}

internal fun StringBuilder.appendExtras(extras: Bundle) {
    for (key in extras.keySet()) {
        // Only String values are written; any other extra type is skipped.
        when (val value = extras.get(key)) {
            is String -> {
                appendQueryAllowComma(key, value)
            }
        }

    }
}

internal fun StringBuilder.appendAttrs(attributes: InternalAttributeContainer) {
    for ((k, v) in attributes.attributesMap) {
        appendQueryAllowComma(
            key = "${PREFIX_ATTR}${k}",
            value = v
        )
    }
}

internal fun StringBuilder.appendData(data: Uri) {
    appendQueryAllowComma(
        key = DATA,
        value = data.toString()
    )
}

internal fun StringBuilder.appendFlags(flags: Int) {
    // Written in base 16 to match parseFlags, e.g. 0x10000000 becomes "10000000".
    appendQueryAllowComma(
        key = FLAGS,
        value = flags.toString(16)
    )
}

internal fun StringBuilder.appendRequestCode(code: Int) {
    appendQueryAllowComma(
        key = REQUEST_CODE,
        value = code.toString()
    )
}

internal fun StringBuilder.appendForward(forward: RouteRequest) {
    appendQueryAllowComma(
        key = FORWARD,
        value = forward.uniformUrl.toString()
    )
}


internal fun StringBuilder.appendPrev(prev: RouteRequest) {
    appendQueryAllowComma(
        key = PREV,
        value = prev.uniformUrl.toString()
    )
}

internal fun StringBuilder.appendRuntime(runtime: List<Runtime>) {
    appendQueryAllowComma(
        key = RUNTIME,
        value = runtime.joinToString(",") { it.ordinal.toString() }
    )
}

private fun StringBuilder.appendQueryAllowComma(key: String, value: String) {
    // A separator is added only when the builder already holds text, so the builder must contain
    // nothing but query pairs.
    if (isNotEmpty()) {
        append("&")
    }

    // The comma is passed as an allowed character, so it is not percent-encoded.
    append(Uri.encode(key, ","))
    append("=")
    append(Uri.encode(value, ","))
}

internal fun String.getDecode(): String = Uri.decode(this)

internal fun Uri.getQueryMap(): MutableMap<String, MutableList<String>>? {
    val query = encodedQuery ?: return null
    val result = HashMap<String, MutableList<String>>()
    var start = 0
    // Each pass handles one segment up to the next '&'. A segment without '=' becomes a name with
    // an empty value, e.g. "a&b=1" gives a=[""] and b=["1"].
    do {
        var next = query.indexOf('&', start)
        if (next == -1) {
            next = query.length
        }
        var separator = query.indexOf('=', start)
        // An '=' found after next belongs to a later pair, so this segment has no value.
        if (separator > next || separator == -1) {
            separator = next
        }
        val name = query.substring(start, separator).getDecode()
        // Repeated names add to one list, keeping their order.
        val list = result.getOrPut(name) { mutableListOf() }
        list.add(
            when (separator) {
                next -> ""
                else -> query.substring(separator + 1, next).getDecode()
            }
        )
        start = next + 1
    } while (start < query.length)
    return result
}

internal fun MutableMap<String, MutableList<String>>.parseProps(): Bundle {
    val iterator = iterator()
    // Bundle.EMPTY is returned when nothing matches; a new Bundle is created only on the first
    // match.
    var bundle: Bundle = Bundle.EMPTY
    while (iterator.hasNext()) {
        val (key, value) = iterator.next()
        if (key.startsWith(PREFIX_PROP)) {
            // Removing the entry keeps later parsers, especially parseExtras, from seeing it
            // again.
            iterator.remove()
            if (bundle == Bundle.EMPTY) {
                bundle = Bundle()
            }
            bundle.putString(
                key.substring(PREFIX_PROP.length),
                if (value.size == 1) value[0] else value.joinToString(",")
            )
        }
    }
    return bundle
}

internal fun MutableMap<String, MutableList<String>>.parseExtras(): Bundle {
    var bundle: Bundle = Bundle.EMPTY
    // Every remaining entry is copied and none is removed.
    for ((k, v) in entries) {
        if (bundle == Bundle.EMPTY) {
            bundle = Bundle()
        }
        bundle.putString(k, if (v.size == 1) v[0] else v.joinToString(","))
    }

    return bundle
}

internal fun MutableMap<String, MutableList<String>>.parseAttrs(): InternalMutableAttributeContainer {
    val iterator = iterator()
    val result = DefaultMutableAttributeContainer()
    while (iterator.hasNext()) {
        val (key, value) = iterator.next()
        if (key.startsWith(PREFIX_ATTR)) {
            // Only the first value of a repeated attribute is kept.
            result.attribute(key.substring(PREFIX_ATTR.length), value.first())
            iterator.remove()
        }
    }
    return result
}

internal fun MutableMap<String, MutableList<String>>.parseData(): Uri? {
    return remove(DATA)?.let {
        Uri.parse(it[0])
    }
}

internal fun MutableMap<String, MutableList<String>>.parseFlags(): Int {
    var flags = 0
    remove(FLAGS)?.let {
        for (v in it) {
            // Repeated flag values are ORed together, and any value that is not valid hex adds 0.
            flags = flags or (v.toIntOrNull(16) ?: 0)
        }
    }

    return flags
}

internal fun MutableMap<String, MutableList<String>>.parseRequestCode(): Int {
    return remove(REQUEST_CODE)?.let {
        // Gives -1 when the key is absent or the first value is not a decimal int.
        it[0].toIntOrNull()
    } ?: -1
}

internal fun MutableMap<String, MutableList<String>>.parseForward(): RouteRequest? {
    return remove(FORWARD)?.let {
        RouteRequest(Uri.parse(it[0]))
    }
}

internal fun MutableMap<String, MutableList<String>>.parsePrev(): RouteRequest? {
    return remove(PREV)?.let {
        RouteRequest(Uri.parse(it[0]))
    }
}

internal fun MutableMap<String, MutableList<String>>.parseRuntime(): List<Runtime> {
    // Each value is split on commas, and non-numeric or out-of-range ordinals are dropped. With
    // three runtimes, "0,9,x" gives only runtimes[0].
    return remove(RUNTIME)?.flatMap {
        val runtimes = Runtime.values()
        it.split(",").mapNotNull { character ->
            val intValue = character.toIntOrNull() ?: return@mapNotNull null
            if (intValue !in runtimes.indices) return@mapNotNull null
            return@mapNotNull runtimes[intValue]
        }
    } ?: emptyList()
}
