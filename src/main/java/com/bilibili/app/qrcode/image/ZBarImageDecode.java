/*
 * Decodes QR codes with the ZBar library from a view snapshot, an image file or a bitmap. Every
 * path ends in decodeQrFromBitmap, which times the call with TimeTrace and records whether ZBar
 * threw; QRImageDecode reads that flag to decide on a ZXing retry. Asynchronous variants decode in
 * a background task tied to the shared token and deliver the result through doTaskCallback on the
 * UI thread, which also reports it with the ZBar library code.
 */
package com.bilibili.app.qrcode.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bolts.Task;

import com.bilibili.app.qrcode.helper.QrCodeHelper;
import com.bilibili.app.qrcode.helper.ScanWay;
import com.bilibili.app.qrcode.view.UIUtils;
import com.bilibili.app.qrcode.zbardex.ZBarHelper;

import tv.danmaku.android.log.LogFacade;

public class ZBarImageDecode implements ImageDecode {

    private static final String TAG = "ZBarImageDecode";
    private boolean mHasDecodeException;

    @Override
    public void cancelTask() {
        mToken.cancel();
    }

    @Nullable
    @Override
    public String decode(View view) {
        // A null input, or a view that yields no bitmap, returns null without touching the
        // exception flag.
        if (view == null) {
            return null;
        }
        Bitmap bitmap = QRCodeUtils.getBitmapFromView(view);
        if (bitmap == null) {
            return null;
        }
        return decodeQrFromBitmap(bitmap);
    }

    @Override
    public void decodeAsync(final View view, final Callback callback) {
        // A null view returns without calling the callback at all, so the caller gets neither
        // success nor failure.
        if (view == null) {
            return;
        }
        // The snapshot is taken on the calling thread; only the decoding moves to the background.
        final Bitmap bitmap = QRCodeUtils.getBitmapFromView(view);
        Task.callInBackground(
                () -> {
                    if (bitmap == null) {
                        return null;
                    }
                    return decodeQrFromBitmap(bitmap);
                }, mToken.getToken())
                .continueWith(task -> runViewTaskCallback(callback, task), Task.UI_THREAD_EXECUTOR,
                        mToken.getToken());
    }

    @Nullable
    @Override
    public String decode(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // The file is sampled against a square box as wide as the screen, for example 1080 by 1080
        // on a screen 1080 pixels wide.
        int scanBoxW = UIUtils.getScreenWidth();
        int scanBoxH = scanBoxW;
        Bitmap bitmap = QRCodeUtils.decodeSampledBitmapFromFile(path, scanBoxW, scanBoxH);
        if (bitmap == null) {
            return null;
        }
        return decodeQrFromBitmap(bitmap);
    }

    @Nullable
    @Override
    public String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return decodeQrFromBitmap(bitmap);
    }

    @Override
    public void decodeAsync(final String path, final Callback callback) {
        // An empty path also returns silently, with no callback.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Task.callInBackground(
                () -> {
                    int scanBoxW = UIUtils.getScreenWidth();
                    int scanBoxH = scanBoxW;
                    Bitmap bitmap = QRCodeUtils.decodeSampledBitmapFromFile(path, scanBoxW, scanBoxH);
                    if (bitmap == null) {
                        return null;
                    }
                    return decodeQrFromBitmap(bitmap);
                }, mToken.getToken())
                .continueWith(task -> runFileTaskCallback(callback, task), Task.UI_THREAD_EXECUTOR,
                        mToken.getToken());
    }

    @Override
    public void decodeAsync(final Bitmap bitmap, final Callback callback) {
        if (bitmap == null) {
            return;
        }
        Task.callInBackground(
                () -> decodeQrFromBitmap(bitmap), mToken.getToken())
                .continueWith(task -> runBitmapTaskCallback(callback, task), Task.UI_THREAD_EXECUTOR,
                        mToken.getToken());
    }

    @Nullable
    private String decodeQrFromBitmap(@NonNull Bitmap bitmap) {
        String result;
        // Throwable is caught so that errors from the library, not only exceptions, become a null
        // result with the flag set.
        try {
            TimeTrace.INSTANCE.startTrace(TAG);
            result = ZBarHelper.decode(bitmap);
            TimeTrace.INSTANCE.endTrace(TAG);
            // The flag reflects only the latest decode on this instance; a clean run resets it.
            mHasDecodeException = false;
            return result;
        } catch (Throwable throwable) {
            LogFacade.info(TAG, throwable.getMessage());
            TimeTrace.INSTANCE.endTrace(TAG);
            mHasDecodeException = true;
            return null;
        }
    }

    //上一次ZBar解码是否抛出异常
    public boolean hasDecodeException() {
        return mHasDecodeException;
    }

    /**
     * Returns null only because continueWith expects a value. The view, file and bitmap variants
     * all delegate to doTaskCallback.
     */
    public Void runViewTaskCallback(Callback callback, Task<String> task) {
        doTaskCallback(task, callback);
        return null;
    }

    public Void runFileTaskCallback(Callback callback, Task<String> task) {
        doTaskCallback(task, callback);
        return null;
    }

    public Void runBitmapTaskCallback(Callback callback, Task<String> task) {
        doTaskCallback(task, callback);
        return null;
    }

    private void doTaskCallback(@Nullable Task<String> task, @Nullable Callback callback) {
        // With no callback or no task, nothing is delivered or reported.
        if (callback != null && task != null) {
            // onChangeWay fires before the outcome, so listeners learn the way even when decoding
            // fails.
            callback.onChangeWay(ScanWay.ZBAR);
            if (task.isCancelled() || task.isFaulted()) {
                callback.onDecodeFailed();
                QrCodeHelper.reportQrCodeDecodeResult(QrCodeHelper.ARG1_ZBAR, QrCodeHelper.ARG3_FAILED);
            } else {
                String result = task.getResult();
                // An empty or null result counts as a failure, the same as a faulted or cancelled
                // task.
                if (TextUtils.isEmpty(result)) {
                    callback.onDecodeFailed();
                    QrCodeHelper.reportQrCodeDecodeResult(QrCodeHelper.ARG1_ZBAR, QrCodeHelper.ARG3_FAILED);
                } else {
                    callback.onDecodeSucceed(result);
                    QrCodeHelper.reportQrCodeDecodeResult(QrCodeHelper.ARG1_ZBAR, QrCodeHelper.ARG3_SUCCESS);
                }
            }
        }
    }
}
