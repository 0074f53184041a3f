// Stand-in for the maker's page-view tracking library (analytics SDK, not served): H5 page views go to Neurons.
package com.bilibili.pvtracker;

import androidx.viewpager.widget.ViewPager;

import com.bilibili.lib.neuron.api.Neurons;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Pairs a page's start and end by event id and reports the view with its duration.
 */
public final class PageViewTracker {

    public interface OnSwitchToBackgroundListener {
        void onSwitchToBackground();
    }

    private static final PageViewTracker INSTANCE = new PageViewTracker();

    private static final Map<String, Long> sStarts = new HashMap<>();

    private final CopyOnWriteArrayList<OnSwitchToBackgroundListener> mListeners = new CopyOnWriteArrayList<>();

    public static PageViewTracker getInstance() {
        return INSTANCE;
    }

    public static synchronized void startInH5(String eventId, int loadType, long time, Map<String, String> extra) {
        sStarts.put(eventId, time);
    }

    /**
     * An end without a start reports a view of duration 0.
     */
    public static void endInH5(String eventId, int loadType, long time, Map<String, String> extra) {
        Long start;
        synchronized (PageViewTracker.class) {
            start = sStarts.remove(eventId);
        }
        long begin = start == null ? time : start;
        Neurons.reportH5PageView(false, eventId, "", loadType, time - begin, extra, begin, time);
    }

    public void registerSwitchToBackgroundListener(OnSwitchToBackgroundListener listener) {
        mListeners.addIfAbsent(listener);
    }

    public void unregisterSwitchToBackgroundListener(OnSwitchToBackgroundListener listener) {
        mListeners.remove(listener);
    }

    public void observePageChange(ViewPager pager) {
    }

    public void observeCurPageChange(ViewPager pager, boolean visible) {
    }
}
