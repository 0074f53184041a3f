/*
 * Shows one forum's home screen: a collapsing header built from the forum detail and its board
 * data, a row of sub forum tabs, and a paged, sortable post list with pull to refresh and push to
 * load more. onCreate wires the views and calls loadForumDetail. Its callback fills forum, board,
 * topPosts and subForums, then triggers updateHeader and the first loadPosts. Refresh and load
 * more go through two Handlers that reset or advance page before calling loadPosts, which fills
 * the shared posts list and keeps postOffset and recentPosts for the next page. All click handlers
 * share lastClickTime as a one second debounce.
 */
package cn.dravanor.activity.froum;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.CurrencyWebActivity;
import cn.dravanor.activity.InviteInfoActivity;
import cn.dravanor.activity.SendArticleActivity;
import cn.dravanor.activity.ShowImageActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.UserHomepageActivity;
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.activity.user.UserMainActivity;
import cn.dravanor.adapter.PremiumAdapter;
import cn.dravanor.adapter.RecommendAdapter;
import cn.dravanor.adapter.ToolAdapter;
import cn.dravanor.adapter.BannerPagerAdapter;
import cn.dravanor.adapter.ForumTabAdapter;
import cn.dravanor.adapter.PostAdapter;
import cn.dravanor.adapter.BannerDotAdapter;
import cn.dravanor.beans.Forum;
import cn.dravanor.beans.ForumBanner;
import cn.dravanor.beans.ForumRecommed;
import cn.dravanor.beans.FroumBoard;
import cn.dravanor.beans.Post;
import cn.dravanor.beans.RecommentTop;
import cn.dravanor.db.GiftDb;
import cn.dravanor.db.Subscribe;
import cn.dravanor.db.User;
import cn.dravanor.greendao.dao.GiftDbDao;
import cn.dravanor.utils.ToastUtil;
import cn.dravanor.utils.PaddingItemDecoration;
import cn.dravanor.utils.CountFormatter;
import cn.dravanor.utils.ApiUtil;
import cn.dravanor.utils.ThemeUtil;
import cn.dravanor.utils.HttpCallback;
import cn.dravanor.utils.StatusBarUtil;
import cn.dravanor.utils.ImageUrlUtil;
import cn.dravanor.view.ActivationDialogFragment;
import cn.dravanor.view.BFLinerLayoutManager;
import cn.dravanor.view.ForumHomeBannerViewPager;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.OneBtnDialogFragment;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.SuperSwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

import org.greenrobot.greendao.AbstractDao;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版块主页
 */
