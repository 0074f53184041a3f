/*
 * Calendar entry of type 2 holding a date and a time string.
 */
package cn.dravanor.beans.gameCalendar

class VGameCalTime(
    date:String,
    val time:String
):VGameCalDate(date,2)
