/*
 * Decodes QR codes with ZXing from three inputs: a View snapshot, a Bitmap, or an image file path.
 * Each input has a synchronous method that returns the text and an async method that reports
 * through a Callback. Every decode attempt goes through decodeImage, which converts the bitmap to
 * YUV and runs QRCodeMultiReader with the shared hints. The view and file paths retry with a
 * larger image when the small one yields nothing. The async methods run the work with
 * Task.callInBackground under mToken's token and continue on the UI thread through a handler
 * object. That handler calls the matching on…Complete method, and all three funnel into
 * doTaskCallback.
 */
package com.bilibili.app.qrcode.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import bolts.Task;

import com.bilibili.app.qrcode.helper.QrCodeHelper;
import com.bilibili.app.qrcode.helper.ScanWay;
import com.bilibili.app.qrcode.view.UIUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import tv.danmaku.android.log.LogFacade;

import java.util.Hashtable;
import java.util.concurrent.Callable;

public class ZXingImageDecode implements ImageDecode {
    private static final String TAG = "ZXingImageDecode";
    /**
     * Size hint for the first, cheaper attempt. It is passed to resizeBitmap for views and used as
     * both requested dimensions when sampling a file.
     */
    private static final int REQ_MIN = 256;

    /**
     * Built once in the constructor and reused unchanged by every decodeImage call, including
     * concurrent background ones.
     */
    private final Hashtable<DecodeHintType, Object> mHints;

