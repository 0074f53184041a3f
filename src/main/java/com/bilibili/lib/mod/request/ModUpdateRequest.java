package com.bilibili.lib.mod.request;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.mod.exception.ModError;
import com.bilibili.lib.mod.exception.ModException;

import java.util.List;

public class ModUpdateRequest extends BaseRequest implements Cloneable {

    private static final String UPDATE_HOST = "update";

    /**
     * Both flags default to false unless the Builder sets them or fromUri parses a "1" segment.
     */
    private boolean isImmediate;
    private boolean isForce;

    private ModUpdateRequest() {

    }

    private ModUpdateRequest(Builder builder) {
        super(builder.poolName, builder.modName);

        isImmediate = builder.isImmediate;
        isForce = builder.isForce;
    }

    public static boolean isValidUri(@Nullable Uri uri) {
        if (BaseRequest.isValidUri(uri)) {
            List<String> segments = uri.getPathSegments();
            return UPDATE_HOST.equals(uri.getAuthority())
                && (segments != null && segments.size() == 4);
        }
        return false;
    }

    /**
     * Copies through super.clone and returns null if CloneNotSupportedException is thrown.
     */
    @Override
    public ModUpdateRequest clone() {
        ModUpdateRequest request = null;
        try {
            request = (ModUpdateRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Two update requests are equal when pool name, mod name and both flags match; any other
     * object falls back to the superclass comparison.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof ModUpdateRequest) {
            ModUpdateRequest another = (ModUpdateRequest) obj;
            return mPoolName.equals(another.mPoolName)
                && mModName.equals(another.mModName)
                && isForce == another.isForce
                && isImmediate == another.isImmediate;
        }
        return super.equals(obj);
    }

    @Override
    public void fromUri(@NonNull Uri uri) throws ModException {
        if (!isValidUri(uri)) {
            throw new ModException(ModError.ERROR_PROVIDER_INVALID_URI, "ModUpdateRequest invalid uri:" + uri);
        }
        List<String> segments = uri.getPathSegments();
        mPoolName = segments.get(0);
        mModName = segments.get(1);
        // Only the exact string "1" counts as true; "0", "true" or anything else gives false.
        isImmediate = "1".equals(segments.get(2));
        isForce = "1".equals(segments.get(3));
    }

    public boolean isForce() {
        return isForce;
    }

    public boolean isImmediate() {
        return isImmediate;
    }

    /**
     * Returns a Builder preloaded with this request's pool, mod and flags, so a variant can be
     * built without changing this instance.
     */
    public Builder newBuilder() {
        return new Builder(mPoolName, mModName)
            .isForce(isForce)
            .isImmediate(isImmediate);
    }

    @Override
    public String toString() {
        return super.toString() + ", host= " + UPDATE_HOST;
    }

    @Override
    public Uri toUri(Context context) {
        try {
            return new Uri.Builder()
                .scheme("mod")
                .authority(UPDATE_HOST)
                .appendPath(mPoolName)
                .appendPath(mModName)
                .appendPath(isImmediate ? "1" : "0")
                .appendPath(isForce ? "1" : "0")
                .build();
        } catch (Exception e) {
            e.printStackTrace();
            return Uri.EMPTY;
        }
    }

    public static class Builder {

        private String poolName;
        private String modName;

        private boolean isImmediate;
        private boolean isForce;

        public Builder(@NonNull String poolName, @NonNull String modName) {
            this.poolName = poolName;
            this.modName = modName;
        }

        public ModUpdateRequest build() {
            return new ModUpdateRequest(this);
        }

        public Builder isForce(boolean force) {
            isForce = force;
            return this;
        }

        public Builder isImmediate(boolean immediate) {
            isImmediate = immediate;
            return this;
        }
    }
}
