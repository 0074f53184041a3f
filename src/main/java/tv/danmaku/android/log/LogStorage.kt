package tv.danmaku.android.log

import java.io.File
import java.io.OutputStream

interface LogStorage {

    // Open a stream for the given file date id. Should always return a non-null OutputStream.
    fun openStream(date: String): OutputStream

    fun clear()

    // Takes the list of files to keep.
    fun deleteExcept(keep: List<File>)

    /**
     * Date may be null, just as dayArchiveFile names a null time "all".
     */
    fun listFiles(date: Long?): Array<File>
}
