/*
 * Shows a paged list of hot posts for the current forum in a RecyclerView, with pull-to-refresh
 * and push-to-load-more. onViewCreated wires up the list, the adapter and a broadcast receiver,
 * then loadPosts(1) fetches the first page. Pull and push gestures post messages to refreshHandler
 * or loadMoreHandler. Those handlers adjust the shared page counter and call loadPosts with action
 * type 1, which replaces the list, or 2, which appends to it. The fields page, totalPages, loading
 * and previousSize are shared by the handlers and the HTTP callback, while scroll-state broadcasts
 * and an item-removal receiver connect the list to other screens.
 */
package cn.dravanor.fragment.community.childfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.adapter.PostListAdapter;
import cn.dravanor.beans.Post;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.utils.ApiClient;
import cn.dravanor.utils.HttpCallback;
import cn.dravanor.utils.SpaceItemDecoration;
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

public class PopularCommunityFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SuperSwipeRefreshLayout refreshLayout;
    private PostListAdapter adapter;
    private List<Post> posts;
    private LinearLayoutManager layoutManager;
    private RelativeLayout noDataLayout;
    private TextView topRelLine;
    /**
     * Minimum gap between accepted item taps; a tap within 1000 ms of the last accepted one opens
     * nothing.
     */
    public static final int CLICK_INTERVAL_MS = 1000;
    /**
     * One-based index of the page most recently requested; loadMoreHandler raises it before
     * fetching and onError lowers it again for a failed load-more.
     */
    private int page=1;
    /**
     * Taken from pagination.total_page of the last successful response; starting at 1 means a
     * load-more before any response stops at the last-page branch.
     */
    private int totalPages = 1;
    private LottieAnimationView headLottie;
    private long lastClickTime=0;
    private UpdateItemReceiver receiver;
    /**
     * Set while a request is pending so that autoRefresh does not start a second one.
     */
    private boolean loading = false;
    /**
     * Post count before the current request, used by the append path to notify only the rows that
     * were added.
     */
    private int previousSize;
    private MyRefreshLottieHeader header;
    private RefreshFootView footView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_popular, null);
        return view;
    }

    @Override
    public void onDestroy() {
        // The receiver is registered on the activity, so it must be unregistered there; clearing
        // the field keeps a later call from unregistering twice.
        if(receiver!=null&&getActivity()!=null){
            getActivity().unregisterReceiver(receiver);
            receiver=null;
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView)view.findViewById(R.id.popular_recyclerView);
        recyclerView.addOnScrollListener(new ScrollStateListener());
        refreshLayout = view.findViewById(R.id.gank_swipe_refresh_layout);
        noDataLayout = view.findViewById(R.id.no_data_rel);
        topRelLine = view.findViewById(R.id.top_rel_line);
        if(isAdded()) {
            IntentFilter intentFilter = new IntentFilter("cn.dravanor.froum.popular");
            // Drops a receiver left from an earlier view so that recreating the view does not
            // leave two receivers on the same action.
            if(receiver!=null){
                getActivity().unregisterReceiver(receiver);
            }
            receiver = new UpdateItemReceiver();
            getActivity().registerReceiver(receiver, intentFilter);
            layoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PostListAdapter(getActivity());
            posts = new ArrayList<Post>();
            adapter.setPosts(posts);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new SpaceItemDecoration(1));
        }
        setupRefreshLayout(view);
        // The first load uses action type 1 with page still at its initial value of 1.
        this.loadPosts(1);
    }

    //下拉加载设置
    private void setupRefreshLayout(View view ){
        headLottie = view.findViewById(R.id.head_lottie);
        //item点击监听
        adapter.setItemClickListener(new ToastItemClickListener());
        header = new MyRefreshLottieHeader(getActivity());
        footView = new RefreshFootView(getActivity());
        refreshLayout.setHeaderView(header);
        refreshLayout.setFooterView(footView);
        //下拉事件
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) {}
            @Override
            public void onPullDistance(int distance) {
                // Pulls shorter than 150 reset the header's minimum progress, and progress scales
                // as distance/1000, so a 300 px pull shows 0.3 of the animation.
                if(150>distance){
                    header.reverseMinProgress();
                }
                header.getAnimationView().setProgress(distance/1000.0F);
            }
            @Override
            public void onRefresh() {
                header.startAnim();
                // The worker thread only posts a message; the handler runs loadPosts on the looper
                // of the thread that built the fragment, not on this thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //开始刷新
                        refreshHandler.sendMessage(new Message());
                    }
                }).start();
            }
        });
        //加载更多事件
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //开始加载更多
                        loadMoreHandler.sendMessage(new Message());
                    }
                }).start();
            }

            @Override
            public void onPushEnable(boolean enable) { }

            @Override
            public void onPushDistance(int distance) { }
        });
        adapter.setType(1);
        // Replaces the toast listener set above, so a tap opens the post detail instead of showing
        // a toast.
        adapter.setItemClickListener(new PostListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The bounds check matters because the receiver can remove rows between binding
                // and tapping.
                if (posts.size() > position && isAdded()) {
                    // Debounce example: an accepted tap at 10000 ms followed by one at 10600 ms
                    // gives a gap of 600, which is not over 1000, so the second tap is ignored.
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
                        lastClickTime = currentTime;
                        //帖子详情
                        Intent intent = new Intent();
                        intent.putExtra("postId", posts.get(position).getId());
                        intent.putExtra("isFromComm", 1);
                        intent.putExtra("forumId", posts.get(position).getForum().getId());
                        intent.putExtra("display_view_count", posts.get(position).getDisplay_view_count());
                        intent.putExtra("fromType",10);
                        intent.putExtra("parentViewPostion",position);
                        intent.setClass(getActivity(), ShowPostInfoActivity.class);
                        // Started through the activity with request code 500, so the result
                        // arrives in the activity's onActivityResult rather than this fragment's.
                        getActivity().startActivityForResult(intent,500);
                    }
                }
            }
        });
    }

    //recyclerview滑动监听
    class ScrollStateListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The idle state asks listeners to show the send button, and dragging or settling asks
            // them to hide it.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Intent intent = new Intent("com.dravanor.showSendBtn");
                intent.putExtra("isShow", true);
                getActivity().sendBroadcast(intent);
            } else{
                Intent intent = new Intent("com.dravanor.showSendBtn");
                intent.putExtra("isShow", false);
                getActivity().sendBroadcast(intent);
            }
            super.onScrollStateChanged(recyclerView, newState);
        }
    }


    //item点击事件
    class ToastItemClickListener implements PostListAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            Toast.makeText(getActivity(), "点击" + position, Toast.LENGTH_SHORT).show();
        }
    }

    public class UpdateItemReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra key is read as "postion", and -1 means the extra was absent, so nothing is
            // removed.
            int position = intent.getIntExtra("postion",-1);
            if(position!=-1&&posts.size()>position){
                posts.remove(position);
                adapter.notifyItemRemoved(position);
                // Rebinds the rows after the removed one so that the positions they report on tap
                // match the shortened list.
                adapter.notifyItemRangeChanged(position,posts.size());
            }
        }
    }

    /**
     * actionType 1 clears and reloads for the current page, and 2 appends the current page to the
     * list; the callback updates views only after the response arrives.
     */
    private void loadPosts(final int actionType) {
        loading = true;
        previousSize = posts.size();
        // The application's stored forum id is used only when the fragment is detached; when it is
        // attached, the id of the current forum object takes its place.
        String forumId= DravaNorApplication.getInstance().getForumId();
        if(isAdded()){
            forumId =  DravaNorApplication.getInstance().getForum().getId();
        }
        // These parameters are signed together with ts (seconds) and rid (milliseconds plus the
        // client's offset), and the same values are repeated in the query string below.
        List<String> params = new ArrayList<>();
        params.add("forum_id=" + forumId);
        params.add("method=getHotList");
        params.add("page=" + page);
        params.add("limit=25");
        Long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + ApiClient.getInstance().getRidOffset();
        String sign =  ApiClient.getInstance().sign(params, ts, rid);
        if(isAdded()){
            // The request is sent only while the fragment is attached, because getString needs a
            // context.
            ApiClient.getInstance().get(getString(R.string.BF_HTTP)+"/client/android?method=getHotList&page="+page+"&limit=25&forum_id="+forumId+"&ts="+ts+"&rid="+rid+"&sign="+sign, new HttpCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    // Rolling page back after a failed load-more makes the next push request the
                    // same page again.
                    loading = false;
                    if (actionType == 2) {
                        page -= 1;
                    }
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadMore(false);
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject result = new JSONObject(response);
                        // A response counts as a success only if it has data and no errors;
                        // otherwise the list is left unchanged, but the finally block still resets
                        // the refresh state.
                        if (!result.has("errors") && result.has("data")) {
                            if (actionType == 1) {
                                posts.clear();
                            }
                            JSONArray jsonArray = result.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsObj = jsonArray.getJSONObject(i);
                                Post post = JSON.parseObject(jsObj.toString(), Post.class);
                                posts.add(post);
                            }
                            totalPages = result.getJSONObject("pagination").getInt("total_page");
                            // Reaching total_page tells the layout there is nothing more to load.
                            if(page==totalPages){
                                refreshLayout.isLastPage();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after success, after a response without data and after a JSON error
                        // alike, so the spinners and loading flag are always cleared here.
                        loading = false;
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoadMore(false);
                        headLottie.setVisibility(View.GONE);
                        if (adapter != null) {
                            if (actionType == 2) {
                                // Append example: with 25 posts before the request and 50 after,
                                // the list scrolls to 25 and 25 rows are inserted from index 25;
                                // nothing happens if no rows were added.
                                if (posts.size() > previousSize) {
                                    layoutManager.scrollToPosition(previousSize);
                                    adapter.notifyItemRangeInserted(previousSize, posts.size() - previousSize);
                                }
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        previousSize = posts.size();
                        // An empty result after any action shows the no-data layout and the top
                        // line in place of the list.
                        if (posts.size() == 0) {
                            topRelLine.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            topRelLine.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    //自动刷新
    public void autoRefresh() {
        // Skipped while a request is pending; otherwise it plays the header animation from 0.7
        // looped, scrolls to the top and posts the same refresh message a pull would.
        if (headLottie != null && loading == false) {
            headLottie.setVisibility(View.VISIBLE);
            headLottie.setAnimation("data.json");
            headLottie.loop(true);
            headLottie.setMinProgress(0.7f);
            headLottie.playAnimation();
            headLottie.setVisibility(View.VISIBLE);
            recyclerView.scrollToPosition(0);
            refreshHandler.sendMessage(new Message());
        }
    }


    private Handler refreshHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Page is reset to 1 before the reload, so a refresh always starts from the first
            // page.
            page=1;
            refreshLayout.isRefresh();
            //发起刷新请求
            loadPosts(1);
        }
    };

    private Handler loadMoreHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The page is incremented before the check: with page 3 of 3, it becomes 4, the load
            // stops and page stays at 4 until a refresh resets it.
            page += 1;
            if(page>totalPages){
                refreshLayout.setLoadMore(false);
                refreshLayout.isLastPage();
                return;
            }
            //发起加载更多请求
            loadPosts(2);
        }
    };

    /**
     * Does nothing before onViewCreated has found the refresh layout.
     */
    public void setRefreshEnabled(boolean state){
        if(refreshLayout!=null){
            refreshLayout.setEnablepull(state);
        }
    }
}
