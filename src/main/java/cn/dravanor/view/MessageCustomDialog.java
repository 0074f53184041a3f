/*
 * Centered confirm dialog with a message, an optional top title and submit and cancel buttons
 * whose labels default to "确定" and "取消". Submit calls the SubmitListener and then dismisses; the
 * cancel button goes through cancel(), which first notifies an optional OnCancelListener. Every
 * other constructor chains to the four-argument one and then replaces labels, the top title or the
 * cancel listener.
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
import android.widget.TextView;

import cn.dravanor.R;

/**
 * 自定义弹出框
 */
public class MessageCustomDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private Display mDisplay;
    private TextView cancel, submit, center_line, dialog_title,top_title;
    private SubmitListener submitListener;
    private OnCancelListener onCancelListener;
    private String mContent;

    public interface SubmitListener {
        void submit();
    }

    public interface OnCancelListener {
        void cancel();
    }

    /**
     * Takes this class's own OnCancelListener type, so it overloads rather than overrides
     * Dialog.setOnCancelListener.
     */
    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    @Override
    public void cancel() {
        if (onCancelListener != null) {
            onCancelListener.cancel();
        }
        super.cancel();
    }

    public MessageCustomDialog(Activity context, Display display, String content, SubmitListener mSubmitListener) {
        super(context, R.style.MyDialog);
        this.activity = context;
        this.mDisplay = display;
        this.submitListener = mSubmitListener;
        this.mContent = content;
    }

    public MessageCustomDialog(Activity context, Display display, String content, String submitTitle, SubmitListener mSubmitListener) {
        this(context, display, content, mSubmitListener);
        this.mSubmitTitle = submitTitle;
    }

    public MessageCustomDialog(Activity context, Display display, String content, String submitTitle, SubmitListener mSubmitListener, OnCancelListener onCancelListener) {
        this(context, display, content, mSubmitListener);
        this.mSubmitTitle = submitTitle;
        this.onCancelListener = onCancelListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.bilibili.boxing.R.id.cancel:
                this.cancel();
                break;
            case R.id.submit:
                // submitListener is called without a null check, so every constructor needs a
                // non-null listener; the dismiss that follows does not trigger onCancelListener.
                submitListener.submit();
                this.dismiss();
                break;
        }
    }
    /**
     * Field initializers run before every constructor body regardless of where they appear, so
     * these defaults are in place when a constructor replaces them.
     */
    private String mSubmitTitle = "确定";
    private String toptitle = "";
    private String mCancelTitle = "取消";
    public MessageCustomDialog(Activity context, Display display, String topStr,String content, String submitTitle, String cancelTitle, SubmitListener mSubmitListener) {
        this(context, display, content, mSubmitListener);
        this.mSubmitTitle = submitTitle;
        this.mCancelTitle = cancelTitle;
        this.toptitle = topStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(activity).inflate(R.layout.message_custom_dialog, null);
        setContentView(view);

        cancel = view.findViewById(com.bilibili.boxing.R.id.cancel);
        submit = view.findViewById(R.id.submit);
        center_line = view.findViewById(R.id.center_line);
        dialog_title = view.findViewById(R.id.dialog_title);
        dialog_title.setText(mContent);
        top_title = view.findViewById(R.id.top_title);
        // An empty top title leaves top_title at its layout visibility; only a non-empty one shows
        // it.
        if(!"".equals(toptitle)){
            top_title.setVisibility(View.VISIBLE);
            top_title.setText(toptitle);
        }
        if (!"".equals(mSubmitTitle)) {
            submit.setText(mCancelTitle);
        } else {
            center_line.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);
        }
        // An empty cancel label hides the cancel button and the divider line; a null label is not
        // equal to "", so it is set as text instead.
        if (!"".equals(mCancelTitle)) {
            cancel.setText(mCancelTitle);
        } else {
            center_line.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
        }
        cancel.setOnClickListener(this);
        submit.setText(mSubmitTitle);
        submit.setOnClickListener(this);

        Window dialogWindow = getWindow();
        if(dialogWindow != null){
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }


    }
}
