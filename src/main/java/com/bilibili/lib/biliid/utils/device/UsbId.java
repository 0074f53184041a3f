/*
 * Reads the device's USB serial from a sysfs file, trimmed of whitespace. A file that can't be
 * read, or any exception while reading, yields an empty string.
 */
package com.bilibili.lib.biliid.utils.device;

import com.bilibili.commons.io.FileUtils;

import java.io.File;

/**
 * The serial number that the device shows over USB, "" when it can't be read.
 */
public class UsbId {

    private static final String SERIAL_PATH = "/sys/class/android_usb/android0/iSerial";

    public static String getMyUsbId() {
        try {
            File file = new File(SERIAL_PATH);
            return file.canRead() ? FileUtils.readFileToString(file).trim() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
