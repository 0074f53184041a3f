/*
 * Picks the file that each flush appends to and deletes old logs. openStream moves the index past
 * full files and trims the directory whenever the chosen file changes. roll makes the next open
 * use a new index.
 */
package tv.danmaku.android.log.cache

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import tv.danmaku.android.log.LogStorage
import tv.danmaku.android.log.adapters.dateFilter
import tv.danmaku.android.log.adapters.extractDay
import tv.danmaku.android.log.adapters.formatDate
import tv.danmaku.android.log.internal.blogProcess

/**
 * Log files named "<day>-<process>-<index>-<fileName>". A file that reaches maxFileSize is
 * followed by the next index; files older than maxDays or expiredTime, and the oldest beyond
 * maxFiles or maxBytes, are deleted when a stream opens.
 */
class DayExpiredCache(
    private val fileName: String,
    private val maxFileSize: Long,
    private val maxFiles: Int,
    private val maxDays: Int,
    private val maxBytes: Long,
    private val expiredTime: Long
) : LogStorage {
    /**
     * Must be set before openStream or any listing, or the lateinit access throws.
     */
    lateinit var dir: File

    var currentFile: File? = null
        private set

    private var index = 0

    private fun fileOf(day: String, index: Int) = File(dir, "$day-$blogProcess-$index-$fileName")

    @Synchronized
    override fun openStream(date: String): OutputStream {
        dir.mkdirs()
        var file = fileOf(date, index)
        // File.length is 0 for a missing file, so the loop stops at the first file below
        // maxFileSize; with a 2 MiB limit and an index-0 file of 2.1 MB, writing moves to index 1.
        while (file.length() >= maxFileSize) {
            file = fileOf(date, ++index)
        }
        if (currentFile != file) {
            currentFile = file
            // Trimming runs only when the target file changes, not on every flush.
            trim()
        }
        return FileOutputStream(file, true)
    }

    @Synchronized
    fun roll() {
        index++
    }

    override fun clear() {
        allFiles().forEach { it.delete() }
    }

    override fun deleteExcept(keep: List<File>) {
        allFiles().filter { it !in keep }.forEach { it.delete() }
    }

    override fun listFiles(date: Long?): Array<File> {
        val files = allFiles()
        if (date == null) return files.toTypedArray()
        val day = extractDay(formatDate(date))
        return files.filter { it.name.startsWith("$day-") }.toTypedArray()
    }

    private fun allFiles(): List<File> =
        (dir.listFiles() ?: emptyArray()).filter { it.isFile && it.name.endsWith("-$fileName") }

    private fun trim() {
        val now = System.currentTimeMillis()
        val recent = dateFilter(maxDays)
        var kept = allFiles().filter { recent(it) && now - it.lastModified() <= expiredTime }
            .sortedByDescending { it.lastModified() }
        if (kept.size > maxFiles) kept = kept.take(maxFiles)
        var bytes = 0L
        // Stops at the first file whose running total passes maxBytes, unless it is currentFile;
        // newest files of 8, 8 and 8 MiB against 20 MiB keep two.
        kept = kept.takeWhile { bytes += it.length(); bytes <= maxBytes || it == currentFile }
        // currentFile is always spared, even when the filters above left it out.
        deleteExcept(kept + listOfNotNull(currentFile))
    }
}
