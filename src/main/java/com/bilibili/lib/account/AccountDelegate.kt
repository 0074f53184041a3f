package com.bilibili.lib.account

import android.content.Context

/** 账号委托类 */
abstract class AccountDelegate(val ctx: Context) {

  /** BUVID */
  abstract val buvid: String

}
