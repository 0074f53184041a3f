/*
 * Holds a user's level and experience numbers. fastjson maps them from JSON field names, and
 * Parcelable lets Android components pass them between each other.
 */
package com.bilibili.lib.accountinfo.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

@Deprecated
public class BiliLevelInfo implements Parcelable {
    public static final int LEVEL_UNKNOWN = -1;

    @JSONField(name = "current_level")
    public int mCurrentLevel;
    @JSONField(name = "current_min")
    public int mCurrentMin;
    @JSONField(name = "current_exp")
    public int mCurrentExp;
    /**
     * Kept as a string, unlike the other numbers, so an absent value can be shown as a dash.
     */
    @JSONField(name = "next_exp")
    public String mNextExp;

    public BiliLevelInfo() {
    }

    public String getNextExp() {
        // null or empty gives "-"; any other text is returned unchanged.
        if (TextUtils.isEmpty(mNextExp))
            return "-";
        else
            return mNextExp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order in the Parcel constructor: three ints, then the string.
        // Changing one side alone misreads every later field.
        dest.writeInt(this.mCurrentLevel);
        dest.writeInt(this.mCurrentMin);
        dest.writeInt(this.mCurrentExp);
        dest.writeString(this.mNextExp);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    protected BiliLevelInfo(Parcel in) {
        this.mCurrentLevel = in.readInt();
        this.mCurrentMin = in.readInt();
        this.mCurrentExp = in.readInt();
        this.mNextExp = in.readString();
    }

    /**
     * Android's Parcelable mechanism looks up this static field to rebuild instances and arrays.
     */
    public static final Parcelable.Creator<BiliLevelInfo> CREATOR = new Parcelable.Creator<BiliLevelInfo>() {
        @Override
        public BiliLevelInfo createFromParcel(Parcel source) {
            return new BiliLevelInfo(source);
        }

        @Override
        public BiliLevelInfo[] newArray(int size) {
            return new BiliLevelInfo[size];
        }
    };
}
