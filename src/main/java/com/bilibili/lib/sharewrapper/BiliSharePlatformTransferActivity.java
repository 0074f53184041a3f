/*
 * Opens a transfer activity for an in-app share and, once it is created, reports a result to a
 * callback service and closes itself. start packs the target, the content bundle and callback_url
 * into the intent. onCreate reads back only callback_url, posts a result bundle through the
 * DynamicCallbackService registered as "default", and then calls finish.
 */
package com.bilibili.lib.sharewrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.moduleservice.share.DynamicCallbackService;

/**
 * Hands an in-app share (dynamic or message) to the module that serves the target and reports
 * the result back to the callback registered under callback_url. This app has no module for
 * these targets, so the share fails with share_result 2.
 */
public class BiliSharePlatformTransferActivity extends Activity {
    private static final String EXTRA_SHARE_TO = "share_to";
    private static final String EXTRA_CONTENT = "share_content";
    private static final String EXTRA_CALLBACK_URL = "callback_url";

    /**
     * Works from any Context. A null callbackUrl is stored as it is and later reaches onCallback
     * unchanged.
     */
    public static void start(Context context, String shareTo, Bundle extra, String callbackUrl) {
        Intent intent = new Intent(context, BiliSharePlatformTransferActivity.class);
        intent.putExtra(EXTRA_SHARE_TO, shareTo);
        intent.putExtra(EXTRA_CONTENT, extra);
        intent.putExtra(EXTRA_CALLBACK_URL, callbackUrl);
        // Android requires a new task when an activity is started from a non-activity context such
        // as an Application or a Service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String callbackUrl = getIntent().getStringExtra(EXTRA_CALLBACK_URL);
        Bundle result = new Bundle();
        result.putInt("share_result", 2);
        result.putString("share_message", getString(R.string.bili_socialize_faile_try_later));
        DynamicCallbackService service = BLRouter.INSTANCE.getServices(DynamicCallbackService.class).get("default");
        // If no service is registered under that key, no result is reported, but the activity
        // still finishes.
        if (service != null) {
            service.onCallback(callbackUrl, result);
        }
        finish();
    }
}
