/*
 * Keeps the signed-in user's AccountInfo in a process-wide singleton. It fetches the info from the
 * account API, saves it through AccountInfoStorage and answers status questions from the cached
 * copy. In the main process the info is held in memory after the first load, while sub-processes
 * reread storage on every call. get or init must run first, since both register the instance as
 * the account-info poster on BiliAccounts. Each status getter returns -1, null or false when no
 * token is stored or no info is cached.
 */
package com.bilibili.lib.accountinfo

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.bilibili.api.BiliApiException
import com.bilibili.base.BiliContext
import com.bilibili.lib.accountinfo.api.AccountParser
import com.bilibili.lib.accountinfo.api.AccountService
import com.bilibili.lib.accountinfo.model.AccountInfo
import com.bilibili.lib.accountinfo.model.UserSafeInfo
import com.bilibili.lib.accounts.AccountException
import com.bilibili.lib.accounts.BiliAccounts
import com.bilibili.lib.accounts.IAccountInfoPoster
import com.bilibili.lib.accounts.model.AccountInfoMessage
import com.bilibili.okretro.BiliApiParseException
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.utils.ExBilowUtil
import java.io.IOException
import retrofit2.HttpException

class BiliAccountInfo private constructor(context: Context) : IAccountInfoPoster {
    private var mAccountInfo: AccountInfo? = null
    private var mContext: Context = context
    /**
     * Fixed at construction: true outside the main process, where it turns off the in-memory copy.
     */
    private var mIsSubProcess: Boolean = false
    private var mAccountInfoStorage: AccountInfoStorage

    init {
        mIsSubProcess = !BiliContext.isMainProcess
        mAccountInfoStorage = AccountInfoStorage(mContext)
    }

    fun clearAccountInfo() {
        synchronized(this) {
            mAccountInfo = null
            mAccountInfoStorage.clear()
        }
    }

    private fun loadAccountFromCache(): AccountInfo? {
        return mAccountInfoStorage.loadAccountInfo(BiliAccounts.get(mContext).mid())
    }

    /**
     * Returns null whenever no access token string is stored, even if info is still held in
     * memory. In the main process, an empty memory copy is filled from storage and then reused.
     */
    fun getAccountInfoFromCache(): AccountInfo? {
        return if (BiliAccounts.get(mContext).loadAccessTokenString() != null) {
            if (mIsSubProcess) {
                loadAccountFromCache()
            } else {
                if (mAccountInfo == null) {
                    synchronized(this) {
                        mAccountInfo = loadAccountFromCache()
                    }
                }
                mAccountInfo
            }
        } else {
            null
        }
    }

    fun getAnswerStatus(): Int {
        val info = getAccountInfoFromCache() ?: return -1
        return info.answerStatus
    }

    fun getUserLevel(): Int {
        val info = getAccountInfoFromCache() ?: return -1
        return info.level
    }

    fun getVipLabelPath(): String? {
        val info = getAccountInfoFromCache()
        if (info != null && info.vipInfo != null) {
            return info.vipInfo!!.labelPath
        }
        return null
    }

    fun isEffectiveVip(): Boolean {
        val info = getAccountInfoFromCache()
        if (info != null && info.vipInfo != null && info.vipInfo!!.isEffectiveVip) {
            return true
        }
        return false
    }

    fun isEffectiveYearVip(): Boolean {
        val info = getAccountInfoFromCache()
        if (info != null && info.vipInfo != null && info.vipInfo!!.isEffectiveYearVip) {
            return true
        }
        return false
    }

    fun isEmptyPwd(): Boolean {
        val info = getAccountInfoFromCache()
        // Needs vipInfo to be non-null as well as pinPrompting to equal 1.
        return if (info != null && info.vipInfo != null && info.pinPrompting == 1) {
            true
        } else {
            false
        }
    }

    fun isFormalAccount(): Boolean {
        val info = getAccountInfoFromCache()
        return if (info != null && info.isFormalAccount) {
            true
        } else {
            false
        }
    }

    fun isLittleVip(): Boolean {
        val info = getAccountInfoFromCache()
        return if (info != null && info.isLittleVip) {
            true
        } else {
            false
        }
    }

    fun isVipFrozen(): Boolean {
        val info = getAccountInfoFromCache()
        if (info != null && info.vipInfo != null && info.vipInfo!!.isFrozen) {
            return true
        }
        return false
    }

