/*
 * Declares the account contract: login state, the current mid and token, recording a sign-in from
 * token fields, and blocking calls for logout and for account or auth info. The blocking calls are
 * marked for worker threads and may throw AccountException. Observers subscribe to or unsubscribe
 * from any number of topics through the vararg parameter.
 */
package com.bilibili.lib.account.service

import androidx.annotation.WorkerThread
import com.bilibili.lib.account.AccountException
import com.bilibili.lib.account.model.AccountInfo
import com.bilibili.lib.account.model.AuthInfo
import com.bilibili.lib.account.subscribe.PassportObserver
import com.bilibili.lib.account.subscribe.Topic

interface AccountService {

    val logined: Boolean

    fun mid(): Long

    val accessToken: AccessToken?

    fun signedInWithToken(
        expiresIn: Long,
        mid: Long,
        accessKey: String?,
        refreshToken: String?,
        expires: Long
    )

    @WorkerThread
    @Throws(AccountException::class)
    fun logout()

    @WorkerThread
    @Throws(AccountException::class)
    fun requestForMyAccountInfo(): AccountInfo

    @WorkerThread
    @Throws(AccountException::class)
    fun requestForAccountInfoByAccessKey(accessKey: String): AccountInfo

    @WorkerThread
    @Throws(AccountException::class)
    fun requestForAuthInfo(code: String, grantType: String): AuthInfo

    fun subscribe(observer: PassportObserver, vararg topics: Topic)

    fun unsubscribe(observer: PassportObserver, vararg topics: Topic)
}
