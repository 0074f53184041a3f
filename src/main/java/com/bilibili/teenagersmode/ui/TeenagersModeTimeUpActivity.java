/*
 * Shows a blocking page when the teenagers-mode curfew or daily time limit is hit, holds a
 * password fragment on it, and closes itself when that period ends. onCreate reads the type from
 * the intent and finishes at once if the type is 0, if the curfew page should not show, or if
 * teenagers mode is off. Otherwise it registers itself with TeenagersModeManager and shows
 * TeenagersModePwdFragment with state 6 for curfew or 7 for anti-addiction. onStart posts
 * mRunnable on the UI thread, delayed until 06:00 or the next midnight, and onStop and onDestroy
 * remove it. When mRunnable runs, it marks the password step finished, clears the manager's
 * reference, restarts the manager's timer and finishes the page.
 */
package com.bilibili.teenagersmode.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bilibili.droid.BundleUtil;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.ui.BaseToolbarActivity;
import com.bilibili.lib.ui.garb.GarbManager;
import com.bilibili.magicasakura.widgets.TintToolbar;
import com.bilibili.teenagersmode.R;
import com.bilibili.teenagersmode.TeenagersMode;
import com.bilibili.teenagersmode.TeenagersModeHelper;
import com.bilibili.teenagersmode.TeenagersModeManager;

import java.util.Calendar;

/**
 *  宵禁页面：当时间到 06:00 时，立即关闭宵禁页
 *  防沉迷页面：当时间到 00:00 时，立即关闭防沉迷页
 */
public class TeenagersModeTimeUpActivity extends BaseToolbarActivity implements FragmentManager.OnBackStackChangedListener {

    /**
     * Every entry that replaceFragment pushes onto the back stack uses this one name.
     */
    private static final String BACK_STACK_TAG = TeenagersModeTimeUpActivity.class.getSimpleName();

    public static final String TIME_UP_TYPE = "time_up_type";

    /**
     *  宵禁页面
     */
    public static final int TYPE_CURFEW = 1;

