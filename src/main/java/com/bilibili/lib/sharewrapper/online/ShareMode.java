/*
 * Integer constants naming the kinds of content a share can carry, from text to images.
 */
package com.bilibili.lib.sharewrapper.online;

public @interface ShareMode {

    //纯文本
    int TEXT = 1;
    //已废弃
    @Deprecated
    int IMAGE = 2;
    //分享链接
    int LINK = 3;
    int VIDEO = 4;
    int AUDIO = 5;
    int WEIXIN_MIN_PROGRAM = 6;
    int QQ_MIN_PROGRAM = 7;

    //图片分享
    int PURE_IMAGE = 21;
}
