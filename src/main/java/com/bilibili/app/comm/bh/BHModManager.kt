/*
 * Keeps an in-memory registry of mod resources, keyed by mod name, and resolves files inside a
 * mod's local directory. Callers either register resources one by one with updateEntry or replace
 * the whole list with setEntries. Lookups go through findEntry, and every public query first
 * checks isAvailable, so an absent or empty list yields null. updateEntry leaves only one resource
 * per mod name, because it removes older entries with that name before appending the new one.
 */
package com.bilibili.app.comm.bh

import android.text.TextUtils
import com.bilibili.lib.mod.ModResource
import java.io.File

// 存放 mod 资源
object BHModManager {

    /**
     * Null until the first setEntries or updateEntry call. When set through setEntries it is the
     * caller's own list, so later changes the caller makes to that list show up here.
     */
    private var entries:MutableList<ModResource>? = null

    private fun findEntry(modName:String):ModResource? {
        if (entries == null) {
            return null
        }

        entries?.forEach {
            // Returns the first resource whose name equals modName, so with duplicates the
            // earliest one wins.
            if (it != null && TextUtils.equals(modName, it.modName)) {
                return it
            }
        }

        return null
    }

    private fun removeEntry(modResource: ModResource) {
        if (entries == null) {
            return
        }

        val iterator = entries!!.listIterator()
        // Removes every entry with the same name, not just the first, so duplicates passed in
        // through setEntries are cleared as well.
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry?.modName == modResource.modName) {
                iterator.remove()
            }
        }
    }

    /**
     * 获取 mod 的版本号，若 mod 不存在会返回 NULL
     */
    fun getModVersion(modName: String): String? {
        if (!isAvailable()) {
            return null
        }

        var resource = findEntry(modName)
        return if (resource != null) resource.modVersion else null
    }

    /**
     * 是否有可用的 mod 资源
     */
    fun isAvailable(): Boolean {
        return entries?.size ?: 0 > 0
    }

    /**
     * 使用 mod 的相对路径找到 本地 mod 目录下的文件
     * @param path e.g.:  jsapi/bili-bridge-core.js
     * @return 本地文件，不存在时返回 NULL
     */
    fun retrieveModFileByPath(modName: String, path: String): File? {
        if (!isAvailable()) {
            return null
        }

        var resource = findEntry(modName)
        if (resource != null) {
            // For example, a directory /data/m/x and the path jsapi/bili-bridge-core.js give
            // /data/m/x/jsapi/bili-bridge-core.js, which is returned only if it exists on disk.
            var file = File(resource.resourceDirPath, path)
            if (isAvailable(file)) {
                return file
            }
        }

        return null
    }

    private fun isAvailable(file: File?): Boolean {
        return file != null && file.exists()
    }

    internal fun setEntries(entries: MutableList<ModResource>?) {
        BHModManager.entries = entries
    }

    internal fun getEntries(): MutableList<ModResource>? {
        return entries
    }

    fun updateEntry(modResource: ModResource) {
        // Resources without a directory are ignored, so every entry added here can resolve files.
        if (modResource.resourceDirPath == null) {
            return
        }

        if (entries == null) {
            entries = mutableListOf()
        } else {
            removeEntry(modResource)
        }

        entries?.add(modResource)
    }
}
