/*
 * Opens a download connection for a URL, optionally resuming from a byte offset, and wraps the
 * body in a ModDownloadResponse. open builds a fresh OkHttp client and a no-store GET and adds a
 * Range header when the offset is positive. Only 200 (full body, offset 0) and 206 (partial body
 * whose Content-Range start must equal the requested offset) are accepted. Every other outcome,
 * including exceptions from OkHttp, reaches the caller as a ModException.
 */
package com.bilibili.lib.mod.utils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.bilibili.lib.mod.exception.ModError;
import com.bilibili.lib.mod.exception.ModException;
import com.bilibili.lib.okhttp.OkHttpClientWrapper;

import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ModConnectionUtils {
    /**
     * no-store asks that responses are not kept in any HTTP cache.
     */
    private static final CacheControl NO_STORE = new CacheControl.Builder().noStore().build();

    private static ModDownloadResponse dealWithHttp200(@NonNull ResponseBody body) {
        return new ModDownloadResponse(body);
    }

    private static ModDownloadResponse dealWithHttp206(@NonNull Response response, @NonNull ResponseBody body,
                                                       long requestOffset) throws ModException {
        HttpByteRange range = getHttpRange(response.header("Content-Range"));
        // The server must resume exactly where asked; e.g. requesting offset 1000 and getting a
        // range starting at 900 is rejected, so bytes are never appended at the wrong position.
        if (requestOffset != range.getStart()) {
            throw new ModException(ModError.ERROR_REMOTE_BREAKPOINT_START_INVALID, "not equal:" + requestOffset + "," + range.getStart());
        }
        return new ModDownloadResponse(body, range.getStart());
    }

    private static HttpByteRange getHttpRange(String contentRange) throws ModException {
        HttpByteRange range;
        try {
            range = HttpByteRange.parseContentRange(contentRange);
            // A range with neither a total length nor an end is refused; this throw and any parse
            // failure are both caught below and rethrown under the same error code.
            if (!range.hasTotalLength() && !range.hasEnd()) {
                throw new ModException(ModError.ERROR_REMOTE_BREAKPOINT_CONTENT_RANGE_INVALID, contentRange);
            }
        } catch (Exception e) {
            throw new ModException(ModError.ERROR_REMOTE_BREAKPOINT_CONTENT_RANGE_INVALID, e);
        }
        return range;
    }

    private static okhttp3.OkHttpClient getOkHttpClient() {
        return OkHttpClientWrapper.newBuilder()
                .connectTimeout(ModConstants.MC_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(ModConstants.MC_READ_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    private static Request getRequest(String url, long startRange) {
        Request.Builder builder = new Request.Builder().url(url)
                .cacheControl(NO_STORE)
                .get();
        // An offset of 0 or less sends a plain GET, for which a full 200 response is expected.
        if (startRange > 0) {
            builder.addHeader("Range", "bytes=" + startRange + "-");
        }
        return builder.build();
    }

    @NonNull
    public static ModDownloadResponse open(@NonNull String url, long startRange) throws ModException {
        try {
            okhttp3.OkHttpClient okHttpClient = getOkHttpClient();
            Response response = okHttpClient.newCall(getRequest(url, startRange)).execute();
            ResponseBody body = response.body();
            if (body == null) {
                throw new ModException(ModError.ERROR_REMOTE_DOWNLOAD_API, "null body for: " + url);
            }
            switch (response.code()) {
                case 200:
                    return dealWithHttp200(body);
                case 206:
                    return dealWithHttp206(response, body, startRange);
                default:
                    // The body is closed only on this path; for 200 and 206 the returned
                    // ModDownloadResponse owns it and the caller must close it.
                    response.close();
                    throw new ModException(ModError.ERROR_REMOTE_DOWNLOAD_API_UNEXPECTED, "unexpected response code " + response.code() + "," + url);
            }
        } catch (Exception e) {
            // ModExceptions pass through unchanged; anything else, such as an IO failure from
            // execute, is wrapped as a download API error.
            if (e instanceof ModException) throw (ModException) e;
            throw new ModException(ModError.ERROR_REMOTE_DOWNLOAD_API, e);
        }
    }
}
