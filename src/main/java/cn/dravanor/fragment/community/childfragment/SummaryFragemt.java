/*
 * Shows one forum's paged collection of post sections in a RecyclerView, with pull-to-refresh and
 * push-to-load-more through a SuperSwipeRefreshLayout. Both gestures and autoRefresh go through
 * two Handlers that set the shared page counter and call requestPage. requestPage sends a signed
 * getForumCollect GET and parses the "data" array into FormCollect sections in the shared
 * formCollects list. A refresh (type 1) replaces the list, starting it with a freshly constructed
 * FormCollect, and a load-more (type 2) appends to it. The fields page, totalPage and loading
 * carry state between these paths; item clicks open post, rule or owner screens.
 */
package cn.dravanor.fragment.community.childfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.HomeCommunityActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.froum.ShowFourmOwenrKt;
import cn.dravanor.adapter.SummaryAdapter;
import cn.dravanor.beans.FormCollect;
import cn.dravanor.beans.Forum;
import cn.dravanor.beans.SimplePost;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.utils.ApiClient;
import cn.dravanor.utils.HttpCallback;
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

public class SummaryFragemt extends BaseFragment {

    private BFLinerLayoutManager layoutManager;

    private RecyclerView recyclerView;

    private SummaryAdapter adapter;

    /**
     * The same list object is handed to the adapter in setupAdapter and again after every
     * response; requestPage changes it in place instead of replacing it.
     */
    private List<FormCollect> formCollects;

    /**
     * One-based page number sent as the page parameter. Refresh resets it to 1, load-more
     * increments it before requesting, and a failed load-more decrements it again.
     */
    private int page = 1;

    /**
     * Copied from pagination.total_page of the last response that had a "data" field; it stays 0
     * until then.
     */
    private int totalPage = 0;

    /**
     * Only read by the rule click listener; while it is null, rule clicks do nothing.
     */
    private Forum forum;

    private LottieAnimationView loadingAnimation;

    /**
     * Time in milliseconds of the last accepted child click; later clicks within 1000 ms of it are
     * ignored.
     */
    private long lastClickTime = 0l;

    /**
     * formCollects.size() after the previous response; a later load-more scrolls to this position.
     */
    private int lastItemCount = 0;

    private RelativeLayout noDataLayout;

    /**
     * True while a request is in flight; only autoRefresh checks it, so gesture refreshes can
     * still overlap a running request.
     */
    private boolean loading = false;
    private String forumId;

    private SuperSwipeRefreshLayout swipeRefreshLayout;

    // 下拉的最大高度
    public static final int PULL_DISTANCE_MAX = 1000;
    /**
     * Its Lottie progress follows the pull distance in onPullDistance.
     */
    private MyRefreshLottieHeader header;

