/*
 * Shows paged post search results in a pull-to-refresh list, and lets the user like posts, vote in
 * two-option polls, and open posts, forums, topics, images and author pages from a row. loadData
 * builds a signed GET for the keyword and page and passes this fragment and the page type to
 * ThemeSearchResultCallback; onSearchResult then fills the inherited results list and tells the
 * adapter which rows changed. page, TotalPage and oldPostSize are shared by loading, paging and
 * result handling: pageType 1 resets them for a refresh, and pageType 2 appends the next page. A
 * broadcast receiver registered in initView and removed in onDestroy drops deleted posts.
 */
package cn.dravanor.fragment.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowImageActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.forum.ChildFroumActivity;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.adapter.PostListAdapter;
import cn.dravanor.beans.Post;
import cn.dravanor.beans.Vote;
import cn.dravanor.db.PostDB;
import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.utils.ToastUtils;
import cn.dravanor.view.MessageCustomDialog;
import cn.dravanor.view.MyLinearLayoutManager;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.RefreshLayout;
import cn.dravanor.view.RefreshListenerUtil;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * results and keyword are inherited from SearchTabFragment; results is handed to the adapter in
 * onViewCreated.
 */
public class SearchThemeFragment extends SearchTabFragment<Post> {


    private RecyclerView resultView;
    private RefreshLayout refreshLayout;
    private TextView emptyView;
    /**
     * Page numbers start at 1. loadNextPage raises this before a load-more request, and it is
     * lowered again if that page's response carries errors.
     */
    private int page = 1;
    /**
     * Set from the pagination of the last successful response. Because it starts at 1, a load-more
     * before any response stops without a request.
     */
    private int TotalPage = 1;
    private List<PostDB> postDBList = new ArrayList<>();
    private PostListAdapter adapter;
    private MyRefreshLottieHeader headerView;
    private RefreshFootView footView;
    /**
     * Shared by the vote debounce and the image click, so an accepted click on one blocks the
     * other for DELAY_MS.
     */
    private long lastClickTime = 0;
    /**
     * The check is strictly greater, so a click exactly 1000 ms after the last accepted one is
     * rejected.
     */
    public static final int DELAY_MS = 1000;
    private MyLinearLayoutManager layoutManager;
    private LinearLayout defaultLayout;
    private UpdateItemReceiver updateReceiver;
    /**
     * Row count before the current load-more, used as the start of the inserted range. It is set
     * to results.size() after each response and to 0 on refresh.
     */
    private int oldPostSize = 0;
    @Override
    public int getLayoutId() {
        return R.layout.search_theme;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resultView = view.findViewById(R.id.search_theme_result_view);
        emptyView = view.findViewById(R.id.no_search_data);
        layoutManager = new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        resultView.setLayoutManager(layoutManager);
        refreshLayout = view.findViewById(R.id.gank_swipe_refresh_layout);
        adapter = new PostListAdapter(getContext());
        getActivity().getWindowManager().getDefaultDisplay();
        adapter.setTitleType(1);
        adapter.setPosts(results);
        resultView.setAdapter(adapter);
        defaultLayout = view.findViewById(R.id.default_layout_rel);
        // initView uses refreshLayout and adapter, so it must run after both are assigned above.
        initView();
    }

    @Override
    public void search(@NonNull String keyword) {
        super.search(keyword);
        // The default layout stays visible until onSearchResult handles a response and hides it.
        setDefaultLayoutVisible(true);
    }

