/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper layers.
 */
package com.bilibili.droid;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityUtils {
    /** The activity a context is or wraps, or null. */
    public static Activity getWrapperActivity(Context context) {
        // Each pass peels one wrapper through getBaseContext, and a null or non-wrapper context
        // ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Gives the same result as getWrapperActivity.
     */
    public static Activity findActivity(Context context) {
        return getWrapperActivity(context);
    }
}
