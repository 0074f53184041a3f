/*
 * Stream and reader helpers that loop over a 4096-unit buffer; none of them close what they read
 * or write, except closeQuietly.
 */
package com.bilibili.commons.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class IOUtils {
    private static final int BUFFER_SIZE = 4096;

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Only IOException is swallowed; runtime exceptions still propagate.
            closeable.close();
        } catch (IOException e) {
            // ignored
        }
    }

    public static byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int n;
        // Reads to end of stream, holding everything in memory.
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
        }
        return output.toByteArray();
    }

    public static String toString(InputStream input) throws IOException {
        return toString(input, StandardCharsets.UTF_8.name());
    }

    public static String toString(InputStream input, String encoding) throws IOException {
        // A null encoding means UTF-8; an unknown name makes Charset.forName throw.
        Charset charset = encoding == null ? StandardCharsets.UTF_8 : Charset.forName(encoding);
        return new String(toByteArray(input), charset);
    }

    public static long copyLarge(Reader input, Writer output) throws IOException {
        char[] buffer = new char[BUFFER_SIZE];
        // A long count so streams past Integer.MAX_VALUE characters are still reported correctly.
        long count = 0;
        int n;
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    /** Reads exactly length bytes, or throws EOFException. */
    public static byte[] readFully(InputStream input, int length) throws IOException {
        // length 0 returns an empty array without reading.
        byte[] buffer = new byte[length];
        int offset = 0;
        // read may return fewer bytes than asked, so the loop repeats; for length 10, reads of 6
        // and 4 finish it, while end of stream after 6 throws with actual 6.
        while (offset < length) {
            int n = input.read(buffer, offset, length - offset);
            if (n < 0) {
                throw new EOFException("Length to read: " + length + " actual: " + offset);
            }
            offset += n;
        }
        return buffer;
    }

    public static void write(byte[] data, OutputStream output) throws IOException {
        // Null data writes nothing.
        if (data != null) {
            output.write(data);
        }
    }

    public static String toString(Reader reader) throws IOException {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[BUFFER_SIZE];
        int n;
        while ((n = reader.read(buffer)) != -1) {
            builder.append(buffer, 0, n);
        }
        return builder.toString();
    }
}
