/*
 * Contract for a sink of stored events: shouldContinue asks whether to go on for a policy and
 * batch size, consume sends a batch, and redirect applies test-session hosts.
 */
package com.bilibili.lib.neuron.internal.consumer;

import androidx.annotation.NonNull;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.model.config.RedirectConfig;

import java.util.List;

/**
 * Sends stored events somewhere and tells the OnConsumed callback how it went.
 */
public interface Consume {
    boolean shouldContinue(int policy, int size);

    void consume(int policy, @NonNull List<NeuronEvent> events);

    void redirect(@NonNull RedirectConfig config);
}