    @Override
    protected void loadData(int pageType) {
        // Returns before touching views or getString, which needs an attached fragment.
        if (!isAdded()) return;
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // A refresh restarts at page 1 and resets the insert start to 0. A load-more keeps the
        // page already set by loadNextPage.
        if (pageType == 1) {
            page = 1;
            oldPostSize = 0;

        }

        String key = keyword;
        // The signed list holds raw values; the keyword is URL-encoded only for the query string
        // further down.
        List<String> list = new ArrayList<>();
        if (!"".equals(key)) {
            list.add("keyword=" + key);
        }
        list.add("page=" + page);
        // limit is 50 in both the signed list and the URL, so the two must be changed together.
        list.add("limit=50");
        list.add("method=searchPost");
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(list, ts, rid);
        // Encoding happens after signing, so the sign covers the raw keyword; for example, a space
        // is signed as a space and sent as +.
        try {
            key = URLEncoder.encode(key, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=searchPost&page=" + page + "&limit=50" +
                        "&" + "keyword" + "=" + key + "&ts=" + ts + "&rid" + "=" + rid + "&sign" + "=" + sign,
                new ThemeSearchResultCallback(this, pageType));
    }

    /**
     * 处理 searchPost 响应（由 ThemeSearchResultCallback.onResponse 调用）。
     */
    public void onSearchResult(int pageType, String responseJson) {
        if (DravaNorApplication.isDebug)
            System.out.println("搜索帖子:" + responseJson);
        // A response that arrives after the fragment is detached is dropped before the finally
        // block, so the refresh indicators are left as they are.
        if (!isAdded()) return;
        // Old rows are cleared before parsing, so a failed refresh ends with an empty list and the
        // empty view shown.
        if (pageType == 1) {  //下拉刷新
            results.clear();
        }

        try {
            String jsonStr = responseJson;
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Any top-level errors key counts as a failure, even if data is present too.
            if (!jsonObject.has("errors")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    Post post = JSON.parseObject(jsonArray.getJSONObject(i).toString(), Post.class);
                    results.add(post);
                }
                TotalPage = jsonObject.getJSONObject("pagination").getInt("total_page");
                // Only equality marks the end: with total_page 3, page 3 shows "no more", while
                // page 2 keeps loading enabled.
                if (TotalPage == page) {
                    refreshLayout.isLastPage();  //此时显示 没有更多数据
                } else {
                    refreshLayout.isRefresh(); //表示 还可以加载

                }
            } else if (pageType != 1) {
                // A failed load-more rolls the page back, so the next pull-up asks for the same
                // page again.
                page--;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Reached for successful responses, error responses and unparseable JSON alike, so
            // both indicators stop and the default layout is hidden.
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadMore(false);
            setDefaultLayoutVisible(false);

            if (pageType == 1) {
                adapter.notifyDataSetChanged();
            } else {
                // Example: with 50 old rows and 50 new ones, it scrolls to row 48 and notifies
                // rows 50 to 99 as inserted. A failed load gives an empty range.
                if (oldPostSize > 2) layoutManager.scrollToPosition(oldPostSize - 2);
                adapter.notifyItemRangeInserted(oldPostSize, results.size() - oldPostSize);
                adapter.notifyItemRangeChanged(oldPostSize, results.size() - oldPostSize);
            }

            if (results.size() == 0&&emptyView!=null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            // Recorded after notifying, so the next load-more inserts after the rows now shown.
            oldPostSize = results.size();

        }
    }

    /**
     * 处理 voteForumPost 响应（由 ThemeSearchPageCallback.onResponse 调用）。
     */
    public void onVoteResult(int position, String responseJson) {
        if (DravaNorApplication.isDebug)
            System.out.println("首页:" + responseJson);
        if (!isAdded()) return;
        try {


            JSONObject jsonObject = new JSONObject(responseJson);
            if (!jsonObject.has("errors")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                Vote vote = JSON.parseObject(jsonObject1.getJSONObject("vote").toString(), Vote.class);
                // The vote is dropped if the row is gone or now holds a different post id, for
                // example after a refresh while the request was pending.
                if (position < 0 || position >= results.size() || !results.get(position).getId().equals(jsonObject1.optString("id"))) return;
                results.get(position).setVote(vote);
                adapter.notifyItemChanged(position);

            } else {
                // Only a toast with the server's title is shown; the option counts raised by
                // recordVoteChoice stay as they are.
                JSONObject jsonObject2 = jsonObject.getJSONObject("errors");

                ToastUtils.getInstance(getActivity()).showToast(jsonObject2.getString("title"));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setDefaultLayoutVisible(boolean isShow) {
        // defaultLayout is null until onViewCreated finds it, so earlier calls do nothing.
        if (defaultLayout == null) return;
        defaultLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private boolean isClickAllowed() {
        long time = Calendar.getInstance().getTimeInMillis();
        long timD = time - lastClickTime;
        // Only accepted clicks move lastClickTime, so rejected ones don't extend the wait. After a
        // click accepted at T, a click at T+800 is rejected and one at T+1200 is accepted. The
        // first click is always accepted, since the field starts at 0.
        if (timD > DELAY_MS) {
            lastClickTime = time;
            return true;
        } else {
            //点击太快
            return false;
        }
    }
    private void initView() {
        headerView = new MyRefreshLottieHeader(getContext());
        footView = new RefreshFootView(getContext());
        refreshLayout.setHeaderView(headerView); //设置头部
        refreshLayout.setFooterView(footView); //设置底部


        adapter.setOnItemClickListener(new ItemClickListener());
        adapter.setOnImageViewClickListener(new ImageClickListener());
        adapter.setOnLikeViewClickListener(new LikeClickListener());
        refreshLayout.setOnPullRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                headerView.startAnim();
                // A pull-down always reloads from page 1.
                loadData(1); //加载数据
            }

            @Override
            public void onPullDownEnable(boolean enable) {
                RefreshListenerUtil.setRefreshEnabled(this, enable);
            }

            @Override
            public void onPullDown(int fraction) {
                // Below 150 the header goes back to its minimum state. The progress is fraction
                // divided by 1000, so 500 gives 0.5.
                if (150 > fraction)
                    headerView.reverseMinProgress();  // 小于最小限度的恢复连接中状态
                headerView.getAnimationView().setProgress(fraction / (1000 * 1.0f));
            }
        });

        refreshLayout.setOnPushLoadMoreListener(new LoadMoreListener(this));//设置上拉加载监听器


        adapter.setOnCommunityClickListener((childView, postion) -> openForum(childView, postion));


        adapter.setOnHeadClickListener(new HeadClickListener());


        adapter.setOnItemClickListener((view, pos) -> {
            openPostDetail(view, pos);
        });
        //评论
        adapter.setOnReplyClickListener((childView, postion) -> {
            openPostDetailWithReply(childView, postion);
        });
        adapter.setOnTopicClickListener((childView, postion, topicPostion) -> openTopic(childView, postion, topicPostion));


        // choice "left" means the first option; confirmVote treats any other value as the second.
        adapter.setOnVotePkClickListener((position, choice) -> confirmVote(position, choice));


        // The receiver is registered once while attached, and onDestroy unregisters it. The
        // action string must match the one the sender broadcasts.
        if (isAdded() && updateReceiver == null) {
            // onViewCreated can run again on the same fragment instance, and the null check keeps
            // a second receiver from being registered.
            IntentFilter intentFilter = new IntentFilter("cn.dravanor.froum.search");
            updateReceiver = new UpdateItemReceiver();
            getContext().registerReceiver(updateReceiver, intentFilter);
        }


    }

    private void loadNextPage() {
        // The page is raised before the check. With TotalPage 2 and page 2, page becomes 3,
        // nothing is requested, and page keeps rising on later pulls until a refresh resets it.
        page = page + 1;
        if (page > TotalPage) {
            refreshLayout.setLoadMore(false);
        } else {
            // pageType 2 makes onSearchResult append the rows instead of clearing the list.
            loadData(2);
        }
    }

    public void onLoadMore() {
        loadNextPage();
    }

    class LikeClickListener implements PostListAdapter.OnLikeClickListener {

        @Override
        public void onLikeClick(View v, final int pos) {
            if (!isAdded()) return;
            if (results.size() <= pos) return;
            if (DravaNorApplication.isLoggedIn()) {
                // A single flag for all rows: while one like request is pending, a tap on any row
                // is ignored. The flag is cleared on error, in the response's finally block, or
                // when login is missing.
                if (isLiking) return;
                isLiking = true;
                if (DravaNorApplication.isLoggedIn()) {

                    // The row is marked in progress and redrawn before the request is sent.
                    results.get(pos).setZanIng(true);
                    adapter.notifyItemChanged(pos);
                    String access_token = DravaNorApplication.getInstance().getCurrentUser().getToken();
                    List<String> list = new ArrayList();
                    list.add("id=" + results.get(pos).getId());
                    list.add("type=1");
                    int action = 1;
                    // An unliked post (is_like 0) sends action 1 and a liked one sends action 2.
                    // The same value goes into both the sign list and the form.
                    if (results.get(pos).getIs_like() == 0) {
                        list.add("action" + "=" + 1);
                        action = 1;
                    } else {
                        action = 2;
                        list.add("action" + "=" + 2);
                    }
                    list.add("method=like");
                    long ts = System.currentTimeMillis() / 1000;
                    long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
                    // The sign covers id, type, action and method, but not access_token.
                    String sign = OkHttpWrapper.computeSign(list, ts, rid);
                    FormBody formBody = new FormBody.Builder().add("access_token", access_token)
                            .add("id", results.get(pos).getId()).add("type", "1")
                            .add("action", action + "").add("ts", ts + "")
                            .add("rid", rid + "").add("sign", sign).build();
                    OkHttpWrapper.post2(SearchThemeFragment.this.getString(R.string.BF_HTTP) + "/client/android?method=like", formBody, new RequestCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // pos is checked against the current size, since the list may have
                            // shrunk while the request was out.
                            if (pos < results.size()) {
                                results.get(pos).setZanIng(false);
                                adapter.notifyItemChanged(pos);
                            }

                            isLiking = false;
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response) {
                            if (DravaNorApplication.isDebug)
                                System.out.println("点赞：" + response);
                            try {
                                // Returning here still runs the finally block, which clears
                                // isLiking.
                                if (results.size() <= pos) return;
                                JSONObject jsonObject = new JSONObject(response);
                                if (!jsonObject.has("errors")) {
                                    // The flag and count are flipped from is_like as read now:
                                    // like_count 10 with is_like 0 becomes 11 with is_like 1.
                                    if (results.get(pos).getIs_like() == 0) {
                                        results.get(pos).setLike_count(results.get(pos).getLike_count() + 1);
                                        results.get(pos).setIs_like(1);
                                        if (isAdded()) {

                                            ToastUtilV2Kt.sendTaskType6();
                                        }
                                    } else {
                                        results.get(pos).setLike_count(results.get(pos).getLike_count() - 1);
                                        results.get(pos).setIs_like(0);

                                    }
                                } else {
                                    JSONObject jsonObject2 = jsonObject.getJSONObject("errors");

                                    // A 401 error also starts a logout before the toast is shown.
                                    if (jsonObject2.getInt("code") == 401) {
                                        DravaNorApplication.getInstance().logoutAsync(getActivity());
                                    }
                                    ToastUtils.getInstance(getContext()).showToast(jsonObject2.getString("title"));

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                // This runs even when the response is not valid JSON, so a row
                                // still present always leaves its in-progress state.
                                if (pos < results.size()) {
                                    results.get(pos).setZanIng(false);
                                    adapter.notifyItemChanged(pos);
                                }
                                isLiking = false;
                            }
                        }

                        @Override
                        public void onComplete() {
                            CallbackDispatcher.dispatchStart(this);
                        }

                        @Override
                        public void onRequest(Request request) {
                            CallbackDispatcher.dispatchRequest(this, request);
                        }
                    });
                } else {
                    isLiking = false;
                    LoginNavigator.showLogin(getContext());
                }
            } else {
                isLiking = false;
                LoginNavigator.showLogin(getContext());
            }

        }
    }
    private boolean isLiking = false;

    class ItemClickListener implements PostListAdapter.OnPostItemClickListener {
        @Override
        public void onPostItemClick(View view, int position) {
        }
    }

    public class UpdateItemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extra key "postion" carries the index of the deleted post; it is -1 when absent.
            int postion = intent.getIntExtra("postion", -1); //删除帖子所在的position

            // Missing or out-of-range indexes are ignored.
            if (postion != -1 && results.size() > postion) {

                results.remove(postion);
                adapter.notifyItemRemoved(postion);
                // Rows from the removed index onward are rebound, since their positions have
                // shifted down by one.
                adapter.notifyItemRangeChanged(postion, results.size());
            }
        }
    }

