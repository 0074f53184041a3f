/*
 * Displays a URL in a centered, full-width dialog with confirm and cancel buttons. The constructor
 * captures the URL and both listeners, and onCreate wires them to the views. Confirm calls the
 * confirm listener and then dismisses. Cancel goes through Dialog.cancel, so the optional cancel
 * listener runs just as it would for a back press.
 */
package cn.dravanor.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.dravanor.R;

public class OpenUrlDialog extends Dialog {
    private TextView open_url;
    private TextView cancel_update;
    private TextView update_btn;

    private final String mUrl;
    private ConfirmListener mConfirmListener;
    private DialogInterface.OnCancelListener mCancelListener;

    public OpenUrlDialog(Context context, String url, ConfirmListener confirmListener, @Nullable DialogInterface.OnCancelListener listener) {
        super(context, R.style.MyDialog);
        mUrl = url;
        mConfirmListener = confirmListener;
        mCancelListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.open_url_dialog);

        open_url = findViewById(R.id.open_url);
        cancel_update = findViewById(R.id.cancel_update);
        update_btn = findViewById(R.id.update_btn);
        // The confirm listener is called before dismiss, so it runs while the dialog is still
        // showing.
        update_btn.setOnClickListener(v -> {
            mConfirmListener.confirm();
            dismiss();
        });

        cancel_update.setOnClickListener(v -> cancel());
        // Registering here routes both the cancel button and any other cancellation of the dialog
        // to the same callback, which may be null.
        setOnCancelListener(mCancelListener);

        open_url.setText(mUrl);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // MATCH_PARENT width with WRAP_CONTENT height makes the dialog span the screen width
            // and grow only as tall as its content.
            WindowManager.LayoutParams wl = window.getAttributes();
            //宽高
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
        }
    }

    @Override
    protected void onStop() {
        mConfirmListener = null;
        mCancelListener  = null;
        super.onStop();
    }

    public interface ConfirmListener{
        void confirm();
    }
}
