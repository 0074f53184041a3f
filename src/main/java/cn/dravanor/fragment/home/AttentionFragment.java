/*
 * Shows the signed-in user's timeline of followed accounts as a paged post list and handles all
 * the taps on it. Refresh, the scroll-to-top action, broadcasts and follow changes all end in
 * requestFeedPage, which reads the getFollowTimeLine endpoint into the shared posts list that the
 * post adapter draws. Type 1 replaces the list and type 2 appends a page. When the list ends up
 * empty, updateEmptyState shows recommended users from loadHotUsers, a login panel when nobody is
 * signed in, or a retry panel when there is no network. Like, vote and follow actions send
 * requests signed from a parameter list, a seconds timestamp and a random id.
 */
package cn.dravanor.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowImageActivity;
import cn.dravanor.activity.ShowPostConetntActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.ShowWebInfoActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.forum.ChildFroumActivity;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.adapter.PostListAdapter;
import cn.dravanor.adapter.SearchUserAdapter;
import cn.dravanor.beans.Forum;
import cn.dravanor.beans.Options;
import cn.dravanor.beans.Post;
import cn.dravanor.beans.PostUser;
import cn.dravanor.beans.Vote;
import cn.dravanor.db.User;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.utils.IntentNavigator;
import cn.dravanor.utils.JsonHelpersKt;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.DeviceAuthUtils;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.SpaceItemDecoration;
import cn.dravanor.utils.SpacingDecoration;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.utils.ToastUtils;
import cn.dravanor.view.MessageCustomDialog;
import cn.dravanor.view.MyLinearLayoutManager;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.RefreshLayout;
import cn.dravanor.view.RefreshListenerUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view field and the posts list are set in onViewCreated, and initView wires the listeners
 * there. Any method that touches a view or posts assumes onViewCreated has already run; before
 * that these fields are null.
 */
public class AttentionFragment extends BaseFragment {

    public static final int DEFAULT_LIMIT = 1000;

    /**
     * 分页
     */
    private int currentPage = 1;

    /**
     * 动态帖子容器
     */
    private List<Post> posts;
    /**
     * 总页数
     */
    private int totalPage = 1;

    /**
     * 是否往上滚动
     */
    private boolean canScrollUp = false;
    /**
     * 动态列表
     */
    private RecyclerView feedRecyclerView;
    /**
     * 首页加载更多
     */
    private RefreshFootView footView;
    /**
     * 下拉刷新
     */
    private MyRefreshLottieHeader refreshHeader;
    /**
     * 下拉刷新
     */
    private RefreshLayout refreshLayout;

    /**
     * 默认布局
     */
    private LinearLayout defaultLayout;
    /**
     * 加载动画
     */
    private LottieAnimationView loadingAnimation;
    /**
     * 首页最热用户列表展示适配器对象
     */
    private SearchUserAdapter userAdapter;
    /**
     * 帖子列表适配器
     */
    private PostListAdapter feedAdapter;
    /**
     * 展示最热用户的RecyclerView
     */
    private RecyclerView userRecyclerView;
    /**
     * 展示最热用户的布局管理器
     */
    private MyLinearLayoutManager searchLayoutManager;
    /**
     * 最热用户列表
     */
    private List<PostUser> users;
    /**
     * 获取数据页码
     */
    private int userPage = 1;
    /**
     * 换一批推荐用户按钮
     */
    private LinearLayout refreshUserLayout;
    /**
     * 列表布局管理器
     */
    private MyLinearLayoutManager feedLayoutManager;
    /**
     * 空白页及推荐用户的容器
     */
    private RelativeLayout emptyStateLayout;
    /**
     * Panel with the login button and agreement links, shown by updateEmptyState or clearData when
     * there is no current user.
     */
    private RelativeLayout noLoginLayout;
    /**
     * Retry panel shown when the network check fails; retryButton inside it calls loadFeed again.
     */
    private RelativeLayout reacquireLayout;
    /**
     * 没有网络重新加载的时候才显示
     */
    private TextView retryButton;
    /**
     * 接口加载完成出事之后根据数量显示空白页
     */
    private ImageView emptyImage;
    /**
     * 接口加载完成出事之后根据数量显示空白页
     */
    private TextView emptyTitle;
    /**
     * 接口加载完成出事之后根据空白页缺少的东西显示提示
     */
    private TextView emptyHint;
    /**
     * 上次加载数量
     */
    private int lastLoadedCount = 0;
    /**
     * The four agreement text views below use the fragment itself as their click listener, so
     * their taps arrive in onClick and are told apart there by view id.
     */
    private TextView loginButton;
    private TextView userAgreementText;
    private TextView privacyAgreementText;
    private TextView bilibiliUserAgreementText;
    private TextView bilibiliPrivacyText;

    /**
     * 广播刷新
     */
    private AttentionRefreshReceiver refreshReceiver;

    /**
     * 上次点击时间
     */
    private long lastClickTime = 0;
    /**
     * 是否点击赞事件中
     */
    private boolean isLiking = false;

