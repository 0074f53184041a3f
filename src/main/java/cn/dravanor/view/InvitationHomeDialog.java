/*
 * Shows a two-button dialog whose title and description are given to show. show stores both
 * strings, then adds this fragment with a transaction. The dialog is built in onCreateDialog,
 * which reads the stored strings. Each button only calls its listener when one was set, and
 * neither button dismisses the dialog in this code.
 */
package cn.dravanor.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import cn.dravanor.R;

public class InvitationHomeDialog extends DialogFragment {
    private TextView invitation_message_title;
    private TextView invitation_des;
    private TextView cancel,accept_btn;
    private String message,describe;
    private onCancelListener cancelListener;

    /**
     * Optional: when left unset, the cancel button does nothing.
     */
    public void setCancelListener(onCancelListener param) {
        this.cancelListener = param;
    }
    private UpdateBtnListener updateBtnListener;

    /**
     * Optional: when left unset, the accept button does nothing.
     */
    public void setUpdateBtnListener(UpdateBtnListener param) {
        this.updateBtnListener = param;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.invitation_dialog, null);
        invitation_message_title = view.findViewById(R.id.invitation_message_title);
        invitation_des = view.findViewById(R.id.invitation_des);
        // The cancel id comes from the library R class, not the app's, so the layout must use that
        // id.
        cancel = (TextView) view.findViewById(com.bilibili.boxing.R.id.cancel);
        accept_btn = view.findViewById(R.id.accept_btn);
        invitation_des.setText(describe);
        invitation_message_title.setText(message);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.dialogCancle();
                }
            }
        });
        accept_btn.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Stores the texts before committing so that onCreateDialog can read them.
     * commitAllowingStateLoss lets the add go ahead after the host has saved its state, at the
     * risk of the add being lost on restore. Any exception is printed and swallowed.
     */
    public void show(String msg,String des,FragmentManager manager) {
        try {
            message = msg;
            describe = des;
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, "InvitationHomeDialog");
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface onCancelListener {
        void dialogCancle();

    }
    public interface UpdateBtnListener {
        void update();

    }
}
