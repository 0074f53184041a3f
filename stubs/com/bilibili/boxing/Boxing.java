// Stand-in for the maker's image picker library (boxing, not served): starts a picker screen for a result.
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Intent;

import com.bilibili.boxing.model.config.PickerConfig;

/**
 * Starts the given picker activity with the config; the picker answers with the picked
 * BaseMedia list under EXTRA_RESULT.
 */
public class Boxing {

    public static final String EXTRA_CONFIG = "com.bilibili.boxing.Boxing.config";
    public static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";

    private final PickerConfig mConfig;
    private Intent mIntent;

    private Boxing(PickerConfig config) {
        mConfig = config;
    }

    public static Boxing of(PickerConfig config) {
        return new Boxing(config);
    }

    public Boxing withIntent(Activity activity, Class<?> pickerClazz) {
        mIntent = new Intent(activity, pickerClazz);
        mIntent.putExtra(EXTRA_CONFIG, mConfig);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(mIntent, requestCode);
    }
}