    /**
     * Turns the fetch into a message: 1 when info came back, and -1 when it failed, together with
     * the caught AccountException.
     */
    override fun requestAccountInfoForResult(accessKey: String?): AccountInfoMessage {
        var result: AccountInfoMessage
        var error: AccountException? = null

        try {
            val info = requestForAccountInfoByAccessKey(accessKey)
            result = if (info != null) {
                AccountInfoMessage(1, null)
            } else {
                AccountInfoMessage(-1, null)
            }
        } catch (e: AccountException) {
            error = e
            result = AccountInfoMessage(-1, error)
        }

        return result
    }

    @WorkerThread
    @Throws(AccountException::class)
    fun requestForAccountInfoByAccessKey(accessKey: String?): AccountInfo? {
        // An empty or null key throws AccountException(-101) before any network call.
        checkAccessKeyInValid(accessKey)
        val service = ServiceGenerator.createService(AccountService::class.java)
        val call = service.getAccountInfo(accessKey).setParser(AccountParser())
        try {
            val response = call.execute()
            // A non-null result is saved to memory and storage before it is returned.
            val userInfo = ExBilowUtil.extractResponseData(response)
            if (userInfo != null) {
                saveAccountInfo(userInfo)
                return userInfo
            }
        } catch (e: BiliApiException) {
            // Code 61000 logs the user out through BiliAccounts, and then the error is rethrown
            // with its code.
            if (e.mCode == 61000) {
                BiliAccounts.get(mContext).logout()
            }
            throw AccountException(e.mCode, e)
        } catch (e: HttpException) {
            throw AccountException(e)
        } catch (e: BiliApiParseException) {
            throw AccountException(e)
        } catch (e: IOException) {
            throw AccountException(e)
        }

        // Reached when the response carries no data. This is reported with -101, the same code as
        // a missing key.
        throw AccountException(-101)
    }

    @WorkerThread
    @Throws(AccountException::class)
    fun requestForMyAccountInfo(): AccountInfo? {
        // Uses the stored token string. When none is stored, the key check throws.
        val accessKey = BiliAccounts.get(mContext).loadAccessTokenString()
        return requestForAccountInfoByAccessKey(accessKey)
    }

    @WorkerThread
    @Throws(AccountException::class)
    fun requestForUserSafeInfo(): UserSafeInfo? {
        val accessKey = BiliAccounts.get(mContext).loadAccessTokenString()
        checkAccessKeyInValid(accessKey)
        val service = ServiceGenerator.createService(AccountService::class.java)
        // Unlike the account fetch, this result is neither cached nor followed by a logout on any
        // error code.
        val call = service.getUserSafeInfo(accessKey)
        try {
            val response = call.execute()
            return ExBilowUtil.extractResponseData(response)
        } catch (e: BiliApiException) {
            throw AccountException(e.mCode, e)
        } catch (e: HttpException) {
            throw AccountException(e)
        } catch (e: BiliApiParseException) {
            throw AccountException(e)
        } catch (e: IOException) {
            throw AccountException(e)
        }

    }

    /**
     * A mid of 0 or less still replaces the memory copy, but storage refuses it and no update is
     * notified.
     */
    fun saveAccountInfo(info: AccountInfo) {
        synchronized(this) {
            mAccountInfo = info
            val isSuccess = mAccountInfoStorage.saveAccountInfo(info)
            if (isSuccess) {
                BiliAccounts.get(mContext).notifyAccountInfoUpdate()
            }
        }
    }

    @Throws(AccountException::class)
    private fun checkAccessKeyInValid(accessKey: String?) {
        if (TextUtils.isEmpty(accessKey)) {
            throw AccountException(-101)
        }
    }

    @SuppressLint("StaticFieldLeak")
    companion object {
        private var instance: BiliAccountInfo? = null

        /**
         * Creates the instance lazily under the lock. Only the first call registers the poster,
         * and a null context is an error only while no instance exists.
         */
        @Synchronized
        operator fun get(context: Context?): BiliAccountInfo {
            if (instance == null) {
                if (context == null) {
                    throw IllegalArgumentException("Context is null!")
                }
                instance = BiliAccountInfo(context)
                BiliAccounts.get(context).setAccountInfoPoster(instance!!)
            }
            return instance!!
        }

        /**
         * Not synchronized. Unlike get, it registers the poster again on every call and rejects a
         * null context even when an instance already exists.
         */
        fun init(context: Context?) {
            if (context == null) {
                throw IllegalArgumentException("Context is null!")
            }
            if (instance == null) {
                instance = BiliAccountInfo(context)
            }
            BiliAccounts.get(context).setAccountInfoPoster(instance!!)
        }
    }
}
