/*
 * Reverses HTML entity escaping for six basic entities, in two variants: plain, and one for JSON
 * string contents where "&quot;" becomes a backslash-quote. Each variant builds a twelve-row
 * lookup table, six upper-case and six lower-case entities, and wraps it in a LookupTranslator
 * created once at class load. Both public methods share the same guards: null, no '&', over one
 * million chars, or any exception all return the input. They also share a per-thread
 * StringBuilderWriter that is reused and emptied after each successful call.
 */
package com.bilibili.api.utils;

import com.bilibili.api.base.util.DebugLog;
import com.bilibili.commons.io.output.StringBuilderWriter;
import com.bilibili.commons.text.translate.CharSequenceTranslator;
import com.bilibili.commons.text.translate.LookupTranslator;

import java.lang.reflect.Array;
import java.util.Locale;

public class HTMLEscapeUtils {
    /**
     * 1024 * 1024 = 1,048,576 characters; only strictly longer inputs are skipped.
     */
    private final static int TOO_LARGE_STRING = 1024 * 1024;


    private static final CharSequenceTranslator UNESCAPE_HTML = new LookupTranslator(BASIC_UNESCAPE());
    private static final CharSequenceTranslator UNESCAPE_HTML_IN_JSON = new LookupTranslator(BASIC_UNESCAPE_FOR_JSON());

    /**
     * Each thread gets its own writer, so concurrent callers never share a builder; the initial
     * capacity is 1024 chars.
     */
    private static ThreadLocal<StringBuilderWriter> sLocalWriter = new ThreadLocal<StringBuilderWriter>() {
        @Override
        protected StringBuilderWriter initialValue() {
            return new StringBuilderWriter(new StringBuilder(1024));
        }
    };

    /**
     * Lookup from entity to character. Rows 0-5 hold the upper-case entities such as "&QUOT;" and
     * rows 6-11 the lower-case ones. Mixed case such as "&Amp;" is not matched.
     */
    private static String[][] BASIC_UNESCAPE() {
        String[][] escapes = new String[][] {
                {"\"", "&quot;"}, // " - double-quote
                {"'", "&apos;"}, // XML apostrophe
                {" ", "&nbsp;"}, // non-breaking space
                {"&", "&amp;"}, // ampersand
                {"<", "&lt;"}, // < - less-than
                {">", "&gt;"} // > - greater-than
        };
        // The table is 12 rows by 2 columns, with column 0 the entity to find and column 1 its
        // replacement, the reverse of the literal above.
        String[][] resultEscapes = (String[][]) Array.newInstance(String.class, 2 * escapes.length, 2);
        // For i = 3, row 3 gets {"&AMP;", "&"} and row 9 gets {"&amp;", "&"}; Locale.ENGLISH keeps
        // the upper-casing the same whatever the device locale.
        for (int i = 0; i < escapes.length; i++) {
            resultEscapes[i][0] = escapes[i][1].toUpperCase(Locale.ENGLISH);
            resultEscapes[i][1] = escapes[i][0];

            resultEscapes[i + escapes.length][1] = escapes[i][0];
            resultEscapes[i + escapes.length][0] = escapes[i][1];
        }
        return resultEscapes;
    }

    private static String[][] BASIC_UNESCAPE_FOR_JSON() {
        // Same table as BASIC_UNESCAPE, except that "&quot;" becomes backslash-quote so the result
        // stays valid inside a JSON string literal.
        String[][] escapes = new String[][] {
                {"\\\"", "&quot;"}, // " - json string escape quote
                {"'", "&apos;"}, // XML apostrophe
                {" ", "&nbsp;"}, // non-breaking space
                {"&", "&amp;"}, // ampersand
                {"<", "&lt;"}, // < - less-than
                {">", "&gt;"} // > - greater-than
        };
        String[][] resultEscapes = (String[][]) Array.newInstance(String.class, 2 * escapes.length, 2);
        for (int i = 0; i < escapes.length; i++) {
            // Same pairing as BASIC_UNESCAPE, so row 0 maps "&QUOT;" and row 6 maps "&quot;", both
            // to the backslash-quote.
            resultEscapes[i][0] = escapes[i][1].toUpperCase(Locale.ENGLISH);
            resultEscapes[i][1] = escapes[i][0];

            resultEscapes[i + escapes.length][1] = escapes[i][0];
            resultEscapes[i + escapes.length][0] = escapes[i][1];
        }
        return resultEscapes;
    }

    private static StringBuilderWriter getStringBuilderWriter(String input) {
        StringBuilderWriter writer = sLocalWriter.get();
        // The reused builder only grows to fit the input and never shrinks, so a thread keeps its
        // largest capacity, bounded by the size cap.
        writer.getBuilder().ensureCapacity(input.length());
        return writer;
    }

    /**
     * 将字符串中被系统处理过的escaped html字符转义回来
     * 无替代字符返回原字符串，
     * 如果碰到超过1M的长字符串或者异常，放弃转义,返回原字符串
     *
     * @param str 源字符串
     * @return str.replace("&amp;", "&").replace("&quot;","\"")....
     */
    public static String unescapeHtml(String str) {
        if (str == null) {
            return null;
        }
        // Without '&' no entity can match, so the same String instance is returned with no copy.
        if (str.indexOf('&') < 0) {
            return str;
        }
        if (str.length() > TOO_LARGE_STRING) {
            DebugLog.wfmt("HTMLEscape", "too large string: %d, skip!", str.length());
            return str;
        }
        try {
            StringBuilderWriter writer = getStringBuilderWriter(str);
            UNESCAPE_HTML.translate(str, writer);
            StringBuilder builder = writer.getBuilder();
            try {
                // toString copies the text out before the finally block empties the shared builder
                // for this thread's next call.
                return builder.toString();
            } finally {
                builder.setLength(0);
            }
        } catch (Exception ignore) {
            return str;
        }
    }

    /**
     * 将jsonObject过来的了escaped char转义回来
     * 无替代字符返回原字符串，
     * 如果碰到超过1M的长字符串或者异常，放弃转义,返回原字符串
     *
     * @param str 源字符串
     * @return str.replace("&amp;", "&").replace("&quot;","\"")....
     */
    public static String unescapeHtml4InJsonString(String str) {
        if (str == null) {
            return null;
        }
        if (str.indexOf('&') < 0) {
            return str;
        }
        if (str.length() > TOO_LARGE_STRING) {
            DebugLog.wfmt("HTMLEscape", "too large string: %d, skip!", str.length());
            return str;
        }
        try {
            StringBuilderWriter writer = getStringBuilderWriter(str);
            // For example, "a&quot;b" becomes a\"b here, where unescapeHtml would give a"b.
            UNESCAPE_HTML_IN_JSON.translate(str, writer);
            StringBuilder builder = writer.getBuilder();
            try {
                return builder.toString();
            } finally {
                builder.setLength(0);
            }
        } catch (Exception ignore) {
            return str;
        }
    }
}
