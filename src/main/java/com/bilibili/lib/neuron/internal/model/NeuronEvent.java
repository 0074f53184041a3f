/*
 * Holds the common data of one tracking event and its Parcel form; the category-specific
 * subclasses extend it by calling super first and then appending their own fields. An event comes
 * from a model (log id, event id, extension map, page type), which takes the creation time now and
 * computes the policy; from already stored values; or from a Parcel. Delivery bookkeeping such as
 * the sequence number, retry count and file path is set after construction through setters.
 */
package com.bilibili.lib.neuron.internal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bilibili.lib.neuron.internal.policy.PolicyKt;
import com.bilibili.lib.neuron.model.CustomModel;
import com.bilibili.lib.neuron.model.material.PublicHeader;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;
import com.bilibili.lib.neuron.util.ParcelableHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NeuronEvent implements Parcelable {
    public static final Creator<NeuronEvent> CREATOR = new Creator<NeuronEvent>() {
        @Override
        public NeuronEvent createFromParcel(Parcel in) {
            return new NeuronEvent(in);
        }

        @Override
        public NeuronEvent[] newArray(int size) {
            return new NeuronEvent[size];
        }
    };
    private final int mEventCategory;
    @NonNull
    public final String mLogId;
    public final String mEventId;
    @NonNull
    public final Map<String, String> mExtend;
    public final long mCTime;
    public final int mPageType;
    public int mPolicy;
    /**
     * Starts as an empty string rather than null for model-built events.
     */
    protected String mFilePath = "";
    private long mSn;
    /**
     * Not written to the parcel, so an event restored from a Parcel reads 0 here.
     */
    private long mSnGenTime;
    private int mRetry;
    @NonNull
    public PublicHeader mPublicHeader;

    protected NeuronEvent(boolean force, int eventCategory, @NonNull String logId, @NonNull
            String event, @NonNull Map<String, String> extend, int pageType) {
        mEventCategory = eventCategory;
        mLogId = logId;
        mEventId = event;
        mExtend = removeNullString(extend);
        mPageType = pageType;
        mCTime = System.currentTimeMillis();
        // Runs last so that every field assigned above is already set when this partly built event
        // is handed to the policy function.
        mPolicy = PolicyKt.policy(force, this);
    }

    protected NeuronEvent(boolean force, int eventCategory, @NonNull String logId, @NonNull String event, @NonNull Map<String, String> extend,
            int pageType, boolean isPublicHeader) {
        mEventCategory = eventCategory;
        mLogId = logId;
        mEventId = event;
        mExtend = removeNullString(extend);
        mPageType = pageType;
        // Without the flag, this constructor leaves mPublicHeader unset.
        if (isPublicHeader) {
            mPublicHeader = NeuronRuntimeHelper.getInstance().getPublicHeader();
        }
        mCTime = System.currentTimeMillis();
        mPolicy = PolicyKt.policy(force, this);
    }

    public NeuronEvent(int policy,
            @NonNull String logId,
            @NonNull String event,
            @NonNull Map<String, String> extend,
            long cTime,
            int eventCategory,
            @NonNull PublicHeader publicHeader,
            int pageType) {
        // Restores an event from stored values: policy and creation time are taken as given, not
        // computed, and the extension map is kept as passed, without null filtering.
        mPolicy = policy;
        mEventCategory = eventCategory;
        mLogId = logId;
        mEventId = event;
        mExtend = extend;
        mPageType = pageType;
        mPublicHeader = publicHeader;
        mCTime = cTime;
    }

    public NeuronEvent(@NonNull CustomModel model) {
        this(model.force, model.eventCategory, model.logId, model.eventId, model.extension,
                model.pageType);
    }

    public NeuronEvent(@NonNull CustomModel model, boolean withHeader) {
        this(model.force, model.eventCategory, model.logId, model.eventId, model.extension,
                model.pageType, withHeader);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later read, including the subclass fields that follow.
     */
    public NeuronEvent(Parcel in) {
        mSn = in.readLong();
        mEventId = in.readString();
        mPolicy = in.readInt();
        mCTime = in.readLong();
        mLogId = in.readString();
        mExtend = new HashMap<>();
        ParcelableHelper.readMap(in, mExtend);
        mPublicHeader = in.readParcelable(PublicHeader.class.getClassLoader());
        mFilePath = in.readString();
        mRetry = in.readInt();
        mEventCategory = in.readInt();
        mPageType = in.readInt();
    }

    /**
     * Drops entries with a null key or value by removing them through the iterator, which changes
     * and returns the caller's own map; for example {a=1, b=null} becomes {a=1}. The map must
     * allow iterator removal whenever such an entry is present.
     */
    private Map<String, String> removeNullString(@NonNull Map<String, String> modelExtension) {
        Iterator<Map.Entry<String, String>> iterator = modelExtension.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> item = iterator.next();
            if (item.getKey() == null || item.getValue() == null) {
                iterator.remove();
            }
        }
        return modelExtension;
    }

    public int getEventCategory() {
        return mEventCategory;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public int getPageType() {
        return mPageType;
    }

    public int getRetry() {
        return mRetry;
    }

    public long getSn() {
        return mSn;
    }

    public long getSnGenTime() {
        return mSnGenTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isValid() {
        // TextUtils.isEmpty treats null and an empty string alike, so an event is valid only when
        // its log id has at least one character.
        return !TextUtils.isEmpty(mLogId);
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setRetry(int retry) {
        mRetry = retry;
    }

    public void setSn(long sn) {
        mSn = sn;
    }

    /**
     * Returns this so the call can be chained, unlike the other setters here.
     */
    public NeuronEvent setSnGenTime(long snGenTime) {
        mSnGenTime = snGenTime;
        return this;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(mSn);
        parcel.writeString(mEventId);
        parcel.writeInt(mPolicy);
        parcel.writeLong(mCTime);
        parcel.writeString(mLogId);
        ParcelableHelper.writeMap(parcel, mExtend);
        parcel.writeParcelable(mPublicHeader, flags);
        parcel.writeString(mFilePath);
        parcel.writeInt(mRetry);
        parcel.writeInt(mEventCategory);
        parcel.writeInt(mPageType);
    }
}
