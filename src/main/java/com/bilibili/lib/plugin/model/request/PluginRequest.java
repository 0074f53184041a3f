/*
 * Holds everything one plugin update or load request carries: its pool and id, the material to
 * build from, an optional resource checker, a retry count, a numeric state and the exceptions
 * gathered along the way. Subclasses supply the PluginFactory that turns the request into a
 * plugin. Only mState is read and written under the read-write lock. The other fields are plain
 * reads and writes. markException and setMaterial return the request itself so calls can be
 * chained.
 */
package com.bilibili.lib.plugin.model.request;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.plugin.model.plugin.Plugin;
import com.bilibili.lib.plugin.model.plugin.PluginFactory;
import com.bilibili.lib.plugin.model.plugin.PluginMaterial;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class PluginRequest<P extends Plugin> {

    /**
     * STATE_NA is the value the constructor starts with. Update states use the 10s and load states
     * use the 20s; within each group the numbers are not in lifecycle order (success 12 comes
     * before fail 13).
     */
    public static final int STATE_NA = -1;
    public static final int STATE_UPDATE_START = 10;
    /**
     * Sentinel that mRetry starts with, meaning no retry count has been set; callers only see it
     * through getRetry.
     */
    private static final int RETRY_NA = -2233;

    public static final int STATE_UPDATE_IN_PROCESS = 11;
    public static final int STATE_UPDATE_FAIL = 13;
    public static final int STATE_UPDATE_SUCCESS = 12;

    public static final int STATE_LOAD_START = 20;
    public static final int STATE_LOAD_BEFORE_CREATE_BEHAVIOR = 21;
    public static final int STATE_LOAD_FAIL = 22;
    public static final int STATE_LOAD_FAIL_BEHAVIOR = 24;
    public static final int STATE_LOAD_SUCCESS = 23;

    /**
     * Appends without checking for duplicates, so the same exception recorded twice appears twice
     * in getExceptions.
     */
    public PluginRequest markException(@NonNull Exception e) {
        mExceptions.add(e);
        return this;
    }

    @Deprecated
    public static final int STATE_CANCELED = -7;


    /**
     * SOURCE retention makes this a lint-time check only; setState still accepts any int at
     * runtime.
     */
    @IntDef(value = {STATE_UPDATE_START, STATE_UPDATE_IN_PROCESS, STATE_UPDATE_FAIL,
                     STATE_LOAD_START, STATE_LOAD_FAIL, STATE_LOAD_SUCCESS, STATE_LOAD_BEFORE_CREATE_BEHAVIOR,
                     STATE_UPDATE_SUCCESS, STATE_CANCELED, STATE_NA, STATE_LOAD_FAIL_BEHAVIOR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestState {
    }

    final String mPool;
    final String mId;
    protected PluginMaterial mPluginMaterial;
    @NonNull
    protected final List<Exception> mExceptions;
    @Nullable
    private final ModResourceChecker mResourceChecker;
    protected int mRetry;
    protected int mState;

    // Guards reads and writes of mState.
    private ReadWriteLock mLock;

    public PluginRequest(@NonNull String pool, @NonNull String id) {
        this(pool, id, null);
    }

    public PluginRequest(@NonNull String pool, @NonNull String id, @Nullable ModResourceChecker checker) {
        mPool = pool;
        mId = id;
        mResourceChecker = checker;
        // mPluginMaterial is not set here, so getMaterial returns null until setMaterial has been
        // called despite its annotation.
        mState = STATE_NA;
        mRetry = RETRY_NA;
        mLock = new ReentrantReadWriteLock();
        mExceptions = new ArrayList<>();
    }

    public abstract PluginFactory<P> getPluginFactory();

    @NonNull
    public String fullId() {
        // Pool "video" and id "player" give "video/player".
        return mPool + "/" + mId;
    }

    public List<Exception> getExceptions() {
        // Returns the live list, so exceptions added later through markException show up in a list
        // the caller already holds.
        return mExceptions;
    }

    @NonNull
    public String getId() {
        return mId;
    }

    @NonNull
    public PluginMaterial getMaterial() {
        return mPluginMaterial;
    }

    @NonNull
    public String getPool() {
        return mPool;
    }

    @Nullable
    public ModResourceChecker getResourceChecker() {
        return mResourceChecker;
    }

    public int getRetry() {
        return mRetry;
    }

    @RequestState
    public int getState() {
        // The read lock lets concurrent getState calls proceed together while a setState in
        // progress holds them off.
        mLock.readLock().lock();
        try {
            return mState;
        } finally {
            mLock.readLock().unlock();
        }
    }

    public PluginRequest setMaterial(@NonNull PluginMaterial material) {
        mPluginMaterial = material;
        return this;
    }

    public void setRetry(int retry) {
        mRetry = retry;
    }

    public void setState(@RequestState int state) {
        mLock.writeLock().lock();
        try {
            mState = state;
        } finally {
            mLock.writeLock().unlock();
        }
    }
}
