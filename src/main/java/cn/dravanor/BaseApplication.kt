/*
 * Base Application that picks which Application object counts as real: the passed-in base when
 * that is itself an Application, otherwise this instance. It registers that object with
 * BiliContext and answers getApplicationContext from it. On API 28 and up, clearStaleWebViewLocks
 * gives WebView processes a per-process data directory suffix and disables WebView in other
 * sub-processes. It then releases or recreates one leftover webview_data.lock, and webViewEnabled
 * records whether WebView was disabled.
 */
package cn.dravanor

import android.annotation.TargetApi
import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import com.bilibili.base.BiliContext
import com.bilibili.droid.RomUtils
import java.io.File
import java.io.RandomAccessFile
import java.util.HashSet

abstract class BaseApplication : Application() {
    protected lateinit var realApplication: Application

    var webViewEnabled = true

    override fun attachBaseContext(base: Context) {
        // When the framework hands in an Application as base, that object becomes the real
        // application; otherwise this instance does.
        realApplication = if (base is Application) base else this
        // If realApplication is this, its own base context is not attached yet and is null, so the
        // call falls back to base.
        super.attachBaseContext(realApplication.baseContext ?: base)
        try {
            BiliContext.attachApplication(realApplication)
        } catch (e: NoClassDefFoundError) {
            throw IllegalStateException("Error: please keep BiliContext in main-dex", e)
        }
    }

    override fun getApplicationContext(): Context {
        // Prefers the attached base context's application context and falls back to
        // realApplication while no base is attached.
        return baseContext?.applicationContext ?: realApplication
    }

    /**
     * Recreates an empty file only when the delete succeeded and the file is now absent; any
     * failure is just printed.
     */
    private fun ensureFileExists(file: File, deleted: Boolean) {
        try {
            if (deleted && !file.exists()) {
                file.createNewFile()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    @TargetApi(Build.VERSION_CODES.P)
    private fun deleteStaleWebViewLock(lockFile: File) {
        try {
            val fileOutputStream = RandomAccessFile(lockFile, "rw")
            // tryLock returns null when another process holds the lock. It can also throw, for
            // example when this process already holds an overlapping lock, and that case lands in
            // the catch block.
            val fileLock = fileOutputStream.channel.tryLock()
            if (fileLock != null) {
                fileLock.close()
            } else {
                // Held elsewhere: the file is deleted and, if that worked, recreated empty so the
                // path exists again.
                val deleted = lockFile.delete()
                ensureFileExists(lockFile, deleted)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A missing file gives deleted=false, so nothing is recreated.
            val deleted = if (lockFile.exists()) lockFile.delete() else false
            ensureFileExists(lockFile, deleted)
        }
    }

    @TargetApi(Build.VERSION_CODES.P)
    fun clearStaleWebViewLocks() {
        // Gives each WebView process its own data directory suffix (other sub-processes get WebView disabled)
        // and releases the first leftover webview_data.lock that is found
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Any Throwable is swallowed, including the IllegalStateException
            // setDataDirectorySuffix throws once WebView was already used in this process.
            try {
                // A set, so the main process's two identical paths (suffix equals process name)
                // are checked once; iteration follows hash order, not insertion order.
                val lockFiles = HashSet<String>()
                val processName = getCurrentProcessName()
                val dataDir = dataDir.absolutePath
                val suffix = 
                     when {
                        // Example: process cn.dravanor:web gets suffix cn.dravanor_web.
                        processName.contains(":web") || processName.contains(":x5loader") -> {
                            processName.replace(":", "_").also {
                                WebView.setDataDirectorySuffix(it)
                                Log.i("BaseBiliApplication", "WebView data suffix: ${processName.replace(":", "_")}")
                            }
                        }
                        processName.indexOf(":") == -1 -> {
                            processName.also {
                                WebView.setDataDirectorySuffix(it)
                                Log.i("BaseBiliApplication", "$it is main process")
                            }
                        }
                        else -> {
                            // Any other sub-process gets an empty suffix, so its first candidate
                            // is app_webview_/webview_data.lock.
                            webViewEnabled = false
                            WebView.disableWebView()
                            ""
                        }
                    }
                lockFiles.add("$dataDir/app_webview_${suffix}/webview_data.lock")
                // Also covers the directory named with the raw process name, colons kept, e.g.
                // app_webview_cn.dravanor:web.
                lockFiles.add("$dataDir/app_webview_${processName}/webview_data.lock")

                if (RomUtils.isHuaweiRom()) {
                    lockFiles.add("$dataDir/app_hws_webview_${suffix}/webview_data.lock")
                }
                for (f in lockFiles) {
                    val file = File(f)
                    if (file.exists()) {
                        deleteStaleWebViewLock(file)
                        // Only the first existing candidate in set order is handled.
                        break
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
    @TargetApi(Build.VERSION_CODES.P)
    private fun getCurrentProcessName(): String {
        // Application.getProcessName needs API 28, matching the caller's guard; BiliContext
        // supplies the name when this comes back empty.
        val process = getProcessName()
        if (TextUtils.isEmpty(process)) {
            return BiliContext.currentProcessName()
        }
        return process
    }
    fun isMainProcess(): Boolean {
        return BiliContext.isMainProcess
    }

    override fun toString(): String = "DravanorApplication($packageName)@${Integer.toHexString(hashCode())}"
}
