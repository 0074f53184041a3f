/*
 * Models a version-1 report event whose payload is a query string built from key-value pairs, plus
 * a public query string read from the runtime helper at construction. It has three persisted
 * forms. serializeToString writes an encrypted JSON object, and loadFromBytes decrypts and parses
 * that object back with a caller-supplied file path. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them. Events built in code carry an empty file path,
 * while loaded events carry the path they came from.
 */
package com.bilibili.lib.infoeyes.v1;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.commons.StringUtils;
import com.bilibili.lib.infoeyes.InfoEyesEvent;
import com.bilibili.lib.infoeyes.InfoEyesRuntimeHelper;
import com.bilibili.lib.infoeyes.TimeHelper;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * InfoEyes report protocol event.
 */
@Deprecated
public final class InfoEyesEventV1 extends InfoEyesEvent {
    private static final String KEY_PUBLIC_QUERY_STRING = "public_query_string";

    private final String mPublicQueryString;

    public InfoEyesEventV1(boolean forceReport, @NonNull String tableName, String... kvs) {
        // The creation time is the current moment, formatted by TimeHelper as a yyyyMMddHHmmss
        // string.
        this(forceReport, tableName, TimeHelper.getSecondsTimestampString(), kvs);
    }

    @Nullable
    public static InfoEyesEventV1 loadFromBytes(@Nullable byte[] bytes,
                                                @Nullable String filePath) {
        if (bytes == null) {
            return null;
        }

        try {
            // The bytes are read as UTF-8 text, decrypted with the shared key and secret, and the
            // result is read as UTF-8 JSON. Any failure returns null instead of throwing,
            // including a missing tab_name, query_string, public_query_string or ctime. is_force
            // defaults to false, and the stored version field is not read.
            String s = new String(InfoEyesRuntimeHelper.getInstance().decrypt(AES_KEY, AES_SECRET, new String(bytes, "UTF-8")), "UTF-8");

            JSONObject json = new JSONObject(s);
            return new InfoEyesEventV1(
                    json.optBoolean("is_force", false),
                    json.getString("tab_name"),
                    json.getString("query_string"),
                    json.getString(KEY_PUBLIC_QUERY_STRING),
                    json.getString("ctime"),
                    filePath);
        } catch (Exception ignore) {
        }
        return null;
    }

    @SuppressWarnings("unused")
    public InfoEyesEventV1(boolean forceReport, @NonNull String tableName, String cTime, String... kvs) {
        // The empty file path makes SendBuffer buffer this event without path-based deduplication.
        super(1, forceReport, cTime, tableName, /* filePath*/"");
        mQueryString = loadQueryStringFromArgs(kvs);
        // The public query string is read once here, so later values from the runtime helper do
        // not change this event.
        mPublicQueryString = InfoEyesRuntimeHelper.getInstance().getOperatingDataPublicQueryString();
    }

    private InfoEyesEventV1(boolean forceReport, @NonNull String tableName, @NonNull String queryString,
                            @NonNull String publicQueryString, @NonNull String cTime, @Nullable String filePath) {
        // Used only by loadFromBytes, this restores every field as stored, without rebuilding the
        // query string or reading the current public query string.
        super(1, forceReport, cTime, tableName, filePath);
        mQueryString = queryString;
        mPublicQueryString = publicQueryString;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality adds the public query string to the base comparison, and hashCode mixes in the
        // same field so that equal events hash alike.
        if (!super.equals(obj)) {
            return false;
        }

        final InfoEyesEventV1 that = (InfoEyesEventV1) obj;
        return StringUtils.equals(this.mPublicQueryString, that.mPublicQueryString);
    }

    public String getPublicQueryString() {
        return mPublicQueryString;
    }

    @Override
    public int hashCode() {
        // A null public query string contributes 0, giving super.hashCode() * 31.
        return super.hashCode() * 31 + (mPublicQueryString != null ? mPublicQueryString.hashCode() : 0);
    }

    /**
     * 在这个子类实现中，key和value之间用 =, kv对之间用 &<br/>
     * 比如public_query_string=buvid=123&sied=456&pv=1
     *
     * @param kvs key-value pairs.
     * @return Query String.
     */
    @NonNull
    @Override
    public String loadQueryStringFromArgs(@NonNull String[] kvs) {
        // Example: ("a", "1", "b", null) gives "a=1&b=". An odd count throws
        // IllegalArgumentException, a null key throws NullPointerException, and an empty array
        // gives "".
        if (kvs.length % 2 == 1) {
            throw new IllegalArgumentException("args should be in pairs");
        }

        StringBuilder sb = new StringBuilder(32);
        for (int i = 0; i < kvs.length; i++) {
            if (i % 2 == 0) {
                Objects.requireNonNull(kvs[i], "key should not be null");
                if (i != 0) {
                    sb.append('&');
                }
                sb.append(kvs[i]);
            } else {
                if (kvs[i] == null) {
                    sb.append('=').append("");
                } else {
                    sb.append('=').append(kvs[i]);
                }
            }
        }

        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the Parcel constructor, which reads the same seven
        // values in the same sequence.
        dest.writeInt(mVersion);
        dest.writeByte(mForceReport ? (byte) 1 : 0);
        dest.writeString(mTableName);
        dest.writeString(mQueryString);
        dest.writeString(mPublicQueryString);
        dest.writeString(mCTime);
        dest.writeString(mFilePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    @Override
    public String serializeToString() {
        try {
            JSONObject result = new JSONObject();
            // putOpt skips null values, so a null query string or public query string is left out,
            // and loadFromBytes then returns null for that stored event. The file path is never
            // stored.
            result.putOpt("version", mVersion)
                    .putOpt("is_force", mForceReport)
                    .putOpt("tab_name", mTableName)
                    .putOpt("query_string", mQueryString)
                    .putOpt(KEY_PUBLIC_QUERY_STRING, mPublicQueryString)
                    .putOpt("ctime", mCTime);

            final String encryptIn = result.toString();
            if (encryptIn == null) {
                return null;
            }
            // Uses the same key and secret as the decryption in loadFromBytes, so the output can
            // be read back by it.
            return InfoEyesRuntimeHelper.getInstance().encrypt(AES_KEY, AES_SECRET, encryptIn);
        } catch (JSONException ignore) {
        }
        return null;
    }

    @Override
    public String toString() {
        return "InfoEyesEventV1 {" + mTableName + ", " + mCTime + (mForceReport ? ", force" : "") + "}@" + hashCode();
    }

    public static final Parcelable.Creator<InfoEyesEventV1> CREATOR
        = new Parcelable.Creator<InfoEyesEventV1>() {
        @Override
        public InfoEyesEventV1 createFromParcel(Parcel source) {
            return new InfoEyesEventV1(source);
        }

        @Override
        public InfoEyesEventV1[] newArray(int size) {
            return new InfoEyesEventV1[size];
        }
    };

    protected InfoEyesEventV1(Parcel in) {
        super.mVersion = in.readInt();
        super.mForceReport = in.readByte() != 0;
        super.mTableName = in.readString();
        super.mQueryString = in.readString();
        mPublicQueryString = in.readString();
        super.mCTime = in.readString();
        super.mFilePath = in.readString();
    }
}
