/*
 * Builds and drives the home tab: a collapsing header with a banner carousel, a lottery card, an
 * optional activity image and two horizontal forum strips, above a three-page pager of post lists.
 * onViewCreated finds the views, registers three broadcast receivers on the host activity and
 * hands off to initViews, which wires listeners and starts the first loadHomeData request. That
 * request fills the shared lists bannerItems, topicGuides and dotStates, which the banner, dot and
 * forum adapters then display. Pull-to-refresh, refreshHome and the forum-refresh broadcast each
 * swap in fresh lists before reloading. Click handlers share one timestamp, lastClickTime, so a
 * tap anywhere blocks other taps for a short window. After each load, any url or post id left
 * pending on the application object is routed to a screen.
 */
package cn.dravanor.fragment.home_fragment;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.CurrencyWebActivity;
import cn.dravanor.activity.HomeCommunityActivity;
import cn.dravanor.activity.InviteInfoActivity;
import cn.dravanor.activity.LotteryActivity;
import cn.dravanor.activity.MainActivity;
import cn.dravanor.activity.ShowCommentInfoActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.ShowWebInfoActivity;
import cn.dravanor.activity.ShowWelfareActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.UserHomepageActivity;
import cn.dravanor.activity.froum.FindFroumActivity;
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.activity.search.SearchChildActivity;
import cn.dravanor.activity.user.MySubscribeActivity;
import cn.dravanor.activity.user.UserMainActivity;
import cn.dravanor.adapter.BannerAdapter;
import cn.dravanor.adapter.DotAdapter;
import cn.dravanor.adapter.ForumListAdapter;
import cn.dravanor.adapter.HomeTopFroumAdapter;
import cn.dravanor.adapter.TabPagerAdapter;
import cn.dravanor.beans.HomeActivity;
import cn.dravanor.beans.Lottery;
import cn.dravanor.beans.RecommentTop;
import cn.dravanor.beans.TopicGuide;
import cn.dravanor.db.Subscribe;
import cn.dravanor.db.User;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.utils.ApiClient;
import cn.dravanor.utils.HttpCallback;
import cn.dravanor.utils.SpacingDecoration;
import cn.dravanor.utils.TimeUtils;
import cn.dravanor.utils.ToastHelper;
import cn.dravanor.view.BFLinerLayoutManager;
import cn.dravanor.view.BannerViewPager;
import cn.dravanor.view.GuideDialog;
import cn.dravanor.view.InvitationHomeDialog;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.OneBtnDialogFragment;
import cn.dravanor.view.SuperSwipeRefreshLayout;
import cn.dravanor.view.pullleft.OnScrollListener;
import cn.dravanor.view.pullleft.PullLeftToRefreshLayout;
import cn.dravanor.view.tablayout.TabLayout;
import cn.dravanor.view.tablayout.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 首页主页
 */
