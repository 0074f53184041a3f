/*
 * Singleton timer keyed by tag: startTrace stores the start time, and endTrace replaces it with
 * the elapsed milliseconds and logs it.
 */
package com.bilibili.app.qrcode.image;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.android.log.LogFacade;

//简单的时间埋点工具类
public enum TimeTrace {
    INSTANCE;
    Map<String, Long> map = new HashMap<>();

    public void startTrace(String tag) {
        map.put(tag, System.currentTimeMillis());
    }

    public void endTrace(String tag) {
        long start = map.get(tag);
        long end = System.currentTimeMillis();
        // After this the entry holds a duration, so timing the same tag again needs a new
        // startTrace first.
        map.put(tag, end - start);
        print(tag);
    }

    public void print(String tag){
        LogFacade.info(tag, "consume time = " + map.get(tag));
    }
}
