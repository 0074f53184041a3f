/*
 * Contract for a lifecycle-bound owner holding one optional current dialog, which it can show with
 * an optional dismiss listener, attach, read, replace or dismiss.
 */
package cn.dravanor.dialog;

import android.content.DialogInterface;

import androidx.annotation.Nullable;

import cn.dravanor.paging.LifecycleHost;

public interface DialogHost extends LifecycleHost {

    void showDialog(BaseDialog dialog, @Nullable DialogInterface.OnDismissListener listener);

    void attachDialog(BaseDialog dialog);

    @Nullable
    BaseDialog getDialog();

    void setDialog(@Nullable BaseDialog dialog);

    void dismissDialog();
}
