/*
 * Prepares pictures for QR decoding. It loads files at a reduced size, renders a view into a
 * bitmap, shrinks large bitmaps, and converts ARGB pixels into a YUV buffer whose first plane
 * holds luminance. Each method returns a new bitmap or array, except resizeBitmap, which may
 * return its input.
 */
package com.bilibili.app.qrcode.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 识别用图片：按需采样解码、截取 View、缩放、RGB 转 YUV (NV21 亮度在前)
 */
public final class QRCodeUtils {

    private QRCodeUtils() {
    }

    /**
     * 采样率取使宽高都不小于要求尺寸的最大 2 的幂
     */
    @Nullable
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the size into outWidth and outHeight and allocates no pixels.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Unless both targets are positive, the file is decoded at full size.
        if (reqWidth > 0 && reqHeight > 0) {
            // Doubles the sample size while another halving still meets both targets. For a
            // 4000x3000 file and 1000x1000, size 2 gives 2000x1500, which passes. Size 4 gives
            // 1000x750, and 750 is below 1000, so the sample size stays 2.
            while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // Returns null when the file can't be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    @Nullable
    public static Bitmap getBitmapFromView(View view) {
        // A view that is not laid out yet has zero size, so it yields null rather than an empty
        // bitmap.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 等比缩放，使短边为 minSide；已不大于时原样返回
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int minSide) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int shortSide = Math.min(w, h);
        if (shortSide <= minSide) {
            return bitmap;
        }
        float scale = (float) minSide / shortSide;
        // For 3000x2000 and minSide 1000 the scale is 0.5, which gives 1500x1000. max keeps a very
        // narrow side from rounding down to 0.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }

    /**
     * 转为 YUV420SP：前 width*height 字节为亮度平面
     */
    public static byte[] rgb2YUV(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        // Holds one luma byte per pixel, then one V and one U byte for every 2x2 block, so 4x4
        // pixels take 16 + 8 = 24 bytes.
        byte[] yuv = new byte[width * height * 3 / 2];
        int uvIndex = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int c = argb[j * width + i];
                int r = Color.red(c);
                int g = Color.green(c);
                int b = Color.blue(c);
                // Integer luma with an 8-bit shift: white (255,255,255) gives 235 and black gives
                // 16.
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                yuv[j * width + i] = (byte) Math.max(0, Math.min(255, y));
                // Chroma is taken from the top-left pixel of each 2x2 block, and a grey pixel
                // yields 128 for both U and V. The bound check keeps odd sizes from writing past
                // the end: at 3x2 only one pair fits after the 6 luma bytes.
                if (j % 2 == 0 && i % 2 == 0 && uvIndex + 1 < yuv.length) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    // V is written before U, which is the NV21 order.
                    yuv[uvIndex++] = (byte) Math.max(0, Math.min(255, v));
                    yuv[uvIndex++] = (byte) Math.max(0, Math.min(255, u));
                }
            }
        }
        return yuv;
    }
}
