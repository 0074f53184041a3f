/*
 * Shows the posts of one sub-forum, with pull-to-refresh, paging and a choice of sort order.
 * onCreate binds the views and the post adapter, then requests the forum detail; parsing that
 * reply sets the title and always starts the first post-list load. Each request carries a sign
 * computed over its name=value pairs plus a seconds timestamp ts and an id rid. loadPosts either
 * replaces the list (type 1, refresh) or appends to it (type 2, next page), tracking currentPage,
 * totalPages and loadedCount. Tap handlers for posts, replies, tags and images share one
 * lastClickTime, so they debounce each other.
 */
package cn.dravanor.activity.forum;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import cn.dravanor.beans.Forum;
import cn.dravanor.beans.Post;
import cn.dravanor.beans.PostTag;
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

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 子版块
 */
public class ChildFroumActivity extends BaseActivity implements RefreshLayout.RefreshListener,
        RefreshLayout.LoadListener {
    private RelativeLayout barBgLayout;
    private PopupWindow orderPopup;
    private TextView titleText;
    private LinearLayout defaultLayout;
    private RelativeLayout backLayout;
    private RelativeLayout orderLayout;
    private TextView orderText;
    private ImageView orderCommentImg;
    private ImageView orderSendImg;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private MyRefreshLottieHeader header;
    private RefreshFootView footView;

    private PostListAdapter postAdapter;
    private MyLinearLayoutManager layoutManager;
    /**
     * Read from the Intent extra "froumId" in onCreate and sent as forum_id in both the detail and
     * post-list requests.
     */
    private String forumId;  //子版块id
    private Forum forum;//版块实体类
    private List<Post> posts; //文帖列表

    /**
     * 1-based; loadNextPage raises it before requesting, and a failed append lowers it back.
     */
    private int currentPage; //当前请求帖子列表的页码
    /**
     * Replaced by pagination.total_page on each successful list reply; it starts at 1 so paging
     * stops until the first reply arrives.
     */
    private int totalPages;
    /**
     * Size of posts after the last load; an append inserts the new rows starting at this index.
     */
    private int loadedCount;
    private TextView newPostButton;

    /**
     * "time" sorts by reply time and "new" by publish time, as set by the two popup entries; sent
     * as the sort parameter.
     */
    private String sortType;
    private View orderView;
    private LottieAnimationView loadingAnim;
    private LottieAnimationView headAnim;

    /**
     * Minimum gap in milliseconds between two accepted taps; e.g. a second tap 600 ms after the
     * first is ignored.
     */
    public static final int CLICK_INTERVAL = 1 * 1000;    //点击响应间隔

    /**
     * Shared by the post, reply, tag and image tap handlers, so a tap on any of them blocks all of
     * them for CLICK_INTERVAL.
     */
    private long lastClickTime = 0;

    /**
     * When true, the next reloadPosts call only scrolls to the top and clears the flag instead of
     * refreshing.
     */
    private boolean skipNextRefresh;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Marks the new-post button as selected and then reloads the list from page 1.
            case R.id.new_post: //新帖
                newPostButton.setBackgroundResource(R.drawable.child_froum_shap_checked);
                newPostButton.setTextColor(getResources().getColor(R.color.home_top_txt_color));

                reloadPosts();

                break;

            case R.id.sub_back_layout:
                finish();
                break;
        }
    }

    /**
     * Initial paging and sort state; page 1 of an assumed single page, sorted by reply time.
     */
    public ChildFroumActivity() {
        totalPages = 1;
        currentPage = 1;
        loadedCount = 0;
        sortType = "time";
        skipNextRefresh = false;
    }

    /**
     * Views must be bound and postAdapter created before initView, which attaches listeners to
     * both; the detail request comes last and its reply drives the first list load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.froum_child_home);
        Intent i = getIntent();
        forumId = i.getStringExtra("froumId");
        backLayout = findViewById(R.id.sub_back_layout);
        backLayout.setOnClickListener(this);
        titleText = findViewById(R.id.title_txt);
        newPostButton = findViewById(R.id.new_post);
        newPostButton.setOnClickListener(this);
        defaultLayout = findViewById(R.id.default_layout_rel);
        orderLayout = findViewById(R.id.order_layout);
        orderText = findViewById(R.id.order_btn);
        refreshLayout = findViewById(R.id.froum_child);
        // The activity itself answers both refresh and load-more callbacks via onRefresh/onLoad
        // and the pull-distance hooks.
        refreshLayout.setOnPullRefreshListener(this);//下拉刷新监听
        refreshLayout.setOnPushLoadMoreListener(this);//上拉加载更多
        header = new MyRefreshLottieHeader(this);
        footView = new RefreshFootView(this);

        refreshLayout.setHeaderView(header);
        refreshLayout.setFooterView(footView);
        loadingAnim = this.findViewById(R.id.load_anim_view);
        // The full-screen loading animation keeps looping until either the forum detail or the
        // first post list hides it.
        loadingAnim.setVisibility(View.VISIBLE);
        String fileName = "froum_info.json";
        loadingAnim.setAnimation(fileName);
        loadingAnim.loop(true);
        loadingAnim.playAnimation();
        barBgLayout = this.findViewById(R.id.bar_bg_rel);
        headAnim = findViewById(R.id.head_lottie);

        posts = new ArrayList<Post>();
        recyclerView = (RecyclerView) findViewById(R.id.post_recycler);
        layoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        postAdapter = new PostListAdapter(this);
        // The adapter is given posts before any load; later code only mutates this list and then
        // notifies the adapter.
        postAdapter.setPosts(posts);
        recyclerView.setAdapter(postAdapter);   //recycleview 采用适配器填充

        initView();

        loadForumDetail();
    }

    /**
     * 请求版块详情
     */
    private void loadForumDetail() {
        // Builds a signed GET for the forum detail, asking for sub-forums and top posts as well.
        String BF_HTTP = this.getString(R.string.BF_HTTP);
        List<String> noncestrList = new ArrayList<>();

        SharedPreferences sp = ChildFroumActivity.this.getSharedPreferences("BF_DATE", ChildFroumActivity.this.MODE_PRIVATE);
        // Each name=value pair the server should check goes into noncestrList; the same pairs are
        // repeated in the query string below.
        noncestrList.add("device_number=" + sp.getString("device_number", ""));

        String devicenumber = "&device_number=" + sp.getString("device_number", "");

        noncestrList.add("method=getForumDetail");
        noncestrList.add("get_sub_forums=1");
        noncestrList.add("get_tops=1");
        noncestrList.add("forum_id=" + forumId);
        // ts is in seconds, while rid adds a random number to the current milliseconds.
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        // The sign covers the listed pairs together with ts and rid, so any parameter added to the
        // URL must also be added to the list to be covered.
        String sign = OkHttpWrapper.computeSign(noncestrList, ts, rid);

        String load_url = BF_HTTP + "/client/android" +
                "?method=getForumDetail&ts=" + ts + "&rid=" + rid +
                "&get_tops=1" + devicenumber + "&get_sub_forums=1&forum_id=" + forumId +
                "&sign=" + sign;
        // The reply goes to ForumDetailCallback, built with this activity.
        OkHttpWrapper.get2(load_url, new ForumDetailCallback(this));
    }

    /**
     * 初始化帖子排序功能
     */
    private void initOrderPopup() {
        // The popup is 115 by 80 dp; focusable plus outside-touchable lets a tap outside it close
        // it.
        orderView = getLayoutInflater().inflate(R.layout.select_oreder_layout, null);
        orderPopup = new PopupWindow(orderView, DravaNorApplication.dpToPx(115), DravaNorApplication.dpToPx(80));
        orderPopup.setFocusable(true);
        orderPopup.setOutsideTouchable(true);
        // Replaces the listener set on orderLayout in initView; both toggle the popup under
        // orderText.
        orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderPopup.isShowing()) {
                    orderPopup.dismiss();
                } else {
                    orderPopup.showAsDropDown(orderText);
                }
            }
        });
        orderSendImg = (ImageView) orderView.findViewById(R.id.order_send_img);
        orderCommentImg = (ImageView) orderView.findViewById(R.id.order_comment_img);
        // Reply-time entry: updates the label and check mark, switches sortType to "time" and
        // reloads page 1.
        orderView.findViewById(R.id.order_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderPopup.dismiss();
                orderText.setText("回复时间");
                orderCommentImg.setVisibility(View.VISIBLE);
                orderSendImg.setVisibility(View.INVISIBLE);
                sortType = "time";
                reloadPosts();
            }
        });
        // Publish-time entry: same steps as above, with sortType "new".
        orderView.findViewById(R.id.order_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderPopup.dismiss();
                orderText.setText("发布时间");
                orderCommentImg.setVisibility(View.INVISIBLE);
                orderSendImg.setVisibility(View.VISIBLE);
                sortType = "new";
                reloadPosts();
            }
        });
    }

    /**
     * 初始化控件监听事件
     */
    private void initView() {
        //文帖排序监听
        orderLayout.setOnClickListener(view -> toggleOrderPopup(view));
        //点赞监听
        postAdapter.setOnLikeViewClickListener(new LikeClickListener());
        //点击头像监听
        postAdapter.setOnHeadClickListener((view, position) -> openUserProfile(view, position));
        //图片监听
        postAdapter.setOnImageViewClickListener(new ImageClickListener());
        //点击帖子监听
        postAdapter.setOnItemClickListener((view, position) -> openPostDetail(view, position));
        // 回复
        postAdapter.setOnReplyClickListener(new PostListAdapter.OnReplyClickListener() {
            // Opens the post detail with isShowReply set to 1, after the range check and the
            // shared debounce, using request code 500.
            @Override
            public void onReplyClick(View view, int position) {
                // Guards against a position that no longer exists after the list was cleared or
                // shortened.
                if (posts.size() > position) {
                    long liveCLickTime = Calendar.getInstance().getTimeInMillis();
                    // Only the accepted tap updates lastClickTime, so a burst of taps opens the
                    // screen once.
                    if (liveCLickTime - lastClickTime > CLICK_INTERVAL) {
                        lastClickTime = liveCLickTime;

                        Intent i = new Intent();
                        i.putExtra("postId", posts.get(position).getId());
                        i.putExtra("isShowReply", 1);
                        i.putExtra("display_view_count", posts.get(position).getDisplay_view_count());
                        i.setClass(ChildFroumActivity.this, ShowPostInfoActivity.class);
                        startActivityForResult(i, 500);
                    }
                }
            }
        });
        //点击话题跳转事件
        postAdapter.setOnTopicClickListener(new PostListAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, int topicPosition) {
                // Both the post index and the tag index must be in range; e.g. a post with 2 tags
                // rejects topicPosition 2.
                if (posts.size() > position && (!(posts.get(position).getPost_tags().size() <= topicPosition))) {
                    long liveCLickTime = Calendar.getInstance().getTimeInMillis();
                    if (liveCLickTime - lastClickTime > CLICK_INTERVAL) {
                        lastClickTime = liveCLickTime;
                        Intent topicIntent = new Intent();
                        topicIntent.putExtra("topic", posts.get(position).getPost_tags().get(topicPosition).getName());
                        topicIntent.putExtra("topic_id", posts.get(position).getPost_tags().get(topicPosition).getTopic_id());
                        topicIntent.setClass(ChildFroumActivity.this, TopicInfoActivity.class);
                        startActivity(topicIntent);
                    }
                }
            }
        });

        // Must run after the listeners above, because it replaces the orderLayout listener and
        // creates orderPopup.
        initOrderPopup();
    }

    /**
     * 切换帖子排序popup
     *
     * @param view
     */
    private void toggleOrderPopup(View view) {
        // Requires initOrderPopup to have run, since orderPopup is created there.
        if (orderPopup.isShowing()) {
            orderPopup.dismiss();
        } else {
            orderPopup.showAsDropDown(orderText);
        }
    }

    /**
     * 打开用户个人资料页
     *
     * @param view
     * @param position
     */
    private void openUserProfile(View view, int position) {

        // Passes the post author's id to LoginNavigator with request code 300.
        LoginNavigator.showLoginForUserForResult(this, posts.get(position).getUser().getId(), 300);
    }

    /**
     * 打开文贴
     *
     * @param view
     * @param position
     */
    private void openPostDetail(View view, int position) {
        // Opens the post detail with its list position, id and view count, using request code 500
        // and the shared debounce.
        if (posts.size() > position) {
            long liveCLickTime = Calendar.getInstance().getTimeInMillis();
            if (liveCLickTime - lastClickTime > CLICK_INTERVAL) {
                lastClickTime = liveCLickTime;
                Intent i = new Intent();
                i.putExtra("parentViewPostion", position);
                i.putExtra("postId", posts.get(position).getId());
                i.putExtra("display_view_count", posts.get(position).getDisplay_view_count());
                i.setClass(ChildFroumActivity.this, ShowPostInfoActivity.class);
                startActivityForResult(i, 500);
            }
        }
    }

    /**
     * 加载下一页文帖
     */
    private void loadNextPage() {
        // Advances first, then checks the bound; e.g. with totalPages 3 and currentPage 3, it
        // becomes 4, no request is sent and the footer is closed.
        currentPage++;
        if (currentPage > totalPages) {
            refreshLayout.setLoadMore(false);
        } else {
            // Type 2 tells loadPosts to append and to undo this increment if the request fails.
            loadPosts(2);
        }
    }

    /**
     * 加载内容
     */
    private void loadPosts(int loadtype) {
        // loadtype 1 replaces the list from the first page; loadtype 2 appends the page held in
        // currentPage.
        String BF_HTTP = ChildFroumActivity.this.getString(R.string.BF_HTTP);
        List<String> noncestrList = new ArrayList<>();
        SharedPreferences sp = this.getSharedPreferences("BF_DATE", MODE_PRIVATE);
        noncestrList.add("device_number=" + sp.getString("device_number", ""));

        String devicenumber = "&device_number=" + sp.getString("device_number", "");

        // Each page holds up to 25 posts, in the current sortType.
        noncestrList.add("page=" + currentPage);
        noncestrList.add("limit=25");
        noncestrList.add("sort=" + sortType);

        noncestrList.add("method=getForumPostList");

        noncestrList.add("get_sub_forum_posts=1");
        noncestrList.add("forum_id=" + forumId);
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(noncestrList, ts, rid);

        // The query repeats every signed pair, plus ts, rid and sign.
        String load_url = BF_HTTP + "/client/android" +
                "?method=getForumPostList&forum_id=" + forumId +
                "&page=" + currentPage +
                "&ts=" + ts + "&rid=" + rid + devicenumber +
                "&get_sub_forum_posts=1&limit=25&sort="+sortType+"&sign=" + sign;
        OkHttpWrapper.get2(load_url, new RequestCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed append restores the page number so the next pull-up asks for the same
                // page again.
                if (loadtype == 2) {
                    currentPage--;
                }
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                loadingAnim.cancelAnimation();
                loadingAnim.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("子版块列表==>" + response);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Without pagination the reply is treated as not loaded, and an append rolls
                    // back its page number.
                    if (jsonObject.has("pagination")) {
                        JSONObject pagination = jsonObject.getJSONObject("pagination");
                        totalPages = pagination.getInt("total_page");
                        // Reaching the reported last page tells the refresh layout there is
                        // nothing more to load.
                        if (totalPages == currentPage) {
                            refreshLayout.isLastPage();
                        }
                        // An error body leaves the list untouched, though totalPages has already
                        // been updated above.
                        if (!jsonObject.has("errors")) {
                            // The list is cleared only after a reply with pagination arrives, so a
                            // failed refresh keeps the old posts on screen.
                            if (loadtype == 1) {
                                posts.clear();
                            }
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Post post = JSON.parseObject(jsonArray.getJSONObject(i).toString(), Post.class);
                                posts.add(post);
                            }
                        }
                    } else if (loadtype == 2) {
                        // The same rollback as in onError, for a reply that lacks pagination.
                        currentPage--;
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                } finally {
                    // Runs after success, error body or parse failure alike, so the spinners
                    // always stop and the placeholder is hidden.
                    defaultLayout.setVisibility(View.GONE);
                    refreshLayout.setLoadMore(false);
                    refreshLayout.setRefreshing(false);
                    loadingAnim.cancelAnimation();
                    loadingAnim.setVisibility(View.GONE);
                    // For an append, only the new rows are announced; e.g. loadedCount 25 and 50
                    // posts inserts 25 rows at index 25 and scrolls there.
                    if (loadtype == 2) {
                        if (posts.size() > loadedCount) {
                            layoutManager.scrollToPosition(loadedCount);
                            postAdapter.notifyItemRangeInserted(loadedCount, posts.size() - loadedCount);
                        }
                    } else {
                        // A refresh or first load redraws everything and returns to the top.
                        if (posts.size() > 0) {
                            layoutManager.scrollToPosition(0);  //恢复置顶
                        }
                        postAdapter.notifyDataSetChanged();
                    }
                    // Records the new size so the next append knows where its rows begin.
                    loadedCount = posts.size();
                }

            }

            @Override
            public void onRequest(Request request) {
                CallbackDispatcher.dispatchRequest(this, request);
            }

            @Override
            public void onStart() {
                CallbackDispatcher.dispatchStart(this);
            }
        });

    }

    /**
     * Runs refreshPosts on the UI thread, which touches views.
     */
    @Override
    public void onRefresh() {
        //下拉刷新
        runOnUiThread(() -> refreshPosts());
    }

    /**
     * Resets paging before the type-1 load so the reply replaces the list from page 1.
     */
    private void refreshPosts() {
        header.startAnim();
        currentPage = 1;
        refreshLayout.isRefresh();
        loadedCount = 0;
        loadPosts(1);
    }

    @Override
    public void onPullDown(int distance) {
        // Progress is distance over 1000, e.g. a 300 px pull gives 0.3; below 150 px the header
        // first resets its minimum progress.
        int maxDistance = 1000;
        int headHeight = 150;

        if (headHeight > distance) {
            header.reverseMinProgress();
        }
        float currentProgress = distance / (float) maxDistance;
        header.getAnimationView().setProgress(currentProgress);
    }

    @Override
    public void onLoad() {
        //上拉加载
        runOnUiThread(() -> loadNextPage());
    }

    /**
     * The two enable hooks and onPullUp are handed on to LoadListenerUtil and RefreshListenerUtil
     * with this activity.
     */
    @Override
    public void onPullUpEnable(boolean isEnable) {
        LoadListenerUtil.setLoadEnabled(this, isEnable);
    }

    @Override
    public void onPullDownEnable(boolean isEnable) {
        RefreshListenerUtil.setRefreshEnabled(this, isEnable);
    }

    @Override
    public void onPullUp(int distance) {
        LoadListenerUtil.setLoadDistance(this, distance);
    }

    /**
     * Does nothing before onCreate has bound headAnim; otherwise it always scrolls to the top
     * first.
     */
    public void reloadPosts() {
        if (headAnim == null)
            return;
        layoutManager.scrollToPosition(0);
        if (skipNextRefresh) {
            skipNextRefresh = false;
        } else {
            // Plays the header animation in a loop from 70% of its length, then starts the same
            // refresh as a pull-down.
            headAnim.setVisibility(View.VISIBLE);
            headAnim.setAnimation("data.json");
            headAnim.loop(true);
            headAnim.setMinProgress(0.7f);
            headAnim.playAnimation();
            headAnim.setVisibility(View.VISIBLE);
            onRefresh();
        }

    }

    /**
     * Public entry that hands the forum detail response text to parseForumDetail.
     */
    public void handleForumDetail(String jsonStr) {


        parseForumDetail(jsonStr);
    }

    private void parseForumDetail(String responseStr) {
        if (DravaNorApplication.isDebug) {
            System.out.println("版块详情:" + responseStr);
        }
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            // If data holds several entries, each replaces forum, so the last one is kept.
            if (!jsonObject.has("errors")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    forum = JSON.parseObject(jsonArray.getJSONObject(i).toString(), Forum.class);
                }
            } else if (jsonObject.has("errors")) {
                // An error reply shows its title as a toast and leaves forum as it was.
                JSONObject errors = jsonObject.getJSONObject("errors");
                ToastUtilV2Kt.showToastText(ChildFroumActivity.this, errors.getString("title"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The title is set and the loading animation hidden only once a forum was parsed;
            // otherwise the animation runs until the post list stops it.
            if (forum != null) {
                titleText.setText(forum.getTitle());
                loadingAnim.cancelAnimation();
                loadingAnim.setVisibility(View.GONE);
                barBgLayout.setVisibility(View.GONE);
            }
            // The first page is requested whatever the detail outcome, including a parse failure.
            loadPosts(1);
        }
    }

    /**
     * Toggles the like on a post: asks for login first, then marks the row busy, posts a signed
     * form and applies the result to the local Post.
     */
    class LikeClickListener implements PostListAdapter.OnLikeClickListener {
        @Override
        public void onLikeClick(View view, final int position) {
            if (!DravaNorApplication.isLoggedIn()) {
                LoginNavigator.showLogin(ChildFroumActivity.this);
                return;
            }

            // The busy flag is set and the row redrawn before the request, and cleared again in
            // both the error and response paths.
            if (posts != null && posts.size() > position) {
                posts.get(position).setZanIng(true);
                postAdapter.notifyItemChanged(position);
                String token = DravaNorApplication.getInstance().getCurrentUser().getToken();
                String url = ChildFroumActivity.this.getString(R.string.BF_HTTP) + "/client/android?method=like";
                List<String> noncestrList = new ArrayList<>();
                // access_token is sent in the form but is not part of the signed pairs.
                noncestrList.add("id=" + posts.get(position).getId());
                noncestrList.add("type=" + 1);
                int action = 1;
                // is_like 0 sends action 1 to like; anything else sends action 2 to unlike.
                if (posts.get(position).getIs_like() == 0) {
                    //点赞
                    noncestrList.add("action=1");
                } else {
                    //取消点赞
                    noncestrList.add("action=2");
                    action = 2;
                }
                noncestrList.add("method=like");
                long ts = System.currentTimeMillis() / 1000;
                long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
                String sign = OkHttpWrapper.computeSign(noncestrList, ts, rid);

                FormBody formBody = new FormBody.Builder()
                        .add("access_token", token)
                        .add("id", posts.get(position).getId())
                        .add("type", "1")
                        .add("action", action + "")
                        .add("ts", ts + "")
                        .add("rid", rid + "")
                        .add("sign", sign)
                        .build();

                OkHttpWrapper.post2(url, formBody, new RequestCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        posts.get(position).setZanIng(false);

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
                                // On success the local count moves by one; e.g. like_count 10 with
                                // is_like 0 becomes 11 with is_like 1.
                                if (posts.get(position).getIs_like() == 0) {
                                    posts.get(position).setLike_count(posts.get(position).getLike_count() + 1);
                                    posts.get(position).setIs_like(1);
                                    // Called only when a like is added, not when one is removed.
                                    ToastUtilV2Kt.sendTaskType6();
                                } else {
                                    posts.get(position).setLike_count(posts.get(position).getLike_count() - 1);
                                    posts.get(position).setIs_like(0);
                                }
                            } else if (jsonObject.has("errors")) {
                                JSONObject errors = jsonObject.getJSONObject("errors");
                                int code = errors.getInt("code");
                                // Error code 401 starts an asynchronous logout before the error
                                // title is shown.
                                if (code == 401) {
                                    DravaNorApplication.getInstance().logoutAsync(ChildFroumActivity.this);
                                }
                                ToastUtilV2Kt.showToastText(ChildFroumActivity.this, errors.getString("title"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Clears the busy flag whatever the reply held.
                            posts.get(position).setZanIng(false);
                            postAdapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onRequest(Request request) {
                        CallbackDispatcher.dispatchRequest(this, request);
                    }

                    @Override
                    public void onStart() {
                        CallbackDispatcher.dispatchStart(this);
                    }
                });
            }
        }
    }

    /**
     * Opens the image viewer at the tapped image index, with all image URLs of that post, under
     * the shared debounce.
     */
    class ImageClickListener implements PostListAdapter.OnImageClickListener {
        @Override
        public void onImageClick(View view, int position, int imagePosition) {

            if (posts.size() > position) {
                long liveCurrentClickTime = Calendar.getInstance().getTimeInMillis();
                if (liveCurrentClickTime - lastClickTime > CLICK_INTERVAL) {
                    lastClickTime = liveCurrentClickTime;
                    Intent showImageActIntent = new Intent();
                    showImageActIntent.setClass(ChildFroumActivity.this, ShowImageActivity.class);
                    showImageActIntent.putExtra("defaultNum", imagePosition);
                    // getImages is cast to ArrayList, as putStringArrayListExtra requires that
                    // type.
                    showImageActIntent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) posts.get(position).getImages());
                    startActivity(showImageActIntent);
                }
            }
        }
    }
}
