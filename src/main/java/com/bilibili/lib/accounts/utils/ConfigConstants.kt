/*
 * Holds the configuration key string for new password login.
 */
package com.bilibili.lib.accounts.utils

object ConfigConstants {
    const val ACCOUNT_PASSWORD_LOGIN_NEW = "account_password_login_new"
}
