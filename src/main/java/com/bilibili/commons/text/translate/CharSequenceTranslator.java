/*
 * Base for text translators: subclasses handle one position, and the final translate walks the
 * whole input, copying through whatever the subclass leaves alone.
 */
package com.bilibili.commons.text.translate;

import java.io.IOException;
import java.io.Writer;

public abstract class CharSequenceTranslator {
    /**
     * Translates the code points at index onwards into out, and returns how many it consumed
     * (0 when it did nothing there).
     */
    public abstract int translate(CharSequence input, int index, Writer out) throws IOException;

    public final void translate(CharSequence input, Writer out) throws IOException {
        if (out == null) {
            throw new IllegalArgumentException("The Writer must not be null");
        }
        if (input == null) {
            return;
        }
        int pos = 0;
        int len = input.length();
        while (pos < len) {
            int consumed = translate(input, pos, out);
            // Nothing matched: copy one char unchanged and move one char on.
            if (consumed == 0) {
                out.write(input.charAt(pos));
                pos++;
            } else {
                // consumed counts code points, so a surrogate pair advances pos by two chars.
                for (int pt = 0; pt < consumed; pt++) {
                    pos += Character.charCount(Character.codePointAt(input, pos));
                }
            }
        }
    }
}