    class ImageClickListener implements PostListAdapter.OnImageClickListener {
        @Override
        public void onImageClick(View v, int pos, int poss) {
            if (!isAdded()) return;
            if (results.size() <= pos) return;
            // The same debounce as isClickAllowed, written inline and sharing lastClickTime.
            long time = Calendar.getInstance().getTimeInMillis();
            long timD = time - lastClickTime;
            if (timD > DELAY_MS) {
                lastClickTime = time;
            } else {
                //点击太快
                return;
            }

            Intent intent = new Intent(getContext(), ShowImageActivity.class);

            // The cast is needed because putStringArrayListExtra takes an ArrayList.
            intent.putStringArrayListExtra("imgUrlList", (ArrayList) results.get(pos).getImages());
            startActivity(intent);


        }
    }

    class HeadClickListener implements PostListAdapter.OnHeadClickListener {

        @Override
        public void onHeadClick(View v, int pos) {
            if (!isAdded()) return;
            if (results.size() <= pos) return;
            // Opens the author's page by user id, with request code 300.
            LoginNavigator.showLoginForUserForResult(getContext(), results.get(pos).getUser().getId(), 300);
        }

    }

    private void openForum(View v, int pos) {
        if (!isAdded()) return;
        if (results.size() <= pos) return;
        Intent intent = new Intent();
        intent.putExtra("froumId", results.get(pos).getForum().getId());
        // A parent_forum_id of "0" opens ForumHomeActivityKT; any other value opens
        // ChildFroumActivity.
        if ("0".equals(results.get(pos).getForum().getParent_forum_id())) { //一级版块
            intent.setClass(getActivity(), ForumHomeActivityKT.class);
        } else {
            intent.setClass(getActivity(), ChildFroumActivity.class);
        }
        // Started through the activity, so the result goes to the activity's onActivityResult, not
        // to this fragment's.
        getActivity().startActivityForResult(intent, 10);

    }

