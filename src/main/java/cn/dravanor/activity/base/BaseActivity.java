/*
 * Common base for the app's activities. On creation it picks a dark or light status-bar treatment
 * from the application's dark-mode setting, reports app start to the push agent and may run a
 * global check-in. Fresco memory caches are cleared on pause, stop and destroy, on low memory, and
 * at trim levels of moderate and above. When the activity stops while finishing, network calls
 * carrying its per-instance tag are cancelled.
 */
package cn.dravanor.activity.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.paging.TaggedHost;
import cn.dravanor.utils.Global;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.StatusBarUtils;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.norravex.album.util.fresco.MemoryCacheManager;

import com.bilibili.droid.RomUtils;
import com.umeng.message.PushAgent;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, TaggedHost {
    protected boolean initialized = false;

    public void applyThemeForUser() {

        if (DravaNorApplication.getInstance().isDarkMode(this) ) {
            applyDarkTheme();
        } else {
            applyLightTheme();
        }

    }




    public void applyLightTheme() {

        StatusBarUtils.setStatusBarDarkMode(this);
    }



    public void applyDarkTheme() {

        StatusBarUtils.setTransparentStatusBar(this);

    }

    protected void showToastRes(int msgRes) {
        ToastUtilV2Kt.showToastResId(this, msgRes);
    }

    protected void showToast(String msg) {
        ToastUtilV2Kt.showToastText(this,msg);
    }


    @NonNull
    @Override
    public String getTag() {
        // Per-instance tag: a hashCode of 12345 gives "BaseActivity12345". onStop cancels
        // OkHttpWrapper requests that carry it.
        return "BaseActivity" + hashCode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // super.onCreate. It is skipped only when RomUtils.isOppoRom or isVivoRom is true on API
        // 23 (M) or lower.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M || (!RomUtils.isOppoRom() && !RomUtils.isVivoRom())) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);

        applyThemeForUser();
        PushAgent.getInstance(this).onAppStart();

        // Runs only while initialized is still false; a subclass that sets it to true before
        // calling super.onCreate skips the check-in.
        if (!initialized) {
            Global.checkIn(false);
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MemoryCacheManager.clearMemoryCaches();

    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Failures while clearing are printed and swallowed here.
        try {
            MemoryCacheManager.clearMemoryCaches();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MemoryCacheManager.clearMemoryCaches();
    }

    @Override
    protected void onStop() {
        super.onStop();

        MemoryCacheManager.clearMemoryCaches();
        // isFinishing is false when the activity is merely hidden, so its requests survive a
        // temporary stop and are cancelled only when it is going away.
        if (isFinishing()) {
            OkHttpWrapper.cancelByTag(getTag());

        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // COMPLETE (80) also clears the caches, while the lower UI-hidden and running levels do
        // not.
        if (level >= TRIM_MEMORY_MODERATE) {
            try {
                MemoryCacheManager.clearMemoryCaches();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public Context getContext() {
        // Returns the activity itself as its context.
        return this;
    }

    @Override
    public void onClick(View v) {
        // empty default so that subclasses need not implement it
    }
}
