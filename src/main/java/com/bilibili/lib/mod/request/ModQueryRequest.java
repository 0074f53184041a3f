package com.bilibili.lib.mod.request;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.bilibili.lib.mod.exception.ModError;
import com.bilibili.lib.mod.exception.ModException;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ModQueryRequest extends BaseRequest {

    private static final String QUERY_HOST = "query";

    private ModQueryRequest() {

    }

    public ModQueryRequest(@NonNull String poolName, @NonNull String modName) {
        super(poolName, modName);
    }

    public static boolean isValidUri(@Nullable Uri uri) {
        if (BaseRequest.isValidUri(uri)) {
            List<String> segments = uri.getPathSegments();
            return QUERY_HOST.equals(uri.getAuthority())
                && (segments != null && segments.size() == 2);
        }
        return false;
    }

    @Override
    public void fromUri(@NonNull Uri uri) throws ModException {
        if (!isValidUri(uri)) {
            throw new ModException(ModError.ERROR_PROVIDER_INVALID_URI, "ModQueryRequest invalid uri:" + uri);
        }
        List<String> segments = uri.getPathSegments();
        mPoolName = segments.get(0);
        mModName = segments.get(1);
    }

    @Override
    public String toString() {
        return super.toString() + ", host= " + QUERY_HOST;
    }

    /**
     * Produces exactly the form isValidUri accepts, so fromUri can read it back. The context is
     * not used, and any exception yields Uri.EMPTY.
     */
    @Override
    public Uri toUri(Context context) {
        try {
            return new Uri.Builder()
                .scheme("mod")
                .authority(QUERY_HOST)
                .appendPath(mPoolName)
                .appendPath(mModName)
                .build();
        } catch (Exception e) {
            e.printStackTrace();
            return Uri.EMPTY;
        }
    }
}
