/*
 * Shows a two-button AlertDialog as a fragment. show() stores the title, message and both button
 * listeners in fields, then adds this fragment through a transaction, and onCreateDialog later
 * reads those fields to build the dialog.
 */
package cn.dravanor.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * A confirmation dialog with a title, a message and the buttons 确定 and 取消. Title, message and
 * listeners live only in fields that show() sets.
 */
public class MessageDialogFragment extends DialogFragment {
    private String title;
    private String message;
    private DialogInterface.OnClickListener okListener;
    private DialogInterface.OnClickListener cancelListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reads the fields set by show(); a button whose listener is null still closes the dialog
        // when tapped.
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", cancelListener)
                .create();
    }

    public void show(String title, String message, DialogInterface.OnClickListener okListener,
                     DialogInterface.OnClickListener cancelListener, FragmentManager fragmentManager) {
        this.title = title;
        this.message = message;
        this.okListener = okListener;
        this.cancelListener = cancelListener;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, "MessageDialogFragment");
        // Commits even if the activity state is already saved, rather than throwing.
        ft.commitAllowingStateLoss();
    }
}
