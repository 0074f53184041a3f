/*
 * Shows a forum's discussion feed: a pinned (top) post section filled by a forum-detail request,
 * then a paged post list with pull-to-refresh, push-to-load-more, likes, and navigation to images,
 * topics, profiles and comments. Every full refresh runs refreshHandler → loadForumDetail(0) →
 * ForumDetailCallback fills topPosts → UiUpdateTask → loadPosts(0), so pinned posts are in place
 * before the list is rebuilt; load-more skips the detail step and calls loadPosts(2) directly. The
 * posts and topPosts lists are created in onViewCreated, handed to DiscussAdapter, and from then
 * on changed in place before the adapter is notified. Two broadcast receivers registered on the
 * host activity trigger refreshes and item removal, and onDestroy unregisters them.
 */
package cn.dravanor.fragment.community.childfragment;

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
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowImageActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.activity.user.UserHomeActivity;
import cn.dravanor.adapter.DiscussAdapter;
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
import com.dd.ShadowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscussFragment extends BaseFragment {
    private BFLinerLayoutManager layoutManager;
    private LottieAnimationView headAnimationView;
    private ShadowLayout shadowLayout;
    private SuperSwipeRefreshLayout refreshLayout;
    private MyRefreshLottieHeader refreshHeader;
    private RefreshFootView refreshFooter;
    private RecyclerView discussRecyclerView;
    private DiscussAdapter postAdapter;
    private LinearLayout emptyLayout;
    /**
     * Sort key sent as the sort parameter; OrderTypeReceiver replaces it, and a refresh follows.
     */
    private String orderType = "time";
    /**
     * forumId and forumTitle are set only by tapping a post's forum; while forumSwitched is 1 and
     * forumId is non-null, loadPosts requests this forum and shows its title instead of the
     * application's current forum.
     */
    private String forumId;
    private String forumTitle;
    /**
     * pageNumber is the 1-based page of the last request and totalPages is the server's
     * total_page; loadMoreHandler advances pageNumber before loading, and failed load-more
     * requests step it back so the same page is asked for again.
     */
    private int pageNumber = 1;
    private int totalPages = 1;
    private OrderTypeReceiver refreshReceiver;
    private List<Post> posts;
    /**
     * topPosts and forum are package-private because ForumDetailCallback writes them directly from
     * the forum-detail response.
     */
    List<Post> topPosts;
    Forum forum;
    private List<Forum> subForums;
    /**
     * Used by loadPosts only when the tapped-forum branch does not apply: 1 (set for the first
     * load) requests the application's forum plus the subscribed sub-forums; 0 requests only the
     * subscribed sub-forums, or the application's forum when none are subscribed.
     */
    private int loadMode =0;
    /**
     * onForumClick sets this to 1, and nothing in this class sets it back, so later refreshes keep
     * requesting the tapped forum.
     */
    private  int forumSwitched =0;//是否切换了版块
    private  UpdateItemReceiver updateReceiver;
    private boolean refreshingHeader=false;
    private boolean pendingRefresh = false;
    private int itemWidth = 160;
    /**
     * After each load, holds the last 25 entries of posts whenever posts has at least 25.
     */
    private List<Post> recentPosts = new ArrayList<Post>();
    /**
     * Shared one-second debounce for the comment, topic, image, item and top-item listeners. A tap
     * at 5000 ms blocks all of them until after 6000 ms: a tap at 5800 is ignored and one at 6100
     * opens a screen.
     */
    private long lastClickTime = 0;
    /**
     * Allows only one like request at a time across all posts; it is set before the login check
     * and cleared when the request finishes, fails, or the user is sent to log in.
     */
    private boolean likeInProgress = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.community_discuss,null);
        return v;
    }

    @Override
    public void onDestroy() {
        // Both receivers were registered on the activity in onViewCreated, which registers one
        // only while its field is null, so the fields are nulled after unregistering.
        if(refreshReceiver!=null&&getActivity()!=null) {
            getActivity().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        if(updateReceiver!=null&&getActivity()!=null) {
            getActivity().unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
        super.onDestroy();
    }

    public static final int DEFAULT_DELAY = 1000;

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout=view.findViewById(R.id.refresh_layout);
        discussRecyclerView=view.findViewById(R.id.discuss_recyclerView);
        headAnimationView=view.findViewById(R.id.head_lottie);
        subForums=new ArrayList<>();
        emptyLayout=(LinearLayout)view.findViewById(R.id.default_layout_rel);
        // The empty placeholder stays visible until the first posts response or error hides it.
        emptyLayout.setVisibility(View.VISIBLE);
        if(isAdded()) {
            // A broadcast with this action carries the index of a post to remove; see
            // UpdateItemReceiver.
            IntentFilter filters = new IntentFilter("cn.dravanor.froum.discuss");
            if (updateReceiver == null) {
                updateReceiver = new UpdateItemReceiver();
                getActivity().registerReceiver(updateReceiver, filters);
            }
        }

        //初始化帖子信息
        posts=new ArrayList<>();
        topPosts=new ArrayList<>();
        layoutManager=new BFLinerLayoutManager(getActivity(), RecyclerView.VERTICAL,false);
        discussRecyclerView.setLayoutManager(layoutManager);
        //设置适配器
        postAdapter=new DiscussAdapter(getActivity());
        // From here on, posts and topPosts are only cleared, added to or removed from, never
        // reassigned, so the references passed to setPosts and setTopPosts stay the live lists.
        postAdapter.setPosts(posts);
        postAdapter.setTopPosts(topPosts);
        discussRecyclerView.setAdapter(postAdapter);
        // First load: loadMode 1 makes the list include the application's forum plus subscribed
        // sub-forums, and loadForumDetail(0) chains into loadPosts(0) once the detail response
        // arrives.
        loadMode =1;
        loadForumDetail(0);
        //初始化帖子是否刷新的广播
        IntentFilter filter = new IntentFilter();
        // Any broadcast with this action triggers a full refresh through OrderTypeReceiver,
        // optionally carrying a new orderType.
        filter.addAction("com.dravanor.refreshDiscussFragment");
        if (refreshReceiver == null) {
            refreshReceiver = new OrderTypeReceiver();
            getActivity().registerReceiver(refreshReceiver, filter);
        }
        //初始化下拉刷新的控件
        refreshHeader=new MyRefreshLottieHeader(getActivity());
        refreshFooter=new RefreshFootView(getActivity());
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.setFooterView(refreshFooter);
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {
                // Below 150 px of pull, reverseMinProgress is called on the header. Progress then
                // follows distance linearly: 300 px gives 0.3 and 1000 px reaches 1.0.
                if(150>distance){
                    refreshHeader.reverseMinProgress();
                }
                refreshHeader.getAnimationView().setProgress(distance/1000.0f);
            }

            @Override
            public void onRefresh() {
                // The worker thread only posts a message; refreshHandler's handleMessage does the
                // actual work on the Looper thread the handler was created on, so views and lists
                // are touched there.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        refreshHandler.sendMessage(new Message());
                    }
                }).start();
            }
        });
        //添加上拉加载更多
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onPushEnable(boolean enable) {

            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onLoadMore() {
                // Same pattern for load-more: loadMoreHandler advances the page on its own Looper
                // thread and calls loadPosts(2).
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreHandler.sendMessage(new Message());
                    }
                }).start();
            }
        });
        //点击头像跳转到个人主页
        postAdapter.setOnHeadClickListener(new DiscussAdapter.HeadClickListener() {
            @Override
            public void onHeadClick(View view, int position) {
                // Tapping your own avatar opens the user home with an empty visited id and no
                // userId extra; tapping anyone else's stores their id as the visited id and passes
                // it as userId. Both start the activity from the host activity with request code
                // 100, so the result goes to the activity rather than to this fragment.
                if (DravaNorApplication.getInstance().isLogin&&DravaNorApplication.getInstance().getCurrentUser()!=null&&DravaNorApplication.getInstance().getCurrentUser().getUserId().equals(posts.get(position).getUser().getId())){
                    DravaNorApplication.getInstance().setVisitedUserId("");
                    Intent intent=new Intent();
                    intent.setClass(getActivity(),UserHomeActivity.class);
                    getActivity().startActivityForResult(intent,100);
                }else {
                    if(posts.size()>position) {
                        DravaNorApplication.getInstance().setVisitedUserId(posts.get(position).getUser().getId());
                        Intent intent = new Intent();
                        intent.putExtra("userId", posts.get(position).getUser().getId());
                        intent.setClass(getActivity(), UserHomeActivity.class);
                        getActivity().startActivityForResult(intent, 100);
                    }
                }
            }
        });
        /**
         * 点赞
         */
        postAdapter.setOnLikeClickListener(new LikeClickListener());
        //点击图片查看大图
        postAdapter.setOnImageViewClickListener(new ImageClickListener());
        //监听item点击
        postAdapter.setOnItemClickListener(new ItemClickListener());
        //监听顶置item点击
        postAdapter.setOnTopItemClickListener(new TopItemClickListener());
        postAdapter.setOnCommentClickListener(new DiscussAdapter.CommentClickListener() {
            @Override
            public void onCommentClick(View view, int position) {
                // Checks for a stale position or a detached fragment before indexing posts and
                // starting an activity.
                if(posts==null||posts.size()<=position||!isAdded()){
                    return;
                }
                long lastTime =  Calendar.getInstance().getTimeInMillis();
                if(lastTime - lastClickTime > 1000) {
                    lastClickTime = lastTime;
                    Intent intent = new Intent();
                    intent.putExtra("postId", posts.get(position).getId());
                    // Same extras as a plain item click plus isShowReply=1; request code 8000 is
                    // delivered to the host activity.
                    intent.putExtra("isShowReply", 1);
                    intent.putExtra("isFromComm", 1);
                    intent.putExtra("forumId", posts.get(position).getForum().getId());
                    intent.putExtra("parentViewPostion", position);
                    intent.putExtra("fromType", 2);
                    intent.putExtra("display_view_count", posts.get(position).getDisplay_view_count());
                    intent.setClass(getActivity(), ShowPostInfoActivity.class);
                    getActivity().startActivityForResult(intent, 8000);
                }
            }
        });
        postAdapter.setOnTopicClickListener(new DiscussAdapter.TopicClickListener() {
            @Override
            public void onTopicClick(View view, int position, int postion) {
                // position selects the post and postion selects the tag inside it; both are
                // range-checked before use.
                if(posts.size()<=position||posts.get(position).getPost_tags().size()<=postion||!isAdded()){
                    return;
                }
                long lastTime =  Calendar.getInstance().getTimeInMillis();
                if(lastTime - lastClickTime > 1000) {
                    lastClickTime = lastTime;
                    Intent intent = new Intent();
                    intent.putExtra("topic", posts.get(position).getPost_tags().get(postion).getName());
                    intent.putExtra("topic_id", posts.get(position).getPost_tags().get(postion).getTopic_id());
                    intent.setClass(getActivity(), TopicInfoActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        // Shows or hides the send button depending on scroll state; see ShowSendBtnScrollListener.
        discussRecyclerView.addOnScrollListener(new ShowSendBtnScrollListener());
        postAdapter.setOnForumClickListener(new DiscussAdapter.ForumClickListener() {
            @Override
            public void onForumClick(View view, int position) {
                // Tapping a post's forum switches the feed to that forum: loadMode 0 and
                // forumSwitched 1 make loadPosts use forumId and show forumTitle. loadForumDetail
                // still requests the application's forum, so the pinned posts keep coming from
                // that forum.
                if(posts==null||posts.size()<=position){
                    return;
                }
                loadMode = 0;
                forumSwitched =1;
                forumId = posts.get(position).getForum().getId();
                forumTitle = posts.get(position).getForum().getTitle();
                refreshHandler.sendMessage(new Message());

            }
        });
    }

    /**
     * 加载版块帖子列表
     */
    private int loadedCount = 1;
    /**
     * loadedCount (above) is the size of posts after the last load; it starts at 1 for the
     * placeholder entry and marks where a load-more insertion begins. loading is set by
     * loadForumDetail and cleared when loadPosts finishes or fails; startRefresh will not start
     * while it is true.
     */
    private boolean loading = false;
    /**
     * Builds and sends one signed getForumPostList request for pageNumber: mode 0 replaces the
     * list with a placeholder plus the returned page, and mode 2 appends the next page. Before the
     * request, it broadcasts com.dravanor.forumInfoRefreshData with the id of the forum being
     * shown. Callers set pageNumber first: refreshHandler resets it to 1 and loadMoreHandler
     * increments it.
     */
    final void loadPosts(final int mode) {
        List<String> bodyList=new ArrayList<>();
        SharedPreferences perferences = getActivity().getSharedPreferences("BF_DATE",
                Context.MODE_PRIVATE);
        bodyList.add("device_number="+perferences.getString("device_number", ""));
        String body = "&device_number="+perferences.getString("device_number", "");
        String subForumIds = "";
        StringBuilder stringBuilder = new StringBuilder();
        // Collects the ids of sub-forums with subscription 1 into a comma-terminated list; ids 34
        // and 56 give "34,56,".
        for(int i = 0; i< subForums.size(); i++){
            if(subForums.get(i).getSubscription() == 1){
                stringBuilder.append(subForums.get(i).getId() + ",");
            }
        }
        subForumIds = stringBuilder.toString();
        //currentForumId用于广播，forumId用于请求
        String currentForumId;
        String forumId;
        if(isAdded()){
            // A tapped forum wins. Otherwise, with application forum 12, loadMode 1 yields "12," +
            // "34,56," = "12,34,56," (or "12," with no subscriptions). loadMode 0 yields just
            // "34,56,", or "12" when there are no subscriptions.
            if(forumSwitched ==1&&(this.forumId !=null)){
                forumId = this.forumId;
                postAdapter.setTopTitle(this.forumTitle);
                currentForumId = this.forumId;
            }else {
                if("".equals(subForumIds)||loadMode !=0) {
                    currentForumId = DravaNorApplication.getInstance().getForumId();
                    if (loadMode ==1){
                        forumId = currentForumId + ","+subForumIds;
                    }else {
                        forumId = currentForumId;
                    }
                }else {
                    forumId = subForumIds;
                    currentForumId = DravaNorApplication.getInstance().getForumId();
                }
            }
        }else {
            // When the fragment is detached, no request is sent below; only the broadcast uses
            // this id.
            currentForumId = DravaNorApplication.getInstance().getForum().getId();
            forumTitle = DravaNorApplication.getInstance().getForum().getTitle();
            postAdapter.setTopTitle(forumTitle);
            forumId = currentForumId;
        }
        // The broadcast carries currentForumId, the single displayed forum, not the possibly
        // comma-joined forumId used in the request.
        Intent intent=new Intent();
        intent.setAction("com.dravanor.forumInfoRefreshData");
        intent.putExtra("sendFourmId",currentForumId);
        if (getActivity() != null){
            getActivity().sendBroadcast(intent);
        }
        // bodyList holds the same key=value pairs as the URL below; ts, rid and sign are appended
        // to the URL but passed to computeSign separately.
        bodyList.add("page=" + pageNumber);
        bodyList.add("limit=25");
        bodyList.add("sort=" + orderType);
        bodyList.add("method=getForumPostList");
        bodyList.add("get_sub_forum_posts=1");
        bodyList.add("forum_id=" + forumId);
        // ts is Unix seconds; rid is the current milliseconds plus OkHttpWrapper.randomNumber().
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis()+OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(bodyList, ts, rid);
        if(isAdded()) {
            OkHttpWrapper.get2(getActivity().getString(R.string.BF_HTTP) + "/client/android?method=getForumPostList&forum_id=" + forumId + "&page=" + pageNumber +
                    "&ts=" + ts + "&rid=" + rid + body + "&get_sub_forum_posts=1&limit=25&sort=" + orderType +
                    "&sign=" + sign, new RequestCallback() {
                @Override
                public void onResponse(String response) {
                    if (DravaNorApplication.isDebug) {
                        System.out.println("版块讨论底部帖子列表==>" + response);
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("pagination")) {
                            JSONObject pagination = jsonObject.getJSONObject("pagination");
                            // When total_page equals the requested page, for example page 3 of 3,
                            // the layout is told this is the last page.
                            totalPages = pagination.getInt("total_page");
                            if(totalPages==pageNumber){
                                refreshLayout.isLastPage();
                            }

                            if (!jsonObject.has("errors")) {
                                // A reload starts with an empty Post at index 0, so real posts
                                // begin at index 1 and loadedCount counts from 1.
                                if(mode == 0) {
                                    posts.clear();
                                    //第一项为占位项
                                    Post fakePost = new Post();
                                    posts.add(fakePost);
                                }
                                JSONArray data = jsonObject.getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject postObj = data.getJSONObject(i);
                                    Post post = JSON.parseObject(postObj.toString(), Post.class);
                                    posts.add(post);
                                }
                            }
                        } else if (jsonObject.has("errors") && mode == 2) {
                            // A failed load-more without pagination undoes loadMoreHandler's
                            // increment, e.g. from 3 back to 2, so the next push asks for page 3
                            // again. An errors object that arrives alongside pagination leaves
                            // pageNumber advanced.
                            pageNumber--;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after success or after a JSON parse failure: clears loading, stops
                        // both spinners, and hides the empty placeholder and the head animation.
                        emptyLayout.setVisibility(View.GONE);
                        loading = false;
                        refreshLayout.setLoadMore(false);
                        refreshLayout.setRefreshing(false);
                        headAnimationView.setVisibility(View.GONE);
                        if(mode == 2){
                            // Only the newly appended range is reported: 26 entries before
                            // (placeholder plus 25) and 51 after gives 25 inserted at 26, and the
                            // list scrolls to the first new entry.
                            if (posts.size() > loadedCount) {
                                layoutManager.scrollToPosition(loadedCount);
                                postAdapter.notifyItemRangeInserted(loadedCount, posts.size() - loadedCount);
                                postAdapter.notifyItemRangeChanged(loadedCount, posts.size());
                            }
                        }else{
                            // Reloads rebind the whole adapter, and setTopVisibility receives the
                            // sub-forum count.
                            postAdapter.setTopVisibility(subForums.size());
                            postAdapter.notifyDataSetChanged();
                        }
                        // The next load-more inserts from this index.
                        loadedCount = posts.size();
                        if(posts.size() > 24){
                            recentPosts.clear();
                            // Copies the last 25 entries; a size of 51 copies indices 26 to 50.
                            for (int i = posts.size() - 25; i < posts.size(); i++){
                                recentPosts.add(posts.get(i));
                            }
                        }
                    }

                }

                @Override
                public void onError(Request request, Exception e) {
                    // On network failure, resets the same UI state, and a load-more rolls
                    // pageNumber back so that page is retried on the next push.
                    emptyLayout.setVisibility(View.GONE);
                    loading = false;
                    refreshLayout.setLoadMore(false);
                    refreshLayout.setRefreshing(false);
                    headAnimationView.setVisibility(View.GONE);
                    if(mode == 2){
                        pageNumber--;
                    }
                }
            });
        }
    }

    /**
     * 顶部下拉刷新的信号
     */
    private Handler refreshHandler = new Handler() {
        // Full refresh: starts the header animation, resets paging to page 1 with only the
        // placeholder counted, then loads forum detail, which in turn triggers loadPosts(0).
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshHeader.startAnim();
            refreshLayout.isRefresh();
            refreshFooter.setVisibility(View.VISIBLE);
            //开始刷新
            //获取数据,并赋值，更新适配器
            pageNumber=1;
            loadedCount = 1;
            loadForumDetail(0);
        }
    };

    private Handler loadMoreHandler = new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // pageNumber is incremented before the check, so when no pages remain it is left above
            // totalPages (e.g. 3 with totalPages 2). Each further push then returns here until a
            // refresh resets it to 1.
            pageNumber++;
            if(pageNumber>totalPages){
                refreshLayout.setLoadMore(false);
                return;
            }
            //开始加载
            //获取数据,并赋值，更新适配器
            loadPosts(2);
        }
    };

    /**
     * 筛选方式的广播
     */
    class OrderTypeReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Keeps the previous orderType when the extra is missing, but refreshes either way.
            if(intent!=null&&intent.getStringExtra("orderType")!=null){
                orderType=intent.getStringExtra("orderType");
            }
            refreshHandler.sendMessage(new Message());

        }
    }

    /**
     * 点赞
     */
    class LikeClickListener implements  DiscussAdapter.LikeClickListener{

        @Override
        public void onLikeClick(View view, final int position) {
            // A tap while any like is pending is ignored.
            if(likeInProgress){
                return;
            }
            likeInProgress = true;
            if (DravaNorApplication.getInstance().isLogin&&DravaNorApplication.getInstance().getCurrentUser()!=null) {
                // The Post object is captured so the response updates that same object, while the
                // adapter is notified at the original position; setZanIng(true) marks it as in
                // progress.
                final Post likedPost = posts.get(position);
                posts.get(position).setZanIng(true);
                postAdapter.notifyItemChanged(position);
                String token = DravaNorApplication.getInstance().getCurrentUser().getToken();
                List<String> params = new ArrayList<>();
                params.add("id=" + posts.get(position).getId());
                params.add("type=1");
                int action = 1;
                // is_like 0 sends action 1 (like), otherwise action 2 (unlike). The signed params
                // hold id, type, action and method, while the form body carries access_token, id,
                // type, action, ts, rid and sign.
                if(posts.get(position).getIs_like() == 0) {
                    params.add("action=1");
                    action = 1;
                }else{
                    params.add("action=2");
                    action = 2;
                }
                params.add("method=like");
                long ts = System.currentTimeMillis() / 1000;
                long rid = System.currentTimeMillis()+OkHttpWrapper.randomNumber();
                String sign = OkHttpWrapper.computeSign(params, ts, rid);

                FormBody body = new FormBody.Builder().add("access_token", token).add("id",
                        posts.get(position).getId()).add("type", "1").add("action", "" + action).
                        add("ts", "" + ts).add("rid", "" + rid).add("sign", sign).build();

                OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android?method=like", body,
                        new RequestCallback() {
                            @Override
                            public void onResponse(String response) {
                                if (DravaNorApplication.isDebug) {
                                    System.out.println("点赞：" + response);
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (!jsonObject.has("errors")) {
                                        // The toggle reads likedPost's state at response time: a
                                        // successful like adds one to like_count and broadcasts
                                        // com.dravanor.showLikeTips, and an unlike subtracts one.
                                        if (likedPost.getIs_like() == 0) {
                                            likedPost.setLike_count(likedPost.getLike_count() + 1);
                                            likedPost.setIs_like(1);
                                            if(isAdded()){
                                                Intent showLikeTips = new Intent("com.dravanor.showLikeTips");
                                                getActivity().sendBroadcast(showLikeTips);
                                            }
                                        } else {
                                            likedPost.setLike_count(likedPost.getLike_count() - 1);
                                            likedPost.setIs_like(0);
                                        }
                                    }else if(jsonObject.has("errors")) {
                                        if(isAdded()) {
                                            final JSONObject errors = jsonObject.getJSONObject("errors");
                                            // Code 401 clears the stored login before the error
                                            // title is shown.
                                            if (errors.getInt("code") == 401) {
                                                DravaNorApplication.getInstance().clearLogin(getActivity());
                                                ToastUtils.getInstance(getActivity()).show(errors.getString("title"));
                                            }
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        ToastUtils.getInstance(getActivity()).show(errors.getString("title"));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }finally {
                                    // Clears the in-progress mark and the shared like lock whether
                                    // or not the response parsed.
                                    likedPost.setZanIng(false);
                                    postAdapter.notifyItemChanged(position);
                                    likeInProgress = false;
                                }

                            }

                            @Override
                            public void onError(Request request, Exception e) {
                                likedPost.setZanIng(false);
                                postAdapter.notifyItemChanged(position);
                                likeInProgress = false;
                                e.printStackTrace();
                            }
                        });
            }else {
                // When the user is not logged in, nothing is sent: the lock is released at once
                // and the login screen opens.
                likeInProgress = false;
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }


        }
    }

    /**
     * 加载版块详情
     */
    private void loadForumDetail(int mode){
        // Starts each refresh: marks loading, replaces subForums with a new empty list, and sends
        // a signed getForumDetail request for the application's forum with sub-forums and pinned
        // posts. ForumDetailCallback then fills topPosts and calls loadPosts(mode).
        loading = true;
        subForums.clear();
        subForums = new ArrayList<>();
        List<String> bodyList=new ArrayList<>();
        SharedPreferences perferences = getActivity().getSharedPreferences("BF_DATE",
                Context.MODE_PRIVATE);
        bodyList.add("device_number="+perferences.getString("device_number", ""));
        String body = "&device_number="+perferences.getString("device_number", "");
        // getForumId() is overridden by getForum().getId() when attached, and the request is only
        // sent while attached.
        String forumId = DravaNorApplication.getInstance().getForumId();
        if(isAdded()) {
            forumId = DravaNorApplication.getInstance().getForum().getId();
        }
        bodyList.add("method=getForumDetail");
        bodyList.add("forum_id="+forumId);
        bodyList.add("get_sub_forums=1");
        bodyList.add("get_tops=1");
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis()+OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(bodyList, ts, rid);
        if(isAdded()) {
            OkHttpWrapper.get2(getActivity().getString(R.string.BF_HTTP) + "/client/android?method=getForumDetail&forum_id=" + forumId + "&get_sub_forums=1&get_tops=1" +
                    "&ts=" + ts + "&rid=" + rid + body + "&sign=" + sign, new ForumDetailCallback(this, mode));
        }
    }

    /**
     * Does nothing until onViewCreated has set refreshLayout.
     */
    public void setPullEnabled(boolean enabled){
        if(refreshLayout!=null) {
            refreshLayout.setEnablepull(enabled);
        }
    }

    public void startRefresh(){
        // Ignored before the view exists or while a load is running. Otherwise it shows the
        // looping head animation starting from 0.7 progress, jumps to the top and runs a full
        // refresh.
        if(headAnimationView!=null&&!loading) {
            headAnimationView.setVisibility(View.VISIBLE);
            headAnimationView.setAnimation("data.json");
            headAnimationView.loop(true);
            headAnimationView.setMinProgress(0.7F);
            headAnimationView.playAnimation();
            headAnimationView.setVisibility(View.VISIBLE);
            layoutManager.scrollToPosition(0);
            refreshHandler.sendMessage(new Message());
        }
    }

    public class UpdateItemReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The postion extra is an index into posts, which includes the placeholder at 0; -1
            // and out-of-range values are ignored. The items after the removed one are rebound.
            int removePostId = intent.getIntExtra("postion", -1);
            if(removePostId != -1 && posts.size() > removePostId) {
                posts.remove(removePostId);
                postAdapter.notifyItemRemoved(removePostId);
                postAdapter.notifyItemRangeChanged(removePostId, posts.size());
            }
        }
    }

    public void setItemWidth(int width){
        this.itemWidth = width;
    }

    public void setRefreshingHeader(boolean refreshingHeader){
        this.refreshingHeader= refreshingHeader;
    }

    /**
     * 监听滚动，隐藏或显示发布按钮
     */
    class ShowSendBtnScrollListener extends RecyclerView.OnScrollListener{

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Broadcasts isShow true when scrolling stops and false while dragging or settling.
            if(newState == RecyclerView.SCROLL_STATE_IDLE){
                //停止滑动时
                Intent showSendBt = new Intent("com.dravanor.showSendBtn");
                showSendBt.putExtra("isShow", true);
                getActivity().sendBroadcast(showSendBt);
            }else{
                Intent showSendBt = new Intent("com.dravanor.showSendBtn");
                showSendBt.putExtra("isShow", false);
                getActivity().sendBroadcast(showSendBt);
            }
            super.onScrollStateChanged(recyclerView, newState);
        }
    }

    /**
     * 大图监听
     */
    class ImageClickListener implements DiscussAdapter.ImageClickListener{

        @Override
        public void onImageClick(View view, int position, int pos) {
            // pos is the image to show first; the post's image list is passed as an ArrayList
            // extra.
            if(posts.size() > position) {
                long lastTime =  Calendar.getInstance().getTimeInMillis();
                if(lastTime - lastClickTime > 1000) {
                    lastClickTime = lastTime;
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShowImageActivity.class);
                    intent.putExtra("defaultNum", pos);
                    intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) posts.get(position).getImages());
                    getActivity().startActivity(intent);
                }
            }
        }
    }

    /**
     * item点击
     */
    class ItemClickListener implements DiscussAdapter.PostClickListener{

        @Override
        public void onItemClick(View view, int position) {
            // Opens the post details with its id, forum, list position and view count; request
            // code 8000 is delivered to the host activity.
            if(posts.size() > position) {
                long lastTime =  Calendar.getInstance().getTimeInMillis();
                if(lastTime - lastClickTime > 1000) {
                    lastClickTime = lastTime;
                    Intent intent = new Intent();
                    intent.putExtra("postId", posts.get(position).getId());
                    intent.putExtra("isFromComm", 1);
                    intent.putExtra("forumId", posts.get(position).getForum().getId());
                    intent.putExtra("parentViewPostion", position);
                    intent.putExtra("fromType", 2);
                    intent.putExtra("display_view_count", posts.get(position).getDisplay_view_count());
                    intent.setClass(getActivity(), ShowPostInfoActivity.class);
                    getActivity().startActivityForResult(intent, 8000);
                }

            }
        }
    }

    /**
     * 顶置item点击
     */
    class TopItemClickListener implements DiscussAdapter.TopItemClickListener{

        @Override
        public void onItemClick(View view, int position) {
            // position indexes topPosts; forumId and display_view_count come from posts at the
            // same index and are added only when that entry and its forum exist.
            if(position < topPosts.size()&&isAdded()) {
                long lastTime =  Calendar.getInstance().getTimeInMillis();
                if(lastTime - lastClickTime > 1000) {
                    lastClickTime = lastTime;
                    Intent intent = new Intent();
                    intent.putExtra("postId", topPosts.get(position).getId());
                    intent.putExtra("isFromComm", 1);
                    if(position < posts.size()&&posts.get(position)!=null&&posts.get(position).getForum()!=null) {
                        intent.putExtra("forumId", posts.get(position).getForum().getId());
                        intent.putExtra("display_view_count", posts.get(position).getDisplay_view_count());
                    }
                    intent.setClass(getActivity(), ShowPostInfoActivity.class);
                    getActivity().startActivityForResult(intent, 8000);
                }
            }
        }
    }
}
