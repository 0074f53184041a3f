/*
 * Shows one topic's page: a collapsing header with the topic name, view and discussion counts and
 * a subscribe button, over a two-tab pager of hot and new posts for the topic id taken from the
 * launching intent. onCreate finds the views and builds the pager; only for a usable id does it
 * call initView and then loadTopicDetail, whose signed GET fills the header through
 * bindTopicDetail. The post button opens a popup whose two entries ask the server isAllowPost
 * before opening the article or vote composer. The subscribe button posts userFollowTopic, and
 * handleFollowResponse updates isFollowing and may broadcast the change. Two app-bar offset
 * listeners fade the toolbar scrim and swap the collapsed title.
 */
package cn.dravanor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.adapter.FeedTabPagerAdapter;
import cn.dravanor.db.User;
import cn.dravanor.fragment.topic.HotPostFragment;
import cn.dravanor.fragment.topic.NewTopicPostFragment;
import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.NumberFormatter;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.TabStyles;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.ActivationDialogFragment;
import cn.dravanor.view.OneBtnDialogFragment;
import cn.dravanor.view.popup.EasyPopup;

import com.dd.ShadowLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the app-bar offset listener so onCreate can register the activity itself;
 * onOffsetChanged then recolors the toolbar scrim on every scroll step.
 */
