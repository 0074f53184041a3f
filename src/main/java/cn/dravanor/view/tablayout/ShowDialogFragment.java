/*
 * Shows a modal dialog with a message, a caller-labelled action button and a cancel button, built
 * from a custom layout inside an AlertDialog. The caller sets optional listeners, then calls show,
 * which stores the texts and adds the fragment; the fragment framework later calls onCreateDialog,
 * which reads those texts and wires each button to its listener. Clicks only forward to the
 * listeners and nothing here dismisses the dialog.
 */
package cn.dravanor.view.tablayout;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.dravanor.R;

public class ShowDialogFragment extends DialogFragment {
    private String btnName;
    private String message;
    private TextView update_message;
    private TextView cancel_update;
    private TextView update_btn;
    private UpdateBtnListener updateBtnListener;
    private UpdateCancelListener updateCancelListener;

    /**
     * Returns null until onCreateDialog has inflated the layout.
     */
    public TextView getCancel_update() {
        return cancel_update;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.show_web_dialog, null);
        update_message = (TextView) view.findViewById(R.id.update_message);
        cancel_update = (TextView) view.findViewById(R.id.cancel_update);
        update_btn = (TextView) view.findViewById(R.id.update_btn);
        update_btn.setText(btnName);
        update_message.setText(message);
        cancel_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a click does nothing.
                if (updateCancelListener != null) {
                    updateCancelListener.cancle();
                }
            }
        });
        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (updateBtnListener != null) {
                    updateBtnListener.update();
                }
            }
        });
        builder.setView(view);
        return builder.create();
    }

    public interface UpdateBtnListener {
        void update();
    }

    public interface UpdateCancelListener {
        void cancle();
    }


    public void setUpdateBtnListener(UpdateBtnListener updateBtnListener) {
        this.updateBtnListener = updateBtnListener;
    }

    public void setUpdateCancelListener(UpdateCancelListener updateCancelListener) {
        this.updateCancelListener = updateCancelListener;
    }

    public interface onCancelListener{
        void dialogCancle();
    }

    public void show(String message, String btnName, FragmentManager fragmentManager) {
        try {
            // Stored before the transaction so that onCreateDialog, which runs after the commit,
            // finds them.
            this.message = message;
            this.btnName = btnName;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, "UpdateDialogFragment");
            // Commits even if the activity state is already saved, where a plain commit would
            // throw.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
