/*
 * Event store contract: save one event or a list, query entries that can load their event by id or
 * delete themselves, delete events, and read or reset a cached count.
 */
package com.bilibili.lib.infoeyes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

interface InfoEyesStorage {
    @Deprecated boolean save(@NonNull InfoEyesEvent event, boolean check);

    int save(@NonNull List<InfoEyesEvent> events, boolean allow);

    @Nullable InfoEyesEntry[] query(boolean isClear);

    void delete(@NonNull InfoEyesEvent event);

    void delete(@NonNull List<InfoEyesEvent> events);

    int getCachedCount();

    void resetCachedCount();

    interface InfoEyesEntry {
        void delete();

        @Nullable InfoEyesEvent load(long id) throws InfoEyesException;
    }
}
