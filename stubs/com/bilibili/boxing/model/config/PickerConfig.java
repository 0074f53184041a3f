// Stand-in for the maker's image picker library (boxing, not served): the picker's settings.
package com.bilibili.boxing.model.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the picker picks and how the picked media is viewed.
 */
public class PickerConfig implements Parcelable {

    public enum Mode { SINGLE_IMG, MULTI_IMG, VIDEO }

    public enum ViewMode { PREVIEW, EDIT, PRE_EDIT }

    private final Mode mMode;
    private ViewMode mViewMode = ViewMode.PREVIEW;

    public PickerConfig(Mode mode) {
        mMode = mode;
    }

    public PickerConfig withViewer(ViewMode viewMode) {
        mViewMode = viewMode;
        return this;
    }

    public Mode getMode() {
        return mMode;
    }

    public ViewMode getViewMode() {
        return mViewMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMode.ordinal());
        dest.writeInt(mViewMode.ordinal());
    }

    public static final Creator<PickerConfig> CREATOR = new Creator<PickerConfig>() {
        @Override
        public PickerConfig createFromParcel(Parcel in) {
            return new PickerConfig(Mode.values()[in.readInt()]).withViewer(ViewMode.values()[in.readInt()]);
        }

        @Override
        public PickerConfig[] newArray(int size) {
            return new PickerConfig[size];
        }
    };
}
