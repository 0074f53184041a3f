/*
 * Derives, once per process on first use, a short process label and a bracketed pid string for log
 * output.
 */
package tv.danmaku.android.log.internal

import android.os.Process
import com.bilibili.lib.foundation.fapps

val blogProcess: String by lazy {
    fapps.processName.let { processName ->
        // The main process is called "main", others use the part after ':'.
        if (processName == fapps.appId) {
            "main"
        } else {
            // For example, "pkg:push" yields "push", and a name without ':' is kept whole.
            processName.indexOf(':').let {
                if (it >= 0) {
                    processName.substring(it + 1)
                } else {
                    processName
                }
            }
        }
    }
}

val pidStr: String by lazy {
    "(${Process.myPid()})"
}
