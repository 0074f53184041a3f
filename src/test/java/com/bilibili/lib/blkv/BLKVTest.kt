/*
 * Tests a file-backed key-value store under Robolectric. Values written through the preferences
 * interface must be readable by a store opened directly on the backing file. Rewrites and removals
 * must persist across close and reopen, and boolean and char arrays must round-trip. A LazyValue
 * must write exactly the number of bytes its size counts. Each test closes every store it opens.
 */
package com.bilibili.lib.blkv

import android.app.Application
import com.bilibili.lib.blkv.internal.kv.LazyValue
import com.bilibili.lib.blkv.internal.kv.readLazyValue
import com.bilibili.lib.blkv.internal.kv.valueSizeNoTag
import com.bilibili.lib.blkv.internal.kv.write
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BLKVTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun valuesWrittenThroughPreferencesAreReadFromTheFileByAnotherStore() {
        // The preferences named consent_test are expected to live in consent_test.blkv under the
        // app's blkv directory, which the second store opens without going through the
        // preferences.
        val sp = app.getBLSharedPreferences("consent_test", true)
        // The chained puts are committed as one edit, so all three values must be on disk before
        // the file is opened again.
        sp.edit().putBoolean("agreed", true).putString("mode", "night").putInt("days", 3).commit()

        val kv = File(app.getDir("blkv", 0), "consent_test.blkv").toKvs(true)
        assertEquals(true, kv.getBoolean("agreed"))
        assertEquals("night", kv.getString("mode"))
        assertEquals(3, kv.getInt("days"))
        kv.close()
    }

    @Test
    fun removedKeysAndRewritesSurviveReopening() {
        val file = File(app.filesDir, "raw.kv")
        file.toKvs().apply {
            // Fifty rewrites of one key, with values 0 through 49; only the last one, 49, may be
            // read back after reopening.
            repeat(50) { putInt("counter", it) }
            putString("gone", "x")
            // Removed straight after being written, so the reopened store must fall back to the
            // default "none".
            remove("gone")
            close()
        }
        val reopened = file.toKvs()
        assertEquals(49, reopened.getInt("counter"))
        assertEquals("none", reopened.getString("gone", "none"))
        reopened.close()
    }

    @Test
    fun booleanAndCharArraysSurviveReopening() {
        val file = File(app.filesDir, "arrays.kv")
        file.toKvs().apply {
            putBooleans("flags", booleanArrayOf(true, false))
            putChars("letters", charArrayOf('a', 'b'))
            close()
        }
        // Stores are cached by path: another path to the same file makes a store that reads it.
        val reopened = File(File(app.filesDir, "."), "arrays.kv").toKvs()
        assertArrayEquals(booleanArrayOf(true, false), reopened.getBooleans("flags"))
        assertArrayEquals(charArrayOf('a', 'b'), reopened.getChars("letters"))
        reopened.close()
    }

    @Test
    fun lazyValueWriteUsesTheSizeItCountsAndReadsBack() {
        // A fresh buffer starts at position 0, so after the write its position equals the number
        // of bytes written.
        val buffer = ByteArray(16).wrap()
        LazyValue.of(7).write(buffer)
        assertEquals(LazyValue.of(7).valueSizeNoTag, buffer.position)
        // Rewinds to the start so the same bytes are read back as a value.
        buffer.position(0)
        assertEquals(7, buffer.readLazyValue().value)
    }
}
