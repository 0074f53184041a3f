/*
 * Client for the two unary RPCs of the Privacy gRPC service, reading and setting a privacy config,
 * each in async and blocking forms. All four methods go through one MossService per instance,
 * keyed by descriptors from the companion.
 */
package com.fenrafen.bilibili.app.resource.privacy.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor
import kotlin.jvm.JvmOverloads

class PrivacyMoss @JvmOverloads constructor(host: String = "IGNORED IN 5.46 AS PLACEHOLDER", port: Int = 443, options: CallOptions = DEF_OPTIONS) {

    private val service = MossService(host, port, options)

    @Throws(MossException::class)
    fun privacyConfig(request: NoArgRequest, handler: MossResponseHandler<PrivacyConfigReply>?) = service.asyncUnaryCall(privacyConfigMethod, request, handler)

    /**
     * The descriptor's reply type is NoReply, so a successful set gives back that message and
     * carries no config data.
     */
    @Throws(MossException::class)
    fun setPrivacyConfig(request: SetPrivacyConfigRequest, handler: MossResponseHandler<NoReply>?) = service.asyncUnaryCall(setPrivacyConfigMethod, request, handler)

    @Throws(MossException::class)
    fun privacyConfig(request: NoArgRequest) = service.blockingUnaryCall(privacyConfigMethod, request)

    @Throws(MossException::class)
    fun setPrivacyConfig(request: SetPrivacyConfigRequest) = service.blockingUnaryCall(setPrivacyConfigMethod, request)

    /**
     * Getter-only properties: each access asks PrivacyGrpc for the descriptor again.
     */
    companion object {

        val privacyConfigMethod: MethodDescriptor<NoArgRequest, PrivacyConfigReply>
            get() = PrivacyGrpc.getPrivacyConfigMethod()

        val setPrivacyConfigMethod: MethodDescriptor<SetPrivacyConfigRequest, NoReply>
            get() = PrivacyGrpc.getSetPrivacyConfigMethod()
    }

}
