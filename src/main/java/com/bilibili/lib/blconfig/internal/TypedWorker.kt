/*
 * Watches remote config version announcements for one config type and brings the local data file
 * up to the newest announced version on a background thread. onVersion pushes version strings into
 * a subject, and the pipeline built in init fetches the item that describes that version. It first
 * tries to build the new file by patching the current file with a downloaded diff. If that is
 * impossible or fails, it downloads the full file, checks its MD5 and hands it to saver. On
 * success it advances the context's header and data versions and deletes the old file. A version
 * whose handling fails with a non-IO error is blacklisted until clear.
 */
package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.foundation.log.Loggers
import com.bilibili.lib.foundation.util.closeQuietly
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Request
import okhttp3.Response
import okio.BufferedSource
import okio.HashingSource
import okio.Okio
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

internal class TypedWorker(val saver: (BufferedSource, TypedContext) -> Unit, private val context: TypedContext) {
    private val logger = Loggers.t("${context.type.label}.Worker")
    private val mVers = PublishSubject.create<String>()
    /**
     * Versions that failed with a non-IO error are skipped from then on; only the keys matter, and
     * clear empties the map.
     */
    private val mBlack = ConcurrentHashMap<Long, Any>()
    private val onClear: () -> Unit = {
        mBlack.clear()
    }

    /**
     * Resets the context and forgets blacklisted versions, so failed versions can be tried again.
     */
    fun clear() {
        context.clear()
        onClear()
    }

    init {
        // Only the newest pending version is kept under backpressure, and items are processed one
        // by one on the IO scheduler, so versions are never applied concurrently.
        mVers.onBackpressureLatest()
            .observeOn(Schedulers.io())
            .serialize()
            .map {
                it.toLongOrNull()
            }.filter {
                it != null && !mBlack.containsKey(it)
            }
            .filter {
                // Only versions newer than the current header version go on to a network fetch.
                it!! > context.headerVersion
            }
            .map {
                try {
                    // a record that could not be fetched (null) is dropped by the filter below
                    requestCItem(it!!)?.to(it)
                } catch (e: Exception) {
                    // Errors other than IO inside requestCItem, such as JSON decoding, reach here
                    // and blacklist this version. IO errors return null instead and stay
                    // retryable.
                    mBlack[it!!] = this
                    null
                }
            }
            .filter {
                it != null
            }
            .doOnNext { pair ->
                val ver = pair!!.second
                // headerVersion is shared mutable state, so it is checked again just before
                // applying.
                if (ver <= context.headerVersion) return@doOnNext
                val item = pair.first!!
                logger.d(item.toString())
                val curCv = context.dataVersion
                // Same data version as the local file: only the header version moves, and nothing
                // is downloaded.
                if (item.cv == curCv) {
                    context.headerVersion = ver
                    return@doOnNext
                }
                val dir = context.envContext.baseDir
                val fileName = "${context.type.label}_$curCv.json"
                val file = File(dir, fileName)
                val dstFileName = "${context.type.label}_${item.cv}.json"
                val dstFile = File(dir, dstFileName)

                //尝试差分升级
                patcher@ do {
                    try {
                        val patcher = CommonContext.patcher ?: break@patcher
                        if (!file.exists()) break@patcher
                        // Example: with local data version 3 and item.cv 5, diffs[3] gives the URL
                        // of a patch that turns the local "_3" file into the "_5" file.
                        val diffUrl = item.diffs[context.dataVersion] ?: break@patcher
                        // call throws IOException on a non-success status, and the catch at the
                        // end of this block handles it.
                        val rawBody = call(diffUrl).body()!!
                        try {
                            val patchFileName = "${context.type.label}_${item.cv}.patch"
                            val patchFile = File(dir, patchFileName)
                            val patchSink = Okio.sink(patchFile)
                            try {
                                try {
                                    rawBody.source().readAll(patchSink)
                                } catch (e: IOException) {
                                    // Removes a partly written patch before rethrowing.
                                    patchFile.delete()
                                    throw e
                                }
                            } finally {
                                patchSink.closeQuietly()
                            }
                            try {
                                patcher(file, dstFile, patchFile)
                            } finally {
                                // The patch file is removed whether the patcher succeeds or
                                // throws.
                                patchFile.delete()
                            }
                            //md5检查
                            val hs = HashingSource.md5(Okio.source(dstFile))
                            val ss = Okio.buffer(hs)
                            try {
                                ss.readAll(Okio.blackhole())
                            } finally {
                                ss.closeQuietly()
                            }
                            val h = hs.hash().hex()
                            val expected = item.md5!!
                            // Okio's hex() is lowercase, so the expected digest is lowercased to
                            // match.
                            if (h == expected.lowercase()) {
                                val source = dstFile.unzip()
                                try {
                                    saver(source, context)
                                } finally {
                                    source.closeQuietly()
                                }
                                logger.d("patch success")
                                context.headerVersion = ver
                                context.dataVersion = item.cv
                                file.delete()
                                return@doOnNext
                            }
                            // Digest mismatch: the patched result is discarded and control falls
                            // through to a full download.
                            dstFile.delete()
                        } finally {
                            rawBody.closeQuietly()
                        }
                    } catch (e: IOException) {
                        logger.w(e, "IO Failed")
                        dstFile.delete()
                    } catch (e: Exception) {
                        logger.w(e, "Apply patch failed")
                        dstFile.delete()
                    }
                } while (false)

                try {
                    val body = call(item.url).body()!!
                    val hs = HashingSource.md5(body.source())
                    val source = Okio.buffer(hs)
                    try {
                        val sink = Okio.sink(dstFile)
                        try {
                            source.readAll(sink)
                        } finally {
                            sink.closeQuietly()
                        }
                    } finally {
                        source.closeQuietly()
                    }
                    // On a digest mismatch nothing is updated and nothing is blacklisted, so a
                    // later announcement of the same version retries it.
                    if (hs.hash().hex() == item.md5!!.lowercase()) {
                        //校验成功
                        val unzipped = dstFile.unzip()
                        try {
                            saver(unzipped, context)
                        } finally {
                            unzipped.closeQuietly()
                        }
                        //更新
                        context.headerVersion = ver
                        context.dataVersion = item.cv
                        file.delete()
                    }
                } catch (e: IOException) {
                    // IO failures do not blacklist, so the version can be retried.
                    dstFile.delete()
                    logger.w(e, "IO failed")
                } catch (e: Exception) {
                    dstFile.delete()
                    mBlack[ver] = this
                    logger.w(e, "Something error")
                }
            }
            .subscribe()
    }

