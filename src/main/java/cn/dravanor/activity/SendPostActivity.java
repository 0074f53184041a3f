/*
 * Takes a post passed in as a SendPost extra, lets the user pick a board and up to three topic
 * tags, and submits it to the server as a new post or an edit. onCreate binds the views and then
 * calls initView, which restores tags from the SendPost, wires the selected, hot and search tag
 * lists, and loads hot tags and board details for the current forumId. Pressing send runs
 * checkPostPermission, and its success callback calls submitPost. The sending flag and the
 * progress bar are shared by both requests, and every failure or completion resets them. Pressing
 * back returns the chosen tags and forumId to the caller with result code 200.
 */
package cn.dravanor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.adapter.PostTagAdapter;
import cn.dravanor.adapter.SearchTagAdapter;
import cn.dravanor.beans.Forum;
import cn.dravanor.beans.Post;
import cn.dravanor.beans.PostTag;
import cn.dravanor.beans.SendPost;
import cn.dravanor.utils.ToastUtil;
import cn.dravanor.utils.ImageUrlUtil;
import cn.dravanor.utils.ApiUtil;
import cn.dravanor.utils.HttpCallback;
import cn.dravanor.view.BFLinerLayoutManager;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for choosing a board and topic tags before sending; onClick is registered on its own
 * views with setOnClickListener(this), so this activity is also their click listener.
 */
public class SendPostActivity extends BaseActivity {

    /**
     * Request code that onActivityResult checks to recognise the SelectSendCommunity result.
     */
    private static final int REQUEST_SELECT_COMMUNITY = 10002;

    /**
     * Clickable rows for back, board selection and send, all routed through onClick.
     */
    private RelativeLayout backUpLayout, showCommLayout, sendLayout;

    private EditText topicEdit;
    private TextView commNameText, addTopicBtn;
    /**
     * Board id. It is first read from the SendPost, then may be replaced by the board picker
     * result or by the id in the getForumDetail response. A null or empty value blocks sending.
     */
    private String forumId;
    /**
     * Shows selectedTags; its adapter is deletable, so tapping a tag removes it.
     */
    private TagFlowLayout flowLayout;
    private PostTagAdapter selectedTagAdapter;
    /**
     * Feeds the topicRecyclerView with search results for the text typed in topicEdit.
     */
    private SearchTagAdapter searchTagAdapter;
    private PostTagAdapter hotTagAdapter;
    /**
     * Shows hotTags for the current board; tapping one adds it to selectedTags.
     */
    private TagFlowLayout hotFlowLayout;
    /**
     * Post content from the intent. initView dereferences it straight away, so the sendPost extra
     * must be present.
     */
    private SendPost sendPost;
    private SimpleDraweeView communityIcon;
    /**
     * Tags to send, capped at three and kept free of duplicates by every add path. The same list
     * is sent as post_tags and returned as a JSON array on back.
     */
    private List<String> selectedTags = new ArrayList<>();
    /**
     * Tag names for the board, appended by loadHotTags; onActivityResult clears it before a reload
     * so two boards' tags do not mix.
     */
    private List<String> hotTags = new ArrayList<>();
    /**
     * Search results, each kept as the JSON text of a tag object and parsed into PostTag on click.
     * The field is reassigned to a new list on each search, so the adapter must be handed the new
     * list with setTags every time.
     */
    private List<String> searchTags = new ArrayList<>();
    private RecyclerView topicRecyclerView;
    private ImageView selectCommImg;

    //加载动画
    private ProgressBar progressBar;
    //是否正在发送
    private boolean sending = false;
    //是否为编辑帖子
    private boolean isUpdate;
    /**
     * List position of the draft, read from the "draftPostion" extra and echoed back in the
     * refreshDraft broadcast after a successful send.
     */
    private int draftPosition;

    //草稿ID
    private String draftId;
    private BFLinerLayoutManager layoutManager;

