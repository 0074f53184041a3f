/*
 * Obtains the device location for a JavaScript caller and returns it as JSON through
 * OnJsonResListener. After init, JSLocationOnBiliApp checks the coarse location permission, then
 * reads a callbackId and type from the message: type 0 answers from the disk cache, and any other
 * type starts periodic updates on the main looper. Each successful fix is built into nested JSON;
 * once city id, city name and coordinates are all non-empty it is delivered, cached, and updates
 * stop. The latest callbackId, context and listener sit in fields shared by the request and the
 * later location callbacks.
 */
package com.bilibili.location;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

public class LocationManagerBak implements TencentLocationListener {

    final static String TAG = "LocationManager";
    final static boolean DEBUG = false;

    /**
     * Lazily created singleton; getInstanse returns the same object on every call, but
     * locationManager and request stay null until init runs.
     */
    private static LocationManagerBak mInstance;

    private TencentLocationRequest request;
    private static final int TX_ACCESS_PEMITION_CODE = 100;

    private TencentLocationManager locationManager;

    private String cityName;// 城市名
    private String cityId;// 城市ID
    private String type;// 地理位置坐标系
    private String coor;// 经纬度

    /**
     * Outcome of the latest fix, one of the three constants below; it is read only when building a
     * successful result.
     */
    private int code;

    /**
     * Each JSLocationOnBiliApp call overwrites this, so a newer request takes over the id that
     * pending location updates will answer.
     */
    private String callbackId;
    private Context context;

    private static final int ERROR_OK = 0;// 定位成功或失败
    private static final int OTHER_ERROR = 1;
    private static final int ERROR_BAD_JSON = 2;

    /**
     * Receives the callback id with the result JSON so the caller can route the reply to the
     * matching JavaScript callback.
     */
    public interface OnJsonResListener {
        void onJsonCallback(String callbackId, JSONObject jsonObject);
    }

    /**
     * Set when the permission request is granted and never reset here, so later calls go ahead
     * even when the permission check fails.
     */
    private boolean onLocationPermissions;
    private AlertDialog dialog;

    OnJsonResListener mOnJsonResListener;

    public static LocationManagerBak getInstanse() {
        if (null == mInstance) {
            mInstance = new LocationManagerBak();
        }
        return mInstance;
    }

    /**
     * Must run before requestLocationUpdate or stopLocation, which use the manager and request it
     * creates; calling it again replaces both.
     */
    public LocationManagerBak init(Context context) {
        locationManager = TencentLocationManager.getInstance(context);
        locationManager.setCoordinateType(1);

        request = TencentLocationRequest.create();
        // Updates repeat at this interval until stopLocation removes this listener.
        request.setInterval(5000);
        request.setRequestLevel(3);

        return this;
    }


    // 判断是否有定位权限
    private boolean checkPermition(final Activity activity) {
        // Marshmallow+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below Marshmallow there are no runtime permissions, so the method returns true.
            // Without the grant it shows a dialog or requests at once, returning false either way;
            // the answer arrives later in onRequestPermissionsResult.
            final String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};

