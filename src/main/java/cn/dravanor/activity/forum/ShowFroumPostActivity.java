/*
 * Shows a paged list of forum posts for the forum whose id arrives in the intent, with
 * pull-to-refresh and push-to-load-more. onCreate wires the views and starts the first fetch.
 * loadPosts then builds a signed GET request whose filter depends on the intent's "type" extra.
 * Its callback either replaces or extends the shared posts list, records the server's total_page,
 * and picks a full or a ranged adapter notification. The fields page, totalPage and previousCount
 * are shared by onLoad, onRefresh and that callback. The adapter listeners read posts by position,
 * and most of them share one lastClickTime throttle.
 */
package cn.dravanor.activity.forum;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.LoadListenerUtil;
import cn.dravanor.view.MyLinearLayoutManager;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.RefreshLayout;
import cn.dravanor.view.RefreshListenerUtil;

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
 * Implements both RefreshLayout listener interfaces; onCreate registers this instance as the
 * pull-refresh and push-load listener.
 */
public class ShowFroumPostActivity extends BaseActivity implements RefreshLayout.RefreshListener, RefreshLayout.LoadListener {
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private PostListAdapter postAdapter;
    private List<Post> posts;
    private RefreshFootView footView;
    private LinearLayout defaultLayout;
    private RelativeLayout emptyLayout;
    private RelativeLayout backButton;
    /**
     * One-based number of the page being requested. onLoad raises it before fetching, onRefresh
     * resets it to 1, and a failed load-more takes it back down by one.
     */
    private int page = 1;
    /**
     * Last page number from the server's pagination. It stays 1 until a response arrives, so an
     * early onLoad sees page 2 as past the end and only stops the footer.
     */
    private int totalPage = 1;
    /**
     * Post count after the previous response, used as the start of the inserted range on
     * load-more. For example, 25 posts before and 50 after gives notifyItemRangeInserted(25, 25).
     */
    private int previousCount = 0;
    /**
     * Shared by the item, reply, tag, forum and image listeners, so a tap within 1000 ms of any
     * accepted tap is ignored, even on a different action.
     */
    private long lastClickTime = 0;
    private final int clickIntervalMs = 1000;
    private MyLinearLayoutManager layoutManager;
    private TextView titleView;
    private MyRefreshLottieHeader refreshHeader;
    private String forumId;
    /**
     * List filter from the intent: 2, 3 and 4 add the recommend, activity and notice flags, and
     * any other value requests the plain list. loadPosts has a parameter with the same name, which
     * means something else.
     */
    private int type = 0;

