package com.bilibili.lib.image;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.util.Log;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;

import bolts.Task;

import com.facebook.common.logging.FLog;
import com.facebook.common.references.CloseableReference;
import com.facebook.imageformat.DefaultImageFormatChecker;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatCheckerUtils;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.decoder.DecodeException;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.platform.PlatformDecoder;
import com.facebook.imageutils.HeifExifUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers to convert image format.
 *
 */

public final class ImageHelper {
    public static final int MAX_WIDTH = 4608;
    public static final int MAX_HEIGHT = 3456;

    /**
     * convert input stream to output stream with bitmap compress
     *
     * @param is {@link InputStream}
     * @param os {@link OutputStream}
     * @param destFormat compress foramt
     *
     * @return result task
     */
    @AnyThread
    public static Task<Boolean> convert(final InputStream is, final OutputStream os, final Bitmap.CompressFormat destFormat) {
        return convert(is, os, destFormat, 75);
    }

    /**
     * convert input file to output file with bitmap compress
     *
     * @param in {@link File}
     * @param out {@link File}
     * @param destFormat compress foramt
     *
     * @return result task
     */
    @AnyThread
    public static Task<Boolean> convertFile(final File in, final File out, final Bitmap.CompressFormat destFormat) {
        return convert(in, out, destFormat, 80);
    }

    /**
     * convert input file to output file with bitmap compress
     *
     * @param in {@link File}
     * @param out {@link File}
     * @param destFormat compress foramt
     * @param quality compress quality
     *
     * @return result task
     */
    @AnyThread
    public static Task<Boolean> convert(final File in, final File out, final Bitmap.CompressFormat destFormat, final int quality) {
        return Task.callInBackground(() -> convertImageFile(in, out, destFormat, quality));
    }

    /**
     * convert input stream to output stream with bitmap compress
     *
     * @param is {@link InputStream}
     * @param os {@link OutputStream}
     * @param destFormat compress foramt
     * @param quality compress quality
     *
     * @return result task
     */
    @AnyThread
    public static Task<Boolean> convert(final InputStream is, final OutputStream os, final Bitmap.CompressFormat destFormat, final int quality) {
        return Task.callInBackground(() -> convertImage(is, os, destFormat, quality));
    }

    /**
     * Convert a given image to jpg format
     * @param in source image
     * @param out destination image
     * @return result task
     */
    @AnyThread
    public static Task<Boolean> convertJpg(final File in,final File out) {
        return convert(in, out, Bitmap.CompressFormat.JPEG, 75);
    }

    /**
     * Decode a file to a {@link Bitmap}, downsampled by 2 if larger
     * than {@link #MAX_WIDTH} x {@link #MAX_HEIGHT}
     *
     * @param file the file to be decoded
     * @param decodeConfig The desired bitmap config
     * @return decoded bitmap
     */
    @WorkerThread
    public static Bitmap decodeBitmap(File file, @Nullable Bitmap.Config decodeConfig) throws IOException {

        BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        // Without a config, RGB_565 is used: 2 bytes per pixel and no alpha, so source
        // transparency is dropped.
        decodingOptions.inPreferredConfig = decodeConfig != null
                ? decodeConfig
                : Bitmap.Config.RGB_565;
        // The first pass fills only outWidth and outHeight and allocates no pixels. It consumes
        // the stream, so the second pass opens the file again.
        decodingOptions.inJustDecodeBounds = true;

        try (InputStream decodeBoundsIS = new FileInputStream(file)) {
            BitmapFactory.decodeStream(decodeBoundsIS, null, decodingOptions);

            // BitmapFactory reports -1 for both sizes when it cannot parse the header, so a
            // negative value means the file is not a decodable image.
            if (decodingOptions.outWidth < 0 || decodingOptions.outHeight < 0) {
                throw new IOException("Cannot decode image size of this file");
            }

            // Exceeding either limit halves both sides. A 5000 x 3000 image exceeds only MAX_WIDTH
            // and decodes as 2500 x 1500. The factor is always 2, so 10000 x 8000 still decodes as
            // 5000 x 4000.
            if (decodingOptions.outWidth > MAX_WIDTH ||
                    decodingOptions.outHeight > MAX_HEIGHT) {
                decodingOptions.inSampleSize = 2;
            }
        }

        Bitmap b;
        try (InputStream decodeIS = new BufferedInputStream(new FileInputStream(file))) {

            decodingOptions.inJustDecodeBounds = false;
            // BitmapFactory returns null when the pixels cannot be decoded, even if the bounds
            // were read.
            b = BitmapFactory.decodeStream(decodeIS, null, decodingOptions);
        }

        return b;
    }

