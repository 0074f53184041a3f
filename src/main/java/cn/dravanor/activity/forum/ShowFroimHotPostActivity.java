/*
 * Shows one forum's hot posts as a paged list, fetched by signed GET requests and drawn by a
 * PopularPostAdapter that holds the same posts list this activity changes. onCreate sets up the
 * views, reads the forum id and title from the launching intent and loads page 1. After that, the
 * RefreshLayout calls onRefresh for a pull-down and onLoad for a push-up, and both move to the UI
 * thread before reaching loadPosts. The fields page, totalPage and previousSize are shared by
 * those paths and the network callback: the callback appends or replaces posts, rolls page back
 * when a load-more fails, and chooses between a ranged or a full adapter notification. Nested
 * listeners like a post with a signed POST and open the image or detail screens, with a one-second
 * guard against repeated taps.
 */
package cn.dravanor.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowImageActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.adapter.PopularPostAdapter;
import cn.dravanor.adapter.PostListAdapter;
import cn.dravanor.beans.Post;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.view.LoadListenerUtil;
import cn.dravanor.view.MyLinearLayoutManager;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.RefreshLayout;
import cn.dravanor.view.RefreshListenerUtil;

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
 * Registers itself as both the refresh listener and the load listener on the RefreshLayout, so
 * pull gestures reach onRefresh and onLoad as well as the pull-distance callbacks at the end.
 */
public class ShowFroimHotPostActivity extends BaseActivity implements RefreshLayout.RefreshListener, RefreshLayout.LoadListener {

    private RelativeLayout backButton ;
    private TextView titleView ;
    private RelativeLayout emptyView ;
    private RecyclerView recyclerView ;
    private MyLinearLayoutManager layoutManager ;
    private PopularPostAdapter adapter;
    /**
     * The same list object is passed to the adapter in onCreate, so clearing or adding here
     * changes what the adapter shows once it is notified.
     */
    private List<Post> posts ;
    private RefreshLayout refreshLayout ;
    private MyRefreshLottieHeader headerView ;
    private RefreshFootView footView ;

    private String forumId ;
    /**
     * Page number sent with the next request: it starts at 1, goes up before a load-more, comes
     * back down when that load fails, and refresh() sets it to 1.
     */
    private int page = 1 ;
    /**
     * Total page count from the last response's pagination object; loadMore stops once page goes
     * past it.
     */
    private int totalPage = 1 ;

    /**
     * Size of the list before the current request, so the callback knows where newly appended
     * posts begin.
     */
    private int previousSize = 0 ;
    /**
     * Shared by the item click and image click handlers, so a tap on either one blocks both for
     * the interval.
     */
    private long lastClickTime = 0 ;
    /**
     * The check is a strict greater-than, so a second tap exactly 1000 ms later is still ignored.
     */
    private final int clickIntervalMs = 1000; // 防止连续快速点击的间隔时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_from_hot);

        backButton = findViewById(com.bilibili.lib.webcommon.R.id.back) ;
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView = findViewById(R.id.title);

        emptyView = (RelativeLayout)findViewById(R.id.empty_view) ;

        recyclerView = (RecyclerView)findViewById(R.id.post_recyclerView);
        layoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PopularPostAdapter(this) ;
        posts = new ArrayList<>() ;
        // The cast holds because posts was just created as an ArrayList.
        adapter.setPosts((ArrayList<Post>) posts);
        adapter.setIsForum(1);
        recyclerView.setAdapter(adapter);

        refreshLayout = (RefreshLayout) findViewById(R.id.gank_swipe_refresh_layout);

        headerView = new MyRefreshLottieHeader(this);
        footView = new RefreshFootView(this);

        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFooterView(footView);
        refreshLayout.setOnPushLoadMoreListener(this);
        refreshLayout.setOnPullRefreshListener(this);

        // The value read under the key "froumId" goes into the signed parameters, the request URL
        // and the extras of the detail screen.
        forumId = getIntent().getStringExtra("froumId");

        titleView.setText(getIntent().getStringExtra("title"));

        // Must come after the adapter is created, because initView sets the adapter's item click
        // listener.
        initView();

