/*
 * Hosts the decoder on its own looper thread. run builds the decode handler from the hint table,
 * which holds the character set when one is given. getHandler blocks on a one-shot latch until
 * that handler exists, so other threads can post to it safely once run has started.
 */
package com.bilibili.app.qrcode.decoding;

import android.os.Handler;
import android.os.Looper;

import com.bilibili.app.qrcode.QRcodeCaptureActivity;
import com.google.zxing.DecodeHintType;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;

/**
 * This thread does all the heavy lifting of decoding the images.
 */
final class DecodeThread extends Thread {

    /**
     * Held weakly until run starts; if the activity is already gone by then, run returns without
     * creating a looper.
     */
    private final WeakReference<QRcodeCaptureActivity> mActivity;
    private final Hashtable<DecodeHintType, Object> hints;
    private Handler handler;
    private final CountDownLatch handlerInitLatch;

    DecodeThread(QRcodeCaptureActivity activity, String characterSet) {
        this.mActivity = new WeakReference<QRcodeCaptureActivity>(activity);
        handlerInitLatch = new CountDownLatch(1);

        // Only the character set is ever added here, and only when it is non-null; otherwise the
        // table stays empty.
        hints = new Hashtable<DecodeHintType, Object>(2);
        //解析时增加字符串编码的识别
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
    }

    Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
        }
        return handler;
    }

    @Override
    public void run() {
    	QRcodeCaptureActivity activity = mActivity.get();
    	if (null == activity) return;
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        // The latch is released only after handler is assigned, so a thread woken in getHandler
        // sees the new handler.
        handlerInitLatch.countDown();
        Looper.loop();
    }

}
