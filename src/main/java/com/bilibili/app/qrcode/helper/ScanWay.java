/*
 * The decoding routes a scan can take, named so that callers can pick one.
 */
package com.bilibili.app.qrcode.helper;

/**
 * 二维码识别方式：ZXing、ZBar 插件，或灰度/曝光处理后的增强识别
 */
public enum ScanWay {
    ZXING,
    ZBAR,
    ADVANCE
}
