// Stand-in for the Tencent location SDK (a device service): this host has no location provider,
// so every request is answered with ERROR_UNAVAILABLE on the given looper.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class TencentLocationManager {
    public static final int ERROR_UNAVAILABLE = 404;

    private static TencentLocationManager sInstance;
    private final Set<TencentLocationListener> mListeners = new HashSet<>();
    private int mCoordinateType;

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TencentLocationManager();
        }
        return sInstance;
    }

    public void setCoordinateType(int coordinateType) {
        mCoordinateType = coordinateType;
    }

    public int getCoordinateType() {
        return mCoordinateType;
    }

    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener, Looper looper) {
        mListeners.add(listener);
        // The request and its interval are ignored, and a listener hears at most once. The SDK
        // instead keeps reporting at the requested interval until removeUpdates.
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(() -> {
            if (mListeners.contains(listener)) {
                listener.onLocationChanged(null, ERROR_UNAVAILABLE, "no location provider");
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        mListeners.remove(listener);
    }
}
