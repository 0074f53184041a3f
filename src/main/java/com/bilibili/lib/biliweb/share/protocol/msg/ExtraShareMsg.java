/*
 * Models a share message that fastjson binds from JSON, with an optional "extra" object that turns
 * on QR-code scanning and image saving. Each feature check starts from hasExtra, so a missing
 * extra turns off every feature. Subclasses supply isValid.
 */
package com.bilibili.lib.biliweb.share.protocol.msg;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public abstract class ExtraShareMsg implements IShareMsg {

    @JSONField(name = "extra")
    public Extra extra;

    @Keep
    public static class ScanQrCode {

    }

    @Keep
    public static class SaveImage {
        @JSONField(name = "image_url")
        public String imageUrl;
    }

    @Keep
    public static class Extra {

        @JSONField(name = "scan_qrcode")
        public ScanQrCode scanQrCode;

        @JSONField(name = "save_image")
        public SaveImage saveImage;
    }

    public boolean hasExtra() {
        return extra != null;
    }

    public boolean enableQrCode() {
        // ScanQrCode has no fields, so its presence alone enables scanning; for example
        // "scan_qrcode":{} is enough.
        return hasExtra() && extra.scanQrCode != null;
    }


    public boolean enableSaveImage() {
        if (hasExtra()) {
            // A save_image object whose image_url is null or "" still counts as disabled.
            return extra.saveImage != null && !TextUtils.isEmpty(extra.saveImage.imageUrl);
        } else {
            return false;
        }
    }

    public String getSaveImage() {
        // Gives null whenever enableSaveImage is false, so a non-null result is always non-empty.
        return enableSaveImage() ? extra.saveImage.imageUrl : null;
    }

    public boolean showActionMenu() {
        // True exactly when enableSaveImage is true, because enableSaveImage already checks
        // hasExtra.
        return hasExtra() && enableSaveImage();
    }
}
