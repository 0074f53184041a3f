/*
 * Adapts a Batchable key-value store to the SharedPrefX / SharedPreferences contract. Reads go
 * through get, which passes a private sentinel as the default so it can tell an absent key from a
 * stored value, and which turns stored arrays back into sets. Writes build up in an EditorImpl and
 * reach batchable in one putAll or putAllAsync call. Changed keys then pass through the
 * overridable dispatchKeysChanged to onKeysChanged, which calls a snapshot of the listeners.
 * compatAndroidSp copies a platform SharedPreferences file in once, guarded by a marker key under
 * PREFIX that getAll hides.
 */
package com.bilibili.lib.blkv.internal.sp

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Looper
import com.bilibili.lib.blkv.SharedPrefX
import com.bilibili.lib.blkv.internal.Batchable
import com.bilibili.lib.blkv.internal.kv.LazyValue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.concurrent.thread

internal open class BatchedSpImpl(
    context: Context,
    val batchable: Batchable
) : SharedPrefX {
    protected val context: Context = context
    private val listeners = ArrayList<OnSharedPreferenceChangeListener>()

    /**
     * Edits the map from batchable in place through its iterator: marker entries are removed, and
     * array values, the stored form of string sets, are replaced by sets.
     */
    override fun getAll(): Map<String, Any?> {
        @Suppress("UNCHECKED_CAST")
        return (batchable.getAll() as MutableMap<String, Any?>).also { map ->
            val it = map.iterator()
            while (it.hasNext()) {
                val ent = it.next()
                // Migration markers are internal and never exposed to callers.
                if (ent.key.startsWith(PREFIX)) {
                    it.remove()
                    continue
                }
                val value = ent.value
                if (value is Array<*>) {
                    ent.setValue(value.toSet())
                    continue
                }
            }
        }
    }

    /**
     * A null key returns defVal. Passing holder as the default shows whether the key was found,
     * and a null result also falls back to defVal through the elvis.
     */
    override fun <T> get(key: String?, defVal: T?): T? {
        @Suppress("UNCHECKED_CAST")
        return if (key == null) {
            defVal
        } else {
            when (val ret = batchable.get(key, holder)) {
                holder -> defVal
                is Array<*> -> ret.toSet()
                else -> ret
            }
        } as? T? ?: defVal
    }

    override fun getString(key: String?, defValue: String?): String? {
        return get(key, defValue)
    }

    override fun getStringSet(key: String?, defValues: Set<String>?): Set<String>? {
        return get(key, defValues)
    }

    /**
     * Going through Number lets any numeric stored type be read, for example a stored 5L read as
     * Int 5. The !! holds because get returns defVal, which is non-null here, instead of null.
     */
    override fun getInt(key: String?, defValue: Int): Int {
        return (get(key, defValue)!! as Number).toInt()
    }

    override fun getLong(key: String?, defValue: Long): Long {
        return (get(key, defValue)!! as Number).toLong()
    }

    override fun getFloat(key: String?, defValue: Float): Float {
        return (get(key, defValue)!! as Number).toFloat()
    }

    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return get(key, defValue)!!
    }

    override fun contains(key: String?): Boolean {
        // The key counts as present only when get returns something other than the sentinel.
        return key != null && get(key, holder) != holder
    }

    inner class EditorImpl : SharedPreferences.Editor {
        /**
         * Pending writes by key: a later put for the same key replaces the earlier one, and remove
         * stores a null value.
         */
        private val tmp = HashMap<String, LazyValue>()
        private var clear: Boolean = false

        @Synchronized
        override fun apply() {
            // Runs on the single EXECUTOR thread. The callback dispatches with post=true, so
            // listeners are always reached through the main handler.
            batchable.putAllAsync(clear, tmp, EXECUTOR) {
                dispatchKeysChanged(it, true)
            }
        }

        override fun clear(): SharedPreferences.Editor {
            clear = true
            return this
        }

        @Synchronized
        override fun commit(): Boolean {
            val changed = ArrayList<String>()
            // batchable fills changed. Listeners hear only of a successful commit that changed at
            // least one key.
            val ok = batchable.putAll(clear, tmp, changed)
            if (ok && changed.isNotEmpty()) {
                dispatchKeysChanged(changed, false)
            }
            return ok
        }

        override fun putString(key: String?, value: String?): SharedPreferences.Editor {
            return put(key, value)
        }

        override fun putStringSet(key: String?, values: Set<String>?): SharedPreferences.Editor {
            // Sets are stored as arrays, which get and getAll turn back into sets.
            return put(key, values?.toTypedArray())
        }

        override fun putInt(key: String?, value: Int): SharedPreferences.Editor {
            return put(key, value)
        }

        override fun putLong(key: String?, value: Long): SharedPreferences.Editor {
            return put(key, value)
        }

        override fun putFloat(key: String?, value: Float): SharedPreferences.Editor {
            return put(key, value)
        }

        override fun putBoolean(key: String?, value: Boolean): SharedPreferences.Editor {
            return put(key, value)
        }

        @Synchronized
        private fun put(key: String?, value: Any?): SharedPreferences.Editor {
            if (key != null) {
                tmp[key] = LazyValue.of(value)
            }
            return this
        }

        override fun remove(key: String?): SharedPreferences.Editor {
            return put(key, null)
        }
    }

    override fun edit(): SharedPreferences.Editor {
        return EditorImpl()
    }

    override fun compatAndroidSp(name: String): SharedPrefX {
        // For example, name "user" gives "__compat_android_sp:user__".
        val fullKey = PREFIX.toFullKey(name)
        // Import the legacy SharedPreferences file only once, marked by fullKey.
        if (batchable.get(fullKey, holder) == holder) {
            @Suppress("UNCHECKED_CAST")
            batchable.putAll(
                false,
                (context.getSharedPreferences(name, Context.MODE_PRIVATE).all as MutableMap<String, Any?>).also {
                    // The marker goes into the same putAll as the imported data.
                    it[fullKey] = true
                }.mapValues { (_, value) ->
                    if (value is Set<*>) {
                        // Each set element becomes a string, so the value is stored like one from
                        // putStringSet.
                        LazyValue.of(value.map { v -> "$v" }.toTypedArray())
                    } else {
                        LazyValue.of(value)
                    }
                },
                ArrayList()
            )
        }
        return this
    }

    open fun dispatchKeysChanged(keys: ArrayList<String>, post: Boolean) {
        onKeysChanged(keys, post)
    }

    fun onKeysChanged(
        keys: ArrayList<String>, post: Boolean,
        ls: Array<OnSharedPreferenceChangeListener>? = null
    ) {
        @Suppress("NAME_SHADOWING")
        val ls = ls ?: synchronized(listeners) { listeners.toTypedArray() }
        // Listeners are called directly only when post is false and this thread has the main
        // looper. Otherwise the call is reposted to MAIN with post=false and the same snapshot,
        // and it runs this check again there.
        if ((post || Looper.myLooper() != Looper.getMainLooper()).not()) {
            for (l in ls) {
                for (k in keys) {
                    l.onSharedPreferenceChanged(this, k)
                }
            }
        } else {
            BLPrefManager.MAIN.post { onKeysChanged(keys, post = false, ls = ls) }
        }
    }

    override fun registerOnSharedPreferenceChangeListener(listener: OnSharedPreferenceChangeListener?) {
        synchronized(listeners) {
            // requireNotNull throws on a null listener. A listener added twice is called twice,
            // and each unregister removes one occurrence.
            listeners += requireNotNull(listener)
        }
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: OnSharedPreferenceChangeListener?) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    override fun toString(): String = "BatchedSpImpl(raw=$batchable, listeners=$listeners)"

    companion object {
        const val PREFIX = "__compat_android_sp:"
        /**
         * A single thread runs async batches in the order they were submitted. Being a daemon, it
         * does not keep the process alive. start=false because the executor starts the thread
         * itself.
         */
        private val EXECUTOR: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
            thread(
                name = "BLSP",
                priority = Thread.NORM_PRIORITY + 1,
                isDaemon = true,
                start = false
            ) {
                runnable.run()
            }
        }

        // Sentinel returned by lookups when a key is absent.
        private val holder = Any()
    }
}

/**
 * Joins the receiver, name and "__".
 */
fun String.toFullKey(name: String): String = this + name + "__"
