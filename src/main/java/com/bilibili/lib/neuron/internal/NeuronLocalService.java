package com.bilibili.lib.neuron.internal;

/**
 * The event service in the app's own process, used when the remote one can't be started.
 */
public class NeuronLocalService extends NeuronService {
}
