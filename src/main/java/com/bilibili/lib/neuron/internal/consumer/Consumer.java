/*
 * Gate in front of the HTTP poster: a batch for a policy is forwarded only when the poster's
 * shouldContinue accepts the policy and batch size, and results return through the OnConsumed
 * callback given at construction. Redirect settings pass straight through to the poster.
 */
package com.bilibili.lib.neuron.internal.consumer;

import androidx.annotation.NonNull;

import com.bilibili.lib.neuron.api.NeuronConfig;
import com.bilibili.lib.neuron.internal.consumer.remote.NeuronHttpPoster;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.model.config.RedirectConfig;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.List;

import tv.danmaku.android.log.LogFacade;

public class Consumer {
    private static final String TAG = "neuron.consumer";
    private final NeuronConfig config;
    @NonNull
    private Consume mConcreteConsumer;

    public Consumer(OnConsumed consumed) {
        // Config is read once here; the debug logging below checks it for null.
        config = NeuronRuntimeHelper.getInstance().getConfig();
        mConcreteConsumer = new NeuronHttpPoster(consumed);
    }

    public void consume(int policy, @NonNull List<NeuronEvent> events) {

        if (mConcreteConsumer.shouldContinue(policy, events.size())) {
            mConcreteConsumer.consume(policy, events);

            // Logging runs after the batch is handed off and reports, for each event older than 10
            // seconds, the delay since creation in whole seconds.
            if (config != null && config.debug) {
                for (NeuronEvent e : events) {
                    LogFacade.info(TAG, "Neuron.Debug: consume cTime : " + e.mCTime + "  SN :: " + e.getSn());
                    long currentOffset = System.currentTimeMillis() - e.mCTime;
                    if (currentOffset > 10000) {
                        LogFacade.warn(TAG, "ERROR Neuron.Debug: consume eventId " + e.mCTime + "  SN :: " + e.getSn() + " COST ::" + currentOffset / 1000);
                    }
                }
            }
        }
    }

    public void redirect(@NonNull RedirectConfig config) {
        mConcreteConsumer.redirect(config);
    }
}
