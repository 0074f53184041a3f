/*
 * The parent constructor runs first and sets gzip from config; this one then always forces it off.
 */
package com.bilibili.lib.infoeyes.v2;

/**
 * The debug body carries one event, uncompressed, so the server shows it as sent.
 */
public class InfoEyesHttpBodyV2Debug extends InfoEyesHttpBodyV2 {
    public InfoEyesHttpBodyV2Debug(String targetUri) {
        super(targetUri);
        setGzipEnable(false);
    }
}
