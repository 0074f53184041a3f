/*
 * Wraps one decoder chosen at construction: ZBar when both the ABI/greyscale check and the plugin
 * check pass, ZXing otherwise. It adds fallbacks around that decoder. Synchronous calls retry with
 * ZXing only when ZBar threw during its last decode. Asynchronous calls chain callback proxies: a
 * ZBar failure hands the input to ZXing, and with advance decoding enabled, a ZXing failure hands
 * it to AdvanceImageDecode, so the caller's callback sees only the final outcome. Each proxy
 * carries the input object so that its stage can retry on it.
 */
package com.bilibili.app.qrcode.image;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.bilibili.app.qrcode.advancedecode.AdvanceConfigHelper;
import com.bilibili.app.qrcode.advancedecode.AdvanceImageDecode;
import com.bilibili.app.qrcode.helper.QrCodeHelper;
import com.bilibili.app.qrcode.helper.ScanWay;

/**
 *
 * 二维码图片解析器，将根据项目配置决定使用哪种扫描方式
 *
 */
public class QRImageDecode implements ImageDecode {
    private static final String TAG = "QRImageDecode";
    private ImageDecode mImageDecode;
    private boolean mIsAdvanceDecodeEnable;

    public QRImageDecode() {
        // enableZbar runs first and also records the ABI code used in decode reports. The plugin
        // is checked only when enableZbar returns true.
        if (QrCodeHelper.enableZbar() && QrCodeHelper.enableZBarPlugin()) {
            mImageDecode = new ZBarImageDecode();
        } else {
            mImageDecode = new ZXingImageDecode();
        }
        // Advance decoding is read from remote config here, while the other constructor takes it
        // from the caller.
        mIsAdvanceDecodeEnable = AdvanceConfigHelper.isAdvanceScanEnable();
    }

    public QRImageDecode(boolean advanceScanEnable) {
        if (QrCodeHelper.enableZbar() && QrCodeHelper.enableZBarPlugin()) {
            mImageDecode = new ZBarImageDecode();
        } else {
            mImageDecode = new ZXingImageDecode();
        }
        mIsAdvanceDecodeEnable = advanceScanEnable;
    }

    private String tryDecodeUseZxing(String result, Object decodeObject) {
        // A plain null result from ZBar is returned as is. Only a thrown error, flagged by
        // hasDecodeException, triggers a fresh ZXing decode of the same input.
        if (result == null && (mImageDecode instanceof ZBarImageDecode)
                && ((ZBarImageDecode) mImageDecode).hasDecodeException()) {
            if (decodeObject instanceof View) {
                return new ZXingImageDecode().decode((View) decodeObject);
            } else if (decodeObject instanceof Bitmap) {
                return new ZXingImageDecode().decode((Bitmap) decodeObject);
            } else if (decodeObject instanceof String) {
                return new ZXingImageDecode().decode((String) decodeObject);
            }
        }
        return result;
    }

    @Override
    public void cancelTask() {
        mImageDecode.cancelTask();
    }

    @UiThread
    @Nullable
    @Override
    public String decode(View view) {
        return tryDecodeUseZxing(mImageDecode.decode(view), view);
    }

    @UiThread
    @Override
    public void decodeAsync(View view, Callback callback) {
        // Wrap order matters: the advance proxy is innermost, so it sees a failure only after the
        // ZBar stage has already fallen back to ZXing.
        callback = proxy(view, callback);
        if (mImageDecode instanceof ZBarImageDecode) {
            mImageDecode.decodeAsync(view, new ZBarCallbackProxy(((ZBarImageDecode) mImageDecode), view, callback));
        } else {
            mImageDecode.decodeAsync(view, callback);
        }
    }

    /**
     * Returns the callback unchanged when advance decoding is off.
     */
    public Callback proxy(Object object, Callback callback) {
        if (mIsAdvanceDecodeEnable) {
            return new AdvanceDecodeCallbackProxy(object, callback);
        }
        return callback;
    }

