/*
 * The kinds of passport change passed to PassportObserver.onChange.
 */
package com.bilibili.lib.account.subscribe;

public enum Topic {
    SIGN_IN,
    SIGN_OUT,
    TOKEN_REFRESHED,
    ACCOUNT_INFO_UPDATE
}