    /**
     * Handles only the back id, but onCreate replaces this listener on the back button with its
     * own.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_from_post);
        backButton = findViewById(R.id.back);
        emptyLayout = findViewById(R.id.empty_layout);
        backButton.setOnClickListener(this);
        // This second registration replaces the first, so the anonymous listener below is the one
        // that runs.
        backButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read before loadPosts(1), which uses it to choose the filter.
        type = getIntent().getIntExtra("type", 0);
        titleView = findViewById(R.id.title);
        defaultLayout = findViewById(R.id.default_layout_rel);
        // The placeholder stays visible until the first response or error hides it.
        defaultLayout.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.post_recyclerView);
        layoutManager = new MyLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        postAdapter = new PostListAdapter(this);
        posts = new ArrayList<Post>();
        // The adapter is given this same list instance, so later changes to posts are what it
        // draws once a notify call runs.
        postAdapter.setPosts(posts);
        getWindowManager().getDefaultDisplay();
        recyclerView.setAdapter(postAdapter);
        refreshLayout = findViewById(R.id.gank_swipe_refresh_layout);//初始化RefreshLayout
        refreshHeader = new MyRefreshLottieHeader(this);//初始化刷新试图
        footView = new RefreshFootView(this);//初始化加载视图
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.setFooterView(footView);
        refreshLayout.setOnPushLoadMoreListener(this);
        refreshLayout.setOnPullRefreshListener(this);
        // The extra key is spelled "froumId"; callers must use that exact key.
        forumId = getIntent().getStringExtra("froumId");
        titleView.setText(getIntent().getStringExtra("title"));
        // Listeners are attached before the first load, so rows are clickable as soon as they
        // appear.
        initView();
        loadPosts(1);

    }

    //加载贴子数据
    private void loadPosts(final int type) {

        // params holds the same pairs as the query string built below, minus ts, rid and sign.
        // Only params is passed to computeSign.
        final List<String> params = new ArrayList<>();
        SharedPreferences settings = getSharedPreferences("BF_DATE", MODE_PRIVATE);
        params.add("device_number=" + settings.getString("device_number", ""));
        // The same device number, formatted with a leading "&" so it can be appended to the url.
        String tempDeviceNumber = "&device_number=" + settings.getString("device_number", "");
        params.add("page=" + page);
        params.add("limit=25");
        // Query fragment for the chosen filter; for example, type 3 gives "&activity=1". It is
        // empty for the plain list.
        String recommend = "";
        // this.type is the intent filter. The bare type inside the callback is the method
        // parameter: 1 means refresh and 2 means load-more.
        if (this.type == 2) {
            recommend = "&recommend=1";
            params.add("method=getForumPostList");
            params.add("get_sub_forum_posts=1");
            params.add("forum_id=" + forumId);
            params.add("recommend=1");
        } else if (this.type == 3) {
            recommend = "&activity=1";
            params.add("method=getForumPostList");
            params.add("get_sub_forum_posts=1");
            params.add("forum_id=" + forumId);
            params.add("activity=1");
        } else if (this.type == 4) {
            recommend = "&notice=1";
            params.add("method=getForumPostList");
            params.add("get_sub_forum_posts=1");
            params.add("forum_id=" + forumId);
            params.add("notice=1");
        } else {
            params.add("method=getForumPostList");
            params.add("get_sub_forum_posts=1");
            params.add("forum_id=" + forumId);
        }
        // ts is in seconds; rid adds a random number to the current milliseconds. Both go into the
        // signature and the url.
        long ts = (System.currentTimeMillis() / 1000l);
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, ts, rid);
        // page is read here when the request is built, so onLoad has to raise it before calling.
        String url = getString(R.string.BF_HTTP) + "/client/android?method=getForumPostList&forum_id=" + forumId + "&page=" + page + "&get_sub_forum_posts=1" + "&ts=" + ts + "&rid=" + rid + "&limit=25" + recommend + tempDeviceNumber + "&sign=" + sign;
        OkHttpWrapper.get2(url, new RequestCallback() {

            @Override
            public void onResponse(String response) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("版块详情列表:" + response);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.has("errors")) {
                        // A refresh replaces the list. This happens only on success, so a failed
                        // refresh leaves the old posts on screen.
                        if (type == 1) {
                            posts.clear();
                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Post post = JSON.parseObject(jsonArray.getJSONObject(i).toString(), Post.class);
                            // A post with a null id is reported to analytics but is still added to
                            // the list.
                            if (post != null && post.getId() == null) {
                                MobclickAgent.reportError(ShowFroumPostActivity.this, "EssenceFragemt列表post.getId()为null板块ID=" + ShowFroumPostActivity.this.forumId);
                            }
                            posts.add(post);
                        }
                        JSONObject pagination = jsonObject.getJSONObject("pagination");
                        totalPage = pagination.getInt("total_page");
                        // A match means the page just fetched is the last, so load-more is
                        // switched off. A later onLoad also stops, because page would then exceed
                        // totalPage.
                        if (totalPage == page) {
                            refreshLayout.isLastPage();
                            refreshLayout.setLoadMore(false);
                        }

                    } else {
                        // A failed load-more undoes onLoad's increment, so the next pull asks for
                        // the same page again.
                        if (type == 2) {
                            page = page - 1;
                        }
                        JSONObject errorsObj = jsonObject.getJSONObject("errors");
                        ErrorInfo errorInfo = JSON.parseObject(errorsObj.toString(), ErrorInfo.class);
                        if (DravaNorApplication.isDebug) {
                            System.out.println("errorInfo:" + errorInfo.getCode());
                        }
                        // On 401 the session is logged out asynchronously and the server's title
                        // is shown as a toast. Other error codes are only printed in debug builds.
                        if (errorInfo.getCode() == 401) {
                            DravaNorApplication.getInstance().logoutAsync(ShowFroumPostActivity.this);
                            ToastUtilV2Kt.showToastText(ShowFroumPostActivity.this, errorsObj.getString("title"));

                        }
                    }
                } catch (JSONException e) {
                    // A malformed body, such as one missing data or pagination, is only logged;
                    // the finally block below still runs.
                    e.printStackTrace();
                } finally {
                    // This runs after success, server errors and parse failures alike. It stops
                    // both indicators and hides the placeholder.
                    refreshLayout.setLoadMore(false);
                    refreshLayout.setRefreshing(false);
                    defaultLayout.setVisibility(View.GONE);
                    // The empty view appears only when a refresh yields no posts. A load-more that
                    // adds nothing leaves the screen unchanged.
                    if (posts.size() == 0 && type == 1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        postAdapter.notifyDataSetChanged();
                    } else {

                        if (type == 2) {
                            // Only rows added past previousCount are announced, and the list
                            // scrolls to the first of them. With no growth, nothing is notified.
                            if (posts.size() > previousCount) {
                                emptyLayout.setVisibility(View.GONE);
                                layoutManager.scrollToPosition(previousCount);
                                postAdapter.notifyItemRangeInserted(previousCount, posts.size() - previousCount);
                            }
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            postAdapter.notifyDataSetChanged();
                        }
                    }
                    // Updated on every response so that it is the baseline for the next load-more.
                    previousCount = posts.size();
                }
            }

            @Override
            public void onStart() {
                CallbackDispatcher.dispatchStart(this);
            }

            @Override
            public void onError(Request request, Exception e) {
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                defaultLayout.setVisibility(View.GONE);
                if (type == 2) {
                    page = page - 1;
                }
            }

            @Override
            public void onRequest(Request request) {
                CallbackDispatcher.dispatchRequest(this, request);
            }
        });
    }

    private void initView() {
        // Like and image taps use the named inner classes; head and community taps go to
        // openUserProfile and openForum.
        postAdapter.setOnLikeViewClickListener(new PostLikeClickListener());
        postAdapter.setOnHeadClickListener((View v, int position) -> {
            openUserProfile(v, position);
        });
        postAdapter.setOnImageViewClickListener(new PostImageClickListener());
        postAdapter.setOnCommunityClickListener((View v, int position) -> {
            openForum(v, position);
        });
        postAdapter.setOnItemClickListener(new PostListAdapter.OnPostItemClickListener() {
            @Override
            public void onPostItemClick(View view, int position) {
                // The bounds check skips taps on positions that no longer exist in posts. Accepted
                // taps open the post detail for result with request code 500, passing the position
                // and the forum id.
                if (posts.size() > position) {
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    if (currentTime - lastClickTime > clickIntervalMs) {
                        lastClickTime = currentTime;
                        Intent intent = new Intent();
                        intent.putExtra("parentViewPostion", position);
                        intent.putExtra("postId", posts.get(position).getId());
                        intent.putExtra("isFromComm", 1);
                        intent.putExtra("forumId", forumId);
                        intent.putExtra("display_view_count", posts.get(position).getDisplay_view_count());
                        intent.setClass(ShowFroumPostActivity.this, ShowPostInfoActivity.class);
                        startActivityForResult(intent, 500);
                    }
                }
            }
        });
        postAdapter.setOnReplyClickListener(new PostListAdapter.OnReplyClickListener() {
            @Override
            public void onReplyClick(View view, int position) {
                // Same as an item tap, except the detail is opened with isShowReply set and
                // without the position or forum id.
                if (posts.size() > position) {
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    if (currentTime - lastClickTime > clickIntervalMs) {
                        lastClickTime = currentTime;
                        Intent intent = new Intent();
                        intent.putExtra("postId", posts.get(position).getId());
                        intent.putExtra("isShowReply", 1);
                        intent.putExtra("display_view_count", posts.get(position).getDisplay_view_count());
                        intent.setClass(ShowFroumPostActivity.this, ShowPostInfoActivity.class);
                        startActivityForResult(intent, 500);
                    }
                }
            }
        });
        postAdapter.setOnTopicClickListener(new PostListAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int parentPosition, int position) {
                // Checks the post index and then the tag index before opening the topic by name
                // and topic id.
                if (posts.size() > parentPosition) {
                    if (posts.get(parentPosition).getPost_tags().size() > position) {
                        long currentTime = Calendar.getInstance().getTimeInMillis();
                        if (currentTime - lastClickTime > clickIntervalMs) {
                            lastClickTime = currentTime;
                            Intent intent = new Intent();
                            intent.putExtra("topic", posts.get(parentPosition).getPost_tags().get(position).getName());
                            intent.putExtra("topic_id", posts.get(parentPosition).getPost_tags().get(position).getTopic_id());
                            intent.setClass(ShowFroumPostActivity.this, TopicInfoActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    private void openUserProfile(View view, int position) {


        // Passes the post author's user id and request code 300 to LoginNavigator.
        LoginNavigator.showLoginForUserForResult(this, posts.get(position).getUser().getId(),300);
    }

    private void openForum(View v, int position) {
        if (posts.size() > position) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > clickIntervalMs) {
                lastClickTime = currentTime;
                Intent intent = new Intent();
                intent.putExtra("froumId", posts.get(position).getForum().getId());
                // A forum whose parent id is the string "0" opens ForumHomeActivityKT; any other
                // value opens ChildFroumActivity. Both use request code 10.
                if ("0".equals(posts.get(position).getForum().getParent_forum_id())) {
                    intent.setClass(ShowFroumPostActivity.this, ForumHomeActivityKT.class);
                } else {
                    intent.setClass(ShowFroumPostActivity.this, ChildFroumActivity.class);
                }
                ShowFroumPostActivity.this.startActivityForResult(intent, 10);
            }
        }
    }

    @Override
    public void onLoad() {
        // The page is raised first and then compared. For example, with page 3 and totalPage 3,
        // page becomes 4, which is greater than 3, so only the footer is stopped and no request is
        // sent.
        page = page + 1;
        if (page > totalPage) {
            refreshLayout.setLoadMore(false);

        } else {
            loadPosts(2);
        }
    }

    @Override
    public void onPullDown(int progress) {
        // Below 150 the header animation is reset to its minimum. Progress is then scaled by
        // 1/1000, so 500 becomes 0.5.
        if (150 > progress) {
            refreshHeader.reverseMinProgress();
        }

        refreshHeader.getAnimationView().setProgress(progress / 1000.0f);
    }

    @Override
    public void onRefresh() {
        refreshHeader.startAnim();
        // Resetting page and previousCount before a mode-1 load makes the callback clear the list
        // and notify it in full.
        page = 1;
        refreshLayout.isRefresh();
        previousCount = 0;
        loadPosts(1);
    }

    @Override
    public void onPullDownEnable(boolean enable) {
        // Delegates the enabled state to RefreshListenerUtil with this activity.
        RefreshListenerUtil.setRefreshEnabled(this, enable);
    }

    @Override
    public void onPullUp(int progress) {
        // The pull distance is forwarded to LoadListenerUtil unchanged.
        LoadListenerUtil.setLoadDistance(this, progress);
    }

    @Override
    public void onPullUpEnable(boolean enable) {
        LoadListenerUtil.setLoadEnabled(this, enable);
    }

    /**
     * 点赞
     */
    class PostLikeClickListener implements PostListAdapter.OnLikeClickListener {
        @Override
        public void onLikeClick(View view, int position) {
            // A logged-out tap opens the login screen and stops. A logged-in tap on a position
            // past the list also stops.
            if (DravaNorApplication.isLoggedIn()) {
                if (posts == null || posts.size() <= position) {
                    return;
                }
            } else {
                LoginNavigator.showLogin(ShowFroumPostActivity.this);
                return;
            }
            //对贴子执行点赞操作
            Post post = posts.get(position);
            // The post is marked in progress and its row redrawn before the request. Every outcome
            // clears the mark and redraws again.
            post.setZanIng(true);
            postAdapter.notifyItemChanged(position);

            String token = DravaNorApplication.getInstance().getCurrentUser().getToken();
            int action; // 1 点赞 2 取消点赞
            List<String> params = new ArrayList<>();
            params.add("id=" + post.getId());
            params.add("type=1");
            // The action comes from the current is_like: 0 sends 1 (like), and any other value
            // sends 2 (unlike).
            if (post.getIs_like() == 0) {
                action = 1;
                params.add("action=" + 1);
            } else {
                action = 2;
                params.add("action=" + 2);
            }
            params.add("method=like");
            long ts = (System.currentTimeMillis() / 1000l);
            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            String sign = OkHttpWrapper.computeSign(params, ts, rid);
            //点赞
            FormBody formBody = new FormBody.Builder()
                    .add("access_token", token)
                    .add("id", post.getId())
                    .add("type", "1")
                    .add("action", action + "")
                    .add("ts", ts + "")
                    .add("rid", rid + "")
                    .add("sign", sign)
                    .build();
            OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android?method=like", formBody, new RequestCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    // A network failure clears the in-progress mark but leaves the like count and
                    // state unchanged.
                    post.setZanIng(false);
                    postAdapter.notifyItemChanged(position);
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
                            // On success the local state flips. For example, is_like 0 with
                            // like_count 7 becomes is_like 1 with 8. sendTaskType6 is called only
                            // when liking.
                            if (post.getIs_like() == 0) {
                                post.setLike_count(post.getLike_count() + 1);
                                post.setIs_like(1);
                                ToastUtilV2Kt.sendTaskType6();
                            } else {
                                post.setLike_count(post.getLike_count() - 1);
                                post.setIs_like(0);
                            }
                        } else {
                            JSONObject errorObj = jsonObject.getJSONObject("errors");
                            // Any error title is shown as a toast; a 401 also logs the session
                            // out.
                            if (errorObj.getInt("code") == 401) {
                                DravaNorApplication.getInstance().logoutAsync(ShowFroumPostActivity.this);
                            }
                            ToastUtilV2Kt.showToastText(ShowFroumPostActivity.this, errorObj.getString("title"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after success, server errors and parse failures, so the row never
                        // stays marked as in progress.
                        post.setZanIng(false);
                        postAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onStart() {
                    CallbackDispatcher.dispatchStart(this);
                }

                @Override
                public void onRequest(Request request) {
                    CallbackDispatcher.dispatchRequest(this, request);
                }
            });
        }

    }

    /**
     * 图片点击监听
     */
    class PostImageClickListener implements PostListAdapter.OnImageClickListener {
        @Override
        public void onImageClick(View view, int parentPostion, int position) {
            // Opens the image viewer at the tapped index, passing the post's image list, subject
            // to the shared tap throttle.
            if (posts.size() > parentPostion) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > clickIntervalMs) {
                    lastClickTime = currentTime;
                    Intent intent = new Intent();
                    intent.setClass(ShowFroumPostActivity.this, ShowImageActivity.class);
                    intent.putExtra("defaultNum", position);
                    intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) posts.get(parentPostion).getImages());
                    startActivity(intent);
                }
            }
        }
    }
}
