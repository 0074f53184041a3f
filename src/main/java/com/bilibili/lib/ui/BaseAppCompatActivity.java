/*
 * Tracks two lifecycle facts for subclasses: whether state has been saved since the activity last
 * came back to the foreground, and whether onDestroy has begun.
 */
package com.bilibili.lib.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 所有页面的基类，记录 fragment 状态是否已保存、onDestroy 是否已调用
 */
public class BaseAppCompatActivity extends AppCompatActivity {

    private boolean mFragmentStateSaved;
    private boolean mDestroyCalled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentStateSaved = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragmentStateSaved = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFragmentStateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set only after super has saved, and cleared again in onCreate, onStart and onResume, so
        // it stays true from onSaveInstanceState until the activity is brought back.
        mFragmentStateSaved = true;
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so anything that runs during the parent's teardown already
        // sees true. It is never cleared.
        mDestroyCalled = true;
        super.onDestroy();
    }

    /**
     * onSaveInstanceState 之后再提交 fragment 事务会抛 IllegalStateException
     */
    public boolean isFragmentStateSaved() {
        return mFragmentStateSaved;
    }

    public boolean isDestroyCalled() {
        return mDestroyCalled;
    }
}
