/*
 * Fastjson fills this token from the passport answer through the snake_case keys in the
 * annotations, and the account-service interface methods read those same fields. The validity and
 * refresh checks only test which fields are filled in, while the expiry check compares mExpires
 * with the clock.
 */
package com.bilibili.lib.passport;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The token of the signed-in account; mExpires is the expiry in seconds since the epoch.
 */
@Keep
public class AccessToken implements com.bilibili.lib.account.service.AccessToken {

    @JSONField(name = "mid")
    public long mMid;
    @JSONField(name = "access_token")
    public String mAccessKey;
    @JSONField(name = "refresh_token")
    public String mRefreshToken;
    @JSONField(name = "expires_in")
    public long mExpiresIn;
    @JSONField(name = "expires")
    public long mExpires;

    public AccessToken() {
    }

    public AccessToken(long mid, String accessKey) {
        mMid = mid;
        mAccessKey = accessKey;
    }

    /**
     * Kept out of JSON so that these getters add no keys beyond the annotated fields.
     */
    @Override
    @JSONField(serialize = false, deserialize = false)
    public long getMid() {
        return mMid;
    }

    @Override
    @JSONField(serialize = false, deserialize = false)
    public String getAccessKey() {
        return mAccessKey;
    }

    @Override
    public boolean isExpired() {
        // The clock is divided by 1000 so that it is compared in seconds. With mExpires 1000 and
        // the clock at 1,000,999 ms, 1000 <= 1000 holds, so the last second already counts as
        // expired. Both constructors leave mExpires at 0, which is always expired.
        return mExpires <= System.currentTimeMillis() / 1000;
    }

    @Override
    public boolean isValid() {
        return mAccessKey != null && mAccessKey.length() > 0 && mMid > 0;
    }

    @Override
    public boolean canRefresh() {
        return mRefreshToken != null && mRefreshToken.length() > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AccessToken)) return false;
        AccessToken that = (AccessToken) o;
        return mMid == that.mMid && mExpires == that.mExpires
                && (mAccessKey == null ? that.mAccessKey == null : mAccessKey.equals(that.mAccessKey))
                && (mRefreshToken == null ? that.mRefreshToken == null : mRefreshToken.equals(that.mRefreshToken));
    }

    @Override
    public int hashCode() {
        // Folds mMid into an int by XOR of its two halves. It uses only fields that equals
        // compares, so equal tokens always share a hash.
        return (int) (mMid ^ (mMid >>> 32)) * 31 + (mAccessKey == null ? 0 : mAccessKey.hashCode());
    }
}
