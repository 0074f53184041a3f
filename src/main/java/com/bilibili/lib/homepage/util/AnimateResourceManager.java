/*
 * Keeps a folder of home-page resources under the app's files directory in step with a set of file
 * names stored in preferences. startDownload gathers items from extensions not yet clicked.
 * saveResourceToDisk then deletes stale files, downloads new animation files and rewrites the set;
 * PNG items are recorded but never stored as files. Readers look up entries by the URL's last path
 * segment, and deleteDownloadItem removes one extension's names and files.
 */
package com.bilibili.lib.homepage.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import bolts.Task;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bilibili.base.BiliGlobalPreferenceHelper;
import com.bilibili.commons.io.FileUtils;
import com.bilibili.commons.io.IOUtils;
import com.bilibili.lib.homepage.startdust.secondary.SecondaryPageExtension;
import com.bilibili.lib.okhttp.OkHttpClientWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import tv.danmaku.android.log.LogFacade;

/**
 *
 * 负责home页中的资源下载，资源包括动画文件和图片文件
 *
 */


public class AnimateResourceManager {
    private static final String TAG = "AnimateResourceManager";
    private static final String DIR_HOME_RES = "home_res";
    private static final String PREF_KEY_HOME_RESOURCE = "pref_key_home_animate_list";