    private void openPostDetail(View v, int pos) {
        if (!isAdded()) return;
        if (results.size() <= pos) return;
        Intent intent = new Intent(getActivity(), ShowPostInfoActivity.class)
                .putExtra("postId", results.get(pos).getId())

                .putExtra("display_view_count", results.get(pos).getDisplay_view_count())
                .putExtra("parentViewPostion", pos)
                .putExtra("fromType", 5);
        // The activity starts this one, while openPostDetailWithReply starts from the fragment;
        // both use request code 500 and fromType 5.
        getActivity().startActivityForResult(intent, 500);

    }

    /**
     * 打开帖子评论
     */
    private void openPostDetailWithReply(View childView, int postion) {
        if (!isAdded()) return;
        if (results.size() <= postion) return;
        // isShowReply is the only extra that openPostDetail does not send.
        Intent intent = new Intent(getActivity(), ShowPostInfoActivity.class)
                .putExtra("postId", results.get(postion).getId())
                .putExtra("isShowReply", 1)
                .putExtra("display_view_count", results.get(postion).getDisplay_view_count())
                .putExtra("parentViewPostion", postion)
                .putExtra("fromType", 5);
        startActivityForResult(intent, 500);

    }

    /**
     * 点击话题
     */
    /**
     * @param postion 点击话题在帖子中的位置
     */
    private void openTopic(View childView, int pos, int postion) {

        // Both indexes are checked before isAdded, since this line reads only the list.
        if (results.size() <= pos || results.get(pos).getPost_tags().size() <= postion) return;
        if (!isAdded()) return;
        String topic = results.get(pos).getPost_tags().get(postion).getName();
        Intent intent = new Intent(getContext(), TopicInfoActivity.class).putExtra("topic", topic).putExtra("topic_id", results.get(pos).getPost_tags().get(postion).getTopic_id());
        startActivity(intent);

    }

