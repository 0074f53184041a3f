package cn.dravanor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.dravanor.R;
import cn.dravanor.utils.pay.PayJsBridgeHandler;

import com.bilibili.app.comm.bh.BiliWebView;
import com.bilibili.app.comm.bh.BiliWebViewClient;
import com.bilibili.lib.accounts.cookie.WebkitCookieHelper;
import com.bilibili.lib.biliweb.AbstractWebActivity;
import com.bilibili.lib.biliweb.share.protocol.IWebActionMenuItemHandler;
import com.umeng.socialize.UMShareAPI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DravanorPayActivity extends AbstractWebActivity {
    private BiliWebView webView;
    private FrameLayout container;
    // 顶部关闭按钮的布局
    private RelativeLayout closeRel;

    @Override
    public int getBiliWebViewID() {
        return R.id.dravanor_pay_webview;
    }

    /**
     * 初始化加载 webView
     */
    @Override
    public void initContentView() {
        // The layout must be set before the lookup, and initView relies on webView already being
        // assigned here.
        setContentView(R.layout.dravanor_cash);
        webView = (BiliWebView) findViewById(R.id.dravanor_pay_webview);
        webView.loadUrl(url);
        initView();
    }

    @Override
    public int getContentViewID() {
        return R.id.container;
    }


    private void initView() {
        container = (FrameLayout) findViewById(R.id.container);
        // 获取关闭按钮
        closeRel = (RelativeLayout) findViewById(R.id.close_rel);
        // 关闭按钮的点击事件
        closeRel.setOnClickListener(new CloseClickListener());
        // 为 webView 设置 WebViewClient
        webView.setWebViewClient(new BiliWebViewClient());
        // 注册与前端交互的类
        registerBuiltInJsBridge("pay", new PayJsBridgeHandler.PayJsBridgeFactory(this));
    }


    // 获取 web 页面的 url
    @NotNull
    @Override
    public String getWebUrl() {
        WebkitCookieHelper.setBuvidCookieAsync(this);
        Intent intent = getIntent();
        return intent.getStringExtra("url");
    }


    @Override
    protected void onDestroy() {
        // webView is nulled after destroy, so this teardown runs only once. The container is
        // emptied first so the view is detached before it is destroyed.
        if (webView != null) {
            container.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Left with no body, so nothing is set up here. The page is closed through the close_rel
     * button instead.
     */
    @Override
    protected void ensureToolbar() {

    }

    // 关闭按钮的点击事件
    class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.close_rel:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to UMShareAPI so that share flows started from this page
        // receive their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * No progress bar is supplied for page loads.
     */
    @Nullable
    @Override
    public ProgressBar initProgressBar() {
        return null;
    }

    /**
     * The pay page offers no share menu, so it has no action items to handle.
     */
    @Nullable
    @Override
    public IWebActionMenuItemHandler getActionItemHandler() {
        return null;
    }


}
