/*
 * Shows a one-button dialog as a fragment. The caller sets an optional listener and then calls
 * show with the message and button text. show stores both texts in fields and commits an add
 * transaction. onCreateDialog later reads those fields to fill the inflated layout. Because the
 * views are filled only once, in onCreateDialog, the texts must be set before the dialog is built.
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

public class OneBtnDialogFragment extends DialogFragment {
    private String message;
    private String btnStr;

    private TextView update_message;
    private TextView submit_btn;

    private ClickBtnListener clickBtnListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The layout is inflated with a null parent, so its root layout params are not applied;
        // the AlertDialog hosts the view itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.one_btn_dialog,null);
        update_message = view.findViewById(R.id.message);
        update_message.setText(message);
        submit_btn = view.findViewById(R.id.submit_btn);
        submit_btn.setText(btnStr);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called only if setClickBtnListener has run; a recreated
                // fragment has none. The dialog does not dismiss itself here.
                if (clickBtnListener != null) {
                    clickBtnListener.click();
                }
            }
        });
        builder.setView(view);
        return builder.create();
    }

    public void setClickBtnListener(ClickBtnListener clickBtnListener){
        this.clickBtnListener = clickBtnListener;
    }
    /**
     * commit only schedules the transaction, so message and btnStr are already set when the
     * fragment later builds its dialog.
     */
    public void show(String message,String btnStr,FragmentManager fragmentManager){
        this.message = message;
        this.btnStr = btnStr;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(this,"OneBtnDialogFragment");
        fragmentTransaction.commit();
    }

    public interface ClickBtnListener{
        void click();
    }
}
