/*
 * Shows one comment and its reply thread in a WebView that renders a bundled HTML page, and relays
 * the page's actions to native screens and server calls. It opens either with a full UserComment
 * passed in the intent or with only a comment id and post id. When the page first finishes
 * loading, the comment detail is fetched and pushed into the page through javascript: calls.
 * Scrolling near the bottom then fetches further reply pages. The page posts JSON messages through
 * the JsBridge, which fan out to like, delete, edit, reply, moderation, report and navigation
 * handlers. Those handlers answer back into the page through more javascript: calls.
 */
package cn.dravanor.activity.user;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.BaseActivity;
import cn.dravanor.activity.InviteInfoActivity;
import cn.dravanor.activity.ReportActivity;
import cn.dravanor.activity.ShowImageActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.ShowWebInfoActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.UserHomepageActivity;
import cn.dravanor.activity.froum.ForumHomeActivityKT;
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.beans.UserBean;
import cn.dravanor.beans.UserComment;
import cn.dravanor.db.User;
import cn.dravanor.utils.UrlUtil;
import cn.dravanor.utils.WebViewScroll;
import cn.dravanor.utils.ApiClient;
import cn.dravanor.utils.BaseWebViewClient;
import cn.dravanor.utils.HttpCallback;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.EditCommentDialog;
import cn.dravanor.view.ManagerLogDialog;
import cn.dravanor.view.MessageCustomDialog;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.OneBtnDialogFragment;
import cn.dravanor.view.OpenUrlDialog;
import cn.dravanor.view.SendCommentDialog;
import cn.dravanor.view.SuperSwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.dd.ShadowLayout;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are shared state between the WebView callbacks, the JS bridge and the HTTP
 * callbacks. replyPage, loadingReplies and totalPages together drive reply paging.
 */
public class UserCommentActivity extends BaseActivity {
    private String commentKey = "id";
    private WebViewScroll webView;
    private FrameLayout webContainer;
    private ImageView backButton;
    /**
     * 1-based number of the reply page most recently asked for. A pull refresh or an "order"
     * message resets it to 1, the scroll listener advances it, and a failed page request steps it
     * back.
     */
    private int replyPage = 1;
    /**
     * True while a reply-page request is in flight. It keeps the scroll listener from advancing
     * replyPage or sending another request until the current one ends.
     */
    private boolean loadingReplies;
    /**
     * Page count taken from pagination.total_page in the latest detail response. It caps how far
     * the scroll listener will request.
     */
    private int totalPages = 1;
    /**
     * Counts WebView page-finish events so that the initial detail load in onPageFinished runs
     * only on the first one.
     */
    private int pageLoadCount;
    private RelativeLayout hideLayout;
    private TextView errorTitle;
    private OpenUrlDialog openUrlDialog;
    private int isManager=0;
    private ShadowLayout shadowLayout;
    private MyRefreshLottieHeader refreshHeader;
    private SuperSwipeRefreshLayout refreshLayout;
    /**
     * manager_type of the current viewer, read from the first data item of the detail response and
     * forwarded to the page by syncShowStatus.
     */
    private int managerType=0;
    private SendCommentDialog sendCommentDialog;
    private EditCommentDialog editCommentDialog;
    private ManagerLogDialog managerLogDialog;
    /**
     * Page number sent with the operate-log request. Nothing in this class changes it from 1.
     */
    private int logPage=1;
    /**
     * Comment handed over in the "commentUser" extra. It is null when the screen is opened with
     * only the "commentId" and "postId" extras, and several actions (view post, reply) need it.
     */
    private UserComment comment;
    private int position;
    private TextView lookPostText;
    /**
     * Id of the comment whose detail was last requested. loadCommentDetail overwrites it, and
     * loadReplies pages the replies of this id, which can be a primary comment rather than the one
     * passed in.
     */
    private String commentId;
    /**
     * Post id used for the edit-permission check. It comes from the comment's simple post when a
     * comment is present, otherwise from the "postId" extra, which may be null.
     */
    private String postId;

