/*
 * Hosts a rich-text article editor that runs as an HTML page inside a WebView, with native
 * toolbars, panels and dialogs around it. Native code drives the page through evaluateJavascript
 * calls (setEditorContent, toggleSelectionBlockType, insertMedias, replaceImg, getEditorContent),
 * and the page answers through JsBridge.postMessage with the keys focus, textchange, editorcontent
 * and stylechange. A single SendPost held in sendPost is seeded from intent extras, then filled
 * once the page finishes loading, from a copy saved in preferences, a post-detail request or a
 * draft-detail request. Editor content can only be read asynchronously, so back, next and state
 * saving first request it, and the flags savingEditorState and pendingPublish decide what happens
 * when the editorcontent message arrives. Selected images are inserted as placeholders keyed by
 * their URI, uploaded on a thread pool, and each placeholder is then replaced by the server
 * location or removed on failure.
 */
package cn.dravanor.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.adapter.EmojiTabAdapter;
import cn.dravanor.adapter.ViewListPagerAdapter;
import cn.dravanor.beans.Forum;
import cn.dravanor.beans.Post;
import cn.dravanor.beans.PostUser;
import cn.dravanor.beans.SendPost;
import cn.dravanor.utils.BitmapUtil;
import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.EmojiPages;
import cn.dravanor.utils.ImageHelper;
import cn.dravanor.utils.ImageInterceptWebViewClient;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.PermissionResultUtil;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.AddLinkDialog;
import cn.dravanor.view.AddVideoDialog;
import cn.dravanor.view.MessageCustomDialog;
import cn.dravanor.view.popup.EasyPopup;
import cn.norravex.album.Album;
import cn.norravex.album.model.Image;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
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

public class SendArticleActivity extends BaseActivity {
    private LinearLayout reprintPanel;
    private TextView contentLengthText;
    private RelativeLayout   editTxtLayout, h1Layout, h2Layout, italicLayout, divisionLayout;
    private RelativeLayout   boldLayout, strikeLayout, blockquoteLayout, hiddenLayout, nextButton;
    private RelativeLayout   leftAlignLayout, centerAlignLayout, rightAlignLayout, justifyLayout,backButton;
    private ImageView        expressionButton, imageButton, videoButton, linkButton;
    private ProgressBar       loadingProgress;
    private ImageView        boldImage, strikeImage, blockquoteImage, hiddenImage, leftAlignImage, centerAlignImage, rightAlignImage, justifyImage;
    private ImageView        h1Image, h2Image, italicImage, divisionImage, editTxtImage, selectPopButton;
    private ImageView        setReprintButton, authorFromImage, authorizeImage, noReprintImage;
    private FrameLayout      webviewContainer;
    private WebView          webView;
    private SendPost sendPost;
    private EditText         titleEdit;
    private ViewPager        emojiViewPager;
    private RecyclerView     emojiRecyclerView;
    private RelativeLayout   expressionPanel, selectOptionsPanel, authorFromLayout, authorAuthorizeLayout, noReprintLayout;
    private EasyPopup        stylePopup;
    private TextView          titleHeaderText;
    private SharedPreferences preferences;
    private SendResultReceiver sendResultReceiver;
    private boolean           isEditingPost;
    /**
     * Each of these is 1 while its style button shows as active and 0 otherwise. onClick flips one
     * at a time, and a stylechange message from the editor rewrites all of them from the editor's
     * report for the current selection.
     */
    private int leftState, centerState, rightState, justifyState, h1State, h2State, italicState, divisionState, boldState, strikeState, blockquoteState, hiddenState;
    private boolean isManager;
    /**
     * True only while the emoji panel is open through the expression button. onClick uses it to
     * decide between opening and closing, and hideExpressionPanel resets it.
     */
    private boolean expressionShown       = false;
    /**
     * Incremented once per image whose upload response has no errors. hasPendingUploads compares
     * it with pendingImageCount.
     */
    private int     uploadedImageCount    = 0;
    /**
     * Raised by the number of selected images in onImagesSelected, before the length-limit check,
     * and lowered by one for every failed upload in handleUploadError. Example: selecting 3 images
     * makes it 3, and if one fails it drops to 2, so two successes are enough for the counts to
     * match.
     */
    private int     pendingImageCount     = 0;
    /**
     * Set to 1 by requestContentForPublish on back press, so that the next editorcontent message
     * is handed to submitDraft instead of opening the next screen. The bridge resets it to 0 after
     * scheduling submitDraft.
     */
    private int     pendingPublish        = 0;
    /**
     * Position of the draft in the caller's list, or -1 when the post is not tied to a draft
     * position. It is saved next to the temporary post JSON as tempDraftPos and forwarded as
     * draftPostion to the next screen.
     */
    private int     draftPosition         = -1;
    /**
     * False once the editor reports more than 15000 characters. While false, mentions, videos,
     * links and images are not inserted.
     */
    private boolean contentWithinLimit    = true;
    /**
     * Counts style toggles made through the popup buttons and picks the edit_txt icon: checked
     * while at least 1. Only onClick changes it; the stylechange handler sets the icon directly
     * and leaves this count alone.
     */
    private int     activeStyleCount      = 0;
    private boolean stylePopupShown       = false;
    private boolean pageLoaded            = false;
    /**
     * Holds the JSON-quoted URI string of every image that has been queued but has not yet
     * succeeded or failed. The same string is the placeholder id passed to replaceImg.
     */
    private final Set<String> uploadingIds         = new HashSet<>();
    /**
     * Set by onSaveInstanceState so that the next editorcontent message writes sendPost into
     * preferences instead of publishing or saving a draft.
     */
    private boolean           savingEditorState    = false;
    /**
     * Allows only one parseUrl request at a time: parseLink returns at once while it is true, and
     * the request's error or finally path clears it on the UI thread.
     */
    private boolean           parsingUrl           = false;
    private AddLinkDialog     addLinkDialog;
    private AddVideoDialog    addVideoDialog;
    private EmojiTabAdapter emojiAdapter;
    /**
     * Uploads run here with 5 core threads, up to 9 threads, a 1-second keep-alive for extra
     * threads and a queue of 50. Extra threads start only after the queue is full, and with the
     * default policy a task arriving when all 9 threads are busy and the queue is full is rejected
     * with RejectedExecutionException. onDestroy shuts it down with shutdownNow.
     */
    private final ThreadPoolExecutor uploadExecutor = new ThreadPoolExecutor(5, 9, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(50));
    /**
     * Request code for the mention-user picker. Its result inserts an AT item into the editor.
     */
    private static final int REMIND_USER_REQUEST_CODE = 10001;
    /**
     * Request code for the next-step screen. Its result carries back the chosen tags and forum id.
     */
    private static final int SEND_POST_REQUEST_CODE   = 10008;
    /**
     * Last character count reported by a textchange message. The next-step path refuses to
     * continue while it is below 1.
     */
    private int contentLength = 0;

    /**
     * Show listener for the video dialog: it closes the emoji and reprint panels so that neither
     * stays open under the dialog.
     */
    private void onVideoDialogShown(DialogInterface dialog) {
        hideExpressionPanel();
        hideReprintPanel();
    }

    /**
     * Opens the image picker with a camera entry, 3 columns, up to 9 selections and portrait
     * orientation. The chosen images go to onImagesSelected, and cancelling does nothing.
     */
    private void openAlbum() {
        Album.create(this, true)
                .showCamera(true)
                .useFastUpload(false)
                .columnCount(3)
                .maxSelectCount(9)
                .orientation(Configuration.ORIENTATION_PORTRAIT)
                .selectCallback((imageList, isOriginal) -> onImagesSelected(imageList, isOriginal))
                .cancelCallback(null)
                .requestPermission();
        // The panels and the keyboard are closed right after the picker request is issued, not
        // when the picker returns.
        hideExpressionPanel();
        hideReprintPanel();
        postHideKeyboard();
    }

    /**
     * Called by the emoji tab adapter, which takes a Kotlin function and therefore needs a Unit
     * return. Tab positions map one-to-one to pager pages, so a tap on tab n shows page n.
     */
    private Unit onEmojiSelected(View view, Integer position) {
        emojiViewPager.setCurrentItem(position);
        return Unit.INSTANCE;
    }

    /**
     * A saved post counts only when its preference string is non-empty and fastjson produced a
     * non-null object from it. Callers add their own id and position checks on top of this.
     */
    private boolean isValidSavedPost(String json, SendPost post) {
        return json != null && !json.isEmpty() && post != null;
    }

    /**
     * The dialog is created on first use and reused afterwards, so its callback and show listener
     * are attached only once. Each show hides the keyboard first.
     */
    private void showVideoDialog(View anchorView) {
        postHideKeyboard();
        if (addVideoDialog == null) {
            addVideoDialog = new AddVideoDialog(this, (url)->{
                onVideoUrlEntered(url);
                return Unit.INSTANCE;
            }, null);
            addVideoDialog.setOnShowListener(this::onVideoDialogShown);
        }
        addVideoDialog.show();
    }

    /**
     * Type 1 tells parseLink to treat the parsed result as a video.
     */
    private Unit onVideoUrlEntered(String url) {
        parseLink(1, url, null);
        return Unit.INSTANCE;
    }

