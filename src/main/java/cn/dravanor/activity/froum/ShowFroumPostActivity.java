/*
 * Shows a paged, pull-to-refresh list of posts for one forum whose id, title and optional filter
 * type arrive as Intent extras. onCreate wires the views and the shared posts list into
 * PostListAdapter, then calls loadPosts(1). Pull-down and push-up gestures go through handlers
 * that reset or advance page before calling loadPosts again. loadPosts sends a signed GET, merges
 * the parsed posts into the same list the adapter draws, and uses previousCount to tell which rows
 * are new. Click listeners open other screens behind one shared debounce timestamp, and the like
 * listener posts a signed like or unlike request and flips the post's like state.
 */
package cn.dravanor.activity.froum;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowImageActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.adapter.PostListAdapter;
import cn.dravanor.beans.ErrorInfo;
import cn.dravanor.beans.Post;
import cn.dravanor.beans.PostTag;
import cn.dravanor.utils.CallbackDefaults;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.StringCallback;
import cn.dravanor.utils.ToastHelper;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.MyLinearLayoutManager;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.RefreshLayout;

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
 * 展示论坛的帖子列表,用于活动列表，公告列表
 */

public class ShowFroumPostActivity extends BaseActivity implements RefreshLayout.RefreshListener, RefreshLayout.LoadListener {
    private RelativeLayout backButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    private PostListAdapter postAdapter;
    /**
     * Shared with postAdapter through setData in onCreate, so changes here show in the list only
     * after a notify call on the adapter.
     */
    private List<Post> posts;
    private RefreshLayout refreshLayout;
    private RefreshFootView footView;
    /**
     * 1-based page that loadPosts requests; loadMoreHandler increments it and refreshHandler
     * resets it to 1.
     */
    private int page = 1;
    /**
     * Taken from pagination.total_page in each successful response; loadMoreHandler compares page
     * against it to stop paging.
     */
    private int totalPages = 1;
    /**
     * Read from the "froumId" Intent extra and put unchanged into both the signed parameters and
     * the query string of every list request.
     */
    private String forumId;
    //当前刷新前帖子个数
    private int previousCount = 0;
    private LinearLayout defaultLayout;
    private RelativeLayout emptyLayout;
    private MyRefreshLottieHeader headerView;
    private MyLinearLayoutManager layoutManager;
    /**
     * One timestamp shared by the community, item, post, topic and image click handlers, so a
     * click on any of them blocks the others for timeSpace milliseconds.
     */
    private long lastClickTime = 0;
    /**
     * Debounce window in milliseconds: a click at 5000 opens a screen, one at 5800 is ignored, and
     * one at 6001 passes because 6001 - 5000 > 1000.
     */
    private final int timeSpace = 1000;
    /**
     * From the "type" extra: 2, 3 and 4 add the recommend, activity or notice flag to the list
     * request, and any other value adds no filter.
     */
    private int postType = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_from_post);
        backButton = findViewById(R.id.back);
        emptyLayout=findViewById(R.id.empty_layout);
        backButton.setOnClickListener(this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();


            }
        });
        postType = getIntent().getIntExtra("type", 0);

        titleView = (TextView) findViewById(R.id.title);

        // Loading placeholder that every response or error path in loadPosts hides.
        defaultLayout = (LinearLayout) findViewById(R.id.default_layout_rel);
        // The loading layout stays visible until the first request in loadPosts succeeds or
        // fails.
        defaultLayout.setVisibility(View.VISIBLE);

        recyclerView = (RecyclerView) findViewById(R.id.post_recyclerView);
        layoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        postAdapter = new PostListAdapter(this);
        posts = new ArrayList<>();
        postAdapter.setData(posts);
        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();

        recyclerView.setAdapter(postAdapter);

        refreshLayout = (RefreshLayout) findViewById(R.id.gank_swipe_refresh_layout);
        headerView = new MyRefreshLottieHeader(this);


        footView = new RefreshFootView(this);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFooterView(footView);
        refreshLayout.setOnPushLoadMoreListener(this);
        refreshLayout.setOnPullRefreshListener(this);
        forumId = getIntent().getStringExtra("froumId");
        titleView.setText(getIntent().getStringExtra("title"));
        initView();
        // Operate type 1 means replace, so the first page is loaded as a refresh and the empty
        // layout can show if it has no posts.
        loadPosts(1);


    }

    private void initView() {

        postAdapter.setOnLikeViewClickListener(new LikeClickListener());
        postAdapter.setOnHeadClickListener(new PostListAdapter.OnHeadClickListener() {
            @Override
            public void onHeadClick(View view, int position) {
                // Request code 300 lets a result from the user screen come back to this activity.
                LoginNavigator.openUserInfo(ShowFroumPostActivity.this, posts.get(position).getUser().getId(), 300);
            }
        });
        postAdapter.setOnImageViewClickListener(new ImageClickListener());
        postAdapter.setOnCommunityClickListener(new PostListAdapter.OnCommunityClickListener() {
            @Override
            public void onCommunityClick(View v, int postion) {
                // The size check drops clicks whose adapter position no longer has a post, for
                // example after a refresh cleared the list.
                if (posts.size() > postion) {
                    long currentMillis = Calendar.getInstance().getTimeInMillis();
                    if (currentMillis - lastClickTime > timeSpace) {
                        lastClickTime = currentMillis;
                        Intent intent1 = new Intent();
                        intent1.putExtra("froumId", posts.get(postion).getForum().getId());
                        // A parent forum id of "0" marks a top-level forum, which opens the forum
                        // home screen; any other parent opens the child forum screen.
                        if ("0".equals(posts.get(postion).getForum().getParent_forum_id())) {

                            intent1.setClass(ShowFroumPostActivity.this, ForumHomeActivityKT.class);
                        } else {

                            intent1.setClass(ShowFroumPostActivity.this, ChildFroumActivity.class);
                        }
                        startActivityForResult(intent1, 10);
                    }


                }

            }
        });
        postAdapter.setOnItemClickListener(new PostListAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(View view, int postion) {

                // Both this handler and onPostClick open the post screen with request code 500;
                // this one also passes the list position, the forum id and isFromComm, while
                // onPostClick passes isShowReply instead.
                if (posts.size() > postion) {
                    long currentMillis = Calendar.getInstance().getTimeInMillis();
                    if (currentMillis - lastClickTime > timeSpace) {
                        lastClickTime = currentMillis;
                        Intent intent = new Intent();
                        intent.putExtra("parentViewPostion", postion);
                        intent.putExtra("postId", posts.get(postion).getId());
                        intent.putExtra("isFromComm", 1);
                        intent.putExtra("forumId", forumId);
                        intent.putExtra("display_view_count", posts.get(postion).getDisplay_view_count());
                        intent.setClass(ShowFroumPostActivity.this, ShowPostInfoActivity.class);
                        startActivityForResult(intent, 500);
                    }

                }

            }
        });
        postAdapter.setPostClickListener(new PostListAdapter.PostClickListener() {
            @Override
            public void onPostClick(View view, int postion) {
                if (posts.size() > postion) {
                    long currentMillis = Calendar.getInstance().getTimeInMillis();
                    if (currentMillis - lastClickTime > timeSpace) {
                        lastClickTime = currentMillis;
                        Intent intent = new Intent();
                        intent.putExtra("postId", posts.get(postion).getId());
                        intent.putExtra("isShowReply", 1);
                        intent.putExtra("display_view_count", posts.get(postion).getDisplay_view_count());

                        intent.setClass(ShowFroumPostActivity.this, ShowPostInfoActivity.class);
                        startActivityForResult(intent, 500);
                    }

                }
            }
        });
        postAdapter.setOnTopicClickListener(new PostListAdapter.PostTopicClickListener() {
            @Override
            public void onTopicClick(View view, int postion, int kind) {
                // kind indexes into the post's tag list, so both the post and the tag must exist
                // before the topic name and id are read.
                if (posts.size() > postion && posts.get(postion).getPost_tags().size() > kind) {
                    long currentMillis = Calendar.getInstance().getTimeInMillis();
                    if (currentMillis - lastClickTime > timeSpace) {
                        lastClickTime = currentMillis;
                        Intent intent = new Intent();
                        intent.putExtra("topic", posts.get(postion).getPost_tags().get(kind).getName());
                        intent.putExtra("topic_id", posts.get(postion).getPost_tags().get(kind).getTopic_id());
                        intent.setClass(ShowFroumPostActivity.this, TopicInfoActivity.class);
                        startActivity(intent);
                    }

                }
            }
        });


    }

    @Override
    public void onLoad() {
        // The worker thread only posts an empty message; loadMoreHandler runs on the thread whose
        // looper it was created with, the UI thread here, so page and views are touched there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadMoreHandler.sendMessage(new Message());

            }
        }).start();
    }

    @Override
    public void onPullUpEnable(boolean enable) {

    }

    @Override
    public void onPullDownEnable(boolean enable) {


    }

    @Override
    public void onPullUp(int fraction) {

    }

    @Override
    public void onPullDown(int fraction) {


        // Below a pull value of 150 the header resets its animation to its minimum progress before
        // the new progress is set.
        if (150 > fraction) {
            headerView.reverseMinProgress();
        }


        // Pull values are scaled down by 1000, so a pull of 500 sets the animation to 0.5
        // progress.
        headerView.getAnimationView().setProgress(fraction / 1000f);

    }

    @Override
    public void onRefresh() {
        // Same pattern as onLoad: the real refresh work happens in refreshHandler on the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                refreshHandler.sendMessage(new Message());

            }
        }).start();

    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the UI thread.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            headerView.startAnim();
            // Resetting page and previousCount before loadPosts(1) makes the request fetch page 1
            // and makes the finally block treat the whole list as new; posts is cleared only once
            // a response without errors arrives, so a failed refresh keeps the old rows.
            page = 1;
            refreshLayout.isRefresh();
            previousCount = 0;
            loadPosts(1);

        }
    };

    private Handler loadMoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // page is advanced before the check, so with totalPages 3 and page 3 already loaded
            // the next call makes page 4, which exceeds 3 and only stops the load-more indicator
            // without a request.
            page++;

            if (page > totalPages) {
                refreshLayout.setLoadMore(false);
            } else {
                // Operate type 2 appends the new page and lets the finally block in loadPosts
                // insert only the added rows.
                loadPosts(2);
            }

        }
    };

    /**
     * Sends a signed like or unlike for one post and updates its count and like state locally once
     * the server answers without errors.
     */
    class LikeClickListener implements PostListAdapter.OnLikeClickListener {

        @Override
        public void onLikeClick(View v, final int postion) {
            // Logged-out users go to login and no request is made.
            if (!DravaNorApplication.isLoggedIn()) {
                LoginNavigator.openLogin(ShowFroumPostActivity.this);
            } else {
                if (posts != null && posts.size() > postion) {
                    final Post item = posts.get(postion);
                    if (DravaNorApplication.isCurrentUser(item.getUser().getId())) {
                        ToastHelper.with(ShowFroumPostActivity.this).show("不能给自己点赞");


                    } else {

                        // The in-progress flag is redrawn at once and cleared again in both the
                        // finally block of onResponse and onError, so the item never stays marked
                        // as busy after a reply.
                        item.setZanIng(true);
                        postAdapter.notifyItemChanged(postion);
                        // The token goes only into the form body; the signature is computed over
                        // the id, type, action and method parameters with ts and rid.
                        final String token = DravaNorApplication.getInstance().getUserInfo().getToken();

                        int action;
                        List<String> urlParams = new ArrayList<>();
                        urlParams.add("id=" + item.getId());
                        urlParams.add("type=1");
                        // Action 1 likes a post that is not yet liked and action 2 unlikes one
                        // that is, chosen from the post's current is_like value.
                        if (item.getIs_like() == 0) {
                            urlParams.add("action=1");
                            action = 1;
                        } else {
                            urlParams.add("action=2");
                            action = 2;
                        }
                        urlParams.add("method=like");
                        // ts is Unix seconds and rid adds a random number to current milliseconds;
                        // the same two values go into computeSign and into the body, so they must
                        // not be recomputed between the two.
                        long ts = System.currentTimeMillis() / 1000;
                        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
                        String sign = OkHttpWrapper.computeSign(urlParams, ts, rid);

                        FormBody body = new FormBody.Builder()
                                .add("access_token", token)
                                .add("id", item.getId())
                                .add("type", "1")
                                .add("action", action + "")
                                .add("ts", ts + "")
                                .add("rid", rid + "")
                                .add("sign", sign)
                                .build();


                        OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android" + "?method=like", body, new StringCallback() {


                            @Override
                            public void onBefore(Request request) {
                                CallbackDefaults.onBefore(this, request);
                            }

                            @Override
                            public void onBefore() {
                                CallbackDefaults.onBefore(this);
                            }

                            @Override
                            public void onResponse(String response) {

                                if (DravaNorApplication.isDebug) {
                                    System.out.println("点赞：" + response);
                                }
                                JSONObject json = null;
                                try {
                                    json = new JSONObject(response);

                                    if (!json.has("errors")) {
                                        // is_like is read again here and still holds its
                                        // pre-request value, so a successful like adds 1 to the
                                        // count and sets is_like to 1, and a successful unlike
                                        // subtracts 1 and sets it to 0.
                                        if (item.getIs_like() == 0) {

                                            item.setLike_count(item.getLike_count() + 1);
                                            item.setIs_like(1);

                                            ToastUtilV2Kt.showLikeSuccess();

                                        } else {

                                            item.setLike_count(item.getLike_count() - 1);
                                            item.setIs_like(0);

                                        }


                                    } else {
                                        JSONObject errorObject = json.getJSONObject("errors");
                                        int errorCode = errorObject.getInt("code");
                                        // A 401 code passes the activity to the application's
                                        // unauthorized handler, and then the error title is shown
                                        // as for any other error.
                                        if (errorCode == 401) {

                                            DravaNorApplication.getInstance().handleUnauthorized(ShowFroumPostActivity.this);
                                        }
                                        String errorMessage = errorObject.getString("title");
                                        ToastHelper.with(ShowFroumPostActivity.this).show(errorMessage);

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();

                                } finally {
                                    item.setZanIng(false);
                                    postAdapter.notifyItemChanged(postion);

                                }

                            }

                            @Override
                            public void onError(Request request, Exception e) {
                                item.setZanIng(false);
                                postAdapter.notifyItemChanged(postion);
                                e.printStackTrace();
                            }
                        });


                    }


                }
            }
        }
    }


    class ImageClickListener implements PostListAdapter.OnImageClickListener {

        @Override
        public void onImageClick(View v, int position, int kind) {
            if (posts.size() > position) {
                long currentMillis = Calendar.getInstance().getTimeInMillis();
                if (currentMillis - lastClickTime > timeSpace) {
                    lastClickTime = currentMillis;
                    Intent intent = new Intent();
                    intent.setClass(ShowFroumPostActivity.this, ShowImageActivity.class);
                    intent.putExtra("defaultNum", kind);
                    // The cast requires getImages to return an ArrayList; kind becomes the index
                    // of the image shown first.
                    intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) posts.get(position).getImages());
                    startActivity(intent);
                }

            }
        }
    }

    /**
     * operateType 1 replaces the list and may show the empty layout; operateType 2 appends and
     * inserts only the new rows; the refresh and load-more indicators and the loading layout are
     * reset on every outcome.
     */
    private void loadPosts(final int operateType) {

        List<String> urlParams = new ArrayList<>();
        // device_number is read from the "BF_DATE" preferences and falls back to an empty string
        // when absent.
        SharedPreferences sp = getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
        String device_number = sp.getString("device_number", "");
        urlParams.add("device_number=" + device_number);
        urlParams.add("page=" + page);
        // Page size is fixed at 25 in both the signed list and the query string.
        urlParams.add("limit=25");
        String postTypeString="";
        urlParams.add("method=getForumPostList");
        urlParams.add("get_sub_forum_posts=1");
        urlParams.add("forum_id=" + forumId);
        // Each filter is added to urlParams for the signature and to postTypeString for the URL,
        // so both carry the same parameters.
        if (postType == 2) {

            urlParams.add("recommend=1");
            postTypeString="&recommend=1";
        } else if (postType == 3) {
            urlParams.add("activity=1");
            postTypeString="&activity=1";
        } else if (postType == 4) {
            urlParams.add("notice=1");
            postTypeString="&notice=1";
        }
        long ts = System.currentTimeMillis() / 1000;
        long rid =System.currentTimeMillis()+OkHttpWrapper.randomNumber();
        // computeSign takes the parameter list plus ts and rid; the URL below carries the same
        // key/value pairs in a different order, along with ts, rid and the resulting sign.
        String sign = OkHttpWrapper.computeSign(urlParams, ts, rid);


        OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android" + "?method=getForumPostList&forum_id=" + forumId + "&page=" + page + "&get_sub_forum_posts=1&ts=" + ts + "&rid=" + rid + "&limit=25"+postTypeString+"&device_number="+device_number+"&sign=" + sign, new StringCallback() {


            @Override
            public void onBefore(Request request) {
                CallbackDefaults.onBefore(this, request);
            }

            @Override
            public void onBefore() {
                CallbackDefaults.onBefore(this);
            }

            @Override
            public void onError(Request request, Exception e) {
                // On a network error the loading layout and indicators are cleared but posts, page
                // and previousCount are left unchanged.
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                defaultLayout.setVisibility(View.GONE);
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("版块详情列表:" + response);
                }
                JSONObject json = null;

                try {
                    json = new JSONObject(response);
                    if (!json.has("errors")) {

                        //清空后刷新
                        if (operateType == 1) {
                            posts.clear();

                        }

                        JSONArray data = json.getJSONArray("data");

                        for (int index = 0; index < data.length(); index++) {
                            JSONObject item = data.getJSONObject(index);
                            Post post = JSON.parseObject(item.toString(), Post.class);
                            // A post without an id is reported to the analytics library along with
                            // the forum id but is still added to the list.
                            if (post!=null&&post.getId()==null){
                                MobclickAgent.reportError(ShowFroumPostActivity.this,"EssenceFragemt列表post.getId()为null板块ID="+forumId);
                            }
                            posts.add(post);


                        }
                        totalPages = json.getJSONObject("pagination").getInt("total_page");


                        // Equality marks the last page: with total_page 2, loading page 2 tells
                        // the refresh layout there is nothing more to load.
                        if (totalPages == page) {
                            refreshLayout.isLastPage();
                            refreshLayout.setLoadMore(false);
                        }
                    } else {
                        JSONObject errorObject = json.getJSONObject("errors");

                        ErrorInfo errorInfo = JSON.parseObject(errorObject.toString(), ErrorInfo.class);
                        if (DravaNorApplication.isDebug) {
                            System.out.println("errorInfo:" + errorInfo.getCode());
                        }


                        // Only a 401 error code triggers the unauthorized handler and a toast;
                        // other error codes skip to the finally block.
                        if (errorInfo.getCode() == 401) {
                            DravaNorApplication.getInstance().handleUnauthorized(ShowFroumPostActivity.this);

                            ToastHelper.with(ShowFroumPostActivity.this).show(errorObject.getString("title"));


                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                finally {
                    // The finally block runs after success, server errors and JSON parse errors
                    // alike, so the loading layout and the indicators are always cleared.
                    refreshLayout.setLoadMore(false);
                    refreshLayout.setRefreshing(false);

                    defaultLayout.setVisibility(View.GONE);


                    // The empty layout appears only when a refresh leaves no posts; an empty
                    // load-more page never shows it.
                    if (posts.size() == 0&&operateType==1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        postAdapter.notifyDataSetChanged();
                    }else {

                        //区别刷新和加载更多，只是刷新时才刷新列表
                        if (operateType!=2){
                            emptyLayout.setVisibility(View.GONE);
                            postAdapter.notifyDataSetChanged();

                        }else {

                            // Example: a first page of 25 posts leaves previousCount at 25; a
                            // second page of 25 gives 50 posts, so the list scrolls to row 25 and
                            // rows 25 to 49 are inserted.
                            if (posts.size() > previousCount){
                                //如果是加载更多，则加载更多新增加条目
                                emptyLayout.setVisibility(View.GONE);
                                layoutManager.scrollToPosition(previousCount);
                                postAdapter.notifyItemRangeInserted(previousCount, posts.size() - previousCount);
                            }

                        }
                    }

                    // Saved after every successful response so the next load-more knows where its
                    // new rows begin; a refresh resets it to 0 first.
                    previousCount = posts.size();
                }


            }

        });

    }
}
