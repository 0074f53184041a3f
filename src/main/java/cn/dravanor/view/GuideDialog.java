/*
 * Full-screen two-step guide overlay: an image is placed by a top margin chosen from the screen's
 * smallest width, and tapping the acknowledge image swaps to the second picture and, on the next
 * tap, closes the dialog.
 */
package cn.dravanor.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;

public class GuideDialog extends Dialog {
    private ImageView ikonw_img,guide_img;
    private RelativeLayout.LayoutParams Gparams;
    /**
     * Counts taps: 1 means step two is showing, 2 or more closes the dialog.
     */
    private int flag = 0;
    private Activity activity;
    private int sw;
    public GuideDialog(Activity activity) {
        super(activity, R.style.GuideDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(activity).inflate(R.layout.guide_doalog, null);
        setContentView(view);
        guide_img = view.findViewById(R.id.guide_img);
        ikonw_img = view.findViewById(R.id.ikonw_img);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION);
        dialogWindow.setAttributes(lp);
        Gparams = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // 370dp splits smaller screens from the rest: below it the first image sits 170dp from the
        // top, otherwise 210dp.
        sw = activity.getResources().getConfiguration().smallestScreenWidthDp;
        if(sw<370){
            Gparams.setMargins(0, DravaNorApplication.dpToPx(170),0,0);
        }else {
            Gparams.setMargins(0, DravaNorApplication.dpToPx(210),0,0);
        }
        guide_img.setLayoutParams(Gparams);
        ikonw_img.setOnClickListener(view1 -> {
            if(isShowing()){
                // Trace: the first tap sets flag to 1, loads guide_two and moves it; the second
                // tap sets flag to 2, repeats the same move, then dismisses. The click already
                // runs on the UI thread, so runOnUiThread executes the block at once.
                flag++;
                activity.runOnUiThread(() -> {
                    guide_img.setBackgroundResource(R.drawable.guide_two);
                    if(sw<370){
                        Gparams.setMargins(DravaNorApplication.dpToPx(15), DravaNorApplication.dpToPx(125),0,0);
                    }else {
                        Gparams.setMargins(DravaNorApplication.dpToPx(20), DravaNorApplication.dpToPx(165),0,0);
                    }
                    // The same Gparams object is mutated in place, so setLayoutParams is called
                    // again to make the image lay out with the new margins.
                    guide_img.setLayoutParams(Gparams);
                    if(flag>1){
                        GuideDialog.this.dismiss();
                    }
                });
            }
        });
    }
}
