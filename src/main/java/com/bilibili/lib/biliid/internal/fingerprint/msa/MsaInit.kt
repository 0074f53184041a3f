/*
 * Calls JLibrary.InitEntry at most once successfully per process, wrapping each attempt in
 * beginExecute and endExecute calls that record success or failure, and reports whether it has
 * succeeded.
 */
package com.bilibili.lib.biliid.internal.fingerprint.msa

import android.content.Context
import com.bilibili.lib.oaid.beginExecute
import com.bilibili.lib.oaid.endExecute
import com.bun.miitmdid.core.JLibrary

private const val TAG_MSA_INITAPP = "InitApp"

internal class MsaInit {
    companion object {
        /**
         * This is set only after InitEntry returns, so a caught Error leaves it false and a later
         * initApp call tries again.
         */
        private var jlibLoaded = false

        @JvmStatic
        fun initApp(context: Context) {
            if (!jlibLoaded) {
                beginExecute(context, TAG_MSA_INITAPP)
                try {
                    JLibrary.InitEntry(context);
                    jlibLoaded = true

                    endExecute(context, TAG_MSA_INITAPP, true)
                } catch (error: Error) {
                    error.printStackTrace()
                    endExecute(context, TAG_MSA_INITAPP, false)
                }
            }
        }

        @JvmStatic
        fun isIninted() = jlibLoaded
    }
}
