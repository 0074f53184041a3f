/*
 * Shows a bottom-anchored dialog that fills the window and hosts a rich-text editor page in a
 * WebView, used to write, draft and send a comment on a post or a reply to a comment. Native
 * controls drive the page through evaluateJavascript calls such as toggleSelectionBlockType,
 * insertMedias, replaceImg and getEditorContent. The page answers through postMessage on the
 * JsInterface bridge with keyed JSON messages. The send buttons and the close, back and
 * outside-touch paths all ask the page for its content, and the editorcontent reply then either
 * saves a draft and dismisses (isClose) or calls sendComment (send_flag). Image uploads run on a
 * small thread pool and report back on the UI thread, where imgCount, updateSuccessCount and
 * mUploadTags make send and back wait for them; onStop then shuts the pool down and destroys the
 * WebView.
 */
package cn.dravanor.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.RemindUserActivity;
import cn.dravanor.activity.ShowCommentInfoActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.adapter.EmojiTabAdapter;
import cn.dravanor.adapter.ViewListPagerAdapter;
import cn.dravanor.beans.SendPost;
import cn.dravanor.db.CommentDB;
import cn.dravanor.utils.BitmapUtil;
import cn.dravanor.utils.CommentDbHelper;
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

public class SendCommentDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Cleared when a textchange message reports more than 10000 characters and set again when the
     * length drops back. While false, images, videos, links and @-mentions are not inserted, but
     * typing in the page itself is not blocked here.
     */
    private boolean canInput = true;
    /**
     * Built in code in onCreate and set to null by onStop or dismissDialog. Bridge messages and
     * network callbacks can arrive after that, which is why most uses first check it for null.
     */
    private WebView webView;
    private FrameLayout webViewFrame;
    private TextView close;
    private RelativeLayout edit_txt;
    private RelativeLayout send_commt_top;
    private ImageView edit_txt_img;
    private RelativeLayout comment_dialog_rel;
    //发送
    private RelativeLayout send;
    private ImageView back;
    private ImageView community_icon;

    /**
     * The comment being replied to, if any. initView copies its "id" into commentId and puts its
     * "nickname" in the title, and sendComment prefers its "id" over commentId for to_comment_id.
     */
    private JSONObject commentJson;
    private RelativeLayout webview_rel;

    //type:1评论回复，2发帖评论
    private int type = 0;

    private BaseActivity activity;
    private Window window;

    private RelativeLayout exp_relativelay;
    private ImageView send_expression;
    private TextView send_commt_title;
    private ImageView send_img;
    private ViewPager expression_viewpager;
    private ImageView sendVideo;
    private ImageView send_link;
    //@人
    private ImageView select_pop;
    //全屏
    private ImageView to_big;
    private EmojiTabAdapter mEmojiTabAdapter;
    private RecyclerView emoj_recycler_view;
    private LinearLayoutManager linearLayoutManager;
    /**
     * This flag, isFromUserCommt and isCommentFast are set by the owner through setters and read
     * only in the sendComment success branch, to pick which host activity method is told about the
     * new comment.
     */
    private int isFrompostInfo = 0;

    private int isFromUserCommt = 0;
    private int isCommentFast = 0;

    private String commentId;
    private String postId;

    private SendPost sendPost;
    private ProgressBar progressBar;
    /**
     * Counts the formatting toggles switched on from the popup. At 1 or more the text-style button
     * shows its checked icon, at 0 the plain one. The stylechange message sets that icon from its
     * own flag and leaves this count unchanged.
     */
    private int selectTxtNum = 0;
    private EasyPopup mCirclePop;
    private boolean popIsShowing = false;
    private ImageView blodView, strikeView, blockquoteView, hiddenView, left, center, right, justify, H1, H2, xie, division;
    private RelativeLayout blod_rel, strike_rel, blockquote_rel, hidden_rel, left_rel, center_rel, right_rel, justify_rel, H1_rel, H2_rel, xie_rel, division_rel;

    /**
     * Each is 0 or 1 and mirrors the checked icon of one formatting button. onClick flips them,
     * and a stylechange message from the page rewrites them from the style at the caret.
     */
    private int isBlod, isStrike, isBlockquote, isHidden, isLeft, isCenter, isRight, isJustify, isH1, isH2, isXie, isDivision;

    /**
     * 1 means reply mode. setCommentType hides the media, @, formatting and full-screen tools for
     * it, and onPageFinished tells the page isReply('1'). Defaults to 1 until setCommentType says
     * otherwise.
     */
    private int commentType = 1;

    /**
     * Uploads that finished with a server location. It is compared with imgCount in
     * isUploadingImage.
     */
    private int updateSuccessCount = 0;

    /**
     * Images still expected to upload. upLoadImage adds the size of each pick, and
     * uploadFailureHandler subtracts one per failure, so it does not drop on success.
     */
    private int imgCount = 0;
    /**
     * Tells the editorcontent reply what to do. When true the reply saves or discards a draft and
     * dismisses; when false it may send. Set by close, back, cancel, outside touch and closed(),
     * and cleared by the send buttons.
     */
    private boolean isClose = false;
    private AddLinkDialog mLinkDialog;
    private AddVideoDialog mVideoDialog;

    /**
     * Holds the JSON-quoted URI string of each image whose upload has not yet succeeded or failed.
     * An entry is added before the job is queued and removed in both outcomes. While any entry
     * remains, onStop cancels the uploads by uploadImageTag(), the tag they carry.
     */
    private final Set<String> mUploadTags = new HashSet<>();
    /**
     * Set only by fullDialog and never cleared in this class. Once true, the emoji and keyboard
     * toggles stop resetting the window size.
     */
    private boolean isTOBig = false;
    /**
     * True while a sendComment request is in flight, so a second editorcontent reply cannot send
     * twice. Reset only on a server error, a parse failure or a network error; a successful send
     * dismisses the dialog instead.
     */
    private boolean isSending = false;
    /**
     * Set only by the send buttons, so an editorcontent reply caused by anything else never posts
     * the comment. Cleared together with isSending.
     */
    private boolean send_flag = false;
    /**
     * Lets only one link or video URL lookup run at a time. It is reset on the UI thread when the
     * request finishes or fails.
     */
    private boolean mUrlFlag = false;
    //1代表软键盘
    private int isOpenInputMode = 0;

    /**
     * Length last reported by a textchange message. The send path refuses to post when it is below
     * 1, without looking at the content string itself.
     */
    private int textNum = 0;
    /**
     * 1 while the keyboard mode is active and 0 while the emoji panel is shown. The
     * send_expression button flips it.
     */
    private int isShowInputMethod = 1;

    /**
     * Runs the read, compress and upload work for picked images: 5 core threads, up to 9, idle
     * threads dropped after 1 second, and a queue of 50. With more than 50 jobs waiting and 9
     * threads busy, execute throws RejectedExecutionException. onStop calls shutdownNow, after
     * which the pool accepts no work, so the dialog is not reused after it stops.
     */
    private final ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(5, 9, 1L, TimeUnit.SECONDS,
        new LinkedBlockingQueue<>(50));

    /**
     * Only stores the host activity, the mode (1 replies to a comment, anything else comments on a
     * post) and the optional comment being replied to. No view exists until onCreate, so setters
     * that touch views must wait until the dialog has been shown.
     */
    public SendCommentDialog(BaseActivity context, Display display, int type, JSONObject commentJson) {
        super(context, R.style.MyDialog);
        this.activity = context;
        this.type = type;
        this.commentJson = commentJson;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the window attributes set below decide the dialog size.
        View view = LayoutInflater.from(activity).inflate(R.layout.send_commt_dialog, null);
        setContentView(view);

        // A tap outside the editor goes through cancel(), which asks the page for its content so a
        // draft can be kept.
        findViewById(R.id.commentDialogOutsideArea).setOnClickListener(v -> SendCommentDialog.this.cancel());
        progressBar = findViewById(R.id.progressBar);
        emoj_recycler_view = findViewById(R.id.emoj_recycler_view);
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        emoj_recycler_view.setLayoutManager(linearLayoutManager);
        // Tapping an emoji tab moves the pager, and MyPageChangedListener moves the selected tab
        // back when the pager is swiped, so the two stay in step in both directions.
        mEmojiTabAdapter = new EmojiTabAdapter((view1, integer) -> {
            expression_viewpager.setCurrentItem(integer);
            return Unit.INSTANCE;
        });

        webViewFrame = view.findViewById(R.id.edit_webview_frame);
        close = findViewById(R.id.close);
        back = findViewById(R.id.back);
        edit_txt = findViewById(R.id.edit_txt);
        edit_txt_img = findViewById(R.id.edit_txt_img);
        edit_txt.setOnClickListener(this);
        back.setOnClickListener(this);
        comment_dialog_rel = findViewById(R.id.comment_dialog_rel);
        // Created in code from the activity rather than inflated, so onStop and dismissDialog can
        // remove it from webViewFrame and destroy it.
        webView = new WebView(activity);
        window = getWindow();
        // Bottom gravity with MATCH_PARENT width and height, applied by setAttributes after the
        // fields are changed on the same LayoutParams object.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION);
        window.setAttributes(lp);
        sendPost = new SendPost();
        // Must come after setContentView because initView looks up views of the inflated layout
        // and adds the WebView to webViewFrame.
        initView();
    }

    private void initView() {
        if (activity == null && webView == null) {
            return;
        }

        // Kept invisible until onPageFinished shows it, so the page is not seen before it has
        // loaded.
        webView.setVisibility(View.INVISIBLE);
        webViewFrame.addView(webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setTextZoom(100);
        // Network images are not fetched by the page; inserted images show from their local
        // content URI until replaceImg swaps in the server location.
        webSettings.setBlockNetworkImage(true);
        webView.setBackgroundColor(0);
        // Exposes JsInterface.postMessage to the page under the name BFJSObj; every reply from the
        // editor, including the getEditorContent result, comes back through it.
        webView.addJavascriptInterface(new JsInterface(), "BFJSObj");

        // Once the page has loaded it is shown and focused, the dark theme and reply mode are
        // applied, and only then does initDB restore a draft, because setEditorContent lives in
        // the page and cannot run before it loads.
        webView.setWebViewClient(new ImageInterceptWebViewClient(activity, false) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (activity != null && webView != null) {
                    activity.runOnUiThread(() -> {
                        webView.setVisibility(View.VISIBLE);
                        webView.evaluateJavascript("javascript:editorFocus()", null);

                        if (DravaNorApplication.getInstance().isDarkMode(activity)) {
                            webView.evaluateJavascript("javascript:setTheme('dark')", null);
                        }
                        if (commentType == 1) {
                            webView.evaluateJavascript("javascript:isReply('1')", null);
                        }
                        initDB();
                    });
                }
            }
        });

        // The editor is a page bundled in the app assets; every javascript: call below assumes its
        // functions exist.
        webView.loadUrl("file:///android_asset/build/index.html");
        expression_viewpager = findViewById(R.id.exp_viewpager);

        List<View> views = new ArrayList<>();
        // Emoji pages are filled with views that receive the WebView, so picking an emoji goes to
        // the editor directly.
        EmojiPages.fillEmojiPages(activity, webView, views);

        emoj_recycler_view.setAdapter(mEmojiTabAdapter);

        PagerAdapter sendCommentPagerAdapter = new ViewListPagerAdapter(views);
        expression_viewpager.setAdapter(sendCommentPagerAdapter);
        sendCommentPagerAdapter.notifyDataSetChanged();
        expression_viewpager.setCurrentItem(0);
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
        send = findViewById(R.id.send_commt);
        send_commt_top = findViewById(R.id.send_commt_top);
        send_commt_top.setOnClickListener(this);
        send_expression.setOnClickListener(this);
        send_img.setOnClickListener(this);
        // The video dialog is built on first use and reused. Its callback sends the entered
        // address to analysisLinkUrl as type 1.
        sendVideo.setOnClickListener(v -> {
            closeInputMethod();

            if (mVideoDialog == null) {
                mVideoDialog = new AddVideoDialog(activity, s -> {
                    analysisLinkUrl(1, s, null);
                    return Unit.INSTANCE;
                }, null);
            }

            mVideoDialog.show();
        });
        // The link dialog is built on first use and reused. Its callback passes the address and
        // title to analysisLinkUrl as type 2.
        send_link.setOnClickListener(v -> {
            closeInputMethod();

            if (mLinkDialog == null) {
                mLinkDialog = new AddLinkDialog(activity, (url, title) -> {
                    analysisLinkUrl(2, url, title);
                    return Unit.INSTANCE;
                }, null);
            }

            mLinkDialog.show();
        });
        //@用户
        select_pop.setOnClickListener(this);
        to_big.setOnClickListener(this);
        close.setOnClickListener(this);
        send.setOnClickListener(this);

        exp_relativelay = findViewById(R.id.exp_relativelay);

        // Both keys are read inside one try. If "id" is missing, the title is not set either and
        // commentId keeps whatever setCommentId gave it.
        if (commentJson != null) {
            try {
                commentId = commentJson.getString("id");
                send_commt_title.setText("正在回复  " + commentJson.getString("nickname"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (activity != null) {
            // The formatting popup is 405 by 100 dp. Its icons and containers are looked up from
            // its own content view below, not from the dialog's layout.
            mCirclePop = new EasyPopup(activity)
                .setContentView(R.layout.layout_edit_txt_comment, DravaNorApplication.dpToPx(405), DravaNorApplication.dpToPx(100))
                .setFocusAndOutsideEnable(true)
                .setFocusable(false)
                .apply();
        }

        blodView = mCirclePop.getContentView().findViewById(R.id.bold);
        strikeView = mCirclePop.getContentView().findViewById(R.id.strike);
        blockquoteView = mCirclePop.getContentView().findViewById(R.id.blockquote);
        hiddenView = mCirclePop.getContentView().findViewById(R.id.hidden);
        left = mCirclePop.getContentView().findViewById(R.id.left);
        center = mCirclePop.getContentView().findViewById(R.id.center);
        right = mCirclePop.getContentView().findViewById(R.id.right);
        justify = mCirclePop.getContentView().findViewById(R.id.justify);
        H1 = mCirclePop.getContentView().findViewById(R.id.h1);
        H2 = mCirclePop.getContentView().findViewById(R.id.h2);
        xie = mCirclePop.getContentView().findViewById(R.id.xie);
        division = mCirclePop.getContentView().findViewById(R.id.division);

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

        // All twelve formatting containers share onClick, which tells them apart by view id.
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
    }

    /**
     * Switches to the full-screen editor: the editor area fills the dialog, the full-screen and
     * bottom send buttons are hidden, comment_dialog_rel is shown, and the editor frame gets a 40
     * dp bottom margin, which is 120 px at density 3. It also sets isTOBig for later layout
     * decisions.
     */
    private void fullDialog() {
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webview_rel.setLayoutParams(params1);
        to_big.setVisibility(View.INVISIBLE);
        comment_dialog_rel.setVisibility(View.VISIBLE);
        send.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION);
        window.setAttributes(lp);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webViewFrame.getLayoutParams();
        layoutParams.bottomMargin = dip2px(activity, 40);
        webViewFrame.setLayoutParams(layoutParams);
        isTOBig = true;
    }

    @Override
    public void onClick(View v) {
        // After onStop or dismissDialog the WebView is gone, so clicks that arrive then do
        // nothing.
        if (webView == null) {
            return;
        }
        switch (v.getId()) {
            // Both send buttons refuse while images upload. Otherwise they show progress, clear
            // isClose so the reply is not taken as a close, set send_flag, and ask the page for
            // its content; the actual post happens in the editorcontent reply.
            case R.id.send_commt:
            case R.id.send_commt_top:
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (activity == null || webView == null) {
                                return;
                            }
                            if (isUploadingImage()) {
                                if (activity != null && !activity.isFinishing()) {
                                    ToastUtilV2Kt.showToastText(activity.getApplicationContext(), "图片还在上传中");
                                }
                            } else {
                                progressBar.setVisibility(View.VISIBLE);
                                isClose = false;
                                send_flag = true;
                                webView.evaluateJavascript("javascript:getEditorContent()", null);
                            }
                        }
                    });
                }
                break;
            // Opens or closes the formatting popup under the text-style button, with popIsShowing
            // tracking which state it is in.
            case R.id.edit_txt:
                if (popIsShowing) {
                    mCirclePop.dismiss();
                    popIsShowing = false;
                } else {
                    mCirclePop.showAtAnchorView(edit_txt, 1, 0, 0, 0);
                    popIsShowing = true;
                }
                break;
            case R.id.to_big:
                //恢复全屏
                fullDialog();
                break;
            // Every formatting case follows one pattern: flip its flag, move selectTxtNum by one,
            // swap its icon, ask the page to toggle the style, close the popup, and set the
            // text-style icon from the count. Example: bold on then strike on gives a count of 2
            // and a checked icon; turning both off returns it to 0 and the plain icon.
            case R.id.bold_rel://加粗
                if (isBlod == 1) {
                    isBlod = 0;
                    selectTxtNum = selectTxtNum - 1;
                    blodView.setImageResource(R.drawable.compose_stylebar_bold);
                } else {
                    selectTxtNum = selectTxtNum + 1;
                    isBlod = 1;
                    blodView.setImageResource(R.drawable.compose_stylebar_bold_checked);
                }

                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (activity == null || webView == null) {
                                return;
                            }
                            webView.evaluateJavascript("javascript:toggleSelectionBlockType('bold')", null);
                        }
                    });
                }
                mCirclePop.dismiss();
                popIsShowing = false;

                if (selectTxtNum < 1) {
                    edit_txt_img.setImageResource(R.drawable.compose_txt);
                } else {
                    edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                }
                break;
            case R.id.strike_rel://删除线
                if (isStrike == 1) {
                    isStrike = 0;
                    selectTxtNum = selectTxtNum - 1;
                    strikeView.setImageResource(R.drawable.compose_stylebar_strike);
                } else {
                    isStrike = 1;
                    selectTxtNum = selectTxtNum + 1;
                    strikeView.setImageResource(R.drawable.compose_stylebar_strike_checked);
                }

                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (activity == null || webView == null) {
                                return;
                            }
                            webView.evaluateJavascript("javascript:toggleSelectionBlockType('strike')", null);
                        }
                    });
                }
                mCirclePop.dismiss();
                popIsShowing = false;

                if (selectTxtNum < 1) {
                    edit_txt_img.setImageResource(R.drawable.compose_txt);
                } else {
                    edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                }
                break;

            case R.id.blockquote_rel://引用
                if (isBlockquote == 1) {
                    isBlockquote = 0;
                    selectTxtNum = selectTxtNum - 1;
                    blockquoteView.setImageResource(R.drawable.compose_stylebar_quote);
                } else {
                    isBlockquote = 1;
                    selectTxtNum = selectTxtNum + 1;
                    blockquoteView.setImageResource(R.drawable.compose_stylebar_quote_checked);
                }

                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (activity == null || webView == null) {
                                return;
                            }
                            webView.evaluateJavascript("javascript:toggleSelectionBlockType('blockquote')", null);
                        }
                    });
                }
                mCirclePop.dismiss();
                popIsShowing = false;

                if (selectTxtNum < 1) {
                    edit_txt_img.setImageResource(R.drawable.compose_txt);
                } else {
                    edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                }
                break;

            case R.id.hidden_rel://隐藏
                if (isHidden == 1) {
                    isHidden = 0;
                    selectTxtNum = selectTxtNum - 1;
                    hiddenView.setImageResource(R.drawable.compose_stylebar_hidden);
                } else {
                    isHidden = 1;
                    selectTxtNum = selectTxtNum + 1;
                    hiddenView.setImageResource(R.drawable.compose_stylebar_hidden_checked);
                }

                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (activity == null || webView == null) {
                                return;
                            }
                            webView.evaluateJavascript("javascript:toggleSelectionBlockType('hidden')", null);
                        }
                    });
                }
                mCirclePop.dismiss();
                popIsShowing = false;

                if (selectTxtNum < 1) {
                    edit_txt_img.setImageResource(R.drawable.compose_txt);
                } else {
                    edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                }
                break;
            // Turning one alignment on resets only the icons of the other alignments. Their is*
            // flags and the count keep their values until a stylechange message rewrites the
            // flags.
            case R.id.left_rel://居左
                if (isLeft == 1) {
                    isLeft = 0;
                    selectTxtNum = selectTxtNum - 1;
                    left.setImageResource(R.drawable.compose_stylebar_alignleft);
                } else {
                    isLeft = 1;
                    selectTxtNum = selectTxtNum + 1;
                    left.setImageResource(R.drawable.compose_stylebar_alignleft_checked);
                    center.setImageResource(R.drawable.compose_stylebar_center);
                    right.setImageResource(R.drawable.compose_stylebar_aliginright);
                    justify.setImageResource(R.drawable.compose_stylebar_just);
                }

                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (activity == null || webView == null) {
                                return;
                            }
                            webView.evaluateJavascript("javascript:toggleSelectionBlockType('left')", null);
                        }
                    });
                }

                mCirclePop.dismiss();
                popIsShowing = false;

                if (selectTxtNum < 1) {
                    edit_txt_img.setImageResource(R.drawable.compose_txt);
                } else {
                    edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                }
                break;
            case R.id.center_rel://居中
                if (isCenter == 1) {
                    isCenter = 0;
                    selectTxtNum = selectTxtNum - 1;
                    center.setImageResource(R.drawable.compose_stylebar_center);
                } else {
                    isCenter = 1;
                    selectTxtNum = selectTxtNum + 1;
                    left.setImageResource(R.drawable.compose_stylebar_alignleft);
                    center.setImageResource(R.drawable.compose_stylebar_center_checked);
                    right.setImageResource(R.drawable.compose_stylebar_aliginright);
                    justify.setImageResource(R.drawable.compose_stylebar_just);
                }

                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (activity == null || webView == null) {
                                return;
                            }
                            webView.evaluateJavascript("javascript:toggleSelectionBlockType('center')", null);
                        }
                    });
                }

                mCirclePop.dismiss();
                popIsShowing = false;

                if (selectTxtNum < 1) {
                    edit_txt_img.setImageResource(R.drawable.compose_txt);
                } else {
                    edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                }
                break;
            case R.id.right_rel://居右
                if (isRight == 1) {
                    isRight = 0;
                    selectTxtNum = selectTxtNum - 1;
                    right.setImageResource(R.drawable.compose_stylebar_aliginright);
                } else {
                    isRight = 1;
                    selectTxtNum = selectTxtNum + 1;
                    left.setImageResource(R.drawable.compose_stylebar_alignleft);
                    center.setImageResource(R.drawable.compose_stylebar_center);
                    right.setImageResource(R.drawable.compose_stylebar_aliginright_checked);
                    justify.setImageResource(R.drawable.compose_stylebar_just);
                }

                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (activity == null || webView == null) {
                                return;
                            }
                            webView.evaluateJavascript("javascript:toggleSelectionBlockType('right')", null);
                        }
                    });
                }

                mCirclePop.dismiss();
                popIsShowing = false;
                if (selectTxtNum < 1) {
                    edit_txt_img.setImageResource(R.drawable.compose_txt);
                } else {
                    edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                }
                break;
            case R.id.justify_rel://两端对齐
                if (isJustify == 1) {
                    isJustify = 0;
                    selectTxtNum = selectTxtNum - 1;
                    justify.setImageResource(R.drawable.compose_stylebar_just);
                } else {
                    isJustify = 1;
                    selectTxtNum = selectTxtNum + 1;
                    left.setImageResource(R.drawable.compose_stylebar_alignleft);
                    center.setImageResource(R.drawable.compose_stylebar_center);
                    right.setImageResource(R.drawable.compose_stylebar_aliginright);
                    justify.setImageResource(R.drawable.compose_stylebar_just_checked);
                }

                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (activity == null || webView == null) {
                                return;
                            }
                            webView.evaluateJavascript("javascript:toggleSelectionBlockType('justify')", null);
                        }
                    });
                }

                mCirclePop.dismiss();
                popIsShowing = false;

                if (selectTxtNum < 1) {
                    edit_txt_img.setImageResource(R.drawable.compose_txt);
                } else {
                    edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                }
                break;
            // H1 and H2 reset each other's icon when switched on, in the same way as the
            // alignments.
            case R.id.h1_rel://大标题
                if (isH1 == 1) {
                    isH1 = 0;
                    selectTxtNum = selectTxtNum - 1;
                    H1.setImageResource(R.drawable.compose_stylebar_h1);
                } else {
                    isH1 = 1;
                    selectTxtNum = selectTxtNum + 1;
                    H1.setImageResource(R.drawable.compose_stylebar_h1_checked);
                    H2.setImageResource(R.drawable.compose_stylebar_h2);
                }

                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (activity == null || webView == null) {
                                return;
                            }
                            webView.evaluateJavascript("javascript:toggleSelectionBlockType('header1')", null);
                        }
                    });
                }

                mCirclePop.dismiss();
                popIsShowing = false;

                if (selectTxtNum < 1) {
                    edit_txt_img.setImageResource(R.drawable.compose_txt);
                } else {
                    edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                }
                break;
            case R.id.h2_rel://小标题
                if (isH2 == 1) {
                    isH2 = 0;
                    selectTxtNum = selectTxtNum - 1;
                    H2.setImageResource(R.drawable.compose_stylebar_h2);
                } else {
                    isH2 = 1;
                    selectTxtNum = selectTxtNum + 1;
                    H1.setImageResource(R.drawable.compose_stylebar_h1);
                    H2.setImageResource(R.drawable.compose_stylebar_h2_checked);
                }

                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (activity == null || webView == null) {
                                return;
                            }
                            webView.evaluateJavascript("javascript:toggleSelectionBlockType('header2')", null);
                        }
                    });
                }
                mCirclePop.dismiss();
                popIsShowing = false;

                if (selectTxtNum < 1) {
                    edit_txt_img.setImageResource(R.drawable.compose_txt);
                } else {
                    edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                }
                break;
            // Switching italic on resets the icons of H1, H2, center, left and justify, but not of
            // right, and leaves their flags as they are.
            case R.id.xie_rel://斜体xie
                if (isXie == 1) {
                    isXie = 0;
                    selectTxtNum = selectTxtNum - 1;
                    xie.setImageResource(R.drawable.compose_stylebar_xie);
                } else {
                    isXie = 1;
                    selectTxtNum = selectTxtNum + 1;
                    H1.setImageResource(R.drawable.compose_stylebar_h1);
                    H2.setImageResource(R.drawable.compose_stylebar_h2);
                    xie.setImageResource(R.drawable.compose_stylebar_xie_checked);
                    center.setImageResource(R.drawable.compose_stylebar_center);
                    left.setImageResource(R.drawable.compose_stylebar_alignleft);
                    justify.setImageResource(R.drawable.compose_stylebar_just);
                }

                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (activity == null || webView == null) {
                                return;
                            }
                            webView.evaluateJavascript("javascript:toggleSelectionBlockType('italic')", null);
                        }
                    });
                }

                mCirclePop.dismiss();
                popIsShowing = false;

                if (selectTxtNum < 1) {
                    edit_txt_img.setImageResource(R.drawable.compose_txt);
                } else {
                    edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                }
                break;
            case R.id.division_rel://分割线
                if (isDivision == 1) {
                    isDivision = 0;
                    selectTxtNum = selectTxtNum - 1;
                    division.setImageResource(R.drawable.compose_stylebar_division);
                } else {
                    isDivision = 1;
                    selectTxtNum = selectTxtNum + 1;
                    division.setImageResource(R.drawable.compose_stylebar_division_checked);
                }

                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (activity == null || webView == null) {
                                return;
                            }
                            webView.evaluateJavascript("javascript:toggleSelectionBlockType('hr')", null);
                        }
                    });
                }

                mCirclePop.dismiss();
                popIsShowing = false;

                if (selectTxtNum < 1) {
                    edit_txt_img.setImageResource(R.drawable.compose_txt);
                } else {
                    edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                }
                break;
            // The user list is opened with request code 2000 from the host activity; inputAtUser
            // inserts a user from an Intent carrying "userId" and "name".
            case R.id.select_pop:
                Intent intent = new Intent();
                intent.setClass(activity, RemindUserActivity.class);
                activity.startActivityForResult(intent, 2000);
                break;
            // Unlike back, close does not wait for uploads; it asks for the content and marks the
            // dialog closed so the reply stores a draft.
            case R.id.close:
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (activity != null && webView != null) {
                                webView.evaluateJavascript("javascript:getEditorContent()", null);
                            }
                            isClose = true;
                        }
                    });
                }

                break;
            // While images upload, back only shows a toast; otherwise it marks the dialog closed
            // and asks the page for its content.
            case R.id.back:
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (activity == null || webView == null) {
                                return;
                            }
                            if (isUploadingImage()) {
                                if (activity != null && !activity.isFinishing()) {
                                    ToastUtilV2Kt.showToastText(activity.getApplicationContext(), "图片还在上传中");
                                }
                            } else {
                                isClose = true;
                                webView.evaluateJavascript("javascript:getEditorContent()", null);
                            }
                        }
                    });
                }
                break;
            // Goes full screen before opening the picker, and isTOBig stays set afterwards.
            case R.id.send_img:
                fullDialog();
                showPhotoView();
                break;
            // With isShowInputMethod at 1 it shows the emoji panel, swaps the icon to the text
            // icon and hides the keyboard; at 0 it hides the panel and restores the emoji icon. It
            // does not reopen the keyboard.
            case R.id.send_expression:
                //键盘切换
                if (isShowInputMethod == 1) {
                    isShowInputMethod = 0;
                    if (!isTOBig) {
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION);
                        window.setAttributes(lp);
                    }

                    exp_relativelay.setVisibility(View.VISIBLE);
                    send_expression.setImageResource(R.drawable.send_txt);
                    closeInputMethod();
                } else {
                    isShowInputMethod = 1;
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isTOBig) {
                                    WindowManager.LayoutParams lp = window.getAttributes();
                                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                                    window.setAttributes(lp);
                                }
                                send_expression.setImageResource(R.drawable.send_expression);
                                exp_relativelay.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * The owner marks the dialog closed, so a page reply that arrives later saves a draft and
     * dismisses instead of sending.
     */
    public void closed() {
        isClose = true;
    }

    /**
     * A cancel that is not already a close asks the page for its content so a draft can be saved.
     * In that case the dialog is dismissed once the page replies; otherwise super.cancel() runs,
     * including while images are still uploading.
     */
    @Override
    public void cancel() {
        if (!isClose) {
            // If the activity is finishing or the WebView is gone, nothing is asked of the page
            // and super.cancel() runs without saving a draft.
            if (activity != null && !activity.isFinishing() && webView != null) {
                // isClose stays false on this branch, so a later cancel checks the upload state
                // again.
                if (isUploadingImage()) {
                    ToastUtilV2Kt.showToastText(activity.getApplicationContext(), "图片还在上传中");
                } else {
                    isClose = true;
                    webView.evaluateJavascript("javascript:getEditorContent()", null);
                    return;
                }
            }
        }
        super.cancel();
    }

    @Override
    public void onBackPressed() {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (isUploadingImage()) {
                    if (activity != null && !activity.isFinishing()) {
                        ToastUtilV2Kt.showToastText(activity.getApplicationContext(), "图片还在上传中");
                    }
                } else {
                    isClose = true;
                    if (webView != null) {
                        webView.evaluateJavascript("javascript:getEditorContent()", null);
                    }
                }
            });
        }
    }

    @Override
    protected void onStop() {
        if (!mUploadTags.isEmpty()) {
            OkHttpWrapper.cancelByTag(uploadImageTag());
        }

        mThreadPoolExecutor.shutdownNow();

        if (webViewFrame != null) {
            webViewFrame.removeAllViews();

            if (webView != null) {
                ImageInterceptWebViewClient.Companion.noOp();
                webView.clearAnimation();
                webView.clearHistory();
                webView.destroy();
                webView = null;
                System.gc();
            }
        }

        if (mLinkDialog != null) {
            mLinkDialog.dismiss();
        }
        if (mVideoDialog != null) {
            mVideoDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent paramMotionEvent) {
        // A touch outside the window counts as a close: the page is asked for its content and the
        // event is consumed.
        if (MotionEvent.ACTION_OUTSIDE == paramMotionEvent.getAction() && activity != null) {
            activity.runOnUiThread(() -> {
                if (webView != null) {
                    isClose = true;
                    webView.evaluateJavascript("javascript:getEditorContent()", null);
                }
            });
            return true;
        }
        return super.onTouchEvent(paramMotionEvent);
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel for positive values: 40 dp at density
     * 2.75 is 110.0, plus 0.5 is 110.5, cast to 110.
     */
    public static int dip2px(Context paramContext, float paramFloat) {
        return (int) (paramFloat * paramContext.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Called from bridge and network callbacks, so the teardown runs on the UI thread. It clears
     * the image folder through ImageHelper, destroys the WebView the same way onStop does, and
     * dismisses the dialog.
     */
    private void dismissDialog() {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                ImageHelper.clearImageFolder();

                if (webViewFrame != null) {
                    webViewFrame.removeAllViews();

                    if (webView != null) {
                        webView.clearAnimation();
                        webView.clearHistory();
                        webView.destroy();
                        webView = null;
                    }
                }

                dismiss();
            });
        }
    }

    /**
     * initDB reads commentId or postId once the page has loaded, so these setters need to run
     * before then for the right draft to be restored; sendComment also reads both.
     */
    public void setCommentId(String id) {
        commentId = id;
    }

    /**
     * 设置帖子id
     */
    public void setPostId(String id) {
        postId = id;
    }

    /**
     * send_commt_title is assigned in onCreate, so this setter and the other two title setters can
     * only be called after the dialog has been shown.
     */
    public void setUserName(String userName) {
        send_commt_title.setText("正在回复 " + userName);
    }

    public void setCommentName(String userName) {
        send_commt_title.setText("正在回复 " + userName);
    }

    public void setIsCommentFast(int id) {
        isCommentFast = id;
    }

    public void setIsFromUserCommt(int id) {
        isFromUserCommt = id;
    }


    public void setPostTitle(String title) {
        send_commt_title.setText("正在评论主题 " + title);
    }

    public void setIsFrompostInfo(int id) {
        isFrompostInfo = id;
    }

    /**
     * Restores a saved draft. Type 1 looks it up by comment id with an empty post id, and any
     * other type by post id with an empty comment id. The content goes inside a JSONObject so
     * quotes and newlines are escaped before being spliced into the script; a draft a"b is sent as
     * {"content":"a\"b"}.
     */
    private void initDB() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommentDB commentDB = null;
                    if (type == 1) {
                        commentDB = new CommentDbHelper(activity).findComment("", commentId);
                    } else {
                        commentDB = new CommentDbHelper(activity).findComment(postId, "");
                    }
                    if (commentDB != null) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("content", commentDB.getContent());
                            webView.evaluateJavascript("javascript:setEditorContent(" + jsonObject + ")", null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * 隐藏所有的底部view
     */
    private void closeAllBottomView() {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (!isTOBig) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(lp);
                }
                send_expression.setImageResource(R.drawable.send_expression);
                exp_relativelay.setVisibility(View.GONE);
            });
        }
    }

    /**
     * 关闭输入法
     */
    private void closeInputMethod() {
        // Posted to the frame so it runs on the UI thread after the current work; clearing the
        // WebView's focus first and then hiding the keyboard with the frame's window token closes
        // the keyboard the editor opened.
        if (activity != null) {
            webViewFrame.post(() -> {
                webView.clearFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(webViewFrame.getWindowToken(), 0);
            });
        }
    }

    /**
     * Called after the dialog has been shown, since it touches views. Type 1 hides images, video,
     * links, @, formatting and full screen; any other value shows them all. It also sets
     * commentType, which onPageFinished reads to send isReply.
     */
    public void setCommentType(int type) {
        commentType = type;
        if (commentType == 1) {
            send_img.setVisibility(View.INVISIBLE);
            sendVideo.setVisibility(View.INVISIBLE);
            send_link.setVisibility(View.INVISIBLE);
            select_pop.setVisibility(View.INVISIBLE);
            edit_txt.setVisibility(View.INVISIBLE);
            to_big.setVisibility(View.INVISIBLE);
        } else {
            send_img.setVisibility(View.VISIBLE);
            sendVideo.setVisibility(View.VISIBLE);
            send_link.setVisibility(View.VISIBLE);
            select_pop.setVisibility(View.VISIBLE);
            edit_txt.setVisibility(View.VISIBLE);
            to_big.setVisibility(View.VISIBLE);
        }
    }

    //--------js---------//
    public class JsInterface {
        @JavascriptInterface
        public void postMessage(String text) {
            if (DravaNorApplication.isDebug) {
                System.out.println("js返回" + text);
            }

            try {
                // Each message is a JSON object with a "key" field. A missing key or bad JSON
                // throws JSONException, which is only logged.
                JSONObject json = new JSONObject(text);
                if ("focus".equals(json.getString("key"))) {
                    closeAllBottomView();
                    if (isOpenInputMode == 0) {
                        isOpenInputMode = 1;
                    }
                } else if ("textchange".equals(json.getString("key"))) {
                    if (json.getInt("len") > 10000) {
                        canInput = false;
                        ToastUtilV2Kt.showToastText(activity.getApplicationContext(), "内容不能大于10000个字");
                    } else {
                        canInput = true;
                    }
                    textNum = json.getInt("len");
                } else if ("editorcontent".equals(json.getString("key"))) {
                    sendPost = JSON.parseObject(json.toString(), SendPost.class);

                    // Close path. Empty content dismisses without saving. Other content is saved
                    // as a draft under the comment id for type 1 or the post id otherwise, then
                    // the dialog is dismissed. The send path below is skipped.
                    if (isClose) {
                        if (sendPost != null) {
                            if ("".equals(sendPost.getContent())) {
                                dismissDialog();
                            } else {
                                if (type == 1) {
                                    new CommentDbHelper(activity).saveComment("", commentId, sendPost.getContent());
                                } else {
                                    new CommentDbHelper(activity).saveComment(postId, "", sendPost.getContent());
                                }

                                dismissDialog();
                            }
                        } else {
                            dismissDialog();
                        }
                        return;
                    }

                    // Empty text, judged by the last textchange length, only hides the progress
                    // bar and asks the user to write something.
                    if (textNum < 1) {
                        activity.runOnUiThread(() -> {
                            progressBar.setVisibility(View.GONE);
                            ToastUtilV2Kt.showToastText(activity.getApplicationContext(), "请填写评论内容");
                        });
                        return;
                    }

                    // Only a reply triggered by a send button posts, and only when no post is
                    // already in flight.
                    if (!isSending && send_flag) {
                        sendComment(type);
                    }
                } else if ("stylechange".equals(json.getString("key"))) {
                    activity.runOnUiThread(() -> {
                    try {
                    JSONObject data = json.getJSONObject("data");

                    Boolean flag = false;
                    // One "header" value decides both headings, so at most one of H1 and H2 is
                    // checked.
                    if (data.has("header") && data.getInt("header") == 1) {
                        isH1 = 1;
                        H1.setImageResource(R.drawable.compose_stylebar_h1_checked);
                        flag = true;
                    } else {
                        isH1 = 0;
                        H1.setImageResource(R.drawable.compose_stylebar_h1);
                    }

                    if (data.has("header") && data.getInt("header") == 2) {
                        isH2 = 1;
                        H2.setImageResource(R.drawable.compose_stylebar_h2_checked);
                        flag = true;
                    } else {
                        isH2 = 0;
                        H2.setImageResource(R.drawable.compose_stylebar_h2);
                    }

                    if (data.has("italic") && data.getBoolean("italic")) {
                        isXie = 1;
                        xie.setImageResource(R.drawable.compose_stylebar_xie_checked);
                        flag = true;
                    } else {
                        isXie = 0;
                        xie.setImageResource(R.drawable.compose_stylebar_xie);
                    }

                    if (data.has("hr") && data.getBoolean("hr")) {
                        isDivision = 1;
                        division.setImageResource(R.drawable.compose_stylebar_division_checked);
                        flag = true;
                    } else {
                        isDivision = 0;
                        division.setImageResource(R.drawable.compose_stylebar_division);
                    }

                    if (data.has("strike") && data.getBoolean("strike")) {
                        isStrike = 1;
                        strikeView.setImageResource(R.drawable.compose_stylebar_strike_checked);
                        flag = true;
                    } else {
                        isStrike = 0;
                        strikeView.setImageResource(R.drawable.compose_stylebar_strike);
                    }

                    if (data.has("bold") && data.getBoolean("bold")) {
                        isBlod = 1;
                        blodView.setImageResource(R.drawable.compose_stylebar_bold_checked);
                        flag = true;
                    } else {
                        isBlod = 0;
                        blodView.setImageResource(R.drawable.compose_stylebar_bold);
                    }

                    if (data.has("blockquote") && data.getBoolean("blockquote")) {
                        isBlockquote = 1;
                        blockquoteView.setImageResource(R.drawable.compose_stylebar_quote_checked);
                        flag = true;
                    } else {
                        isBlockquote = 0;
                        blockquoteView.setImageResource(R.drawable.compose_stylebar_quote);
                    }

                    if (data.has("hidden") && data.getBoolean("hidden")) {
                        isHidden = 1;
                        hiddenView.setImageResource(R.drawable.compose_stylebar_hidden_checked);
                        flag = true;
                    } else {
                        isHidden = 0;
                        hiddenView.setImageResource(R.drawable.compose_stylebar_hidden);
                    }

                    // Alignment flags are rewritten only when the message has an "align" key;
                    // without it they keep their previous values.
                    if (data.has("align")) {
                        if ("left".equals(data.getString("align"))) {
                            isLeft = 1;
                            left.setImageResource(R.drawable.compose_stylebar_alignleft_checked);
                            flag = true;
                        } else {
                            isLeft = 0;
                            left.setImageResource(R.drawable.compose_stylebar_alignleft);
                        }

                        if ("center".equals(data.getString("align"))) {
                            isCenter = 1;
                            center.setImageResource(R.drawable.compose_stylebar_center_checked);
                            flag = true;
                        } else {
                            isCenter = 0;
                            center.setImageResource(R.drawable.compose_stylebar_center);
                        }

                        if ("right".equals(data.getString("align"))) {
                            isRight = 1;
                            right.setImageResource(R.drawable.compose_stylebar_aliginright_checked);
                            flag = true;
                        } else {
                            isRight = 0;
                            right.setImageResource(R.drawable.compose_stylebar_aliginright);
                        }


                        if ("justify".equals(data.getString("align"))) {
                            isJustify = 1;
                            justify.setImageResource(R.drawable.compose_stylebar_just_checked);
                            flag = true;
                        } else {
                            isJustify = 0;
                            justify.setImageResource(R.drawable.compose_stylebar_just);
                        }
                    }

                    if (flag) {
                        edit_txt_img.setImageResource(R.drawable.compose_txt_checked);
                    } else {
                        edit_txt_img.setImageResource(R.drawable.compose_txt);
                    }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    //--------页卡切换监听---------//
    class MyPageChangedListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            mEmojiTabAdapter.selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Both must hold to count as uploading. Example: 3 images picked, 1 failed, 1 done gives
     * imgCount 2 and updateSuccessCount 1, so the state stays "uploading" while a tag remains,
     * including while an image is still being read or compressed. With 2 done it reads 2 < 2,
     * which is false, so it is finished.
     */
    private boolean isUploadingImage() {
        return updateSuccessCount < imgCount && !mUploadTags.isEmpty();
    }

    /**
     * One tag shared by every upload, so the single cancelByTag call in onStop stops all of them.
     */
    private String uploadImageTag() {
        return "SendCommentDialog_uploadImage";
    }

    //--------发布评论或回复---------//
    private void sendComment(int type) {
        isSending = true;
        try {
            List<String> params = new ArrayList<>();
            params.add("content=" + sendPost.getContent());

            String reqUrl = "/client/android?method=";
            JSONObject jsonObject = new JSONObject();
            // For a reply the id comes from commentJson first and from commentId second; with
            // neither set, no to_comment_id is sent.
            if (type == 1) {
                if (commentJson != null) {
                    params.add("to_comment_id=" + commentJson.getString("id"));
                    jsonObject.put("to_comment_id", commentJson.getString("id"));
                } else if (commentId != null) {
                    params.add("to_comment_id=" + commentId);
                    jsonObject.put("to_comment_id", commentId);
                }
                params.add("method=newReply");
                reqUrl += "newReply";
            } else {
                params.add("method=newComment");
                reqUrl += "newComment";
            }

            // post_id is sent and signed only when it is set and not empty.
            if (postId != null && !"".equals(postId)) {
                params.add("post_id=" + postId);
                jsonObject.put("post_id", postId);
            }

            jsonObject.put("content", sendPost.getContent());
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < sendPost.getImages().size(); i++) {
                jsonArray.put(sendPost.getImages().get(i));
            }

            if (jsonArray.length() > 0) {
                // The key is "images", as the server reads it. The array is added only when at least
                // one image is present, and the same holds for videos and at below.
                jsonObject.put("images", jsonArray);
            }

            // Each video becomes an object holding its picurl and src.
            JSONArray jsonArray1 = new JSONArray();
            for (int i = 0; i < sendPost.getVideos().size(); i++) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("picurl", sendPost.getVideos().get(i).getPicurl());
                jsonObject1.put("src", sendPost.getVideos().get(i).getSrc());
                jsonArray1.put(jsonObject1);
            }

            if (jsonArray1.length() > 0) {
                jsonObject.put("videos", jsonArray1);
            }

            JSONArray jsonArray2 = new JSONArray();
            for (int i = 0; i < sendPost.getAt().size(); i++) {
                jsonArray2.put(sendPost.getAt().get(i));
            }

            if (jsonArray2.length() > 0) {
                jsonObject.put("at", jsonArray2);
            }

            // ts is in seconds, while rid is milliseconds plus a random number from OkHttpWrapper;
            // both feed the signature and are sent with it.
            long ts = System.currentTimeMillis() / 1000;
            jsonObject.put("ts", ts);
            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            String sign = OkHttpWrapper.computeSign(params, ts, rid);
            jsonObject.put("rid", rid);
            jsonObject.put("sign", sign);

            // The base address comes from the BF_HTTP string resource, and the method name is also
            // added to the query string.
            OkHttpWrapper.postJsonUrl(activity.getString(R.string.BF_HTTP) + reqUrl, jsonObject, new RequestCallback() {
                @Override
                public void onResponse(final String response) {
                    if (DravaNorApplication.isDebug) {
                        System.out.println("评论返回:" + response);
                    }

                    progressBar.setVisibility(View.GONE);

                    if (activity == null || activity.isDestroyed()) {
                        return;
                    }

                    try {
                        JSONObject json = new JSONObject(response);
                        if (!json.has("errors")) {
                            // A reply from the comment screen (commentId set, not from post info,
                            // not from a user comment) is passed to ShowCommentInfoActivity with
                            // position 1. A reply with isFromUserCommt set notifies no one.
                            if (commentId != null && isFrompostInfo != 1) {
                                if (isFromUserCommt != 1) {
                                    ((ShowCommentInfoActivity) activity).notifyCommentInserted(1, json);
                                }
                            } else {
                                // Otherwise, isCommentFast picks ShowCommentInfoActivity with
                                // position 0, and the default picks
                                // ShowPostInfoActivity.onCommentInserted with the mode type. Each
                                // branch casts the host activity to that class.
                                if (isCommentFast == 1) {
                                    ((ShowCommentInfoActivity) activity).notifyCommentInserted(0, json);
                                } else {
                                    ((ShowPostInfoActivity) activity).onCommentInserted(type, json);
                                }
                            }

                            // Removes the image folder under the external storage root if the path
                            // exists.
                            String imagePath = Environment.getExternalStoragePublicDirectory("") + "/DravaNorImg/";
                            File file = new File(imagePath);
                            if (file.exists()) {
                                file.delete();
                            }

                            // Clears every saved draft, not only the one for this post or comment.
                            new CommentDbHelper(activity).clearAllComments();
                            dismissDialog();
                        } else {
                            // A 429 shows the server's title, a 401 starts an asynchronous logout,
                            // and any other error shows its title.
                            if (json.getJSONObject("errors").getInt("code") == 429) {
                                ToastUtilV2Kt.showToastText(activity.getApplicationContext(), json.getJSONObject("errors").getString("title"));
                            } else if (json.has("errors")) {
                                JSONObject err = json.getJSONObject("errors");
                                if (err.getInt("code") == 401) {
                                    DravaNorApplication.getInstance().logoutAsync(activity);
                                } else {
                                    ToastUtilV2Kt.showToastText(activity.getApplicationContext(), err.getString("title"));
                                }
                            }
                            // Both flags are reset so the user can send again after fixing the
                            // problem.
                            isSending = false;
                            send_flag = false;
                        }
                    } catch (JSONException e) {
                        isSending = false;
                        send_flag = false;
                        progressBar.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Request request, Exception e) {
                    // After a network failure the flags are reset so send can be retried, and a
                    // failure toast is shown.
                    isSending = false;
                    send_flag = false;
                    ToastUtilV2Kt.showToastText(activity.getApplicationContext(), "发布失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //--------选择图片---------//
    public void showPhotoView() {
        if (activity != null) {
            Album.create(activity, false)
                .showCamera(true)
                .useFastUpload(false)
                .columnCount(3)
                .maxSelectCount(6)
                .orientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .selectCallback((selects, isOriginalImage) -> {
                    JSONArray urlList = new JSONArray();
                    for (Image media : selects) {
                        // Putting the URIs into a JSONArray quotes them, so the array can be
                        // spliced into the insertMedias script as a literal.
                        urlList.put(media.getUri());
                    }

                    if (urlList.length() > 0 && canInput) {
                        if (webView != null) {
                            webView.evaluateJavascript("javascript:insertMedias({'type':'IMAGE','url':" + urlList + "})", null);
                            upLoadImage(selects, isOriginalImage);
                        }
                    }
                })
                .cancelCallback(null)
                .requestPermission();
        }
    }

    //---------图片上传（多张）-------//
    private void upLoadImage(final ArrayList<Image> selects, boolean isOriginalImage) {
        // imgCount grows by the whole pick before any job starts. Each image's fields are copied
        // into final locals so the worker lambda and the callbacks can use them after the loop
        // moves on.
        if (activity == null) {
            return;
        }
        imgCount += selects.size();
        for (int i = 0; i < selects.size(); i++) {
            Image media = selects.get(i);
            final String url = JSONObject.quote(media.getUri().toString());
            final String filePath = media.getPath();
            String id = media.getId() + "";
            final String name = media.getName();
            final String mimeType = media.getMimeType();
            final int degree = media.getOrientation();
            final int size = media.getSize();
            final int width = media.getWidth();
            final int height = media.getHeight();

            // Added before the job is queued, so isUploadingImage already reports true while the
            // file is still being read or compressed.
            mUploadTags.add(url);

            mThreadPoolExecutor.execute(() -> {
                File file = new File(filePath);

                // A path that no longer exists or is not a regular file fails at once, which
                // removes the placeholder and lowers imgCount.
                if (!file.exists() || !file.isFile()) {
                    uploadFailureHandler(url, "图片上传失败");
                    return;
                }

                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                // The watermark choice comes from the BFData preferences under "waterMark", with 1
                // as the default.
                int watermark = activity.getSharedPreferences("BFData", Context.MODE_PRIVATE).getInt("waterMark", 1);

                RequestBody formBody;
                // GIFs are sent unchanged so they are not re-encoded; above 8 MB (8388608 bytes)
                // they are refused.
                if (mimeType.equals("image/gif")) {
                    if (size > 8 * 1024 * 1024) {
                        uploadFailureHandler(url, "不能上传超过8MB的GIF图");
                        return;
                    }
                    formBody = RequestBody.create(MediaType.parse(mimeType), file);
                } else {
                    // Other images are recompressed when the original flag is set and they exceed
                    // 100 KB, or whenever they exceed 8 MB. Example: a 3 MB JPEG without the flag
                    // is sent as is; with the flag it is compressed; a 9 MB one is compressed
                    // either way. A null result or one still over 8 MB fails.
                    if ((isOriginalImage && size > 100 * 1024) || size > 8 * 1024 * 1024) {
                        byte[] bytes = BitmapUtil.compressImage(filePath, width, height, degree, isOriginalImage, mimeType);
                        if (bytes == null || bytes.length > 8 * 1024 * 1024) {
                            uploadFailureHandler(url, "图片上传失败");
                            return;
                        }

                        formBody = new BitmapUtil.ByteArrayRequestBody(mimeType, bytes);
                    } else {
                        formBody = RequestBody.create(MediaType.parse(mimeType), file);
                    }
                }

                builder.addFormDataPart("file", name, formBody);
                // Only watermark and method are signed; the access token, ts, rid and sign are
                // sent as extra form parts outside the signature.
                List<String> params = new ArrayList<>();
                params.add("watermark=" + watermark);
                builder.addFormDataPart("watermark", watermark + "");
                builder.addFormDataPart("access_token", DravaNorApplication.getInstance().getCurrentUser().getToken());
                params.add("method=uploadImage");
                long ts = System.currentTimeMillis() / 1000;
                builder.addFormDataPart("ts", ts + "");
                long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
                String sign = OkHttpWrapper.computeSign(params, ts, rid);
                builder.addFormDataPart("rid", rid + "");
                builder.addFormDataPart("sign", sign);

                String uploadPath = "/client/android?method=uploadImage";
                String uploadUrl = activity.getString(R.string.BF_HTTP) + uploadPath;

                // Every upload carries the shared tag so onStop can cancel them all together.
                OkHttpWrapper.postWithTag(uploadUrl, builder.build(), uploadImageTag(), new RequestCallback() {
                    @Override
                    public void onResponse(final String response) {
                        if (activity == null) {
                            return;
                        }

                        // The result is handled on the UI thread, so the WebView calls, the
                        // counters and mUploadTags change there.
                        activity.runOnUiThread(() -> {
                            try {
                                JSONObject json = new JSONObject(response);
                                if (DravaNorApplication.isDebug) {
                                    System.out.println("上传图片:" + response);
                                }
                                if (!json.has("errors")) {
                                    // The server location is read from data[0].location; a missing
                                    // field throws and is treated as a failed upload.
                                    String location = json.getJSONArray("data").getJSONObject(0).getString("location");

                                    if (webView != null) {
                                        // The size sent to the page comes from the local file. For
                                        // a 90 or 270 degree rotation width and height are
                                        // swapped, so 4000x3000 is sent as width 3000 and height
                                        // 4000. Any other non-zero rotation keeps the order but
                                        // sets isDegree.
                                        Integer[] image = ImageHelper.getImageSize(filePath);
                                        int width = image[0];
                                        int height = image[1];

                                        String quotedLocation = JSONObject.quote(location);
                                        if (degree == 0) {
                                            webView.evaluateJavascript("javascript:replaceImg({'holdurl':" + url + ",'url':" + quotedLocation + ",'width': " + width + " ,'height':" + height + "})", null);
                                        } else if (degree == 90 || degree == 270) {
                                            //90,270取width,height的反值
                                            webView.evaluateJavascript("javascript:replaceImg({'holdurl':" + url + ",'url':" + quotedLocation + ",'isDegree':true,'width': " + height + " ,'height':" + width + "})", null);
                                        } else {
                                            webView.evaluateJavascript("javascript:replaceImg({'holdurl':" + url + ",'url':" + quotedLocation + ",'isDegree':true,'width': " + image[0] + " ,'height':" + image[1] + "})", null);
                                        }
                                    }
                                    // The upload counts as done even when the WebView is already
                                    // gone, so the counters still settle.
                                    updateSuccessCount++;
                                    mUploadTags.remove(url);
                                } else {
                                    // A server error takes the failure path with the server's
                                    // title as the toast text.
                                    JSONObject err = json.getJSONObject("errors");
                                    uploadFailureHandler(url, err.getString("title"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                uploadFailureHandler(url, "图片上传失败");
                            }
                        });
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        uploadFailureHandler(url, "图片上传失败");
                    }
                });
            });
        }
    }

    /**
     * Takes the failed image out of the upload state on the UI thread and tells the page to
     * replace its placeholder with an empty url. Example: 2 images picked and both fail leaves
     * imgCount 0 and mUploadTags empty, so isUploadingImage reports false.
     */
    private void uploadFailureHandler(String url, String message) {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                imgCount = imgCount - 1;
                mUploadTags.remove(url);

                ToastUtilV2Kt.showToastText(activity, message);
                if (webView != null) {
                    webView.evaluateJavascript("javascript:replaceImg({'holdurl':" + url + ",'url':''})", null);
                }
            });
        }
    }

    //@用户之后插入
    public void inputAtUser(Intent result) {
        // The chosen user's id and name are quoted before being spliced into the script; nothing
        // is inserted when input is blocked or the WebView is gone.
        if (canInput && activity != null && webView != null) {
            webView.evaluateJavascript("javascript:insertMedias({'type':'AT','id':" + JSONObject.quote(result.getStringExtra("userId")) + ",'txt':" + JSONObject.quote(result.getStringExtra("name")) + "})", null);
        }
    }

    /**
     * 解析链接地址为视频或网址
     *
     * @param type   1视频 2网页
     * @param txtUrl 需要解析的地址
     */
    private void analysisLinkUrl(int type, String txtUrl, String title) {
        // A lookup already in flight makes further calls return at once until the finally block or
        // onError clears mUrlFlag.
        if (mUrlFlag) {
            return;
        }
        mUrlFlag = true;

        closeInputMethod();

        // The signature covers the raw address, while the query carries its URL-encoded form;
        // URLEncoder turns "a b" into "a+b".
        List<String> params = new ArrayList<>();
        params.add("url=" + txtUrl);
        params.add("method=parseUrl");
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, ts, rid);

        String url = null;
        try {
            url = URLEncoder.encode(txtUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (url == null) {
            ToastUtilV2Kt.showToastText(activity, "解析失败");
            return;
        }

        // A GET that carries ts, rid and sign in the query string.
        OkHttpWrapper.get2(activity.getString(R.string.BF_HTTP) + "/client/android?method=parseUrl&url=" + url + "&ts=" + ts + "&rid=" + rid + "&sign=" + sign, new RequestCallback() {
            @Override
            public void onResponse(final String response) {
                if (webView == null) {
                    return;
                }

                if (DravaNorApplication.isDebug) {
                    System.out.println("解析地址:" + response);
                }

                try {
                    JSONObject data = new JSONObject(response);
                    if (!data.has("errors")) {
                        JSONObject jsonObject = data.getJSONArray("data").getJSONObject(0);
                        // Type 1 closes the video dialog and needs both a source and a preview
                        // image from the server; if either is empty a toast is shown and nothing
                        // is inserted.
                        if (type == 1) {
                            if (mVideoDialog != null) {
                                mVideoDialog.dismiss();
                            }

                            String url = jsonObject.getString("src");
                            String picUrl = jsonObject.getString("pic");
                            if (url == null || url.equals("") || picUrl == null || picUrl.equals("")) {
                                ToastUtilV2Kt.showToastText(activity, "解析失败");
                                return;
                            }

                            if (canInput) {
                                activity.runOnUiThread(() -> {
                                    try {
                                        webView.evaluateJavascript("javascript:insertMedias({type:'VIDEO','url':" + JSONObject.quote(jsonObject.getString("src")) + ",'picurl':" + JSONObject.quote(jsonObject.getString("pic")) + "})", null);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                });
                            }
                        } else if (type == 2) {
                            // Type 2 closes the link dialog and inserts a link with the server's
                            // src and the title the user typed, both quoted.
                            if (mLinkDialog != null) {
                                mLinkDialog.dismiss();
                            }
                            if (canInput) {
                                activity.runOnUiThread(() -> {
                                    try {
                                        String url = JSONObject.quote(jsonObject.getString("src"));
                                        webView.evaluateJavascript("javascript:insertMedias({type:'LINK','url':" + url
                                            + ",'txt':" + JSONObject.quote(title) + "})", null);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                });
                            }
                        }
                    } else {
                        ToastUtilV2Kt.showToastText(activity, "解析失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs after success, server errors and parse failures alike, so a new lookup
                    // becomes possible again.
                    activity.runOnUiThread(() -> {
                        mUrlFlag = false;
                    });
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // A network failure only clears the flag; no toast is shown.
                activity.runOnUiThread(() -> {
                    mUrlFlag = false;
                });
            }
        });
    }
}
