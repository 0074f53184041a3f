/*
 * Maps URLs to files shipped inside downloadable mods of one resource pool. loadEntries reads each
 * mod's config.json from the pool into the shared entries list, and updateEntry swaps in one mod's
 * entries after that mod changes. find scans that list, and localFile turns a matched or
 * offline-scheme URL into a mod name and inner path, then asks BHModManager for the file. The pool
 * must be set before loadEntries does anything. The companion's helpers parse each config object
 * into CacheEntry values tagged with their mod name.
 */
package com.bilibili.app.comm.bh

import android.content.Context
import android.net.Uri
import android.util.JsonReader
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.bilibili.lib.mod.ModResource
import com.bilibili.lib.mod.ModResourcePool
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

class ModConfigurations : Configurations {
    /**
     * Read on request threads and rewritten on worker threads; the copy-on-write list lets find
     * iterate a stable snapshot while entries are cleared, added or removed.
     */
    @JvmField val entries = CopyOnWriteArrayList<CacheEntry>()

    /**
     * Stays null until a pool is handed in, and loadEntries does nothing without it.
     */
    internal var pool: ModResourcePool? = null
        @Synchronized set

    override fun find(url: String): CacheEntry? {
        for (entry in entries) {
            // The first match in list order wins, so entries added earlier shadow later ones;
            // entries flagged as errors are passed over.
            if (!entry.isError && entry.matches(url)) {
                return entry
            }
        }
        return null
    }

    @WorkerThread
    internal fun loadEntries() {
        // Cleared before the availability check, so a missing or unavailable pool leaves the list
        // empty rather than stale.
        entries.clear()
        pool?.let {
            par ->
            if (par.isAvailable) {
                val modResources = par.retrieveModResources()
                BHModManager.setEntries(modResources)
                modResources
                        .mapNotNull {
                            res ->
                            val config = res.retrieveFile(CONFIG)
                            if (config != null) ModResourceWrapper(res.modName, config) else null
                        }
                        .asSequence()
                        .map(::drain)
                        .flatMap { it.asSequence() }
                        .toCollection(entries)
                        .run {
                            if (size > 100) {
                                Log.w(TAG, "100 entries !")
                            }
                            Log.d(TAG, toString())
                        }
            }
        }
    }

    @WorkerThread
    internal fun updateEntry(modResource: ModResource) {
        val config = modResource.retrieveFile(CONFIG)
        if (config != null) {
            val wrapper = ModResourceWrapper(modResource.modName, config)
            // Old entries of this mod are dropped only once a new config file exists; without one
            // the previous entries stay in place.
            removeEntry(entries, modResource.modName)
            drain(wrapper).toCollection(entries)
        }
    }

    override fun localFile(context: Context, url: Uri, originUrl: String?): File? {
        if (!BHModManager.isAvailable()) return null
        var src: String? = find(url.toString())?.run { if (isLocal) valueUrl else null }
        if (src == null && (url.host == OFFLINE_HOST || url.scheme == OFFLINE_SCHEME)) {
            src = url.path
        }
        if (!src.isNullOrEmpty()) {
            var (mod, path) = modNameAndPath(src)
            if (mod != null) {
                val file = BHModManager.retrieveModFileByPath(mod, path)
                if (file == null) {
                    if (BHLog.isDebuggable()) {
                        BHLog.w("'$path' not found in mod '$mod'")
                    }
                } else {
                    BHLog.d("file '$path' found in mod '$mod'")
                }
                // Null is returned when the mod lacks the file, without trying any other source.
                return file
            }
        }
        return null
    }

    companion object {
        private const val TAG = "ModConfigurations"
        const val POOL_NAME = "feOffline"
        const val BH_NEW_VERSION = "1"
        const val CONFIG = "config.json"
        const val OFFLINE_SCHEME = "bilihttps"
        const val OFFLINE_HOST = "offline.bilibili.com"

        private fun parseEntry(jsonReader: JsonReader, modName: String): CacheEntry {
            // The key of each top-level member becomes the entry's first argument; its value
            // object supplies url and version, and any other field is skipped.
            val entry = CacheEntry(jsonReader.nextName(), modName)
            jsonReader.beginObject()
            while (jsonReader.hasNext()) {
                when (jsonReader.nextName()) {
                    "url" -> entry.valueUrl = jsonReader.nextString()
                    "version" -> entry.version = jsonReader.nextString()
                    else -> jsonReader.skipValue()
                }
            }
            jsonReader.endObject()
            return entry
        }

        @VisibleForTesting
        internal fun parseEntries(jsonReader: JsonReader, modName: String): List<CacheEntry> {
            val entries = mutableListOf<CacheEntry>()
            try {
                jsonReader.beginObject()
                while (jsonReader.hasNext()) {
                    entries += parseEntry(jsonReader, modName)
                }
                jsonReader.endObject()
            } catch (e: Exception) {
                // On malformed JSON the entries read before the error are kept and returned
                // instead of discarding the whole config.
                Log.w(TAG, "error reading config object, skip", e)
                return entries
            }
            return entries
        }

        @VisibleForTesting
        internal fun getModVersion(filePath: String): Int {
            val spi = filePath.lastIndexOf('/')
            val file = filePath.substring(0, spi)
            val dot = file.lastIndexOf('/')
            // Reads the last directory name before the file as a number: a/b/12/x.json gives 12,
            // while a non-numeric name, or a path with one directory such as 12/x.json, gives 0.
            return if (dot < 0) 0 else try {
                file.substring(file.lastIndexOf('/') + 1, file.lastIndex + 1).toInt()
            } catch (e: NumberFormatException) {
                0
            }
        }

        // splits "/modName/path" (leading slash optional) into mod name and path inside the mod
        @VisibleForTesting
        internal fun modNameAndPath(modPath: String): Pair<String?, String> {
            val offset = if (modPath.first() == '/') 1 else 0
            val slash = modPath.indexOf('/', offset)
            // Needs a non-empty mod segment followed by a slash: foo has no slash and //x has an
            // empty segment, so both give null and an empty path.
            return if (slash > offset) {
                modPath.substring(offset, slash) to modPath.substring(slash + 1)
            } else null to ""
        }

        @VisibleForTesting
        internal fun modPath(modPath: String): String {
            val offset = if (modPath.first() == '/') 1 else 0
            val slash = modPath.indexOf('/', offset)
            // Same split as modNameAndPath but keeps only the inner path, so /foo/a/b.js gives
            // a/b.js.
            return if (slash > offset) modPath.substring(slash + 1) else ""
        }

        private fun drain(config: ModResourceWrapper): List<CacheEntry> {
            try {
                BufferedReader(config.file.reader()).use {
                    return parseEntries(JsonReader(it), config.modName)
                }
            } catch (e: IOException) {
                // Unreadable files yield no entries; JSON errors are already caught inside
                // parseEntries.
                return emptyList()
            }
        }

        @VisibleForTesting
        @WorkerThread
        internal fun removeEntry(list: CopyOnWriteArrayList<CacheEntry>, modName: String) {
            val toRemove = mutableListOf<CacheEntry>()
            // Matches are gathered first and removed in one removeAll call, so the copy-on-write
            // list is copied once rather than once per entry.
            list.forEach { entry -> if (entry.modName == modName) toRemove.add(entry) }
            list.removeAll(toRemove)
        }
    }
}
