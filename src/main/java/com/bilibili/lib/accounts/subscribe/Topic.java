/*
 * The kinds of change that a PassportObserver receives.
 */
package com.bilibili.lib.accounts.subscribe;

public enum Topic {
    SIGN_IN,
    SIGN_OUT,
    TOKEN_REFRESHED,
    ACCOUNT_INFO_UPDATE
}
