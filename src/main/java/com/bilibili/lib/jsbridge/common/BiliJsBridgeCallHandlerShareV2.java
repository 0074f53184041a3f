/*
 * Routes share calls from web pages to a share behavior supplied by the host. invokeNative picks a
 * private method by the method name. Each of those methods drops a null argument and then queues a
 * lambda through runOnUiThread. Inside the lambda it reads the current behavior again and, if one
 * is set, passes it the callback ids and the argument serialized back to JSON. The set/show pairs
 * differ only in the content-type tag written into the argument before serialization, so the host
 * can tell ordinary pages from the mpc variant. The nested factory builds handlers and forwards
 * later behavior changes to the last handler it built.
 */
package com.bilibili.lib.jsbridge.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.common.webview.js.JsBridgeCallHandlerFactoryV2;
import com.bilibili.common.webview.js.JsBridgeCallHandlerV2;

/**
 * 分享
 */
public final class BiliJsBridgeCallHandlerShareV2 extends BaseJsBridgeCallHandlerV2<BiliJsBridgeCallHandlerShareV2.IJsBridgeShareBehavior> {

    /**
     * Bridge method names for this namespace. getSupportFunctions returns all seven, and
     * invokeNative switches on the same strings.
     */
    private static final String HANDLER_METHOD_SETSHARECONTENT = "setShareContent";
    private static final String HANDLER_METHOD_SHOWSHAREWINDOW = "showShareWindow";
    private static final String HANDLER_METHOD_SETSHAREMPCCONTENT = "setShareMpcContent";
    private static final String HANDLER_METHOD_SHOWSHAREMPCWINDOW = "showShareMpcWindow";
    private static final String HANDLER_METHOD_SHARE_TO_TARGET = "shareToTarget";
    private static final String HANDLER_METHOD_SHARE_QUICK_WORD = "shareQuickWord";
    private static final String HANDLER_METHOD_SUPPORTCHANNELS = "supportChannels";

    //内部字段，标记分享内容的类型
    private static final String SHARE_CONTENT_TYPE_KEY = "share_inner_content_type";
    /**
     * Values stored under the content-type key. comm is written by setShareContent,
     * showShareWindow and getSupportChannels, and mpc by the two Mpc variants. shareQuickWord and
     * shareToTarget never set the key.
     */
    private static final String SHARE_CONTENT_TYPE_COMM = "comm";
    private static final String SHARE_CONTENT_TYPE_MPC = "mpc";

    /**
     * The behavior may be null. Every call then ends inside the UI-thread lambda, because each
     * method checks getJBBehavior before forwarding.
     */
    public BiliJsBridgeCallHandlerShareV2(@Nullable IJsBridgeShareBehavior behavior) {
        super(behavior);
    }

    /**
     * Share actions implemented by the host, each called from inside a runOnUiThread lambda. Where
     * a method takes contents, that is the page's whole argument object serialized as JSON,
     * including any type tag added here.
     */
    public interface IJsBridgeShareBehavior extends IJsBridgeBehavior {
        /**
         * 设置分享内容
         *
         * @param shareCallBackID 已注册的监听分享回调的方法
         * @param contents        分享内容
         */
        void setShareContent(@Nullable String shareCallBackID, @Nullable String contents);

        /**
         * 展示分享弹窗
         *
         * @param shareCallBackID 已注册的监听分享回调的方法
         * @param contents        分享内容
         */
        void showShare(@Nullable String shareCallBackID, @Nullable String contents);

        /**
         * 操作的携带的数据
         *
         * @param shareCallBackID 已注册的监听分享callbackid
         * @param contents        展示的内容
         */
        void shareQuickWord(@Nullable String shareCallBackID, @Nullable String contents);

        /**
         * 分享到指定平台
         *
         * @param shareCallBackID 已注册的监听分享回调的方法
         * @param callbackId      调用的回调id
         * @param platformName    需要分享的平台
         * @param contents        展示的内容
         */
        void shareToTarget(@Nullable String shareCallBackID, @Nullable String callbackId, String platformName, @Nullable String contents);

