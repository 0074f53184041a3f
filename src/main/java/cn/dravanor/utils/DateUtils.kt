/*
 * Tells whether two epoch-millisecond timestamps fall on the same calendar date in Asia/Shanghai
 * time, whatever the device's own zone.
 */
package cn.dravanor.utils

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * 选择了上海时区
 */
infix fun Long.isSameDay(other: Long): Boolean {
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")).apply { time = Date(this@isSameDay) }
    val otherCalendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")).apply { time = Date(other) }

    // Day-of-year alone would match the same date in different years.
    return (calendar[Calendar.YEAR] == otherCalendar[Calendar.YEAR] && calendar[Calendar.DAY_OF_YEAR] == otherCalendar[Calendar.DAY_OF_YEAR])

}
