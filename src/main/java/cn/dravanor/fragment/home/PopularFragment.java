/*
 * Shows a paged list of popular posts in a RecyclerView, fetched from the getHotList endpoint 25
 * posts per page. Loads are started by loadHotList, refreshList, a tap on the top through
 * scrollToTopAndRefresh, the popularRefreshData broadcast or loadMore. Most of these reach
 * requestHotList, whose callback parses the JSON into the shared posts list, stores each raw item
 * in the local post database, and updates the adapter and layouts. The page, totalPages and
 * lastItemCount fields carry paging state from one call to the next. lastClickTime debounces both
 * post taps and forum taps.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.forum.ChildFroumActivity;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.adapter.PopularPostAdapter;
import cn.dravanor.beans.Forum;
import cn.dravanor.beans.Post;
import cn.dravanor.db.PostListDB;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.DeviceAuthUtils;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.SpaceItemDecoration;
import cn.dravanor.utils.ToastUtils;
import cn.dravanor.view.MyLinearLayoutManager;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.RefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopularFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private PopularPostAdapter adapter;
    /**
     * Handed to the adapter through setPosts in onViewCreated, which replaces this list for each
     * new view; the response callback either clears it or appends to it.
     */
    private List<Post> posts = new ArrayList<>();
    private RefreshLayout refreshLayout;
    private RelativeLayout reacquireLayout;
    private TextView retryButton;
    private LinearLayout defaultLayout;
    private RelativeLayout emptyLayout;
    private LottieAnimationView loadingAnimation;
    /**
     * 1-based page of the latest request. loadNextPage advances it before requesting, and a failed
     * or data-less load-more steps it back so the same page is asked for again.
     */
    private int page = 1;
    /**
     * Taken from pagination.total_page of each response; it stays 0 until the first response
     * arrives.
     */
    private int totalPages = 0;
    /**
     * Post count after the last response, used as the start of the range that the next load-more
     * inserts; e.g. 25 after the first page, so page 2 inserts from position 25.
     */
    private int lastItemCount = 0;
    /**
     * True when the list could still scroll up at the last scroll-state change;
     * scrollToTopAndRefresh uses it to decide between only scrolling and also refreshing.
     */
    private boolean isNotAtTop = false;
    /**
     * Counts offline attempts in loadHotList; the toast is shown only from the second attempt on.
     */
    private int networkErrorCount = 0;
    /**
     * Shared by post taps and forum taps, so a tap on either within CLICK_INTERVAL of the last
     * accepted tap is ignored.
     */
    private long lastClickTime = 0;
    /**
     * Debounce window in milliseconds.
     */
    public static final int CLICK_INTERVAL = 1000;
    private MyRefreshLottieHeader headerView;
    private RefreshFootView footView;
    private MyLinearLayoutManager layoutManager;
    private PopularRefreshReceiver refreshReceiver;

    /**
     * Runs reloadFirstPage through BaseFragment's postTask; used by the refresh broadcast and by
     * the refresh on a tap at the top.
     */
    private void scheduleRefresh() {
        postTask(() -> reloadFirstPage());
    }

    /**
     * Page 1 with type 1 makes the response clear posts before adding, so the list is rebuilt
     * rather than extended.
     */
    private void reloadFirstPage() {
        page = 1;
        refreshLayout.isRefresh();
        requestHotList(1);
        // Lays the list out from the top again.
        layoutManager.setStackFromEnd(false);
    }

    private void onRetryClick(View v) {
        loadHotList();
    }

    /**
     * page is advanced before the check and is not restored when the end is passed; e.g. with
     * totalPages 3 and page 3, page becomes 4, no request is sent and load-more is turned off.
     */
    private void loadNextPage() {
        page++;
        if (page > totalPages) {
            refreshLayout.setLoadMore(false);
        } else {
            requestHotList(2);
        }
    }

    /**
     * Opens the tapped post with its id and display view count. Taps at or past the end of the
     * list, taps without an activity, and taps within CLICK_INTERVAL of the last accepted one are
     * dropped; e.g. taps at 0 ms and 800 ms open the post once, and a third tap at 1001 ms opens
     * it again.
     */
    private void onPostClick(View view, int position) {
        if (posts.size() <= position || getActivity() == null) return;

        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime <= CLICK_INTERVAL) return;

        lastClickTime = currentTime;
        if (isAdded()) {
            Intent intent = new Intent();
            intent.putExtra("postId", posts.get(position).getId());
            intent.putExtra("display_view_count", posts.get(position).getDisplay_view_count());
            intent.setClass(getActivity(), ShowPostInfoActivity.class);
            getActivity().startActivity(intent);
        }
    }

    private void initView() {
        // A later setItemClickListener call in this method passes onPostClick.
        adapter.setItemClickListener(new PostClickListener());

        //添加头部刷新头
        headerView = new MyRefreshLottieHeader(getActivity());
        footView = new RefreshFootView(getActivity());
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFooterView(footView);

        refreshLayout.setOnPullRefreshListener(new RefreshLayout.RefreshListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onPullDown(int percent) {
                // While the pull is under 150 the header's minimum progress is reversed. The
                // animation progress is the pull divided by 1000, so a pull of 500 sets 0.5.
                int height = 150;
                if (height > percent) {
                    headerView.reverseMinProgress();
                }
                headerView.getAnimationView().setProgress(percent / 1000F);
            }

            @Override
            public void onPullDownEnable(boolean enable) {

            }
        });

        // Load-more events go to ProfileLoadListener, which is given this fragment.
        refreshLayout.setOnPushLoadMoreListener(new ProfileLoadListener(this));
        adapter.setItemClickListener(this::onPostClick);
        adapter.setOnCommunityClickListener(this::onForumClick);
    }

    /**
     * Opens the tapped post's forum. A parent_forum_id of "0" opens ForumHomeActivityKT; any other
     * value, including null, opens ChildFroumActivity. The same debounce as post taps applies.
     */
    private void onForumClick(View view, int position) {
        if (posts == null) return;
        if (posts.size() <= position) return;
        if (!isAdded()) return;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime <= CLICK_INTERVAL) return;
        lastClickTime = currentTime;

        Intent intent = new Intent();
        intent.putExtra("froumId", posts.get(position).getForum().getId());
        if ("0".equals(posts.get(position).getForum().getParent_forum_id())) {
            intent.setClass(getActivity(), ForumHomeActivityKT.class);
        } else {
            intent.setClass(getActivity(), ChildFroumActivity.class);
        }
        getActivity().startActivity(intent);
    }

    /**
     * Returns the field itself, not a copy.
     */
    public List<Post> getPosts() {
        return posts;
    }

    /**
     * 首页热门帖子数据
     */
    public void loadHotList() {
        MobclickAgent.onEvent(getActivity(), "homeHotList", "首页热门打开次数");
        // Online, the placeholder layout is shown and a type 1 request is made for the current
        // page value. Offline, the list is hidden, the retry layout is shown with its button wired
        // to call this method again, and networkErrorCount is increased.
        if (isAdded()) {
            if (DeviceAuthUtils.isNetworkAvailable(getActivity())) {
                if (defaultLayout != null) {
                    defaultLayout.setVisibility(View.VISIBLE);
                }
                requestHotList(1);
            } else {
                // Skipped on the first offline attempt because networkErrorCount starts at 0.
                if (networkErrorCount > 0) {
                    //加载重试
                    ToastUtils.getInstance(getActivity()).showToast("请检查您的网络");
                }
                refreshLayout.setVisibility(View.GONE);
                reacquireLayout.setVisibility(View.VISIBLE);
                retryButton.setOnClickListener(this::onRetryClick);
                networkErrorCount++;
            }
        }
    }

    /**
     * 请求热门帖子
     *
     * @param type 1 为刷新，2 为加载更多
     */
    public void requestHotList(final int type) {
        // A new request is dropped while a call tagged "getHotList" is pending, so rapid refreshes
        // or load-mores do not stack.
        if (OkHttpWrapper.hasPendingCall("getHotList")) {
            return;
        }
        // Runs before every request, refresh or load-more alike, and calls deletePostList(2); type
        // 2 is the same type the response sets on the rows it inserts.
        if (DravaNorApplication.getInstance().getDaoSession() != null && DravaNorApplication.getInstance().getDaoSession().getPostListDBDao() != null) {
            DravaNorApplication.getInstance().deletePostList(2);
        }

        // This check comes after the database clear, so a call made before the view exists still
        // clears the rows but sends no request.
        if (refreshLayout == null) return;

        // The sign covers these three parameters plus the timestamp and the random id; the URL
        // below carries the same page, limit, ts and rid values that were signed.
        List<String> paramsList = new ArrayList<>();
        paramsList.add("method=getHotList");
        paramsList.add("page=" + page);
        paramsList.add("limit=25");
        // The timestamp is in seconds; the random id is the current time in milliseconds plus
        // OkHttpWrapper.randomNumber().
        long timeTesp = System.currentTimeMillis() / 1000;
        long r = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(paramsList, timeTesp, r);
        // Sent under the tag "getHotList", which is the tag hasPendingCall checks above.
        if (isAdded())
            OkHttpWrapper.getWithTag(getString(R.string.BF_HTTP) + "/client/android?method=getHotList&" +
                            "ts=" + timeTesp + "&" +
                            "rid=" + r + "&" +
                            "page=" + page + "&" +
                            "limit=25&" +
                            "sign=" + sign,
                    "getHotList",
                    new RequestCallback() {
                        @Override
                        public void onStart() { CallbackDispatcher.dispatchStart(this); }

                        @Override
                        public void onRequest(Request request) { CallbackDispatcher.dispatchRequest(this, request); }

                        @Override
                        public void onError(Request request, Exception e) {
                            // On failure the empty layout is shown when no posts are listed, the
                            // refresh and load-more state is reset and a failed load-more keeps the
                            // current page.
                            if (posts.isEmpty()) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            if (type == 2) page--;
                            refreshLayout.setRefreshing(false);
                            refreshLayout.setLoadMore(false);
                            loadingAnimation.cancelAnimation();
                            loadingAnimation.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResponse(final String response) {
                            // A response that arrives after the fragment is detached is ignored.
                            if (!isAdded()) return;
                            if (DravaNorApplication.isDebug)
                                System.out.println("热门：" + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.has("data")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // Refresh replaces the list; load-more keeps it and appends.
                                    if (type == 1) {
                                        posts.clear();
                                    }
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        // Each item is parsed twice: the whole object into Post,
                                        // and its forum object on its own into Forum, which is
                                        // then set on the post. A missing forum object throws
                                        // JSONException, which ends the loop while keeping the
                                        // posts added before it.
                                        Post post = JSON.parseObject(obj.toString(), Post.class);
                                        Forum forum = JSON.parseObject(obj.getJSONObject("forum").toString(), Forum.class);
                                        post.setForum(forum);
                                        posts.add(post);
                                        // The raw item JSON is also stored with status 1 and type
                                        // 2, but only when the database session and its DAO exist.
                                        if (DravaNorApplication.getInstance().getDaoSession() != null &&
                                                DravaNorApplication.getInstance().getDaoSession().getPostListDBDao() != null) {
                                            PostListDB postInfo = new PostListDB();
                                            postInfo.setPostJson(obj.toString());
                                            postInfo.setStatus(1);
                                            postInfo.setType(2);
                                            DravaNorApplication.getInstance().getDaoSession().getPostListDBDao().insert(postInfo);
                                        }
                                    }
                                    JSONObject object = jsonObject.getJSONObject("pagination");
                                    // When total_page equals the requested page the layout is
                                    // marked as on its last page; e.g. total_page 4 on page 4.
                                    totalPages = object.getInt("total_page");
                                    if (totalPages == page) {
                                        refreshLayout.isLastPage();
                                    }
                                } else if (type == 2) {
                                    page--;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                // The UI reset below runs whether parsing succeeded or threw, and
                                // any failure inside it is only printed.
                                try {
                                    if (defaultLayout != null) {
                                        defaultLayout.setVisibility(View.GONE);
                                    }
                                    refreshLayout.setRefreshing(false);
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    reacquireLayout.setVisibility(View.GONE);
                                    loadingAnimation.setVisibility(View.GONE);
                                    if (isAdded())
                                        getActivity().sendBroadcast(new Intent("com.dravanor.closeRefreshViewBroadcast"));
                                    if (type == 2) {
                                        // Load-more notifies only the appended range; e.g. with
                                        // lastItemCount 25 and 50 posts, 25 items are inserted
                                        // from position 25 and the list scrolls to position 25.
                                        adapter.notifyItemRangeInserted(lastItemCount, posts.size() - lastItemCount);
                                        adapter.notifyItemChanged(lastItemCount, posts.size());
                                        refreshLayout.setLoadMore(false);
                                        layoutManager.scrollToPosition(lastItemCount);
                                    } else {
                                        // After a refresh the loading animation stops, the 0.7
                                        // minimum progress set by scrollToTopAndRefresh is reset
                                        // to 0, and the whole list is redrawn.
                                        loadingAnimation.cancelAnimation();
                                        loadingAnimation.setMinProgress(0F);
                                        adapter.notifyDataSetChanged();
                                    }
                                    // Becomes the start position of the next load-more insert.
                                    lastItemCount = posts.size();
                                    // With one page, or with no pagination read yet (0), there is
                                    // nothing more to load, so load-more is turned off.
                                    if (totalPages < 2) {
                                        refreshLayout.setLoadMore(false);
                                    }
                                    // The empty layout follows the list size, so it hides again as
                                    // soon as any post is shown.
                                    if (lastItemCount > 0)
                                        emptyLayout.setVisibility(View.GONE);
                                    else
                                        emptyLayout.setVisibility(View.VISIBLE);
                                    MobclickAgent.onEvent(getActivity(), "home_hot_list_load", "首页热门加载次数");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
    }

    /**
     * Same steps as reloadFirstPage, but it skips isRefresh when refreshLayout is missing;
     * requestHotList itself returns early in that case.
     */
    public void refreshList() {
        page = 1;
        if (refreshLayout != null)
            refreshLayout.isRefresh();
        requestHotList(1);
        layoutManager.setStackFromEnd(false);
    }

    /**
     * Does nothing while the list is empty. Otherwise it scrolls to the top, and refreshes only if
     * the list was already at the top at the last scroll-state change; if it was not, the flag is
     * cleared so the next call refreshes. E.g. a first call while scrolled down only scrolls, and
     * a second call plays the looping animation from 0.7 progress and schedules reloadFirstPage.
     */
    public void scrollToTopAndRefresh() {
        if (posts != null && posts.size() > 0) {
            layoutManager.scrollToPosition(0);
            if (!isNotAtTop) {
                lastItemCount = 0;
                loadingAnimation.setVisibility(View.VISIBLE);
                loadingAnimation.setAnimation("data.json");
                loadingAnimation.loop(true);
                loadingAnimation.setMinProgress(0.7F);
                loadingAnimation.playAnimation();
                scheduleRefresh();
            } else
                isNotAtTop = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against the
        // container.
        return inflater.inflate(R.layout.home_popular, null);
    }

    @Override
    public void onDestroyView() {
        // The receiver is registered with each new view in onViewCreated.
        if (refreshReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(refreshReceiver);
            // Cleared so a later onDestroyView without a new registration does not unregister the
            // same receiver twice.
            refreshReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.popular_recyclerView);
        refreshLayout = view.findViewById(R.id.gank_swipe_refresh_layout);
        refreshLayout.setEnableRefresh(false);
        reacquireLayout = view.findViewById(R.id.reacquire_data_rel);
        retryButton = view.findViewById(R.id.retry_btn);
        emptyLayout = view.findViewById(R.id.postlist_empty_layout);
        defaultLayout = view.findViewById(R.id.default_layout_rel);
        // A fresh list for each view, created before adapter.setPosts so the adapter is given this
        // instance.
        posts = new ArrayList<>();
        loadingAnimation = view.findViewById(R.id.head_lottie);
        // The adapter, layout manager, receiver and click wiring are set up only while the
        // fragment is attached to an activity.
        if (isAdded()) {
            layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
                    false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addOnScrollListener(new ScrollBroadcastListener());//recycleView滚动广播监听
            adapter = new PopularPostAdapter(getActivity());
            adapter.setPosts(posts);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new SpaceItemDecoration(1));
            recyclerView.setAdapter(adapter);

            // 动态注册刷新广播
            IntentFilter filter = new IntentFilter();
            // Each "com.dravanor.popularRefreshData" broadcast reloads the first page.
            filter.addAction("com.dravanor.popularRefreshData");
            refreshReceiver = new PopularRefreshReceiver();
            // Registered once per view and unregistered in onDestroyView, so each registration is
            // paired with exactly one unregistration.
            getActivity().registerReceiver(refreshReceiver, filter);

            initView();
        }
    }

    /**
     * Public entry point for loading the next page.
     */
    public void loadMore() {
        loadNextPage();
    }

    /**
     * Item listener that opens the post by startActivityForResult with request code 500; initView
     * sets it first and then calls setItemClickListener again with onPostClick.
     */
    class PostClickListener implements PopularPostAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View v, int postion) {
            if (postion < posts.size()) {
                Intent intent = new Intent(getActivity(), ShowPostInfoActivity.class)
                        .putExtra("postId", posts.get(postion).getId())
                        .putExtra("display_view_count", posts.get(postion).getDisplay_view_count());
                startActivityForResult(intent, 500);
            }
        }
    }

    /**
     * Tracks whether the list is at its top and broadcasts the scroll direction on
     * activityBroadcast. Scrolling up (dy below 0) sends isShow true, scrolling down sends false,
     * and a dy of 0 sends nothing. canScrollVertically(-1) is true while content remains above, so
     * isNotAtTop is updated on each scroll-state change.
     */
    class ScrollBroadcastListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            isNotAtTop = recyclerView.canScrollVertically(-1);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy < 0) {
                Intent intent = new Intent("com.dravanor.activityBroadcast");
                intent.putExtra("isShow", true);
                getActivity().sendBroadcast(intent);
            } else if (dy > 0) {
                Intent intent = new Intent("com.dravanor.activityBroadcast");
                intent.putExtra("isShow", false);
                getActivity().sendBroadcast(intent);
            }
        }
    }

    /**
     * Receives the popularRefreshData broadcast registered in onViewCreated and reloads the first
     * page through scheduleRefresh.
     */
    class PopularRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            scheduleRefresh();
        }
    }
}
