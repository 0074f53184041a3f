/*
 * Binds Kotlin calls to native functions in the biliid library. The init block loads the library
 * the first time Bridge is used, before any external call runs.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data

object Bridge {

    init {
        System.loadLibrary("biliid")
    }

    external fun emulator(): String

    external fun exec(cmd: String): ByteArray

    external fun root(): Boolean

    external fun checkFileExist(path: String): Boolean

    external fun read(path: String): ByteArray

    external fun property(map: Map<String, String>): Boolean
}
