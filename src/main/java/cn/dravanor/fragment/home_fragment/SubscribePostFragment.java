/*
 * Shows a paged, vertically scrolling feed of posts from the getHomePostListApi endpoint, keeping
 * them in the posts list that the PostAdapter renders. Loading starts in loadPosts, which either
 * replays a cached response or calls requestPosts; requestPosts signs and sends the query, and
 * parsePosts fills the list and updates totalPages, the default, empty and loading views, and the
 * footer state. The currentPage, totalPages and loadStartPosition fields are shared by the
 * refresh, load-more and broadcast paths, so each full reload resets the page to 1 and the start
 * index to 0 before loading. Adapter callbacks open detail screens, submit votes and toggle likes,
 * most of them behind a shared one-second click throttle. A registered receiver either removes one
 * row or reloads the whole feed.
 */
package cn.dravanor.fragment.home_fragment;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowImageActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.UserHomepageActivity;
import cn.dravanor.activity.froum.ChildFroumActivity;
import cn.dravanor.activity.froum.ForumHomeActivityKT;
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.activity.user.UserMainActivity;
import cn.dravanor.adapter.PostAdapter;
import cn.dravanor.beans.Forum;
import cn.dravanor.beans.Post;
import cn.dravanor.beans.PostUser;
import cn.dravanor.beans.Vote;
import cn.dravanor.db.Subscribe;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.utils.ApiClient;
import cn.dravanor.utils.HttpCallback;
import cn.dravanor.utils.SpaceItemDecoration;
import cn.dravanor.utils.ToastUtils;
import cn.dravanor.view.BFLinerLayoutManager;
import cn.dravanor.view.MessageCustomDialog;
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
 * Registered as both pull and push listener on the refresh layout; onRefresh has no body, so full
 * reloads come from showRefreshAnimation, refreshPosts and UpdateItemReceiver, while a push to
 * load more pages through onLoadMore.
 */
public class SubscribePostFragment extends BaseFragment implements SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener{
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private PostAdapter adapter;
    /**
     * The same list instance is handed to adapter.setPosts and then changed in place, so each add,
     * clear or remove here is followed by an adapter notify call.
     */
    List<Post> posts;
    private MyRefreshLottieHeader refreshHeader;
    private LottieAnimationView loadingAnimation;
    private RefreshFootView footView;
    private BFLinerLayoutManager layoutManager;

    private LinearLayout defaultLayout;
    private RelativeLayout noDataLayout;
    private TextView noDataText;
    private TextView hintText;
    private TextView noDataHomeText;

    private UpdateItemReceiver updateItemReceiver;
    /**
     * Set by ScrollListener on each scroll state change and true while content sits above the
     * visible top; showRefreshAnimation reads it to skip one reload and then clears it.
     */
    private boolean canScrollUp = false;

    /**
     * 记录上一次点击事件的时间
     */
    private long lastClickTime = 0;

    /**
     * 点击事件的间隔时间
     */
    public static final int CLICK_INTERVAL_MS = 1000;


    /**
     * One-based page number sent as "page"; load more raises it before requesting and a failed
     * load more lowers it again so the same page is retried.
     */
    private int currentPage = 1;
    /**
     * Taken from pagination.total_page in each successful parse; it starts at 1, so load more
     * before any response reports the last page.
     */
    private int totalPages = 1;

