/*
 * Caches one BatchedSpImpl per package and absolute file path, held weakly so an instance is
 * rebuilt after it is collected. For multi-process files it also spreads key changes to other
 * processes through broadcasts. Such an instance registers a shared receiver once per package when
 * created. After each local dispatch it sends an intent carrying the path, the sender's process
 * name and the changed keys, guarded by a package-derived permission. The receiver routes the
 * intent back here, where other processes look up their cached instance and apply the keys.
 */
package com.bilibili.lib.blkv.internal.sp

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper

import com.bilibili.lib.blkv.toKvs
import com.bilibili.lib.blkv.SharedPrefX
import com.bilibili.lib.blkv.internal.Batchable
import com.bilibili.lib.foundation.internal.util.processName

import java.io.File
import java.lang.ref.WeakReference

object BLPrefManager {
    private const val EXTRA_KEYS = "extra:keys"
    private const val EXTRA_NAME = "extra:name"
    private const val EXTRA_PROCESS = "extra:process"
    internal val MAIN = Handler(Looper.getMainLooper())
    /**
     * The outer map is keyed by package name and the inner map by absolute path; each is locked on
     * its own, outer first.
     */
    private val prefs = HashMap<String, MutableMap<String, WeakReference<BatchedSpImpl>>>()
    /**
     * Records which packages have already registered the receiver, so registration happens at most
     * once per package in this process.
     */
    private val counter = HashMap<String, Boolean>()
    private val receiver = BLSPReceiver()

    /**
     * The same string serves as the broadcast action and as the permission required to send and
     * receive it.
     */
    private fun actionOrPermission(context: Context) = context.packageName + ".permission.BLKV"

    private fun getOrCreateSp(ctx: Context, path: String, creator: () -> BatchedSpImpl): BatchedSpImpl {
        val map = synchronized(prefs) {
            prefs.getOrPut(ctx.packageName) { HashMap() }
        }
        // Lookup and creation run under the inner lock, so concurrent callers for one path get the
        // same instance while it is still reachable.
        return synchronized(map) {
            (map[path]?.get() ?: creator().also { map[path] = WeakReference(it) })
        }
    }

    private fun getSp(ctx: Context, path: String): BatchedSpImpl? {
        val map = synchronized(prefs) { prefs[ctx.packageName] }
        return map?.let { synchronized(it) { map[path]?.get() } }
    }

    internal fun dispatchKeysChangedIntent(context: Context, intent: Intent) {
        // Broadcasts sent by this process have already been applied locally
        if (intent.getStringExtra(EXTRA_PROCESS) == context.processName) return
        val path = intent.getStringExtra(EXTRA_NAME)
        val keys = intent.getStringArrayListExtra(EXTRA_KEYS)
        if (path != null && keys != null) {
            // A path with no live instance in this process is ignored.
            getSp(context, path)?.onKeysChanged(keys, false)
        }
    }

    fun getBLSharedPreferences(context: Context, file: File, multiProcess: Boolean): SharedPrefX {
        val path = file.absolutePath
        // The application context is preferred, falling back to the given context when it is null.
        val ctx = context.applicationContext ?: context
        return getOrCreateSp(ctx, path) {
            if (multiProcess) {
                val action = actionOrPermission(ctx)
                object : BatchedSpImpl(ctx, file.toKvs(multiProcess) as Batchable) {
                    init {
                        synchronized(counter) {
                            if (counter[ctx.packageName] != true) {
                                counter[ctx.packageName] = true
                                ctx.registerReceiver(receiver, IntentFilter(action), action, null)
                            }
                        }
                    }

                    override fun dispatchKeysChanged(keys: ArrayList<String>, post: Boolean) {
                        super.dispatchKeysChanged(keys, post)
                        // The broadcast goes out after local dispatch, and receivers in the
                        // sending process skip it by matching the process name.
                        ctx.sendBroadcast(Intent(action).putExtra(EXTRA_NAME, path).putExtra(EXTRA_PROCESS, ctx.processName).putStringArrayListExtra(EXTRA_KEYS, keys), action)
                    }
                }
            } else {
                BatchedSpImpl(ctx, file.toKvs(multiProcess) as Batchable)
            }
        }
    }
}
