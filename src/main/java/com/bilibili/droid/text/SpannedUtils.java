/*
 * Builds styled text one piece at a time.
 */
package com.bilibili.droid.text;

import android.text.SpannableStringBuilder;

public class SpannedUtils {
    /** Appends text carrying the span to the builder. */
    public static SpannableStringBuilder append(CharSequence text, Object what, int flags, SpannableStringBuilder builder) {
        int start = builder.length();
        builder.append(text);
        // start is the length before the append, so the span covers only the new text: "ab" plus
        // "cd" gives a span from 2 to 4.
        builder.setSpan(what, start, builder.length(), flags);
        return builder;
    }
}
