/*
 * Forwards each read of oaid, aaid and vaid to com.bilibili.lib.oaid.MsaHelper, fetching the value
 * anew every time. @JvmStatic lets Java callers read them as static getters.
 */
package com.bilibili.lib.biliid.internal.fingerprint.msa

@Deprecated("This is deprecated", replaceWith = ReplaceWith("com.bilibili.lib.oaid.MsaHelper"))
internal class MsaHelper {
    companion object {
        @JvmStatic
        val oaid: String
            get() = com.bilibili.lib.oaid.MsaHelper.oaid

        @JvmStatic
        val aaid: String
            get() = com.bilibili.lib.oaid.MsaHelper.aaid

        @JvmStatic
        val vaid: String
            get() = com.bilibili.lib.oaid.MsaHelper.vaid
    }
}
