/*
 * Static helpers that reach the download content provider inside the host package. They build its
 * count URI, read the first row of counts and register or unregister observers on that URI. The
 * authority comes from the package name on first use and is then cached in a static field for the
 * rest of the process. Each helper works through the application context.
 */
package com.bilibili.lib.homepage.startdust.menu.offline;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class VideoDownloadProviderHelper {

    /**
     * Filled lazily by getAuthority, so the package name of the first context passed in fixes it
     * for every later call.
     */
    private static String AUTHORITY;
    private static final String PATH_TOTAL_COUNT = "count";

    private static String getAuthority(Context context) {
        if (AUTHORITY == null) {
            AUTHORITY = context.getPackageName() + ".providers.VideoDownloadProvider";
        }
        return AUTHORITY;
    }

    private static Uri getTotalCountUri(Context context) {
        return Uri.parse("content://" + getAuthority(context) + "/" + PATH_TOTAL_COUNT);
    }

    static Cursor query(@NonNull Context context, @NonNull Uri uri, @Nullable String[] columns,
                        @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        try {
            return context.getContentResolver().query(uri, columns, selection, selectionArgs, sortOrder);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return the first three integer columns of the first row, or zeros if none
     */
    static int[] queryCountInfo(Context context, @NonNull Uri uri) {
        Cursor cursor = query(context, uri, null, null, null, null);

        // Starts as all zeros, so a null or empty cursor returns {0, 0, 0}; a failure partway
        // through keeps any slots already filled.
        int[] result = new int[3];

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    result[0] = cursor.getInt(0);
                    result[1] = cursor.getInt(1);
                    result[2] = cursor.getInt(2);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // Once a cursor is obtained, it is closed on every path, including after a read
                // failure.
                cursor.close();
            }
        }
        return result;
    }

    static int[] queryDownloadInfo(Context context) {
        // Both menu classes read index 1 of this result as the task count.
        return queryCountInfo(context.getApplicationContext(), getTotalCountUri(context));
    }

    static void register(Context context, ContentObserver observer) {
        // notifyForDescendants is true, so changes to URIs below the count path also reach the
        // observer.
        context.getApplicationContext().getContentResolver().registerContentObserver(
                getTotalCountUri(context), true, observer);
    }

    static void unregister(Context context, ContentObserver observer) {
        context.getApplicationContext().getContentResolver().unregisterContentObserver(observer);
    }
}
