/*
 * Drives the home screen: a collapsing header holds a banner carousel, two horizontal forum
 * strips, a lottery countdown card and an event card, and below it sits a three-tab pager of
 * subscribed, followed and popular post lists. onViewCreated creates the three child fragments,
 * binds the views, registers three broadcast receivers on the host activity and then calls
 * setupViews, which wires the refresh, pager, app bar and strip listeners. loadHomeData posts a
 * signed JSON request. parseHomeData fills recommendTops and topicGuides, binds the lottery and
 * event cards, clears the in-flight flag and the refresh indicators, and then opens any link
 * stored on the application object. Pull refresh, reloadOnResume and the refresh broadcast each
 * empty both lists before they load, because parsing appends to them.
 */
package cn.dravanor.fragment.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.CurrencyWebActivity;
import cn.dravanor.activity.InviteInfoActivity;
import cn.dravanor.activity.MainActivity;
import cn.dravanor.activity.ShowCommentInfoActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.ShowWebInfoActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.forum.FindForumActivity;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.activity.search.SearchChildActivity;
import cn.dravanor.activity.user.MySubscribeActivity;
import cn.dravanor.adapter.ForumListAdapter;
import cn.dravanor.adapter.TabPagerAdapter;
import cn.dravanor.adapter.TopForumAdapter;
import cn.dravanor.adapter.banner.RecommendBannerAdapter;
import cn.dravanor.beans.HomeActivity;
import cn.dravanor.beans.Lottery;
import cn.dravanor.beans.RecommentTop;
import cn.dravanor.beans.TopicGuide;
import cn.dravanor.db.Subscribe;
import cn.dravanor.db.User;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.utils.DeviceAuthUtils;
import cn.dravanor.utils.ImageUrlUtils;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.TabStyles;
import cn.dravanor.utils.ToastUtils;
import cn.dravanor.utils.UrlUtil;
import cn.dravanor.utils.ViewUtilsKt;
import cn.dravanor.view.GuideDialog;
import cn.dravanor.view.MyLinearLayoutManager;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.OneBtnDialogFragment;
import cn.dravanor.view.RefreshLayout;
import cn.dravanor.view.pullleft.PullLeftToRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own app bar offset listener, so onOffsetChanged can switch between the full
 * and compact headers and turn pull refresh on or off. onClick handles every view that setupViews
 * or onViewCreated registers with this fragment as its click listener.
 */
public class HomeFragment extends BaseFragment  implements AppBarLayout.OnOffsetChangedListener {

    /**
     * 倒计时对象
     */
    private static CountDownTimer countDownTimer;
    /**
     * 红包图
     */
    private SimpleDraweeView lotteryImage;
    /**
     * 活动图片
     */
    private SimpleDraweeView activityImage;
    /**
     * 轮播图
     */
    private BannerViewPager<RecommentTop> banner;
    public static final int CLICK_INTERVAL = 3000;
    /**
     * This 1000 ms value serves several purposes: it is the window for the shared click guard, the
     * countdown tick period and the divisor that turns milliseconds into seconds, and three times
     * it (3000 ms) is the reload throttle in reloadOnResume.
     */
    public static final int REFRESH_INTERVAL = 1000;
    /**
     * 专题布局
     */
    private RelativeLayout smallForumLayout;
    private RelativeLayout mySubscribeLayout;
    /**
     * viewpager
     */
    private ViewPager viewPager;

    private RelativeLayout lotteryLayout, noDataLayout;
    private LinearLayout anniversaryLayout;
    private RelativeLayout reacquireLayout;
    private TextView lotteryTimeDesText, hourText, minuteText, secondText, activityNameText, activityDescText, lotteryDescText, reacquireButton, noDateText;
    private LinearLayout lotteryTimeDesLayout, lotteryTimeLayout;
    /**
     * 防重复点击和刷新使用
     */
    private long lastClickTime = 0;
    /**
     * Only reloadOnResume reads and stamps this value, so pull refresh and broadcasts do not reset
     * its 3000 ms window.
     */
    private long lastRefreshTime = 0;
    private HomeActivity homeActivity;
    /**
     * The field is static, so every instance shares it. createCountDownTimer uses it both as the
     * tick period and as the unit that splits the remaining milliseconds into whole seconds.
     */
    private static int tickInterval = REFRESH_INTERVAL;
    /**
     * bindLottery sets this to true the first time it starts a countdown. Later parses on the same
     * instance then leave the running timer alone instead of starting a second one.
     */
    private boolean countdownStarted = false;
    /**
     * The in-flight flag for the home request. loadHomeData sets it just before posting. Only the
     * finally block of parseHomeData clears it, and only when the fragment is still added and both
     * strip adapters exist. While it is true, loadHomeData builds the request body but does not
     * send it, and reloadOnResume does nothing.
     */
    private boolean requestingHome = false;
    /**
     * The receiver stays null until onViewCreated registers it on the host activity. onDestroy
     * unregisters it and sets it back to null, so the null check in onViewCreated allows only one
     * registration at a time.
     */
    private HomeRefreshReceiver homeRefreshReceiver;

    private CloseRefreshReceiver closeRefreshReceiver;

    /**
     * 是否有首页活动
     */
    private boolean hasHomeActivity = false;
    /**
     * SubscribePostFragment对象
     */
    private SubscribePostFragment subscribeFragment;
    private PopularFragment popularFragment;
    private AttentionFragment attentFragment;
    /**
     * 活动广播的接收器
     */
    private ActivityBroadcastReceiver activityReceiver;
    /**
     * 推荐 可横滑的专区
     */
    private RecyclerView topForumList, forumRecycler;
    /**
     * 是否第一次打开app,true为显示新手引导
     */
    private boolean isFirstIn = false;
    private LottieAnimationView headLottie, activityLottie, lotteryLottie;

    /**
     * 专区的adapter
     */
    private ForumListAdapter topicAdapter;
    private TopForumAdapter recommendAdapter;
    /**
     * The list order fixes the tab indices: 0 is subscribe, 1 is followed and 2 is popular.
     * onPageSelected, the refresh listener, the refresh broadcast and refreshCurrentTab all rely
     * on these indices. setupViews casts this list to ArrayList.
     */
    private List<Fragment> fragments;
    private MyLinearLayoutManager layoutManager;
    private AppBarLayout appBarLayout;

    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;

    private PullLeftToRefreshLayout pullLeftLayout;
    /**
     * 可隐藏的布局
     */
    private RelativeLayout headLayout, searchContentLayout, searchSmallLayout;
    private RefreshLayout refreshLayout;
    private TabLayout tabLayout;


    private MyRefreshLottieHeader refreshHeader;
    private TabPagerAdapter tabAdapter;
    /**
     * 轮播图数据
     */
    private List<RecommentTop> recommendTops;
    /**
     * After a parse, the list starts with a synthetic discover entry, followed by the subscribed
     * forums. Refresh paths replace the list with a new one rather than clearing it, and both
     * adapters receive the new reference in the finally block of parseHomeData.
     */
    private List<TopicGuide> topicGuides;

