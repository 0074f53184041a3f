/*
 * Route URL strings for the QR code page and the scanning page, plus an older activity route kept
 * as deprecated.
 */
package com.bilibili.app.qrcode;

public class QrcodeRouterProtocol {
    /**
     * 跳转到二维码界面
     */
    final static String URL_BILIBILI_QRCODE ="bilibili://qrcode";

    /**
     * 跳转到二维码扫描界面
     */
    final static String URL_BILIBILI_QRSCAN ="bilibili://qrscan";

    @Deprecated
    final static String URL_SCAN ="activity://qrcode/scan";

}
