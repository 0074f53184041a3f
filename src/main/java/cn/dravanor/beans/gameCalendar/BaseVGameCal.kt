/*
 * Base for game-calendar list entries; dataType tells entry kinds apart.
 */
package cn.dravanor.beans.gameCalendar

open class BaseVGameCal(
    val dataType:Int
)
