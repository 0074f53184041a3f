/*
 * Names and filters log files: priority codes become short labels, archives are named by epoch
 * day, and dateFilter matches names containing one of the last N day strings, each the per-thread
 * fmt output cut at its first space.
 */
package tv.danmaku.android.log.adapters

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import tv.danmaku.android.log.internal.blogProcess

const val EVENT_PRIORITY = -1

fun dayArchiveFile(file: File, time: Long?) = archiveFileName(file, time)

fun priorityName(priority: Int) = priorityLabel(priority)

fun formatDate(time: Long, fmt: SimpleDateFormat = FileLogAdapter.threadResources().get()!!.fmt) = fmt.format(time)

/**
 * Needs a space in the input; otherwise indexOf gives -1 and substring throws.
 */
fun extractDay(toDay: String) = toDay.substring(0, toDay.indexOf(' '))

fun dateFilter(validDates: Int): (File) -> Boolean {
    val format = FileLogAdapter.threadResources().get()!!.fmt
    val cl = Calendar.getInstance()
    val toDays = ArrayList<String>()
    // One day per pass back from now: 3 gives today and the two prior days; 0 gives a filter that
    // rejects every file.
    repeat(validDates) {
        val time = cl.getTimeInMillis()
        val formatDate = formatDate(time, format)
        val toDay = extractDay(formatDate)
        cl.add(Calendar.DATE, -1)
        toDays.add(toDay)
    }
    return { f: File ->
        val fileName = f.name
        // Any match - true
        toDays.any { fileName.contains(it) }
    }
}

/**
 * 172_800_000 ms gives "2-" plus blogProcess and ".zip"; null gives "all-" instead.
 */
private fun archiveFileName(dir: File, time: Long?) =
    File(dir, (if(time != null) TimeUnit.MILLISECONDS.toDays(time).toString() else "all") + "-" + blogProcess + ".zip")

private fun priorityLabel(priority: Int): String = when (priority) {
    EVENT_PRIORITY -> "EVENT"
    Log.VERBOSE -> "V"
    Log.DEBUG -> "D"
    Log.INFO -> "I"
    Log.WARN -> "W"
    Log.ERROR -> "E"
    Log.ASSERT -> "F"
    else -> "UNKNOWN"
}
