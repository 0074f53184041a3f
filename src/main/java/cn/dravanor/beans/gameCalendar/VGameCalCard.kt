/*
 * Calendar entry of type 3 that pairs a date with one GameCalInfo.
 */
package cn.dravanor.beans.gameCalendar

class VGameCalCard(
    date:String,
    val data:GameCalInfo
): VGameCalDate(date,3)
