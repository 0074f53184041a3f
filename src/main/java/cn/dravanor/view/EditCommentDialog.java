/*
 * Shows a full-width dialog for editing an existing comment or reply: a rich-text editor page runs
 * in a WebView created in code, and the edited content is sent to the server. Native code drives
 * the page through evaluateJavascript calls for formatting, emoji, media, @ mentions and content
 * requests. The page answers through the BFJSObj bridge, whose focus, textchange, stylechange and
 * editorcontent messages update shared fields such as canInput, textNum, the style flags and
 * sendPost. Picked images are inserted as local placeholders, uploaded on a thread pool, and then
 * swapped for server URLs. Sending asks the page for its content, and the editorcontent reply
 * triggers updateComment; onStop cancels uploads, stops the pool and destroys the WebView.
 */
package cn.dravanor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.RemindUserActivity;
import cn.dravanor.activity.ShowCommentInfoActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.adapter.EmojiTabAdapter;
import cn.dravanor.adapter.ViewListPagerAdapter;
import cn.dravanor.beans.SendPost;
import cn.dravanor.beans.UserComment;
import cn.dravanor.utils.BitmapUtil;
import cn.dravanor.utils.EmojiPages;
import cn.dravanor.utils.ImageHelper;
import cn.dravanor.utils.ImageInterceptWebViewClient;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.popup.EasyPopup;
import cn.norravex.album.Album;
import cn.norravex.album.model.Image;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles every toolbar button and every item of the formatting popup, dispatching on
 * the view id. The video and link buttons use their own lambdas instead.
 */
public class EditCommentDialog extends Dialog implements View.OnClickListener {

    private WebView webView; //显示html的webview
    /**
     * Holds the WebView added in initView. fullDialog changes its bottom margin, and
     * closeInputMethod uses its window token to hide the keyboard.
     */
    private FrameLayout webViewFrame;
    // UI控件
    private ImageView back;//返回键
    private RelativeLayout edit_txt; // 编辑文本按钮
    /**
     * Icon inside the edit button that summarises formatting state: shown checked while any style
     * is active, plain otherwise.
     */
    private ImageView edit_txt_img;
    private RelativeLayout send_commt; //发送评论按钮
    private RelativeLayout send_commt_top; //全屏发送评论按钮
    private ImageView send_expression; //发送表情按钮
    private TextView send_commt_title; //编辑标题
    private ImageView send_img; //发送图片按钮
    private ImageView sendVideo; //发送视频
    private ImageView send_link; //发送链接
    private ImageView select_pop; //提醒按钮
    private ImageView to_big; //网页大按钮
    private RelativeLayout webview_rel; //webview布局
    private RelativeLayout comment_dialog_rel; // dialog总布局

    private TextView close;//关闭图标

    private ViewPager expression_viewpager;  // 表情
    private RelativeLayout exp_relativelay;  // 表情布局
    /**
     * Horizontal layout for the emoji tab strip; tapping a tab moves expression_viewpager to the
     * same index.
     */
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView emoj_recycler_view;
    /**
     * Host activity for dialogs, toasts, requests and UI-thread posting. A successful update sets
     * it to null, so callbacks that test it for null do nothing afterwards.
     */
    private Activity activity;
    private Display mDisplay;
    private Window window;
    /**
     * Starts as an empty SendPost in onCreate, then is replaced by the bean parsed from each
     * editorcontent message; updateComment reads content, images, videos and at from it.
     */
    private SendPost sendPost;   //发送信息
    /**
     * Comment being edited. Its content fills the editor once the page loads, and its id is sent
     * as comment_id, so it must be set before the page finishes loading.
     */
    private UserComment userComment;
    /**
     * Cleared while the page reports more than 10000 characters; while false, @ users, images,
     * videos and links are not inserted into the editor.
     */
    private boolean canInput = true;   //判断当前webview能不能输入
    private String postId;
    private String commentId;  //发送评论的id
    /**
     * When 1, a successful update is reported to the host as ShowPostInfoActivity; isFromShowCommt
     * plays the same role for ShowCommentInfoActivity and is checked second.
     */
    private int isFrompostInfo = 0;  // 1 表示来自详情
    private int isFromShowCommt = 0;
    private EmojiTabAdapter mEmojiTabAdapter;

    /**
     * Running count of style toggles made from the popup: each tap that turns a style on adds one,
     * and each tap that turns it off subtracts one. Below 1, the edit icon shows unchecked.
     */
    private int selectTxtNum = 0;     // 判断工具栏个数
    private EasyPopup mCirclePop;
    /**
     * Tracks whether mCirclePop is on screen, so a tap on the edit button either shows it or
     * dismisses it.
     */
    private boolean popIsShowing = false;

    //判断当前处于回复还是评论状态
    private int commentType = 1; // 1：回复  其他： 评论

    /**
     * 0/1 flags, one per style in the popup. Taps flip them, and stylechange messages from the
     * page overwrite them with the style at the caret.
     */
    private int isBlod,isStrike,isXie,isDivision ,isH1,isH2,isLeft,isRight,isCenter,isJustify, isBlockquote,isHidden;

    private ImageView blodView ;
    private ImageView strikeView ;
    private ImageView xie ;
    private ImageView division ;
    private ImageView headingOneView ;
    private ImageView headingTwoView ;
    private ImageView blockquoteView ;
    private ImageView hiddenView ;
    private ImageView left ;
    private ImageView center ;
    private ImageView right ;
    private ImageView justify ;

    /**
     * Tappable wrappers around the popup icons; their ids select the matching case in onClick.
     */
    private RelativeLayout blod_rel,strike_rel,xie_rel,division_rel ,H1_rel,H2_rel,blockquote_rel, hidden_rel, left_rel, center_rel, right_rel,justify_rel ;


    /**
     * Number of images whose server URL has replaced the placeholder in the current pick; compared
     * with imgCount in isUploadingImage.
     */
    private int updateSuccessCount = 0;
    /**
     * Images still expected from the current pick. It is set to the selection size and lowered by
     * one for each failed upload.
     */
    private int imgCount = 0;
    /**
     * While any entry remains, onStop cancels the uploads by uploadImageTag(), the tag they carry.
     */
    private final Set<String> mUploadTags = new HashSet<>();
    /**
     * Created lazily on the first tap of the link button, then reused. Closed when a link is
     * parsed or in onStop.
     */
    private AddLinkDialog mLinkDialog; // 链接dialog
    private AddVideoDialog mVideoDialog; // 视频dialog

    private boolean isTOBig = false; // 判断当前dialog状态  true 为大的  false 为小的

    /**
     * Set by a send tap. An editorcontent reply only calls updateComment while this is true, and
     * the update callback clears it again.
     */
    private boolean send_flag = false;

    /**
     * True while a parseUrl request is running; further link or video requests are ignored until a
     * response or error resets it.
     */
    private boolean mUrlFlag = false;
    /**
     * Moves from 0 to 1 on the first focus message from the page, and never goes back to 0 in this
     * class.
     */
    private int isOpenInputMode = 0;
    /**
     * Last length reported by the page's textchange message. Sending is refused with a toast while
     * it is below 1.
     */
    private int textNum = 0;

    // 1 显示输入法  0 显示表情面板
    private int isShowInputMethod = 1;

    /**
     * True from the start of updateComment until its response is handled, so a second
     * editorcontent message cannot start a second update.
     */
    private boolean isUpdate = false;

    /**
     * Pool for reading, compressing and posting picked images: 5 core threads, up to 9 threads, 1
     * s keep-alive and a queue of 50. Under the default abort policy, a task that arrives when 9
     * threads are busy and 50 tasks are queued throws RejectedExecutionException.
     */
    private final ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(5, 9, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(50));


