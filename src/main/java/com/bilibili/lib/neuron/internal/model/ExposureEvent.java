/*
 * Carries an exposure tracking event: the base NeuronEvent fields plus a list of ExposureContent
 * items. The content list is written after the base fields and read back at the same position, so
 * both Parcel paths must stay in step with NeuronEvent's own layout.
 */
package com.bilibili.lib.neuron.internal.model;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.bilibili.lib.neuron.model.ExposureModel;
import com.bilibili.lib.neuron.model.biz.ExposureContent;
import com.bilibili.lib.neuron.model.material.PublicHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ExposureEvent extends NeuronEvent {
    public static final Creator<ExposureEvent> CREATOR = new Creator<ExposureEvent>() {
        @Override
        public ExposureEvent createFromParcel(Parcel in) {
            return new ExposureEvent(in);
        }

        @Override
        public ExposureEvent[] newArray(int size) {
            return new ExposureEvent[size];
        }
    };
    @NonNull
    private final List<ExposureContent> mContent;
    public ExposureEvent(@NonNull ExposureModel model) {
        super(model.force, 3, "001538", model.eventId, model.extension, model.pageType);
        // Keeps a reference to the model's list, not a copy, so later changes to that list show
        // through getContent.
        mContent = model.content;
    }

    public ExposureEvent(int policy,
            @NonNull String logId,
            @NonNull String event,
            @NonNull Map<String, String> extend,
            long time,
            int eventCategory,
            @NonNull PublicHeader publicHeader,
            @NonNull List<ExposureContent> contentList,
            int pageType) {
        super(policy, logId, event, extend, time, eventCategory, publicHeader, pageType);
        mContent = contentList;
    }

    public ExposureEvent(Parcel in) {
        super(in);
        // A fresh ArrayList is filled in place because readList appends to an existing list; the
        // ExposureContent class loader lets the elements be rebuilt.
        mContent = new ArrayList<>();
        in.readList(mContent, ExposureContent.class.getClassLoader());
    }

    @NonNull
    public List<ExposureContent> getContent() {
        return mContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeList(mContent);
    }
}
