/*
 * Shows the recommended ("recommend=1") post list of the current forum in a pull-to-refresh list
 * that loads 25 posts per page. onViewCreated wires the adapter's click listeners and registers
 * two broadcast receivers. It then sets queryMode and calls loadForumInfo, which fetches the forum
 * detail and its sub-forums and then calls loadPosts(1). Pull-to-refresh, refreshData and the
 * refresh broadcast all go through refreshHandler, and push-to-load-more goes through
 * loadMoreHandler. Both end in loadPosts, where mode 1 replaces the list and mode 2 appends to it.
 * page, totalPage, lastItemCount and isRequesting are shared between these paths, and onDestroy
 * unregisters both receivers.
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * Fragment holding the post list. Most of its state is the list itself plus paging counters that
 * the request callbacks update on the thread that delivers them.
 */
public class EssenceFragemt extends BaseFragment {
    private Forum forum;
    private RecyclerView recyclerView;
    private PostListAdapter adapter;
    private SuperSwipeRefreshLayout refreshLayout;
    private RefreshReceiver refreshReceiver;
    /**
     * Sent as the sort parameter of every post-list request, both in the signed params and in the
     * URL.
     */
    private String sortType = "time";
    private List<Post> posts;
    private MyRefreshLottieHeader headerView;
    private RefreshFootView footView;
    private boolean isLoading = false;
    private RelativeLayout noDataLayout;
    /**
     * Minimum gap in milliseconds between two accepted taps. For example, a second tap 600 ms
     * after the first is ignored, while one 1200 ms after it is handled.
     */
    public static final int CLICK_INTERVAL = 1000;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the fragment. The refresh work therefore runs there even when the message is sent
     * from a worker thread.
     */
    private Handler refreshHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Restarts the header animation, then rewinds paging to the first page before asking
            // for a full reload.
            headerView.startAnim();
            page=1;
            refreshLayout.isRefresh();
            // Resetting lastItemCount makes the mode-1 response treat the list as new rather than
            // as an append.
            lastItemCount=0;
            loadPosts(1);
        }
    };

    /**
     * Advances to the next page before loading. If the new page is past totalPage, it only closes
     * the footer and sends no request.
     */
    private Handler loadMoreHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            page++;
            // Example: with totalPage 3, pulls from page 1 and page 2 load pages 2 and 3. The next
            // pull makes page 4, which is greater than 3, so loading stops.
            if(page>totalPage){
                refreshLayout.setLoadMore(false);
            }else{
                loadPosts(2);
            }
        }
    };
    private LottieAnimationView headLottie;
    private int page=1;
    private int totalPage=1;
    /**
     * Set to 1 in onViewCreated. loadPosts reads it to decide how the forum id list is built when
     * the fragment is not added.
     */
    private int queryMode=0;
    /**
     * Read only in the not-added branch of loadPosts, together with forumId and queryMode.
     */
    private int sourceMode = 0;
    private UpdateItemReceiver itemUpdateReceiver;
    /**
     * Sub-forums from the last forum-detail response. loadPosts joins the ids of those with
     * subscription 1.
     */
    private List<Forum> subForums = new ArrayList<>();
    /**
     * Title of the current forum, copied in loadPosts when the fragment is added.
     */
    private String forumTitle;
    private String forumId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so any layout params on the layout's root are not applied.
        return inflater.inflate(R.layout.community_essence,null);
    }

    @Override
    public void onDestroy() {
        // Both receivers are registered on the activity, so they must be unregistered there as
        // well. Nulling them stops a second unregister from onViewCreated or a repeated onDestroy.
        if(refreshReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        if(null != itemUpdateReceiver){
            if (getActivity() != null){
                getActivity().unregisterReceiver(itemUpdateReceiver);
                itemUpdateReceiver = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView=view.findViewById(R.id.discuss_recyclerView);
        refreshLayout = view.findViewById(R.id.refresh);
        // Kept in a field so refreshData and the load-more path can scroll the list.
        layoutManager = new BFLinerLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new ShowSendBtnScrollListener());

        // The adapter holds this same list instance. Later code changes posts in place and then
        // notifies the adapter, rather than passing it a new list.
        posts = new ArrayList<Post>();
        adapter = new PostListAdapter(getActivity());
        // The forum name is hidden on each item because every post here already belongs to the
        // current forum.
        adapter.setShowForum(false);
        adapter.setPosts(posts);
        recyclerView.setAdapter(adapter);
        noDataLayout = view.findViewById(R.id.no_data_rel);
        headLottie = view.findViewById(R.id.head_lottie);
        // getActivity() is non-null only while the fragment is added, so the receivers are
        // registered only in that case.
        if(isAdded()) {
            IntentFilter intentFilter = new IntentFilter("cn.dravanor.froum.essence");
            // A view can be recreated while the fragment instance and its fields survive. Any
            // receivers left from an earlier view are unregistered first so they are not
            // registered twice.
            if (itemUpdateReceiver != null) {
                getActivity().unregisterReceiver(itemUpdateReceiver);
            }
            if (refreshReceiver != null) {
                getActivity().unregisterReceiver(refreshReceiver);
            }
            itemUpdateReceiver = new UpdateItemReceiver();
            // Receives removal requests carrying an item index, handled by UpdateItemReceiver.
            getActivity().registerReceiver(itemUpdateReceiver, intentFilter);
            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.addAction("com.dravanor.EssenceRefreshData");
            refreshReceiver = new RefreshReceiver();
            // Any broadcast with this action triggers the same reload as pulling down.
            getActivity().registerReceiver(refreshReceiver,intentFilter2);
        }

        //初始化头部headview
        headerView = new MyRefreshLottieHeader(getActivity());
        //初始化尾部foot
        footView = new RefreshFootView(getActivity());
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFooterView(footView);
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
                                    @Override
                                    public void onPullEnable(boolean enable) {
                                    }
                                    @Override
                                    public void onPullDistance(int distance) {
                                        // While the pull is shorter than 150, the header animation
                                        // is sent back to its minimum progress.
                                        if(150>distance){
                                            headerView.reverseMinProgress();
                                        }

                                        // Maps pull distance to animation progress. For example, a
                                        // distance of 300 gives progress 0.3.
                                        headerView.getAnimationView().setProgress(distance/1000f);
                                    }
                                    @Override
                                    public void onRefresh() {
                                        // The worker thread only posts a message. The actual
                                        // reload runs in refreshHandler on its looper thread.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                refreshHandler.sendMessage(new Message());
                                            }
                                        }).start();

                                    }
                                });
        //加载更多
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        // Same hand-off as refresh: loadMoreHandler advances the
                                        // page and loads on its looper thread.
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

        adapter.setOnHeadClickListener(new PostListAdapter.OnHeadClickListener() {
            @Override
            public void onHeadClick(View view, int position) {
                // Debounce check shared with every other tap listener through lastClickTime. A tap
                // on any item blocks all other taps for CLICK_INTERVAL.
                long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                if (currentTimeMillis - lastClickTime > CLICK_INTERVAL) {
                    lastClickTime = currentTimeMillis;
                    // When the tapped author is the logged-in user, the homepage user id is
                    // cleared and no userId extra is sent. Any other author's id is stored and
                    // passed along. Both paths open the user page with request code 100.
                    if (DravaNorApplication.getInstance().isLogin && DravaNorApplication.getInstance().getUserInfo()!=null
                            && DravaNorApplication.getInstance().getUserInfo().getUserId().equals(posts.get(position).getUser().getId())) {
                        DravaNorApplication.getInstance().setHomepageUserId("");
                        Intent intent = new Intent();
                        intent.setClass(getActivity(),UserHomeActivity.class);
                        getActivity().startActivityForResult(intent,100);
                    }else{
                        DravaNorApplication.getInstance().setHomepageUserId(posts.get(position).getUser().getId());
                        Intent intent = new Intent();
                        intent.putExtra("userId",posts.get(position).getUser().getId());
                        intent.setClass(getActivity(),UserHomeActivity.class);
                        getActivity().startActivityForResult(intent,100);
                    }
                }
            }
        });

        adapter.setOnImageViewClickListener(new PostListAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(View view, int position, int imagePosition) {
                // Skips positions past the end of the list, which can happen after a removal
                // broadcast shrinks it.
                if (posts.size() > position) {
                    long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                    if (currentTimeMillis - lastClickTime > CLICK_INTERVAL) {
                        lastClickTime = currentTimeMillis;
                        Intent intent = new Intent();
                        intent.setClass(getActivity(),ShowImageActivity.class);
                        // The viewer opens at the tapped image, given as an index into the post's
                        // image list.
                        intent.putExtra("defaultNum", imagePosition);
                        intent.putStringArrayListExtra("imgUrlList", (ArrayList) posts.get(position).getImages());
                        getActivity().startActivity(intent);
                    }
                }
            }
        });

        adapter.setOnLikeViewClickListener(new LikeClickListener());

        adapter.setOnItemClickListener(new PostListAdapter.OnPostItemClickListener() {
            @Override
            public void onPostItemClick(View view, int position) {
                if (posts.size() > position) {
                    long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                    if (currentTimeMillis - lastClickTime > CLICK_INTERVAL) {
                        lastClickTime = currentTimeMillis;
                        Intent intent = new Intent();
                        intent.putExtra("postId",posts.get(position).getId());
                        // Both the item and reply listeners open the post detail with request code
                        // 500. They pass the list position so the detail screen can refer back to
                        // this row. The reply listener differs only by isShowReply=1.
                        intent.putExtra("isFromComm",1);
                        // forumId is sent only when the post carries a forum. Otherwise the extra
                        // is left out.
                        if(posts.get(position).getForum()!=null){
                            intent.putExtra("forumId", posts.get(position).getForum().getId());
                        }
                        intent.putExtra("display_view_count",posts.get(position).getDisplay_view_count());
                        intent.putExtra("parentViewPostion",position);
                        intent.putExtra("fromType",3);
                        intent.setClass(getActivity(), ShowPostInfoActivity.class);
                        getActivity().startActivityForResult(intent,500);
                    }
                }
            }
        });

        adapter.setOnReplyClickListener(new PostListAdapter.OnReplyClickListener() {
            @Override
            public void onReplyClick(View view, int position) {
                if (posts.size() > position) {
                    long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                    if (currentTimeMillis - lastClickTime > CLICK_INTERVAL) {
                        lastClickTime = currentTimeMillis;
                        Intent intent = new Intent();
                        intent.putExtra("postId",posts.get(position).getId());
                        intent.putExtra("isShowReply",1);
                        intent.putExtra("isFromComm",1);
                        if(posts.get(position).getForum()!=null){
                            intent.putExtra("forumId", posts.get(position).getForum().getId());
                        }
                        intent.putExtra("display_view_count",posts.get(position).getDisplay_view_count());
                        intent.putExtra("parentViewPostion",position);
                        intent.putExtra("fromType",3);
                        intent.setClass(getActivity(), ShowPostInfoActivity.class);
                        getActivity().startActivityForResult(intent,500);
                    }
                }
            }
        });

        adapter.setOnTopicClickListener(new PostListAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, int topicPosition) {
                // Checks both indexes, the post and its tag, and that the fragment is still
                // attached before reading the tag list.
                if (posts.size() > position && posts.get(position).getPost_tags().size() > topicPosition && isAdded()) {
                    long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                    if (currentTimeMillis - lastClickTime > CLICK_INTERVAL) {
                        lastClickTime = currentTimeMillis;
                        Intent intent = new Intent();
                        intent.putExtra("topic", posts.get(position).getPost_tags().get(topicPosition).getName());
                        intent.putExtra("topic_id",posts.get(position).getPost_tags().get(topicPosition).getTopic_id());
                        intent.setClass(getActivity(), TopicInfoActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
        // Must be set before loadForumInfo, because its callback calls loadPosts, which reads
        // queryMode.
        queryMode = 1;
        loadForumInfo();
    }

    /**
     * Fetches the forum detail with its sub-forums and top posts, then always starts the first
     * post-list load from the response callback. On a transport error nothing is loaded.
     */
    private void loadForumInfo() {
        subForums.clear();
        subForums = new ArrayList<Forum>();

        List<String> params = new ArrayList<String>();
        // Falls back to the application's stored forum id. When added, the current forum object
        // overrides it.
        String forum_id = DravaNorApplication.getInstance().getForumId();
        if(isAdded()){
            forum_id = DravaNorApplication.getInstance().getCurrentForum().getId();
        }
        params.add("method=getForumDetail");
        params.add("forum_id="+forum_id);
        params.add("get_sub_forums=1");
        params.add("get_tops=1");
        // ts is in seconds. The signature covers the same method, forum_id and flag values that
        // are repeated in the query string.
        long ts = System.currentTimeMillis()/1000;
        long nonce_str = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params,ts,nonce_str);
        if(isAdded()) {
            OkHttpWrapper.get2(getActivity().getString(R.string.BF_HTTP) + "/client/android?method=getForumDetail&forum_id=" + forum_id + "&get_sub_forums=1&get_tops=1" + "&ts=" + ts + "&rid=" + nonce_str + "&sign=" + sign, new RequestCallback() {
                @Override
                public void onError(Request request, Exception e) {
                }
                @Override
                public void onResponse(String response) {
                    if (DravaNorApplication.isDebug) {
                        System.out.println("版块讨论==>" + response);
                    }
                    try {
                        JSONObject jb = new JSONObject(response);
                        // A response without an "errors" key counts as success. Each entry of
                        // "data" overwrites forum, so the last entry wins, and all of their
                        // sub_forums are appended.
                        if(!jb.has("errors")){
                            JSONArray objs = jb.getJSONArray("data");
                            for (int i = 0; i < objs.length(); i++) {
                                JSONObject objJB = objs.getJSONObject(i);
                                forum = JSON.parseObject(objJB.toString(),Forum.class);
                                // getJSONArray throws JSONException when sub_forums is absent. The
                                // catch then skips the rest of the parsing, but the finally block
                                // still loads posts.
                                JSONArray objArray = objJB.getJSONArray("sub_forums");
                                for (int j = 0;j<objArray.length();j++){
                                    JSONObject cJB = objArray.getJSONObject(j);
                                    Forum forumInfo = JSON.parseObject(cJB.toString(),Forum.class);
                                    subForums.add(forumInfo);
                                }
                            }
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        // loadPosts(1) runs even after a parse failure, so the list still loads
                        // without sub-forum data.
                        if(isAdded()) {
                            loadPosts(1);
                        }
                    }
                }
            });
        }
    }

    /**
     * Public entry point to reload from outside. It does nothing before the view is bound
     * (headLottie null) or while a post request is in flight.
     */
    public void refreshData() {
        if(headLottie!=null&&!isRequesting) {
            headLottie.setVisibility(View.VISIBLE);
            headLottie.setAnimation("data.json");
            headLottie.loop(true);
            // Loops the head animation from 70% progress until loadPosts hides it when its request
            // ends.
            headLottie.setMinProgress(0.7f);
            headLottie.playAnimation();
            headLottie.setVisibility(View.VISIBLE);
            // Scrolls to the top first so the reloaded first page is shown from its start.
            layoutManager.scrollToPosition(0);
            refreshHandler.sendMessage(new Message());
        }
    }
    public void setPullEnable(boolean state) {
        if(refreshLayout!=null) {
            refreshLayout.setEnablepull(state);
        }
    }

    /**
     * Requests page `page` of the post list. useMode 1 replaces the current posts and useMode 2
     * appends the next page. isRequesting stays true from here until the response or error
     * callback clears it.
     */
    private void loadPosts(int useMode){
        isRequesting = true;
        List<String> params = new ArrayList<String>();
        String DeviceId = "";
        if(isAdded()) {
            // The stored device number is sent twice, in the signed params and in the URL. Both
            // are added only when the fragment is added, so the two stay in sync.
            SharedPreferences shares = getActivity().getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
            String deviceNo = shares.getString("device_number", "");
            params.add("device_number=" + deviceNo);
            DeviceId = "&device_number=" + deviceNo;
        }
        // Builds a comma-joined list of subscribed sub-forum ids with a trailing comma. For
        // example, subscribed ids 12 and 15 give "12,15,".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < subForums.size(); i++) {
            int is = subForums.get(i).getSubscription();
            if (is==1) {
                sb.append(subForums.get(i).getId() + ",");
            }
        }
        // forum_id用于请求帖子列表，sendForumId广播给版块信息页，两者可能不同
        String forum_id = "";
        String sendForumId;
        // When added, the current forum's id is used directly. The other branches build the id
        // from forumId, the subscribed sub-forums or the stored forum id, depending on sourceMode
        // and queryMode.
        if (isAdded()) {
            forum_id = DravaNorApplication.getInstance().getCurrentForum().getId();
            forumTitle = DravaNorApplication.getInstance().getCurrentForum().getTitle();
            sendForumId = forum_id;
        }else {
            if (sourceMode == 1 && forumId != null && queryMode == 0) {
                forum_id = forumId;
                sendForumId = forumId;
            }else {
                if(!"".equals(sb.toString()) && queryMode == 0){
                    forum_id = sb.toString();
                    sendForumId = DravaNorApplication.getInstance().getForumId();
                }else{
                    forum_id = DravaNorApplication.getInstance().getForumId();
                    sendForumId = forum_id;
                    // In query mode 1 the sub-forum list is appended to the forum id. For example,
                    // forum 7 with subscribed ids 12 and 15 becomes "7,12,15,".
                    if(queryMode == 1){
                        forum_id = forum_id + ","+sb.toString();
                    }
                }
            }
        }
        // Tells the forum info page which forum is being shown, using the sendFourmId extra key as
        // spelled.
        Intent intent = new Intent();
        intent.setAction("com.dravanor.forumInfoRefreshData");
        intent.putExtra("sendFourmId",sendForumId);
        if (getActivity()!=null){
            getActivity().sendBroadcast(intent);}
        // Page and fixed query values added to the signed list must match the values sent in the
        // URL below.
        params.add("page=" + page);
        params.add("limit=25");
        params.add("sort=" + sortType);
        params.add("method=getForumPostList");
        params.add("get_sub_forum_posts=1");
        params.add("recommend=1");
        params.add("forum_id=" + forum_id);
        long ts = System.currentTimeMillis()/1000;
        // ts is in seconds, but the value sent as rid is in milliseconds plus the
        // random number from OkHttpWrapper.
        long nonce_str = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params,ts,nonce_str);
        if(isAdded()) {
            // Requests are only sent while the fragment is added, so a load triggered after
            // detaching leaves isRequesting true.
            OkHttpWrapper.get2(getActivity().getString(R.string.BF_HTTP) + "/client/android?method=getForumPostList&forum_id=" + forum_id + "&page=" + page + "&get_sub_forum_posts=1" +  "&ts=" + ts + "&rid=" + nonce_str + "&limit=25&sort=" + sortType + "&recommend=1" + DeviceId + "&sign=" + sign, new RequestCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    isRequesting = false;
                    // An append that failed gives its page number back, so the next load-more asks
                    // for the same page again.
                    if(useMode==2){
                        page--;
                    }
                    refreshLayout.setLoadMore(false);
                    refreshLayout.setRefreshing(false);
                    // Hides the head animation that refreshData started, whatever the outcome.
                    headLottie.setVisibility(View.GONE);
                }
                @Override
                public void onResponse(String response) {
                    if (DravaNorApplication.isDebug) {
                        System.out.println("版块精华:" + response);
                    }
                    // Returns before the try block, so neither the list nor the refresh UI is
                    // changed once the fragment is detached.
                    if(!isAdded()){
                        return ;
                    }
                    try {
                        JSONObject jb = new JSONObject(response);
                        if(!jb.has("errors")){
                            // The list is cleared only on a successful response, so a failed
                            // refresh keeps the old posts.
                            if(useMode==1){
                                posts.clear();
                            }
                            JSONArray objs = jb.getJSONArray("data");
                            for (int i = 0; i < objs.length(); i++) {
                                JSONObject objJB = objs.getJSONObject(i);
                                Post post = JSON.parseObject(objJB.toString(), Post.class);
                                // A post without an id is reported to analytics with the stored
                                // forum id but is still added to the list.
                                if (null != post && null == post.getId()){
                                    MobclickAgent.reportError(getActivity(), "EssenceFragemt列表post.getId()为null板块ID=" + DravaNorApplication.getInstance().getForumId());
                                }
                                posts.add(post);
                            }
                            JSONObject paginationJB = jb.getJSONObject("pagination");
                            totalPage = paginationJB.getInt("total_page");
                            // Closes the footer when the current page is the last one. For
                            // example, with total_page 3, the response for page 3 marks the list
                            // as finished.
                            if(totalPage  == page ){
                                refreshLayout.isLastPage();
                                refreshLayout.setLoadMore(false);
                            }
                        }else{
                            // Gives the page back on a server error, matching the transport error
                            // path.
                            if(useMode==2){
                                page--;
                            }
                            JSONObject errorJB = jb.getJSONObject("errors");
                            ErrorInfo errorInfo = JSON.parseObject(errorJB.toString(), ErrorInfo.class);
                            if (DravaNorApplication.getInstance().isDebug) {
                                System.out.println("errorInfo:" + errorInfo.getCode());
                            }
                            // Code 401 means the session is no longer valid, so the local login is
                            // cleared and the server's title is shown.
                            if (errorInfo.getCode() == 401) {//未登录
                                DravaNorApplication.getInstance().clearLoginInfo(getActivity());
                                ToastUtils.getInstance(getActivity()).show(errorJB.getString("title"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after success, server error or parse failure. It ends the request
                        // and stops both indicators before updating the list.
                        isRequesting = false;
                        refreshLayout.setLoadMore(false);
                        refreshLayout.setRefreshing(false);
                        headLottie.setVisibility(View.GONE);
                        // An empty result gets one placeholder post with display style 1 and shows
                        // the no-data layout, so lastItemCount becomes 1.
                        if (posts.size() == 0) {
                            Post post = new Post();
                            post.setDisplay_style(1);
                            posts.add(post);
                            noDataLayout.setVisibility(View.VISIBLE);
                            lastItemCount = posts.size();
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            // On append only the new range is announced. For example, 25 rows
                            // before and 50 after means an insert at 25 of 25 rows, and the list
                            // scrolls to row 25.
                            if(useMode==2){
                                if (posts.size() > lastItemCount) {
                                    layoutManager.scrollToPosition(lastItemCount);
                                    adapter.notifyItemRangeInserted(lastItemCount, posts.size() - lastItemCount);
                                    adapter.notifyItemRangeChanged(lastItemCount, posts.size() - lastItemCount);
                                }
                                // The count is updated even when nothing was added, so the next
                                // append starts from the real list size.
                                lastItemCount = posts.size();
                            }else{
                                adapter.notifyDataSetChanged();
                                lastItemCount = posts.size();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Toggles the like state of a post. Only one like request runs at a time, and the row shows a
     * busy state until the reply arrives.
     */
    class LikeClickListener implements PostListAdapter.OnLikeClickListener{

        @Override
        public void onLikeClick(View view, int position) {
            if(DravaNorApplication.getInstance().isLogin && DravaNorApplication.getInstance().getUserInfo()!=null){
                // Taps while a like request is pending are dropped.
                if (isLiking) {
                    return;
                }
                isLiking = true;
                // The post object is captured so the callback updates the post that was tapped.
                // The row is still refreshed by its original position.
                final Post likedPost = posts.get(position);
                posts.get(position).setZanIng(true);
                adapter.notifyItemChanged(position);
                String token = DravaNorApplication.getInstance().getUserInfo().getToken();
                int action = 1;
                List<String> params = new ArrayList<>();
                params.add("id="+posts.get(position).getId());
                params.add("type=1");
                // An unliked post (is_like 0) sends action 1 to like it. Otherwise action 2 undoes
                // the like.
                if (posts.get(position).getIs_like()==0){
                    params.add("action=1");
                    action = 1;
                }else{
                    params.add("action=2");
                    action = 2;
                }
                params.add("method=like");
                long ts = System.currentTimeMillis()/1000;
                long nonce_str = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
                String sign = OkHttpWrapper.computeSign(params,ts,nonce_str);

                // The body repeats the signed id, type and action values, plus the token, ts, rid
                // and signature. The method name is in the URL.
                FormBody detailBody = new FormBody.Builder()
                        .add("access_token",token)
                        .add("id",posts.get(position).getId())
                        .add("type","1")
                        .add("action", "" + action)
                        .add("ts", "" + ts)
                        .add("rid", "" + nonce_str)
                        .add("sign", sign).build();

                OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android?method=like", detailBody, new RequestCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        // On a transport error the like state is left unchanged and only the busy
                        // flag is cleared.
                        likedPost.setZanIng(false);
                        adapter.notifyItemChanged(position);
                        isLiking = false;
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        if (DravaNorApplication.isDebug) {
                            System.out.println("点赞：" + response);
                        }
                        try {
                            JSONObject jb = new JSONObject(response);
                            if (!jb.has("errors")) {
                                // On success the local count and flag are flipped to match the
                                // server without reloading. For example, 9 likes with is_like 0
                                // becomes 10 likes with is_like 1.
                                if (likedPost.getIs_like()==0){
                                    likedPost.setLike_count(likedPost.getLike_count()+1);
                                    likedPost.setIs_like(1);
                                    if(isAdded()) {
                                        // Only a new like, not an undo, broadcasts the like tips
                                        // action.
                                        getActivity().sendBroadcast(new Intent("com.dravanor.showLikeTips"));
                                    }
                                }else {
                                    likedPost.setLike_count(likedPost.getLike_count()-1);
                                    likedPost.setIs_like(0);
                                }
                            } else {
                                if (jb.has("errors")) {
                                    JSONObject errorJB = jb.getJSONObject("errors");
                                    // A 401 clears the local login. The error title is shown for
                                    // every server error.
                                    if (errorJB.getInt("code")==401) {
                                        DravaNorApplication.getInstance().clearLoginInfo(getActivity());
                                    }
                                    ToastUtils.getInstance(getActivity()).show(errorJB.getString("title"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The busy state is cleared after every response, including parse
                            // failures, so later likes are accepted again.
                            likedPost.setZanIng(false);
                            adapter.notifyItemChanged(position);
                            isLiking = false;
                        }
                    }
                });
            }else{
                // A user who is not logged in is sent to the login screen instead of making a
                // request.
                isLiking = false;
                Intent intent = new Intent();
                intent.setClass(getActivity(),LoginActivity.class);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Shared by every tap listener, so the CLICK_INTERVAL window is global across all item
     * actions.
     */
    private long lastClickTime = 0;
    private boolean isLiking = false;
    /**
     * Number of rows the adapter was last told about. The next append notifies from this index.
     */
    private int lastItemCount =0;

    /**
     * Removes one item when another screen broadcasts its index. A missing "postion" extra reads
     * as -1 and is ignored.
     */
    public class UpdateItemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int postion = intent.getIntExtra("postion", -1);
            if(postion!=-1){
                // Indexes past the end are ignored, for example after a refresh has shrunk the
                // list.
                if(posts.size()>postion) {
                    posts.remove(postion);
                    adapter.notifyItemRemoved(postion);
                    adapter.notifyItemRangeChanged(postion, posts.size());
                }
            }
        }
    }

    /**
     * Routes the refresh broadcast to refreshHandler, so it runs the same path as a pull-down.
     */
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshHandler.sendMessage(new Message());
        }
    }

    private BFLinerLayoutManager layoutManager;
    /**
     * Read by refreshData to skip a refresh while loadPosts is waiting for its response.
     */
    private boolean isRequesting = false;
    private boolean isPaused = false;
    /**
     * Broadcasts whether the send button should show: true when scrolling stops and false during
     * dragging or settling. One broadcast is sent on each scroll state change.
     */
    class ShowSendBtnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState==RecyclerView.SCROLL_STATE_IDLE){
                Intent intentBtn = new Intent("com.dravanor.showSendBtn");
                intentBtn.putExtra("isShow",true);
                getActivity().sendBroadcast(intentBtn);
            }else {
                Intent intentBtn = new Intent("com.dravanor.showSendBtn");
                intentBtn.putExtra("isShow",false);
                getActivity().sendBroadcast(intentBtn);
            }
            super.onScrollStateChanged(recyclerView, newState);
        }
    }
}
