/*
 * Message codes shared in this package by the capture handler, the decode thread and its handler.
 * Each value is distinct, so a single switch on Message.what can tell them apart.
 */
package com.bilibili.app.qrcode.decoding;

class QrcodeScanMsgCode {

    // ============================== 扫描相关消息 ===============================

    static final int AUTO_FOCUS = 0x201;
    static final int DECODE = 0x202;
    static final int DECODE_FAILED = 0x203;
    static final int DECODE_SUCCEEDED = 0x204;
    static final int ENCODE_FAILED = 0x205;
    static final int ENCODE_SUCCEEDED = 0x206;
    static final int LAUNCH_PRODUCT_QUERY = 0x207;
    static final int QUIT = 0x208;
    static final int RESTART_PREVIEW = 0x209;
    static final int ADVANCE_DECODE = 0x20A;
    static final int ADVANCE_DECODE_FAILED = 0x20B;
    static final int SERVER_DECODE_FAILED = 0x20C;
}
