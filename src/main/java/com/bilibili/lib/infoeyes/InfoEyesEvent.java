/*
 * Abstract Parcelable base for one logged event. It holds the version, creation time, table name,
 * query string, force flag and source file path. Subclasses supply serializeToString and
 * loadQueryStringFromArgs, and the two byte serializers encode that string as UTF-8. Equality and
 * hashing use the version, force flag, table name, query string and ctime, but not the file path.
 * The nested Factory rebuilds an event from a version number, raw bytes and a file path.
 */
package com.bilibili.lib.infoeyes;

import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.commons.StringUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * InfoEyes打点事件
 */
public abstract class InfoEyesEvent implements Parcelable {

    public static final int VERSION_1 = 1;
    public static final int VERSION_2 = 2;

    protected static final String KEY_VERSION = "version";
    protected static final String KEY_CTIME = "ctime";
    protected static final String KEY_IS_FORCE = "is_force";
    protected static final String KEY_TAB_NAME = "tab_name";
    protected static final String KEY_QUERY_STRING = "query_string";

    /**
     * Both strings are read from the runtime helper singleton during class initialization, so
     * loading any event class calls into that helper.
     */
    protected static final String AES_KEY = InfoEyesRuntimeHelper.getInstance().serializeKey();
    protected static final String AES_SECRET = InfoEyesRuntimeHelper.getInstance().serializeIv();



    protected int mVersion;

    protected String mCTime;

    protected String mTableName;

    protected String mQueryString;

    protected boolean mForceReport;

    /**
     * Set only through the constructor and left out of equals and hashCode, so two events read
     * from different files compare equal when the other five fields match.
     */
    protected String mFilePath;

    public InfoEyesEvent() {
    }

    public InfoEyesEvent(int version, boolean forceReport, String ctime, String tableName, String filePath) {
        mVersion = version;
        mForceReport = forceReport;
        mCTime = ctime;
        mTableName = tableName;
        mFilePath = filePath;
    }


    /**
     * Any InfoEyesEvent subclass can equal another one, because the check is instanceof rather
     * than exact class; StringUtils.equals treats two null strings as equal.
     */
    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object theOther) {
        if (this == theOther) {
            return true;
        }

        if (theOther == null || !(theOther instanceof InfoEyesEvent)) {
            return false;
        }

        InfoEyesEvent o = (InfoEyesEvent) theOther;
        if (mVersion != o.mVersion) {
            return false;
        }

        if (mForceReport != o.mForceReport) {
            return false;
        }

        if (!StringUtils.equals(mTableName, o.mTableName)) {
            return false;
        }

        if (!StringUtils.equals(mQueryString, o.mQueryString)) {
            return false;
        }

        if (!StringUtils.equals(mCTime, o.mCTime)) {
            return false;
        }

        return true;
    }

    public String getCTime() {
        return mCTime;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public String getQueryString() {
        return mQueryString;
    }

    public String getTableName() {
        return mTableName;
    }

    public int getVersion() {
        return mVersion;
    }

    /**
     * Uses the same five fields as equals with a multiplier of 31; for example force=true,
     * version=2 and all strings null give 1, then 33, 1023, 31713, 983103.
     */
    @Override
    public int hashCode() {
        int result = mForceReport ? 1 : 0;
        result = 31 * result + mVersion;
        result = 31 * result + (mTableName != null ? mTableName.hashCode() : 0);
        result = 31 * result + (mQueryString != null ? mQueryString.hashCode() : 0);
        result = 31 * result + (mCTime != null ? mCTime.hashCode() : 0);
        return result;
    }

    public boolean isForce() {
        return mForceReport;
    }

    /**
     * Only the table name is checked; InfoEyesHandler.doReport silently drops events that fail
     * this while online.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mTableName);
    }

    public abstract String loadQueryStringFromArgs(String[] params);

    /**
     * Returns null when the subclass produces no string; UTF-8 is always available, but the
     * checked exception is still declared.
     */
    @Nullable
    public byte[] serializeToBytes() throws UnsupportedEncodingException {
        String str = serializeToString();
        return (str != null) ? str.getBytes("UTF-8") : null;
    }

    @Nullable
    public ByteBuffer serializeToByteBuffer() {
        String str = serializeToString();
        // Charset.encode returns a buffer positioned at zero whose limit is the encoded length.
        return (str != null) ? Charset.forName("UTF-8").encode(str) : null;
    }

    @Nullable
    public abstract String serializeToString();


    /**
     * Implementations return null for a version they cannot read.
     */
    interface Factory {
        @Nullable
        InfoEyesEvent build(int theVersion, @Nullable byte[] theBytes, @NonNull String theEventFilePath);
    }

}
