package com.bilibili.lib.accountinfo.model;

import androidx.annotation.Keep;

/**
 * The safe-center info of the signed-in user.
 */
@Keep
public class UserSafeInfo {
}
