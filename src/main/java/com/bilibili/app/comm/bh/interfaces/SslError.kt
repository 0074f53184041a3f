/*
 * Describes an SSL failure by primary error code, URL and certificate, with methods to test for or
 * add further error codes.
 */
package com.bilibili.app.comm.bh.interfaces

import android.net.http.SslCertificate

interface SslError {
    val primaryError: Int
    val url: String?
    val certificate: SslCertificate?
    fun hasError(error: Int): Boolean
    fun addError(error: Int): Boolean
}