    fun onVersion(ver: String?) {
        logger.d(context.type.label + ",ver: $ver")
        // Versions are queued only when they are non-null and an app key is set.
        if (ver != null && CommonContext.APP_KEY != "") {
            mVers.onNext(ver)
        }
    }

    private fun call(url: String): Response {
        val request = Request.Builder().url(url).build()
        val response = CommonContext.okHttpProvider().newCall(request).execute()
        if (!response.isSuccessful) {
            // Closed before throwing so a failed response does not keep its connection.
            response.close()
            throw IOException("Unexpected: $response")
        }
        return response
    }

    /**
     * 获取远程更新对象,IO异常处理
     */
    private fun requestCItem(headerVer: Long): CItem? {
        try {
            // For header version 42, the URL is the CDN prefix, then a slash, then the app key
            // followed by "_42.zip".
            val request =
                Request.Builder().url(context.cdnPrefix + "/" + CommonContext.APP_KEY + "_${headerVer}" + ".zip")
                    .build()
            val response = CommonContext.okHttpProvider().newCall(request).execute()
            // A non-success status yields null, which drops the version without blacklisting it.
            val ret = response.takeIf { it.isSuccessful }
                ?.let { body ->
                    body.unzipBody().string()
                }
                ?.let { str ->
                    json.decodeFromString(CStruct.serializer(), str)
                        .suitableItem
                }
            return ret
        } catch (e: IOException) {
            logger.w(e, "IO failed")
            return null
        }
    }
}
