/*
 * An enum of the two data kinds, each with a label, a response header name and a fetch URL prefix.
 * The label derives the store and version key names, so AB gives "ab.sp", "ab.version" and
 * "ab.header_version". Both kinds report a dataSize of 65536.
 */
package com.bilibili.lib.blconfig.internal

/**
 * The two kinds of data: where each is stored, which version keys it uses and where it is fetched.
 */
internal enum class DataType(
    val label: String,
    val headerName: String,
    val cdnPrefix: String
) {
    AB("ab", "APP-AB-VERSION", "https://config.example/ab"),
    CONFIG("config", "APP-CONFIG-VERSION", "https://config.example/config");

    val dataSpName: String
        get() = "$label.sp"

    val dataSize: Int
        get() = 64 * 1024

    val versionNameInSp: String
        get() = "$label.version"

    val headerVersionNameInSp: String
        get() = "$label.header_version"
}

/** Reads a value by key, with the default for a missing one. */
internal interface LoadFunc<T> : (String, T?) -> T?

/** Stores a downloaded payload as the data of a type. */
internal interface SaveFunc : (okio.BufferedSource, TypedContext) -> Unit
