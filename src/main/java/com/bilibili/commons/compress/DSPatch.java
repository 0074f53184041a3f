/*
 * Rebuilds a new file from an old file and a BSDIFF40 patch, entirely in memory. patch checks the
 * header, opens the three regions as bzip2 streams, replays control triples into an array sized
 * from the header, and writes the file only once every triple succeeds; offtin decodes each header
 * and control number.
 */
package com.bilibili.commons.compress;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Applies a binary patch (BSDIFF40: a header, then bzip2 control, diff and extra blocks) to an old
 * file, writing the new file.
 */
public class DSPatch {

    /**
     * The patch mode reported for a BSDIFF40 patch.
     */
    public static final int MODE_BSDIFF40 = 1;

    private static final String MAGIC = "BSDIFF40";
    /**
     * Eight magic bytes followed by three 8-byte numbers: control length, diff length and new file
     * size.
     */
    private static final int HEADER_SIZE = 32;

    /**
     * @return the patch mode used
     * @throws IOException when a file can't be read or written, or the patch is malformed
     */
    public static int patch(File oldFile, File newFile, File patchFile) throws IOException {
        byte[] old = Files.readAllBytes(oldFile.toPath());
        byte[] patch = Files.readAllBytes(patchFile.toPath());
        if (patch.length < HEADER_SIZE || !MAGIC.equals(new String(patch, 0, 8, "US-ASCII"))) {
            throw new IOException("Not a BSDIFF40 patch: " + patchFile);
        }
        long ctrlLen = offtin(patch, 8);
        long diffLen = offtin(patch, 16);
        long newSize = offtin(patch, 24);
        // Rejects negative lengths, regions running past the patch, and sizes too big for one
        // array, which the later int casts rely on.
        if (ctrlLen < 0 || diffLen < 0 || newSize < 0 || HEADER_SIZE + ctrlLen + diffLen > patch.length || newSize > Integer.MAX_VALUE) {
            throw new IOException("Corrupt patch header: " + patchFile);
        }
        byte[] out = new byte[(int) newSize];
        // The extra region has no length in the header; it is everything after the diff region.
        try (DataInputStream ctrl = block(patch, HEADER_SIZE, ctrlLen);
             DataInputStream diff = block(patch, HEADER_SIZE + ctrlLen, diffLen);
             DataInputStream extra = block(patch, HEADER_SIZE + ctrlLen + diffLen, patch.length - HEADER_SIZE - ctrlLen - diffLen)) {
            int newPos = 0;
            int oldPos = 0;
            byte[] buf = new byte[8];
            while (newPos < out.length) {
                long[] c = new long[3];
                for (int i = 0; i < 3; i++) {
                    ctrl.readFully(buf);
                    c[i] = offtin(buf, 0);
                }
                // Each triple means: take c[0] diff bytes added to old bytes, then c[1] extra
                // bytes, then move the old position by c[2], which may be negative. This check
                // keeps both reads inside out.
                if (c[0] < 0 || c[1] < 0 || newPos + c[0] + c[1] > out.length) {
                    throw new IOException("Corrupt patch control: " + patchFile);
                }
                diff.readFully(out, newPos, (int) c[0]);
                for (int i = 0; i < c[0]; i++) {
                    // Old bytes outside the old file count as zero; byte addition wraps, so 0xF0
                    // plus 0x20 gives 0x10.
                    if (oldPos + i >= 0 && oldPos + i < old.length) {
                        out[newPos + i] += old[oldPos + i];
                    }
                }
                newPos += c[0];
                oldPos += c[0];
                extra.readFully(out, newPos, (int) c[1]);
                newPos += c[1];
                oldPos += c[2];
            }
        } catch (EOFException e) {
            throw new IOException("Truncated patch: " + patchFile, e);
        }
        try (OutputStream os = new FileOutputStream(newFile)) {
            os.write(out);
        }
        return MODE_BSDIFF40;
    }

    private static DataInputStream block(byte[] patch, long offset, long length) throws IOException {
        InputStream in = new ByteArrayInputStream(patch, (int) offset, (int) length);
        return new DataInputStream(new BZip2CompressorInputStream(in));
    }

    /**
     * An 8-byte little-endian sign-magnitude number.
     */
    private static long offtin(byte[] buf, int offset) {
        // Example: bytes 05 00 00 00 00 00 00 80 give 5 from the magnitude, and the set top bit
        // makes it -5.
        long y = buf[offset + 7] & 0x7f;
        for (int i = 6; i >= 0; i--) {
            y = (y << 8) | (buf[offset + i] & 0xff);
        }
        return (buf[offset + 7] & 0x80) != 0 ? -y : y;
    }
}
