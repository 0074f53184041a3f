/*
 * Parses a Content-Range header into start, end and total. A "*" end or total is stored as -1, so
 * hasEnd and hasTotalLength can tell a known value from an unknown one.
 */
package com.bilibili.lib.mod.utils;

import androidx.annotation.NonNull;

/**
 * The byte range of a partial (206) response, read from its Content-Range header:
 * "bytes start-end/total", where end or total may be "*".
 */
final class HttpByteRange {

    private static final String UNIT = "bytes ";

    private final long mStart;
    private final long mEnd;
    private final long mTotalLength;

    private HttpByteRange(long start, long end, long totalLength) {
        mStart = start;
        mEnd = end;
        mTotalLength = totalLength;
    }

    /**
     * Throws IllegalArgumentException (or NumberFormatException) for a header of another form.
     */
    @NonNull
    static HttpByteRange parseContentRange(String contentRange) {
        // Only the "bytes " unit, trailing space included, is accepted; a null header fails the
        // same way.
        if (contentRange == null || !contentRange.startsWith(UNIT)) {
            throw new IllegalArgumentException("Invalid Content-Range: " + contentRange);
        }
        String value = contentRange.substring(UNIT.length()).trim();
        int slash = value.indexOf('/');
        int dash = value.indexOf('-');
        // The dash must come before the slash: "bytes 0-9/100" passes, while "bytes 100/0-9" is
        // refused.
        if (slash < 0 || dash < 0 || dash > slash) {
            throw new IllegalArgumentException("Invalid Content-Range: " + contentRange);
        }
        long start = Long.parseLong(value.substring(0, dash).trim());
        String end = value.substring(dash + 1, slash).trim();
        String total = value.substring(slash + 1).trim();
        return new HttpByteRange(start, "*".equals(end) ? -1 : Long.parseLong(end),
                "*".equals(total) ? -1 : Long.parseLong(total));
    }

    long getStart() {
        return mStart;
    }

    boolean hasEnd() {
        return mEnd >= 0;
    }

    boolean hasTotalLength() {
        return mTotalLength >= 0;
    }
}
