/*
 * Formats entries into text lines, gathers them in one buffer shared by all threads and appends
 * that buffer to the file DayExpiredCache picks. Each thread has its own formatters, while write
 * and flush synchronize on the adapter, so whole lines never interleave. The buffer goes to disk
 * when it reaches its size limit or when flush, rollOver or getLogFiles run.
 */
package tv.danmaku.android.log.adapters

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import tv.danmaku.android.log.LogSink
import tv.danmaku.android.log.cache.DayExpiredCache
import tv.danmaku.android.log.internal.pidStr

/**
 * Buffers formatted lines and appends them to the day's file of the storage on flush.
 */
class FileLogAdapter(
    private val logDir: File,
    private val level: Int,
    private val fileName: String,
    private val maxFileSize: Long,
    private val storage: DayExpiredCache
) : LogSink {
    companion object {
        /**
         * The limit is compared with the buffer length in chars, so a flush happens at about 8192
         * characters, not bytes.
         */
        private const val BUFFER_SIZE = 8 * 1024

        /**
         * SimpleDateFormat is not thread-safe, so each thread gets its own, along with a reusable
         * stack-trace writer and its thread id as a string.
         */
        private val resources = object : ThreadLocal<ThreadResource>() {
            override fun initialValue(): ThreadResource {
                val bos = ByteArrayOutputStream()
                return ThreadResource(
                    PrintWriter(bos),
                    bos,
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US),
                    Thread.currentThread().id.toString()
                )
            }
        }

        @JvmStatic
        fun threadResources(): ThreadLocal<ThreadResource> = resources
    }

    private val buffer = StringBuilder()

    init {
        // dir is lateinit in DayExpiredCache; setting it here ensures it is set before the first
        // flush opens a stream.
        storage.dir = logDir
    }

    /**
     * EVENT_PRIORITY entries are kept whatever the level; all others need at least level.
     */
    override fun isLoggable(priority: Int, tag: String?) = priority == EVENT_PRIORITY || priority >= level

    override fun log(priority: Int, tag: String?, msg: String, tr: Throwable?) {
        val res = threadResources().get()!!
        val line = StringBuilder()
            .append(formatDate(System.currentTimeMillis(), res.fmt)).append(' ')
            .append(pidStr).append('-').append(res.tidStr).append(' ')
            .append(priorityName(priority)).append('/').append(tag ?: "").append(": ").append(msg)
        if (tr != null) {
            // The per-thread stream is reused, so it is cleared first, and the PrintWriter is
            // flushed so its buffered text reaches bos before bos is read.
            res.bos.reset()
            tr.printStackTrace(res.pr)
            res.pr.flush()
            line.append('\n').append(res.bos.toString())
        }
        write(line.append('\n'))
    }

    override fun logTagged(tag: String?, msg: String) {
        write(StringBuilder(tag ?: "").append(": ").append(msg).append('\n'))
    }

    @Synchronized
    private fun write(text: CharSequence) {
        buffer.append(text)
        if (buffer.length >= BUFFER_SIZE) flush()
    }

    @Synchronized
    override fun flush() {
        if (buffer.isEmpty()) return
        try {
            // The file is chosen by the day at flush time, so lines buffered before midnight and
            // flushed after it land in the next day's file.
            storage.openStream(extractDay(formatDate(System.currentTimeMillis()))).use {
                it.write(buffer.toString().toByteArray())
            }
        } catch (e: IOException) {
            // the lines are dropped
        }
        // The buffer is cleared after a failed write too, so a failing disk cannot make it grow
        // without bound.
        buffer.setLength(0)
    }

    /** Starts a new file for the next lines. */
    fun rollOver() {
        // Flushing before the roll keeps the buffered lines in the old file.
        flush()
        storage.roll()
    }

    fun getCurrentLogFile(): File? = storage.currentFile

    fun getLogFiles(date: Long?): Array<File> {
        // Flushing first means the listed files also hold the lines that were still buffered.
        flush()
        return storage.listFiles(date)
    }

    fun delete(file: File) {
        file.delete()
    }

    /**
     * Zips the files of the day of date (all files for null) into one archive, leaving out the
     * files of removedFiles.
     */
    fun compressLogs(date: Long?, removedFiles: List<File>?): File? {
        val files = getLogFiles(date).filter { removedFiles == null || it !in removedFiles }
        if (files.isEmpty()) return null
        val archive = dayArchiveFile(logDir, date)
        return try {
            ZipOutputStream(FileOutputStream(archive)).use { out ->
                files.forEach { file ->
                    out.putNextEntry(ZipEntry(file.name))
                    file.inputStream().use { it.copyTo(out) }
                    out.closeEntry()
                }
            }
            archive
        } catch (e: IOException) {
            // A partly written archive is deleted so no broken zip is left behind.
            archive.delete()
            null
        }
    }
}
