/*
 * Shows the server's paged list of popular posts in a RecyclerView inside a
 * SuperSwipeRefreshLayout, and caches each raw post's JSON in the local post list table. loadPage
 * builds a signed getHotList GET request for the current page. Its callback either replaces the
 * shared posts list (type 1) or appends to it (type 2), then switches the loading, retry and empty
 * layouts. Refreshes come from a broadcast receiver, from scrollToTopAndRefresh and from
 * refresh(), and each of these sets page back to 1. Push-to-load-more raises page through a
 * handler and stops once page passes totalPage, so page, totalPage, posts and loadedCount must
 * stay in step across these paths.
 */
package cn.dravanor.fragment.home_fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.utils.DeviceAuthUtils;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.activity.MainActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.adapter.PopularAdapter;
import cn.dravanor.beans.Forum;
import cn.dravanor.beans.Post;
import cn.dravanor.db.PostListDB;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.SpacesItemDecoration;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.BFLinerLayoutManager;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.SuperSwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopularFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private PopularAdapter adapter;
    private BFLinerLayoutManager layoutManager;
    /**
     * Same list instance the adapter draws from once onViewCreated hands it over, so changes here
     * plus the notify calls in loadPage are what update the screen.
     */
    private List<Post> posts = new ArrayList<>();
    /**
     * One-based page sent as the page parameter. Load-more raises it before loading, and a failed
     * load-more lowers it back.
     */
    private int page = 1;
    /**
     * Total page count from the last successful response's pagination object. It stays 0 until the
     * first response arrives.
     */
    private int totalPage = 0;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds recyclerView.canScrollVertically(-1) as recorded at the last scroll state change, so
     * it is true when the list can still move up, that is, when it is not showing its first row.
     */
    private boolean atTop = false;
    private RelativeLayout reacquireLayout, noDataLayout;
    private LinearLayout defaultLayout;
    private TextView reacquireButton;
    private RefreshBroadcastReceiver refreshReceiver;
    /**
     * Shared by both adapter click listeners, so any two taps on posts or forums within
     * DEFAULT_INTERVAL_MS of each other open only one screen.
     */
    private long lastClickTime = 0;
    /**
     * Number of posts already shown before the newest append. loadPage uses it as the insert
     * position and then sets it to posts.size().
     */
    private int loadedCount = 0;
    /**
     * Counts offline attempts, so the "check your network" toast is skipped on the first one and
     * shown from the second on.
     */
    private int networkErrorCount = 0;
    private MyRefreshLottieHeader header;
    private RefreshFootView footView;
    private LottieAnimationView headLottie;
    public static final int DEFAULT_INTERVAL_MS = 1000;

    /**
     * Created without a Looper, so it runs on the thread that built the fragment. The broadcast
     * receiver and scrollToTopAndRefresh both reload page 1 through it instead of calling loadPage
     * directly.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            page = 1;
            swipeRefreshLayout.isRefresh();
            loadPage(1);
            layoutManager.setStackFromEnd(false);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_popular, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.popular_recyclerView);
        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.gank_swipe_refresh_layout);
        // Pull-down refresh is switched off, which is why onRefresh below does nothing; refreshes
        // come only from the broadcast, refresh() or scrollToTopAndRefresh.
        swipeRefreshLayout.setEnablepull(false);
        reacquireLayout = (RelativeLayout) view.findViewById(R.id.reacquire_data_rel);
        reacquireButton = (TextView) view.findViewById(R.id.reacquire_btn);
        noDataLayout = (RelativeLayout) view.findViewById(R.id.no_data_rel);
        defaultLayout = (LinearLayout) view.findViewById(R.id.default_layout_rel);
        // Replaces the list from the field initializer before it is given to the adapter, so the
        // fragment and the adapter share this instance.
        posts = new ArrayList<>();
        headLottie = (LottieAnimationView) view.findViewById(R.id.head_lottie);
        // Returns before any setup that needs the activity; the adapter then stays null and no
        // listeners or receiver are set up.
        if(!isAdded()){
            return;
        }
        layoutManager = new BFLinerLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new ScrollListener());
        adapter = new PopularAdapter(getActivity());
        adapter.setPosts(posts);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacesItemDecoration(1));
        recyclerView.setAdapter(adapter);

        // Registers at most once per fragment instance. onDestroy unregisters the receiver and
        // sets the field back to null.
        if (refreshReceiver == null) {
            IntentFilter refreshFilter = new IntentFilter();
            refreshFilter.addAction("com.dravanor.popularRefreshData");
            refreshReceiver = new RefreshBroadcastReceiver();
            getActivity().registerReceiver(refreshReceiver, refreshFilter);
        }

        setupListeners();
    }

    public List<Post> getPosts() {
        return posts;
    }

    /**
     * Runs on the fragment's thread after onLoadMore posts to it. With totalPage 3 and page 3,
     * page becomes 4, which is greater than 3, so the footer is closed and nothing is loaded.
     */
    private Handler loadMoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            page++;
            if (page > totalPage) {
                swipeRefreshLayout.setLoadMore(false);
                return;
            }
            loadPage(2);
        }
    };

    private void setupListeners() {


        adapter.setItemClickListener(new PostClickReceiverListener());
        header = new MyRefreshLottieHeader(getActivity());
        footView = new RefreshFootView(getActivity());
        swipeRefreshLayout.setHeaderView(header);
        swipeRefreshLayout.setFooterView(footView);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onPullDistance(int distance) {
                // Pulls shorter than 150 px reverse the header to its minimum progress. Progress
                // is the distance divided by 1000, so a 300 px pull sets the animation to 0.3.
                if (150 > distance) {
                    header.reverseMinProgress();
                }
                float progress = distance / 1000.0F;
                header.getAnimationView().setProgress(progress);
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The worker thread only posts a message, so page++ and loadPage(2) run on
                // loadMoreHandler's thread rather than on this background thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreHandler.sendMessage(new Message());
                    }
                }).start();

            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });
        adapter.setItemClickListener(new PopularAdapter.PopularItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Ignores positions past the end of the list, and then repeat taps: taps at 5000
                // ms and 5600 ms are 600 ms apart, which is not over 1000, so the second one
                // returns.
                if(posts.size() <= position){
                    return;
                }
                if(getActivity()==null){
                    return;
                }
                long mCurrentTimeInMillis = Calendar.getInstance().getTimeInMillis();
                if ((mCurrentTimeInMillis - lastClickTime) > DEFAULT_INTERVAL_MS) {
                    lastClickTime = mCurrentTimeInMillis;
                } else {
                    return;
                }

                if (isAdded()) {
                    Intent intent = new Intent();
                    intent.putExtra("postId", posts.get(position).getId());
                    intent.putExtra("display_view_count", posts.get(position).getDisplay_view_count());
                    intent.setClass(getActivity(), ShowPostInfoActivity.class);
                    getActivity().startActivity(intent);
                }

            }
        });
        adapter.setOnCommunityClickListener(new PopularAdapter.CommunityClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(posts==null || posts.size()<=position){
                    return;
                }
                if (!isAdded()){
                    return;
                }
                long mCurrentTimeInMillis = Calendar.getInstance().getTimeInMillis();
                if ((mCurrentTimeInMillis - lastClickTime) > DEFAULT_INTERVAL_MS) {
                    lastClickTime = mCurrentTimeInMillis;
                } else {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), ForumHomeActivityKT.class);
                // The extra key "froumId" is spelled exactly as written here; the forum screen
                // that reads it must use the same spelling.
                intent.putExtra("froumId", posts.get(position).getForum().getId());
                // A parent_forum_id of "0" marks a top-level forum, stored as level 0 under its
                // own id. Otherwise the parent's id is stored with the child forum at level 1, all
                // on the application object before the forum screen starts.
                if("0".equals(posts.get(position).getForum().getParent_forum_id())){
                    DravaNorApplication.getInstance().setForumId(posts.get(position).getForum().getId());
                    DravaNorApplication.getInstance().setForumLevel(0);
                }else{
                    DravaNorApplication.getInstance().setForumId(posts.get(position).getForum().getParent_forum_id());
                    DravaNorApplication.getInstance().setChildForum(posts.get(position).getForum());
                    DravaNorApplication.getInstance().setForumLevel(1);
                }
                getActivity().startActivity(intent);
            }
        });

    }

    /**
     * Receives the "com.dravanor.popularRefreshData" action and hands the reload to
     * refreshHandler, so the page-1 load runs on that handler's thread.
     */
    class RefreshBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshHandler.sendMessage(new Message());
        }
    }


    /**
     * Starts the post screen through the activity's startActivityForResult with request code 500,
     * so the result goes to the host activity and not to this fragment.
     */
    class PostClickReceiverListener implements PopularAdapter.PopularItemClickListener {

        @Override
        public void onItemClick(View v, int position) {
            if (position < posts.size()) {
                Intent intent = new Intent();
                intent.putExtra("postId", posts.get(position).getId());
                intent.putExtra("display_view_count", posts.get(position).getDisplay_view_count());
                intent.setClass(getActivity(), ShowPostInfoActivity.class);
                getActivity().startActivityForResult(intent, 500);
            }
        }
    }

    /**
     * 判断网络是否可用，可用则加载数据
     */
    public void refreshIfNetworkAvailable() {
        // loadPage(1) here keeps whatever page holds, unlike refresh(), which sets page to 1
        // first. When offline, the retry button calls this method again.
        if (!isAdded()) {
            return;
        }
        if (DeviceAuthUtils.isNetworkAvailable(getActivity())) {
            if (defaultLayout != null) {
                defaultLayout.setVisibility(View.VISIBLE);
            }
            loadPage(1);
        } else {
            if (networkErrorCount > 0)
                ToastUtilV2Kt.showToastText(getActivity(), "请检查您的网络");
            swipeRefreshLayout.setVisibility(View.GONE);
            reacquireLayout.setVisibility(View.VISIBLE);
            reacquireButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshIfNetworkAvailable();
                }
            });
            networkErrorCount++;
        }

    }

    /**
     * Same steps as refreshHandler, but run directly on the caller's thread and with a null check
     * on the refresh layout.
     */
    public void refresh() {
        page = 1;
        if(swipeRefreshLayout!=null){
            swipeRefreshLayout.isRefresh();
        }
        loadPage(1);
        layoutManager.setStackFromEnd(false);
    }


    /**
     * 回到顶部，已在顶部时播放动画并刷新
     */
    public void scrollToTopAndRefresh() {
        if (posts != null && posts.size() > 0) {
            layoutManager.scrollToPosition(0);
            // When the list is already at the top, it plays the looping header animation and
            // reloads page 1. When it was scrolled down, this call only scrolls up and clears the
            // flag, so a second call refreshes.
            if (!atTop) {
                loadedCount = 0;
                headLottie.setVisibility(View.VISIBLE);
                // Loads the "data.json" animation and loops it from 0.7 progress. A successful
                // type-1 load cancels it and sets the minimum progress back to 0.
                headLottie.setAnimation("data.json");
                headLottie.loop(true);
                headLottie.setMinProgress(0.7f);
                headLottie.playAnimation();
                refreshHandler.sendMessage(new Message());
            } else {
                atTop = false;
            }
        }
    }

    /**
     * loadType 1 replaces the list and 2 appends to it. Each call first calls
     * clearPostListCache(2), which uses the same type number that the rows inserted below carry.
     */
    public void loadPage(final int loadType) {
        if ((DravaNorApplication.getInstance().getDaoSession() != null) && (DravaNorApplication.getInstance().getDaoSession().getPostListDBDao() != null)) {
            DravaNorApplication.getInstance().clearPostListCache(2);
        }
        if (swipeRefreshLayout == null) {
            return;
        }
        List<String> params = new ArrayList<>();
        params.add("method=getHotList");
        params.add("page=" + page);
        params.add("limit=25");
        // ts is in seconds and rid is the time in milliseconds plus a random number. The sign is
        // computed from the params list, so the query string below must repeat the same method,
        // page and limit values.
        long time = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, time, rid);
        // getString below needs an attached context, so the request is skipped once the fragment
        // has left its activity.
        if (!isAdded()) {
            return;
        }
        String url = getString(R.string.BF_HTTP) + "/client/android?method=getHotList&ts=" + time + "&rid=" + rid + "&page=" + page + "&limit=25" +
                "&sign=" + sign;
        OkHttpWrapper.get2(url, new RequestCallback() {

            @Override
            public void onError(Request request, Exception e) {
                // A failed load-more gives its page back, the refresh spinner and footer are
                // reset, and the empty layout is shown only when no posts are loaded.
                if (loadType == 2) {
                    page--;
                }
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setLoadMore(false);
                if (posts.isEmpty()) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(String response) {
                // The response can arrive after the fragment has been detached; it is dropped
                // then, and no layouts are changed.
                if (!isAdded()) {
                    return;
                }
                if (DravaNorApplication.getInstance().DEBUG) {
                    System.out.println("热门：" + response);
                }
                try {
                    JSONObject responseObject = new JSONObject(response);
                    // Returning here still runs the finally block, so the loading views are hidden
                    // even when the reply has no data.
                    if (!responseObject.has("data"))
                        return;
                    JSONArray dataArray = responseObject.getJSONArray("data");
                    if (loadType == 1) {
                        // Clears only after "data" is confirmed present. A JSONException partway
                        // through the loop leaves the items already added in the list.
                        posts.clear();
                    }
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject postItem = dataArray.getJSONObject(i);
                        Post post = JSON.parseObject(postItem.toString(), Post.class);
                        // The nested forum object is parsed on its own; a post without "forum"
                        // throws JSONException, and that ends the loop at that item.
                        post.setForum(JSON.parseObject(postItem.getJSONObject("forum").toString(), Forum.class));
                        posts.add(post);
                        if ((DravaNorApplication.getInstance().getDaoSession() != null) && (DravaNorApplication.getInstance().getDaoSession().getPostListDBDao() != null)) {
                            PostListDB postListDB = new PostListDB();
                            postListDB.setPostJson(postItem.toString());
                            postListDB.setStatus(1);
                            postListDB.setType(2);
                            DravaNorApplication.getInstance().getDaoSession().getPostListDBDao().insert(postListDB);
                        }

                    }
                    // Reaching total_page on this request calls isLastPage; totalPage is also what
                    // loadMoreHandler compares against.
                    JSONObject paginationObj = responseObject.getJSONObject("pagination");
                    totalPage = paginationObj.getInt("total_page");
                    if (totalPage == page) {
                        swipeRefreshLayout.isLastPage();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (defaultLayout != null) {
                            defaultLayout.setVisibility(View.GONE);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        reacquireLayout.setVisibility(View.GONE);
                        headLottie.setVisibility(View.GONE);
                        if (isAdded()) {
                            // Broadcasts "com.dravanor.closeRefreshViewBroadcast" after every
                            // response that reaches this block.
                            getActivity().sendBroadcast(new Intent("com.dravanor.closeRefreshViewBroadcast"));
                        }
                        if (loadType == 2) {
                            // With loadedCount 25 and 50 posts, rows 25 to 49 are reported as
                            // inserted and the list scrolls to row 25, the first new post.
                            adapter.notifyItemRangeInserted(loadedCount, posts.size() - loadedCount);
                            adapter.notifyItemChanged(loadedCount, posts.size());
                            swipeRefreshLayout.setLoadMore(false);
                            layoutManager.scrollToPosition(loadedCount);
                        }else{
                            headLottie.cancelAnimation();
                            headLottie.setMinProgress(0f);
                            adapter.notifyDataSetChanged();
                        }
                        // Updated after the notify calls, so the next append starts at the new end
                        // of the list.
                        loadedCount = posts.size();
                        // With zero or one page there is nothing more to load, so the push-to-load
                        // footer is closed.
                        if (totalPage < 2) {
                            swipeRefreshLayout.setLoadMore(false);
                        }
                        if (loadedCount > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // A negative dy sends isShow=true and a positive dy sends isShow=false on
            // "com.dravanor.activityBroadcast"; a dy of 0 sends nothing. One broadcast goes out
            // for each onScrolled call.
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

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Recorded only when the scroll state changes, not on every scroll step;
            // scrollToTopAndRefresh reads it.
            atTop = recyclerView.canScrollVertically(-1);
        }
    }

    @Override
    public void onDestroy() {
        // Setting the field to null after unregistering keeps a later call from unregistering the
        // same receiver twice.
        if (refreshReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        super.onDestroy();
    }

}
