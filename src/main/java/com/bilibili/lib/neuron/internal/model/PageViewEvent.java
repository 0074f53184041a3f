/*
 * Describes a page view tracking event: base NeuronEvent data plus the source event id, load type,
 * and start, end and duration values. It is built from a PageViewModel with category 1, from
 * stored values, or from a Parcel. In the Parcel form the five extra fields follow the base layout
 * in a fixed order shared by the Parcel constructor and writeToParcel.
 */
package com.bilibili.lib.neuron.internal.model;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.bilibili.lib.neuron.model.PageViewModel;
import com.bilibili.lib.neuron.model.material.PublicHeader;

import java.util.Map;

public final class PageViewEvent extends NeuronEvent {
    public static final Creator<PageViewEvent> CREATOR = new Creator<PageViewEvent>() {
        @Override
        public PageViewEvent createFromParcel(Parcel in) {
            return new PageViewEvent(in);
        }

        @Override
        public PageViewEvent[] newArray(int size) {
            return new PageViewEvent[size];
        }
    };
    private long mDuration;
    private long mEnd;
    @NonNull
    private String mEventIdFrom;
    private int mLoadType;
    private long mStart;

    public PageViewEvent(@NonNull PageViewModel model) {
        // Category 1 and the log id are fixed; the page-view fields are copied from the model
        // after the base constructor has computed policy and time.
        super(model.force, 1, "001538", model.eventId, model.extension, model.pageType);
        mEventIdFrom = model.eventIdFrom;
        mLoadType = model.loadType;
        mDuration = model.duration;
        mStart = model.start;
        mEnd = model.end;
    }

    public PageViewEvent(int policy,
            @NonNull String logId,
            @NonNull String event,
            @NonNull Map<String, String> extend,
            long time,
            int eventCategory,
            @NonNull PublicHeader publicHeader,
            int pageType) {
        // Only base fields are set here; load type, start, end and duration stay 0 until the
        // setters are called.
        super(policy, logId, event, extend, time, eventCategory, publicHeader, pageType);
    }

    public PageViewEvent(Parcel in) {
        // Must read in the same order writeToParcel writes: source id, load type, duration, start,
        // end.
        super(in);
        mEventIdFrom = in.readString();
        mLoadType = in.readInt();
        mDuration = in.readLong();
        mStart = in.readLong();
        mEnd = in.readLong();
    }

    public long getDuration() {
        return mDuration;
    }

    public long getEnd() {
        return mEnd;
    }

    @NonNull
    public String getEventIdFrom() {
        return mEventIdFrom;
    }

    public int getLoadType() {
        return mLoadType;
    }

    public long getStart() {
        return mStart;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public PageViewEvent setEnd(long end) {
        mEnd = end;
        return this;
    }

    public void setEventIdFrom(@NonNull String eventIdFrom) {
        mEventIdFrom = eventIdFrom;
    }

    public void setLoadType(int loadType) {
        mLoadType = loadType;
    }

    /**
     * setStart and setEnd return this, so a caller can chain them, as in
     * event.setStart(s).setEnd(e).
     */
    public PageViewEvent setStart(long start) {
        mStart = start;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(mEventIdFrom);
        parcel.writeInt(mLoadType);
        parcel.writeLong(mDuration);
        parcel.writeLong(mStart);
        parcel.writeLong(mEnd);
    }
}
