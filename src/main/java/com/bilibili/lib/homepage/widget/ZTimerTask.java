/*
 * Timer task that counts down the remaining rounds of a menu animation, messaging a handler and
 * saving the remaining count to key-value preferences. Six runs make one round: the fifth sends
 * message 1 and stores the count, and the sixth sends message 2 and decrements it.
 */
package com.bilibili.lib.homepage.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.bilibili.base.BiliGlobalPreferenceHelper;
import com.bilibili.lib.homepage.startdust.menu.DynamicMenuItem;

import java.util.TimerTask;

public class ZTimerTask extends TimerTask {
    private Context  mContext;
    public int mCount = 0;
    private int step = 0;
    private DynamicMenuItem.AnimatorParam mParams;
    private Handler mHandler;
    private SharedPreferences sp;

    public ZTimerTask(Context context, int residueTime, Handler handler, DynamicMenuItem.AnimatorParam params) {
        mContext = context;
        mHandler = handler;
        mParams = params;
        mCount = residueTime;
        sp = BiliGlobalPreferenceHelper.getBLKVSharedPreference(mContext);

    }

    @Override
    public void run() {
        step++;
        if (mParams == null || sp.getString(mParams.animatorFinishKey, null) == null || sp.getBoolean(mParams.alreadyClickedKey, false))
            this.cancel();
        // Example with mCount 3: run 5 sends 1 and stores 2, run 6 sends 2 and leaves mCount at 2;
        // after three rounds mCount reaches 0 and the task cancels.
        if (step == 5) {
            mHandler.sendEmptyMessage(1);
            sp.edit().putInt(mParams.residueTimeKey, mCount - 1).apply();
        } else if (step == 6) {
            step = 0;
            mCount--;
            mHandler.sendEmptyMessage(2);
            if (mCount <= 0)
                this.cancel();
        }
    }
}
