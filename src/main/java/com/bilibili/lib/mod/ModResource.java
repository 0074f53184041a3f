/*
 * Describes one mod's resources for callers: pool, name, key, optional version and optional
 * resource folder, and finds files inside that folder. Every lookup first checks that the folder
 * is set and still exists on disk, returning null or an empty list otherwise. It can cross process
 * boundaries as a Parcelable. Observers for the mod's updates are registered with
 * ModResourceClient under the mod key.
 */
package com.bilibili.lib.mod;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.mod.request.ModQueryRequest;

import java.io.File;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
public final class ModResource implements Parcelable {
    public static final Creator<ModResource> CREATOR = new Creator<ModResource>() {

        @Override
        public ModResource createFromParcel(Parcel in) {
            return new ModResource(in);
        }

        @Override
        public ModResource[] newArray(int size) {
            return new ModResource[size];
        }
    };

    /**
     * Package-private and -1 by default; it is parcelled, but neither non-parcel constructor sets
     * it.
     */
    int mDataFormat = -1;
    @NonNull
    private String mModKey;
    @Nullable
    private File mResourceDir;
    @NonNull
    private String mPoolName;
    @NonNull
    private String mModName;
    @Nullable
    private String mVersion;

    /**
     * Built from a query with no folder or version, so isAvailable is false and every lookup
     * yields nothing.
     */
    ModResource(@NonNull ModQueryRequest query) {
        mModKey = ModUtils.getModKey(query.getPoolName(), query.getModName());
        mPoolName = query.getPoolName();
        mModName = query.getModName();
    }

    @NonNull
    String getModKey() {
        return mModKey;
    }

    @NonNull
    public String getModName() {
        return mModName;
    }

    @Nullable
    public String getModVersion() {
        return mVersion;
    }

    @NonNull
    public String getPoolName() {
        return mPoolName;
    }

    @Nullable
    public String getResourceDirPath() {
        return mResourceDir == null ? null : mResourceDir.getPath();
    }

    /**
     * Existence is checked on each call, so a resource becomes unavailable if its folder is
     * deleted later.
     */
    public boolean isAvailable() {
        return mResourceDir != null && isAvailable(mResourceDir);
    }

    /**
     * Delegates to ModUtils.retrieve with the flag set to true and takes the first match, or null
     * when none is found.
     */
    @Nullable
    public File retrieveFile(String file) {
        if (TextUtils.isEmpty(file) || !isAvailable()) return null;
        List<File> res = ModUtils.retrieve(mResourceDir, file, true);
        return res.isEmpty() ? null : res.get(0);
    }

    /**
     * Resolves pathname against the resource folder directly, without searching; returns it only
     * if it exists, whether file or directory.
     */
    @Nullable
    public File retrieveFileByPath(String pathname) {
        if (TextUtils.isEmpty(pathname) || !isAvailable()) return null;
        File file = new File(mResourceDir, pathname);
        if (file.exists()) {
            return file;
        }
        return null;
    }

    @NonNull
    public List<File> retrieveFiles(String filename) {
        if (TextUtils.isEmpty(filename) || !isAvailable())
            return Collections.emptyList();
        return ModUtils.retrieve(mResourceDir, filename, false);
    }

    /**
     * OnUpdateCallback observers are rejected with a RuntimeException here and in unsubscribe;
     * others are keyed by the mod key.
     */
    public void subscribeUpdateObserver(ModResourceClient.OnUpdateObserver observer) {
        if (observer instanceof ModResourceClient.OnUpdateCallback) {
            throw new RuntimeException("OnUpdateCallback is just for update function");
        }
        ModResourceClient.getInstance().subscribe(mModKey, observer);
    }

    public void unsubscribeUpdateObserver(ModResourceClient.OnUpdateObserver observer) {
        if (observer instanceof ModResourceClient.OnUpdateCallback) {
            throw new RuntimeException("OnUpdateCallback is just for update function");
        }
        ModResourceClient.getInstance().unsubscribe(mModKey, observer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor; the folder is written as its path,
     * possibly null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mModKey);
        dest.writeString(getResourceDirPath());
        dest.writeString(mPoolName);
        dest.writeString(mModName);
        dest.writeString(mVersion);
        dest.writeInt(mDataFormat);
    }

    private boolean isAvailable(File resourceDir) {
        return resourceDir != null && resourceDir.exists();
    }

    ModResource(@Nullable File resourceDir, @NonNull String poolName, @NonNull String modName, @Nullable String modVersion) {
        mResourceDir = resourceDir;
        mModKey = ModUtils.getModKey(poolName, modName);
        mPoolName = poolName;
        mModName = modName;
        mVersion = modVersion;
    }

    /**
     * Reads in the order writeToParcel writes; a null path leaves the folder null.
     */
    protected ModResource(Parcel in) {
        mModKey = in.readString();
        String dir = in.readString();
        if (dir != null) {
            mResourceDir = new File(dir);
        }
        mPoolName = in.readString();
        mModName = in.readString();
        mVersion = in.readString();
        mDataFormat = in.readInt();
    }
}
