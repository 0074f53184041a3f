/*
 * Buffers events in a list that subclasses serialize through the abstract head and event methods;
 * add ignores null and empty input, and reset empties the buffer.
 */
package com.bilibili.lib.infoeyes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsInfoEyesProtocol implements InfoEyesProtocol {
    protected List<InfoEyesEvent> mInfoEyesEvents = new ArrayList<>();

    @Override
    public void add(@Nullable InfoEyesEvent event) {
        if (event == null) return;
        mInfoEyesEvents.add(event);
    }

    @Override
    public void add(@Nullable List<InfoEyesEvent> events) {
        if (events == null || events.isEmpty()) return;
        mInfoEyesEvents.addAll(events);
    }

    @NonNull
    protected abstract CharSequence serializeEvent(InfoEyesEvent infoEyesEvent);

    @NonNull
    protected abstract CharSequence serializeHead();

    @NonNull
    protected abstract CharSequence serializeHead(@NonNull InfoEyesEvent infoEyesEvent);

    /**
     * Returns the live list rather than a copy, so a later reset also empties a list obtained
     * earlier.
     */
    public List<InfoEyesEvent> getEvents() {
        return mInfoEyesEvents;
    }

    @Override
    public void reset() {
        mInfoEyesEvents.clear();
    }
}