public class TopicInfoActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {
    // Minimum interval between post button clicks, in milliseconds
    public static final int CLICK_INTERVAL = 2000;
    /**
     * Both fragments are created only when a usable topic id exists, and they become the pager's
     * two pages in this order.
     */
    private HotPostFragment hotPostFragment;
    private NewTopicPostFragment newTopicPostFragment;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView actionBarTitle;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private Toolbar toolbar;
    private LinearLayout headLayout;
    private RelativeLayout closeLayout;
    private ShadowLayout taskTipsLayout;
    private ImageView sendPostImg;
    private TextView followButton;
    private TextView topicDataView;
    private String topicName;
    private String topicId;
    /**
     * Shared by both popup entries, so a text click also blocks a vote click for CLICK_INTERVAL;
     * starting at 0 lets the first click through.
     */
    private long lastClickTime = 0L;
    private EasyPopup sendPopup;
    /**
     * Tracks whether sendPopup is shown, so toggleSendPopup knows whether to dismiss it or show
     * it.
     */
    private Boolean popupShowing = false;
    /**
     * Launch source from the "from" extra, set to an empty string when absent; only "FindForum"
     * changes behavior.
     */
    private String fromSource;
    /**
     * Row index passed by the FindForum screen and echoed in the subscription broadcast; -1 when
     * not supplied.
     */
    private int posInFindForum = -1;
    /**
     * Server flags set in bindTopicDetail, where 1 means yes. isFollowing is also flipped by
     * handleFollowResponse and picks the follow type in onClick.
     */
    private int isAllowFollow;
    private int isFollowing;
    /**
     * Set when the composer is about to open, and cleared in the permission callback's finally
     * block and in its onError.
     */
    private boolean isSending = false;
    /**
     * The sign is computed over the topic_id and method pairs plus the same ts (seconds) and rid
     * (milliseconds plus a random number) that are appended to the URL, so those values must match
     * in both places.
     */
    private void loadTopicDetail() {
        List<String> params = new ArrayList<>();
        params.add("topic_id=" + topicId);
        params.add("method=getTopicDetail");
        long timestamp = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, timestamp, rid);
        String url = getString(R.string.BF_HTTP) + "/client/android?method=getTopicDetail&topic_id=" + topicId + "&ts=" + timestamp + "&rid=" + rid + "&sign=" + sign;
        TopicInfoResponseHandler callback = new TopicInfoResponseHandler(this);
        OkHttpWrapper.get2(url, callback);
    }
    /**
     * Public entry for the detail reply; all parsing and view updates happen in bindTopicDetail.
     */
    public void onTopicDetailResponse(String response) {
        bindTopicDetail(response);
    }
    /**
     * Does nothing until initView has created sendPopup.
     */
    private void toggleSendPopup() {
        if (sendPopup != null) {
            // The flag flips before dismissing or showing, so a second tap on the post button
            // closes an open popup.
            if (popupShowing) {
                popupShowing = false;
                sendPopup.dismiss();
            } else {
                popupShowing = true;
                sendPopup.showAtAnchorView(sendPostImg, 0, 1, 15, 5);
                RelativeLayout sendTxt = (RelativeLayout) sendPopup.getContentView().findViewById(R.id.send_txt);
                RelativeLayout sendVote = (RelativeLayout) sendPopup.getContentView().findViewById(R.id.send_vote);
                // Listeners are attached again after each show, on views looked up from the
                // popup's content.
                sendTxt.setOnClickListener(v -> onSendTextClick(v));
                sendVote.setOnClickListener(v -> onSendVoteClick(v));
            }
        }
    }
    /**
     * A response that contains an errors key is ignored, leaving the header as laid out.
     */
    private void bindTopicDetail(String response) {
        if (DravaNorApplication.isDebug) {
            System.out.println("话题详情=" + response);
        }
        try {
            JSONObject data = new JSONObject(response);
            if (!data.has("errors")) {
                // Only the first element of the data array is read; an empty array throws
                // JSONException, which is caught below.
                JSONObject topic = data.getJSONArray("data").getJSONObject(0);
                topicName = topic.getString("name");
                actionBarTitle.setText("#" + topicName);
                // Counts are hidden when total_show is below 1 and left unchanged when the key is
                // missing. For example, total_show 0 hides the view, while 1500 shows both
                // formatted counts.
                if (topic.has("total_show") && topic.getInt("total_show") < 1) {
                    topicDataView.setVisibility(View.INVISIBLE);
                } else if (topic.has("total_show")) {
                    topicDataView.setText(NumberFormatter.formatCount(topic.getInt("total_show")) + " 浏览  " + NumberFormatter.formatCount(topic.getInt("total_comment")) + " 讨论");
                }
                // Logs a topicClick analytics event tagged with the topic name.
                if (topicId != null) {
                    Map<String, Object> topicMap = new HashMap<>();
                    topicMap.put("topicName", topicName);
                    MobclickAgent.onEventObject(this, "topicClick", topicMap);
                }
                // getInt throws if either flag is missing; that skips the button update but keeps
                // the title already set.
                isAllowFollow = topic.getInt("is_allow_follow");
                isFollowing = topic.getInt("is_follow");
                // The button shows only when following is allowed (1), and its text then reflects
                // is_follow.
                if (isAllowFollow == 1) {
                    followButton.setVisibility(View.VISIBLE);
                    if (isFollowing == 1) {
                        followButton.setText("已订阅");
                    } else {
                        followButton.setText("订阅");
                    }
                } else {
                    followButton.setVisibility(View.INVISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Debounce example: with clicks at 1000 ms and 2500 ms, the second is dropped because 1500 is
     * not above 2000; a click at 3100 ms passes and becomes the new reference.
     */
    private void onSendTextClick(View view) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > CLICK_INTERVAL) {
            lastClickTime = currentTime;
            checkPostPermission(1);
        }
    }
    /**
     * Same debounce as onSendTextClick on the shared lastClickTime, then asks for type 2, the vote
     * composer.
     */
    private void onSendVoteClick(View view) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > CLICK_INTERVAL) {
            lastClickTime = currentTime;
            checkPostPermission(2);
        }
    }
    /**
     * contentType 1 opens SendArticleActivity and any other value opens SendVoteActivity, but only
     * after the server's isAllowPost check succeeds. The sign here covers just the method pair.
     */
    private void checkPostPermission(final int contentType) {
        List<String> params = new ArrayList<>();
        params.add("method=isAllowPost");
        long timestamp = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, timestamp, rid);
        String url = getString(R.string.BF_HTTP) + "/client/android?method=isAllowPost&ts=" + timestamp + "&rid=" + rid + "&sign=" + sign;
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onResponse(String response) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("验证发帖权限" + response);
                }
                try {
                    JSONObject json = new JSONObject(response);
                    if (!json.has("errors")) {
                        // While isSending is set, a second composer launch is skipped.
                        if (!isSending) {
                            isSending = true;
                            Intent intent = new Intent();
                            // The topic name travels under the extra key topicNmae; any reader of
                            // it must use this exact key.
                            intent.putExtra("topicNmae", topicName);
                            if (contentType == 1) {
                                intent.setClass(TopicInfoActivity.this, SendArticleActivity.class);
                            } else {
                                intent.setClass(TopicInfoActivity.this, SendVoteActivity.class);
                            }
                            // Request code 1008 identifies this launch when its result comes back.
                            TopicInfoActivity.this.startActivityForResult(intent, 1008);
                        }
                    } else {
                        JSONObject error = json.getJSONObject("errors");
                        // Error codes: 401 logs the user out and toasts the title; 1101 shows the
                        // title in a one-button dialog; 1100 offers an activation dialog whose
                        // confirm opens the invite page; any other code toasts the title.
                        if (error.getInt("code") == 401) {
                            DravaNorApplication.getInstance().logoutAsync(TopicInfoActivity.this);
                            ToastUtilV2Kt.showToastText(TopicInfoActivity.this, error.getString("title"));
                        } else if (error.getInt("code") == 1101) {
                            OneBtnDialogFragment oneBtnDialogFragment = new OneBtnDialogFragment();
                            oneBtnDialogFragment.show(error.getString("title"), "确定", getSupportFragmentManager());
                            oneBtnDialogFragment.setClickBtnListener(() -> oneBtnDialogFragment.dismiss());
                        } else if (error.getInt("code") == 1100) {
                            ActivationDialogFragment activationDialogFragment = new ActivationDialogFragment();
                            activationDialogFragment.show(getSupportFragmentManager());
                            activationDialogFragment.setActivationBtnListener(() -> openInvite());
                            activationDialogFragment.setActivationCancelListener(() -> activationDialogFragment.dismiss());
                        } else {
                            ToastUtilV2Kt.showToastText(TopicInfoActivity.this, error.getString("title"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    isSending = false;
                    if (sendPopup != null && popupShowing) {
                        sendPopup.dismiss();
                    }
                }
            }
            // Adds the invite URL with the current user's token and id only when someone is logged
            // in; isFromMain is always 1.
            private void openInvite() {
                Intent intent = new Intent();
                if (DravaNorApplication.getInstance().getCurrentUser() != null) {
                    User currentUser = DravaNorApplication.getInstance().getCurrentUser();
                    intent.putExtra("inviteUrl", getString(R.string.LOTTERY_URL) + "/activity/invite/index.html?token=" + currentUser.getToken() + "&uid=" + currentUser.getUserId());
                }
                intent.putExtra("isFromMain", 1);
                intent.setClass(TopicInfoActivity.this, InviteInfoActivity.class);
                startActivity(intent);
            }
            @Override
            public void onError(Request request, Exception error) {
                isSending = false;
            }
            @Override
            public void onRequest(Request request) {
                CallbackDispatcher.dispatchRequest(this, request);
            }
            @Override
            public void onStart() {
                CallbackDispatcher.dispatchStart(this);
            }
        };
        OkHttpWrapper.get2(url, callback);
    }
    /**
     * Example: a 400 px header gives a threshold of -170. Once the bar has scrolled 170 px or
     * more, the collapsed title shows topicName in white with a transparent expanded title; above
     * that the title is blank.
     */
    private void updateTitleVisibility(AppBarLayout appBarLayout, int verticalOffset) {
        int threshold = -(headLayout.getHeight() / 2 - 30);
        if (verticalOffset <= threshold) {
            collapsingToolbar.setTitle(topicName);
            collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
            collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
        } else {
            collapsingToolbar.setTitle("");
        }
    }
    /**
     * A missing title key is caught and printed, so no toast appears.
     */
    private void showErrorToast(JSONObject errorJson) {
        try {
            ToastUtilV2Kt.showToastText(TopicInfoActivity.this, errorJson.getString("title"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void onFollowResponse(int action, String response) {
        handleFollowResponse(action, response);
    }
    /**
     * action is the follow type sent by followTopic: 1 marks the topic subscribed and any other
     * value unsubscribed, updating both the button text and isFollowing.
     */
    private void handleFollowResponse(int action, String response) {
        try {
            JSONObject data = new JSONObject(response);
            if (!data.has("errors")) {
                if (action == 1) {
                    followButton.setText("已订阅");
                    isFollowing = 1;
                } else {
                    followButton.setText("订阅");
                    isFollowing = 0;
                }
                // Only when opened from FindForum does it broadcast the new state and the row
                // position, so that screen can update the matching entry.
                if (fromSource != null && fromSource.equals("FindForum")) {
                    sendBroadcast(new Intent().setAction("cn.dravanor.FindForumSub").putExtra("isSub", isFollowing == 1).putExtra("posInFindForum", posInFindForum));
                }
            } else {
                JSONObject error = data.getJSONObject("errors");
                // A 401 also logs the user out; every server error toasts its title on the UI
                // thread.
                if (error.getInt("code") == 401) {
                    DravaNorApplication.getInstance().logoutAsync(TopicInfoActivity.this);
                }
                runOnUiThread(() -> showErrorToast(error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Must run after onCreate has found the views. The two click listeners route to onClick, and
     * the 210 by 80 dp popup used by toggleSendPopup is built once here.
     */
    private void initView() {
        sendPostImg.setOnClickListener(TopicInfoActivity.this);
        followButton.setOnClickListener(TopicInfoActivity.this);
        setupToolbar();
        setupAppBarListener();
        sendPopup = new EasyPopup(TopicInfoActivity.this)
                .setContentView(R.layout.send_post_forum_popview, DravaNorApplication.dpToPx(210.0F), DravaNorApplication.dpToPx(80.0F))
                .setFocusAndOutsideEnable(true)
                .setFocusable(false)
                .apply();
    }
    private void setupAppBarListener() {
        // A second offset listener, alongside the activity itself, that switches the collapsed
        // title.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> updateTitleVisibility(appBarLayout, verticalOffset));
    }
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // Hides the home-as-up arrow; closing is handled by closeLayout instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }
    /**
     * followType 1 follows and 2 unfollows, as chosen in onClick. The sign covers topic_id, type
     * and method, while the JSON body carries topic_id, type, ts, rid and sign, and method travels
     * only in the URL.
     */
    private void followTopic(final int followType) {
        List<String> params = new ArrayList<>();
        params.add("topic_id=" + topicId);
        params.add("type=" + followType);
        params.add("method=userFollowTopic");
        long timestamp = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, timestamp, rid);
        JSONObject json = new JSONObject();
        try {
            json.put("topic_id", topicId);
            json.put("type", followType);
            json.put("ts", timestamp);
            json.put("rid", rid);
            json.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = getString(R.string.BF_HTTP) + "/client/android?method=userFollowTopic";
        // The handler is given followType so the reply can be applied with the matching action.
        TopicInfoIntResponseHandler callback = new TopicInfoIntResponseHandler(this, followType);
        OkHttpWrapper.postJsonUrl(url, json, callback);
    }
    /**
     * Keeps the RGB channels and scales only alpha, truncating the result: alpha 255 with ratio
     * 0.5 gives 127.
     */
    public int blendColor(int color, float ratio) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int a = (int) (Color.alpha(color) * ratio);
        return Color.argb(a, r, g, b);
    }
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int color = getResources().getColor(R.color.home_top_txt_color);
        // Fraction of the bar collapsed: an offset of -150 over a 300 px scroll range gives 0.5,
        // so the scrim color is drawn at half its alpha.
        float alpha = Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange();
        collapsingToolbar.setContentScrimColor(blendColor(color, alpha));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_post_img:
                // When the application's isEnabled check fails, a one-button dialog tells the user
                // the account has no bound phone number.
                if (DravaNorApplication.getInstance().isEnabled()) {
                    // Logged-in users toggle the composer popup and record an analytics event;
                    // everyone else is sent to login.
                    if (DravaNorApplication.isLoggedIn()) {
                        toggleSendPopup();
                        MobclickAgent.onEvent(this, "tag_compose", "话题详情发帖按钮点击次数");
                    } else {
                        LoginNavigator.showLogin(this);
                    }
                } else {
                    OneBtnDialogFragment oneBtnDialogFragment = new OneBtnDialogFragment();
                    oneBtnDialogFragment.show("该账号还未绑定手机，请前往bilibili账号安全中心绑定手机。", "确定", getSupportFragmentManager());
                    oneBtnDialogFragment.setClickBtnListener(() -> oneBtnDialogFragment.dismiss());
                }
                break;
            case R.id.sub_btn:
                // Sends type 2 to unfollow a followed topic and type 1 otherwise.
                if (isFollowing == 1) {
                    followTopic(2);
                } else {
                    followTopic(1);
                }
                break;
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_info);
        applyThemeForUser();
        PushAgent.getInstance(this).onAppStart();
        tabLayout = (TabLayout) findViewById(R.id.topic_tab_lay);
        actionBarTitle = (TextView) findViewById(R.id.topic_name);
        closeLayout = (RelativeLayout) findViewById(R.id.close_layout);
        taskTipsLayout = (ShadowLayout) findViewById(R.id.task_tips);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_layout);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        sendPostImg = (ImageView) findViewById(R.id.send_post_img);
        headLayout = findViewById(R.id.head_layout);
        followButton = (TextView) findViewById(R.id.sub_btn);
        topicDataView = (TextView) findViewById(R.id.topic_data);
        appBarLayout.addOnOffsetChangedListener(this);
        // topicId is null on a fresh activity, so the name and id come from the intent extras.
        if (topicId == null) {
            topicName = getIntent().getStringExtra("topic");
            topicId = getIntent().getStringExtra("topic_id");
        }
        // The literal string "null" is treated like a missing id: no pager is built, nothing is
        // loaded and a not-found toast is shown.
        if (topicId != null && !"null".equals(topicId)) {
            List<Fragment> fragments = new ArrayList<>();
            hotPostFragment = new HotPostFragment(topicId);
            newTopicPostFragment = new NewTopicPostFragment(topicId);
            fragments.add(hotPostFragment);
            fragments.add(newTopicPostFragment);
            FeedTabPagerAdapter pagerAdapter = new FeedTabPagerAdapter(getSupportFragmentManager());
            pagerAdapter.setFragments(fragments);
            viewPager.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(0);
            // An offscreen limit of 2 keeps both tab fragments alive when switching tabs.
            viewPager.setOffscreenPageLimit(2);
            viewPager.addOnPageChangeListener(new EmptyPageChangeListener());
            tabLayout.setOnTabSelectedListener(new TabStyles.TabStyleListener());
            tabLayout.setupWithViewPager(viewPager);
            // Without a name from the intent, the follow button starts hidden; bindTopicDetail may
            // show it later.
            if (topicName == null) {
                followButton.setVisibility(View.INVISIBLE);
            }
            // initView runs before loadTopicDetail, so the views and listeners are ready before
            // any reply is bound.
            initView();
            loadTopicDetail();
        } else {
            ToastUtilV2Kt.showToastText(TopicInfoActivity.this, "找不到对应的话题");
        }
        closeLayout.setOnClickListener(v -> finish());
        fromSource = getIntent().getStringExtra("from");
        // Defaulting to an empty string keeps the switch below from throwing on a null extra.
        if (fromSource == null) {
            fromSource = "";
        }
        switch (fromSource) {
            case "FindForum":
                posInFindForum = getIntent().getIntExtra("posInFindForum", -1);
                break;
        }
    }
    /**
     * Registered on the pager but does nothing for any event.
     */
    static class EmptyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
        }
        @Override
        public void onPageSelected(int position) {
        }
    }
}