    /**
     * 选择结果弹窗
     */
    private void confirmVote(final int position, final String left) {
        if (results.size() <= position) return;
        // The debounce comes after the size check, so an out-of-range tap doesn't use up the click
        // window.
        if (!isClickAllowed())
            return;//防抖
        // Only a vote not yet attended (is_attended 0) opens the dialog; otherwise the tap does
        // nothing.
        if (results.get(position).getVote().getIs_attended() == 0) {

            String chioceTitle = "left".equals(left) ? results.get(position).getVote().getOptions().get(0).getWord_content() : results.get(position).getVote().getOptions().get(1).getWord_content();
            // recordVoteChoice runs only from the dialog's callback, not on the tap itself.
            MessageCustomDialog dialog = new MessageCustomDialog(getActivity(), getActivity().getWindowManager().getDefaultDisplay(), "确定投票给\"" + chioceTitle + "\"吗?", () -> recordVoteChoice(left, position));
            dialog.show();
        }
    }


    /**
     * 记录选择
     */
    private void recordVoteChoice(String left, int position) {
        // The chosen option is marked and its count raised before the request is sent; a
        // choose_number of 4 shows 5 at once.
        if ("left".equals(left)) {
            results.get(position).getVote().getOptions().get(0).setIs_choose(1);
            results.get(position).getVote().getOptions().get(0).setChoose_number(results.get(position).getVote().getOptions().get(0).getChoose_number() + 1);
        } else {
            results.get(position).getVote().getOptions().get(1).setIs_choose(1);
            results.get(position).getVote().getOptions().get(1).setChoose_number(results.get(position).getVote().getOptions().get(1).getChoose_number() + 1);
        }
        // submitVote builds options_ids from the is_choose flags, so the marking above must happen
        // first.
        submitVote(results.get(position), position);

    }