    /**
     * Restores a post saved in preferences: it replaces sendPost wholesale and keeps the current
     * draftPosition when posInDraft is -1. A post id that is non-empty and not "0" switches the
     * screen into editing mode, which matches the check in loadDraftDetail.
     */
    private void restoreSendPost(SendPost post, int posInDraft) {
        sendPost = post;
        if(posInDraft >= 0)this.draftPosition = posInDraft;
        if(sendPost.getPost_id() != null && !sendPost.getPost_id().isEmpty() && !sendPost.getPost_id().equals("0")){
            isEditingPost = true;
        }
        JSONObject json       = new JSONObject();
        JSONArray  hbImages   = null;
        JSONArray  videosJa   = null;
        JSONArray  atJa       = null;
        try {
            json.put("content", sendPost.getContent());
            if (sendPost.getImages().size() > 0) {
                hbImages = new JSONArray();
                for (int i = 0; i < sendPost.getImages().size(); i++) {
                    if (sendPost.getImages().get(i).contains("http://")) {
                        hbImages.put(sendPost.getImages().get(i));
                    }
                }
                json.put("hb/images", hbImages);
            }
            if (sendPost.getVideos().size() > 0) {
                videosJa = new JSONArray();
                for (int i = 0; i < sendPost.getVideos().size(); i++) {
                    JSONObject vJson = new JSONObject();
                    vJson.put("picurl", sendPost.getVideos().get(i).getPicurl());
                    vJson.put("src", sendPost.getVideos().get(i).getSrc());
                    videosJa.put(vJson);
                }
                json.put("videos", videosJa);
            }
            if (sendPost.getAt().size() > 0) {
                atJa = new JSONArray();
                for (int i = 0; i < sendPost.getAt().size(); i++) {
                    atJa.put(sendPost.getAt().get(i));
                }
                json.put("at", atJa);
            }
            // The JSONObject's string form is pasted in as a JavaScript object literal, so the
            // content arrives already escaped as JSON and no quoting of our own is needed.
            webView.evaluateJavascript("javascript:setEditorContent(" + json + ")", null);
            if (sendPost.getTitle() != null) titleEdit.setText(sendPost.getTitle());
            // Reprint radio icons follow the restored forward_type: 1 authorize, 2 author-from,
            // anything else no-reprint.
            updateReprintState(sendPost.getForward_type());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds two parallel forms of the draft. params is a list of "key=value" strings used only to
     * compute the signature over forum_id, title, post_id, content, forward_type, an optional
     * draft_id and the method. json is the body actually sent, which also carries images, videos,
     * mentions, tags, ts, rid and sign. Whether a dialog appears depends on isNotEmptyContent,
     * which a title alone never sets.
     */
    private void submitDraft() {
        List<String> params = new ArrayList<>();
        params.add("forum_id=" + sendPost.getForum_id());
        params.add("title=" + titleEdit.getText().toString());
        boolean isNotEmptyContent = false;
        JSONObject json       = new JSONObject();
        JSONArray  hbImages   = null;
        JSONArray  videosJa   = null;
        JSONArray  atJa       = null;
        try {
            json.put("forum_id", sendPost.getForum_id());
            json.put("title", titleEdit.getText().toString());
            json.put("forward_type", sendPost.getForward_type()+"");
            // A missing or empty post id is sent as "0" in both forms, so the signed value and the
            // body always agree.
            if (sendPost.getPost_id() != null && !sendPost.getPost_id().isEmpty()) {
                params.add("post_id=" + sendPost.getPost_id());
                json.put("post_id", sendPost.getPost_id());
            } else {
                params.add("post_id=0");
                json.put("post_id", "0");
            }
            json.put("content", sendPost.getContent());
            params.add("content=" + sendPost.getContent());
            hbImages = new JSONArray();
            videosJa = new JSONArray();
            atJa = new JSONArray();
            for (int i = 0; i < sendPost.getImages().size(); i++) {
                if (sendPost.getImages().get(i).contains("http://")) {
                    hbImages.put(sendPost.getImages().get(i));
                }
            }
            // Any http image, video or mention counts as content even when the text is empty.
            // Example: an empty body with one uploaded image still offers to save a draft.
            if (hbImages.length() > 0) {
                json.put("hb/images", hbImages);
                isNotEmptyContent = true;
            }
            for (int i = 0; i < sendPost.getVideos().size(); i++) {
                JSONObject videoJson = new JSONObject();
                videoJson.put("picurl", sendPost.getVideos().get(i).getPicurl());
                videoJson.put("src", sendPost.getVideos().get(i).getSrc());
                videosJa.put(videoJson);
            }
            if (videosJa.length() > 0) {
                json.put("videos", videosJa);
                isNotEmptyContent = true;
            }
            for (int i = 0; i < sendPost.getAt().size(); i++) {
                atJa.put(sendPost.getAt().get(i));
            }
            if (atJa.length() > 0) {
                json.put("at", atJa);
                isNotEmptyContent = true;
            }
            if (sendPost.getContent() != null && sendPost.getContent().length() > 0) isNotEmptyContent = true;
            params.add("forward_type=" + sendPost.getForward_type());
            // A non-empty draft id chooses editDraft and is also put in the body. Without one the
            // signed method is newDraft, which matches the endpoint saveNewDraft posts to.
            if (sendPost.getId() != null && !sendPost.getId().isEmpty()) {
                params.add("draft_id=" + sendPost.getId());
                json.put("draft_id", sendPost.getId());
                params.add("method=editDraft");
            } else {
                params.add("method=newDraft");
            }
            if(sendPost.getPost_tags() != null && sendPost.getPost_tags().size()>0){
                json.put("post_tags", new JSONArray(sendPost.getPost_tags()));
            }
            // ts is in seconds, and rid is the current milliseconds plus a random number from
            // OkHttpWrapper. Both go into the signature and into the body, and every signed
            // request in this class builds the triple the same way.
            long ts                 = System.currentTimeMillis() / 1000;
            long random             = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            String                   sign       = OkHttpWrapper.computeSign(params, ts, random);
            json.put("ts", ts);
            json.put("rid", random);
            json.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With nothing worth saving, the screen closes and the temporary copy is cleared.
        // Otherwise a confirmation dialog appears: cancelling finishes without saving, and
        // confirming calls updateDraft or saveNewDraft, which can still refuse while uploads are
        // pending and then leave the screen open.
        if (!isNotEmptyContent) {
            finishWithResult();
        } else {
            if(sendPost.getId()!= null && !sendPost.getId().isEmpty()) {
                MessageCustomDialog customBuilder = new MessageCustomDialog(SendArticleActivity.this, SendArticleActivity.this.getWindowManager().getDefaultDisplay(), "确定要更新草稿么？",
                        () -> updateDraft(json));
                customBuilder.setOnCancelListener(this::finishWithResult);
                customBuilder.show();
            }else {
                MessageCustomDialog customBuilder = new MessageCustomDialog(SendArticleActivity.this, SendArticleActivity.this.getWindowManager().getDefaultDisplay(), "需要保存到草稿么？",
                        () -> saveNewDraft(json));
                customBuilder.setOnCancelListener(this::finishWithResult);
                customBuilder.show();
            }
        }
    }

    /**
     * Called from JsBridge, which runs on the WebView's JavaScript thread, so showing the toolbar
     * has to be posted to the UI thread.
     */
    private void onEditorFocused() {
        runOnUiThread(this::showOptionsPanel);
    }

    /**
     * Type 2 makes parseLink insert a LINK item that uses the text entered in the dialog.
     */
    private Unit onLinkAdded(String url, String displayText) {
        parseLink(2, url, displayText);
        return Unit.INSTANCE;
    }

    /**
     * Registered for the action "com.dravanor.CloseReceiver". Only an intent carrying the
     * sendResultJson extra acts: it clears the temporary post, passes the same extra back as the
     * result with code 200 and closes this screen. Any other broadcast on that action is ignored.
     */
    class SendResultReceiver extends BroadcastReceiver {
        @Override public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getStringExtra("sendResultJson") != null) {
                clearTempPost();
                Intent messageIntent = new Intent();
                messageIntent.putExtra("sendResultJson", intent.getStringExtra("sendResultJson"));
                SendArticleActivity.this.setResult(200, messageIntent);
                finish();
            }
        }
    }

    /**
     * Back is fully handled here and super is not called. Once the page is loaded, the content is
     * requested with pendingPublish set so that the editorcontent reply runs submitDraft. Before
     * that, the screen closes at once, without touching the temporary copy in preferences.
     */
    @Override public void onBackPressed() {
        postHideKeyboard();
        if (pageLoaded && webView != null) {
            runOnUiThread(this::requestContentForPublish);
        } else {
            DravaNorApplication.getInstance().setSelectForumList(null);
            setResult(200);
            finish();
        }
    }

    /**
     * Asks for storage and camera permissions with request code 123. The results go to
     * PermissionResultUtil through onRequestPermissionsResult.
     */
    public void requestStoragePerms() {
        String[] permissions = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA};
        ActivityCompat.requestPermissions(this, permissions, 123);
    }

    /**
     * Adding hashCode gives each instance its own tag, so uploadTag and the cancel in onDestroy
     * only reach this instance's requests.
     */
    @Override public @NonNull String getTag() {
        return "SendArticleActivity" + hashCode();
    }

