/*
 * Keeps one shared list of country calling codes for the process. The list is filled from a cached
 * JSON file in app storage, from a bundled asset of the same name, or from a server request. init
 * loads only while the list is empty: it prefers the cache file and falls back to the asset when
 * the file is missing or yields nothing. callUpdate fetches the list from the passport service,
 * overwrites the cache file and replaces the list. call runs init and then callUpdate on a
 * HandlerThreads thread without waiting, while update runs only callUpdate there through
 * runOnBlocking. Every loader puts the common entries before the others.
 */
package com.bilibili.lib.accountsui;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.bilibili.api.BiliApiException;
import com.bilibili.api.utils.FastJsonUtils;
import com.bilibili.base.Applications;
import com.bilibili.commons.io.FileUtils;
import com.bilibili.commons.io.IOUtils;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.accounts.AuthInterceptor;
import com.bilibili.okretro.BiliApiParseException;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.ServiceGenerator;
import com.bilibili.okretro.anno.RequestInterceptor;
import com.bilibili.okretro.call.BiliCall;
import com.bilibili.okretro.utils.ExBilowUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.http.BaseUrl;
import retrofit2.http.GET;

import tv.danmaku.android.log.LogFacade;

public class CountryCodeHelper {

    static final List<CountryCode> countryCodes = new ArrayList<>();
    static final String JSON_FILE_NAME = "country_code.json";

    /**
     * Returns the live list, not a copy, so it stays empty until a load fills it and changes when
     * a later load refills it.
     */
    public static List<CountryCode> getCountryCodes() {
        return countryCodes;
    }

    /**
     * 在使用countryCodes之前调用一次
     */
    public static synchronized void init() {
        // A non-empty list makes init a no-op; only callUpdate replaces codes that are already
        // loaded.
        if (countryCodes.isEmpty()) {
            try {
                if (!isExistCacheFile()) {
                    readFromAssets();
                } else {
                    readFromFile();
                    // The cache file exists but gave nothing, either because parsing returned null
                    // or because both lists were empty, so the bundled asset is used instead.
                    if (countryCodes.isEmpty()) {
                        readFromAssets();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void call(Context context) {
        HandlerThreads.post(2, new Runnable() {
            @Override
            public void run() {
                // init runs first so that cached or bundled codes are available even if the
                // network call fails; failures from callUpdate are only logged.
                CountryCodeHelper.init();
                try {
                    callUpdate(context);
                } catch (Exception e) {
                    LogFacade.warn(e.getMessage(), e);
                }
            }
        });
    }

    public static void update(Context context) {
        HandlerThreads.runOnBlocking(2, () -> {
            try {
                callUpdate(context);
            } catch (Exception e) {
                LogFacade.warn(e.getMessage(), e);
            }
        });
    }

    @WorkerThread
    public static synchronized void callUpdate(Context context) throws IOException, BiliApiParseException,
            BiliApiException {
        CountryCodeService service = ServiceGenerator.createService(CountryCodeService.class);
        // The response is unwrapped from GeneralResponse; a null result leaves both the cache file
        // and the list unchanged.
        CountryBean code = ExBilowUtil.extractResponseData(service.getCountryCode().execute());
        if (code != null) {
            // The server data is cached before the in-memory list is replaced, so a later init in
            // a new process reads it from the file.
            saveToFile(JSON.toJSONString(code), context.getApplicationContext());
            // Clearing and re-adding means an update with both lists null or empty leaves the list
            // empty.
            countryCodes.clear();
            if (code.common != null && !code.common.isEmpty()) {
                countryCodes.addAll(code.common);
            }
            if (code.others != null && !code.others.isEmpty()) {
                countryCodes.addAll(code.others);
            }
        }
    }

    static File getCacheFile(Context context) {
        // The cache lives in the app's private files directory under the same name as the bundled
        // asset.
        return new File(context.getFilesDir().getAbsolutePath(), JSON_FILE_NAME);
    }

    private static boolean isExistCacheFile() {
        File cacheFile = getCacheFile(Applications.getCurrent());
        return cacheFile.exists();
    }

    static synchronized void readFromAssets() throws IOException {
        InputStream is = Applications.getCurrent().getAssets().open(JSON_FILE_NAME);
        String json = IOUtils.toString(is);
        CountryBean code = FastJsonUtils.parse(json, CountryBean.class);
        if (code != null) {
            countryCodes.clear();
            if (code.common != null && !code.common.isEmpty()) {
                countryCodes.addAll(code.common);
            }
            if (code.others != null && !code.others.isEmpty()) {
                countryCodes.addAll(code.others);
            }
        }
        IOUtils.closeQuietly(is);
    }

    static synchronized void readFromFile() throws IOException {
        String json = FileUtils.readFileToString(getCacheFile(Applications.getCurrent()));
        CountryBean code = FastJsonUtils.parse(json, CountryBean.class);
        if (code != null) {
            countryCodes.clear();
            if (code.common != null && !code.common.isEmpty()) {
                countryCodes.addAll(code.common);
            }
            if (code.others != null && !code.others.isEmpty()) {
                countryCodes.addAll(code.others);
            }
        }
    }

    /**
     * Synchronized like the loaders, so a write cannot interleave with a read of the same file by
     * another of these methods.
     */
    static synchronized void saveToFile(String json, Context context) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File cacheFile = getCacheFile(context);
        try {
            byte[] data = json.getBytes();
            if (!cacheFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                cacheFile.createNewFile();
            }
            // Opening with append set to false truncates the file, so old content is fully
            // replaced.
            fos = new FileOutputStream(cacheFile, false);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the file is deleted, so a partial file does not remain and init
            // falls back to the asset.
            cacheFile.delete();
        } finally {
            // The buffered stream is closed first so its buffer is flushed before the underlying
            // file stream closes.
            IOUtils.closeQuietly(bos);
            IOUtils.closeQuietly(fos);
        }
    }

    @BaseUrl("https://passport.example")
    interface CountryCodeService {

        /**
         * The response body is wrapped in GeneralResponse, and callUpdate unwraps it with
         * ExBilowUtil.extractResponseData.
         */
        @GET("/api/member/countryList")
        @RequestInterceptor(AuthInterceptor.class)
        BiliCall<GeneralResponse<CountryBean>> getCountryCode();
    }

    @Keep
    public static class CountryBean {
        public List<CountryCode> common;
        public List<CountryCode> others;
    }
}
