/*
 * Builds the per-env AB and config contracts, each pairing a source with a worker and saver over
 * one shared TypedContext. Config contracts also start a version check in the background, while AB
 * contracts do not.
 */
package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.foundation.fapp
import com.bilibili.lib.foundation.fapps
import com.bilibili.lib.foundation.env.Env
import com.bilibili.lib.foundation.log.Loggers
import com.bilibili.lib.foundation.log.TagLogger
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

internal class DefaultFactory : Factory {
    val logger: TagLogger = Loggers.t("ConfigManager.DefaultFactory")

    /**
     * Runs only in the main process and with a non-empty app key: it requests the zipped payload
     * for that key from the CDN prefix asynchronously and returns the contract at once. The
     * decoded headerVer reaches onVersion later on an OkHttp thread, and every failure is only
     * logged.
     */
    private fun <T> onInit(contract: TypedContract<T>): TypedContract<T> {
        if (fapps.processName == fapp.packageName) {
            if (CommonContext.APP_KEY != "") {
                CommonContext.okHttpProvider.invoke()
                    .newCall(
                        Request.Builder()
                            .url("${contract.context.cdnPrefix}/${CommonContext.APP_KEY}.zip")
                            .build()
                    )
                    .enqueue(object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            logger.w(e, "Request failed")
                        }

                        override fun onResponse(call: Call, response: Response) {
                            if (response.isSuccessful) {
                                // string() reads the whole unzipped body; parsing happens after
                                // this, so a malformed payload is logged rather than thrown.
                                val raw = response.unzipBody().string()
                                try {
                                    contract.onVersion(json.decodeFromString(CStruct.serializer(), raw).headerVer.toString())
                                } catch (e: Exception) {
                                    logger.e(e, "Unexpected")
                                }
                            } else {
                                // The body is not read on this path, so it is closed here.
                                response.close()
                                logger.w { "Unexpected: $response" }
                            }
                        }
                    })
            }
        }
        return contract
    }

    override fun createAB(env: Env): TypedContract<Boolean> {
        val context = TypedContext(DataType.AB, EnvContext(env))
        return TypedContract(ABSource(context), TypedWorker(ABSaver(), context), context)
    }

    override fun createConfig(env: Env): TypedContract<String> {
        val context = TypedContext(DataType.CONFIG, EnvContext(env))
        return onInit(TypedContract(ConfigSource(context), TypedWorker(ConfigSaver(), context), context))
    }
}