    // 初始化UI
    private void initView() {
        // The header and footer are made here rather than in the layout, so the pull listener can
        // drive the header's own animation view.
        refreshHeader = new MyRefreshLottieHeader(getActivity());
        footView = new RefreshFootView(getActivity());
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.setFooterView(footView);
        // 刷新样式相关，刷新时的样式
        refreshLayout.setOnPullRefreshListener(new RefreshLayout.RefreshListener() {

            @Override
            public void onPullDown(int fraction) {

                // 下拉时：
                if (150 > fraction) {
                    // Below a pull fraction of 150 the header's minimum progress is reset before
                    // the new progress is applied.
                    refreshHeader.reverseMinProgress();
                }
                // Progress is fraction / 1000f, so a fraction of 300 shows the animation at 0.3.
                refreshHeader.getAnimationView().setProgress(fraction / 1000f);
            }

            @Override
            public void onPullDownEnable(boolean enable) {
                // Passes the enabled state, together with this listener, to RefreshListenerUtil.
                RefreshListenerUtil.setRefreshEnabled(this, enable);
            }

            @Override
            public void onRefresh() {
                // 刷新中：
                refreshHeader.startAnim();

                // Goes through postResetFeed, which resets the page to 1 and the loaded count to 0
                // before it asks for the first page.
                postResetFeed();
            }

        });
        // 加载更多相关
        refreshLayout.setOnPushLoadMoreListener(new HomeLoadListener(this));
        // Opens the login screen from the signed-out panel.
        loginButton.setOnClickListener((view) -> openLoginPage(view));
        feedAdapter.setOnLikeViewClickListener(new LikeClickListener());
        feedAdapter.setOnHeadClickListener((view, position) -> openUserHome(view, position));
        feedAdapter.setOnImageViewClickListener(new ImageClickListener());
        feedAdapter.setOnCommunityClickListener((view, position) -> openForumPage(view, position));
        // This check runs once, at setup. With no network the retry panel is visible before any
        // request is made.
        if (!DeviceAuthUtils.isNetworkAvailable(getActivity())) {
            reacquireLayout.setVisibility(View.VISIBLE);
        }
        // Retrying calls loadFeed, which checks the network again and requests page 1.
        retryButton.setOnClickListener((view) -> retryLoad(view));
        // The adapter reports row positions, and each handler below indexes posts with that
        // position.
        feedAdapter.setOnItemClickListener((view, position) -> openPostInfo(view, position));
        feedAdapter.setOnReplyClickListener((view, position) -> openPostReply(view, position));
        feedAdapter.setOnTopicClickListener((view, position, topicPosition) -> openTopic(view, position, topicPosition));
        feedAdapter.setOnVotePkClickListener((position, item) -> confirmVote(position, item));
        feedAdapter.setOnOptionsClickListener((data, position) -> openPostDetail(data, position));

        // The scroll listener records whether the list can still scroll up, which
        // scrollToTopAndRefresh relies on, and broadcasts show and hide signals.
        feedRecyclerView.addOnScrollListener(new FeedScrollListener());
        // A signed-out user goes straight to the empty-state path, which shows the login panel
        // instead of the feed.
        if (DravaNorApplication.getInstance().getCurrentUser()==null){
            postEmptyState();
        }
    }

    /**
     * 如果用户点击太过频繁则返回false，否则返回true
     *
     * @return 布尔值：是否允许点击
     */
    private boolean isClickAllowed() {
        //两次点击间隔须大于1000ms
        Calendar calendar = Calendar.getInstance();
        // One throttle serves every navigation tap. A tap is allowed only if more than 1000 ms
        // have passed since the last allowed tap, and only allowed taps move lastClickTime. For
        // taps at t, t+600 and t+1200 ms, the first passes, the second is refused, and the third
        // passes because 1200 > 1000.
        long currentTick = calendar.getTimeInMillis();

        if (currentTick - lastClickTime > 1000) {
            lastClickTime = currentTick;
            return true;
        }
        //太过频繁
        return false;
    }

    /**
     * @return 当前首页帖子列表
     */
    public List<Post> getPosts() {
        // Returns the fragment's own list field, not a copy. It is null before onViewCreated, and
        // updateEmptyState swaps it for a new list.
        return posts;
    }

    /**
     * 刷新数据，从当前UI页面第一页开始请求
     */
    public void refreshFeed() {
        // Paging restarts from page 1, and the loaded count is reset so the next response is
        // treated as a fresh list.
        this.currentPage = 1;
        lastLoadedCount = 0;
        // footView is null until initView runs, so this check skips the footer work when the
        // method is called before the view is set up.
        if (footView != null) {
            footView.setVisibility(View.VISIBLE);
            refreshLayout.isRefresh();
        }
        // 加载数据
        loadFeed();
    }

    /**
     * 滚动到顶部并刷新
     */
    public void scrollToTopAndRefresh() {
        // With no posts there is nothing to scroll, so the call does nothing.
        if (posts == null || posts.size() <= 0) {
            return;
        }
        // Jumps to the first row without animation.
        feedLayoutManager.scrollToPosition(0);
        // canScrollUp holds the value from the last scroll-state change. If the list was already
        // at the top, the call reloads the feed. If not, it only scrolls and clears the flag, so a
        // second call reloads. Example: tapping once while scrolled down only jumps to the top,
        // and a second tap refreshes.
        if (!canScrollUp) {
            lastLoadedCount = 0;
            loadingAnimation.setVisibility(View.VISIBLE);
            // Loops the data.json animation from progress 0.7. The feed response handlers later
            // hide it and reset the minimum progress to 0.
            loadingAnimation.setAnimation("data.json");
            loadingAnimation.loop(true);
            loadingAnimation.setMinProgress(0.7f);
            loadingAnimation.playAnimation();
            postResetFeed();
        } else {
            canScrollUp = false;
        }
    }

    /**
     * 点击帖子图片打开图片浏览
     */
    class ImageClickListener implements PostListAdapter.OnImageClickListener {
        @Override
        public void onImageClick(View view, int position, int childPosition) {
            // Positions outside the current list are ignored, which can happen when the list
            // changed after the row was drawn.
            if (posts.size() <= position) {
                return;
            }
            if (!isClickAllowed()) {
                return;
            }
            // Passes the tapped image index and the post's image URLs. The list is cast because
            // putStringArrayListExtra accepts only an ArrayList.
            Intent intent = new Intent(getActivity(), ShowImageActivity.class)
                    .putExtra("defaultNum", childPosition).putStringArrayListExtra("imgUrlList", (ArrayList) posts.get(position).getImages());
            startActivity(intent);
        }
    }