    /**
     * Only results with code 200 are used, and only while the WebView still exists.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null && resultCode == 200) {
            switch (requestCode) {
                case REMIND_USER_REQUEST_CODE:
                    // The user id and name are escaped because they end up inside single-quoted
                    // JavaScript strings. Nothing is inserted once the content limit has been
                    // passed.
                    if (contentWithinLimit) {
                        webView.evaluateJavascript("javascript:insertMedias({'type':'AT','id':'" + escapeQuotes(data.getStringExtra("userId")) + "','txt':'" + escapeQuotes(data.getStringExtra("name")) + "'})", null);
                    }
                    break;
                case SEND_POST_REQUEST_CODE:
                    // Tags arrive as a JSON array string parsed by fastjson. Copying tags and
                    // forum back means a draft saved later includes what was picked on the next
                    // screen.
                    if(data != null){
                        List<String> recPostTags = JSON.parseArray(data.getStringExtra("post_tags"), String.class);
                        sendPost.setPost_tags(recPostTags);
                        sendPost.setForum_id(data.getStringExtra("forumId"));
                    }
                    break;
            }
        }
    }

    /**
     * Every click is ignored once the WebView has been destroyed and set to null.
     */
    @Override public void onClick(View v) {
        if(webView == null)
            return;
        switch (v.getId()) {
            case R.id.send_expression:
                // Closing the emoji panel also closes the reprint panel. showKeyboard is posted to
                // the container so that it runs after the visibility changes have been handled.
                if (expressionShown) {
                    hideExpressionPanel();
                    hideExpressionPanels();
                    webviewContainer.post(this::showKeyboard);
                } else {
                    postHideKeyboard();
                    expressionButton.setImageResource(R.drawable.send_txt);
                    expressionShown = true;
                    expressionPanel.setVisibility(View.VISIBLE);
                    hideReprintPanel();
                }
                break;
            case R.id.send_img:
                openAlbum();
                break;
            case R.id.select_pop:
                postHideKeyboard();
                hideExpressionPanel();
                hideReprintPanel();
                Intent intent = new Intent();
                intent.setClass(SendArticleActivity.this, RemindUserActivity.class);
                startActivityForResult(intent, REMIND_USER_REQUEST_CODE);
                break;
            // The reprint choices map to forward_type values 2 for author-from, 1 for authorize
            // and 0 for no reprint, the same mapping updateReprintState reads back.
            case R.id.set_reprint:
                postHideKeyboard();
                reprintPanel.setVisibility(View.VISIBLE);
                setReprintButton.setImageResource(R.drawable.set_reprint_checked);
                hideExpressionPanel();
                break;
            case R.id.author_from_rel:
                sendPost.setForward_type(2);
                authorFromImage.setImageResource(R.drawable.send_reprint_checked);
                authorizeImage.setImageResource(R.drawable.send_reprint_normal);
                noReprintImage.setImageResource(R.drawable.send_reprint_normal);
                break;
            case R.id.author_authorize_rel:
                sendPost.setForward_type(1);
                authorFromImage.setImageResource(R.drawable.send_reprint_normal);
                authorizeImage.setImageResource(R.drawable.send_reprint_checked);
                noReprintImage.setImageResource(R.drawable.send_reprint_normal);
                break;
            case R.id.no_reprint_rel:
                sendPost.setForward_type(0);
                authorFromImage.setImageResource(R.drawable.send_reprint_normal);
                authorizeImage.setImageResource(R.drawable.send_reprint_normal);
                noReprintImage.setImageResource(R.drawable.send_reprint_checked);
                break;
            // All style buttons follow this pattern: flip their own state, adjust
            // activeStyleCount, swap their icon, send the toggle to the editor, close the popup
            // and refresh the edit_txt icon. Some buttons also reset the icons of conflicting
            // styles, here h1 and h2, but leave those styles' state fields unchanged until a
            // stylechange message rewrites them.
            case R.id.bold_rel:
                if (boldState == 1) {
                    boldState = 0;
                    activeStyleCount--;
                    boldImage.setImageResource(R.drawable.compose_stylebar_bold);
                } else {
                    activeStyleCount++;
                    boldState = 1;
                    boldImage.setImageResource(R.drawable.compose_stylebar_bold_checked);
                    h1Image.setImageResource(R.drawable.compose_stylebar_h1);
                    h2Image.setImageResource(R.drawable.compose_stylebar_h2);
                }
                // onClick already runs on the UI thread, so runOnUiThread executes the toggle
                // immediately rather than queueing it.
                runOnUiThread(this::toggleBold);
                stylePopup.dismiss();
                stylePopupShown = false;
                // The edit_txt icon shows checked while at least one toggle is counted. Example:
                // bold on makes 1, strike on makes 2, bold off makes 1, so it stays checked.
                if (activeStyleCount < 1) editTxtImage.setImageResource(R.drawable.compose_txt);
                else editTxtImage.setImageResource(R.drawable.compose_txt_checked);
                break;
            case R.id.strike_rel:
                if (strikeState == 1) {
                    strikeState = 0;
                    activeStyleCount--;
                    strikeImage.setImageResource(R.drawable.compose_stylebar_strike);
                } else {
                    strikeState = 1;
                    activeStyleCount++;
                    strikeImage.setImageResource(R.drawable.compose_stylebar_strike_checked);
                }
                runOnUiThread(this::toggleStrike);
                stylePopup.dismiss();
                stylePopupShown = false;
                if (activeStyleCount < 1) editTxtImage.setImageResource(R.drawable.compose_txt);
                else editTxtImage.setImageResource(R.drawable.compose_txt_checked);
                break;
            case R.id.blockquote_rel:
                if (blockquoteState == 1) {
                    blockquoteState = 0;
                    activeStyleCount--;
                    blockquoteImage.setImageResource(R.drawable.compose_stylebar_quote);
                } else {
                    blockquoteState = 1;
                    activeStyleCount++;
                    blockquoteImage.setImageResource(R.drawable.compose_stylebar_quote_checked);
                }
                runOnUiThread(this::toggleBlockquote);
                stylePopup.dismiss();
                stylePopupShown = false;
                if (activeStyleCount < 1) editTxtImage.setImageResource(R.drawable.compose_txt);
                else editTxtImage.setImageResource(R.drawable.compose_txt_checked);
                break;
            case R.id.hidden_rel:
                if (hiddenState == 1) {
                    hiddenState = 0;
                    activeStyleCount--;
                    hiddenImage.setImageResource(R.drawable.compose_stylebar_hidden);
                } else {
                    hiddenState = 1;
                    activeStyleCount++;
                    hiddenImage.setImageResource(R.drawable.compose_stylebar_hidden_checked);
                }
                runOnUiThread(this::toggleHidden);
                stylePopup.dismiss();
                stylePopupShown = false;
                if (activeStyleCount < 1) editTxtImage.setImageResource(R.drawable.compose_txt);
                else editTxtImage.setImageResource(R.drawable.compose_txt_checked);
                break;
            // Opens or closes the style popup, anchored to the edit_txt button. stylePopupShown
            // mirrors its visibility because every style click also dismisses it.
            case R.id.edit_txt:
                if (stylePopupShown) {
                    stylePopup.dismiss();
                    stylePopupShown = false;
                } else {
                    stylePopup.showAtAnchorView(editTxtLayout, 1, 0, 0, 0);
                    stylePopupShown = true;
                }
                break;
            // Turning one alignment on resets the icons of the other three, since an alignment
            // excludes the others in the toolbar.
            case R.id.left_rel:
                if (leftState == 1) {
                    leftState = 0;
                    activeStyleCount--;
                    leftAlignImage.setImageResource(R.drawable.compose_stylebar_alignleft);
                } else {
                    leftState = 1;
                    activeStyleCount++;
                    leftAlignImage.setImageResource(R.drawable.compose_stylebar_alignleft_checked);
                    centerAlignImage.setImageResource(R.drawable.compose_stylebar_center);
                    rightAlignImage.setImageResource(R.drawable.compose_stylebar_aliginright);
                    justifyImage.setImageResource(R.drawable.compose_stylebar_just);
                }
                runOnUiThread(this::alignLeft);
                stylePopup.dismiss();
                stylePopupShown = false;
                if (activeStyleCount < 1) editTxtImage.setImageResource(R.drawable.compose_txt);
                else editTxtImage.setImageResource(R.drawable.compose_txt_checked);
                break;
            case R.id.center_rel:
                if (centerState == 1) {
                    centerState = 0;
                    activeStyleCount--;
                    centerAlignImage.setImageResource(R.drawable.compose_stylebar_center);
                } else {
                    centerState = 1;
                    activeStyleCount++;
                    leftAlignImage.setImageResource(R.drawable.compose_stylebar_alignleft);
                    centerAlignImage.setImageResource(R.drawable.compose_stylebar_center_checked);
                    rightAlignImage.setImageResource(R.drawable.compose_stylebar_aliginright);
                    justifyImage.setImageResource(R.drawable.compose_stylebar_just);
                }
                runOnUiThread(this::alignCenter);
                stylePopup.dismiss();
                stylePopupShown = false;
                if (activeStyleCount < 1) editTxtImage.setImageResource(R.drawable.compose_txt);
                else editTxtImage.setImageResource(R.drawable.compose_txt_checked);
                break;
            case R.id.right_rel:
                if (rightState == 1) {
                    rightState = 0;
                    activeStyleCount--;
                    rightAlignImage.setImageResource(R.drawable.compose_stylebar_aliginright);
                } else {
                    rightState = 1;
                    activeStyleCount++;
                    leftAlignImage.setImageResource(R.drawable.compose_stylebar_alignleft);
                    centerAlignImage.setImageResource(R.drawable.compose_stylebar_center);
                    rightAlignImage.setImageResource(R.drawable.compose_stylebar_aliginright_checked);
                    justifyImage.setImageResource(R.drawable.compose_stylebar_just);
                }
                runOnUiThread(this::alignRight);
                stylePopup.dismiss();
                stylePopupShown = false;
                if (activeStyleCount < 1) editTxtImage.setImageResource(R.drawable.compose_txt);
                else editTxtImage.setImageResource(R.drawable.compose_txt_checked);
                break;
            case R.id.justify_rel:
                if (justifyState == 1) {
                    justifyState = 0;
                    activeStyleCount--;
                    justifyImage.setImageResource(R.drawable.compose_stylebar_just);
                } else {
                    justifyState = 1;
                    activeStyleCount++;
                    leftAlignImage.setImageResource(R.drawable.compose_stylebar_alignleft);
                    centerAlignImage.setImageResource(R.drawable.compose_stylebar_center);
                    rightAlignImage.setImageResource(R.drawable.compose_stylebar_aliginright);
                    justifyImage.setImageResource(R.drawable.compose_stylebar_just_checked);
                }
                runOnUiThread(this::alignJustify);
                stylePopup.dismiss();
                stylePopupShown = false;
                if (activeStyleCount < 1) editTxtImage.setImageResource(R.drawable.compose_txt);
                else editTxtImage.setImageResource(R.drawable.compose_txt_checked);
                break;
            case R.id.h1_rel:
                if (h1State == 1) {
                    h1State = 0;
                    activeStyleCount--;
                    h1Image.setImageResource(R.drawable.compose_stylebar_h1);
                } else {
                    h1State = 1;
                    activeStyleCount++;
                    h1Image.setImageResource(R.drawable.compose_stylebar_h1_checked);
                    h2Image.setImageResource(R.drawable.compose_stylebar_h2);
                }
                runOnUiThread(this::toggleH1);
                stylePopup.dismiss();
                stylePopupShown = false;
                if (activeStyleCount < 1) editTxtImage.setImageResource(R.drawable.compose_txt);
                else editTxtImage.setImageResource(R.drawable.compose_txt_checked);
                break;
            case R.id.h2_rel:
                if (h2State == 1) {
                    h2State = 0;
                    activeStyleCount--;
                    h2Image.setImageResource(R.drawable.compose_stylebar_h2);
                } else {
                    h2State = 1;
                    activeStyleCount++;
                    h1Image.setImageResource(R.drawable.compose_stylebar_h1);
                    h2Image.setImageResource(R.drawable.compose_stylebar_h2_checked);
                }
                runOnUiThread(this::toggleH2);
                stylePopup.dismiss();
                stylePopupShown = false;
                if (activeStyleCount < 1) editTxtImage.setImageResource(R.drawable.compose_txt);
                else editTxtImage.setImageResource(R.drawable.compose_txt_checked);
                break;
            // Italic resets the h1, h2, left, center and justify icons besides checking its own.
            case R.id.xie_rel:
                if (italicState == 1) {
                    italicState = 0;
                    activeStyleCount--;
                    italicImage.setImageResource(R.drawable.compose_stylebar_xie);
                } else {
                    italicState = 1;
                    activeStyleCount++;
                    h1Image.setImageResource(R.drawable.compose_stylebar_h1);
                    h2Image.setImageResource(R.drawable.compose_stylebar_h2);
                    italicImage.setImageResource(R.drawable.compose_stylebar_xie_checked);
                    centerAlignImage.setImageResource(R.drawable.compose_stylebar_center);
                    leftAlignImage.setImageResource(R.drawable.compose_stylebar_alignleft);
                    justifyImage.setImageResource(R.drawable.compose_stylebar_just);
                }
                runOnUiThread(this::toggleItalic);
                stylePopup.dismiss();
                stylePopupShown = false;
                if (activeStyleCount < 1) editTxtImage.setImageResource(R.drawable.compose_txt);
                else editTxtImage.setImageResource(R.drawable.compose_txt_checked);
                break;
            case R.id.division_rel:
                if (divisionState == 1) {
                    divisionState = 0;
                    activeStyleCount--;
                    divisionImage.setImageResource(R.drawable.compose_stylebar_division);
                } else {
                    divisionState = 1;
                    activeStyleCount++;
                    divisionImage.setImageResource(R.drawable.compose_stylebar_division_checked);
                }
                runOnUiThread(this::toggleDivision);
                stylePopup.dismiss();
                stylePopupShown = false;
                if (activeStyleCount < 1) editTxtImage.setImageResource(R.drawable.compose_txt);
                else editTxtImage.setImageResource(R.drawable.compose_txt_checked);
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.next:
                // The title must have at least 3 chars as counted by String.length. Uploads still
                // pending block the step with a toast.
                if (titleEdit.getText().toString().length() < 3) {
                    ToastUtilV2Kt.showToastText(SendArticleActivity.this, "标题最少3个字");
                } else if (hasPendingUploads()) {
                    ToastUtilV2Kt.showToastText(SendArticleActivity.this, "图片还在上传中");
                } else {
                    MobclickAgent.onEvent(this, "compose_next_click", "发帖编辑器下一步按钮");
                    // Only asks for the content here. The jump to the next screen happens in
                    // JsBridge when the editorcontent reply arrives with neither savingEditorState
                    // nor pendingPublish set.
                    runOnUiThread(this::requestEditorContent);
                }
                break;
        }
    }

