/*
 * Finds where a file name's extension starts.
 */
package com.bilibili.commons.io;

public class FilenameUtils {
    /** The index of the last '.' of the file name in a path, or -1. */
    public static int indexOfExtension(String filename) {
        if (filename == null) {
            return -1;
        }
        int extensionPos = filename.lastIndexOf('.');
        int lastSeparator = Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
        // Example: "dir.v2/file" has its last dot at 3, before the slash at 6, so the result is
        // -1.
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }
}
