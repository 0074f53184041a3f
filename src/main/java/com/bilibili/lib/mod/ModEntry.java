/*
 * Describes one downloadable mod resource, identified by its pool and name, with its URL, MD5,
 * size, version, archive format, network requirement and priority level. Constructors funnel into
 * one full constructor that derives the key from pool and name. Callers then read derived views:
 * whether the entry is an increment, needs unzipping or is complete. Entries order by priority
 * level, and the nested Version type parses, compares and advances the "primary-second" version
 * strings. Later setters record where the data came from, the record IDs, the free URL, the file
 * name and the abandon flag.
 */
package com.bilibili.lib.mod;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * A resource file to be download.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ModEntry implements Cloneable, Comparable<ModEntry> {
    /**
     * Data-source markers stored in mDataFrom; new entries start as DATA_FROM_MOSS and
     * markDataFromCache switches them to DATA_FROM_API_CACHE.
     */
    static final int DATA_FROM_UNKNOW = -1;
    /**
     * Downloaded from moss server.
     */
    static final int DATA_FROM_MOSS = 1;
    /**
     * Hit by API Cache.
     */
    static final int DATA_FROM_API_CACHE = 2;

    /**
     * Values of mCompressType; only COMPRESS_TYPE_UNZIP makes isNeedUnzip true.
     */
    private static final int COMPRESS_TYPE_UNZIP = 0;
    private static final int COMPRESS_TYPE_KEEP = 1;

    /**
     * Values of mFormat; FORMAT_BZIP2 is what makes an entry an increment, so getMd5 and getSize
     * switch to the increment fields.
     */
    private static final int FORMAT_ZIP = 0;
    private static final int FORMAT_BZIP2 = 1;//increment

    public static final int NETWORK_STATE_ALL = 0;
    public static final int NETWORK_STATE_WIFI = 1;

    /**
     * Lower numbers mean higher priority in compareTo; MIDDLE and DEFAULT share the value 2, and
     * only LOW makes isRequireUpdateImmediately false.
     */
    static final int PRIORITY_LEVEL_HIGH = 1;
    static final int PRIORITY_LEVEL_MIDDLE = 2;
    public static final int PRIORITY_LEVEL_DEFAULT = 2;
    static final int PRIORITY_LEVEL_LOW = 3;

    /**
     * Holds four IDs as final longs set once in the constructor; an entry holds one only after
     * setRecordID.
     */
    public static final class RecordID {
        final long mPoolID;
        final long mModID;
        final long mVersionID;
        final long mFileID;

        public RecordID(long poolID, long modID, long versionID, long fileID) {
            this.mPoolID = poolID;
            this.mModID = modID;
            this.mVersionID = versionID;
            this.mFileID = fileID;
        }
    }

    private int mLevel = PRIORITY_LEVEL_DEFAULT;
    private int mDataFrom = DATA_FROM_MOSS;
    private RecordID mRecordID;

    @NonNull
    private String mResourceName;
    @NonNull
    private String mResourcePoolName;
    @NonNull
    private String mKey;

    private String mUrl;
    private final Version mVersion;
    private String mTotalMd5;
    private long mTotalSize;
    private int mFormat; // 0 - zip  1- bzip2
    private int mCompressType; // 0 - unzip 1- keep

    private long mIncrementSize;
    @Nullable
    private String mIncrementMd5;
    @Nullable
    private String mFileName;
    private String mFreeUrl;

    private int mRequiredNetworkState = NETWORK_STATE_ALL;
    private boolean isAbandon = false;

    public void setDataFrom(int dataFrom) {
        this.mDataFrom = dataFrom;
    }

    public void setFreeUrl(@Nullable String freeUrl) {
        mFreeUrl = freeUrl;
    }

    public void setFileName(@Nullable String fileName) {
        mFileName = fileName;
    }

    @NonNull
    public String getFileName() {
        // Falls back to the pool/name key when no file name is set or it is empty, so the result
        // is not null as long as the key is not.
        return TextUtils.isEmpty(mFileName) ? mKey : mFileName;
    }

    @Override
    public String toString() {
        // Any data source other than moss, API cache included, is printed as "ok http".
        return "Entry is: " + mKey + ", is increment: " + isIncrement()
                + ", is need unzip: " + isNeedUnzip()
                + ", version: " + getVersion() + ", level: " + getLevel()
                + ", required network state: " + mRequiredNetworkState
                + ", totalMd5: " + (TextUtils.isEmpty(getCompleteMd5()) ? "null" : getCompleteMd5())
                + ", url: " + (!TextUtils.isEmpty(getUrl()) ? getUrl() : "null")
                + ", isFree: " + isFreeCondition()
                + ", data from: " + (isDataFromMoss() ? "moss" : "ok http");
    }

    /**
     * Pairs a primary number with a secondary number that cycles through the values in
     * VERSION_SECONDARY_ARRAY; legacy versions came from a string without a dash.
     */
    public static final class Version implements Comparable<Version> {
        private static final int[] VERSION_SECONDARY_ARRAY = new int[]{1, 2, 3};
        private static final String VERSION_INTERVAL = "-";
        private int primaryVersion;
        private int secondVersion;
        private boolean isLegacy = false;

        public Version(int primaryVersion) {
            this(primaryVersion, 0);
        }

        private Version(int primaryVersion, int secondVersion) {
            this.primaryVersion = primaryVersion;
            this.secondVersion = secondVersion;
        }

        String getCanonicalValue() {
            // Legacy versions print only the primary number, e.g. "7"; others print both parts,
            // e.g. "7-0" for new Version(7).
            return isLegacy ? String.valueOf(primaryVersion) :
                    primaryVersion
                            + VERSION_INTERVAL
                            + secondVersion;
        }

        public boolean isValid() {
            // The default version (0) and any negative primary parsed from a three-part string are
            // invalid, which makes isCompleted false.
            return primaryVersion > 0 && secondVersion >= 0;
        }

        public static Version constructVersionDefault() {
            return new Version(0);
        }

        @Nullable
        static Version parseCompat(@Nullable String versionStr) {
            // Null, non-numeric text, or a dash count that yields other than two or three parts
            // all return null, as the exception is swallowed.
            if (versionStr != null) {
                try {
                    if (!versionStr.contains(VERSION_INTERVAL)) {
                        int primaryVersion = Integer.valueOf(versionStr);
                        Version version = new Version(primaryVersion, 0);
                        version.isLegacy = true;//legacy mode
                        return version;
                    } else {
                        // With limit 0, trailing empty parts are dropped, so "7-" yields one part
                        // and returns null; a leading dash keeps an empty first part.
                        String[] versionSplices = versionStr.split(VERSION_INTERVAL, 0);
                        if (versionSplices.length == 2) {
                            final int primaryVersion = Integer.valueOf(versionSplices[0]);
                            final int secondVersion = Integer.valueOf(versionSplices[1]);
                            return new Version(primaryVersion, secondVersion);
                        } else if (versionSplices.length == 3) {//three parts: primary version is negative
                            // "-7-2" splits into "", "7", "2" and becomes primary -7, second 2;
                            // the empty first part is skipped.
                            final int primaryVersion = -Integer.valueOf(versionSplices[1]);
                            final int secondVersion = Integer.valueOf(versionSplices[2]);
                            return new Version(primaryVersion, secondVersion);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            return null;
        }

        public int getValue() {
            return primaryVersion;
        }

        public static Version constructVersionByForce(Version currentVersion) {
            int currentSecond = currentVersion.secondVersion;
            // Advances the second number cyclically: 0→1, 1→2, 2→3, 3→1, keeping the primary.
            int newSecond = currentSecond % VERSION_SECONDARY_ARRAY.length + 1;
            return new Version(currentVersion.primaryVersion, newSecond);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (!(obj instanceof Version)) {
                return false;
            }
            Version o = (Version) obj;
            // Compares only the two numbers, so legacy "7" equals new Version(7) even though their
            // canonical strings differ.
            return o.primaryVersion == primaryVersion && o.secondVersion == secondVersion;
        }

        @Override
        public int compareTo(@Nullable Version o) {
            // A null argument sorts below this version.
            if (o == null) return 1;
            int primaryResult = primaryVersion - o.getValue();
            if (primaryResult == 0) {
                int lastVersion = VERSION_SECONDARY_ARRAY[VERSION_SECONDARY_ARRAY.length - 1];
                // Within one primary the last secondary (3) wraps around: 2-3 compares below 2-1,
                // and 2-1 above 2-3.
                if (secondVersion == lastVersion && o.secondVersion == 1) {//2.3 < 2.1
                    primaryResult = -1;
                } else if (o.secondVersion == lastVersion && secondVersion == 1) {//2.1 > 2.3
                    primaryResult = 1;
                } else {//common case
                    // Otherwise the plain difference, e.g. 2-2 vs 2-1 gives 1.
                    primaryResult = secondVersion - o.secondVersion;
                }
            }
            return primaryResult;
        }

        @Override
        public String toString() {
            return getCanonicalValue();
        }
    }

    public Version getVersion() {
        return mVersion;
    }

    public int getLevel() {
        return mLevel;
    }

    @NonNull
    public String getModName() {
        return mResourceName;
    }

    @NonNull
    public String getPool() {
        return mResourcePoolName;
    }

    public String getMd5() {
        // Increment entries report the patch MD5 and size; getCompleteMd5 and getCompleteSize
        // always give the full-package values.
        return isIncrement() ? mIncrementMd5 : mTotalMd5;
    }

    public long getSize() {
        return isIncrement() ? mIncrementSize : mTotalSize;
    }

    public long getCompleteSize() {
        return mTotalSize;
    }

    public String getCompleteMd5() {
        return mTotalMd5;
    }

    public String getFreeUrl() {
        return mFreeUrl;
    }

    public int getCompressType() {
        return mCompressType;
    }

    public int getFormat() {
        return mFormat;
    }

    public boolean isIncrement() {
        return mFormat == FORMAT_BZIP2;
    }

    public boolean isNeedUnzip() {
        return mCompressType == COMPRESS_TYPE_UNZIP;
    }

    public boolean isOnlyFreeWifiEnable() {
        return mRequiredNetworkState == NETWORK_STATE_WIFI;
    }

    public boolean isRequireUpdateImmediately() {
        return getLevel() != PRIORITY_LEVEL_LOW;
    }

    public boolean isDataFromMoss() {
        return mDataFrom == DATA_FROM_MOSS;
    }

    public boolean isAbandon() {
        return isAbandon;
    }

    public boolean isFreeCondition() {
        // True only when a free URL is set and it differs from the normal URL.
        return !TextUtils.isEmpty(mFreeUrl) && !mFreeUrl.equals(mUrl);
    }

    public int getDataFrom() {
        return mDataFrom;
    }

    public RecordID getRecordID() {
        return mRecordID;
    }

    public boolean isCompleted() {
        // Checks the total MD5, not the increment MD5, so an increment entry still needs its
        // full-package MD5 to be complete.
        return !TextUtils.isEmpty(mResourceName) && !TextUtils.isEmpty(mResourcePoolName)
                && !TextUtils.isEmpty(mUrl)
                && !TextUtils.isEmpty(mTotalMd5)
                && mVersion.isValid();
    }

    public void markDataFromCache() {
        this.mDataFrom = DATA_FROM_API_CACHE;
    }

    public void setAbandon(boolean abandonFlag) {
        isAbandon = abandonFlag;
    }

    public void setRecordID(RecordID recordID) {
        this.mRecordID = recordID;
    }

    public void setCompleteSize(long completeSize) {
        this.mTotalSize = completeSize;
    }

    @Override
    public ModEntry clone() {
        try {
            // A shallow copy: the Version and RecordID objects are shared with the original.
            return (ModEntry) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param o another object
     * @return Negative: this have higher priority, 0: same priority, Positive: this have lower priority
     */
    @Override
    public int compareTo(@NonNull ModEntry o) {
        // Subtracts levels, e.g. HIGH (1) vs LOW (3) gives -2, so ascending sorts put high
        // priority first.
        return getLevel() - o.getLevel();
    }

    @NonNull
    public String getKey() {
        return mKey;
    }

    public String getUrl() {
        return mUrl;
    }

    public ModEntry(@NonNull String pool, @NonNull String name, String url,
                    String totalMd5,
                    Version version,
                    int format,
                    String incrementMd5,
                    long size,
                    int compressType,
                    int level,
                    int wifiConditionRequired) {
        // Sizes are passed as 0 here and the single size is placed below according to format; the
        // level overrides the default set by the field initializer.
        this(pool, name, url, totalMd5, 0, version, format, incrementMd5, 0, compressType, wifiConditionRequired);
        this.mLevel = level;
        if (isIncrement()) {
            this.mIncrementSize = size;
        } else {
            mTotalSize = size;
        }
    }

    ModEntry(@NonNull String pool, @NonNull String name, @Nullable Version version) {
        // A null version becomes primary 0, which isValid rejects, so this shell entry is never
        // complete.
        this(pool, name, null, null, 0, version == null ? new Version(0) : version, 0, null, 0, 0, 0);
    }

    ModEntry(@NonNull String pool, @NonNull String name,
             String url, String md5, long size, Version version,
             int format, int compressType) {
        // Builds a non-increment entry with no increment MD5 and no network condition
        // (NETWORK_STATE_ALL).
        this(pool, name, url, md5, size, version,
                format, null, 0, compressType, 0);
    }

    ModEntry(@NonNull String pool, @NonNull String name,
             String url,
             String totalMd5,
             long totalSize,
             Version version,
             int format,
             @Nullable String incrementMd5,
             long incrementSize,
             int compressType,
             int wifiCondition) {
        // The key is built from pool and name before the fields are set; getFileName falls back to
        // it.
        mKey = ModUtils.getModKey(pool, name);
        this.mResourceName = name;
        this.mResourcePoolName = pool;
        this.mUrl = url;
        this.mTotalMd5 = totalMd5;
        this.mTotalSize = totalSize;
        this.mVersion = version;
        this.mFormat = format;
        this.mIncrementSize = incrementSize;
        this.mIncrementMd5 = incrementMd5;
        this.mCompressType = compressType;
        this.mRequiredNetworkState = wifiCondition;
    }
}
