/*
 * Null-tolerant string checks: blankness, digits-only text, suffix match and the position of the
 * extension in a path.
 */
package com.bilibili.droid;

public class StringUtil {
    public static boolean isBlank(CharSequence cs) {
        // Null and zero-length input both count as blank.
        if (cs == null) {
            return true;
        }
        for (int i = 0; i < cs.length(); i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence cs) {
        return !isBlank(cs);
    }

    public static boolean isNumeric(CharSequence cs) {
        // Null or zero-length input is not numeric, and a sign, decimal point or space also fails,
        // so "-1" and "1.5" return false.
        if (cs == null || cs.length() == 0) {
            return false;
        }
        for (int i = 0; i < cs.length(); i++) {
            if (!Character.isDigit(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean endsWith(String str, String suffix) {
        return str != null && suffix != null && str.endsWith(suffix);
    }

    /** The index of the last '.' of the file name in a path, or -1. */
    public static int indexOfExtension(String filename) {
        if (filename == null) {
            return -1;
        }
        int extensionPos = filename.lastIndexOf('.');
        int lastSeparator = Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
        // A dot before the last separator belongs to a directory name, so "a.b/c" gives -1 while
        // "dir/f.txt" gives 5.
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }
}
