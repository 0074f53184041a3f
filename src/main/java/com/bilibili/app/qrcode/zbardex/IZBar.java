/*
 * Takes a whole bitmap, unlike the camera path, which decodes YUV frames.
 */
package com.bilibili.app.qrcode.zbardex;

import android.graphics.Bitmap;

/**
 * A ZBar decoder from the plugin: the text of the code in the picture, or null.
 */
public interface IZBar {
    String decode(Bitmap bitmap);
}
