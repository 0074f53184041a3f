/*
 * Table-driven translator that matches fixed strings at each position.
 */
package com.bilibili.commons.text.translate;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;

/** Replaces each key of the table ({key, value} rows) by its value, longest key first. */
public class LookupTranslator extends CharSequenceTranslator {
    private final HashMap<String, String> lookupMap = new HashMap<>();
    private final int shortest;
    private final int longest;

    public LookupTranslator(CharSequence[]... lookup) {
        // With no rows, shortest stays Integer.MAX_VALUE, so translate never looks anything up.
        int min = Integer.MAX_VALUE;
        int max = 0;
        if (lookup != null) {
            for (CharSequence[] seq : lookup) {
                // A later row with the same key replaces the earlier one.
                lookupMap.put(seq[0].toString(), seq[1].toString());
                min = Math.min(min, seq[0].length());
                max = Math.max(max, seq[0].length());
            }
        }
        shortest = min;
        longest = max;
    }

    @Override
    public int translate(CharSequence input, int index, Writer out) throws IOException {
        // Caps the tried length at what remains; example: keys "&" and "&&" on "&&x" try length 2
        // first and consume both characters.
        int max = Math.min(longest, input.length() - index);
        for (int i = max; i >= shortest; i--) {
            String result = lookupMap.get(input.subSequence(index, index + i).toString());
            if (result != null) {
                out.write(result);
                return i;
            }
        }
        // No key starts here, so the caller copies the char through.
        return 0;
    }
}
