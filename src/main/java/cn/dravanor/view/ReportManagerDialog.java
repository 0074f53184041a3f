/*
 * Bottom-anchored dialog with three buttons whose clicks become index codes for ItemClickListener.
 * onCreate inflates the layout, wires each button to this dialog's onClick, then stretches the
 * window to full width at the bottom of the screen.
 */
package cn.dravanor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.dravanor.R;

/**
 * A bottom dialog for one forum's reports: pending 0, handled 1, cancel 2, passed to the listener.
 */
public class ReportManagerDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ItemClickListener itemClickListener;

    public ReportManagerDialog(Context context) {
        super(context, R.style.MyDialog);
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        // setItemClickListener must have been called before any button can be tapped; clicks from
        // other view ids are ignored.
        switch (v.getId()) {
            case R.id.report_untreated:
                itemClickListener.itemClick(0);
                break;
            case R.id.report_treated:
                itemClickListener.itemClick(1);
                break;
            case R.id.cancel:
                itemClickListener.itemClick(2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root's own layout params are not kept; the window
        // attributes set below decide the size.
        View view = LayoutInflater.from(mContext).inflate(R.layout.report_manager_dialog, null);
        setContentView(view);
        view.findViewById(R.id.report_untreated).setOnClickListener(this);
        view.findViewById(R.id.report_treated).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Full width with wrap-content height makes the sheet span the screen and be only as tall
        // as its content.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void itemClick(int index);
    }
}
