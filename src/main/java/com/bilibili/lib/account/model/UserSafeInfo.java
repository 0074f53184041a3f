package com.bilibili.lib.account.model;

import androidx.annotation.Keep;

/**
 * The safe-center info of the signed-in user.
 */
@Keep
public class UserSafeInfo {
}
