/*
 * Represents a click tracking event that adds no fields of its own to NeuronEvent. It is built
 * from a ClickModel with category 2 and a fixed log id, rebuilt from stored values, or restored
 * from a Parcel through CREATOR. Its parcel layout is exactly the base layout.
 */
package com.bilibili.lib.neuron.internal.model;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.bilibili.lib.neuron.model.ClickModel;
import com.bilibili.lib.neuron.model.material.PublicHeader;

import java.util.Map;

public final class ClickEvent extends NeuronEvent {
    public static final Creator<ClickEvent> CREATOR = new Creator<ClickEvent>() {
        @Override
        public ClickEvent createFromParcel(Parcel in) {
            return new ClickEvent(in);
        }

        @Override
        public ClickEvent[] newArray(int size) {
            return new ClickEvent[size];
        }
    };

    public ClickEvent(@NonNull ClickModel model) {
        // Category 2 and the log id are fixed here; the base constructor works out the policy and
        // the creation time.
        super(model.force, 2, "001538", model.eventId, model.extension, model.pageType);
    }

    public ClickEvent(int policy,
            @NonNull String logId,
            @NonNull String event,
            @NonNull Map<String, String> extend,
            long time,
            int eventCategory,
            @NonNull PublicHeader publicHeader,
            int pageType) {
        super(policy, logId, event, extend, time, eventCategory, publicHeader, pageType);
    }

    public ClickEvent(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
    }
}
