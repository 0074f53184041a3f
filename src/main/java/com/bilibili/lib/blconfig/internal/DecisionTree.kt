/*
 * Turns a serialized rule node into a boolean predicate over device, app, network and user
 * context. asFunc tests one property, compares it with opInt or opString, and on a match returns
 * the child node's predicate, so a chain of nodes acts as a logical AND. A missing child counts as
 * true. The network check is re-run each time the predicate is invoked, while every other property
 * is tested once, when asFunc is read. A malformed node is logged and turns into a predicate that
 * is always false.
 */
package com.bilibili.lib.blconfig.internal

import android.os.Build
import com.bilibili.lib.foundation.fapps
import com.bilibili.lib.foundation.fdevices
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okio.ByteString
import java.util.Locale

/**
 * Example:
 * ```
 * {
    "prop": "bucket",
    "b": "0",
    "s": "233#3",
    "l": "u",
    "bc": 100
 * }
 * 上面的配置含义为用户uid 取模 bucket by 100 = 0
 * 以0为起点
 * bucket 的配置必须包括 b/s/l/bc
 * l 的取值有 u um dm    分别是匹配user,user + salt,device + salt
 * ```
 */
@Serializable
data class DecisionTree(
    val prop: String,
    val op: String? = null,
    @SerialName("val")
    val value: String? = null,
    @SerialName("son")
    val child: DecisionTree? = null,
    @SerialName("s")
    val salt: String? = null,
    @SerialName("l")
    val logic: String? = null,
    @SerialName("b")
    val bucket: String? = null,
    @SerialName("bc")
    val bucketMode: Int = 0
) {
    /**
     * The predicate is rebuilt, with its whole child chain, each time this getter is read, so
     * cache the result if the context should be tested only once.
     */
    val asFunc: () -> Boolean
        get() {
            return try {
                // The child predicate is built up front, but the network string is read on each
                // call of the returned lambda. A bad value or op there makes only that call false,
                // not the whole node.
                if (prop == "nt") {
                    val childFunc = childFunc
                    return {
                        val matched = try {
                            opString(CommonContext.networkStringProvider(), requireNotNull(value), requireNotNull(op))
                        } catch (e: RuntimeException) {
                            LOGGER.w(e, "Illegal")
                            false
                        }
                        matched && childFunc()
                    }
                }
                // An unknown prop matches, so the node just passes control to its child.
                when (prop) {
                    "brand" -> {
                        opString(Build.BRAND, requireNotNull(value), requireNotNull(op))
                    }
                    "sv" -> {
                        opInt(fdevices.osVersion, requireNotNull(value), requireNotNull(op))
                    }
                    "av" -> {
                        opInt(fapps.versionCode, requireNotNull(value), requireNotNull(op))
                    }
                    "ch" -> {
                        opString(fapps.channel, requireNotNull(value), requireNotNull(op))
                    }
                    "bucket" -> {
                        // The bucket props b, s, l and bc must all be set. A missing one throws
                        // IllegalArgumentException, which the outer catch turns into ALWAYS_FALSE.
                        require(salt != null)
                        require(bucketMode > 0)
                        require(bucket != null)
                        require(logic != null)
                        val id = when (logic) {
                            "u" -> {
                                // With a null uid the id is null, and the bucket check below
                                // fails.
                                CommonContext.uid?.rem(
                                    bucketMode
                                )?.toInt()
                            }
                            "um" -> {
                                // String.hashCode may be negative, so this remainder lies in
                                // (-bucketMode, bucketMode), not [0, bucketMode).
                                CommonContext.uid?.let {
                                    (ByteString.encodeUtf8(
                                        "$it$salt"
                                    ).md5().hex())
                                        .uppercase().hashCode().rem(bucketMode)
                                }
                            }
                            "dm" -> {
                                (ByteString.encodeUtf8(
                                    "${CommonContext.deviceId}$salt"
                                ).md5().hex())
                                    .uppercase().hashCode().rem(bucketMode)
                            }
                            else -> {
                                error("Illegal logic: $logic")
                            }
                        }
                        // Worked example with bucketMode 100: a remainder of -37 gives (63) % 100
                        // = 63, and 37 gives 137 % 100 = 37. The result is then matched against
                        // the bucket list with "in".
                        id.let {
                            if (it == null) {
                                return@let false
                            }
                            // shift into [0, bucketMode) since the hash may be negative
                            opInt((it + bucketMode) % bucketMode, bucket, "in")
                        }
                    }
                    else -> {
                        true
                    }
                }.takeIf {
                    it
                }?.let {
                    childFunc
                } ?: ALWAYS_FALSE
            } catch (e: RuntimeException) {
                LOGGER.w(e, "Illegal")
                ALWAYS_FALSE
            }
        }

    private val childFunc: () -> Boolean
        get() {
            // A leaf has no child, so it succeeds whenever its own test passes.
            return child?.asFunc ?: ALWAYS_TRUE
        }

    companion object {
        val ALWAYS_TRUE: () -> Boolean = { true }
        val ALWAYS_FALSE: () -> Boolean = { false }
        /**
         * The property is parsed on each call. A non-numeric part throws NumberFormatException,
         * which asFunc catches. For "in", "1,5~9" matches 1 or any value from 5 to 9 inclusive,
         * and "1~2~3" throws.
         */
        val opInt: (Int, String, String) -> Boolean = { value: Int, property: String, op: String ->
            when (op) {
                "lt" -> {
                    value < property.toInt()
                }

                "gt" -> {
                    value > property.toInt()
                }
                "eq" -> {
                    value == property.toInt()
                }
                "ex" -> {
                    value != property.toInt()
                }
                "in" -> {
                    property.split(',').any {
                        it.split('~').run {
                            when (size) {
                                1 -> value == this[0].toInt()
                                2 -> value >= this[0].toInt() && value <= this[1].toInt()
                                else -> error("Illegal range: $property")
                            }
                        }
                    }
                }
                else -> {
                    error("Illegal op: $op")
                }
            }
        }
        /**
         * Only "in" is supported. It is a case-insensitive exact membership test with no trimming,
         * so "a, b" does not match "b".
         */
        val opString: (String, String, String) -> Boolean = { value: String, property: String, op: String ->
            when (op) {
                "in" -> {
                    property.lowercase(Locale.getDefault()).split(',').contains(value.lowercase(Locale.getDefault()))
                }
                else -> {
                    throw IllegalArgumentException("Illegal op: $op")
                }
            }
        }
    }
}