    /**
     * 执行帖子列表项点赞
     */
    class LikeClickListener implements PostListAdapter.OnLikeClickListener {
        @Override
        public void onLikeClick(View view, final int position) {
            // Signed-out users are sent to login, and no request is made.
            if (!DravaNorApplication.isLoggedIn()) {
                LoginNavigator.showLogin(getContext());
            } else {
                if (posts == null || posts.size() <= position) {
                    return;
                }
                final Post post = posts.get(position);

                // isLiking is one flag for the whole list. While any like request is running, taps
                // on every row are ignored until that request ends.
                if (isLiking) {
                    return;
                }
                isLiking = true;
                // The row is marked busy and redrawn before the request goes out. Both callbacks
                // clear the mark.
                post.setZanIng(true);
                feedAdapter.notifyItemChanged(position);

                String BF_TOKEN = DravaNorApplication.getInstance().getCurrentUser().getToken();
                String BF_TYPE = "1";
                String BF_ACTION;
                int ba;
                // A post not yet liked (is_like 0) sends action 1. Otherwise it sends action 2.
                // BF_ACTION is the signed value and ba is the form value, and both always hold the
                // same number.
                if (post.getIs_like() == 0) {
                    BF_ACTION = "1";
                    ba = 1;
                } else {
                    BF_ACTION = "2";
                    ba = 2;
                }
                String BF_ID = post.getId();

                // The signature covers id, type, action and the method name. The timestamp and
                // random id go to computeSign separately, and the token is sent but not signed.
                final List<String> paramsList11 = new ArrayList<>();
                paramsList11.add("id=" + BF_ID);
                paramsList11.add("type=" + BF_TYPE);
                paramsList11.add("action=" + BF_ACTION);
                paramsList11.add("method=like");
                long ts = System.currentTimeMillis() / 1000;
                // The random id is the current time in milliseconds plus
                // OkHttpWrapper.randomNumber(). ts is the same clock in whole seconds.
                long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
                String sign = OkHttpWrapper.computeSign(paramsList11, ts, rid);
                FormBody formBody = new FormBody.Builder().add("access_token", BF_TOKEN).add("id", BF_ID).add("type", BF_TYPE)
                        .add("action", ba + "").add("ts", "" + ts).add("rid", "" + rid).add("sign", sign)

                        .build();
                OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android?method=like", formBody, new RequestCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network error only the busy state is cleared. is_like and
                        // like_count keep their old values.
                        isLiking = false;
                        post.setZanIng(false);
                        feedAdapter.notifyItemChanged(position);

                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        if (DravaNorApplication.isDebug) {
                            System.out.println("点赞：" + response);
                        }
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            if (!jsonObject.has("errors")) {
                                // Success toggles the local state by one. An unliked post with 5
                                // likes becomes liked with 6, and a liked post with 6 becomes
                                // unliked with 5.
                                if (post.getIs_like() == 0) {
                                    post.setLike_count(post.getLike_count() + 1);
                                    post.setIs_like(1);
                                    // The task call is made only while the fragment is attached.
                                    if (AttentionFragment.this.isAdded()) {
                                        ToastUtilV2Kt.sendTaskType6();
                                    }
                                } else {
                                    post.setLike_count(post.getLike_count() - 1);
                                    post.setIs_like(0);
                                }
                            } else {
                                JSONObject errorObject = jsonObject.getJSONObject("errors");
                                // An error code of 401 starts a logout. Every error shows the
                                // server's title as a toast.
                                if (errorObject.getInt("code") == 401) {
                                    DravaNorApplication.getInstance().logoutAsync(getActivity());
                                }
                                ToastUtils.getInstance(getActivity()).showToast(errorObject.getString("title"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The finally block clears the busy flag and the row's busy mark even
                            // when parsing the response throws.
                            isLiking = false;

                            post.setZanIng(false);
                            feedAdapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onStart() {
                        RequestCallback.super.onStart();
                    }

                    @Override
                    public void onRequest(Request request) {
                        RequestCallback.super.onRequest(request);
                    }
                });
            }
        }
    }

    /**
     * 设置点击帖子列表项打开帖子详情
     */
    private void openPostInfo(View view, int position) {
        // The same bounds check and tap throttle as the other row handlers.
        if (posts.size() <= position) {
            return;
        }
        if (!isClickAllowed()) {
            return;
        }
        // Sends the row position as parentViewPostion, plus the post id and view count, and starts
        // the detail screen with request code 500.
        Intent intent = new Intent(getActivity(), ShowPostInfoActivity.class)
                .putExtra("parentViewPostion", position)
                .putExtra("postId", posts.get(position).getId())
                .putExtra("display_view_count", posts.get(position).getDisplay_view_count());
        startActivityForResult(intent, 500);
    }
    /**
     * 打开帖子详情并显示回复
     */
    private void openPostReply(View view, int position) {
        if (posts.size() <= position) {
            return;
        }
        if (!isClickAllowed()) {
            return;
        }
        // Opens the same detail screen with isShowReply set to 1. Unlike openPostInfo, it sends no
        // row position.
        Intent intent = new Intent(getActivity(), ShowPostInfoActivity.class)
                .putExtra("postId", posts.get(position).getId()).putExtra("isShowReply", 1)
                .putExtra("display_view_count", posts.get(position).getDisplay_view_count());
        startActivityForResult(intent, 500);
    }

    /**
     * 设置打开用户主页的点击事件
     */
    private void openUserHome(View view, int position) {
        // Goes through LoginNavigator with the author's id and request code 300. There is no
        // bounds check or throttle here.
        LoginNavigator.showLoginForUserForResult(getContext(), posts.get(position).getUser().getId(), 300);
    }

