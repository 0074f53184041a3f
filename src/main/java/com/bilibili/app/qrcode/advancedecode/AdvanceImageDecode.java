/*
 * Runs a fallback QR decode on a view snapshot, a sampled image file or a bitmap, but only when
 * the advance scan config enables it. Each decodeAsync builds a Callable that Bolts runs in the
 * background. The Callable tries a greyscale copy first and then an exposure-adjusted copy,
 * passing each to a QRImageDecode. The finished task goes on the UI thread to a continuation
 * object, which calls the matching on...DecodeDone method and so doTaskCallback to notify the
 * caller.
 */
package com.bilibili.app.qrcode.advancedecode;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import bolts.Task;

import com.bilibili.app.qrcode.helper.ScanWay;
import com.bilibili.app.qrcode.image.ImageDecode;
import com.bilibili.app.qrcode.image.QRCodeUtils;
import com.bilibili.app.qrcode.image.QRImageDecode;
import com.bilibili.app.qrcode.view.UIUtils;

import java.util.concurrent.Callable;

import tv.danmaku.android.log.LogFacade;

public class AdvanceImageDecode implements ImageDecode {

    private static final String TAG = "AdvanceImageDecode";
    private QRImageDecode mQrDecoder;

    public AdvanceImageDecode() {
        mQrDecoder = new QRImageDecode(false);
    }

    @Override
    public String decode(String filePath) {
        return "";
    }

    @Override
    public String decode(View v) {
        return "";
    }

    @Override
    public String decode(Bitmap bitmap) {
        return "";
    }

    /**
     * Does nothing if either argument is null; otherwise onChangeWay(ADVANCE) fires first, then a
     * cancelled or faulted task or a null or empty result gives onDecodeFailed, and any other text
     * goes to onDecodeSucceed.
     */
    private void doTaskCallback(@Nullable Task<String> task, @Nullable Callback callback) {

        if (callback != null && task != null) {
            callback.onChangeWay(ScanWay.ADVANCE);
            if (task.isCancelled() || task.isFaulted()) {
                callback.onDecodeFailed();
            } else {
                String result = task.getResult();
                if (TextUtils.isEmpty(result)) {
                    callback.onDecodeFailed();
                } else {
                    callback.onDecodeSucceed(result);
                }
            }
        }
    }

    @Override
    public void cancelTask() {
        mToken.cancel();
    }

    @Override
    public void decodeAsync(View v, Callback callback) {
        // Returns without touching the callback, so the caller gets no failure notice when the
        // view is null or the feature is off.
        if (v == null || !AdvanceConfigHelper.isAdvanceScanEnable()) {
            return;
        }

        // The snapshot is taken on the calling thread before the background work starts; a null
        // snapshot makes the task result null, which doTaskCallback reports as a failure.
        final Bitmap bitmap = QRCodeUtils.getBitmapFromView(v);
        Callable<String> callable = () -> {
            if (bitmap == null) {
                return null;
            }

            return decodeQrFromBitmap(bitmap);
        };

        // Both the background call and the UI-thread continuation take a token from mToken, the
        // same object cancelTask cancels.
        Task.callInBackground(callable, mToken.getToken())
                .continueWith(new ViewDecodeContinuation(this, callback), Task.UI_THREAD_EXECUTOR,
                        mToken.getToken());
    }

    @Override
    public void decodeAsync(String filePath, Callback callback) {
        if (TextUtils.isEmpty(filePath) || !AdvanceConfigHelper.isAdvanceScanEnable()) {
            return;
        }

        Callable<String> callable = () -> {
            // Screen width is used as both the target width and height for sampling, which bounds
            // the size of the decoded bitmap.
            int quality = UIUtils.getScreenWidth();
            Bitmap bitmap = QRCodeUtils.decodeSampledBitmapFromFile(filePath, quality, quality);

            if (bitmap == null) {
                return null;
            }
            return decodeQrFromBitmap(bitmap);
        };

        Task.callInBackground(callable, mToken.getToken())
                .continueWith(new FileDecodeContinuation(this, callback), Task.UI_THREAD_EXECUTOR,
                        mToken.getToken());
    }

    @Override
    public void decodeAsync(Bitmap bitmap, Callback callback) {
        if (bitmap == null || !AdvanceConfigHelper.isAdvanceScanEnable()) {
            return;
        }
        Callable<String> callable = () -> decodeQrFromBitmap(bitmap);
        Task.callInBackground(callable, mToken.getToken())
                .continueWith(new BitmapDecodeContinuation(this, callback), Task.UI_THREAD_EXECUTOR,
                        mToken.getToken());
    }

    // Continuation entry points: deliver the finished decode task to the callback
    public Void onViewDecodeDone(Callback callback, Task task) {
        doTaskCallback(task, callback);
        return null;
    }

    public Void onFileDecodeDone(Callback callback, Task task) {
        doTaskCallback(task, callback);
        return null;
    }

    public Void onBitmapDecodeDone(Callback callback, Task task) {
        doTaskCallback(task, callback);
        return null;
    }

    @Nullable
    private String decodeQrFromBitmap(Bitmap bitmap) {
        LogFacade.e(TAG, "start advance qr decode");

        AdvanceConfigHelper.AdvanceScanConfig scanConfig = AdvanceConfigHelper.getScanConfig();
        if (scanConfig == null) {
            return "";
        }

        Bitmap bmp = ImageProcessHelper.convertToGrey(bitmap);
        String result = mQrDecoder.decode(bmp);
        if (!TextUtils.isEmpty(result)) {
            LogFacade.e(TAG, "advance qr decode success by grey");
            AdvanceScanReportHelper.reportDesaturateState(false, true, scanConfig.enableDesaturate);
            return result;
        } else {
            AdvanceScanReportHelper.reportDesaturateState(false, false, scanConfig.enableDesaturate);
        }

        // Exposure is applied to the greyscale bitmap, not the original, so the second attempt
        // stacks both steps using the configured isoValue.
        bmp = ImageProcessHelper.convertToExposure(bmp, AdvanceConfigHelper.getScanConfig().isoValue);
        result = mQrDecoder.decode(bmp);
        if (!TextUtils.isEmpty(result)) {
            LogFacade.e(TAG, "advance qr decode success by exposure");
            AdvanceScanReportHelper
                    .reportISOState(false, true, scanConfig.enableDesaturate, scanConfig.isoValue);
            return result;
        } else {
            AdvanceScanReportHelper
                    .reportISOState(false, false, scanConfig.enableDesaturate, scanConfig.isoValue);
        }

        LogFacade.e(TAG, "advance qr decode failed");
        return "";
    }
}
