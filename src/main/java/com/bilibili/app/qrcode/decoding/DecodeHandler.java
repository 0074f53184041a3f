/*
 * Runs on a decode thread's looper. It turns a YUV preview frame into QR text with ZXing and posts
 * the outcome back to the capture activity's handler. Each frame decoded while the activity is
 * alive gets exactly one reply: either success with the text, or the failure code that matches the
 * kind of decode. QUIT stops the looper, which ends the thread's message loop.
 */
package com.bilibili.app.qrcode.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bilibili.app.qrcode.QRcodeCaptureActivity;
import com.google.zxing.Binarizer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

/**
 * 在解码线程里识别预览帧。DECODE 用 HybridBinarizer，ADVANCE_DECODE 改用全局直方图二值化，
 * 适合光照不均的画面。结果发回 CaptureActivityHandler
 */
final class DecodeHandler extends Handler {

    /**
     * Held weakly so that a queued frame does not keep a closed activity alive. Once the reference
     * is cleared, a frame is dropped without any reply.
     */
    private final WeakReference<QRcodeCaptureActivity> mActivity;
    private final Hashtable<DecodeHintType, Object> mHints;
    /**
     * One reader serves every frame. Messages run one at a time on this handler's looper, and
     * reset clears the reader's state between frames.
     */
    private final QRCodeReader mReader = new QRCodeReader();

    DecodeHandler(QRcodeCaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
        mActivity = new WeakReference<>(activity);
        mHints = hints;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case QrcodeScanMsgCode.DECODE:
                decode((byte[]) message.obj, message.arg1, message.arg2, false);
                break;
            case QrcodeScanMsgCode.ADVANCE_DECODE:
                decode((byte[]) message.obj, message.arg1, message.arg2, true);
                break;
            case QrcodeScanMsgCode.QUIT:
                // myLooper is the looper of the thread running this code, which is this handler's
                // own. quit discards any frames still queued.
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    looper.quit();
                }
                break;
            default:
                break;
        }
    }

    private void decode(byte[] data, int width, int height, boolean advance) {
        QRcodeCaptureActivity activity = mActivity.get();
        if (activity == null || activity.getHandler() == null) {
            return;
        }
        Result result = null;
        // A frame needs at least width*height bytes, the luminance plane, which is 307200 for
        // 640x480. A shorter or missing buffer skips decoding and is reported as a failure.
        if (data != null && width > 0 && height > 0 && data.length >= width * height) {
            // Uses the whole frame as the crop, starting at 0,0 at full size, without mirroring.
            LuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Binarizer binarizer = advance ? new GlobalHistogramBinarizer(source) : new HybridBinarizer(source);
            try {
                // decode throws a ReaderException, such as NotFoundException, when no code is
                // found or it cannot be read, and result stays null.
                result = mReader.decode(new BinaryBitmap(binarizer), mHints);
            } catch (ReaderException ignored) {
                // no code in this frame
            } finally {
                // Resetting in finally keeps state from one frame, found or not, from carrying
                // into the next.
                mReader.reset();
            }
        }
        Handler target = activity.getHandler();
        if (result != null) {
            Message.obtain(target, QrcodeScanMsgCode.DECODE_SUCCEEDED, result.getText()).sendToTarget();
        } else {
            // The failure code tells the receiver which kind of decode failed.
            Message.obtain(target, advance ? QrcodeScanMsgCode.ADVANCE_DECODE_FAILED : QrcodeScanMsgCode.DECODE_FAILED).sendToTarget();
        }
    }
}
