/*
 * Contract for the persistent queue of events waiting to be sent, plus the stored sequence
 * counter. Methods marked WorkerThread do disk work and must not run on the main thread.
 */
package com.bilibili.lib.neuron.internal.storage;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;

import java.util.List;

/**
 * Where events wait until they are sent, with the sn counter.
 */
public interface INeuronStorage {
    @WorkerThread
    void save(@NonNull List<NeuronEvent> events);

    /**
     * Up to count stored events of this policy.
     */
    @WorkerThread
    @NonNull
    List<NeuronEvent> retrieve(int policy, int count);

    /**
     * Sent events are removed; the others are kept for another try.
     */
    @WorkerThread
    void update(@NonNull List<NeuronEvent> events, boolean succeed);

    void saveSn(long sn);

    long retriveSn();
}
