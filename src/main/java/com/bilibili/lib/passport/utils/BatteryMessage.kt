/*
 * Carries a battery charge level and a charge status name.
 */
package com.bilibili.lib.passport.utils

open class BatteryMessage(val batteryLevel: Int = 0, val chargeStatus: String = "")
