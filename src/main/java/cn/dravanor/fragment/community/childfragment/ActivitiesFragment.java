/*
 * Shows a paged list of activity posts for the current forum, with pull-to-refresh, load-more,
 * likes and taps that open other screens. onViewCreated builds the list, registers two broadcast
 * receivers and the refresh and click listeners, then calls loadForumDetail. That method fetches
 * the forum's sub-forums, and its response handler always ends by calling loadPosts(1). loadPosts
 * sends a signed GET request, fills the posts list that the adapter displays and sets page,
 * totalPages, lastItemCount and loading. Refresh and load-more requests are sent as messages to
 * two Handlers, which reset or advance the page before loading. The receivers registered in
 * onViewCreated are unregistered in onDestroyView.
 */
package cn.dravanor.fragment.community.childfragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowImageActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.activity.user.UserHomeActivity;
import cn.dravanor.adapter.PostListAdapter;
import cn.dravanor.beans.ErrorInfo;
import cn.dravanor.beans.Forum;
import cn.dravanor.beans.Post;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.ToastUtils;
import cn.dravanor.view.BFLinerLayoutManager;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.SuperSwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版块活动列表
 */

public class ActivitiesFragment extends BaseFragment {
    /**
     * Current 1-based page. A refresh resets it to 1 and load-more raises it before the request; a
     * failed load-more lowers it again so the same page is retried.
     */
    private int page = 1;
    private RecyclerView recyclerView;
    private LottieAnimationView loadingView;
    private SuperSwipeRefreshLayout refreshLayout;
    private MyRefreshLottieHeader headerView;
    private RefreshFootView footerView;
    private PostListAdapter adapter;
    /**
     * List handed to the adapter through setPosts. Every add, clear or remove on it in this class
     * is followed by an adapter notify call so the rows stay in step.
     */
    private List<Post> posts;
    /**
     * Set from pagination.total_page on each successful load; loadMoreHandler stops asking once
     * page passes it.
     */
    private int totalPages = 1;

    /**
     * Sent as the sort parameter and included in the signed parameter list of loadPosts.
     */
    private String sortOrder = "time";//排序方式
    /**
     * Set to 1 in onViewCreated before the first load; loadPosts reads it only when the fragment
     * is not attached.
     */
    private int includeSubForums = 0;//是否显示子版块
    private int restoreMode = 0;//还原方式

    /**
     * Overwritten for each element of the detail response's data array, so it holds the last entry
     * parsed.
     */
    private Forum forum;//保存下版块信息
    private String forumId;//保存下版块id
    private String forumTitle;//保存下版块名称
    /**
     * Filled from each forum's sub_forums array; loadPosts joins the ids of subscribed entries
     * into a comma list.
     */
    private List<Forum> subForums = new ArrayList<>();//保存子版块

    private RelativeLayout noDataView;//空数据

    /**
     * Milliseconds that must pass between accepted clicks. lastClickTime is shared by all the row
     * click listeners, so one accepted tap blocks every other kind of tap for this long.
     */
    public static final int CLICK_INTERVAL = 1000;//点击时间间隔
    private long lastClickTime = 0;//上次的点击时间

    /**
     * Lets only one like request run at a time across all posts; taps on any like button are
     * ignored until the running request ends.
     */
    private boolean likeInProgress = false;//是否处于点赞状态中
    private BFLinerLayoutManager layoutManager;
    private RefreshBroadcastReceiver refreshReceiver;//刷新广播

