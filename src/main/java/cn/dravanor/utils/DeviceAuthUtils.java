/*
 * Device-side helpers: runtime permission checks, an active-network check, a persisted flag in the
 * "BF_DATE" preferences recording that permissions were verified, and a login that uses the device
 * fingerprint. loginWithFingerprint refuses to start without a fingerprint and buvid. It then
 * passes the stored access key to AccountApi.login with a callback: on error it logs the account
 * out on a new thread, and on success it reports device data and sends several refresh broadcasts.
 */
package cn.dravanor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import cn.dravanor.DravaNorApplication;

import com.bilibili.lib.accounts.AccountException;
import com.bilibili.lib.accounts.BiliAccounts;
import com.bilibili.lib.biliid.api.BiliIds;
import com.bilibili.lib.biliid.api.BuvidHelper;

public class DeviceAuthUtils {
    public static boolean hasCameraPermission(Context context) {
        String CAMERA = "android.permission.CAMERA";
        // Returns true only when the permission is granted. Any other result, such as denied,
        // gives false.
        int result = ContextCompat.checkSelfPermission(context, CAMERA);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean hasStoragePermission(Context context) {
        String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
        int result = ContextCompat.checkSelfPermission(context, STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null activity or no active network gives false. Otherwise the result comes from
     * NetworkInfo.isAvailable.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        if (activity != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    //保存权限的判断结果
    public static void saveVerifyResult(Context context, Boolean result) {
        // Writes both the verification result and the isVerify marker. commit writes synchronously
        // on the calling thread, and its boolean return value is not checked.
        SharedPreferences sp = context.getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
        SharedPreferences.Editor spEdit = sp.edit();
        spEdit.putBoolean("permissionsResult", result);//保存判断结果
        spEdit.putBoolean("isVerify", true);
        spEdit.commit();//注意一定要保存commit
    }

    //检查是否已保存过权限判断结果
    public static boolean isVerified(Context context) {
        SharedPreferences sp = context.getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
        // Reports only whether a result was ever saved. The saved value under "permissionsResult"
        // is not read here.
        if (sp.getBoolean("isVerify", false)) {
            return true;
        }
        return false;
    }

    public static void loginWithFingerprint(Context activity) {
        String fingerprint = BiliIds.fingerprint();
        // An empty fingerprint or a null buvid shows a toast and sends no request.
        if (fingerprint.isEmpty() || BuvidHelper.getInstance().getBuvid() == null) {
            ToastUtilV2Kt.showToastText(activity, "设备指纹获取失败，无法登录");
            return;
        }

        // If another login is in flight, AccountApi.login returns silently and neither callback
        // method runs.
        AccountApi.login(activity, BiliAccounts.get(activity).getAccessKey(), BiliIds.fingerprint(), new LoginCallback2() {
            @Override
            public void onError(String errorMsg) {
                // Any failed login logs the account out on a separate thread. An AccountException
                // there is only logged.
                new Thread(() -> {
                    try {
                        BiliAccounts.get(activity).logout();
                    } catch (AccountException e) {
                        e.printStackTrace();
                    }
                }).start();
            }

            @Override
            public void onSuccess() {
                // Order kept here: report device data, send the application's refresh broadcasts,
                // then the currency-web and center-init broadcasts.
                DravaNorApplication.getInstance()
                        .reportData(DravaNorApplication.getAppContext(), BuvidHelper.getInstance().getBuvid(), BiliIds.fingerprint(), DravaNorApplication.pushToken);
                DravaNorApplication.getInstance().sendRefreshBroadcasts(activity);

                Intent currencyWebIntent = new Intent();
                currencyWebIntent.setAction("com.dravanor.refresh.currencyweb");
                activity.sendBroadcast(currencyWebIntent);
                Intent meIntent = new Intent("com.dravanor.center.init");
                activity.sendBroadcast(meIntent);
            }
        });
    }
}