    /**
     * type becomes commentType: 1 edits a reply and hides the media, mention, formatting and
     * enlarge buttons; any other value edits a comment and shows them. mDisplay is only stored.
     */
    public EditCommentDialog(Activity activity, Display mDisplay, int type) {
        super(activity, R.style.MyDialog);
        this.activity = activity;
        this.commentType= type;
        this.mDisplay = mDisplay;
    }

    /**
     * Resets the Album picker's shared state before closing, so the next picker opened elsewhere
     * starts fresh.
     */
    @Override
    public void dismiss() {
        Album.reset();
        super.dismiss();
    }

    /**
     * Dialog calls this on the first show() or create(). Views exist only after it runs, so
     * setUserName has to be called later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with a null parent, so the root's layout params come from setContentView and
        // the window settings below.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.send_commt_dialog, null);
        this.setContentView(view);

        // A tap on the area outside the content cancels the dialog.
        findViewById(R.id.commentDialogOutsideArea).setOnClickListener(v -> cancel());

        emoj_recycler_view = (RecyclerView)findViewById(R.id.emoj_recycler_view);
        linearLayoutManager = new LinearLayoutManager(activity,RecyclerView.HORIZONTAL,false);
        emoj_recycler_view.setLayoutManager(linearLayoutManager);
        // The tab adapter reports the tapped index, and the pager jumps to that page;
        // MyPageChangedListener keeps the tab highlight in sync when the user swipes instead.
        mEmojiTabAdapter = new EmojiTabAdapter((view1, integer) -> {
            expression_viewpager.setCurrentItem(integer);
            return Unit.INSTANCE;
        });

        webViewFrame = view.findViewById(R.id.edit_webview_frame);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        edit_txt = findViewById(R.id.edit_txt);
        edit_txt_img = findViewById(R.id.edit_txt_img);
        edit_txt.setOnClickListener(this);

        close = (TextView) findViewById(R.id.close);
        send_commt = (RelativeLayout) findViewById(R.id.send_commt);
        send_commt_top = (RelativeLayout) findViewById(R.id.send_commt_top);
        // Built from the activity, not inflated; initView adds it to webViewFrame and loads the
        // editor page into it.
        webView = new WebView(this.activity); //创建WebView对象

        // The window sits at the bottom and fills the screen in both directions. The same
        // parameters are reapplied when the emoji panel opens and in fullDialog.
        window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wp = window.getAttributes(); // 获取对话框当前的参数值
        wp.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置宽度
        wp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION);
        window.setAttributes(wp);

        // Keeps sendPost non-null until the page sends its first editorcontent message.
        sendPost = new SendPost();

        initView();
    }


    /**
     * Sets up the WebView and its bridge, the emoji pager and tabs, the toolbar listeners and the
     * formatting popup. It then shows or hides the media tools depending on commentType.
     */
    private void initView(){
        // Kept invisible until onPageFinished has applied the theme and content.
        webView.setVisibility(View.INVISIBLE);
        webViewFrame.addView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setTextZoom(100);
        // Network image loads are blocked in the page; images arrive as placeholders and
        // replaceImg calls instead.
        settings.setBlockNetworkImage(true);
        // A colour of 0 is fully transparent, so the dialog background shows through the page.
        webView.setBackgroundColor(0);

        // The editor page reaches postMessage as BFJSObj.postMessage with a JSON string that
        // carries a key field.
        webView.addJavascriptInterface(new JsInterface(), "BFJSObj");
        webView.setWebViewClient(new ImageInterceptWebViewClient(activity,false) {
            @Override
            public void onPageFinished(final WebView view, String url) {
                // After loading, the script calls run in this order: dark theme if enabled, reply
                // mode when commentType is 1, the current content, then focus. setEditorContent
                // gets a JSON object literal, so quotes in the content are already escaped.
                super.onPageFinished(view, url);
                // Both checks guard against the page finishing after onStop has nulled webView, or
                // after a successful update has nulled activity.
                if (webView != null && activity != null){
                    activity.runOnUiThread(() -> {
                        webView.setVisibility(View.VISIBLE);
                        JSONObject jsonObject;
                        try {
                            if (DravaNorApplication.getInstance().isDarkMode(activity)) {
                                webView.evaluateJavascript("javascript:setTheme('dark')", null);
                            }

                            jsonObject = new JSONObject();
                            // org.json drops a key whose value is null, so a comment with null
                            // content sends an empty object to setEditorContent.
                            jsonObject.put("content", userComment.getContent());
                            if (commentType == 1) { // 评论回复
                                webView.evaluateJavascript("javascript:isReply('1')", null);
                            }
                            webView.evaluateJavascript("javascript:setEditorContent(" + jsonObject + ")", null);
                            webView.evaluateJavascript("javascript:editorFocus()", null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                }
            }
        });

        // The editor is a bundled asset page, loaded from the app's assets.
        webView.loadUrl("file:///android_asset/build/index.html");

        // 编辑的表情
        expression_viewpager = findViewById(R.id.exp_viewpager);
        ArrayList<View> pageViews = new ArrayList<View>();
        // Builds the emoji pages into pageViews and gives the builder the WebView, which the pages
        // are built around.
        EmojiPages.fillEmojiPages(activity, webView, pageViews);
        emoj_recycler_view.setAdapter(mEmojiTabAdapter);
        PagerAdapter viewPagerAdapter = new ViewListPagerAdapter(pageViews);
        expression_viewpager.setAdapter(viewPagerAdapter);
        viewPagerAdapter.notifyDataSetChanged();
        expression_viewpager.setCurrentItem(0);
        // Keeps one page on each side of the current one alive while swiping.
        expression_viewpager.setOffscreenPageLimit(1);
        expression_viewpager.addOnPageChangeListener(new MyPageChangedListener());

        send_expression = findViewById(R.id.send_expression);
        send_commt_title = findViewById(R.id.send_commt_title);
        send_img = findViewById(R.id.send_img);
        sendVideo = findViewById(R.id.send_video);
        send_link = findViewById(R.id.send_link);
        select_pop = findViewById(R.id.select_pop);
        to_big = findViewById(R.id.to_big);
        webview_rel = findViewById(R.id.webview_rel);
        comment_dialog_rel = findViewById(R.id.comment_dialog_rel);

        send_commt_top.setOnClickListener(this);
        send_expression.setOnClickListener(this);
        send_img.setOnClickListener(this);
        // Hides the keyboard, then opens the video dialog. The dialog's result is parsed through
        // analysisLinkUrl with type 1; no title is passed.
        sendVideo.setOnClickListener(v -> {
            closeInputMethod();
            if (mVideoDialog == null)
                mVideoDialog = new AddVideoDialog(activity, s -> {
                    analysisLinkUrl(1, s, null);
                    return Unit.INSTANCE;
                }, null);
            mVideoDialog.show();
        });
        // Like the video button, but the link dialog returns both url and title, and they are
        // parsed with type 2.
        send_link.setOnClickListener(v -> {
            closeInputMethod();
            if (mLinkDialog == null)
                mLinkDialog = new AddLinkDialog(activity, (url, title) -> {
                    analysisLinkUrl(2, url, title);
                    return Unit.INSTANCE;
                }, null);
            mLinkDialog.show();
        });
        select_pop.setOnClickListener(this);
        to_big.setOnClickListener(this);

        // 关闭
        close.setOnClickListener(this);

        send_commt.setOnClickListener(this);


        exp_relativelay = findViewById(R.id.exp_relativelay);

        // Formatting popup of 405 by 100 dp. Its items are looked up below and routed to onClick;
        // it is shown and dismissed from the edit button case.
        mCirclePop =new EasyPopup(activity)
                .setContentView(R.layout.layout_edit_txt_comment, DravaNorApplication.dpToPx(405),  DravaNorApplication.dpToPx(100))
                .setFocusAndOutsideEnable(true)
                .setFocusable(false)
                .apply();
        blodView = mCirclePop.getContentView().findViewById(R.id.bold);
        strikeView = mCirclePop.getContentView().findViewById(R.id.strike);
        xie = mCirclePop.getContentView().findViewById(R.id.xie);
        division = mCirclePop.getContentView().findViewById(R.id.division);
        headingOneView = mCirclePop.getContentView().findViewById(R.id.h1);
        headingTwoView = mCirclePop.getContentView().findViewById(R.id.h2);
        blockquoteView = mCirclePop.getContentView().findViewById(R.id.blockquote);
        hiddenView = mCirclePop.getContentView().findViewById(R.id.hidden);
        left = mCirclePop.getContentView().findViewById(R.id.left);
        center = mCirclePop.getContentView().findViewById(R.id.center);
        right = mCirclePop.getContentView().findViewById(R.id.right);
        justify = mCirclePop.getContentView().findViewById(R.id.justify);

        blod_rel = mCirclePop.getContentView().findViewById(R.id.bold_rel);
        strike_rel = mCirclePop.getContentView().findViewById(R.id.strike_rel);
        blockquote_rel = mCirclePop.getContentView().findViewById(R.id.blockquote_rel);
        hidden_rel = mCirclePop.getContentView().findViewById(R.id.hidden_rel);
        left_rel = mCirclePop.getContentView().findViewById(R.id.left_rel);
        center_rel = mCirclePop.getContentView().findViewById(R.id.center_rel);
        right_rel = mCirclePop.getContentView().findViewById(R.id.right_rel);
        justify_rel = mCirclePop.getContentView().findViewById(R.id.justify_rel);
        H1_rel = mCirclePop.getContentView().findViewById(R.id.h1_rel);
        H2_rel = mCirclePop.getContentView().findViewById(R.id.h2_rel);
        xie_rel = mCirclePop.getContentView().findViewById(R.id.xie_rel);
        division_rel = mCirclePop.getContentView().findViewById(R.id.division_rel);

        blod_rel.setOnClickListener(this);
        strike_rel.setOnClickListener(this);
        blockquote_rel.setOnClickListener(this);
        hidden_rel.setOnClickListener(this);
        left_rel.setOnClickListener(this);
        center_rel.setOnClickListener(this);
        right_rel.setOnClickListener(this);
        justify_rel.setOnClickListener(this);
        H1_rel.setOnClickListener(this);
        H2_rel.setOnClickListener(this);
        xie_rel.setOnClickListener(this);
        division_rel.setOnClickListener(this);

        // 根据不同的类型进行隐藏
        if (commentType == 1){
            send_img.setVisibility(View.INVISIBLE);
            sendVideo.setVisibility(View.INVISIBLE);
            send_link.setVisibility(View.INVISIBLE);
            select_pop.setVisibility(View.INVISIBLE);
            edit_txt.setVisibility(View.INVISIBLE);
            to_big.setVisibility(View.INVISIBLE);
        }else{
            send_img.setVisibility(View.VISIBLE);
            sendVideo.setVisibility(View.VISIBLE);
            send_link.setVisibility(View.VISIBLE);
            select_pop.setVisibility(View.VISIBLE);
            edit_txt.setVisibility(View.VISIBLE);
            to_big.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tear-down order: cancel tagged uploads while any are pending, interrupt the pool, destroy
     * and null the WebView, then close child dialogs. Callbacks that arrive later test webView or
     * activity for null. After shutdownNow the pool accepts no new tasks, so a stopped instance
     * cannot upload again.
     */
    @Override
    protected void onStop() {
        if (!mUploadTags.isEmpty())
            OkHttpWrapper.cancelByTag(uploadImageTag());
        mThreadPoolExecutor.shutdownNow();
        if (webView != null){
            // Calls the WebView client's companion hook before the WebView is destroyed.
            ImageInterceptWebViewClient.Companion.noOp();
            webView.clearAnimation();
            webView.clearHistory();
            webView.destroy();
            webView = null;
            System.gc();
        }

        if (mLinkDialog != null)
            mLinkDialog.dismiss();
        if (mVideoDialog != null)
            mVideoDialog.dismiss();

        super.onStop();
    }

    /**
     * Dispatches every click registered with this listener. Popup style cases share one pattern:
     * flip the flag, adjust selectTxtNum, change icons, send the toggle script, close the popup
     * and refresh the summary icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancels every request tagged with the host activity, then closes.
            case R.id.back://返回
                if (activity != null) {
                    OkHttpWrapper.cancelByTag(activity);
                }
                this.dismiss();
                break;
            // Cancels the activity's tagged requests, then switches to the full-screen layout.
            case R.id.to_big: // 转整个dialog
                if (activity != null) {
                    OkHttpWrapper.cancelByTag(activity);
                }
                fullDialog();
                break;
            case R.id.close: // 直接关闭dialog
                dismiss();
                break;
            // Both send buttons do the same thing. While an upload is pending, a toast is shown
            // and nothing is sent. Otherwise send_flag is set and the page is asked for its
            // content, which comes back as an editorcontent message to postMessage rather than as
            // this call's result.
            case R.id.send_commt: // 发送评论 小dialog
            case R.id.send_commt_top: // 发送评论 大 dialog
                boolean hasImage = isUploadingImage();
                if (hasImage){
                    ToastUtilV2Kt.showToastText(activity.getApplicationContext(), "图片还在上传");
                    return;
                }
                send_flag = true;
                webView.evaluateJavascript("javascript:getEditorContent()", null);
                break;
            case R.id.send_expression: // 发送表情
                // With the keyboard mode active (1), this opens the emoji panel, shows the text
                // icon and hides the keyboard. Otherwise it hides the panel and restores the emoji
                // icon, so taps alternate between the two.
                if (isShowInputMethod == 1){
                    if (!isTOBig) { // 判断当前dialog状态全屏非全屏
                        android.view.WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
                        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION);
                        window.setAttributes(p);
                    }
                    exp_relativelay.setVisibility(View.VISIBLE);
                    send_expression.setImageResource(R.drawable.send_txt);
                    isShowInputMethod = 0;
                    closeInputMethod();
                }else{
                    isShowInputMethod = 1;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isTOBig) { // 判断当前dialog状态全屏非全屏
                                android.view.WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
                                p.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置宽度
                                p.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                window.setAttributes(p);
                            }
                            send_expression.setImageResource(R.drawable.send_expression);
                            exp_relativelay.setVisibility(View.GONE);
                        }
                    });
                }

                break;
            // The host activity gets the picked user under request code 2100, and must pass that
            // Intent to inputAtUser. The Intent carries the userId and name extras.
            case R.id.select_pop:  // at 好友
                Intent atIntent = new Intent();
                atIntent.setClass(activity, RemindUserActivity.class);
                activity.startActivityForResult(atIntent, 2100);
                break;
            // The dialog goes full-screen before the image picker opens.
            case R.id.send_img:
                fullDialog();
                showPhotoView();
                break;
            case R.id.edit_txt: // 编辑
                if (popIsShowing) {
                    mCirclePop.dismiss();
                    popIsShowing = false;
                } else {
                    mCirclePop.showAtAnchorView(edit_txt, 1, 0,0, 0);
                    popIsShowing = true;
                }
                break;
            // The script is run through runOnUiThread, but onClick already runs on the UI thread,
            // so it executes at once. Example: bold on (count 1), then h1 on (count 2), then bold
            // off (count 1) leaves the edit icon checked.
            case R.id.bold_rel: // 加粗
                if (isBlod == 1) {
                    isBlod = 0;
                    selectTxtNum--;
                    blodView.setImageResource(R.drawable.compose_stylebar_bold);
                } else {
                    selectTxtNum++;
                    isBlod = 1;
                    blodView.setImageResource(R.drawable.compose_stylebar_bold_checked);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("javascript:toggleSelectionBlockType('bold')", null);
                    }
                });
                mCirclePop.dismiss();
                popIsShowing = false;
                if (selectTxtNum < 1) {
                    edit_txt_img.setImageResource(R.drawable.compose_txt);
                }else {
                    edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                }
                break;
            case R.id.strike_rel: // 删除线
                if (isStrike == 1) {
                    isStrike = 0;
                    selectTxtNum--;
                    strikeView.setImageResource(R.drawable.compose_stylebar_strike);
                } else {
                    isStrike = 1;
                    selectTxtNum++;
                    strikeView.setImageResource(R.drawable.compose_stylebar_strike_checked);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("javascript:toggleSelectionBlockType('strike')", null);
                    }
                });
                mCirclePop.dismiss();
                popIsShowing = false;
                if (selectTxtNum < 1) {
                    edit_txt_img.setImageResource(R.drawable.compose_txt);
                }else {
                    edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                }
                break;
            // Sends 'italic'. Turning it on also shows the heading and left, center and justify
            // icons as unchecked, without changing their flags. The next stylechange message sets
            // flags and icons from the page.
            case R.id.xie_rel: // 斜体
                if (isXie == 1) {
                    isXie = 0;
                    selectTxtNum--;
                    xie.setImageResource(R.drawable.compose_stylebar_xie);
                } else {
                    isXie = 1;
                    selectTxtNum++;
                    headingOneView.setImageResource(R.drawable.compose_stylebar_h1);
                    headingTwoView.setImageResource(R.drawable.compose_stylebar_h2);
                    xie.setImageResource(R.drawable.compose_stylebar_xie_checked);
                    center.setImageResource(R.drawable.compose_stylebar_center);
                    left.setImageResource(R.drawable.compose_stylebar_alignleft);
                    justify.setImageResource(R.drawable.compose_stylebar_just);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("javascript:toggleSelectionBlockType('italic')", null);
                    }
                });
                mCirclePop.dismiss();
                popIsShowing = false;
                if (selectTxtNum < 1) {
                    edit_txt_img.setImageResource(R.drawable.compose_txt);
                }else {
                    edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                }
                break;
            // Sends 'hr'; the flag and icon track the tap the same way as the other styles.
            case R.id.division_rel: // 分割线
                if (isDivision == 1) {
                    isDivision = 0;
                    selectTxtNum--;
                    division.setImageResource(R.drawable.compose_stylebar_division);
                } else {
                    isDivision = 1;
                    selectTxtNum++;
                    division.setImageResource(R.drawable.compose_stylebar_division_checked);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("javascript:toggleSelectionBlockType('hr')", null);
                    }
                });
                mCirclePop.dismiss();
                popIsShowing = false;
                if (selectTxtNum < 1) {
                    edit_txt_img.setImageResource(R.drawable.compose_txt);
                }else {
                    edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                }
                break;
            // Sends 'header1'. Turning it on also unchecks the h2 icon, so at most one heading
            // icon is checked.
            case R.id.h1_rel: // h1
                if (isH1 == 1) {
                    isH1 = 0;
                    selectTxtNum--;
                    headingOneView.setImageResource(R.drawable.compose_stylebar_h1);
                } else {
                    isH1 = 1;
                    selectTxtNum++;
                    headingOneView.setImageResource(R.drawable.compose_stylebar_h1_checked);
                    headingTwoView.setImageResource(R.drawable.compose_stylebar_h2);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("javascript:toggleSelectionBlockType('header1')", null);
                    }
                });
                mCirclePop.dismiss();
                popIsShowing = false;
                if (selectTxtNum < 1) {
                    edit_txt_img.setImageResource(R.drawable.compose_txt);
                }else {
                    edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                }
                break;
            // Mirror of the h1 case for 'header2': turning it on unchecks the h1 icon.
            case R.id.h2_rel: // h2
                if (isH2 == 1) {
                    isH2 = 0;
                    selectTxtNum--;
                    headingTwoView.setImageResource(R.drawable.compose_stylebar_h2);
                } else {
                    isH2 = 1;
                    selectTxtNum++;
                    headingOneView.setImageResource(R.drawable.compose_stylebar_h1);
                    headingTwoView.setImageResource(R.drawable.compose_stylebar_h2_checked);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("javascript:toggleSelectionBlockType('header2')", null);
                    }
                });
                mCirclePop.dismiss();
                popIsShowing = false;
                if (selectTxtNum < 1) {
                    edit_txt_img.setImageResource(R.drawable.compose_txt);
                }else {
                    edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                }
                break;
            case R.id.blockquote_rel: // blockquote
                if (isBlockquote == 1) {
                    isBlockquote = 0;
                    selectTxtNum--;
                    blockquoteView.setImageResource(R.drawable.compose_stylebar_quote);
                } else {
                    isBlockquote = 1;
                    selectTxtNum++;
                    blockquoteView.setImageResource(R.drawable.compose_stylebar_quote_checked);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("javascript:toggleSelectionBlockType('blockquote')", null);
                    }
                });
                mCirclePop.dismiss();
                popIsShowing = false;
                if (selectTxtNum < 1) {
                    edit_txt_img.setImageResource(R.drawable.compose_txt);
                }else {
                    edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                }
                break;
            // Sends 'hidden'; the state is kept in isHidden and shown by hiddenView.
            case R.id.hidden_rel: // hidden
                if (isHidden == 1) {
                    isHidden = 0;
                    selectTxtNum--;
                    hiddenView.setImageResource(R.drawable.compose_stylebar_hidden);
                } else {
                    isHidden = 1;
                    selectTxtNum++;
                    hiddenView.setImageResource(R.drawable.compose_stylebar_hidden_checked);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("javascript:toggleSelectionBlockType('hidden')", null);
                    }
                });

                mCirclePop.dismiss();
                popIsShowing = false;
                if (selectTxtNum < 1) {
                    edit_txt_img.setImageResource(R.drawable.compose_txt);
                }else {
                    edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                }
                break;
            // Alignment icons are mutually exclusive: turning one alignment on unchecks the other
            // three icons. Only this alignment's flag and the shared count change.
            case R.id.left_rel: // 左齐
                if (isLeft == 1) {
                    isLeft = 0;
                    selectTxtNum--;
                    left.setImageResource(R.drawable.compose_stylebar_alignleft);
                } else {
                    isLeft = 1;
                    selectTxtNum++;
                    left.setImageResource(R.drawable.compose_stylebar_alignleft_checked);
                    center.setImageResource(R.drawable.compose_stylebar_center);
                    right.setImageResource(R.drawable.compose_stylebar_aliginright);
                    justify.setImageResource(R.drawable.compose_stylebar_just);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("javascript:toggleSelectionBlockType('left')", null);
                    }
                });

                mCirclePop.dismiss();
                popIsShowing = false;
                if (selectTxtNum < 1) {
                    edit_txt_img.setImageResource(R.drawable.compose_txt);
                }else {
                    edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                }
                break;
            // Same exclusive-icon pattern as left alignment, for 'center'.
            case R.id.center_rel: // 居中
                if (isCenter == 1) {
                    isCenter = 0;
                    selectTxtNum--;
                    center.setImageResource(R.drawable.compose_stylebar_center);
                } else {
                    isCenter = 1;
                    selectTxtNum++;
                    left.setImageResource(R.drawable.compose_stylebar_alignleft);
                    center.setImageResource(R.drawable.compose_stylebar_center_checked);
                    right.setImageResource(R.drawable.compose_stylebar_aliginright);
                    justify.setImageResource(R.drawable.compose_stylebar_just);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("javascript:toggleSelectionBlockType('center')", null);
                    }
                });

                mCirclePop.dismiss();
                popIsShowing = false;
                if (selectTxtNum < 1) {
                    edit_txt_img.setImageResource(R.drawable.compose_txt);
                }else {
                    edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                }
                break;
            // Same exclusive-icon pattern, for 'right'.
            case R.id.right_rel: // 右齐
                if (isRight == 1) {
                    isRight = 0;
                    selectTxtNum--;
                    right.setImageResource(R.drawable.compose_stylebar_aliginright);
                } else {
                    isRight = 1;
                    selectTxtNum++;
                    left.setImageResource(R.drawable.compose_stylebar_alignleft);
                    center.setImageResource(R.drawable.compose_stylebar_center);
                    right.setImageResource(R.drawable.compose_stylebar_aliginright_checked);
                    justify.setImageResource(R.drawable.compose_stylebar_just);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("javascript:toggleSelectionBlockType('right')", null);
                    }
                });

                mCirclePop.dismiss();
                popIsShowing = false;
                if (selectTxtNum < 1) {
                    edit_txt_img.setImageResource(R.drawable.compose_txt);
                }else {
                    edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                }
                break;
            // Same exclusive-icon pattern, for 'justify'.
            case R.id.justify_rel: // 两端对齐
                if (isJustify == 1) {
                    isJustify = 0;
                    selectTxtNum--;
                    justify.setImageResource(R.drawable.compose_stylebar_just);
                } else {
                    isJustify = 1;
                    selectTxtNum++;
                    left.setImageResource(R.drawable.compose_stylebar_alignleft);
                    center.setImageResource(R.drawable.compose_stylebar_center);
                    right.setImageResource(R.drawable.compose_stylebar_aliginright);
                    justify.setImageResource(R.drawable.compose_stylebar_just_checked);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("javascript:toggleSelectionBlockType('justify')", null);
                    }
                });

                mCirclePop.dismiss();
                popIsShowing = false;
                if (selectTxtNum < 1) {
                    edit_txt_img.setImageResource(R.drawable.compose_txt);
                }else {
                    edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                }
                break;
            default:

        }
    }

    /**
     * 表情页切换监听
     */
    class MyPageChangedListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the highlighted emoji tab equal to the page shown after a swipe.
            mEmojiTabAdapter.selectTab(position);
        }
    }





    // 添加@好友
    public void inputAtUser(Intent data) {
        // Inserts an AT item built from the userId and name extras. JSONObject.quote escapes both
        // into JavaScript string literals. Skipped while canInput is false.
        if (canInput)
            webView.evaluateJavascript("javascript:insertMedias({'type':'AT','id':" + JSONObject.quote(data.getStringExtra("userId")) + ",'txt':" + JSONObject.quote(data.getStringExtra("name")) + "})", null);
    }

    /**
     * Switches to the full-screen layout. It hides the keyboard, stretches the WebView container,
     * shows the top panel and top send button, hides the enlarge and bottom send buttons, and
     * reapplies the full-window parameters. isTOBig then stays true, so the emoji toggle and focus
     * handling skip their resize step.
     */
    private void fullDialog(){
        closeInputMethod();
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webview_rel.setLayoutParams(webViewParams);
        comment_dialog_rel.setVisibility(View.VISIBLE);
        to_big.setVisibility(View.INVISIBLE);
        send_commt_top.setVisibility(View.VISIBLE);
        send_commt.setVisibility(View.INVISIBLE);

        android.view.WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置宽度
        p.height = ViewGroup.LayoutParams.MATCH_PARENT; //设置高度
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION);
        window.setAttributes(p);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webViewFrame.getLayoutParams();
        // A bottom margin of 60 dp, converted with dip2px (165 px at density 2.75), is left below
        // the editor frame.
        if (activity != null)
            lp.bottomMargin = dip2px(activity, 60);
        webViewFrame.setLayoutParams(lp);

        isTOBig = true;
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Multiplies by the display density and adds 0.5 before truncating, which rounds to the
        // nearest pixel. Example: 60 dp at density 2.75 gives 165.0 + 0.5 = 165.5, truncated to
        // 165.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        // Inverse of dip2px with the same rounding: 165 px at density 2.75 gives 60.0 + 0.5,
        // truncated to 60.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    public class JsInterface {
        @JavascriptInterface
        public void postMessage(String jsonStr) {
            if (DravaNorApplication.isDebug)
                System.out.println("评论js" + jsonStr);
            JSONObject jObject;
            try {
                jObject = new JSONObject(jsonStr);
                // Focus moving into the editor closes the emoji panel. Malformed JSON, or a
                // message without a key, ends in the catch below and is only logged.
                if ("focus".equals(jObject.getString("key"))) { // 获取焦点
                    if (isOpenInputMode == 0){
                        isOpenInputMode = 1;
                    }
                    closeAllBottomView();
                } else if ("textchange".equals(jObject.getString("key"))) { // 文本变化
                    // Example: len 10001 sets canInput false and shows the limit toast; a later
                    // message with len 10000 or less sets it true again.
                    if (jObject.getInt("len") > 10000) {
                        canInput = false;
                        ToastUtilV2Kt.showToastText(activity.getApplicationContext(), "内容不能大于10000个字");
                    } else {
                        canInput = true;
                    }
                    textNum = jObject.getInt("len");
                } else if ("stylechange".equals(jObject.getString("key"))) { // 文本style change
                    // Every flag is recomputed from data: a missing key or false value turns a
                    // style off. Alignment flags change only when align is present. Example:
                    // {"header":2,"bold":true} turns on h2 and bold and turns off h1, italic, hr,
                    // strike, quote and hidden; anyOne becomes true. selectTxtNum is not touched.
                    activity.runOnUiThread(() -> {
                    try {
                    JSONObject json = jObject.getJSONObject("data");
                    Boolean anyOne = false;
                    if (json.has("header") && json.getInt("header") == 1) {
                        isH1 = 1;
                        headingOneView.setImageResource(R.drawable.compose_stylebar_h1_checked);
                        anyOne = true;
                    }else {
                        isH1 = 0;
                        headingOneView.setImageResource(R.drawable.compose_stylebar_h1);
                    }
                    if (json.has("header") && json.getInt("header") == 2) {
                        isH2 = 1;
                        headingTwoView.setImageResource(R.drawable.compose_stylebar_h2_checked);
                        anyOne = true;
                    }else {
                        isH2 = 0;
                        headingTwoView.setImageResource(R.drawable.compose_stylebar_h2);
                    }
                    if (json.has("italic") && json.getBoolean("italic")) {
                        isXie = 1;
                        xie.setImageResource(R.drawable.compose_stylebar_xie_checked);
                        anyOne = true;
                    }else {
                        isXie = 0;
                        xie.setImageResource(R.drawable.compose_stylebar_xie);
                    }
                    if (json.has("hr") && json.getBoolean("hr")) {
                        isDivision = 1;
                        division.setImageResource(R.drawable.compose_stylebar_division_checked);
                        anyOne = true;
                    }else {
                        isDivision = 0;
                        division.setImageResource(R.drawable.compose_stylebar_division);
                    }
                    if (json.has("strike") && json.getBoolean("strike")) {
                        isStrike = 1;
                        strikeView.setImageResource(R.drawable.compose_stylebar_strike_checked);
                        anyOne = true;
                    }else {
                        isStrike = 0;
                        strikeView.setImageResource(R.drawable.compose_stylebar_strike);
                    }
                    if (json.has("bold") && json.getBoolean("bold")) {
                        isBlod = 1;
                        blodView.setImageResource(R.drawable.compose_stylebar_bold_checked);
                        anyOne = true;
                    }else {
                        isBlod = 0;
                        blodView.setImageResource(R.drawable.compose_stylebar_bold);
                    }
                    if (json.has("blockquote") && json.getBoolean("blockquote")) {
                        isBlockquote = 1;
                        blockquoteView.setImageResource(R.drawable.compose_stylebar_quote_checked);
                        anyOne = true;
                    }else {
                        isBlockquote = 0;
                        blockquoteView.setImageResource(R.drawable.compose_stylebar_quote);
                    }
                    if (json.has("hidden") && json.getBoolean("hidden")) {
                        isHidden = 1;
                        hiddenView.setImageResource(R.drawable.compose_stylebar_hidden_checked);
                        anyOne = true;
                    }else {
                        isHidden = 0;
                        hiddenView.setImageResource(R.drawable.compose_stylebar_hidden);
                    }
                    if (json.has("align")) {
                        if ("left".equals(json.getString("align"))) {
                            isLeft = 1;
                            left.setImageResource(R.drawable.compose_stylebar_alignleft_checked);
                            anyOne = true;
                        }else {
                            isLeft = 0;
                            left.setImageResource(R.drawable.compose_stylebar_alignleft);
                        }
                        if ("center".equals(json.getString("align"))) {
                            isCenter = 1;
                            center.setImageResource(R.drawable.compose_stylebar_center_checked);
                            anyOne = true;
                        }else {
                            isCenter = 0;
                            center.setImageResource(R.drawable.compose_stylebar_center);
                        }
                        if ("right".equals(json.getString("align"))) {
                            isRight = 1;
                            right.setImageResource(R.drawable.compose_stylebar_aliginright_checked);
                            anyOne = true;
                        }else {
                            isRight = 0;
                            right.setImageResource(R.drawable.compose_stylebar_aliginright);
                        }
                        if ("justify".equals(json.getString("align"))) {
                            isJustify = 1;
                            justify.setImageResource(R.drawable.compose_stylebar_just_checked);
                            anyOne = true;
                        }else {
                            isJustify = 0;
                            justify.setImageResource(R.drawable.compose_stylebar_just);
                        }
                    }
                    if (anyOne){
                        edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                    }else {
                        edit_txt_img.setImageResource(R.drawable.compose_txt);
                    }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    });
                } else if ("editorcontent".equals(jObject.getString("key"))) { // 编辑器返回的内容
                    sendPost = JSON.parseObject(jObject.toString(), SendPost.class);
                    if (sendPost == null || textNum < 1) {
                        activity.runOnUiThread(() -> ToastUtilV2Kt.showToastText(activity.getApplicationContext(), "请填写评论内容"));
                        return;
                    }

                    // Content only triggers an update when a send tap requested it and no update
                    // is in flight.
                    if (!isUpdate && send_flag) {
                        updateComment();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posted to the UI thread because it is called from the bridge thread. It hides the emoji
     * panel and restores the emoji icon; isShowInputMethod is left unchanged.
     */
    private void closeAllBottomView(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isTOBig) { // 判断当前dialog状态全屏非全屏
                    android.view.WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
                    p.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置宽度
                    p.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    window.setAttributes(p);
                }
                send_expression.setImageResource(R.drawable.send_expression);
                exp_relativelay.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 关闭软键盘
     */
    private void closeInputMethod() {
        // Posted to the frame's queue so it runs on the UI thread after pending layout. It returns
        // early if the activity has been cleared by a successful update.
        webViewFrame.post(() -> {
            if (activity == null)
                return;
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(webViewFrame.getWindowToken(), 0);
        });

    }


    /**
     * 选择图片样式
     */
    public void showPhotoView() {
        // Picker settings: camera allowed, 3 columns, up to 6 images, portrait. The callback
        // inserts all picked URIs as one IMAGE placeholder call, then uploads each image. An empty
        // pick does nothing. When canInput is false no placeholders are inserted, but the uploads
        // still run.
        if (activity == null)
            return;
        Album.create(activity)
                .showCamera(true)
                .useFastUpload(false)
                .columnCount(3)
                .maxSelectCount(6)
                .orientation(Configuration.ORIENTATION_PORTRAIT)
                .selectCallback((ArrayList<Image> arrayList, boolean fastClick) -> {
                    JSONArray jsonArray = new JSONArray();
                    for (Image image : arrayList)
                        jsonArray.put(image.getUri());
                    if (jsonArray.length() > 0) {
                        imgCount = jsonArray.length();
                        if (canInput)
                            webView.evaluateJavascript("javascript:insertMedias({'type':'IMAGE','url':" + jsonArray + "})", null);
                        upLoadImage(arrayList, fastClick);
                    }
                })
                .cancelCallback(null).requestPermission();
    }

    /**
     * 上传图片
     */
    private void upLoadImage(final ArrayList<Image> imageList, boolean fastClick) {
        // Resets imgCount and updateSuccessCount for this pick, then queues one pool task per
        // image. Fields are copied into finals first, because the task runs later on a pool
        // thread.
        if (activity == null)
            return;
        imgCount = imageList.size();
        updateSuccessCount = 0;
        for (int i = 0; i < imageList.size(); i++) {
            final Image image = imageList.get(i);
            // The quoted URI string has two jobs: it is the key in mUploadTags, and it is the
            // holdurl literal that replaceImg uses to find the placeholder.
            final String tempHoldUrl = JSONObject.quote(image.getUri().toString());
            final String path = image.getPath();
            final String projection = "" + image.getId();
            final String name = image.getName();
            final String type = image.getMimeType();
            final int orientation = image.getOrientation();
            final int size = image.getSize();
            final int width = image.getWidth();
            final int height = image.getHeight();
            // The tag is added before the task is queued, so isUploadingImage reports pending work
            // even while the file is still being read or compressed.
            mUploadTags.add(tempHoldUrl);
            mThreadPoolExecutor.execute(() -> {
                File uploadFile = new File(path);
                if (!uploadFile.exists() || !uploadFile.isFile()) {
                    uploadFailureHandler(tempHoldUrl, "图片上传失败");
                    return;
                }
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                SharedPreferences prefs = activity.getSharedPreferences("BFData", Context.MODE_PRIVATE);
                // The watermark preference defaults to 1 when never set, and is sent both as a
                // form field and in the signed parameters.
                int waterMark = prefs.getInt("waterMark", 1);
                RequestBody requestBody;
                // A GIF is always sent unchanged; anything over 8388608 bytes (8 MB) fails with
                // its own toast.
                if (type.equals("image/gif")) {
                    if (size > 8 * 1024 * 1024) {
                        uploadFailureHandler(tempHoldUrl, "不能上传超过8MB的GIF图");
                        return;
                    }
                    requestBody = RequestBody.create(MediaType.parse(type), uploadFile);
                } else if (fastClick && size > 100 * 1024 || size > 8 * 1024 * 1024) {

                    byte[] bitmap;
                    bitmap = BitmapUtil.compressImage(path, width, height, orientation, fastClick, type);
                    // Compression that fails, or still leaves more than 8 MB, counts as a failed
                    // upload.
                    if (bitmap == null || bitmap.length > 8 * 1024 * 1024) {
                        uploadFailureHandler(tempHoldUrl, "图片上传失败");
                        return;
                    }
                    requestBody = new BitmapUtil.ByteArrayRequestBody(type, bitmap);
                } else {
                    requestBody = RequestBody.create(MediaType.parse(type), uploadFile);
                }
                builder.addFormDataPart("file", name, requestBody);


                // Only watermark and method go into the signature list; the file, ts, rid and
                // access_token parts are added to the form unsigned.
                List<String> params = new ArrayList<>();
                params.add("watermark=" + waterMark);
                builder.addFormDataPart("watermark", "" + waterMark);
                params.add("method=uploadImage");
                // ts is in seconds; rid is milliseconds plus a random number. Both are passed to
                // computeSign and sent with the form.
                final long time = System.currentTimeMillis() / 1000;
                final long requestId = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
                final String sign = OkHttpWrapper.computeSign(params, time, requestId);
                builder.addFormDataPart("ts", "" + time);
                builder.addFormDataPart("rid", "" + requestId);
                builder.addFormDataPart("sign", sign);
                builder.addFormDataPart("access_token", DravaNorApplication.getInstance().getCurrentUser().getToken());
                // Every upload carries the same tag, so onStop can cancel them all with one call.
                OkHttpWrapper.postWithTag(activity.getString(R.string.BF_HTTP) + "/client/android?method=uploadImage",
                        builder.build(),uploadImageTag(), new RequestCallback() {
                            @Override
                            public void onResponse(final String response) {
                                if (activity == null)
                                    return;
                                // The response is handled on the UI thread, so the counters and
                                // mUploadTags change only there.
                                activity.runOnUiThread(() -> {
                                    JSONObject jsonObject;
                                    try {
                                        jsonObject = new JSONObject(response);
                                        if (DravaNorApplication.isDebug)
                                            System.out.println("上传图片:" + response);
                                        if (!jsonObject.has("errors")) {
                                            // The server URL is read from data[0].location. A
                                            // missing key throws, and the catch below treats it as
                                            // a failure.
                                            String mUrlPath = jsonObject.getJSONArray("data").getJSONObject(0).getString("location");
                                            // 替换编辑器上传的图片地址
                                            if (webView != null) {
                                                // The size is read from the local file at path and
                                                // sent with the new URL, so the editor can lay out
                                                // the replaced image.
                                                Integer[] imageSize = ImageHelper.getImageSize(path);
                                                int width = imageSize[0];
                                                int height = imageSize[1];

                                                String quotedUrl = JSONObject.quote(mUrlPath);
                                                // Orientation 0 sends the size as read. 90 or 270
                                                // swaps it and marks the image as rotated, for
                                                // example 4000x3000 becomes width 3000, height 4000.
                                                // Any other value is marked rotated but keeps the
                                                // order.
                                                if (orientation == 0) {
                                                    webView.evaluateJavascript("javascript:replaceImg({'holdurl':" + tempHoldUrl + ",'url':" + quotedUrl + ",'width': " + width + " ,'height':" + height + "})", null);
                                                } else if (orientation == 90 || orientation == 270) {
                                                    webView.evaluateJavascript("javascript:replaceImg({'holdurl':" + tempHoldUrl + ",'url':" + quotedUrl + ",'isDegree':true,'width': " + height + " ,'height':" + width + "})", null);
                                                } else {
                                                    webView.evaluateJavascript("javascript:replaceImg({'holdurl':" + tempHoldUrl + ",'url':" + quotedUrl + ",'isDegree':true,'width': " + imageSize[0] + " ,'height':" + imageSize[1] + "})", null);
                                                }
                                            }

                                            // Counts the success and removes the tag, which is
                                            // what lets isUploadingImage eventually allow sending.
                                            updateSuccessCount++;
                                            mUploadTags.remove(tempHoldUrl);
                                        } else if (jsonObject.has("errors")) {
                                            JSONObject errors = jsonObject.getJSONObject("errors");
                                            String title = errors.getString("title");
                                            uploadFailureHandler(tempHoldUrl, title);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        uploadFailureHandler(tempHoldUrl, "图片上传失败");
                                    }
                                });
                            }

                            @Override
                            public void onError(Request call, Exception e) {
                                // A network failure takes the same path as a server error, but
                                // with a generic message.
                                uploadFailureHandler(tempHoldUrl, "图片上传失败");
                            }

                        });
            });
        }

    }


    /**
     * 编辑发送
     */
    private void updateComment() {
        // Builds a signed JSON request that edits the comment or reply with the content the page
        // returned. On success it notifies the host activity and closes. On failure it shows the
        // server's message, or logs out on 401.
        isUpdate = true;

        if (activity == null) return; //判断当前等于空则返回

        try {
            List<String> params = new ArrayList<>(); //参数存储
            // Signed parameters are comment_id, content and method; the JSON body carries content,
            // comment_id, ts, rid, sign and, when not empty, images, videos and at.
            params.add("comment_id=" + userComment.getId());
            JSONObject jsonObject = new JSONObject(); //json内容
            jsonObject.put("content", sendPost.getContent());
            jsonObject.put("comment_id", userComment.getId());
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < sendPost.getImages().size(); i++) {
                jsonArray.put(sendPost.getImages().get(i));
            }
            // Empty image, video and mention lists are left out of the body rather than sent as
            // empty arrays.
            if (jsonArray.length() > 0) jsonObject.put("images", jsonArray);
            JSONArray videoJson = new JSONArray();
            for (int j = 0; j < sendPost.getVideos().size(); j++) {
                JSONObject videoJsonItems = new JSONObject();
                videoJsonItems.put("picurl", sendPost.getVideos().get(j).getPicurl());
                videoJsonItems.put("src", sendPost.getVideos().get(j).getSrc());
                videoJson.put(videoJsonItems);
            }
            if (videoJson.length() > 0) jsonObject.put("videos", videoJson);
            JSONArray jsonArrayAt = new JSONArray();
            for (int i = 0; i < sendPost.getAt().size(); i++) {
                jsonArrayAt.put(sendPost.getAt().get(i));
            }
            if (jsonArrayAt.length() > 0) jsonObject.put("at", jsonArrayAt);
            params.add("content=" + sendPost.getContent());
            String url = "";
            // commentType 1 uses the editReply method; every other value uses editComment. The
            // method is part of both the signature and the URL.
            if (commentType == 1) { //回复
                params.add("method=editReply");
                url = "/client/android?method=editReply";
            } else {
                params.add("method=editComment");
                url = "/client/android?method=editComment";
            }

            final long currentTimeMillis = System.currentTimeMillis() / 1000;
            final long requestId = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            jsonObject.put("ts", currentTimeMillis);
            final String sign = OkHttpWrapper.computeSign(params, currentTimeMillis, requestId);
            jsonObject.put("rid", requestId);
            jsonObject.put("sign", sign);

            OkHttpWrapper.postJsonUrl(activity.getString(R.string.BF_HTTP) + url, jsonObject, new RequestCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    ToastUtilV2Kt.showToastText(activity.getApplicationContext(), "更新失败");
                }

                @Override
                public void onResponse(String response) {
                    JSONObject object = null;
                    if (DravaNorApplication.isDebug)
                        System.out.println("更新评论返回:" + response);
                    // Stops when the dialog has already finished or the host activity is
                    // destroyed.
                    if (activity == null || activity.isDestroyed())
                        return;
                    try {
                        object = new JSONObject(response);
                        if (!object.has("errors")) {
                            // Code 10 and the response object go to the host. The cast requires
                            // the host to be the activity class that matches the flag that is set.
                            if (isFrompostInfo == 1) { // 当前从帖子详情过来的有编辑
                                ((ShowPostInfoActivity) activity).onCommentInserted(10, object);
                            } else if (isFromShowCommt == 1) {
                                ((ShowCommentInfoActivity) activity).notifyCommentInserted(10, object);
                            }
                            // Checks for the DravaNorImg folder under the external public storage
                            // root and calls delete on it when present.
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(Environment.getExternalStoragePublicDirectory(""));
                            stringBuilder.append("/DravaNorImg/");
                            File file = new File(stringBuilder.toString());
                            if (file.exists()) {
                                file.delete();
                            }
                            // Toast first, then activity is cleared so later callbacks stop, then
                            // the dialog closes.
                            activity.runOnUiThread(() -> {
                                ToastUtilV2Kt.showToastText(activity.getApplicationContext(), "更新成功");
                                activity = null;
                                dismiss();
                            });

                        } else {

                            // An errors object without a numeric code throws here and is caught
                            // below. Code 429 shows the title; 401 starts an async logout; any
                            // other code shows the title.
                            if (object.getJSONObject("errors").getInt("code") == 429) {
                                ToastUtilV2Kt.showToastText(activity.getApplicationContext(), object.getJSONObject("errors").getString("title"));
                            } else if (object.has("errors")) {
                                JSONObject json_error = object.getJSONObject("errors");
                                if (json_error.getInt("code") == 401) {
                                    DravaNorApplication.getInstance().logoutAsync(activity);
                                } else {
                                    String title = json_error.getString("title");
                                    ToastUtilV2Kt.showToastText(activity.getApplicationContext(), title);
                                }
                            }
                            send_flag = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        isUpdate = false;
                        send_flag = false;
                    }
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * One fixed tag is shared by every upload request, and onStop cancels by it.
     */
    private String uploadImageTag() {
        // Class simple name plus a fixed suffix. The value does not depend on the instance, so
        // cancelling by it reaches every request that carries this tag.
        return EditCommentDialog.class.getSimpleName() + "_uploadImage";
    }

    /**
     * imgCount drops on each failure. Example: 2 images, one fails (imgCount 1) and one succeeds
     * (updateSuccessCount 1) gives 1 < 1, false, so sending is allowed.
     */
    private boolean isUploadingImage() {

        // Send is blocked only while both hold: fewer successes than images still counted, and
        // upload tags left, also while an image is still being read or compressed. Example:
        // imgCount 3, updateSuccessCount 1 and tags present gives true.
        return updateSuccessCount < imgCount && !mUploadTags.isEmpty();
    }

    /**
     * 解析地址
     *
     * @param url
     */
    private void analysisLinkUrl(final int type, String url, String txt) {
        // A second request while one is running is dropped silently; the flag is reset on the UI
        // thread when a response is parsed or the request fails.
        if (mUrlFlag)
            return;
        mUrlFlag = true;
        closeInputMethod();

        List<String> parameters = new ArrayList<>();
        // The raw url goes into the signature, while the query string carries the URL-encoded
        // form.
        parameters.add("url=" + url);
        parameters.add("method=parseUrl");
        final long currentTimeMillis = System.currentTimeMillis() / 1000;
        final long requestId = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        final String sign = OkHttpWrapper.computeSign(parameters, currentTimeMillis, requestId);
        String encode = null;
        try {
            // Java guarantees UTF-8 support, so the exception branch is not reached in practice.
            encode = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (encode == null) {
            ToastUtilV2Kt.showToastText(activity, "解析失败");
        } else {
            final String mTxt = txt;
            // type 1 expects data[0] with non-empty src and pic, and inserts a VIDEO item. type 2
            // inserts a LINK with src and the dialog's title. Both close their dialog first.
            OkHttpWrapper.get2(activity.getString(R.string.BF_HTTP) + "/client/android?method=parseUrl&url=" + encode + "&ts=" + currentTimeMillis + "&rid=" + requestId + "&sign=" + sign, new RequestCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    activity.runOnUiThread(() -> {
                        mUrlFlag = false;
                    });
                }

                @Override
                public void onResponse(String response) {
                    // Returns without parsing once onStop has destroyed the WebView.
                    if (webView == null)
                        return;
                    if (DravaNorApplication.isDebug)
                        System.out.println("解析地址:" + response);
                    JSONObject object;
                    try {
                        object = new JSONObject(response);
                        if (!object.has("errors")) {
                            JSONArray array = object.getJSONArray("data");
                            JSONObject json = array.getJSONObject(0);
                            if (type == 1) { // 视频解析
                                if (mVideoDialog != null) {
                                    mVideoDialog.dismiss();
                                }
                                String src = json.getString("src");
                                String pic = json.getString("pic");
                                // An empty src or pic is reported as a parse failure, and nothing
                                // is inserted.
                                if (src == null || "".equals(src) || pic == null || "".equals(pic)) {
                                    ToastUtilV2Kt.showToastText(activity, "解析失败");
                                } else {
                                    // The insert script is posted to the UI thread; it runs only
                                    // while canInput is true.
                                    if (canInput)
                                        activity.runOnUiThread(() -> {
                                            try {
                                                webView.evaluateJavascript("javascript:insertMedias({type:'VIDEO','url':" + JSONObject.quote(json.getString("src")) + ",'picurl':" + JSONObject.quote(json.getString("pic")) + "})", null);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        });
                                }
                            } else if (type == 2) { // 链接解析
                                if (mLinkDialog != null) {
                                    mLinkDialog.dismiss();
                                }

                                if (canInput)
                                    activity.runOnUiThread(() -> {
                                        try {
                                            String src = json.getString("src");
                                            // String.valueOf turns the title into a string before
                                            // quoting it.
                                            webView.evaluateJavascript("javascript:insertMedias({type:'LINK','url':" + JSONObject.quote(src) + ",'txt':" + JSONObject.quote(String.valueOf(mTxt)) + "})", null);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    });
                            }

                        } else {
                            // A server error object is reported with a generic parse-failure
                            // toast.
                            ToastUtilV2Kt.showToastText(activity, "解析失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after every parsed response, so a new link or video can be
                        // requested.
                        activity.runOnUiThread(() -> {
                            mUrlFlag = false;
                        });
                    }
                }

            });
        }

    }

    /**
     * 图片上传失败处理函数
     *
     * @param tempHoldUrl 占位Url
     */
    private void uploadFailureHandler(String tempHoldUrl, String toast) {
        // Runs on the UI thread. It lowers imgCount, removes the tag, shows the toast and gives
        // the placeholder an empty url. It does nothing once activity is null.
        if (activity == null)
            return;
        activity.runOnUiThread(() -> {
            imgCount--;
            mUploadTags.remove(tempHoldUrl);
            ToastUtilV2Kt.showToastText(activity, toast);
            if (webView != null)
                webView.evaluateJavascript("javascript:replaceImg({'holdurl':" + tempHoldUrl + ",'url':''})", null);
        });
    }

    /**
     * Needs the view from initView, so it must be called after the dialog is shown. An empty name
     * gives the plain comment title; otherwise the name is framed in the reply title.
     */
    public void setUserName(String userName){
        if ("".equals(userName)){
            send_commt_title.setText("正在编辑评论");
        }else {
            send_commt_title.setText("正在编辑回复" + "  " + userName + "  " + "的评论");
        }
    }
    public void setPostId(String postId) {
        this.postId = postId;
    }
    /**
     * Must be set before the editor page finishes loading, because onPageFinished reads its
     * content and updateComment reads its id.
     */
    public void setUserComment(UserComment userComment) {
        this.userComment = userComment;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * 1 makes a successful update call notifyCommentInserted on the host; it is checked only when
     * the post-info flag is not 1.
     */
    public void setIsFromShowCommt(int isFromShowCommt) {
        this.isFromShowCommt = isFromShowCommt;
    }

    /**
     * 1 makes a successful update call onCommentInserted on the host as ShowPostInfoActivity; this
     * flag takes precedence.
     */
    public void setIsFrompostInfo(int isFrompostInfo) {
        this.isFrompostInfo = isFrompostInfo;
    }
}