    /**
     * 设置主题分区点击事件
     */
    private void openForumPage(View view, int position) {
        if (posts.size() <= position){
            return;
        }
        if (!isClickAllowed()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("froumId", posts.get(position).getForum().getId());
        // A parent_forum_id of "0" marks a top-level forum, which opens the forum home screen. Any
        // other value opens the child-forum screen.
        if ("0".equals(posts.get(position).getForum().getParent_forum_id())) {
            intent.setClass(getActivity(), ForumHomeActivityKT.class);
        } else {
            intent.setClass(getActivity(), ChildFroumActivity.class);
        }
        // Started from the activity, not the fragment, with request code 10, so the result goes to
        // the activity's onActivityResult.
        getActivity().startActivityForResult(intent, 10);
    }

    /**
     * 重新请求动态
     */
    private void retryLoad(View view) {
        loadFeed();
    }

    /**
     * 点击话题标签打开所属话题的话题中心
     */
    private void openTopic(View view, int position, int topicPosition) {
        // Both the post index and the tag index inside that post must be in range.
        if (posts.size() <= position || posts.get(position).getPost_tags().size() <= topicPosition) {
            return;
        }
        // getActivity would be null after detach, so detached fragments skip the tap.
        if (!isAdded()) {
            return;
        }
        if (!isClickAllowed()) {
            return;
        }
        Intent intent2Topic = new Intent(getActivity(), TopicInfoActivity.class);
        intent2Topic.putExtra("topic", posts.get(position).getPost_tags().get(topicPosition).getName())
                .putExtra("topic_id",posts.get(position).getPost_tags().get(topicPosition).getTopic_id());
        startActivity(intent2Topic);
    }

    /**
     * 投票前弹出确认框
     */
    private void confirmVote(int position, String item) {
        if (posts.size() <= position) {
            return;
        }
        if (!isClickAllowed()) {
            return;
        }
        // A vote the user has already joined (is_attended not 0) cannot be voted on again from the
        // list.
        if (posts.get(position).getVote().getIs_attended() != 0) {
            return;
        }
        // The adapter reports "left" for the first option. Any other string picks the second
        // option, index 1.
        Options optionsItem = posts.get(position).getVote().getOptions().get("left".equals(item) ? 0 : 1);
        String title = optionsItem.getWord_content();
        String showContent = "确定投票给\"" + title + "\"吗?";
        // Confirming the dialog calls applyVoteChoice with the chosen option and the row position.
        MessageCustomDialog dialog = new MessageCustomDialog(getActivity(), getActivity().getWindowManager().getDefaultDisplay(), showContent, () -> applyVoteChoice(optionsItem, position)
        );
        dialog.show();
    }

    /**
     * 提交投票
     */
    private void submitVote(Post post, int postion) {
        JSONObject jsonObject = new JSONObject();
        try {
            final List<String> paramsList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray();
            // Every option flagged is_choose 1 is collected. If none is flagged, options_ids is
            // left out of the body.
            for (int i = 0; i < post.getVote().getOptions().size(); i++) {
                if (post.getVote().getOptions().get(i).getIs_choose() == 1) {
                    jsonArray.put(post.getVote().getOptions().get(i).getOption_id());
                }
            }
            if (jsonArray.length() > 0) {
                jsonObject.put("options_ids", jsonArray);
            }
            jsonObject.put("post_id", post.getId());
            // Only post_id and the method name are signed. The chosen option ids go in the body
            // but are not part of the signature.
            paramsList.add("post_id=" + post.getId());
            paramsList.add("method=voteForumPost");
            long ts = System.currentTimeMillis() / 1000;
            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            String sign = OkHttpWrapper.computeSign(paramsList, ts, rid);
            // ts, rid and sign travel inside the JSON body, not in the query string.
            jsonObject.put("ts", ts).put("rid", rid).put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response goes to PageResponseCallback, created with this fragment and the row
        // position.
        OkHttpWrapper.postJsonUrl(getString(R.string.BF_HTTP) + "/client/android?method=voteForumPost", jsonObject, new PageResponseCallback(this, postion));
    }

    /**
     * 投票应用确认框确定点击事件
     */
    private void applyVoteChoice(Options item, int position) {
        // The option is marked chosen and its count raised by one locally first, because
        // submitVote builds options_ids from the is_choose flags.
        item.setIs_choose(1);
        item.setChoose_number(item.getChoose_number()+1);
        // 请求接口
        submitVote(posts.get(position), position);
    }

    /**
     * 打开帖子详情
     */
    private void openPostDetail(String id, int parentViewPosition) {
        // Opens post details for an id given by the adapter, started from the activity with
        // request code 500.
        Intent intent = new Intent();
        intent.putExtra("postId", id);
        intent.putExtra("parentViewPostion", parentViewPosition);
        intent.setClass(getActivity(), ShowPostInfoActivity.class);
        getActivity().startActivityForResult(intent, 500);
    }

    /**
     * 列表滑动监听器
     */
    class FeedScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Read on every scroll-state change. A value of false means the list is at the top.
            canScrollUp = recyclerView.canScrollVertically(-1);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Upward scrolling (dy < 0) broadcasts isShow true and downward scrolling broadcasts
            // false, on every scroll callback. A dy of 0 sends nothing.
            if (dy < 0) {
                //向上滚动 true显示
                Intent intent = new Intent("com.dravanor.activityBroadcast");
                intent.putExtra("isShow", true);
                getActivity().sendBroadcast(intent);
            } else if (dy > 0) {
                //向下滚动 false隐藏
                Intent intent = new Intent("com.dravanor.activityBroadcast");
                intent.putExtra("isShow", false);
                getActivity().sendBroadcast(intent);
            }
        }

    }