    /**
     * Reads the intent extras and wires the tag lists. It must run after onCreate has found the
     * views and created searchTagAdapter, because it registers a listener on that adapter.
     */
    private void initView() {
        sendPost = (SendPost) getIntent().getSerializableExtra("sendPost");
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        draftId = getIntent().getStringExtra("draftID");
        draftPosition = getIntent().getIntExtra("draftPostion", 0);
        selectedTagAdapter = new PostTagAdapter(selectedTags, this);
        flowLayout.setAdapter(selectedTagAdapter);
        selectedTagAdapter.setDeletable(true);
        hotTagAdapter = new PostTagAdapter(hotTags, this);
        hotFlowLayout.setAdapter(hotTagAdapter);
        hotTagAdapter.setDeletable(false);

        // Tapping a selected tag removes it by position and redraws the flow layout.
        selectedTagAdapter.setOnItemClickListener((view, position) -> {
            selectedTags.remove(position);
            selectedTagAdapter.notifyTagsChanged();
        });

        hotTagAdapter.setOnItemClickListener((view, position) -> {
            // A size above 2 means three tags are already chosen: with tags a, b and c, tapping a
            // fourth hot tag only shows the limit toast.
            if (selectedTags.size() > 2) {
                ToastUtil.getInstance(this).show("最多添加三个话题");
                return;
            }
            // Guards against a position outside hotTags, which can occur while the list has been
            // cleared for a board change and not yet reloaded.
            if (hotTags.size() > position) {
                String s = hotTags.get(position);
                boolean contains = selectedTags.contains(s);
                if (!contains) {
                    selectedTags.add(s);
                    selectedTagAdapter.setTags(selectedTags);
                    selectedTagAdapter.notifyTagsChanged();
                } else {
                    ToastUtil.getInstance(this).show("话题已被添加");
                }
            }

        });

        // The keyboard's done action runs the same add rules as the add button. Returning false
        // leaves the action unconsumed, so the system's default handling still runs.
        topicEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The typed text is added exactly as entered, without trimming or stripping
                // characters.
                if (!"".equals(topicEdit.getText().toString())) {
                    if (selectedTags.size() < 3) {
                        if (!selectedTags.contains(topicEdit.getText().toString())) {
                            selectedTags.add(topicEdit.getText().toString());
                            selectedTagAdapter.setTags(selectedTags);
                            selectedTagAdapter.notifyTagsChanged();
                            topicEdit.setText("");
                        } else {
                            ToastUtil.getInstance(this).show("话题已被添加");
                        }
                    } else {
                        ToastUtil.getInstance(this).show("最多创建三个话题");
                    }
                } else {
                    ToastUtil.getInstance(this).show("请输入内容");
                }
            }
            return false;
        });

        topicEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text clears the suggestions; any other change sends a new search request
                // on each edit.
                if (s.toString().equals("")) {
                    searchTags = new ArrayList<>();
                    searchTagAdapter.setTags(searchTags);
                    searchTagAdapter.notifyDataSetChanged();
                } else {
                    searchPostTags(s.toString());
                }
            }
        });

        // For a result inside range, the tag name is parsed from the stored JSON and added if
        // there is room and it is not already selected. Afterwards the input and the suggestions
        // are cleared whether or not it was added.
        searchTagAdapter.setOnItemClickListener((view, position) -> {
            if (searchTags.size() > position) {
                boolean contains = selectedTags.contains(searchTags.get(position));
                if (contains) {
                    ToastUtil.getInstance(this).show("请勿选择重复话题");
                } else {
                    if (selectedTags.size() < 3) {
                        // Search entries are JSON text, so the name has to be extracted before it
                        // is compared with selectedTags, which holds plain names.
                        PostTag postTag = JSON.parseObject(searchTags.get(position), PostTag.class);
                        if (!selectedTags.contains(postTag.getName())) {
                            selectedTags.add(postTag.getName());
                            selectedTagAdapter.setTags(selectedTags);
                            selectedTagAdapter.notifyTagsChanged();
                        } else {
                            ToastUtil.getInstance(this).show("话题已被添加");
                        }

                    } else {

                        ToastUtil.getInstance(this).show("最多创建三个话题");
                    }
                    topicEdit.setText("");
                    searchTags = new ArrayList<>();
                    searchTagAdapter.setTags(searchTags);
                    searchTagAdapter.notifyDataSetChanged();
                }
            }
        });

        // Tags already stored on the SendPost become the initial selection; selectedTags starts
        // empty, so these are its only starting content.
        if (sendPost.getPost_tags() != null && sendPost.getPost_tags().size() > 0) {
            selectedTags.addAll(sendPost.getPost_tags());
            selectedTagAdapter.setTags(selectedTags);
            selectedTagAdapter.notifyTagsChanged();
        }

        // loadHotTags also starts loadForumDetail for a usable id, and that response may overwrite
        // forumId with the id the server returns.
        forumId = sendPost.getForum_id();
        loadHotTags(forumId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == REQUEST_SELECT_COMMUNITY) {
                communityIcon.setImageURI(data.getStringExtra("commIcon"));
                commNameText.setText("" + data.getStringExtra("commName"));
                forumId = data.getStringExtra("commId");
                hotTags.clear();
                loadHotTags(forumId);
            }
        }
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        JSONArray array = new JSONArray(selectedTags);
        intent.putExtra("post_tags", array.toString());
        intent.putExtra("forumId", forumId);
        setResult(200, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the four rows registered in onCreate.
        switch (v.getId()) {
            case R.id.back_up_rel:
                onBackPressed();
                break;
            case R.id.add_topic_btn:
                // Same rules as the keyboard done action: the text must be non-empty, fewer than
                // three tags may be selected, and the tag must not already be selected.
                if (!"".equals(topicEdit.getText().toString())) {
                    if (selectedTags.size() < 3) {
                        if (!selectedTags.contains(topicEdit.getText().toString())) {
                            selectedTags.add(topicEdit.getText().toString());
                            selectedTagAdapter.setTags(selectedTags);
                            selectedTagAdapter.notifyTagsChanged();
                            topicEdit.setText("");
                        } else {
                            ToastUtil.getInstance(this).show("话题已被添加");
                        }
                    } else {
                        ToastUtil.getInstance(this).show("最多创建三个话题");
                    }
                } else {
                    ToastUtil.getInstance(this).show("请输入内容");
                }
                break;
            case R.id.show_send_comm_rel:
                // The board can be changed only when creating a post. In edit mode the click does
                // nothing, and loadForumDetail hides the picker arrow.
                if (!isUpdate) {
                    // Without a logged-in user the login screen opens instead of the picker.
                    if (!DravaNorApplication.isLogin || DravaNorApplication.getInstance().getLoginUser() == null) {
                        Intent intent = new Intent();
                        intent.setClass(SendPostActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        // Passes the current board so the picker receives it; the result comes
                        // back through onActivityResult.
                        if (forumId != null)
                            intent.putExtra("forumId", forumId);
                        intent.setClass(SendPostActivity.this, SelectSendCommunity.class);
                        startActivityForResult(intent, REQUEST_SELECT_COMMUNITY);
                    }
                }
                break;
            case R.id.send:
                // A missing login user stops the send here and hands off to the application's
                // login-expired handling.
                if (DravaNorApplication.getInstance().getLoginUser() == null) {
                    DravaNorApplication.getInstance().handleLoginExpired(this);
                    ToastUtil.getInstance(this).show("登陆状态失效");
                    return;
                }
                // The board name still showing the "choose a board" prompt counts as no board,
                // even when forumId is set. loadForumDetail leaves that prompt in place for a
                // board with sub-boards when not editing.
                if (forumId == null || "".equals(forumId) || "选择发到哪个版块".equals(commNameText.getText().toString())) {
                    ToastUtil.getInstance(this).show("请选择板块");
                    return;
                }
                // Starts the send chain; submitPost runs only after the permission check succeeds.
                checkPostPermission();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_post);
        backUpLayout = (RelativeLayout) findViewById(R.id.back_up_rel);
        showCommLayout = (RelativeLayout) findViewById(R.id.show_send_comm_rel);
        sendLayout = (RelativeLayout) findViewById(R.id.send);
        selectCommImg = (ImageView) findViewById(R.id.select_comm_img);
        topicEdit = (EditText) findViewById(R.id.topic_edit);
        communityIcon = (SimpleDraweeView) findViewById(R.id.community_icon);
        commNameText = (TextView) findViewById(R.id.show_send_comm_name);
        flowLayout = (TagFlowLayout) findViewById(R.id.flowlayout);
        hotFlowLayout = (TagFlowLayout) findViewById(R.id.hot_flowlayout);
        addTopicBtn = (TextView) findViewById(R.id.add_topic_btn);
        layoutManager = new BFLinerLayoutManager(this);
        topicRecyclerView = ((RecyclerView) findViewById(R.id.topic_recycle_view));
        topicRecyclerView.setLayoutManager(layoutManager);
        // The search adapter starts on the empty searchTags list; searchPostTags later replaces
        // the list.
        searchTagAdapter = new SearchTagAdapter(this);
        searchTagAdapter.setTags(searchTags);
        topicRecyclerView.setAdapter(searchTagAdapter);
        sendLayout.setOnClickListener(this);
        backUpLayout.setOnClickListener(this);
        addTopicBtn.setOnClickListener(this);
        showCommLayout.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the analytics session; it is paired with onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Starts a new empty result list, passes the keyword to the adapter, then requests the first
     * page of at most 10 matching tags. The response appends tag JSON to searchTags.
     */
    private void searchPostTags(String key) {
        searchTags = new ArrayList<>();
        searchTagAdapter.setTags(searchTags);
        searchTagAdapter.setKeyword(key);
        // sign_values mirrors the query parameters. The signed keyword is the raw text, while the
        // URL carries its UTF-8 URL-encoded form; for example, "猫 a" becomes keyword=%E7%8C%AB+a.
        List<String> sign_values = new ArrayList<>();
        sign_values.add("page=1");
        sign_values.add("keyword=" + key);
        sign_values.add("limit=10");
        String forumString = "";
        // The forum filter is added only for an empty key. The text watcher calls this only with
        // non-empty text, so from that call site the search is not filtered by board.
        if (forumId != null && "".equals(key)) {
            sign_values.add("forum_id=" + forumId);
            forumString = "&forum_id=" + forumId;
        }
        sign_values.add("method=searchPostTagList");
        // ts is in seconds and rid is in milliseconds plus ApiUtil's offset; for example, 12345678
        // ms gives ts 12345.
        long ts = System.currentTimeMillis() / 1000L;
        long rid = System.currentTimeMillis() + ApiUtil.getRidOffset();
        String sign = ApiUtil.getSign(sign_values, ts, rid);
        try {
            // UTF-8 is a charset every Java platform must support, so the catch exists only
            // because the exception is checked.
            ApiUtil.getInstance().get(getString(R.string.BF_HTTP) + "/client/android?method=searchPostTagList&page=1&keyword=" + URLEncoder.encode(key, "utf-8") + forumString + "&limit=10&ts=" + ts + "&rid=" + rid + "&sign=" + sign, new HttpCallback() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Responses with "errors" are ignored. Otherwise the tags are read from
                        // data[0].post_tags, and each element is stored as its JSON text.
                        if (!jsonObject.has("errors")) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            JSONArray post_tags = data.getJSONObject(0).getJSONArray("post_tags");
                            for (int i = 0; i < post_tags.length(); i++) {
                                searchTags.add(post_tags.getString(i));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Notifies even after a parse failure, so the list shows at least the
                        // reset state.
                        searchTagAdapter.notifyDataSetChanged();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every character that is not an ASCII letter, an ASCII digit or a CJK ideograph in
     * U+4E00 to U+9FA5, then trims. For example, "#猫 cat!" becomes "猫cat".
     */
    public static String stripSpecialChars(String str) throws PatternSyntaxException {
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * The sending flag blocks a second tap while a send is in progress. It is set before the
     * request and reset on every failure path; on success it stays true while submitPost runs.
     */
    private void checkPostPermission() {

        if (sending) {
            ToastUtil.getInstance(this).show("正在发送中...");
            return;
        }
        sending = true;
        progressBar.setVisibility(View.VISIBLE);
        List<String> sign_values = new ArrayList<>();
        sign_values.add("forum_id=" + forumId);
        sign_values.add("method=isAllowPost");

        // Signed the same way as the other requests: the parameter list plus ts and rid.
        Long ts = System.currentTimeMillis() / 1000L;
        long rid = System.currentTimeMillis() + ApiUtil.getRidOffset();
        String sign = ApiUtil.getSign(sign_values, ts, rid);

        ApiUtil.getInstance().get(getString(R.string.BF_HTTP) + "/client/android?method=isAllowPost&forum_id=" + forumId + "&ts=" + ts + "&rid=" + rid + "&sign=" + sign, new HttpCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Resets the flag and the progress bar on the UI thread so the user can try again.
                runOnUiThread(() -> {
                    sending = false;
                    progressBar.setVisibility(View.GONE);
                });
            }

            @Override
            public void onResponse(String response) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("验证版块权限" + response);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // With no "errors" the post is submitted. Otherwise the server's error title
                    // is shown, and code 401 first triggers login-expired handling.
                    if (!jsonObject.has("errors")) {
                        submitPost();
                    } else {
                        sending = false;
                        progressBar.setVisibility(View.GONE);
                        JSONObject errorObject = jsonObject.getJSONObject("errors");
                        if (errorObject.getInt("code") == 401) {
                            DravaNorApplication.getInstance().handleLoginExpired(SendPostActivity.this);
                        }
                        ToastUtil.getInstance(SendPostActivity.this).show(errorObject.getString("title"));
                    }
                } catch (JSONException e) {
                    // An unparseable response also resets the state so a retry is possible.
                    sending = false;
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds the JSON body and the signing list, then posts to editPost or newPost. Only forum_id,
     * title, content, forward_type, post_id (for edits) and method are signed. Tags, images,
     * videos, at, ts, rid and sign go in the body. Each response path resets sending and the
     * progress bar.
     */
    private void submitPost() {
        try {
            // Tag names become a JSON array, e.g. ["a","b","c"], sent as post_tags.
            JSONArray array = new JSONArray(selectedTags);

            List<String> sign_values = new ArrayList<>();
            sign_values.add("forum_id=" + forumId);
            sign_values.add("title=" + sendPost.getTitle());
            sign_values.add("content=" + sendPost.getContent());
            sign_values.add("forward_type=" + sendPost.getForward_type());

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("forum_id", forumId);
            jsonObject.put("title", sendPost.getTitle());
            jsonObject.put("content", sendPost.getContent());
            jsonObject.put("post_tags", array);
            // forward_type is sent as a string and signed from the same value, so both carry the
            // same text.
            jsonObject.put("forward_type", sendPost.getForward_type() + "");
            JSONArray urlArray = new JSONArray();
            // Images, videos and at are each copied into an array; an empty list leaves that key
            // out of the body entirely.
            for (int i = 0; i < sendPost.getImages().size(); i++) {
                urlArray.put(sendPost.getImages().get(i));
            }
            if (urlArray.length() > 0) {
                jsonObject.put("images", urlArray);
            }
            JSONArray videosArray = new JSONArray();
            for (int i = 0; i < sendPost.getVideos().size(); i++) {
                // Each video is sent as an object with picurl and src.
                JSONObject videoObject = new JSONObject();
                videoObject.put("picurl", sendPost.getVideos().get(i).getPicurl());
                videoObject.put("src", sendPost.getVideos().get(i).getSrc());
                videosArray.put(videoObject);
            }
            if (videosArray.length() > 0) {
                jsonObject.put("videos", videosArray);
            }
            JSONArray atArray = new JSONArray();
            for (int i = 0; i < sendPost.getAt().size(); i++) {
                atArray.put(sendPost.getAt().get(i));
            }
            if (atArray.length() > 0) {
                jsonObject.put("at", atArray);
            }
            // editPost is signed only when an edit has a non-empty post_id other than "0".
            // Otherwise the request is signed as newPost.
            if (isUpdate && sendPost != null) {
                if (sendPost.getPost_id() != null && !"".equals(sendPost.getPost_id()) && !"0".equals(sendPost.getPost_id())) {
                    sign_values.add("post_id=" + sendPost.getPost_id());
                    jsonObject.put("post_id", sendPost.getPost_id());
                    sign_values.add("method=editPost");
                } else {
                    sign_values.add("method=newPost");
                }
            } else {
                sign_values.add("method=newPost");
            }

            // The sign is computed only after the method entry is added, so it covers the choice
            // between editPost and newPost.
            Long ts = System.currentTimeMillis() / 1000L;
            jsonObject.put("ts", ts);
            long rid = System.currentTimeMillis() + ApiUtil.getRidOffset();
            String sign = ApiUtil.getSign(sign_values, ts, rid);
            jsonObject.put("rid", rid);
            jsonObject.put("sign", sign);

            if (isUpdate && sendPost != null) {
                // In edit mode, a post_id that is null, empty or "0" is sent to the newPost
                // endpoint instead of editPost.
                if (sendPost.getPost_id() != null && !"".equals(sendPost.getPost_id()) && !"0".equals(sendPost.getPost_id())) {
                    // Only this edit request passes the activity to the post call.
                    ApiUtil.getInstance().post(getString(R.string.BF_HTTP) + "/client/android?method=editPost", jsonObject, SendPostActivity.this, new HttpCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            runOnUiThread(() -> {
                                sending = false;
                                ToastUtil.getInstance(SendPostActivity.this).show("更新失败");
                                progressBar.setVisibility(View.GONE);
                            });
                        }

                        @Override
                        public void onResponse(String response) {
                            if (DravaNorApplication.isDebug) {
                                System.out.println("更新主题返回:" + response);
                            }
                            try {
                                JSONObject backObject = new JSONObject(response);
                                if (!backObject.has("errors")) {
                                    ToastUtil.getInstance(SendPostActivity.this).show("主题已更新");
                                    // File.delete removes a directory only when it is empty, so
                                    // this succeeds only if DravaNorImg holds no files.
                                    String img_path = Environment.getExternalStoragePublicDirectory("") + "/DravaNorImg/";
                                    File dirFile = new File(img_path);
                                    if (dirFile.exists()) {
                                        dirFile.delete();
                                    }

                                    // For a draft, a com.dravanor.refreshDraft broadcast carries
                                    // the draft position and isDel 1. In this edit path the post
                                    // page opens only inside this draft branch.
                                    if (!"".equals(draftId) && draftId != null) {
                                        Intent intent = new Intent();
                                        intent.putExtra("draftPostion", draftPosition);
                                        intent.putExtra("isDel", 1);
                                        intent.setAction("com.dravanor.refreshDraft");
                                        sendBroadcast(intent);
                                        JSONArray postArray = backObject.getJSONArray("data");
                                        if (postArray.length() > 0) {
                                            // Parses data[0] into a Post and opens its detail page
                                            // when the id is not empty.
                                            Post post = JSON.parseObject(postArray.getJSONObject(0).toString(), Post.class);
                                            if (post != null) {
                                                if (!"".equals(post.getId())) {
                                                    openPostInfo(post.getId());
                                                }
                                            }
                                        }
                                    }
                                    // Broadcasts the full response JSON on
                                    // com.dravanor.CloseReceiver, then closes this screen;
                                    // ShowPostInfoActivity was started first, so it stays open.
                                    Intent intent = new Intent();
                                    intent.putExtra("sendResultJson", backObject.toString());
                                    intent.setAction("com.dravanor.CloseReceiver");
                                    sendBroadcast(intent);
                                    finish();
                                } else {
                                    // The server's error title is shown; the finally block resets
                                    // the sending state.
                                    JSONObject errorDetail = backObject.getJSONObject("errors");
                                    ToastUtil.getInstance(SendPostActivity.this).show(errorDetail.getString("title"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                // Runs on every outcome, including a JSON failure, so sending
                                // never stays set after a response.
                                sending = false;
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    // Edit mode with no usable post_id is posted as a new post, with the same
                    // handling as the non-edit branch.
                    ApiUtil.getInstance().post(getString(R.string.BF_HTTP) + "/client/android?method=newPost", jsonObject, new HttpCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            sending = false;
                            ToastUtil.getInstance(SendPostActivity.this).show("发布失败");
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResponse(String response) {
                            if (DravaNorApplication.isDebug) {
                                System.out.println("发帖返回:" + response);
                            }
                            try {
                                JSONObject backObject = new JSONObject(response);
                                if (!backObject.has("errors")) {
                                    // The created post comes from data[0]; an empty array leaves
                                    // post null, and then no detail page opens.
                                    Post post = null;
                                    JSONArray postArray = backObject.getJSONArray("data");
                                    if (postArray.length() > 0) {
                                        post = JSON.parseObject(postArray.getJSONObject(0).toString(), Post.class);
                                    }
                                    if (!"".equals(draftId) && draftId != null) {
                                        Intent intent = new Intent();
                                        intent.putExtra("draftPostion", draftPosition);
                                        intent.putExtra("isDel", 1);
                                        intent.setAction("com.dravanor.refreshDraft");
                                        sendBroadcast(intent);
                                    }
                                    if (post != null) {
                                        if (!"".equals(post.getId())) {
                                            openPostInfo(post.getId());
                                        }
                                    }
                                    // Records a "sendPost" analytics event with the board name as
                                    // it appears on screen.
                                    Map<String, Object> map = new HashMap();
                                    map.put("forumName", commNameText.getText().toString());
                                    /* 使用自定义事件名+map（Key，Value）字符串来统计自定义事件Event */
                                    MobclickAgent.onEventObject(SendPostActivity.this, "sendPost", map);
                                    Intent intent = new Intent();
                                    intent.putExtra("sendResultJson", backObject.toString());
                                    intent.setAction("com.dravanor.CloseReceiver");
                                    sendBroadcast(intent);
                                    finish();
                                } else {
                                    // The error toast is shown from the UI thread.
                                    runOnUiThread(() -> {
                                        JSONObject errorDetail = null;
                                        try {
                                            errorDetail = backObject.getJSONObject("errors");
                                            ToastUtil.getInstance(SendPostActivity.this).show(errorDetail.getString("title"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    });


                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                // Clears the sending state after success, server error or parse
                                // failure.
                                sending = false;
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
                }

            } else {
                // Non-edit path: posts to newPost. A draft is reported for removal, the created
                // post opens, and the result is broadcast before finishing.
                ApiUtil.getInstance().post(getString(R.string.BF_HTTP) + "/client/android?method=newPost", jsonObject, new HttpCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        sending = false;
                        ToastUtil.getInstance(SendPostActivity.this).show("发布失败");
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response) {
                        if (DravaNorApplication.isDebug) {
                            System.out.println("发帖返回:" + response);
                        }
                        try {
                            JSONObject backObject = new JSONObject(response);
                            if (!backObject.has("errors")) {
                                Post post = null;
                                JSONArray postArray = backObject.getJSONArray("data");
                                if (postArray.length() > 0) {
                                    post = JSON.parseObject(postArray.getJSONObject(0).toString(), Post.class);
                                }
                                // The draft broadcast depends only on draftId being non-empty;
                                // opening the post depends on the response holding a post.
                                if (!"".equals(draftId) && draftId != null) {
                                    Intent intent = new Intent();
                                    intent.putExtra("draftPostion", draftPosition);
                                    intent.putExtra("isDel", 1);
                                    intent.setAction("com.dravanor.refreshDraft");
                                    sendBroadcast(intent);
                                }
                                if (post != null) {
                                    if (!"".equals(post.getId())) {
                                        openPostInfo(post.getId());
                                    }
                                }
                                // Same analytics event as the edit-mode newPost branch.
                                Map<String, Object> map = new HashMap();
                                map.put("forumName", commNameText.getText().toString());
                                /* 使用自定义事件名+map（Key，Value）字符串来统计自定义事件Event */
                                MobclickAgent.onEventObject(SendPostActivity.this, "sendPost", map);
                                Intent intent = new Intent();
                                intent.putExtra("sendResultJson", backObject.toString());
                                intent.setAction("com.dravanor.CloseReceiver");
                                sendBroadcast(intent);
                                finish();
                            } else {
                                // Shows the server's error title on the UI thread.
                                runOnUiThread(() -> {
                                    JSONObject errorDetail = null;
                                    try {
                                        errorDetail = backObject.getJSONObject("errors");
                                        ToastUtil.getInstance(SendPostActivity.this).show(errorDetail.getString("title"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                });

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Resets the sending state whatever the response was.
                            sending = false;
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches board details only for an id that is non-null, non-empty and not "0". The hot tag
     * request is then always sent, adding forum_id whenever the id is non-null, including "" and
     * "0". Names are appended to hotTags, so callers clear it first when switching boards.
     */
    private void loadHotTags(String forumId) {
        if (forumId != null) {
            if (!forumId.isEmpty()) {
                if (!forumId.equals("0")) {
                    loadForumDetail(forumId);
                }
            }
        }
        List<String> sign_values = new ArrayList<>();
        sign_values.add("page=1");
        sign_values.add("limit=10");
        String forumString = "";
        if (forumId != null) {
            sign_values.add("forum_id=" + forumId);
            forumString = "&forum_id=" + forumId;
        }
        sign_values.add("method=searchPostTagList");
        long ts = System.currentTimeMillis() / 1000L;
        long rid = System.currentTimeMillis() + ApiUtil.getRidOffset();
        String sign = ApiUtil.getSign(sign_values, ts, rid);
        // Requests the first page of up to 10 tags, with the optional forum filter placed after
        // page=1.
        ApiUtil.getInstance().get(getString(R.string.BF_HTTP) + "/client/android?method=searchPostTagList&page=1" + forumString + "&limit=10&ts=" + ts + "&rid=" + rid + "&sign=" + sign, new HttpCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.has("errors")) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        JSONArray post_tags = data.getJSONObject(0).getJSONArray("post_tags");
                        for (int i = 0; i < post_tags.length(); i++) {
                            // Each tag object is parsed with fastjson, and only its name is kept.
                            PostTag postTag = JSON.parseObject(post_tags.get(i).toString(), PostTag.class);
                            hotTags.add(postTag.getName());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Refreshes the hot tag layout even if the response failed to parse.
                    hotTagAdapter.setTags(hotTags);
                    hotTagAdapter.notifyTagsChanged();
                }
            }
        });
    }

    /**
     * Opens the post detail page with request code 500. onActivityResult reacts only to
     * REQUEST_SELECT_COMMUNITY, so this result is not handled here.
     */
    private void openPostInfo(String postId) {
        if (!"".equals(postId)) {
            Intent intent = new Intent();
            intent.putExtra("postId", postId);
            intent.setClass(this, ShowPostInfoActivity.class);
            startActivityForResult(intent, 500);
        }
    }

    /**
     * Loads the board and its sub-boards, signing device_number from the BF_DATE preferences
     * (empty when unset). The response updates the shown board and replaces forumId with the
     * server's id.
     */
    private void loadForumDetail(String forumId) {

        List<String> sign_values = new ArrayList<>();
        sign_values.add("method=getForumDetail");
        sign_values.add("forum_id=" + forumId);
        sign_values.add("get_sub_forums=1");

        String forumString = "";
        SharedPreferences share = getSharedPreferences("BF_DATE", MODE_PRIVATE);
        sign_values.add("device_number=" + share.getString("device_number", ""));
        // device_number is added to the URL after rid, but to the signing list together with the
        // other parameters.
        forumString = "&device_number=" + share.getString("device_number", "");

        long ts = System.currentTimeMillis() / 1000L;
        long rid = System.currentTimeMillis() + ApiUtil.getRidOffset();
        String sign = ApiUtil.getSign(sign_values, ts, rid);
        ApiUtil.getInstance().get(getString(R.string.BF_HTTP) + "/client/android?method=getForumDetail&forum_id=" + forumId + "&get_sub_forums=1&ts=" + ts + "&rid=" + rid + forumString + "&sign=" + sign, new HttpCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.has("errors")) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        Forum forum = null;
                        // Each element of data is parsed, and only the last Forum is kept.
                        for (int i = 0; i < data.length(); i++) {
                            forum = JSON.parseObject(data.getJSONObject(i).toString(), Forum.class);
                        }
                        if (forum != null) {
                            // The name and icon are shown only for a board without sub-boards or
                            // when editing. Otherwise the prompt text stays, and send is refused
                            // until a board is picked.
                            if (forum.getSub_forums().size() == 0 || isUpdate) {
                                commNameText.setText(forum.getTitle());
                                communityIcon.setImageURI(ImageUrlUtil.getImageUrl(forum.getIcon()));
                            }
                            SendPostActivity.this.forumId = forum.getId();
                        }
                    } else {
                        JSONObject errorObject = jsonObject.getJSONObject("errors");
                        // Code 401 triggers login-expired handling before the error title is
                        // shown.
                        if (errorObject.getInt("code") == 401) {
                            DravaNorApplication.getInstance().handleLoginExpired(SendPostActivity.this);
                        }
                        ToastUtil.getInstance(SendPostActivity.this).show(errorObject.getString("title"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // In edit mode the board picker arrow is hidden even when the request failed,
                    // matching onClick, which ignores board selection while editing.
                    if (isUpdate) {
                        selectCommImg.setVisibility(View.INVISIBLE);
                    }
                }
            }

        });
    }
}