    private RefreshFootView footView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout is inflated without the container's layout parameters and
        // is not attached here.
        return inflater.inflate(R.layout.summary_fragment,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.new_pop_recyclerview);
        recyclerView.addOnScrollListener(new SendBtnScrollListener());
        layoutManager = new BFLinerLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.summary_swipe_refresh_layout);

        noDataLayout = (RelativeLayout) view.findViewById(R.id.no_data_rel);

        loadingAnimation = (LottieAnimationView) view.findViewById(R.id.head_lottie);

        formCollects = new ArrayList<FormCollect>();

        // Starts from the application's forum id and switches to the current forum's id when the
        // host reports isShowChild. The cast requires the host to be a HomeCommunityActivity.
        forumId = DravaNorApplication.getInstance().getForumId();
        if(isAdded()){
            if(((HomeCommunityActivity)getActivity()).isShowChild()){
                forumId = DravaNorApplication.getInstance().getCurrentForum().getId();
            }
        }
        // The adapter must exist before requestPage, because its callback calls
        // adapter.setSections.
        setupAdapter();
        requestPage(1);
    }

    private void setupAdapter(){

        adapter = new SummaryAdapter(getActivity());
        adapter.setSections(formCollects);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        header = new MyRefreshLottieHeader(getActivity());
        footView = new RefreshFootView(getActivity());

        swipeRefreshLayout.setHeaderView(header);
        swipeRefreshLayout.setFooterView(footView);

        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullDistance(int distance) {
                // Maps pull distance to animation progress: a 250 px pull gives 250 / 1000 = 0.25.
                // Pulls beyond 1000 give values above 1.
                header.getAnimationView().setProgress((float) distance / PULL_DISTANCE_MAX);
            }
            @Override
            public void onRefresh() {
                header.startAnim();

                // The worker thread only posts a message. The Handler belongs to the looper of the
                // thread that created the fragment, so handleMessage and requestPage run there,
                // not on this thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        refreshHandler.sendMessage(new Message());
                    }
                }).start();

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {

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

        adapter.setChildClickListener(new SummaryAdapter.OnChildItemClickListener() {
            @Override
            public void onChildItemClick(View view, int sectionIndex, int childIndex) {

                // Checks both indexes against the current list, so a click on a position the list
                // no longer holds does nothing.
                if(formCollects.size() > sectionIndex){
                    if(!isAdded()) return;
                    if(formCollects.get(sectionIndex).getPostList().size() > childIndex) {

                        long timer = Calendar.getInstance().getTimeInMillis();

                        // Debounce example: with lastClickTime at 4500 ms, a click at 5000 ms
                        // (difference 500) is dropped and one at 5600 ms is accepted. Only
                        // accepted clicks update lastClickTime.
                        if (timer - lastClickTime > 1000) {
                            lastClickTime = timer;

                            Intent intent = new Intent();
                            intent.putExtra("postId", formCollects.get(sectionIndex).getPostList().get(childIndex).getId());
                            intent.putExtra("isFromComm", 1);
                            intent.putExtra("forumId", formCollects.get(sectionIndex).getForum_id());
                            intent.setClass(getActivity(), ShowPostInfoActivity.class);
                            // The request goes through the host activity with code 1100, so the
                            // result reaches the activity's onActivityResult, not this fragment's.
                            getActivity().startActivityForResult(intent, 1100);

                        }
                    }
                }
            }
        });

        adapter.setRuleClickListener(new SummaryAdapter.OnRuleClickListener() {
            @Override
            public void onRuleClick() {
                if(forum != null && forum.getRule_post_id() != null){
                    // A rule post id of "0" means the forum has no rules post, so a toast is shown
                    // instead of opening a post.
                    if("0".equals(forum.getRule_post_id())){
                        Toast.makeText(getActivity(), "暂时还没有版规", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("postId",forum.getRule_post_id());
                    intent.setClass(getActivity(), ShowPostInfoActivity.class);
                    getActivity().startActivityForResult(intent,500);
                }
            }
        });

        adapter.setOwnerClickListener(new SummaryAdapter.OnOwnerClickListener() {
            @Override
            public void onOwnerClick() {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ShowFourmOwenrKt.class);
                getActivity().startActivityForResult(intent,500);
            }
        });

    }






    public void autoRefresh() {

        // Does nothing before onViewCreated (loadingAnimation still null) or while a request is
        // running.
        if(loadingAnimation != null && !loading){
            loadingAnimation.setVisibility(View.VISIBLE);

            loadingAnimation.setAnimation("data.json");
            loadingAnimation.loop(true);
            loadingAnimation.setMinProgress(0.7f);
            loadingAnimation.playAnimation();

            loadingAnimation.setVisibility(View.VISIBLE);

            recyclerView.scrollToPosition(0);
            // The message is queued, so the refresh request starts on a later pass of the looper,
            // not inside this call.
            refreshHandler.sendMessage(new Message());
        }
    }


    private Handler refreshHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            page = 1;
            // The return value of isLastPage is not used.
            swipeRefreshLayout.isLastPage();

            requestPage(1);
        }

    };

    private Handler loadMoreHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: with page 3 and totalPage 3, page becomes 4, which exceeds 3, so load-more
            // is switched off and the footer hidden. requestPage(2) still runs with page 4.
            page++;
            if (page > totalPage) {
                // 取消上拉加载功能
                swipeRefreshLayout.setLoadMore(false);
                footView.setVisibility(View.GONE);
            }
            requestPage(2);
        }

    };



    /**
     * type 1 replaces the list (refresh) and type 2 appends to it (load-more). The sign covers the
     * method, get_posts, forum_id and page strings, plus ts in seconds and rid in milliseconds
     * shifted by the client's time offset.
     */
    private void requestPage(final int type){

        loading = true;
        List<String> dictionaryOrder = new ArrayList<String>();
        dictionaryOrder.add("method=getForumCollect");
        dictionaryOrder.add("get_posts=1");
        dictionaryOrder.add("forum_id="+forumId);
        dictionaryOrder.add("page=" + page);
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + ApiClient.getInstance().getTimeOffset();
        String sign = ApiClient.getInstance().getSign(dictionaryOrder, ts, rid);
        // The request is only sent while attached, since getString needs a context.
        if(isAdded()){
            ApiClient.getInstance().get(getString(R.string.BF_HTTP)+"/client/android?method=getForumCollect&ts=" + ts + "&rid=" + rid + "&get_posts=1&forum_id="+ forumId +"&page=" + page + "&sign="+sign,new HttpCallback() {

                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                    loading = false;
                    if(type == 2){
                        // Undoes the increment from loadMoreHandler so the next load-more asks for
                        // the same page again.
                        page--;
                    }
                    loadingAnimation.setVisibility(View.GONE);
                    swipeRefreshLayout.setLoadMore(false);
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onResponse(String response) {
                    if(DravaNorApplication.isDebug){
                        System.out.println("版块帖子汇总："+response);
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        if(jsonObject.has("data")){
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            // A refresh clears old sections and puts a new FormCollect first, so a
                            // refreshed list holds at least one entry before the parsed sections.
                            if(type == 1){
                                formCollects.clear();
                                FormCollect formCollect = new FormCollect();
                                formCollects.add(formCollect);
                            }
                            for(int i = 0;i < dataArray.length(); i++){
                                FormCollect section = JSON.parseObject(dataArray.getJSONObject(i).toString(), FormCollect.class);
                                List<SimplePost> simplePosts = section.getPosts();
                                // A section without posts gets an empty list, so the size checks
                                // in the child click listener have a list to read.
                                if(simplePosts == null){
                                    simplePosts = new ArrayList<SimplePost>();
                                }
                                section.setPostList(simplePosts);
                                formCollects.add(section);

                            }

                            JSONObject jsonObjectPage = jsonObject.getJSONObject("pagination");
                            totalPage = jsonObjectPage.getInt("total_page");
                            // On the final page the footer is hidden; with totalPage 3 this
                            // happens when page 3 is loaded.
                            if(totalPage == page){
                                footView.setVisibility(View.GONE);
                            }
                        }



                    }catch (JSONException e){
                        e.printStackTrace();
                    } finally {
                        loading = false;

                        adapter.setSections(formCollects);
                        adapter.notifyDataSetChanged();

                        loadingAnimation.setVisibility(View.GONE);
                        swipeRefreshLayout.setLoadMore(false);
                        swipeRefreshLayout.setRefreshing(false);

                        if(type == 2){
                            if(totalPage > 1){
                                // After appending, this jumps to where the list ended before the
                                // request, which is the first new entry as long as adapter
                                // positions follow list indexes.
                                layoutManager.scrollToPosition(lastItemCount);
                            }
                        }
                        lastItemCount = formCollects.size();
                        // The empty view shows only when the list is empty. A refresh with data
                        // always adds the leading entry, so it hides this view.
                        if(formCollects.size() == 0){
                            noDataLayout.setVisibility(View.VISIBLE);
                        }else{
                            noDataLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }



    }

    /**
     * 启用禁用下拉
     * @param enablePull
     */

    public void setPullEnabled(boolean enablePull) {
        // Before onViewCreated the layout is null and the call is ignored.
        if(swipeRefreshLayout != null){
            swipeRefreshLayout.setEnablepull(enablePull);
        }
    }

    public void setForum(Forum forum){
        this.forum = forum;
    }

    class SendBtnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Idle sends isShow true; dragging or settling sends false, so the send button is
            // shown only while the list is still.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Intent intent = new Intent("com.dravanor.showSendBtn");
                intent.putExtra("isShow", true);
                getActivity().sendBroadcast(intent);
            } else {
                Intent intent = new Intent("com.dravanor.showSendBtn");
                intent.putExtra("isShow", false);
                getActivity().sendBroadcast(intent);
            }
            super.onScrollStateChanged(recyclerView, newState);
        }
    }
}
