/*
 * Shows one forum post in a WebView whose local HTML page renders the post and its comments, while
 * native code handles login, dialogs, sharing, menus and navigation. onCreate runs initView, which
 * reads postId and the other extras, then initWebView; the page's first onPageFinished calls
 * loadPostDetail. handlePostDetail stores post, sends the user status and post data to the page,
 * caches the post in PostDB and calls loadComments. The page calls back through
 * JsBridge.postMessage, which dispatches on a "type" field. Every API call is signed by
 * OkHttpWrapper.computeSign over key=value strings, a timestamp in seconds and a random rid, and
 * onDestroy nulls webView so late callbacks stop.
 */
package cn.dravanor.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.activity.chat.SelectGroupChatActivity;
import cn.dravanor.activity.forum.ChildFroumActivity;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.beans.Forum;
import cn.dravanor.beans.MenuItemIcon;
import cn.dravanor.beans.Post;
import cn.dravanor.beans.PostUser;
import cn.dravanor.beans.SendPost;
import cn.dravanor.beans.UserBean;
import cn.dravanor.beans.UserComment;
import cn.dravanor.db.PostDB;
import cn.dravanor.db.User;
import cn.dravanor.dialog.BaseDialog;
import cn.dravanor.dialog.DialogHelper;
import cn.dravanor.dialog.DialogHost;
import cn.dravanor.dialog.MenuDialog2;
import cn.dravanor.greendao.dao.PostDBDao;
import cn.dravanor.utils.ImageInterceptWebViewClient;
import cn.dravanor.utils.ImageUrlUtils;
import cn.dravanor.utils.JsonHelpersKt;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.MenuItemFactory;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.PermissionResultUtil;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.RequestCallbackDefaults;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.utils.UrlUtil;
import cn.dravanor.utils.WebViewScroll;
import cn.dravanor.view.ActivationDialogFragment;
import cn.dravanor.view.CommentManagerDialog;
import cn.dravanor.view.EditCommentDialog;
import cn.dravanor.view.MessageCustomDialog;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.OneBtnDialogFragment;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.RefreshLayout;
import cn.dravanor.view.RefreshListenerUtil;
import cn.dravanor.view.SelectCommentDialog;
import cn.dravanor.view.SendCommentDialog;
import cn.norravex.album.Album;

import com.alibaba.fastjson.JSON;
import com.bilibili.bplus.followingshare.BiliDynamicShare;
import com.bilibili.bplus.followingshare.DynamicShareListener;
import com.bilibili.bplus.followingshare.api.entity.Sketch;
import com.bilibili.bplus.followingshare.api.entity.SketchRequest;
import com.dd.ShadowLayout;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子详情页面
 */
public class ShowPostInfoActivity extends BaseActivity implements RefreshLayout.RefreshListener, DialogHost {


    /**
     * Created in initWebView instead of being inflated, and set back to null in onDestroy. Many
     * callbacks test it for null, so work that finishes after the screen is destroyed is dropped.
     */
    private WebViewScroll webView;
    private FrameLayout webviewFrame;
    /**
     * Placeholder layout that stays up until the first successful detail response, when
     * handlePostDetail sets it to GONE.
     */
    private RelativeLayout shimmerPostInfo;
    /**
     * Shown only when loadComments asks for a page above 1, and hidden in that request's finally
     * block.
     */
    private ProgressBar commentProgress;    //评论加载更多的进度条
    private ProgressBar zanProgress;
    /**
     * Current comment page. refreshFromTop and the H5 "order" message reset it to 1, and each
     * comment response overwrites it with the server's current_page_num.
     */
    private int page = 1;   //页码
    /**
     * totalPage and totalCount come from the pagination object of the last comment response.
     * jumpToFloor and the comment filter dialog read them, and insertCommentToWeb compares
     * totalPage with page.
     */
    private int totalPage = 1;   //总页码
    private int totalCount = 0;   //总评论数
    /**
     * Holds either "id-asc" or "id-desc". loadComments stores whatever order it was called with,
     * so later reloads and the filter dialog reuse it.
     */
    private String order = "id-asc";                 //排序方式
    private RefreshLayout refreshLayout;
    public static final int DEFAULT_REQUEST_CODE = 1000;
    /**
     * Read from the "postId" extra in initView. Every request, share link and child screen on this
     * page is built from it.
     */
    private String postId = "";   //主题ID
    private SimpleDraweeView avatarView;
    private RelativeLayout postOwnerLayout;
    private RelativeLayout myCommentLayout;
    private TextView errorTitle;
    private ShadowLayout taskTipsLayout;
    private RelativeLayout postHideLayout;
    private RelativeLayout forumLayout;
    private TextView forumTitleView;
    private TextView ownerName;
    private RelativeLayout backLayout;
    /**
     * Position of the post in the list that opened this screen, or -1 when there is none. Only a
     * value other than -1 makes the back handlers set a result.
     */
    private int parentViewPosition = -1;
    private Post post;            //主题内容
    private BaseDialog dialog;
    /**
     * Returned as "isLike" in the back result; it starts at -1.
     */
    private int likeStatus = -1;    //点赞状态
    /**
     * Set from the "isFromComm" extra. A value of 1 hides the bottom forum bar and lets
     * syncUserInfoToWeb send a real forum_id.
     */
    private int fromComment = -1;   //判断是否来自评论列表
    private RefreshReceiver refreshReceiver;   //刷新的广播
    private SendCommentDialog sendCommentDialog;
    private EditCommentDialog editCommentDialog;
    private RefreshFootView refreshFooter;
    /**
     * Read only when fromComment is 1; handlePostDetail compares it with the post's forum_id.
     */
    private String forumId;
    /**
     * Author id used as the user_id filter when seeLandlord is true. It arrives through the intent
     * that handleMenuAction builds for item type 2.
     */
    private String postUserId;
    /**
     * Chooses which list-refresh broadcast handleDeleteResult sends after the post is deleted.
     * Values 1 to 12 each map to one action; 0 and any other value send none.
     */
    private int fromType;
    /**
     * True in an instance opened for author-only comments. Every comment load in that instance
     * then filters by postUserId.
     */
    private boolean seeLandlord = false;
    private MyRefreshLottieHeader refreshHeader;
    /**
     * Guards the external share actions against repeated taps. It is set before
     * ShareAction.share() and cleared by each shareListener callback.
     */
    private boolean sharing = false;
    /**
     * The detail's manager_type. 0 denies the manage menu, and also the edit item unless the
     * viewer is the author; any other value grants both. It is also sent to the page and to the
     * comment screens.
     */
    private int managerType = 0;
    /**
     * When 1, the first comment load also scrolls the page to floor 1. The flag is then cleared so
     * later loads do not jump.
     */
    private int showReply;  //判断是否是消息中心跳过来的
    /**
     * Counts finished page loads. Only the first onPageFinished while it is 0 shows the WebView
     * and requests the post detail, and RefreshReceiver resets it before reloading the page.
     */
    private int pageLoadCount = 0;  //页面加载完成的次数
    /**
     * Set while a reply dialog's permission check is pending, so H5 "reply" messages are ignored.
     * Request callbacks clear it in their error and finally paths.
     */
    private boolean requesting = false;
    /**
     * Time in ms of the last accepted tap; only isClickAllowed reads and updates it.
     */
    private long lastClickTime = 0;//上次点击时间

    /**
     * Request code for the login screen opened by the H5 "need_login" message. onActivityResult
     * answers it by sending the user status to the page again.
     */
    private final int LoginRequestCode = 11005;