    /**
     *  防沉迷页面
     */
    public static final int TYPE_ANTI_ADDICTION = 2;

    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, TeenagersModeTimeUpActivity.class);
        intent.putExtra(TIME_UP_TYPE, type);
        return intent;
    }

    /**
     * Set once in onCreate from the extras, and 0 when they are missing. It chooses the delay in
     * onStart and the cleanup branch in mRunnable and onDestroy.
     */
    private int mType;

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mType == TYPE_CURFEW) {
                TeenagersModeHelper.setCurfewPwdFinished(TeenagersModeTimeUpActivity.this, true);
                TeenagersModeManager.getInstance().setCurfewActivity(null);
            } else if (mType == TYPE_ANTI_ADDICTION) {
                TeenagersModeHelper.setTimeLimitedPwdFinished(TeenagersModeTimeUpActivity.this, true);
                TeenagersModeManager.getInstance().setTimeLimitedFinished(true);
                TeenagersModeManager.getInstance().setTimeLimitedActivity(null);
            }

            //重新启动定时检查
            TeenagersModeManager.getInstance().startTimer();
            TeenagersModeTimeUpActivity.this.finish();
        }
    };

    /**
     * Returns the delay until the next local midnight. At 23:30:00 it is about 1,800,000 ms. The
     * milliseconds field is not cleared, so the target keeps the current sub-second part.
     */
    private long getCloseAntiAddictionPageTime() {
        Calendar calendar = Calendar.getInstance();
        //清空时分秒
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        //加一天时间
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        long time = calendar.getTimeInMillis() - System.currentTimeMillis();
        // The clamp keeps postDelayed from ever getting a negative delay.
        if (time < 0) {
            time = 0;
        }
        return time;
    }

    /**
     * Returns the delay until the next 06:00. Between 06:00 and 21:59 it returns 0, so the page
     * closes right away. At 03:00 it is 10,800,000 ms (today 06:00), and at 23:00 it is 25,200,000
     * ms (tomorrow 06:00).
     */
    private long getCloseCurfewPageTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour >= 6 && hour < 22) {
            return 0;
        } else {
            long curTimeMillis, caretTime;
            if (hour < 6) {
                //当天 6:00
                calendar.set(Calendar.HOUR_OF_DAY, 6);
                calendar.set(Calendar.MINUTE ,0);
                calendar.set(Calendar.SECOND, 0);
                caretTime = calendar.getTimeInMillis();
                curTimeMillis = System.currentTimeMillis();
            } else {
                //明天 6:00
                calendar.set(Calendar.HOUR_OF_DAY, 6);
                calendar.set(Calendar.MINUTE ,0);
                calendar.set(Calendar.SECOND, 0);
                //加一天时间
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                caretTime = calendar.getTimeInMillis();
                curTimeMillis = System.currentTimeMillis();
            }
            return caretTime - curTimeMillis;
        }
    }

    public int getType() {
        return mType;
    }

    @Override
    public void onBackPressed() {
        // Back is passed on only when the back stack is not empty. Otherwise it is swallowed and the page
        // stays.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            super.onBackPressed();
        }
    }

    /**
     * The up button shows only while a pushed fragment exists, for example after replaceFragment
     * with addStack true.
     */
    @Override
    public void onBackStackChanged() {
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            showBackButton();
        } else {
            hideBackButton();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teenagers_mode_layout_activity_time_up);

        ensureToolbar();

        Bundle bundle = getIntent().getExtras();
        // A missing extra, or a missing extras bundle, gives 0, which the noPage check below turns
        // into an immediate finish.
        mType = BundleUtil.getInteger(bundle, TIME_UP_TYPE, 0);

        // 无类型 or (宵禁 && 不显示宵禁页)
        boolean noPage =  mType == 0
                || (mType == TYPE_CURFEW && TeenagersModeManager.getInstance().shouldNotShowCurfewPage(this));

        // Finishing here comes before any registration with the manager, so the time-up flag is
        // not set for a page that never shows.
        if (noPage || !TeenagersMode.getInstance().isEnable()) {
            finish();
            return;
        }

        Bundle argument = new Bundle();
        if (mType == TYPE_CURFEW) {
            argument.putInt("state", 6);
            // The manager keeps this reference until mRunnable or onDestroy sets it back to null.
            TeenagersModeManager.getInstance().setCurfewActivity(this);
            TeenagersModeHelper.recordCurfewPageShowTime(this, System.currentTimeMillis());
        } else if (mType == TYPE_ANTI_ADDICTION) {
            argument.putInt("state", 7);
            TeenagersModeManager.getInstance().setTimeLimitedActivity(this);
        }
        // The first page is not put on the back stack, so the stack starts empty and onBackPressed
        // swallows back.
        replaceFragment(TeenagersModePwdFragment.class.getName(), argument, false);
        // The listener is removed again in onDestroy.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is skipped after state is saved, because popping the back stack then is
                // not allowed by FragmentManager.
                if (isFragmentStateSaved()) {
                    return;
                }

                onBackPressed();
            }
        });

        // onResume sets the same flag again on every return to the page.
        TeenagersModeManager.getInstance().setTimeUpPageShowing(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This cleanup also runs when onCreate finished early. With type 0 neither branch below
        // applies.
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        stopTimer();
        if (mType == TYPE_CURFEW) {
            TeenagersModeManager.getInstance().setCurfewActivity(null);
        } else if (mType == TYPE_ANTI_ADDICTION) {
            TeenagersModeManager.getInstance().setTimeLimitedActivity(null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The pending close is cancelled while stopped. onStart schedules it again with a delay
        // computed from the current clock.
        stopTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TeenagersModeManager.getInstance().setTimeUpPageShowing(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The delay is recomputed on every start, so time spent stopped is counted against the
        // real clock.
        if (mType == TYPE_CURFEW) {
            startCloseCurfewPageTimer();
        } else if (mType == TYPE_ANTI_ADDICTION) {
            startCloseAntiAddictionPageTimer();
        }
    }

    /**
     * The fragment class name is also its tag. Pass addStack false for the first page so that back
     * cannot pop it.
     */
    public void replaceFragment(String fragment, Bundle args, boolean addStack) {
        Fragment f = Fragment.instantiate(this, fragment, args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.replace(R.id.content_frame, f, fragment);
        if (addStack) {
            ft.addToBackStack(BACK_STACK_TAG);
        }
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    @Override
    protected void showBackButton() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        // When tinting applies, the toolbar is cast to TintToolbar and its icons get the current
        // garb font colour.
        if (this.shouldTintIcon()) {
            ((TintToolbar) this.mToolbar).setIconTintColorWithGarb(GarbManager.getCurGarb().getFontColor());
        }
    }

    private void hideBackButton() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(false);
        }
    }

    private void startCloseCurfewPageTimer() {
        // A delay of 0 still posts, so the close runs on the next UI loop rather than inside
        // onStart.
        HandlerThreads.postDelayed(HandlerThreads.THREAD_UI, mRunnable, getCloseCurfewPageTime());
    }

    private void startCloseAntiAddictionPageTimer() {
        HandlerThreads.postDelayed(HandlerThreads.THREAD_UI, mRunnable, getCloseAntiAddictionPageTime());
    }

    private void stopTimer() {
        // Removes only this page's pending mRunnable, so it cannot fire after onStop or onDestroy.
        HandlerThreads.remove(HandlerThreads.THREAD_UI, mRunnable);
    }

}
