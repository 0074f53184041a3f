/*
 * Produces a fastjson result describing the device location for a JS bridge call, and blocks the
 * calling thread until the location is known. When the request is rejected, a result is built at
 * once with no lookup. Otherwise a task is posted to the UI thread that reads the cached location
 * or requests a new one, then stores the JSON and wakes the waiting caller through the class
 * monitor. The caller must not be the UI thread, because it would wait for a task queued behind
 * itself.
 */
package com.bilibili.lib.jsbridge.common.task;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.location.BLLocation;
import com.bilibili.location.LocationManager;

import java.util.concurrent.atomic.AtomicBoolean;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class LocationTask {
    /**
     * Maps the location code to the JSON "code": 0 stays 0 and adds the location if one is
     * present, 1 becomes 2, and 2 to 4 become 1. Any other code returns an empty object with no
     * "code" or "type".
     */
    private static JSONObject generateLocationResult(@Nullable BLLocation location, int locType, int locCode, @Nullable String errorMessage) {
        JSONObject successObj = new JSONObject();
        switch (locCode) {
            case 0:
                successObj.put("code", 0);
                successObj.put("type", locType);

                if (location != null) {
                    JSONObject locationObj = new JSONObject();
                    JSONObject coordinateObj = new JSONObject();
                    // Latitude and longitude are joined into one string, for example 31.2 and
                    // 121.5 give "31.2,121.5".
                    String coordinate = location.getLat() + "," + location.getLon();
                    locationObj.put("cityId", location.getCityId());
                    locationObj.put("cityName", location.getCityName());
                    coordinateObj.put("type", location.getType());
                    coordinateObj.put("coor", coordinate);
                    locationObj.put("coordinate", coordinateObj);

                    successObj.put("location", locationObj);
                }
                break;
            case 1:
                successObj.put("code", 2);
                successObj.put("type", locType);
                break;
            case 2:
            case 3:
            case 4:
                successObj.put("code", 1);
                successObj.put("type", locType);
                break;
        }
        return successObj;
    }

    public static JSONObject getLocation(Context context, int locType, boolean reject) {
        // A one-element array lets the lambdas below assign the result, since captured locals must
        // be effectively final.
        final JSONObject[] callObj = new JSONObject[]{null};
        if (reject) {
            // A rejected request is reported as location code 1, which the mapping turns into
            // "code" 2.
            callObj[0] = generateLocationResult(null, locType, 1, "");
        } else {
            synchronized (LocationTask.class) {
                // The flag guards the wait loop, so a spurious wakeup or a notify meant for
                // another caller does not end the wait early.
                final java.util.concurrent.atomic.AtomicBoolean hasGetLoc = new AtomicBoolean(false);
                HandlerThreads.post(HandlerThreads.THREAD_UI, () -> {
                    LocationManager locationManager = LocationManager.getInstanse(context.getApplicationContext());
                    // Type 0 uses the last cached location and always reports success; other types
                    // start a fresh request and report its code.
                    if (locType == 0) {
                        BLLocation curLocation = locationManager.getLastLocation();
                        hasGetLoc.set(true);
                        callObj[0] = generateLocationResult(curLocation, locType,
                                0, null);
                        synchronized (LocationTask.class) {
                            LocationTask.class.notifyAll();
                        }
                    } else {
                        locationManager.requestLocation((location, code, msg) -> {
                            hasGetLoc.set(true);
                            callObj[0] = generateLocationResult(location, locType, code, msg);
                            synchronized (LocationTask.class) {
                                LocationTask.class.notifyAll();
                            }
                        });
                    }
                });
                try {
                    while (!hasGetLoc.get()) {
                        // wait releases the class monitor, which lets the UI-thread callback enter
                        // its synchronized block and call notifyAll.
                        LocationTask.class.wait();
                    }
                } catch (InterruptedException e) {
                    //Thread interrupted, ignore
                }
            }
        }
        // Holds null if the thread was interrupted before a result arrived.
        return callObj[0];
    }
}
