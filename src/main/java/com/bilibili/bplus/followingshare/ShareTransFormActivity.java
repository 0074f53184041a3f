/*
 * Intermediate activity that receives the intent built by BiliDynamicShare, routes it by
 * share_type to ShareLauncher, and turns the launched activity's result into a listener callback
 * before finishing.
 */
package com.bilibili.bplus.followingshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ShareTransFormActivity extends Activity {

    /**
     * Both launch routes use request code 100. Result 1 means success, and 2 means failure with an
     * optional share_message extra. Any other value, including Activity.RESULT_OK (-1) and
     * RESULT_CANCELED (0), is reported as a cancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (100 == requestCode) {
            if (resultCode == BiliDynamicShare.SHARE_SUCCESS) {
                BiliDynamicShare.getInstance().onShareSuccess();
            } else if (resultCode == BiliDynamicShare.SHARE_FAILED) {
                String message = null;
                if (data != null) {
                    message = data.getStringExtra("share_message");
                }
                BiliDynamicShare.getInstance().onShareFailed(100, message);
            } else {
                BiliDynamicShare.getInstance().onShareCancel();
            }
        } else {
            BiliDynamicShare.getInstance().onShareCancel();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            int shareType = intent.getIntExtra("share_type", 0);
            if (shareType == 1) {
                // Returns without finishing so that this activity stays to receive
                // onActivityResult; on its failure paths ShareLauncher finishes the activity
                // itself.
                new ShareLauncher().shareDynamic(this, bundle, 100);
                return;
            } else if (shareType == 2) {
                new ShareLauncher().shareSketch(this, bundle, 100);
                return;
            } else {
                // An unknown share_type is reported as failure code 5, and control falls through
                // to finish.
                BiliDynamicShare.getInstance().onShareFailed(5, getString(R.string.bili_dynamic_not_support_type));
            }
        } else {
            BiliDynamicShare.getInstance().onShareCancel();
        }
        finish();

    }


}
