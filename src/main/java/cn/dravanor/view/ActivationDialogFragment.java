/*
 * Shows an activation prompt with two buttons, built from a layout inside onCreateDialog, and
 * forwards each tap to an optional listener. Callers create the fragment, set listeners and then
 * call show, which adds it to the given FragmentManager; the button views exist only after the
 * framework has run onCreateDialog.
 */
package cn.dravanor.view;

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

public class ActivationDialogFragment extends DialogFragment {
    private ActivationBtnListener activationBtnListener;
    private ActivationCancelListener activationCancelListener;

    /**
     * Both stay null until onCreateDialog runs, so getCancel_update and setButtontxt may only be
     * used after the dialog has been created.
     */
    private TextView cancel_update,update_btn;

    public TextView getCancel_update() {
        return cancel_update;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activation_dialog, null);
        cancel_update = view.findViewById(R.id.cancel_update);
        update_btn = view.findViewById(R.id.update_btn);
        // Wired during dialog creation, so the listener is read at click time; setting it later
        // still takes effect. A recreated fragment has none.
        cancel_update.setOnClickListener(view1 -> { if (activationCancelListener != null) activationCancelListener.cancle(); });
        update_btn.setOnClickListener(view1 -> { if (activationBtnListener != null) activationBtnListener.activation(); });
        builder.setView(view);
        return builder.create();
    }

    public void setActivationBtnListener(ActivationBtnListener activationBtnListener) {
        this.activationBtnListener = activationBtnListener;
    }

    public void setActivationCancelListener(ActivationCancelListener activationCancelListener) {
        this.activationCancelListener = activationCancelListener;
    }

    /**
     * Calling this before onCreateDialog fails because update_btn is still null; show only commits
     * a transaction, so creation happens after show returns, not during it.
     */
    public void setButtontxt(String btnStr) {
        update_btn.setText(btnStr);
    }

    public interface ActivationBtnListener {
        void activation();
    }

    public interface ActivationCancelListener {
        void cancle();
    }

    /**
     * Uses commit, so calling this after the host has saved its state throws
     * IllegalStateException. The tag lets the fragment be found again by name.
     */
    public void show(FragmentManager supportFragmentManager) {
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        ft.add(this, "ActivationDialogFragment");
        ft.commit();
    }

    public interface onCancelListener {
        void dialogCancle();
    }
}