            if (activity.checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {

                if (!activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    showMessageOKCancel(activity, "You\u00a0need\u00a0to\u00a0allow\u00a0access\u00a0to\u00a0Contacts",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        activity.requestPermissions(permissions,
                                                TX_ACCESS_PEMITION_CODE);
                                    }
                                }
                            });
                    return false;
                }

                activity.requestPermissions(permissions,
                        TX_ACCESS_PEMITION_CODE);
                return false;
            }

        }

        return true;
    }

    /**
     * Cancel has no listener, so declining only closes the dialog and no permission request is
     * made.
     */
    private void showMessageOKCancel(Activity activity, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }


    /**
     * 地理位置定位
     *
     * @param mMsg                 callback的字符串
     * @param context              上下文
     * @param mOnJsonResListener
     */
    public void JSLocationOnBiliApp(final String mMsg, final Activity context, OnJsonResListener mOnJsonResListener) {
        // Stored before the permission check, so later location callbacks use this listener and
        // context even when this call returns early.
        this.mOnJsonResListener = mOnJsonResListener;
        this.context = context;

        // 检测是否开启了定位权限
        if (!checkPermition(context)) {
            // Without a grant, the request goes on only if an earlier permission result was
            // granted; otherwise nothing is reported to the listener.
            if (!onLocationPermissions) {
                return;
            }
        }

        // mMsg must parse to a JSON object with an integer type field, since that value is unboxed
        // to int.
        final JSONObject result = JSON.parseObject(mMsg);
        callbackId = result.getString("callbackId");
        int type = result.getInteger("type");
        // For example, {"callbackId":"cb1","type":0} replies to cb1 on the UI thread with whatever
        // tryLoadCache produced, without starting the location SDK.
        if (type == 0) {
            // 尝试从本地缓存读取上次定位位置
            DiskCacheUtil.getInstance().tryLoadCache(context).continueWith(new Continuation<JSONObject, Void>() {
                @Override
                public Void then(Task<JSONObject> m) throws Exception {
                    JSONObject result = m.getResult();
                    // The reply goes out only when both a callback id and a listener are present.
                    if (!TextUtils.isEmpty(callbackId) && mOnJsonResListener != null) {
                        mOnJsonResListener.onJsonCallback(callbackId, result);
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        } else {
            // Any non-zero type starts live updates; the answer comes later through
            // onLocationChanged.
            requestLocationUpdate();
        }
    }

    // 请求定位
    public void requestLocationUpdate() {
        // Callbacks arrive on the main looper, so onLocationChanged runs on the UI thread and can
        // show toasts and call listeners directly.
        locationManager.requestLocationUpdates(request, this, Looper.getMainLooper());
    }

    // 停止定位
    public void stopLocation() {
        // 最后记得关闭定位哦～
        locationManager.removeUpdates(this);
    }

    public void setOnJsonResListener(OnJsonResListener onJsonResListener) {
        mOnJsonResListener = onJsonResListener;
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Only ERROR_OK can produce a reply; error 2 or any other code just records the code and
        // stops updates, so the JavaScript callback gets no answer.
        if (error == ERROR_OK) {
            // 定位成功
            cityId = location.getCityCode();
            cityName = location.getCity();
            type = "TX";
            double lat = location.getLatitude();// 纬度
            double lng = location.getLongitude();// 经度
            // Latitude comes first, e.g. 39.9 and 116.4 give "39.9,116.4".
            coor = String.valueOf(lat) + ',' + String.valueOf(lng);

            code = ERROR_OK;

            // 将定位信息封装到JSON中
            JSONObject result = new JSONObject();
            JSONObject location1 = new JSONObject();
            JSONObject coordinate = new JSONObject();
            result.put("code", code);
            result.put("type", type);
            location1.put("cityId", cityId);
            location1.put("cityName", cityName);
            coordinate.put("type", type);
            coordinate.put("coor", coor);
            location1.put("coordinate", coordinate);
            // Shape: {code, type, location:{cityId, cityName, coordinate:{type, coor}}}. It is
            // built for each successful fix but delivered only when all three checked values are
            // non-empty; otherwise updates keep running and a later fix gets another chance.
            result.put("location", location1);

            // 数据完整，终止定位
            if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(coor)) {
                // 化为 JSON 格式，返回给 js
                if (mOnJsonResListener != null && !TextUtils.isEmpty(callbackId)) {
                    mOnJsonResListener.onJsonCallback(callbackId, result);
                }

                //写入缓存
                DiskCacheUtil.getInstance().updateCache(context, result);

                // The cache written just above is what a later type 0 request reads back; stopping
                // ends the periodic updates begun by requestLocationUpdate.
                stopLocation();
            }
        } else if (error == ERROR_BAD_JSON) {
            // No reply is sent on failure; code keeps the reason until the next fix.
            code = ERROR_BAD_JSON;
            stopLocation();
        } else {
            code = OTHER_ERROR;
            stopLocation();
        }
    }

    /**
     * Has to be forwarded from the activity's own permission callback; other request codes are
     * ignored.
     */
    public void onRequestPermissionsResult(final Activity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case TX_ACCESS_PEMITION_CODE:

                // Only the first entry is read because a single permission was requested.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // This only sets the flag and does not retry; the caller has to invoke
                    // JSLocationOnBiliApp again to get a location.
                    onLocationPermissions = true;
                    Toast.makeText(activity, "授权成功", Toast.LENGTH_SHORT).show();

                } else {
                    // show message and go to authorization
                    dialog = new AlertDialog.Builder(activity)
                            .setMessage("请在设置->隐私->定位服务中开启定位服务，需要知道您的位置才能提供更好的服务～ ")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The result comes back to the activity under the same request
                                    // code as the permission request.
                                    Intent intent = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    activity.startActivityForResult(intent,
                                            TX_ACCESS_PEMITION_CODE);
                                }
                            }).create();
                    dialog.show();
                }

                break;
        }
    }

    /**
     * Shows the toast with the context stored by the last JSLocationOnBiliApp call, so a request
     * must have been made first; other status values are ignored.
     */
    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        // 定位权限被拒绝
        if (status == 2)
            Toast.makeText(context, "定位权限被禁用!", Toast.LENGTH_SHORT).show();
    }
}
