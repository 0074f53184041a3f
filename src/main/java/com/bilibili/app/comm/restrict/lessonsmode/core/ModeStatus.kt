/*
 * Holds one entry of the server's mode list, parsed by fastjson: the mode name, its status and a
 * code.
 */
package com.bilibili.app.comm.restrict.lessonsmode.core

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
class ModeStatus {

    @JSONField(name = "wsxcde")
    var code: String? = null

    @JSONField(name = "mode")
    var mode: String? = null

    @JSONField(name = "status")
    var status: Int= 0

    companion object {

        /**
         * LessonsModeManager treats only status 1 as on.
         */
        const val MODE_ON = 1
        const val MODE_OFF = 0
        const val MODE_NEED_SYNC = 2
    }

}
