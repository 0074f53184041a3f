/*
 * Abstract base activity that, on creation, may request a title-less window, picks the status bar
 * style from the application's dark-theme flag and reports the app start to the push SDK.
 * Afterwards it clears the image memory caches through MemoryCacheManager on destroy, pause, stop
 * and low memory, and on trim-memory at moderate level or above. Subclasses inherit an empty
 * onClick they can override.
 */
package cn.dravanor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.utils.RomChecker;
import cn.dravanor.utils.StatusBarUtils;
import cn.norravex.album.util.fresco.MemoryCacheManager;

import com.umeng.message.PushAgent;

/**
 * 基类Activity
 *
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * A dark theme gets the light status bar style and any other theme gets the normal one; both
     * cases delegate to StatusBarUtils.
     */
    public static void applyStatusBar(Activity activity){
        boolean isDarkTheme = DravaNorApplication.getInstance().isDarkTheme(activity);

        if (isDarkTheme){
            setLightStatusBar(activity);
        } else {
            setNormalStatusBar(activity);
        }
    }

    /**
     * 获取状态栏的高度
     * @param context
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks the height up by name among the platform's own resources; when no such dimen
        // exists the id is 0 and the method returns 0 instead of throwing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * 设置 亮色的 状态栏
     */
    public static void setLightStatusBar(Activity activity) {
        StatusBarUtils.setLightStatusBar(activity);
    }

    /**
     * 设置 普通 样式的 状态栏
     */
    public static void setNormalStatusBar(Activity activity) {
        StatusBarUtils.setNormalStatusBar(activity);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested only above Android M, or on any version when the ROM
        // is neither MIUI nor Flyme; it has to come before super.onCreate and any setContentView.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M || (!RomChecker.isMiui() && !RomChecker.isFlyme())) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);

        applyStatusBar(this);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MemoryCacheManager.clearMemoryCaches();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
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
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_MODERATE and higher levels clear the caches; lighter trim levels keep them.
        if (level >= TRIM_MEMORY_MODERATE) {
            try {
                MemoryCacheManager.clearMemoryCaches();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
