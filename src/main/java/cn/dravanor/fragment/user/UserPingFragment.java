/*
 * Shows a user's comments as a paged list with pull-to-refresh. After onViewCreated binds the
 * views, onLoad2 wires the header, footer and listeners and fetches page 1. Pulling down resets to
 * page 1 and replaces the list; pushing up advances the page and appends to it. Each fetch builds
 * a signed GET query for the user taken from the arguments, or else the logged-in user, or else
 * "0". Its callback updates the shared comments list, notifies the adapter and hides the loading
 * animation. A receiver registered with the view removes rows by position, and a tap on a row
 * opens its details.
 */
package cn.dravanor.fragment.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowCommentInfoActivity;
import cn.dravanor.adapter.UserCommentAdapter;
import cn.dravanor.beans.SimplePost;
import cn.dravanor.beans.UserComment;
import cn.dravanor.fragment.base.BaseTabFragment;
import cn.dravanor.fragment.home.HomeFragment;
import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.ResourceHelper;
import cn.dravanor.utils.ToastUtils;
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

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPingFragment extends BaseTabFragment implements RefreshLayout.RefreshListener, RefreshLayout.LoadListener{

    private RefreshLayout refreshLayout;
    private RecyclerView pingRecyclerView;
    /**
     * Given to the adapter in initViewsAndVariables. The request callbacks change this list and
     * then notify the adapter, and onCommentClick and UpdateItemReceiver index into it by adapter
     * position.
     */
    private List<UserComment> comments;
    private UserCommentAdapter adapter;
    private MyRefreshLottieHeader headerView;
    private RefreshFootView footView;
    /**
     * Page of the latest request. loadNextPage increments it before an append, and the error paths
     * of an append roll it back. refresh resets it to 1.
     */
    private int page = 1;//首个加载页
    /**
     * Read from pagination.total_page of each reply without errors. It stays 0 until the first
     * such reply, so a push-up before then stops at once in loadNextPage (page 2 > 0).
     */
    private int totalPages = 0; //总共有多少页
    private RelativeLayout reacquireLayout;
    private TextView infoText;
    private RelativeLayout emptyLayout;
    private TextView emptyText;
    private HomeFragment tabHelper;
    private ImageView emptyImage;
    private MyLinearLayoutManager layoutManager;
    private LottieAnimationView headAnimation;
    private LottieAnimationView loadingAnimation;

    public static final int MIN_CLICK_INTERVAL = 1000;

    //快速点击多次进入当前页的保护
    private long lastClickTime = 0;

    // 上次加载完成时的条目数
    private int lastItemCount = 0;

    /**
     * Registered in initViewsAndVariables and unregistered in onDestroyView, which then nulls it
     * so a second unregister is skipped.
     */
    private UpdateItemReceiver itemReceiver;


    /**
     * Starts the loading animation, attaches a new header and footer, and makes this fragment both
     * the pull-down and push-up listener. Runs from onLoad2, so the views bound in onViewCreated
     * must already exist.
     */
    private void initView(){

        if (loadingAnimation != null) {
            loadingAnimation.setVisibility(View.VISIBLE);
            loadingAnimation.playAnimation();
        }

        headerView = new MyRefreshLottieHeader(getContext());
        footView = new RefreshFootView(getContext());
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFooterView(footView);
        refreshLayout.setOnPullRefreshListener(this);
        refreshLayout.setOnPushLoadMoreListener(this);
        adapter.setOnItemClickListener((view, position) -> {
            onCommentClick(view, position);
        });
    }
    /**
     * Hides the loading animation on the UI thread. It is skipped when there is no activity or the
     * animation view was not found, because hideLoadingView dereferences it.
     */
    private void postHideLoading(){
        if (getActivity() != null && loadingAnimation != null)
            getActivity().runOnUiThread(()->{
                hideLoadingView();
        });
    }
    /**
     * type 1 replaces the list (first load and refresh) and type 2 appends. The page field must
     * already hold the page to fetch. The request is sent only while the fragment is added.
     */
    private void loadComments(final int type){
        if (emptyLayout != null)
            emptyLayout.setVisibility(View.GONE);
        long ts, rid;
        String sign, user_id;
        List<String> params = new ArrayList<String>();
        // 没有传入 userId 且未登录时 user_id 置为 0
        if (getArguments().getString("userId") != null && !"".equals(getArguments().getString("userId"))) {
            user_id = getArguments().getString("userId");
        } else if(DravaNorApplication.isLoggedIn()) {
            user_id = DravaNorApplication.getInstance().getCurrentUser().getUserId();
        } else {
            user_id = "0";
        }
        // The same user_id, method, page and limit values feed the signature and the URL below, so
        // the two must be changed together.
        params.add("user_id="+user_id);
        params.add("method=getUserCommentList");
        params.add("page="+page);
        params.add("limit=25");
        // ts is the clock in seconds, and rid is the millisecond clock plus
        // OkHttpWrapper.randomNumber(); both are signed and sent.
        ts = System.currentTimeMillis() / 1000;
        rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        sign = OkHttpWrapper.computeSign(params, ts, rid);
        String httpUrl;
        // getString needs an attached fragment, so a detached fragment sends no request at all.
        if (isAdded()) {
            httpUrl = getString(R.string.BF_HTTP) + "/client/android?method=getUserCommentList&user_id=" + user_id + "&ts=" + ts + "&rid=" + rid + "&page=" + page + "&limit=25&sign=" + sign;
            OkHttpWrapper.get2(httpUrl, new RequestCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    // When nothing has loaded yet, the empty view is shown; otherwise the existing
                    // rows stay visible.
                    if (comments.size() == 0 && emptyLayout != null){
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyImage.setImageDrawable(ResourceHelper.getDrawable(getContext(), R.drawable.no_ping));
                        emptyText.setText("没有评论");
                    } else {
                        if (emptyLayout != null)
                            emptyLayout.setVisibility(View.GONE);
                    }

                    // Undoes the increment from loadNextPage, so the next push-up asks for the
                    // same page again.
                    if (type == 2)
                        page -= 1;
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadMore(false);
                    adapter.notifyDataSetChanged();
                    postHideLoading();
                }
                @Override
                public void onResponse(String response) {
                    if (DravaNorApplication.isDebug)
                        System.out.println("评论："+response);
                    // The reply can arrive after the fragment is detached; in that case only the
                    // loading animation is hidden.
                    if (isAdded()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (!jsonObject.has("errors")) {
                                // A refresh clears the list only after a reply without errors, so
                                // a failed refresh keeps the old rows.
                                if (type == 1) {
                                    comments.clear();
                                }
                                JSONArray userComments = jsonObject.getJSONArray("data");
                                for (int i = 0; i < userComments.length(); i ++) {
                                    // Each element is parsed twice: the whole object into a
                                    // UserComment, and its nested post object into a SimplePost
                                    // attached to that comment.
                                    UserComment userComment = JSON.parseObject(userComments.getJSONObject(i).toString(), UserComment.class);
                                    SimplePost simplePost = JSON.parseObject(userComments.getJSONObject(i).getJSONObject("post").toString(), SimplePost.class);
                                    userComment.setSimplePost(simplePost);
                                    comments.add(userComment);
                                }
                                totalPages = jsonObject.getJSONObject("pagination").getInt("total_page");
                                // Example: with total_page 3, page 3 calls isLastPage, while page
                                // 1 or 2 calls isRefresh.
                                if(totalPages == page) //当前页等于最后一页
                                    refreshLayout.isLastPage();
                                else
                                    refreshLayout.isRefresh();

                            } else {
                                // Rolls back an append's page increment, as in onError.
                                if (type == 2)
                                    page -= 1;
                                JSONObject error = jsonObject.getJSONObject("errors");
                                if (isAdded()) {
                                    // A 401 starts an async logout. Every code except 429 shows
                                    // the error title as a toast, 401 included.
                                    if (error.getInt("code") == 401) {
                                        DravaNorApplication.getInstance().logoutAsync(getActivity());
                                    }
                                    if (error.getInt("code") != 429)
                                        ToastUtils.getInstance(getContext()).showToast(error.getString("title"));
                                }
                            }

                        } catch (JSONException ex) {
                            // A malformed reply is only logged; the finally block still stops both
                            // spinners and updates the views.
                            ex.printStackTrace();
                        } finally {
                            refreshLayout.setRefreshing(false);
                            refreshLayout.setLoadMore(false);
                            if (headAnimation != null)
                                headAnimation.setVisibility(View.GONE);
                            // The empty view depends on the total list size, so a failed append
                            // keeps the rows loaded earlier.
                            if (comments.size() == 0 && emptyLayout != null){
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyImage.setImageDrawable(ResourceHelper.getDrawable(getContext(), R.drawable.no_ping));
                                emptyText.setText("没有评论");
                            } else {
                                // An append scrolls to the first new row and announces only the
                                // added range; if nothing was added, no notify is sent. Example:
                                // lastItemCount 25 and 50 items inserts 25 rows from index 25.
                                if (type == 2) {
                                    if (comments.size() > lastItemCount){
                                        layoutManager.scrollToPosition(lastItemCount);
                                        adapter.notifyItemRangeInserted(lastItemCount, comments.size() - lastItemCount);
                                        adapter.notifyItemRangeChanged(lastItemCount, comments.size());
                                    }
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                // Marks where the next append's new rows start; refresh resets it
                                // to 0.
                                lastItemCount = comments.size();
                                // Counts all loaded items, not just this page: fewer than 10 in
                                // total turns push-up loading off and marks the last page.
                                if (comments.size() < 10){
                                    refreshLayout.setEnableLoad(false);
                                    refreshLayout.isLastPage();
                                } else
                                    refreshLayout.setEnableLoad(true);
                            }
                        }
                    }
                    // Runs whether or not the reply was used, so the loading animation is hidden
                    // after every response.
                    postHideLoading();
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
     * Needs loadingAnimation to be non-null; callers reach it through postHideLoading, which
     * checks for that.
     */
    private void hideLoadingView() {
        loadingAnimation.cancelAnimation();
        loadingAnimation.setVisibility(View.GONE);
    }
    /**
     * Resets paging so the type-1 load fetches page 1 and the next append counts its new rows from
     * 0.
     */
    private void refresh() {
        page = 1;
        lastItemCount = 0;
        loadComments(1);
    }
    /**
     * Ignores positions past the end of the list and taps within 1000 ms of the last accepted one.
     * The extras carry the primary comment id, comment id, post id and the position under
     * "postion", the key UpdateItemReceiver reads.
     */
    private void onCommentClick(View view, int position) {
        if (isAdded()) {
            if (comments.size() > position) {
                long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                if (currentTimeMillis - lastClickTime > 1000){
                    lastClickTime = currentTimeMillis;
                } else {
                    return;
                }
                Intent intent = new Intent(getContext(), ShowCommentInfoActivity.class)
                        .putExtra("primary_comment_id", comments.get(position).getTo_primary_comment_id())
                        .putExtra("commentId", comments.get(position).getId())
                        .putExtra("postId", comments.get(position).getPost_id())
                        .putExtra("postion", position);
                getContext().startActivity(intent);
            }
        }
    }
    /**
     * Example: with totalPages 2, page 2 becomes 3 and the footer stops with no request; page 1
     * becomes 2 and page 2 is fetched as an append.
     */
    private void loadNextPage() {
        page += 1;
        if(page > totalPages){
            refreshLayout.setLoadMore(false);
        }
        else
            loadComments(2);
    }

    /**
     * One-time setup plus the first page fetch; it relies on the views bound in onViewCreated.
     */
    @Override
    public void onLoad2() {
        initView();
        loadComments(1);
    }
    @Override
    public void onDestroyView() {
        // The receiver is registered in onViewCreated, so it is released together with the view.
        if (itemReceiver != null && getContext() != null) {
            getContext().unregisterReceiver(itemReceiver);
            itemReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onLoad() {
        loadNextPage();
    }
    @Override
    public void onPullUp(int distance) {
        LoadListenerUtil.setLoadDistance(this, distance);
    }
    @Override
    public void onPullUpEnable(boolean enable) {
        LoadListenerUtil.setLoadEnabled(this, enable);
    }
    /**
     * Below a pull of 150 the header is reset with reverseMinProgress. The animation progress is
     * distance / 1000, so a pull of 300 gives 0.3.
     */
    @Override
    public void onPullDown(int distance) {
        if (150 > distance) {
            headerView.reverseMinProgress();
        }
        headerView.getAnimationView().setProgress(distance / 1000.0F);
    }
    @Override
    public void onPullDownEnable(boolean enable) {
        RefreshListenerUtil.setRefreshEnabled(this, enable);
    }
    @Override
    public void onRefresh() {
        //更新lottie头部
        headerView.startAnim();
        refresh();
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndVariables(view);
    }

    /**
     * Binds the views, creates the empty comments list, hands it to a new adapter, and then
     * registers the broadcast receiver. Registration happens only while the fragment is added.
     */
    private void initViewsAndVariables(View view) {
        refreshLayout=view.findViewById(R.id.gank_swipe_refresh_layout);
        pingRecyclerView=view.findViewById(R.id.ping_recyclerView);
        layoutManager = new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        //recyclerView的布局管理器
        pingRecyclerView.setLayoutManager(layoutManager);
        comments = new ArrayList<UserComment>();
        adapter = new UserCommentAdapter(getContext());
        adapter.setComments(comments);
        pingRecyclerView.setAdapter(adapter);
        pingRecyclerView.addOnScrollListener(new UserCommunityFragment.PostScrollListener());

        reacquireLayout = view.findViewById(R.id.reacquire_data_rel);
        emptyLayout = view.findViewById(R.id.user_ping_emptyLayout);
        infoText = view.findViewById(R.id.user_ping_infoText);
        emptyText = view.findViewById(R.id.user_ping_emptyText);
        emptyImage = view.findViewById(R.id.user_ping_emptyImage);
        headAnimation = view.findViewById(R.id.head_lottie);
        loadingAnimation = view.findViewById(R.id.ping_loadingAnimation);

        // 广播监听删除某一条评论
        itemReceiver = new UpdateItemReceiver();
        if (isAdded()) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("cn.dravanor.froum.usercomment");
            itemReceiver = new UpdateItemReceiver();
            getContext().registerReceiver(itemReceiver, intentFilter);
        }
    }

    /**
     * Does nothing unless the header animation view exists. Otherwise it loops the animation from
     * 0.7 progress, jumps to the top and refreshes; the finally block of the reply hides the view
     * again.
     */
    public void startRefreshAnimation(){
        if (headAnimation != null) {
            headAnimation.setVisibility(View.VISIBLE);
            headAnimation.setAnimation("data.json");
            headAnimation.loop(true);
            headAnimation.setMinProgress(0.7f);
            headAnimation.playAnimation();
            layoutManager.scrollToPosition(0);
            refresh();
        }
    }

    /**
     * Ignored until onViewCreated has bound refreshLayout.
     */
    public void setRefreshEnabled(boolean isEnabled) {
        if (refreshLayout != null)
            refreshLayout.setEnableRefresh(isEnabled);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_ping;
    }

    /**
     * Removes the row at the "postion" extra. A missing extra (-1) or an index past the end of the
     * list is ignored, so out-of-range positions never reach remove.
     */
    public class UpdateItemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int position = intent.getIntExtra("postion", -1);
            if (position != -1 && comments.size() > position) {
                comments.remove(position);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, comments.size());
            }
        }
    }
}
