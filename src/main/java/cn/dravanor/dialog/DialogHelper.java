/*
 * Static helpers for the single current dialog a DialogHost tracks: showing one with a listener
 * dismisses the current one first, and the stored reference is cleared on dismissal or lifecycle
 * destruction.
 */
package cn.dravanor.dialog;

import android.content.DialogInterface;

import cn.dravanor.utils.LifecycleUtilKt;

import kotlin.Unit;

public final class DialogHelper {

    public static void dismissDialog(DialogHost host) {
        // Nothing is dismissed right away; the callback runs when the host's lifecycle is
        // destroyed.
        LifecycleUtilKt.addDestroyCallback(host.getLifecycle(), () -> {
            BaseDialog dialog = host.getDialog();
            if (dialog != null) {
                dialog.dismiss();
                host.setDialog(null);
            }
            return Unit.INSTANCE;
        });
    }

    public static void showDialog(DialogHost host, BaseDialog dialog) {
        host.showDialog(dialog, null);
    }

    public static void showDialogWithListener(DialogHost host, BaseDialog dialog, DialogInterface.OnDismissListener listener) {
        BaseDialog current = host.getDialog();
        if (current != null) {
            current.dismiss();
        }
        dialog.setOnDismissListener((dismissed) -> {
            // Clear the reference only while the dismissed dialog is still the host's current one,
            // so a replaced dialog closing later cannot erase its successor.
            if (dismissed.equals(host.getDialog())) {
                host.setDialog(null);
            }
            if (listener != null) {
                listener.onDismiss(dismissed);
            }
        });
        dialog.show();
        host.setDialog(dialog);
    }
}
