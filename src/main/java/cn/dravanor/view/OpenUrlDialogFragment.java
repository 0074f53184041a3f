/*
 * Builds a confirmation dialog that shows a link before it is opened. show stores the URL and then
 * shows the fragment; onCreateDialog inflates the layout, puts that URL into the text view and
 * wires the two buttons. Cancel dismisses, and confirm calls the listener set through
 * setUpdateBtnListener.
 */
package cn.dravanor.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.dravanor.R;

public class OpenUrlDialogFragment extends DialogFragment{
    private TextView update_message;
    private TextView open_url;
    private TextView cancel_update;
    private TextView update_btn;
    /**
     * Held only in this field, not in fragment arguments; onCreateDialog reads it when the dialog
     * is built.
     */
    private String url_path;

    private UpdateBtnListener updateBtnListener;

    public interface UpdateBtnListener{
        void update();
    }

    public void setUpdateBtnListener(UpdateBtnListener updateBtnListener){
        this.updateBtnListener = updateBtnListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Passing null as the parent is needed because the view is handed to the AlertDialog
        // builder rather than attached here.
        View top_toast = inflater.inflate(R.layout.open_url_dialog, null);

        update_message = top_toast.findViewById(R.id.update_message);
        open_url = top_toast.findViewById(R.id.open_url);
        cancel_update = top_toast.findViewById(R.id.cancel_update);
        update_btn = top_toast.findViewById(R.id.update_btn);

        cancel_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is absent when the fragment has been recreated. Confirm does not
                // dismiss the dialog; only cancel does.
                if (updateBtnListener != null) {
                    updateBtnListener.update();
                }
            }
        });

        update_message.setText("您将要访问外站链接，请确保其安全性：");
        open_url.setText(url_path);

        builder.setView(top_toast);

        return builder.create();
    }

    public void show(String url_path,FragmentManager fragmentManager) {
        this.url_path = url_path;
        // The URL must be stored before show, because show leads to onCreateDialog, which reads
        // it.
        show(fragmentManager, "UpdateDialogFragment");
    }
}