    /**
     * decode a input stream to bitmap
     *
     * @param is input stream object
     * @param decodeConfig bitmap decode options, pass null for default decode options
     *
     * @return decoded bitmap
     * @throws IOException
     */
    @WorkerThread
    public static Bitmap decodeBitmap(InputStream is, @Nullable Bitmap.Config decodeConfig) throws IOException {
        BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        decodingOptions.inPreferredConfig = decodeConfig != null
                ? decodeConfig
                : Bitmap.Config.RGB_565;
        // Bounds are probed only on a rewindable stream. Otherwise a single pass decodes at full
        // size with no downsampling.
        if (is.markSupported()) {
            is.mark(Integer.MAX_VALUE);
            decodingOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, decodingOptions);
            if (decodingOptions.outWidth < 0 ||
                    decodingOptions.outHeight < 0) {
                throw new IOException("Cannot decode image size of this file");
            }

            if (decodingOptions.outWidth > MAX_WIDTH ||
                    decodingOptions.outHeight > MAX_HEIGHT) {
                decodingOptions.inSampleSize = 2;
            }

            // reset() rewinds to the mark set above, so the second decode starts again at the image
            // header.
            is.reset();
        }

        decodingOptions.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(is, null, decodingOptions);
    }

    /**
     * Determine image format
     *
     * @param input input file
     * @return image format object, see {@link ImageFormat}
     */
    @WorkerThread
    public static ImageFormat determineImageFormat(File input) {
        ImageFormat imageFormat;

        DefaultImageFormatChecker defaultImageFormatChecker = new DefaultImageFormatChecker();
        int headerSize = defaultImageFormatChecker.getHeaderSize();
        byte [] headerBuffer = new byte[headerSize];
        int headerLen;
        try (InputStream is = new FileInputStream(input)) {
            // read() may fill fewer bytes than headerSize, so only headerLen bytes are examined.
            // An empty file or a read error gives UNKNOWN, never an exception.
            if ((headerLen = is.read(headerBuffer)) <= 0) {
                return ImageFormat.UNKNOWN;
            }
        } catch (IOException e) {
            return ImageFormat.UNKNOWN;
        }

        // HEIF is tested first, so a matching header is reported as HeifFormat.HEIF whatever the
        // default checker would say.
        if (HeifFormat.isHeifHeader(headerBuffer, headerLen)) {
            return HeifFormat.HEIF;
        }

        imageFormat = defaultImageFormatChecker.determineFormat(
                headerBuffer,
                headerLen
        );

        return imageFormat;
    }

    /**
     * Determine image format
     *
     * @param is input stream
     * @return image format object, see {@link ImageFormat}
     */
    @WorkerThread
    public static ImageFormat determineImageFormat(InputStream is) {
        ImageFormat imageFormat;

        DefaultImageFormatChecker defaultImageFormatChecker = new DefaultImageFormatChecker();
        int headerSize = defaultImageFormatChecker.getHeaderSize();
        byte [] headerBuffer = new byte[headerSize];
        int headerLen;

        // Marking with headerSize lets the finally block return the stream to its start, so the
        // caller can still decode it. Without mark support the header bytes stay consumed.
        if (is.markSupported()) {
            is.mark(headerSize);
        }

        try {
            if ((headerLen = is.read(headerBuffer)) <= 0) {
                return ImageFormat.UNKNOWN;
            }
            if (HeifFormat.isHeifHeader(headerBuffer, headerLen)) {
                return HeifFormat.HEIF;
            }

            imageFormat = defaultImageFormatChecker.determineFormat(
                    headerBuffer,
                    headerLen
            );

            return imageFormat;
        } catch (IOException ignore) {
            return ImageFormat.UNKNOWN;
        } finally {
            // A failed reset is ignored so the detected format, or UNKNOWN, is still returned.
            try {
                if (is.markSupported()) {
                    is.reset();
                }
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * Check if a iamge is in HEIF format.
     * @param input image file
     * @return true for yes and false on no
     */
    @WorkerThread
    public static boolean isHeifImage(@NonNull File input) {
        if (!input.exists()) {
            return false;
        }

        // 16 bytes span the 4-byte box size, the box type and the 4-character brand. A missing
        // file, an empty file or a read error all give false.
        byte[] headerBuffer = new byte[16];
        int headerLen;
        try (InputStream is = new FileInputStream(input)) {
            if ((headerLen = is.read(headerBuffer)) <= 0) {
                return false;
            }
            if (HeifFormat.isHeifHeader(headerBuffer, headerLen)) {
                return true;
            }

            return false;
        } catch (IOException e) {
        }

        return false;
    }

    /**
     * Convert image in input stream to output stream
     *
     * @param is input stream
     * @param os output stream
     * @param destFormat output format
     * @param quality compress quality
     * @return true for success and false for fail
     *
     * @throws IOException on io error
     */
    @WorkerThread
    public static boolean convertImage(InputStream is, OutputStream os,
                                       Bitmap.CompressFormat destFormat, int quality)
            throws IOException
    {
        // Quality is checked before decoding so a bad value fails early.
        if (quality < 0 || quality > 100) {
            throw new IllegalArgumentException("quality must be 0..100");
        }

        Bitmap b;
        try {
            // A null config means RGB_565. Non-IO failures such as OutOfMemoryError are wrapped,
            // so callers only handle IOException.
            b = decodeBitmap(is, null);
        } catch (IOException e) {
            // rethrow IOException
            throw e;
        } catch (Throwable e) {
            throw new IOException("Error decoding bitmap", e);
        }

        if (b == null) {
            return false;
        }

        return compressBitmap(b, os, destFormat, quality);
    }

    /**
     * Convert image from input file ot output file.
     *
     * @param in input file object
     * @param out output file object
     * @param destFormat output format
     * @param quality compress quality
     * @return true for success and false for fail
     *
     * @throws IOException on io error
     */
    @WorkerThread
    public static boolean convertImageFile(File in, File out, Bitmap.CompressFormat destFormat, int quality)
            throws IOException
    {
        if (!in.exists()) {
            throw new FileNotFoundException("no such file " + in);
        }

        // These checks run before the costly decode. Unlike compressBitmapToFile, which only
        // returns false, an existing output is an error here.
        if (out.exists()) {
            throw new IOException("output file exists " + out);
        }

        if (quality < 0 || quality > 100) {
            throw new IllegalArgumentException("quality must be 0..100");
        }

        Bitmap b;
        try {
            b = decodeBitmap(in, Bitmap.Config.RGB_565);
        } catch (IOException e) {
            // rethrow IOException
            throw e;
        } catch (Throwable e) {
            throw new IOException("Error decoding bitmap", e);
        }

        if (b == null) {
            return false;
        }

        boolean result = compressBitmapToFile(b, out, destFormat, quality);
        if (result) {
            // Bitmap.compress writes no metadata from the source, so for HEIF inputs the
            // orientation tag is copied back. An IOException here propagates even though the
            // output image was already written.
            repairExifOrientationCompat(in, out);
        }
        return result;
    }

    /**
     * compress bitmap object to output destination
     *
     * @param bmp compressed bitmap object
     * @param os output stream
     * @param format compress format
     * @param quality compress quality, 0-100
     * @return true on success and false on failed
     */
    @SuppressLint("WrongThread")
    @WorkerThread
    public static boolean compressBitmap(Bitmap bmp, OutputStream os, Bitmap.CompressFormat format, int quality)
    {
        if (quality < 0 || quality > 100) {
            throw new IllegalArgumentException("quality must be 0..100");
        }

        if (bmp.isRecycled()) {
            throw new IllegalStateException("bitmap is recycled");
        }

        // Wraps the stream only when it is not already buffered, to avoid double buffering. The
        // caller keeps ownership of os.
        BufferedOutputStream bos = os instanceof BufferedOutputStream ?
                (BufferedOutputStream) os : new BufferedOutputStream(os);
        return bmp.compress(format, quality, bos);
    }

    /**
     * compress a bitmap to given output file
     *
     * @param bmp compressed bitmap object
     * @param outfile output file
     * @param format compress format
     * @param quality compress quality, 0-100
     *
     * @return true on sucess and false for failed
     */
    @SuppressLint("WrongThread")
    @WorkerThread
    public static boolean compressBitmapToFile(Bitmap bmp, File outfile,
                                        Bitmap.CompressFormat format, int quality)
    {
        if (quality < 0 || quality > 100) {
            throw new IllegalArgumentException("quality must be 0..100");
        }

        if (bmp.isRecycled()) {
            throw new IllegalStateException("bitmap is recycled");
        }

        // An existing file is never overwritten: this logs and returns false rather than throwing.
        if (outfile.exists()) {
            Log.w("ImageHelper", "output file exists " + outfile);
            return false;
        }

        File parent = outfile.getParentFile();
        // isDirectory is tested first because mkdirs returns false for a directory that already
        // exists.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            Log.w("ImageHelper", "cannot create file " + outfile);
            return false;
        }

        try (FileOutputStream fout = new FileOutputStream(outfile)) {
            final BufferedOutputStream bos = new BufferedOutputStream(fout);
            try {
                return bmp.compress(format, quality, bos);
            } finally {
                // Closing bos flushes its buffer into fout before try-with-resources closes fout.
                // Without it the last buffered bytes could be lost.
                bos.close();
            }
        } catch (IOException e) {
            Log.w("ImageHelper", "Error compressing bitmap", e);
            return false;
        }
    }

    /**
     * Fix exif orientation tag helper method
     *
     * @param in input file
     * @param out output file
     *
     * @throws IOException on io error
     */
    @WorkerThread
    private static void repairExifOrientationCompat(File in, File out)
            throws IOException
    {

        try {
            // Only HEIF sources are handled. Other inputs get no orientation copied.
            if (isHeifImage(in)) {
                // copy the source orientation to the output when they differ
                int srcOrientation;
                try (FileInputStream fis = new FileInputStream(in)) {
                    srcOrientation = HeifExifUtil.getOrientation(fis);
                }

                int destOrientation;
                try (FileInputStream fis = new FileInputStream(out)) {
                    destOrientation = HeifExifUtil.getOrientation(fis);
                }

                // The file is rewritten only when the tags differ, because saveAttributes rewrites
                // the output in place.
                if (srcOrientation != destOrientation) {
                    ExifInterface exif = new ExifInterface(out.getAbsolutePath());
                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(srcOrientation));
                    exif.saveAttributes();
                }
            }
        } catch (Exception e) {
            // Any failure, including runtime exceptions, reaches the caller as an IOException.
            throw new IOException("Error repair exif orientation", e);
        }
    }

    /**
     * FormatChecker for HEIF format
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static class HeifFormat implements ImageFormat.FormatChecker
    {
        /**
         * format object
         */
        static public final ImageFormat HEIF = new ImageFormat("HEIF", "heic");

        @Override
        public int getHeaderSize() {
            return 24;
        }

        @Nullable
        @Override
        public ImageFormat determineFormat(
                byte[] headerBytes,
                int headerSize) {

            // Returns UNKNOWN rather than null when no brand matches.
            if (isHeifHeader(headerBytes, headerSize)) {
                return HEIF;
            } else {
                return ImageFormat.UNKNOWN;
            }
        }

        /**
         * check for HEIF magic header
         * @param headerBytes the buffer with seek ptr at the first byte
         * @param headerSize size of buffer for head bytes
         * @return true for HEIF header, or false if not
         */
        static boolean isHeifHeader(byte[] headerBytes, int headerSize) {
            // at least there is 8 bytes at header
            if (headerSize < 8) {
                return false;
            }

            // at least size field >= 8
            if (headerBytes[3] < 8) {
                return false;
            }

            // Each entry is "ftyp" plus a brand, so a match needs the box type and brand to be
            // adjacent. The pattern may occur anywhere in the buffer, not only at offset 4.
            for (String headBox: HEIF_HEADER) {
                byte[] boxMarker = ImageFormatCheckerUtils.asciiBytes(headBox);
                if (ImageFormatCheckerUtils.indexOfPattern(headerBytes,
                        headerBytes.length, boxMarker, boxMarker.length) > -1) {
                    return true;
                }
            }

            return false;
        }

        /**
         * check for a valid supported HEIF brand
         */
        static private final String[] HEIF_HEADER = new String[] {
                "ftypmif1", // 0x66747970 0x6d696631
                "ftypmsf1",

                "ftypheic", // 0x66747970 0x68656963 HEIF single image
                "ftypheix", // 0x66747970 0x68656978

                "ftyphevc", // 0x66747970 0x68657663 HEIF  image sequence
                "ftyphevx", // 0x66747970 0x68657678
        };

        /**
         * checker getter
         * @return format checker for the format
         *
         * @see HeifFormat
         */
        public static ImageFormat.FormatChecker checker() {
            return new HeifFormat();
        }

        /**
         * decoder getter, support HEIF single image
         *
         * @return a decoder for the format
         */
        public static ImageDecoder decoder() {
            return (encodedImage, length, qualityInfo, options) -> {
                ImageFormat imageFormat = encodedImage.getImageFormat();
                try {
                    // Any format other than HEIF falls through to the DecodeException below.
                    if (imageFormat == HeifFormat.HEIF) {
                        PlatformDecoder platformDecoder = ImagePipelineFactory.getInstance().getPlatformDecoder();
                        FLog.d("HEIF", "Try decoding HEIF image..");

                        CloseableReference<Bitmap> bitmapReference = platformDecoder.decodeFromEncodedImage(
                                encodedImage,
                                options.bitmapConfig,
                                null
                        );

                        try {
                            return new CloseableStaticBitmap(bitmapReference,
                                    ImmutableQualityInfo.FULL_QUALITY,
                                    encodedImage.getRotationAngle(),
                                    encodedImage.getExifOrientation()
                                    );
                        } finally {
                            // Closed in finally so the decoder's reference is released on every
                            // path, including when wrapping throws.
                            bitmapReference.close();
                        }
                    }
                } catch (Throwable e) {
                    FLog.w("HEIF", "Failure decoding HEIF image " + e.getMessage());
                    throw new DecodeException("Decode heif failed", e, encodedImage);
                }

                // This is outside the try, so it is thrown as is rather than wrapped as a HEIF
                // decode failure.
                throw new DecodeException("Unsupported image format in this decoder: " + imageFormat,
                        encodedImage);
            };
        }
    }
}
