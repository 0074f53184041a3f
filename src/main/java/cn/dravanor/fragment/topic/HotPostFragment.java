/*
 * Shows the posts tagged with one topic, sorted by score, in a RecyclerView with pull-to-refresh
 * and push-to-load-more. Pages of 25 come from a signed GET to the client endpoint and are
 * appended to the shared posts list that PostListAdapter draws. currentPage, totalPages and
 * lastLoadedSize are shared by loadNextPage, refresh and the loadPosts callbacks, which correct
 * them from the server's pagination. The adapter must exist before initView attaches its click
 * callbacks, so onViewCreated builds it first. A broadcast receiver removes a post by position,
 * and a signed POST toggles likes one request at a time.
 */
package cn.dravanor.fragment.topic;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowImageActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.forum.ChildFroumActivity;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.adapter.PostListAdapter;
import cn.dravanor.beans.Forum;
import cn.dravanor.beans.Post;
import cn.dravanor.beans.PostTag;
import cn.dravanor.beans.PostUser;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.SpaceItemDecoration;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.utils.ToastUtils;
import cn.dravanor.view.MyLinearLayoutManager;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.RefreshLayout;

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
 * 话题详情
 */

public  class HotPostFragment extends BaseFragment {


    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;

    /*空数据显示相关*/
    private TextView emptyTip, emptyTitle, emptyHint;

    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private LinearLayout defaultLayout;


    private PostListAdapter adapter;
    /**
     * One-based page number sent as the page parameter; loadNextPage raises it before requesting,
     * refresh sets it back to 1, and a successful response overwrites it with current_page_num.
     */
    private int currentPage = 1;
    /**
     * Taken from the server's total_page on each successful load; its starting value of 1 makes a
     * load-more before any response stop without a request.
     */
    private int totalPages = 1;
    //列表是否还能向上滚动（即不在顶部）
    private boolean isAtTop = false;
    /**
     * Set only by the one-argument constructor and kept only in this field; while it is null,
     * onViewCreated and refresh never call loadPosts.
     */
    private String topicId;

    /**
     * 帖子列表
     */
    private List<Post> posts;

    private MyLinearLayoutManager layoutManager;
    //接受到更新帖子的广播
    private UpdateItemReceiver updateReceiver;


    /**
     * Divides the raw pull distance into the 0..1 range Lottie expects, so a pull progress of 500
     * sets the header animation to 0.5.
     */
    public static final int PULL_PROGRESS_SCALE = 1000;

    // 首次加载/刷新
    private static final int LOAD_FRESH = 1;
    // 加载下一页
    private static final int LOAD_MORE = 2;

    private MyRefreshLottieHeader headerView;
    private LottieAnimationView headAnimView;
    private RefreshFootView footView;
    //避免连续点击
    private long lastClickTime = 0;

    /**
     * Number of posts already announced to the adapter; a load-more inserts rows from this index.
     * Example: after page 1 it is 25, page 2 adds 25 rows at index 25, then it becomes 50.
     */
    private int lastLoadedSize = 0;

    /**
     * Leaves topicId null, so this instance never loads posts.
     */
    public HotPostFragment() {
    }

    /**
     * Lint's check on non-default fragment constructors is suppressed here; the topic id goes into
     * the field only.
     */
    @SuppressLint("ValidFragment")
    public HotPostFragment(String topicId) {
        this.topicId = topicId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; the fragment manager adds
        // the returned view.
        return inflater.inflate(R.layout.topic_home_info, null);
    }

