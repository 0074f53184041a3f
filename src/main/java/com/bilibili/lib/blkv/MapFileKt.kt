/*
 * Opens a MapFile by path through MapFileImpl.create; the File overload passes its absolute path.
 */
@file:JvmName("MapFileKt")

package com.bilibili.lib.blkv

import com.bilibili.lib.blkv.internal.map.MapFileImpl

import java.io.File
import java.io.IOException

@Throws(IOException::class)
fun String.toMapFile(readOnly: Boolean = false): MapFile = MapFileImpl.create(this, readOnly)

@Throws(IOException::class)
fun File.toMapFile(readOnly: Boolean = false): MapFile = absolutePath.toMapFile(readOnly)
