/*
 * Renders text as a square QR code bitmap with ZXing. The text is first encoded into a BitMatrix;
 * set modules are then painted in the given colour and all other pixels in opaque white.
 */
package com.bilibili.app.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrcodeGenerate {
    /**
     * 二维码生成
     */
    public static Bitmap generate(String qrCode, int width, int height, int colorFront) {
        Map<EncodeHintType, Object> hints;
        BitMatrix result;
        try {
            hints = new HashMap<>();
            // 设置白色边界的大小
            hints.put(EncodeHintType.MARGIN, 0);
            //纠错等级
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            result = new com.google.zxing.qrcode.QRCodeWriter().encode(qrCode, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (IllegalArgumentException | WriterException iae) {
            return null;
        }
        // The matrix's own size is used, not the requested size, so the bitmap matches what ZXing
        // produced.
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            // Row-major index, so with w = 330 the pixel at y = 2, x = 5 is at 665.
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ? colorFront : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
