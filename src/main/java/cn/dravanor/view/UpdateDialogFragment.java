/*
 * Shows an update prompt as a fragment dialog. show packs the message, button text and force flag
 * into the fragment arguments and commits an add. onCreateDialog reads them back and fills the
 * layout. When the flag is 1, it hides the cancel button and the line_center view, leaving the
 * update button as the only action. Listeners are plain fields set by the caller, each checked for
 * null before it is called, and neither button dismisses the dialog.
 */
package cn.dravanor.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.dravanor.R;

public class UpdateDialogFragment extends DialogFragment {

    private TextView update_message;//消息提示文本
    private TextView line_center;
    private TextView cancel_update;//取消按钮
    private TextView update_btn;
    private String message;
    private String btnName;
    private UpdateBtnListener updateBtnListener;
    private UpdateCancelListener updateCancelListener;

    /**
     * The value 1 means forced, with no cancel button. Any other value, including the default 0,
     * keeps the cancel button.
     */
    private int is_force_upgrade = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments are null only if show was not used. In that case message and btnName stay
        // null, and the TextViews show empty text.
        if (getArguments() != null) {
            message = getArguments().getString("message");
            btnName = getArguments().getString("btnName");
            // getInt returns 0 when the key is absent, which gives the non-forced case.
            is_force_upgrade = getArguments().getInt("is_force_upgrade");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.update_dialog, null);
        update_message = view.findViewById(R.id.update_message);
        cancel_update = view.findViewById(R.id.cancel_update);
        line_center = view.findViewById(R.id.line_center);
        update_btn = view.findViewById(R.id.update_btn);
        update_btn.setText(btnName);
        update_message.setText(message);
        // The scrolling movement method lets a long message scroll inside the TextView instead of
        // being cut off at the view's height.
        update_message.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Hiding both cancel_update and line_center leaves no empty slot or stray line, and the
        // hidden button gets no click listener.
        if (is_force_upgrade == 1) {
            cancel_update.setVisibility(View.GONE);
            line_center.setVisibility(View.GONE);
        } else {
            cancel_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (updateCancelListener != null) {updateCancelListener.cancle();
                    }
                }
            });
        }

        // This listener is wired in both modes. Whether the dialog closes after an update tap is
        // left to the listener.
        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updateBtnListener != null) {
                    updateBtnListener.update();
                }
            }
        });

        builder.setView(view);
        return builder.create();
    }

    public void setUpdateCancelListener(UpdateCancelListener updateCancelListener) {
        this.updateCancelListener = updateCancelListener;
    }

    public void setUpdateBtnListener(UpdateBtnListener updateBtnListener) {
        this.updateBtnListener = updateBtnListener;
    }

    public interface UpdateBtnListener {
        public void update();
    }

    public interface UpdateCancelListener {
        public void cancle();
    }

    /**
     * The texts and the force flag go into the arguments before the commit, so onCreateDialog sees
     * them, also in a fragment restored after the activity is recreated. Any exception from the
     * transaction, such as committing after state is saved, is logged and the dialog simply does
     * not appear.
     */
    public void show(String message, String btnName, FragmentManager fragmentManager, int is_force_upgrade) {
        try {
            Bundle arguments = new Bundle();
            arguments.putString("message", message);
            arguments.putString("btnName", btnName);
            arguments.putInt("is_force_upgrade", is_force_upgrade);
            setArguments(arguments);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.add(this, "UpdateDialogFragment");
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface onCancelListener {
        void dialogCancle();
    }
}