    private void initView() {
        comment = (UserComment) getIntent().getSerializableExtra("commentUser");
        position=getIntent().getIntExtra("postion",-1);
        // Two entry modes: without a comment object the ids come straight from extras; with one,
        // the post id is read from the comment so checkCommentPermission has it.
        if (comment==null){
            commentId = getIntent().getStringExtra("commentId");
            postId =getIntent().getStringExtra("postId");
        }else {
            postId = comment.getSimplePost().getId();
        }
        refreshLayout=findViewById(R.id.gank_swipe_refresh_layout);

        backButton =  findViewById(com.bilibili.lib.webcommon.R.id.back);
        hideLayout = findViewById(R.id.comment_hide_rel);
        errorTitle = findViewById(R.id.errors_title);

        backButton.setOnClickListener(this);
        lookPostText=findViewById(R.id.look_post);
        lookPostText.setOnClickListener(this);
        webContainer = findViewById(R.id.topic_main_web_container);
        // The WebView is created in code and added to the container rather than inflated, and it
        // is given the refresh layout at construction.
        webView = new WebViewScroll(this,refreshLayout);

        // Kept invisible until onPageFinished makes it visible, so the page is not shown
        // half-rendered.
        webView.setVisibility(View.INVISIBLE);
        webContainer.addView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setTextZoom(100);
        // Images from the network are not loaded by the WebView itself with this flag set. Image
        // taps are handed to ShowImageActivity through the "openIMG" message instead.
        settings.setBlockNetworkImage(true);
        //开启js调用java类
        webView.addJavascriptInterface(new JsBridge(), "BFJSPostObj");

        webView.setWebViewClient(new BaseWebViewClient(this, true) {

            // Data is requested only after the bundled page has loaded, because the getReply and
            // setShowStatus functions it defines must exist before they are called.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.setVisibility(View.VISIBLE);
                // Only the first finish triggers the initial load. Later finishes are ignored, so
                // refreshes go through refreshHandler instead.
                if(pageLoadCount==0){
                    pageLoadCount=pageLoadCount+1;
                    if (comment!=null){
                        // A comment with a non-"0" to_primary_comment_id is a reply, so its
                        // primary comment is loaded instead (e.g. to_primary "42" loads comment
                        // 42). If both to_primary and to_comment ids are "0" it is a top-level
                        // comment and its own id is loaded. The third argument differs per case,
                        // but in every case the detail of the chosen id is fetched.
                        if(!"0".equals(comment.getTo_primary_comment_id())){
                            loadCommentDetail(comment.getTo_primary_comment_id(),1);
                        }else if("0".equals(comment.getTo_primary_comment_id()) && "0".equals(comment.getTo_comment_id())){
                            loadCommentDetail(comment.getId(),3);
                        }else{
                            loadCommentDetail(comment.getId(),0);
                        }
                    }else if (commentId!=null){
                        lookPostText.setVisibility(View.INVISIBLE);
                        loadCommentDetail(commentId,3);
                    }

                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时拒绝加载
                handler.cancel();
            }

        });
        // Near-bottom test in screen pixels: content height is scaled by the zoom factor. With
        // content 2000 at scale 1.5 (3000) and a view height of 1800 scrolled 1196 (2996), the gap
        // is 4, which is under 5, so the next page is requested.
        webView.setOnCustomScroolChangeListener(( x, y, oldx, oldy)->{
            float webViewContentHeight = webView.getContentHeight() * webView.getScale();//webView的内容高度
            float webViewCurrentHeight = webView.getHeight() + webView.getScrollY();//webView的高度加当前滚动条到达的位置
            if (!loadingReplies && webViewContentHeight - webViewCurrentHeight < 5) {
                // The counter goes up on a near-bottom scroll event while no reply page is pending.
                // A request is sent only while it stays within totalPages, which comes from the
                // latest detail response.
                replyPage=replyPage+1;
                if (replyPage<=totalPages){
                    loadingReplies=true;
                    // loadReplies reads replyPage and commentId at the moment it runs, which is
                    // after replyPage has already been advanced above.
                    this.runOnUiThread(() -> loadReplies());
                }

            }
        });

        // Bundled page that renders the comment thread. Its first finished load starts the data
        // fetch in onPageFinished.
        webView.loadUrl("file:///android_asset/post/index.html");
        isManager = getIntent().getIntExtra("isManager", 0);

        refreshHeader=new MyRefreshLottieHeader(this);
        refreshLayout.setHeaderView(refreshHeader);
        // Pull-to-refresh animates the Lottie header and then hands the reload to refreshHandler.
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refreshHeader.startAnim();
                // The message is sent from a new thread, but refreshHandler was created on the
                // main thread, so handleMessage and the reload run on the main thread.
                new Thread(()->refreshHandler.sendMessage(new Message())).start();

            }

            @Override
            public void onPullEnable(boolean enable) {


            }