    /**
     * Number of posts after the last non-empty load. Load-more uses it as the start of the
     * appended range, and a refresh resets it to 0.
     */
    private int lastItemCount = 0;
    /**
     * True while a loadPosts request is in flight; startRefreshAnimation does nothing while it is
     * set.
     */
    private boolean loading = false;
    private boolean hasLoaded = false;
    private UpdateItemReceiver updateReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.community_activities, null);

        return view;
    }

    @Override
    public void onDestroyView() {
        //注销本次视图注册的广播
        if (refreshReceiver != null && getActivity() != null) {
            // Pairs with the registration in onViewCreated. Setting the field to null keeps a
            // later onDestroyView from unregistering the same receiver twice.
            getActivity().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        if (updateReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * Finds the post by indexOf rather than by a saved position, so the right row updates even if
     * items were removed meanwhile. If the post is no longer in the list (a refresh cleared it,
     * for example), nothing is notified.
     */
    private void notifyPostChanged(Post post) {
        int index = posts.indexOf(post);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onViewCreated(final View itemView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);

        recyclerView = itemView.findViewById(R.id.discuss_recyclerView);
        refreshLayout = itemView.findViewById(R.id.dis_swi_layout);

        // The layout manager is kept in a field because loadPosts and startRefreshAnimation scroll
        // through it.
        layoutManager = new BFLinerLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new ScrollVisibilityListener());//滑动监听

        // A new list each time the view is created, so posts from an earlier view are not shown
        // again.
        posts = new ArrayList<>();
        adapter = new PostListAdapter(getActivity());
        adapter.setShowForum(false);
        adapter.setPosts(posts);
        recyclerView.setAdapter(adapter);

        noDataView = itemView.findViewById(R.id.no_data_rel);
        loadingView = itemView.findViewById(R.id.head_lottie);

        //注册广播
        if (isAdded()) {
            // Receiver that removes a row when it gets the position in the "postion" int extra.
            IntentFilter updateIntentFilter = new IntentFilter("cn.dravanor.froum.activities");
            updateReceiver = new UpdateItemReceiver();
            getActivity().registerReceiver(updateReceiver, updateIntentFilter);
            //注册刷新广播
            IntentFilter intentFilter = new IntentFilter();
            // Any broadcast with this action refreshes the list through refreshHandler.
            intentFilter.addAction("com.dravanor.activitiesRefreshData");
            refreshReceiver = new RefreshBroadcastReceiver();
            getActivity().registerReceiver(refreshReceiver, intentFilter);
        }

        //*****************下拉刷新***********************
        headerView = new MyRefreshLottieHeader(getActivity());
        footerView = new RefreshFootView(getActivity());

        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFooterView(footerView);

        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The thread only posts a message; the reload itself runs in refreshHandler on the
                // looper that handler was created on.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        refreshHandler.sendMessage(new Message());
                    }
                });
                thread.start();
            }

            @Override
            public void onPullDistance(int distance) {
                // Short pulls under 150 reset the header's minimum progress, and the animation
                // tracks the pull, e.g. a distance of 300 gives progress 0.3.
                if (150 > distance) {
                    headerView.reverseMinProgress();
                }
                headerView.getAnimationView().setProgress(distance / 1000f);
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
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
            public void onPushEnable(boolean enable) {
            }

            @Override
            public void onPushDistance(int distance) {

            }
        });
        //*****************下拉刷新***********************

        //头像点击
        adapter.setOnHeadClickListener(new PostListAdapter.OnHeadClickListener() {
            @Override
            public void onHeadClick(View view, int postion) {
                // Debounce example: a tap at 5000 ms is accepted, one at 5800 ms is dropped (800
                // is not over 1000), and one at 6100 ms is accepted.
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > CLICK_INTERVAL) {
                    lastClickTime = currentTime;
                    //点击头像进入用户信息
                    if (DravaNorApplication.getInstance().isLogin && DravaNorApplication.getInstance().getUserInfo() != null && DravaNorApplication.getInstance().getUserInfo().getUserId().equals(posts.get(postion).getUser().getId())) {
                        DravaNorApplication.getInstance().setVisitUserId("");
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), UserHomeActivity.class);
                        getActivity().startActivityForResult(intent, 100);
                    } else {
                        DravaNorApplication.getInstance().setVisitUserId(posts.get(postion).getUser().getId());
                        Intent intent = new Intent();
                        intent.putExtra("userId", posts.get(postion).getUser().getId());
                        intent.setClass(getActivity(), UserHomeActivity.class);
                        getActivity().startActivityForResult(intent, 100);
                    }

                }

            }
        });
        //图片点击
        adapter.setOnImageViewClickListener(new PostListAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(View view, int postion, int imgPosition) {
                // Positions beyond the current list size are ignored, e.g. a tap on a row that is
                // still bound after the list shrank.
                if (posts.size() > postion) {
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    if (currentTime - lastClickTime > CLICK_INTERVAL) {
                        lastClickTime = currentTime;
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ShowImageActivity.class);
                        // The image viewer gets the tapped image index as defaultNum and the
                        // post's full image list.
                        intent.putExtra("defaultNum", imgPosition);
                        intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) posts.get(postion).getImages());
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
        //点赞
        adapter.setOnLikeViewClickListener(new LikeClickHandler());

        //内容点击
        adapter.setOnItemClickListener(new PostListAdapter.OnPostItemClickListener() {
            @Override
            public void onPostItemClick(View view, int postion) {
                if (posts.size() > postion) {
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    if (currentTime - lastClickTime > CLICK_INTERVAL) {
                        lastClickTime = currentTime;
                        Intent intent = new Intent();
                        // Opens post details with request code 500, passing the row position and
                        // fromType 12. The reply listener below opens the same screen with
                        // isShowReply set and fromType 3.
                        intent.putExtra("postId", posts.get(postion).getId());
                        intent.putExtra("isFromComm", 1);
                        if (posts.get(postion).getForum() != null) {
                            intent.putExtra("forumId", posts.get(postion).getForum().getId());
                        }
                        intent.putExtra("display_view_count", posts.get(postion).getDisplay_view_count());
                        intent.putExtra("parentViewPostion", postion);
                        intent.putExtra("fromType", 12);
                        intent.setClass(getActivity(), ShowPostInfoActivity.class);
                        getActivity().startActivityForResult(intent, 500);
                    }
                }
            }
        });
        //回复点击
        adapter.setOnReplyClickListener(new PostListAdapter.OnReplyClickListener() {
            @Override
            public void onReplyClick(View view, int postion) {
                if (posts.size() > postion) {
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    if (currentTime - lastClickTime > CLICK_INTERVAL) {
                        lastClickTime = currentTime;
                        Intent intent = new Intent();
                        intent.putExtra("postId", posts.get(postion).getId());
                        intent.putExtra("isShowReply", 1);
                        intent.putExtra("isFromComm", 1);
                        if (posts.get(postion).getForum() != null) {
                            intent.putExtra("forumId", posts.get(postion).getForum().getId());
                        }
                        intent.putExtra("display_view_count", posts.get(postion).getDisplay_view_count());
                        intent.putExtra("parentViewPostion", postion);
                        intent.putExtra("fromType", 3);
                        intent.setClass(getActivity(), ShowPostInfoActivity.class);
                        getActivity().startActivityForResult(intent, 500);
                    }

                }
            }
        });

        //主题点击事件
        adapter.setOnTopicClickListener(new PostListAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int postion, int topicIndex) {
                // Checks that both the post and the tag index are inside their lists and that the
                // fragment is attached, since the handler calls getActivity().
                if (posts.size() > postion && posts.get(postion).getPost_tags().size() > topicIndex && isAdded()) {
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    if (currentTime - lastClickTime > CLICK_INTERVAL) {
                        lastClickTime = currentTime;
                        //topic,topic_id
                        Intent intent = new Intent();
                        intent.putExtra("topic", posts.get(postion).getPost_tags().get(topicIndex).getName());
                        intent.putExtra("topic_id", posts.get(postion).getPost_tags().get(topicIndex).getTopic_id());
                        intent.setClass(getActivity(), TopicInfoActivity.class);
                        getActivity().startActivity(intent);
                    }

                }
            }
        });

        // Includes sub-forums, then starts the first load; the post list follows from the forum
        // detail response.
        includeSubForums = 1;

        loadForumDetail();
    }

    /**
     * Requests the forum detail with sub-forums. The id from getForumId is replaced with the
     * current forum's id when the fragment is attached, and no request is sent when it is not.
     */
    private void loadForumDetail() {
        subForums.clear();
        subForums = new ArrayList<>();
        List<String> paraList = new ArrayList<>();
        String sendFourmId = DravaNorApplication.getInstance().getForumId();
        if (isAdded()) {
            sendFourmId = DravaNorApplication.getInstance().getCurrentForum().getId();
        }
        paraList.add("method=" + "getForumDetail");
        paraList.add("forum_id=" + sendFourmId);
        paraList.add("get_sub_forums=1");
        paraList.add("get_tops=1");

        // ts is in seconds and rid is milliseconds plus a random number. computeSign signs
        // paraList with both values, and the query string repeats the same parameters, so a
        // parameter added to one must also be added to the other.
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();

        String signs = OkHttpWrapper.computeSign(paraList, ts, rid);

        if (isAdded()) {
            OkHttpWrapper.get2(getActivity().getString(R.string.BF_HTTP) + "/client/android?" +
                    "method=getForumDetail&forum_id=" + sendFourmId + "&get_sub_forums=1&get_tops=1&ts=" + ts + "&rid=" + rid + "&sign=" + signs, new RequestCallback() {
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    if (DravaNorApplication.isDebug) {
                        System.out.println("版块讨论==>" + response);
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        //得到对应版块的详情
                        if (!jsonObject.has("errors")) {
                            // Each element of data is parsed whole into forum, and its sub_forums
                            // are appended to subForums.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                forum = JSON.parseObject(object.toString(), Forum.class);

                                JSONArray subForumJsonArray = object.getJSONArray("sub_forums");
                                for (int j = 0; j < subForumJsonArray.length(); j++) {
                                    JSONObject subForumJsonObject = subForumJsonArray.getJSONObject(j);
                                    Forum subForum = JSON.parseObject(subForumJsonObject.toString(), Forum.class);
                                    subForums.add(subForum);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs even after a JSONException or an errors response, so posts load
                        // with whatever sub-forums were parsed up to that point.
                        if (isAdded()) {
                            loadPosts(1);
                        }
                    }
                }
            });
        }
    }

    //加载主题
    private void loadPosts(final int loadMode) {
        // loadMode 1 replaces the list (first load and refresh) and 2 appends the next page
        // (load-more). The error paths and the list updates below depend on this value.
        loading = true;

        List<String> paraList = new ArrayList<>();

        StringBuilder forumIds;
        String device_number = "";
        if (isAdded()) {
            // device_number from preferences goes both into the signed parameters and, as a
            // ready-made fragment, into the query string.
            SharedPreferences sharedPref = getActivity().getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
            paraList.add("device_number=" + sharedPref.getString("device_number", ""));
            device_number += "&device_number=" + sharedPref.getString("device_number", "");
        }

        // Each subscribed sub-forum id is added with a trailing comma, e.g. subscribed ids 7 and 9
        // give "7,9,".
        forumIds = new StringBuilder();
        for (int i = 0; i < subForums.size(); i++) {
            if (subForums.get(i).getSubscription() == 1) {
                forumIds.append(subForums.get(i).getId() + ",");
            }
        }

        String sendFourmId;
        //请求所用的版块id
        String requestForumId;
        // When attached, the request uses the current forum's id directly. Otherwise a restore
        // with a stored forumId and no sub-forums uses forumId, and in the other cases the app
        // forum id is used, with the sub-forum list added when includeSubForums is 1 (e.g. "3" and
        // "7,9," give "3,7,9,"); when includeSubForums is 0 and some ids were collected, only the
        // sub-forum list is requested.
        if (isAdded()) {
            requestForumId = DravaNorApplication.getInstance().getCurrentForum().getId();
            forumTitle = DravaNorApplication.getInstance().getCurrentForum().getTitle();
            sendFourmId = requestForumId;
        } else {
            if (restoreMode == 1 && forumId != null && includeSubForums == 0) {
                sendFourmId = forumId;
                requestForumId = forumId;
            } else {
                if ("".equals(forumIds.toString()) || includeSubForums != 0) {
                    sendFourmId = DravaNorApplication.getInstance().getForumId();
                    if (includeSubForums == 1) {
                        requestForumId = sendFourmId + "," + forumIds.toString();
                    } else {
                        requestForumId = sendFourmId;
                    }
                } else {
                    requestForumId = forumIds.toString();
                    sendFourmId = DravaNorApplication.getInstance().getForumId();
                }
            }
        }
        // Broadcasts the forum id being shown before the request goes out.
        Intent intent = new Intent();
        intent.setAction("com.dravanor.forumInfoRefreshData");
        intent.putExtra("sendFourmId", sendFourmId);
        if (getActivity() != null)
            getActivity().sendBroadcast(intent);

        // 25 posts per page, filtered to activities with sub-forum posts included.
        paraList.add("page=" + page);
        paraList.add("limit=25");
        paraList.add("sort=" + sortOrder);
        paraList.add("method=getForumPostList");
        paraList.add("get_sub_forum_posts=1");
        paraList.add("activity=1");

        paraList.add("forum_id=" + requestForumId);

        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();

        String signs = OkHttpWrapper.computeSign(paraList, ts, rid);

        if (isAdded()) {
            OkHttpWrapper.get2(getActivity().getString(R.string.BF_HTTP) + "/client/android?" +
                    "method=getForumPostList&forum_id=" + requestForumId + "&page=" + page + "&get_sub_forum_posts=1&ts=" + ts + "&rid=" + rid + "&limit=25&sort=" + sortOrder + "&activity=1" + device_number + "&sign=" + signs, new RequestCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    // Clears loading and, for load-more, steps page back, e.g. a failed page 3
                    // returns it to 2 so the next load-more asks for 3 again.
                    loading = false;
                    if (loadMode == 2) {
                        page--;
                    }
                    // After detaching, the views below must not be touched, so the error handler
                    // stops here.
                    if (!isAdded())
                        return;
                    refreshLayout.setLoadMore(false);
                    refreshLayout.setRefreshing(false);
                    loadingView.setVisibility(View.GONE);


                }

                @Override
                public void onResponse(String response) {
                    if (DravaNorApplication.isDebug) {
                        System.out.println("版块活动:" + response);
                    }

                    if (!isAdded())
                        return;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        //得到帖子列表
                        if (!jsonObject.has("errors")) {

                            // The list is cleared only once a response without errors has arrived,
                            // so a failed refresh keeps the old posts.
                            if (loadMode == 1) {
                                posts.clear();
                            }

                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                Post post = JSON.parseObject(object.toString(), Post.class);
                                // A post without an id is reported to analytics and still added to
                                // the list.
                                if (post != null && post.getId() == null) {
                                    MobclickAgent.reportError(getActivity(), "ActivitiesFragment列表post.getId()为null板块ID=" + DravaNorApplication.getInstance().getForumId());
                                }
                                posts.add(post);
                            }
                            //分页
                            JSONObject paginationObject = jsonObject.getJSONObject("pagination");
                            totalPages = paginationObject.getInt("total_page");

                            // Reaching the last page tells the refresh layout there is no more to
                            // load.
                            if (totalPages == page) {
                                refreshLayout.isLastPage();
                                refreshLayout.setLoadMore(false);
                            }
                        } else if (jsonObject.has("errors")) {
                            // An errors response rolls back the page advance the same way onError
                            // does.
                            if (loadMode == 2) {
                                page--;
                            }
                            JSONObject errorObject = jsonObject.getJSONObject("errors");
                            ErrorInfo errorInfo = JSON.parseObject(errorObject.toString(), ErrorInfo.class);
                            if (DravaNorApplication.isDebug) {
                                System.out.println("errorInfo:" + errorInfo.getCode());
                            }
                            // A 401 code is passed to the application's unauthorized handling.
                            if (errorInfo.getCode() == 401) {
                                DravaNorApplication.getInstance().handleUnauthorized(getActivity());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs for success, error responses and parse failures alike, so the
                        // loading flag and the refresh indicators are always cleared.
                        loading = false;
                        refreshLayout.setLoadMore(false);//加载完成
                        refreshLayout.setRefreshing(false);
                        loadingView.setVisibility(View.GONE);
                        if (posts.size() == 0) {

                            // An empty result adds a single placeholder Post with display style 1
                            // and shows the no-data view, so the list size becomes 1 and
                            // lastItemCount is left unchanged.
                            Post post = new Post();
                            post.setDisplay_style(1);
                            posts.add(post);
                            adapter.notifyDataSetChanged();
                            noDataView.setVisibility(View.VISIBLE);
                        } else {
                            noDataView.setVisibility(View.GONE);
                            if (loadMode == 2) {
                                // Only the appended range is announced, e.g. with lastItemCount 25
                                // and 50 posts, 25 items are inserted at position 25 and the list
                                // scrolls there.
                                if (posts.size() > lastItemCount) {
                                    layoutManager.scrollToPosition(lastItemCount);
                                    adapter.notifyItemRangeInserted(lastItemCount, posts.size() - lastItemCount);
                                    adapter.notifyItemRangeChanged(lastItemCount, posts.size() - lastItemCount);
                                }

                            } else {
                                // A first load or a refresh replaced the whole list, so the
                                // adapter redraws everything.
                                adapter.notifyDataSetChanged();
                            }
                            lastItemCount = posts.size();

                        }

                    }

                }
            });
        }
    }

    //下拉刷新更新
    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        // Restarts from page 1: starts the header animation, marks the layout as refreshing,
        // clears lastItemCount so the next append starts at 0, and replaces the list.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            headerView.startAnim();
            page = 1;
            refreshLayout.isRefresh();
            lastItemCount = 0;
            loadPosts(1);
        }
    };

    //更新加载更多
    @SuppressLint("HandlerLeak")
    private Handler loadMoreHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // page is raised before the check and is not lowered when no request is sent, e.g.
            // with totalPages 2 and page 2 it becomes 3, the request is skipped, and it stays 3
            // until a refresh.
            page++;
            if (page > totalPages) {
                refreshLayout.setLoadMore(false);
            } else {
                loadPosts(2);
            }
        }
    };

    //点赞
    class LikeClickHandler implements PostListAdapter.OnLikeClickListener {

        @Override
        public void onLikeClick(View view, final int postion) {
            // Logged-out users are sent to the login screen instead.
            if (DravaNorApplication.getInstance().isLogin && DravaNorApplication.getInstance().getUserInfo() != null) {// 已经登录

                if (likeInProgress) {
                    return;
                }

                likeInProgress = true;
                // The Post object itself is kept so the callbacks update the same post even if
                // rows shift before the reply arrives.
                final Post likedPost = posts.get(postion);

                // Marks the post as pending and redraws its row while the request runs.
                posts.get(postion).setZanIng(true);
                adapter.notifyItemChanged(postion);

                String accessToken = DravaNorApplication.getInstance().getUserInfo().getToken();

                int action = 1;

                List<String> paraList = new ArrayList<>();
                paraList.add("id=" + posts.get(postion).getId());
                paraList.add("type=1");
                // The current like state picks the action: is_like 0 sends action 1 (like),
                // anything else sends action 2 (unlike). The same value goes into both the signed
                // list and the form body.
                if (posts.get(postion).getIs_like() == 0) {
                    paraList.add("action=1");
                } else {
                    paraList.add("action=2");
                    action = 2;
                }
                paraList.add("method=like");

                long ts = System.currentTimeMillis() / 1000;
                long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();

                String signs = OkHttpWrapper.computeSign(paraList, ts, rid);

                // The form body carries access_token, which is not in the signed parameter list;
                // the other fields match paraList plus ts, rid and the signature.
                FormBody body = new FormBody.Builder()
                        .add("access_token", accessToken)
                        .add("id", posts.get(postion).getId())
                        .add("type", "1")
                        .add("action", action + "")
                        .add("ts", ts + "")
                        .add("rid", rid + "")
                        .add("sign", signs)
                        .build();

                OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android?"
                        + "method=like", body, new RequestCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On failure the like state is left as it was; only the pending mark and
                        // the lock are cleared.
                        likedPost.setZanIng(false);
                        notifyPostChanged(likedPost);
                        likeInProgress = false;
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        if (DravaNorApplication.isDebug) {
                            System.out.println("点赞：" + response);
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (!jsonObject.has("errors")) {
                                // Success flips the local state, e.g. 10 likes and not liked
                                // become 11 and liked, and a like also broadcasts showLikeTips; an
                                // unlike lowers the count by one.
                                if (likedPost.getIs_like() == 0) {
                                    likedPost.setLike_count(
                                            likedPost.getLike_count() + 1);
                                    likedPost.setIs_like(1);
                                    if (getActivity() != null)
                                        getActivity().sendBroadcast(new Intent("com.dravanor.showLikeTips"));
                                } else {
                                    likedPost.setLike_count(
                                            likedPost.getLike_count() - 1);
                                    likedPost.setIs_like(0);
                                }
                            } else if (jsonObject.has("errors") && getActivity() != null) {
                                // Error responses trigger unauthorized handling on code 401 and
                                // show the error title as a toast.
                                JSONObject errorObject = jsonObject.getJSONObject("errors");
                                if (errorObject.getInt("code") == 401) {
                                    DravaNorApplication.getInstance().handleUnauthorized(getActivity());
                                }
                                ToastUtils.getInstance(getActivity()).show(errorObject.getString("title"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Always clears the pending mark and releases the lock, even after a
                            // parse failure, so later likes are not blocked.
                            likedPost.setZanIng(false);
                            notifyPostChanged(likedPost);
                            likeInProgress = false;
                        }
                    }
                });
            } else {
                // This branch only opens the login screen.
                likeInProgress = false;
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }
        }
    }

    //发帖按钮隐藏广播
    class ScrollVisibilityListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            // The idle state broadcasts isShow true and any other scroll state broadcasts false,
            // so the send button hides while the list moves.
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

        //正在滚动
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

    }

    /**
     * refreshLayout is null until onViewCreated runs, so calls made before that have no effect.
     */
    public void setPullEnabled(boolean enablePull) {
        if (refreshLayout != null) {
            refreshLayout.setEnablepull(enablePull);
        }
    }

    public void startRefreshAnimation() {
        // Skipped while a load is in flight. Otherwise it shows the looping loading animation from
        // progress 0.7, scrolls to the top and starts a refresh.
        if (loadingView != null && !loading) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setAnimation("data.json");
            loadingView.loop(true);
            loadingView.setMinProgress(0.7f);
            loadingView.playAnimation();
            loadingView.setVisibility(View.VISIBLE);
            layoutManager.scrollToPosition(0);
            refreshHandler.sendMessage(new Message());
        }
    }

    class RefreshBroadcastReceiver extends BroadcastReceiver {
        public RefreshBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs the same reload as a pull-to-refresh.
            refreshHandler.sendMessage(new Message());
        }
    }

    public class UpdateItemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 marks a missing extra. The position is bounds-checked before the post is removed
            // and the following rows are rebound to their new positions.
            int selectType = intent.getIntExtra("postion", -1);
            if (selectType != -1 && posts.size() > selectType) {
                posts.remove(selectType);
                adapter.notifyItemRemoved(selectType);
                adapter.notifyItemRangeChanged(selectType, posts.size());
            }
        }
    }

}
