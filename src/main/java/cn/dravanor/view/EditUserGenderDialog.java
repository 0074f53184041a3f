/*
 * A dialog at the bottom of the screen, as wide as the given display, with three gender rows and a
 * cancel row. Each row's click reports its index in the ids array to the listener.
 */
package cn.dravanor.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.dravanor.R;

/**
 * A bottom dialog with the three genders. Picking one reports its index: 0 保密, 1 男, 2 女.
 */
public class EditUserGenderDialog extends Dialog {
    private Activity activity;
    private Display mDisplay;
    private ItemClickListener itemClickListener;

    public EditUserGenderDialog(Activity activity, Display mDisplay) {
        super(activity, R.style.MyDialog);
        this.activity = activity;
        this.mDisplay = mDisplay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(activity).inflate(R.layout.edit_user_gender_dialog, null);
        setContentView(view);
        // The array order defines the reported numbers, so reordering the ids changes which gender
        // each index means.
        int[] ids = {R.id.gender_secret, R.id.gender_male, R.id.gender_female};
        for (int i = 0; i < ids.length; i++) {
            final int gender = i;
            // The listener is read at click time, so it may be set after the dialog is shown;
            // picking a gender does not close the dialog.
            view.findViewById(ids[i]).setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(gender);
                }
            });
        }
        // Only this row dismisses the dialog.
        view.findViewById(R.id.gender_cancel).setOnClickListener(v -> dismiss());
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Sets the width from the display passed in, so the dialog spans the full screen width.
        p.width = mDisplay.getWidth();
        dialogWindow.setAttributes(p);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int gender);
    }
}
