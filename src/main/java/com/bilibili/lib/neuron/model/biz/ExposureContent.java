/*
 * Holds an event id and a string map of extension fields, and can cross Android Parcel boundaries.
 * writeToParcel writes the id and then the map, and the Parcel constructor reads them back in that
 * same order, so the two must stay matched.
 */
package com.bilibili.lib.neuron.model.biz;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.bilibili.lib.neuron.util.ParcelableHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * ExposureContent is used to describe the event id and extension map
 */
public final class ExposureContent implements Parcelable {

    /**
     * Android rebuilds instances through CREATOR, and createFromParcel hands the work to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<ExposureContent> CREATOR = new Parcelable.Creator<ExposureContent>() {
        @Override
        public ExposureContent createFromParcel(Parcel source) {
            return new ExposureContent(source);
        }

        @Override
        public ExposureContent[] newArray(int size) {
            return new ExposureContent[size];
        }
    };
    /**
     * 事件Id
     */
    @NonNull
    private final String mEventId;
    @NonNull
    private Map<String, String> mExtension;

    /**
     * Keeps the caller's map object itself, so later changes to it show through getExtension.
     */
    public ExposureContent(@NonNull String eventId, @NonNull Map<String, String> extension) {
        this.mEventId = eventId;
        this.mExtension = extension;
    }

    /**
     * Reads into a new HashMap, so a rebuilt instance owns its own map whatever map type was
     * written.
     */
    protected ExposureContent(Parcel in) {
        this.mEventId = in.readString();
        this.mExtension = new HashMap<>();
        ParcelableHelper.readMap(in, this.mExtension);
    }

    @NonNull
    public String getEventId() {
        return mEventId;
    }

    @NonNull
    public Map<String, String> getExtension() {
        return mExtension;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mEventId);
        ParcelableHelper.writeMap(dest, this.mExtension);
    }
}