        /**
         * 查询app支持的平台
         */
        void getSupportChannels(String callbackid);
    }

    /**
     * Only the bridge-level callback id reaches the host, so the host answers through this call's
     * own callback. The argument must still be non-null or the call is dropped.
     */
    private void getSupportChannels(@Nullable final JSONObject argument, String callbackid) {
        if (argument == null) {
            return;
        }
        runOnUiThread(() -> {
            BiliJsBridgeCallHandlerShareV2.IJsBridgeShareBehavior jbBehavior = getJBBehavior();
            if (null != jbBehavior) {
                argument.put(SHARE_CONTENT_TYPE_KEY, SHARE_CONTENT_TYPE_COMM);
                jbBehavior.getSupportChannels(callbackid);
            }
        });
    }


    // 设置分享内容，普通web使用的setShareContent接口
    private void setShareContent(@Nullable final JSONObject argument) {
        if (argument == null) {
            return;
        }
        // The tag must be put before JSON.toJSONString so that it appears in contents. For
        // example, a page that sends {"onShareCallbackId":"cb1","title":"t"} leads to the host
        // receiving "cb1" and that object with share_inner_content_type set to "comm".
        runOnUiThread(() -> {
            IJsBridgeShareBehavior jbBehavior = getJBBehavior();
            if (null != jbBehavior) {
                argument.put(SHARE_CONTENT_TYPE_KEY, SHARE_CONTENT_TYPE_COMM);
                jbBehavior.setShareContent(argument.getString("onShareCallbackId"), JSON.toJSONString(argument));
            }
        });
    }

    // 设置分享内容，会员购页面使用的setShareMpcContent接口
    private void setShareMpcContent(@Nullable final JSONObject argument) {
        if (argument == null) {
            return;
        }
        // Same flow as setShareContent, but tagged mpc. The host gets the same setShareContent
        // call and has to read the tag to tell the two apart.
        runOnUiThread(() -> {
            IJsBridgeShareBehavior jbBehavior = getJBBehavior();
            if (null != jbBehavior) {
                argument.put(SHARE_CONTENT_TYPE_KEY, SHARE_CONTENT_TYPE_MPC);
                jbBehavior.setShareContent(argument.getString("onShareCallbackId"), JSON.toJSONString(argument));
            }
        });
    }

    // 将整个参数交给宿主处理快捷分享
    private void shareQuickWord(@Nullable final JSONObject argument) {
        if (argument == null) {
            return;
        }
        // No type tag is added, so contents is the page's object unchanged apart from
        // serialization.
        runOnUiThread(() -> {
            IJsBridgeShareBehavior jbBehavior = getJBBehavior();
            if (null != jbBehavior) {
                jbBehavior.shareQuickWord(argument.getString("onShareCallbackId"), JSON.toJSONString(argument));
            }
        });
    }

    private void shareToTarget(final JSONObject argument) {
        if (argument == null) {
            return;
        }
        runOnUiThread(() -> {
            IJsBridgeShareBehavior jbBehavior = getJBBehavior();
            if (null != jbBehavior) {
                // target, callbackId and onShareCallbackId are all read from the same argument. If
                // a key is missing, fastjson's getString returns null and the host receives null.
                String target = argument.getString("target");
                jbBehavior.shareToTarget(argument.getString("onShareCallbackId"), argument.getString("callbackId"), target, JSON.toJSONString(argument));
            }
        });
    }

    /**
     * 会员购页面使用的showShareMpcWindow接口
     */
    private void showShareMpcWindow(@Nullable final JSONObject argument) {
        if (argument == null) {
            return;
        }
        // Tags the argument mpc and then opens the share window through showShare, the same host
        // method that showShareWindow uses.
        runOnUiThread(() -> {
            IJsBridgeShareBehavior jbBehavior = getJBBehavior();
            if (null != jbBehavior) {
                argument.put(SHARE_CONTENT_TYPE_KEY, SHARE_CONTENT_TYPE_MPC);
                jbBehavior.showShare(argument.getString("onShareCallbackId"), JSON.toJSONString(argument));
            }
        });
    }

