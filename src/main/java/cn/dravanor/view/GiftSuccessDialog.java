/*
 * Shows a redemption code in a dialog fragment and copies it to the clipboard when the copy view
 * is tapped. Callers use show(), which stores the code and context in fields before adding the
 * fragment, and onCreateDialog reads them later to build an AlertDialog from the
 * gift_success_dialog layout. The code is saved into the instance-state bundle and read back on
 * recreation, while the context falls back to the hosting activity.
 */
package cn.dravanor.view;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.utils.ToastUtilV2Kt;

public final class GiftSuccessDialog extends DialogFragment {

    private TextView success_content;
    private TextView sumit_copy;
    private String code;
    private Context mContext;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After recreation the field starts null, so the code comes from the bundle written in
        // onSaveInstanceState; a code set through show() is kept.
        if (savedInstanceState != null && code == null) {
            code = savedInstanceState.getString("code");
        }
        // The context passed to show() is lost on recreation, so the hosting activity stands in
        // and the copy action keeps working.
        if (mContext == null) {
            mContext = getActivity();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.gift_success_dialog,null);

        sumit_copy = (TextView) view.findViewById(R.id.sumit_copy);
        success_content = (TextView) view.findViewById(R.id.success_content);
        success_content.setText("兑换码："+code);
        sumit_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog still closes when no context is available, just without copying.
                if (mContext != null) {
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(code);
                    ToastUtilV2Kt.showToastText(mContext, "已复制");
                }
                dismiss();
            }
        });
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("code", code);
    }

    public void show(String code,Context mContext,FragmentManager mFragmentManager) {
        this.code = code;
        this.mContext = mContext;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(this, "GiftSuccessDialog");
        // commitAllowingStateLoss lets show() run even after the host has saved its state, where a
        // plain commit would throw.
        ft.commitAllowingStateLoss();
    }
}