    /**
     * Pairs with the registration in onViewCreated, so the receiver keeps listening after the view
     * is gone and stops only when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        // Unregistering needs the activity, so both checks guard this call.
        if (updateReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(updateReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // emptyLayout is the placeholder for an empty list, defaultLayout is shown while a request
        // runs, and headAnimView is the Lottie overlay that refreshWithAnimation plays.
        recyclerView = (RecyclerView) view.findViewById(R.id.topic_recycler_view);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.gank_swipe_refresh_layout);
        emptyTip = (TextView) view.findViewById(R.id.no_data_bottom_txt);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.default_layout_empty);

        emptyTitle = (TextView) view.findViewById(R.id.no_data_title_txt);

        emptyImage = (ImageView) view.findViewById(R.id.no_data_img);
        defaultLayout = (LinearLayout) view.findViewById(R.id.default_layout_rel);
        emptyHint = (TextView) view.findViewById(R.id.no_data_home_anttent_txt);
        headAnimView = (LottieAnimationView) view.findViewById(R.id.head_lottie);

        // A new list on each view creation; the same instance goes to the adapter, so every change
        // to posts must be followed by a notify call on the adapter.
        posts = new ArrayList<>();

        // Receiver registration and adapter setup both need the host activity.
        if (isAdded()) {
            IntentFilter filter = new IntentFilter("cn.dravanor.froum.hotTopic");
            // Drops a receiver left from an earlier view of this fragment, so only one receiver is
            // ever registered per fragment.
            if (updateReceiver != null) {
                getActivity().unregisterReceiver(updateReceiver);
            }
            updateReceiver = new UpdateItemReceiver();
            getActivity().registerReceiver(updateReceiver, filter);

            layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            // The adapter keeps a reference to posts instead of a copy of its contents.
            adapter = new PostListAdapter(getActivity());
            getActivity().getWindowManager().getDefaultDisplay();
            adapter.setPosts(posts);
            recyclerView.setAdapter(adapter);

            // 设置item动画
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new SpaceItemDecoration(1));

        }

        // initView attaches callbacks to the adapter, so it has to run after the adapter is
        // created above.
        initView();

        // The first page is requested as a fresh load, which clears posts before it adds anything.
        if (topicId != null)
            loadPosts(LOAD_FRESH);
    }


    /**
     * Builds the refresh header and footer and wires the pull, load, click and scroll callbacks
     * that drive the rest of the fragment.
     */
    private void initView() {

        headerView = new MyRefreshLottieHeader(getActivity());

        footView = new RefreshFootView(getActivity());

        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFooterView(footView);

        refreshLayout.setOnPullRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onPullDownEnable(boolean enable) {


            }

            @Override
            public void onPullDown(int progress) {

                // Below a pull progress of 150 the header's minimum progress is reset before the
                // frame is set; a pull of 300 then shows frame 0.3.
                if (progress < 150) {
                    headerView.reverseMinProgress();
                }

                headerView.getAnimationView().setProgress((float) progress / PULL_PROGRESS_SCALE);
            }

            @Override
            public void onRefresh() {
                // The header animation starts before the request; loadPosts stops the refreshing
                // state when the request finishes.
                headerView.startAnim();
                refresh();
            }
        });
        refreshLayout.setOnPushLoadMoreListener(new RefreshLayout.LoadListener() {
            @Override
            public void onPullUpEnable(boolean enable) {
            }

            @Override
            public void onPullUp(int progress) {

            }

            @Override
            public void onLoad() {
                // Goes through loadNextPage, which stops the footer without a request once the
                // last page has been passed.
                loadNextPage();
            }
        });

        adapter.setOnLikeViewClickListener(new LikeClickListener());
        // A tap on the author's avatar opens that user's page through LoginNavigator.
        adapter.setOnHeadClickListener((view, position) ->
                openUserHome(view, position)



        );

        //图片点击
        adapter.setOnImageViewClickListener(new ImageClickListener());
        adapter.setOnCommunityClickListener((view, position) -> openForum(view, position)
        );

        adapter.setOnItemClickListener((view, position) -> openPostDetail(view, position));
        //回复按钮点击监听
        adapter.setOnReplyClickListener((view, position) ->   openPostReply(view, position)
);
//话题标签点击
        adapter.setOnTopicClickListener((view, position, tagIndex) -> openTopic(view, position, tagIndex)
        );

        //记录列表是否还能向上滚动
        recyclerView.addOnScrollListener(new TopScrollListener());
    }

    /**
     * The size check ignores taps whose position no longer exists, for example after the receiver
     * removed a row.
     */
    private void openForum(View view, int position) {
        if (posts.size() <= position) return;

        Intent intCF = new Intent();
        intCF.putExtra("froumId", posts.get(position).getForum().getId());

        // A parent forum id of "0" opens the top-level forum home; any other value opens the child
        // forum screen.
        if ("0".equals(posts.get(position).getForum().getParent_forum_id())) {
            intCF.setClass(getActivity(), ForumHomeActivityKT.class);
        } else
            intCF.setClass(getActivity(), ChildFroumActivity.class);

        startActivityForResult(intCF, 10);
    }

    /**
     * Opens the post detail screen at most once per second.
     */
    private void openPostDetail(View view, int position) {
        if (posts.size() <= position) return;

        long currentTime = Calendar.getInstance().getTimeInMillis();

        // lastClickTime is shared with image taps. Example: a tap at 5000 ms opens, a tap at 5800
        // ms is ignored, and a tap at 6100 ms opens again.
        if (currentTime - lastClickTime > 1000) {

            lastClickTime = currentTime;
            // Passes the list position, post id and view count so the detail screen can report
            // back under request code 500.
            Intent intent = new Intent(getActivity(), ShowPostInfoActivity.class)
                    .putExtra("parentViewPostion", position)
                    .putExtra("postId", posts.get(position).getId())
                    .putExtra("display_view_count", posts.get(position).getDisplay_view_count())
                    .putExtra("parentViewPostion", (int) position).putExtra("fromType", 7);
            startActivityForResult(intent, 500);
        }
    }

    /**
     * Opens the same detail screen as an item tap, with isShowReply set to 1 and no one-second
     * throttle.
     */
    private void openPostReply(View view, int position) {

        if (posts.size() <= position) return;

        Intent intentReply = new Intent(getActivity(), ShowPostInfoActivity.class)
                .putExtra("postId", posts.get(position).getId())
                .putExtra("isShowReply", 1)
                .putExtra("display_view_count", posts.get(position).getDisplay_view_count())
                .putExtra("parentViewPostion", position)
                .putExtra("fromType", 7);
        startActivityForResult(intentReply, 500);
    }

    /**
     * Both the post index and the tag index are bounds-checked before the tag is read, and the
     * fragment must still be attached to start an activity.
     */
    private void openTopic(View view, int position, int tagIndex) {
        if (posts.size() > position && posts.get(position).getPost_tags().size() > tagIndex && isAdded()) {
            //当前话题和跳转话题一致，则不进行跳转
            PostTag postTag = posts.get(position).getPost_tags().get(tagIndex);
            if (!topicId.equals(postTag.getTopic_id())) {
                Intent intent = new Intent(getActivity(), TopicInfoActivity.class).putExtra("topic_id", postTag.getTopic_id()).putExtra("topic", postTag.getName());
                startActivity(intent);
            }
        }
    }

    /**
     * Reads the publisher's user id and hands it to LoginNavigator with request code 300; unlike
     * the other handlers it has no size check.
     */
    private void openUserHome(View view, int position) {
        Post p = posts.get(position);
//发布者用户ID
        String uid = p.getUser().getId();

        LoginNavigator.showLoginForUserForResult(getContext(), uid, 300);
    }

    /**
     * Updates the flag only when the scroll state changes, not on every scrolled pixel.
     */
    class TopScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // canScrollVertically(-1) is true when there is content above, so a flag of true means
            // the list is not at the top.
            isAtTop = recyclerView.canScrollVertically(-1);

        }
    }


    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // The page counter moves first, and the check decides whether that page exists. Example:
        // with totalPages 3 and currentPage 3, it becomes 4, which is over 3, so only the footer
        // spinner stops.
        currentPage++;

        // No request is made here, so the raised counter stays until a refresh or a later response
        // resets it.
        if (currentPage > totalPages) {
            refreshLayout.setLoadMore(false);
        } else {
            loadPosts(LOAD_MORE);
        }
    }

    /**
     * 刷新
     */
    private void refresh() {
        // The empty view is hidden and the counters return to page one, with nothing announced
        // yet; the LOAD_FRESH response clears posts and redraws them all.
        emptyLayout.setVisibility(View.GONE);
        lastLoadedSize = 0;
        currentPage = 1;
        footView.setVisibility(View.VISIBLE);
        if (topicId != null)
            loadPosts(LOAD_FRESH);
    }

    /**
     * Public entry point for the host screen: scrolls to the top and, depending on the scroll
     * flag, plays the overlay animation and refreshes.
     */
    public void refreshWithAnimation() {
        if (posts != null && posts.size() > 0) {
//滚动到顶部
            layoutManager.scrollToPosition(0);
            // A false flag means the last settled scroll had no content above, which leads to the
            // animated refresh.
            if (!isAtTop) {
                lastLoadedSize = 0;
                headAnimView.setVisibility(View.VISIBLE);
                // Loads the Lottie asset from the app's assets and loops from 0.7 onward; a
                // successful fresh load hides the overlay and resets the minimum progress to 0.
                headAnimView.setAnimation("data.json");
                headAnimView.loop(true);
                headAnimView.setMinProgress(0.7f);
                headAnimView.playAnimation();

                headAnimView.setVisibility(View.VISIBLE);

                refresh();
            } else {
                // Only clears the flag, so the next call takes the refresh path.
                isAtTop = false;
            }
        }

    }

    /**
     * The null check allows calls before onViewCreated has found the layout.
     */
    public void setRefreshEnabled(boolean enabled) {
        if (refreshLayout != null)
            refreshLayout.setEnableRefresh(enabled);
    }

    /**
     * 接受到更新帖子的广播
     */
    public class UpdateItemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The position comes from the "postion" extra; -1 stands for a missing extra and is
            // ignored, as is any position past the end of the list.
            int position = intent.getIntExtra("postion", -1);
            if (position != -1 && posts.size() > position) {
                // 移除对应位置的帖子并刷新之后的条目
                posts.remove(position);
                // Rebinds the rows from the removed position onward so the positions they hand to
                // click listeners move down by one.
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, posts.size());
            }
        }
    }

    /**
     * 图片点击监听
     */
    class ImageClickListener implements PostListAdapter.OnImageClickListener {

        /**
         * Opens the image viewer at the tapped image, passing the post's whole image list.
         */
        @Override
        public void onImageClick(View view, int position, int imgPosition) {
            if (posts.size() <= position) return;
            //避免连续点击
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Shares lastClickTime with openPostDetail, so an image tap within a second of opening
            // a post is ignored, and the reverse.
            if (currentTime - lastClickTime > 1000) {
                lastClickTime = currentTime;
                Intent intent = new Intent(getActivity(), ShowImageActivity.class)
                        .putExtra("defaultNum", imgPosition)
                        .putStringArrayListExtra("imgUrlList", (ArrayList) posts.get(position).getImages());
                startActivity(intent);
            }
        }
    }

    /**
     * 点赞监听
     */
    class LikeClickListener implements PostListAdapter.OnLikeClickListener {
        @Override
        public void onLikeClick(View view, int position) {

            // Users who are not logged in are sent to login, and no request is made.
            if (!DravaNorApplication.isLoggedIn()) {
                LoginNavigator.showLogin(getContext());
            } else {
                final Post p = posts.get(position);

                // One like request at a time across all rows; a tap on any post while one is
                // pending is dropped.
                if (likeInProgress)
                    return;
                likeInProgress = true;
                p.setZanIng(true);
                adapter.notifyItemChanged(position);
                String aToken = DravaNorApplication.getInstance().getCurrentUser().getToken();
                String id = p.getId();//贴id
                String type = "1";
                int actions = 0;
                // Action 1 likes a post that is not yet liked, and action 2 removes an existing
                // like.
                if (p.getIs_like() == 0)
                    actions = 1;
                else
                    actions = 2;
                int action = actions;
                // The signature covers id, type, action and method together with ts and rid;
                // access_token is sent in the form but is not part of the signed list.
                List<String> httpPrams = new ArrayList<>();
                httpPrams.add("id=" + p.getId());
                httpPrams.add("type=1");
                if (actions == 1) {
                    httpPrams.add("action=1");
                } else {
                    httpPrams.add("action=2");
                }
                httpPrams.add("method=like");
                // ts is in seconds; rid is in milliseconds plus the wrapper's six-digit random number.
                long ts = System.currentTimeMillis() / 1000;
                long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
                String sign = OkHttpWrapper.computeSign(httpPrams, ts, rid);
                FormBody requestBody = new FormBody.Builder()
                        .add("access_token", aToken)
                        .add("id", id)
                        .add("type", type)
                        .add("action", action + "")
                        .add("ts", ts + "")
                        .add("rid", rid + "")
                        .add("sign", sign)
                        .build();

                // The request is sent as a POST to the BF_HTTP base address with the like method
                // in the query string.
                OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android?method=like", requestBody, new RequestCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed request clears the busy mark and redraws the row, leaving the
                        // like state and count as they were.
                        likeInProgress = false;
                        p.setZanIng(false);
                        adapter.notifyItemChanged(position);
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String s) {
                        if (DravaNorApplication.DEBUG)
                            System.out.println("点赞：" + s);
                        try {
                            JSONObject json = new JSONObject(s);
                            // The local state flips based on is_like as it was before the request.
                            // Example: count 10 and not liked becomes 11 and liked, and task type
                            // 6 is reported; unliking 10 gives 9.
                            if (!json.has("errors")) {
                                if (p.getIs_like() == 0) {
                                    p.setLike_count(p.getLike_count() + 1);
                                    p.setIs_like(1);
                                    ToastUtilV2Kt.sendTaskType6();
                                } else {
                                    p.setLike_count(p.getLike_count() - 1);
                                    p.setIs_like(0);
                                }
                            } else {
                                JSONObject errorObj = json.getJSONObject("errors");
                                // Error code 401 starts an asynchronous logout; every server error
                                // shows its title as a toast.
                                if (errorObj.getInt("code") == 401) {
                                    DravaNorApplication.getInstance().logoutAsync(getActivity());
                                }
                                ToastUtils.getInstance(getActivity()).showToast(errorObj.getString("title"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs after success, server errors and JSON failures alike, so the
                            // row's busy mark is always cleared.
                            likeInProgress = false;
                            p.setZanIng(false);
                            adapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onStart() {
                        // onStart and onBefore are passed on to CallbackDispatcher unchanged.
                        CallbackDispatcher.dispatchStart(this);
                    }

                    @Override
                    public void onBefore(Request request) {
                        CallbackDispatcher.dispatchRequest(this, request);
                    }

                });
            }
        }
    }

    /**
     * Shared by all LikeClickListener calls; set before the request and cleared in onError or in
     * the finally block of onResponse.
     */
    private boolean likeInProgress = false;


    /**
     * request is LOAD_FRESH or LOAD_MORE, and the callbacks use it to decide whether to clear the
     * list, roll back the page or insert rows. The signed parameter list holds the same values as
     * the query string.
     */
    public void loadPosts(final int request) {
        final int loadRequest = request;

        // The loading layout stays visible until one of the callbacks hides it.
        defaultLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
        String method = "searchPostByTagId";
        List<String> paramsList = new ArrayList<>();
        paramsList.add("topic_id=" + topicId);
        paramsList.add("page=" + currentPage);
        paramsList.add("sort=score");
        paramsList.add("limit=25");
        paramsList.add("get_post_tags=1");
        paramsList.add("method=" + method);
        String deviceNum = "";
/*  实时获取设备号*/
        SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
        if (sharedPreferences != null && !"".equals(sharedPreferences.getString("device_number", ""))) {
            deviceNum = sharedPreferences.getString("device_number", "");
            paramsList.add("device_number=" + deviceNum);
            deviceNum = "&device_number=" + deviceNum;
        }
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(paramsList, ts, rid);

        // getString and the callbacks need an attached fragment, so a detached fragment sends
        // nothing.
        if (!isAdded()) {
            return;
        }
        // The query repeats the signed values in a different order, with ts, rid and sign added.
        OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android" + "?method=" + method + "&ts=" + ts + "&rid=" + rid + "&topic_id=" + topicId + "&sort=score&get_post_tags=1&page=" + currentPage + deviceNum + "&limit=25&sign=" + sign, new RequestCallback() {

            @Override
            public void onError(Request request, Exception e) {
                // A failed load-more puts the counter back so the next pull asks for the same
                // page. Example: a failure on page 3 leaves currentPage at 2, and the next pull
                // requests 3 again.
                if (loadRequest == LOAD_MORE) {
                    currentPage--;
                }
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                defaultLayout.setVisibility(View.GONE);
                headAnimView.setVisibility(View.GONE);
                headAnimView.cancelAnimation();
                // The placeholder image and texts are filled in only when there is nothing to
                // show.
                if (posts.size() == 0) {
                    //设置默认页面显示
                    emptyLayout.setVisibility(View.VISIBLE);
                    if (isAdded())
                        emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.no_attention));
                    emptyTitle.setText("没有动态");
                    emptyHint.setVisibility(View.VISIBLE);
                    emptyHint.setText("你关注的用户发表与赞同的主题会显示在 \"动态\" 里。");
                }


            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (!json.has("errors")) {

                        // The list is cleared only for a fresh load that succeeded, so a failed
                        // refresh keeps the posts already shown.
                        if (request == LOAD_FRESH)
                            posts.clear();

                        JSONArray jsonArray = json.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectTemp = jsonArray.getJSONObject(i);
                            // Each item is parsed into a Post, and its user and forum objects are
                            // parsed separately and set on it explicitly.
                            Post post = JSON.parseObject(jsonObjectTemp.toString(), Post.class);

                            post.setUser(JSON.parseObject(jsonObjectTemp.getJSONObject("user").toString(), PostUser.class));
                            post.setForum(JSON.parseObject(jsonObjectTemp.getJSONObject("forum").toString(), Forum.class));
                            posts.add(post);
                        }

                        // The server's pagination replaces both local counters, whatever page was
                        // requested.
                        JSONObject pagination = json.getJSONObject("pagination");
                        totalPages = pagination.getInt("total_page");
                        currentPage = pagination.getInt("current_page_num");

                        // Tells the refresh layout it is on the last page once the current page
                        // equals the total.
                        if (currentPage == totalPages) {
                            refreshLayout.isLastPage();
                        }

                    } else {
                        // A server error on load-more rolls the page back, as onError does.
                        if (request == LOAD_MORE) {
                            currentPage--;
                        }

                        if (isAdded()) {
                            JSONObject errorObj = json.getJSONObject("errors");
                            if (errorObj.getInt("code") == 401) {
                                //退出登录
                                DravaNorApplication.getInstance().logoutAsync(getActivity());
                            }
                            ToastUtils.getInstance(getActivity()).showToast(errorObj.getString("title"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {

                    // Runs after every response, including bad JSON, so both spinners and the
                    // loading layout always stop.
                    refreshLayout.setLoadMore(false);
                    refreshLayout.setRefreshing(false);
                    defaultLayout.setVisibility(View.GONE);
                    if (posts.size() == 0) {
                        //设置默认页面显示
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {

                        emptyLayout.setVisibility(View.GONE);
                        // Only new rows are announced, from lastLoadedSize onward. Example: going
                        // from 25 to 50 posts inserts 25 rows at 25; if nothing was added, nothing
                        // is announced and the size is stored again.
                        if (request == LOAD_MORE) {
                            if (posts.size() > lastLoadedSize) {
                                layoutManager.scrollToPosition(lastLoadedSize);
                                adapter.notifyItemRangeInserted(lastLoadedSize, posts.size() - lastLoadedSize);
                                adapter.notifyItemRangeChanged(lastLoadedSize, posts.size());
                            }

                            lastLoadedSize = posts.size();
                        } else {
                            // A fresh load hides the overlay from refreshWithAnimation, resets its
                            // minimum progress and redraws the whole list.
                            refreshLayout.setVisibility(View.VISIBLE);
                            headAnimView.setVisibility(View.GONE);
                            headAnimView.cancelAnimation();
                            headAnimView.setMinProgress(0f);

                            adapter.notifyDataSetChanged();
                            lastLoadedSize = posts.size();
                        }

                    }
                }


            }

            @Override
            public void onStart() {
                CallbackDispatcher.dispatchStart(this);
            }

            @Override
            public void onBefore(Request request) {
                CallbackDispatcher.dispatchRequest(this, request);
            }

        });


    }
}
