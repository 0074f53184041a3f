/*
 * File helpers built on java.io.File. Deletion recurses through cleanDirectory and
 * deleteDirectory, copying goes through copyToFile, which creates parent folders with forceMkdir,
 * and moveDirectory falls back to copyDirectory plus deleteDirectory when a rename fails.
 */
package com.bilibili.commons.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class FileUtils {
    /**
     * Empties a directory first because File.delete fails on one that still has entries; every
     * error is swallowed and the result is whether the final delete worked.
     */
    public static boolean deleteQuietly(File file) {
        if (file == null) {
            return false;
        }
        try {
            if (file.isDirectory()) {
                cleanDirectory(file);
            }
        } catch (Exception ignored) {
        }
        try {
            return file.delete();
        } catch (Exception ignored) {
            return false;
        }
    }

    public static void deleteDirectory(File directory) throws IOException {
        // A missing directory is not an error.
        if (!directory.exists()) {
            return;
        }
        cleanDirectory(directory);
        if (!directory.delete()) {
            throw new IOException("Unable to delete directory " + directory);
        }
    }

    private static void cleanDirectory(File directory) throws IOException {
        IOException exception = null;
        // Keeps deleting after a failure so as much as possible is removed, then rethrows the last
        // failure.
        for (File file : listFilesOrEmpty(directory)) {
            try {
                if (file.isDirectory()) {
                    deleteDirectory(file);
                } else if (!file.delete() && file.exists()) {
                    throw new IOException("Unable to delete file: " + file);
                }
            } catch (IOException e) {
                exception = e;
            }
        }
        if (exception != null) {
            throw exception;
        }
    }

    public static File[] listFilesOrEmpty(File directory) {
        // listFiles gives null for a path that isn't a readable directory; callers get an empty
        // array instead.
        File[] files = directory == null ? null : directory.listFiles();
        return files == null ? new File[0] : files;
    }

    public static void forceMkdir(File directory) throws IOException {
        if (directory.exists()) {
            if (!directory.isDirectory()) {
                throw new IOException("File " + directory + " exists and is not a directory");
            }
        } else if (!directory.mkdirs() && !directory.isDirectory()) {
            throw new IOException("Unable to create directory " + directory);
        }
    }

    public static String readFileToString(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return IOUtils.toString(in, StandardCharsets.UTF_8.name());
        }
    }

    public static void write(File file, CharSequence data) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            forceMkdir(parent);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Existing content is replaced; null data leaves an empty file.
            out.write(data == null ? new byte[0] : data.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The first line of the file, or null if it can't be read. */
    public static String fileGetLine(File file) {
        // FileReader uses the platform charset; an empty file also gives null.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }

    public static void copyFile(File src, File dest) throws IOException {
        // The source stream is closed here; the destination is overwritten.
        try (InputStream in = new FileInputStream(src)) {
            if (!copyToFile(in, dest)) {
                throw new IOException("Failed to copy " + src + " to " + dest);
            }
        }
    }

    /** Writes the stream to the file, replacing it; false on failure. */
    public static boolean copyToFile(InputStream in, File dest) {
        // The stream is left open for the caller; on failure dest may already hold part of the
        // data.
        try {
            File parent = dest.getParentFile();
            if (parent != null) {
                forceMkdir(parent);
            }
            try (OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void copyURLToFile(URL source, File dest) throws IOException {
        try (InputStream in = source.openStream()) {
            if (!copyToFile(in, dest)) {
                throw new IOException("Failed to copy " + source + " to " + dest);
            }
        }
    }

    public static void moveDirectory(File src, File dest) throws IOException {
        // dest must not exist, not even as an empty folder.
        if (dest.exists()) {
            throw new IOException("Destination '" + dest + "' already exists");
        }
        // Rename is tried first; it can fail across file systems, so the tree is then copied and
        // the source deleted.
        if (!src.renameTo(dest)) {
            copyDirectory(src, dest);
            deleteDirectory(src);
        }
    }

    private static void copyDirectory(File src, File dest) throws IOException {
        forceMkdir(dest);
        // Recurses into subfolders; plain files go through copyFile.
        for (File file : listFilesOrEmpty(src)) {
            File target = new File(dest, file.getName());
            if (file.isDirectory()) {
                copyDirectory(file, target);
            } else {
                copyFile(file, target);
            }
        }
    }
}
