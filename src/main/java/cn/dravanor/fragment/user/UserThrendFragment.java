/*
 * Shows one user's timeline as a paged list of posts and turns taps on list items into screen
 * launches or like requests. On view creation it wires the adapter and the pull-to-refresh layout,
 * then requests the first page. Pull-to-refresh and push-to-load-more each start a thread that
 * posts to a handler, and that handler calls loadPage, which signs the query, fetches a page and
 * either replaces or extends the shared posts list. The fields currentPage, totalPages and
 * loadedCount carry paging state between those calls, and the click listeners read posts by
 * adapter position.
 */
package cn.dravanor.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.user.UserHomeActivity;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.activity.ShowImageActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.adapter.AttentionHomeAdapter;
import cn.dravanor.beans.Post;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.ToastUtilV2Kt;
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

/**
 * Posts are held in one list that is handed to the adapter once, so every change goes through that
 * list followed by an adapter notify call.
 */
public class UserThrendFragment extends BaseFragment {
    private RecyclerView recyclerView;  // 列表控件
    private SuperSwipeRefreshLayout swipeRefreshLayout;  // 刷新控件
    private LinearLayout loadingLayout;

    private AttentionHomeAdapter adapter;  // 适配器
    private BFLinerLayoutManager layoutManager;  // 布局管理器

    /**
     * The same list object is given to the adapter, so it must be cleared and filled in place,
     * never replaced.
     */
    private List<Post> posts;  // 帖子
    private ShadowLayout shadowLayout;
    private MyRefreshLottieHeader refreshHeader;
    private LottieAnimationView headAnimationView;
    private RefreshFootView footView;
    private RelativeLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataText;

    /**
     * Page to request next; loadPage sends this value, and after a successful response it is
     * overwritten by the server's current_page_num.
     */
    private int currentPage = 1;  // 当前页