    /**
     * 普通web使用的showShareWindow接口
     */
    private void showShareWindow(@Nullable final JSONObject argument) {
        if (argument == null) {
            return;
        }
        runOnUiThread(() -> {
            IJsBridgeShareBehavior jbBehavior = getJBBehavior();
            if (null != jbBehavior) {
                argument.put(SHARE_CONTENT_TYPE_KEY, SHARE_CONTENT_TYPE_COMM);
                jbBehavior.showShare(argument.getString("onShareCallbackId"), JSON.toJSONString(argument));
            }
        });
    }

    @NonNull
    @Override
    protected String[] getSupportFunctions() {
        // Every name here has a matching case in invokeNative, and every case has a name here.
        // Keep the two in step when adding a method.
        return new String[]{
                HANDLER_METHOD_SETSHARECONTENT,
                HANDLER_METHOD_SHOWSHAREWINDOW,
                HANDLER_METHOD_SETSHAREMPCCONTENT,
                HANDLER_METHOD_SHOWSHAREMPCWINDOW,
                HANDLER_METHOD_SHARE_TO_TARGET,
                HANDLER_METHOD_SHARE_QUICK_WORD,
                HANDLER_METHOD_SUPPORTCHANNELS,
        };
    }

    @Override
    protected void invokeNative(@NonNull String methodName, @Nullable JSONObject data, @Nullable String callback) {
        // Only getSupportChannels uses the bridge callback. The other calls ignore it and rely on
        // callback ids carried in the data. Unknown names reach the default case and do nothing.
        switch (methodName) {
            // 设置分享内容： 普通web使用的setShareContent接口
            case HANDLER_METHOD_SETSHARECONTENT:
                setShareContent(data);
                break;

            // 会员购页面使用的setShareMpcContent接口
            case HANDLER_METHOD_SETSHAREMPCCONTENT:
                setShareMpcContent(data);
                break;

            // 会员购页面使用的showShareMpcWindow接口
            case HANDLER_METHOD_SHOWSHAREMPCWINDOW:
                showShareMpcWindow(data);
                break;

            // 普通web使用的showShareWindow接口
            case HANDLER_METHOD_SHOWSHAREWINDOW:
                showShareWindow(data);
                break;

            case HANDLER_METHOD_SHARE_TO_TARGET:
                shareToTarget(data);
                break;
            case HANDLER_METHOD_SHARE_QUICK_WORD:
                shareQuickWord(data);
                break;
            case HANDLER_METHOD_SUPPORTCHANNELS:
                getSupportChannels(data, callback);
                break;
            default:
                // unsupport method
        }
    }

    @NonNull
    @Override
    protected String getTag() {
        return "BiliJsBridgeCallHandlerShare";
    }

    /**
     * Every handler this factory creates gets the behavior given to the constructor, and only the
     * most recent handler is kept. setJsBridgeBehavior changes that handler but not mJBBehavior,
     * so a later create() still uses the original behavior. Before the first create() the call is
     * ignored.
     */
    public static final class JsBridgeHandlerShareFactoryV2 implements JsBridgeCallHandlerFactoryV2 {
        @Nullable
        private BiliJsBridgeCallHandlerShareV2 mJBHandler;
        @Nullable
        private IJsBridgeShareBehavior mJBBehavior;

        public JsBridgeHandlerShareFactoryV2(@Nullable IJsBridgeShareBehavior behavior) {
            mJBBehavior = behavior;
        }

        @Nullable
        @Override
        public JsBridgeCallHandlerV2 create() {
            mJBHandler = new BiliJsBridgeCallHandlerShareV2(mJBBehavior);
            return mJBHandler;
        }

        public void setJsBridgeBehavior(IJsBridgeShareBehavior behavior) {
            if (mJBHandler != null) {
                mJBHandler.setJsBridgeBehavior(behavior);
            }
        }
    }
}
