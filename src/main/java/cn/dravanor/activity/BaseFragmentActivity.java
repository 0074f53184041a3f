/*
 * Base activity for fragment screens: on creation it removes the title bar, reports app start to
 * PushAgent, makes the status bar translucent, and opens SplashActivity when AppState reports -1.
 * Under memory pressure it clears the Glide and image pipeline memory caches, and at
 * TRIM_MEMORY_COMPLETE writes 12 into AppState instead.
 */
package cn.dravanor.activity;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.dravanor.utils.AppState;
import cn.dravanor.utils.StatusBarUtils;

import com.bumptech.glide.Glide;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.umeng.message.PushAgent;

public abstract class BaseFragmentActivity extends FragmentActivity
        implements View.OnClickListener {


    /**
     * On Lollipop and later StatusBarUtils handles it; older versions OR in
     * FLAG_TRANSLUCENT_STATUS, keeping the window's other flags.
     */
    public static void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setTransparentStatusBar(activity);
            return;
        }
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        winParams.flags = (winParams.flags | bits);
        win.setAttributes(winParams);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        BaseFragmentActivity.setTranslucentStatus(this);

        if (AppState.getInstance().getState() == -1) {
            goToSplash();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Any exception from clearing the caches is printed rather than propagated out of the
        // callback.
        try {
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            Glide.get(getApplicationContext()).clearMemory();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Trim levels are ordered, so the checks form bands: COMPLETE and above only set the
        // state, MODERATE up to COMPLETE clears both caches, and Glide.trimMemory below runs for
        // every level.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
            AppState.getInstance().setState(12);
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            Glide.get(getApplicationContext()).clearMemory();
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        }
        Glide.get(getApplicationContext()).trimMemory(level);
    }

    /**
     * Opens the splash screen without finishing this activity.
     */
    protected void goToSplash() {
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {

    }
}
