/*
 * Contract for reporting account info with a newly issued access key; the call blocks on a worker
 * thread and reports the outcome in an AccountInfoMessage.
 */
package com.bilibili.lib.accounts

import androidx.annotation.Nullable
import androidx.annotation.WorkerThread
import com.bilibili.lib.accounts.model.AccountInfoMessage

interface IAccountInfoPoster {

    /**
     * 只通过OAuth2的逻辑上报用户信息到服务器
     * @param accessKey OAuth2认证新生成的token
     */
    @WorkerThread
    fun requestAccountInfoForResult(@Nullable accessKey: String?): AccountInfoMessage
}
