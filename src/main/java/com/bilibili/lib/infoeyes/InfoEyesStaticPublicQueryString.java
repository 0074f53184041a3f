/*
 * Builds two renderings of the same device and app attributes once per instance: fts, the constant
 * product id 1, channel, pid, device brand, device id, model and OS release. toString returns them
 * as key=value pairs joined by &, and toString2 returns the bare values joined by |.
 */
package com.bilibili.lib.infoeyes;

import android.net.Uri;
import android.os.Build;

final class InfoEyesStaticPublicQueryString {
    public static final String KEY_FTS = "fts";
    public static final String KEY_CHID = "chid";
    public static final String KEY_PID = "pid";
    public static final String KEY_BRAND = "brand";
    public static final String KEY_DID = "deviceid";
    public static final String KEY_MODEL = "model";
    public static final String KEY_OSVER = "osver";
    public static final String KEY_PROID = "proid";

    public static final int PROID_BILIBILI_APP = 1;

    private String mStaticQueryString;
    private String mStaticQueryString2;

    InfoEyesStaticPublicQueryString(long fts, int pid, String trackId, String did) {
        String brand = Build.BRAND;
        String encodedDid = Uri.encode(did);
        String model = Build.MODEL;
        String osver = Build.VERSION.RELEASE;

        // Only the device id and model are URI-encoded here; channel, brand and OS release are
        // appended as given. For example, fts 100 and pid 5 give "fts=100&proid=1&chid=…&pid=5&…".
        mStaticQueryString =
                new StringBuilder().append(KEY_FTS).append("=").append(fts).append("&")
                        .append(KEY_PROID).append("=").append(PROID_BILIBILI_APP).append("&")
                        .append(KEY_CHID).append("=").append(trackId).append("&")
                        .append(KEY_PID).append("=").append(pid).append("&")
                        .append(KEY_BRAND).append("=").append(brand).append("&")
                        .append(KEY_DID).append("=").append(encodedDid).append("&")
                        .append(KEY_MODEL).append("=").append(Uri.encode(model)).append("&")
                        .append(KEY_OSVER).append("=").append(osver).toString();
        // Every string field is URI-encoded, and Uri.encode escapes |, so no value can add a
        // separator. The field order matches the first form; fts 100 and pid 5 give "100|1|…|5|…".
        mStaticQueryString2 =
                new StringBuilder().append(fts).append("|")
                        .append(PROID_BILIBILI_APP).append("|")
                        .append(Uri.encode(trackId)).append("|")
                        .append(pid).append("|")
                        .append(Uri.encode(brand)).append("|")
                        .append(Uri.encode(did)).append("|")
                        .append(Uri.encode(model)).append("|")
                        .append(Uri.encode(osver)).toString();
    }

    @Override
    public String toString() {
        return mStaticQueryString;
    }

    public String toString2() {
        return mStaticQueryString2;
    }

}
