/*
 * Background service that takes events from start intents and hands them to InfoEyesHandler with
 * false as the second argument, then stops itself after a quiet period. Each start cancels the
 * pending stop, so steady traffic keeps it alive.
 */
package com.bilibili.lib.infoeyes;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.bilibili.droid.thread.HandlerThreads;

import java.util.List;

public abstract class InfoEyesService extends Service {
    public static final String EXTRA_INFOEYE_DATA = "com.bilibili.EXTRA_INFOEYE_DATA";
    public static final String EXTRA_INFOEYE_ARRAY_DATA =
            "com.bilibili.EXTRA_INFOEYE_ARRAY_DATA";

    /**
     * Posted after the actions on the same background handler, so it runs only after work already
     * queued there.
     */
    private Runnable mSuicide = new Runnable() {
        @Override
        public void run() {
            stopSelf();
        }
    };

    private Runnable newAction(final Intent intent) {
        return new Runnable() {
            @Override
            public void run() {
                InfoEyesEvent event =
                        intent.getParcelableExtra(EXTRA_INFOEYE_DATA);
                List<InfoEyesEvent> list =
                        intent.getParcelableArrayListExtra(EXTRA_INFOEYE_ARRAY_DATA);
                // The single-event and list extras are read independently, so one intent carrying
                // both has both handled.
                if (event != null) {
                    InfoEyesHandler.getInstance(InfoEyesService.this).handle(event, false);
                }
                if (list != null && !list.isEmpty()) {
                    InfoEyesHandler.getInstance(InfoEyesService.this).handle(list, false);
                }
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Handler handler = HandlerThreads.getHandler(HandlerThreads.THREAD_BACKGROUND);
        handler.removeCallbacks(mSuicide);
        if (intent != null) {
            handler.post(newAction(intent));
            // 40000 * 3 is 120000 ms, a stop two minutes after the latest intent; a null intent
            // only arms a 30-second stop.
            handler.postDelayed(mSuicide, 40000 * 3);
        } else {
            handler.postDelayed(mSuicide, 30 * 1000);
        }
        return START_NOT_STICKY;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
}
