/*
 * Base for prioritized download tasks run as Runnables: each holds a lifecycle state, a priority
 * and a bitmask of control flags, with state and flag access synchronized on the task. compareTo
 * puts higher priority first, so a sorted queue hands out the most urgent task first. Subclasses
 * call checkNetworkState and checkTaskState at checkpoints; checkTaskState turns a pending
 * abandon, stop or restart request into a recorded flag and a ModException. A task starts in the
 * prepare state, and once it reaches success or failed, setState ignores further changes.
 */
package com.bilibili.lib.mod;

import androidx.annotation.NonNull;

import com.bilibili.lib.foundation.Foundation;
import com.bilibili.lib.mod.exception.ModError;
import com.bilibili.lib.mod.exception.ModException;
import com.bilibili.lib.mod.utils.NetworkUtils;

abstract class BaseDownloadTask implements Runnable, Comparable<BaseDownloadTask> {
    static final String BUNDLE_FLAG = "bundle_flag";
    static final String BUNDLE_ERROR_CODE = "bundle_error_code";
    static final String BUNDLE_PROGRESS = "bundle_progress";
    static final String BUNDLE_MOD_RESOURCE = "bundle_mod_resource";
    static final String BUNDLE_MOD_POOL = "bundle_mod_pool";
    static final String BUNDLE_LIST = "bundle_list";

    static final int STATE_START = 2; // start state
    static final int STATE_SUCCESS = 3; // success state
    static final int STATE_FAILED = 4; // fail state
    private static final int STATE_PREPARE = 1; // prepare state

    public static final int REQUEST_PRIORITY_0 = 0;
    public static final int REQUEST_PRIORITY_1 = 1;
    public static final int REQUEST_PRIORITY_2 = 2;
    /**
     * Largest int value, so a task with this priority sorts ahead of any task at levels 0 to 2.
     */
    public static final int REQUEST_PRIORITY_TOP = Integer.MAX_VALUE;

    public static final int REQUEST_PRIORITY_DEFAULT = REQUEST_PRIORITY_2;

    private int mState;
    private int mPriority;
    private int mFlag;

    public BaseDownloadTask() {
        mState = STATE_PREPARE;
        mPriority = REQUEST_PRIORITY_DEFAULT;
        mFlag = 0;
    }

    public void checkNetworkState() throws ModException {
        if (!NetworkUtils.isNetworkConnected(Foundation.instance().getApp())) {
            throw new ModException(ModError.ERROR_NETWORK_NO_CONNECTION, "interrupt by no network");
        }
    }

    /**
     * Checked in the order abandon, stop, restart; only the first match records its flag and
     * throws, so the flag shows which interrupt ended the task.
     */
    public synchronized void checkTaskState() throws ModException {
        if (isNeedAbandon()) {
            setTaskFlag(ModFlag.FLAG_HAS_ABANDON);
            throw new ModException(ModError.ERROR_INNER_INTERRUPT_ACTIVE, "interrupt by abandon state");
        }
        if (isNeedStop()) {
            setTaskFlag(ModFlag.FLAG_HAS_STOP);
            throw new ModException(ModError.ERROR_INNER_INTERRUPT_ACTIVE, "interrupt by stop state");
        }
        if (isNeedRestart()) {
            setTaskFlag(ModFlag.FLAG_HAS_RESTART);
            throw new ModException(ModError.ERROR_INNER_INTERRUPT_ACTIVE, "interrupt by restart state");
        }
    }

    public int getPriority() {
        return mPriority;
    }

    public synchronized int getState() {
        return mState;
    }

    synchronized int getTaskFlag() {
        return mFlag;
    }

    public synchronized boolean isFailState() {
        return mState == STATE_FAILED;
    }

    synchronized boolean isNeedAbandon() {
        return ModFlag.isNeedAbandon(mFlag);
    }

    synchronized boolean isNeedForce() {
        return ModFlag.isNeedForce(mFlag);
    }

    synchronized boolean isNeedRestart() {
        return ModFlag.isNeedRestart(mFlag);
    }

    synchronized boolean isNeedStop() {
        return ModFlag.isNeedStop(mFlag);
    }

    public synchronized boolean isPrepareState() {
        return mState == STATE_PREPARE;
    }

    public synchronized boolean isStartState() {
        return mState == STATE_START;
    }

    public synchronized boolean isSuccessState() {
        return mState == STATE_SUCCESS;
    }

    /**
     * Unlike state and flags, priority is read and written without the task lock.
     */
    public void setPriority(int priority) {
        mPriority = priority;
    }

    public synchronized void setState(int state) {
        // Failed and success are final states; setting the current state again is a no-op.
        if (!isFailState() && state != mState && !isSuccessState()) {
            mState = state;
        }
    }

    public synchronized void setTaskFlag(int flag) {
        // Flags are OR-ed in and accumulate; nothing here clears a bit.
        mFlag |= flag;
    }

    @Override
    public int compareTo(@NonNull BaseDownloadTask task) {
        // Sorts in descending order: with this at priority 0 and the other at 2, the result 2 - 0
        // = 2 is positive, so this sorts after the other.
        return task.getPriority() - this.getPriority();
    }

    public void setPriority(@NonNull ModEntry entry) {
        // Entry level 1 maps to priority 2, level 2 to priority 1, and any other level to priority
        // 0.
        int level = entry.getLevel();
        switch (level) {
            case 1:
                setPriority(REQUEST_PRIORITY_2);
                break;
            case 2:
                setPriority(REQUEST_PRIORITY_1);
                break;
            default:
                setPriority(REQUEST_PRIORITY_0);
                break;
        }
    }
}