    /**
     * Callback for the ShareAction calls in shareToPlatform. Every callback, including onStart,
     * clears sharing, so the guard blocks repeat taps only between share() and the first callback.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            sharing = false;

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            sharing = false;
            // Shows the throwable's message as it is.
            ToastUtilV2Kt.showToastText(ShowPostInfoActivity.this, t.getMessage());
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            sharing = false;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            sharing = false;
            // Calls ToastUtilV2Kt.sendTaskType3 as soon as sharing starts, the same call that
            // biliShareListener makes on success.
            ToastUtilV2Kt.sendTaskType3();
        }
    };

    /**
     * 分享到哔哩哔哩动态的回调
     */
    public DynamicShareListener biliShareListener = new DynamicShareListener() {
        @Override
        public void onShareFailed(int errorCode, String msg) {
            // Shows the SDK's error code and message joined by a full-width colon, using the
            // application context.
            Toast.makeText(ShowPostInfoActivity.this.getApplicationContext(), errorCode + " ：" + msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onShareSuccess() {
            ToastUtilV2Kt.showToastText(ShowPostInfoActivity.this, "分享成功");
            ToastUtilV2Kt.sendTaskType3();
        }

        @Override
        public void onShareCancel() {
        }
    };


    /**
     * True while openEditPost's isAllowPost request is in flight, so the edit menu item cannot
     * start a second one. Both callback paths clear it.
     */
    private boolean checkingPostPermission = false;


    /**
     * Opens InviteInfoActivity and always passes isFromMain 1. The invite URL, with the user's
     * token and id, is attached only when someone is logged in. The activation dialog's main
     * button uses this method.
     */
    private void openInviteActivity() {
        Intent intent = new Intent();
        if (DravaNorApplication.getInstance().getCurrentUser() != null) {
            User user = DravaNorApplication.getInstance().getCurrentUser();
            String inviteUrl = getString(R.string.LOTTERY_URL) + "/activity/invite/index.html?token=" + user.getToken() + "&uid=" + user.getUserId();
            intent.putExtra("inviteUrl", inviteUrl);
        }
        intent.putExtra("isFromMain", 1);
        intent.setClass(ShowPostInfoActivity.this, InviteInfoActivity.class);
        ShowPostInfoActivity.this.startActivity(intent);
    }

    /* 供H5调用的JS接口 */
    public class JsBridge {

        /**
         * H5端相关调用方法
         */
        @JavascriptInterface
        public void postMessage(String jsonStr) {
            // Single entry point for the H5 page. The argument must be a JSON object whose "type"
            // picks the action, and unknown types or a missing "type" do nothing. A JSON error
            // from any required field aborts that message after printing the stack trace.
            // JavascriptInterface methods run on a WebView background thread, so every branch that
            // touches views posts to the UI thread first.
            if (DravaNorApplication.isDebug) {
                System.out.println("json=" + jsonStr);
            }
            try {
                final JSONObject jsonObject = new JSONObject(jsonStr);
                if (jsonObject.has("type")) {
                    switch (jsonObject.getString("type")) {
                        case "checkTaskStatus":
                            // Passes the page's taskType with 0 as the second argument.
                            ToastUtilV2Kt.sendTaskReward(jsonObject.getInt("taskType"), 0);
                            break;
                        case "closeView":
                            ShowPostInfoActivity.this.finish();
                            break;
                        case "httpClient": //H5发起的网络请求
                            // Only "get" and "post" are proxied, and any other request_type is
                            // ignored. Both helpers sign the request natively and answer through
                            // the JS callback named in the message.
                            if ("get".equals(jsonObject.getString("request_type"))) {
                                sendGetRequest(jsonObject);
                            } else if ("post".equals(jsonObject.getString("request_type"))) {
                                sendPostRequest(jsonObject);
                            }
                            break;
                        case "need_login":
                            // The result comes back to onActivityResult under LoginRequestCode.
                            LoginNavigator.showLoginForResult(ShowPostInfoActivity.this, LoginRequestCode);
                            break;
                        case "openIMG":
                            // Expects data.arrayImgs as a list of URLs and data.index as the image
                            // to show first. Nothing opens for an empty list or a negative index.
                            JSONObject imgJson = jsonObject.getJSONObject("data");
                            JSONArray jsonArray = imgJson.getJSONArray("arrayImgs");
                            List<String> list = new ArrayList<String>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                list.add(jsonArray.getString(i));
                            }
                            if (list.size() > 0 && imgJson.getInt("index") > -1) {
                                openImagePreview(list, imgJson.getInt("index"));
                            }
                            break;
                        case "jumpUser":
                            // Throttled by isClickAllowed so a double tap opens only one profile.
                            // Request code 300 is handled in onActivityResult.
                            if (isClickAllowed()) {
                                UserBean userBean = JSON.parseObject(jsonObject.getJSONObject("user").toString(), UserBean.class);
                                LoginNavigator.showLoginForUserForResult(ShowPostInfoActivity.this, userBean.getId(), 300);

                                requesting = false;
                            }
                            break;
                        case "comment":
                            runOnUiThread(() -> openPostComment());
                            break;
                        case "reply":
                            // A reply dialog is still waiting on its permission check, so the tap
                            // is dropped and postMessage returns.
                            if (requesting) {
                                return;
                            }
                            runOnUiThread(() -> openCommentDialog(jsonObject));
                            break;
                        case "replyMenu":
                            // Long-press menu for one comment. Item -1 copies the text the dialog
                            // hands back as the comment id, and other items go to
                            // handleCommentMenu. Items 2 and 4 answer the page's callback with
                            // that text there; every other non-copy item, and a cancel, answers it
                            // with an empty string.
                            runOnUiThread(() -> {
                            Activity activity = ShowPostInfoActivity.this;
                            CommentManagerDialog clipBoardDialog = new CommentManagerDialog(activity, activity.getWindowManager().getDefaultDisplay(), jsonObject);
                            clipBoardDialog.setItemClickListener((item, content) -> {
                                if (item == -1) {
                                    if (JsonHelpersKt.copyToClipboard(content)) {
                                        showToast("已复制评论ID");
                                    } else {
                                        showToast("您的手机暂时不支持该功能");
                                    }
                                } else {
                                    handleCommentMenu(item, content, clipBoardDialog.getCallBack());
                                    if (item != 2 && item != 4) {
                                        runOnUiThread(() -> runCallbackAfterMenu(clipBoardDialog));
                                    }
                                }
                                clipBoardDialog.dismiss();
                            });
                            clipBoardDialog.show();
                            // The cancel listener is attached after show(). Cancelling with back
                            // or an outside touch calls the page's callback with an empty string.
                            clipBoardDialog.setOnCancelListener(dialog -> onCommentDialogCancel(clipBoardDialog, dialog));
                            });
                            break;

                        case "order": //点击排序
                            runOnUiThread(() -> {
                                try {
                                    page = 1; //将页码重置为初始
                                    String order1;
                                    // The key "-id" means newest first ("id-desc"), and any other
                                    // key gives "id-asc". Author-only mode keeps its user filter
                                    // while the order changes.
                                    if (jsonObject.getString("key").equals("-id")) {
                                        order1 = "id-desc";
                                    } else {
                                        order1 = "id-asc";
                                    }

                                    if (seeLandlord) {
                                        loadComments(order1, postUserId);
                                    } else {
                                        loadComments(order1, "");
                                    }

                                } catch (JSONException JSONException) {
                                    JSONException.printStackTrace();
                                }
                            });
                            break;
                        case "alertConfirm": //自定义弹窗
                            if (webView == null) return;
                            // Title and cancel label default to empty, the confirm label defaults
                            // to "确定", and message is required. Confirm calls the page's callback
                            // with 1 and cancel calls it with 0.
                            String title = "";
                            if (jsonObject.has("title")) title = jsonObject.getString("title");
                            String cancel = "";
                            if (jsonObject.has("cancelTitle")) cancel = jsonObject.getString("cancelTitle");
                            String done = "确定";
                            if (jsonObject.has("doneTitle")) done = jsonObject.getString("doneTitle");
                            String message = jsonObject.getString("message");
                            String finalTitle = title, finalDone = done, finalCancel = cancel;
                            runOnUiThread(() -> {
                            MessageCustomDialog messageDialog = new MessageCustomDialog(ShowPostInfoActivity.this, ShowPostInfoActivity.this.getWindowManager().getDefaultDisplay(), finalTitle, message, finalDone, finalCancel, () -> runCallbackSuccess(jsonObject));
                            messageDialog.setOnCancelListener(() -> runCallbackFailure(jsonObject));
                            messageDialog.show();
                            });
                            break;
                        case "alertToast": //自定义吐司
                        case "toast":
                            // Both toast types read only "message".
                            ToastUtilV2Kt.showToastText(ShowPostInfoActivity.this, jsonObject.getString("message"));
                            break;
                        case "sendA": //跳转
                            if (webView != null) {
                                // Throttled. The link is handed to WebViewScroll.handleUrl on the
                                // UI thread.
                                if (!isClickAllowed()) return;
                                String link = jsonObject.getString("url");
                                runOnUiThread(() -> webView.handleUrl(link, ShowPostInfoActivity.this));
                            }
                            break;
                        case "isAvatarTop": //是否显示悬浮头像
                            // A value of 0 hides the floating author bar. Any other value shows it
                            // with the author's nickname, but only after the post detail has
                            // loaded.
                            runOnUiThread(() -> {
                                try {
                                    if (jsonObject.getInt("value") == 0) { //隐藏
                                        postOwnerLayout.setVisibility(View.INVISIBLE);
                                    } else if (post != null) { //显示
                                        postOwnerLayout.setVisibility(View.VISIBLE);
                                        ownerName.setText(post.getUser().getNickname());
                                    }
                                } catch (JSONException JSONException) {
                                    JSONException.printStackTrace();
                                }
                            });
                            break;
                        case "scrollOn":
                            // The page switches WebViewScroll's native scrolling on and off with
                            // these two messages.
                            if (webView != null) {
                                webView.setCanScroll(true);
                            }
                            break;
                        case "scrollOff":
                            if (webView != null) {
                                webView.setCanScroll(false);
                            }
                            break;
                        case "showMoreMenu":
                            // Builds the share and action menu on the UI thread; showMoreMenu
                            // returns early until post is loaded.
                            runOnUiThread(() -> ShowPostInfoActivity.this.showMoreMenu());
                            break;
                    }
                }
            } catch (JSONException JSONException) {
                JSONException.printStackTrace();
            }
        }

        /**
         * Calls the JS function named by the dialog's callback with an empty-string argument.
         * WebView calls must run on the UI thread, which is why callers wrap this in
         * runOnUiThread.
         */
        private void runCallbackAfterMenu(CommentManagerDialog subDialog) {
            webView.loadUrl("javascript:" + subDialog.getCallBack() + "('')");
        }

        private void onCommentDialogCancel(CommentManagerDialog subDialog, DialogInterface dialog) {
            runOnUiThread(() -> runCallbackAfterMenu(subDialog));
        }

        /**
         * Answers an alertConfirm message by calling the function named in the original message's
         * "callback" with 0; callbackSuccess below does the same with 1.
         */
        private void callbackFailure(JSONObject jsonObject) {
            try {
                webView.evaluateJavascript("javascript:" + jsonObject.getString("callback") + "(0)", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * UI-thread wrapper that the confirm dialog uses as its cancel listener.
         */
        private void runCallbackFailure(JSONObject jsonObject) {
            runOnUiThread(() -> callbackFailure(jsonObject));
        }

        private void callbackSuccess(JSONObject jsonObject) {
            try {
                webView.evaluateJavascript("javascript:" + jsonObject.getString("callback") + "(1)", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void runCallbackSuccess(JSONObject jsonObject) {
            runOnUiThread(() -> callbackSuccess(jsonObject));
        }
    }

    /**
     * 刷新页面的广播
     */
    class RefreshReceiver extends BroadcastReceiver {
        /**
         * Resets pageLoadCount first, so the reloaded page's onPageFinished shows the WebView and
         * requests the post detail again. The page comes from the application's web base URL, not
         * from the bundled asset used at startup.
         */
        private void reloadPage(Context context) {
            pageLoadCount = 0;
            webView.loadUrl(DravaNorApplication.getInstance().getWebBaseUrl(context) + "/post/index.html");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with islogin 1 only refreshes the user status inside the current page.
            // Any other broadcast reloads the whole page on the UI thread.
            if (intent.getIntExtra("islogin", 0) == 1) {
                syncUserInfoToWeb();
            } else if (webView != null) {
                runOnUiThread(() -> reloadPage(context));
            }
        }
    }

    /**
     * 更多菜单的点击
     */
    class MenuClickListener implements MenuDialog2.ItemClickListener {
        @Override
        public void onItemClick(int row, int position, @NonNull MenuItemIcon item) {
            // Row 1 of MenuDialog2 holds the share targets. Every other row holds post actions,
            // keyed by the item's type.
            if (row == 1) {
                shareToPlatform(item);
            } else {
                handleMenuAction(position, item);
            }
        }
    }


    /**
     * 编辑评论或回复
     */
    private void handleReplyMessage(String content) {
        // content is the comment JSON from the menu. A to_primary_comment_id that is present,
        // non-empty and not "0" marks a reply and opens the edit dialog in mode 1. Anything else,
        // including a missing field, is treated as a top-level comment and uses mode 2.
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("to_primary_comment_id") && !"".equals(jsonObject.getString("to_primary_comment_id"))
                    && !"0".equals(jsonObject.getString("to_primary_comment_id"))) {
                openEditCommentDialog(jsonObject, 1);
            } else {
                openEditCommentDialog(jsonObject, 2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 收藏
     *
     */
    private void favoritePost(int position, @NonNull MenuItemIcon item) {
        // Toggles the favourite state: is_favorite 0 sends action "1", and any other value sends
        // "2". The signature covers post_id, method and action. The form adds the token, ts
        // (seconds), rid (current ms plus a random number) and sign.
        if (post == null || postId == null || "".equals(postId)) {
            return;
        }

        // Without a held menu dialog nothing is sent, because the success path refreshes an item
        // inside that dialog.
        if (dialog == null) {
            return;
        }
        // The only caller checks isLoggedIn first, so a current user is expected here.
        String token = DravaNorApplication.getInstance().getCurrentUser().getToken();
        List<String> params = new ArrayList<>();
        params.add("post_id=" + postId);
        params.add("method=postFavorite");
        String action;
        if (post.getIs_favorite() == 0) {
            action = "1";
            params.add("action=" + action);
        } else {
            action = "2";
            params.add("action=" + action);
        }
        long time = System.currentTimeMillis() / 1000L;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, time, rid);

        FormBody body = new FormBody.Builder()
                .add("access_token", token)
                .add("post_id", postId)
                .add("action", action)
                .add("ts", time + "")
                .add("rid", rid + "")
                .add("sign", sign)
                .build();

        String url = getString(R.string.BF_HTTP) + "/client/android?method=postFavorite";
        OkHttpWrapper.post2(url, body, new RequestCallback() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                requesting = false;
            }

            @Override
            public void onResponse(String response) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("收藏：" + response);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any response without "errors" counts as success. The local flag flips and
                    // the menu item's enabled state follows it, so 0 → 1 enables the item and 1 →
                    // 0 disables it.
                    if (!jsonObject.has("errors")) {
                        if (post.getIs_favorite() == 0) {
                            post.setIs_favorite(1);
                            item.setEnable(true);
                        } else {
                            post.setIs_favorite(0);
                            item.setEnable(false);
                        }
                        // Refreshes the item at position in row index 2, so the new state shows
                        // without reopening the menu.
                        if (dialog instanceof MenuDialog2) {
                            ((MenuDialog2) dialog).notifyItemChanged(2, position);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    requesting = false;
                }
            }

            @Override
            public void onComplete() {
                RequestCallbackDefaults.onComplete(this);
            }

            @Override
            public void onBefore(Request request) {
                RequestCallbackDefaults.onBefore(this, request);
            }
        });
    }


    /**
     * JSONObject.quote turns param into a quoted JavaScript string literal with escapes, so a"b
     * becomes "a\"b". This lets any comment text be passed as a single argument.
     */
    private void callJsFunction(String function, String param) {
        this.webView.evaluateJavascript("javascript:" + function + "(" + JSONObject.quote(param) + ")", null);
    }


    /**
     * 弹出回复评论的弹窗
     *
     * @param jsonObject json数据
     */
    private void openCommentDialog(final JSONObject jsonObject) {

        // Logged-out users are sent to login and no dialog opens. Otherwise the reply dialog opens
        // at once while the isAllowComment check runs; the answer either fills in the dialog or
        // closes it.
        if (DravaNorApplication.getInstance().getCurrentUser() == null) {
            LoginNavigator.showLogin(this);
            return;
        }
        // Blocks further H5 "reply" messages until the check below finishes.
        requesting = true;
        //弹出回复评论的框
        sendCommentDialog = new SendCommentDialog(ShowPostInfoActivity.this, ShowPostInfoActivity.this.getWindowManager()
                .getDefaultDisplay(), 1, jsonObject);
        sendCommentDialog.setCanceledOnTouchOutside(true);
        sendCommentDialog.show();
        sendCommentDialog.setIsFrompostInfo(1);
        sendCommentDialog.setOnCancelListener(dialog -> onSendDialogCancel(dialog));
        String cId = "";
        try {
            cId = jsonObject.getString("id");  //评论ID
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The signed list must match the query: post_id, comment_id and method, with ts and rid
        // passed separately to computeSign. An id that failed to parse is sent as an empty
        // comment_id.
        List<String> params = new ArrayList<>();
        params.add("post_id=" + postId);
        params.add("comment_id=" + cId);
        params.add("method=isAllowComment");
        long time = System.currentTimeMillis() / 1000L;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, time, rid);
        final String finalCId = cId;
        OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=isAllowComment" + "&post_id=" + postId + "&comment_id=" + finalCId + "&ts=" + time + "&rid=" + rid + "&sign=" + sign, new RequestCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure just closes the dialog and releases the reply guard.
                requesting = false;
                sendCommentDialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("验证评论权限" + response);
                }
                try {
                    JSONObject responseObject = new JSONObject(response);
                    // The dialog is closed for every error. Code 401 logs out and shows the title,
                    // 1100 opens the activation dialog, 1101 shows the title in a one-button
                    // dialog, and any other code shows the title as a toast.
                    if (responseObject.has("errors")) {
                        sendCommentDialog.closed();
                        sendCommentDialog.dismiss();
                        JSONObject errorJsonObj = responseObject.getJSONObject("errors");
                        if (errorJsonObj.getInt("code") == 401) {
                            DravaNorApplication.getInstance().logoutAsync(ShowPostInfoActivity.this);
                            ToastUtilV2Kt.showToastText(ShowPostInfoActivity.this, errorJsonObj.getString("title"));
                        } else if (errorJsonObj.getInt("code") == 1100) {
                            showActivationDialog();
                        } else if (errorJsonObj.getInt("code") == 1101) {
                            OneBtnDialogFragment fragment = new OneBtnDialogFragment();
                            fragment.show(errorJsonObj.getString("title"), "确定", getSupportFragmentManager());
                            fragment.setClickBtnListener(fragment::dismiss);
                        } else {
                            ToastUtilV2Kt.showToastText(ShowPostInfoActivity.this, errorJsonObj.getString("title"));
                        }
                    } else {
                        try {
                            // Skipped while the activity is finishing, so a closing screen's
                            // dialog is not reconfigured.
                            if (!ShowPostInfoActivity.this.isFinishing()) {
                                sendCommentDialog.setCommentType(1);
                                sendCommentDialog.setCommentId(jsonObject.getString("id"));
                                // If the target's nickname equals the post author's, the " (楼主)"
                                // suffix is added; a reply to the author "Nick" shows "Nick (楼主)".
                                if (post != null && post.getUser() != null && post.getUser().getNickname().equals(jsonObject.getString("nickname"))) {
                                    sendCommentDialog.setUserName(jsonObject.getString("nickname") + " (楼主)");
                                } else {
                                    sendCommentDialog.setUserName(jsonObject.getString("nickname"));
                                }
                                sendCommentDialog.setPostId(post.getId());
                                sendCommentDialog.setIsFromUserCommt(1);
                                Map<String, Object> map = new HashMap<>();
                                // Reports a commentEvent to MobclickAgent with the forum title;
                                // the post and its forum are expected to be loaded by now.
                                map.put("forumName", post.getForum().getTitle());
                                MobclickAgent.onEventObject(ShowPostInfoActivity.this, "commentEvent", map);
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {

                    // Runs on success and on parse failure, so the reply guard is always released.
                    requesting = false;
                }
            }

            @Override
            public void onComplete() {
                RequestCallbackDefaults.onComplete(this);
            }

            @Override
            public void onBefore(Request request) {
                RequestCallbackDefaults.onBefore(this, request);
            }
        });


    }

    /**
     * 删除主题或评论
     */
    private void hidePost(final int type, final String id) {
        // Type 1 deletes a comment and type 2 deletes the whole post (deletePost passes 2). The
        // signature covers operate_id, type and method. The JSON body carries operate_id, type,
        // ts, rid and sign, and the answer goes to handleDeleteResult.
        List<String> params = new ArrayList<>();
        params.add("operate_id=" + id);
        params.add("type=" + type);
        params.add("method=postHide");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("operate_id", id);
            jsonObject.put("type", type);
            long time = System.currentTimeMillis() / 1000L;
            jsonObject.put("ts", time);
            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            String sign = OkHttpWrapper.computeSign(params, time, rid);
            jsonObject.put("rid", rid);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpWrapper.postJson(getString(R.string.BF_HTTP) + "/client/android?method=postHide", jsonObject, this,
                response -> handleDeleteResult(type, id, response));
    }

    /**
     * 打开自己刚发的评论
     */
    private void openCommentInfo(JSONObject jsonObject, View v) {
        // Opens the first comment in the response's data array in ShowCommentInfoActivity with
        // request code 5000, passing the post id and managerType. showCommentTip attaches this to
        // its banner.
        try {
            JSONArray dataArray = jsonObject.getJSONArray("data");
            if (dataArray != null) {
                JSONObject commentObject = dataArray.getJSONObject(0);
                Intent intent = new Intent();
                intent.putExtra("commentId", commentObject.getString("id"));
                intent.putExtra("postId", postId);
                intent.putExtra("isPostinfo", 1);
                intent.putExtra("isManager", managerType);
                intent.setClass(this, ShowCommentInfoActivity.class);
                startActivityForResult(intent, 5000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出编辑评论的弹窗
     */
    private void openEditCommentDialog(final JSONObject jsonObject, final int type) {
        // Unlike openCommentDialog, the edit dialog opens only after isAllowComment succeeds. This
        // check is signed over post_id and method, without a comment id.
        if (DravaNorApplication.getInstance().getCurrentUser() == null) {
            LoginNavigator.showLogin(this);
            return;
        }
        List<String> params = new ArrayList<>();
        params.add("post_id=" + postId);
        params.add("method=isAllowComment");
        long time = System.currentTimeMillis() / 1000L;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, time, rid);
        OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=isAllowComment&post_id=" + postId + "&ts=" + time + "&rid=" + rid + "&sign=" + sign, new RequestCallback() {
            @Override
            public void onError(Request request, Exception e) {
                if (editCommentDialog != null) {
                    editCommentDialog.dismiss();
                }
            }

            @Override
            public void onResponse(String response) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("验证评论权限" + response);
                }
                try {
                    JSONObject responseObject = new JSONObject(response);
                    // A UserComment is rebuilt from the menu's comment JSON. id and content are
                    // required, floor is optional, and post_id is this page's post.
                    if (!responseObject.has("errors")) {
                        UserComment comment = new UserComment();
                        comment.setId(jsonObject.getString("id"));
                        if (jsonObject.has("floor")) {
                            comment.setFloor(jsonObject.getInt("floor"));
                        }
                        comment.setPost_id(postId);
                        comment.setContent(jsonObject.getString("content"));
                        if (!ShowPostInfoActivity.this.isFinishing()) {
                            // type is 1 for a reply and 2 for a top-level comment, as chosen by
                            // handleReplyMessage.
                            editCommentDialog = new EditCommentDialog(ShowPostInfoActivity.this, ShowPostInfoActivity.this.getWindowManager().getDefaultDisplay(), type);
                            editCommentDialog.show();
                            editCommentDialog.setCanceledOnTouchOutside(true);
                            editCommentDialog.setCommentId(comment.getId());
                            if (comment.getToUser() != null) {
                                editCommentDialog.setUserName(comment.getToUser().getNickname());
                            } else {
                                editCommentDialog.setUserName("");
                            }
                            editCommentDialog.setUserComment(comment);
                            editCommentDialog.setPostId(comment.getPost_id());
                            editCommentDialog.setIsFrompostInfo(1);
                        }
                    } else {
                        JSONObject errorJsonObj = responseObject.getJSONObject("errors");
                        // Code 401 logs out without a toast, 1100 opens the activation dialog, and
                        // any other code shows the title.
                        if (errorJsonObj.getInt("code") == 401) {
                            DravaNorApplication.getInstance().logoutAsync(ShowPostInfoActivity.this);
                        } else if (errorJsonObj.getInt("code") == 1100) {
                            showActivationDialog();
                        } else {
                            ToastUtilV2Kt.showToastText(ShowPostInfoActivity.this, errorJsonObj.getString("title"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    requesting = false;
                }
            }

            @Override
            public void onComplete() {
                RequestCallbackDefaults.onComplete(this);
            }

            @Override
            public void onBefore(Request request) {
                RequestCallbackDefaults.onBefore(this, request);
            }
        });
    }

    /**
     * Cancel listener for the new-comment dialog. It calls closed() on the current
     * sendCommentDialog field, which is the dialog just cancelled as long as no newer one was
     * created.
     */
    private void closeSendCommentDialog(DialogInterface dialog) {
        sendCommentDialog.closed();
    }

    /**
     * 发送Get请求,用于网络请求
     */
    private void sendGetRequest(final JSONObject jsonObject) throws JSONException {
        // Builds the URL for an H5 GET. With "path", get_params are joined behind "?", so path /a
        // with {x:1,y:2} gives /a?x=1&y=2. Without "path", each entry of params is appended as
        // &key=value behind the method URL. Then ts, rid, device_number and sign are added, and
        // the response goes to handleGetResponse.
        String url = "";
        StringBuilder deviceParam;
        StringBuilder builder = new StringBuilder();
        if (jsonObject.has("path")) {
            JSONObject getParams = jsonObject.getJSONObject("get_params");
            Iterator<String> keys = getParams.keys();
            int i = 0;
            while (keys.hasNext()) {
                String next = keys.next();

                if (i > 0) {
                    builder.append("&");
                }
                builder.append(next);
                builder.append("=");
                builder.append(getParams.getString(next));
                i++;
            }
            url = jsonObject.getString("path") + "?" + builder.toString();
        } else {
            try {
                JSONObject params = jsonObject.getJSONObject("params");
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    builder.append("&");
                    builder.append(next);
                    builder.append("=");
                    builder.append((params.get(next)));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            url = "/client/android?method=" + jsonObject.getString("method") + builder.toString();
        }

        long time = System.currentTimeMillis() / 1000L;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        //添加设备号
        SharedPreferences preferences = ShowPostInfoActivity.this.getSharedPreferences("BF_DATE", MODE_PRIVATE);
        // device_number is always appended, even when empty, and buildRequestSign signs the same
        // value.
        String deviceNumber = preferences.getString("device_number", "");
        deviceParam = new StringBuilder().append("&device_number=").append(deviceNumber);

        String sign = buildRequestSign(jsonObject, time, rid);

        // BF_HTTP is the base URL resource; every proxied path is relative to it.
        url = getString(R.string.BF_HTTP) + url + "&ts=" + time + "&rid=" + rid + deviceParam + "&sign=" + sign;

        OkHttpWrapper.get2(url, response -> handleGetResponse(jsonObject, response));
    }

    /**
     * Collects the same key=value strings the URL holds, adds method= in the params form and
     * device_number= in both forms, and signs them with ts and rid. Values come from get(), so
     * numbers appear in their JSON text form. On a JSON error the sign is an empty string.
     */
    private String buildRequestSign(final JSONObject jsonObject, long time, long rid) {
        try {
            List<String> params = new ArrayList<>();

            if (jsonObject.has("path")) {
                JSONObject getParams = jsonObject.getJSONObject("get_params");
                Iterator<String> keys = getParams.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    params.add(next + "=" + getParams.get(next));
                }
            } else {
                JSONObject jsonParams = jsonObject.getJSONObject("params");

                Iterator<String> keys = jsonParams.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    params.add(next + "=" + jsonParams.get(next));
                }
                params.add("method=" + jsonObject.getString("method"));
            }
            //添加设备号
            SharedPreferences preferences = ShowPostInfoActivity.this.getSharedPreferences("BF_DATE", MODE_PRIVATE);
            String deviceNumber = preferences.getString("device_number", "");
            params.add("device_number=" + deviceNumber);
            return OkHttpWrapper.computeSign(params, time, rid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 点击加号后选择
     */
    private void handleMenuAction(int position, @NonNull MenuItemIcon item) {
        // The action is chosen by item type 1–8; position is the item's index inside its row and
        // is used only to refresh the favourite entry. Most branches dismiss the held menu dialog
        // themselves, but favourite (3) and delete (6) leave it open.
        switch (item.getType()) {
            case 1: //投稿
                dialog.dismiss();
                runOnUiThread(() -> postContribute());
                break;
            case 2: //只看楼主
                // Author-only view opens a fresh instance of this screen with isSeeLandlord and
                // the author's id, instead of filtering the current list in place.
                startActivity(new Intent(ShowPostInfoActivity.this, ShowPostInfoActivity.class)
                        .putExtra("postId", postId)
                        .putExtra("isSeeLandlord", true)
                        .putExtra("postUserId", this.post.getUser().getId())
                );
                dialog.dismiss();
                break;
            case 3: //收藏
                if (DravaNorApplication.isLoggedIn()) {
                    favoritePost(position, item);
                } else {
                    LoginNavigator.showLogin(ShowPostInfoActivity.this);
                }
                break;
            case 4: //筛选评论
                SelectCommentDialog selectCommentDialog = new SelectCommentDialog(ShowPostInfoActivity.this
                        , ShowPostInfoActivity.this.getWindowManager().getDefaultDisplay(), order, seeLandlord, postUserId);
                selectCommentDialog.show();
                // The shown position is clamped to the total, so page 3 with totalPage 2 shows
                // "2/2".
                if (page <= totalPage) {
                    selectCommentDialog.setNowNum(page + "/" + totalPage);
                } else {
                    selectCommentDialog.setNowNum(totalPage + "/" + totalPage);
                }
                selectCommentDialog.setTotalPage(totalPage);
                selectCommentDialog.setPostId(postId);
                selectCommentDialog.setIsManager(managerType);
                selectCommentDialog.setPostTitle(post.getTitle());
                dialog.dismiss();
                break;
            case 5: //举报
                if (!DravaNorApplication.isLoggedIn()) {
                    LoginNavigator.showLogin(ShowPostInfoActivity.this);
                    return;
                }
                if (!DravaNorApplication.getInstance().isEnabled()) { //未绑定手机
                    OneBtnDialogFragment fragment = new OneBtnDialogFragment();
                    fragment.show("该账号还未绑定手机，请前往bilibili账号安全中心绑定手机。", "确定", getSupportFragmentManager());
                    fragment.setClickBtnListener(fragment::dismiss);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("id", post.getId());
                intent.putExtra("type", "1");
                intent.setClass(ShowPostInfoActivity.this, ReportActivity.class);
                startActivity(intent);
                dialog.dismiss();
                break;
            case 6: //删除主题
                // Confirming the dialog calls deletePost, which hides the post as type 2.
                MessageCustomDialog deleteDialog = new MessageCustomDialog(ShowPostInfoActivity.this, getWindowManager().getDefaultDisplay(), "确定要删除这个主题么？", () -> deletePost());
                deleteDialog.show();
                break;
            case 7: //编辑

                //本人或者有管理权限时编辑
                if (post.getUser().getId().equals(DravaNorApplication.getInstance().getCurrentUser().getUserId()) || managerType != 0) {
                    if (post != null && !checkingPostPermission) {
                        checkingPostPermission = true;
                        if (post.getVote() != null && post.getVote().getOptions() != null) {
                            openEditPost(1);
                        } else {
                            openEditPost(0);
                        }
                    }
                } else {
                    ToastUtilV2Kt.showToastText(ShowPostInfoActivity.this, "您没有编辑权限");
                }
                dialog.dismiss();
                break;
            case 8: //管理

                if (managerType != 0) {
                    // The page shows its own management menu; the native side only checks the
                    // permission.
                    webView.loadUrl("javascript:openManageMenu()"); //处理下一步操作
                } else {
                    ToastUtilV2Kt.showToastText(ShowPostInfoActivity.this, "您没有管理权限");
                }
                dialog.dismiss();
                break;

        }
    }

    /**
     * 显示提示
     */
    private void showErrorTitle(JSONObject jsonObject) {
        try {
            ToastUtilV2Kt.showToastText(ShowPostInfoActivity.this, jsonObject.getString("title"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 在加号中选择分享位置
     */
    private void shareToPlatform(@NonNull MenuItemIcon item) {


        // Every target needs a login and a loaded post with a forum. The shared link is the post
        // URL passed through UrlUtil.addShareAppParam. Posts with vote options get a "[投票]" title
        // prefix, and the description is always the title.
        if (!DravaNorApplication.isLoggedIn()) {
            LoginNavigator.showLogin(ShowPostInfoActivity.this);
            return;
        }
        if (post == null || post.getForum() == null) {
            ToastUtilV2Kt.showToastText(ShowPostInfoActivity.this, "主题信息获取失败");
            return;
        }
        final String url = UrlUtil.addShareAppParam("https://www.playhub.example/post/" + postId);


        UMWeb web;

        web = new UMWeb(url);

        if (post.getVote() != null && post.getVote().getOptions() != null) {
            web.setTitle("[投票]" + this.post.getTitle());
        } else {
            web.setTitle(this.post.getTitle());
        }

        web.setDescription(this.post.getTitle());

        switch (item.getType()) {
            // Type 1 shares inside the app by opening SelectGroupChatActivity with the forum and
            // post ids.
            case 1: //分享给好友
                Intent intent = new Intent();
                intent.putExtra("forumId", post.getForum().getId());
                intent.putExtra("postId", post.getId());
                intent.setClass(this, SelectGroupChatActivity.class);
                startActivity(intent);
                dialog.dismiss();
                break;
            case 2: //分享给bilibili
                // Works only when BiliDynamicShare.isSupportShare accepts this device. The Sketch
                // and SketchRequest carry the forum icon as the cover, the post title and link,
                // and "#forum title#" as the prefilled input text.
                if (BiliDynamicShare.isSupportShare(ShowPostInfoActivity.this)) {
                    //创建Sketch
                    Sketch sketch = new Sketch();
                    sketch.bizType = 281;
                    //封面地址
                    sketch.coverUrl = post.getForum().getIcon();
                    //描述，给动态分享文案用
                    sketch.descText = "来自playhub社区-" + post.getForum().getTitle() + "讨论区";
                    //分享地址
                    sketch.targetUrl = url;
                    //标题
                    if (post.getVote() != null && post.getVote().getOptions() != null) {
                        sketch.title = "[投票]" + this.post.getTitle();
                    } else {
                        sketch.title = this.post.getTitle();
                    }
                    //分享类型
                    int contentType = 12;
                    //封面图
                    String converUrl = post.getForum().getIcon();
                    //分享的来源
                    String form = "游汇";
                    //描述
                    String description = post.getTitle() + "\n来自playhub社区-" + post.getForum().getTitle() + "讨论区";
                    String textStr = "#" + post.getForum().getTitle() + "#";
                    //获取SketchRequest
                    SketchRequest request = new SketchRequest.Builder()
                            .setContentType(contentType)
                            .setConverUrl(converUrl)
                            .setFrom(form)
                            .setDescription(description)
                            .setSketch(sketch)
                            .setInputContent(textStr)
                            .build();
                    //打开动态分享
                    BiliDynamicShare.shareSketch(ShowPostInfoActivity.this, request, biliShareListener);
                    // Reports shareToBilibili with the title and forum name after the share flow
                    // opens.
                    if (post != null && post.getForum() != null) { //事件上报
                        Map<String, Object> map = new HashMap<>();
                        map.put("title", post.getTitle());
                        map.put("forumName", post.getForum().getTitle());
                        MobclickAgent.onEventObject(ShowPostInfoActivity.this, "shareToBilibili", map);
                    }
                } else {
                    ToastUtilV2Kt.showToastText(ShowPostInfoActivity.this, "请安装哔哩哔哩app");
                }
                break;

            case 3: //微信好友

                // While an earlier share has not called back yet, the tap only shows a hint.
                // Otherwise the forum icon becomes the thumbnail when it is non-empty, else the
                // bundled share logo.
                if (sharing) {
                    ToastUtilV2Kt.showToastText(ShowPostInfoActivity.this, "正在尝试打开微信");
                } else {
                    sharing = true;
                    if (post.getForum().getIcon() != null && !"".equals(post.getForum().getIcon())) {
                        web.setThumb(new UMImage(ShowPostInfoActivity.this, post.getForum().getIcon()));
                    } else {
                        web.setThumb(new UMImage(ShowPostInfoActivity.this, R.drawable.dravanor_share_logo));
                    }

                    new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                            .setCallback(shareListener).share();
                    dialog.dismiss();

                }

                break;
            case 4: //微信圈
                if (sharing) {
                    ToastUtilV2Kt.showToastText(ShowPostInfoActivity.this, "正在尝试打开微信");
                } else {
                    sharing = true;
                    if (post.getForum().getIcon() != null && !"".equals(post.getForum().getIcon())) {
                        web.setThumb(new UMImage(ShowPostInfoActivity.this, post.getForum().getIcon()));
                    } else {
                        web.setThumb(new UMImage(ShowPostInfoActivity.this, R.drawable.dravanor_share_logo));
                    }
                    new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                            .setCallback(shareListener).share();
                    dialog.dismiss();
                }
                break;

            case 5: //QQ
                if (sharing) {
                    ToastUtilV2Kt.showToastText(ShowPostInfoActivity.this, "正在尝试打开QQ");
                } else {
                    sharing = true;
                    // QQ and QZone always use the bundled logo as the thumbnail.
                    web.setThumb(new UMImage(ShowPostInfoActivity.this, R.drawable.dravanor_share_logo));
                    new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                            .setCallback(shareListener).share();
                    dialog.dismiss();
                }

                break;
            case 6: //QQ空间
                if (sharing) {
                    ToastUtilV2Kt.showToastText(ShowPostInfoActivity.this, "正在尝试打开QQ");
                } else {
                    sharing = true;
                    web.setThumb(new UMImage(ShowPostInfoActivity.this, R.drawable.dravanor_share_logo));
                    new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
                            .setCallback(shareListener).share();
                    dialog.dismiss();
                }
                break;
            case 7: //微博
                if (sharing) {
                    ToastUtilV2Kt.showToastText(ShowPostInfoActivity.this, "正在尝试打开微博");
                } else {
                    sharing = true;
                    if (post.getForum().getIcon() != null && !"".equals(post.getForum().getIcon())) {
                        web.setThumb(new UMImage(ShowPostInfoActivity.this, post.getForum().getIcon()));
                    } else {
                        web.setThumb(new UMImage(ShowPostInfoActivity.this, R.drawable.dravanor_share_logo));
                    }
                    new ShareAction(this).setPlatform(SHARE_MEDIA.SINA).withMedia(web)
                            .setCallback(shareListener).share();
                    dialog.dismiss();
                }
                break;
            case 8: //复制
                // Copies the title together with a post link built from the LOTTERY_URL resource.
                // If the clipboard fails, the menu stays open.
                if (JsonHelpersKt.copyToClipboard(this.post.getTitle() + "-playhub " + getString(R.string.LOTTERY_URL) + "/post/" + post.getId())) {
                    showToast("已复制主题地址");
                    dialog.dismiss();
                } else {
                    showToast("您的手机暂时不支持该功能");
                }
                break;
            case 9: //浏览器
                // Opens the share URL in whatever app handles ACTION_VIEW.
                Uri uri = Uri.parse(url);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                dialog.dismiss();
                break;
        }
    }

    /**
     * 加载评论
     */
    private void loadComments(String order, String postUserId) {
        // Fetches one page of 25 comments, with their replies. The signed list and the query must
        // carry the same fields: user_id only when postUserId is non-empty, and order only when it
        // is non-empty.
        if (page > 1) {
            commentProgress.setVisibility(View.VISIBLE);
        }
        // Stored before the request, so later reloads and the filter dialog use this order.
        this.order = order; //排序标识
        List<String> params = new ArrayList<>();
        String userIdQuery = "";
        if (!"".equals(postUserId)) {
            params.add("user_id=" + postUserId);
            userIdQuery = "&user_id=" + postUserId;
        }
        params.add("post_id=" + postId);
        params.add("page=" + page);
        params.add("limit=" + 25);
        params.add("method=getPostCommentList");
        params.add("get_comment_replies=" + 1);
        String orderQuery = "";
        if (!"".equals(order)) {
            params.add("order=" + order);
            orderQuery = "&order=" + order;
        }

        long time = System.currentTimeMillis() / 1000L;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, time, rid);
        String repliesQuery = "&get_comment_replies=" + 1;
        OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=getPostCommentList&page=" + page + "&limit=" + 25 + "&post_id=" + postId + "&ts=" + time + "&rid=" + rid + orderQuery + repliesQuery + userIdQuery + "&sign=" + sign, new RequestCallback() {
            @Override
            public void onError(Request request, Exception e) {
                requesting = false;
            }

            @Override
            public void onResponse(String response) {
                try {
                    if (response == null) return;
                    if (webView == null) return;
                    JSONObject jsonObject = new JSONObject(response);
                    // On success the whole response goes to the page's getComment and then
                    // getFloorCount runs. The pagination object then updates page, totalPage and
                    // totalCount.
                    if (!jsonObject.has("errors") && jsonObject.has("data")) {
                        runOnUiThread(() -> {
                            webView.evaluateJavascript("javascript:getComment(" + jsonObject + ")", null);
                            webView.loadUrl("javascript:getFloorCount()");
                            // showReply makes only the first load after opening jump to floor 1.
                            if (showReply == 1) {
                                webView.loadUrl("javascript:jumpFloor(1)");
                                showReply = 0;
                            }
                        });
                        page = jsonObject.getJSONObject("pagination").getInt("current_page_num");
                        totalPage = jsonObject.getJSONObject("pagination").getInt("total_page");
                        totalCount = jsonObject.getJSONObject("pagination").getInt("total_count");

                    } else {
                        JSONObject errorJsonObject = jsonObject.getJSONObject("errors");
                        // Code 401 logs out, and every error shows its title.
                        if (errorJsonObject.getInt("code") == 401) {
                            DravaNorApplication.getInstance().logoutAsync(ShowPostInfoActivity.this);
                        }
                        ToastUtilV2Kt.showToastText(ShowPostInfoActivity.this, errorJsonObject.getString("title"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs for success, error and JSON failure alike: it clears requesting and
                    // stops the load-more and progress indicators.
                    requesting = false;
                    refreshLayout.setLoadMore(false);
                    commentProgress.setVisibility(View.GONE);
                }

            }

            @Override
            public void onComplete() {
                RequestCallbackDefaults.onComplete(this);
            }

            @Override
            public void onBefore(Request request) {
                RequestCallbackDefaults.onBefore(this, request);
            }
        });
    }

    /**
     * 评论权限验证结果
     */
    private void onCommentPermissionResult(String response) {
        // Answers openPostComment's check. On any error the dialog that is already open is
        // dismissed. Code 401 logs out with a toast, 1100 shows the activation dialog, 1101 shows
        // a one-button dialog, and other codes show a toast on the UI thread. On success the
        // dialog stays as configured.
        if (DravaNorApplication.isDebug) {
            System.out.println("验证评论权限" + response);
        }
        try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.has("errors")) {
                sendCommentDialog.dismiss();
                JSONObject errorObject = jsonObject.getJSONObject("errors");
                if (errorObject.getInt("code") == 401) {
                    DravaNorApplication.getInstance().logoutAsync(ShowPostInfoActivity.this);
                    ToastUtilV2Kt.showToastText(ShowPostInfoActivity.this, errorObject.getString("title"));
                } else {
                    if (errorObject.getInt("code") == 1100) {
                        showActivationDialog();
                    } else if (errorObject.getInt("code") == 1101) {
                        OneBtnDialogFragment fragment = new OneBtnDialogFragment();
                        fragment.show(errorObject.getString("title"), "确定", getSupportFragmentManager());
                        fragment.setClickBtnListener(fragment::dismiss);
                    } else {
                        runOnUiThread(() -> showErrorTitle(errorObject));
                    }
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉去新数据
     */
    private void refreshFromPull() {
        // Pull-to-refresh handler; the refresh work is posted to the UI thread.
        runOnUiThread(() -> refreshFromTop());
    }

    /**
     * 加载主题详情
     */
    private void loadPostDetail() {
        // Signed over post_id and method, and the response goes to handlePostDetail. It runs on
        // the first page load and on every top refresh.
        List<String> params = new ArrayList<>();
        params.add("post_id=" + postId);
        params.add("method=getPostDetail");
        long time = System.currentTimeMillis() / 1000L;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, time, rid);
        OkHttpWrapper.getWithTag(getString(R.string.BF_HTTP) + "/client/android?method=getPostDetail&ts=" + time + "&post_id=" + postId + "&rid=" + rid + "&sign=" + sign, this,
                response -> handlePostDetail(response));
    }

    /**
     * 提示的回调
     */
    private void showTitleToast(JSONObject jsonObject) {
        try {
            ToastUtilV2Kt.showToastText(ShowPostInfoActivity.this, jsonObject.getString("title"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证发帖权限后跳转编辑页面
     */
    private void openEditPost(int voted) {
        // voted 1 opens SendVoteActivity and any other value opens SendArticleActivity. Both get
        // request code 800 and the post copied into a SendPost. The isAllowPost check is signed
        // over the method alone.
        List<String> tagParams = new ArrayList<>();
        tagParams.add("method=isAllowPost");
        long time = System.currentTimeMillis() / 1000L;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(tagParams, time, rid);

        OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=isAllowPost&ts=" + time + "&rid=" + rid + "&sign=" + sign, new RequestCallback() {
            @Override
            public void onError(Request request, Exception e) {
                checkingPostPermission = false;
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                // Cleared first, so every exit below, including the early return for a missing
                // post, lets the edit item be tried again.
                checkingPostPermission = false;
                if (DravaNorApplication.isDebug) {
                    System.out.println("验证发帖权限" + response);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("errors")) {
                        JSONObject errorObject = jsonObject.getJSONObject("errors");
                        // Code 401 logs out; any other error shows its title, and no editor opens.
                        if (errorObject.getInt("code") == 401) {
                            DravaNorApplication.getInstance().logoutAsync(ShowPostInfoActivity.this);
                        } else {
                            ToastUtilV2Kt.showToastText(ShowPostInfoActivity.this, errorObject.getString("title"));
                        }
                    } else {
                        if (post == null) {
                            return;
                        }
                        // Records the post's forum through setCommId before the editor starts.
                        DravaNorApplication.getInstance().setCommId(post.getForum().getId());
                        //跳转到编辑页面
                        SendPost sendPost = new SendPost();
                        sendPost.setPost_id(post.getId());
                        sendPost.setForum_id(post.getForum().getId());
                        sendPost.setTitle(post.getTitle());
                        sendPost.setContent(post.getContent());
                        sendPost.setImages(post.getImages());
                        sendPost.setAt(post.getAt());
                        sendPost.setVideos(post.getVideos());
                        sendPost.setVote(post.getVote());
                        sendPost.setForward_type(post.getForward_type());
                        // Only the tag names are passed to the editor.
                        List<String> tagItems = new ArrayList<>();
                        for (int i = 0; i < post.getPost_tags().size(); i++) {
                            tagItems.add(post.getPost_tags().get(i).getName());
                        }

                        sendPost.setPost_tags(tagItems);
                        Intent intent = new Intent();
                        intent.putExtra("sendPost", sendPost);
                        intent.putExtra("isUpdate", true);
                        if (voted == 1) { //是否是投票
                            intent.setClass(ShowPostInfoActivity.this, SendVoteActivity.class);
                        } else {
                            intent.setClass(ShowPostInfoActivity.this, SendArticleActivity.class);
                        }

                        ShowPostInfoActivity.this.startActivityForResult(intent, 800);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onComplete() {
                RequestCallbackDefaults.onComplete(this);
            }

            @Override
            public void onBefore(Request request) {
                RequestCallbackDefaults.onBefore(this, request);
            }
        });
    }

    /**
     * 显示激活账号的弹窗
     */
    private void showActivationDialog() {
        // The main button opens the invite screen, and the cancel button dismisses the fragment.
        ActivationDialogFragment fragment = new ActivationDialogFragment();
        fragment.show(getSupportFragmentManager());
        fragment.setActivationBtnListener(() -> openInviteActivity());
        fragment.setActivationCancelListener(fragment::dismiss);
    }

    /**
     * Binds views and reads the intent extras isShowReply, isFromComm, isSeeLandlord, postUserId,
     * fromType, forumId (only with isFromComm 1), parentViewPostion and postId. It must run before
     * initWebView, which needs refreshLayout and webviewFrame.
     */
    private void initView() {

        webviewFrame = findViewById(R.id.post_info_webview_frame);
        postHideLayout = findViewById(R.id.post_hide_rel);
        errorTitle = findViewById(R.id.error_title);
        taskTipsLayout = findViewById(R.id.task_tips);
        commentProgress = findViewById(R.id.comment_progress);
        forumTitleView = findViewById(R.id.forum_title);
        ownerName = findViewById(R.id.owner_name);
        myCommentLayout = findViewById(R.id.show_my_comment);
        forumLayout = findViewById(R.id.froum_rel);
        shimmerPostInfo = findViewById(R.id.shimmer_post_info);
        // The back button's id comes from the webcommon library's R class, not from this app's R.
        backLayout = findViewById(com.bilibili.lib.webcommon.R.id.back);
        avatarView = findViewById(R.id.post_info_owner_avatar);
        postOwnerLayout = findViewById(R.id.show_postowner_rel);
        zanProgress = findViewById(R.id.zan_progress);


        refreshLayout = findViewById(R.id.gank_swipe_refresh_layout);
        // The header is kept in a field because onPullDown and refreshFromTop drive its animation.
        refreshHeader = new MyRefreshLottieHeader(this);

        refreshFooter = new RefreshFootView(this);
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.setFooterView(refreshFooter);

        showReply = this.getIntent().getIntExtra("isShowReply", 0);   //判断是否是消息跳过来的
        fromComment = this.getIntent().getIntExtra("isFromComm", 0);  //判断是从评论跳过来的
        seeLandlord = this.getIntent().getBooleanExtra("isSeeLandlord", false);
        postUserId = this.getIntent().getStringExtra("postUserId");
        fromType = this.getIntent().getIntExtra("fromType", 0);

        if (fromComment == 1) {
            forumId = this.getIntent().getStringExtra("forumId");

        }
        // Extra key "parentViewPostion" is read with a default of -1.
        parentViewPosition = this.getIntent().getIntExtra("parentViewPostion", -1); //父控件的位置

        postId = this.getIntent().getStringExtra("postId");  //主题ID


        backLayout.setOnClickListener(v -> onBackClick(v));
        refreshLayout.setOnPullRefreshListener(this);


        postOwnerLayout.setOnClickListener(v -> onOwnerClick(v));

        forumLayout.setOnClickListener(v -> onForumClick(v));


    }

    /**
     * 处理主题详情
     */
    private void handlePostDetail(String response) {
        // Ignored once the WebView is gone. On error the hidden-post layout shows the error title,
        // and 401 also logs out. On success the post is parsed, managerType is read, the user
        // status and post data are sent to the page, comments are loaded, the author avatar is set
        // and the raw post is cached in PostDB.
        if (webView == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.has("errors")) {
                JSONObject errorObject =
                        jsonObject.getJSONObject("errors");

                postHideLayout.setVisibility(View.VISIBLE);
                errorTitle.setText(errorObject.getString("title"));

                if (errorObject.getInt("code") == 401) {
                    DravaNorApplication.getInstance().logoutAsync(ShowPostInfoActivity.this);
                }

            } else {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                JSONObject dataObject = dataArray.getJSONObject(0);
                // post is replaced by the newest detail; the menu, share and comment flows all
                // read this field.
                post = JSON.parseObject(dataObject.toString(), Post.class);
                Map<String, Object> map = new HashMap<>();
                map.put("title", post.getTitle());
                if (post.getForum() != null) {
                    map.put("forumName", post.getForum().getTitle());
                    forumTitleView.setText(post.getForum().getTitle());
                }

                MobclickAgent.onEventObject(ShowPostInfoActivity.this, "postRequest", map);
                // managerType must be set before syncUserInfoToWeb, which sends it to the page.
                managerType = dataObject.getInt("manager_type");

                syncUserInfoToWeb();

                // forumId is set only when fromComment is 1, so a non-null value hides the forum
                // bar; without forumId the bar is shown.
                if (forumId != null) {  //是否显示底部所在话题
                    if (forumId.equals(post.getForum_id()) || fromComment == 1) {
                        this.forumLayout.setVisibility(View.INVISIBLE);
                    }

                } else {
                    this.forumLayout.setVisibility(View.VISIBLE);
                }


                // sendTieData hands the whole detail response to the page's getTieData.
                runOnUiThread(() -> sendTieData(jsonObject));

                // Comments load with the stored order, and the author-only instance filters them
                // by postUserId.
                if (seeLandlord) {
                    loadComments(order, postUserId);
                } else {
                    loadComments(order, "");
                }


                shimmerPostInfo.setVisibility(View.GONE);

                if (post.getUser() != null) {

                    // The avatar URL goes through ImageUrlUtils.toAvatarUrl. The previous
                    // controller is passed to setOldController so Fresco can reuse it, and
                    // animated avatars play automatically.
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().
                            setUri(ImageUrlUtils.toAvatarUrl(post.getUser().getAvatar(), false)).
                            setOldController(avatarView.getController()).
                            setAutoPlayAnimations(true).
                            build();
                    avatarView.setController(controller);
                }
                // display_view_count from the parsed Post is written back into the JSON, so the
                // cached PostDB row carries it.
                dataObject.put("display_view_count", post.getDisplay_view_count());
                PostDB postDB = JSON.parseObject(dataObject.toString(), PostDB.class);
                //将主题保存到本地数据库
                if (postDB != null) {
                    // Looks up a row by id. If there is none, a new row is inserted; otherwise the
                    // stored user, forum and post JSON are replaced. createTime is set to now in
                    // both cases, so it records the last view.
                    List<PostDB> postDBList = DravaNorApplication.daoSession.getPostDBDao().queryBuilder().where(PostDBDao.Properties.id.eq(postDB.getId())).limit(1).list();
                    JSONObject user = dataObject.getJSONObject("user");
                    JSONObject forum = dataObject.getJSONObject("forum");
                    if (postDBList.size() == 0) {
                        postDB.setUser_json(user.toString());
                        postDB.setForum_json(forum.toString());
                        postDB.setPostjson(dataObject.toString());
                        postDB.setCreateTime(new Date());
                        DravaNorApplication.daoSession.getPostDBDao().insert(postDB);

                    } else {
                        PostDB postDB1 = postDBList.get(0);
                        postDB1.setUser_json(user.toString());
                        postDB1.setForum_json(forum.toString());
                        postDB1.setPostjson(dataObject.toString());
                        postDB1.setCreateTime(new Date());
                        DravaNorApplication.daoSession.getPostDBDao().update(postDB1);
                    }

                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {


            // Runs whether or not parsing succeeded, so the pull and load-more indicators always
            // stop.
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadMore(false);
        }
    }

    /**
     * Gives the same result as onBackPressed. When there is a list position, result code 200
     * carries it under "postion", along with the like status and, once the post is loaded, the
     * like count.
     */
    private void onBackClick(View v) {
        if (parentViewPosition != -1) {
            Intent intent = new Intent();
            intent.putExtra("postion", parentViewPosition);
            intent.putExtra("isLike", likeStatus);

            if (post != null) intent.putExtra("likeCount", post.getLike_count());
            setResult(200, intent);
        }

        finish();

    }

    /**
     * Once the post has a user, opens the author's page through LoginNavigator with request code
     * 300; taps are throttled.
     */
    private void onOwnerClick(View v) {
        if (post != null && post.getUser() != null) {
            if (!isClickAllowed()) return;
            LoginNavigator.showLoginForUserForResult(this, post.getUser().getId(), 300);

        }
    }

    /**
     * Throttled; does nothing until the post is loaded.
     */
    private void onForumClick(View v) {
        if (post != null) {
            if (!isClickAllowed()) return;
            openForum(post.getForum());
        }
    }

    /**
     * Follow-up to a permission result: Album.tryOpen is called if the comment or edit dialog is
     * showing, and nothing happens otherwise.
     */
    private void closeAlbumDialog() {
        if (sendCommentDialog != null && sendCommentDialog.isShowing()) {
            Album.tryOpen();
        } else if (editCommentDialog != null && editCommentDialog.isShowing()) {
            Album.tryOpen();
        }
    }

    /**
     * Passes the object built by syncUserInfoToWeb to the page's setShowStatus.
     */
    private void updateShowStatus(JSONObject jsonObject) {
        webView.loadUrl("javascript:setShowStatus(" + jsonObject.toString() + ")");
    }

    /**
     * Calls the function named in the message's "callback" with the response object as a JSON
     * literal. callJsCallbackSafely below does the same but does nothing when webView is null.
     */
    private void callJsCallback(JSONObject jsonObject, JSONObject resultJsonObject) {
        try {
            webView.evaluateJavascript("javascript:" + jsonObject.getString("callback") + "(" + resultJsonObject + ")", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void callJsCallbackSafely(JSONObject jsonObject, JSONObject resultJsonObject) {
        if (webView != null) {
            try {
                webView.evaluateJavascript("javascript:" + jsonObject.getString("callback") + "(" + resultJsonObject + ")", value -> {
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理Get请求的返回并回调js
     */
    private void handleGetResponse(JSONObject jsonObject, String response) {
        // The page's callback always receives the full response, errors included, before native
        // handling runs. Code 401 logs out with a toast, 1101 shows a one-button dialog, and other
        // codes show a toast on the UI thread.
        try {
            JSONObject resultObject = new JSONObject(response);
            runOnUiThread(() -> callJsCallbackSafely(jsonObject, resultObject));
            if (resultObject.has("errors")) {
                JSONObject errorObject = resultObject.getJSONObject("errors");
                if (errorObject.getInt("code") == 401) {
                    DravaNorApplication.getInstance().logoutAsync(this);
                    ToastUtilV2Kt.showToastText(ShowPostInfoActivity.this, errorObject.getString("title"));
                } else if (errorObject.getInt("code") == 1101) {
                    OneBtnDialogFragment fragment = new OneBtnDialogFragment();
                    fragment.show(errorObject.getString("title"), "确定", getSupportFragmentManager());
                    fragment.setClickBtnListener(fragment::dismiss);
                } else {
                    runOnUiThread(() -> showTitleToast(errorObject));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles H5 POST responses. Errors show their title, and 401 also logs out. On success, if
     * the screen was opened with the isTask extra, the first data item is shown as a task reward
     * banner. The page's callback receives the response in both cases.
     */
    private void handleTaskResponse(JSONObject jsonObject, String response) {
        try {
            JSONObject responseJson = new JSONObject(response);

            if (responseJson.has("errors")) {
                JSONObject errorObject = responseJson.getJSONObject("errors");
                if (errorObject.getInt("code") == 401) {
                    DravaNorApplication.getInstance().logoutAsync(this);
                }
                ToastUtilV2Kt.showToastText(ShowPostInfoActivity.this, errorObject.getString("title"));
            } else {
                if (getIntent().getBooleanExtra("isTask", false)) { //从任务进入时显示任务奖励
                    showTaskReward(responseJson.getJSONArray("data").getJSONObject(0));
                }
            }
            if (webView != null) { //回调js
                runOnUiThread(() -> callJsCallback(jsonObject, responseJson));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 去顶部刷新数据
     */
    private void refreshFromTop() {

        // Resets to page 1 and requests the detail again. handlePostDetail then reloads the
        // comments, so one refresh replaces both the post and its first page.
        refreshHeader.startAnim();
        page = 1;
        refreshLayout.isRefresh();
        loadPostDetail();     //刷新

    }

    /**
     * 跳转楼层
     */
    public void jumpToFloor(int floor) {
        // Floors within the first page (25 or fewer) are scrolled to inside the page: floor 30
        // with totalCount 12 jumps to 12, and floor 0 jumps to 1. Higher floors open
        // ShowCommentInfoActivity with a page count of 2 below floor 51, else floor/25 + 1, so
        // floor 80 gives 4.
        if (webView == null) return;
        if (floor > totalCount && totalCount < 26) {
            webView.loadUrl("javascript:jumpFloor(" + totalCount + ")");
        } else if (floor < 26) {
            int result = floor;
            if (floor < 1) {
                result = 1;
            }
            webView.loadUrl("javascript:jumpFloor(" + result + ")");
        } else {
            Intent intent = new Intent();
            if (floor < 51) {
                intent.putExtra("pageCount", 2);
            } else {
                intent.putExtra("pageCount", (floor / 25) + 1);
            }

            intent.putExtra("postId", postId);
            intent.putExtra("floorCount", floor);
            intent.putExtra("isPostinfo", 1);
            intent.putExtra("postTitle", post.getTitle());
            intent.putExtra("isManager", managerType);

            intent.setClass(ShowPostInfoActivity.this, ShowCommentInfoActivity.class);
            ShowPostInfoActivity.this.startActivityForResult(intent, 1100);
        }
    }

    /**
     * Accepts a tap only when more than 1000 ms have passed since the last accepted one, and
     * records that tap's time. With taps at 0, 600 and 1200 ms, the 600 ms tap is refused and the
     * 1200 ms tap is accepted.
     */
    private boolean isClickAllowed() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * commentType 0 adds a new comment through insertComment and, when later pages exist
     * (totalPage > page), shows the tip that opens it. Type 10 replaces a comment's reply block,
     * and any other value inserts a reply.
     */
    private void insertCommentToWeb(int commentType, JSONObject jsonObject) {
        if (commentType == 0) {
            webView.evaluateJavascript("javascript:insertComment(" + jsonObject + ")", null);
            if (totalPage > page) {
                showCommentTip(jsonObject);
            }
        } else if (commentType == 10) { //评论回复
            webView.evaluateJavascript("javascript:replaceCommentReply(" + jsonObject + ")", null);

        } else {
            webView.evaluateJavascript("javascript:insertReply(" + jsonObject + ")", null);
        }
    }

    /**
     * Same as closeSendCommentDialog, but used by reply dialogs.
     */
    private void onSendDialogCancel(DialogInterface dialog) {
        sendCommentDialog.closed();
    }

    /**
     * A forum whose parent_forum_id is "0" opens the forum home, and any other opens the child
     * forum screen. The id is also stored through setCommId.
     */
    private void openForum(Forum forum) {
        Intent intent = new Intent();
        DravaNorApplication.getInstance().setCommId(forum.getId());
        intent.putExtra("froumId", forum.getId());
        if ("0".equals(forum.getParent_forum_id())) {
            intent.setClass(this, ForumHomeActivityKT.class);
        } else {
            intent.setClass(this, ChildFroumActivity.class);
        }
        ShowPostInfoActivity.this.startActivity(intent);
        requesting = false;
    }

    /**
     * Errors show their title, and 401 also logs out. A deleted comment (type 1) is removed from
     * the page by deleteOk with the quoted id. A deleted post broadcasts the refresh action for
     * fromType with the list position under "postion", then closes this screen.
     */
    private void handleDeleteResult(int type, String id, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.has("errors")) {
                JSONObject errorObject = jsonObject.getJSONObject("errors");
                if (errorObject.getInt("code") == 401) {
                    DravaNorApplication.getInstance().logoutAsync(this);
                }
                ToastUtilV2Kt.showToastText(ShowPostInfoActivity.this, errorObject.getString("title"));
            } else {
                if (type == 1 && webView != null) { //评论删除
                    webView.evaluateJavascript("javascript:deleteOk(" + JSONObject.quote(id) + "," + type + ")", null);
                } else { //主题删除
                    Intent intent = new Intent();
                    intent.putExtra("postion", parentViewPosition);
                    if (fromType == 1) { //首页关注
                        intent.setAction("cn.dravanor.home.subscribe");
                        ShowPostInfoActivity.this.sendBroadcast(intent);
                    } else if (fromType == 2) { //社区
                        intent.setAction("cn.dravanor.froum.discuss");
                        ShowPostInfoActivity.this.sendBroadcast(intent);
                    } else if (fromType == 3) { //圈内精华
                        intent.setAction("cn.dravanor.froum.essence");
                        ShowPostInfoActivity.this.sendBroadcast(intent);
                    } else if (fromType == 4) { //用户主题
                        intent.setAction("cn.dravanor.froum.userpost");
                        ShowPostInfoActivity.this.sendBroadcast(intent);
                    } else if (fromType == 5) { //搜索
                        intent.setAction("cn.dravanor.froum.search");
                        ShowPostInfoActivity.this.sendBroadcast(intent);
                    } else if (fromType == 6) { //新鲜事
                        intent.setAction("cn.dravanor.froum.newsTopic");
                        ShowPostInfoActivity.this.sendBroadcast(intent);
                    } else if (fromType == 7) { //热门
                        intent.setAction("cn.dravanor.froum.hotTopic");
                        ShowPostInfoActivity.this.sendBroadcast(intent);
                    } else if (fromType == 8) { //历史记录
                        intent.setAction("cn.dravanor.froum.history");
                        ShowPostInfoActivity.this.sendBroadcast(intent);
                    } else if (fromType == 9) { //推荐
                        intent.setAction("cn.dravanor.home.recommend");
                        ShowPostInfoActivity.this.sendBroadcast(intent);
                    } else if (fromType == 10) { //流行
                        intent.setAction("cn.dravanor.froum.popular");
                        ShowPostInfoActivity.this.sendBroadcast(intent);
                    } else if (fromType == 11) { //收藏
                        intent.setAction("cn.dravanor.froum.collection");
                        ShowPostInfoActivity.this.sendBroadcast(intent);
                    } else if (fromType == 12) { //活动
                        intent.setAction("cn.dravanor.froum.activities");
                        ShowPostInfoActivity.this.sendBroadcast(intent);
                    }
                    ShowPostInfoActivity.this.finish();
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查看大图
     */
    private void openImagePreview(List<String> imgList, int defaultNum) {
        // Throttled. The list is cast to ArrayList for the extra; the only caller here builds an
        // ArrayList.
        if (imgList != null && imgList.size() > 0 && isClickAllowed()) {
            Intent intent = new Intent();
            intent.setClass(this, ShowImageActivity.class);
            intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) imgList);
            intent.putExtra("defaultNum", defaultNum);
            startActivity(intent);
        }
    }


    /**
     * The top row comes from MenuItemFactory.buildShareMenu(1), and the bottom row from
     * buildPostMenu with the post and the author-only flag. Clicks go to MenuClickListener, and
     * the dialog is shown through attachDialog.
     */
    private void showMoreMenu() {
        if (post == null) return;
        BaseDialog shareDialog = new MenuDialog2(ShowPostInfoActivity.this).withTopItems(MenuItemFactory.buildShareMenu(1)).withBottomItems(MenuItemFactory.buildPostMenu(post, seeLandlord)).withMenuClickListener(new MenuClickListener());
        attachDialog(shareDialog);
    }

    /**
     * Comment on the post itself. The dialog opens with type 0, no comment id and the author's
     * name, and the isAllowComment check runs afterwards; onCommentPermissionResult closes the
     * dialog if commenting is not allowed.
     */
    private void openPostComment() {
        if (DravaNorApplication.isLoggedIn()) {
            if (post == null) return;
            if (!isClickAllowed()) return;
            List<String> tagParams = new ArrayList<>();
            tagParams.add("post_id=" + post.getId());
            tagParams.add("method=isAllowComment");
            long time = System.currentTimeMillis() / 1000L;
            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            String sign = OkHttpWrapper.computeSign(tagParams, time, rid);
            sendCommentDialog = new SendCommentDialog(ShowPostInfoActivity.this, ShowPostInfoActivity.this.getWindowManager().getDefaultDisplay(), 0, null);
            sendCommentDialog.show();
            sendCommentDialog.setOnCancelListener(dialog -> closeSendCommentDialog(dialog));
            sendCommentDialog.setCommentType(0);
            sendCommentDialog.setUserName(post.getUser().getNickname() + " (楼主)");
            sendCommentDialog.setPostId(post.getId());
            sendCommentDialog.setCommentId(null);
            sendCommentDialog.setIsFrompostInfo(1);
            OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=isAllowComment" + "&post_id=" + post.getId() + "&ts=" + time + "&rid=" + rid + "&sign=" + sign, response -> onCommentPermissionResult(response));

        } else {
            LoginNavigator.showLogin(ShowPostInfoActivity.this);
        }
    }

    /**
     * Type 2 tells handleDeleteResult to treat success as a post deletion.
     */
    private void deletePost() {
        hidePost(2, postId);
    }

    /**
     * Fills the task banner from name, content and rewardList: reward type 1 shows "Exp+<reward>",
     * type 2 shows the reward name, and other types are ignored. The banner stays for 3 s, fades
     * out over 1 s, and is then hidden with its alpha restored to 1.
     */
    private void showTaskReward(JSONObject dataObject) {
        try {
            ((TextView) taskTipsLayout.findViewById(R.id.task_name)).setText(dataObject.getString("name"));
            ((TextView) taskTipsLayout.findViewById(R.id.task_content)).setText(dataObject.getString("content"));
            RelativeLayout expRel = taskTipsLayout.findViewById(R.id.exp_rel);
            RelativeLayout rewardRel = taskTipsLayout.findViewById(R.id.pendant_reward);
            JSONArray rewardArray = dataObject.getJSONArray("rewardList");
            for (int i = 0; i < rewardArray.length(); i++) {
                if (rewardArray.getJSONObject(i).getInt("type") == 1) {
                    expRel.setVisibility(View.VISIBLE);
                    ((TextView) expRel.findViewById(R.id.exp_name)).setText("Exp+" + rewardArray.getJSONObject(i).getString("reward"));
                } else if (rewardArray.getJSONObject(i).getInt("type") == 2) {
                    rewardRel.setVisibility(View.VISIBLE);
                    ((TextView) rewardRel.findViewById(R.id.reward_name)).setText(rewardArray.getJSONObject(i).getString("reward"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        taskTipsLayout.setVisibility(View.VISIBLE);

        new CountDownTimer(3000, 1000) {


            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(1000);
                taskTipsLayout.startAnimation(alphaAnimation);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        taskTipsLayout.setVisibility(View.GONE);
                        taskTipsLayout.setAlpha(1.0f);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }.start();
    }

    private void sendTieData(JSONObject jsonObject) {
        webView.evaluateJavascript("javascript:getTieData(" + jsonObject + ")", null);
    }

    /**
     * Runs when an H5 POST is a follow. It adjusts the logged-in user's follow count through
     * applyToUser while the body is built, before the request is sent.
     */
    private void followUser(int type) {
        JsonHelpersKt.applyToUser(false, user -> updateAttention(type, user));
    }

    /**
     * Type 1 adds one follow. Any other type subtracts one but never goes below 0, so a count of 0
     * stays 0. Two refresh actions are then broadcast so other screens reload user data.
     */
    private Boolean updateAttention(int type, User user) {
        if (type == 1) {
            user.setAttentionNum(user.getAttentionNum() + 1); //自己的关注数加一
        } else if (user.getAttentionNum() > 0) {
            user.setAttentionNum(user.getAttentionNum() - 1); //自己的关注数减一
        }

        Intent intent = new Intent();
        intent.setAction("com.dravanor.refreshViewReceiver");
        sendBroadcast(intent);

        Intent intent1 = new Intent();
        intent1.setAction("com.dravanor.userPageRefreshData");
        sendBroadcast(intent1);
        return true;
    }

    /**
     * The WebView stays invisible until its first onPageFinished. Settings enable JavaScript and
     * DOM storage, turn caching off, fix text zoom at 100 and block network images. The bridge is
     * registered as BFJSPostObj before the bundled asset page loads.
     */
    private void initWebView() {
        webView = new WebViewScroll(this, refreshLayout);
        webView.setVisibility(View.INVISIBLE);

        webviewFrame.addView(webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Appends an app marker, the app version and the Android release to the default user
        // agent.
        String ua = webSettings.getUserAgentString() + "/playhub_app;3.9.12;Android_" + android.os.Build.VERSION.RELEASE + ";";
        webSettings.setUserAgentString(ua);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setTextZoom(100);
        webSettings.setBlockNetworkImage(true);

        JsBridge jsBridge = new JsBridge();
        webView.addJavascriptInterface(jsBridge, "BFJSPostObj");
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(false);

        /* 页面显示完毕 */
        webView.setWebViewClient(new ImageInterceptWebViewClient(this, true) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webView == null) {
                    return;
                }
                // Dark mode is applied again on every finished load, while the detail request
                // happens only for the first one.
                boolean isDark = DravaNorApplication.getInstance().isDarkMode(ShowPostInfoActivity.this);
                if (isDark) {
                    webView.evaluateJavascript("javascript:setTheme('dark')", null);
                }
                if (pageLoadCount == 0) {
                    pageLoadCount++;
                    webView.setVisibility(View.VISIBLE);
                    loadPostDetail();               //加载详情
                }
            }


            // Any TLS certificate error cancels the load.
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler
                    httpAuthHandler, SslError error) {
                httpAuthHandler.cancel();
            }

        });
        webView.loadUrl("file:///android_asset/post/index.html");
    }

    /**
     * Builds the status object for the page: userid ("-1" when logged out), avatar when set,
     * nickname and managerType. forum_id is the root forum when opened from a comment (the forum's
     * own id if its parent is "0", else the parent id) and "-1" otherwise. isHiddenBottomBanner is
     * "0", and picquality comes from BFData with a default of 1.
     */
    private void syncUserInfoToWeb() {
        try {
            JSONObject jsonObject = new JSONObject();
            if (DravaNorApplication.isLoggedIn()) {
                User user = DravaNorApplication.getInstance().getCurrentUser();
                jsonObject.put("userid", user.getUserId());
                if (user.getHeadUrl() != null) {
                    jsonObject.put("avatar", user.getHeadUrl());
                }
                jsonObject.put("nickname", user.getName());
                jsonObject.put("manager_type", managerType);
            } else {
                jsonObject.put("userid", "-1");
            }

            if (fromComment == 1) {
                if (post != null && post.getForum() != null) {
                    if ("0".equals(post.getForum().getParent_forum_id())) {
                        jsonObject.put("forum_id", post.getForum().getId());
                    } else {
                        jsonObject.put("forum_id", post.getForum().getParent_forum_id());
                    }
                } else {
                    jsonObject.put("forum_id", "-1");
                }
            } else {
                jsonObject.put("forum_id", "-1");
            }

            jsonObject.put("isHiddenBottomBanner", "0");
            jsonObject.put("picquality", this.getSharedPreferences("BFData", MODE_PRIVATE).getInt("picquality", 1));
            // Skipped once the WebView is gone, for example when a login broadcast arrives after
            // destroy.
            if (webView == null) return;
            runOnUiThread(() -> updateShowStatus(jsonObject));


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送Post请求
     */
    private void sendPostRequest(final JSONObject jsonObject) throws JSONException {
        // Sends the body from buildPostBody as application/vnd.api+json. With "path", the URL is
        // the path plus the joined get_params, which also appear in the body; otherwise it is the
        // method URL. The response goes to handleTaskResponse.
        MediaType JSON = MediaType.parse("application/vnd.api+json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, buildPostBody(jsonObject));

        String url = "";
        StringBuilder builder = new StringBuilder();
        if (jsonObject.has("path")) {
            JSONObject getParams = jsonObject.getJSONObject("get_params");
            int i = 0;
            Iterator<String> keys = getParams.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                if (i > 0) builder.append("&");
                builder.append(next);
                builder.append("=");
                builder.append(getParams.getString(next));
                i++;
            }
            url = jsonObject.getString("path") + "?" + builder;
        } else {
            url = "/client/android?method=" + jsonObject.getString("method");
        }


        OkHttpWrapper.postWithTag(getString(R.string.BF_HTTP) + url, body, this, response -> handleTaskResponse(jsonObject, response));
    }

    /**
     * 将参数转化为String
     */
    private String buildPostBody(final JSONObject jsonObject) {
        // Merges get_params and post_params, or params plus method, into one JSON body and signs
        // their key=value strings. Array values go into the body but not into the signature, so
        // {ids:[1,2], id:3} signs only id=3. device_number is added to both only when non-empty;
        // access_token is added to the body only when logged in; then ts, rid and sign. A JSON
        // error gives an empty body.
        JSONObject json = new JSONObject();
        try {
            List<String> params = new ArrayList<>();

            if (jsonObject.has("path")) {
                JSONObject getParams = jsonObject.getJSONObject("get_params");
                Iterator<String> keys = getParams.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    if (!(getParams.get(next) instanceof JSONArray)) {
                        params.add(next + "=" + getParams.get(next));
                    }

                    json.put(next, getParams.get(next));
                }


                JSONObject postParams = jsonObject.optJSONObject("post_params");
                if (postParams == null) postParams = new JSONObject();
                Iterator<String> keys1 = postParams.keys();
                while (keys1.hasNext()) {
                    String next = keys1.next();
                    if (!(postParams.get(next) instanceof JSONArray)) {
                        params.add(next + "=" + postParams.get(next));
                    }

                    json.put(next, postParams.get(next));
                }

                //关注
                if ("follow".equals(getParams.getString("method"))) {
                    followUser(postParams.getInt("type"));
                }
            } else {
                JSONObject jsonParams = jsonObject.getJSONObject("params");

                Iterator<String> keys = jsonParams.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    params.add(next + "=" + jsonParams.get(next));
                    json.put(next, jsonParams.get(next));
                }
                params.add("method=" + jsonObject.getString("method"));
            }


            //有设备号时添加设备号

            SharedPreferences preferences = ShowPostInfoActivity.this.getSharedPreferences("BF_DATE", MODE_PRIVATE);
            String deviceNumber = preferences.getString("device_number", "");
            if (!"".equals(deviceNumber)) {
                params.add("device_number=" + deviceNumber);
                json.put("device_number", deviceNumber);
            }
            if (DravaNorApplication.isLoggedIn()) {
                User user = DravaNorApplication.getInstance().getCurrentUser();
                json.put("access_token", user.getToken());
            }
            long time = System.currentTimeMillis() / 1000L;
            json.put("ts", time);
            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            json.put("rid", rid);
            json.put("sign", OkHttpWrapper.computeSign(params, time, rid));

        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return json.toString();

    }

    /**
     * Item 0 copies the text, 1 opens the edit dialog, and 2 and 4 pass the text to the page's
     * callback. Item 3 reports the comment with type "2" and the text as its id; this is throttled
     * and needs a login.
     */
    private void handleCommentMenu(int position, String content, String callBack) {
        switch (position) {
            case 0:  //复制
                if (JsonHelpersKt.copyToClipboard(content)) {
                    showToast("已复制");
                } else {
                    showToast("您的手机暂时不支持该功能");
                }
                break;
            case 2:
            case 4:
                runOnUiThread(() -> callJsFunction(callBack, content));
                break;
            case 1: //编辑评论
                runOnUiThread(() -> handleReplyMessage(content));
                break;
            case 3:  //举报
                if (isClickAllowed()) {
                    if (!DravaNorApplication.isLoggedIn()) {
                        LoginNavigator.showLogin(ShowPostInfoActivity.this);
                        return;
                    }
                    startActivity(new Intent(ShowPostInfoActivity.this, ReportActivity.class).putExtra("id", content).putExtra("type", "2"));

                }

                break;
        }
    }

    /**
     * 展示评论的底部tips
     */
    private void showCommentTip(final JSONObject jsonObject) {
        // Resetting alpha to 1 first restarts a tip that was mid-fade. The tip then stays for 2 s,
        // fades out over 2 s and is hidden; tapping it opens the new comment.
        myCommentLayout.setVisibility(View.VISIBLE);
        myCommentLayout.setAlpha(1);
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                myCommentLayout.animate().alpha(0.0f).setDuration(2000).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        myCommentLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        }.start();
        myCommentLayout.setOnClickListener(v -> openCommentInfo(jsonObject, v));

    }

    private void postContribute() {
        webView.evaluateJavascript("javascript:postContribute()", null);
    }

    /**
     * Returns the dialog last stored by setDialog; the menu handlers dismiss this one.
     */
    @Override
    @Nullable
    public BaseDialog getDialog() {
        return dialog;
    }

    /**
     * Public entry that inserts a sent comment or reply into the page on the UI thread and reports
     * it through sendTaskType5. It does nothing once the WebView is gone.
     */
    public void onCommentInserted(int commentType, JSONObject jsonObject) {
        if (webView == null) return;
        runOnUiThread(() -> insertCommentToWeb(commentType, jsonObject));
        ToastUtilV2Kt.sendTaskType5();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI for the share SDK before this screen's own
        // request codes are handled.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case LoginRequestCode:
                syncUserInfoToWeb();
                break;
            case 800:  //编辑成功
                // After an edit, the editor's sendResultJson is sent to the page. post is then
                // rebuilt from its first data item, with user and forum parsed separately.
                if (data != null) {
                    webView.loadUrl("javascript:getTieData(" + data.getStringExtra("sendResultJson") + ")");

                    try {
                        JSONObject dataObject = new JSONObject(data.getStringExtra("sendResultJson")).getJSONArray("data").getJSONObject(0);
                        post = JSON.parseObject(dataObject.toString(), Post.class);
                        PostUser postUser = JSON.parseObject(dataObject.getJSONObject("user").toString(), PostUser.class);
                        post.setUser(postUser);
                        Forum forum = JSON.parseObject(dataObject.getJSONObject("forum").toString(), Forum.class);
                        post.setForum(forum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                break;
            // Codes 2000 and 2100 carry @-user picks for the new-comment and edit dialogs
            // respectively.
            case 2000: //评论中@用户
                if (data != null) {
                    sendCommentDialog.inputAtUser(data);
                }

                break;
            case 2100: //编辑评论中@用户
                if (data != null) {
                    editCommentDialog.inputAtUser(data);
                }

                break;
            case 300:
                if (data != null) {
                    data.getIntExtra("isFollow", -1);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors onBackClick, so the system back action and the on-screen back button return the
        // same result.
        if (parentViewPosition != -1) {
            Intent intent = new Intent();
            intent.putExtra("postion", parentViewPosition);
            intent.putExtra("isLike", likeStatus);

            if (post != null) intent.putExtra("likeCount", post.getLike_count());
            setResult(200, intent);
        }

        finish();
    }

    /**
     * Order matters: initView binds views and reads the extras that initWebView and later
     * callbacks use. The receiver for refresh broadcasts is registered next, and then any held
     * dialog is cleared through dismissDialog.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_info);

        initView();

        initWebView();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dravanor.refresh.post.download");
        refreshReceiver = new RefreshReceiver();
        registerReceiver(refreshReceiver, filter);
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its frame before destroy, then webView is set to null so
        // late network callbacks stop at their null checks. After that, the comment dialogs are
        // dismissed, the receiver is unregistered and tagged requests are cancelled.
        if (webviewFrame != null) {
            ImageInterceptWebViewClient.Companion.noOp();
            webviewFrame.removeAllViews();
            if (webView != null) {
                webView.clearAnimation();
                webView.clearHistory();
                webView.destroy();
                webView = null;
                System.gc();
            }
        }

        if (sendCommentDialog != null) {
            sendCommentDialog.dismiss();
        }

        if (editCommentDialog != null) {
            editCommentDialog.dismiss();

        }
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        OkHttpWrapper.cancelByTag(this);
        OkHttpWrapper.cancelByTag(this);
        super.onDestroy();

    }

    @Override
    public void onPullDown(int distance) {
        // Below a distance of 150 the header animation is reset to its minimum. Progress is
        // distance/1000, so 120 gives 0.12.
        if (150 > distance) {
            refreshHeader.reverseMinProgress();
        }
        refreshHeader.getAnimationView().setProgress(distance / 1000f);
    }

    @Override
    public void onRefresh() {
        refreshFromPull();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionResultUtil handles the result and may run closeAlbumDialog as its follow-up.
        PermissionResultUtil.handlePermissionResultWithCallback(getSupportFragmentManager(), requestCode, grantResults, () -> closeAlbumDialog());
    }

    /**
     * The only place where the dialog field is written.
     */
    @Override
    public void setDialog(@Nullable BaseDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * attachDialog, dismissDialog and showDialog all delegate to DialogHelper, with this activity
     * as the host.
     */
    @Override
    public void attachDialog(BaseDialog dialog) {
        DialogHelper.showDialog(this, dialog);
    }

    @Override
    public void dismissDialog() {
        DialogHelper.dismissDialog(this);
    }

    @Override
    public void onPullDownEnable(boolean isEnable) {
        RefreshListenerUtil.setRefreshEnabled(this, isEnable);
    }

    @Override
    public void showDialog(BaseDialog dialog, DialogInterface.OnDismissListener onDismiss) {
        DialogHelper.showDialogWithListener(this, dialog, onDismiss);
    }



}
