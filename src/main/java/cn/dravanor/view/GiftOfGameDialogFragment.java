/*
 * Asks for a game role ID in a dialog fragment and hands non-empty text to an UpdateBtnListener.
 * show stores the title message and forum ID and commits the fragment; onCreateDialog later reads
 * both to set the title and to prefill the field with text the application keeps per forum.
 * onResume raises the soft keyboard half a second after the dialog resumes.
 */
package cn.dravanor.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.utils.ToastUtils;

public class GiftOfGameDialogFragment extends DialogFragment {
    private UpdateBtnListener updateBtnListener;
    private UpdateCancelListener updateCancelListener;
    private TextView title_message, cancel_btn, ok_btn;
    private EditText game_userId;
    /**
     * Set only by show and not saved in arguments, so a fragment recreated by the system sees null
     * here.
     */
    private String message,forumId;

    public interface UpdateBtnListener {
        void submit(String gameid);
    }

    public interface UpdateCancelListener {
        void cancle();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.gift_dialog, null);
        title_message = view.findViewById(R.id.title_message);
        cancel_btn = view.findViewById(R.id.cancel_btn);
        ok_btn = view.findViewById(R.id.ok_btn);
        game_userId = view.findViewById(R.id.game_userId);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (updateCancelListener != null) {
                    updateCancelListener.cancle();
                }
            }
        });
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both conditions must hold: with no listener, or once the fragment is detached,
                // taps are ignored. Only the exact empty string is rejected, so input of spaces is
                // passed on.
                if (updateBtnListener != null && isAdded()) {
                    if(!"".equals(game_userId.getText().toString())) {
                        updateBtnListener.submit(game_userId.getText().toString());
                    }else {
                        ToastUtils.getInstance(getActivity()).showToast("请输入角色ID");
                    }
                }
            }
        });
        title_message.setText(message);
        builder.setView(view);
        // A stored value for this forum is put in the field with the cursor after its last
        // character; a null or empty value leaves the field blank.
        if(isAdded()){
            String gameName = DravaNorApplication.getInstance().getGiftContent(forumId);
            if (gameName!=null&&!"".equals(gameName)){
                game_userId.setText(gameName);
                game_userId.setSelection(gameName.length());
            }
        }
        return builder.create();
    }

    @Override
    public void onResume() {
        // The delay lets the dialog window take focus first; the isAdded and activity checks cover
        // the fragment going away within those 500 ms. toggleSoftInput flips the keyboard state,
        // so a keyboard that is already open would be hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()&&getActivity()!=null) {
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 500);
        super.onResume();
    }

    public void setUpdateBtnListener(UpdateBtnListener updateBtnListener) {
        this.updateBtnListener = updateBtnListener;
    }

    public void setUpdateCancelListener(UpdateCancelListener updateCancelListener) {
        this.updateCancelListener = updateCancelListener;
    }

    /**
     * Fields are set before the commit because the dialog is created only when the transaction
     * executes. commitAllowingStateLoss permits a call after the host saved state, and any
     * exception is only logged.
     */
    public void show(String message, String forumId, FragmentManager fragmentManager) {
        try {
            this.message = message;
            this.forumId = forumId;
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, "GiftOfGameDialogFragment");
            ft.commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
