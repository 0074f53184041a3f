// Stand-in for the maker's native WebP decoder library: decodes through the platform's BitmapFactory, which reads WebP.
package com.bilibili.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

public final class WebpBitmapFactory {

    private static int sDefaultDensity = 0;

    private WebpBitmapFactory() {
    }

    /** Density given to decoded bitmaps; 0 keeps the platform's. */
    public static void setDefaultDensity(int density) {
        sDefaultDensity = density;
    }

    public static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        Bitmap bitmap = BitmapFactory.decodeStream(is, outPadding, opts);
        if (bitmap != null && sDefaultDensity > 0) {
            bitmap.setDensity(sDefaultDensity);
        }
        return bitmap;
    }
}
