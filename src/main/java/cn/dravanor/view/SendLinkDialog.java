/*
 * Shows a dialog with one text field for a link, sized to the display width less 50 pixels. The
 * views are inflated and wired only in onCreate, which runs when the dialog is first shown. Cancel
 * dismisses; submit passes the field's text to the listener and leaves the dialog open, so the
 * caller decides when to close it.
 */
package cn.dravanor.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dravanor.R;

public class SendLinkDialog extends Dialog {
    private Context mContext;
    /**
     * Supplied by the caller; its width sets the dialog content width in initView.
     */
    private Display mDisplay;
    private EditText link_edit;
    private TextView send_link_canle;
    private TextView send_link_submit;

    private DialogSubmitListener dialogSubmitListener;


    public SendLinkDialog(@NonNull Context context,Display display) {
        super(context);
        this.mContext = context;
        this.mDisplay = display;

    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.send_link_dialog, null);
        int width = mDisplay.getWidth();

        // For example, a 1080-pixel-wide display gives content 1030 pixels wide, with the height
        // wrapping the content.
        setContentView(view, new ViewGroup.LayoutParams(width - 50, ViewGroup.LayoutParams.WRAP_CONTENT));

        // findViewById works here only because setContentView ran just before.
        link_edit = findViewById(R.id.link_edit);

        send_link_canle = findViewById(R.id.send_link_canle);
        send_link_submit = findViewById(R.id.send_link_submit);

        send_link_canle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        send_link_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so setDialogSubmitListener must be
                // called before the user can tap submit.
                dialogSubmitListener.submitCallback(link_edit.getText().toString());
            }
        });

    }

    public interface DialogSubmitListener{
        void submitCallback(String linkVal);
    }

    public void setDialogSubmitListener(SendLinkDialog.DialogSubmitListener dialogSubmitListener){
        this.dialogSubmitListener = dialogSubmitListener;
    }

    private boolean isSoftShowing() {
        //获取DecorView的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Difference between the decor view height and the bottom of the visible frame; for
        // example 1920 minus 1200 gives 720, read as the soft keyboard showing, while 0 reads as
        // hidden.
        int i = screenHeight - rect.bottom;
        return i != 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

    }

}
