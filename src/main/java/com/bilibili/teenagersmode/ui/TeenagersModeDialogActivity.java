/*
 * Shows the teenagers mode prompt as a centered, 280 dp wide dialog-style activity with two
 * actions. The enter action opens TeenagersModeActivity with 0 and finishes. The acknowledge
 * action only finishes. Both actions report a click and clear the manager's dialog-showing flag.
 * mDisMissByCancel records which way the activity closed, so onDestroy can pass it to
 * MainDialogManager when handing over to the next dialog.
 */
package com.bilibili.teenagersmode.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bilibili.lib.homepage.util.MainDialogManager;
import com.bilibili.lib.ui.BaseAppCompatActivity;
import com.bilibili.teenagersmode.R;
import com.bilibili.teenagersmode.TeenagersModeManager;
import com.bilibili.teenagersmode.TeenagersModeReportHelper;

public class TeenagersModeDialogActivity extends BaseAppCompatActivity {

    /**
     * Set true in onCreate, so any close other than the enter action, including back, counts as a
     * cancel.
     */
    private boolean mDisMissByCancel;

    public static int dp2Px(int dpValue) {
        // Uses the system display metrics; 280 dp at density 3 gives 840 px, truncated to an int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teenagers_mode_activity_dialog);

        View entry = findViewById(R.id.text2);
        mDisMissByCancel = true;
        if (entry != null) {
            entry.setOnClickListener(v -> {
                mDisMissByCancel = false;
                TeenagersModeReportHelper.reportDialogEnterClick();
                startActivity(TeenagersModeActivity.createIntent(TeenagersModeDialogActivity.this, 0));
                TeenagersModeDialogActivity.this.finish();
                TeenagersModeManager.getInstance().setDialogShowing(false);
            });
        }

        View known = findViewById(R.id.text3);
        if (known != null) {
            known.setOnClickListener(v -> {
                mDisMissByCancel = true;
                TeenagersModeReportHelper.reportDialogKnowClick();
                TeenagersModeDialogActivity.this.finish();
                TeenagersModeManager.getInstance().setDialogShowing(false);
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The second argument is true only when the enter action closed the prompt. The flag is
        // cleared here as well because onDestroy runs on every close path.
        MainDialogManager.showNextDialog("teenager", !mDisMissByCancel, this);
        TeenagersModeManager.getInstance().setDialogShowing(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // Applied in onStart, so it runs each time the activity becomes visible: the width is
            // fixed and the height wraps the content.
            window.setLayout(dp2Px(280), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