    /**
     * Returns true only while uploads are outstanding by both measures, so a failed image does not
     * block the flow forever.
     */
    private boolean hasPendingUploads() {
        // True only when both hold: fewer uploads have succeeded than were queued, and at least
        // one image is still in uploadingIds, also while it is being read or compressed. If
        // either is false, "next" and the draft dialogs go ahead.
        return uploadedImageCount < pendingImageCount && !uploadingIds.isEmpty();
    }

    /**
     * The evaluateJavascript callback is null because the content comes back through
     * JsBridge.postMessage with key editorcontent, not as a return value.
     */
    private void requestEditorContent() {
        webView.evaluateJavascript("javascript:getEditorContent()", null);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Teardown order matters: the executor is stopped and in-flight uploads are cancelled by tag
     * before the WebView is destroyed. webView is set to null so that late network callbacks,
     * which check it, skip touching the page.
     */
    @Override protected void onDestroy() {
        uploadExecutor.shutdownNow();
        OkHttpWrapper.cancelByTag(uploadTag());
        // The receiver is registered in init through registerCloseReceiver, and this releases it.
        if (sendResultReceiver != null) unregisterReceiver(sendResultReceiver);
        if(webviewContainer != null) {
            webviewContainer.removeAllViews();
            if (webView != null) {
                ImageInterceptWebViewClient.Companion.noOp();
                webView.clearHistory();
                webView.clearAnimation();
                webView.destroy();
                webView = null;
            }
        }

        // Open dialogs are dismissed so they are not left attached to a finishing window.
        if (addLinkDialog != null) addLinkDialog.dismiss();
        if (addVideoDialog != null) addVideoDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Permission results, including request code 123 from requestStoragePerms, are handed on
     * together with the fragment manager.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultUtil.handlePermissionResult(getSupportFragmentManager(), requestCode, grantResults);
    }

    /**
     * Editor content cannot be read synchronously, so nothing editor-related goes into outState.
     * Instead the flag makes the later editorcontent reply store sendPost and draftPosition in
     * preferences, where onPageFinished looks for them.
     */
    @Override protected void onSaveInstanceState(@NonNull Bundle outState) {
        if(webView != null) {
            savingEditorState = true;
            webView.evaluateJavascript("javascript:getEditorContent()", null);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Registered on the title field: when the title gains focus, the formatting toolbar and both
     * panels hide. The toolbar comes back when the editor reports focus.
     */
    private void onEditorFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            selectOptionsPanel.setVisibility(View.GONE);
            hideExpressionPanels();
        }
    }

    /**
     * The twelve style buttons and icons live in the popup's own content view, so they are looked
     * up there and not in the activity layout. The popup is 405 by 100 dp, closes on an outside
     * touch and does not take focus.
     */
    private void initViews() {
        setContentView(R.layout.send_article);
        nextButton = findViewById(R.id.next);
        expressionButton = findViewById(R.id.send_expression);
        imageButton = findViewById(R.id.send_img);
        videoButton = findViewById(R.id.send_video);
        linkButton = findViewById(R.id.send_link);
        selectPopButton = findViewById(R.id.select_pop);
        setReprintButton = findViewById(R.id.set_reprint);
        editTxtLayout = findViewById(R.id.edit_txt);
        editTxtImage = findViewById(R.id.edit_txt_img);
        emojiViewPager = findViewById(R.id.exp_viewpager);
        expressionPanel = findViewById(R.id.exp_relativelay);
        webviewContainer = findViewById(R.id.edit_webview_frame);
        reprintPanel = findViewById(R.id.reprint_linerlayout);
        authorFromLayout = findViewById(R.id.author_from_rel);
        authorAuthorizeLayout = findViewById(R.id.author_authorize_rel);
        noReprintLayout = findViewById(R.id.no_reprint_rel);
        authorFromImage = findViewById(R.id.author_from_txt_img);
        authorizeImage = findViewById(R.id.author_authorize_img);
        noReprintImage = findViewById(R.id.no_reprint_img);
        selectOptionsPanel = findViewById(R.id.select_options);
        titleEdit = findViewById(R.id.title);
        backButton = findViewById(R.id.back);
        loadingProgress = findViewById(R.id.loading);
        contentLengthText = findViewById(R.id.content_length);
        emojiRecyclerView = findViewById(R.id.emoj_recycler_view);
        titleHeaderText = findViewById(R.id.sendArticleTitle);
        stylePopup = new EasyPopup(this).setContentView(R.layout.layout_edit_txt_comment, DravaNorApplication.dpToPx(405), DravaNorApplication.dpToPx(100)).setFocusAndOutsideEnable(true).setFocusable(false).apply();
        View contentView = stylePopup.getContentView();
        boldImage = contentView.findViewById(R.id.bold);
        strikeImage = contentView.findViewById(R.id.strike);
        blockquoteImage = contentView.findViewById(R.id.blockquote);
        hiddenImage = contentView.findViewById(R.id.hidden);
        leftAlignImage = contentView.findViewById(R.id.left);
        centerAlignImage = contentView.findViewById(R.id.center);
        rightAlignImage = contentView.findViewById(R.id.right);
        justifyImage = contentView.findViewById(R.id.justify);
        h1Image = contentView.findViewById(R.id.h1);
        h2Image = contentView.findViewById(R.id.h2);
        italicImage = contentView.findViewById(R.id.xie);
        divisionImage = contentView.findViewById(R.id.division);
        boldLayout = contentView.findViewById(R.id.bold_rel);
        strikeLayout = contentView.findViewById(R.id.strike_rel);
        blockquoteLayout = contentView.findViewById(R.id.blockquote_rel);
        hiddenLayout = contentView.findViewById(R.id.hidden_rel);
        leftAlignLayout = contentView.findViewById(R.id.left_rel);
        centerAlignLayout = contentView.findViewById(R.id.center_rel);
        rightAlignLayout = contentView.findViewById(R.id.right_rel);
        justifyLayout = contentView.findViewById(R.id.justify_rel);
        h1Layout = contentView.findViewById(R.id.h1_rel);
        h2Layout = contentView.findViewById(R.id.h2_rel);
        italicLayout = contentView.findViewById(R.id.xie_rel);
        divisionLayout = contentView.findViewById(R.id.division_rel);
    }

    /**
     * Order is required: readIntentExtras sets sendPost, isEditingPost and preferences, which
     * setupViews and the page-load handler read, and initViews must create the views before
     * setupViews wires them.
     */
    private void init() {
        readIntentExtras();
        registerCloseReceiver();
        initViews();
        setupViews();
    }

    /**
     * Loads a published post for editing through a signed GET tied to this activity. On success
     * the post's id, forum, title, content, images, mentions, videos, forward type and tag names
     * are copied into sendPost. A 401 error logs the user out.
     */
    private void loadPostDetail(String postId) {
        List<String> params = new ArrayList<>();
        params.add("post_id=" + postId);
        params.add("method=getPostDetail");
        long ts = System.currentTimeMillis() / 1000;
        long random = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, ts, random);
        OkHttpWrapper.getWithTag(getString(R.string.BF_HTTP)+"/client/android?method=getPostDetail&ts=" + ts + "&post_id=" + postId + "&rid=" + random + "&sign=" + sign, SendArticleActivity.this, new RequestCallback() {
            @Override
            public void onStart() {
                CallbackDispatcher.dispatchStart(this);
            }

            @Override
            public void onRequest(Request request) {
                CallbackDispatcher.dispatchRequest(this, request);
            }

            @Override public void onError(Request request, Exception error) {
                error.printStackTrace();
            }

            @Override public void onResponse(String response) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("帖子详情:" + response);
                }
                else{
                    if(response == null)
                        return;
                    if(webView == null)
                        return;
                }
                try {
                    JSONObject     json       = new JSONObject(response);
                    if (!json.has("errors")) {
                        JSONArray  dataArray  = json.getJSONArray("data");
                        JSONObject postJson   = dataArray.getJSONObject(0);
                        Post       postObject = JSON.parseObject(postJson.toString(), Post.class);
                        postObject.setUser(JSON.parseObject(postJson.getJSONObject("user").toString(), PostUser.class));
                        postObject.setForum(JSON.parseObject(postJson.getJSONObject("forum").toString(), Forum.class));
                        if (postObject.getVote() != null) {
                            // Sets a display style on the parsed Post only: fewer than 2 choosable
                            // options and fewer than 3 options give 5, otherwise 6. Example: 1
                            // choosable of 4 options gives 6. sendPost does not receive this
                            // value.
                            if (postObject.getVote().getCan_choose_number() < 2 && postObject.getVote().getChoose_option_number() < 3) {
                                postObject.setDisplay_style(5);
                            } else {
                                postObject.setDisplay_style(6);
                            }
                        }
                        sendPost.setPost_id(postObject.getId());
                        sendPost.setForum_id(postObject.getForum().getId());
                        sendPost.setTitle(postObject.getTitle());
                        sendPost.setContent(postObject.getContent());
                        sendPost.setImages(postObject.getImages());
                        sendPost.setAt(postObject.getAt());
                        sendPost.setVideos(postObject.getVideos());
                        sendPost.setForward_type(postObject.getForward_type());
                        // Server tags are objects, and only their names are kept, which is the
                        // form sendPost and the next screen use.
                        List<String> temTopic = new ArrayList<>();
                        for (int i = 0; i < postObject.getPost_tags().size(); i++) {
                            temTopic.add(postObject.getPost_tags().get(i).getName());
                        }
                        sendPost.setPost_tags(temTopic);
                    } else {
                        JSONObject errorObject = json.getJSONObject("errors");
                        ToastUtilV2Kt.showToastText( SendArticleActivity.this, errorObject.getString("title"));
                        if (errorObject.getInt("code") == 401) {
                            DravaNorApplication.getInstance().logoutAsync( SendArticleActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block fills the editor even after an error response or a parse
                    // failure, using whatever sendPost holds then, as long as it has content.
                    runOnUiThread(()->{
                        if (sendPost != null && sendPost.getContent() != null) {
                            runLoadPost(sendPost);
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads a draft by sendPost's id through a signed GET. Network errors are silently ignored,
     * and an error body is skipped without a message. The data is applied on the UI thread because
     * it touches views and the WebView.
     */
    private void loadDraftDetail() {
        List<String> params = new ArrayList<>();
        params.add("draft_id=" + sendPost.getId());
        params.add("method=getDraftDetail");
        long ts = System.currentTimeMillis() / 1000;
        long random = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, ts, random);
        OkHttpWrapper.get2(getString(R.string.BF_HTTP)+"/client/android?method=getDraftDetail&draft_id=" + sendPost.getId() + "&ts=" + ts + "&rid=" + random + "&sign=" + sign, new RequestCallback() {
            @Override
            public void onStart() {
                CallbackDispatcher.dispatchStart(this);
            }

            @Override
            public void onRequest(Request request) {
                CallbackDispatcher.dispatchRequest(this, request);
            }

            @Override public void onError(Request request, Exception e) {

            }

            @Override public void onResponse(String response) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("草稿填充:" + response);
                }
                try {
                    JSONObject responseObject = new JSONObject(response);
                    if (!responseObject.has("errors")) {
                        runOnUiThread(()->{
                            try {
                                JSONObject draftJson = responseObject.getJSONArray("data").getJSONObject(0);
                                SendPost draft     = JSON.parseObject(draftJson.toString(), SendPost.class);
                                // The forum id comes from the nested forum object when one is
                                // present. Otherwise the id already in sendPost stays.
                                if (draftJson.has("forum")) sendPost.setForum_id(draftJson.getJSONObject("forum").getString("id"));
                                sendPost.setForward_type(draft.getForward_type());
                                updateReprintState(sendPost.getForward_type());
                                String postId = draft.getPost_id();
                                // A draft made from a published post carries that post's id. A
                                // value other than empty or "0" marks the screen as editing, which
                                // is later passed to the next screen as isUpdate.
                                if (postId != null && !postId.isEmpty() && !postId.equals("0")) {
                                    sendPost.setPost_id(postId);
                                    isEditingPost = true;
                                }
                                sendPost.setAt(draft.getAt());
                                sendPost.setImages(draft.getImages());
                                sendPost.setVideos(draft.getVideos());
                                sendPost.setPost_tags(draft.getPost_tags());
                                sendPost.setContent(draft.getContent());
                                sendPost.setTitle(draft.getTitle());
                                if (webView != null) {
                                    JSONObject contentJson = new JSONObject();
                                    contentJson.put("content", sendPost.getContent());
                                    // Only here does setEditorContent get the second argument
                                    // 'isDraft'. Images, videos and mentions are stored in
                                    // sendPost but not passed to the editor.
                                    webView.evaluateJavascript("javascript:setEditorContent(" + contentJson + ",'isDraft')", null);
                                    if (sendPost.getTitle() != null && !sendPost.getTitle().isEmpty()) {
                                        titleEdit.setText(sendPost.getTitle());
                                        titleEdit.setSelection(sendPost.getTitle().length());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setupViews() {
        // The header text changes for a draft (intent has draftId) or for an edit of a published
        // post. A new post keeps the layout's default title.
        if(getIntent().hasExtra("draftId")){
            titleHeaderText.setText("编辑草稿");
        }else if(isEditingPost) {
            titleHeaderText.setText("编辑主题");
        }
        LinearLayoutManager  layoutManager  = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        emojiRecyclerView.setLayoutManager(layoutManager);
        emojiAdapter = new EmojiTabAdapter((v,p)->onEmojiSelected(v, p));
        nextButton.setOnClickListener(this);
        titleEdit.setFocusable(true);
        titleEdit.setFocusableInTouchMode(true);
        titleEdit.requestFocus();
        selectOptionsPanel.setVisibility(View.GONE);
        hideExpressionPanels();
        // Returning true for the Done action consumes it, so pressing Done in the title field is
        // handled here and does not trigger the default IME action.
        titleEdit.setOnEditorActionListener((v, actionId, event) -> actionId == EditorInfo.IME_ACTION_DONE);
        backButton.setOnClickListener(this);
        editTxtLayout.setOnClickListener(this);
        expressionButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        videoButton.setOnClickListener((v)->{
            showVideoDialog(v);
        });
        linkButton.setOnClickListener((v)->{
            showLinkDialog(v);
        });
        selectPopButton.setOnClickListener(this);
        setReprintButton.setOnClickListener(this);
        authorFromLayout.setOnClickListener(this);
        authorAuthorizeLayout.setOnClickListener(this);
        noReprintLayout.setOnClickListener(this);
        loadingProgress.setVisibility(View.VISIBLE);
        // The WebView is created in code and stays invisible with the progress bar showing until
        // onPageFinished, so a half-loaded editor is never shown.
        webView = new WebView(this);
        webView.setVisibility(View.INVISIBLE);
        webviewContainer.addView(webView);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // A text zoom of 100 keeps the system font scale from resizing the editor page. Network
        // images stay blocked in the page.
        settings.setTextZoom(100);
        settings.setBlockNetworkImage(true);
        // Restores content once the page is ready, since setEditorContent needs the page's script.
        // The first matching case wins: manager edit, then editing a post, then opening a draft,
        // then a new post. The first three reuse the preference copy only when it is for the same
        // post or draft, and otherwise clear it and load fresh.
        webView.setWebViewClient(new ImageInterceptWebViewClient(SendArticleActivity.this,false) {
            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(webView != null && loadingProgress != null) {
                    webView.setVisibility(View.VISIBLE);
                    pageLoaded = true;
                    loadingProgress.setVisibility(View.GONE);
                    if (DravaNorApplication.getInstance().isDarkMode(SendArticleActivity.this)) {
                        webView.evaluateJavascript("javascript:setTheme('dark')",null);
                    }
                    String tempPostJson = preferences.getString("tempPostJson", "");
                    SendPost savedPost = JSON.parseObject(tempPostJson, SendPost.class);
                    int tempDraftPosition = preferences.getInt("tempDraftPos", -1);
                    String  draftId       = getIntent().getStringExtra("draftId");
                    int     draftPosition = getIntent().getIntExtra("draftPostion", -1);
                    if (isManager) {
                        String postId = getIntent().getStringExtra("postId");
                        // Manager and editing cases require the same post id and a saved position
                        // of -1. For a draft, both the id and the list position must match.
                        // Example: draft "42" opened at position 3 with a copy saved for "42" at 3
                        // is restored, but a copy saved at 2 is replaced by a server load.
                        if (isValidSavedPost(tempPostJson, savedPost) && savedPost.getPost_id() != null && savedPost.getPost_id().equals(postId) && tempDraftPosition == -1) {
                            restoreSendPost(savedPost, tempDraftPosition);
                        } else {
                            clearTempPost();
                            loadPostDetail(postId);
                        }
                    } else if (isEditingPost) {
                        if (isValidSavedPost(tempPostJson, savedPost) && savedPost.getPost_id() != null && savedPost.getPost_id().equals(sendPost.getPost_id()) && tempDraftPosition == -1) {
                            restoreSendPost(savedPost, tempDraftPosition);
                        } else {
                            clearTempPost();
                            runLoadPost(sendPost);
                        }
                    } else if (draftId != null && !draftId.isEmpty()) {
                        if (isValidSavedPost(tempPostJson, savedPost) && savedPost.getId() != null && savedPost.getId().equals(draftId) && tempDraftPosition == draftPosition) {
                            restoreSendPost(savedPost, tempDraftPosition);
                        } else {
                            clearTempPost();
                            sendPost.setId(draftId);
                            SendArticleActivity.this.draftPosition = draftPosition;
                            loadDraftDetail();
                        }
                    } else {
                        // For a new post any valid saved copy is restored, whatever its id or
                        // position.
                        if (isValidSavedPost(tempPostJson, savedPost)){
                            restoreSendPost(savedPost, tempDraftPosition);
                        }
                    }
                }
            }
            // Any certificate error cancels the load instead of proceeding.
            @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The page reaches JsBridge under the name "BFJSObj", so its script calls
        // BFJSObj.postMessage with a JSON string.
        webView.addJavascriptInterface(new JsBridge(), "BFJSObj");
        webView.loadUrl("file:///android_asset/build/index.html");
        titleEdit.setOnFocusChangeListener(this::onEditorFocusChanged);
        // Emoji pages are built against the WebView, so they must be created after it exists. Tab
        // clicks move the pager through onEmojiSelected, and swipes move the tab highlight through
        // PageChangeListener.
        ArrayList<View> emojiPages = new ArrayList<>();
        EmojiPages.fillEmojiPages(this, webView, emojiPages);
        emojiRecyclerView.setAdapter(emojiAdapter);
        PagerAdapter pagerAdapter = new ViewListPagerAdapter(emojiPages);
        emojiViewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        emojiViewPager.setOffscreenPageLimit(1);
        emojiViewPager.setCurrentItem(0);
        emojiViewPager.addOnPageChangeListener(new PageChangeListener());
        boldLayout.setOnClickListener(this);
        strikeLayout.setOnClickListener(this);
        blockquoteLayout.setOnClickListener(this);
        hiddenLayout.setOnClickListener(this);
        leftAlignLayout.setOnClickListener(this);
        centerAlignLayout.setOnClickListener(this);
        rightAlignLayout.setOnClickListener(this);
        justifyLayout.setOnClickListener(this);
        h1Layout.setOnClickListener(this);
        h2Layout.setOnClickListener(this);
        italicLayout.setOnClickListener(this);
        divisionLayout.setOnClickListener(this);
    }
    /**
     * Keeps the tab strip in step with swiping: only page selection is used, which highlights the
     * tab at the same index.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        @Override public void onPageSelected(int position) {
            emojiAdapter.selectTab(position);
        }
        @Override public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * Without a serialized post from the caller, a new one starts with forward_type 2
     * (author-from), post id "0" and forum id "0".
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        sendPost = (SendPost) intent.getSerializableExtra("sendPost");
        if (sendPost == null) {
            sendPost = new SendPost();
            sendPost.setForward_type(2);
            sendPost.setPost_id("0");
            sendPost.setForum_id("0");
        }
        // An isFromForumInfo extra equal to 1 overrides the forum with the sendFourmId extra. A
        // non-empty topicNmae extra becomes the only tag, replacing any tags the passed post
        // carried.
        if (intent.getIntExtra("isFromForumInfo", 0) == 1) sendPost.setForum_id(intent.getStringExtra("sendFourmId"));
        String topicName = intent.getStringExtra("topicNmae");
        if(topicName != null && !topicName.isEmpty()){
            sendPost.setPost_tags(Collections.singletonList(topicName));
        }
        isEditingPost = intent.getBooleanExtra("isUpdate", false);
        isManager = intent.getBooleanExtra("isManager", false);
        // The "BFData" preferences file holds the temporary post, its draft position and the
        // watermark setting read during uploads.
        preferences = getSharedPreferences("BFData", Context.MODE_PRIVATE);
    }

    private void registerCloseReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dravanor.CloseReceiver");
        sendResultReceiver = new SendResultReceiver();
        registerReceiver(sendResultReceiver, filter);
    }


    /**
     * Both keys are removed together so that a draft position never outlives the post JSON it was
     * saved with, which would break the matching in onPageFinished.
     */
    private void clearTempPost() {
        preferences.edit().remove("tempPostJson").remove("tempDraftPos").apply();
    }

    /**
     * Closes both the emoji and reprint panels and resets their button icons, but leaves
     * expressionShown as it is, unlike hideExpressionPanel.
     */
    private void hideExpressionPanels() {
        expressionPanel.setVisibility(View.GONE);
        reprintPanel.setVisibility(View.GONE);
        expressionButton.setImageResource(R.drawable.send_expression);
        setReprintButton.setImageResource(R.drawable.set_reprint);
    }

    /**
     * Shown when the editor gains focus: the formatting toolbar appears and the panels close.
     */
    private void showOptionsPanel() {
        selectOptionsPanel.setVisibility(View.VISIBLE);
        hideExpressionPanels();
    }

    /**
     * Each of these wrappers sends one type key to toggleSelectionBlockType: left, center, right,
     * justify, header1, header2, italic, hr, bold, strike, blockquote or hidden. They assume
     * webView is not null, which onClick checks before posting them.
     */
    private void alignCenter() {
        webView.evaluateJavascript("javascript:toggleSelectionBlockType('center')", null);
    }

    private void alignRight() {
        webView.evaluateJavascript("javascript:toggleSelectionBlockType('right')", null);
    }

    private void alignJustify() {
        webView.evaluateJavascript("javascript:toggleSelectionBlockType('justify')", null);
    }

    private void alignLeft() {
        webView.evaluateJavascript("javascript:toggleSelectionBlockType('left')", null);
    }

    private void toggleH1() {
        webView.evaluateJavascript("javascript:toggleSelectionBlockType('header1')", null);
    }

    private void toggleH2() {
        webView.evaluateJavascript("javascript:toggleSelectionBlockType('header2')", null);
    }

    private void toggleItalic() {
        webView.evaluateJavascript("javascript:toggleSelectionBlockType('italic')", null);
    }

    private void toggleDivision() {
        webView.evaluateJavascript("javascript:toggleSelectionBlockType('hr')", null);
    }

    private void toggleBold() {
        webView.evaluateJavascript("javascript:toggleSelectionBlockType('bold')", null);
    }

    private void toggleStrike() {
        webView.evaluateJavascript("javascript:toggleSelectionBlockType('strike')", null);
    }

    private void toggleBlockquote() {
        webView.evaluateJavascript("javascript:toggleSelectionBlockType('blockquote')", null);
    }

    private void toggleHidden() {
        webView.evaluateJavascript("javascript:toggleSelectionBlockType('hidden')", null);
    }

    /**
     * Requests the keyboard implicitly for the WebView's container after the emoji panel closes.
     */
    private void showKeyboard() {
        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(webviewContainer, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Uses the WebView's window token. postHideKeyboard posts this to the container so that it
     * runs after pending layout work.
     */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(webView.getWindowToken(), 0);
    }

    /**
     * postMessage runs on the WebView's JavaScript thread, not the UI thread, so view updates in
     * it go through runOnUiThread. Every message is a JSON object whose key field selects the
     * branch, and a message that is not valid JSON is only logged.
     */
    public class JsBridge {
        @JavascriptInterface public void postMessage(String msg) {
            if (DravaNorApplication.isDebug) {
                System.out.println("js返回：" + msg);
            }
            try {
                JSONObject json = new JSONObject(msg);
                if ("focus".equals(json.getString("key"))) {
                    onEditorFocused();
                } else if ("textchange".equals(json.getString("key"))) {
                    // More than 15000 characters turns the limit flag off, and exactly 15000 is
                    // still allowed. Example: len 15001 shows a toast, blocks inserts and shows
                    // "15001/15000".
                    if (json.getInt("len") > 15000) {
                        contentWithinLimit = false;
                        ToastUtilV2Kt.showToastText(SendArticleActivity.this, "内容不能大于15000个字");
                    } else {
                        contentWithinLimit = true;
                    }
                    contentLength = json.getInt("len");
                    // The count is copied to a local because the lambda needs a value that does
                    // not change after capture.
                    int len = contentLength;
                    runOnUiThread(() -> contentLengthText.setText(len + "/15000"));
                } else if ("editorcontent".equals(json.getString("key"))) {
                    // The message is parsed as a SendPost, and only content, images, mentions and
                    // videos are taken from it. The title is read from the native field. The flags
                    // are then checked in order: saving state first, then pendingPublish, then the
                    // next-step path.
                    SendPost post = JSON.parseObject(json.toString(), SendPost.class);
                    sendPost.setContent(post.getContent());
                    sendPost.setImages(post.getImages());
                    sendPost.setAt(post.getAt());
                    sendPost.setVideos(post.getVideos());
                    sendPost.setTitle(titleEdit.getText().toString());
                    if (savingEditorState) {
                        savingEditorState = false;
                        // fastjson serializes the whole sendPost into tempPostJson, together with
                        // the current draft position. onPageFinished reads both back after the
                        // activity is recreated.
                        preferences.edit().putString("tempPostJson", JSON.toJSONString(sendPost)).putInt("tempDraftPos", draftPosition).apply();
                    } else if (pendingPublish == 1) {
                        // submitDraft touches views and shows dialogs, so it is posted to the UI
                        // thread. pendingPublish is cleared right after it is scheduled, before it
                        // runs.
                        runOnUiThread(SendArticleActivity.this::submitDraft);
                        pendingPublish = 0;
                    } else {
                        // contentLength comes from the last textchange message, so content the
                        // editor has not yet reported counts as empty.
                        if (contentLength < 1) {
                            ToastUtilV2Kt.showToastText(SendArticleActivity.this, "请填写主题内容");
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("sendPost", sendPost);
                            intent.putExtra("isUpdate", isEditingPost);
                            // The draft id and position are forwarded only for a real draft,
                            // meaning an id that is non-empty and not "0".
                            if (sendPost.getId() != null && !sendPost.getId().isEmpty() && !sendPost.getId().equals("0")) {
                                intent.putExtra("draftID", sendPost.getId());
                                intent.putExtra("draftPostion", draftPosition);
                            }
                            intent.setClass(SendArticleActivity.this, SendPostActivityKt.class);
                            startActivityForResult(intent, SEND_POST_REQUEST_CODE);
                            postHideKeyboard();
                        }
                    }
                } else if ("stylechange".equals(json.getString("key"))) {
                    // The style report replaces every state field on the UI thread. header 1 and
                    // header 2 are mutually exclusive because both read the same key. The
                    // alignment fields and icons change only when the report has an align key;
                    // otherwise they keep their previous values. The edit_txt icon is checked when
                    // any reported style is on.
                    runOnUiThread(() -> {
                    try {
                    JSONObject  lJson         = json.getJSONObject("data");
                    boolean isStyleChanged = false;
                    if (lJson.has("header") && lJson.getInt("header") == 1) {
                        h1State = 1;
                        h1Image.setImageResource(R.drawable.compose_stylebar_h1_checked);
                        isStyleChanged = true;
                    } else {
                        h1State = 0;
                        h1Image.setImageResource(R.drawable.compose_stylebar_h1);
                    }
                    if (lJson.has("header") && lJson.getInt("header") == 2) {
                        h2State = 1;
                        h2Image.setImageResource(R.drawable.compose_stylebar_h2_checked);
                        isStyleChanged = true;
                    } else {
                        h2State = 0;
                        h2Image.setImageResource(R.drawable.compose_stylebar_h2);
                    }
                    if (lJson.has("italic") && lJson.getBoolean("italic")) {
                        italicState = 1;
                        italicImage.setImageResource(R.drawable.compose_stylebar_xie_checked);
                        isStyleChanged = true;
                    } else {
                        italicState = 0;
                        italicImage.setImageResource(R.drawable.compose_stylebar_xie);
                    }
                    if (lJson.has("hr") && lJson.getBoolean("hr")) {
                        divisionState = 1;
                        divisionImage.setImageResource(R.drawable.compose_stylebar_division_checked);
                        isStyleChanged = true;
                    } else {
                        divisionState = 0;
                        divisionImage.setImageResource(R.drawable.compose_stylebar_division);
                    }
                    if (lJson.has("strike") && lJson.getBoolean("strike")) {
                        strikeState = 1;
                        strikeImage.setImageResource(R.drawable.compose_stylebar_strike_checked);
                        isStyleChanged = true;
                    } else {
                        strikeState = 0;
                        strikeImage.setImageResource(R.drawable.compose_stylebar_strike);
                    }
                    if (lJson.has("bold") && lJson.getBoolean("bold")) {
                        boldState = 1;
                        boldImage.setImageResource(R.drawable.compose_stylebar_bold_checked);
                        isStyleChanged = true;
                    } else {
                        boldState = 0;
                        boldImage.setImageResource(R.drawable.compose_stylebar_bold);
                    }
                    if (lJson.has("blockquote") && lJson.getBoolean("blockquote")) {
                        blockquoteState = 1;
                        blockquoteImage.setImageResource(R.drawable.compose_stylebar_quote_checked);
                        isStyleChanged = true;
                    } else {
                        blockquoteState = 0;
                        blockquoteImage.setImageResource(R.drawable.compose_stylebar_quote);
                    }
                    if (lJson.has("hidden") && lJson.getBoolean("hidden")) {
                        hiddenState = 1;
                        hiddenImage.setImageResource(R.drawable.compose_stylebar_hidden_checked);
                        isStyleChanged = true;
                    } else {
                        hiddenState = 0;
                        hiddenImage.setImageResource(R.drawable.compose_stylebar_hidden);
                    }
                    if (lJson.has("align")) {
                        if ("left".equals(lJson.getString("align"))) {
                            leftState = 1;
                            leftAlignImage.setImageResource(R.drawable.compose_stylebar_alignleft_checked);
                            isStyleChanged = true;
                        } else {
                            leftState = 0;
                            leftAlignImage.setImageResource(R.drawable.compose_stylebar_alignleft);
                        }
                        if ("center".equals(lJson.getString("align"))) {
                            centerState = 1;
                            centerAlignImage.setImageResource(R.drawable.compose_stylebar_center_checked);
                            isStyleChanged = true;
                        } else {
                            centerState = 0;
                            centerAlignImage.setImageResource(R.drawable.compose_stylebar_center);
                        }
                        if ("right".equals(lJson.getString("align"))) {
                            rightState = 1;
                            rightAlignImage.setImageResource(R.drawable.compose_stylebar_aliginright_checked);
                            isStyleChanged = true;
                        } else {
                            rightState = 0;
                            rightAlignImage.setImageResource(R.drawable.compose_stylebar_aliginright);
                        }
                        if ("justify".equals(lJson.getString("align"))) {
                            justifyState = 1;
                            justifyImage.setImageResource(R.drawable.compose_stylebar_just_checked);
                            isStyleChanged = true;
                        } else {
                            justifyState = 0;
                            justifyImage.setImageResource(R.drawable.compose_stylebar_just);
                        }
                    }
                    if (isStyleChanged) {
                        editTxtImage.setImageResource(R.drawable.compose_txt_checked);
                    } else {
                        editTxtImage.setImageResource(R.drawable.compose_txt);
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

    /**
     * Tag for upload requests, derived from this instance's tag so that onDestroy can cancel
     * exactly these.
     */
    private String uploadTag() {
        return getTag() + "_uploadImage";
    }

    // Escapes backslashes and single quotes so the value stays inside a single-quoted JS string
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Resolves a video (type 1) or link (type 2) URL through a signed parseUrl request. The
     * signature covers the raw url, while the query carries the URL-encoded form. Example: "a b"
     * is signed as "url=a b" and sent as "url=a+b".
     */
    private void parseLink(int type, String url, String txt){
        if(parsingUrl) return;
        parsingUrl = true;
        postHideKeyboard();
        List<String> paramList = new ArrayList<>();
        paramList.add("url=" + url);
        paramList.add("method=parseUrl");
        long   ts     = System.currentTimeMillis() / 1000;
        long   random = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign   = OkHttpWrapper.computeSign(paramList, ts, random);
        String encodeUrl = null;
        try {
            encodeUrl = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (encodeUrl == null) {
            ToastUtilV2Kt.showToastText(SendArticleActivity.this, "解析失败");
            return;
        }
        OkHttpWrapper.get2(getString(R.string.BF_HTTP)+"/client/android?method=parseUrl&url=" + encodeUrl + "&ts=" + ts + "&rid=" + random + "&sign=" + sign, new RequestCallback() {
            @Override
            public void onStart() {
                CallbackDispatcher.dispatchStart(this);
            }

            @Override
            public void onRequest(Request request) {
                CallbackDispatcher.dispatchRequest(this, request);
            }

            @Override
            public void onError(Request request, Exception error) {
                runOnUiThread(()->parsingUrl = false);
            }

            @Override
            public void onResponse(String response) {
                if(webView == null)
                    return;
                if (DravaNorApplication.isDebug) {
                    System.out.println("解析地址:" + response);
                }
                try {
                    JSONObject responseObj = new JSONObject(response);
                    if (!responseObj.has("errors")) {
                        JSONObject resultJson = responseObj.getJSONArray("data").getJSONObject(0);
                        // A video needs both src and pic in the response, and an empty value shows
                        // a failure toast. The dialog is dismissed as soon as any error-free
                        // response arrives.
                        if (type == 1) {
                            if(addVideoDialog != null) addVideoDialog.dismiss();
                            String src = resultJson.getString("src");
                            String pic = resultJson.getString("pic");
                            if (src == null || src.equals("") || pic == null || pic.equals("")) {
                                ToastUtilV2Kt.showToastText(SendArticleActivity.this, "解析失败");
                            } else if (contentWithinLimit) {
                                runOnUiThread(() -> {
                                    try {
                                        webView.evaluateJavascript("javascript:insertMedias({type:'VIDEO','url':'" + escapeQuotes(resultJson.getString("src")) + "','picurl':'" + escapeQuotes(resultJson.getString("pic")) + "'})", null);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                });
                            }
                        } else if (type == 2) {
                            // The link inserted is the src returned by the server, paired with the
                            // display text the user typed, both escaped for the single-quoted
                            // script.
                            if(addLinkDialog != null) addLinkDialog.dismiss();
                            if (contentWithinLimit) {
                                runOnUiThread(() -> {
                                    try {
                                        String url = escapeQuotes(resultJson.getString("src"));
                                        webView.evaluateJavascript("javascript:insertMedias({type:'LINK','url':'" + url + "','txt':'" + escapeQuotes(txt) + "'})", null);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                });
                            }
                        }
                    } else {
                        ToastUtilV2Kt.showToastText(SendArticleActivity.this, "解析失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Clearing the guard in finally re-enables parseLink after any response,
                    // including an error body or bad JSON.
                    runOnUiThread(()->parsingUrl = false);
                }
            }
        });
    }

    /**
     * Moves the editor fill onto the UI thread, since loadPostDetail's callback may run elsewhere.
     */
    private void runLoadPost(SendPost post) {
        runOnUiThread(()->setEditorPost(post));
    }

    /**
     * Placeholders are the picked images' URIs. When the JSONArray is printed, each URI becomes a
     * quoted string, the same text JSONObject.quote gives in uploadImages, so replaceImg's holdurl
     * later matches the placeholder. Over the limit, nothing is inserted or uploaded and a toast
     * appears.
     */
    private void onImagesSelected(ArrayList<Image> imageList, boolean isOriginal) {
        if(imageList.size() > 0){
            JSONArray holds = new JSONArray();
            for (Image image : imageList) {
                holds.put(image.getUri());
            }
            if(holds.length() > 0){
                pendingImageCount += holds.length();
                if(contentWithinLimit && webView != null) {
                    webView.evaluateJavascript("javascript:insertMedias({'type':'IMAGE','url':" + holds + "})", null);
                    uploadImages(imageList, isOriginal);
                }else{
                    ToastUtilV2Kt.showToastText(SendArticleActivity.this, "超过内容数限制");
                }
            }
        }
    }

    /**
     * Image fields are read on the calling thread, and each hold id is added to uploadingIds
     * before its task is queued, so hasPendingUploads sees it at once even before the worker
     * starts.
     */
    private void uploadImages(final List<Image> imageList, boolean isOriginal) {
        for (int i = 0; i < imageList.size(); i++) {
            Image  image       = imageList.get(i);
            String hold        = JSONObject.quote(image.getUri().toString());
            String path        = image.getPath();
            String name        = image.getName();
            String mimeType    = image.getMimeType();
            int    orientation = image.getOrientation();
            int    size        = image.getSize();
            int    width       = image.getWidth();
            int    height      = image.getHeight();
            uploadingIds.add(hold);
            uploadExecutor.execute(()-> uploadImage(path, hold, mimeType, size, isOriginal,width,height,orientation,name));
        }
    }

    /**
     * Runs on an executor thread. A missing path fails at once. A GIF over 8 MB is refused, and
     * any other GIF is sent as-is.
     */
    private void uploadImage(String path, final String hold, String mimeType, int size, boolean isOriginal, int width, int height, int orientation, String name) {
        final File file = new File(path);
        if (!file.exists() || !file.isFile()) {
            postUploadError(hold, "图片上传失败");
            return;
        }
        final MultipartBody.Builder fileRequest   = new MultipartBody.Builder().setType(MultipartBody.FORM);
        int                         watermarkVal = getSharedPreferences("BFData", Context.MODE_PRIVATE).getInt("waterMark", 1);
        RequestBody                 fileBody      = null;
        if (mimeType.equals("image/gif")) {
            if (size > 1024 * 1024 * 8) {
                postUploadError(hold, "不能上传超过8MB的GIF图");
                return;
            }
            fileBody = RequestBody.create(MediaType.parse(mimeType), file);
        } else if (isOriginal && size > 1024 * 100 || size > 1024 * 1024 * 8) {
            byte[] imageBytes = BitmapUtil.compressImage(path, width, height, orientation, isOriginal, mimeType);
            if(imageBytes == null || imageBytes.length > 8*1024*1024){
                postUploadError(hold, "图片上传失败");
                return;
            }
            fileBody = new BitmapUtil.ByteArrayRequestBody(mimeType, imageBytes);
        } else {
            fileBody = RequestBody.create(MediaType.parse(mimeType), file);
        }
        fileRequest.addFormDataPart("file", name, fileBody);
        List<String> paramList = new ArrayList<>();
        // Only watermark and method are signed. The file, ts, rid, sign and access token are plain
        // form fields next to it. The watermark value defaults to 1 when no setting is stored.
        paramList.add("watermark="+watermarkVal);
        fileRequest.addFormDataPart("watermark", watermarkVal+"");
        paramList.add("method=uploadImage");
        long ts = System.currentTimeMillis() / 1000;
        long random = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(paramList, ts, random);
        fileRequest.addFormDataPart("ts", ts + "");
        fileRequest.addFormDataPart("rid", random + "");
        fileRequest.addFormDataPart("sign", sign);
        fileRequest.addFormDataPart("access_token", DravaNorApplication.getInstance().getCurrentUser().getToken());
        OkHttpWrapper.postWithTag(getString(R.string.BF_HTTP)+"/client/android?method=uploadImage", fileRequest.build(), uploadTag(), new RequestCallback() {
            @Override
            public void onStart() {
                CallbackDispatcher.dispatchStart(this);
            }

            @Override
            public void onRequest(Request request) {
                CallbackDispatcher.dispatchRequest(this, request);
            }

            @Override public void onError(Request request, Exception error) {
                postUploadError(hold, "图片上传失败");
            }

            // The reply is handled on the UI thread, which also serializes the counter and set
            // updates with handleUploadError. The returned location is escaped for the
            // single-quoted script.
            @Override public void onResponse(final String response) {
                runOnUiThread(()->{
                    try {
                        JSONObject objectResult = new JSONObject(response);
                        if (DravaNorApplication.isDebug) {
                            System.out.println("上传图片:" + response);
                        }
                        if (!objectResult.has("errors")) {
                            JSONObject dataObj  = objectResult.getJSONArray("data").getJSONObject(0);
                            String     replace  = escapeQuotes(dataObj.getString("location"));
                            if(webView != null) {
                                Integer[] imgWH = ImageHelper.getImageSize(path);
                                int       w     = imgWH[0];
                                int       h     = imgWH[1];
                                // Width and height come from the file's index 0 and 1 size values.
                                // For 90 or 270 degrees they are swapped and isDegree is set.
                                // Example: a 4000x3000 file at 90 is sent as width 3000 and height
                                // 4000. Other non-zero angles keep the order but still set
                                // isDegree.
                                if (orientation == 0) {
                                    webView.evaluateJavascript("javascript:replaceImg({'holdurl':" + hold + ",'url':'" + replace + "','width': " + w + " ,'height':" + h + "})", null);
                                } else if (orientation == 90 || orientation == 270) {
                                    webView.evaluateJavascript("javascript:replaceImg({'holdurl':" + hold + ",'url':'" + replace + "','isDegree':true,'width': " + h + " ,'height':" + w + "})", null);
                                } else {
                                    webView.evaluateJavascript("javascript:replaceImg({'holdurl':" + hold + ",'url':'" + replace + "','isDegree':true,'width': " + imgWH[0] + " ,'height':" + imgWH[1] + "})", null);
                                }
                            }
                            // Success is counted and the id released only here. An error body
                            // takes the failure path, which lowers pendingImageCount.
                            uploadedImageCount++;
                            uploadingIds.remove(hold);
                        } else {
                            JSONObject errorObject = objectResult.getJSONObject("errors");
                            postUploadError(hold, errorObject.getString("title"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        postUploadError(hold, "图片上传失败");
                    }
                });
            }
        });
    }

    /**
     * May be called from an executor thread or a network callback, so the bookkeeping always moves
     * to the UI thread.
     */
    private void postUploadError(String hold, String msg) {
        runOnUiThread(()->handleUploadError(hold, msg));
    }

    /**
     * A failure removes the image from both counts. Example: 3 pending with 2 uploaded, one fails,
     * pending becomes 2, and uploads no longer block. The empty url tells the editor to drop the
     * placeholder.
     */
    private void handleUploadError(String hold, String msg) {
        pendingImageCount--;
        uploadingIds.remove(hold);
        ToastUtilV2Kt.showToastText(SendArticleActivity.this, msg);
        if (webView != null) {
            webView.evaluateJavascript("javascript:replaceImg({'holdurl':" + hold + ",'url':''})", null);
        }
    }

    /**
     * Posted instead of called directly, so the keyboard hides after the current click or layout
     * pass.
     */
    private void postHideKeyboard() {
        webviewContainer.post(this::hideKeyboard);
    }

    /**
     * Clears all three reprint icons, then checks one: 1 authorize, 2 author-from, and any other
     * value, including 0, no-reprint.
     */
    private void updateReprintState(int forwardType) {
        authorFromImage.setImageResource(R.drawable.send_reprint_normal);
        authorizeImage.setImageResource(R.drawable.send_reprint_normal);
        noReprintImage.setImageResource(R.drawable.send_reprint_normal);
        if(forwardType == 1){
            authorizeImage.setImageResource(R.drawable.send_reprint_checked);
        }else if(forwardType == 2){
            authorFromImage.setImageResource(R.drawable.send_reprint_checked);
        }else {
            noReprintImage.setImageResource(R.drawable.send_reprint_checked);
        }
    }

    /**
     * Fills the editor with the content only, not the image, video or mention lists that
     * restoreSendPost also passes. The title cursor is placed at its end.
     */
    private void setEditorPost(SendPost post) {
        try {
            JSONObject json = new JSONObject();
            json.put("content", post.getContent());
            webView.evaluateJavascript("javascript:setEditorContent(" + json + ")", null);
            if (post.getTitle() != null) {
                titleEdit.setText(post.getTitle());
                titleEdit.setSelection(post.getTitle().length());
            }
            updateReprintState(post.getForward_type());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Show listener for the link dialog: it closes both panels so that only the dialog is active.
     */
    private void onLinkDialogShown(DialogInterface dialog) {
        hideExpressionPanel();
        hideReprintPanel();
    }

    /**
     * Common successful exit: clears the forum selection and the temporary copy, then returns code
     * 200, which onActivityResult-style callers treat as a normal result.
     */
    private void finishWithResult() {
        DravaNorApplication.getInstance().setSelectForumList(null);
        clearTempPost();
        setResult(200);
        finish();
    }

    /**
     * Created once and reused. The callback receives the URL and display text and passes them to
     * parseLink as a link.
     */
    private void showLinkDialog(View anchorView) {
        postHideKeyboard();
        if (addLinkDialog == null) {
            addLinkDialog = new AddLinkDialog(this, (url, title)->{
                onLinkAdded(url, title);
                return Unit.INSTANCE;
            }, null);
            addLinkDialog.setOnShowListener(this::onLinkDialogShown);
        }
        addLinkDialog.show();
    }

    /**
     * Re-checks uploads because the confirmation dialog can be accepted while uploads are still
     * running. On success the screen closes with the temporary copy cleared. A 401 logs out and
     * closes without clearing it. Other errors leave the screen open with a toast.
     */
    private void updateDraft(JSONObject json) {
        if (hasPendingUploads()) {
            ToastUtilV2Kt.showToastText(this, "图片还在上传中");
            return;
        }
        OkHttpWrapper.postJsonUrl(getString(R.string.BF_HTTP)+"/client/android?method=editDraft", json, new RequestCallback() {
            @Override
            public void onStart() {
                CallbackDispatcher.dispatchStart(this);
            }

            @Override
            public void onRequest(Request request) {
                CallbackDispatcher.dispatchRequest(this, request);
            }

            @Override public void onError(Request request, Exception e) {
                ToastUtilV2Kt.showToastText(SendArticleActivity.this, "服务器异常");
            }

            @Override public void onResponse(String response) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("更新草稿:" + response);
                }
                try {
                    JSONObject responseObject = new JSONObject(response);
                    if (!responseObject.has("errors")) {
                        ToastUtilV2Kt.showToastText(SendArticleActivity.this, "已更新草稿");
                        Intent draftIntent = new Intent();
                        draftIntent.setAction("com.dravanor.refreshDraft");
                        // A successful edit broadcasts "com.dravanor.refreshDraft", while a new
                        // draft broadcasts "com.dravanor.userPageRefreshData".
                        sendBroadcast(draftIntent);
                        finishWithResult();
                    } else {
                        JSONObject errorObject = responseObject.getJSONObject("errors");
                        ToastUtilV2Kt.showToastText(SendArticleActivity.this, errorObject.getString("title"));
                        if (errorObject.getInt("code") == 401) {
                            DravaNorApplication.getInstance().logoutAsync(SendArticleActivity.this);
                            setResult(200);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtilV2Kt.showToastText(SendArticleActivity.this, "服务器异常");
                }
            }
        });
    }

    /**
     * Same flow as updateDraft, but posts to newDraft and on success broadcasts
     * "com.dravanor.userPageRefreshData" before closing.
     */
    private void saveNewDraft(JSONObject json) {
        if (hasPendingUploads()) {
            ToastUtilV2Kt.showToastText(this, "图片还在上传中");
            return;
        }
        OkHttpWrapper.postJson(getString(R.string.BF_HTTP)+"/client/android?method=newDraft", json, this, new RequestCallback() {
            @Override
            public void onStart() {
                CallbackDispatcher.dispatchStart(this);
            }

            @Override
            public void onRequest(Request request) {
                CallbackDispatcher.dispatchRequest(this, request);
            }

            @Override public void onError(Request request, Exception e) {
                ToastUtilV2Kt.showToastText(SendArticleActivity.this, "服务器异常");
            }

            @Override public void onResponse(String response) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("保存草稿:" + response);
                }
                try {
                    JSONObject responseObject = new JSONObject(response);
                    if (!responseObject.has("errors")) {
                        ToastUtilV2Kt.showToastText(SendArticleActivity.this, "已保存草稿");
                        Intent draftIntent = new Intent();
                        draftIntent.setAction("com.dravanor.userPageRefreshData");
                        sendBroadcast(draftIntent);
                        DravaNorApplication.getInstance().setSelectForumList(null);
                        finishWithResult();
                    } else {
                        JSONObject errorObject = responseObject.getJSONObject("errors");
                        ToastUtilV2Kt.showToastText(SendArticleActivity.this, errorObject.getString("title"));
                        if (errorObject.getInt("code") == 401) {
                            DravaNorApplication.getInstance().logoutAsync(SendArticleActivity.this);
                            setResult(200);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtilV2Kt.showToastText(SendArticleActivity.this, "服务器异常");
                }
            }
        });
    }

    /**
     * The flag must be set before the request so that the asynchronous editorcontent reply is
     * routed to submitDraft.
     */
    private void requestContentForPublish() {
        pendingPublish = 1;
        webView.evaluateJavascript("javascript:getEditorContent()", null);
    }

    /**
     * Closes only the emoji panel, resets its icon and clears expressionShown so the next
     * expression click opens it again.
     */
    private void hideExpressionPanel() {
        expressionButton.setImageResource(R.drawable.send_expression);
        expressionShown = false;
        expressionPanel.setVisibility(View.GONE);
    }

    /**
     * Closes the reprint panel and restores its unchecked button icon. The chosen forward_type is
     * kept.
     */
    private void hideReprintPanel() {
        reprintPanel.setVisibility(View.GONE);
        setReprintButton.setImageResource(R.drawable.set_reprint);
    }
}
