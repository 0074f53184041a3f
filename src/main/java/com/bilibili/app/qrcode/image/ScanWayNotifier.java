/*
 * Static hook that accepts a decode callback and the scan way that produced the result.
 */
package com.bilibili.app.qrcode.image;

import com.bilibili.app.qrcode.helper.ScanWay;

public final class ScanWayNotifier {
    // 空实现，不做任何处理
    public static void notifyScanWay(ImageDecode.Callback callback, ScanWay scanWay) {
    }
}