    /**
     * Minimum gap in milliseconds between two image clicks that open the image viewer.
     */
    public static final int CLICK_INTERVAL = 1000;  // 点击事件间隔的时间
    /**
     * Page count reported by the server; the load-more handler compares currentPage against it
     * before requesting.
     */
    private int totalPages = 1;
    /**
     * Number of posts the adapter has already been told about, used as the start index when
     * appended rows are announced.
     */
    private int loadedCount = 0;
    /**
     * User whose timeline was last requested; head clicks compare against it so that tapping the
     * shown user's own avatar opens nothing.
     */
    private String userId = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the views are found by id in onViewCreated.
        View view=inflater.inflate(R.layout.home_attention,null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.attention_recyclerView);
        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.gank_swipe_refresh_layout);
        noDataLayout = (RelativeLayout) view.findViewById(R.id.no_data_rel);
        noDataImage = (ImageView) view.findViewById(R.id.no_data_img);
        noDataText = (TextView) view.findViewById(R.id.no_data_txt);
        headAnimationView = (LottieAnimationView) view.findViewById(R.id.head_lottie);
        loadingLayout = (LinearLayout) view.findViewById(R.id.default_layout_rel);
        // The loading placeholder stays visible until the first request ends, when both the error
        // and response paths hide it.
        loadingLayout.setVisibility(View.VISIBLE);

        posts = new ArrayList<>();
        layoutManager = new BFLinerLayoutManager(getActivity(), StaggeredGridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AttentionHomeAdapter(getActivity());
        // The adapter keeps this list, so later loads fill it in place and only need to notify the
        // adapter.
        adapter.setPosts(posts);
        recyclerView.setAdapter(adapter);

        // Listeners are set before the first load so a response arriving early finds the header,
        // footer and adapter ready.
        setListeners();
        // The argument 1 selects replace mode; the page number actually sent comes from
        // currentPage, which is still 1 here.
        loadPage(1);  // 开始加载第一页
    }

    /**
     * Attaches the refresh header and footer and registers every adapter callback; each click
     * callback checks the position against posts before reading it.
     */
    private void setListeners() {
        refreshHeader = new MyRefreshLottieHeader(getActivity());
        footView = new RefreshFootView(getActivity());
        swipeRefreshLayout.setHeaderView(refreshHeader);
        swipeRefreshLayout.setFooterView(footView);
        recyclerView.addOnScrollListener(new ScrollListener());  // 滚动监听器
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {
                // Below 150 the header's minimum progress is reset. For example, a pull of 120
                // does this and sets progress to 0.12, while a pull of 400 only sets progress to
                // 0.4.
                if (150 > distance) {
                    refreshHeader.reverseMinProgress();
                }
                refreshHeader.getAnimationView().setProgress(distance / 1000f);
            }

            @Override
            public void onRefresh() { // 刷新
                // The thread only posts a message, so the actual reload runs in refreshHandler on
                // the thread that created the fragment's handlers.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        refreshHandler.sendMessage(new Message());
                    }
                }).start();
            }
        });

        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {  // 加载更多
                // Same hand-off as refresh: the thread posts to loadMoreHandler, which decides
                // whether another page exists.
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

        adapter.setOnItemClickListener(new ItemClickListener());
        adapter.setOnLikeViewClickListener(new LikeClickListener());
        // 此头像点击监听器随后会被下面的设置覆盖
        adapter.setOnHeadClickListener(new AttentionHomeAdapter.HeadClickListener() {
            @Override
            public void onHeadClick(View view, int position) {
                if (posts.size() > position) {
                    DravaNorApplication.getInstance().getUserInfo().getUserId().equals(posts.get(position).getUser().getId());
                }
            }
        });

        adapter.setOnImageViewClickListener(new AttentionHomeAdapter.ImageClickListener() {
            @Override
            public void onImageClick(View view, int position, int keyNum) {
                if (posts.size() > position) {
                    // The first click always passes because lastImageClickTime starts at 0. Clicks
                    // at t and t+400 ms open one viewer, and a third click at t+1200 ms opens
                    // another.
                    long currentClickTime = Calendar.getInstance().getTimeInMillis();
                    if ((currentClickTime - lastImageClickTime) > CLICK_INTERVAL) {  // 内层做一个响应间隔，防止被点击多次创建多次activity
                        lastImageClickTime = currentClickTime;  // 间隔之外再更新时间
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ShowImageActivity.class);
                        intent.putExtra("defaultNum", keyNum);
                        // The cast assumes getImages returns an ArrayList, because the intent
                        // extra needs that type.
                        intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) posts.get(position).getImages());
                        getActivity().startActivity(intent);
                    }
                }
            }
        });

        adapter.setOnCommunityClickListener(new AttentionHomeAdapter.CommunityClickListener() {
            @Override
            public void onCommunityClick(View view, int position) {

                if (posts.size() > position) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ForumHomeActivityKT.class);
                    intent.putExtra("froumId", posts.get(position).getForum().getId());
                    // A parent id of "0" means the post's forum is top level, so the application
                    // stores it as the forum with type 0. Otherwise the parent id, the sub forum
                    // object and type 1 are stored before the forum home opens.
                    if ("0".equals(posts.get(position).getForum().getParent_forum_id())) {
                        DravaNorApplication.getInstance().setForumId(posts.get(position).getForum().getId());
                        DravaNorApplication.getInstance().setForumType(0);
                    } else {
                        DravaNorApplication.getInstance().setForumId(posts.get(position).getForum().getParent_forum_id());
                        DravaNorApplication.getInstance().setSubForum(posts.get(position).getForum());
                        DravaNorApplication.getInstance().setForumType(1);
                    }
                    // The request is started on the host activity, so the result with code 100 is
                    // delivered to the activity, not to this fragment.
                    getActivity().startActivityForResult(intent, 100);
                }
            }
        });
        adapter.setCommentClickListener(new AttentionHomeAdapter.CommentClickListener() {
            @Override
            public void onCommentClick(View view, int position) {
                if (posts.size() > position) {
                    Intent intent = new Intent();
                    intent.putExtra("postId", posts.get(position).getId());
                    // isShowReply tells the detail screen to open on replies; the plain item click
                    // opens the same activity without it.
                    intent.putExtra("isShowReply", 1);
                    intent.putExtra("display_view_count", posts.get(position).getDisplay_view_count());
                    intent.setClass(getActivity(), ShowPostInfoActivity.class);
                    getActivity().startActivityForResult(intent, 500);
                }
            }
        });

        adapter.setOnHeadClickListener(new AttentionHomeAdapter.HeadClickListener() {
            @Override
            public void onHeadClick(View view, int position) {
                if (position > posts.size())
                    return;
                // Without a login, the avatar's owner is stored as the homepage user and passed as
                // an extra, unless that owner is the user already shown here.
                if (!DravaNorApplication.isLogin) {
                    if (!userId.equals(posts.get(position).getUser().getId())) {
                        DravaNorApplication.getInstance().setHomepageUserId(posts.get(position).getUser().getId());
                        Intent intent = new Intent();
                        intent.putExtra("userId", posts.get(position).getUser().getId());
                        intent.setClass(getActivity(), UserHomeActivity.class);
                        getActivity().startActivityForResult(intent, 300);
                    }
                    return;
                }

                // A login flag with no user info is handled like being logged out, since the
                // own-post check below needs getUserInfo.
                if (DravaNorApplication.getInstance().getUserInfo() == null) {
                    if (!userId.equals(posts.get(position).getUser().getId())) {
                        DravaNorApplication.getInstance().setHomepageUserId(posts.get(position).getUser().getId());
                        Intent intent = new Intent();
                        intent.putExtra("userId", posts.get(position).getUser().getId());
                        intent.setClass(getActivity(), UserHomeActivity.class);
                        getActivity().startActivityForResult(intent, 300);
                    }
                    return;
                }


                // Tapping one's own post opens UserHomeActivity and clears the homepage user id,
                // so the next loadPage falls back to the logged-in user.
                if (DravaNorApplication.getInstance().getUserInfo().getUserId().equals(posts.get(position).getUser().getId())) {
                    if (!userId.equals(posts.get(position).getUser().getId())) {
                        DravaNorApplication.getInstance().setHomepageUserId("");
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), UserHomeActivity.class);
                        getActivity().startActivityForResult(intent, 300);
                    }
                } else {
                    // For another user's avatar, the id goes both into the application as homepage
                    // user and into the intent, and the profile opens with request code 300.
                    if (!userId.equals(posts.get(position).getUser().getId())) {
                        DravaNorApplication.getInstance().setHomepageUserId(posts.get(position).getUser().getId());
                        Intent intent = new Intent();
                        intent.putExtra("userId", posts.get(position).getUser().getId());
                        intent.setClass(getActivity(), UserHomeActivity.class);
                        getActivity().startActivityForResult(intent, 300);
                    }
                }
            }
        });

        adapter.setOnTopicClickListener(new AttentionHomeAdapter.TopicClickListener() {
            @Override
            public void onTopicClick(View view, int position, int id) {
                if (posts.size() > position) {
                    if (posts.get(position).getPost_tags().size() > id) {
                        // The fragment must still be attached because getActivity is used to build
                        // and start the intent.
                        if (!isAdded())
                            return;
                        Intent intent = new Intent();
                        intent.putExtra("topic", posts.get(position).getPost_tags().get(id).getName());
                        intent.putExtra("topic_id", posts.get(position).getPost_tags().get(id).getTopic_id());
                        intent.setClass(getActivity(), TopicInfoActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Public entry point for the host to force a reload. It plays the header Lottie animation
     * looping from 70% progress, scrolls to the top and posts directly to refreshHandler. It does
     * nothing until onViewCreated has set headAnimationView.
     */
    public void startRefresh() {
        if (headAnimationView != null) {
            headAnimationView.setVisibility(View.VISIBLE);
            headAnimationView.setAnimation("data.json");
            headAnimationView.loop(true);
            headAnimationView.setMinProgress(0.7f);
            headAnimationView.playAnimation();
            headAnimationView.setVisibility(View.VISIBLE);
            // Jumping to the top first means the list is not left deep in rows that the reload is
            // about to replace.
            layoutManager.scrollToPosition(0);
            refreshHandler.sendMessage(new Message());
        }
    }

    /**
     * loadType 1 replaces the list and loadType 2 appends to it. The page requested is always the
     * currentPage field. userId is the application's homepage user if one is set; otherwise it is
     * the logged-in user, or stays empty when nobody is logged in.
     */
    private void loadPage(final int loadType) {
        List<String> params = new ArrayList<>();
        if ("".equals(DravaNorApplication.getInstance().getHomepageUserId())) {
            if (DravaNorApplication.isLogin && DravaNorApplication.getInstance().getUserInfo() != null) {
                userId = DravaNorApplication.getInstance().getUserInfo().getUserId();
            } else {
                userId = DravaNorApplication.getInstance().getHomepageUserId();
            }
        } else {
            userId = DravaNorApplication.getInstance().getHomepageUserId();
        }
        // These four entries are what the signature is computed from, and the URL below must carry
        // the same values. Changing one without the other makes the sent query differ from the
        // signed one.
        params.add("user_id=" + userId);
        params.add("page=" + currentPage);
        params.add("limit=25");
        params.add("method=getUserTimeLine");
        // ts is in seconds, while rid is in milliseconds plus the random number from OkHttpWrapper.
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String md5 = OkHttpWrapper.computeSign(params, ts, rid);
        // The check comes before getString, which needs the fragment to be attached to a context.
        if (!isAdded())
            return;
        String url = getString(R.string.BF_HTTP) + "/client/android?method=getUserTimeLine&user_id=" + userId + "&limit=25&page=" + currentPage + "&ts=" + ts + "&rid=" + rid + "&sign=" + md5;
        OkHttpWrapper.get2(url, new RequestCallback() {
            @Override
            public void onError(Request request, Exception e) {
                loadingLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setLoadMore(false);
                swipeRefreshLayout.setRefreshing(false);
                headAnimationView.setVisibility(View.GONE);
                // A failed load-more undoes the increment made by loadMoreHandler, so the next
                // push asks for the same page again.
                if (loadType == 2)
                    currentPage--;
                // The empty state appears only when nothing has ever loaded; a failure with posts
                // already shown leaves them visible.
                if (posts.size() < 1 && getActivity() != null) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.no_attention));
                    noDataText.setText("没有动态");
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(String response) {
                if (DravaNorApplication.isDebug)
                    System.out.println("个人动态：" + response);
                // A response arriving after the fragment is detached is dropped before any view or
                // list is touched.
                if (!isAdded())
                    return;
                try {
                    JSONObject object = new JSONObject(response);
                    if (!object.has("errors")) {
                        JSONArray postArray = object.getJSONArray("data");
                        // Refresh clears the list only after a successful response arrives, so a
                        // failed refresh keeps the old posts on screen.
                        if (loadType == 1)
                            posts.clear();
                        for (int i = 0; i < postArray.length(); i++) {
                            // Each element is re-serialised and bound to Post with fastjson; a
                            // malformed element throws JSONException and skips the rest of the
                            // try.
                            Post post = JSON.parseObject(postArray.getJSONObject(i).toString(), Post.class);
                            posts.add(post);
                        }

                        totalPages = object.getJSONObject("pagination").getInt("total_page");  // 获取当前页码和总页数
                        currentPage = object.getJSONObject("pagination").getInt("current_page_num");
                        // A total of 0 means no pages at all, so the load-more footer is hidden.
                        // Reaching the last page is reported to the refresh layout instead.
                        if (totalPages == 0) {
                            footView.setVisibility(View.GONE);
                        } else if (currentPage == totalPages) {
                            swipeRefreshLayout.isLastPage();
                        }
                    } else if (object.has("errors")) {
                        if (loadType == 2)
                            currentPage--;
                        JSONObject object_error = object.getJSONObject("errors");
                        // Code 429 skips the toast; any other error shows its title.
                        if (object_error.getInt("code") != 429) {
                            ToastUtilV2Kt.showToastText(getActivity(), object_error.getString("title"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs for success, error payloads and parse failures alike,
                    // so the loaders always stop and the adapter is always brought up to date.
                    loadingLayout.setVisibility(View.GONE);
                    swipeRefreshLayout.setLoadMore(false);
                    swipeRefreshLayout.setRefreshing(false);
                    headAnimationView.setVisibility(View.GONE);

                    if (posts.size() < 1 && getActivity() != null) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        noDataImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.no_attention));
                        noDataText.setText("没有动态");
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        // Appended rows are announced as a range. For example, with loadedCount 25
                        // and 50 posts now, it scrolls to row 25 and reports 25 rows inserted from
                        // index 25.
                        if (loadType == 2) {
                            if (posts.size() > loadedCount) {
                                layoutManager.scrollToPosition(loadedCount);
                                adapter.notifyItemRangeInserted(loadedCount, posts.size() - loadedCount);
                                adapter.notifyItemChanged(loadedCount, posts.size());
                            }
                        } else {
                            // Replace mode changes the whole list, so the full data set is
                            // reported as changed.
                            adapter.notifyDataSetChanged();
                        }
                        // Recorded only when posts exist; refreshHandler also resets it to 0
                        // before a reload.
                        loadedCount = posts.size();
                    }
                }
            }
        });
    }

// 滚动监听器

    class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment.
     * Resetting currentPage and loadedCount before loadPage(1) makes the reload start from page
     * one and renotify every row.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshHeader.startAnim();
            currentPage = 1;
            loadedCount = 0;
            loadPage(1);
        }
    };

    /**
     * Example: with totalPages 3 and currentPage 3, the increment gives 4, which is past the end,
     * so the footer stops and no request is sent. With currentPage 2 it becomes 3 and page 3 is
     * appended.
     */
    private Handler loadMoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            currentPage++;
            if (currentPage > totalPages) {
                swipeRefreshLayout.setLoadMore(false);
            } else {
                loadPage(2);
            }
        }
    };

    /**
     * The null check allows the host to call this before onViewCreated has found the layout.
     */
    public void setPullEnabled(boolean b) {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setEnablepull(b);
    }

    /**
     * Time of the last accepted image click, read and written only by the image click listener.
     */
    private long lastImageClickTime = 0;

// 列表点击事件

    class ItemClickListener implements AttentionHomeAdapter.ItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // Opens the post detail with request code 500 and passes the view count shown in the
            // list.
            if (posts.size() > position) {
                Intent intent = new Intent();
                intent.putExtra("postId", posts.get(position).getId());
                intent.putExtra("display_view_count", posts.get(position).getDisplay_view_count());
                intent.setClass(getActivity(), ShowPostInfoActivity.class);
                getActivity().startActivityForResult(intent, 500);
            }
        }
    }

