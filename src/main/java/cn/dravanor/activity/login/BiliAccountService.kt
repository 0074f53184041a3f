/*
 * Answers account lookups from the accounts and account-info libraries through the application
 * context, so the service holds no Activity. The user info is the cached account info serialized
 * to a JSON string, or null when nothing is cached; the args value is not read. updateUserInfo
 * only starts a background refresh of that cache and returns at once.
 */
package cn.dravanor.activity.login

import android.content.Context
import bolts.Task
import com.alibaba.fastjson.JSON
import com.bilibili.api.Buvid
import com.bilibili.lib.accountinfo.BiliAccountInfo
import com.bilibili.lib.accounts.BiliAccounts
import com.bilibili.moduleservice.account.AccountService

/**
 * The signed-in account as pay, web pages and the QR scanner look it up through BLRouter
 * ("default"), read from lib/accounts and lib/accountinfo.
 */
class BiliAccountService(context: Context) : AccountService {
    private val app = context.applicationContext

    override fun getAccessToken(): String? = BiliAccounts.get(app).accessKey

    override fun getUserInfo(args: String?): String? =
        BiliAccountInfo.get(app).getAccountInfoFromCache()?.let { JSON.toJSONString(it) }

    override fun getUserInfoLegacy(): String? = getUserInfo(null)

    override fun updateUserInfo() {
        Task.callInBackground { BiliAccountInfo.get(app).requestForMyAccountInfo() }
    }

    override fun getBuvid(): String? = Buvid.get()
}
