/*
 * Wraps a file as an InputStream in which every override is synchronized on the instance and the
 * real FileInputStream comes from a caching getter. When BHLog is debuggable, close() logs the
 * time between opening and closing.
 */
package com.bilibili.app.comm.bh

import android.os.SystemClock

import java.io.File
import java.io.FileInputStream
import java.io.InputStream

/**
 * Defers opening file until the first read, skip or close. available() counts down from the file
 * length taken at construction.
 */
internal class LazyFileInputStream(val file: File) : InputStream() {
    private @Volatile var read = 0
    private var _open: Long = 0
    /**
     * Captured once, so for example a 100-byte file that has had 30 bytes read reports 70 from
     * available().
     */
    private val totalBytes: Int = file.length().toInt()

    private var _input: InputStream? = null
        get() = field ?: FileInputStream(file).also {
            field = it
            this._open = SystemClock.elapsedRealtime()
        }

    /**
     * The !! cannot fail, because the _input getter either returns a stream or lets
     * FileInputStream throw.
     */
    private val input: InputStream
        @Synchronized get() = _input!!

    @Synchronized
    override fun available(): Int = totalBytes - read

    @Synchronized
    override fun close() {
        // On a stream that was never read, this first opens the file and then closes it.
        input.close()
        if (BHLog.isDebuggable()) {
            BHLog.i("Time of reading ${file.name}: ${SystemClock.elapsedRealtime() - _open}ms")
        }
    }

    @Synchronized
    override fun read(b: ByteArray?, off: Int, len: Int): Int =
            input.read(b, off, len).also {
                // End of stream (-1) and zero-byte reads leave the counter unchanged.
                if (it > 0) {
                    this.read += it
                }
            }

    @Synchronized
    override fun skip(n: Long): Long =
            input.skip(n).toInt().also {
                if (it > 0) {
                    this.read += it
                }
            }.toLong()

    @Synchronized
    override fun read(): Int {
        // Goes through the three-argument read so the counter is updated, and the mask turns a
        // byte of -1 into 255, which cannot be mistaken for end of stream.
        val buffer = ByteArray(1)
        // Return the byte value (0-255), or -1 at end of stream
        return if (read(buffer, 0, 1) > 0) buffer[0].toInt() and 0xFF else -1
    }
}
