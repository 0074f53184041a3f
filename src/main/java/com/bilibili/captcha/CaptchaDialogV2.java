/*
 * Shows the same captcha as CaptchaDialog, but with its own layout and a WebView that fills the
 * whole display. All WebView setup, error handling and result callbacks come unchanged from the
 * parent through onPrepareWebView.
 */
package com.bilibili.captcha;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class CaptchaDialogV2 extends CaptchaDialog {

    public CaptchaDialogV2(Context context, String url) {
        super(context, url);
    }

    @Override
    public View onCreateView() {
        View childView = LayoutInflater.from(mContext).inflate(R.layout.bili_app_dialog_captcha_v2, null);
        mWebView = childView.findViewById(R.id.webview);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        // This uses full display width and height instead of the parent's 80%-of-the-shorter-side
        // square.
        int width = mDisplayMetrics.widthPixels;
        int height = mDisplayMetrics.heightPixels;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        mWebView.setLayoutParams(layoutParams);
        mLlControlHeight.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        onPrepareWebView();
        return childView;
    }
}