    /**
     * Number of posts present after the last parse, used as the first inserted index for the next
     * page. Example: page 1 yields 25 posts, so this becomes 25; page 2 adds 25 more, the adapter
     * is told about the range (25, 25), and this becomes 50.
     */
    private int loadStartPosition = 0;
    /**
     * Allows one like request at a time across all rows; set before the request and cleared in
     * both callbacks.
     */
    private boolean likeInProgress = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_subscribe_post,null);
        return v;
    }

    @Override
    public void onDestroy() {
        // The activity and null checks guard unregistering, which throws if the receiver was
        // never registered.
        if (getActivity() != null && updateItemReceiver != null) {
            getActivity().unregisterReceiver(updateItemReceiver);
            // Clearing the field keeps a later onViewCreated from unregistering a receiver that is
            // already gone.
            updateItemReceiver = null;
        }

        super.onDestroy();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.attention_recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.gank_swipe_refresh_layout);

        swipeRefreshLayout.setEnablepull(false);
        hintText = view.findViewById(R.id.reason_hint_txt);
        noDataText = view.findViewById(R.id.no_data_txt);
        noDataHomeText = view.findViewById(R.id.no_data_home_anttent_txt);
        loadingAnimation = view.findViewById(R.id.head_lottie);
        defaultLayout = view.findViewById(R.id.default_layout_rel);
        // Stays visible until the first non-append parse finishes, which hides it.
        defaultLayout.setVisibility(View.VISIBLE);

        noDataLayout = view.findViewById(R.id.no_data_rel);

        // A new list is made with each view, so a list taken from getPosts before the view was
        // recreated is a different instance.
        posts = new ArrayList<>();

        layoutManager = new BFLinerLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addItemDecoration(new SpaceItemDecoration(1));


        adapter = new PostAdapter(getActivity());
        adapter.setScreenWidth(getActivity().getWindowManager().getDefaultDisplay().getWidth());
        adapter.setPosts(posts);
        recyclerView.setAdapter(adapter);

        setupViews();

        // Only one receiver for the "cn.dravanor.home.subscribe" action is kept on the activity:
        // any earlier one is unregistered before the new one is registered.
        if (isAdded()) {
            IntentFilter statusFilter = new IntentFilter("cn.dravanor.home.subscribe");
            if (updateItemReceiver != null) {
                getActivity().unregisterReceiver(updateItemReceiver);
            }
            updateItemReceiver = new UpdateItemReceiver();
            getActivity().registerReceiver(updateItemReceiver, statusFilter);
        }
    }

    /**
     * 判断是否允许点击
     */
    private boolean allowClick(){
        // Accepts a click only when more than 1000 ms have passed since the last accepted one, and
        // records the new time only on acceptance. Example: accepted at 5000, rejected at 5800
        // (800 is not over 1000), accepted at 6001. The inline listeners below share
        // lastClickTime, so an accepted click on any control blocks all of them for a second.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if(currentTime - lastClickTime > CLICK_INTERVAL_MS){
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * Attaches the header and footer views and both refresh listeners, then wires every adapter
     * callback to the posts list, resolving each callback position against that list.
     */
    private void setupViews() {
        refreshHeader = new MyRefreshLottieHeader(getActivity());
        footView = new RefreshFootView(getActivity());

        swipeRefreshLayout.setHeaderView(refreshHeader);
        swipeRefreshLayout.setFooterView(footView);
        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setOnPushLoadMoreListener(this);

        adapter.setOnLikeViewClickListener(new LikeClickListener());

        adapter.setOnHeadClickListener(new PostAdapter.OnHeadClickListener() {
            @Override
            public void onHeadClick(View view, int position) {
                // The short-circuit means getUserInfo is read only when logged in; tapping your
                // own avatar clears the current user id and opens UserMainActivity, while any
                // other author's id is stored and passed as "uid" to UserHomepageActivity.
                if (DravaNorApplication.getInstance().isLoggedIn && DravaNorApplication.getInstance().getUserInfo().getUserId().equals(posts.get(position).getUser().getId())) {
                    DravaNorApplication.getInstance().setCurrentUserId("");
                    Intent userIntent = new Intent();
                    userIntent.setClass(getActivity(), UserMainActivity.class);
                    getActivity().startActivityForResult(userIntent, 300);
                } else {
                    if(posts.size() > position) {
                        DravaNorApplication.getInstance().setCurrentUserId(posts.get(position).getUser().getId());
                        Intent userIntent = new Intent();
                        userIntent.putExtra("uid", posts.get(position).getUser().getId());
                        userIntent.setClass(getActivity(), UserHomepageActivity.class);
                        getActivity().startActivityForResult(userIntent, 300);
                    }
                }
            }
        });

        adapter.setOnImageViewClickListener(new ImageClickListener());
        // Forums whose parent id is "0" open ForumHomeActivityKT and all others open
        // ChildFroumActivity, both with the forum id as "froumId".
        adapter.setOnCommunityClickListener((view, position) -> {

            if(posts.size() > position) {

                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
                    lastClickTime = currentTime;
                    Intent froumInfoIntent = new Intent();
                    froumInfoIntent.putExtra("froumId", posts.get(position).getForum().getId());
                    if ("0".equals(posts.get(position).getForum().getParent_forum_id())) {
                        froumInfoIntent.setClass(getActivity(), ForumHomeActivityKT.class);
                    } else {
                        froumInfoIntent.setClass(getActivity(), ChildFroumActivity.class);
                    }
                    getActivity().startActivityForResult(froumInfoIntent, 10);
                }
            }
        });

        // Opens the post detail with fromType 1, the row index as parentViewPostion and the post's
        // display_view_count, and records an analytics event for the open.
        adapter.setOnItemClickListener((view, position) -> {
            if(posts.size() > position) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
                    lastClickTime = currentTime;

                    Intent postInfoIntent = new Intent();
                    postInfoIntent.putExtra("postId", posts.get(position).getId());
                    postInfoIntent.putExtra("fromType", 1);
                    postInfoIntent.putExtra("parentViewPostion", position);
                    postInfoIntent.putExtra("display_view_count",posts.get(position).getDisplay_view_count());
                    postInfoIntent.setClass(getActivity(), ShowPostInfoActivity.class);
                    getActivity().startActivityForResult(postInfoIntent, 500);
                    MobclickAgent.onEvent(getActivity(), "subscribeListClickCell", "订阅列表-进入主题详情");
                }
            }
        });

        // Builds the same detail intent as a row click, with isShowReply set to 1 as the only
        // extra added.
        adapter.setOnReplyClickListener((view, position) -> {
            if(posts.size() > position) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
                    lastClickTime = currentTime;
                    Intent postInfoIntent = new Intent();
                    postInfoIntent.putExtra("postId", posts.get(position).getId());
                    postInfoIntent.putExtra("isShowReply", 1);
                    postInfoIntent.putExtra("parentViewPostion", position);
                    postInfoIntent.putExtra("fromType", 1);
                    postInfoIntent.putExtra("display_view_count", posts.get(position).getDisplay_view_count());
                    postInfoIntent.setClass(getActivity(), ShowPostInfoActivity.class);
                    getActivity().startActivityForResult(postInfoIntent, 500);
                    MobclickAgent.onEvent(getActivity(), "subscribeListClickCell", "订阅列表-进入主题详情");
                }
            }
        });

        // Checks both the post index and the tag index before reading the tag's name and topic_id.
        adapter.setOnTopicClickListener((view, position, tagPosition) -> {
            if(posts.size() > position && posts.get(position).getPost_tags().size() > tagPosition) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
                    lastClickTime = currentTime;
                    Intent topicPostIntent = new Intent();
                    topicPostIntent.putExtra("topic", posts.get(position).getPost_tags().get(tagPosition).getName());
                    topicPostIntent.putExtra("topic_id", posts.get(position).getPost_tags().get(tagPosition).getTopic_id());
                    topicPostIntent.setClass(getActivity(), TopicInfoActivity.class);
                    getActivity().startActivity(topicPostIntent);
                }
            }
        });

        // Acts only on votes with is_attended 0. The "left" value maps to option 0 and any other
        // value maps to option 1; that option's text goes into the confirmation dialog, and
        // confirming calls submitVote with the post and its row index.
        adapter.setOnVotePkClickListener((position, soval) -> {
            if(posts.size() > position && allowClick()){
                if(posts.get(position).getVote().getIs_attended() == 0) {
                    String soKey = "";
                    if ("left".equals(soval)) {
                        soKey = posts.get(position).getVote().getOptions().get(0).getWord_content();
                    } else {
                        soKey = posts.get(position).getVote().getOptions().get(1).getWord_content();
                    }

                    MessageCustomDialog messageCustomDialog = new MessageCustomDialog(getActivity(), getActivity().getWindowManager().getDefaultDisplay(), "确定投票给\"" + soKey + "\"吗?", new MessageCustomDialog.DialogOnClickListener() {
                        @Override
                        public void OnDialogClick() {
                            submitVote(posts.get(position), position);
                        }
                    });
                    messageCustomDialog.show();
                }
            }
        });

        // Takes the post id straight from the adapter, and unlike a row click it sends no
        // display_view_count and passes no click throttle.
        adapter.setOnOptionsClickListener(new PostAdapter.OnOptionsClickListener() {
            @Override
            public void onOptionsClick(String postId, int pos) {
                    Intent postInfoIntent = new Intent();
                    postInfoIntent.putExtra("postId", postId);
                    postInfoIntent.putExtra("parentViewPostion", pos);
                    postInfoIntent.putExtra("fromType", 1);
                    postInfoIntent.setClass(getActivity(), ShowPostInfoActivity.class);
                    getActivity().startActivityForResult(postInfoIntent, 500);
            }
        });

        swipeRefreshLayout.setVisibility(View.VISIBLE);

        // The scroll listener keeps canScrollUp current and broadcasts show or hide requests by
        // scroll direction.
        recyclerView.addOnScrollListener(new ScrollListener());
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Maps pull distance onto the header animation at 1/1000 per pixel, so a 300 px pull shows
     * progress 0.3; below 150 px the header's reverseMinProgress is also called.
     */
    @Override
    public void onPullDistance(int distance) {

        if(150 > distance){
            refreshHeader.reverseMinProgress();
        }
        refreshHeader.getAnimationView().setProgress(distance/1000.0f);
    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    /**
     * The empty message goes to loadMoreHandler, which runs it on the looper it was built with,
     * the thread that created this fragment, so the page change and request happen there and not
     * on the worker thread.
     */
    @Override
    public void onLoadMore() {
        new Thread(() -> {
            loadMoreHandler.sendMessage(new Message());
        }).start();
    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    /**
     * Does nothing when the list is empty. Otherwise it jumps to the top and, unless the last
     * scroll left content above, plays the looping animation from progress 0.7 and posts to
     * refreshHandler for a full reload.
     */
    public void showRefreshAnimation(){
        if(posts != null && posts.size() > 0){
            layoutManager.scrollToPosition(0);
            // When the list was not at its top, this call only clears the flag, so the next call
            // performs the reload.
            if(!canScrollUp) {
                if (loadingAnimation != null) {
                    loadingAnimation.setVisibility(View.VISIBLE);
                    loadingAnimation.setAnimation("data.json");
                    loadingAnimation.loop(true);
                    loadingAnimation.setMinProgress(0.7f);
                    loadingAnimation.playAnimation();
                    refreshHandler.sendMessage(new Message());
                }
            } else {
                canScrollUp = false;
            }
        }
    }

    public void showDefaultLayout(){
        if (defaultLayout != null) {
            defaultLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets paging and loads with type 1 only while the fragment is attached; a detached fragment
     * ignores the message.
     */
    private Handler refreshHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (isAdded()) {
                currentPage = 1;
                loadStartPosition = 0;
                if(footView != null) {
                    footView.setVisibility(View.VISIBLE);
                }

                loadPosts(1);
            }
        }
    };

    /**
     * Same reset as refreshHandler, but callable directly and without the attached check; the
     * footer state is reset to isRefresh only when the footer exists.
     */
    public void refreshPosts() {
        currentPage = 1;
        loadStartPosition = 0;
        if(footView != null) {
            footView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.isRefresh();
        }

        loadPosts(1);
    }

    /**
     * Advances the page first and compares it with totalPages. Example: totalPages 3 and
     * currentPage 3 gives 4 > 3, so the layout is marked last page and its spinner stopped with no
     * request, and currentPage stays at 4 until a reset.
     */
    private Handler loadMoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            currentPage = currentPage + 1;
            if (currentPage > totalPages) {
                swipeRefreshLayout.isLastPage();
                swipeRefreshLayout.setLoadMore(false);
            } else {
                loadPosts(2);
            }
        }
    };

    /**
     * Builds and sends one page request; loadType 2 appends and any other value replaces, and the
     * value flows through the callbacks into parsePosts.
     */
    private void requestPosts(final int loadType) {

        JSONObject jsonObject = new JSONObject();
        try {
            List<String> paramsCal = new ArrayList<>();

            // Without user info, the topic ids of the locally stored subscriptions are sent as
            // user_follow_topic.
            if (DravaNorApplication.getInstance().getUserInfo() == null) {
                List<Subscribe> subscribeList = DravaNorApplication.getInstance().getSubscribes();
                JSONArray topicArray = new JSONArray();
                for (int i = 0; i < subscribeList.size(); i++) {
                    topicArray.put(subscribeList.get(i).getTopic_id());
                }
                // An empty subscription list is replaced by the single id "2", so the array is
                // never empty when sent.
                if (topicArray.length() == 0) {
                    topicArray.put("2");
                }

                if (topicArray.length() > 0) {
                    jsonObject.put("user_follow_topic", topicArray);
                }
            }

            paramsCal.add("device_number=" + DravaNorApplication.getInstance().getDeviceNumber(getActivity()));
            jsonObject.put("device_number", DravaNorApplication.getInstance().getDeviceNumber(getActivity()));

            // Each value goes both into the JSON body and, as a name=value string, into the list
            // used for the signature.
            paramsCal.add("page=" + currentPage);
            jsonObject.put("page", "" + currentPage);

            paramsCal.add("limit=25");
            jsonObject.put("limit", "25");

            paramsCal.add("type=0");
            jsonObject.put("type", "0");


            // The signed list holds device_number, page, limit, type and method; ts and rid are
            // passed to createSign separately.
            paramsCal.add("method=getHomePostListApi");
            // ts is in seconds and rid in milliseconds shifted by the server offset: at 5,000,250
            // ms with an offset of 40, ts is 5000 and rid is 5,000,290.
            long ts = System.currentTimeMillis() / 1000;
            long rid = System.currentTimeMillis() + ApiClient.getInstance().getServerTimeOffset();
            String sign = ApiClient.getInstance().createSign(paramsCal, ts, rid);
            jsonObject.put("ts", ts);
            jsonObject.put("rid", rid);
            jsonObject.put("sign", sign);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Requests carrying this fragment's tag are cancelled before a new one is sent under the
        // same tag.
        ApiClient.getInstance().cancelRequests("SubscribePostFragment");
        ApiClient.getInstance().post(getActivity().getString(R.string.BF_HTTP) + "/client/android?method=getHomePostListApi", jsonObject, "SubscribePostFragment", new HttpCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed load more lowers currentPage so the next push asks for the same page
                // again; other load types only hide the loading animation.
                if (loadType == 2) {
                    swipeRefreshLayout.setLoadMore(false);
                    currentPage = currentPage - 1;
                } else if (loadingAnimation != null) {
                    loadingAnimation.setVisibility(View.GONE);
                }
                // With nothing shown yet, the empty-state text is set to a fixed message.
                if (posts.size() == 0) {
                    noDataText.setText("");
                    noDataHomeText.setVisibility(View.VISIBLE);
                    noDataHomeText.setText("没有推荐内容");
                }
            }

            @Override
            public void onResponse(String response) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("首页订阅");
                }
                parsePosts(response, loadType);
                // Only non-append responses are cached, so cache slot 3 holds the latest full
                // first-page response and never an appended page.
                if (loadType != 2) {
                    DravaNorApplication.getInstance().clearCache(3);
                    DravaNorApplication.getInstance().saveCache(3, response);
                }
            }
        });
    }

    /**
     * Type 1 replaces the list, type 2 appends, and type 3 tries the cached response first.
     */
    public void loadPosts(final int loadType) {
        if (!isAdded()) {
            loadingAnimation.setVisibility(View.VISIBLE);
        } else {

            if (isAdded()) {
                SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);

                String subscribe = DravaNorApplication.getInstance().getCache(3);

                // With isSelectServer set in the BF_DATE preferences the cache is skipped and the
                // network is always used.
                if (sharedPreferences.getBoolean("isSelectServer", false)) {
                    requestPosts(loadType);
                } else {
                    // For type 3 with a cached response and a signed-in user, the cache is drawn
                    // at once, stamped with the current time in seconds, and a type 1 request then
                    // replaces it with fresh data.
                    if (subscribe != null && loadType == 3 && DravaNorApplication.getInstance().getUserInfo() != null) {

                        adapter.setCacheTime(Integer.parseInt((System.currentTimeMillis() / 1000) + ""));
                        parsePosts(subscribe, 1);
                        requestPosts(1);

                        if (DravaNorApplication.isDebug) {
                            System.out.println("首页缓存");
                        }
                    } else {
                        requestPosts(loadType);
                    }
                }
            }
        }
    }

    /**
     * Turns a response into posts: on success the data items are appended (after a clear for type
     * 1) and totalPages is updated; on an error object the title is shown as a toast, after the
     * unauthorized handler runs for code 401.
     */
    private void parsePosts(String result, final int loadType) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (!jsonObject.has("errors")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // Only type 1 clears; type 2 appends, and type 3 never gets here because loadPosts
                // turns it into 1 or passes it to requestPosts unchanged.
                if (loadType == 1) {
                    posts.clear();
                }

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Each item is mapped to Post, then its "user" and "forum" sub-objects are
                    // parsed on their own and attached; an item lacking either key throws, which
                    // stops the loop but still runs the finally block.
                    Post post = JSON.parseObject(object.toString(), Post.class);
                    PostUser user = JSON.parseObject(object.getJSONObject("user").toString(), PostUser.class);
                    post.setUser(user);
                    Forum forum = JSON.parseObject(object.getJSONObject("forum").toString(), Forum.class);
                    post.setForum(forum);
                    posts.add(post);
                }

                // A successful response without "pagination" throws here, so totalPages keeps its
                // old value.
                JSONObject pageObject = jsonObject.getJSONObject("pagination");
                totalPages = pageObject.getInt("total_page");

            } else if (jsonObject.has("errors")) {
                if (isAdded()) {
                    JSONObject errorObject = jsonObject.getJSONObject("errors");
                    // Code 401 goes to the application's unauthorized handler before the error
                    // title is shown.
                    if (errorObject.getInt("code") == 401) {
                        DravaNorApplication.getInstance().handleUnauthorized(getActivity());
                    }

                    ToastUtils.getInstance(getActivity()).show(errorObject.getString("title"));
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

            // Runs after success, server error or parse failure alike, so the loading views, empty
            // state and footer are always brought up to date.
            try {
                // Appends report only the new range. Example: loadStartPosition 25 and size 50
                // notify 25 rows from index 25; when nothing was added, no notify is sent.
                if (loadType == 2) {
                    swipeRefreshLayout.setLoadMore(false);
                    if (posts.size() > loadStartPosition) {
                        layoutManager.scrollToPosition(loadStartPosition);
                        adapter.notifyItemRangeInserted(loadStartPosition, posts.size() - loadStartPosition);
                        adapter.notifyItemRangeChanged(loadStartPosition, posts.size() - loadStartPosition);
                    }
                } else {
                    // Non-append loads hide the default and loading views and rebind the whole
                    // list, since a clear may have removed rows.
                    if (defaultLayout != null) {
                        defaultLayout.setVisibility(View.GONE);
                    }
                    loadingAnimation.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }

                // Becomes the first index for the next page's insert range.
                loadStartPosition = posts.size();

                if (isAdded()) {
                    getActivity().sendBroadcast(new Intent("com.dravanor.closeRefreshViewBroadcast"));
                }

                // The no-data layout is shown exactly when the list is empty after the load.
                if (posts.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }

                // Equal pages mark the last page and fewer pages keep loading enabled; when
                // currentPage is above totalPages neither call is made.
                if (currentPage == totalPages) {
                    swipeRefreshLayout.isLastPage();
                } else if (currentPage < totalPages) {
                    swipeRefreshLayout.isRefresh();
                }

                MobclickAgent.onEvent(getActivity(), "home_subscribe_list_load", "首页订阅流加载次数");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the options flagged is_choose 1 as options_ids, leaving the field out when none are
     * flagged, and replaces the row's vote with the one the server returns.
     */
    private void submitVote(Post post, int postion) {
        JSONObject jsonObject = new JSONObject();
        try {

            List<String> paramsCal = new ArrayList<>();

            JSONArray jsonArray = new JSONArray();

            // Only post_id and method enter the signature; options_ids travels unsigned in the
            // body.
            for (int i = 0; i < post.getVote().getOptions().size(); i++) {
                if (post.getVote().getOptions().get(i).getIs_choose() == 1) {
                    jsonArray.put(post.getVote().getOptions().get(i).getOption_id());
                }
            }

            if (jsonArray.length() > 0) {
                jsonObject.put("options_ids", jsonArray);
            }

            jsonObject.put("post_id", post.getId());
            paramsCal.add("post_id=" + post.getId());

            paramsCal.add("method=voteForumPost");
            long ts = System.currentTimeMillis() / 1000;
            jsonObject.put("ts", ts);

            long rid = System.currentTimeMillis() + ApiClient.getServerTimeOffset();
            String sign = ApiClient.createSign(paramsCal, ts, rid);

            jsonObject.put("rid", rid);
            jsonObject.put("sign", sign);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        ApiClient.getInstance().post(getString(R.string.BF_HTTP) + "/client/android?method=voteForumPost", jsonObject, new HttpCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if (isAdded()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (!jsonObject.has("errors")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // The updated vote is read from the first data element and written to
                            // the row captured when the dialog was confirmed.
                            JSONObject object = jsonArray.getJSONObject(0);
                            Vote vote = JSON.parseObject(object.getJSONObject("vote").toString(), Vote.class);
                            posts.get(postion).setVote(vote);
                            adapter.notifyItemChanged(postion);
                        } else {
                            JSONObject errorObject = jsonObject.getJSONObject("errors");
                            ToastUtils.getInstance(getActivity()).show(errorObject.getString("title"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Toggles a like through a signed form post: logged-out users are sent to login, self-likes
     * are refused, and likeInProgress lets only one request run at a time.
     */
    class LikeClickListener implements PostAdapter.OnLikeClickListener {

        @Override
        public void onLikeClick(View view, int position) {
            // Logged-out taps open LoginActivity without sending any request.
            if (!DravaNorApplication.getInstance().isLoggedIn) {
                Intent loginIntent = new Intent();
                loginIntent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivity(loginIntent);
            } else {

                if (posts.size() <= position) {
                    return;
                }

                // Liking your own post shows a toast and also clears likeInProgress.
                if (DravaNorApplication.getInstance().getUserInfo().getUserId().equals(posts.get(position).getUser().getId())) {
                    ToastUtils.getInstance(getActivity()).show("不能给自己点赞");
                    likeInProgress = false;
                    return;
                }

                // A like already pending ignores further taps on any row until its callback clears
                // the flag.
                if (likeInProgress) {
                    return;
                }

                likeInProgress = true;
                // The Post object is kept so the callback updates that same object even if the
                // list changes meanwhile; setZanIng marks it while the request is pending.
                final Post likedPost = posts.get(position);
                posts.get(position).setZanIng(true);
                adapter.notifyItemChanged(position);

                String access_token = DravaNorApplication.getInstance().getUserInfo().getToken();

                int action = 1;
                List<String> paramsCal = new ArrayList<>();
                paramsCal.add("id=" + posts.get(position).getId());
                paramsCal.add("type=1");
                // action 1 is sent when is_like is 0 and action 2 otherwise, and the same value
                // goes into both the signed list and the form body.
                if (posts.get(position).getIs_like() == 0) {
                    paramsCal.add("action=1");
                } else {
                    action = 2;
                    paramsCal.add("action=2");
                }
                paramsCal.add("method=like");
                long ts = System.currentTimeMillis() / 1000;
                long rid = System.currentTimeMillis() + ApiClient.getInstance().getServerTimeOffset();
                String sign = ApiClient.getInstance().createSign(paramsCal, ts, rid);

                // access_token goes in the form body but not in the signed list.
                FormBody body = new FormBody.Builder()
                        .add("access_token", access_token)
                        .add("id", posts.get(position).getId())
                        .add("type", "1")
                        .add("action", action + "")
                        .add("ts", ts + "")
                        .add("rid", rid + "")
                        .add("sign", sign)
                        .build();

                ApiClient.getInstance().post(getString(R.string.BF_HTTP) + "/client/android?method=like", body, new HttpCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On failure the like state is unchanged; only the pending mark and the
                        // flag are cleared.
                        likeInProgress = false;
                        likedPost.setZanIng(false);
                        adapter.notifyItemChanged(position);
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
                                // Success flips is_like and moves like_count by one in the
                                // matching direction; only a new like sends the mainLikeTips
                                // broadcast.
                                if (likedPost.getIs_like() == 0) {
                                    likedPost.setLike_count(likedPost.getLike_count() + 1);
                                    likedPost.setIs_like(1);
                                    if (isAdded()) {
                                        getActivity().sendBroadcast(new Intent("com.dravanor.main.mainLikeTips"));
                                    }
                                } else {
                                    likedPost.setLike_count(likedPost.getLike_count() - 1);
                                    likedPost.setIs_like(0);
                                }
                            } else if (jsonObject.has("errors")) {
                                JSONObject errorObject = jsonObject.getJSONObject("errors");
                                if (errorObject.getInt("code") == 401) {
                                    DravaNorApplication.getInstance().handleUnauthorized(getActivity());
                                }

                                ToastUtils.getInstance(getActivity()).show(errorObject.getString("title"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs on every response, including errors and parse failures, so a
                            // new like can always follow.
                            likeInProgress = false;
                            likedPost.setZanIng(false);
                            adapter.notifyItemChanged(position);
                        }
                    }
                });
            }
        }
    }

    /**
     * 列表的滚动监听
     */
    class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // canScrollVertically(-1) is true while content sits above, which showRefreshAnimation
            // uses to skip one reload.
            canScrollUp = recyclerView.canScrollVertically(-1);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Scrolling toward the top broadcasts isShow true and scrolling down broadcasts false;
            // a zero dy sends nothing.
            if (dy < 0) {
                Intent customIntent = new Intent("com.dravanor.activityBroadcast");
                customIntent.putExtra("isShow", true);
                getActivity().sendBroadcast(customIntent);
            } else if (dy > 0) {
                Intent customIntent = new Intent("com.dravanor.activityBroadcast");
                customIntent.putExtra("isShow", false);
                getActivity().sendBroadcast(customIntent);
            }


        }
    }

    /**
     * Returns the live list that the adapter shows, not a copy.
     */
    public List<Post> getPosts() {
        return posts;
    }

    /**
     * Opens the image viewer at the tapped image, passing the post's image list, behind the shared
     * click throttle.
     */
    class ImageClickListener implements PostAdapter.OnImageClickListener {

        @Override
        public void onImageClick(View view, int position, int imagePosition) {
            if(posts.size() > position) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
                    lastClickTime = currentTime;

                    Intent imageIntent = new Intent();
                    imageIntent.setClass(getActivity(), ShowImageActivity.class);
                    imageIntent.putExtra("defaultNum", imagePosition);
                    // The cast needs getImages to return an ArrayList instance.
                    imageIntent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) posts.get(position).getImages());
                    getActivity().startActivity(imageIntent);
                }
            }
        }
    }


    /**
     * Reads the "postion" extra: a valid index removes that row, and a missing or out-of-range
     * index reloads the feed from page 1.
     */
    public class UpdateItemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int postion = intent.getIntExtra("postion", -1);
            // The default of -1 sends broadcasts without the extra to the full reload.
            if (postion >= 0 && posts.size() > postion) {
                posts.remove(postion);
                adapter.notifyItemRemoved(postion);
                // Rows from the removed index onward are rebound so their stored positions shift
                // down by one. Example: removing index 2 from 10 posts notifies removal at 2, then
                // a change range from 2 with count 9.
                adapter.notifyItemRangeChanged(postion, posts.size());
            } else {
                currentPage = 1;
                loadStartPosition = 0;
                loadPosts(1);
            }
        }
    }
}