public class FroumHomeActivity extends AppCompatActivity implements SuperSwipeRefreshLayout.OnPullRefreshListener,
        SuperSwipeRefreshLayout.OnPushLoadMoreListener, AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    /**
     * Tip text shown next to the gift icon by showGiftTip; it is hidden whenever the app bar
     * leaves its fully expanded position.
     */
    private TextView giftTitleText, orderTimeText;
    private PostAdapter postAdapter;
    private BannerDotAdapter dotAdapter;
    private RecyclerView essenceRecycler,dotRecycler,postRecycler,childFroumRecycler,recommendRecycler,toolRecycler;
    private BFLinerLayoutManager postLayoutManager;
    private GridLayoutManager toolLayoutManager,essenceLayoutManager;
    /**
     * orderView holds the inflated sort popup content; initPopupWindow must run before initView
     * looks up the order buttons inside it.
     */
    private View backView,orderView;
    private LottieAnimationView listLoadingAnim,loadingAnim;
    /**
     * The check uses strict greater-than, so a second click exactly 1000 ms after the last
     * accepted one is still ignored.
     */
    public static final int CLICK_INTERVAL = 1000;// 两次有效点击间隔时长 = 1000毫秒
    /**
     * 1-based page number sent to getForumPostList; refreshHandler resets it to 1 and
     * loadMoreHandler increments it before loading.
     */
    private int page = 1;// 当前页
    /**
     * Taken from pagination.total_page in each post list response; load more stops once page goes
     * past it.
     */
    private int totalPages = 1;// 总页数
    /**
     * Size of posts after the last load. On an appending load it is the index where the new items
     * start, used for scrolling and for notifyItemRangeInserted; it is reset to 0 on every return
     * to page 1.
     */
    private int postOffset = 0;//底部分页的偏移量
    /**
     * Sent as the sort parameter; the sort popup switches it between time and new.
     */
    private String sortOrder = "time";//排序方式 new time
    /**
     * Shared by onClick and every adapter, banner and manager listener, so one accepted click
     * blocks clicks anywhere on the screen for the next second.
     */
    private long lastClickTime = 0;// 上次点击时间戳
    /**
     * Recomputed in updateHeader, where it first goes back to 55 as a dp value and then becomes a
     * pixel height that includes every visible header section.
     */
    private int headerHeight = 55;//头部高度
    private ImageView permissionIcon,managerIcon,bgImage,sendOrderIcon,commentOrderIcon,searchIcon,sendPostIcon;
    private RelativeLayout contentRel,defaultRel,barBgRel,moderatorRel,recommendRel,orderRel,giftIconRel,essenceRel,toolRel;
    private PopupWindow orderPopup;
    private List<Forum> subForums;
    private List<Post> topPosts;
    private List<RecommentTop> recommendTops;
    private List<Post> posts;
    private LinearLayout defaultLayout;
    private ForumTabAdapter forumAdapter;
    private SuperSwipeRefreshLayout refreshLayout;
    private RelativeLayout contentLayout, bannerRel;
    private RecommendAdapter recommendAdapter;
    private ToolAdapter toolAdapter;
    private PremiumAdapter essenceAdapter;
    /**
     * Board guide data parsed from board_guide_info; it stays null until a detail response carries
     * it, and each adapter listener checks it before indexing its lists.
     */
    private FroumBoard board;
    private BannerPagerAdapter bannerAdapter;
    private ForumHomeBannerViewPager bannerPager;
    /**
     * Current forum detail; onActivityResult sets it to null before a reload, and onClick ignores
     * clicks while it is null.
     */
    private Forum forum;
    /**
     * Read from the froumId intent extra; used for the detail request and for whole-forum post
     * lists.
     */
    private String forumId;// 版块id
    /**
     * True when the post list was last seen able to scroll toward its top, as set by
     * ScrollStateListener; refreshPosts reads it to choose between only scrolling back and
     * reloading.
     */
    private boolean canScrollUp = false;
    /**
     * One entry per banner page, 1 for the selected page and 0 for the others; setBanners creates
     * a new list before initBanner fills it.
     */
    private List<Integer> dotStates;
    private SimpleDraweeView bannerImage,strategyImage;
    private MyRefreshLottieHeader refreshHeader;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBarLayout;
    private LinearLayout headLayout;
    private TextView titleText,subscribeNumText,rulesText,subscribeText,toolbarTitleText;
    private RefreshFootView footView;
    /**
     * True while a sub forum tab other than 最新 is active; loadPosts then leaves out the empty
     * placeholder Post at index 0 on a first page, and loadMoreHandler uses subForumId only while
     * this is set.
     */
    private boolean isSubForumSelected =false;
    /**
     * The last 25 posts after the latest load that left more than 24 items. loadPosts uses it to
     * drop duplicates from the next page, and it is cleared on every reset to page 1.
     */
    private List<Post> recentPosts = new ArrayList<>();
    /**
     * Id of the selected sub forum tab, or null for 最新; refreshHandler loads this id instead of
     * forumId when it is set.
     */
    private String subForumId = null;
    /**
     * saveSubForumSubscription reloads the post list only while this is true.
     */
    private boolean isLatestTab = true; //是否是“最新”标签页
    /**
     * Request code 2008 is the one used when the manager web page is opened. On return the detail
     * is fetched again with action 2, which refreshes the header and icons but does not reload the
     * post list. forum is cleared first, so onClick ignores clicks until the reply arrives.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 2008){
            forum = null;
            loadForumDetail(2);
        }
    }

    /**
     * Handles the header buttons that use this activity as their listener. The time check runs
     * first and records the click even when forum is still null, in which case nothing else
     * happens. Example: an accepted click at 5000 ms and the next at 5800 ms give 800, not above
     * 1000, so the second is dropped; one at 6001 ms passes.
     */
    @Override
    public void onClick(View view) {
        //只允许在1秒之后点击
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > CLICK_INTERVAL) {
            lastClickTime = currentTime;
            if (forum == null)
                return;
            switch (view.getId()) {
                case R.id.send_post_icon: //发帖权限验证
                    // Posting needs both the login flag and a current user; otherwise the login
                    // screen opens and no permission request is made.
                    if (!DravaNorApplication.isLogin || DravaNorApplication.getInstance().getCurrentUser() == null) {
                        Intent intent = new Intent();
                        intent.setClass(FroumHomeActivity.this, LoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                    // checkPostPermission asks the server first; the compose screen opens only
                    // from its success reply.
                    if (forumId != null)
                        checkPostPermission();
                    break;
                case R.id.open_moderator://版主页
                    Intent moderatorIntent = new Intent();
                    moderatorIntent.putExtra("forum_rule_id", forum.getRule_post_id());
                    moderatorIntent.putExtra("forum_id", forum.getId());
                    moderatorIntent.setClass(FroumHomeActivity.this, ShowFourmOwenrKt.class);
                    startActivity(moderatorIntent);
                    break;
                case R.id.subscrib://加入订阅取消订阅
                    if (!DravaNorApplication.isLogin || DravaNorApplication.getInstance().getCurrentUser() == null) {
                        Intent intent = new Intent();
                        intent.setClass(FroumHomeActivity.this, LoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                    // is_follow 1 means followed, so a tap unfollows with type 2; any other value
                    // follows with type 1. The analytics event is sent before the request,
                    // whatever its result.
                    if (forum.getIs_follow() == 1) {
                        Map<String, Object> subValue = new HashMap<>();
                        subValue.put("forumName", forum.getTitle());
                        MobclickAgent.onEventObject(this, "unSubscribeForum", subValue);
                        followTopic(2);
                    } else {
                        Map<String, Object> subValue = new HashMap<>();
                        subValue.put("forumName", forum.getTitle());
                        MobclickAgent.onEventObject(this, "subscribeForum", subValue);
                        followTopic(1);
                    }
                    break;
                case R.id.froum_rules: //版块规则
                    Intent intent = new Intent();
                    intent.putExtra("postId", forum.getRule_post_id());
                    intent.setClass(FroumHomeActivity.this, ShowPostInfoActivity.class);
                    startActivity(intent);
                    break;
                case R.id.search_img: //搜索当前版块内容
                    Intent searchIntent = new Intent();
                    // The search screen gets the forum id and title through the application
                    // object, not through intent extras.
                    DravaNorApplication.getInstance().setSearchForumId(forum.getId());
                    DravaNorApplication.getInstance().setSearchForumTitle(forum.getTitle());
                    searchIntent.setClass(this,SearchFroumActivity.class);
                    startActivity(searchIntent);
                    break;
                case R.id.gift_icon: //独家礼包
                    if(forum != null){
                        // Only the login flag is checked here, while the send and subscribe cases
                        // also require a current user.
                        if (!DravaNorApplication.isLogin) {
                            Intent giftIntent = new Intent();
                            giftIntent.setClass(FroumHomeActivity.this, LoginActivity.class);
                            startActivity(giftIntent);
                            return;
                        }
                        Intent giftIntent = new Intent();
                        giftIntent.putExtra("forumId", forum.getId());
                        giftIntent.putExtra("url", forum.getGift_url());
                        giftIntent.putExtra("share_pic", forum.getIcon());
                        giftIntent.putExtra("share_title", "dravanor" + forum.getTitle() + "独家礼包");
                        giftIntent.setClass(FroumHomeActivity.this, CurrencyWebActivity.class);
                        startActivity(giftIntent);
                        MobclickAgent.onEvent(this,"giftButton",forum.getTitle());
                    }

                    break;
                case R.id.froum_manager_icon://论坛管理页面
                    ToastUtil.getInstance(this).show("进入管理页");
                    break;
                // This id belongs to the view held in permissionIcon; a tap reloads the list
                // through refreshPosts.
                case R.id.froum_refresh_img://刷新贴子
                    refreshPosts();
                    break;
            }
        }

    }


    /**
     * Order matters: the views, adapters and the empty posts, topPosts and subForums lists must
     * exist before initView attaches listeners that index into them, and loadForumDetail runs last
     * because its callback fills those lists. applyStatusBar sees forum still null here, so the
     * status bar becomes transparent; the callback applies it again once the background is known.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.froum_home);
        applyStatusBar(this);
        PushAgent.getInstance(this).onAppStart();
        topPosts = new ArrayList<>();
        permissionIcon = findViewById(R.id.froum_refresh_img);
        bgImage = findViewById(R.id.ccbg);
        // ImageView.setAlpha(int) takes a value from 0 to 255, so 60 gives roughly 24 percent
        // opacity.
        bgImage.setAlpha(60);

        permissionIcon.setOnClickListener(this);
        searchIcon = findViewById(R.id.search_img);
        searchIcon.setOnClickListener(this);
        loadingAnim = findViewById(R.id.anim_lottie);
        // The full-screen loading animation loops until updateHeader or the network error path
        // hides it.
        loadingAnim.setVisibility(View.VISIBLE);
        loadingAnim.setAnimation("froum_info.json");
        loadingAnim.loop(true);
        loadingAnim.playAnimation();
        barBgRel = findViewById(R.id.bar_bg_rel);
        listLoadingAnim = findViewById(R.id.list_progress);
        toolRel = findViewById(R.id.froum_tool);
        defaultRel = findViewById(R.id.default_rel);
        orderRel = findViewById(R.id.select_oreder_rel);
        orderTimeText = findViewById(R.id.discuss_top_select_time_txt);
        managerIcon = findViewById(R.id.froum_manager_icon);
        managerIcon.setOnClickListener(this);
        recommendTops = new ArrayList<>();
        forumId = getIntent().getStringExtra("froumId");
        defaultLayout = findViewById(R.id.default_layout_rel);
        bannerPager = findViewById(R.id.banner);//版块广告轮播
        dotRecycler = findViewById(R.id.dot_recyclerView);//滚动圆点
        contentLayout = findViewById(R.id.froum_content);//版块主内容区
        recommendRel = findViewById(R.id.recommend_rel);//头部推荐版块
        toolbarTitleText = findViewById(R.id.toolbar_title_child_text);
        toolRecycler = findViewById(R.id.froum_tool_recycler);//工具版块
        // Five columns; updateHeader therefore gives the tool section the taller height when there
        // are more than five tools.
        toolLayoutManager = new GridLayoutManager(FroumHomeActivity.this,5);
        toolRecycler.setLayoutManager(toolLayoutManager);
        toolAdapter = new ToolAdapter(this);
        toolRecycler.setAdapter(toolAdapter);
        essenceRel = findViewById(R.id.froum_essence);//精华版块
        essenceRecycler = findViewById(R.id.froum_essence_recycler);//精华列表
        // Two columns; more than two premium items make updateHeader use the taller essence
        // height.
        essenceLayoutManager = new GridLayoutManager(FroumHomeActivity.this,2);
        essenceRecycler.setLayoutManager(essenceLayoutManager);
        essenceAdapter = new PremiumAdapter(this);
        essenceRecycler.setAdapter(essenceAdapter);
        recommendRecycler = findViewById(R.id.froum_recommend_recycler);//推荐列表
        recommendRecycler.setLayoutManager(new BFLinerLayoutManager(this,RecyclerView.VERTICAL,false));
        recommendAdapter = new RecommendAdapter(this);
        recommendRecycler.setAdapter(recommendAdapter);
        strategyImage = findViewById(R.id.strategy_img); //攻略图片
        giftIconRel = findViewById(R.id.gift_icon);//礼包图标
        giftIconRel.setOnClickListener(this);
        giftTitleText = findViewById(R.id.show_gift_title);
        bannerRel = findViewById(R.id.froum_banner);//版块广告轮播
        sendPostIcon = findViewById(R.id.send_post_icon);
        titleText = findViewById(R.id.toolbar_title_text);
        backView = findViewById(R.id.main_title_Back);
        contentRel = findViewById(R.id.froum_content_rel);
        moderatorRel = findViewById(R.id.open_moderator);
        rulesText = findViewById(R.id.froum_rules);
        subscribeNumText = findViewById(R.id.subscribe_num);
        subscribeText = findViewById(R.id.subscrib);
        subscribeText.setOnClickListener(this);
        moderatorRel.setOnClickListener(this);
        rulesText.setOnClickListener(this);
        sendPostIcon.setOnClickListener(this);
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.collapsingToolbarLayout);
        appBarLayout = findViewById(R.id.app_bar_layout);
        headLayout = findViewById(R.id.head_layout);
        bannerImage = findViewById(R.id.banner_image);
        refreshLayout = findViewById(R.id.top_discuss_layout);//刷新布局
        refreshLayout.setOnPullRefreshListener(this);
        refreshLayout.setOnPushLoadMoreListener(this);
        refreshHeader = new MyRefreshLottieHeader(this);
        footView = new RefreshFootView(this);
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.setFooterView(footView);
        childFroumRecycler = findViewById(R.id.child_froum_recycler_view);
        forumAdapter = new ForumTabAdapter(this);
        subForums = new ArrayList<>();
        // The adapter starts with this empty list; loadForumDetail later replaces subForums with
        // another list and passes that to setData again.
        forumAdapter.setData(subForums);
        postRecycler = findViewById(R.id.top_discuss_list_recyclerview);
        postAdapter = new PostAdapter(this);
        posts = new ArrayList<>();
        // The adapter holds this same list object. posts is only cleared and refilled, never
        // reassigned, so the notify calls in loadPosts describe changes to the list the adapter
        // shows.
        postAdapter.setPosts(posts);
        initView();
        // Action 1 marks the first load, so the callback also requests page 1 of posts.
        loadForumDetail(1);

    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Registers onOffsetChanged, which fades the toolbar scrim in as the header collapses.
        appBarLayout.addOnOffsetChangedListener(this);
        childFroumRecycler.setLayoutManager(new BFLinerLayoutManager(FroumHomeActivity.this, RecyclerView.HORIZONTAL, false));
        childFroumRecycler.setAdapter(forumAdapter);
        // 8 dp of spacing between sub forum tabs.
        childFroumRecycler.addItemDecoration(new PaddingItemDecoration(DravaNorApplication.dp2px(8)));
        postLayoutManager = new BFLinerLayoutManager(FroumHomeActivity.this, RecyclerView.VERTICAL, false);
        postRecycler.setLayoutManager(postLayoutManager);
        postRecycler.setAdapter(postAdapter);
        postRecycler.addOnScrollListener(new FroumHomeActivity.ScrollStateListener());//监听滚动
        backView.setOnClickListener((v) -> finish());
        // loadForumDetail clears and refills topPosts in place, so handing the list over once is
        // enough.
        postAdapter.setTopPosts(topPosts);
        postAdapter.setOnLikeClickListener(new FroumHomeActivity.LikeClickListener());
        // A tap on the user's own post opens UserMainActivity with an empty homepage uid. Any
        // other author opens UserHomepageActivity, with the author id set both in the application
        // object and as the uid extra. Both use request code 300.
        postAdapter.setOnHeadClickListener((view, position) -> {
            if (DravaNorApplication.isLogin && DravaNorApplication.getInstance().getCurrentUser().getUserId()
                    .equals(posts.get(position).getUser().getId())) {
                DravaNorApplication.getInstance().setHomepageUid("");
                Intent intent = new Intent();
                intent.setClass(FroumHomeActivity.this, UserMainActivity.class);
                FroumHomeActivity.this.startActivityForResult(intent, 300);
            } else if (posts.size() > position) {
                DravaNorApplication.getInstance().setHomepageUid(posts.get(position).getUser().getId());
                Intent intent = new Intent();
                intent.putExtra("uid", posts.get(position).getUser().getId());
                intent.setClass(FroumHomeActivity.this, UserHomepageActivity.class);
                FroumHomeActivity.this.startActivityForResult(intent, 300);
            }
        });
        postAdapter.setOnImageViewClickListener(new FroumHomeActivity.ImageClickListener());
        postAdapter.setOnForumClickListener((view, position) -> {
            if (posts.size() > position) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > CLICK_INTERVAL) {
                    lastClickTime = currentTime;
                }
            }
        });
        // Opens the post with its list position and display count, using request code 500.
        postAdapter.setOnItemClickListener((view, position) -> {
            if (posts.size() > position) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > CLICK_INTERVAL) {
                    lastClickTime = currentTime;
                    Intent intent = new Intent();
                    intent.putExtra("parentViewPostion",position);
                    intent.putExtra("postId", posts.get(position).getId());
                    intent.putExtra("display_view_count",posts.get(position).getDisplay_view_count());
                    intent.setClass(FroumHomeActivity.this, ShowPostInfoActivity.class);
                    startActivityForResult(intent,500);
                }
            }


        });

        // Same as an item tap, but with isShowReply set to 1.
        if (postAdapter != null)
            postAdapter.setOnReplyClickListener((PostAdapter.OnPostClickListener) (view, position) -> {
                if (posts.size() > position) {
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    if (currentTime - lastClickTime > CLICK_INTERVAL) {
                        lastClickTime = currentTime;
                        Intent intent = new Intent();
                        intent.putExtra("postId", posts.get(position).getId());
                        intent.putExtra("isShowReply", 1);
                        intent.putExtra("display_view_count",posts.get(position).getDisplay_view_count());
                        intent.setClass(this, ShowPostInfoActivity.class);
                        startActivityForResult(intent,500);
                    }
                }
            });
        // Both the post index and the tag index are bounds-checked before the tag's name and topic
        // id are read.
        postAdapter.setOnTopicClickListener((view, postPosition, tagPosition) -> {
            if (posts.size() > postPosition && posts.get(postPosition).getPost_tags().size() > tagPosition) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > CLICK_INTERVAL) {
                    lastClickTime = currentTime;
                    Intent intent = new Intent();
                    intent.putExtra("topic", posts.get(postPosition).getPost_tags().get(tagPosition).getName());
                    intent.putExtra("topic_id", posts.get(postPosition).getPost_tags().get(tagPosition).getTopic_id());
                    intent.setClass(FroumHomeActivity.this, TopicInfoActivity.class);
                    startActivity(intent);
                }
            }
        });

        if (postAdapter != null)
            postAdapter.setOnTopItemClickListener((view, position) -> {

                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > CLICK_INTERVAL) {
                    lastClickTime = currentTime;

                    if (topPosts.size() > position) {
                        Intent intent = new Intent();
                        intent.putExtra("postId", topPosts.get(position).getId());
                        intent.putExtra("isFromComm", 1);
                        if (position < posts.size() && posts.get(position) != null && posts.get(position).getForum() != null) {
                            intent.putExtra("forumId", posts.get(position).getForum().getId());
                            intent.putExtra("display_view_count",posts.get(position).getDisplay_view_count());
                        }
                        intent.setClass(FroumHomeActivity.this, ShowPostInfoActivity.class);
                        startActivityForResult(intent, 8000);
                    }
                }
            });
        // Unchecks every tab, checks the tapped one, and resets paging (page 1, offset 0,
        // recentPosts cleared) before loading. The 最新 tab is matched by id 0 together with that
        // title and goes through refreshPosts. Any other tab loads page 1 of its own id directly
        // and becomes subForumId.
        forumAdapter.setOnFroumClickListener((view, position) -> {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > CLICK_INTERVAL) {
                lastClickTime = currentTime;
                if (subForums.size() > position) {
                    String id = subForums.get(position).getId();
                    for (int i = 0; i < subForums.size(); i++) {
                        if (subForums.get(i).getIsChecked() == 1) {
                            subForums.get(i).setIsChecked(0);
                            forumAdapter.notifyItemChanged(i);
                        }
                    }
                    subForums.get(position).setIsChecked(1);
                    forumAdapter.notifyItemChanged(position);
                    refreshHeader.startAnim();
                    page = 1;
                    refreshLayout.isRefresh();
                    postOffset = 0;
                    isLatestTab = false;
                    isSubForumSelected = true;
                    recentPosts.clear();
                    // Example: tapping 最新 after a sub forum sets subForumId back to null, so later
                    // refreshes and load more use forumId again.
                    if ("0".equals(id) && "最新".equals(subForums.get(position).getTitle())) {
                        isSubForumSelected = false;
                        isLatestTab = true;
                        subForumId = null;
                        // canScrollUp is reset so refreshPosts reloads whenever the list is
                        // non-empty; an empty list does nothing.
                        canScrollUp = false;
                        refreshPosts();
                    } else {
                        listLoadingAnim.setVisibility(View.VISIBLE);
                        listLoadingAnim.setAnimation("data.json");
                        listLoadingAnim.setMinProgress(0.7f);
                        listLoadingAnim.loop(true);
                        listLoadingAnim.playAnimation();
                        // loadPosts takes the id as a parameter, so setting subForumId after the
                        // call still sends the right forum_id; refreshHandler and loadMoreHandler
                        // read the field later.
                        loadPosts(1,id);
                        subForumId = id;
                    }

                }
            }
        });
        // Toggles the tapped tab's subscription between 0 and 1, then sends every tab now at 1 to
        // saveSubForumSubscription. Example: tabs B at 1 and C at 0; tapping C sends [B, C].
        forumAdapter.setOnCheckClickListener((view, position) -> {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > CLICK_INTERVAL) {
                lastClickTime = currentTime;
                if (subForums.size() > position) {
                    if (subForums.get(position).getSubscription() == 0) {
                        subForums.get(position).setSubscription(1);
                    } else {
                        subForums.get(position).setSubscription(0);
                    }
                    forumAdapter.notifyItemChanged(position);
                    List<Forum> froums = new ArrayList<>();
                    for (int i = 0; i < subForums.size(); i++) {
                        if (subForums.get(i).getSubscription() == 1) {
                            froums.add(subForums.get(i));
                        }
                    }
                    saveSubForumSubscription(froums);
                }
            }
        });
        // Type 1 opens a post by extends_params, type 2 opens a web page with that value as url,
        // and other types do nothing.
        if (recommendAdapter != null)
            recommendAdapter.setOnItemClickListener((view, position) -> {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > CLICK_INTERVAL) {
                    lastClickTime = currentTime;
                    if (board != null && board.getRecommends().size() > position) {
                        ForumRecommed recommed = board.getRecommends().get(position);
                        if (recommed != null && recommed.getType() == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("postId", recommed.getExtends_params());
                            intent.setClass(FroumHomeActivity.this, ShowPostInfoActivity.class);
                            startActivity(intent);
                        } else if (recommed != null && recommed.getType() == 2) {
                            Intent intent = new Intent();
                            intent.putExtra("url", recommed.getExtends_params());
                            intent.setClass(FroumHomeActivity.this, CurrencyWebActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            });
        //创建PopupWindow视图
        initPopupWindow();
        // These listeners replace the ones set inside initPopupWindow. The reply-order label shown
        // is therefore 回复时间, and canScrollUp is cleared so refreshPosts reloads instead of only
        // scrolling back.
        orderView.findViewById(R.id.order_comment).setOnClickListener((view -> {
            orderPopup.dismiss();
            orderTimeText.setText("回复时间");
            commentOrderIcon.setVisibility(View.VISIBLE);
            sendOrderIcon.setVisibility(View.INVISIBLE);
            sortOrder = "time";
            canScrollUp = false;
            refreshPosts();
        }));
        orderView.findViewById(R.id.order_send).setOnClickListener((view -> {
            orderPopup.dismiss();
            orderTimeText.setText("发布时间");
            commentOrderIcon.setVisibility(View.INVISIBLE);
            sendOrderIcon.setVisibility(View.VISIBLE);
            sortOrder = "new";
            canScrollUp = false;
            refreshPosts();
        }));


        // Type 1 opens a post; every other type opens the web screen with extends_params as url.
        if (essenceAdapter != null)
            essenceAdapter.setOnItemClickListener((view, position) -> {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > CLICK_INTERVAL) {
                    lastClickTime = currentTime;
                    if (board != null && board.getPremiums().size() > position) {
                        if (board.getPremiums().get(position).getType() == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("postId", board.getPremiums().get(position).getExtends_params());
                            intent.setClass(FroumHomeActivity.this, ShowPostInfoActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("url", board.getPremiums().get(position).getExtends_params());
                            intent.setClass(FroumHomeActivity.this, CurrencyWebActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            });
        // Type 1 opens the hot post list, types 2 to 4 open ShowFroumPostActivity with the type
        // passed on, 5 opens a post by extends_params, and 6 opens a web page; other types are
        // ignored. Types 1 to 4 and 6 also pass forumId as froumId.
        toolAdapter.setOnItemClickListener((view, position) -> {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > CLICK_INTERVAL) {
                lastClickTime = currentTime;
                if (board != null && board.getTools().size() > position) {
                    String title  = board.getTools().get(position).getName();
                    if (board.getTools().get(position).getType() == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("froumId", forumId);
                        intent.putExtra("title",title);
                        intent.setClass(FroumHomeActivity.this, ShowFroimHotPostActivity.class);
                        startActivity(intent);
                    } else if (board.getTools().get(position).getType() > 1  && board.getTools().get(position).getType() < 5 ) {
                        Intent intent = new Intent();
                        intent.putExtra("froumId", forumId);
                        intent.putExtra("type",board.getTools().get(position).getType());
                        intent.putExtra("title",title);
                        intent.setClass(FroumHomeActivity.this, ShowFroumPostActivity.class);
                        startActivity(intent);
                    } else if (board.getTools().get(position).getType() == 5 ) {
                        Intent intent = new Intent();
                        intent.putExtra("postId", board.getTools().get(position).getExtends_params());
                        intent.setClass(FroumHomeActivity.this, ShowPostInfoActivity.class);
                        startActivity(intent);
                    } else if (board.getTools().get(position).getType() == 6) {
                        Intent intent = new Intent();
                        intent.putExtra("url", board.getTools().get(position).getExtends_params());
                        intent.putExtra("froumId", forumId);
                        intent.setClass(FroumHomeActivity.this, CurrencyWebActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * 创建PopupWindow
     */
    private void initPopupWindow() {
        // 获取排序选择布局的视图
        orderView = getLayoutInflater().inflate(R.layout.select_oreder_layout, null);
         sendOrderIcon = orderView.findViewById(R.id.order_send_img);
         commentOrderIcon = orderView.findViewById(R.id.order_comment_img);
        // Fixed size of 115 by 80 dp. Focusable together with outside touchable lets a touch
        // outside the popup or the back key dismiss it.
        orderPopup = new PopupWindow(orderView, DravaNorApplication.dp2px(115), DravaNorApplication.dp2px(80));
        orderPopup.setFocusable(true);
        orderPopup.setOutsideTouchable(true);
        // The sort bar toggles the popup, anchored below the current order label.
        orderRel.setOnClickListener(v -> {
            if (orderPopup.isShowing()) {
                orderPopup.dismiss();
            } else {
                orderPopup.showAsDropDown(orderTimeText);
            }
        });

        sendOrderIcon = orderView.findViewById(R.id.order_send_img);
        commentOrderIcon = orderView.findViewById(R.id.order_comment_img);
        // initView sets new listeners on these two views right after this method returns, and
        // those are the ones that stay.
        orderView.findViewById(R.id.order_comment).setOnClickListener((view -> {
            orderPopup.dismiss();
            orderTimeText.setText("评论时间");
            commentOrderIcon.setVisibility(View.VISIBLE);
            sendOrderIcon.setVisibility(View.INVISIBLE);
            sortOrder = "time";
            refreshPosts();
        }));
        orderView.findViewById(R.id.order_send).setOnClickListener((view -> {
            orderPopup.dismiss();
            orderTimeText.setText("发布时间");
            commentOrderIcon.setVisibility(View.INVISIBLE);
            sendOrderIcon.setVisibility(View.VISIBLE);
            sortOrder = "new";
            refreshPosts();
        }));
    }


    /**
     * 发帖之前进行权限验证
     */
    private void checkPostPermission() {
        // The forum_id and method pairs go both into the list handed to ApiUtil.getSign and into
        // the query string, together with ts, rid and the resulting sign.
        List<String> par = new ArrayList<>();
        par.add("forum_id=" + forum.getId());
        par.add("method=isAllowPost");
        // ts is in seconds, while rid is in milliseconds shifted by ApiUtil.getTimeOffset(); every
        // request on this screen builds them the same way.
        long time = System.currentTimeMillis() / 1000;
        long nonce = System.currentTimeMillis() + ApiUtil.getTimeOffset();
        String digest = ApiUtil.getSign(par, time, nonce);
        ApiUtil.getInstance().get(getString(R.string.BF_HTTP)
                + "/client/android?method=isAllowPost&forum_id=" + forum.getId() + "&ts=" + time + "&rid=" + nonce + "&sign=" + digest, new HttpCallback() {
            // On a network error only the stack trace is printed and no screen opens.
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("验证发帖权限" + response);
                }
                try {
                    JSONObject succObj = new JSONObject(response);
                    // The error code picks the reaction: 401 calls handleTokenExpired and shows
                    // the title, 1100 shows the activation dialog, 1101 shows a one-button dialog
                    // with the title, and any other code only shows a toast.
                    if (succObj.has("errors")) {
                        JSONObject errorObj = succObj.getJSONObject("errors");
                        if (errorObj.getInt("code") == 401) {
                            DravaNorApplication.getInstance().handleTokenExpired(FroumHomeActivity.this);
                            ToastUtil.getInstance(FroumHomeActivity.this).show(errorObj.getString("title"));
                        }
                        else if (errorObj.getInt("code") == 1100) {
                            ActivationDialogFragment activationDialog = new ActivationDialogFragment();
                            activationDialog.show("", getSupportFragmentManager());
                            activationDialog.setActivationBtnListener(() -> {
                                Intent intent = new Intent();
                                if (DravaNorApplication.getInstance().getCurrentUser() != null) {
                                    User user = DravaNorApplication.getInstance().getCurrentUser();
                                    // The invite URL carries the user's token and uid as query
                                    // values, and it is added only when a current user exists.
                                    String url = getString(R.string.LOTTERY_URL) + "/activity/invite/index.html?token=" + user.getToken() + "&uid=" + user.getUserId();
                                    intent.putExtra("inviteUrl", url);
                                }
                                intent.putExtra("isFromMain", 1);
                                intent.setClass(FroumHomeActivity.this, InviteInfoActivity.class);
                                startActivity(intent);
                            });
                            activationDialog.setActivationCancelListener(() -> {
                                activationDialog.dismiss();
                            });
                        }else if (errorObj.getInt("code") == 1101) {
                            OneBtnDialogFragment oneBtnDialog = new OneBtnDialogFragment();
                            oneBtnDialog.show(errorObj.getString("title"), "确定", getSupportFragmentManager());
                            oneBtnDialog.setClickBtnListener(() -> {
                                oneBtnDialog.dismiss();
                            });
                        }
                        else {
                            ToastUtil.getInstance(FroumHomeActivity.this).show(errorObj.getString("title"));
                        }
                    } else {
                        // A reply without errors means posting is allowed, and the compose screen
                        // gets this forum as its target.
                        Intent intent = new Intent();
                        intent.putExtra("isFromForumInfo", 1);
                        intent.putExtra("sendFourmId", forumId);
                        intent.setClass(FroumHomeActivity.this, SendArticleActivity.class);
                        startActivity(intent);
                        MobclickAgent.onEvent(FroumHomeActivity.this, "composeRequest", "在版块中的发帖");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Registers a second offset listener next to onOffsetChanged. Any offset other than 0 disables
     * pull to refresh and hides the gift tip, so a refresh can start only with the header fully
     * expanded. The collapse threshold is half the header height, plus a third of it when board
     * has recommends and banners lists. Example: a 900 px header with such a board gives h = 300
     * and a threshold of -750; with no board it is -450.
     */
    private void initAppBarListener() {
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> {
            if (offset != 0) {
                setRefreshEnabled(false);
                giftTitleText.setVisibility(View.GONE);
            } else {
                setRefreshEnabled(true);
            }
            int h = 0;
            if (board != null && board.getRecommends() != null && board.getBanners() != null) {
                h = headLayout.getHeight() / 3;
            }
            if (offset <= -(headLayout.getHeight() / 2) - h) {
                if (forum != null){
                    // With an empty background string the collapsed title stays blank, because
                    // updateHeader shows the name in toolbarTitleText instead.
                    if(!"".equals(forum.getBackground()))
                    {
                        collapsingToolbar.setTitle(forum.getTitle());
                        permissionIcon.setVisibility(View.VISIBLE);
                    }else
                     collapsingToolbar.setTitle("");
                }
                collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
                collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
            } else {
                if (forum != null) {
                    collapsingToolbar.setTitle("");
                    // Back above the threshold the refresh icon is hidden, unless forum_permission
                    // is 1, in which case loadForumDetail keeps it visible.
                    if(forum.getForum_permission() == 0)
                        permissionIcon.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Called from every detail callback; makes the toolbar the action bar without an up arrow.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }


    /**
     * 显示礼包提示，4秒后淡出
     */
    private void showGiftTip() {
        // Alpha is reset to 1 first, so a repeat call starts fully visible. The timer uses only
        // onFinish: after 4 s the tip fades to alpha 0 over 2 s and is set to GONE when that fade
        // ends.
        giftTitleText.setVisibility(View.VISIBLE);
        giftTitleText.setAlpha(1f);
        new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                giftTitleText.animate().alpha(0)
                        .setDuration(2000)
                        .setListener(new Animator.AnimatorListener() {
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

                            @Override
                            public void onAnimationStart(Animator animator) {


                            }
                        });
            }
        }.start();
    }


    /**
     * 获取版块详情
     */
    private void loadForumDetail(int action) {
        // Action 1 is the first load from onCreate and also fetches posts; action 2 comes from
        // onActivityResult and refreshes only the detail, header and manager icon. device_number
        // comes from the BF_DATE preferences, empty if unset, and is both signed and sent in the
        // query.
        List<String> formDatas = new ArrayList<>();
        SharedPreferences s = getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
        formDatas.add("device_number=" + s.getString("device_number", ""));
        String device_number = "&device_number=" + s.getString("device_number", "");
        formDatas.add("method=getForumDetail");
        formDatas.add("get_sub_forums=1");
        formDatas.add("get_tops=1");
        formDatas.add("forum_id=" + forumId);
        long time = System.currentTimeMillis() / 1000;
        long nonce = System.currentTimeMillis() + ApiUtil.getTimeOffset();
        String digest = ApiUtil.getSign(formDatas, time, nonce);
        ApiUtil.getInstance().get(getString(R.string.BF_HTTP) + "/client/android?method=getForumDetail"
                + "&ts=" + time + "&rid=" + nonce + "&get_tops=1"
                + device_number + "&get_sub_forums=1&forum_id=" + forumId + "&sign=" + digest, new HttpCallback() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // onError hides the full-screen loading animation on the UI thread and shows a
                // network toast, and the header stays hidden.
                runOnUiThread(() -> {
                    loadingAnim.cancelAnimation();
                    loadingAnim.setVisibility(View.GONE);
                    ToastUtil.getInstance(FroumHomeActivity.this).show("网络异常，请稍后重试");
                });
            }

            @Override
            public void onResponse(String response) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("版块详情:" + response);
                }
                try {
                    JSONObject succObj = new JSONObject(response);
                    if (!succObj.has("errors")) {
                        JSONArray jsonArray = succObj.getJSONArray("data");
                        // Each element of data overwrites forum. board is replaced only when that
                        // element has board_guide_info, so otherwise the previous board stays.
                        // topPosts is cleared and refilled in place, and the post adapter sees
                        // this because it holds the same list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            forum = JSON.parseObject(object.toString(), Forum.class);
                            if (object.has("board_guide_info")) {
                                board = JSON.parseObject(object.getJSONObject("board_guide_info").toString(), FroumBoard.class);
                            }
                            JSONArray tops = object.getJSONArray("tops");
                            topPosts.clear();
                            for (int j = 0; j < tops.length(); j++) {
                                // 获取每一个JsonObject对象
                                JSONObject myjObject = tops.getJSONObject(j);
                                Post bean = JSON.parseObject(myjObject.toString(), Post.class);
                                topPosts.add(bean);
                            }
                        }
                        //获取版块子版块详情
                        if (forum.getSub_forums() != null && forum.getSub_forums().size() > 0) {
                            // Records in BF_DATE under isShowed that a forum with sub forums has
                            // been shown; the flag is written once and stays true.
                            SharedPreferences s = getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
                            if(!s.getBoolean("isShowed", false))
                            {
                                SharedPreferences.Editor preferences = s.edit();
                                preferences.putBoolean("isShowed", true);
                                preferences.apply();
                            }
                            subForums = forum.getSub_forums();
                            if (subForums == null)
                                subForums = new ArrayList<>();
                            Forum firstForum = new Forum();
                            firstForum.setId("0");
                            firstForum.setTitle("最新");
                            if(subForumId == null)
                            firstForum.setIsChecked(1);
                            subForums.add(0, firstForum);
                            forumAdapter.setData(subForums);
                            forumAdapter.notifyDataSetChanged();
                        } else {
                            subForums = new ArrayList<>();
                            Forum firstForum = new Forum();
                            firstForum.setId("0");
                            firstForum.setTitle("最新");
                            if(subForumId == null)
                                firstForum.setIsChecked(1);
                            subForums.add(0, firstForum);
                            forumAdapter.setData(subForums);
                            forumAdapter.notifyDataSetChanged();
                        }

                        // defaultRel is hidden only after a response without errors.
                        defaultRel.setVisibility(View.GONE);

                    } else {
                        // Code 1003 shows a dialog whose button also closes this screen; 401 shows
                        // the title and calls handleTokenExpired; other codes only show the title.
                        JSONObject errors = succObj.getJSONObject("errors");
                        if (errors.getInt("code") == 1003) {
                            OneBtnDialogFragment oneBtnDialog = new OneBtnDialogFragment();
                            oneBtnDialog.show(errors.getString("title"), "确定", getSupportFragmentManager());
                            oneBtnDialog.setClickBtnListener(() -> {
                                oneBtnDialog.dismiss();
                                finish();
                            });
                        } else if (errors.getInt("code") == 401) {
                            ToastUtil.getInstance(FroumHomeActivity.this).show(errors.getString("title"));
                            DravaNorApplication.getInstance().handleTokenExpired(FroumHomeActivity.this);
                        } else
                            ToastUtil.getInstance(FroumHomeActivity.this).show(errors.getString("title"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs after success, error replies and JSON failures alike. Posts are
                    // requested only on action 1 with a forum, the header is rebuilt only when
                    // both forum and board exist, and the manager icon appears with its own click
                    // handler only for forum_permission 1.
                    initToolbar();
                    initAppBarListener();
                    applyStatusBar(FroumHomeActivity.this);
                    if (forum != null && action == 1) {
                        recentPosts.clear();
                        loadPosts(1, forumId);
                        Map<String, Object> forumValue = new HashMap<>();
                        forumValue.put("forumName", forum.getTitle());
                        MobclickAgent.onEventObject(FroumHomeActivity.this, "forumRequest", forumValue);
                    }
                    if (forum != null && board != null) {//刷新头部
                        updateHeader(board,action);
                    }
                    if (forum != null && forum.getForum_permission() == 1) {
                        managerIcon.setVisibility(View.VISIBLE);
                        permissionIcon.setVisibility(View.VISIBLE);
                        managerIcon.setOnClickListener(view -> {
                            long currentTime = Calendar.getInstance().getTimeInMillis();
                            if (currentTime - lastClickTime > CLICK_INTERVAL) {
                                lastClickTime = currentTime;
                                Intent intent = new Intent();
                                intent.putExtra("url", forum.getForum_permission_url());
                                intent.setClass(FroumHomeActivity.this, CurrencyWebActivity.class);
                                // Request code 2008 brings the result back to onActivityResult,
                                // which reloads the detail.
                                startActivityForResult(intent, 2008);
                            }
                        });
                    } else {
                        managerIcon.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Does nothing while posts is empty. Otherwise it scrolls to the top and reloads only when
     * canScrollUp is false; if the list was away from the top, the call just returns there and
     * clears the flag. Example: with the list scrolled down, the first tap on the refresh icon
     * scrolls up and the second reloads page 1.
     */
    public void refreshPosts() {
        if(posts != null && posts.size() > 0)
        {
            postLayoutManager.scrollToPosition(0);
            if(!canScrollUp)
            {
                listLoadingAnim.setVisibility(View.VISIBLE);
                listLoadingAnim.setAnimation("data.json");
                listLoadingAnim.loop(true);
                listLoadingAnim.setMinProgress(0.7f);
                listLoadingAnim.playAnimation();
                // The reload goes through refreshHandler, the same path as a pull refresh.
                refreshHandler.sendMessage(new Message());
            }
            else{
                canScrollUp = false;
            }
        }

    }

    /**
     * 订阅/取消订阅某一个话题
     */
    private void followTopic(final int type) {
        // type 1 follows and 2 unfollows the forum's topic. The JSON body carries topic_id, type,
        // ts, rid and sign, and only topic_id, type and method are signed.
        List<String> formDatas = new ArrayList<>();
        formDatas.add("topic_id=" + forum.getTopic_id());
        formDatas.add("type=" + type);
        formDatas.add("method=userFollowTopic");
        long time = System.currentTimeMillis() / 1000;
        long nonce = System.currentTimeMillis() + ApiUtil.getTimeOffset();
        String digest = ApiUtil.getSign(formDatas, time, nonce);
        JSONObject obj = new JSONObject();
        try {
            obj.put("topic_id", forum.getTopic_id());
            obj.put("type", type);
            obj.put("ts", time);
            obj.put("rid", nonce);
            obj.put("sign", digest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiUtil.getInstance().postJson(getString(R.string.BF_HTTP) + "/client/android?method=userFollowTopic", obj, new HttpCallback() {
            // Network errors are ignored, and the button keeps its old state.
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject succObj = new JSONObject(response);
                    if (!succObj.has("errors")) {
                        // On success the button text, color and background change to the new
                        // state. forum.is_follow is updated so the next tap goes the other way,
                        // and the application's local subscription list gains or loses this topic.
                        if (type == 1) {
                            subscribeText.setText("已订阅");
                            subscribeText.setTextColor(ThemeUtil.Companion.getColor(FroumHomeActivity.this,R.color.week_text_color));
                            subscribeText.setBackgroundResource(R.drawable.owenr_btn_full_shap);
                            forum.setIs_follow(1);
                            Subscribe subscribe = new Subscribe();
                            subscribe.setTopic_id(forum.getTopic_id());
                            subscribe.setName(forum.getTitle());
                            DravaNorApplication.getInstance().addSubscribe(subscribe);
                        } else {
                            subscribeText.setText("订阅");
                            subscribeText.setBackgroundResource( R.drawable.sp_forum_sub);
                            subscribeText.setTextColor(ThemeUtil.Companion.getColor(FroumHomeActivity.this,R.color.home_top_txt_color));
                            forum.setIs_follow(0);
                            //删除对应的本地订阅
                            DravaNorApplication.getInstance().removeSubscribe(forum.getTopic_id());
                        }
                        // The com.dravanor.HomeFroumRefreshData broadcast is sent after either a
                        // follow or an unfollow succeeds.
                        Intent intent = new Intent();
                        intent.setAction("com.dravanor.HomeFroumRefreshData");
                        sendBroadcast(intent);
                    } else if (succObj.has("errors")) {
                        // The error title toast is posted to the UI thread.
                        final JSONObject errorsObj = succObj.getJSONObject("errors");
                        runOnUiThread(() -> {
                            try {
                                ToastUtil.getInstance(FroumHomeActivity.this).show(errorsObj.getString("title"));
                            } catch (JSONException e) {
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


    /**
     * 获取版块帖子列表
     */
    private void loadPosts(int action,String subForumId) {
        // action 1 replaces the list and action 2 appends a page. The request asks for 25 posts of
        // the current page in sortOrder, with get_sub_forum_posts=1, for the id passed in, which
        // is either forumId or a sub forum id.
        List<String> formDatas = new ArrayList<>();
        SharedPreferences s = getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
        formDatas.add("device_number=" + s.getString("device_number", ""));
        String device_number = "&device_number=" + s.getString("device_number", "");
        formDatas.add("page=" + page);
        formDatas.add("limit=25");
        formDatas.add("sort=" + sortOrder);
        formDatas.add("method=getForumPostList");
        formDatas.add("get_sub_forum_posts=1");
        formDatas.add("forum_id=" + subForumId);

        long time = System.currentTimeMillis() / 1000;
        long nonce = System.currentTimeMillis() + ApiUtil.getTimeOffset();
        String digest = ApiUtil.getSign(formDatas, time, nonce);
        ApiUtil.getInstance().get(getString(R.string.BF_HTTP) + "/client/android?method=getForumPostList&forum_id=" + subForumId + "&page=" + page
                + "&ts=" + time + "&rid=" + nonce + device_number + "&get_sub_forum_posts=1&limit=25&sort=" + sortOrder +
                "&sign=" + digest, new HttpCallback() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // Stops the refresh and load-more indicators and the list animation, then shows a
                // network toast.
                runOnUiThread(() -> {
                    refreshLayout.setLoadMore(false);
                    refreshLayout.setRefreshing(false);
                    listLoadingAnim.cancelAnimation();
                    listLoadingAnim.setVisibility(View.GONE);
                    ToastUtil.getInstance(FroumHomeActivity.this).show("网络异常，请稍后重试");
                });
            }

            @Override
            public void onResponse(String response) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("版块讨论底部帖子列表==>" + response);
                }
                try {
                    JSONObject pageObj = new JSONObject(response);
                    // All data handling, including the errors check, sits inside the pagination
                    // branch; a reply without pagination changes no data but still runs the
                    // finally block.
                    if (pageObj.has("pagination")) {
                        JSONObject pageData = pageObj.getJSONObject("pagination");
                        totalPages = pageData.getInt("total_page");
                        // Example: total_page 3 with page 3 marks the refresh layout's last page.
                        if (totalPages == page) {
                            refreshLayout.isLastPage();
                        }
                        if (!pageObj.has("errors")) {
                            // On a first page the list is cleared, and unless a sub forum tab is
                            // active an empty Post is put at index 0 ahead of the loaded posts.
                            if (action == 1) {
                                posts.clear();
                                if(!isSubForumSelected){
                                    Post post = new Post();
                                    posts.add(post);
                                }

                            }

                            JSONArray jsonArray = pageObj.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject myjObject = jsonArray.getJSONObject(i);
                                Post post = JSON.parseObject(myjObject.toString(), Post.class);
                                boolean isAdd = true;
                                // A post whose id is already in recentPosts is skipped, so an item
                                // repeated at a page boundary is shown once.
                                for (int j = 0; j < recentPosts.size(); j++) {
                                    if (recentPosts.get(j).getId().equals(post.getId()))
                                        isAdd = false;
                                }
                                if (isAdd)
                                    posts.add(post);

                            }


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Hides the empty layout and every loading indicator, whatever the outcome.
                    defaultLayout.setVisibility(View.GONE);
                    refreshLayout.setLoadMore(false);
                    refreshLayout.setRefreshing(false);
                    listLoadingAnim.cancelAnimation();
                    listLoadingAnim.setVisibility(View.GONE);
                    // Example: 26 items before a load more and 20 new ones scroll to 26 and insert
                    // 20 items from index 26. A first page scrolls to 0 and redraws everything.
                    if(action == 2)
                    {
                        if (posts.size() > postOffset) {
                            postLayoutManager.scrollToPosition(postOffset);
                            postAdapter.notifyItemRangeInserted(postOffset, posts.size() - postOffset);
                        }
                    }else{
                        if (posts.size() > 0) {
                            postLayoutManager.scrollToPosition(0);
                        }
                        postAdapter.notifyDataSetChanged();
                    }
                    // postOffset then becomes the new size, 46 in that example.
                    postOffset = posts.size();
                    // With more than 24 items, recentPosts becomes the last 25: with 26 items that
                    // is indexes 1 to 25, the loaded page without the placeholder. With 24 or
                    // fewer it keeps its previous contents.
                    if(posts.size() > 24)
                    {
                        recentPosts.clear();
                        for(int i = posts.size() - 25 ; i < posts.size(); i++)
                        {
                            recentPosts.add(posts.get(i));
                        }
                    }
                }
            }
        });
    }


    /**
     * 初始化广告条
     */
    private void initBanner(List<View> views) {
        // Using views.size() as the offscreen limit keeps every banner page attached. dotStates,
        // newly created by setBanners, gets 1 for page 0 and 0 for the rest, for example [1, 0, 0]
        // for three banners.
        bannerAdapter = new BannerPagerAdapter(views);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOffscreenPageLimit(views.size());
        for (int i = 0; i < views.size(); i++) {
            if (i == 0) {
                dotStates.add(1);
            } else {
                dotStates.add(0);
            }
        }
        dotAdapter = new BannerDotAdapter(this, dotStates);
        dotAdapter.setShowSelected(true);
        dotRecycler.setAdapter(dotAdapter);
        dotRecycler.setLayoutManager(new BFLinerLayoutManager(this, RecyclerView.HORIZONTAL, false));
        dotRecycler.addItemDecoration(new SpaceDecoration(DravaNorApplication.dp2px(2)));
        // onPageSelected moves the single 1 to the selected page and redraws all dots.
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dotStates.size(); i++) {
                    if (i == position) {
                        dotStates.set(i, 1);
                    } else {
                        dotStates.set(i, 0);
                    }
                }
                if (dotAdapter != null) {
                    dotAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Banner taps use the same debounce. The position is checked against board's banners
        // before type and extends_params are read, and the web case also passes froumId.
        bannerAdapter.setOnItemClickListener(position -> {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > CLICK_INTERVAL) {
                lastClickTime = currentTime;
                if (board.getBanners() != null && board.getBanners().size() > position) {
                    //1：应用内post跳转，其他：应用内调用webview链接跳转
                    if (board.getBanners().get(position).getType() == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("postId", board.getBanners().get(position).getExtends_params());
                        intent.setClass(FroumHomeActivity.this, ShowPostInfoActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("url", board.getBanners().get(position).getExtends_params());
                        intent.putExtra("froumId", forumId);
                        intent.setClass(this, CurrencyWebActivity.class);
                        startActivity(intent);
                    }

                }
            }

        });
    }

    /**
     * 保存用户订阅版块信息
     * @param list
     */
    private void saveSubForumSubscription(List<Forum> list){
        // The request needs forum for its id; without it only a toast is shown.
        if(forum == null){
            ToastUtil.getInstance(this).show("板块信息获取失败");
            return;
        }
        List<String> par = new ArrayList<>();
        JSONObject obj = new JSONObject();
        try {
            JSONArray arr = new JSONArray();
            // Builds subscription_forums as an object keyed by the parent forum id whose value
            // lists the ids with subscription 1, skipping null entries. Example: forum 12 with sub
            // forums 34 and 56 subscribed gives {"12": ["34", "56"]}.
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i) != null && list.get(i).getSubscription() == 1)
                {
                    arr.put(list.get(i).getId());
                }
            }
            JSONObject typeObj = new JSONObject();
            typeObj.put(forum.getId(),arr);
            obj.put("subscription_forums", typeObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Only method=updateUserConfig is signed; ts, rid and sign are added to the same JSON
            // body.
            par.add("method=updateUserConfig");
            long time = System.currentTimeMillis() / 1000;
            long nonce = System.currentTimeMillis() + ApiUtil.getTimeOffset();
            String digest = ApiUtil.getSign(par, time, nonce);
            obj.put("ts", time);
            obj.put("rid", nonce);
            obj.put("sign", digest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiUtil.getInstance().postJson(getString(R.string.BF_HTTP) + "/client/android?method=updateUserConfig", obj, new HttpCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {

                if (DravaNorApplication.isDebug) {
                    System.out.println("订阅:" + response);
                }
                try {
                    JSONObject retObj = new JSONObject(response);
                    // On success the whole-forum list reloads from page 1 with the list animation,
                    // but only while the 最新 tab is active.
                    if (!retObj.has("errors")) {
                        if (isLatestTab) {
                            postOffset = 0;
                            page = 1;
                            listLoadingAnim.setVisibility(View.VISIBLE);
                            listLoadingAnim.setAnimation("data.json");
                            listLoadingAnim.setMinProgress(0.7f);
                            listLoadingAnim.loop(true);
                            listLoadingAnim.playAnimation();
                            recentPosts.clear();
                            loadPosts(1,forumId);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 根据数据进行头部的页面刷新
     *
     * @param board：官方信息
     */
    private void updateHeader(FroumBoard board,int action) {
        // Runs on the UI thread and sizes the header from what board holds. Each visible section
        // adds a fixed height: banner 120 dp, recommend 50 dp plus 40 dp per item, essence 170 dp
        // for more than two items (two columns) or else 90 dp, and tools 145 dp for more than five
        // (five columns) or else 85 dp.
        runOnUiThread(() -> {
            int bannerH = 0, premiumH = 0, recommendH = 0, toolH = 0;
            contentRel.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);

            titleText.setText(forum.getTitle());
            //格式化订阅数
            subscribeNumText.setText(CountFormatter.format(forum.getSubscribe_count()));

            // A non-empty background shows the image behind a transparent toolbar with no top
            // margin. An empty one uses the solid froum_top_color toolbar, an 80 dp top margin on
            // the head layout, and the title in toolbarTitleText.
            if (!"".equals(forum.getBackground())) {
                bannerImage.setVisibility(View.VISIBLE);
                AbstractDraweeController mDraweeController3 = Fresco.newDraweeControllerBuilder()
                        .setUri(ImageUrlUtil.parseUri(forum.getBackground()))
                        .setAutoPlayAnimations(true)
                        .build();
                bannerImage.setController(mDraweeController3);

                toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                toolbarTitleText.setText("");
                CollapsingToolbarLayout.LayoutParams boardParams = (CollapsingToolbarLayout.LayoutParams) headLayout.getLayoutParams();
                boardParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                boardParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                boardParams.topMargin = DravaNorApplication.dp2px(0);
                headLayout.setLayoutParams(boardParams);
            } else {
                bannerImage.setVisibility(View.GONE);
                toolbar.setBackgroundColor(getResources().getColor(R.color.froum_top_color));
                CollapsingToolbarLayout.LayoutParams boardParams = (CollapsingToolbarLayout.LayoutParams) headLayout.getLayoutParams();
                boardParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                boardParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                boardParams.topMargin = DravaNorApplication.dp2px(80);
                headLayout.setLayoutParams(boardParams);
                toolbarTitleText.setText(forum.getTitle());
            }
            //刷新带宣传图数据
            if (board != null && board.getBanners() != null && board.getBanners().size() > 0) {
                bannerRel.setVisibility(View.VISIBLE);
                bannerH = DravaNorApplication.dp2px(120);
                bannerPager.setAutoScrollEnabled(true);
                setBanners(board.getBanners());
            } else {
                bannerRel.setVisibility(View.GONE);
            }
            //刷新推荐版块数据
            if (board != null && board.getRecommends() != null && board.getRecommends().size() > 0) {
                recommendRel.setVisibility(View.VISIBLE);
                recommendAdapter.setData(board.getRecommends());
                recommendAdapter.notifyDataSetChanged();
                recommendH = DravaNorApplication.dp2px(50) + DravaNorApplication.dp2px(40 * board.getRecommends().size());
            } else {
                recommendRel.setVisibility(View.GONE);

            }
            //刷新精华版块数据
            if (board != null && board.getPremiums() != null && board.getPremiums().size() > 0) {
                essenceRel.setVisibility(View.VISIBLE);
                essenceAdapter.setData(board.getPremiums());
                if (board.getPremiums().size() > 2)
                    premiumH = DravaNorApplication.dp2px(170);
                else
                    premiumH = DravaNorApplication.dp2px(90);
                essenceAdapter.notifyDataSetChanged();
            } else {
                essenceRel.setVisibility(View.GONE);
            }
            //刷新工具版块数据
            if (board != null && board.getTools() != null && board.getTools().size() > 0) {
                toolRel.setVisibility(View.VISIBLE);
                toolAdapter.setData(board.getTools());
                toolAdapter.notifyDataSetChanged();
                if (board.getTools().size() > 5)
                    toolH = DravaNorApplication.dp2px(145);
                else
                    toolH = DravaNorApplication.dp2px(85);
            } else {
                toolRel.setVisibility(View.GONE);
            }
            // Reset because the field still holds the last pixel result and is reused here as a dp
            // input.
            headerHeight = 55;
            // Example: 1 banner, 3 recommends, 2 essence items and 6 tools give 55 + 120 + (50 +
            // 120) + 90 + 145 = 580 dp, each part converted to pixels separately.
            headerHeight = DravaNorApplication.dp2px(headerHeight) + (bannerH + premiumH + recommendH + toolH);
            //是否显示订阅按钮
            if (forum.getIs_allow_follow() == 1) {
                subscribeText.setVisibility(View.VISIBLE);
                if (forum.getIs_follow() == 1) {
                    subscribeText.setText("已订阅");
                    subscribeText.setTextColor(ThemeUtil.Companion.getColor(FroumHomeActivity.this,R.color.week_text_color));
                    subscribeText.setBackgroundResource(R.drawable.owenr_btn_full_shap);
                } else {
                    subscribeText.setText("订阅");
                    subscribeText.setTextColor(ThemeUtil.Companion.getColor(FroumHomeActivity.this,R.color.home_top_txt_color));
                    subscribeText.setBackgroundResource( R.drawable.sp_forum_sub);
                }
            } else {
                subscribeText.setVisibility(View.GONE);
            }

            // The gift icon and tip state come from the local gift table.
            applyGiftState(forum);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) strategyImage.getLayoutParams();
            // The computed height is applied to contentLayout.
            params.height = headerHeight;
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            contentLayout.setLayoutParams(params);
            // Finally the placeholder bar background and the full-screen loading animation are
            // removed.
            barBgRel.setVisibility(View.GONE);
            loadingAnim.cancelAnimation();
            loadingAnim.setVisibility(View.GONE);
        });
    }


    /**
     * 页面滚动监听
     */
    class ScrollStateListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Updated only when the scroll state changes, such as when a drag or fling ends;
            // canScrollVertically(-1) is true while the list is not at its top.
            canScrollUp = recyclerView.canScrollVertically(-1);
        }
    }



    /**
     * Spaces the banner dots. Example with 2 dp: the first dot gets 0 on the left and 2 dp on the
     * right, later dots get 2 dp on both sides, so neighbours sit 4 dp apart.
     */
    private static class SpaceDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public SpaceDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, RecyclerView parent, @NotNull RecyclerView.State state) {
            //除首项外设置左间距，所有项设置右间距
            if (parent.getChildPosition(view) > 0) {
                outRect.left = spacing;
            }
            outRect.right = spacing;
        }
    }

    /**
     * 根据最近礼包时间更新礼包图标状态
     *
     * @param forum
     */
    private void applyGiftState(Forum forum) {
        // A last_gift_time of 0 hides both the icon and its tip.
        if (forum.getLast_gift_time() == 0) {
            giftTitleText.setVisibility(View.GONE);
            giftIconRel.setVisibility(View.GONE);
        } else {
            giftIconRel.setVisibility(View.VISIBLE);
            AbstractDao abstractDao = DravaNorApplication.daoSession.getGiftDbDao();
            // Looks up the stored record for this forum through greenDAO; only the first match is
            // used.
            List<GiftDb> giftDbs = abstractDao.queryBuilder().where(GiftDbDao.Properties.ForumId.eq(forum.getId())).list();
            if (giftDbs.size() > 0) {
                //存在时间不一致更新
                GiftDb dbBean = giftDbs.get(0);
                // A stored time that differs from the forum's updates the record and shows the
                // tip, while an equal time hides it, so the tip appears once per change of
                // last_gift_time.
                if (dbBean.getCreateTime() != forum.getLast_gift_time()) {
                    dbBean.setCreateTime(forum.getLast_gift_time());
                    abstractDao.insertOrReplace(dbBean);
                    showGiftTip();
                } else {
                    giftTitleText.setVisibility(View.GONE);
                }

            } else { //添加新的数据
                // The first time a forum with a gift is seen, a record is inserted and the tip
                // shown.
                GiftDb dbBean = new GiftDb();
                dbBean.setForumId(forum.getId());
                dbBean.setCreateTime(forum.getLast_post_time());
                abstractDao.insert(dbBean);
                showGiftTip();
            }

        }
    }

    /**
     * 沉浸式状态栏
     *
     * @param activity
     */
    private void applyStatusBar(Activity activity) {
        // Only a forum with an empty background string gets a solid froum_top_color status bar
        // drawn by the window. With forum still null, as in onCreate, or with a background image,
        // the status bar is made transparent. Exceptions from the window calls are only printed.
        if (forum != null && "".equals(forum.getBackground())) {
            try {
                Window w = activity.getWindow();
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.setStatusBarColor(getResources().getColor(R.color.froum_top_color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            StatusBarUtil.setTransparent(activity);
        }
    }

    /**
     * Keeps red, green and blue and scales only alpha, truncating the result: alpha 255 with ratio
     * 0.5 gives 127.
     */
    public int scaleColorAlpha(int color, float ratio) {
        int newColor = 0;
        int alpha = (int) (Color.alpha(color) * ratio);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        newColor = Color.argb(alpha, r, g, b);
        return newColor;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The ratio is the collapsed fraction: offset 0 gives a transparent scrim, -300 with a 600
        // px scroll range gives 0.5, and full collapse gives the opaque froum_top_color.
        collapsingToolbar.setContentScrimColor(scaleColorAlpha(getResources().getColor(R.color.froum_top_color), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
    }

    /**
     * 生成广告条视图
     *
     * @param banners：广告数据
     */
    private void setBanners(List<ForumBanner> banners) {
        // Inflates one view per banner with its image. dotStates is recreated and initBanner
        // called only when there is at least one view, which updateHeader already ensures through
        // its size check.
        List<View> views = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            ForumBanner banner = banners.get(i);
            View bannerView = LayoutInflater.from(this).inflate(R.layout.forum_home_banner_item, null);
            SimpleDraweeView bannerImg = bannerView.findViewById(R.id.banner_img);
            bannerImg.setImageURI(ImageUrlUtil.parseImageUri(banner.getImages()));
            views.add(bannerView);
        }
        if (views.size() > 0) {
            dotStates = new ArrayList<>();
            initBanner(views);
        }
    }

    private void setRefreshEnabled(boolean enabled) {
        this.refreshLayout.setEnablepull(enabled);
    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onPullDistance(int distance) {
        // Below 150 px reverseMinProgress is called first. Progress is distance / 1000, so 500 px
        // gives 0.5.
        if (150 > distance) {
            refreshHeader.reverseMinProgress();
        }
        refreshHeader.getAnimationView().setProgress((float) distance / 1000);
    }

    /**
     * The worker thread only sends a message. refreshHandler was created on the main thread when
     * the activity was built, so the reload itself runs there.
     */
    @Override
    public void onRefresh() {
        new Thread(() -> {
            refreshHandler.sendMessage(new Message());
        }).start();
    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    @Override
    public void onPushDistance(int distance) {

    }

    /**
     * Same hand-off, to loadMoreHandler.
     */
    @Override
    public void onLoadMore() {
        new Thread(() -> {
            loadMoreHandler.sendMessage(new Message());
        }).start();

    }

    /**
     * Pull refresh and refreshPosts end here: the header animation starts, paging and recentPosts
     * reset, and page 1 loads for the selected sub forum or, with none, for the whole forum.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshHeader.startAnim();
            page = 1;
            refreshLayout.isRefresh();
            postOffset = 0;
            recentPosts.clear();
            if(subForumId != null)
                loadPosts(1,subForumId);
            else
                loadPosts(1,forumId);
        }

    };
    /**
     * Advances page before checking it. Example: totalPages 3 with page 3 becomes 4, which is over
     * the limit, so only the load-more indicator stops; page stays 4 until a refresh sets it back
     * to 1. A sub forum id is used only when isSubForumSelected is also true.
     */
    private Handler loadMoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            page++;
            if (page > totalPages) {//防止多次刷新上拉加载动画
                refreshLayout.setLoadMore(false);
            } else {
                if(isSubForumSelected && subForumId != null)
                    loadPosts(2,subForumId);
                else
                loadPosts(2,forumId);
            }
        }

    };

    /**
     * Paired MobclickAgent resume and pause calls for page analytics.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 点击帖子图片打开大图浏览
     */
    class ImageClickListener implements PostAdapter.OnImageClickListener {

        /**
         * Opens the image viewer at the tapped index. The post's image list is cast to ArrayList
         * because putStringArrayListExtra takes that type.
         */
        @Override
        public void onImageClick(View view, int position, int imageIndex) {
            if (posts.size() > position) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > CLICK_INTERVAL) {
                    lastClickTime = currentTime;
                    Intent intent = new Intent();
                    intent.setClass(FroumHomeActivity.this, ShowImageActivity.class);
                    intent.putExtra("defaultNum", imageIndex);
                    intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) posts.get(position).getImages());
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 喜欢
     */
    class LikeClickListener implements PostAdapter.OnLikeClickListener {

        /**
         * Requires login, refuses a like on the user's own post, and marks the post as in progress
         * before sending.
         */
        @Override
        public void onLikeClick(View view, int position) {
            if (!DravaNorApplication.isLogin) {
                Intent intent = new Intent();
                intent.setClass(FroumHomeActivity.this, LoginActivity.class);
                startActivity(intent);
                return;
            }
            if (posts == null || posts.size() <= position) {
                return;
            }
            if (DravaNorApplication.getInstance().getCurrentUser().getUserId().equals(posts.get(position).getUser().getId())) {
                ToastUtil.getInstance(FroumHomeActivity.this).show("不能给自己点赞");
                return;
            }
            // The in-progress mark is cleared again in onError and in the finally block of
            // onResponse, each time redrawing the item.
            posts.get(position).setZanIng(true);
            postAdapter.notifyItemChanged(position);
            String token = DravaNorApplication.getInstance().getCurrentUser().getToken();
            List<String> par = new ArrayList<>();
            par.add("id=" + posts.get(position).getId());
            par.add("type=1");
            int action = 0;
            // is_like 0 sends action 1, which on success adds one like; any other value sends
            // action 2, which removes one.
            if (posts.get(position).getIs_like() == 0) {
                par.add("action=1");
                action = 1;
            } else {
                par.add("action=2");
                action = 2;
            }
            par.add("method=like");
            long time = System.currentTimeMillis() / 1000;
            long nonce = System.currentTimeMillis() + ApiUtil.getInstance().getTimeOffset();
            String digest = ApiUtil.getInstance().getSign(par, time, nonce);
            // The form body also carries the access token, which is not part of the signed list.
            FormBody formBody = new FormBody.Builder().add("access_token", token)
                    .add("id", posts.get(position).getId()).add("type", "1").add("action", "" + action).add("ts", "" + time)
                    .add("rid", "" + nonce).add("sign", digest).build();
            ApiUtil.getInstance().postForm(getString(R.string.BF_HTTP) + "/client/android?method=like", formBody, new HttpCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    posts.get(position).setZanIng(false);
                    postAdapter.notifyItemChanged(position);
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response) {
                    if (DravaNorApplication.isDebug) {
                        System.out.println("点赞：" + response);
                    }
                    try {
                        JSONObject errorObj = new JSONObject(response);
                        if (!errorObj.has("errors")) {
                            // The local count moves by one in the same direction as the request,
                            // and a successful like also sends the com.dravanor.main.mainLikeTips
                            // broadcast.
                            if (posts.get(position).getIs_like() == 0) {

                                posts.get(position).setLike_count(posts.get(position).getLike_count() + 1);
                                posts.get(position).setIs_like(1);
                                Intent intent = new Intent();
                                intent.setAction("com.dravanor.main.mainLikeTips");
                                sendBroadcast(intent);
                            } else {
                                posts.get(position).setLike_count(posts.get(position).getLike_count() - 1);
                                posts.get(position).setIs_like(0);
                            }

                        } else {
                            JSONObject jsonObject = errorObj.getJSONObject("errors");
                            if (jsonObject.getInt("code") == 401) {
                                DravaNorApplication.getInstance().handleTokenExpired(FroumHomeActivity.this);
                            }
                            ToastUtil.getInstance(FroumHomeActivity.this).show(jsonObject.getString("title"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        posts.get(position).setZanIng(false);
                        postAdapter.notifyItemChanged(position);
                    }
                }
            });
        }
    }
}