public class HomeFragemnt extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    /**
     * 定数
     **/
    public static final int REFRESH_INTERVAL_MS = 5000;
    /**
     * Minimum gap between accepted taps; lastClickTime is shared by every click handler here, so a
     * tap on the banner also blocks a tap on the search box for this long.
     */
    public static final int CLICK_INTERVAL_MS = 1000;
    /**
     * Step passed to the lottery CountDownTimer; createCountdownTimer divides by it, so 1000 makes
     * each step one second.
     */
    private static int TICK_INTERVAL_MS = 1000;
    /**
     * Static, so one timer is shared by every instance of this fragment; startCountdown overwrites
     * it and onDestroy cancels whichever one it holds.
     */
    private static CountDownTimer countDownTimer;


    /**
     * Top strip of forums; it shows the same topicGuides list as forumRecyclerView and routes taps
     * through openTopicItem.
     */
    private RecyclerView topForumRecyclerView;

    /**
     * Built in setupBanner and fed dotStates, which holds one entry per banner page: 1 for the
     * page on screen, 0 for the rest.
     */
    private DotAdapter dotAdapter;

    //tab viewpager
    private List<Fragment> fragments;
    /**
     * Backed by the fragments list, whose order (subscribe, recommend, popular) fixes the page
     * indexes 0, 1 and 2 used by refreshCurrentPage and the pull-refresh handler.
     */
    private TabPagerAdapter pagerAdapter;
    /**
     * Kept as fields so loadHomeData, the receivers and the pager callbacks can reach each page
     * directly instead of looking it up in the pager.
     */
    private SubscribePostFragment subscribeFragment;
    private RecommendFragment recommendFragment;
    private PopularFragment popularFragment;


    //data
    private List<Integer> dotStates;
    //话题引导
    private List<TopicGuide> topicGuides;
    /**
     * Filled from the response's banner data; the banner click handler reads this field by page
     * index, so it must stay in step with the views given to bannerAdapter.
     */
    private List<RecommentTop> bannerItems;
    /**
     * Starts empty in onViewCreated and is replaced in setupBanner; the pull-refresh handler
     * treats a page count below 1 as a failed earlier load.
     */
    private BannerAdapter bannerAdapter;


    //lottery
    private RelativeLayout lotteryLayout;
    /**
     * Lottery card views are filled only from the first entry of lottery_activity.data.
     */
    private SimpleDraweeView lotteryImage;
    private TextView lotteryTitle;
    private TextView lotteryContent;
    private TextView lotteryEnd;
    private LottieAnimationView lottieView;


    //banner
    private BannerViewPager bannerPager;
    /**
     * Row of page-indicator dots under the banner, sized by dotStates.
     */
    private RecyclerView dotRecyclerView;


    //reaquire
    private RelativeLayout reacquireLayout;
    /**
     * Shown when MainActivity.canLoadData() is false; its button retries the load once that check
     * passes.
     */
    private TextView reacquireButton;

    //receiver
    private ForumRefreshReceiver forumRefreshReceiver;
    /**
     * Each receiver is registered on the host activity in onViewCreated and must be unregistered
     * there in onDestroyView.
     */
    private CloseRefreshReceiver closeRefreshReceiver;
    private ActivityReceiver activityReceiver;

    //view  主布局
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Horizontal wrapper around forumRecyclerView; pulling past its left edge opens the
     * subscription or discovery screen.
     */
    private PullLeftToRefreshLayout pullLeftLayout;
    /**
     * Created in onViewCreated but attached to swipeRefreshLayout only in initViews; its animation
     * progress follows the pull distance.
     */
    private MyRefreshLottieHeader refreshHeader;
    private ImageView anniversaryImage;
    /**
     * Looked up in initViews rather than onViewCreated, just before setupForumLists, which needs
     * it.
     */
    private RecyclerView forumRecyclerView;
    private BFLinerLayoutManager forumLayoutManager;
    /**
     * Both this adapter and topForumAdapter are given topicGuides again at the end of every load,
     * because the list field is replaced before each reload.
     */
    private ForumListAdapter forumListAdapter;
    private HomeTopFroumAdapter topForumAdapter;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private RelativeLayout searchContentLayout;
    private RelativeLayout searchSmallLayout;
    private RelativeLayout mySubscribeLayout;
    private RelativeLayout smallForumLayout;
    private RelativeLayout headLayout;
    /**
     * Its offset drives onOffsetChanged, which fades the header and switches the swipe refresh on
     * and off.
     */
    private AppBarLayout appBarLayout;


    /**
     * Custom TabLayout and ViewPager from this app's view package, not the platform or Material
     * classes.
     */
    private TabLayout tabLayout;
    private ViewPager viewPager;

    //邀请弹窗
    private InvitationHomeDialog invitationDialog;

    //标志变量
    private boolean countdownStarted = false;
    /**
     * Set while a request is in flight; both loadHomeData and acceptInvite set it, so an invite
     * request in progress also makes loadHomeData return early.
     */
    private boolean loadingData = false;
    /**
     * Becomes true once a response carries home_activity; ActivityReceiver ignores its broadcasts
     * until then.
     */
    private boolean hasHomeActivity = false;
    /**
     * True only on the run where the first-launch key was missing; it stops loadHomeData from
     * checking the clipboard because the guide dialog does that itself.
     */
    private boolean firstInstall = false;


    //data;
    private HomeActivity homeActivity;


    /**
     * 记录
     */
    private long lastClickTime = 0;
    /**
     * Time of the last refreshHome that actually reloaded, used for the REFRESH_INTERVAL_MS
     * throttle.
     */
    private long lastRefreshTime = 0;


    /**
     * Receives countdown steps from createCountdownTimer, already split into day, hour, minute and
     * second.
     */
    public interface CountdownListener {
        /**
         * Called once per timer step; the values come from millisUntilFinished divided by the tick
         * interval.
         */
        public void onTick3(int day, int hour, int minute, int second);

        /**
         * Called when the timer runs out, or at once from startCountdown when the end is already
         * past.
         */
        public void onFinish();
    }

    /**
     * Inflates the home layout with no parent, so the root view's layout_ attributes are not
     * applied from a container.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home, null);
    }

    /**
     * The receivers were registered on the host activity in onViewCreated, so they are
     * unregistered from it when the view goes.
     */
    @Override
    public void onDestroyView() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so each
        // one is nulled after removal and the checks skip it on any later pass.
        if (getActivity() != null) {
            if (forumRefreshReceiver != null) {
                getActivity().unregisterReceiver(forumRefreshReceiver);
                forumRefreshReceiver = null;
            }
            if (closeRefreshReceiver != null) {
                getActivity().unregisterReceiver(closeRefreshReceiver);
                closeRefreshReceiver = null;
            }
            if (activityReceiver != null) {
                getActivity().unregisterReceiver(activityReceiver);
                activityReceiver = null;
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further steps; onFinish is then run by hand so the lottery text
        // switches to its ended state.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
        super.onDestroy();
    }

    /**
     * Fades between the full header and the compact bar as the app bar collapses; the ratio is
     * |offset| / total scroll range, so 0 is fully open and 1 fully collapsed.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        float offset = (float) (verticalOffset * 1.0);
        // Example: range 500 and offset -450 give 0.9, past the 0.8 threshold, so the compact bar
        // shows and MainActivity is told the header is collapsed.
        if (Math.abs(offset) / appBarLayout.getTotalScrollRange() > 0.8) {

            if (getActivity() != null) {
                ((MainActivity) getActivity()).setCollapseState(1);
            }
            smallForumLayout.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            // Header fades as the bar collapses: at ratio 0.9 its alpha is 0.1.
            headLayout.setAlpha((float) (1 - Math.abs(offset) / appBarLayout.getTotalScrollRange()));
            // At full collapse the compact bar is fully opaque; otherwise it trails the ratio by
            // 0.1, so ratio 0.9 gives alpha 0.8.
            if (Math.abs(offset) / appBarLayout.getTotalScrollRange() == 1) {
                smallForumLayout.setAlpha(1);
            } else {
                smallForumLayout.setAlpha((float) (Math.abs(offset) / appBarLayout.getTotalScrollRange() - 0.1));
            }
        } else {
            // Below the threshold the compact bar and toolbar are hidden and the header is fully
            // shown.
            smallForumLayout.setAlpha(0);
            smallForumLayout.setVisibility(View.GONE);
            headLayout.setAlpha(1);
            toolbar.setVisibility(View.GONE);

            if (getActivity() != null) {
                ((MainActivity) getActivity()).setCollapseState(0);
            }
        }

        // Pull-to-refresh is allowed only when the app bar is fully open (offset 0); otherwise a
        // downward drag while scrolled would start a refresh.
        if (verticalOffset != 0) {
            swipeRefreshLayout.setEnablepull(false);
            swipeRefreshLayout.setEnabled(false);
        } else {
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setEnablepull(true);
        }
    }


    /**
     * Sets up lists, pages and views, registers receivers, then calls initViews, which needs every
     * view found here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fresh empty lists; loadHomeData appends to whatever lists these fields hold at response
        // time.
        dotStates = new ArrayList<>();
        bannerItems = new ArrayList<>();
        topicGuides = new ArrayList<>();

        fragments = new ArrayList<>();

        subscribeFragment = new SubscribePostFragment();
        recommendFragment = new RecommendFragment();
        popularFragment = new PopularFragment();

        // Add order sets the tab index of each page and must match the titles set in initViews.
        fragments.add(subscribeFragment);
        fragments.add(recommendFragment);
        fragments.add(popularFragment);

        anniversaryImage = view.findViewById(R.id.anniversary);
        // The fragment is the click listener; onClick dispatches on the view id.
        anniversaryImage.setOnClickListener(this);

        viewPager = view.findViewById(R.id.view_pager);

        headLayout = view.findViewById(R.id.head_layout);
        tabLayout = view.findViewById(R.id.home_top_tab);

        reacquireLayout = view.findViewById(R.id.reacquire_data_rel);

        mySubscribeLayout = view.findViewById(R.id.my_subscribe);

        topForumRecyclerView = view.findViewById(R.id.top_froum_list);
        smallForumLayout = view.findViewById(R.id.show_small_fourm);
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        searchContentLayout = view.findViewById(R.id.search_content_lay);
        searchSmallLayout = view.findViewById(R.id.search_small_rel);

        //lottery图
        dotRecyclerView = view.findViewById(R.id.dot_recyclerView);
        lotteryLayout = view.findViewById(R.id.lottery_rel);
        lotteryImage = view.findViewById(R.id.lottery_image);

        lotteryTitle = view.findViewById(R.id.lottery_title);
        lotteryContent = view.findViewById(R.id.lottery_cotent);
        lotteryEnd = view.findViewById(R.id.lottery_end);
        bannerPager = view.findViewById(R.id.banner);
        lottieView = view.findViewById(R.id.head_lottie);
        reacquireButton = view.findViewById(R.id.reacquire_btn);

        // An empty adapter keeps the pager valid until setupBanner replaces it with one holding
        // real pages.
        bannerAdapter = new BannerAdapter();
        bannerPager.setAdapter(bannerAdapter);

        collapsingToolbar = view.findViewById(R.id.collapsingToolbarLayout);


        //刷新布局
        pullLeftLayout = view.findViewById(R.id.pull_left);
        swipeRefreshLayout = view.findViewById(R.id.gank_swipe_refresh_layout);
        // Built now but attached to the refresh layout in initViews.
        refreshHeader = new MyRefreshLottieHeader(getActivity());

        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        // Any sender of this action makes ForumRefreshReceiver clear the lists and reload the home
        // data.
        intentFilter.addAction("com.dravanor.HomeFroumRefreshData");
        forumRefreshReceiver = new ForumRefreshReceiver();
        // Registered on the activity, not the fragment, so onDestroyView unregisters it there with
        // the same activity.
        getActivity().registerReceiver(forumRefreshReceiver, intentFilter);

        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.dravanor.closeRefreshViewBroadcast");
        closeRefreshReceiver = new CloseRefreshReceiver();
        getActivity().registerReceiver(closeRefreshReceiver, intentFilter2);

        IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction("com.dravanor.activityBroadcast");
        activityReceiver = new ActivityReceiver();
        getActivity().registerReceiver(activityReceiver, intentFilter3);

        // Must run after the findViewById calls above, since it uses those fields at once.
        initViews(view);
    }


    /**
     * Wires the two forum strips and the pull-left gesture; both strips resolve taps by position
     * in topicGuides through openTopicItem.
     */
    private void setupForumLists() {

        // Horizontal list; the layout manager is kept in a field.
        forumLayoutManager = new BFLinerLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        forumRecyclerView.setLayoutManager(forumLayoutManager);

        forumListAdapter = new ForumListAdapter(getActivity());
        // Hands over the current list; loadHomeData calls setForums again with whatever list the
        // field holds once data arrives.
        forumListAdapter.setForums(topicGuides);
        forumRecyclerView.setAdapter(forumListAdapter);
        forumListAdapter.setItemClickListener(new ForumListAdapter.ForumListClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openTopicItem(position);

            }
        });

        topForumRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Adds a 2 dp gap between items, converted with dpToPx.
        topForumRecyclerView.addItemDecoration(new SpacingDecoration(dpToPx(getActivity(), 2)));
        topForumAdapter = new HomeTopFroumAdapter(getActivity());
        topForumRecyclerView.setAdapter(topForumAdapter);
        topForumAdapter.setItemClickListener(new HomeTopFroumAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                openTopicItem(position);
            }
        });

        // Pulling the strip past its left edge opens the user's subscriptions when logged in, or
        // the forum discovery screen otherwise.
        pullLeftLayout.setOnRefreshListener(new PullLeftToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Intent intent = new Intent();
                // Both the isLogin flag and a current user are required to count as logged in; the
                // same pair is checked elsewhere in this class.
                if (DravaNorApplication.isLogin && DravaNorApplication.getInstance().getCurrentUser() != null) {

                    intent.setClass(getActivity(), MySubscribeActivity.class);

                } else {
                    //未登录
                    intent.setClass(getActivity(), FindFroumActivity.class);
                }
                getActivity().startActivity(intent);
            }
        });
        pullLeftLayout.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollChange(boolean isAtLeft) {
                // When the pull-left wrapper reports its content is at the left edge, the list
                // asks its parents not to intercept touches.
                forumRecyclerView.requestDisallowInterceptTouchEvent(isAtLeft);
            }
        });

    }

    /**
     * Adds a second offset listener whose only job is to keep the collapsing toolbar title empty.
     */
    private void setupAppBarListener() {

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

                // Run on every offset change, so any title the collapsing layout would show is
                // cleared again each time.
                collapsingToolbar.setTitle("");


            }
        });
    }



    /**
     * Reads the clipboard for a shared invite text and, if found and new, opens the invitation
     * dialog with the inviter's name and id taken from that text.
     */
    private void checkInvitationClipboard() {
        // Skips the check while an invitation dialog is already held, so repeated calls do not
        // stack dialogs.
        if (invitationDialog == null) {

            // Only runs below Android 10, where apps can read the clipboard without being the
            // focused app or default keyboard.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                if (clipboard == null) return;


                // Returns on no clip or a null clip; only the first item of the clip is examined.
                if (!clipboard.hasPrimaryClip()) {
                    return;
                } else if (clipboard.getPrimaryClip() == null) {
                    return;
                }

                ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);


                if (item != null && item.getText() != null) {
                    String clipData = item.getText().toString();

                    // A detached fragment has no activity for the prefs lookup and dialog below,
                    // so it stops here.
                    if (!isAdded() || clipData == null) return;


                    // Only clipboard text containing this marker is treated as an invite.
                    if (clipData.contains("#bigfun一周年活动#")) {
                        SharedPreferences share = getActivity().getSharedPreferences("BFData", Context.MODE_PRIVATE);
                        // A clip equal to the stored shareContent value is ignored.
                        String shareContent = share.getString("shareContent", "");

                        if (shareContent.equals(clipData)) {
                            return;
                        }

                        // Start and end delimiters; the inviter text is whatever getTextBetween
                        // returns for the span between them.
                        String word = "\uD83D\uDC49";
                        String word1 = "\uD83D\uDC48";
                        String inviterText = DravaNorApplication.getInstance().getTextBetween(word, word1, clipData);
                        // The inviter id is read from the same clip text by the application
                        // helper.
                        String inviteUserId = DravaNorApplication.getInstance().getInviteUserId(clipData);

                        // The dialog's confirm button leads to acceptInvite with this id.
                        showInviteDialog("前往活动页面领取大会员", inviterText + "  邀请了你", inviteUserId);

                        // Sets the clip to itself and then sets the text to an empty string, so
                        // the same invite text is not found on the next check.
                        clipboard.setPrimaryClip(clipboard.getPrimaryClip());
                        clipboard.setText("");

                    }


                }
            }
        }


    }

    /**
     * Opens whatever a link left on the application object: a pending post id first, and only if
     * none, a pending url.
     */
    private void handlePendingPostOpen() {
        // A pending post id wins over a pending url; the url is left for a later call in that
        // case.
        if (DravaNorApplication.getInstance().getPendingPostId() != null) {
            //打开post页面
            Intent intent = new Intent();
            intent.putExtra("postId", DravaNorApplication.getInstance().getPendingPostId());
            intent.putExtra("isFromWeb", true);
            intent.setClass(getActivity(), ShowPostInfoActivity.class);
            getActivity().startActivity(intent);
            // Cleared after launch so the next load does not open the same post again.
            DravaNorApplication.getInstance().setPendingPostId(null);

        } else if (DravaNorApplication.getInstance().getPendingUrl() != null) {
            //处理其他跳转页面
            handleUrl(DravaNorApplication.getInstance().getPendingUrl());
        }
    }


    /**
     * Called from outside to reload the home header; it also shows the loading animation and snaps
     * the app bar open.
     */
    public void refreshHome() {
        // lottieView is null before onViewCreated, so this guard also covers calls made before the
        // view exists.
        if (lottieView != null && isAdded()) {
            // Resets the behaviour's offset to 0 so the app bar is fully expanded and the
            // animation in the header is visible.
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                if (topAndBottomOffset != 0) {
                    appBarLayoutBehavior.setTopAndBottomOffset(0);
                }
            }
            // Plays from 70% of the animation and loops; the 0.7 minimum is reset to 0 wherever
            // the animation is stopped.
            lottieView.setVisibility(View.VISIBLE);
            lottieView.setAnimation("data.json");
            lottieView.loop(true);
            lottieView.setMinProgress(0.7f);
            lottieView.playAnimation();

            long time = Calendar.getInstance().getTimeInMillis();
            // Reloads only if more than 5000 ms passed since the last reload; example: a call at
            // 10000 ms after one at 7000 ms only plays the animation.
            if (time - lastRefreshTime > REFRESH_INTERVAL_MS) {
                lastRefreshTime = time;
                // New lists are created before loading, so the response is not appended to the old
                // data; adapters get the new lists at the end of loadHomeData.
                dotStates = new ArrayList<>();
                bannerItems = new ArrayList<>();
                topicGuides = new ArrayList<>();
                loadHomeData();
            } else
                new Thread(new Runnable() {
                    // Throttled path: keeps the animation on for 2 seconds on a background thread,
                    // then updates the UI on the main thread.
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } finally {
                            // Placed in finally so the animation is stopped even if the sleep is
                            // interrupted; a detached fragment has no activity to post to, so it
                            // returns.
                            if (!isAdded()) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    lottieView.setVisibility(View.GONE);
                                    lottieView.cancelAnimation();
                                    lottieView.setMinProgress(0.0f);

                                    // Redraws the banner and dots with the data they already hold;
                                    // no request is made on this path.
                                    if (bannerAdapter != null && dotAdapter != null) {
                                        bannerAdapter.notifyDataSetChanged();
                                        dotAdapter.notifyDataSetChanged();
                                    }


                                    // Scrolls the forum strip back to its first entry when it has
                                    // any.
                                    if (topicGuides != null && topicGuides.size() > 0) {
                                        forumRecyclerView.scrollToPosition(0);
                                        if (forumListAdapter != null)
                                            forumListAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }


                    }
                }).start();

        }
    }


    /**
     * 加载首页数据
     */
    public void loadHomeData() {
        // Returns at once while any request sets loadingData, including an invite from
        // acceptInvite.
        if (loadingData) return;//连续请求返回不做处理
        JSONObject object = new JSONObject();
        try {
            List<String> list = new ArrayList<>();
            // Guests send the ids of locally stored subscriptions so the server can build their
            // forum strip.
            if (!DravaNorApplication.isLogin && DravaNorApplication.getInstance().getCurrentUser() == null) {
                //未登陆
                List<Subscribe> subscribes = DravaNorApplication.getInstance().getSubscribes();
                // Each stored subscription adds its topic id in list order.
                JSONArray jsonArray = new JSONArray();

                for (int i = 0; i < subscribes.size(); i++) {
                    jsonArray.put(subscribes.get(i).getTopic_id());
                }
                // With no subscriptions the array gets the single id "2", so the array is never
                // empty below.
                if (jsonArray.length() == 0) {
                    jsonArray.put("2");
                }
                // Always true after the fallback above, so the field is sent for every guest
                // request.
                if (jsonArray.length() > 0) {
                    object.put("user_follow_topic", jsonArray);//圈子id列表
                }
            }
            // 需要验证的参数放入数组  k1=v1
            list.add("method=getHomeList");

            // ts is in seconds; rid is milliseconds plus the client's time offset, and both feed
            // the signature along with the k=v strings in list.
            long l = System.currentTimeMillis() / 1000;
            object.put("ts", l);
            long rd = System.currentTimeMillis() + ApiClient.getInstance().getTimeOffset();
            // The signed list holds only the method name here; user_follow_topic is sent but not
            // part of the signed strings.
            String sign = ApiClient.getInstance().getSign(list, l, rd);
            object.put("rid", rd);
            object.put("sign", sign);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //请求服务器数据
        loadingData = true;
        // Posts to the home list endpoint; the response fills the banner, activity image, forum
        // strips and lottery card in that order.
        ApiClient.getInstance().post(getString(R.string.BF_HTTP) + "/client/android?method=getHomeList", object, new HttpCallback() {
            @Override
            public void onResponse(String s) {
                // A response that arrives after the fragment is detached is dropped entirely,
                // finally block included.
                if (isAdded()) {
                    try {

                        JSONObject object = new JSONObject(s);
                        // A body with an errors object takes the error path; any other body must
                        // carry banner.data and lottery_activity.data, or getJSONObject throws and
                        // the JSON catch skips the rest.
                        if (!object.has("errors")) {
                            //加载顶部推荐帖
                            JSONArray bannerArray = object.getJSONObject("banner").getJSONArray("data");
                            // Each banner entry is parsed with fastjson and appended to the
                            // current bannerItems list.
                            for (int i = 0; i < bannerArray.length(); i++) {
                                RecommentTop recommentTop = JSON.parseObject(bannerArray.get(i).toString(), RecommentTop.class);
                                bannerItems.add(recommentTop);
                            }

                            //活动图
                            if (object.has("home_activity")) {
                                // A home_activity value that parses to an object shows the
                                // activity image and records hasHomeActivity.
                                homeActivity = JSON.parseObject(object.getString("home_activity"), HomeActivity.class);
                                if (homeActivity != null) {
                                    hasHomeActivity = true;
                                    anniversaryImage.setVisibility(View.VISIBLE);

                                    // Glide loads the activity image straight into the view.
                                    Glide.with(getActivity()).load(homeActivity.getImage()).into(anniversaryImage);

                                }

                                // On first install the guide dialog triggers the clipboard check,
                                // so it is skipped here.
                                if (!firstInstall) {
                                    checkInvitationClipboard();
                                }
                            } else {
                                // Without home_activity the image is hidden; hasHomeActivity and
                                // homeActivity keep any earlier values.
                                anniversaryImage.setVisibility(View.GONE);
                            }

                            // setupBannerViews builds the pages only when the list has entries, so
                            // an empty banner leaves the old adapter in place.
                            if (bannerItems != null) {
                                //初始化布局
                                setupBannerViews(bannerItems);
                            }

                            //加载分区详细
                            TopicGuide guide = new TopicGuide();
                            // A synthetic first entry with type -1 and id "0"; openTopicItem sends
                            // type -1 to the forum discovery screen, so it is always position 0
                            // after a load.
                            guide.setTopic_id("0");
                            guide.setType(-1);
                            guide.setName("发现");

                            // The synthetic entry takes subscription.time when present, otherwise
                            // 0.
                            if (object.has("subscription")) {
                                guide.setTime(object.getJSONObject("subscription").getLong("time"));
                            } else {
                                guide.setTime(0);
                            }
                            // Added before the subscribed topics, so server entries start at
                            // position 1.
                            topicGuides.add(guide);

                            //订阅版式
                            if (object.has("subscription")) {
                                // Each subscribed topic is parsed and appended after the synthetic
                                // entry.
                                JSONArray topicArray = object.getJSONObject("subscription").getJSONArray("data");
                                for (int i = 0; i < topicArray.length(); i++) {
                                    TopicGuide topicGuide = JSON.parseObject(topicArray.getJSONObject(i).toString(), TopicGuide.class);
                                    topicGuides.add(topicGuide);
                                }

                            }

                            //抽奖图
                            JSONArray lotteryArray = object.getJSONObject("lottery_activity").getJSONArray("data");
                            // An empty lottery list hides the card; otherwise only its first entry
                            // is shown.
                            if (lotteryArray.length() < 1) {
                                lotteryLayout.setVisibility(View.GONE);
                            } else {
                                //加载抽奖信息
                                Lottery lottery = JSON.parseObject(lotteryArray.get(0).toString(), Lottery.class);
                                // Title, rounded image and status text come from the parsed
                                // Lottery.
                                lotteryTitle.setText(lottery.getTitle());

                                // 15-pixel rounded corners with a 1-pixel border in the divider
                                // colour.
                                RoundingParams rp = RoundingParams.fromCornersRadius(15f);
                                rp.setBorder(lotteryImage.getResources().getColor(R.color.home_tab_bottom_line), 1.0f);
                                GenericDraweeHierarchy hierarchy = lotteryImage.getHierarchy();
                                hierarchy.setRoundingParams(rp);
                                lotteryImage.setImageURI(lottery.getImage());
                                // Fills the status line and may start the countdown timer.
                                updateLotteryStatus(lottery);
                                // The listener is replaced on each load and captures this load's
                                // lottery.
                                lotteryLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        long time = Calendar.getInstance().getTimeInMillis();
                                        // Shares lastClickTime with every other click handler
                                        // here.
                                        if (time - lastClickTime > CLICK_INTERVAL_MS) {
                                            lastClickTime = time;
                                            if (DravaNorApplication.isLogin && DravaNorApplication.getInstance().getCurrentUser() != null) {
                                                Intent intent = new Intent();
                                                // Builds the lottery page url from the configured
                                                // base and the lottery id; guests are sent to login
                                                // instead.
                                                intent.putExtra("lottery_url", getString(R.string.LOTTERY_URL) + "/lottery/" + lottery.getId());
                                                intent.putExtra("isFromRecommend", 1);
                                                intent.setClass(getActivity(), LotteryActivity.class);
                                                getActivity().startActivity(intent);
                                            } else {
                                                Intent intent = new Intent();
                                                intent.setClass(getActivity(), LoginActivity.class);
                                                getActivity().startActivity(intent);
                                            }
                                        }
                                    }
                                });
                            }
                        } else if (object.has("errors")) {

                            // From here object is the errors object; code and title are read from
                            // it.
                            object = object.getJSONObject("errors");
                            if (object.getInt("code") == 1003) {
                                // Code 1003 shows the server's title in a one-button dialog that
                                // only dismisses itself.
                                final OneBtnDialogFragment dialog = new OneBtnDialogFragment();
                                dialog.show(object.getString("title"), "确定", getChildFragmentManager());

                                dialog.setClickBtnListener(new OneBtnDialogFragment.ClickBtnListener() {
                                    @Override
                                    public void click() {
                                        dialog.dismiss();
                                    }
                                });
                            } else if (object.getInt("code") == 401) {
                                // Code 401 is passed to the application's token-expiry handling.
                                DravaNorApplication.getInstance().onTokenExpired(getActivity());
                            }
                        }


                    } catch (JSONException e) {
                        // A missing key or bad JSON ends parsing early; the finally block still
                        // updates the adapters with what was parsed.
                        e.printStackTrace();
                    } finally {
                        // Needs both adapters, so a response before setupForumLists has run does
                        // not touch the lists.
                        if (isAdded() && forumListAdapter != null && topForumAdapter != null) {
                            // Passes the current topicGuides list object, which may have been
                            // replaced since the adapters were built.
                            topForumAdapter.setTopics(topicGuides);
                            topForumAdapter.notifyDataSetChanged();
                            //圈子版块列表
                            forumListAdapter.setForums(topicGuides);
                            forumListAdapter.notifyDataSetChanged();

                            // Stops both the pull-refresh spinner and any load-more state.
                            swipeRefreshLayout.setRefreshing(false);
                            swipeRefreshLayout.setLoadMore(false);
                            // Cleared here, so a JSON failure still allows the next load.
                            loadingData = false;
                            if (lottieView != null) {
                                lottieView.setVisibility(View.GONE);
                                lottieView.cancelAnimation();
                                lottieView.setMinProgress(0.0f);
                            }

                            // The subscribe page is told the header data arrived and reloads its
                            // first page.
                            if (subscribeFragment != null && subscribeFragment.isAdded()) {
                                // Called before loadPage(1) so that page sees the new header state
                                // first.
                                subscribeFragment.onHomeDataLoaded();
                                subscribeFragment.loadPage(1);
                            }
                        }

                        //处理其他跳转过来
                        handlePendingPostOpen();
                    }


                }
            }

            // Network failure only clears the busy flag and the animation; the lists keep whatever
            // they held.
            @Override
            public void onError(Request request, Exception e) {
                // Cleared even when detached so a later load is not blocked.
                loadingData = false;
                if (isAdded() && lottieView != null) {
                    lottieView.setVisibility(View.GONE);
                    lottieView.cancelAnimation();
                    lottieView.setMinProgress(0.0f);
                }
            }
        });


    }

    /**
     * Scrolls the visible tab's list to the top and refreshes it, choosing the page by pager
     * index.
     */
    public void refreshCurrentPage() {
        if (viewPager != null) {
            int index = viewPager.getCurrentItem();

            // Indexes follow the order of the fragments list; any other index does nothing.
            switch (index) {
                case 0:
                    subscribeFragment.scrollToTopAndRefresh();
                    break;
                case 1:
                    recommendFragment.scrollToTopAndRefresh();
                    break;
                case 2:
                    popularFragment.scrollToTopAndRefresh();
                    break;
            }
        }
    }

    /**
     * Public entry for running the clipboard invite check, but only once home_activity data has
     * been loaded.
     */
    public void checkInvitation() {
        if (isAdded() && homeActivity != null) {
            checkInvitationClipboard();

        }

    }

    /**
     * 打开圈子
     */

    private void openTopicItem(int position) {
        // Ignores positions outside the current list, which can happen when a tap lands just after
        // the list field is replaced.
        if (topicGuides != null && topicGuides.size() > position && isAdded()) {
            long time = Calendar.getInstance().getTimeInMillis();
            // Tap throttle shared with the other handlers.
            if (time - lastClickTime > CLICK_INTERVAL_MS) {
                lastClickTime = time;
                Intent intent = new Intent();
                // The topic id and tab index go to the application object before launch, so the
                // target screen finds them there.
                DravaNorApplication.getInstance().setTopicId(topicGuides.get(position).getId());//圈子id
                DravaNorApplication.getInstance().setTopicTabIndex(0);
                // Type -1 is the synthetic discovery entry added in loadHomeData; type 1 opens the
                // community screen; any other type opens the topic screen with name and id extras.
                if (topicGuides.get(position).getType() == -1) {
                    intent.setClass(getActivity(), FindFroumActivity.class);
                    MobclickAgent.onEvent(getActivity(), "forum", "发现按钮点击次数");
                } else {
                    if (topicGuides.get(position).getType() == 1) {
                        intent.setClass(getActivity(), HomeCommunityActivity.class);
                    } else {
                        //其他圈子
                        intent.putExtra("topic", topicGuides.get(position).getName());
                        intent.putExtra("topic_id", topicGuides.get(position).getId());
                        intent.setClass(getActivity(), TopicInfoActivity.class);
                    }

                }

                // One startActivity covers all three branches.
                getActivity().startActivity(intent);
            }
        }

    }


    //接受邀请
    private void acceptInvite(String inviteUserId) {
        // Without activity data there is nothing to join, so the user is told it has ended.
        if (homeActivity == null) {
            ToastHelper.getInstance(getActivity()).show("活动已结束");
            return;
        }

        // The device number comes from the BF_DATE prefs file; a missing key leaves it null, which
        // is then sent as is.
        SharedPreferences share = getActivity().getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
        String equiid = share.getString("device_number", null);


        // 需要验证的参数放入数组  k1=v1
        JSONObject object = new JSONObject();
        try {
            List<String> list = new ArrayList<>();
            // Every sent field also goes into the signed k=v list, plus the method name.
            list.add("activity_id=" + homeActivity.getId());
            list.add("invite_user_id=" + inviteUserId);
            list.add("device_number=" + equiid);
            list.add("method=acceptInviteActivity");


            object.put("invite_user_id", inviteUserId);
            object.put("activity_id", homeActivity.getId());
            object.put("device_number", equiid);

            // Same ts/rid/sign scheme as loadHomeData.
            long l = System.currentTimeMillis() / 1000;
            object.put("ts", l);
            long rd = System.currentTimeMillis() + ApiClient.getInstance().getTimeOffset();
            String sign = ApiClient.getInstance().getSign(list, l, rd);
            object.put("rid", rd);
            object.put("sign", sign);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Shares the busy flag with loadHomeData, so a home reload waits until this request ends.
        loadingData = true;
        // On success opens the welfare screen with the activity's share data and closes the invite
        // dialog.
        ApiClient.getInstance().post(getString(R.string.BF_HTTP) + "/client/android?method=acceptInviteActivity", object, new HttpCallback() {
            @Override
            public void onResponse(String s) {
                // Cleared first, before the attached check, so a late response still unblocks
                // loads.
                loadingData = false;
                if (isAdded()) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Success is any body without an errors key.
                        if (!jsonObject.has("errors")) {

                            // homeActivity is checked again because it can change between sending
                            // and this reply.
                            if (homeActivity != null) {
                                Intent intent = new Intent();
                                intent.putExtra("sharUrl", getString(R.string.LOTTERY_URL) + "/events/invite2019");//分享url
                                intent.putExtra("sharName", homeActivity.getName());//分享名称
                                intent.putExtra("sharImage", homeActivity.getImage());//分享图

                                intent.setClass(getActivity(), ShowWelfareActivity.class);
                                getActivity().startActivity(intent);

                                // Closing and nulling the dialog lets checkInvitationClipboard
                                // show a new one later.
                                if (invitationDialog != null) {
                                    invitationDialog.dismiss();
                                    invitationDialog = null;
                                }
                            }
                        } else if (jsonObject.has("errors")) {
                            // From here jsonObject is the errors object.
                            jsonObject = jsonObject.getJSONObject("errors");


                            // 1003 shows a one-button dialog and 401 hands off to token-expiry
                            // handling; other codes only get the toast below.
                            if (jsonObject.getInt("code") == 1003) {
                                final OneBtnDialogFragment dialog = new OneBtnDialogFragment();
                                dialog.show(jsonObject.getString("title"), "确定", getChildFragmentManager());
                                dialog.setClickBtnListener(new OneBtnDialogFragment.ClickBtnListener() {
                                    @Override
                                    public void click() {
                                        dialog.dismiss();
                                    }
                                });
                            } else if (jsonObject.getInt("code") == 401) {
                                DravaNorApplication.getInstance().onTokenExpired(getActivity());
                            }

                            // Runs for every error code, so a 1003 shows both the dialog and a
                            // toast with the same title.
                            String message = jsonObject.getString("title");
                            ToastHelper.getInstance(getActivity()).show(message);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                // Failure only clears the busy flag; no message is shown.
                loadingData = false;
            }
        });


    }

    /**
     * Does first-run handling and the first load, then wires the refresh, pager, tab and forum
     * strip listeners; everything after the isAdded block runs even when detached.
     */
    private void initViews(View view) {
        if (isAdded()) {
            SharedPreferences share = getActivity().getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
            // An empty value marks the first launch; it is then set to "1" so the guide shows only
            // once per install.
            String isFirst = share.getString("isFtrstIn", "");


            if ("".equals(isFirst)) {
                //首次使用
                firstInstall = true;

                SharedPreferences.Editor editor = share.edit();//获取编辑器
                // apply writes in the background; the value is in memory at once for later reads.
                editor.putString("isFtrstIn", "1");
                editor.apply();//提交修改

                // The guide dialog cannot be dismissed by tapping outside; its invitation callback
                // runs the clipboard check that loadHomeData skips on first install.
                GuideDialog guideDialog = new GuideDialog(getActivity());
                guideDialog.setCanceledOnTouchOutside(false);
                guideDialog.show();

                guideDialog.setShowInvitationListener(new GuideDialog.ShowInvitationListener() {
                    @Override
                    public void show() {
                        checkInvitationClipboard();
                    }
                });
            }

            // Attaches the header created in onViewCreated.
            swipeRefreshLayout.setHeaderView(refreshHeader);


            // MainActivity decides whether loading is allowed; if not, a retry panel is shown
            // instead.
            if (((MainActivity) getActivity()).canLoadData()) {
                reacquireLayout.setVisibility(View.GONE);
                loadHomeData();
            } else {
                reacquireLayout.setVisibility(View.VISIBLE);
                // The retry button checks canLoadData again and, if it now passes, hides the
                // panel, loads the header and refreshes the subscribe page.
                reacquireButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (((MainActivity) getActivity()).canLoadData()) {
                            reacquireLayout.setVisibility(View.GONE);
                            loadHomeData();
                            if (subscribeFragment != null)
                                subscribeFragment.refresh();
                        }
                    }
                });
            }
        }
        // Pull-to-refresh: reloads the header only if the banner is empty, and refreshes the
        // visible tab at most once per 2000 ms.
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts the header animation as the refresh begins.
                refreshHeader.startAnim();

                // Returns the forum strip to its first item if it holds data.
                if (topicGuides != null && topicGuides.size() > 0 && forumRecyclerView != null && forumListAdapter != null) {
                    forumRecyclerView.scrollToPosition(0);
                    forumListAdapter.notifyDataSetChanged();
                }


                // An empty banner means the last header load did not produce pages, so fresh lists
                // are made and the header is loaded again.
                if (bannerAdapter != null && bannerAdapter.getCount() < 1) {
                    topicGuides = new ArrayList<>();
                    bannerItems = new ArrayList<>();
                    dotStates = new ArrayList<>();
                    loadHomeData();
                }
                // Throttle of CLICK_INTERVAL_MS * 2 = 2000 ms against the shared lastClickTime;
                // inside the window the spinner is stopped at once.
                if (subscribeFragment != null) {
                    long time = Calendar.getInstance().getTimeInMillis();
                    // Example: a pull 1500 ms after a banner tap falls inside the window and only
                    // stops the spinner.
                    if (time - lastClickTime > CLICK_INTERVAL_MS * 2) {
                        lastClickTime = time;

                        if (viewPager != null) {
                            if (viewPager.getCurrentItem() == 0) {
                                subscribeFragment.refresh();
                            } else if (viewPager.getCurrentItem() == 1) {
                                recommendFragment.refresh();
                            } else {
                                popularFragment.refresh();
                            }
                        }
                    } else {
                        // The spinner is stopped here because no page refresh was started to stop
                        // it later.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }


            // Maps the pull distance to header animation progress.
            @Override
            public void onPullDistance(int distance) {
                // Distances below 150 call reverseMinProgress before the progress is set.
                if (150 > distance) {
                    refreshHeader.reverseMinProgress();
                }
                // Progress is distance / 1000, so a 300-pixel pull sets 0.3.
                refreshHeader.getAnimationView().setProgress(distance / 1000f);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        // Pages 1 and 2 are loaded lazily, the first time they are shown while empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The recommend page refreshes only when it is added and holds no posts yet.
                if (position == 1) {
                    if (recommendFragment != null && recommendFragment.isAdded() && recommendFragment.getPosts().size() == 0) {
                        recommendFragment.refresh();//推荐页刷新
                    }
                } else if (position == 2) {
                    // The popular page loads its first page under the same conditions.
                    if (popularFragment != null & popularFragment.isAdded() && popularFragment.getPosts().size() == 0) {
                        popularFragment.loadFirstPage();//热门页刷新
                    }
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Dots lie in a horizontal row with a 2 dp gap.
        dotRecyclerView.setLayoutManager(new BFLinerLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        dotRecyclerView.addItemDecoration(new SpacingDecoration(dpToPx(getActivity(), 2)));

        // Registers this fragment's onOffsetChanged, which drives the header fade and the refresh
        // lock.
        appBarLayout.addOnOffsetChangedListener(this);


        // Found here; onOffsetChanged uses it, so it must be set before the app bar reports an
        // offset.
        toolbar = view.findViewById(R.id.toolbar);
        int side = dpToPx(getActivity(), 10);
        // 10 dp content inset on both sides.
        toolbar.setContentInsetsAbsolute(side, side);

        collapsingToolbar.setTitle("");


        // A padding of 0 makes each tab exactly as wide as its text with no side margin.
        setTabSidePadding(tabLayout, 0);
        tabLayout.isShowAt(false);
        tabLayout.setTabTextColors(getResources().getColor(R.color.secondary_font), getResources().getColor(R.color.main_font));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.home_top_txt_color));
        // Passes mode 1 as a raw int to the custom TabLayout.
        tabLayout.setTabMode(1);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // The cast holds because fragments was created as an ArrayList in onViewCreated.
        pagerAdapter.setFragments((ArrayList<Fragment>) fragments);
        pagerAdapter.setTitles(new String[]{getString(R.string.subscribe), getString(R.string.recommend), getString(R.string.popular)});
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three pages alive, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        //设置tab到viewpager上
        tabLayout.setupWithViewPager(viewPager);
        // Redraws the tabs after setupWithViewPager.
        pagerAdapter.notifyDataSetChanged();


        // Must be found before setupForumLists, which uses it immediately.
        forumRecyclerView = view.findViewById(R.id.fourm_recyclerView);

        setupForumLists();
        // Adds the title-clearing listener alongside this fragment's own.
        setupAppBarListener();

        // These three views go through onClick; the activity image was wired in onViewCreated.
        searchSmallLayout.setOnClickListener(this);
        searchContentLayout.setOnClickListener(this);
        mySubscribeLayout.setOnClickListener(this);


    }


    /**
     * Accepts a url only if its host, lower-cased with the root locale, equals one of the two
     * listed domains or ends with a dot plus one of them, so only real subdomains match.
     */
    private static boolean isDravanorHost(String url) {
        // Uri.parse gives a null host for text without one, which is rejected.
        String host = Uri.parse(url).getHost();
        if (host == null) return false;
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("dravanor.cn") || host.endsWith(".dravanor.cn")
                || host.equals("bigfunapp.cn") || host.endsWith(".bigfunapp.cn");
    }

    /**
     * Routes a pending url to an in-app screen. A url that fails isDravanorHost opens nothing, but
     * the pending url is still cleared at the end.
     */
    private void handleUrl(String url) {
        // Hosts outside the listed domains skip all routing and only clear the pending url.
        if (isDravanorHost(url)) {
            String shortUrl = "";
            // shortUrl is the text after the first ".cn" and the slash behind it; example: a url
            // whose ".cn" is followed by "/post/123" gives "post/123".
            if (url.length() > (url.indexOf(".cn") + 4))
                shortUrl = url.substring(url.indexOf(".cn") + 4, url.length());


            // Checks are substring matches tried in a fixed order, so the first keyword found in
            // shortUrl decides the screen.
            if (shortUrl.contains("lottery")) {
                if (DravaNorApplication.getInstance().getCurrentUser() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("lottery_url", url);
                    intent.putExtra("isFromRecommend", 0);
                    intent.setClass(getActivity(), LotteryActivity.class);
                    // Started for result on the host activity with request code 900; the result
                    // goes to the activity, not to this fragment.
                    getActivity().startActivityForResult(intent, 900);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
            } else if (shortUrl.contains("summary")) {
                // Urls containing "summary" open in CurrencyWebActivity with the full url.
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.setClass(getActivity(), CurrencyWebActivity.class);
                getActivity().startActivity(intent);

            } else {
                // Urls containing "torch" open the web screen with a fixed title and return at
                // once.
                if (shortUrl.contains("torch")) {
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.putExtra("title", "薪火计划");
                    intent.putExtra("isFromMain", 0);
                    intent.setClass(getActivity(), ShowWebInfoActivity.class);
                    getActivity().startActivity(intent);
                    return;
                }

                // Needs a second path segment; example: "post/123" splits into ["post", "123"] and
                // 123 becomes the post id.
                if (shortUrl.contains("post") && shortUrl.split("/").length > 1) {//帖子引导

                    // strings[1] is the second segment, taken as the id.
                    String[] strings = shortUrl.split("/");
                    Intent intent = new Intent();
                    intent.putExtra("postId", strings[1]);
                    intent.setClass(getActivity(), CurrencyWebActivity.class);
                    // Opens CurrencyWebActivity with the post id, for result code 500.
                    getActivity().startActivityForResult(intent, 500);


                } else if (shortUrl.contains("comment") && shortUrl.split("/").length > 1) {//评论引导

                    // The second segment is used both as the comment id and as its parent id.
                    String[] strings = shortUrl.split("/");
                    Intent intent = new Intent();
                    intent.putExtra("commentId", strings[1]);
                    intent.putExtra("primary_comment_id", strings[1]);//父id
                    intent.putExtra("isFromMsg", 1);
                    intent.setClass(getActivity(), ShowCommentInfoActivity.class);
                    getActivity().startActivity(intent);

                } else if (shortUrl.contains("forum") && shortUrl.split("/").length > 1) {//圈子引导
                    // The forum id goes through the application object, as in openTopicItem.
                    String[] strings = shortUrl.split("/");
                    String cricle = strings[1];
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), HomeCommunityActivity.class);
                    // Set before launch so the community screen finds it.
                    DravaNorApplication.getInstance().setTopicId(cricle);
                    DravaNorApplication.getInstance().setTopicTabIndex(0);
                    getActivity().startActivityForResult(intent, 10);

                } else if (shortUrl.contains("lottery")) {//抽奖页面
                    if (DravaNorApplication.getInstance().getCurrentUser() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("lottery_url", url);
                        intent.putExtra("isFromRecommend", 0);
                        intent.setClass(getActivity(), LotteryActivity.class);
                        getActivity().startActivityForResult(intent, 900);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                    }


                } else if (shortUrl.contains("user") && shortUrl.split("/").length > 1) {//个人中心引导

                    // The second segment is the user id.
                    String[] strings = shortUrl.split("/");
                    String uid = strings[1];
                    // Links to the current user's own page open their own profile screen with an
                    // empty homepage id; any other id opens that user's homepage.
                    if (DravaNorApplication.getInstance().getCurrentUser() != null && DravaNorApplication.getInstance().getCurrentUser().getUserId().equals(uid)) {
                        //自己
                        DravaNorApplication.getInstance().setHomepageUserId("");//切换个人中心用户
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), UserMainActivity.class);
                        getActivity().startActivityForResult(intent, 300);

                    } else {
                        DravaNorApplication.getInstance().setHomepageUserId(uid);//切换个人中心用户
                        Intent intent = new Intent();
                        intent.putExtra("uid", uid);
                        intent.setClass(getActivity(), UserHomepageActivity.class);
                        getActivity().startActivityForResult(intent, 300);

                    }


                } else if (shortUrl.contains("invite/?code")) {//邀请码引导
                    // Only logged-in users reach the invite screen; guests go to login.
                    if (DravaNorApplication.getInstance().getCurrentUser() != null) {
                        Intent intent = new Intent();
                        if (DravaNorApplication.getInstance().getCurrentUser() != null) {
                            User user = DravaNorApplication.getInstance().getCurrentUser();
                            // The invite url carries the user's token and id as query parameters.
                            String inviteUrl = "https://www.dravanor.cn/activity/invite/?access_token=" + user.getToken() + "&uid=" + user.getUserId();
                            intent.putExtra("inviteUrl", inviteUrl);
                        }
                        intent.setClass(getActivity(), InviteInfoActivity.class);
                        getActivity().startActivityForResult(intent, 400);

                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                    }
                } else if (shortUrl.contains("tag")) {//标签引导
                    //获取标签里面内容
                    String[] strings = shortUrl.split("/");
                    // A tag link with no second segment, or an empty one, shows a toast instead of
                    // opening a topic.
                    if (strings.length < 2 || "".equals(strings[1])) {
                        Toast.makeText(getActivity(), "话题为空", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("topic_id", "" + strings[1]);
                        intent.setClass(getActivity(), TopicInfoActivity.class);
                        getActivity().startActivity(intent);
                    }
                } else if (url.equals("http://dravanor.cn/app")) {
                    // The single exact url here is handed to the system with ACTION_VIEW, through
                    // the fragment's startActivity.
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);

                } else {
                    // Anything else opens in the in-app web screen titled with the details label.
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.putExtra("title", "详情");
                    intent.putExtra("isFromMain", 1);
                    intent.setClass(getActivity(), ShowWebInfoActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        }
        // Cleared after routing so later loads do not route the same url again.
        DravaNorApplication.getInstance().setPendingUrl(null);
    }


    /**
     * 轮播图设置
     */
    private void setupBanner(List<View> views) {
        // A new adapter each time, so no earlier pages remain.
        bannerAdapter = new BannerAdapter();
        bannerAdapter.setViews(views);
        bannerPager.setAdapter(bannerAdapter);
        // Keeps every banner page alive; three views give a limit of 3.
        bannerPager.setOffscreenPageLimit(views.size());

        bannerAdapter.notifyDataSetChanged();

        // A new dot adapter bound to the current dotStates list, which is filled right after.
        dotAdapter = new DotAdapter(getActivity());
        dotRecyclerView.setAdapter(dotAdapter);
        // Callers pass in freshly created dotStates, so the loop below starts from an empty list.
        dotAdapter.setDotStates(dotStates);
        // First dot on, the rest off; example: three views give [1, 0, 0].
        for (int i = 0; i < views.size(); i++) {
            if (i == 0)
                dotStates.add(1);
            else
                dotStates.add(0);
        }
        dotAdapter.notifyDataSetChanged();

        // Keeps the dots in step with the banner: selecting page 2 of three turns the list into
        // [0, 0, 1].
        bannerPager.setOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every entry is rewritten so exactly the selected page is 1.
                for (int j = 0; j < dotStates.size(); j++) {
                    if (j == position)
                        dotStates.set(j, 1);
                    else
                        dotStates.set(j, 0);
                }
                if (dotAdapter != null)
                    dotAdapter.notifyDataSetChanged();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A tap opens the banner's url in the web screen if it has one, otherwise the banner's
        // post.
        bannerAdapter.setOnItemClickListener(new BannerAdapter.BannerItemClickListener() {
            @Override
            public void onClick(int i) {
                long time = Calendar.getInstance().getTimeInMillis();
                // Shares the tap throttle with the other handlers.
                if (time - lastClickTime > CLICK_INTERVAL_MS) {
                    lastClickTime = time;
                    // Checks the index against the list, which can be replaced while the old pages
                    // are still on screen.
                    if (bannerItems.size() > i) {
                        String url = bannerItems.get(i).getUrl();
                        // An empty or null url falls back to opening the post by id.
                        if (!"".equals(url) && url != null) {
                            //打开url
                            Intent intent = new Intent();
                            intent.putExtra("url", url);
                            intent.putExtra("title", "详情");
                            intent.putExtra("isFromMain", 1);
                            intent.setClass(getActivity(), ShowWebInfoActivity.class);
                            getActivity().startActivity(intent);
                        } else {
                            //打开详情
                            Intent intent = new Intent();
                            // The post id comes from the same banner entry.
                            intent.putExtra("postId", bannerItems.get(i).getPost_id());
                            intent.setClass(getActivity(), ShowPostInfoActivity.class);
                            getActivity().startActivity(intent);//跳转到帖子详情


                            //统计相关
                            MobclickAgent.onEvent(getActivity(), "bannerRequest", i + 1 + "");//每个帖子点击率
                        }
                    }
                }
            }
        });
    }

    /**
     * 定时器设置
     */
    private CountDownTimer createCountdownTimer(long millisInFuture, final long countDownInterval, final CountdownListener listener) {
        // Builds a timer that converts the remaining time into steps and splits them for the
        // listener; it is not started here.
        return new CountDownTimer(millisInFuture, countDownInterval) {
            public void onTick(long millisUntilFinished) {
                // Example with a 1000 ms step: 3,725,000 ms left is 3725 steps, so second = 3725 %
                // 60 = 5.
                int second = (int) (((millisUntilFinished / countDownInterval) % 60));
                // Same example: minute = 3725 / 60 = 62 before the hour split.
                int minute = (int) (((millisUntilFinished / countDownInterval) / 60));
                int hour = 0;
                int day = 0;

                // 62 minutes become hour 1 and minute 2, so the listener sees 01:02:05.
                if (minute > 60) {
                    hour = minute / 60;
                    minute = minute % 60;
                }

                // Day is derived but hour is not reduced by it.
                if (hour > 24) {
                    day = hour / 24;
                }

                // A null listener makes the timer tick silently.
                if (null != listener) {
                    listener.onTick3(day, hour, minute, second);
                }
            }

            public void onFinish() {
                if (null != listener) {
                    listener.onFinish();
                }
            }
        };
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // A detached fragment has no activity to launch from, so all clicks are ignored.
        if (!isAdded()) return;
        // Each case checks the shared tap throttle before launching.
        switch (view.getId()) {
            case R.id.anniversary://活动页
                // The activity image opens the activity url for logged-in users, warns if no data
                // was loaded, and sends guests to login.
                long time = Calendar.getInstance().getTimeInMillis();
                if (time - lastClickTime > CLICK_INTERVAL_MS) {
                    lastClickTime = time;
                    if (isAdded()) {
                        if (DravaNorApplication.isLogin && DravaNorApplication.getInstance().getCurrentUser() != null) {
                            //登陆状态
                            if (homeActivity != null) {
                                Intent intent = new Intent();
                                intent.putExtra("url", homeActivity.getUrl());
                                intent.setClass(getActivity(), CurrencyWebActivity.class);
                                getActivity().startActivity(intent);
                            } else {
                                ToastHelper.getInstance(getActivity()).show("活动信息获取失败");
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }
                }

                break;
            // Both the full and the compact search views open the search screen and log the click.
            case R.id.search_content_lay://搜索
            case R.id.search_small_rel:
                // Reuses the variable declared in the first case; it is in scope for the whole
                // switch.
                time = Calendar.getInstance().getTimeInMillis();
                if (time - lastClickTime > CLICK_INTERVAL_MS) {
                    lastClickTime = time;
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SearchChildActivity.class);
                    getActivity().startActivity(intent);
                    //统计相关
                    MobclickAgent.onEvent(getActivity(), "search", "首页搜索框点击次数");
                }
                break;
            // The subscription view needs a logged-in user; guests are sent to login.
            case R.id.my_subscribe://我的订阅页
                if (isAdded()) {
                    time = Calendar.getInstance().getTimeInMillis();
                    if (time - lastClickTime > CLICK_INTERVAL_MS) {
                        lastClickTime = time;
                        //登陆状态
                        if (DravaNorApplication.isLogin && DravaNorApplication.getInstance().getCurrentUser() != null) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), MySubscribeActivity.class);
                            getActivity().startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }
                }

                break;

        }
    }


    /**
     * Shows the invite dialog and keeps it in invitationDialog so checkInvitationClipboard will
     * not open a second one.
     */
    private void showInviteDialog(String title, String content, final String inviterId) {
        invitationDialog = new InvitationHomeDialog();
        invitationDialog.show(title, content, getChildFragmentManager());
        // The confirm button checks login, refuses the user's own id, requires a non-empty inviter
        // id, and only then calls acceptInvite.
        invitationDialog.setUpdateBtnListener(new InvitationHomeDialog.UpdateBtnListener() {
            @Override
            public void update() {
                if (isAdded()) {
                    if (DravaNorApplication.isLogin && DravaNorApplication.getInstance().getCurrentUser() != null) {
                        // The user's own id as inviter is refused with a toast.
                        if (!DravaNorApplication.getInstance().getCurrentUser().getUserId().equals(inviterId)) {
                            // An empty or null inviter id means the clip text gave no id.
                            if (!"".equals(inviterId) && inviterId != null) {
                                acceptInvite(inviterId);
                            } else {
                                ToastHelper.getInstance(getActivity()).show("邀请人信息获取失败");
                            }
                        } else {
                            ToastHelper.getInstance(getActivity()).show("不能自己邀请自己");
                        }

                    } else {
                        //未登陆
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
        // Cancelling dismisses and drops the dialog so a later clipboard check can show a new one.
        invitationDialog.setCancelListener(new InvitationHomeDialog.onCancelListener() {
            @Override
            public void dialogCancle() {
                if (invitationDialog != null) {
                    invitationDialog.dismiss();
                }
                // Nulled even when already null, so the field is cleared in every case.
                invitationDialog = null;
            }
        });
    }


    /**
     * Inflates one page view per banner entry with tag text and a rounded image, then passes them
     * to setupBanner.
     */
    private void setupBannerViews(List<RecommentTop> tops) {
        List<View> views = new ArrayList<>();

        for (int i = 0; i < tops.size(); i++) {
            // Inflated with no parent; the pager adds each view later.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.banner_item, null);
            RecommentTop top = tops.get(i);
            TextView textView = view.findViewById(R.id.banner_flag);
            textView.setText(top.getTag());
            SimpleDraweeView imageView = view.findViewById(R.id.banner_img);
            String url = top.getImage();
            // Same 15-pixel rounded border as the lottery image.
            RoundingParams rp = RoundingParams.fromCornersRadius(15f);
            rp.setBorder(getActivity().getResources().getColor(R.color.home_tab_bottom_line), 1.0f);
            GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
            hierarchy.setRoundingParams(rp);

            // A size suffix is added only to image urls under the path named in the check that
            // have no "@" and are not .webp or .gif.
            if (!url.contains("@") && !url.contains(".webp") && !url.contains(".gif") && url.contains("hdslb.com/bfs/")) {
                url = url + "@640w_0e.webp";
            }
            imageView.setImageURI(Uri.parse(url));

            views.add(view);
        }
        // An empty list leaves the previous adapter in place, which is what the pull-refresh
        // empty-banner check detects.
        if (views.size() > 0) {
            setupBanner(views);
        }


    }

    /**
     * Posts the work so it runs after layout, when the tab views exist; sets each tab to its
     * text's width with the given side margin in dp.
     */
    public void setTabSidePadding(final TabLayout tabLayout, final int padding) {
        // Runs on the view's message queue after the current pass.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    //TabLayout是ViewGroup，所以ViewGroup里面直接拿子控件
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // Padding is given in dp and converted once for all tabs.
                    int dPadding = dpToPx(tabLayout.getContext(), padding);
                    // Walks every tab in the tab strip, which is the layout's first child.
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {

                        View tabView = mTabStrip.getChildAt(i);

                        //   通过反射拿到mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        // mTextView is a private field of the tab view, read through reflection.
                        mTextViewField.setAccessible(true);

                        //  拿到每个Tab标签中的mTextView
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // Padding is cleared so the width set below is exactly the text width.
                        tabView.setPadding(0, 0, 0, 0);
                        //   拿到每个Tab标签的宽度
                        int width = mTextView.getWidth();
                        // A width of 0 means the text has not been laid out yet, so it is measured
                        // directly.
                        if (width == 0) {
                            //发现有时候拿到宽度会为0，但是并不会出现崩溃，所以稍微做兼容处理
                            mTextView.measure(0, 0);
                            // measure(0, 0) passes UNSPECIFIED specs, so the text reports its
                            // natural size.
                            width = mTextView.getMeasuredWidth();
                        }
                        //  设置tab宽度和左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Fixes the tab width to the text width and sets both margins.
                        params.width = width;
                        params.leftMargin = dPadding;
                        params.rightMargin = dPadding;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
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
     * Converts dp to pixels rounding to nearest: density 3.0 and 2 dp give 2 * 3 + 0.5 = 6.5,
     * truncated to 6.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Sets the lottery status line by activity_status: 0 shows the start time, 1 or 3 the end
     * time, and 2 either the end time or a live countdown.
     */
    private void updateLotteryStatus(Lottery lottery) {
        // Text colour is reset on every call, since onFinish and the countdown can leave other
        // styles.
        lotteryContent.setTextColor(getResources().getColor(R.color.week_text_color));
        // Statuses outside 0 to 3 leave the text as it was.
        if (lottery.getActivity_status() == 0) {
            //活动即将开始

            lotteryContent.setText("即将开始 " + TimeUtils.formatTime(lottery.getStart_time()));
        } else if (lottery.getActivity_status() == 1 || lottery.getActivity_status() == 3) {
            //系统开奖 结束
            lotteryContent.setText("已结束 " + TimeUtils.formatTime(lottery.getEnd_time()));
        } else if (lottery.getActivity_status() == 2) {

            if (lottery.getEnd_time() - lottery.getServer_time() >= 60 * 60 * 100) {
                lotteryContent.setText(TimeUtils.formatTime(lottery.getEnd_time()) + " 结束");
            } else if (!countdownStarted) {
                // The countdown starts at most once per fragment instance; later loads keep the
                // running one.
                countdownStarted = true;
                // Clears the text and shows the background colour; the ticks then write the time
                // in.
                lotteryContent.setBackgroundColor(getResources().getColor(R.color.lottery_bg));
                lotteryContent.setText("");
                lotteryEnd.setText(" 后结束");

                // Server time is passed in so the remaining time does not depend on the device
                // clock.
                startCountdown(lottery.getEnd_time(), lottery.getServer_time(), new CountdownListener() {
                    @Override
                    public void onTick3(int day, int hour, int minute, int second) {

                        // Each part is zero-padded to two digits; day is not shown.
                        String minuteStr = minute + "";
                        String secondStr = second + "";
                        String hourStr = hour + "";
                        // Example: hour 1, minute 2, second 5 gives "01:02:05".
                        if (hour < 10) {
                            hourStr = "0" + hour;

                        }
                        if (minute < 10) {
                            minuteStr = "0" + minute;
                        }
                        if (second < 10) {
                            secondStr = "0" + second;
                        }
                        // The suffix label is set again on every tick.
                        lotteryContent.setText(hourStr + ":" + minuteStr + ":" + secondStr);
                        lotteryEnd.setText(" 后结束");


                    }

                    @Override
                    public void onFinish() {
                        // Cancels and drops the shared static timer before showing the ended
                        // state.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        //活动结束
                        lotteryContent.setText("已结束 " + TimeUtils.formatTime(lottery.getEnd_time()));
                        lotteryContent.setBackgroundColor(getResources().getColor(R.color.home_tab_bottom_line));
                        lotteryContent.setTextColor(getResources().getColor(R.color.week_text_color));
                        lotteryEnd.setText("");
                    }
                });
            }
        }
    }


    /**
     * Creates the timer from server times in seconds and starts it, or finishes at once if the end
     * has passed.
     */
    public void startCountdown(final long endDate, long currentDate,
                               final CountdownListener listener) {

        // Seconds converted to milliseconds: end 1000 and current 940 give 60,000 ms.
        long millisInFuture = ((endDate - currentDate) * 1000);

        // Assigned before the past-end check, so the static field holds a timer even when it is
        // never started.
        countDownTimer = createCountdownTimer(millisInFuture,
                TICK_INTERVAL_MS, listener);


        // An end earlier than the current time calls onFinish directly; an end equal to it starts
        // a zero-length timer.
        if (endDate < currentDate) {

            if (null != listener) {
                listener.onFinish();
            }

        } else {
            // Starts the step callbacks on the thread that created the timer.
            countDownTimer.start();



        }
    }


    /**
     * Shows or hides the activity image from the broadcast's isShow extra, which defaults to
     * false.
     */
    class ActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Ignored until a load has produced activity data.
            if (hasHomeActivity) {
                // A broadcast without the extra hides the image.
                boolean isShow = intent.getBooleanExtra("isShow", false);
                if (isShow) {
                    anniversaryImage.setVisibility(View.VISIBLE);
                } else {
                    anniversaryImage.setVisibility(View.GONE);
                }

            }

        }
    }

    /**
     * Lets another screen stop the pull-refresh spinner by broadcast.
     */
    class CloseRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Null before onViewCreated has found the layout.
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Reloads the home header and the subscribe page when the forum-refresh broadcast arrives.
     */
    class ForumRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Fresh lists so the response does not append to the old data; the adapters get these
            // lists when loadHomeData finishes.
            dotStates = new ArrayList<>();
            bannerItems = new ArrayList<>();
            topicGuides = new ArrayList<>();

            // Returns at once if a request is already in flight, leaving the new lists empty until
            // a later load fills them.
            loadHomeData();

            //订阅广播
            if (subscribeFragment != null && subscribeFragment.isAdded()) {

                subscribeFragment.loadPage(1);
            }
        }
    }



}
