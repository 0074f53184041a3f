/*
 * Produces a new ARGB_8888 copy of a bitmap drawn through a color matrix and leaves the input
 * bitmap untouched. Both public methods only build the matrix and share apply.
 */
package com.bilibili.app.qrcode.advancedecode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * 增强识别前的图片处理：去色、提高曝光
 */
public final class ImageProcessHelper {

    private ImageProcessHelper() {
    }

    public static Bitmap convertToGrey(Bitmap bitmap) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns each pixel into a grey of its own luminance and keeps alpha.
        matrix.setSaturation(0);
        return apply(bitmap, matrix);
    }

    /**
     * isoValue 为亮度倍数，例如 1.5 把每个通道乘以 1.5
     */
    public static Bitmap convertToExposure(Bitmap bitmap, float isoValue) {
        ColorMatrix matrix = new ColorMatrix();
        // Alpha scale stays 1, so transparency is unchanged. Channel results above 255 are
        // clamped, so 1.5 turns 200 into 255 and 100 into 150.
        matrix.setScale(isoValue, isoValue, isoValue, 1f);
        return apply(bitmap, matrix);
    }

    private static Bitmap apply(Bitmap bitmap, ColorMatrix matrix) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // Drawing at the origin with the filtering paint copies the source pixel for pixel into an
        // output of the same size.
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }
}
