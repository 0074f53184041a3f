/*
 * Keeps a string-keyed store in a memory-mapped file, written as a log of encoded key/value pairs
 * after the first 28 bytes, with a HashMap of LazyValue as the in-memory view. Each read, write,
 * clear and close goes through withStatusAtLeast. It moves the instance from not-ready through
 * initialized and append-only to read-write, and it opens a MixedLock session whose thread and
 * process levels guard the shared map, buffer, meta and wasted count. Reads first sync with other
 * processes through ensureLatest. Writes append the new pair and update meta, or rewrite the file
 * when superseded pairs exceed twice the live keys. When IO fails, writes still change the map and
 * return false.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.MapByteBuffer
import com.bilibili.lib.blkv.MapByteBuffer.Companion.PAGE_SIZE
import com.bilibili.lib.blkv.MapFile
import com.bilibili.lib.blkv.RawKV
import com.bilibili.lib.blkv.internal.Batchable
import com.bilibili.lib.blkv.internal.LOGGER
import com.bilibili.lib.blkv.internal.alignToPage
import com.bilibili.lib.blkv.internal.kvPairSize
import com.bilibili.lib.blkv.internal.sizeAndAction
import com.bilibili.lib.blkv.internal.utf8Size
import com.bilibili.lib.blkv.internal.valueSize
import com.bilibili.lib.blkv.internal.variantSize
import com.bilibili.lib.blkv.internal.writeAsValue
import com.bilibili.lib.blkv.internal.lock.MixedLock
import com.bilibili.lib.blkv.internal.lock.MixedLock.MixedLockSession
import com.bilibili.lib.blkv.internal.lock.MixedLockState
import com.bilibili.lib.blkv.internal.lock.asLockLike
import com.bilibili.lib.blkv.internal.lock.closeWithWarn
import com.bilibili.lib.blkv.internal.lock.createProcessLock
import com.bilibili.lib.blkv.toMapFile
import com.bilibili.lib.blkv.wrap
import com.bilibili.lib.foundation.util.closeQuietly
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Instances are meant to come from KVs.of, which shares one per File. The buffer, meta and mapFile
 * fields are set lazily by initialize on the first call, not by the constructor.
 */
