/*
 * Null-tolerant string helpers that accept any CharSequence and compare by toString content.
 */
package com.bilibili.commons;

public class StringUtils {
    public static final int INDEX_NOT_FOUND = -1;

    /**
     * Null, empty and all-whitespace input all count as blank.
     */
    public static boolean isBlank(CharSequence cs) {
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

    /**
     * The same reference, including both null, is equal; one null is not; otherwise the text is
     * compared, so a String equals a StringBuilder with the same characters.
     */
    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.toString().equals(b.toString());
    }

    public static boolean equalsIgnoreCase(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.toString().equalsIgnoreCase(b.toString());
    }

    public static boolean contains(CharSequence seq, CharSequence search) {
        // Either argument null gives false.
        return seq != null && search != null && seq.toString().contains(search);
    }

    public static int indexOf(CharSequence seq, int searchChar) {
        // Null input gives INDEX_NOT_FOUND; searchChar is a code point.
        return seq == null ? INDEX_NOT_FOUND : seq.toString().indexOf(searchChar);
    }

    public static String deleteWhitespace(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                builder.append(str.charAt(i));
            }
        }
        return builder.toString();
    }

    /**
     * Example: "a=b=c" with "=" gives "b=c"; no match or a null separator gives an empty result,
     * while null or empty input comes back unchanged.
     */
    public static String substringAfter(String str, String separator) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        if (separator == null) {
            return "";
        }
        int pos = str.indexOf(separator);
        return pos == INDEX_NOT_FOUND ? "" : str.substring(pos + separator.length());
    }

    /** Cuts the string to maxWidth characters, the last three being "...". */
    public static String abbreviate(String str, int maxWidth) {
        if (maxWidth < 4) {
            throw new IllegalArgumentException("Minimum abbreviation width is 4");
        }
        if (str == null || str.length() <= maxWidth) {
            return str;
        }
        // Example: "abcdefg" with maxWidth 5 keeps 2 characters and gives "ab..."; the floor of 4
        // always leaves at least one original character.
        return str.substring(0, maxWidth - 3) + "...";
    }
}
