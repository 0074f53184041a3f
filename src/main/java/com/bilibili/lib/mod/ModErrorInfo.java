/*
 * Carries an integer error code, taken either from a notify request's errorCode or passed in
 * directly, and exposes it read-only.
 */
package com.bilibili.lib.mod;

import androidx.annotation.NonNull;

import com.bilibili.lib.mod.request.ModNotifyRequest;

@SuppressWarnings("unused")
public final class ModErrorInfo {
    private int mErrorCode;

    public ModErrorInfo(@NonNull ModNotifyRequest notify) {
        mErrorCode = notify.errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public ModErrorInfo(int error) {
        mErrorCode = error;
    }
}
