/*
 * Contract for the account service: login state, mid and access token, topic-based observer
 * subscription, exchanging a code for AuthInfo, logout, and recording a sign-in made with a token.
 */
package com.bilibili.lib.accounts.service

import androidx.annotation.WorkerThread
import com.bilibili.lib.accounts.AccountException
import com.bilibili.lib.accounts.model.AuthInfo
import com.bilibili.lib.accounts.subscribe.PassportObserver
import com.bilibili.lib.accounts.subscribe.Topic

interface AccountService {

    val logined: Boolean

    fun mid(): Long

    val accessToken: AccessToken?

    fun subscribe(observer: PassportObserver, vararg topics: Topic)

    /**
     * Takes any number of topics, matching subscribe.
     */
    fun unsubscribe(observer: PassportObserver, vararg topics: Topic)

    /**
     * 使用code成功码换取用户信息
     */
    @WorkerThread
    @Throws(AccountException::class)
    fun requestForAuthInfo(code: String, grantType: String): AuthInfo

    /**
     * Blocks and may throw AccountException, so it must run on a worker thread and callers must
     * handle the failure.
     */
    @WorkerThread
    @Throws(AccountException::class)
    fun logout()

    fun signedInWithToken(expiresIn: Long, mid: Long, accessKey: String?, refreshToken: String?, expires: Long)
}