    /**
     * Streams the HTTP body into the given file. A non-successful status, a missing body or any
     * exception gives false; otherwise the result is whatever copyToFile reports.
     */
    private static boolean downloadResource(String url, File resource) {

        InputStream is = null;
        try {
            Request request = new Request.Builder().url(url).build();
            Response response = OkHttpClientWrapper.get().newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                return false;
            }
            ResponseBody body = response.body();
            if (body == null) {
                return false;
            }

            is = body.byteStream();
            return FileUtils.copyToFile(is, resource);
        } catch (Exception e) {
            return false;
        } finally {
            if (is != null) {
                IOUtils.closeQuietly(is);
            }
        }

    }

    /**
     * 保存动画文件
     */
    private static void saveResourceToDisk(final Context context, List<SecondaryPageExtension.DownloadItem> items) {
        File folder = new File(context.getFilesDir(), DIR_HOME_RES);
        if (!folder.exists()) {
            folder.mkdir();
        }

        final Set<String> downloadList = getDownloadList(context);
        // 缓存移除失效的资源
        Set<String> finalDownloadList;
        // Works on a copy so the stored set stays untouched until the single write at the end.
        if (downloadList == null) {
            finalDownloadList = new HashSet<>();
        } else {
            finalDownloadList = new HashSet<>(downloadList);
        }
        // A file on disk survives only if its name is recorded and some item maps to it. The matching item is then
        // removed from items, so it is not fetched again below. Unmatched files are deleted and
        // their names dropped from the list. This is how resources of clicked extensions get
        // cleared.
        File[] files = FileUtils.listFilesOrEmpty(folder);
        for (File file : files) {
            boolean shouldDeleted = true;
            final Iterator<SecondaryPageExtension.DownloadItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                final SecondaryPageExtension.DownloadItem next = iterator.next();
                if (next == null) {
                    continue;
                }

                String fileName = buildFileNameByUrl(next.url);
                // A file survives only when both conditions hold. A file that is on disk but not
                // in the list is deleted and its name dropped, and if an item still wants it, the
                // loop below fetches it again.
                if (TextUtils.equals(file.getName(), fileName) && finalDownloadList.contains(fileName)) {
                    // 不需要删除的文件
                    iterator.remove();
                    shouldDeleted = false;
                    break;
                }
            }
            if (shouldDeleted) {
                FileUtils.deleteQuietly(file);
                finalDownloadList.remove(file.getName());
            }
        }

        // 缓存新的文件
        for (SecondaryPageExtension.DownloadItem item : items) {
            if (item == null) {
                continue;
            }

            final String fileName = buildFileNameByUrl(item.url);
            if (TextUtils.isEmpty(fileName)) {
                continue;
            }

            // PNG items count as available by name alone, and getPngUrl later returns their URL
            // unchanged. A failed download is not recorded, so isResourceDownloaded stays false
            // for that extension.
            if (item.skipDownload) {
                finalDownloadList.add(fileName);
            } else {
                boolean bRet = downloadResource(item.url, new File(folder, buildFileNameByUrl(item.url)));
                if (bRet) {
                    finalDownloadList.add(fileName);
                }
            }
        }
        BiliGlobalPreferenceHelper
                .getBLKVSharedPreference(context).edit()
                .putStringSet(PREF_KEY_HOME_RESOURCE, finalDownloadList).apply();
    }

    /**
     * Checks the recorded list, not the disk, which fits PNG items that are recorded without a
     * file. Returns the URL unchanged when its name is listed, otherwise null.
     */
    public static String getPngUrl(Context context, String url) {
        final Set<String> downloadList = getDownloadList(context);
        if (downloadList == null) {
            return null;
        }
        if (downloadList.contains(buildFileNameByUrl(url))) {
            return url;
        }

        return null;
    }

    /**
     * The caller receives an open stream to the cached file and is responsible for closing it;
     * null when the folder or file is absent.
     */
    public static InputStream getSvgaResource(Context context, String url) {
        File folder = new File(context.getFilesDir(), DIR_HOME_RES);
        if (!folder.exists()) {
            return null;
        }
        File file = new File(folder, buildFileNameByUrl(url));
        if (!file.exists()) {
            return null;
        }

        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Example: "a/b/anim.json" gives "anim.json". A URL without a slash comes back whole, since
     * lastIndexOf returns -1 and substring(0) keeps everything. Null or empty gives "".
     */
    @NonNull
    public static String buildFileNameByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        final int index = url.lastIndexOf("/");

        return url.substring(index + 1);
    }

    /**
     * Parses the cached JSON synchronously on the calling thread, and the input stream is closed
     * in every case.
     */
    public static LottieComposition getLottieResource(Context context, String url) {
        final File folder = new File(context.getFilesDir(), DIR_HOME_RES);
        if (!folder.exists()) {
            return null;
        }
        final File file = new File(folder, buildFileNameByUrl(url));
        if (!file.exists()) {
            return null;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);

            return LottieCompositionFactory.fromJsonInputStreamSync(fis, null).getValue();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                IOUtils.closeQuietly(fis);
            }
        }

        return null;
    }

    /**
     * Clicked extensions contribute no items, so saveResourceToDisk deletes their files as
     * unmatched. Network calls run inline, which is why this must run on a worker thread.
     */
    @WorkerThread
    public static void startDownload(Context context, List<SecondaryPageExtension> extensions) {
        List<SecondaryPageExtension.DownloadItem> items = new ArrayList<>();
        for (SecondaryPageExtension resource : extensions) {
            if (!resource.isClicked) {
                items.addAll(resource.getResUrlWithType());
            } else {
                LogFacade.debug(TAG, "current extensions is clicked");
            }
        }
        saveResourceToDisk(context, items);
    }

    @Nullable
    public static Set<String> getDownloadList(Context context) {
        // Falls back to an empty set when nothing is stored; callers still check for null.
        return BiliGlobalPreferenceHelper.getBLKVSharedPreference(context).getStringSet(PREF_KEY_HOME_RESOURCE, new HashSet<String>());
    }

    public static void deleteDownloadItem(Context context, final SecondaryPageExtension resource) {
        final Set<String> downloadList = getDownloadList(context);
        if (downloadList == null || downloadList.isEmpty()) {
            return;
        }
        // Removes both names from a copy and writes it back before any file is deleted, so readers
        // stop seeing the resource right away.
        final Set<String> set = new HashSet<>(downloadList);
        // 删除本次过期的资源
        final String inactiveUrl = buildFileNameByUrl(resource.inactiveUrl);
        final String activeUrl = buildFileNameByUrl(resource.activeUrl);

        try {
            final boolean inactiveSuccess = set.remove(inactiveUrl);
            LogFacade.debug(TAG, "inactiveSuccess=" + inactiveSuccess + "---url=" + inactiveUrl);

            final boolean activeSuccess = set.remove(activeUrl);
            LogFacade.debug(TAG, "activeSuccess=" + activeSuccess + "---url=" + activeUrl);
        } catch (Exception e) {
            LogFacade.debug(TAG, e.getMessage());
        }
        BiliGlobalPreferenceHelper
                .getBLKVSharedPreference(context).edit()
                .putStringSet(PREF_KEY_HOME_RESOURCE, set).apply();

        // The files are deleted on a bolts background task that nothing waits for, so they may
        // still exist briefly after this method returns.
        final File folder = new File(context.getFilesDir(), DIR_HOME_RES);
        if (!folder.exists()) {
            return;
        }

        final File destDir = folder;
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                FileUtils.deleteQuietly(new File(destDir, inactiveUrl));
                FileUtils.deleteQuietly(new File(destDir, activeUrl));
                return null;
            }
        });
    }
}
