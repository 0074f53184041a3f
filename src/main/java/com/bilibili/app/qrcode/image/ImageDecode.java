/*
 * Common contract for QR image decoders: synchronous decoding of a view, file path or bitmap that
 * returns the text or null, asynchronous variants that report through Callback, and cancellation.
 */
package com.bilibili.app.qrcode.image;

import android.graphics.Bitmap;
import android.view.View;

import bolts.CancellationTokenSource;

import com.bilibili.app.qrcode.helper.ScanWay;

public interface ImageDecode {

    interface Callback {
        void onDecodeFailed();

        void onDecodeSucceed(String result);

        void onChangeWay(ScanWay scanWay);
    }

    String decode(View view);

    void decodeAsync(View view, Callback callback);

    String decode(String path);

    String decode(Bitmap bitmap);

    void decodeAsync(Bitmap bitmap, Callback callback);

    void decodeAsync(String path, Callback callback);

    void cancelTask();

    //用于统一cancel异步结果
    CancellationTokenSource mToken = new CancellationTokenSource();
}
