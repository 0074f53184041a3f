/*
 * Carries a ModError code alongside either a message or a wrapped cause, so callers can branch on
 * getCode() instead of on the exception type.
 */
package com.bilibili.lib.mod.exception;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ModException extends Exception {

    private int mCode;

    public ModException(int code, @Nullable String message) {
        super(message);
        mCode = code;
    }

    public ModException(int code, Exception e) {
        super(e);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