// 点赞点击监听器

    class LikeClickListener implements AttentionHomeAdapter.LikeClickListener {

        @Override
        public void onLikeClick(View view, final int position) {
            if (posts.size() > position) {
                // A like needs both the login flag and user info; without them the login screen
                // opens instead.
                if (!DravaNorApplication.isLogin || DravaNorApplication.getInstance().getUserInfo() == null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    // The in-progress flag is set and the row redrawn before the request; the
                    // finally and onError paths both clear it.
                    posts.get(position).setZanIng(true);
                    adapter.notifyItemChanged(position);

                    String token = DravaNorApplication.getInstance().getUserInfo().getToken();
                    int action;
                    List<String> params = new ArrayList<>();
                    params.add("id=" + posts.get(position).getId());
                    params.add("type=1");
                    // Action 1 likes a post that is not yet liked and action 2 removes an existing
                    // like, based on is_like at tap time.
                    if (posts.get(position).getIs_like() == 0) {
                        action = 1;
                        params.add("action=" + action);
                    } else {
                        action = 2;
                        params.add("action=" + action);
                    }
                    params.add("method=like");
                    // Signing follows the timeline request: ts in seconds, and rid from the
                    // current milliseconds plus a random number from OkHttpWrapper.
                    long ts = System.currentTimeMillis() / 1000;
                    long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
                    String md5 = OkHttpWrapper.computeSign(params, ts, rid);
                    // The form carries the signed fields plus the access token, which is not part
                    // of the signature list.
                    FormBody body = new FormBody.Builder()
                            .add("access_token", token)
                            .add("id", posts.get(position).getId())
                            .add("type", "1")
                            .add("action", "" + action)
                            .add("ts", "" + ts)
                            .add("rid", "" + rid)
                            .add("sign", md5)
                            .build();
                    OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android?method=like", body, new RequestCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            posts.get(position).setZanIng(false);
                            adapter.notifyItemChanged(position);
                            e.printStackTrace();
                        }


                        @Override
                        public void onResponse(String response) {
                            if (DravaNorApplication.isDebug)
                                System.out.println("点赞：" + response);
                            try {
                                JSONObject object = new JSONObject(response);
                                if (!object.has("errors")) {
                                    // The count and flag are changed locally only after the server
                                    // accepts. For example, like_count 7 with is_like 0 becomes 8
                                    // with is_like 1.
                                    if (posts.get(position).getIs_like() == 0) {
                                        posts.get(position).setLike_count(posts.get(position).getLike_count() + 1);
                                        posts.get(position).setIs_like(1);
                                    } else {
                                        posts.get(position).setLike_count(posts.get(position).getLike_count() - 1);
                                        posts.get(position).setIs_like(0);
                                    }
                                } else if (object.has("errors")) {
                                    JSONObject object_error = object.getJSONObject("errors");
                                    // Code 401 triggers the application's token-expiry handling,
                                    // and the error title is still shown as a toast afterward.
                                    if (object_error.getInt("code") == 401) {
                                        DravaNorApplication.getInstance().handleTokenExpired(getActivity());

                                    }
                                    ToastUtilV2Kt.showToastText(getActivity(), object_error.getString("title"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                // Clearing the flag in finally ends the in-progress state after
                                // success, an error payload or a parse failure.
                                posts.get(position).setZanIng(false);
                                adapter.notifyItemChanged(position);
                            }
                        }
                    });
                }
            }
        }
    }

}