    /**
     * This request code goes with user links in openUrl. Because the launch is made on the
     * Activity that was passed in, the result arrives at that activity and not at this fragment.
     */
    private static final int REQ_LOGIN = 300;

    /**
     * 打开订阅页面，未登录时打开发现专区页面
     */

    private void openSubscribePage() {
        Intent intent = new Intent();
        // Reached from the pull-left gesture on the forum strip. Logged-in users go to their
        // subscription list and everyone else goes to the forum discovery page.
        if (DravaNorApplication.isLoggedIn()) {
            intent.setClass(getActivity(), MySubscribeActivity.class);
        } else {
            intent.setClass(getActivity(), FindForumActivity.class);
        }
        getActivity().startActivity(intent);
    }

    /**
     * 设置专区列表是否禁止父布局拦截触摸事件
     */
    private void setForumListIntercept(boolean b) {
        // Receives the scroll state from the pull-left layout. A value of true tells the strip's
        // parent views not to intercept the touch stream, so a horizontal pull is not taken over
        // by the enclosing vertical scroll.
        forumRecycler.requestDisallowInterceptTouchEvent(b);
    }

    /**
     * 轮播图点击事件
     *
     * @param view
     * @param position
     */
    private void onBannerClick(View view, int position) {
        // Uses the same lastClickTime as every other click, so tapping a banner within 1000 ms of
        // any other guarded tap does nothing.
        if (!shouldHandleClick()) {
            return;
        }

        // A refresh clears recommendTops before new data arrives while the banner can still show
        // old pages, so a stale position is dropped here instead of indexing past the end.
        if (recommendTops.size() <= position)
            return;

        RecommentTop topic = recommendTops.get(position);
        Intent intent = new Intent();
        Map<String, Object> param = new HashMap<>();
        // Type 1 opens the post page by post id. Any other type opens the web page with the
        // banner's URL, and in that case no postId goes into the analytics map.
        if (topic.getType() == 1) {
            intent.setClass(banner.getContext(), ShowPostInfoActivity.class)
                    .putExtra("postId", topic.getPost_id());
            param.put("postId", topic.getPost_id());
        } else {
            intent.setClass(banner.getContext(),
                    ShowWebInfoActivity.class)
                    .putExtra("url", topic.getUrl())
                    .putExtra("title", "详情")
                    .putExtra("isFromMain", 1);
        }
        // The analytics position is 1-based, so the first banner (index 0) is reported as "1".
        param.put("position", String.valueOf(position + 1));
        MobclickAgent.onEventObject(getActivity(), "bannerRequest", param);
        startActivity(intent);
    }

    private void resetCollapsingTitle(AppBarLayout appBarLayout, int verticalOffset) {
        // Runs on every offset change and ignores both arguments. Its only effect is to keep the
        // collapsing toolbar's own title empty.
        collapsingToolbar.setTitle("");
    }
    /**
     * 显示红包图
     * @param lottery
     */
    private void showLotteryImage(Lottery lottery){
        // The static image replaces the Lottie placeholder, so the two are never visible at the
        // same time after this call.
        lotteryImage.setVisibility(View.VISIBLE);
        lotteryLottie.setVisibility(View.GONE);

        // setOldController lets Fresco reuse the view's existing controller, and auto-play starts
        // animated images such as GIFs as soon as they load.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(lottery.getImage())
                .setOldController(lotteryImage.getController())
                .setAutoPlayAnimations(true)
                .build();
        lotteryImage.setController(controller);
    }

    /**
     * 点击重新请求
     *
     * @param view
     */
    private void onReacquireClick(View view) {
        // Without a network this click changes nothing and the retry layout stays visible. When
        // subscribeFragment is null, neither the home data nor the subscribed list is reloaded.
        if (DeviceAuthUtils.isNetworkAvailable(getActivity())) {
            reacquireLayout.setVisibility(View.GONE);
            if (subscribeFragment != null) {
                loadHomeData();
                subscribeFragment.loadData(3);
            }
        }
    }