    /**
     * 请求动态并处理数据
     *
     */
    public void requestFeedPage(final int currentRequestType) {
        // The request is tagged, so while one timeline call is still running any new call returns
        // at once. A refresh during a load-more is dropped.
        if (OkHttpWrapper.hasPendingCall("getFollowTimeLine")){
            return;
        }
        // With no current user the empty-state path shows the login panel, and the default
        // placeholder layout is hidden.
        if (DravaNorApplication.getInstance().getCurrentUser() == null) {
            postEmptyState();
            defaultLayout.setVisibility(View.GONE);
            return;
        } else {
            if (noLoginLayout!=null && noLoginLayout.getVisibility() == View.VISIBLE) {
                noLoginLayout.setVisibility(View.GONE);
            }
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if (DravaNorApplication.isLoggedIn()) {
            final List<String> paramsList = new ArrayList<>();
            // Pages hold 25 posts. The page number is whatever currentPage holds at this moment;
            // onLoadMore raises it by one just for this call.
            paramsList.add("page=" + currentPage);
            paramsList.add("limit=25");
            paramsList.add("method=getFollowTimeLine");
            long ts = System.currentTimeMillis() / 1000;
            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            String sign = OkHttpWrapper.computeSign(paramsList, ts, rid);
            if (isAdded()) {
                // The query string repeats the signed values for page, limit, timestamp and random
                // id. The call is made only while the fragment is attached, since getString needs
                // it.
                OkHttpWrapper.getWithTag(getString(R.string.BF_HTTP) + "/client/android?method=getFollowTimeLine&ts=" + ts + "&rid=" + rid + "&page=" + currentPage + "&limit=25" + "&sign=" + sign, "getFollowTimeLine", new RequestCallback() {
                    @Override
                    public void onStart() {
                        RequestCallback.super.onStart();
                    }

                    @Override
                    public void onRequest(Request request) {
                        RequestCallback.super.onRequest(request);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network error the spinners stop. The no-activity message appears
                        // only if the list is still empty; otherwise the existing posts stay on
                        // screen.
                        refreshLayout.setLoadMore(false);
                        refreshLayout.setRefreshing(false);
                        loadingAnimation.setVisibility(View.GONE);
                        loadingAnimation.cancelAnimation();
                        loadingAnimation.setMinProgress(0);

                        if(posts.size() == 0){
                            emptyStateLayout.setVisibility(View.VISIBLE);
                            emptyImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.no_attention));
                            emptyTitle.setText("没有动态");
                            emptyHint.setVisibility(View.VISIBLE);
                            emptyHint.setText("你关注的用户发表与赞同的主题会显示在 \"动态\" 里。");
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        if (DravaNorApplication.isDebug) {
                            System.out.println("关注列表=" + response);
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (!jsonObject.has("errors")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // A type 1 request replaces the list, so old rows are cleared
                                // before the new page is appended.
                                if (currentRequestType == 1) {
                                    posts.clear();
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject postJson = jsonArray.getJSONObject(i);
                                    // Each post is parsed with fastjson, and its user and forum
                                    // sub-objects are parsed on their own and set on the post.
                                    Post post = JSON.parseObject(postJson.toString(), Post.class);
                                    post.setUser(JSON.parseObject(postJson.getJSONObject("user").toString(), PostUser.class));
                                    post.setForum(JSON.parseObject(postJson.getJSONObject("forum").toString(), Forum.class));
                                    posts.add(post);
                                }
                                JSONObject pagination = jsonObject.getJSONObject("pagination");
                                // The server's pagination overwrites both counters. With
                                // total_page 3 and current_page_num 3 the layout is marked as on
                                // its last page, and onLoadMore stops asking.
                                totalPage = pagination.getInt("total_page");
                                currentPage = pagination.getInt("current_page_num");
                                if (currentPage == totalPage) {
                                    refreshLayout.isLastPage();
                                }
                            } else if (isAdded()) {
                                JSONObject errorJson = jsonObject.getJSONObject("errors");
                                if (errorJson.getInt("code") == 401) {
                                    DravaNorApplication.getInstance().logoutAsync(getActivity());
                                }
                                ToastUtils.getInstance(getActivity()).showToast(errorJson.getString("title"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The finally block runs whether parsing succeeded or not, so both
                            // refresh indicators always stop.
                            defaultLayout.setVisibility(View.GONE);
                            refreshLayout.setLoadMore(false);
                            refreshLayout.setRefreshing(false);
                            defaultLayout.setVisibility(View.GONE);
                            // An empty list after the response, even after an error, leads to the
                            // empty-state layout.
                            if (posts.size() == 0) {
                                postEmptyState();
                            } else {
                                emptyStateLayout.setVisibility(View.GONE);
                                // Load-more notifies only the appended rows. With lastLoadedCount
                                // 25 and 50 posts, it scrolls to row 25 and inserts 25 rows at 25.
                                if (currentRequestType == 2) {
                                    // 加载更多：只刷新新加入的条目
                                    if (posts.size() > lastLoadedCount) {
                                        feedLayoutManager.scrollToPosition(lastLoadedCount);
                                        feedAdapter.notifyItemRangeInserted(lastLoadedCount, posts.size() - lastLoadedCount);
                                    }
                                } else {
                                    // A full reload stops the loading animation, redraws the whole
                                    // list and hides the retry panel.
                                    loadingAnimation.setVisibility(View.GONE);
                                    loadingAnimation.cancelAnimation();
                                    loadingAnimation.setMinProgress(0);
                                    feedAdapter.notifyDataSetChanged();
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    reacquireLayout.setVisibility(View.GONE);
                                }
                                // Remembers the list size so the next load-more knows where its
                                // new rows start.
                                lastLoadedCount = posts.size();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置无数据时的UI展示并展示相关UI，回收数据
     */
    private void updateEmptyState() {
        // Three cases. With a network and a user, recommended users are shown. With no user, the
        // login panel is shown. With no network, the retry panel is shown.
        if (getActivity() != null && DeviceAuthUtils.isNetworkAvailable(getActivity()) && DravaNorApplication.getInstance().getCurrentUser() != null) {
            reacquireLayout.setVisibility(View.GONE);
            emptyStateLayout.setVisibility(View.VISIBLE);
            RelativeLayout searchTypeLayout = emptyStateLayout.findViewById(R.id.search_type_lay);
            // The header behind the recommended users uses a night or day background to match the
            // app's dark-mode setting.
            if (DravaNorApplication.getInstance().isDarkMode(getActivity())){
                searchTypeLayout.setBackgroundResource(R.drawable.user_title_night_bg);
            }else {
                searchTypeLayout.setBackgroundResource(R.drawable.user_title_bg);
            }
            // Starts the recommended-user request. The refresh button then reloads page 1 of that
            // list.
            loadHotUsers();
            refreshUserLayout.setOnClickListener((view) -> reloadHotUsers(view));
        }else if(DravaNorApplication.getInstance().getCurrentUser() == null){
            noLoginLayout.setVisibility(View.VISIBLE);
            emptyStateLayout.setVisibility(View.GONE);
        }else if(getActivity() != null && !DeviceAuthUtils.isNetworkAvailable(getActivity())){
            reacquireLayout.setVisibility(View.VISIBLE);
            emptyStateLayout.setVisibility(View.GONE);
        }
        // In every case the indicators stop and the feed is emptied.
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoadMore(false);
        // The old list is cleared before it is replaced. Anyone still holding the old reference,
        // for example from getPosts, also sees it empty.
        posts.clear();
        posts = new ArrayList<>();
        // The adapter is given the new list, since the field now points to a different object.
        feedAdapter.setPosts(posts);
        feedAdapter.notifyDataSetChanged();
    }

    /**
     * 重新加载首页关注的人的动态
     */
    private void resetFeed(){
        // Hides both panels and resets the paging state so the next response is taken as page 1 of
        // a fresh list.
        emptyStateLayout.setVisibility(View.GONE);
        noLoginLayout.setVisibility(View.GONE);
        lastLoadedCount = 0;
        currentPage = 1;
        // 开始加载动画
        footView.setVisibility(View.VISIBLE);
        loadFeed();
    }

    /**
     * 有网络时请求第一页动态，否则提示检查网络
     */
    public void loadFeed() {
        // With no network, the retry panel and a toast are shown, and no request is made.
        if (DeviceAuthUtils.isNetworkAvailable(getActivity())) {
            reacquireLayout.setVisibility(View.GONE);
            requestFeedPage(1);
        } else {
            reacquireLayout.setVisibility(View.VISIBLE);
            ToastUtils.getInstance(getActivity()).showToast("请检查您的网络");
        }
    }

    /**
     * 重载最热用户事件
     */
    private void reloadHotUsers(View view) {
        // The recommended-user list always restarts at page 1. loadHotUsers also replaces the
        // users list, so the old batch is dropped.
        userPage = 1;
        loadHotUsers();
    }

    /**
     * 刷新动态
     */
    private void postResetFeed() {
        // Hands resetFeed to BaseFragment's postTask. The pull listener, scroll-to-top, the
        // broadcast receiver and the follow toggle all use this path.
        postTask(() -> resetFeed());
    }

    /**
     * 加载更多数据
     */
    public void onLoadMore() {
        // The next page number is used only while the request is built; a successful response sets
        // currentPage from the server. With totalPage 3 and currentPage 3 no request goes out.
        if (currentPage < totalPage) {
            currentPage++;
            requestFeedPage(2);
            currentPage--;
        } else {
            // At the last page only the load-more indicator is stopped.
            refreshLayout.setLoadMore(false);
        }
    }

    /**
     * 展示空白页
     */
    private void postEmptyState() {
        // Hands updateEmptyState to postTask, the same way postResetFeed hands off resetFeed.
        postTask(() -> updateEmptyState());
    }

    /**
     * 页面Activity关闭执行的函数
     */
    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onViewCreated. Setting it to null lets
        // onViewCreated register a new one next time.
        if (refreshReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * 点赞状态变化时根据位置更新列表中相关值
     */
    class AttentionRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With a signed-in user, the broadcast either patches one row's like state or, with no
            // position extra, reloads the feed.
            if (DravaNorApplication.getInstance().getCurrentUser()!=null){
                noLoginLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                // A missing position defaults to -1, which means reload. A position beyond the
                // current list is ignored.
                int postion = intent.getIntExtra("postion", -1);
                int isLike = intent.getIntExtra("isLike", -1);
                int likeCount = intent.getIntExtra("likeCount", -1);
                if (postion != -1) {

                    if (postion < posts.size()) {
                        posts.get(postion).setIs_like(isLike);
                        // A missing likeCount (-1) is stored as 0.
                        posts.get(postion).setLike_count(likeCount == -1 ? 0 : likeCount);
                        feedAdapter.notifyItemChanged(postion);
                    }
                } else {
                    postResetFeed();
                }
            }else {
                // Without a user, the list is cleared on the activity's UI thread and the login
                // panel is shown.
                getActivity().runOnUiThread(()->{
                    clearData();
                });
            }
        }

        private void clearData() {
            noLoginLayout.setVisibility(View.VISIBLE);
            // Both are checked for null because the broadcast can arrive before onViewCreated has
            // made them.
            if (posts != null && feedAdapter!=null){
                posts.clear();
                feedAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null root and returned as it is. Views are looked up
        // later, in onViewCreated.
        View view = inflater.inflate(R.layout.home_attention, null);
        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        feedRecyclerView = (RecyclerView) view.findViewById(R.id.attention_recyclerView);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.gank_swipe_refresh_layout);
        // Pull-to-refresh gesture handling is switched off on the refresh layout at setup.
        refreshLayout.setEnableRefresh(false);
        reacquireLayout = (RelativeLayout) view.findViewById(R.id.reacquire_data_rel);
        retryButton = (TextView) view.findViewById(R.id.refresh_txt);
        emptyStateLayout = (RelativeLayout) view.findViewById(R.id.empty_rel_default);
        refreshUserLayout = (LinearLayout) view.findViewById(R.id.refresh_user);
        defaultLayout = (LinearLayout) view.findViewById(R.id.default_layout_rel);
        userRecyclerView = (RecyclerView) view.findViewById(R.id.search_result_recyclerview);
        // Recommended users scroll horizontally, spaced with SpacingDecoration(15).
        searchLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        userRecyclerView.setLayoutManager(searchLayoutManager);
        userRecyclerView.addItemDecoration(new SpacingDecoration(15));
        userAdapter = new SearchUserAdapter(getActivity());
        // The users list is created empty and given to the adapter now. loadHotUsers later
        // replaces it and rebinds the adapter in handleHotUsersResponse.
        users = new ArrayList<>();
        userAdapter.setUsers(users);
        userRecyclerView.setAdapter(userAdapter);
        emptyTitle = (TextView) view.findViewById(R.id.empty_hot_title_txt);
        emptyImage = (ImageView) view.findViewById(R.id.empty_hot_image);
        noLoginLayout = (RelativeLayout) view.findViewById(R.id.no_login_rel);
        emptyHint = (TextView) view.findViewById(R.id.no_data_home_anttent_txt);
        loadingAnimation = (LottieAnimationView) view.findViewById(R.id.head_lottie);
        loginButton = (TextView) view.findViewById(R.id.login_btn);
        userAgreementText = (TextView) view.findViewById(R.id.login_user_agreement);
        privacyAgreementText = (TextView) view.findViewById(R.id.login_privacy_agreement);
        bilibiliUserAgreementText = (TextView) view.findViewById(R.id.login_user_bilibili_agreement);
        bilibiliPrivacyText = (TextView) view.findViewById(R.id.login_bilibili_privacy_agreement);
        userAgreementText.setOnClickListener(this);
        privacyAgreementText.setOnClickListener(this);
        bilibiliUserAgreementText.setOnClickListener(this);
        bilibiliPrivacyText.setOnClickListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dravanor.AttentionRefreshData");
        // The receiver for "com.dravanor.AttentionRefreshData" is registered only when none
        // exists. onDestroy unregisters it and sets it to null.
        if (refreshReceiver == null) {
            refreshReceiver = new AttentionRefreshReceiver();
            getActivity().registerReceiver(refreshReceiver, filter);
        }

        // posts must exist before initView, because its empty-state path and the adapter both use
        // it.
        posts = new ArrayList<>();
        feedLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        feedRecyclerView.setLayoutManager(feedLayoutManager);
        feedAdapter = new PostListAdapter(getActivity());
        feedAdapter.setPosts(posts);
        getActivity().getWindowManager().getDefaultDisplay();
        ((SimpleItemAnimator) feedRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        feedRecyclerView.addItemDecoration(new SpaceItemDecoration(1));
        feedRecyclerView.setAdapter(feedAdapter);

        // initView sets listeners on views found above, so it must come after every findViewById.
        initView();
        // The placeholder layout stays visible until the first timeline response or the signed-out
        // path hides it.
        defaultLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Routes the four agreement links by view id. The first two open in-app posts by id, and
        // the other two open web pages with isFromMain 0.
        switch (view.getId()) {
            case R.id.login_user_agreement:
                startActivity(new Intent(getActivity(), ShowPostConetntActivity.class).putExtra("title", "用户协议").putExtra("postId", "231285"));
                break;
            case R.id.login_privacy_agreement:
                startActivity(new Intent(getActivity(), ShowPostConetntActivity.class).putExtra("title", "隐私协议").putExtra("postId", "231287"));
                break;
            case R.id.login_user_bilibili_agreement:
                startActivity(new Intent(getActivity(), ShowWebInfoActivity.class).putExtra("url", "https://www.bilibili.com/blackboard/account-useragreement.html")
                        .putExtra("title", "哔哩哔哩弹幕网用户使用协议").putExtra("isFromMain",0));
                break;
            case R.id.login_bilibili_privacy_agreement:
                startActivity(new Intent(getActivity(), ShowWebInfoActivity.class).putExtra("url", "https://www.bilibili.com/blackboard/privacy-h5.html")
                        .putExtra("title", "哔哩哔哩隐私政策").putExtra("isFromMain",0));
                break;

        }
    }

    private void openLoginPage(View view) {
        // Opens the login screen from the signed-out panel.
        LoginNavigator.showLogin(getContext());
    }

    /**
     * 处理投票接口返回结果，成功则更新该帖子的投票数据
     */
    public void onVoteResponse(int position, String response) {
        if (DravaNorApplication.isDebug) {
            System.out.println("首页:" + response);
        }
        // Responses that arrive after detach are ignored, since getActivity and the adapter may no
        // longer be usable.
        if (!isAdded()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.has("errors")) {
                // The first element of data carries the updated vote. It replaces the post's whole
                // Vote object at the row position, and the row is redrawn.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                JSONObject jsonObject2 = jsonObject1.getJSONObject("vote");
                Vote vote = JSON.parseObject(jsonObject2.toString(), Vote.class);
                posts.get(position).setVote(vote);
                feedAdapter.notifyItemChanged(position);
            } else {
                JSONObject errorJson = jsonObject.getJSONObject("errors");
                ToastUtils.getInstance(getActivity()).showToast(errorJson.getString("title"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理推荐用户接口返回结果
     */
    public void onHotUsersResponse(String response) {
        // Passes the response to the private handler that fills the recommended-user list.
        handleHotUsersResponse(response);
    }

    private Boolean updateAttentionCount(int userIsFollow, User user) {

        // A follow (1) raises the user's attention count by one, and anything else lowers it by
        // one. A broadcast then tells user pages to refresh, and true is returned.
        if (userIsFollow == 1) { //用户关注成功
            user.setAttentionNum(user.getAttentionNum() + 1);
        } else {
            user.setAttentionNum(user.getAttentionNum() - 1);
        }
        Intent intent = new Intent("com.dravanor.userPageRefreshData");
        getContext().sendBroadcast(intent);
        return true;
    }

    private void updateAttentionState(int userIsFollow) {
        // Passes the count update as a callback to JsonHelpersKt.applyToUser, with false as the
        // first argument.
        JsonHelpersKt.applyToUser(false, (user) -> {
            return updateAttentionCount(userIsFollow, user);
        });
    }

    /**
     * 点击关注或取消关注执行相关接口进行关注
     */
    private void toggleFollow(View view, final int position) {
        // Positions outside the recommended-user list are ignored.
        if (users.size() <= position) {
            return;
        }
        if (DravaNorApplication.isLoggedIn()) {
            // Following your own account is refused with a toast, and no request is sent.
            if (DravaNorApplication.isCurrentUser(users.get(position).getId())) {
                ToastUtils.getInstance(getActivity()).showToast("不能关注自己");
                return;
            }

            String BF_TOKEN = DravaNorApplication.getInstance().getCurrentUser().getToken();
            int t;
            // A user not yet followed (is_follow 0) sends type 1, a follow. Otherwise it sends
            // type 2.
            if (users.get(position).getIs_follow() == 0) {
                t = 1;
            } else {
                t = 2;
            }
            String BF_FOLLOW_TYPE = t + "";

            final List<String> paramsList7 = new ArrayList<>();
            // The signature covers to_user_id, type and the method name. The token goes in the
            // form without being signed.
            paramsList7.add("to_user_id" + "=" + users.get(position).getId());
            paramsList7.add("type=" + BF_FOLLOW_TYPE);
            paramsList7.add("method=follow");
            long ts = System.currentTimeMillis() / 1000;
            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            String sign = OkHttpWrapper.computeSign(paramsList7, ts, rid);
            FormBody formBody = new FormBody.Builder().add("access_token", BF_TOKEN).add("to_user_id", users.get(position).getId())

                    .add("type", BF_FOLLOW_TYPE)
                    .add("ts", "" + ts).add("rid", "" + rid).add("sign", sign).build();
            OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android?method=follow", formBody, new RequestCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    // On a network error the follow state is left unchanged.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response) {
                    if (isAdded()) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            if (!jsonObject.has("errors")) {
                                // On success the local follow flag flips, the stored attention
                                // count moves with it, and the timeline reloads from page 1.
                                if (users.get(position).getIs_follow() == 0) {
                                    users.get(position).setIs_follow(1);
                                } else {
                                    users.get(position).setIs_follow(0);
                                }
                                updateAttentionState(users.get(position).getIs_follow());
                                postResetFeed();
                            } else {
                                JSONObject errorJson = jsonObject.getJSONObject("errors");
                                // A 401 code starts a logout. Every error shows the server's title
                                // as a toast.
                                if (errorJson.getInt("code") == 401) {
                                    DravaNorApplication.getInstance().logoutAsync(getActivity());
                                }
                                ToastUtils.getInstance(getActivity()).showToast(errorJson.getString("title"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onStart() {
                    RequestCallback.super.onStart();
                }

                @Override
                public void onRequest(Request request) {
                    RequestCallback.super.onRequest(request);
                }
            });
        } else {
            LoginNavigator.showLogin(getContext());
        }
    }

    /**
     * 处理热门用户请求的网络请求，并根据结果和参数进行相关处理
     */
    private void handleHotUsersResponse(String response) {
        if (DravaNorApplication.isDebug) {
            System.out.println("获取推荐用户：" + response);
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            if (!jsonObject.has("errors")) {
                JSONArray hotUserList = jsonObject.getJSONArray("data");
                // Results are appended to users. loadHotUsers replaced that list before the
                // request, so the list holds only this batch.
                for (int i = 0; i < hotUserList.length(); i++) {
                    JSONObject temp = hotUserList.getJSONObject(i);
                    PostUser hotUserItem = JSON.parseObject(temp.toString(), PostUser.class);
                    users.add(hotUserItem);
                }
                // An empty result leaves the adapter as it is. A non-empty one rebinds the adapter
                // and scrolls back to the first user.
                if (users.size() > 0) {
                    userAdapter.setUsers(users);
                    userRecyclerView.setAdapter(userAdapter);
                    userRecyclerView.scrollToPosition(0);
                    feedAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The loading animation is stopped whether parsing succeeded or not.
            loadingAnimation.setVisibility(View.GONE);
            loadingAnimation.cancelAnimation();
            loadingAnimation.setMinProgress(0);
        }
    }

    /**
     * 打开推荐用户
     */
    private void openRecommendedUser(View view, int position) {
        // Does nothing when detached or when the position is out of range.
        if (getActivity() == null) {
            return;
        } else {
            if (users.size() <= position) {
                return;
            } else {
                String uid = users.get(position).getId();
                // Opens the user's page through IntentNavigator with request code 100.
                IntentNavigator.openUserHome(getContext(), uid, null, null, true, 100);
            }
        }
    }

    /**
     * 请求推荐用户列表
     */
    private void loadHotUsers() {
        // A fresh list is made so each request replaces the previous batch instead of adding to
        // it.
        users = new ArrayList<>();
        String BF_HOT_URL;
        final List<String> paramsList2 = new ArrayList<>();
        // A signed-in user sends their own id, and anyone else sends 0. The same value goes into
        // both the signature and the URL.
        if (DravaNorApplication.isLoggedIn()) {
            BF_HOT_URL = "&user_id=" + DravaNorApplication.getInstance().getCurrentUser().getUserId();
            paramsList2.add("user_id=" + DravaNorApplication.getInstance().getCurrentUser().getUserId());
        } else {
            BF_HOT_URL = "&user_id=0";
            paramsList2.add("user_id=0");
        }
        // The page number and random=10 are signed and repeated in the query string in the same
        // form.
        paramsList2.add("page=" + userPage);
        paramsList2.add("random=" + 10);
        paramsList2.add("method=getHotUserList");
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(paramsList2, ts, rid);
        // The response goes to HomeResponseCallback2, created with this fragment.
        OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=getHotUserList&page=" + userPage + "&random=" + 10 + "&ts=" + ts + "&rid=" + rid + BF_HOT_URL + "&sign=" + sign, new HomeResponseCallback2(this));
        // The follow and open handlers are set on the adapter on every load. They look users up by
        // position at tap time.
        userAdapter.setOnAttentionClickListener((View view, int position) -> toggleFollow(view, position));
        userAdapter.setItemClickListener((View view, int position) -> openRecommendedUser(view, position));
    }

}
