/*
 * Holds one request's worth of events: the destination URL, the events and whether gzip is on. The
 * list is kept as given, without a copy, and the getters return that same list.
 */
package com.bilibili.lib.neuron.internal.consumer.remote;

import androidx.annotation.NonNull;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;

import java.util.List;

public class NeuronPackage {
    @NonNull
    private final String mDestination;
    @NonNull
    private final List<NeuronEvent> mEvents;

    private final boolean mGzipEnable;

    public NeuronPackage(@NonNull String destination, @NonNull List<NeuronEvent> events, boolean gzipEnable) {
        mDestination = destination;
        mEvents = events;
        mGzipEnable = gzipEnable;
    }

    @NonNull
    public String getDestination() {
        return mDestination;
    }

    @NonNull
    public List<NeuronEvent> getEvents() {
        return mEvents;
    }

    /**
     * Builds a display string of the event SNs, e.g. SNs 7, 8, 9 give "[7, 8, 9]"; an empty list
     * gives "[]".
     */
    public String getSnList() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0, size = mEvents.size(); i < size; i++) {
            sb.append(mEvents.get(i).getSn());
            if (i != size - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public boolean isGzipEnable() {
        return mGzipEnable;
    }
}
