/*
 * Calendar entry of type 0 holding mutable text and a progress flag.
 */
package cn.dravanor.beans.gameCalendar

class VGameCalHeaderFooter(
    var text:String,
    var showProgress:Boolean
):BaseVGameCal(0)
