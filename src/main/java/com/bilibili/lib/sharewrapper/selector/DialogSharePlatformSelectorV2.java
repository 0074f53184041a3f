/*
 * Passes its arguments straight to DialogSharePlatformSelector and inherits show unchanged. There
 * BOTTOM_V2 and CENTER_V2 get the same bottom and centre placement as the first two styles.
 */
package com.bilibili.lib.sharewrapper.selector;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.Nullable;

/**
 * The selector for the V2 styles.
 */
public class DialogSharePlatformSelectorV2 extends DialogSharePlatformSelector {

    public DialogSharePlatformSelectorV2(Activity context, @Nullable OnItemClickListener listener,
                                         @Nullable DialogInterface.OnDismissListener dismissListener) {
        super(context, listener, dismissListener);
    }
}
