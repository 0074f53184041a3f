/*
 * Shows one forum's detail page. This includes a header with post and subscriber counts,
 * overlapping manager avatars, a plain header image with a blurred copy, a strategy carousel with
 * page dots, sub-forum chips, gift and wiki entries, and four tabbed list fragments under a
 * collapsing app bar. onViewCreated binds the views, registers three broadcast receivers and
 * builds the tabs in initContentViews, then calls loadForumDetail. That signed GET fills the
 * shared forum field, which the click handlers, the subscription calls and the posting-permission
 * check all read afterwards. App bar offsets drive the scrim tint, the toolbar title, the child
 * headers and the refresh button. Hosts supply back and search callbacks and may call
 * setUseUserForumId before the view is created.
 */
package cn.dravanor.fragment.community;

import com.bumptech.glide.Glide;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.CurrencyWebActivity;
import cn.dravanor.activity.HomeCommunityActivity;
import cn.dravanor.activity.InviteInfoActivity;
import cn.dravanor.activity.SendArticleActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.ShowWebInfoActivity;
import cn.dravanor.activity.froum.ShowFourmOwenrKt;
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.adapter.ActicitiesPagerAdapter;
import cn.dravanor.adapter.ChildFroumAdapter;
import cn.dravanor.adapter.DotAdapter;
import cn.dravanor.adapter.FragmentListAdapter;
import cn.dravanor.beans.Forum;
import cn.dravanor.beans.Strategy;
import cn.dravanor.beans.UserBean;
import cn.dravanor.db.GiftDb;
import cn.dravanor.db.Subscribe;
import cn.dravanor.db.User;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.fragment.community.childfragment.ActivitiesFragment;
import cn.dravanor.fragment.community.childfragment.DiscussFragment;
import cn.dravanor.fragment.community.childfragment.EssenceFragemt;
import cn.dravanor.fragment.community.childfragment.PopularCommunityFragment;
import cn.dravanor.greendao.dao.GiftDbDao;
import cn.dravanor.utils.ApiClient;
import cn.dravanor.utils.AvatarTransformation;
import cn.dravanor.utils.ChildFourmItemDecoration;
import cn.dravanor.utils.CountFormatter;
import cn.dravanor.utils.HttpCallback;
import cn.dravanor.utils.ScreenUtil;
import cn.dravanor.utils.ToastHelper;
import cn.dravanor.view.ActivationDialogFragment;
import cn.dravanor.view.BFLinerLayoutManager;
import cn.dravanor.view.BannerViewPager;
import cn.dravanor.view.OneBtnDialogFragment;
import cn.dravanor.view.tablayout.TabLayout;
import cn.dravanor.view.tablayout.ViewPager;

import com.alibaba.fastjson.JSON;
import com.dd.ShadowLayout;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页----社区详情
 */
