/*
 * Prints protobuf messages at info level through printProto. This happens only when
 * RuntimeHelper.debug() and MossConfig.printProto() both held when the class was initialized.
 */
package com.bilibili.lib.moss.internal.log

import com.bilibili.lib.moss.internal.config.MossConfig
import com.bilibili.lib.moss.utils.printProto
import com.bilibili.lib.moss.utils.RuntimeHelper
import com.google.protobuf.GeneratedMessageLite
import tv.danmaku.android.log.LogFacade

class PbLog {
    companion object {
        /**
         * Evaluated once. A null config value counts as disabled because of the explicit == true.
         */
        private val enable = RuntimeHelper.debug() &&
                MossConfig.printProto() == true
        internal fun i(tag: String, pb: GeneratedMessageLite<*, *>?) {
            if (enable) {
                // A null message still logs, as an empty string.
                val message = if (pb == null) {
                    ""
                } else {
                    pb.printProto()
                }
                LogFacade.info(tag, message)
            }
        }
    }
}