        // Type 1 clears the list and redraws it in full; page is still 1 from its initializer.
        loadPosts(1) ;

    }

    private void loadMore() {
        // Increments before the check: with page 2 and totalPage 3, page becomes 3 and loads; a
        // further pull makes it 4, which is greater than 3, so no request is sent.
        page++;

        // 如果已经是最后一页，阻止加载更多请求
        if (page > totalPage) {
            // Only ends the footer's loading state; no request is made.
            refreshLayout.setLoadMore(false);
            return;
        } else {
            // 尝试加载下一页
            loadPosts(2);
        }
    }

    // loadType: 1 = first load or refresh, 2 = load more
    private void loadPosts(int loadType) {
        // Snapshot taken before the request, so the callback can work out how many posts were
        // appended.
        previousSize = posts.size();

        // The signature is computed over these name=value strings together with ts and rid; the
        // URL below carries the same values, so both describe the same request.
        List<String> signList = new ArrayList<>();
        signList.add("forum_id=" + forumId) ;
        signList.add("method=getHotList") ;
        signList.add("page=" + page);
        signList.add("limit=25");
        // ts is in seconds, while rid is the current milliseconds plus OkHttpWrapper's random
        // number.
        Long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber() ;
        String sign = OkHttpWrapper.computeSign(signList, ts, rid);
        String url = getString(R.string.BF_HTTP) + "/client/android?method=getHotList&page=" + page + "&limit=25" + "&forum_id=" + forumId + "&ts=" + ts + "&rid=" + rid + "&sign=" + sign;
        OkHttpWrapper.get2(url, new RequestCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Only a load-more moved page forward, so only that case steps it back, and the
                // next pull asks for the same page again.
                if (loadType == 2) {
                    page--;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
            }

            @Override
            public void onResponse(String result) {
                // Becomes true only once the data array is parsed; finally uses it to roll page
                // back after a failed load-more, whether the response had errors, had no data or
                // failed to parse.
                boolean loaded = false;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.has("errors")) {
                        if (jsonObject.has("data")) {
                            if (loadType == 1) {
                                // The list is cleared only after a usable response arrives, so a
                                // failed refresh keeps the old posts on screen.
                                posts.clear();
                            }
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0 ; i < jsonArray.length() ; i++) {
                                Post post = JSON.parseObject(jsonArray.getJSONObject(i).toString(), Post.class);
                                posts.add(post) ;
                            }
                            loaded = true;
                            // This is read after loaded is set, so a missing pagination object
                            // throws into the catch with the new posts kept and page left where it
                            // was.
                            JSONObject pagination = jsonObject.getJSONObject("pagination") ;
                            totalPage = pagination.getInt("total_page") ;
                            // When the loaded page is the last one, the layout is told so through
                            // isLastPage.
                            if (page == totalPage) {
                                if (refreshLayout != null) {
                                    refreshLayout.isLastPage();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (loadType == 2 && !loaded) {
                        page--;
                    }
                    // Runs for every response, so both the refresh and load-more indicators stop
                    // whatever the outcome.
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadMore(false);
                    if (adapter != null) {
                        if (loadType == 2) {
                            // A load-more only notifies when the list grew. For example, with
                            // previousSize 25 and 50 posts now, it scrolls to 25 and inserts a
                            // range of 25 items starting there.
                            if (posts.size() > previousSize) {
                                layoutManager.scrollToPosition(previousSize) ;
                                adapter.notifyItemRangeInserted(previousSize, posts.size() - previousSize);
                            }
                        } else {
                            // A refresh may have cleared and refilled the list, so the whole data
                            // set is redrawn.
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // Updated after notifying, so the empty view reflects the final post count.
                    previousSize = posts.size() ;
                    if (previousSize == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onStart() {
                // Both lifecycle hooks hand this callback to CallbackDispatcher.
                CallbackDispatcher.dispatchStart(this);
            }

            @Override
            public void onRequest(Request request) {
                CallbackDispatcher.dispatchRequest(this, request);
            }
        });
    }

    private void refresh() {
        headerView.startAnim();
        // page and previousSize are reset before loadPosts, so the request asks for the first page
        // and the list is treated as starting from zero.
        page = 1;
        refreshLayout.isRefresh();

        previousSize = 0;
        loadPosts(1);
    }

    /**
     * Toggles the like state of one post; the current is_like value decides whether a like or an
     * unlike is sent.
     */
    class LikeClickListener implements PostListAdapter.OnLikeClickListener {
        @Override
        public void onLikeClick(View view, final int position) {
            // A user who is not logged in gets the login screen and no request is sent.
            if (!DravaNorApplication.isLoggedIn()) {
                LoginNavigator.showLogin(ShowFroimHotPostActivity.this);
                return;
            }

            // Ignores positions that are past the end of the list.
            if (posts == null || posts.size() <= position) {
                return;
            }

            posts.get(position).setZanIng(true);//标记状态为is_ing:正在操作反馈数据。
            // Redraws the row so the in-progress state shows while the request runs.
            adapter.notifyItemChanged(position);

            String user_token = DravaNorApplication.getInstance().getCurrentUser().getToken();
            int action = 1;
            List<String> signList = new ArrayList<>();
            signList.add("id=" + posts.get(position).getId());
            signList.add("type=1");
            // is_like 0 sends action 1 and any other value sends action 2; the same value goes
            // into both the signed list and the form body.
            if (posts.get(position).getIs_like() == 0) {
                signList.add("action=1");
                action = 1;
            } else {
                signList.add("action=2");
                action = 2;
            }
            signList.add("method=like");
            Long ts = System.currentTimeMillis() / 1000;
            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber() ;
            String sign = OkHttpWrapper.computeSign(signList, ts, rid);
            // The access token is sent in the body but is not one of the signed values.
            FormBody formBody = new FormBody.Builder()
                    .add("access_token", user_token)
                    .add("id", posts.get(position).getId())
                    .add("type", "1")
                    .add("action", action + "")
                    .add("ts", ts + "")
                    .add("rid", rid + "")
                    .add("sign", sign)
                    .build();

            OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android?method=like", formBody, new RequestCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    // On a network error only the in-progress flag is cleared; the like count and
                    // state stay unchanged.
                    posts.get(position).setZanIng(false);
                    adapter.notifyItemChanged(position);
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String result) {
                    if (DravaNorApplication.isDebug) {
                        System.out.println("点赞：" + result);
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.has("errors")) {
                            //更新UI
                            if (posts.get(position).getIs_like() == 0) {
                                posts.get(position).setLike_count(posts.get(position).getLike_count() + 1);
                                posts.get(position).setIs_like(1);
                                ToastUtilV2Kt.sendTaskType6();
                            } else {
                                posts.get(position).setLike_count(posts.get(position).getLike_count() - 1);
                                posts.get(position).setIs_like(0);
                            }
                        } else {
                            JSONObject errorJson = jsonObject.getJSONObject("errors");
                            // A 401 error code starts an async logout; every error shows its title
                            // as a toast.
                            if (errorJson.getInt("code") == 401) {
                                DravaNorApplication.getInstance().logoutAsync(ShowFroimHotPostActivity.this);
                            }
                            ToastUtilV2Kt.showToastText(ShowFroimHotPostActivity.this, errorJson.getString("title"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Clears the in-progress flag whether the response succeeded, carried
                        // errors or failed to parse.
                        posts.get(position).setZanIng(false);
                        adapter.notifyItemChanged(position);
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
     * 图片点击事件
     */
    class ImageClickListener implements PostListAdapter.OnImageClickListener {
        @Override
        public void onImageClick(View view, final int position, int imgPosition) {
            // Opens the image viewer at the tapped image index only for a valid position and only
            // outside the shared tap interval.
            if (posts.size() > position) {
                // 防止重复点击
                Calendar calendar = Calendar.getInstance();
                long now = calendar.getTimeInMillis();
                if ((now - lastClickTime) > clickIntervalMs) {
                    lastClickTime = now;
                    Intent intent = new Intent();
                    intent.setClass(ShowFroimHotPostActivity.this, ShowImageActivity.class);
                    intent.putExtra("defaultNum", imgPosition);
                    intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) posts.get(position).getImages());
                    startActivity(intent);
                }
            }
        }
    }

    private void initView() {
        adapter.setItemClickListener(new PopularPostAdapter.OnItemClickListener() {
            //跳到内容页
            @Override
            public void onItemClick(View view, int position) {
                // Opens the post detail screen with the post id, isFromComm set to 1 and the forum
                // id, using request code 500.
                if (posts.size() > position) {
                    // 防止重复点击
                    Calendar calendar = Calendar.getInstance();
                    long now = calendar.getTimeInMillis();
                    if ((now - lastClickTime) > clickIntervalMs) {
                        lastClickTime = now;
                        Intent intent = new Intent();
                        intent.putExtra("postId", posts.get(position).getId());
                        intent.putExtra("isFromComm", 1);
                        intent.putExtra("forumId", forumId);
                        intent.setClass(ShowFroimHotPostActivity.this, ShowPostInfoActivity.class);
                        startActivityForResult(intent, 500);
                    }
                }
            }
        });
    }

    @Override
    public void onPullDown(int swipingDistance) {
        // Below a pull distance of 150 the header calls reverseMinProgress; the animation progress
        // is then set to distance divided by 1000, so 300 gives 0.3.
        if (150 > swipingDistance) {
            headerView.reverseMinProgress();
        }
        headerView.getAnimationView().setProgress(swipingDistance / 1000f);
    }

    @Override
    public void onPullUp(int pullDistance) {
        LoadListenerUtil.setLoadDistance(this, pullDistance);
    }

    @Override
    public void onPullDownEnable(boolean enable) {
        RefreshListenerUtil.setRefreshEnabled(this, enable);
    }

    @Override
    public void onPullUpEnable(boolean enable) {
        LoadListenerUtil.setLoadEnabled(this, enable);
    }

    @Override
    public void onLoad() {
        // Both onLoad and onRefresh post their work to the UI thread, because loadMore and refresh
        // touch views and the shared list.
        runOnUiThread(() -> loadMore());
    }

    @Override
    public void onRefresh() {
        runOnUiThread(() -> refresh());
    }
}
