/*
 * Stateless IO helpers. closeQuietly accepts null and swallows only IOException from close, and
 * checkCreateDir returns at once for an existing directory.
 */
package com.bilibili.lib.plugin.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * File helpers of the plugin library.
 */
public class FileUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Makes the folder and its parents; throws if it can't be made or a file stands in its place.
     */
    public static void checkCreateDir(File dir) throws IOException {
        if (dir.isDirectory()) {
            return;
        }
        // Reached only when dir is not a directory, so an existing path here is a file and it
        // throws without calling mkdirs.
        if (dir.exists() || !dir.mkdirs()) {
            throw new IOException("Can not create dir " + dir.getPath());
        }
    }
}