    @Nullable
    @Override
    public String decode(String path) {
        return tryDecodeUseZxing(mImageDecode.decode(path), path);
    }

    @Nullable
    @Override
    public String decode(Bitmap bitmap) {
        return tryDecodeUseZxing(mImageDecode.decode(bitmap), bitmap);
    }

    @Override
    public void decodeAsync(String path, Callback callback) {
        callback = proxy(path, callback);
        if (mImageDecode instanceof ZBarImageDecode) {
            mImageDecode.decodeAsync(path, new ZBarCallbackProxy(((ZBarImageDecode) mImageDecode), path, callback));
        } else {
            mImageDecode.decodeAsync(path, callback);
        }
    }

    @Override
    public void decodeAsync(Bitmap bitmap, Callback callback) {
        callback = proxy(bitmap, callback);
        if (mImageDecode instanceof ZBarImageDecode) {
            mImageDecode.decodeAsync(bitmap, new ZBarCallbackProxy(((ZBarImageDecode) mImageDecode), bitmap, callback));
        } else {
            mImageDecode.decodeAsync(bitmap, callback);
        }
    }

    /**
     * Unlike the synchronous path, any ZBar failure, including a plain miss, restarts decoding
     * with ZXing asynchronously.
     */
    static class ZBarCallbackProxy implements Callback {
        ImageDecode.Callback mCallback;
        ZBarImageDecode mImageDecode;
        Object mDecodeObject;

        public ZBarCallbackProxy(ZBarImageDecode imageDecode, Object decodeObject, Callback callback) {
            mImageDecode = imageDecode;
            mCallback = callback;
            mDecodeObject = decodeObject;
        }

        @Override
        public void onDecodeFailed() {
            if (mDecodeObject instanceof View) {
                new ZXingImageDecode().decodeAsync((View) mDecodeObject, mCallback);
            } else if (mDecodeObject instanceof Bitmap) {
                new ZXingImageDecode().decodeAsync((Bitmap) mDecodeObject, mCallback);
            } else if (mDecodeObject instanceof String) {
                new ZXingImageDecode().decodeAsync((String) mDecodeObject, mCallback);
            } else {
                // Inputs of any other type end the chain with a failure.
                mCallback.onDecodeFailed();
            }
        }

        @Override
        public void onDecodeSucceed(String result) {
            mCallback.onDecodeSucceed(result);
        }

        @Override
        public void onChangeWay(ScanWay scanWay) {
            // Scan way changes go to ScanWayNotifier with this proxy, not to the wrapped callback.
            ScanWayNotifier.notifyScanWay(this, scanWay);
        }
    }

    /**
     * Last fallback stage: a failure reaching it resends the input to AdvanceImageDecode with the
     * caller's callback, so an advance failure goes straight to the caller.
     */
    static class AdvanceDecodeCallbackProxy implements Callback {

        ImageDecode.Callback mCallback;
        Object mDecodeObject;

        AdvanceDecodeCallbackProxy(Object object, Callback callback) {
            mCallback = callback;
            mDecodeObject = object;
        }

        @Override
        public void onDecodeFailed() {
            if (mDecodeObject instanceof View) {
                new AdvanceImageDecode().decodeAsync((View) mDecodeObject, mCallback);
            } else if (mDecodeObject instanceof Bitmap) {
                new AdvanceImageDecode().decodeAsync((Bitmap) mDecodeObject, mCallback);
            } else if (mDecodeObject instanceof String) {
                new AdvanceImageDecode().decodeAsync((String) mDecodeObject, mCallback);
            } else {
                mCallback.onDecodeFailed();
            }
        }

        @Override
        public void onDecodeSucceed(String result) {
            mCallback.onDecodeSucceed(result);
        }

        @Override
        public void onChangeWay(ScanWay scanWay) {
            ScanWayNotifier.notifyScanWay(this, scanWay);
        }
    }

}