public class CommunityInfoFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    private TabLayout tabLayout;
    private ViewPager contentViewPager;
    private SimpleDraweeView topImage;
    private RecyclerView childForumRecyclerView;
    private RelativeLayout contentLayout;
    /**
     * The adapter holds a reference to subForums; loadForumDetail replaces the list and re-points
     * the adapter, so both must change together or the chip callbacks index a different list than
     * the one drawn.
     */
    private ChildFroumAdapter childForumAdapter;
    private ImageView guideTag;
    private RelativeLayout backLayout;
    private RelativeLayout topBackLayout;
    private TextView forumNameText;
    private TextView subscribeCountText;

    private RelativeLayout showChildForumLayout;
    /**
     * Sort selector for the discussion tab; it opens sortPopup and is visible only while page 0 is
     * selected.
     */
    private RelativeLayout orderLayout;
    private TextView orderTimeText;
    private LinearLayout headLayout;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private ProgressBar progressBar;
    private RelativeLayout postInfoLayout;
    private RelativeLayout activitiesLayout;
    private BannerViewPager activitiesViewPager;
    private RecyclerView dotRecyclerView;
    /**
     * dotStates has one entry per banner page, 1 for the current page and 0 for the others; the
     * same list object is handed to dotAdapter once, so it is cleared and refilled in place, never
     * replaced.
     */
    private DotAdapter dotAdapter;
    private List<Integer> dotStates;
    private ActicitiesPagerAdapter activitiesAdapter;
    /**
     * Banner page currently reflected in dotStates; it starts at 0 to match the first dot being
     * marked active when the banner is built.
     */
    private int lastBannerPosition = 0;
    /**
     * Latest app bar offset: 0 when fully expanded and negative while collapsing; written by the
     * listener from setupAppBarListener and read by SendBtnReceiver.
     */
    private int verticalOffset = 0;
    private boolean needReload = false;
    /**
     * Each receiver is created and registered once in onViewCreated and nulled in onDestroy, so
     * the null checks stop a repeated onViewCreated from registering a duplicate.
     */
    private ForumInfoRefreshReceiver forumInfoRefreshReceiver;
    private SendBtnReceiver sendBtnReceiver;
    private LikeTipsReceiver likeTipsReceiver;
    private ImageView sendPostButton;
    private ImageView refreshButton;
    private ImageView searchImage;
    private String forumTitle;
    private ImageView strategyImageBg;
    private TextView postCountText;
    private RelativeLayout ownerHeadFrame;
    private LinearLayout ownerLayout;
    private ShadowLayout taskTipsLayout;
    // 礼物
    private RelativeLayout giftLayout;
    private TextView giftTitleText;

    //wiki
    private RelativeLayout wikiLayout;
    private TextView wikiNameText;

    private PopupWindow sortPopup;
    private View sortPopupView;
    private ImageView sendOrderIcon;
    private ImageView commentOrderIcon;
    /**
     * Forum id handed to the compose screen; seeded from the application at view creation and
     * overwritten by ForumInfoRefreshReceiver when its intent carries sendFourmId.
     */
    private String sendForumId = "";
    /**
     * Tab pages in pager order 0 to 3; refreshTabContent and setChildFragmentsHeaderVisible call
     * them directly, so they must be created in initContentViews before those run.
     */
    private DiscussFragment discussFragment;
    private PopularCommunityFragment popularFragment;
    private EssenceFragemt essenceFragment;
    private ActivitiesFragment activitiesFragment;
    // 子版块
    private List<Forum> subForums = new ArrayList<>();
    /**
     * Selected tab index, written in onPageSelected and used by the refresh button to reload only
     * the visible tab.
     */
    private int currentPageIndex = 0;
    /**
     * When true, loadForumDetail takes the id of the application's current forum, which the
     * sub-forum chip handler sets, instead of the application's forum id.
     */
    private boolean useUserForumId = false;

    private OnBackClickListener backClickListener;

    /**
     * Back is delegated to the host: the top back area, the lower back area and the
     * forum-unavailable dialog all call this listener.
     */
    public void setOnBackClickListener(OnBackClickListener clickListener) {
        this.backClickListener = clickListener;
    }


    private OnSearchClickListener searchClickListener;

    /**
     * Search taps are forwarded here; with no listener set the tap does nothing.
     */
    public void setOnSearchClickListener(OnSearchClickListener clickListener) {
        this.searchClickListener = clickListener;
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnSearchClickListener {
        void onSearchClick();
    }

    /**
     * Forum parsed from the latest detail response, null until the first successful load; the
     * owner list, send-post and gift handlers check for null, and the subscribe button is wired
     * only after it is set.
     */
    private Forum forum;
    private SimpleDraweeView strategyImage;
    // 攻略集合
    private List<Strategy> strategies;
    private TextView subscribeButton;

    /**
     * Minimum gap in milliseconds between accepted taps; the refresh button uses twice this value.
     */
    private static final int CLICK_INTERVAL = 1000;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's XML layout params are not applied
        // before the view is returned.
        View view = inflater.inflate(R.layout.community_info, null);
        return view;
    }

    /**
     * Shared by the owner list, send, refresh, wiki and gift taps, so a tap on any of them
     * suppresses the others inside the throttle window.
     */
    private long lastClickTime = 0;

    @Override
    public void onDestroy() {
        // Receivers are unregistered from the hosting activity they were registered on and nulled
        // so a later check treats them as gone.
        if (forumInfoRefreshReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(forumInfoRefreshReceiver);
            forumInfoRefreshReceiver = null;
        }
        if (sendBtnReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(sendBtnReceiver);
            sendBtnReceiver = null;
        }
        if (likeTipsReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(likeTipsReceiver);
            likeTipsReceiver = null;
        }
        super.onDestroy();
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // getResources needs an attached fragment, so offsets that arrive after detaching are
        // ignored.
        if (!isAdded()) {
            return;
        }
        // Scrim alpha follows how far the bar has collapsed: with a total scroll range of 300 px
        // and an offset of -150 the fraction is 0.5, so an opaque colour gets alpha 127; a fully
        // collapsed bar gets the colour's own alpha.
        collapsingToolbar.setContentScrimColor(withAlpha(getResources().getColor(R.color.home_top_txt_color), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = (TabLayout) view.findViewById(R.id.comm_top_tab);
        dotRecyclerView = (RecyclerView) view.findViewById(R.id.dot_recyclerView);
        activitiesLayout = (RelativeLayout) view.findViewById(R.id.activities_rel);
        postInfoLayout = (RelativeLayout) view.findViewById(R.id.post_info_rel);
        strategyImageBg = (ImageView) view.findViewById(R.id.strategy_img_bg);
        taskTipsLayout = (ShadowLayout) view.findViewById(R.id.task_tips);
        ownerLayout = (LinearLayout) view.findViewById(R.id.owener_lay);
        postCountText = (TextView) view.findViewById(R.id.post_num);
        subscribeCountText = (TextView) view.findViewById(R.id.subscribe_num);
        ownerHeadFrame = (RelativeLayout) view.findViewById(R.id.owener_head_frame);
        // Banner dots lay out horizontally with ItemSpacingDecoration gaps; the adapter is given
        // dotStates now and reads it again whenever notified.
        dotRecyclerView.setLayoutManager(new BFLinerLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        dotRecyclerView.addItemDecoration(new ItemSpacingDecoration(dpToPx(getActivity(), 2.0f)));
        dotAdapter = new DotAdapter(getActivity());
        dotStates = new ArrayList<>();
        dotRecyclerView.setAdapter(dotAdapter);
        dotAdapter.setDotStates(dotStates);

        activitiesViewPager = (BannerViewPager) view.findViewById(R.id.activities_viewpager);
        activitiesAdapter = new ActicitiesPagerAdapter();
        // The banner starts empty; pages are supplied later by setupStrategyBanner once strategies
        // arrive.
        activitiesViewPager.setAdapter(activitiesAdapter);
        activitiesViewPager.setCurrentItem(0);
        strategyImage = (SimpleDraweeView) view.findViewById(R.id.strategy_img);
        // Tab sizing is posted so it runs after the tabs are attached and laid out.
        setTabPadding(tabLayout);
        contentViewPager = (ViewPager) view.findViewById(R.id.comm_info_viewpager);
        childForumRecyclerView = (RecyclerView) view.findViewById(R.id.child_froum_recycler_view);
        contentLayout = (RelativeLayout) view.findViewById(R.id.conetnt_view);
        childForumAdapter = new ChildFroumAdapter(getActivity());
        // The adapter starts with the empty list; real sub-forums arrive in loadForumDetail.
        childForumAdapter.setForums(subForums);
        guideTag = (ImageView) view.findViewById(R.id.guide_tag_rel);
        backLayout = (RelativeLayout) view.findViewById(R.id.back_layout);
        topBackLayout = (RelativeLayout) view.findViewById(R.id.top_back_layout);
        searchImage = (ImageView) view.findViewById(R.id.search_img);
        giftLayout = (RelativeLayout) view.findViewById(R.id.gift_icon);
        forumNameText = (TextView) view.findViewById(R.id.child_comm_name);
        showChildForumLayout = (RelativeLayout) view.findViewById(R.id.show_child_froum_rel);
        orderLayout = (RelativeLayout) view.findViewById(R.id.select_oreder_rel);
        orderTimeText = (TextView) view.findViewById(R.id.discuss_top_select_time_txt);
        topImage = (SimpleDraweeView) view.findViewById(R.id.top_img);
        subscribeButton = (TextView) view.findViewById(R.id.sub_btn);
        giftTitleText = (TextView) view.findViewById(R.id.show_gift_title);
        wikiLayout = (RelativeLayout) view.findViewById(R.id.wiki);
        wikiNameText = (TextView) view.findViewById(R.id.wiki_name);

        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        // This fragment's own listener only tints the scrim; a second listener added in
        // setupAppBarListener after data loads handles the title, headers and offset bookkeeping.
        appBarLayout.addOnOffsetChangedListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        collapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsingToolbarLayout);
        sendPostButton = (ImageView) view.findViewById(R.id.send_post_btn_forum);
        refreshButton = (ImageView) view.findViewById(R.id.refresh_page);
        headLayout = (LinearLayout) view.findViewById(R.id.head_layout);
        // Default posting target until a refresh broadcast supplies another id.
        sendForumId = DravaNorApplication.getInstance().getForumId();


        // Receivers, content setup and loading all need the hosting activity, so they run only
        // while attached; the views must already be bound above because initContentViews and
        // loadForumDetail use them.
        if (isAdded()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.dravanor.forumInfoRefreshData");
            if (forumInfoRefreshReceiver == null) {
                forumInfoRefreshReceiver = new ForumInfoRefreshReceiver();
                registerLocalReceiver(forumInfoRefreshReceiver, filter);
            }

            IntentFilter filter2 = new IntentFilter();
            filter2.addAction("com.dravanor.showSendBtn");
            if (sendBtnReceiver == null) {
                sendBtnReceiver = new SendBtnReceiver();
                registerLocalReceiver(sendBtnReceiver, filter2);
            }

            IntentFilter filter3 = new IntentFilter();
            filter3.addAction("com.dravanor.showLikeTips");
            if (likeTipsReceiver == null) {
                likeTipsReceiver = new LikeTipsReceiver();
                registerLocalReceiver(likeTipsReceiver, filter3);
            }

            //初始化视图
            initContentViews();
            loadForumDetail();
        }
    }

    private void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 on, runtime registration passes RECEIVER_NOT_EXPORTED so broadcasts from
        // other apps are not delivered; older versions use the two-argument form, which has no
        // such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
    }

    /**
     * Follows or unfollows the forum's topic: the subscribe button sends 1 to follow and 2 to
     * unfollow. The signature covers topic_id, type and method as key=value strings, the JSON body
     * carries topic_id, type, ts, rid and sign, and method travels in the URL. forum must be
     * non-null.
     */
    private void subscribeTopic(final int type) {


        List<String> parmas = new ArrayList<>();
        parmas.add("topic_id=" + forum.getTopic_id());
        parmas.add("type=" + type);
        parmas.add("method=userFollowTopic");//添加方法参数
        // ts is in seconds, while rid adds a random number to the millisecond clock, giving each
        // request a fresh pair for the signature.
        long ts = System.currentTimeMillis() / 1000;//添加时间戳
        long rid = System.currentTimeMillis() + ApiClient.getInstance().getRandomNumber();//添加随机数
        String sign = ApiClient.getInstance().getSign(parmas, ts, rid);//生成并添加签名
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topic_id", forum.getTopic_id());
            jsonObject.put("type", type);
            jsonObject.put("ts", ts);
            jsonObject.put("rid", rid);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getString needs an attached fragment, so the request is sent only then.
        if (isAdded()) {
            ApiClient.getInstance().post(getString(R.string.BF_HTTP) + "/client/android?method=userFollowTopic", jsonObject, new HttpCallback() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    // The reply can arrive after the user has left; touching views or getActivity
                    // at that point would fail.
                    if (!isAdded()) {
                        return;
                    }
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);


                        // Any reply without an "errors" key counts as success. The button,
                        // forum.is_follow and the application's subscribe list are set to match
                        // the type that was sent, then a broadcast asks the home forum list to
                        // refresh.
                        if (!jsonObject1.has("errors")) {


                            //成功修改
                            if (type == 1) {

                                subscribeButton.setText("已订阅");
                                subscribeButton.setBackgroundResource(R.drawable.sub_button_checked_shap);
                                forum.setIs_follow(1);
                                Subscribe subscribe = new Subscribe();
                                subscribe.setTopic_id(forum.getTopic_id());
                                subscribe.setName(forum.getTitle());
                                DravaNorApplication.getInstance().addSubscribe(subscribe);
                            } else {

                                subscribeButton.setText("订阅");
                                subscribeButton.setBackgroundResource(R.drawable.sub_button_shap);
                                forum.setIs_follow(0);
                                DravaNorApplication.getInstance().removeSubscribe(forum.getTopic_id());
                            }

                            Intent intent = new Intent();
                            intent.setAction("com.dravanor.HomeFroumRefreshData");
                            getActivity().sendBroadcast(intent);


                        } else if (jsonObject1.has("errors")) {
                            if (isAdded()) {
                                final JSONObject jsonObject2 = jsonObject1.getJSONObject("errors");
                                // A 401 first runs the application's login-expired handling; in
                                // every error case the server's title is then shown as a toast
                                // posted to the UI thread.
                                if (jsonObject2.getInt("code") == 401) {
                                    //请登录重新登录
                                    DravaNorApplication.getInstance().onLoginExpired(getActivity());

                                }

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ToastHelper.getInstance(getActivity()).show(jsonObject2.getString("title"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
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
     * 版块详情,包括子版块，攻略等
     */
    private void loadForumDetail() {
        // Picks the forum id (see useUserForumId) and signs device_number, method, get_sub_forums
        // and forum_id; the same values plus ts, rid and sign form the query string.
        String forumId = DravaNorApplication.getInstance().getForumId();
        if (useUserForumId) {
            forumId = DravaNorApplication.getInstance().getCurrentForum().getId();
        }
        List<String> parmas = new ArrayList<>();

        // device_number comes from the BF_DATE preferences; a missing value becomes an empty
        // string in both the signed list and the URL, so the two stay consistent.
        SharedPreferences preferences = getActivity().getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
        parmas.add("device_number=" + preferences.getString("device_number", ""));
        String deviceNumber = "&device_number=" + preferences.getString("device_number", "");

        parmas.add("method=getForumDetail");//添加方法参数
        parmas.add("get_sub_forums=1");
        parmas.add("forum_id=" + forumId);
        long ts = System.currentTimeMillis() / 1000;//添加时间戳
        long rid = System.currentTimeMillis() + ApiClient.getInstance().getRandomNumber();//添加随机数
        String sign = ApiClient.getInstance().getSign(parmas, ts, rid);//生成并添加签名
        if (isAdded()) {
            String url = getActivity().getString(R.string.BF_HTTP) + "/client/android?method=getForumDetail" + "&ts=" + ts + "&rid=" + rid + deviceNumber + "&get_sub_forums=1&forum_id=" + forumId + "&sign=" + sign;
            ApiClient.getInstance().get(url, new HttpCallback() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    // Raw response is printed only in debug builds.
                    if (DravaNorApplication.isDebug) {
                        System.out.println("版块详情:" + response);
                    }
                    if (!isAdded()) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // No "errors" key means success; the error branch below handles the rest.
                        if (!jsonObject.has("errors")) {
                            //解析单个版块信息
                            JSONArray array = jsonObject.getJSONArray("data");
                            // Each element of data is parsed into forum, so with several elements
                            // the last one wins, and the counts and manager heads are rebuilt for
                            // every element.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                forum = JSON.parseObject(object.toString(), Forum.class);

                                // 设置帖子数，订阅数
                                postCountText.setText(CountFormatter.format(forum.getPost_count()));
                                subscribeCountText.setText(CountFormatter.format(forum.getSubscribe_count()));
                                // 设置楼主和管理员列表
                                ownerHeadFrame.removeAllViews();
                                if (forum.getManager_list() != null && forum.getManager_list().size() > 0) {

                                    for (int j = 0; j < forum.getManager_list().size(); j++) {
                                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.owner_head_item, null);
                                        ImageView headImg = (ImageView) view.findViewById(R.id.user_head_img);
                                        RelativeLayout headLayout = (RelativeLayout) view.findViewById(R.id.user_head_rel);
                                        // Heads overlap: each one after the first is shifted right
                                        // by 15 dp times its index, so the third manager (j = 2)
                                        // gets a 30 dp left margin.
                                        if (j > 0) {
                                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headLayout.getLayoutParams();
                                            params.leftMargin = (dpToPx(getActivity(), j * 15));
                                            headLayout.setLayoutParams(params);
                                        }
                                        // Inserting at index 0 places each new head beneath the
                                        // earlier ones in drawing order, so the first manager ends
                                        // up drawn on top.
                                        ownerHeadFrame.addView(view, 0);
                                        UserBean userBean = forum.getManager_list().get(j);

                                        // 设置图片
                                        Glide.with(getActivity().getApplicationContext())
                                                .load(userBean.getAvatar())
                                                .transform(new AvatarTransformation(getActivity()
                                                .getApplicationContext()))
                                                .into(headImg);
                                    }
                                    ownerLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (!isAdded()) {
                                                return;
                                            }
                                            // This throttle shares lastClickTime with onClick, so
                                            // a tap here within one second of any other throttled
                                            // tap is ignored.
                                            if (System.currentTimeMillis() - lastClickTime <= 1000) {
                                                return;
                                            }
                                            lastClickTime = System.currentTimeMillis();
                                            // 查看楼主和管理员
                                            if (forum != null) {
                                                Intent intent = new Intent();
                                                // The owner screen receives the forum's rule post id
                                                // and forum id.
                                                intent.putExtra("forum_rule_id", forum.getRule_post_id());
                                                intent.putExtra("forum_id", forum.getId());
                                                intent.setClass(getActivity(), ShowFourmOwenrKt.class);
                                                getActivity().startActivity(intent);
                                            }
                                        }
                                    });
                                } else {
                                    // 隐藏但保留占位，用来保持对齐
                                    ownerLayout.setVisibility(View.INVISIBLE);
                                }
                            }
                            // Forum has sub-forums: the row of chips is shown, and the guide tip
                            // is shown only the first time.
                            if (forum.getSub_forums() != null && forum.getSub_forums().size() > 0) {
                                SharedPreferences shared = getActivity().getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
                                boolean isShow = shared.getBoolean("isShowed", false);
                                // The "isShowed" flag is written before the tip starts and
                                // persists in preferences, so only the first forum with sub-forums
                                // ever shows the guide tip.
                                if (!isShow) {
                                    SharedPreferences.Editor edit = shared.edit();
                                    edit.putBoolean("isShowed", true);
                                    edit.apply();
                                    showChildForumTip();
                                }
                                showChildForumLayout.setVisibility(View.VISIBLE);
                                // The field is replaced and the adapter is re-pointed at the new
                                // list, so the chip callbacks and the adapter see the same
                                // objects.
                                subForums = forum.getSub_forums();
                                childForumAdapter.setForums(subForums);
                                childForumAdapter.notifyDataSetChanged();
                            } else {
                                showChildForumLayout.setVisibility(View.GONE);
                            }
                            // The rest of the setup needs a forum with an id. The application
                            // keeps the title and the posting target id.
                            if (forum != null && forum.getId() != null && isAdded()) {
                                // 保存当前版块名称
                                DravaNorApplication.getInstance().setForumTitle(forum.getTitle());
                                // 发帖发送给的版块id
                                DravaNorApplication.getInstance().setSendForumId(forum.getId());
                                forumNameText.setText(forum.getTitle());
                                forumTitle = forum.getTitle();
                                // Both run on each successful load because the toolbar title and
                                // collapse behaviour depend on forumTitle being known.
                                setupActionBar();
                                setupAppBarListener();


                                if (getActivity() != null) {
                                    // 固定顶部图片
                                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(forum.getBackground() == null ? null : Uri.parse(forum.getBackground())).setAutoPlayAnimations(true).build();
                                    topImage.setController(controller);
                                    // 模糊背景
                                    loadBlurredBackground(strategyImage, forum.getBackground(), 15, 30);
                                }


                                // Without strategies the carousel is hidden, and the strategy
                                // image and its backdrop shrink to 50 dp; both views share one
                                // LayoutParams object.
                                if (forum != null && forum.getStrategy_list() != null && forum.getStrategy_list().size() > 0) {
                                    // 添加轮播图到顶部
                                    setupStrategyBanner(forum.getStrategy_list());
                                } else {
                                    postInfoLayout.setVisibility(View.VISIBLE);
                                    activitiesLayout.setVisibility(View.GONE);
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) strategyImage.getLayoutParams();
                                    layoutParams.height = DravaNorApplication.dpToPx(50);
                                    strategyImage.setLayoutParams(layoutParams);
                                    strategyImageBg.setLayoutParams(layoutParams);
                                }


                                // 礼包入口
                                showGiftEntry(forum);

                                // 添加wiki入口
                                if (forum.getWiki() != null && !"".equals(forum.getWiki().getUrl()) && !"".equals(forum.getWiki().getName())) {
                                    wikiLayout.setVisibility(View.VISIBLE);
                                    wikiNameText.setText(forum.getWiki().getName());
                                }

                                // 友盟统计事件，访问版块统计访问量等
                                Map<String, Object> map = new HashMap<>();
                                map.put("forumName", forum.getTitle());
                                MobclickAgent.onEventObject(getActivity(), "forumRequest", map);

                                // is_allow_follow equal to 1 shows the button, labelled from
                                // is_follow; any other value makes it INVISIBLE, which keeps its
                                // space in the layout.
                                if (forum.getIs_allow_follow() == 1) {
                                    subscribeButton.setVisibility(View.VISIBLE);
                                    if (forum.getIs_follow() == 1) {
                                        subscribeButton.setText("已订阅");
                                        subscribeButton.setBackgroundResource(R.drawable.sub_button_checked_shap);
                                    } else {
                                        subscribeButton.setText("订阅");
                                        subscribeButton.setBackgroundResource(R.drawable.sub_button_shap);
                                    }
                                    // The listener is attached only here, which is why the
                                    // subscribe case in onClick can read forum without a check.
                                    subscribeButton.setOnClickListener(CommunityInfoFragment.this);
                                } else {
                                    subscribeButton.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            final JSONObject jsonObject1 = jsonObject.getJSONObject("errors");
                            // Code 1003 shows a one-button dialog with the server's title and
                            // leaves the page through backClickListener when confirmed. A 401
                            // hands off to login-expired handling, and other codes are ignored.
                            if (jsonObject1.getInt("code") == 1003) {
                                if (isAdded()) {
                                    final OneBtnDialogFragment dialog = new OneBtnDialogFragment();
                                    dialog.show(jsonObject1.getString("title"), "确定", getChildFragmentManager());
                                    dialog.setClickBtnListener(new OneBtnDialogFragment.ClickBtnListener() {
                                        @Override
                                        public void click() {
                                            dialog.dismiss();
                                            backClickListener.onBackClick();

                                        }
                                    });
                                }


                            } else if (jsonObject1.getInt("code") == 401) {
                                DravaNorApplication.getInstance().onLoginExpired(getActivity());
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
     * 话题发布排序设置
     */
    private void initSortPopup() {
        // The popup is 115 × 80 dp; being focusable and outside-touchable, it closes on a touch
        // outside it.
        sortPopupView = getLayoutInflater().inflate(R.layout.select_oreder_layout, null);
        sortPopup = new PopupWindow(sortPopupView, dpToPx(getActivity(), 115), dpToPx(getActivity(), 80));
        sortPopup.setFocusable(true);
        sortPopup.setOutsideTouchable(true);

        // A tap toggles the popup, which drops below the current sort label.
        orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortPopup.isShowing()) {
                    sortPopup.dismiss();
                } else {
                    sortPopup.showAsDropDown(orderTimeText);
                }
            }
        });
        sendOrderIcon = (ImageView) sortPopupView.findViewById(R.id.order_send_img);
        commentOrderIcon = (ImageView) sortPopupView.findViewById(R.id.order_comment_img);

        // Sort by latest comment: the discussion list is told to reload with orderType "time",
        // then the label and check icons are switched; the icons are the only record of the
        // current choice.
        sortPopupView.findViewById(R.id.order_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdded()) {
                    return;
                }
                // 刷新fragment里面的数据
                Intent intent = new Intent();
                intent.setAction("com.dravanor.refreshDiscussFragment");
                intent.putExtra("orderType", "time");
                getActivity().sendBroadcast(intent);
                sortPopup.dismiss();
                orderTimeText.setText("评论时间");
                commentOrderIcon.setVisibility(View.VISIBLE);
                sendOrderIcon.setVisibility(View.INVISIBLE);
            }
        });

        // Sort by publish time sends orderType "new" and switches the label and icons the other
        // way.
        sortPopupView.findViewById(R.id.order_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdded()) {
                    return;
                }
                // 刷新fragment里面的数据
                Intent intent = new Intent();
                intent.setAction("com.dravanor.refreshDiscussFragment");
                intent.putExtra("orderType", "new");
                getActivity().sendBroadcast(intent);
                sortPopup.dismiss();
                orderTimeText.setText("发布时间");
                commentOrderIcon.setVisibility(View.INVISIBLE);
                sendOrderIcon.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 初始化内容视图
     */
    private void initContentViews() {

        topBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backClickListener != null) {
                    backClickListener.onBackClick();
                }

            }
        });
        // 子版块列表
        childForumRecyclerView.setLayoutManager(new BFLinerLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        childForumRecyclerView.setAdapter(childForumAdapter);
        childForumRecyclerView.addItemDecoration(new ChildFourmItemDecoration(dpToPx(getActivity(), 8)));


        // 子版块多选点击监听回调
        childForumAdapter.setOnCheckClickListener(new ChildFroumAdapter.OnCheckClickListener() {
            @Override
            public void onCheck(View view, int position) {
                // The size check guards against a stale position after subForums has been
                // replaced. Logged-in users toggle the chip's subscription between 0 and 1
                // locally, then the full set of checked children is sent, not just the change;
                // unchecking every chip sends an empty array. Guests are sent to login and nothing
                // changes.
                if (subForums.size() > position) {
                    if (DravaNorApplication.isLogin) {
                        if (subForums.get(position).getSubscription() == 0) {
                            subForums.get(position).setSubscription(1);
                        } else {
                            subForums.get(position).setSubscription(0);
                        }
                        List<Forum> subScribedForums = new ArrayList<Forum>();
                        for (int i = 0; i < subForums.size(); i++) {
                            if (subForums.get(i).getSubscription() == 1) { // 订阅了
                                subScribedForums.add(subForums.get(i));
                            }
                        }
                        // 更新子版块订阅
                        updateSubscribedForums(subScribedForums);
                        childForumAdapter.notifyItemChanged(position);
                    } else {//请登录
                        if (isAdded()) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }

                }

            }
        });

        // 子版块点击监听回调
        childForumAdapter.setOnFroumClickListener(new ChildFroumAdapter.OnFroumClickListener() {
            @Override
            public void onFroumClick(View view, int position) {
                // Opening a sub-forum stores it as the application's current forum and icon before
                // HomeCommunityActivity starts with isShowChild. loadForumDetail reads the same
                // getCurrentForum() when useUserForumId is set.
                if (subForums.size() > position && isAdded()) {
                    Forum forum = subForums.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("isShowChild", true);
                    intent.setClass(getActivity(), HomeCommunityActivity.class);
                    DravaNorApplication.getInstance().setForumIcon(forum.getIcon());
                    DravaNorApplication.getInstance().setCurrentForum(forum);
                    getActivity().startActivity(intent);
                }
            }
        });
        // These four views share onClick, which dispatches on view id.
        sendPostButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        wikiLayout.setOnClickListener(this);

        giftLayout.setOnClickListener(this);


        tabLayout.setTabTextColors(getResources().getColor(R.color.secondary_font),
                getResources().getColor(R.color.main_font));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.home_top_txt_color));
        tabLayout.setTabMode(1);
        tabLayout.setTabGravity(0);
        // Pager order fixes the tab indices used by refreshTabContent, onPageSelected and the sort
        // selector: 0 discussion, 1 popular, 2 essence, 3 activities.
        List<Fragment> fragments = new ArrayList<>();

        discussFragment = new DiscussFragment();
        popularFragment = new PopularCommunityFragment();
        essenceFragment = new EssenceFragemt();
        activitiesFragment = new ActivitiesFragment();
        fragments.add(discussFragment);
        fragments.add(popularFragment);
        fragments.add(essenceFragment);
        fragments.add(activitiesFragment);

        // 话题列表
        FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(getChildFragmentManager());
        fragmentListAdapter.setFragments(fragments);
        contentViewPager.setAdapter(fragmentListAdapter);
        fragmentListAdapter.notifyDataSetChanged();
        contentViewPager.setCurrentItem(0);
        // A limit of 4 asks the pager to keep the other pages alive, since the refresh and header
        // methods call the page fragments directly.
        contentViewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(contentViewPager);
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchClickListener != null) {
                    searchClickListener.onSearchClick();
                }
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backClickListener != null) {
                    backClickListener.onBackClick();
                }
            }
        });
        contentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                currentPageIndex = position;
                // Sort choices apply only to the discussion list, so the selector shows on page 0
                // and is INVISIBLE elsewhere, which keeps its layout space.
                if (position == 0) {
                    orderLayout.setVisibility(View.VISIBLE);
                } else {
                    orderLayout.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The popup needs the layout inflater of an attached fragment.
        if (isAdded()) {
            initSortPopup();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_post_btn_forum:
                // Posting needs a logged-in app and a current user, and guests go to login. Taps
                // inside the 1000 ms window are dropped, and the progress bar stays up until the
                // callback of checkSendPostPermission hides it.
                if (DravaNorApplication.getInstance().isLogin && DravaNorApplication.getInstance().getCurrentUser() != null) {
                    if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL) {
                        return;
                    }
                    if (forum != null) {
                        lastClickTime = System.currentTimeMillis();
                        progressBar.setVisibility(View.VISIBLE);
                        // 验证发帖权限
                        checkSendPostPermission();

                    }
                } else {
                    if (isAdded()) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                    }

                }

                break;
            case R.id.refresh_page:
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // Refresh accepts a tap only after more than 2000 ms since any throttled tap, then
                // reloads just the visible tab.
                if (currentTime - lastClickTime > CLICK_INTERVAL * 2) {
                    lastClickTime = currentTime;
                    refreshTabContent(currentPageIndex);
                }
                break;

            case R.id.sub_btn:
                if (isAdded()) {
                    if (DravaNorApplication.getInstance().isLogin && DravaNorApplication.getInstance().getCurrentUser() != null) {
                        // forum is non-null here because this listener is attached only after a
                        // load; the current follow state picks 2 to unfollow or 1 to follow.
                        if (forum.getIs_follow() == 1) {
                            subscribeTopic(2);
                        } else {
                            subscribeTopic(1);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                    }
                }

                break;

            case R.id.wiki:
                if (isAdded()) {
                    long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                    // Wiki taps are throttled at 1000 ms and open the wiki url in the screen
                    // chosen below.
                    if (currentTimeMillis - lastClickTime > CLICK_INTERVAL) {
                        lastClickTime = currentTimeMillis;
                        Intent intent = new Intent();
                        intent.putExtra("url", forum.getWiki().getUrl());
                        // Wiki urls containing "dravanor" open in CurrencyWebActivity. All other
                        // urls open in ShowWebInfoActivity.
                        if (forum.getWiki().getUrl().contains("dravanor")) {
                            intent.setClass(getActivity(), CurrencyWebActivity.class);
                        } else {
                            intent.setClass(getActivity(), ShowWebInfoActivity.class);

                        }
                        getActivity().startActivity(intent);
                    }
                }
                break;

            case R.id.gift_icon:
                if (isAdded()) {
                    long currentMillis = Calendar.getInstance().getTimeInMillis();
                    if (currentMillis - lastClickTime > CLICK_INTERVAL) {
                        lastClickTime = currentMillis;
                        // The gift page needs login; it opens gift_url in the in-app web screen
                        // with forumId and logs an analytics event carrying the forum title.
                        if (forum != null) {
                            if (DravaNorApplication.isLogin) {
                                Intent intent = new Intent();
                                intent.putExtra("forumId", forum.getId());
                                intent.putExtra("url", forum.getGift_url());
                                intent.setClass(getActivity(), CurrencyWebActivity.class);
                                getActivity().startActivity(intent);
                                MobclickAgent.onEvent(getActivity(), "giftButton", forum.getTitle());
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), LoginActivity.class);
                                getActivity().startActivity(intent);
                            }
                        }
                    }
                }
                break;
        }

    }

    /**
     * 验证发帖权限
     */
    private void checkSendPostPermission() {
        // Asks the server whether the user may post in this forum. The signature covers forum_id
        // and method, and the URL carries them plus ts, rid and sign.
        List<String> parmas = new ArrayList<>();
        parmas.add("forum_id=" + forum.getId());
        parmas.add("method=isAllowPost");//添加方法参数
        Long ts = System.currentTimeMillis() / 1000;//添加时间戳
        long rid = System.currentTimeMillis() + ApiClient.getInstance().getRandomNumber();//添加随机数
        String sign = ApiClient.getInstance().getSign(parmas, ts, rid);//生成并添加签名

        if (isAdded()) {
            ApiClient.getInstance().get(getString(R.string.BF_HTTP) + "/client/android?method=isAllowPost&forum_id=" + forum.getId() + "&ts=" + ts + "&rid=" + rid + "&sign=" + sign,
                    new HttpCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // A network failure only hides the progress bar; no message is shown.
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResponse(String response) {
                            DravaNorApplication.getInstance();
                            if (DravaNorApplication.isDebug) {
                                System.out.println("验证发帖权限" + response);
                            }
                            if (isAdded()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);

                                    if (!jsonObject.has("errors")) {

                                        // Allowed: the compose screen opens with sendForumId,
                                        // which can differ from forum.getId() after
                                        // ForumInfoRefreshReceiver has set it.
                                        Intent intent = new Intent();
                                        intent.putExtra("isFromForumInfo", 1);
                                        intent.putExtra("sendFourmId", sendForumId);
                                        intent.setClass(getActivity(), SendArticleActivity.class);
                                        getActivity().startActivity(intent);
                                        MobclickAgent.onEvent(getActivity(), "composeRequest", "在版块中的发帖");

                                    } else if (jsonObject.has("errors")) {
                                        final JSONObject errorObject = jsonObject.getJSONObject("errors");
                                        // Error codes: 401 runs login expiry and shows a toast.
                                        // 1100 opens the activation dialog, whose confirm opens an
                                        // invite page built from LOTTERY_URL with the user's token
                                        // and uid, or without that url when no user exists. 1101
                                        // shows a one-button notice, and any other code shows the
                                        // title as a toast.
                                        if (errorObject.getInt("code") == 401) {//未登录或者签名错误
                                            DravaNorApplication.getInstance().onLoginExpired(getActivity());
                                            ToastHelper.getInstance(getActivity()).show(errorObject.getString("title"));

                                        } else if (errorObject.getInt("code") == 1100) {//未激活
                                            final ActivationDialogFragment activationDialog = new ActivationDialogFragment();
                                            activationDialog.show("", getChildFragmentManager());
                                            activationDialog.setActivationBtnListener(new ActivationDialogFragment.ActivationBtnListener() {
                                                @Override
                                                public void activation() {
                                                    Intent intent = new Intent();
                                                    if (DravaNorApplication.getInstance().getCurrentUser() != null) {
                                                        User user = DravaNorApplication.getInstance().getCurrentUser();
                                                        intent.putExtra("inviteUrl", getString(R.string.LOTTERY_URL) + "/activity/invite/index.html?token=" + user.getToken() + "&uid=" + user.getUserId());
                                                    }
                                                    intent.putExtra("isFromMain", 1);
                                                    intent.setClass(getActivity(), InviteInfoActivity.class);
                                                    getActivity().startActivity(intent);
                                                }
                                            });
                                            activationDialog.setActivationCancelListener(new ActivationDialogFragment.ActivationCancelListener() {
                                                @Override
                                                public void cancle() {
                                                    activationDialog.dismiss();
                                                }
                                            });

                                        } else if (errorObject.getInt("code") == 1101) {//无权发帖
                                            if (isAdded()) {
                                                final OneBtnDialogFragment fragment = new OneBtnDialogFragment();
                                                fragment.show(errorObject.getString("title"), "确定", getChildFragmentManager());
                                                fragment.setClickBtnListener(new OneBtnDialogFragment.ClickBtnListener() {
                                                    @Override
                                                    public void click() {
                                                        fragment.dismiss();
                                                    }
                                                });
                                            }

                                        } else {
                                            ToastHelper.getInstance(getActivity()).show(errorObject.getString("title"));
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } finally {
                                    // The progress bar is hidden whether the reply parsed or
                                    // threw.
                                    progressBar.setVisibility(View.GONE);
                                }
                            }


                        }
                    });
        }

    }

    /**
     * The title appears once offset ≤ -(headLayout height / 2 - 40). With a 400 px header the
     * threshold is -160: an offset of -170 shows forumTitle in white, and -100 clears it. Any
     * nonzero offset hides the child headers and the gift tip, and only the fully expanded bar
     * brings the headers back. The discussion fragment also receives the absolute offset.
     */
    private void setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                verticalOffset = offset;
                if (offset <= -(headLayout.getHeight() / 2 - 40)) {
                    if (getActivity() != null) {
                        collapsingToolbar.setTitle(forumTitle);
                        collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
                        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
                    }
                } else {
                    collapsingToolbar.setTitle("");
                }
                if (offset != 0) {
                    setChildFragmentsHeaderVisible(false);
                    giftTitleText.setVisibility(View.GONE);
                } else {
                    setChildFragmentsHeaderVisible(true);
                }
                if (discussFragment != null) {
                    discussFragment.setScrollOffset(Math.abs(offset));
                }


            }
        });
    }

    /**
     * Installs this fragment's toolbar as the activity's action bar without an up arrow; the cast
     * needs the host to be an AppCompatActivity.
     */
    private void setupActionBar() {
        if (isAdded()) {
            setHasOptionsMenu(true);
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * The guide tip stays fully opaque for 3 seconds, then fades over 2 seconds and is set GONE
     * when the fade ends; onTick does nothing because only the finish matters.
     */
    private void showChildForumTip() {
        guideTag.setVisibility(View.VISIBLE);
        guideTag.setAlpha(1f);
        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                guideTag.animate().alpha(0f).setDuration(2000).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        guideTag.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
        }.start();
    }

    /**
     * Same pattern for the gift tip: 4 seconds visible, then a 2 second fade; the app bar listener
     * can set it GONE earlier as soon as the bar moves.
     */
    private void showGiftTip() {
        giftTitleText.setVisibility(View.VISIBLE);
        giftTitleText.setAlpha(1f);
        new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                giftTitleText.animate().alpha(0f).setDuration(2000).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        giftTitleText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
        }.start();
    }

    /**
     * 刷新当前标签页
     */
    public void refreshTabContent(int index) {

        // The index follows the pager order; values outside 0 to 3 do nothing.
        switch (index) {
            case 0:
                discussFragment.refreshData();
                break;
            case 1:
                popularFragment.refreshData();
                break;
            case 2:
                essenceFragment.refreshData();
                break;
            case 3:
                activitiesFragment.refreshData();
                break;
        }


    }

    /**
     * Two uses: an intent carrying sendFourmId changes only the posting target without reloading,
     * and any other intent, null included, reloads the forum detail.
     */
    class ForumInfoRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            needReload = false;
            if (intent != null && intent.getStringExtra("sendFourmId") != null) {
                sendForumId = intent.getStringExtra("sendFourmId");
            } else {
                loadForumDetail();
            }
        }
    }

    // 把子版块选择信息保存到后台服务器
    private void updateSubscribedForums(List<Forum> forums) {
        // The parent forum is required because the payload is keyed by its id:
        // {"subscription_forums": {parentId: [childId, ...]}, "ts", "rid", "sign"}. For parent
        // "10" with children "11" and "13" checked, the inner object is {"10":["11","13"]}. Only
        // "method=updateUserConfig" is signed.
        if (forum == null) {
            ToastHelper.getInstance(getActivity()).show("板块信息获取失败");
            return;
        }
        List<String> parmas = new ArrayList<>();
        // 更新订阅信息
        JSONObject jsonObject = new JSONObject();
        try {

            JSONArray array = new JSONArray();
            //放入子版id
            for (int i = 0; i < forums.size(); i++) {
                // Null entries are skipped, so the array holds only real child ids.
                if (forums.get(i) != null) {
                    array.put(forums.get(i).getId());
                }
            }
            JSONObject object = new JSONObject();
            object.put(forum.getId(), array);

            jsonObject.put("subscription_forums", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {

            parmas.add("method=updateUserConfig");//添加方法参数
            long ts = System.currentTimeMillis() / 1000;//添加时间戳
            long rid = System.currentTimeMillis() + ApiClient.getInstance().getRandomNumber();//添加随机数
            String sign = ApiClient.getInstance().getSign(parmas, ts, rid);//生成并添加签名
            jsonObject.put("ts", ts);
            jsonObject.put("rid", rid);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().post(getString(R.string.BF_HTTP) + "/client/android?method=updateUserConfig", jsonObject, new HttpCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                DravaNorApplication.getInstance();
                if (DravaNorApplication.isDebug) {
                    System.out.println("订阅:" + response);
                }
                if (!isAdded()) {
                    return;
                }

                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    // On success the essence and discussion lists are told to reload; failures
                    // leave the locally toggled chip state as it is.
                    if (!jsonObject1.has("errors")) {
                        //刷新精华板块
                        getActivity().sendBroadcast(new Intent().setAction("com.dravanor.EssenceRefreshData"));
                        //刷新讨论板块
                        getActivity().sendBroadcast(new Intent().setAction("com.dravanor.refreshDiscussFragment"));


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * 主界面里面的精华，活动，讨论版块控制自身的Header显示隐藏状态
     */
    private void setChildFragmentsHeaderVisible(boolean visible) {
        // All four tab fragments must exist; this is called from the app bar listener on every
        // offset change.
        discussFragment.setHeaderVisible(visible);
        popularFragment.setHeaderVisible(visible);
        essenceFragment.setHeaderVisible(visible);
        activitiesFragment.setHeaderVisible(visible);
    }

    /**
     * The refresh button shows only when the sender asks for it and the bar is collapsed past the
     * same threshold as the title. With a 400 px header an offset of -200 shows it, while -100 or
     * a fully expanded bar keeps it GONE.
     */
    private class SendBtnReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (refreshButton != null) {
                final boolean isShow = intent.getBooleanExtra("isShow", false);
                if (isShow) {
                    if (verticalOffset > -(headLayout.getHeight() / 2 - 40) || verticalOffset == 0) {
                        refreshButton.setVisibility(View.GONE);
                    } else {
                        refreshButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    refreshButton.setVisibility(View.GONE);
                }
            }
        }
    }

    // 轮播指示点之间的间距
    private class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing = 0;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every dot gets the spacing on its right, and every dot after the first also on its
            // left, so neighbours sit 2 × spacing apart: 4 dp for the 2 dp used here.
            if (parent.getChildPosition(view) > 0) {
                outRect.left = spacing;
            }
            outRect.right = spacing;
        }
    }

    /**
     * 攻略轮播图
     */
    private void setupStrategyBanner(List<Strategy> strategies) {
        // Builds one page per strategy, with 20 px rounded corners on the background and 15 px on
        // the icon, then fills in the icon, title and description.
        if (!isAdded()) {
            return;
        }
        List<View> views = new ArrayList<View>();
        this.strategies = strategies;
        for (int i = 0; i < strategies.size(); i++) {
            final Strategy strategy = strategies.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.strategy_item, null);
            SimpleDraweeView bgView = (SimpleDraweeView) view.findViewById(R.id.strategy_bg);
            RoundingParams params = RoundingParams.fromCornersRadius(20.0f);
            bgView.getHierarchy().setRoundingParams(params);
            params = RoundingParams.fromCornersRadius(15.0f);
            SimpleDraweeView iconView = (SimpleDraweeView) view.findViewById(R.id.strategy_icon);
            iconView.getHierarchy().setRoundingParams(params);
            iconView.setImageURI(Uri.parse(strategy.getIcon()));
            TextView titleText = (TextView) view.findViewById(R.id.strategy_title);
            titleText.setText(strategy.getTitle());
            TextView descripText = (TextView) view.findViewById(R.id.strategy_description);
            descripText.setText(strategy.getDescription());
            views.add(view);
        }
        // An empty list hides the dots and leaves the pager untouched.
        if (views.size() == 0) {
            // 隐藏轮播条和dot
            dotRecyclerView.setVisibility(View.GONE);
            // 显示版块信息区域
            postInfoLayout.setVisibility(View.VISIBLE);

        } else {
            postInfoLayout.setVisibility(View.VISIBLE);
            // An offscreen limit equal to the page count keeps every banner page attached.
            activitiesViewPager.setOffscreenPageLimit(views.size());
            activitiesAdapter.setViews(views);
            activitiesAdapter.notifyDataSetChanged();
            // item  click
            activitiesAdapter.setOnItemClickListener(new ActicitiesPagerAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    // The click reads the field rather than the parameter so it always uses the
                    // latest list. Type 1 opens a post whose id is in type_extend, and type 0
                    // opens type_extend as a url with the share title, description and icon; other
                    // types do nothing.
                    List<Strategy> strategies = CommunityInfoFragment.this.strategies;
                    if (strategies == null || strategies.size() <= position) {
                        return;
                    }
                    if (strategies.get(position).getType() == 1) {//根据id查询帖子信息
                        if (isAdded()) {
                            Intent intent = new Intent();
                            intent.putExtra("postId", strategies.get(position).getType_extend());
                            intent.setClass(getActivity(), ShowPostInfoActivity.class);
                            getActivity().startActivity(intent);

                        }

                    } else if (strategies.get(position).getType() == 0) {//webView打开链接
                        Intent intent = new Intent();
                        intent.putExtra("url", strategies.get(position).getType_extend());
                        intent.putExtra("share_title", strategies.get(position).getShare_title());
                        intent.putExtra("share_description", strategies.get(position).getShare_description());
                        intent.putExtra("share_icon", strategies.get(position).getIcon());
                        intent.setClass(getActivity(), CurrencyWebActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
            });
            // The first dot is active and the rest inactive, so three strategies give [1, 0, 0]; a
            // single page makes the dots INVISIBLE while keeping their space.
            dotStates.clear();
            for (int i = 0; i < views.size(); i++) {
                if (i == 0) {
                    dotStates.add(1);
                } else {
                    dotStates.add(0);
                }
            }
            dotAdapter.notifyDataSetChanged();
            if (views.size() == 1) {
                dotRecyclerView.setVisibility(View.INVISIBLE);
            }

            // Dots update as soon as onPageScrolled reports a new position rather than waiting for
            // selection; lastBannerPosition skips the rebuild while the position is unchanged.
            activitiesViewPager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float v, int i1) {
                    if (lastBannerPosition == position) {
                        return;
                    }
                    for (int i = 0; i < dotStates.size(); i++) {
                        if (i == position) {
                            dotStates.set(i, 1);
                        } else {
                            dotStates.set(i, 0);
                        }
                    }
                    lastBannerPosition = position;
                    dotAdapter.notifyDataSetChanged();
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }


    private class LikeTipsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Task tips are drawn into taskTipsLayout by the application object, only while
            // attached and when the layout exists.
            if (taskTipsLayout != null && isAdded()) {
                DravaNorApplication.getInstance().showTaskTips(taskTipsLayout, 6, 0,
                        getActivity().getApplicationContext());
            }
        }
    }


    /**
     * 显示礼包入口
     */
    private void showGiftEntry(Forum forum) {

        // 如果没有礼包
        if (forum.getLast_gift_time() == 0) {
            giftTitleText.setVisibility(View.GONE);
            giftLayout.setVisibility(View.GONE);
        } else {
            giftLayout.setVisibility(View.VISIBLE);
            AbstractDao giftListDao = DravaNorApplication.daoSession.getGiftDbDao();
            List<GiftDb> existsGifts = giftListDao.queryBuilder().where(GiftDbDao.Properties.ForumId.eq(forum.getId())).list();
            // 以前看过版块
            if (existsGifts.size() > 0) {
                GiftDb existsGift = existsGifts.get(0);
                // 有更新
                if (existsGift.getCreateTime() != forum.getLast_gift_time()) {
                    existsGift.setCreateTime(forum.getLast_gift_time());
                    giftListDao.insertOrReplace(existsGift);
                    showGiftTip();
                } else { // 没有更新
                    giftTitleText.setVisibility(View.GONE);
                }
            } else { // 第一次看见
                GiftDb newGift = new GiftDb();
                newGift.setForumId(forum.getId());
                newGift.setCreateTime(forum.getLast_post_time());
                giftListDao.insert(newGift);

                showGiftTip();
            }

        }
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 2 dp at density 2.75 is 5.5 + 0.5 = 6 px, and at density 3
        // it is 6.5, truncated to 6.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Each tab is made exactly as wide as its text, with 2 dp on either side. The first child of
     * the TabLayout is taken as the tab strip, and each tab's private mTextView is read by
     * reflection. A text view not yet laid out reports width 0 and is measured with unspecified
     * specs to get its natural width. A missing field is caught, and the tabs keep their defaults.
     */
    public void setTabPadding(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int padding = dpToPx(tabLayout.getContext(), 2);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View child = mTabStrip.getChildAt(i);
                        Field mTextViewField = child.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(child);
                        child.setPadding(0, 0, 0, 0);
                        //如果不设置，那么textView的宽度为内容的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距为2dp
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        params.width = width;
                        params.leftMargin = padding;
                        params.rightMargin = padding;
                        child.setLayoutParams(params);
                        child.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * RGB is kept and the colour's own alpha is scaled: alpha 200 with a factor of 0.5 gives 100,
     * and the int cast truncates fractions.
     */
    public int withAlpha(int color, float alpha) {
        int blue;
        int green;
        int red;
        red = Color.red(color);
        green = Color.green(color);
        blue = Color.blue(color);
        int currentAlpha = (int) (Color.alpha(color) * alpha);
        return Color.argb(currentAlpha, red, green, blue);
    }


    /**
     * Returns a popup position flush with the right screen edge just below the anchor: x is the
     * screen width minus the popup's measured width, and y is the anchor's top on screen plus its
     * height. On a 1080 px screen a 300 px popup gets x = 780.
     */
    private static int[] calcPopupOffset(View show, View popup) {
        int[] rect = new int[2];
        int[] location = new int[2];
        show.getLocationOnScreen(location);
        int height = show.getHeight();

        ScreenUtil.getScreenHeight(show.getContext());// 屏幕高度
        int screen_width = ScreenUtil.getScreenWidth(show.getContext());// 屏幕宽度

        popup.measure(0, 0);
        popup.getMeasuredHeight();

        rect[0] = screen_width - popup.getMeasuredWidth();
        rect[1] = location[1] + height;
        return rect;
    }

    /**
     * The image is decoded as static, so animated sources give one frame, then passed through an
     * iterative box blur, reusing the view's old controller. Any exception, such as from a null
     * url, is printed and the view keeps its current image.
     */
    private void loadBlurredBackground(SimpleDraweeView backgroundImageView, String imageUrl, int radius, int iterations) {
        try {
            // 创建一个请求构建器
            Uri uri = Uri.parse(imageUrl);
            ImageDecodeOptions imageDecodeOptions = new ImageDecodeOptionsBuilder()
                    .setForceStaticImage(true)  // 确保加载为静态图像
                    .build();

            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(radius, iterations))  // 应用模糊效果
                    .setImageDecodeOptions(imageDecodeOptions)  // 设置解码选项
                    .build();

            // 构建一个 DraweeController 来加载图像
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(backgroundImageView.getController())  // 复用现有控制器
                    .setImageRequest(request)
                    .setAutoPlayAnimations(false) // 不自动播放动画
                    .build();

            // 将控制器设置到图像视图中
            backgroundImageView.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();  // 打印异常信息
        }

    }

    /**
     * Set this before onViewCreated so the first load uses it; later reloads from
     * ForumInfoRefreshReceiver also honour it.
     */
    public void setUseUserForumId(boolean status) {
        this.useUserForumId = status;
    }
}
