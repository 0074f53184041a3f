/*
 * Implements event storage on NeuronDBStorage: save inserts, retrieve reads a batch and keeps only
 * events of the asked policy, and update deletes sent events. On failure update deletes events
 * older than expireDays and raises the retry count of the rest so they are sent again.
 */
package com.bilibili.lib.neuron.internal.storage;

import androidx.annotation.NonNull;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps events in the neuron database. A failed event is tried again until it is older than the
 * configured expireDays.
 */
public class NeuronStorageManager implements INeuronStorage {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final NeuronDBStorage mDb = new NeuronDBStorage();

    @Override
    public void save(@NonNull List<NeuronEvent> events) {
        mDb.insertList(events);
    }

    @NonNull
    @Override
    public List<NeuronEvent> retrieve(int policy, int count) {
        // Policy 2 reads through queryTimed, all others through query; the filter below can return
        // fewer than count, e.g. 50 rows with 10 of another policy give 40.
        List<NeuronEvent> stored = policy == 2 ? mDb.queryTimed(count) : mDb.query(count);
        List<NeuronEvent> result = new ArrayList<>(stored.size());
        for (NeuronEvent event : stored) {
            if (event != null && event.mPolicy == policy) {
                result.add(event);
            }
        }
        return result;
    }

    @Override
    public void update(@NonNull List<NeuronEvent> events, boolean succeed) {
        if (succeed) {
            mDb.deleteWithList(events);
            return;
        }
        // Cut-off in ms: with expireDays 7 it is now minus 604,800,000; DAY_MS is long, so the
        // product is computed in long and cannot overflow int.
        long expire = System.currentTimeMillis() - NeuronRuntimeHelper.getInstance().getConfig().expireDays * DAY_MS;
        List<NeuronEvent> expired = new ArrayList<>();
        List<NeuronEvent> retry = new ArrayList<>();
        for (NeuronEvent event : events) {
            if (event.mCTime < expire) {
                expired.add(event);
            } else {
                event.setRetry(event.getRetry() + 1);
                retry.add(event);
            }
        }
        if (!expired.isEmpty()) {
            mDb.deleteWithList(expired);
        }
        if (!retry.isEmpty()) {
            mDb.updateWithList(retry);
        }
    }

    @Override
    public void saveSn(long sn) {
        mDb.saveSn(sn);
    }

    @Override
    public long retriveSn() {
        return mDb.retriveSn();
    }
}
