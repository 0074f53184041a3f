/*
 * Android started service that receives neuron events and redirect settings by intent and passes
 * them to the NeuronHandler singleton on the background handler thread. Each start command cancels
 * the pending self-stop, posts a runnable that unpacks the intent, and schedules a new self-stop,
 * so the service stays alive while commands keep arriving. Unpacking drops null list items and
 * marks list events with a forbidden network status when network use is not allowed, then hands
 * the single event and the list to the handler. A redirect config also switches the manager into
 * testing mode; without one, the testing flag is read from stored preferences. Any failure in that
 * runnable is reported with the event id as a tag instead of being thrown.
 */
package com.bilibili.lib.neuron.internal;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.base.util.GlobalNetworkController;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.blkv.BLKV;
import com.bilibili.lib.neuron.api.NeuronManager;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.model.config.RedirectConfig;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.android.log.LogFacade;

public abstract class NeuronService extends Service {
    private static final String TAG = "neuron.service";

    /**
     * Intent extra key read in newAction; its value is used only to tag a reported exception.
     */
    public static final String EXTRA_NEURON_DATA_EVENT_ID = "com.bilibili.EXTRA_NEURON_DATA_EVENT_ID";

    public static final String EXTRA_NEURON_DATA = "com.bilibili.EXTRA_NEURON_DATA";

    public static final String EXTRA_NEURON_ARRAY_DATA = "com.bilibili.EXTRA_NEURON_ARRAY_DATA";

    public static final String EXTRA_NEURON_REDIRECT_CONFIG = "com.bilibili.EXTRA_NEURON_REDIRECT_CONFIG";

    /**
     * Posted with a delay as the idle timeout and removed at each start command, so only the most
     * recent command's timeout can stop the service.
     */
    private Runnable mSuicide = new Runnable() {
        @Override
        public void run() {
            stopSelf();
        }
    };

    private final boolean mDebug;

    private static final int NET_STATUS_FORBIDDEN = -1;

    public NeuronService() {
        mDebug = NeuronRuntimeHelper.getInstance().getConfig().debug;
    }

    @Nullable
    private List<NeuronEvent> evictNullItem(@Nullable List<NeuronEvent> events) {
        if (events == null) {
            return null;
        }
        List<NeuronEvent> filtered = new ArrayList<>();
        for (NeuronEvent event : events) {
            if (event != null) {
                resetNetStatus(event);
                filtered.add(event);
                continue;
            }
            LogFacade.error(TAG, "Receive null item from list.");
        }
        return filtered;
    }

    private boolean isNetPermissionAllowed() {
        return GlobalNetworkController.isNetworkAllowed();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; work arrives only through start commands.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Handler nHandler = HandlerThreads.getHandler(HandlerThreads.THREAD_BACKGROUND);
        // Clears the earlier idle timeout before a new one is posted below.
        nHandler.removeCallbacks(mSuicide);

        // Debug-only check of delivery delay: events created more than 10 seconds ago are logged
        // with the delay in whole seconds, so 25400 ms logs as 25.
        if(mDebug && intent != null){
            List<NeuronEvent> eventList =intent.getParcelableArrayListExtra(EXTRA_NEURON_ARRAY_DATA);
            if(eventList != null){
                for(NeuronEvent event : eventList){
                    if(event == null){
                        continue;
                    }
                    LogFacade.info(TAG, "Neuron.Debug: onStartCommand cTime : " + event.mCTime);
                    long currentOffset = System.currentTimeMillis() - event.mCTime;
                    if(currentOffset > 10000){
                        LogFacade.warn(TAG, "ERROR Neuron.Debug: onStartCommand eventId " + event.mCTime + "  SN :: " + event.getSn() + " COST ::" + currentOffset / 1000);
                    }
                }
            }
        }
        // Stop the service once it has been idle for a while.
        if (intent != null) {
            // An intent with content gets two minutes of idle time before the stop; a null intent
            // gets only 30 seconds.
            nHandler.post(newAction(intent));
            nHandler.postDelayed(mSuicide, 120 * 1000);
        } else {
            nHandler.postDelayed(mSuicide, 30 * 1000);
        }

        // START_NOT_STICKY asks the system not to recreate the service after it is killed with no
        // pending start.
        return START_NOT_STICKY;
    }

    @NonNull
    private Runnable newAction(final Intent intent) {
        return new Runnable() {

            @Override
            public void run() {
                String eventId = null;
                try {
                    eventId = intent.getStringExtra(EXTRA_NEURON_DATA_EVENT_ID);
                    NeuronEvent event = intent.getParcelableExtra(EXTRA_NEURON_DATA);
                    List<NeuronEvent> events = intent.getParcelableArrayListExtra(EXTRA_NEURON_ARRAY_DATA);
                    events = evictNullItem(events);

                    RedirectConfig config = intent.getParcelableExtra(EXTRA_NEURON_REDIRECT_CONFIG);

                    if (mDebug) {
                        if (events != null) {
                            for (NeuronEvent e : events) {
                                LogFacade.info(TAG, "Neuron.Debug: newAction run cTime : " + e.mCTime);
                                long currentOffset = System.currentTimeMillis() - e.mCTime;
                                if(currentOffset > 10000){
                                    LogFacade.warn(TAG, "ERROR Neuron.Debug: newAction run eventId " + e.mCTime + "  SN :: " + e.getSn() + " COST ::" + currentOffset / 1000);
                                }
                            }
                        }
                    }
                    // The single event and the list are both forwarded when both are present; an
                    // empty list is skipped.
                    if (event != null) {
                        if (mDebug) {
                            LogFacade.verbose(TAG, "Incoming single event.");
                        }

                        NeuronHandler.getInstance(NeuronService.this).handle(event);
                    }

                    if (events != null && !events.isEmpty()) {
                        if (mDebug) {
                            LogFacade.verbose(TAG, "Incoming " + events.size() + " events.");
                        }

                        NeuronHandler.getInstance(NeuronService.this).handle(events);
                    }

                    // A redirect turns testing mode on; otherwise the is_testing flag saved under
                    // neuron_config decides, defaulting to false.
                    if (config != null) {
                        NeuronHandler.getInstance(NeuronService.this).redirect(config);
                        NeuronManager.getInstance().setTesting(true);
                    } else {
                        NeuronManager.getInstance().setTesting(BLKV.getBLSharedPreferences(
                                NeuronService.this, "neuron_config", true, 0).getBoolean("is_testing", false));
                    }
                } catch (Throwable throwable) {
                    // Throwable is caught so that even errors stay inside this runnable; eventId
                    // is read before anything else so it can tag the report.
                    Map<String, String> tags = new HashMap<>();
                    if (eventId != null) {
                        tags.put("eventId", eventId);
                    }
                    NeuronRuntimeHelper.getInstance().traceException(throwable, tags);
                }
            }
        };
    }

    private void resetNetStatus(NeuronEvent event){
        // When network use is not allowed, the header's net field is overwritten with -1;
        // otherwise it is left as it arrived.
        if(!isNetPermissionAllowed()){
            event.mPublicHeader.net =  NET_STATUS_FORBIDDEN;
        }
    }
}
