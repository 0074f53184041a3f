/*
 * Calendar entry of type 4 holding a mutable list of upcoming games.
 */
package cn.dravanor.beans.gameCalendar

class VGameCalUpcoming(
    var data: List<GameUpcomingInfo>
):BaseVGameCal(4)
