/*
 * Builds version-2 analytics events whose query string is the runtime's public query string
 * followed by pipe-separated arguments. For storage, serializeToString writes the fields as JSON
 * and encrypts them, and loadFromBytes decrypts and parses that JSON back into an event that
 * remembers its file path. The event can also be written to and read back from a Parcel. Field
 * values are held in members of InfoEyesEvent, and the version is always passed as 2.
 */
package com.bilibili.lib.infoeyes.v2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.infoeyes.InfoEyesEvent;
import com.bilibili.lib.infoeyes.InfoEyesRuntimeHelper;
import com.bilibili.lib.infoeyes.TimeHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoEyesEventV2 extends InfoEyesEvent {

    @Deprecated
    private static final int MAX_FIELD_LENGTH = 512;

    /**
     * Used only by loadFromBytes: the stored query string is kept as-is instead of being rebuilt
     * from arguments, and the file the event was read from is recorded.
     */
    private InfoEyesEventV2(boolean forceReport, @NonNull String tableName, @Nullable String queryString,
                            @NonNull String cTime, @NonNull String filePath) {
        super(2, forceReport, cTime, tableName, filePath);
        mQueryString = queryString;
    }

    public InfoEyesEventV2(boolean forceReport, @NonNull String tableName, @Nullable String[] queryArgs) {
        // The creation time is the current timestamp in seconds, as a string.
        this(forceReport, tableName, TimeHelper.getSecondsTimestampString(), queryArgs);
    }

    public InfoEyesEventV2(boolean forceReport, @NonNull String tableName, @NonNull String cTime,
                           @Nullable String[] queryArgs) {
        // A newly built event starts with an empty file path.
        super(2, forceReport, cTime, tableName, "");
        // A null argument array is treated as empty, so the query string is just the public
        // prefix.
        mQueryString = loadQueryStringFromArgs(queryArgs == null ? new String[0] : queryArgs);
    }

    @NonNull
    @Override
    public String loadQueryStringFromArgs(@NonNull String[] args) {
        // Each argument is followed by DIV, and a null argument becomes an empty field so later
        // arguments keep their positions. For example, args {"a", null, "b"} give prefix|a||b|,
        // and the last '|' is then trimmed to leave prefix|a||b.
        StringBuilder queryStringBuilder = new StringBuilder();
        queryStringBuilder.append(InfoEyesRuntimeHelper.getInstance().getOperatingDataPublicQueryString2());
        if (args.length > 0) {
            queryStringBuilder.append(InfoEyesProtocolV2.DIV);
            for (String str : args) {
                if (str == null) {
                    queryStringBuilder.append("").append(InfoEyesProtocolV2.DIV);
                } else {
                    queryStringBuilder.append(str).append(InfoEyesProtocolV2.DIV);
                }
            }
            // This runs only when at least one argument was appended, so it removes the trailing
            // DIV and never a character of the prefix.
            queryStringBuilder.deleteCharAt(queryStringBuilder.length() - 1);
        }
        return queryStringBuilder.toString();
    }

    /**
     * @return {@code null} while failed to serialize, otherwise not null.
     */
    @Override
    @Nullable
    public String serializeToString() {
        try {
            // These JSON keys must match the ones read in loadFromBytes; putOpt leaves out a key
            // whose value is null.
            JSONObject jo = new JSONObject();
            jo.putOpt("version", mVersion)
                    .putOpt("is_force", mForceReport)
                    .putOpt("ctime", mCTime)
                    .putOpt("tab_name", mTableName)
                    .putOpt("query_string", mQueryString);
            final String jsonStr = jo.toString();
            if (jsonStr == null) {
                return null;
            }
            // The JSON is encrypted with the class's AES key pair, and the encrypted string is
            // what gets stored.
            return InfoEyesRuntimeHelper.getInstance().encrypt(AES_KEY, AES_SECRET, jsonStr);
        } catch (JSONException ignored) {
        }
        return null;
    }

    @Nullable
    public static InfoEyesEventV2 loadFromBytes(@Nullable byte[] bytes, String filePath) {
        if (bytes == null) {
            return null;
        }
        try {
            // The stored bytes are read as UTF-8, decrypted with the same key pair used in
            // serializeToString, and the decrypted bytes are read as UTF-8 JSON.
            final String jsonString = new String(
                    InfoEyesRuntimeHelper.getInstance().decrypt(AES_KEY, AES_SECRET, new String(bytes, "UTF-8"))
                    , "UTF-8");
            final JSONObject event = new JSONObject(jsonString);
            // is_force defaults to false when it is absent. A missing tab_name, query_string or
            // ctime throws, and any failure, including decryption, makes this method return null.
            return new InfoEyesEventV2(event.optBoolean("is_force", false),
                    event.getString("tab_name"),
                    event.getString("query_string"),
                    event.getString("ctime"),
                    filePath);
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor; the boolean is
        // written as one byte.
        dest.writeInt(mVersion);
        dest.writeByte(mForceReport ? (byte) 1 : (byte) 0);
        dest.writeString(mTableName);
        dest.writeString(mQueryString);
        dest.writeString(mCTime);
        dest.writeString(mFilePath);
    }

    protected InfoEyesEventV2(Parcel in) {
        mVersion = in.readInt();
        mForceReport = in.readByte() != 0;
        mTableName = in.readString();
        mQueryString = in.readString();
        mCTime = in.readString();
        mFilePath = in.readString();
    }

    public static final Parcelable.Creator<InfoEyesEventV2> CREATOR = new Parcelable.Creator<InfoEyesEventV2>() {
        @Override
        public InfoEyesEventV2 createFromParcel(Parcel source) {
            return new InfoEyesEventV2(source);
        }

        @Override
        public InfoEyesEventV2[] newArray(int size) {
            return new InfoEyesEventV2[size];
        }
    };
}
