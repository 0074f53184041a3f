/*
 * Base for mod requests named by a pool and a mod. The no-argument constructor leaves both names
 * null for a subclass to fill in, e.g. from a Uri. isValidUri is a static check on a Uri's scheme
 * and number of path segments only; it does not look at the host.
 */
package com.bilibili.lib.mod.request;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * A request on one mod of one pool.
 */
public abstract class BaseRequest implements IRequestTransformProtocol {

    private static final String SCHEME = "mod";

    protected String mPoolName;
    protected String mModName;

    protected BaseRequest() {
    }

    protected BaseRequest(@NonNull String poolName, @NonNull String modName) {
        mPoolName = poolName;
        mModName = modName;
    }

    /**
     * A "mod://host/pool/mod..." uri: the mod scheme and at least the pool and mod segments.
     */
    public static boolean isValidUri(@Nullable Uri uri) {
        if (uri == null || !SCHEME.equals(uri.getScheme())) {
            return false;
        }
        List<String> segments = uri.getPathSegments();
        return segments != null && segments.size() >= 2;
    }

    public String getPoolName() {
        return mPoolName;
    }

    public String getModName() {
        return mModName;
    }

    @Override
    public String toString() {
        return "pool= " + mPoolName + ", mod= " + mModName;
    }
}
