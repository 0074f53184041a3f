/*
 * Abstract request for a client certificate. It exposes the requested key types, the accepted
 * issuer principals, and the host and port. The handler answers by calling proceed with a private
 * key and chain, or by calling ignore or cancel.
 */
package com.bilibili.app.comm.bh.interfaces

import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

abstract class ClientCertRequest {
    abstract val keyTypes: Array<String>?;

    abstract val principals: Array<Principal>?;

    abstract val host: String?;

    abstract val port: Int;

    abstract fun proceed(privateKey: PrivateKey?, chain: Array<X509Certificate>?)

    abstract fun ignore()

    abstract fun cancel();


}
