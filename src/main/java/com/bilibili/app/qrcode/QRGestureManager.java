/*
 * Turns touch gestures on the scan screen into camera zoom changes through the shared
 * CameraManager singleton. The owner passes every MotionEvent to onTouchEvent, which feeds both a
 * tap detector and a pinch detector. A double tap toggles between no zoom and maximum zoom. A
 * pinch scales the current zoom index up or down. Each handler reads fresh Camera.Parameters,
 * changes the zoom and writes them back, so the camera must already be open for anything to
 * happen.
 */
package com.bilibili.app.qrcode;

import android.content.Context;
import android.hardware.Camera;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.core.view.GestureDetectorCompat;

import com.bilibili.app.qrcode.camera.CameraManager;

import tv.danmaku.android.log.LogFacade;

public class QRGestureManager {

    private final  static String TAG = "QRGestureManager";

    private GestureDetectorCompat mDetector;

    /**
     * A double tap jumps to the maximum zoom, or back to zoom 0 if the camera is already at the
     * maximum; cameras without zoom support are left as they are.
     */
    private GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Camera.Parameters parameters = CameraManager.get().getParameters();
            if(parameters != null && parameters.isZoomSupported()){
                try{
                    // Only an exact match with getMaxZoom counts as fully zoomed, so any partial
                    // zoom goes to the maximum first.
                    boolean isZoomOut = (parameters.getZoom() == parameters.getMaxZoom());
                    if(isZoomOut){
                        parameters.setZoom(NORMAL_ZOOM_LEVEL);
                    }else {
                        parameters.setZoom(parameters.getMaxZoom());
                    }
                    CameraManager.get().setParameters(parameters);
                }catch (Exception e1){
                    // The catch covers a camera that rejects the new parameters; the logged value
                    // is the zoom already set on the parameters object.
                    LogFacade.error(TAG,"camera zoom error, error size = " + parameters.getZoom());
                }
            }
            return super.onDoubleTap(e);
        }
    };

    private ScaleGestureDetector mScaleDetector;
    /**
     * A pinch scales the integer zoom index, not the preview, and each step is relative to the
     * last event because onScale returns true.
     */
    private ScaleGestureDetector.OnScaleGestureListener mOnScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            Camera.Parameters parameters = CameraManager.get().getParameters();
            if(parameters != null && parameters.isZoomSupported()){
                float scaleFactor = detector.getScaleFactor();
                if (scaleFactor > 1) {    // 放大操作
                    boolean isZoomOut = (parameters.getZoom() == parameters.getMaxZoom());
                    if(!isZoomOut){   // 非最大焦距
                        // Zooming in is sped up by 1.5, so a reported factor of 1.1 becomes 1.65.
                        scaleFactor *= FACTOR_ACCELERATE_ZOOM_IN;
                        int curtZoom = parameters.getZoom();
                        // Without this floor, a zoom of 0 or 1 could never grow through
                        // multiplication; with it, 0 becomes 2, and 2 × 1.65 = 3.3 truncates to 3.
                        if(curtZoom < 2){
                            curtZoom = 2;
                        }
                        // Capped at getMaxZoom so the camera never receives an index above its
                        // range.
                        int scaleZoomIn = Math.min(parameters.getMaxZoom(), (int)(curtZoom * scaleFactor));
                        LogFacade.info(TAG,"zoom in : scaleFactor " + scaleFactor + " curtZoom " + curtZoom + " scaleZoomIn " + scaleZoomIn);
                        parameters.setZoom(scaleZoomIn);
                        CameraManager.get().setParameters(parameters);
                    }
                } else {  // 缩小操作
                    boolean isZoomIn = (parameters.getZoom() == NORMAL_ZOOM_LEVEL);
                    if(!isZoomIn){   // 非最小焦距
                        // Zooming out is damped by 0.9, so a factor of 0.95 becomes 0.855. A zoom
                        // of 10 then becomes (int) 8.55 = 8, and truncation keeps lowering it
                        // until it reaches 0.
                        scaleFactor *= FACTOR_ACCELERATE_ZOOM_OUT;
                        int curtZoom = parameters.getZoom();
                        int scaleZoomOut = (int)(curtZoom * scaleFactor);
                        LogFacade.info(TAG,"zoom out : scaleFactor " + scaleFactor + " curtZoom " + curtZoom + " scaleZoomOut " + scaleZoomOut);
                        parameters.setZoom(scaleZoomOut);
                        CameraManager.get().setParameters(parameters);
                    }
                }
                // Returning true makes the detector treat this step as consumed, so the next
                // getScaleFactor is measured from the current span.
                return true;
            }else{
                return false;
            }
        }
    };
    /**
     * Zoom index 0 means no zoom in the Camera.Parameters API. The double tap returns here, and a
     * pinch out stops here.
     */
    private static final int NORMAL_ZOOM_LEVEL = 0;
    private static final float FACTOR_ACCELERATE_ZOOM_IN = 1.5f;
    private static final float FACTOR_ACCELERATE_ZOOM_OUT = 0.9f;

    /**
     * Both detectors bind their listeners to the context's thread, so this must be built on the UI
     * thread.
     */
    public QRGestureManager(Context context) {
        mDetector = new GestureDetectorCompat(context, mSimpleOnGestureListener);
        mScaleDetector = new ScaleGestureDetector(context, mOnScaleGestureListener);
    }

    /**
     * Every event goes to both detectors, so a double tap and a pinch can be recognised from the
     * same stream.
     */
    public void onTouchEvent(MotionEvent motionEvent){
        mDetector.onTouchEvent(motionEvent);
        mScaleDetector.onTouchEvent(motionEvent);
    }

}
