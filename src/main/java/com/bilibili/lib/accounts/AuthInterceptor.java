/*
 * Request interceptor for passport calls. addCommonParam fills the shared query params. getAppKey
 * and signQuery use one config flag to choose between the native LibBili key and signing, or the
 * delegate's own key with the parent's signing.
 */
package com.bilibili.lib.accounts;

import com.bilibili.nativelibrary.LibBili;
import com.bilibili.nativelibrary.SignedQuery;
import com.bilibili.okretro.interceptor.DefaultRequestInterceptor;

import java.util.Map;

/**
 * Signs the passport calls with the account key, the common params coming from
 * AccountConfig.paramDelegate.
 */
public class AuthInterceptor extends DefaultRequestInterceptor {

    private boolean isConfigEnable() {
        // The flag defaults to true, so the custom path is used unless the config turns it off.
        return AccountConfig.INSTANCE.getAb().invoke("api.enable-custom-key-secret", Boolean.TRUE);
    }

    @Override
    public void addCommonParam(Map<String, String> params) {
        CommonParamDelegate delegate = AccountConfig.INSTANCE.getParamDelegate();
        // platform is fixed, and the other values are read from the param delegate on every call.
        params.put("platform", "android");
        params.put("mobi_app", delegate.getMobiApp());
        // Goes through getAppKey so the key matches the one signQuery will use.
        params.put("appkey", getAppKey());
        params.put("build", delegate.getAppVersionCode());
        params.put("channel", delegate.getChannel());
        params.put("buvid", delegate.getBuvid());
    }

    @Override
    protected String getAppKey() {
        if (isConfigEnable()) {
            return LibBili.getAppKey(AccountConfig.INSTANCE.getParamDelegate().getMobiApp(), 1, 0);
        }
        return AccountConfig.INSTANCE.getParamDelegate().getAppKey();
    }

    @Override
    public SignedQuery signQuery(Map<String, String> query) {
        if (isConfigEnable()) {
            // The flag is read again on each call, so a config change takes effect on the next
            // request.
            return LibBili.signQuery(query, 1, 0);
        }
        return super.signQuery(query);
    }
}
