/*
 * Converts lite protobuf messages to and from google.protobuf.Any. Both directions name the type
 * through fullName, so pack and unpack agree only when the same name lookup is used.
 */
package com.bilibili.lib.moss.utils.proto

import com.bilibili.grpc.Descriptors
import com.google.protobuf.Any
import com.google.protobuf.ByteString
import com.google.protobuf.GeneratedMessageLite
import com.google.protobuf.InvalidProtocolBufferException

private const val TYPE_URL_PREFIX = "type.googleapis.com/"

/**
 * Falls back to the Java class name when Descriptors has no protobuf name for the class.
 */
private fun fullName(clazz: Class<*>) = Descriptors.fullName(clazz.name) ?: clazz.name

/**
 * Packs this message into an Any whose type URL names its protobuf type.
 */
fun GeneratedMessageLite<*, *>.pack(): Any = Any.newBuilder()
    .setTypeUrl(TYPE_URL_PREFIX + fullName(javaClass))
    .setValue(toByteString())
    .build()

/**
 * The message of type clazz packed in this Any. Throws when the Any holds another type.
 */
@Suppress("UNCHECKED_CAST")
@Throws(InvalidProtocolBufferException::class)
fun <T : GeneratedMessageLite<*, *>> Any.unpack(clazz: Class<T>): T {
    if (typeUrl.substringAfterLast('/') != fullName(clazz)) {
        throw InvalidProtocolBufferException("Type of the Any message does not match ${clazz.name}.")
    }
    // Calls the message class's static parseFrom(ByteString) by reflection on the Any's bytes.
    return clazz.getMethod("parseFrom", ByteString::class.java).invoke(null, value) as T
}