            // Maps pull distance to animation progress at distance/1000, e.g. 300 px gives 0.3 and
            // 0 gives 0. Below 150 px the header's reverseMinProgress is also called.
            @Override
            public void onPullDistance(int distance) {
                if(150>distance){
                    refreshHeader.reverseMinProgress();
                }
                refreshHeader.getAnimationView().setProgress(distance ==0?0:distance/1000f);
            }
        });
    }

    /**
     * Results are first forwarded to the share SDK, which needs this to finish share flows started
     * from this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below ,must add this**/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 2000 feeds the send-comment dialog and 2100 the edit-comment dialog through
        // inputAtUser. When data is null nothing is inserted.
        switch (requestCode){
            case 2000:
                if(data!=null) {
                    sendCommentDialog.inputAtUser(data);
                }

                break;
            case 2100:
                if(data!=null) {
                    editCommentDialog.inputAtUser(data);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Finishes directly instead of calling super, so back always closes the screen.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back view's id comes from a library's R class rather than the app's own, matching
        // the id used in initView.
        if (id == com.bilibili.lib.webcommon.R.id.back) {     //功能为 返回按钮
            this.finish();
        } else if (id == R.id.look_post) {  //功能为 查看主题
            // In id-only mode comment is null and the tap does nothing.
            if(comment!=null){
                Intent intent = new Intent();
                intent.putExtra("postId",comment.getSimplePost().getId());
                intent.setClass(this, ShowPostInfoActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up all views by id.
        setContentView(R.layout.user_comment_info);
        this.initView();
    }
    /**
     * Order matters: the WebView is detached from its container before destroy. webView is then
     * set to null, so late HTTP callbacks, which all check webView, stop touching it.
     */
    @Override
    protected void onDestroy() {

        if (openUrlDialog != null) {
            openUrlDialog.dismiss();
            openUrlDialog = null;
        }
        if (webContainer != null) {
            webContainer.removeAllViews();
            if (webView != null) {
                // The static state held by BaseWebViewClient's companion is released before this
                // WebView is destroyed.
                BaseWebViewClient.Companion.release();
                webView.clearAnimation();
                webView.clearHistory();
                webView.destroy();
                webView = null;
                System.gc();
            }
        }
        if(sendCommentDialog!=null){
            sendCommentDialog.dismiss();
        }
        if(editCommentDialog!=null){
            editCommentDialog.dismiss();
        }
        if (managerLogDialog != null) {
            managerLogDialog.dismiss();
        }
        super.onDestroy();
    }
    /**
     * Request code 123 covers the camera/media permissions asked for by the comment dialogs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        switch (requestCode) {
            case 123:
                // Any single denial fails the whole request. An empty result array leaves
                // allSuccess true and is treated as granted.
                boolean allSuccess = true;
                for (int result : grantResult) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        allSuccess = false;
                        break;
                    }
                }
                if (allSuccess) {
                    // The send dialog takes priority: the edit dialog's photo view opens only when
                    // no send dialog is showing.
                    if(sendCommentDialog!=null && sendCommentDialog.isShowing()){
                        sendCommentDialog.showPhotoView();
                    }else if(editCommentDialog!=null && editCommentDialog.isShowing()){
                        editCommentDialog.showPhotoView();
                    }
                } else {
                    OneBtnDialogFragment oneBtnDialogFragment=new OneBtnDialogFragment();
                    oneBtnDialogFragment.setClickBtnListener(()->oneBtnDialogFragment.dismiss());
                    oneBtnDialogFragment.show("请允许拍照,访问媒体内容等权限","确定",getSupportFragmentManager());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Exposed to the page as BFJSPostObj. The page calls postMessage with a JSON string whose
     * "type" field selects the action.
     */
    public class JsBridge {

        /**
         * @功能: JS回调方法
         */
        @JavascriptInterface
        public void postMessage(String message) {
            // @JavascriptInterface methods run on a WebView background thread rather than the UI
            // thread. That is why the "order" and "comment" cases post their work with
            // runOnUiThread.
            try {
                JSONObject json = new JSONObject(message);
                // Messages without a "type" are ignored. Malformed JSON or a missing required key
                // throws JSONException, which is caught below and drops the whole message.
                if (json.has("type")) {
                    String type=json.getString("type");
                    switch (type) {
                        // data.arrayImgs holds the image URLs in page order, and data.index is the
                        // one tapped, used as the starting image.
                        case "openIMG":
                            JSONObject data = json.getJSONObject("data");
                            JSONArray jsonArray=data.getJSONArray("arrayImgs");
                            List<String> imgUrlsList=new ArrayList<>();
                            for(int k=0;k<jsonArray.length();k++){
                                imgUrlsList.add(jsonArray.getString(k));
                            }
                            showImages(imgUrlsList, data.getInt("index"));
                            break;
                        case "jumpUser":
                            JSONObject authorJson = json.getJSONObject("user");
                            // The page's user object is mapped onto UserBean with fastjson by
                            // field name.
                            UserBean au = JSON.parseObject(authorJson.toString(), UserBean.class);
                            openUserHomepage(au);
                            break;
                        case "sendA":
                            handleUrl(json.getString("url"));
                            break;

                        // If the tapped id is the logged-in user's own, the own-profile screen
                        // opens with the visited id cleared. Any other id is stored as the visited
                        // user and opens that user's homepage. Both use request code 300.
                        case "sendAT":
                        if(DravaNorApplication.isLogin == true && DravaNorApplication.getInstance().getCurrentUser()!=null && DravaNorApplication.getInstance().getCurrentUser().getUserId().equals(json.getString("id"))){
                                DravaNorApplication.getInstance().setVisitUserId("");
                                Intent intent = new Intent();
                                intent.setClass(UserCommentActivity.this, UserMainActivity.class);
                                startActivityForResult(intent,300);
                            }else {
                                DravaNorApplication.getInstance().setVisitUserId(json.getString("id"));
                                Intent intent = new Intent();
                                intent.putExtra("uid", json.getString("id"));
                                intent.setClass(UserCommentActivity.this, UserHomepageActivity.class);
                                startActivityForResult(intent,300);
                            }
                        break;
                        case "editReply":
                            // Type 1 edits a reply and type 2 edits a primary comment, per
                            // checkCommentPermission's own contract. Permission is checked before
                            // any dialog opens.
                            checkCommentPermission(json, 1);
                            break;

                        case "editComment":
                            checkCommentPermission(json, 2);
                            break;
                        case "scrollOff":
                            // The page turns native scrolling off and on through these two
                            // messages. The null check drops them after onDestroy.
                            if (webView != null) {
                                webView.setCanScroll(false);
                            }
                            break;
                        case "scrollOn":
                            if (webView != null) {
                                webView.setCanScroll(true);
                            }
                            break;
                        case "commentAdvOperate":
                            // experience_id, experience, days and disable_talk_log_id are optional
                            // and default to "" or 0. comment_id, remark and type are required,
                            // and a missing one aborts the message.
                            JSONObject params = json.getJSONObject("params");
                            String experienceId = "";
                            int experience = 0;
                            int days = 0;
                            String disableTalkLogId = "";
                            if (params.has("experience_id")) {
                                experienceId = params.getString("experience_id");
                            }
                            if (params.has("experience")) {
                                experience = params.getInt("experience");
                            }
                            if (params.has("days")) {
                                days = params.getInt("days");
                            }
                            if (params.has("disable_talk_log_id")) {
                                disableTalkLogId = params.getString("disable_talk_log_id");
                            }
                            commentAdvOperate(params.getString("comment_id"), params.getString("remark"),
                                     params.getInt("type"), days, experience, experienceId, disableTalkLogId);

                            break;
                        case "managelog":
                            JSONObject params1 = json.getJSONObject("params");
                            // Opens the operation log for the given target type and id.
                            showManagerLog(params1.getInt("type"),params1.getString("id"));
                            break;
                            case "report":
                            // Reports the author of the message's user object, using report type
                            // "2".
                            Intent intent=new Intent();
                            intent.putExtra("id",json.getJSONObject("user").getString("id"));
                            intent.putExtra("type","2");
                            intent.setClass(UserCommentActivity.this, ReportActivity.class);
                            startActivity(intent);
                            break;
                        case "order":
                            // Stores the page's chosen key and reloads through the same path as a
                            // pull refresh, which also resets replyPage to 1.
                            runOnUiThread(() -> {
                                try {
                                    commentKey = json.getString("key");
                                    refreshHandler.sendMessage(new Message());

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            });
                            break;
                        case "delete":
                            // Deletion only proceeds after the confirmation dialog. The id is read
                            // when the user confirms, and hideComment is called with type 1, the
                            // only type that updates the page on success.
                            new MessageCustomDialog(UserCommentActivity.this, getWindowManager().getDefaultDisplay(), "确定要删除么？", () -> {
                                try {
                                    hideComment(1, json.getString("id"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }).show();
                            break;
                        case "like":
                            // is_like 0 means the comment is not yet liked, so this sends a like.
                            // Any other value sends an unlike.
                            likeComment(json.getString("id"), json.getInt("is_like"));
                            break;
                        case "comment":
                            runOnUiThread(() -> openSendCommentDialog(json));
                            break;
                        default:
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created on the main thread, so it runs on the main looper. It repeats the entry decision
     * from onPageFinished and resets replyPage to 1 so paging restarts after the reload.
     */
    private Handler refreshHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(comment!=null){
                refreshHeader.startAnim();
                replyPage=1;
                if(!"0".equals(comment.getTo_primary_comment_id())){
                    loadCommentDetail(comment.getTo_primary_comment_id(),1);
                }else if("0".equals(comment.getTo_primary_comment_id()) && "0".equals(comment.getTo_comment_id())){
                    loadCommentDetail(comment.getId(),3);
                }else{
                    loadCommentDetail(comment.getId(),0);
                }
            }else if (commentId!=null){
                loadCommentDetail(commentId,3);
            }else {
                refreshLayout.setRefreshing(false);
            }
        }

    };
    private void loadCommentDetail(String id,int type) {
        // Recorded so that loadReplies pages the replies of the comment just loaded.
        commentId = id;

        // Signing scheme shared by every request here: the sign list holds the same name=value
        // pairs as the request plus method. ts is Unix seconds, and rid is the current millis plus
        // ApiClient's time offset. ApiClient.sign combines the list with ts and rid, and ts, rid
        // and sign are appended to the request.
        List<String> paramsSign = new ArrayList<>();
        //接口参数sign验证
        paramsSign.add("comment_id=" + id);

        paramsSign.add("method=getCommentDetail");
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + ApiClient.getTimeOffset();
        String clientSign = ApiClient.sign(paramsSign, ts, rid);

        ApiClient.getInstance().get(this.getString(R.string.BF_HTTP) + "/client/android?method=getCommentDetail&comment_id=" + id + "&ts=" + ts + "&rid=" + rid + "&sign=" + clientSign, new HttpCallback() {

            @Override

            public void onError(Request request, Exception ex) {

                // On a network failure only the indicators are stopped. The page and totalPages
                // keep their previous state.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
            }



            @Override

            public void onResponse(String response) {
                if (DravaNorApplication.isDebug == true) {
                    System.out.println("initCommentTop：" + response);
                }
                try {
                    if (webView != null) {
                        JSONObject repliesJason = new JSONObject(response);
                        // An "errors" object shows the overlay with the server's title in place of
                        // the thread.
                        if (repliesJason.has("errors")) {
                            JSONObject errorJason = repliesJason.getJSONObject("errors");
                            //加载失败
                            hideLayout.setVisibility(View.VISIBLE);
                            errorTitle.setText(errorJason.getString("title"));
                        } else {
                            JSONArray dataJson = repliesJason.getJSONArray("data");

                            // manager_type is read from the first data item before syncShowStatus,
                            // so the status pushed to the page already carries the viewer's role.
                            JSONObject commJson = dataJson.getJSONObject(0);
                            if(commJson.has("manager_type")){
                                managerType=commJson.getInt("manager_type");
                            }
                            //同步引用 关注状态
                            syncShowStatus();
                            webView.loadUrl("javascript:getReply(" + repliesJason.toString() + ")");
                            JSONObject pagNationData = repliesJason.getJSONObject("pagination");
                            // Example: total_page 3 means scrolling can still request pages 2 and
                            // 3 after this load. If pagination is missing, the thrown
                            // JSONException leaves totalPages unchanged even though the page
                            // already received the data.
                            totalPages = pagNationData.getInt("total_page");
                            hideLayout.setVisibility(View.GONE);
                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // Runs for every response, including errors and parse failures, so the pull
                    // and load-more indicators never stay on.
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadMore(false);
                }
            }

        });
    }
    /**
     * Requests one page of 25 replies of commentId at replyPage and appends them to the page
     * through pushReply.
     */
    private void loadReplies() {
        List<String> paramsSign = new ArrayList<>();
        //接口参数sign验证
        paramsSign.add("page=" + replyPage);

        paramsSign.add("comment_id=" + commentId);

        paramsSign.add("limit=" + 25);
        paramsSign.add("method=getCommentReplyList");
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + ApiClient.getTimeOffset();
        String clientSign = ApiClient.sign(paramsSign, ts, rid);

        ApiClient.getInstance().get(this.getString(R.string.BF_HTTP) + "/client/android?method=getCommentReplyList&comment_id=" + commentId + "&page=" + replyPage + "&limit=25&ts=" + ts + "&rid=" + rid + "&sign=" + clientSign, new HttpCallback() {

            @Override

            public void onError(Request request, Exception e) {
                // A failed request steps replyPage back, so the next near-bottom scroll asks for
                // the same page again. Example: page 3 fails, replyPage returns to 2, and the next
                // trigger requests 3 again.
                loadingReplies=false;
                replyPage=replyPage-1;



            }



            @Override

            public void onResponse(String response) {

                try {
                    if (webView != null) {
                        JSONObject repliesJason = new JSONObject(response);
                        if (repliesJason.has("errors")) {
                            // A server error is handled like a network failure: the page number is
                            // stepped back for a retry.
                            replyPage=replyPage-1;
                        } else {
                            webView.loadUrl("javascript:pushReply(" + repliesJason.toString() + ")");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Clears the in-flight flag whatever the outcome, so the scroll listener can
                    // request again.
                    loadingReplies=false;
                    refreshLayout.setRefreshing(false);
                }

            }
        });
    }

    /**
     * Builds the viewer-status object that the page's setShowStatus uses.
     */
    private void syncShowStatus() {
        try {

            JSONObject json = new JSONObject();
            // The stored picquality setting is reduced to a flag: values above 1 send 1, and 0 or
            // 1 send 0. Example: stored 2 sends 1.
            int statusInt = this.getSharedPreferences("BFData", MODE_PRIVATE).getInt("picquality", 0);
            int picQuality = 0;
            if (statusInt > 1) {
                picQuality = 1;
            }

            if (DravaNorApplication.isLogin == true && DravaNorApplication.getInstance().getCurrentUser() != null) {
                User user = DravaNorApplication.getInstance().getCurrentUser();
                if (user != null) {
                    json.put("userid", user.getUserId());
                    json.put("avatar", user.getHeadUrl());
                    json.put("nickname", user.getName());
                    json.put("manager_type", managerType);
                }
                json.put("picquality", picQuality);
                json.put("formuid", -1);
            } else {
                json.put("userid", "-1");
                json.put("picquality", picQuality);
                json.put("formuid", "-1");
            }
            // The JSON is built first, but nothing is sent once onDestroy has cleared the WebView.
            if (webView == null) {
                return;
            }
            webView.loadUrl("javascript:setShowStatus(" + json.toString() + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * @param type 1修改回复  2修改评论
     * @功能: 验证用户权限
     */
    private void checkCommentPermission(final JSONObject json, final int type) {
        // Checks run in a fixed order: phone binding, then login, then a known post id, then the
        // server's isAllowComment for that post. Only a response with no "errors" opens the
        // editor.
        if (!DravaNorApplication.getInstance().isPhoneBound()) {
            final OneBtnDialogFragment  dialogFragment=new OneBtnDialogFragment();
            dialogFragment.show("该账号还未绑定手机，请前往bilibili账号安全中心绑定手机。","确定",getSupportFragmentManager());
            dialogFragment.setClickBtnListener(()->dialogFragment.dismiss());
            return;
        }

        // Without a current user the login screen opens and no request is made. The edit is not
        // resumed afterwards.
        if (DravaNorApplication.getInstance().getCurrentUser() == null) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        } else {

            if(postId==null){
                ToastUtilV2Kt.showToastText(this, "主题信息获取失败");
                return;
            }
            List<String> paramsSign = new ArrayList<>();
            //接口参数sign验证
            paramsSign.add("post_id=" + postId);
            paramsSign.add("method=isAllowComment");
            Long ts = System.currentTimeMillis() / 1000;
            long rid = System.currentTimeMillis() + ApiClient.getTimeOffset();
            String sign = ApiClient.sign(paramsSign, ts, rid);
            ApiClient.getInstance().get(UserCommentActivity.this.getString(R.string.BF_HTTP) + "/client/android?method=isAllowComment&post_id=" + postId + "&ts=" + ts + "&rid=" + rid + "&sign=" + sign, new HttpCallback() {
                // A network failure is ignored, and no editor opens.
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    if (DravaNorApplication.isDebug == true) {
                        System.out.println("验证评论权限" + response);
                    }
                    try {

                        JSONObject jsonObject = new JSONObject(response);

                        if (!jsonObject.has("errors")) {

                            openEditCommentDialog(json,type);

                        } else {
                            JSONObject errorJson = jsonObject.getJSONObject("errors");

                            // A 401 triggers the app's login-expired handling, and the error title
                            // is still shown as a toast.
                            if (errorJson.getInt("code") == 401) {
                                //未登陆
                                DravaNorApplication.getInstance().handleLoginExpired(UserCommentActivity.this);
                            }
                            ToastUtilV2Kt.showToastText(UserCommentActivity.this, errorJson.getString("title"));
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                }
            });

        }


    }

    /**
     * @param id
     * @功能: 点赞接口
     */
    private void likeComment(final String id, int isLike) {

        // Needs both the login flag and a current user; otherwise the login screen opens.
        if (DravaNorApplication.isLogin == false || DravaNorApplication.getInstance().getCurrentUser() == null) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);

        } else {
            User user = DravaNorApplication.getInstance().getCurrentUser();
            String token = user.getToken();
            // The server's action codes: 1 likes and 2 removes a like. Example: is_like 1 from the
            // page gives action 2.
            int action = 1;//1赞 2取消赞
            List<String> paramsSign = new ArrayList<>();
            //接口参数sign验证
            paramsSign.add("id=" + id);
            paramsSign.add("type=" + 2);
            if (isLike == 0) {
                paramsSign.add("action=" + 1);//1赞
            } else {
                paramsSign.add("action=2");
                action = 2;
            }

            paramsSign.add("method=like");
            Long ts = System.currentTimeMillis() / 1000;
            long rid = System.currentTimeMillis() + ApiClient.getTimeOffset();
            String sign = ApiClient.sign(paramsSign, ts, rid);
            // access_token goes in the form body but not in the sign list. The other form fields
            // match the signed pairs plus ts, rid and sign.
            FormBody bodyForm = new FormBody.Builder().add("access_token", token).add("id", id).add("type", "2").add("action", "" + action).add("ts", "" + ts).add("rid", "" + rid).add("sign", sign).build();

            ApiClient.getInstance().post(UserCommentActivity.this.getString(R.string.BF_HTTP) + "/client/android?method=like", bodyForm, new HttpCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                    if (webView != null) {
                        // The page is always told the outcome through likeCallback(id,
                        // true|false), including on network failure, so it can settle its like
                        // state.
                        webView.loadUrl("javascript:likeCallback('" + id + "'," + false + ")");
                    }
                }

                @Override
                public void onResponse(String response) {
                    if (DravaNorApplication.isDebug == true) {
                        System.out.println("评论点赞：" + response);
                    }
                    try {
                        JSONObject object = new JSONObject(response);
                        if (!object.has("errors")) {

                            if (webView != null) {
                                webView.loadUrl("javascript:likeCallback('" + id + "'," + true + ")");
                            }


                        } else {
                            JSONObject errors = object.getJSONObject("errors");
                            ToastUtilV2Kt.showToastText(UserCommentActivity.this, errors.getString("title"));
                            if (webView != null) {
                                webView.loadUrl("javascript:likeCallback('" + id + "'," + false + ")");
                            }
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * @param id
     * @功能: 删除
     */
    private void hideComment(final int type, final String id) {
        // Hides (deletes) a target of the given type through postHide. The signed pairs are sent
        // as a JSON body rather than a query string.
        List<String> paramsSign = new ArrayList<>();
        //接口参数sign验证
        paramsSign.add("operate_id=" + id);
        paramsSign.add("type=" + type);
        paramsSign.add("method=postHide");
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("operate_id", id);
            paramsJson.put("type", type);
            long ts = System.currentTimeMillis() / 1000;
            paramsJson.put("ts", ts);
            long rid = System.currentTimeMillis() + ApiClient.getTimeOffset();
            String clientSign = ApiClient.sign(paramsSign, ts, rid);
            paramsJson.put("rid", rid);
            paramsJson.put("sign", clientSign);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The activity is passed as context to ApiClient along with the request.
        ApiClient.getInstance().postJsonWithContext(this.getString(R.string.BF_HTTP) + "/client/android?method=postHide", paramsJson, this, new HttpCallback() {

            @Override

            public void onError(Request request, Exception e) {



            }



            @Override

            public void onResponse(String response) {
                try {
                    JSONObject repliesJason = new JSONObject(response);
                    if (repliesJason.has("errors")) {
                        JSONObject errorsJson = repliesJason.getJSONObject("errors");
                        if (errorsJson.getInt("code") == 401) {
                            DravaNorApplication.getInstance().handleLoginExpired(UserCommentActivity.this);
                        }
                        ToastUtilV2Kt.showToastText(UserCommentActivity.this, errorsJson.getString("title"));
                    } else {
                        // Only type 1 tells the page to remove the item through deleteOk. Other
                        // types succeed silently.
                        if (type == 1) {
                            if (webView != null) {
                                webView.loadUrl("javascript:deleteOk('" + id + "'," + type + ")");

                            }
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * @功能: 加载操作记录
     */
    private void showManagerLog(int type,String id) {
        // Fetches up to 100 log entries for the target, signing id, type, page, limit and method.
        List<String> paramsSign = new ArrayList<>();
        //接口参数sign验证

        paramsSign.add("id=" + id);
        paramsSign.add("type=" + type);
        paramsSign.add("page="+logPage);
        paramsSign.add("limit=100");
        paramsSign.add("method=getOperateLogList");
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + ApiClient.getTimeOffset();
        String clientSign = ApiClient.sign(paramsSign, ts, rid);

        ApiClient.getInstance().get(UserCommentActivity.this.getString(R.string.BF_HTTP) + "/client/android?method=getOperateLogList&id="+id+"&type="+type+"&page="+logPage + "&ts=" + ts + "&rid=" + rid+"&limit=100" + "&access_token=" + "&sign=" + clientSign, new HttpCallback() {

            @Override

            public void onError(Request request, Exception e) {

            }
            @Override

            public void onResponse(String response) {
                if (DravaNorApplication.isDebug == true) {
                    System.out.println("操作记录:" + response);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);

                        if (!jsonObject.has("errors")) {

                            // A new dialog is created for each successful load. It is shown first
                            // and then given the response JSON.
                            managerLogDialog = new ManagerLogDialog(UserCommentActivity.this,getWindowManager().getDefaultDisplay());
                            managerLogDialog.show();
                            managerLogDialog.setJson(jsonObject);

                        } else if (jsonObject.has("errors")) {
                            JSONObject errorJson = jsonObject.getJSONObject("errors");

                            // A 401 also runs login-expired handling, and the title is toasted in
                            // both cases.
                            if (errorJson.getInt("code") == 401) {
                                //未登陆
                                DravaNorApplication.getInstance().handleLoginExpired(UserCommentActivity.this);
                            }
                            ToastUtilV2Kt.showToastText(UserCommentActivity.this, errorJson.getString("title"));
                        }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Internal links are matched by substring on the relative path, in this order: post, forum,
     * user, invite/?code, tag, the fixed download address, and finally an in-app web view. Because
     * contains is used, the first match wins.
     */
    private void handleUrl(String url) {
        if (UrlUtil.isInternalUrl(url)) {
            String relationPath = UrlUtil.getRelativePath(url);
            if (relationPath.contains("post")) {
                // The id is taken as the second path segment, e.g. "post/123" splits to
                // ["post","123"] and opens post 123.
                String[] postSegs = relationPath.split("/");
                Intent intent = new Intent();
                intent.putExtra("postId", postSegs[1]);
                intent.setClass(this, ShowPostInfoActivity.class);
                startActivityForResult(intent, 500);

            } else if (relationPath.contains("forum")) {
                String[] forumSegs = relationPath.split("/");
                String msg = forumSegs[1];
                Intent intent = new Intent();
                intent.putExtra("froumId", msg);
                intent.setClass(this, ForumHomeActivityKT.class);
                // The forum id and a tab index of 0 are also stored on the application object,
                // alongside the intent extra.
                DravaNorApplication.getInstance().setForumId(msg);
                DravaNorApplication.getInstance().setForumTabIndex(0);

                startActivityForResult(intent, 10);

            } else if (relationPath.contains("user")) {
                String[] userSegs = relationPath.split("/");
                String userId = userSegs[1];
                // Same own-profile versus other-user split as the "sendAT" message.
                if (DravaNorApplication.isLogin == true && DravaNorApplication.getInstance().getCurrentUser() != null && DravaNorApplication.getInstance().getCurrentUser().getUserId().equals(userId)) {
                    DravaNorApplication.getInstance().setVisitUserId("");
                    Intent intent = new Intent();
                    intent.setClass(this, UserMainActivity.class);
                    startActivityForResult(intent,300);
                } else {
                    DravaNorApplication.getInstance().setVisitUserId(userId);
                    Intent intent = new Intent();
                    intent.putExtra("uid", userId);
                    intent.setClass(this, UserHomepageActivity.class);
                    startActivityForResult(intent,300);
                }

            } else if (relationPath.contains("invite/?code")) {
                // The invite page URL carries the current user's token and uid, so it is only
                // built for a logged-in user; otherwise login opens.
                if (DravaNorApplication.isLogin == true && DravaNorApplication.getInstance().getCurrentUser() != null) {
                    Intent intent = new Intent();
                    if (DravaNorApplication.getInstance().getCurrentUser() != null) {
                        User user = DravaNorApplication.getInstance().getCurrentUser();
                        intent.putExtra("inviteUrl", getResources().getString(R.string.LOTTERY_URL) + "/activity/invite/?access_token=" + user.getToken() + "&uid=" + user.getUserId());
                    }

                    intent.setClass(this, InviteInfoActivity.class);
                    startActivityForResult(intent, 400);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }

            } else if (relationPath.contains("tag")) {
                // The topic is everything after the first "=", URL-decoded. Example:
                // "tag/?name=abc" gives "abc". A blank topic only shows a toast. If there is no
                // "=", indexOf returns -1 and the whole path is used.
                int startIndex = relationPath.indexOf("=") + 1;
                String tag = relationPath.substring(startIndex, relationPath.length());
                if ("".equals(tag.trim())) {
                    Toast.makeText(this, "话题为空", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("topic", Uri.decode(tag)
                    );
                    intent.setClass(this, TopicInfoActivity.class);
                    startActivity(intent);
                }

            } else if (url.equals("http://portal.example/app")) {
                //应用下载页直接跳外链
                Uri uri = Uri.parse(url);
                // This one address is handed to the system as an ACTION_VIEW intent instead of the
                // in-app browser.
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                startActivity(intent);

            } else {
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.putExtra("title", "详情");
                intent.putExtra("isFromMain", 1);
                intent.setClass(this, ShowWebInfoActivity.class);
                startActivity(intent);
            }
        } else {
            // The page can send the literal string "null" for a missing link, and that is reported
            // as an invalid address.
            if ("null".equals(url)) {
                ToastUtilV2Kt.showToastText(this, "无效地址");
            } else {
                //非站内地址询问后打开
                Intent intent = new Intent();
                intent.putExtra("url", url);
                // Trusted external URLs open immediately. Others open only after the user confirms
                // in OpenUrlDialog.
                if(UrlUtil.isTrustedUrl(url)) {
                    intent.setClass(this, ShowWebInfoActivity.class);
                    startActivity(intent);
                }else {
                    // While a confirmation dialog exists, further external links are ignored. The
                    // field is cleared on confirm or dismiss, and onDestroy dismisses any dialog
                    // still open.
                    if (openUrlDialog == null) {
                        openUrlDialog = new OpenUrlDialog(this, url, () -> {
                            intent.setClass(this, ShowWebInfoActivity.class);
                            startActivity(intent);
                            openUrlDialog = null;
                        }, dialogInterface -> openUrlDialog = null);
                        openUrlDialog.show();
                    }
                }

            }

        }
    }

    /**
     * @功能: 加入评论列表
     * @param type 1 追加回复，其他 替换回复
     */
    public void pushReply2(int type,JSONObject replyJson) {
        // Type 1 appends the replies through the page's pushReply, the same call used for paging.
        // Any other type replaces them through replaceCommentReply. It needs a live WebView.
        if(type==1){
            webView.loadUrl("javascript:pushReply(" + replyJson.toString() + ")");
        }else {
            webView.loadUrl("javascript:replaceCommentReply(" + replyJson.toString() + ")");
        }

    }

    /**
     * @功能: 主评论回复编辑
     */
    private void openEditCommentDialog(final JSONObject json,int type) {

        // The bridge message itself is mapped onto UserComment by fastjson, so its field names
        // must match that class.
        UserComment choiceUserComment = JSON.parseObject(json.toString(), UserComment.class);
        editCommentDialog = new EditCommentDialog(this
                , getWindowManager().getDefaultDisplay(),type);
        editCommentDialog.show();
        editCommentDialog.setCommentId(choiceUserComment.getId());
        // A reply with a target user shows that user's nickname. Otherwise an empty name is set.
        if(choiceUserComment.getToUser()!=null){
            editCommentDialog.setUserName(choiceUserComment.getToUser().getNickname());
        }else {
            editCommentDialog.setUserName("");
        }

        editCommentDialog.setUserComment(choiceUserComment);
        editCommentDialog.setPostId(choiceUserComment.getPost_id());
    }
    /**
     * @功能: 评论使用高级操作
     */
    private void commentAdvOperate(String commentId, String remark, int type, int days, int experience, String experienceId, String disableTalkLogId) {
        // Every parameter goes both into the sign list and into the JSON body, optional ones
        // included with their "" or 0 defaults. ts is put in the body as a string.
        JSONObject paramsJson = new JSONObject();
        List<String> paramsSign = new ArrayList<>();
        try {
            paramsSign.add("comment_id=" + commentId);
            paramsJson.put("comment_id", commentId);
            paramsSign.add("remark=" + remark);
            paramsJson.put("remark", remark);
            paramsSign.add("type=" + type);
            paramsJson.put("type", type);

            paramsSign.add("days=" + days);
            paramsJson.put("days", days);

            paramsSign.add("experience=" + experience);
            paramsJson.put("experience", experience);

            paramsSign.add("experience_id=" + experienceId);
            paramsJson.put("experience_id", experienceId);

            paramsSign.add("disable_talk_log_id=" + disableTalkLogId);
            paramsJson.put("disable_talk_log_id", disableTalkLogId);

            paramsSign.add("method=" + "commentAdvOperate");
            long ts = System.currentTimeMillis() / 1000;
            paramsJson.put("ts", ts + "");
            long rid = System.currentTimeMillis() + ApiClient.getTimeOffset();
            String clientSign = ApiClient.sign(paramsSign, ts, rid);

            paramsJson.put("rid", rid);
            paramsJson.put("sign", clientSign);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        ApiClient.getInstance().postJson(this.getString(R.string.BF_HTTP) + "/client/android?method=" + "commentAdvOperate", paramsJson, new HttpCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject repliesJason = new JSONObject(response);
                    if (!repliesJason.has("errors")) {

                        // On success the full response JSON is passed to the page's
                        // commentAdvOperateCallback, followed by a success toast.
                        webView.loadUrl("javascript:commentAdvOperateCallback(" + repliesJason + ")");
                        ToastUtilV2Kt.showToastText(UserCommentActivity.this, "设置成功");
                    } else if (repliesJason.has("errors")) {
                        JSONObject errorsJson = repliesJason.getJSONObject("errors");
                        if (errorsJson.getInt("code") == 401) {
                            DravaNorApplication.getInstance().handleLoginExpired(UserCommentActivity.this);
                        }
                        ToastUtilV2Kt.showToastText(UserCommentActivity.this, errorsJson.getString("title"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }
    /**
     * @功能: 发送评论
     */
    private void openSendCommentDialog(JSONObject json) {

        // Replying needs a current user and the full comment object, because the post id comes
        // from comment's simple post. In id-only mode a toast is shown instead.
        if (DravaNorApplication.getInstance().getCurrentUser() == null) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        } else {
            if(comment==null){
                ToastUtilV2Kt.showToastText(this, "主题信息获取失败");
                return;
            }
            List<String> paramsSign = new ArrayList<>();
            //接口参数sign验证
            paramsSign.add("post_id=" + comment.getSimplePost().getId());
            paramsSign.add("method=isAllowComment");
            Long ts = System.currentTimeMillis() / 1000;
            long rid = System.currentTimeMillis() + ApiClient.getTimeOffset();
            String sign = ApiClient.sign(paramsSign, ts, rid);
            ApiClient.getInstance().get(UserCommentActivity.this.getString(R.string.BF_HTTP) + "/client/android?method=isAllowComment&post_id=" + comment.getSimplePost().getId() + "&ts=" + ts + "&rid=" + rid + "&sign=" + sign, new HttpCallback() {
                // A network failure is ignored, and no dialog opens.
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    if (DravaNorApplication.isDebug == true) {
                        System.out.println("验证评论权限" + response);
                    }
                    try {

                        JSONObject jsonObject = new JSONObject(response);

                        if (!jsonObject.has("errors")) {
                            // The dialog is created only after the server allows commenting. It
                            // then gets the target id and nickname from the page message and the
                            // post id, and is marked as coming from this user-comment screen with
                            // comment type 1.
                            sendCommentDialog = new SendCommentDialog(UserCommentActivity.this
                                    , getWindowManager().getDefaultDisplay(),1,null);
                            sendCommentDialog.show();

                            try {
                                sendCommentDialog.setCommentId(json.getString("id"));
                                sendCommentDialog.setUserName(json.getString("nickname"));
                                sendCommentDialog.setPostId(comment.getSimplePost().getId());
                                sendCommentDialog.setIsFromUserCommt(1);
                                sendCommentDialog.setCommentType(1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            JSONObject errorJson = jsonObject.getJSONObject("errors");

                            // Unlike the edit path, a 401 here runs only login-expired handling
                            // without the toast. Other errors show the server's title.
                            if (errorJson.getInt("code") == 401) {
                                //未登陆
                                DravaNorApplication.getInstance().handleLoginExpired(UserCommentActivity.this);
                            } else {
                                ToastUtilV2Kt.showToastText(UserCommentActivity.this, errorJson.getString("title"));
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                }
            });

        }
    }

    private void  showImages(List<String> imgUrlList,int number){
        Intent intent = new Intent();
        intent.setClass(this, ShowImageActivity.class);
        // The list from postMessage is an ArrayList, which is what putStringArrayListExtra
        // expects.
        intent.putStringArrayListExtra("imgUrlList", (ArrayList) imgUrlList);
        intent.putExtra("defaultNum", number);
        startActivity(intent);
    }
    //点击用户头像
    private void openUserHomepage(UserBean au) {
        // A null user or an empty id does nothing. Otherwise it follows the same own-profile
        // versus other-user split used for "sendAT" and user links.
        if (au != null && !"".equals(au.getId())) {
            if (DravaNorApplication.isLogin == true && DravaNorApplication.getInstance().getCurrentUser() != null && DravaNorApplication.getInstance().getCurrentUser().getUserId().equals(au.getId())) {
                DravaNorApplication.getInstance().setVisitUserId("");
                Intent intent = new Intent();
                intent.setClass(this, UserMainActivity.class);
                startActivityForResult(intent,300);
            } else {
                DravaNorApplication.getInstance().setVisitUserId(au.getId());
                Intent intent = new Intent();
                intent.putExtra("uid", au.getId());
                intent.setClass(this, UserHomepageActivity.class);
                startActivityForResult(intent,300);
            }
        }
    }

}
