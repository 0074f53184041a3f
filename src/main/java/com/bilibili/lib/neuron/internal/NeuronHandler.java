/*
 * Runs a process-wide event pipeline: incoming events pass through the producer and are saved to
 * storage, while a self-rescheduling poll on the background handler pulls stored batches and hands
 * them to the consumer. The consumer reports each upload back through onConsumed, which updates
 * storage, statistics, the traffic policy and the monitor. The traffic policy supplies the batch
 * size, the poll interval and how often policy 2 events go out, and each result feeds its
 * congestion flag back into that policy. The single instance is built lazily by the holder class,
 * and building it starts the polling loop.
 */
package com.bilibili.lib.neuron.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.neuron.internal.consumer.ConsumeResult;
import com.bilibili.lib.neuron.internal.consumer.Consumer;
import com.bilibili.lib.neuron.internal.consumer.OnConsumed;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.monitor.NeuronMonitor;
import com.bilibili.lib.neuron.internal.producer.Producer;
import com.bilibili.lib.neuron.internal.storage.INeuronStorage;
import com.bilibili.lib.neuron.internal.storage.NeuronStorageManager;
import com.bilibili.lib.neuron.internal.traffic.Statistics;
import com.bilibili.lib.neuron.internal.traffic.TrafficPolicy;
import com.bilibili.lib.neuron.model.config.RedirectConfig;
import com.bilibili.lib.neuron.util.Network;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.danmaku.android.log.LogFacade;

public class NeuronHandler implements OnConsumed {
    private static final String TAG = "neuron.handler";

    /**
     * Set only at the end of the constructor, so it reads true once the singleton exists and its
     * first poll is queued.
     */
    private static AtomicBoolean sInited = new AtomicBoolean(false);

    /**
     * Tags the poll message so scheduleNextPolling can detect one that is already pending.
     */
    private static final int MSG_CONSUME = 2237235;

    @NonNull
    private final INeuronStorage mSink;
    @NonNull
    private final Producer mProducer;
    @NonNull
    private final Consumer mConsumer;

    private final Handler mHandler;
    private final Statistics mStatistics;
    private final TrafficPolicy mTrafficPolicy;
    private final NeuronMonitor mMonitor;

    /**
     * Poll round count, changed only by the poll runnable; timed() tests it to decide whether
     * policy 2 events are sent this round.
     */
    private int mCounter;
    private final boolean mDebug;

    private Runnable mPollAction = new Runnable() {
        @Override
        public void run() {
            mCounter++;
            if (mDebug) {
                LogFacade.debugFormat(TAG, "Polling to consume neuron events c=%d.", mCounter);
            }
            // Errors are caught so that scheduleNextPolling below still runs; an exception
            // escaping here would skip the reschedule and end the loop.
            try {
                consume();

            } catch (Exception e) {
                LogFacade.error(TAG, e.getMessage());
            }
            scheduleNextPolling();
        }
    };

    private void consume() {
        // With no connection nothing is retrieved, so events stay in storage for a later round.
        // Policy 1 is consumed every round, policy 2 only on timed rounds, then policy 0.
        if (Network.isConnected()) {
            int batchSize = mTrafficPolicy.getBatchSize();
            mConsumer.consume(1, mSink.retrieve(1, batchSize));
            if (timed()) {
                mConsumer.consume(2, mSink.retrieve(2, batchSize));
            }

            mConsumer.consume(0, mSink.retrieve(0, batchSize));
        } else {
                LogFacade.warn(TAG,"Neuron.Debug: ERROR Neuron: Network disconnected ");
        }
    }


    /**
     * The context argument is not used; every call returns the same holder-created instance.
     */
    public static NeuronHandler getInstance(Context context) {
        return Holder.INSTANCE;
    }

    public static boolean hasInited() {
        return sInited.get();
    }

    private static class Holder {
        private static final NeuronHandler INSTANCE = new NeuronHandler();
    }

    private NeuronHandler() {
        mSink = new NeuronStorageManager();
        mProducer = new Producer(mSink);
        mConsumer = new Consumer(this);

        mHandler = HandlerThreads.getHandler(HandlerThreads.THREAD_BACKGROUND);
        mStatistics = Statistics.getInstance();
        mTrafficPolicy = TrafficPolicy.INSTANCE;
        mMonitor = NeuronMonitor.getInstance();

        mDebug = NeuronRuntimeHelper.getInstance().getConfig().debug;

        // Starts the polling loop; later rounds are rescheduled by the poll runnable itself.
        scheduleNextPolling();
        sInited.set(true);
    }

    public void handle(NeuronEvent event) {
        ArrayList<NeuronEvent> events = new ArrayList<>();
        events.add(event);
        handle(events);
    }

    public void handle(List<NeuronEvent> events) {
        mProducer.handle(events);
        mSink.save(events);
    }

    @Override
    public void onConsumed(@NonNull ConsumeResult result) {
        // Storage learns which events this result covers and whether they succeeded; the
        // congestion flag goes to the traffic policy that sets later batch sizes and intervals.
        mSink.update(result.getEvents(), result.isSucceed());
        mStatistics.update(result.policy(), result.isSucceed(), result.getContentLength());
        mTrafficPolicy.update(result.isCongestion());
        mMonitor.onConsumed(result.policy(), result.isSucceed(), result.getEventCount());
    }

    private void scheduleNextPolling() {
        // At most one poll is kept pending: a call made while one is queued does nothing, so the
        // loop cannot double up.
        if (mHandler.hasMessages(MSG_CONSUME)) {
            return;
        }

        // Obtaining the message with the runnable as its callback makes the handler run
        // mPollAction; setting what lets hasMessages find it.
        Message message = Message.obtain(mHandler, mPollAction);
        message.what = MSG_CONSUME;
        mHandler.sendMessageDelayed(message, mTrafficPolicy.getInterval());
    }

    // Timed events are only sent on every n-th polling round.
    private boolean timed() {
        // Example: if timed() returns 3, counter values 3, 6 and 9 send policy 2 and the rounds in
        // between do not.
        return mCounter % mTrafficPolicy.timed() == 0;
    }

    public void redirect(@NonNull RedirectConfig config) {
        mConsumer.redirect(config);
    }
}