    /**
     * 打开通知链接
     *
     * @param activity
     * @param uri
     */
    public static void openUrl(Activity activity, String uri) {
        // URIs that fail the host check skip every branch and only clear the pending URL at the
        // end.
        if (UrlUtil.isDravanorUrl(uri)) {
            // The suffix is the part after the host, for example "post/123?from=x". The branches
            // test it in order and the first match wins.
            String suffix = UrlUtil.stripDravanorHost(uri);
            String[] strings;
            if (suffix.startsWith("lottery")) {
                if (DravaNorApplication.getInstance().getCurrentUser() != null) {
                    Intent intent = new Intent(activity, CurrencyWebActivity.class)
                            .putExtra("url", uri).putExtra("isFromRecommend", 0);
                    // The result of request code 900 goes to the calling activity. A logged-out
                    // user is sent to login and the lottery page is not opened.
                    activity.startActivityForResult(intent, 900);
                } else {
                    LoginNavigator.showLogin(activity);
                }
            } else if (suffix.startsWith("summary/")) {
                Intent intent = new Intent(activity, CurrencyWebActivity.class)
                        .putExtra("url", uri);
                activity.startActivity(intent);
            }else if (suffix.startsWith("torch")) {
                // This branch returns at once, so unlike the others it leaves the pending URL
                // stored on the application object unchanged.
                Intent intent = new Intent(activity, ShowWebInfoActivity.class)
                        .putExtra("url", uri)
                        .putExtra("title", "薪火计划")
                        .putExtra("isFromMain", 0);
                activity.startActivity(intent);
                return;
            } else if (suffix.startsWith("post/") && suffix.split("[/?#]").length > 1) {
                strings = suffix.split("[/?#]");
                Intent intent = new Intent(activity, ShowPostInfoActivity.class)
                        .putExtra("postId", strings[1]);
                activity.startActivityForResult(intent, 500);
            } else if (suffix.startsWith("comment/") && suffix.split("[/?#]").length > 1) {
                strings = suffix.split("[/?#]");
                Intent intent = new Intent(activity, ShowCommentInfoActivity.class)
                        .putExtra("commentId", strings[1])
                        .putExtra("primary_comment_id", strings[1]).putExtra("isFromMsg", 1);
                activity.startActivity(intent);
            } else if (suffix.startsWith("forum/") && suffix.split("[/?#]").length > 1) {
                strings = suffix.split("[/?#]");
                Intent intent = new Intent(activity, ForumHomeActivityKT.class)
                        .putExtra("froumId", strings[1]);
                // The forum id is stored on the application object before the forum page opens
                // with request code 10.
                DravaNorApplication.getInstance().setCommId(strings[1]);
                activity.startActivityForResult(intent, 10);
            } else if (suffix.startsWith("user/") && suffix.split("[/?#]").length > 1) {
                strings = suffix.split("[/?#]");

                // The user id and REQ_LOGIN are passed to the login navigator, which decides what
                // to open.
                LoginNavigator.showLoginForUserForResult(activity, strings[1], REQ_LOGIN);
            } else if (suffix.contains("invite/?code")) {
                if (DravaNorApplication.getInstance().getCurrentUser() != null) {
                    Intent intent = new Intent(activity,
                            InviteInfoActivity.class);
                    if (DravaNorApplication.getInstance().getCurrentUser() != null) {
                        User user = DravaNorApplication.getInstance()
                                .getCurrentUser();
                        // The invite page URL is built from the LOTTERY_URL string resource, with
                        // the user's token and id appended as query parameters.
                        String url = activity.getString(R.string.LOTTERY_URL)
                                + "/activity/invite/?access_token="
                                + user.getToken() + "&uid=" + user.getUserId();
                        intent.putExtra("inviteUrl", url);
                    }
                    activity.startActivityForResult(intent,
                            400);
                } else {
                    LoginNavigator.showLogin(activity);
                }
            } else if (suffix.startsWith("tag/")) {
                // This split is only on '/'. "tag/abc" gives "abc", but "tag/" gives ["tag"]
                // because Java drops trailing empty strings, so the empty-topic toast appears.
                strings = suffix.split("/");
                if (strings.length < 2 || "".equals(strings[1])) {
                    Toast.makeText(activity, "话题为空", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(activity, TopicInfoActivity.class)
                            .putExtra("topic_id", "" + strings[1]);
                    activity.startActivity(intent);
                }
            } else if (uri.equals("http://portal.example/app")) {
                Uri intentUri = Uri.parse(uri);
                Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
                activity.startActivity(intent);

            } else {
                // Any other in-host path opens the generic web page with the title "详情".
                Intent intent = new Intent(activity, ShowWebInfoActivity.class)
                        .putExtra("url", uri)
                        .putExtra("title", "详情")
                        .putExtra("isFromMain", 1);
                activity.startActivity(intent);
            }
        }
        // Clearing the URL stops openPendingLink, which runs after every parse, from opening the
        // same link again.
        DravaNorApplication.getInstance().setOpenUrl(null);
    }

    private void addAppBarListener() {
        // This listener is in addition to the fragment's own onOffsetChanged registered in
        // setupViews, so both run on every offset change.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
            resetCollapsingTitle(appBarLayout, i);
        });
    }


    private void bindLottery(final Lottery lottery) {
        lotteryDescText.setText(lottery.getDescription());

        // The image is loaded only when its URL is non-empty. runOnUiThread runs the block at once
        // if the caller is already on the main thread.
        if (lottery.getImage() != null && !"".equals(lottery.getImage())) {
            getActivity().runOnUiThread(()->
                    showLotteryImage(lottery)
            );
        }
        // A logic_time of -1 means the lottery has not started and -2 means it has ended. Both
        // show the text row and hide the digit row, keeping its space with INVISIBLE.
        if (lottery.getLogic_time() == -1) {
            lotteryTimeDesLayout.setVisibility(View.VISIBLE);
            lotteryTimeLayout.setVisibility(View.INVISIBLE);
            lotteryTimeDesText.setText("即将开始");
        } else if (lottery.getLogic_time() == -2) {
            lotteryTimeDesLayout.setVisibility(View.VISIBLE);
            lotteryTimeLayout.setVisibility(View.INVISIBLE);
            lotteryTimeDesText.setText("已结束");
        } else if (lottery.getLogic_time() >= 0) {
            lotteryTimeDesLayout.setVisibility(View.GONE);
            lotteryTimeLayout.setVisibility(View.VISIBLE);
            // The threshold is 60*60*100 = 360000 seconds. At or above it, the card shows a
            // whole-day count instead of digits. For example, 400000 / 60 / 60 / 24 = 4 by integer
            // division, which displays "4天后结束". Smaller values count down live.
            if (lottery.getLogic_time() >= 60 * 60 * 100) {
                lotteryTimeDesLayout.setVisibility(View.VISIBLE);
                lotteryTimeLayout.setVisibility(View.INVISIBLE);
                lotteryTimeDesText.setText(lottery.getLogic_time() / 60 / 60 / 24 + "天后结束");
            } else if (!countdownStarted){
                countdownStarted = true;
                startCountdown(lottery.getLogic_time(), new CountdownCallback() {
                    @Override
                    public void onTick2(int day, int hour, int minute, int second) {
                        // Each part is zero-padded to two digits. For example, hour 1, minute 2,
                        // second 5 is shown as "01", "02", "05".
                        String m = minute + "";
                        String s = second + "";
                        String h = hour + "";
                        if (hour < 10) {
                            h = "0" + hour;
                        }
                        if (minute < 10) {
                            m = "0" + minute;
                        }
                        if (second < 10) {
                            s = "0" + second;
                        }
                        hourText.setText(h);
                        minuteText.setText(m);
                        secondText.setText(s);
                    }

                    @Override
                    public void onFinish() {
                        // Clears the shared static slot so that onDestroy has nothing left to
                        // cancel.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }

                        lotteryTimeDesLayout.setVisibility(View.VISIBLE);
                        lotteryTimeLayout.setVisibility(View.INVISIBLE);
                        lotteryTimeDesText.setText("已结束");
                    }
                });
            }
        }
    }
    /**
     * 打开链接
     */
    private void openPendingLink() {
        // A pending post id takes priority over a pending URL. One call opens at most one of them,
        // and each is cleared after it is used (openUrl clears the URL itself).
        if (DravaNorApplication.getInstance().getOpenPostId() != null) {
            startActivity(new Intent(getActivity(), ShowPostInfoActivity.class)
                    .putExtra("postId", DravaNorApplication.getInstance().getOpenPostId())
                    .putExtra("isFromWeb", true));
            DravaNorApplication.getInstance().setOpenPostId(null);
        } else if (DravaNorApplication.getInstance().getOpenUrl() != null) {
            openUrl(requireActivity(), DravaNorApplication.getInstance().getOpenUrl());
        }
    }

    /**
     * dip和px转换
     */
    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private CountDownTimer createCountDownTimer(long timer, final CountdownCallback callback) {
        // The total time is in milliseconds, as startCountdown already multiplied it by 1000. The
        // tick period is the shared tickInterval.
        return new CountDownTimer(timer, tickInterval) {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 3725000 ms remaining gives 3725 s, so minuteTemp is 62 and
                // secondTemp is 5. The split below then turns that into hour 1, minute 2.
                int minuteTemp = (int) (millisUntilFinished / tickInterval / 60);
                int secondTemp = (int) (millisUntilFinished / tickInterval % 60);
                int day = 0;
                int hour = 0;
                int minute = minuteTemp;
                if (minuteTemp >= 60) {
                    hour = minuteTemp / 60;
                    minute = minuteTemp % 60;
                }
                // day is filled in only above 24 hours, and hour still carries the total hours.
                // For example, 30 hours arrives as day 1, hour 30. The callback in bindLottery
                // ignores day.
                if (hour > 24) {
                    day = hour / 24;
                }
                if (callback != null) {
                    callback.onTick2(day, hour, minute, secondTemp);
                }
            }
        };
    }

    private void openTopicAt(int position) {
        // A refresh may have replaced topicGuides with a shorter list while the strip still shows
        // old rows, so out-of-range positions are ignored. The click guard is applied last.
        if (topicGuides == null || topicGuides.size() <= position)
            return;
        if (!isAdded()) return;
        if (!shouldHandleClick())
            return;
        Intent intent = new Intent();
        // The entry's id is stored on the application object for every type, before the target
        // page is chosen.
        DravaNorApplication.getInstance().setCommId(topicGuides.get(position).getId());
        // Type -1 is the synthetic discover entry added by parseHomeData, type 1 opens a forum
        // home page, and any other type opens a topic page by name and id.
        if (topicGuides.get(position).getType() == -1) {
            intent.setClass(getActivity(), FindForumActivity.class);
            MobclickAgent.onEvent(getActivity(), "forum", "发现按钮点击次数");
        } else if (topicGuides.get(position).getType() == 1) {
            intent.putExtra("froumId", topicGuides.get(position).getId())
                    .setClass(getActivity(), ForumHomeActivityKT.class);

        } else {
            intent.putExtra("topic", topicGuides.get(position).getName())
                    .putExtra("topic_id",topicGuides.get(position).getId()).setClass(getActivity(), TopicInfoActivity.class);
        }
        getActivity().startActivity(intent);
    }

    /**
     * 请求首页数据，无网络时显示重新获取的布局
     */
    private void loadHomeData() {
        // Without a network, no request is built and the retry view is shown instead.
        if (isNetworkAvailable()) {
            reacquireLayout.setVisibility(View.GONE);

            JSONObject jsonObject = new JSONObject();
            try {
                List<String> params = new ArrayList<>();

                // Logged-in users are identified on the server, so the local subscription list is
                // sent only for logged-out users.
                if (!DravaNorApplication.isLoggedIn()) {
                    // 未登录时带上本地订阅的专区
                    List<Subscribe> subscribeList = DravaNorApplication.getInstance().getSubscribes();
                    JSONArray categories = new JSONArray();
                    for (int i = 0; i < subscribeList.size(); i++) {
                        categories.put(subscribeList.get(i).getTopic_id());
                    }
                    // 没有订阅时默认使用专区2
                    if (categories.length() == 0) {
                        // If a logged-out user has no local subscriptions, the request still sends
                        // one default topic id, "2", so the follow list is never empty.
                        categories.put("2");
                    }
                    if (categories.length() > 0) {
                        jsonObject.put("user_follow_topic", categories);
                    }
                }
                // The signature covers the method parameter, the timestamp and the request id, so
                // all three must match what is put into the body.
                params.add("method=getHomeList");
                // ts is in seconds, while rid is the current milliseconds plus a random number,
                // which makes each request id distinct.
                long ts = System.currentTimeMillis() / 1000;
                jsonObject.put("ts", ts);
                long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
                String sign = OkHttpWrapper.computeSign(params, ts, rid);
                jsonObject.put("rid", rid);
                jsonObject.put("sign", sign);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The in-flight check comes after the body is built, so a call made while a request is
            // pending does the building work and then sends nothing.
            if (requestingHome) {
                return;
            }
            requestingHome = true;
            // The base URL comes from the BF_HTTP string resource. The callback object is given
            // this fragment to report back to.
            OkHttpWrapper.postJsonUrl(getString(R.string.BF_HTTP) + "/client/android?method=getHomeList",
                    jsonObject, new HomeResponseCallback(this));
        } else {
            showReacquireView();
        }

    }
    /**
     * 初始化recyclerView
     */
    private void initRecyclerViews() {
        // The forum strip uses the custom horizontal layout manager. topForumList below uses a
        // plain LinearLayoutManager.
        layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        forumRecycler.setLayoutManager(layoutManager);

        topicAdapter = new ForumListAdapter(getActivity());
        // The adapter starts with the current list reference. parseHomeData later hands it the
        // list that is current at that time.
        topicAdapter.setGuides(topicGuides);
        forumRecycler.setAdapter(topicAdapter);
        topicAdapter.setItemClickListener(this::onTopicGuideClick);

        topForumList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Gives a 2 dp gap between strip items. For example, at density 3 it is 2 * 3 + 0.5 = 6.5,
        // truncated to 6 px.
        topForumList.addItemDecoration(new SpaceItemDecoration(dp2px(getActivity(), 2)));
        recommendAdapter = new TopForumAdapter(getActivity());
        topForumList.setAdapter(recommendAdapter);
        recommendAdapter.setItemClickListener(this::onRecommendClick);

        // Pulling the strip past its left edge opens the subscription page. The scroll listener
        // below passes the drag state to setForumListIntercept.
        pullLeftLayout.setOnRefreshListener(this::openSubscribePage);

        pullLeftLayout.setOnScrollListener(this::setForumListIntercept);

    }

    private void setupViews(View view) {
        // The first-run flag is stored as a string in private preferences. An empty value means
        // first launch. commit writes it synchronously, so the guide dialog appears only on that
        // launch.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
        String isFirstIn = sharedPreferences.getString("isFirstIn", "");
        if ("".equals(isFirstIn)) {
            this.isFirstIn = true;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("isFirstIn", "1");
            editor.commit();
            GuideDialog guideDialog = new GuideDialog(getActivity());
            guideDialog.setCanceledOnTouchOutside(false);
            guideDialog.show();
        }
        // 设置轮播图
        ViewUtilsKt.setupBanner(banner, new RecommendBannerAdapter(), this::onBannerClick);
        // Pull refresh reloads the home data and the list for the current tab. It takes effect
        // only when subscribeFragment exists.
        refreshLayout.setOnPullRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                refreshHeader.startAnim();
                // Scrolls the forum strip back to its first item before the data is replaced.
                if (topicGuides != null && topicGuides.size() > 0
                        && forumRecycler != null && topicAdapter != null) {
                    forumRecycler.scrollToPosition(0);
                    topicAdapter.notifyDataSetChanged();
                }
                if (subscribeFragment != null) {
                    long nowTime = Calendar.getInstance().getTimeInMillis();
                    // Pull refresh uses the same lastClickTime as the click guard, but with a 2000
                    // ms window. For example, a tap 1500 ms earlier makes this pull only close the
                    // indicator.
                    if ((nowTime - lastClickTime) > 2000) {
                        lastClickTime = nowTime;
                        // A new list object replaces the old one rather than clearing it, so the
                        // adapters keep showing the old rows until parseHomeData hands them the
                        // new reference.
                        topicGuides = new ArrayList<>();
                        recommendTops.clear();
                        loadHomeData();
                        if (viewPager != null) {
                            // The tab index selects the list to reload: 0 is subscribe, 1 is
                            // followed and anything else is popular.
                            if (viewPager.getCurrentItem() == 0) {
                                subscribeFragment.resetAndLoad();
                            } else if (viewPager.getCurrentItem() == 1) {
                                attentFragment.refreshFeed();
                            } else {
                                popularFragment.refreshList();
                            }
                        }
                    } else {
                        // No load starts on this path, so the indicator is closed here because
                        // nothing else would close it.
                        refreshLayout.setRefreshing(false);
                    }
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onPullDown(int percent) {
                // Below 150, reverseMinProgress is called on the header. Progress is percent /
                // 1000, so a percent of 500 sets the animation to 0.5.
                if (150 > percent) {
                    refreshHeader.reverseMinProgress();
                }
                refreshHeader.getAnimationView().setProgress(percent / 1000f);
            }

            @Override
            public void onPullDownEnable(boolean enable) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The followed and popular lists load on the first visit to their tab, and only
                // while their post lists are still empty.
                if (i == 1) {
                    if (attentFragment != null && attentFragment.isAdded()) {
                        if (attentFragment.getPosts().size() == 0) {
                            attentFragment.refreshFeed();
                        }
                    }

                } else if (i == 2) {
                    if (popularFragment != null
                            & popularFragment.isAdded()) {
                        if ((popularFragment.getPosts().size() == 0)) {
                            popularFragment.loadHotList();
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Registers the fragment itself, so onOffsetChanged drives the compact header and the pull
        // refresh switch.
        appBarLayout.addOnOffsetChangedListener(this);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // Both horizontal content insets of the toolbar are set to 10 dp converted to pixels.
        int px = dp2px(getActivity(), 10);
        toolbar.setContentInsetsAbsolute(px, px);
        collapsingToolbar.setTitle("");
        tabAdapter = new TabPagerAdapter(getChildFragmentManager());
        // The cast works because onViewCreated creates fragments as an ArrayList.
        tabAdapter.setFragments((ArrayList<Fragment>) fragments);
        tabAdapter.setTitles(new String[]{
                getString(R.string.subscribe),
                getString(R.string.home_attent),
                getString(R.string.popular),
        });
        viewPager.setAdapter(tabAdapter);
        // A limit of 3 covers the two pages beside the current one, so all three tabs stay created
        // and keep their lists.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        // The style listener is set before setupWithViewPager, which then builds the tabs from the
        // adapter's titles.
        tabLayout.setOnTabSelectedListener(new TabStyles.TabStyleListener());
        tabLayout.setupWithViewPager(viewPager);
        // 更新下viewpager
        tabAdapter.notifyDataSetChanged();
        // 设置专区
        forumRecycler = (RecyclerView) view.findViewById(R.id.fourm_recyclerView);
        // forumRecycler must be found just before this call, because initRecyclerViews gives it
        // its layout manager and adapter and the pull-left scroll callback uses it.
        initRecyclerViews();
        // 滑动
        addAppBarListener();
        // 其他控件
        searchSmallLayout.setOnClickListener(this);
        // Both search entries open the same search page, through the shared case in onClick.
        searchContentLayout.setOnClickListener(this);
        mySubscribeLayout.setOnClickListener(this);
    }

    /**
     * 防止1000毫秒内重复点击
     */
    private boolean shouldHandleClick() {
        // Returns true and stamps the time only when more than 1000 ms have passed since the last
        // stamp. For example, taps at 0 ms and 800 ms let only the first through. Pull refresh
        // shares the same timestamp.
        long nowTime = Calendar.getInstance().getTimeInMillis();
        if ((nowTime - lastClickTime) > REFRESH_INTERVAL) {
            lastClickTime = nowTime;
            return true;
        }
        return false;
    }

    /**
     * 网络可用判断
     *
     * @return
     */
    private boolean isNetworkAvailable() {
        // A missing active network counts as unavailable. Otherwise the answer is the active
        // network's isAvailable flag.
        Context context = getContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 延时结束头部刷新动画
     */
    private void delayedRefresh() {
        // Runs on the worker thread started by reloadOnResume, so the two-second sleep does not
        // block the UI. The finally block posts the header cleanup even if the sleep is
        // interrupted, but only while the fragment is still added.
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (isAdded()) {
                getActivity().runOnUiThread(() -> {
                    finishHeaderRefresh();
                });
            }
        }
    }

    /**
     * 结束动画
     */
    private void finishHeaderRefresh() {
        // Hides and stops the header animation and resets its minimum progress, which undoes the
        // 0.7 start set by reloadOnResume.
        headLottie.setVisibility(View.GONE);
        headLottie.cancelAnimation();
        headLottie.setMinProgress(0);
        if (topicGuides != null && topicGuides.size() > 0) {
            forumRecycler.scrollToPosition(0);
            if (topicAdapter != null) {
                topicAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 点击大红包的事件处理
     *
     * @param lottery
     */
    private void onLotteryClick(Lottery lottery, View view) {
        // Uses the shared click guard. Logged-out users are sent to login instead of the lottery
        // page.
        if (!shouldHandleClick()) {
            return;
        }
        MobclickAgent.onEvent(getActivity(), "lotteryEnter", "首页海豹争夺战");
        if (DravaNorApplication.isLoggedIn()) {
            Intent intent = new Intent(getActivity(), CurrencyWebActivity.class)
                    .putExtra("url", lottery.getUrl()).putExtra("isOhActivity", 1);
            startActivity(intent);
        } else {
            LoginNavigator.showLogin(getContext());
        }
    }

    /**
     * 倒计时回调
     */
    public interface CountdownCallback {
        /**
         * 每一秒倒计时
         */
        void onTick2(int day, int hour, int minutes, int second);

        /**
         * 倒计时结束
         */
        void onFinish();
    }

    /**
     * 收起刷新动画的receive
     */
    class CloseRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Lets other screens close this fragment's refresh indicator through the broadcast.
            // The null check covers a broadcast that arrives before the view is bound.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * 收到刷新广播后重新加载首页数据
     */
    class HomeRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears both lists before loading, because parseHomeData appends to them.
            recommendTops.clear();
            topicGuides = new ArrayList<>();
            loadHomeData();
            // The subscribed list always reloads. The followed and popular lists reload only when
            // their tab is the current one.
            if (subscribeFragment != null && subscribeFragment.isAdded()) {
                subscribeFragment.loadData(3);
            }
            if (attentFragment != null && attentFragment.isAdded()
                    && viewPager.getCurrentItem() == 1) {
                attentFragment.refreshFeed();
            }
            if (popularFragment != null && popularFragment.isAdded()
                    && viewPager.getCurrentItem() == 2) {
                popularFragment.refreshList();
            }

        }
    }

    class ActivityBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean showActivity = hasHomeActivity;
        }

    }

    /**
     * 滑动布局滑动的
     *
     * @param appBarLayout
     * @param verticalOffset
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The collapse ratio is |verticalOffset| / totalScrollRange. For example, with a range of
        // 500 and an offset of -450, the ratio is 0.9, which is above 0.8, so the compact header
        // shows, the head layout fades to 0.1 and the compact layout is set to 0.8.
        float slideAlpha = verticalOffset * (float) 1.0;
        if ((Math.abs(slideAlpha) / appBarLayout.getTotalScrollRange()) > 0.8) {
            if (getActivity() != null)
                // 显示Title
                ((MainActivity) getActivity()).updateHomeState(1);
            smallForumLayout.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            headLayout.setAlpha(1
                    - (Math.abs(slideAlpha) / appBarLayout.getTotalScrollRange()));
            // When fully collapsed (ratio exactly 1), the compact layout is fully opaque.
            // Otherwise it trails the ratio by 0.1.
            if ((Math.abs(slideAlpha) / appBarLayout.getTotalScrollRange()) == 1) {
                smallForumLayout.setAlpha(1f);
            } else {
                smallForumLayout
                        .setAlpha((Math.abs(slideAlpha) / appBarLayout
                                .getTotalScrollRange() - (float) 0.1));
            }
            // 滑动后开始轮播图片
            banner.startLoop();

        } else {
            // 暂停轮播图片
            banner.stopLoop();
            // 隐藏Title
            smallForumLayout.setAlpha(0f);
            smallForumLayout.setVisibility(View.GONE);
            headLayout.setAlpha(1f);
            toolbar.setVisibility(View.GONE);
            if (getActivity() != null)
                // 回复Title
                ((MainActivity) getActivity()).updateHomeState(0);
        }
        // Pull refresh is enabled only when the app bar is fully expanded at offset 0, so a
        // downward drag inside a partly collapsed header scrolls instead of refreshing.
        if (verticalOffset != 0) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnabled(false);
        } else {
            refreshLayout.setEnabled(true);
            refreshLayout.setEnableRefresh(true);
        }

    }

    /**
     * 展开顶部布局并重新加载首页数据
     */
    public void reloadOnResume() {
        // Does nothing before the view is bound, while detached or while a home request is in
        // flight.
        if (headLottie != null && isAdded()) {
            if (!requestingHome) {
                CoordinatorLayout.LayoutParams layoutParams =
                        (CoordinatorLayout.LayoutParams)
                                appBarLayout.getLayoutParams();
                CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                    // Snaps the app bar fully open through its behavior offset so that the header
                    // animation is visible.
                    int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                    if (topAndBottomOffset != 0) {
                        appBarLayoutBehavior.setTopAndBottomOffset(0);
                    }
                }
                headLottie.setVisibility(View.VISIBLE);
                // Plays the looping "data.json" asset from 0.7 progress. parseHomeData or
                // finishHeaderRefresh stops it later.
                headLottie.setAnimation("data.json");
                headLottie.loop(true);
                headLottie.setMinProgress(0.7f);
                headLottie.playAnimation();
                long nowTime = Calendar.getInstance().getTimeInMillis();
                // A real reload happens only when more than 3000 ms have passed since the last
                // one. Otherwise the animation plays for two seconds and is then dismissed without
                // loading.
                if ((nowTime - lastRefreshTime) > REFRESH_INTERVAL * 3) {
                    lastRefreshTime = nowTime;
                    recommendTops.clear();
                    topicGuides = new ArrayList<>();
                    loadHomeData();
                    // Only the first visible fragment in subscribe, followed, popular order is
                    // refreshed.
                    if (subscribeFragment != null && subscribeFragment.isVisible()) {
                        subscribeFragment.resetAndLoad();
                    } else if (attentFragment != null && attentFragment.isVisible()) {
                        attentFragment.refreshFeed();
                    } else if (popularFragment != null && popularFragment.isVisible()) {
                        popularFragment.refreshList();
                    }
                } else {
                    new Thread(() -> {
                        delayedRefresh();
                    }).start();
                }
            }
        }
    }

    /**
     * 类中实现的点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Views may still deliver clicks after the fragment is detached, so those clicks are
        // ignored.
        if (!isAdded()) {
            return;
        }
        switch (v.getId()) {
            case R.id.anniversary:
                // The event card opens the event URL for logged-in users. When no event has been
                // parsed, or it has no URL, a toast appears instead.
                if (shouldHandleClick()) {
                    if (!isAdded()) {
                        return;
                    }
                    MobclickAgent.onEvent(getActivity(), "home_activity", "首页活动中心点击次数");
                    if (DravaNorApplication.isLoggedIn()) {
                        if (homeActivity != null && homeActivity.getUrl() != null) {
                            startActivity(new Intent(getActivity(), CurrencyWebActivity.class)
                                    .putExtra("url", homeActivity.getUrl()));
                        } else {
                            ToastUtils.getInstance(getActivity()).showToast("活动信息获取失败");
                        }
                    } else {
                        LoginNavigator.showLogin(getContext());
                    }
                }
                break;
            case R.id.my_subscribe:
                // The subscription entry always needs login, unlike the pull-left gesture, which
                // falls back to forum discovery.
                if (!isAdded() || !shouldHandleClick()) {
                    return;
                }
                MobclickAgent.onEvent(getActivity(), "home_my_subscribe", "首页我的订阅页");
                if (DravaNorApplication.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), MySubscribeActivity.class));
                } else {
                    LoginNavigator.showLogin(getContext());
                }
                break;
            // Both search views share one case, so they go through the same guard and analytics
            // event.
            case R.id.search_content_lay:
            case R.id.search_small_rel:
                // 跳转到搜索界面
                if (shouldHandleClick()) {
                    Intent searchIntent = new Intent(getActivity(),
                            SearchChildActivity.class);
                    startActivity(searchIntent);

                    MobclickAgent.onEvent(getActivity(), "search", "首页搜索框点击次数");
                }
                break;
            default:
                break;
        }
    }
    /**
     * 复写Fragment的方法，按照生命周期启动
     */
    @Override
    public
    @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root's layout_ attributes are not
        // applied against a container.
        return inflater.inflate(R.layout.home, null);
    }

    /**
     * The receivers were registered on the activity, so they are unregistered on the same activity
     * while it is still attached.
     */
    @Override
    public void onDestroy() {
        // 注销广播
        if (getActivity() != null) {
            //activityReceiver ：活动 ,homeRefreshReceiver：HomeFragment刷新, closeRefreshReceiver：HomeFragment关闭
            if (homeRefreshReceiver != null) {
                getActivity().unregisterReceiver(homeRefreshReceiver);
                homeRefreshReceiver = null;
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

        // Calling onFinish directly on the timer runs the callback's finish code, which clears the
        // static slot and sets the card to the ended text.
        if (countDownTimer != null) {// 销毁倒计时
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }

        super.onDestroy();
    }

    /**
     * 初始化控件并注册广播
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The lists and child fragments are created fresh each time the view is created, before
        // any listener that reads them is wired.
        recommendTops = new ArrayList<>();
        topicGuides = new ArrayList<>();
        fragments = new ArrayList<>();
        subscribeFragment = new SubscribePostFragment();
        attentFragment = new AttentionFragment();
        popularFragment = new PopularFragment();
        // The order in which fragments are added defines the tab indices used throughout the
        // class.
        fragments.add(subscribeFragment);
        fragments.add(attentFragment);
        fragments.add(popularFragment);

        noDataLayout = view.findViewById(R.id.no_data_rel);
        noDateText = (TextView) view.findViewById(R.id.no_date_txt);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        headLayout = (RelativeLayout) view.findViewById(R.id.head_layout);
        tabLayout = (TabLayout) view.findViewById(R.id.home_top_tab);
        reacquireLayout = (RelativeLayout) view.findViewById(R.id.reacquire_data_rel);
        mySubscribeLayout = view.findViewById(R.id.my_subscribe);
        topForumList = (RecyclerView) view.findViewById(R.id.top_froum_list);
        smallForumLayout = (RelativeLayout) view.findViewById(R.id.show_small_fourm);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        searchContentLayout = (RelativeLayout) view.findViewById(R.id.search_content_lay);
        searchSmallLayout = (RelativeLayout) view.findViewById(R.id.search_small_rel);
        lotteryLayout = (RelativeLayout) view.findViewById(R.id.lottery_rel);
        lotteryLottie = (LottieAnimationView) view.findViewById(R.id.lottery_lottie);
        anniversaryLayout = view.findViewById(R.id.anniversary);
        anniversaryLayout.setOnClickListener(this);
        lotteryTimeDesText = (TextView) view.findViewById(R.id.lottery_time_des_txt);
        hourText = (TextView) view.findViewById(R.id.lottery_hh);

        minuteText = (TextView) view.findViewById(R.id.lottery_mm);
        secondText = (TextView) view.findViewById(R.id.lottery_ss);
        lotteryTimeDesLayout = (LinearLayout) view.findViewById(R.id.lottery_time_des);
        lotteryTimeLayout = (LinearLayout) view.findViewById(R.id.lottery_time);
        activityNameText = (TextView) view.findViewById(R.id.activitis_name);
        activityDescText =(TextView) view.findViewById(R.id.activitis_des);
        lotteryDescText = (TextView) view.findViewById(R.id.lottery_des);
        activityImage = view.findViewById(R.id.activitis_image);
        activityLottie = (LottieAnimationView) view.findViewById(R.id.activitis_lottie);
        lotteryImage = view.findViewById(R.id.lottery_image);
        headLottie = (LottieAnimationView) view.findViewById(R.id.head_lottie);
        reacquireButton = (TextView) view.findViewById(2131297404);
        collapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);
        pullLeftLayout = view.findViewById(R.id.pull_left);
        refreshLayout = view.findViewById(R.id.gank_swipe_refresh_layout);

        // The custom Lottie header replaces the refresh layout's default header. onPullDown drives
        // its progress.
        refreshHeader = new MyRefreshLottieHeader(getActivity());
        refreshLayout.setHeaderView(refreshHeader);
        // 设置轮播图
        banner = view.findViewById(R.id.bvp);
        // All three receivers are registered on the activity once per fragment and unregistered in
        // onDestroy.
        IntentFilter homeRefreshIntentFilter = new IntentFilter();
        homeRefreshIntentFilter
                .addAction("com.dravanor.HomeFroumRefreshData");
        // The null checks keep a second view creation from registering a duplicate receiver while
        // the first is still registered.
        if (homeRefreshReceiver == null) {
            homeRefreshReceiver = new HomeRefreshReceiver();
            getActivity().registerReceiver(homeRefreshReceiver,
                    homeRefreshIntentFilter);
        }

        IntentFilter closeRefreshIntentFilter = new IntentFilter();
        closeRefreshIntentFilter
                .addAction("com.dravanor.closeRefreshViewBroadcast");
        if (closeRefreshReceiver == null) {
            closeRefreshReceiver = new CloseRefreshReceiver();
            getActivity().registerReceiver(closeRefreshReceiver,
                    closeRefreshIntentFilter);
        }

        IntentFilter activityIntentFilter = new IntentFilter();
        activityIntentFilter
                .addAction("com.dravanor.activityBroadcast");
        if (activityReceiver == null) {
            activityReceiver = new ActivityBroadcastReceiver();
            getActivity().registerReceiver(activityReceiver,
                    activityIntentFilter);
        }

        // setupViews runs last, because it relies on every view and child fragment bound above.
        setupViews(view);
    }

    /**
     * The public entry point for a home response body. All parsing and state updates happen in
     * parseHomeData.
     */
    public void onHomeDataReceived(String response) {
        parseHomeData(response);
    }

    /**
     * Shows the retry layout and attaches the retry handler. It does nothing once the fragment is
     * detached.
     */
    public void showReacquireView() {
        if (isAdded()) {
            reacquireLayout.setVisibility(View.VISIBLE);
            reacquireButton.setOnClickListener(this::onReacquireClick);
        }
    }

    /**
     * 开始倒计时
     * @param logic_time
     * @param callBack
     */
    public void startCountdown(long logic_time, CountdownCallback callBack) {
        // The server value is in seconds and is converted to milliseconds, so 90 becomes a 90000
        // ms timer. At zero, the timer is created but not started, and the finish callback runs at
        // once.
        countDownTimer = createCountDownTimer(logic_time * 1000, callBack);
        if (logic_time == 0) {
            if (callBack != null) {
                callBack.onFinish();
            }
        } else {
            countDownTimer.start();
        }
    }

    /**
     * 解析首页数据并刷新专区列表
     * @param response
     */
    private void parseHomeData(String response) {
        // Returning here, before the try, also skips the finally block, so requestingHome stays
        // set and no pending link is opened.
        if (!isAdded()) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            // A body without "errors" is treated as success. A missing "banner" object throws a
            // JSONException, which goes to the catch, and the finally block still runs.
            if (!jsonObject.has("errors")) {
                // 解析轮播图数据
                JSONArray bannerArray = jsonObject.getJSONObject("banner").getJSONArray("data");

                // Each banner element is turned back into a string and mapped to RecommentTop by
                // fastjson.
                for (int i = 0; i < bannerArray.length(); i++) {
                    RecommentTop top = JSON.parseObject(bannerArray.get(i).toString(),
                            RecommentTop.class);
                    recommendTops.add(top);
                }
                // 没有轮播图时隐藏轮播图
                if (recommendTops.isEmpty()) {
                    // The carousel is hidden when the response had no banners, and refreshed with
                    // the full list otherwise.
                    banner.setVisibility(View.GONE);
                } else {
                    banner.setVisibility(View.VISIBLE);
                    banner.refreshData(recommendTops);
                }
                // 添加一个发现
                TopicGuide topicGuide = new TopicGuide();
                // The synthetic discover entry has type -1, which openTopicAt sends to forum
                // discovery. Its time comes from the subscription block, or 0 when there is none.
                topicGuide.setTopic_id("0");
                topicGuide.setType(-1);
                topicGuide.setName("发现");
                if (jsonObject.has("subscription")) {
                    topicGuide.setTime(jsonObject.getJSONObject("subscription").getLong("time"));
                } else {
                    topicGuide.setTime(0L);
                }
                topicGuides.add(topicGuide);
                // 订阅的专区
                if (jsonObject.has("subscription")) {
                    JSONArray subscriptionArray = jsonObject.getJSONObject("subscription").getJSONArray("data");
                    for (int i = 0; i < subscriptionArray.length(); i++) {
                        TopicGuide topicGuide2 = JSON.parseObject(subscriptionArray.getJSONObject(i).toString(),
                                TopicGuide.class);
                        topicGuides.add(topicGuide2);
                    }
                }
                // 处理大的红包
                if (jsonObject.has("oh_activity") && !"[]".equals(jsonObject.getString("oh_activity"))) {
                    Lottery lottery = JSON.parseObject(jsonObject.getJSONObject("oh_activity").toString(), Lottery.class);
                    if (lottery != null) {
                        lotteryLayout.setVisibility(View.VISIBLE);
                        lotteryTimeLayout.setVisibility(View.VISIBLE);
                        bindLottery(lottery);
                        // The click listener captures the lottery parsed in this response, so each
                        // parse rebinds the card to its latest data.
                        lotteryLayout.setOnClickListener(view ->
                                onLotteryClick(lottery, view));
                    } else {
                        lotteryLayout.setVisibility(View.GONE);
                    }

                } else {
                    lotteryLayout.setVisibility(View.GONE);
                }
                if (jsonObject.has("home_activity") && !"[]".equals(jsonObject.getString("home_activity"))) {
                    // When an event is present, hasHomeActivity becomes true and the card is
                    // shown.
                    homeActivity = JSON.parseObject(jsonObject.getString("home_activity"), HomeActivity.class);
                    if (homeActivity != null) {
                        hasHomeActivity = true;
                        anniversaryLayout.setVisibility(View.VISIBLE);
                        // A non-empty image URL is normalised by ImageUrlUtils and loaded with
                        // Fresco. Otherwise the Lottie placeholder is shown instead.
                        if (homeActivity.getImage() != null && !"".equals(homeActivity.getImage())) {
                            activityImage.setVisibility(View.VISIBLE);
                            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setUri(ImageUrlUtils.toDefaultUrl(homeActivity.getImage()))
                                    .setOldController(activityImage.getController())
                                    .setAutoPlayAnimations(true)
                                    .build();
                            activityImage.setController(controller);
                        } else {
                            activityLottie.setVisibility(View.VISIBLE);
                        }

                        activityNameText.setText(homeActivity.getName());
                        activityDescText.setText(homeActivity.getDescription());
                    } else {
                        anniversaryLayout.setVisibility(View.GONE);
                    }
                } else {
                    anniversaryLayout.setVisibility(View.GONE);
                }
            } else if (jsonObject.has("errors")) {
                jsonObject = jsonObject.getJSONObject("errors");
                // Error code 1003 shows a one-button dialog with the server's title, 401 logs the
                // user out asynchronously, and 1501 shows the no-data layout with the title. Other
                // codes change nothing on screen.
                if (jsonObject.getInt("code") == 1003) {
                    OneBtnDialogFragment dialogFragment = new OneBtnDialogFragment();
                    dialogFragment.show(jsonObject.getString("title"),
                            "确定", getChildFragmentManager());
                    dialogFragment.setClickBtnListener(dialogFragment::dismiss);

                } else if (jsonObject.getInt("code") == 401) {
                    DravaNorApplication.getInstance().logoutAsync(getActivity());

                } else if (jsonObject.getInt("code") == 1501) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDateText.setText(jsonObject.getString("title"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }finally {
            // Runs after success, error bodies and parse failures alike. Both strips receive the
            // current topicGuides reference and redraw, the refresh and load-more indicators
            // close, and the in-flight flag clears.
            if (isAdded() && topicAdapter!= null&& recommendAdapter != null){
                recommendAdapter.setGuides(topicGuides);
                recommendAdapter.notifyDataSetChanged();
                topicAdapter.setGuides(topicGuides);
                topicAdapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
                requestingHome = false;
                if (headLottie != null) {
                    headLottie.setVisibility(View.GONE);
                    headLottie.cancelAnimation();
                    headLottie.setMinProgress(0);
                }
                // Logged-out users have their subscribed tab reset to its default layout and
                // reloaded after every home parse.
                if (DravaNorApplication.getInstance().getCurrentUser() == null) {
                    if (subscribeFragment != null && subscribeFragment.isAdded()) {
                        subscribeFragment.showDefaultLayout();
                        subscribeFragment.loadData(3);
                    }
                }
            }
            // Runs even when the added check above fails, and after error responses, so any
            // pending post or URL opens once the home data has been handled.
            openPendingLink();
        }
    }
    /**
     * 点击专栏条目
     *
     * @param view
     */
    private void onTopicGuideClick(View view, int position) {
        // Strip taps pass the adapter position straight through. This works because the adapter
        // shows topicGuides in the same order.
        openTopicAt(position);
    }

    /**
     * 推荐专栏
     */
    private void  onRecommendClick(View view, int position) {
        // The analytics event is sent whenever the position is in range, even if openTopicAt
        // dropped the tap because of the click guard.
        openTopicAt(position);
        if (topicGuides != null && topicGuides.size() > position) {
            MobclickAgent.onEvent(getActivity(), "homeNaviForum", topicGuides.get(position).getId() + "");
        }
    }

    /**
     * Refreshes only the current tab through its own scroll-to-top method. Nothing happens before
     * the pager is bound.
     */
    public void refreshCurrentTab() {
        if (viewPager != null) {
            int currentItem = viewPager.getCurrentItem();
            switch(currentItem){
                case 0:
                    subscribeFragment.refreshFromTop();
                    break;
                case 1:
                    attentFragment.scrollToTopAndRefresh();
                    break;
                case 2:
                    popularFragment.scrollToTopAndRefresh();
                    break;

            }
        }
    }
    /**
     * Adds a right gap after every item and a left gap before every item except the first, so
     * neighbours are separated by two spaces and the first item sits flush at the start.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        public SpaceItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Position 0 gets no left offset. For example, with a 6 px space, item 0 gets left 0
            // and right 6, and item 1 gets left 6 and right 6.
            if (parent.getChildPosition(view) > 0) {
                outRect.left = space;
            }
            outRect.right = space;
        }
    }

}
