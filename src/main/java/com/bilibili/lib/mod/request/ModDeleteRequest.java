package com.bilibili.lib.mod.request;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.bilibili.lib.mod.exception.ModError;
import com.bilibili.lib.mod.exception.ModException;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ModDeleteRequest extends BaseRequest {

    private static final String DELETE_HOST = "delete";

    private ModDeleteRequest() {

    }

    public ModDeleteRequest(@NonNull String poolName, @NonNull String modName) {
        super(poolName, modName);
    }

    @Override
    public void fromUri(@NonNull Uri uri) throws ModException {
        // Only the shared BaseRequest check runs here, so neither the host nor the segment count
        // is compared before segments 0 and 1 are read as pool and mod name.
        if (!BaseRequest.isValidUri(uri)) {
            throw new ModException(ModError.ERROR_PROVIDER_INVALID_URI, "ModDeleteRequest invalid uri:" + uri);
        }

        List<String> segments = uri.getPathSegments();
        mPoolName = segments.get(0);
        mModName = segments.get(1);
    }

    @Override
    public String toString() {
        return super.toString() + ", host= " + DELETE_HOST;
    }

    /**
     * The context is not used, and any exception while building yields Uri.EMPTY instead of
     * propagating.
     */
    @Override
    public Uri toUri(Context context) {
        try {
            return new Uri.Builder()
                .scheme("mod")
                .authority(DELETE_HOST)
                .appendPath(mPoolName)
                .appendPath(mModName)
                .build();
        } catch (Exception e) {
            e.printStackTrace();
            return Uri.EMPTY;
        }
    }
}