    public ZXingImageDecode() {
        // Capacity 3 matches the three hints put below. POSSIBLE_FORMATS limits ZXing to QR codes,
        // and TRY_HARDER trades speed for accuracy.
        mHints = new Hashtable<>(3);
        mHints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        mHints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);
        mHints.put(DecodeHintType.TRY_HARDER, true);
    }

    @Nullable
    private Result decodeImage(@NonNull Bitmap b) {
        String yuvCostMsg = "rgb2YUV, width=" + b.getWidth() + ", height=" + b.getHeight();
        TimeTrace.INSTANCE.startTrace(yuvCostMsg);
        byte[] srcArray = QRCodeUtils.rgb2YUV(b);
        TimeTrace.INSTANCE.endTrace(yuvCostMsg);
        Result ret = null;

        String decodeCostMsg = "decodeQrCode, width=" + b.getWidth() + ", height=" + b.getHeight();
        TimeTrace.INSTANCE.startTrace(decodeCostMsg);
        QRCodeMultiReader reader = new QRCodeMultiReader();
        try {
            // The luminance source reads the first width*height bytes of srcArray as the Y plane.
            // The crop is the whole image starting at 0,0, and false disables horizontal
            // mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(srcArray, b.getWidth(), b.getHeight(), 0, 0, b.getWidth(), b.getHeight(), false);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            Result[] results = reader.decodeMultiple(bitmap, mHints);
            // The trace is ended here and again in the catch, so the decode cost is recorded
            // whether or not a code was found.
            TimeTrace.INSTANCE.endTrace(decodeCostMsg);

            // When several codes are detected, the last one wins. For example, two results give
            // results[1]; an empty array gives null.
            ret = (results != null && results.length != 0) ? results[results.length - 1] : null;
        } catch (ReaderException e) {
            TimeTrace.INSTANCE.endTrace(decodeCostMsg);
            LogFacade.info(TAG, e.getMessage());
        } finally {
            // Clears the reader's internal state. The reader is created per call, so this is not
            // relied on to isolate calls.
            reader.reset();
        }

        return ret;
    }

    /**
     * With a null callback or task, nothing is signalled, not even onChangeWay. Otherwise the
     * callback first learns the scan way ZXING, then exactly one of failure or success. The
     * cancelled/faulted check comes before getResult because those tasks have no usable result.
     * Both failure branches report ("1","2"); success reports ("1","1").
     */
    private void doTaskCallback(@Nullable Task<Result> task, @Nullable Callback callback) {
        if (callback == null || task == null) {
            return;
        }

        callback.onChangeWay(ScanWay.ZXING);
        if (task.isCancelled() || task.isFaulted()) {
            callback.onDecodeFailed();

            QrCodeHelper.reportQrCodeDecodeResult("1", "2");
            return;
        }
        Result rawResult = task.getResult();
        if (rawResult == null) {
            callback.onDecodeFailed();

            QrCodeHelper.reportQrCodeDecodeResult("1", "2");
        } else {
            callback.onDecodeSucceed(rawResult.getText());
            QrCodeHelper.reportQrCodeDecodeResult("1", "1");
        }
    }

    /***********************************************VIEW***********************************************/
    @Nullable
    @UiThread
    @Override
    public String decode(View view) {
        // A null view or a null snapshot gives null. The downsized copy is decoded first because
        // it is cheaper. Only on a miss is the full snapshot decoded, so a failed scan costs two
        // passes on the calling UI thread.
        if (view == null) {
            return null;
        }
        Bitmap bitmap = QRCodeUtils.getBitmapFromView(view);
        if (bitmap == null) {
            return null;
        }

        Bitmap resizeBitmap = QRCodeUtils.resizeBitmap(bitmap, REQ_MIN);
        Result rawResult = decodeImage(resizeBitmap);
        if (rawResult == null) {
            rawResult = decodeImage(bitmap);
        }

        return rawResult != null ? rawResult.getText() : null;
    }

    @UiThread
    @Override
    public void decodeAsync(View view, final Callback callback) {
        // A null view or snapshot returns without calling the callback, so the caller gets no
        // failure notice. The snapshot is taken on the calling thread; only the resize and both
        // decode attempts move to the background.
        if (view == null) {
            return;
        }
        final Bitmap bitmap = QRCodeUtils.getBitmapFromView(view);
        if (bitmap == null) {
            return;
        }

        Callable<Result> callable = () -> {
            Bitmap resizeBitmap = QRCodeUtils.resizeBitmap(bitmap, REQ_MIN);

            Result result = decodeImage(resizeBitmap);
            return result == null ? decodeImage(bitmap) : result;
        };

        // The continuation is registered with the same token as the background work. If cancelTask
        // runs before the continuation executes, Bolts skips the handler, and the callback hears
        // nothing.
        Task.callInBackground(callable, mToken.getToken())
                .continueWith(new ZXingViewResultHandler(this, callback), Task.UI_THREAD_EXECUTOR,
                        mToken.getToken());
    }

    /**
     * Public so ZXingViewResultHandler can reach it from its Bolts continuation. The Void return
     * is always null.
     */
    public Void onViewDecodeComplete(Callback callback, Task<Result> task) {
        doTaskCallback(task, callback);

        return null;
    }

    /***********************************************Bitmap***********************************************/
    @Nullable
    @Override
    public String decode(@Nullable Bitmap bitmap) {
        // A single attempt on the bitmap as given, with no resize and no retry.
        if (bitmap == null) {
            return null;
        }

        Result rawResult = decodeImage(bitmap);
        return rawResult != null ? rawResult.getText() : null;
    }

    @Override
    public void decodeAsync(final Bitmap bitmap, final Callback callback) {
        if (bitmap == null) {
            return;
        }

        // Only one decode attempt, unlike the view and file paths. A miss reaches doTaskCallback
        // as a null result and is reported as a failure.
        Callable<Result> callable = () -> decodeImage(bitmap);
        Task.callInBackground(callable, mToken.getToken())
                .continueWith(new ZXingBitmapResultHandler(this, callback), Task.UI_THREAD_EXECUTOR,
                        mToken.getToken());
    }

    public Void onBitmapDecodeComplete(Callback callback, Task<Result> task) {
        doTaskCallback(task, callback);

        return null;
    }

    /***********************************************文件绝对路径***********************************************/
    @Nullable
    @Override
    public String decode(String absPath) {
        // An empty or null path gives null. The file is first sampled toward 256x256. If that load
        // yields null or no code, it is reloaded toward the screen width in both dimensions,
        // giving a small code more pixels, and decoded again. decode(Bitmap) turns a null load
        // into null, so a missing file simply ends as null after both tries.
        if (TextUtils.isEmpty(absPath)) {
            return null;
        }

        Bitmap bitmap = QRCodeUtils.decodeSampledBitmapFromFile(absPath, REQ_MIN, REQ_MIN);
        String decode = decode(bitmap);
        if (decode == null) {
            int width = UIUtils.getScreenWidth();
            bitmap = QRCodeUtils.decodeSampledBitmapFromFile(absPath, width, width);
            decode = decode(bitmap);
        }

        return decode;
    }

    @Override
    public void decodeAsync(final String absPath, final Callback callback) {
        // An empty path returns without calling the callback. Inside the callable, each loaded
        // bitmap goes straight to decodeImage. A null load therefore throws on its first
        // dereference, which faults the task, and doTaskCallback reports it as a failure.
        if (TextUtils.isEmpty(absPath)) {
            return;
        }
        Callable<Result> callable = () -> {
            Bitmap bitmap = QRCodeUtils.decodeSampledBitmapFromFile(absPath, REQ_MIN, REQ_MIN);
            Result result = decodeImage(bitmap);
            if (result == null) {
                int width = UIUtils.getScreenWidth();
                bitmap = QRCodeUtils.decodeSampledBitmapFromFile(absPath, width, width);
                result = decodeImage(bitmap);
            }
            return result;
        };
        Task.callInBackground(callable, mToken.getToken())
                .continueWith(new ZXingFileResultHandler(this, callback), Task.UI_THREAD_EXECUTOR,
                        mToken.getToken());
    }

    public Void onFileDecodeComplete(Callback callback, Task<Result> task) {
        doTaskCallback(task, callback);

        return null;
    }

    @Override
    public void cancelTask() {
        // Cancels the token given to the background tasks and their UI-thread continuations.
        mToken.cancel();
    }
}
