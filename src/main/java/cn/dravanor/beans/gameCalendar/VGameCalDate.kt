/*
 * Calendar entry carrying a date string; type defaults to 1, and subclasses override it.
 */
package cn.dravanor.beans.gameCalendar

open class VGameCalDate(
    val date: String,
    type:Int = 1
):BaseVGameCal(type)
