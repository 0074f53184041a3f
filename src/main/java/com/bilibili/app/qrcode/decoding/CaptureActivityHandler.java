/*
 * Runs the scan cycle as a small state machine. The constructor starts a decode thread, starts the
 * camera preview and asks for the first frame and autofocus. Replies then arrive as messages: a
 * failed decode asks for another frame, and a success cancels the pending advanced decode and
 * hands the text to the activity. An advanced-decode failure schedules another attempt at the
 * configured interval. The state field decides whether a restart or another autofocus pass
 * happens, and quitSynchronously stops the preview, cancels pending work and joins the decode
 * thread.
 */
package com.bilibili.app.qrcode.decoding;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.bilibili.app.qrcode.QRcodeCaptureActivity;
import com.bilibili.app.qrcode.advancedecode.AdvanceConfigHelper;
import com.bilibili.app.qrcode.camera.CameraManager;
import com.bilibili.app.qrcode.helper.QrCodeHelper;
import com.bilibili.droid.thread.HandlerThreads;

import tv.danmaku.android.log.LogFacade;

/**
 * This class handles all the messaging which comprises the
 * state machine for capture.
 */
public final class CaptureActivityHandler extends Handler {

    private static final String TAG = CaptureActivityHandler.class.getSimpleName();

    private final QRcodeCaptureActivity activity;

    private final DecodeThread decodeThread;

    private State state;

    /**
     * 定义状态机相关内容
     */
    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    public CaptureActivityHandler(QRcodeCaptureActivity activity, String characterSet) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, characterSet);
        decodeThread.start();        
        // Starting in SUCCESS lets the guard in restartPreviewAndDecode pass on this first call,
        // which then moves the state to PREVIEW.
        state = State.SUCCESS;

        // 执行预览操作
        CameraManager.get().startPreview();

        // 请求预览帧并开始解析
        restartPreviewAndDecode();

        if (AdvanceConfigHelper.isAdvanceScanEnable()) {
            // The first advanced decode is posted once after advanceDelay; later attempts are
            // posted only from ADVANCE_DECODE_FAILED, using interval instead.
            startAdvanceDecodeIfFailed(AdvanceConfigHelper.getScanConfig().advanceDelay);
        }
        QrCodeHelper.reportScanStart();
    }

    private void restartPreviewAndDecode() {
        // The guard means repeated RESTART_PREVIEW messages while in PREVIEW do not stack extra
        // frame and focus requests; only a prior success or the initial state lets a restart
        // through.
        if (state == State.SUCCESS) { // 成功状态触发该条件
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), QrcodeScanMsgCode.DECODE);
            CameraManager.get().requestAutoFocus(this, QrcodeScanMsgCode.AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }

    /**
     * One shared Runnable instance lets stopAdvanceDecode remove exactly the post that
     * startAdvanceDecodeIfFailed queued on the UI thread.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            CameraManager.get().requestAdvancePreviewFrame(decodeThread.getHandler(), QrcodeScanMsgCode.ADVANCE_DECODE);
        }
    };

    private void startAdvanceDecodeIfFailed(long delay) {
        HandlerThreads.postDelayed(HandlerThreads.THREAD_UI, mRunnable, delay);
    }

    private void stopAdvanceDecode() {
        HandlerThreads.remove(HandlerThreads.THREAD_UI, mRunnable);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case QrcodeScanMsgCode.RESTART_PREVIEW:
            	LogFacade.e(TAG, "Got restart preview message");
            	restartPreviewAndDecode();
                break;
            case QrcodeScanMsgCode.DECODE_SUCCEEDED:
                // 扫描解析成功
                LogFacade.e(TAG, "Got decode succeeded message");                
                // Leaving PREVIEW ends the autofocus loop, and no new frame is requested here, so
                // scanning pauses until a RESTART_PREVIEW arrives.
                state = State.SUCCESS;
                stopAdvanceDecode();
                activity.handleDecode((String) message.obj);
                break;
            case QrcodeScanMsgCode.DECODE_FAILED:
                // 扫描解析失败
                state = State.PREVIEW;
                // The next frame is requested at once, so decoding continues frame by frame until
                // one succeeds.
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), QrcodeScanMsgCode.DECODE);
                LogFacade.e(TAG, "Got decode failed message");
                break;
            case QrcodeScanMsgCode.SERVER_DECODE_FAILED:
                state = State.PREVIEW;
                LogFacade.e(TAG, "Advance decode failed");
                // Unlike ADVANCE_DECODE_FAILED, this cancels the pending advanced decode and
                // schedules no new attempt.
                stopAdvanceDecode();
                break;
            case QrcodeScanMsgCode.LAUNCH_PRODUCT_QUERY:
            	LogFacade.e(TAG, "Got product query message");
            	String url = (String) message.obj;
            	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            	activity.startActivity(intent);
        		break;
            case QrcodeScanMsgCode.AUTO_FOCUS:
                LogFacade.e(TAG, "Got auto-focus message");
                // When one auto focus pass finishes, start another.
                if (state == State.PREVIEW) {
                    // Focus is re-requested only while in PREVIEW, so after a success or shutdown
                    // the next callback ends the loop.
                    CameraManager.get().requestAutoFocus(this, QrcodeScanMsgCode.AUTO_FOCUS);
                }
                break;
            case QrcodeScanMsgCode.ADVANCE_DECODE_FAILED:
                state = State.PREVIEW;
                LogFacade.e(TAG, "Advance decode failed");
                if (AdvanceConfigHelper.isAdvanceScanEnable()) {
                    startAdvanceDecodeIfFailed(AdvanceConfigHelper.getScanConfig().interval);
                }
                break;
        }
    }

    //
    // 关闭线程操作
    //
    public void quitSynchronously() {
        // DONE is set first so a late AUTO_FOCUS no longer refocuses and RESTART_PREVIEW no longer
        // passes its guard.
        state = State.DONE;
        stopAdvanceDecode();        
        CameraManager.get().stopPreview();
        // getHandler blocks until the decode thread has created its handler, so the QUIT message
        // has a target.
        Message quit = Message.obtain(decodeThread.getHandler(), QrcodeScanMsgCode.QUIT);
        quit.sendToTarget();
        try {
            // Waits for the decode thread to finish; an interrupt is ignored and cleanup carries
            // on.
            decodeThread.join();
        } catch (InterruptedException ignored) {
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(QrcodeScanMsgCode.DECODE_SUCCEEDED);
        // Results already queued by the decode thread are dropped, so none of them is handled
        // after shutdown.
        removeMessages(QrcodeScanMsgCode.DECODE_FAILED);
    }

}
