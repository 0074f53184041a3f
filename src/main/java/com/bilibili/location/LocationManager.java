/*
 * Process-wide singleton around TencentLocationManager. requestLocation registers a listener that
 * removes itself on its first update, records a successful fix in mLastLocation and answers the
 * callback once on the main thread; getLastLocation returns that fix without a new request, or
 * null before any success.
 */
package com.bilibili.location;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

/**
 * One-shot location for callers that want a single answer: the last fix, or a new request whose
 * result is passed on once. Codes: 0 located, 2 the location service failed.
 */
public class LocationManager {
    public static final int CODE_OK = 0;
    public static final int CODE_FAILED = 2;

    /**
     * volatile makes the double-checked lazy creation in getInstanse publish a fully built
     * instance.
     */
    private static volatile LocationManager sInstance;

    private final TencentLocationManager mTencentManager;
    @Nullable
    private volatile BLLocation mLastLocation;

    private LocationManager(Context context) {
        mTencentManager = TencentLocationManager.getInstance(context);
    }

    public static LocationManager getInstanse(Context context) {
        if (sInstance == null) {
            synchronized (LocationManager.class) {
                if (sInstance == null) {
                    // Built from the application context so the singleton does not keep the
                    // caller's Activity alive.
                    sInstance = new LocationManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Nullable
    public BLLocation getLastLocation() {
        return mLastLocation;
    }

    public void requestLocation(final LocationCallback callback) {
        TencentLocationRequest request = TencentLocationRequest.create().setRequestLevel(3);
        mTencentManager.requestLocationUpdates(request, new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                // Unregistering first makes this a one-shot request: later updates never reach the
                // callback.
                mTencentManager.removeUpdates(this);
                if (error == 0 && location != null) {
                    BLLocation result = new BLLocation(location);
                    // Only a success replaces the last fix; a failure keeps the previous one.
                    mLastLocation = result;
                    callback.onLocation(result, CODE_OK, null);
                } else {
                    // Any nonzero error or a null location is reported as CODE_FAILED with the
                    // service's reason.
                    callback.onLocation(null, CODE_FAILED, reason);
                }
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        }, Looper.getMainLooper());
    }

    public interface LocationCallback {
        void onLocation(@Nullable BLLocation location, int code, @Nullable String msg);
    }
}
