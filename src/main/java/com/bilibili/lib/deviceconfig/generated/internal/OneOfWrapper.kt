/*
 * Implements OneOf using a getter for the current CloudConf and a ConfUpdater that receives edits.
 * Reads fall back to the default when there is no conf.
 */
package com.bilibili.lib.deviceconfig.generated.internal

import com.fenrafen.bilibili.app.playurl.v1.CloudConf
import com.fenrafen.bilibili.app.playurl.v1.ConfType
import com.fenrafen.bilibili.app.playurl.v1.FieldValue
import com.bilibili.lib.deviceconfig.ConfUpdater
import com.bilibili.lib.deviceconfig.generated.api.OneOf

class OneOfWrapper(
    override val type: ConfType,
    private val updater: ConfUpdater,
    private val getter: () -> CloudConf?
) : OneOf {
    override fun getSwitch(defaultValue: Boolean): Boolean {
        return getter()?.fieldValue?.switch ?: defaultValue
    }

    override fun setSwitch(value: Boolean) {
        // An equal stored switch skips the update. If there is no conf, null never equals the
        // value, so setSwitch(false) still sends an update.
        if (getter()?.fieldValue?.switch == value) {
            return
        }
        updater.update(
            CloudConf.newBuilder()
                .setConfType(type)
                .setFieldValue(
                    FieldValue.newBuilder()
                        .setSwitch(value)
                        .build()
                )
                .build()
        )
    }
}
