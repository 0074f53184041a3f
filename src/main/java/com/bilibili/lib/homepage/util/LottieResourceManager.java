/*
 * Caches one Lottie animation per file name in the app's files directory, and records the source
 * URL in preferences under that same file name. loadLottieResource compares the requested URL with
 * the recorded one: on a match it parses the local file, otherwise it downloads first and then
 * parses. A single process-wide instance holds a read-write lock, so a download replacing a file
 * never overlaps a read through this instance. Both paths do blocking network or disk work.
 */
package com.bilibili.lib.homepage.util;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bilibili.base.BiliGlobalPreferenceHelper;
import com.bilibili.commons.io.IOUtils;
import com.bilibili.lib.okhttp.OkHttpClientWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import tv.danmaku.android.log.LogFacade;

/**
 *
 * lottie 动画源管理器
 *
 */
@SuppressLint("StaticFieldLeak")
public class LottieResourceManager {
    private static final String TAG = "LottieResourceManager";
    /**
     * Lazy singleton with double-checked locking; volatile makes the constructed instance visible
     * to other threads. Only the application context is kept, so the static reference does not
     * hold an Activity.
     */
    private static volatile LottieResourceManager mSingleton;

    private ReadWriteLock mLock = new ReentrantReadWriteLock();

    private Context mContext;

    private LottieResourceManager(@NonNull Context context) {
        mContext = context.getApplicationContext();
    }

    public static LottieResourceManager getInstance(@NonNull Context context) {
        if (mSingleton == null) {
            synchronized (LottieResourceManager.class) {
                if (mSingleton == null) {
                    mSingleton = new LottieResourceManager(context);
                }
            }
        }
        return mSingleton;
    }

    /**
     * 从服务器上更新资源 （此方法需要在工作线程中执行）
     *
     * @param url      the lottie resource url
     * @param fileName the file name under which the resource stored
     */
    private void downloadLottieResourceFromServer(@NonNull String url, @NonNull String fileName) {
        // The write lock covers the whole delete, download and write sequence. The outer finally
        // releases it even when an exception is thrown.
        mLock.writeLock().lock();
        File file = new File(mContext.getFilesDir(), fileName);
        try {
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file);
            Request request = new Request.Builder().url(url).build();
            Response response = OkHttpClientWrapper.instance().build().newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("http status " + response.code());
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("http connect failed");
            }

            InputStream input = body.byteStream();
            try {
                byte[] buff = new byte[4096];
                int read;
                while ((read = input.read(buff)) >= 0) {
                    fos.write(buff, 0, read);
                }
            } finally {
                // Flush and sync push the bytes to storage before the URL is recorded under
                // fileName. When sync throws, the record is skipped and the error is only logged.
                fos.flush();
                try {
                    fos.getFD().sync();
                    BiliGlobalPreferenceHelper.getBLKVSharedPreference(mContext).edit().putString(fileName, url).apply();
                } catch (IOException e) {
                    LogFacade.error(TAG, e.getMessage());
                }

                fos.close();
                input.close();
            }
        } catch (Exception e) {
            // Any failure deletes the file, so the local load that follows finds nothing and
            // returns null.
            LogFacade.error(TAG, url, e);
            file.delete();
        } finally {
            mLock.writeLock().unlock();
        }
    }

    /**
     * 加载本地缓存的 lottie 动画资源 （此方法需要在工作线程中执行）
     **/
    @Nullable
    private LottieComposition loadLottieResourceFromLocalFile(String url, String fileName) {
        mLock.readLock().lock();
        File file = new File(mContext.getFilesDir(), fileName);
        // A missing file clears the recorded URL, so the next loadLottieResource call downloads
        // again instead of trusting the record. The read lock is released here because this path
        // returns before the try block.
        if (!file.exists()) {
            BiliGlobalPreferenceHelper.getBLKVSharedPreference(mContext).edit().putString(fileName, null).apply();
            mLock.readLock().unlock();
            return null;
        }

        FileInputStream fis = null;
        try {

            fis = new FileInputStream(file);
            return LottieCompositionFactory.fromJsonInputStreamSync(fis, null).getValue();
        } catch (FileNotFoundException e) {
            LogFacade.error(TAG, url + e.getMessage());
        } finally {
            if (fis != null) {
                IOUtils.closeQuietly(fis);
            }
            mLock.readLock().unlock();
        }

        return null;
    }

    /**
     * 获取 lottie 资源
     *
     * @param url      the lottie resource url
     * @param fileName the file name of resource cached
     */
    @Nullable
    @WorkerThread
    public LottieComposition loadLottieResource(@NonNull String url, String fileName) {
        // URLs are compared with UriUtils.equals. After a download the file is read back under the
        // read lock, so a failed download ends as null.
        String urlBefore = BiliGlobalPreferenceHelper.getBLKVSharedPreference(mContext).getString(fileName, null);
        if (UriUtils.equals(url, urlBefore)) {
            return loadLottieResourceFromLocalFile(url, fileName);
        } else {
            downloadLottieResourceFromServer(url, fileName);
            return loadLottieResourceFromLocalFile(url, fileName);
        }

    }


}
