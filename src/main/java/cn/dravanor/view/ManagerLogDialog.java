/*
 * Shows a management log page in a centered dialog through a WebView created in code. onCreate
 * sets up the window, makes the WebView and calls initView, which loads a bundled HTML asset and,
 * when the page finishes, reveals the view and passes the JSON given to setJson to the page's
 * manageLogCallback function. The WebView is torn down by the close button, the back key or
 * onStop, whichever comes first; each path nulls the field so the others skip it.
 */
package cn.dravanor.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import cn.dravanor.R;
import cn.dravanor.utils.ImageInterceptWebViewClient;

import org.json.JSONObject;

public class ManagerLogDialog extends Dialog implements View.OnClickListener{

    private Activity activity;
    private WebView webView;
    private RelativeLayout close_rel;
    private FrameLayout webViewFrame;
    private Display mDisplay;
    /**
     * Must be set through setJson before the page finishes loading; a later value is never sent,
     * and null sends nothing.
     */
    private JSONObject jsonObject;

    /**
     * Per the annotation, callers must run on API 21 or later.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ManagerLogDialog(Activity activity, Display mDisplay) {
        super(activity, R.style.MyDialog);
        this.activity = activity;
        this.mDisplay = mDisplay;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initView() {
        // Kept invisible until onPageFinished so a half-loaded page is not shown; network images
        // are blocked, and setTextZoom(100) keeps text size independent of the system font scale.
        webView.setVisibility(View.INVISIBLE);
        webViewFrame.addView(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextZoom(100);
        webSettings.setBlockNetworkImage(true);
        webView.setWebViewClient(new ImageInterceptWebViewClient(activity, true) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.setVisibility(View.VISIBLE);
                if (jsonObject != null) {
                    // The concatenation uses JSONObject.toString, so the page receives the data as
                    // a JavaScript object literal, not a quoted string.
                    webView.loadUrl("javascript:manageLogCallback(" + jsonObject + ")");
                }
            }

        });
        webView.loadUrl("file:///android_asset/other/manageLog.html");
    }

    @Override
    public void onBackPressed(){
        if (webView!=null){
            webViewFrame.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(activity).inflate(R.layout.manager_log, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION);
        dialogWindow.setAttributes(lp);
        webView = new WebView(activity);
        webViewFrame = view.findViewById(R.id.webViewFrame);
        close_rel = view.findViewById(R.id.close_rel);
        close_rel.setOnClickListener(v -> {
            if (webView!=null&&webViewFrame!=null){
                webViewFrame.removeAllViews();
                webView.destroy();
                webView = null;
            }
            dismiss();
        });
        initView();
    }

    @Override
    protected void onStop() {
        if(webViewFrame!=null){
            webViewFrame.removeAllViews();
            if (webView!=null){
                ImageInterceptWebViewClient.Companion.noOp();
                webView.clearAnimation();
                webView.clearHistory();
                webView.destroy();
                webView = null;
                System.gc();
            }
        }
        super.onStop();
    }

    /**
     * Returns this so it can be chained before show.
     */
    public ManagerLogDialog setJson(JSONObject object){
        this.jsonObject = object;
        return this;
    }
}
