/*
 * Holds one pool's cached mods as name, version and directory triples and resolves files or
 * ModResource objects from them. A null entry array stands for a pool with nothing cached, which
 * every lookup treats as empty. The pool is Parcelable: writeToParcel and the Parcel constructor
 * share a layout of name, count (-1 for null) and then each Entry's three strings.
 */
package com.bilibili.lib.mod;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ModResourcePool implements Parcelable {

    @NonNull
    private String mName;

    @Nullable
    private Entry[] mEntries;

    /**
     * Linear scan that skips null slots and returns the first entry whose mod name matches, using
     * TextUtils.equals so null names compare as equal.
     */
    @Nullable
    private Entry findEntry(String name) {
        if (mEntries == null) {
            return null;
        }
        for (Entry entry : mEntries) {
            if (entry != null && TextUtils.equals(name, entry.modName)) {
                return entry;
            }
        }
        return null;
    }

    public boolean isAvailable() {
        return mEntries != null && mEntries.length > 0;
    }


    @NonNull
    public List<File> retrieveFiles(@NonNull String fileName) {
        if (mEntries == null)
            return Collections.emptyList();
        List<File> files = new ArrayList<>(mEntries.length);
        for (Entry entry : mEntries) {
            File file = new File(entry.dir, fileName);
            if (file.exists()) {
                files.add(file);
            }
        }
        return files;
    }

    @Nullable
    public File retrieveModFileByPath(@NonNull String modName, @NonNull String path) {
        if (!isAvailable()) {
            return null;
        }

        Entry entry = findEntry(modName);
        if (entry != null) {
            File file = new File(entry.dir, path);
            if (isAvailable(file)) {
                return file;
            }
        }

        return null;
    }

    @NonNull
    public List<ModResource> retrieveModResources() {
        if (mEntries == null)
            return Collections.emptyList();
        List<ModResource> resources = new ArrayList<>(mEntries.length);
        for (Entry entry : mEntries) {
            resources.add(new ModResource(entry.dir, mName, entry.modName, entry.version));
        }
        return resources;
    }

    @NonNull
    public ModResource retrieveResource(@NonNull String modName) {
        final Entry entry = findEntry(modName);
        return new ModResource(entry == null ? null : entry.dir, mName, modName, entry == null ? null : entry.version);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * A count of -1 marks a null array, so a reader can tell it apart from an empty one.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mName);
        if (mEntries == null) {
            out.writeInt(-1);
        } else {
            final int length = mEntries.length;
            out.writeInt(length);
            for (int i = 0; i < length; i++) {
                mEntries[i].writeToParcel(out, flags);
            }
        }
    }

    public static final Creator<ModResourcePool> CREATOR = new Creator<ModResourcePool>() {
        public ModResourcePool createFromParcel(Parcel in) {
            return new ModResourcePool(in);
        }

        public ModResourcePool[] newArray(int size) {
            return new ModResourcePool[size];
        }
    };

    ModResourcePool(@NonNull String poolName, @Nullable Entry[] entries) {
        mName = poolName;
        mEntries = entries;
    }

    private boolean isAvailable(File file) {
        return file != null && file.exists();
    }

    ModResourcePool(@NonNull String poolName) {
        mName = poolName;
        mEntries = null;
    }

    /**
     * Reads in exactly the order writeToParcel writes, so changing one side requires changing the
     * other.
     */
    private ModResourcePool(Parcel in) {
        mName = in.readString();

        int length = in.readInt();
        if (length == -1) {
            mEntries = null;
        } else {
            mEntries = new Entry[length];
            for (int i = 0; i < length; i++) {
                mEntries[i] = new Entry(in);
            }
        }
    }

    /**
     * One mod in the pool; the version string is what getPool builds from the cached entry's
     * version value.
     */
    static final class Entry implements Parcelable {

        @NonNull
        public final File dir;
        @NonNull
        public final String modName;
        @NonNull
        public final String version;

        Entry(@NonNull String modName, @NonNull String version, @NonNull File dir) {
            this.modName = modName;
            this.dir = dir;
            this.version = version;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * The directory is flattened to its path string and rebuilt as a File by the Parcel
         * constructor below.
         */
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(modName);
            out.writeString(dir.getPath());
            out.writeString(version);
        }

        Entry(Parcel in) {
            modName = in.readString();
            dir = new File(in.readString());
            version = in.readString();
        }

        public static final Creator<Entry> CREATOR = new Creator<Entry>() {
            public Entry createFromParcel(Parcel in) {
                return new Entry(in);
            }

            public Entry[] newArray(int size) {
                return new Entry[size];
            }
        };
    }
}
