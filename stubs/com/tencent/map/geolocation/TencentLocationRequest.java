// Stand-in for the Tencent location SDK (a device service): how often and how finely to locate.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    private long mInterval;
    private int mRequestLevel;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        mInterval = interval;
        return this;
    }

    public long getInterval() {
        return mInterval;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        mRequestLevel = requestLevel;
        return this;
    }

    public int getRequestLevel() {
        return mRequestLevel;
    }
}
