package com.bilibili.lib.neuron.internal;

/**
 * The event service in its own process (declared with android:process), tried first.
 */
public class NeuronRemoteService extends NeuronService {
}