class KVs(
    val file: File,
    private val multiProcess: Boolean,
    private val wantedInitialSize: Int
) : RawKV, Batchable {
    /**
     * Holds the latest value for each key. A LazyValue whose value is null marks a removed key;
     * fullWrite drops such entries when it rewrites the file.
     */
    internal val map = HashMap<String, LazyValue>()
    private val lock = MixedLock(ReentrantReadWriteLock().asLockLike())
    private lateinit var meta: MetaInfo
    /**
     * Counts pairs in the file that a later pair for the same key has superseded. shouldRewrite
     * compares it with the map size, and fullWrite resets it to zero.
     */
    internal var wasted = 0
    private lateinit var buffer: MapByteBuffer
    /**
     * Holds one of the STATUS_ constants. It only rises one step at a time inside
     * withStatusAtLeast, except for a jump to STATUS_CLOSED.
     */
    private var mStatus = STATUS_NOT_READY
    private lateinit var mapFile: MapFile

    /**
     * Merges another into this map, records each key whose LazyValue differs in changes, and
     * returns how many new pairs overwrite an existing key. With clear, it compares the union of
     * keys, replaces everything and returns 0. Without clear, an overwrite counts as waste even
     * when the value is equal; for example, existing {a=1} joined with {a=1, b=2} records only b
     * but returns 1.
     */
    internal fun MutableMap<String, LazyValue>.compareAndJoin(
        another: Map<String, LazyValue>,
        clear: Boolean,
        changes: ArrayList<String>
    ): Int {
        var wasted = 0
        if (clear) {
            for (key in keys union another.keys) {
                if (get(key) != another[key]) {
                    changes.add(key)
                }
            }
            this.clear()
            putAll(another)
        } else {
            for (entry in another) {
                val key = entry.key
                val value = entry.value
                val old = put(key, value)
                if (old != value) {
                    changes.add(key)
                }
                if (old != null) {
                    wasted++
                }
            }
        }
        return wasted
    }

    /**
     * Makes the mapping at least requiredSize bytes, then sets the limit to requiredSize. Sizes
     * below 28 or above MAX_SIZE are rejected with IOException. Growth doubles the capacity until
     * it fits: capacity 4096 and required 10000 give 8192, then 16384. The file is extended by
     * 12288 bytes past its old end and remapped, and meta records the new size.
     */
    private fun ensureBufferSize(requiredSize: Int) {
        if (requiredSize !in 28..MAX_SIZE) {
            throw IOException("Size overflow: $requiredSize")
        }
        val capacity = buffer.size
        if (capacity < requiredSize) {
            var newCapacity = capacity * 2
            while (newCapacity < requiredSize) {
                newCapacity *= 2
            }
            mapFile.allocate(capacity, newCapacity - capacity)
            moveWithPositionLimit(newCapacity)
            meta.bufferSize = newCapacity
        }
        buffer.limit(requiredSize)
    }

    /**
     * Inside also, buffer still names the old mapping, so the new mapping copies the old limit and
     * position before the field is reassigned.
     */
    private fun moveWithPositionLimit(newSize: Int) {
        buffer = buffer.move(newSize).also {
            it.limit(buffer.limit)
            it.position(buffer.position)
        }
    }

    /**
     * Rewrites every live pair from offset 28, removing null-valued entries from the map while
     * iterating. The limit and meta.limit then end at the last pair, and the waste count goes back
     * to zero. meta is written with the full flag set.
     */
    private fun fullWrite() {
        ensureBufferSize(map.kvPairSize + 28)
        buffer.position(28)
        val iterator = map.iterator()
        while (iterator.hasNext()) {
            val (key, lazy) = iterator.next()
            if (lazy.value != null) {
                buffer.writeKV(key, lazy)
            } else {
                iterator.remove()
            }
        }
        buffer.limit(buffer.position)
        wasted = 0
        meta.limit = buffer.position
        meta.writeTo(buffer, true)
    }

    /**
     * With full, the whole map is rewritten and pairs is ignored. Otherwise only pairs are
     * appended at the current position, and meta.limit moves to the new end.
     */
    internal fun writeMapPairs(full: Boolean, pairs: Map<String, LazyValue>) {
        if (full) {
            fullWrite()
        } else {
            ensureBufferSize(buffer.position + pairs.kvPairSize)
            for ((k, v) in pairs) {
                buffer.writeKV(k, v)
            }
            meta.limit = buffer.position
            meta.writeTo(buffer, full)
        }
    }

    /**
     * Example: 10 live keys, 18 wasted pairs and 3 more from this transaction give 21 > 20, so a
     * full rewrite is due.
     */
    internal fun shouldRewrite(wastedCountInTransaction: Int): Boolean =
        wasted + wastedCountInTransaction > map.size * 2

    /**
     * Copies the bytes from position to limit into an array and decodes them with meta's protocol
     * reader. Each pair goes into the map, and a key seen again adds to wasted. Malformed bytes
     * end the load with false after logging. Pairs decoded before the error stay in the map.
     */
    private fun loadToEnd(meta: MetaInfo): Boolean {
        return try {
            run {
                val pairs = ByteArray(buffer.remaining).apply { buffer.read(this) }.wrap()
                val reader = meta.protocol.reader
                while (pairs.hasRemaining()) {
                    val (k, v) = reader(pairs)
                    val old = map.put(k, v)
                    if (old != null) wasted++
                }
            }
            true
        } catch (e: IllegalArgumentException) {
            LOGGER.w(e, "File '${file.name}' destroyed, try rebuilt")
            false
        } catch (e: IndexOutOfBoundsException) {
            LOGGER.w(e, "File '${file.name}' destroyed, try rebuilt")
            false
        }
    }

    /**
     * Returns true when the caller should rewrite the file, either because the on-file meta can't
     * be read or because appended pairs failed to decode. It returns false with nothing reloaded
     * in single-process mode, while another session of this process holds the exclusive process
     * lock, or when meta.sniff reports false. The sniff is checked twice: first under the
     * inclusive thread lock, then again after upgrading to the exclusive thread lock, before the
     * process lock is taken.
     */
    internal fun ensureLatest(
        handle: MixedLockSession,
        shouldLoadToEnd: Boolean
    ): Boolean {
        if (!multiProcess) {
            return false
        }
        handle.thread.moveAtLeast(MixedLockState.INCLUSIVE_LOCK)
        if (handle.process.holdsExclusiveLockByOtherSession()) {
            return false
        }
        if (!meta.sniff(buffer)) {
            return false
        }
        handle.thread.moveAtLeast(MixedLockState.EXCLUSIVE_LOCK)
        if (handle.process.holdsExclusiveLockByOtherSession()) {
            return false
        }
        if (!meta.sniff(buffer)) {
            return false
        }
        handle.process.moveAtLeast(MixedLockState.INCLUSIVE_LOCK)
        // Meta can't be read, ask for a rewrite.
        val anotherMeta = buffer.meta ?: return true
        var failed = false
        var stale = false
        val previous = buffer
        // Another process grew or shrank the file, so the mapping is redone at the size recorded
        // in the file's meta.
        if (anotherMeta.bufferSize != buffer.size) {
            stale = true
            buffer = buffer.move(anotherMeta.bufferSize)
        }
        buffer.limit(anotherMeta.limit)
        // When shouldLoadToEnd is false, as in append-only mode, only the mapping, limit and meta
        // are refreshed and the map is left as is.
        if (shouldLoadToEnd) {
            if (anotherMeta.fullUpdate(meta)) { // Full update.
                map.clear()
                wasted = 0
                buffer.position(28)
            } else if (stale) { // Set to previous position if mapping is stale.
                buffer.position(previous.position)
            }
            // Loads from the current position to the new limit, so a partial update reads only the
            // pairs appended since the last sync.
            failed = failed || !loadToEnd(anotherMeta)
        }
        this.meta = anotherMeta
        return failed
    }

    /**
     * Takes the exclusive process lock, then fills the emptied map from the file. In multi-process
     * mode, an unreadable meta leads to an immediate fullWrite of the map. A failed load, or a
     * load whose waste already passes shouldRewrite(0), also ends in a full rewrite.
     */
    private fun readWriteMode(handle: MixedLockSession) {
        handle.process.moveAtLeast(MixedLockState.EXCLUSIVE_LOCK)
        if (multiProcess && buffer.meta?.also { meta = it } == null) {
            fullWrite()
        } else {
            // Single process or stable multi-process file.
            buffer.position(28)
            buffer.limit(meta.limit)
            if (!loadToEnd(meta) || shouldRewrite(0)) {
                fullWrite()
            }
        }
        // Shrink, if current buffer size is four times larger than the used.
        if (buffer.size >= PAGE_SIZE * 4 && buffer.limit * 4 <= buffer.size) {
            val newSize = buffer.size / 2
            moveWithPositionLimit(newSize)
            meta.bufferSize = newSize
            meta.writeTo(buffer, false)
        }
    }

    /**
     * Places position and limit at the end of the recorded pairs, so puts append after them
     * without loading the map.
     */
    private fun appendOnlyMode(handle: MixedLockSession) {
        buffer.position(meta.limit)
        buffer.limit(meta.limit)
    }

    /**
     * Maps the file and creates its process lock, then takes the exclusive process lock. A file
     * smaller than one page is first extended to wantedInitialSize rounded up to a page. If the
     * stored meta disagrees with the mapped size, both meta and the int at offset 20 are
     * corrected; with no readable meta, rebuiltMeta is used. mapFile is assigned last, and close
     * checks it.
     */
    private fun initialize(handle: MixedLockSession) {
        val mapFile = file.toMapFile(false)
        lock.processLock = mapFile.createProcessLock(multiProcess)
        handle.process.moveTo(MixedLockState.EXCLUSIVE_LOCK)
        val size = mapFile.size.let {
            if (it < PAGE_SIZE) {
                val newSize = wantedInitialSize.alignToPage
                mapFile.allocate(0, newSize)
                newSize
            } else {
                it
            }
        }
        buffer = mapFile.map(0, size)
        meta = buffer.meta?.also {
            if (it.bufferSize != buffer.size) {
                it.bufferSize = buffer.size
                buffer.writeInt(20, buffer.size)
            }
        } ?: buffer.rebuiltMeta
        this.mapFile = mapFile
    }

    /**
     * Shared body of every put, set and remove. vSize is the encoded value length and action
     * writes the value bytes. It returns true when the value was unchanged or was written, and
     * false when IO failed; in both failure cases the map still holds the new value.
     */
    private fun putInLock(
        key: String,
        value: Any?,
        vSize: Int,
        action: (BLByteBuffer) -> Unit
    ): Boolean {
        return withStatusAtLeast(STATUS_RAW_APPEND_ONLY) { handle, exception ->
            try {
                val anotherValue = LazyValue.of(value)
                handle.thread.moveTo(MixedLockState.EXCLUSIVE_LOCK)
                val appendOnlyMode = mStatus == STATUS_RAW_APPEND_ONLY
                var shouldRewrite = false
                val failed = if (exception != null) {
                    LOGGER.w(exception, "IO failed")
                    true // Just allow to write data in memory.
                } else {
                    try {
                        handle.process.moveTo(MixedLockState.EXCLUSIVE_LOCK)
                        // In append-only mode the map holds only keys put since then, so no pairs
                        // are loaded into it.
                        shouldRewrite = ensureLatest(handle, !appendOnlyMode)
                        if (appendOnlyMode) {
                            // A rewrite needs the full map, so the instance is moved to read-write
                            // with the same session; any IOException is rethrown and makes this
                            // put memory-only. The local appendOnlyMode keeps its value, so the
                            // write below still takes the append branch.
                            if (shouldRewrite) {
                                withStatusAtLeast(STATUS_RAW_READ_WRITE, handle) { _, e -> e?.let { throw e } }
                                shouldRewrite = false
                            } else {
                                // ensureLatest has set the limit to the end written by any
                                // process, so appending starts there.
                                buffer.position(buffer.limit)
                            }
                        }
                        false
                    } catch (e: IOException) {
                        LOGGER.w(e, "IO failed")
                        true // Continue even if IO is failed.
                    }
                }
                var estimatedWasted = 0
                // Below is almost pure memory operations.
                map.put(key, anotherValue)?.let {
                    if (it.value == value) {
                        return@withStatusAtLeast true
                    } // No change.
                    estimatedWasted++
                }
                // Once IO is failed, only memory operations...
                if (failed) {
                    return@withStatusAtLeast false
                }
                var writeException: IOException? = null
                try {
                    if (appendOnlyMode) {
                        // Room needed is the key's UTF-8 length plus the varint of that length,
                        // plus vSize and its varint, counted from the current position. The append
                        // branch never calls fullWrite, because the map may hold only part of the
                        // keys.
                        ensureBufferSize(
                            key.utf8Size.let { it + it.variantSize } +
                                    vSize + vSize.variantSize + buffer.position
                        )
                        buffer.writeString(key)
                        buffer.writeVariantInt(vSize)
                        action(buffer)
                        meta.limit = buffer.position
                        meta.writeTo(buffer, false)
                        wasted += estimatedWasted
                    } else {
                        // A rewrite requested by ensureLatest, or waste past the threshold,
                        // replaces appending with a full write of the map.
                        if (shouldRewrite || shouldRewrite(estimatedWasted)) {
                            fullWrite()
                        } else {
                            ensureBufferSize(
                                key.utf8Size.let { it + it.variantSize } +
                                        vSize + vSize.variantSize + buffer.position
                            )
                            buffer.writeString(key)
                            buffer.writeVariantInt(vSize)
                            action(buffer)
                            meta.limit = buffer.position
                            meta.writeTo(buffer, false)
                            wasted += estimatedWasted
                        }
                    }
                } catch (e: IOException) {
                    writeException = e
                }
                if (writeException != null) {
                    LOGGER.w(writeException, "IO failed")
                    return@withStatusAtLeast false
                }
                true
            } finally {
                handle.closeWithWarn()
            }
        }
    }

    /**
     * Casts through the reified type, so a stored value of another type, a missing key or a null
     * value all return defVal.
     */
    private inline fun <reified T> getSafely(key: String, defVal: T): T {
        return loadAndGet {
            map[key]?.value as? T ?: defVal
        }
    }

    /**
     * Requires read-write status, so the first read loads the whole file. Sync failures are logged
     * and the block still runs on the in-memory map. The rewrite request returned by ensureLatest
     * is not acted on here. The block runs under at least the inclusive thread lock.
     */
    private fun <R> loadAndGet(block: () -> R): R {
        return withStatusAtLeast(STATUS_RAW_READ_WRITE) { handle, exception ->
            try {
                if (exception != null) {
                    LOGGER.w(exception) { "IO failed when sync." }
                } else {
                    try {
                        ensureLatest(handle, true)
                    } catch (e: IOException) {
                        LOGGER.w(e) { "IO failed when sync." }
                    }
                }
                handle.thread.moveAtLeast(MixedLockState.INCLUSIVE_LOCK)
                block()
            } finally {
                handle.closeWithWarn()
            }
        }
    }

    /**
     * Brings mStatus up to status before running block, passing it any IOException from that work
     * instead of throwing. The status is checked again after the exclusive thread lock is taken.
     * When another thread got there first, the lock is popped. For example, from STATUS_NOT_READY
     * a read-write request runs initialize, then skips the append-only setup, then clears the map
     * and runs readWriteMode, ending at 3. Asking for STATUS_CLOSED sets it directly, and a closed
     * instance yields an IOException for any other request.
     */
    private fun <R> withStatusAtLeast(
        status: Int,
        session: MixedLockSession = lock.beginSession(),
        block: (MixedLockSession, IOException?) -> R
    ): R {
        var exception: IOException? = null
        try {
            if (mStatus != status) {
                session.thread.moveTo(MixedLockState.EXCLUSIVE_LOCK)
                if (mStatus != status) {
                    if (status == STATUS_CLOSED) {
                        mStatus = STATUS_CLOSED
                    } else {
                        while (mStatus < status) {
                            when (mStatus) {
                                STATUS_CLOSED -> {
                                    session.thread.pop()
                                    throw IOException("Closed")
                                }
                                STATUS_NOT_READY -> initialize(session)
                                STATUS_INITIALIZED -> {
                                    if (status == STATUS_RAW_APPEND_ONLY) {
                                        appendOnlyMode(session)
                                    }
                                }
                                STATUS_RAW_APPEND_ONLY -> {
                                    map.clear()
                                    wasted = 0
                                    if (status == STATUS_RAW_READ_WRITE) {
                                        readWriteMode(session)
                                    }
                                }
                            }
                            mStatus++
                        }
                    }
                } else {
                    session.thread.pop()
                }
            }
        } catch (e: IOException) {
            exception = e
        }
        return block(session, exception)
    }

    /**
     * The map is always emptied. The file is rewritten as empty only when the exclusive process
     * lock was taken, so after an IO failure the cleared state exists only in memory.
     */
    override fun clear() {
        withStatusAtLeast(STATUS_RAW_READ_WRITE) { handle, exception ->
            try {
                var failure = exception
                handle.thread.moveTo(MixedLockState.EXCLUSIVE_LOCK)
                if (failure == null) {
                    try {
                        handle.process.moveTo(MixedLockState.EXCLUSIVE_LOCK)
                    } catch (e: IOException) {
                        failure = e // Just allow to clear data in memory.
                    }
                }
                // Below is almost pure memory operations.
                map.clear()
                // Once IO is failed, only memory operations...
                if (failure != null) {
                    LOGGER.w(failure, "IO failed.")
                } else {
                    fullWrite()
                }
            } finally {
                handle.closeWithWarn()
            }
        }
    }

    /**
     * The thread lock is held only when this call performed the move to STATUS_CLOSED. A repeated
     * close took no lock and skips releasing the file and mapping again.
     */
    override fun close() {
        withStatusAtLeast(STATUS_CLOSED) { handle, _ ->
            try {
                if (handle.thread.current() != MixedLockState.NO_LOCK && ::mapFile.isInitialized) {
                    mapFile.closeQuietly()
                    buffer.closeQuietly()
                }
            } finally {
                handle.closeWithWarn()
            }
        }
    }

    /**
     * The cast is unchecked, so a value of another type fails only where the caller uses it. A
     * missing key or a removed one gives defVal.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: String, defVal: T?): T? = loadAndGet {
        (map[key]?.value ?: defVal) as T?
    }

    /**
     * Returns a copy, so later writes don't change the returned map.
     */
    override fun getAll(): Map<String, Any?> = loadAndGet {
        HashMap<String, Any?>(map.size).apply {
            for ((k, v) in map) {
                put(k, v.value)
            }
        }
    }

    override fun getArray(key: String, defVal: Array<Any>): Array<Any> =
        getSafely(key, defVal)

    override fun getBoolean(key: String, defVal: Boolean): Boolean =
        getSafely(key, defVal)

    override fun getBooleans(key: String, defVal: BooleanArray): BooleanArray =
        getSafely(key, defVal)

    override fun getByte(key: String, defVal: Byte): Byte =
        getSafely(key, defVal)

    override fun getBytes(key: String, defVal: ByteArray): ByteArray =
        getSafely(key, defVal)

    override fun getChar(key: String, defVal: Char): Char =
        getSafely(key, defVal)

    override fun getChars(key: String, defVal: CharArray): CharArray =
        getSafely(key, defVal)

    override fun getDouble(key: String, defVal: Double): Double =
        getSafely(key, defVal)

    override fun getDoubles(key: String, defVal: DoubleArray): DoubleArray =
        getSafely(key, defVal)

    override fun getFloat(key: String, defVal: Float): Float =
        getSafely(key, defVal)

    override fun getFloats(key: String, defVal: FloatArray): FloatArray =
        getSafely(key, defVal)

    override fun getInt(key: String, defVal: Int): Int =
        getSafely(key, defVal)

    override fun getInts(key: String, defVal: IntArray): IntArray =
        getSafely(key, defVal)

    override fun getLong(key: String, defVal: Long): Long =
        getSafely(key, defVal)

    override fun getLongs(key: String, defVal: LongArray): LongArray =
        getSafely(key, defVal)

    override fun getMap(key: String, defVal: Map<*, *>): Map<*, *> =
        getSafely(key, defVal)

    override fun getSet(key: String, defVal: Set<*>): Set<*> =
        getSafely(key, defVal)

    override fun getShort(key: String, defVal: Short): Short =
        getSafely(key, defVal)

    override fun getShorts(key: String, defVal: ShortArray): ShortArray =
        getSafely(key, defVal)

    override fun getString(key: String, defVal: String): String =
        getSafely(key, defVal)

    override fun getStrings(key: String, defVal: Array<String>): Array<String> =
        getSafely(key, defVal)

    /**
     * Returns true when nothing changed or the change was written, and false when IO failed. A
     * full write happens when clear is set, ensureLatest asks for it, or the added waste passes
     * the threshold. Otherwise only extra's pairs are appended.
     */
    override fun putAll(clear: Boolean, extra: Map<String, LazyValue>, changedKeys: ArrayList<String>): Boolean {
        return withStatusAtLeast(STATUS_RAW_READ_WRITE) { handle, exception ->
            try {
                handle.thread.moveTo(MixedLockState.EXCLUSIVE_LOCK)
                var shouldRewrite = false
                var failure = exception
                if (failure == null) {
                    try {
                        handle.process.moveTo(MixedLockState.EXCLUSIVE_LOCK)
                        shouldRewrite = ensureLatest(handle, true)
                    } catch (e: IOException) {
                        failure = e // Continue even if IO is failed.
                    }
                }
                if (failure != null) {
                    // Just allow to write data in memory.
                    map.putAll(extra)
                    LOGGER.w(failure, "IO failed.")
                    return@withStatusAtLeast false
                }
                val wastedCount = map.compareAndJoin(extra, clear, changedKeys)
                if (changedKeys.isEmpty()) {
                    return@withStatusAtLeast true
                }
                try {
                    writeMapPairs(
                        clear || shouldRewrite || shouldRewrite(wastedCount),
                        extra
                    )
                    wasted += wastedCount
                    return@withStatusAtLeast true
                } catch (e: IOException) {
                    LOGGER.w(e, "IO failed when write sync.")
                    return@withStatusAtLeast false
                }
            } finally {
                handle.closeWithWarn()
            }
        }
    }

    /**
     * Does the merge and the write on the calling thread, then releases the session before queuing
     * callback with the changed keys. The callback is queued even if the write threw IOException.
     * It is not queued when IO failed before the merge.
     */
    override fun putAllAsync(
        clear: Boolean,
        extra: Map<String, LazyValue>,
        executor: Executor,
        callback: (ArrayList<String>) -> Unit
    ) {
        withStatusAtLeast(STATUS_RAW_READ_WRITE) { handle, exception ->
            var shouldRewrite = false
            handle.thread.moveTo(MixedLockState.EXCLUSIVE_LOCK)
            var failure = exception
            if (failure == null) {
                try {
                    handle.process.moveTo(MixedLockState.EXCLUSIVE_LOCK)
                    shouldRewrite = ensureLatest(handle, true)
                } catch (e: IOException) {
                    failure = e // Continue even if IO is failed.
                }
            }
            if (failure != null) {
                // Just allow to write data in memory.
                map.putAll(extra)
                LOGGER.w(failure, "IO failed.")
                handle.closeWithWarn()
                return@withStatusAtLeast
            }
            val changes = arrayListOf<String>()
            val wastedCount = map.compareAndJoin(extra, clear, changes)
            if (changes.isEmpty()) {
                handle.closeWithWarn()
                return@withStatusAtLeast
            }
            // The write runs here under both locks, so readers, who take only the thread lock,
            // never meet it half done. Only the callback is queued, and only when keys changed.
            try {
                writeMapPairs(
                    clear || shouldRewrite || shouldRewrite(wastedCount),
                    extra
                )
                wasted += wastedCount
            } catch (e: IOException) {
                LOGGER.w(e, "IO failed when write async.")
            } finally {
                handle.closeWithWarn()
            }
            executor.execute { callback(changes) }
        }
    }

    override fun putArray(key: String, value: Array<Any>): Boolean =
        putInLock(key, value, (value as Array<Any?>).valueSize, value.writeAsValue)

    /**
     * Fixed sizes in these puts are one byte more than the primitive's width: 2 for Boolean and
     * Byte, 3 for Char and Short, 5 for Int and Float, 9 for Long and Double.
     */
    override fun putBoolean(key: String, value: Boolean): Boolean =
        putInLock(key, value, 2, value.writeAsValue)

    /**
     * Arrays take the varint of the element count, one more byte, and count times the element
     * width; an IntArray of 3 needs variantSize(3) + 1 + 12.
     */
    override fun putBooleans(key: String, value: BooleanArray): Boolean =
        putInLock(
            key,
            value,
            value.size.variantSize + 1 + value.size * 1,
            value.writeAsValue
        )

    override fun putByte(key: String, value: Byte): Boolean =
        putInLock(key, value, 2, value.writeAsValue)

    override fun putBytes(key: String, value: ByteArray): Boolean =
        putInLock(
            key,
            value,
            value.size.variantSize + 1 + value.size * 1,
            value.writeAsValue
        )

    override fun putChar(key: String, value: Char): Boolean =
        putInLock(key, value, 3, value.writeAsValue)

    override fun putChars(key: String, value: CharArray): Boolean =
        putInLock(
            key,
            value,
            value.size.variantSize + 1 + value.size * 2,
            value.writeAsValue
        )

    override fun putDouble(key: String, value: Double): Boolean =
        putInLock(key, value, 9, value.writeAsValue)

    override fun putDoubles(key: String, value: DoubleArray): Boolean =
        putInLock(
            key,
            value,
            value.size.variantSize + 1 + value.size * 8,
            value.writeAsValue
        )

    override fun putFloat(key: String, value: Float): Boolean =
        putInLock(key, value, 5, value.writeAsValue)

    override fun putFloats(key: String, value: FloatArray): Boolean =
        putInLock(
            key,
            value,
            value.size.variantSize + 1 + value.size * 4,
            value.writeAsValue
        )

    override fun putInt(key: String, value: Int): Boolean =
        putInLock(key, value, 5, value.writeAsValue)

    override fun putInts(key: String, value: IntArray): Boolean =
        putInLock(
            key,
            value,
            value.size.variantSize + 1 + value.size * 4,
            value.writeAsValue
        )

    override fun putLong(key: String, value: Long): Boolean =
        putInLock(key, value, 9, value.writeAsValue)

    override fun putLongs(key: String, value: LongArray): Boolean =
        putInLock(
            key,
            value,
            value.size.variantSize + 1 + value.size * 8,
            value.writeAsValue
        )

    override fun putMap(key: String, value: Map<*, *>): Boolean =
        putInLock(key, value, value.valueSize, value.writeAsValue)

    override fun putSet(key: String, value: Set<*>): Boolean =
        putInLock(key, value, value.valueSize, value.writeAsValue)

    override fun putShort(key: String, value: Short): Boolean =
        putInLock(key, value, 3, value.writeAsValue)

    override fun putShorts(key: String, value: ShortArray): Boolean =
        putInLock(
            key,
            value,
            value.size.variantSize + 1 + value.size * 2,
            value.writeAsValue
        )

    /**
     * The string's UTF-8 length plus that length's varint, plus one byte.
     */
    override fun putString(key: String, value: String): Boolean =
        putInLock(
            key,
            value,
            value.utf8Size.let { it + it.variantSize } + 1,
            value.writeAsValue
        )

    override fun putStrings(key: String, value: Array<String>): Boolean =
        putInLock(key, value, value.valueSize, value.writeAsValue)

    /**
     * Stores a null value, so reads return their default and the next full rewrite drops the key.
     */
    override fun remove(key: String): Boolean = set(key, null)

    override fun <T> set(key: String, value: T?): Boolean {
        val (vSize, block) = value.sizeAndAction
        return putInLock(key, value, vSize, block)
    }

    override fun toString(): String = "KVs(" +
            "file=$file, " +
            "multiProcess=$multiProcess, " +
            "meta=$meta, " +
            "mapSize=${map.size}, " +
            "wasted=$wasted)"

    companion object {
        /**
         * Largest buffer size ensureBufferSize accepts.
         */
        const val MAX_SIZE = 536870911

        private const val STATUS_CLOSED = -1
        private const val STATUS_NOT_READY = 0
        private const val STATUS_INITIALIZED = 1
        private const val STATUS_RAW_APPEND_ONLY = 2
        private const val STATUS_RAW_READ_WRITE = 3

        /**
         * Weak references let an unused instance be collected; the dead entry is then replaced on
         * the next of call for that File.
         */
        private val cacheMap = hashMapOf<File, WeakReference<KVs>>()

        /**
         * Synchronized so concurrent callers share one instance per File. File equality compares
         * path strings, so two spellings of the same path give two instances. When a live instance
         * exists, multiProcess and initialSize from this call are ignored.
         */
        @Synchronized
        fun of(
            file: File,
            multiProcess: Boolean = false,
            initialSize: Int = PAGE_SIZE
        ): KVs {
            val instance = cacheMap[file]?.get() ?: run {
                KVs(file, multiProcess, initialSize).also {
                    cacheMap[file] = WeakReference(it)
                }
            }
            return instance
        }
    }
}
