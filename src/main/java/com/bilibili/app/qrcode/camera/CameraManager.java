/*
 * Owns one back camera for the scanner through a single process-wide instance. Callers call init
 * once, then openDriver with a surface and startPreview. After that they ask for frames and focus
 * cycles, and each request delivers one Message to the given Handler. The receiver must ask again
 * to get the next frame. stopPreview and closeDriver undo these steps, and mPreviewing stops each
 * step from running twice. The framing rect is worked out once from the display and then cached.
 */
package com.bilibili.app.qrcode.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码相机：打开/关闭、预览、自动对焦，并把单帧预览数据交给解码线程。
 * 帧消息：what 为请求时给的消息码，arg1/arg2 为预览宽高，obj 为 YUV 数据
 */
public final class CameraManager {

    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    /**
     * Created by the first init and kept for the life of the process. get returns null before
     * that.
     */
    private static CameraManager sCameraManager;

    private final Context mContext;
    private Camera mCamera;
    private boolean mPreviewing;
    private Rect mFramingRect;

    private CameraManager(Context context) {
        // Keeps the application context so the static instance holds no activity.
        mContext = context.getApplicationContext();
    }

    /**
     * @param useOneShotPreviewCallback 每次请求只回调一帧（总是如此）
     */
    public static void init(Context context, boolean useOneShotPreviewCallback) {
        // Later calls keep the first instance and its context.
        if (sCameraManager == null) {
            sCameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return sCameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (mCamera == null) {
            // Camera.open with no argument opens the first back-facing camera. It returns null
            // when the device has none, which is why the null check follows.
            mCamera = Camera.open();
            if (mCamera == null) {
                throw new IOException("no back-facing camera");
            }
            // The surface is bound only on the first open, so a later call with another holder
            // keeps the old surface.
            mCamera.setPreviewDisplay(holder);
        }
    }

    public void closeDriver() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
            // Releasing the camera ends any preview, so the flag is reset together with the
            // camera.
            mPreviewing = false;
        }
    }

    public void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    public void stopPreview() {
        if (mCamera != null && mPreviewing) {
            // Clears the pending frame callback first so that no frame arrives after the preview
            // stops.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    public void requestPreviewFrame(final Handler handler, final int message) {
        // Without a running preview no frame would ever come, so the request is silently dropped
        // and the caller must ask again later.
        if (mCamera == null || !mPreviewing || handler == null) {
            return;
        }
        mCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                // Reads the preview size when the frame is delivered. For example, 1280x720
                // arrives as arg1 1280 and arg2 720, with the raw bytes in obj.
                handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
            }
        });
    }

    public void requestAdvancePreviewFrame(Handler handler, int message) {
        // Uses the same one-frame delivery, so the two kinds of request differ only in the message
        // code the handler receives.
        requestPreviewFrame(handler, message);
    }

    public void requestAutoFocus(final Handler handler, final int message) {
        if (mCamera == null || !mPreviewing) {
            return;
        }
        mCamera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                // The message is sent 1500 ms later whatever the focus result. A handler that asks
                // again on that message therefore focuses every 1.5 seconds.
                handler.sendEmptyMessageDelayed(message, AUTO_FOCUS_INTERVAL_MS);
            }
        });
    }

    /**
     * 取景框：屏幕中央、边长为屏幕宽度 5/8 的正方形
     */
    public Rect getFramingRect() {
        // Worked out on the first call and cached, so later display changes such as rotation do
        // not update it.
        if (mFramingRect == null) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            // For a 1080x1920 screen the side is 675, left is 202 and top is 622, which gives
            // Rect(202, 622, 877, 1297).
            int side = dm.widthPixels * 5 / 8;
            int left = (dm.widthPixels - side) / 2;
            int top = (dm.heightPixels - side) / 2;
            mFramingRect = new Rect(left, top, left + side, top + side);
        }
        return mFramingRect;
    }

    public Camera.Parameters getParameters() {
        // Null when no camera is open, and setParameters ignores a null value or a closed camera.
        // A read, change and write must therefore all happen while the camera is open.
        return mCamera == null ? null : mCamera.getParameters();
    }

    public void setParameters(Camera.Parameters parameters) {
        if (mCamera != null && parameters != null) {
            mCamera.setParameters(parameters);
        }
    }
}
