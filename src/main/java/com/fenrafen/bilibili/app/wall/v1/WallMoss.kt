/*
 * Wraps one unary RPC, ruleInfo, around a MossService built from the constructor's host, port and
 * options. Both overloads send a RuleRequest with the same companion descriptor: one hands the
 * RulesReply to a callback, the other waits for the reply and returns it, which may be null.
 */
package com.fenrafen.bilibili.app.wall.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor
import kotlin.jvm.JvmOverloads

class WallMoss
@JvmOverloads constructor(
    host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
    port: Int = 443,
    options: CallOptions = DEF_OPTIONS
) {
    // Every call in this class goes through this one instance, so all calls share the host, port
    // and options given at construction.
    private val service = MossService(host, port, options)

    @Throws(MossException::class)
    fun ruleInfo(
        request: RuleRequest,
        handler: MossResponseHandler<RulesReply>?
    ) {
        service.asyncUnaryCall(ruleInfoMethod, request, handler)
    }

    @Throws(MossException::class)
    fun ruleInfo(
        request: RuleRequest
    ): RulesReply? =
        service.blockingUnaryCall(ruleInfoMethod, request)

    companion object {
        val ruleInfoMethod: MethodDescriptor<RuleRequest, RulesReply>
            get() = WallGrpc.getRuleInfoMethod()
    }
}