    private void submitVote(Post post, int postion) {
        JSONObject jsonObject = new JSONObject();
        try {

            List<String> list = new ArrayList<>();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < post.getVote().getOptions().size(); i++) {
                if (post.getVote().getOptions().get(i).getIs_choose() == 1) {
                    jsonArray.put(post.getVote().getOptions().get(i).getOption_id()); //投票id
                }

            }
            // options_ids is left out when no option is marked.
            if (jsonArray.length() > 0)
                jsonObject.put("options_ids", jsonArray);

            jsonObject.put("post_id", post.getId());
            // Only post_id and method are signed; options_ids, ts and rid go into the body outside
            // the signed list.
            list.add("post_id" + "=" + post.getId());
            list.add("method=voteForumPost");
            long ts = System.currentTimeMillis() / 1000;
            jsonObject.put("ts", ts);
            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            String sign = OkHttpWrapper.computeSign(list, ts, rid);
            jsonObject.put("rid", rid);

            jsonObject.put("sign", sign);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback carries the row position, which onVoteResult checks against the post id in
        // the response.
        OkHttpWrapper.postJsonUrl(getString(R.string.BF_HTTP) + "/client/android?method=voteForumPost", jsonObject, new ThemeSearchPageCallback(this, postion));
    }


    @Override
    public void onDestroy() {
        // Unregisters whenever a receiver is held. Clearing the field stops a second unregister.
        if (updateReceiver != null && getContext() != null) {
            getContext().unregisterReceiver(updateReceiver);
            updateReceiver = null;

        }
        super.onDestroy();
    }


}
