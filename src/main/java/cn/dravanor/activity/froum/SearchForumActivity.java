/*
 * Searches forum posts by keyword and shows the results in a pull-to-refresh list, with recent
 * queries saved through the greenDAO SearchHistoryDao and shown as tags. A search starts from the
 * keyboard's search action, a history tag, a pull-down refresh or a push-up load. Each path sets
 * the shared paging state (page, lastCount, isLoadingMore) before calling searchPosts. searchPosts
 * builds a signed GET request and hands it to a SearchResultCallback holding this activity.
 * onSearchResponse parses the reply, then replaces or appends to posts and updates the list,
 * paging and empty views.
 */
package cn.dravanor.activity.froum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowImageActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.adapter.PostListAdapter;
import cn.dravanor.adapter.HistoryTagAdapter;
import cn.dravanor.beans.Post;
import cn.dravanor.db.SearchHistory;
import cn.dravanor.greendao.dao.SearchHistoryDao;
import cn.dravanor.callback.LikeCallback;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.PostLikeUtil;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.ToastHelper;
import cn.dravanor.view.MyLinearLayoutManager;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.RefreshLayout;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 星区帖子搜索页
 *
 */

public class SearchForumActivity extends BaseActivity implements RefreshLayout.RefreshListener, RefreshLayout.LoadListener, View.OnClickListener {


    /**
     * forumNameView shows the forum the search is limited to; the key listener can hide it, and
     * that also drops the forum filter.
     */
    private TextView cancelButton,noDataView,clearHistoryView,forumNameView;
    private EditText searchEdit;
    private RecyclerView resultRecycler;
    private PostListAdapter postAdapter;
    private List<Post> posts;
    private RefreshLayout refreshLayout;
    private MyRefreshLottieHeader headerView;
    private RefreshFootView footView;
    private TagFlowLayout historyFlowLayout;
    private HistoryTagAdapter historyAdapter;
    private LinearLayout defaultLayout;
    private RelativeLayout historyLayout;
    private SearchHistoryDao historyDao;
    private String forumName;
    /**
     * filterByForum decides whether forum_id is sent; nothing shown here sets it back to true.
     * canHideForumName arms the hide step of the delete-key listener.
     */
    private boolean canHideForumName = true,filterByForum = true;
    private List<SearchHistory> historyList = new ArrayList<>();
    private MyLinearLayoutManager layoutManager;
    /**
     * page is 1-based; totalPages comes from pagination.total_page; lastCount holds the post count
     * after the last response and is used to keep the scroll position after an append.
     */
    private int page = 1,totalPages = 1,lastCount = 0;
    /**
     * When true, onSearchResponse appends to posts instead of clearing them, and searchPosts
     * leaves the loading layout hidden.
     */
    private boolean isLoadingMore = false;

    /**
     * Handles pull-down refresh by restarting at page 1 with lastCount 0, so the response replaces
     * the list and no scroll-back happens; type 2 neither toggles the keyboard nor undoes a page
     * increment.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            headerView.startAnim();
            refreshLayout.isRefresh();
            footView.setVisibility(View.VISIBLE);
            page = 1;
            refreshLayout.isRefresh();
            lastCount = 0;
            isLoadingMore = false;
            searchPosts(2);
        }
    };

    /**
     * Handles push-up loading, where page is raised before the check.
     */
    private Handler loadMoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            page++;
            isLoadingMore = true;
            // Example: with totalPages 3 and page 3, page becomes 4, which exceeds 3, so only the
            // load spinner stops and no request is sent; page stays past the end until a new
            // search resets it to 1.
            if(page > totalPages){
                refreshLayout.setLoadMore(false);
            }else{
                searchPosts(1);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_search);
        defaultLayout = findViewById(R.id.default_layout_rel);
        searchEdit = findViewById(R.id.search_content);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        forumNameView = findViewById(R.id.comm_search_name);
        cancelButton = findViewById(R.id.search_or_canle_btn);
        refreshLayout = findViewById(R.id.refresh_layout);
        clearHistoryView = findViewById(R.id.clear_search_history);
        headerView = new MyRefreshLottieHeader(this);
        footView = new RefreshFootView(this);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFooterView(footView);
        refreshLayout.setOnPullRefreshListener(this);
        refreshLayout.setOnPushLoadMoreListener(this);
        noDataView = findViewById(R.id.no_search_data);
        layoutManager = new MyLinearLayoutManager(this);
        resultRecycler = findViewById(R.id.comm_search_result_recyclerview);
        resultRecycler.setLayoutManager(layoutManager);
        resultRecycler.setItemAnimator(new DefaultItemAnimator());
        posts = new ArrayList<>();
        postAdapter = new PostListAdapter(this);
        postAdapter.setPosts(posts);
        postAdapter.setType(1);
        resultRecycler.setAdapter(postAdapter);
        historyLayout = findViewById(R.id.search_history_rel);
        historyFlowLayout = findViewById(R.id.search_history_flowlayout);
        historyAdapter = new HistoryTagAdapter(historyList,this);
        historyFlowLayout.setAdapter(historyAdapter);
        historyAdapter.setDeleteMode(false);
        // initView queries this DAO at once, so it must be assigned before initView runs.
        historyDao = DravaNorApplication.daoSession.getSearchHistoryDao();
        initView();
    }



    private void initView(){
        if(historyDao != null){
            // Takes at most 10 non-null queries, newest first by descending Id.
            List<SearchHistory> historys = historyDao.queryBuilder().where(SearchHistoryDao.Properties.SearchContent.isNotNull()).limit(10)
                    .orderDesc(SearchHistoryDao.Properties.Id).list();
            for (int i =0;i < historys.size();i++){
                historyList.add(historys.get(i));
            }
        }
        // The history section shows only when at least one stored query was loaded.
        if(historyList.size() < 1){
            historyLayout.setVisibility(View.GONE);
        }else{
            historyLayout.setVisibility(View.VISIBLE);
            historyAdapter.setHistories(historyList);
            historyAdapter.refresh();
        }
        // A history tag reruns its stored query as a new search: paging is reset and type 0 hides
        // the keyboard; no new history row is written.
        historyAdapter.setOnItemClickListener((v, position) -> {
            historyLayout.setVisibility(View.GONE);
            searchEdit.setText("" + historyList.get(position).getSearchContent());
            page = 1;
            lastCount = 0;
            isLoadingMore = false;
            searchPosts(0);
        });
        // Deletes every stored query row, then hides the section.
        clearHistoryView.setOnClickListener(v -> {
            historyDao.deleteAll();
            historyAdapter.refresh();
            historyLayout.setVisibility(View.GONE);
        });
        cancelButton.setOnClickListener(this);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        // The isShowChild extra picks the child forum over the main forum; searchPosts reads the
        // same extra to pick the forum_id, and forumName feeds the analytics event.
        if(getIntent().getBooleanExtra("isShowChild",false)){
            forumNameView.setText(DravaNorApplication.getInstance().getChildForum().getTitle());
            forumName = DravaNorApplication.getInstance().getChildForum().getTitle();
        }else{
            forumNameView.setText(DravaNorApplication.getInstance().getForumName());
            forumName = DravaNorApplication.getInstance().getForumName();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEdit, 0);


        // 光标在开头时连按两次删除键，去掉星区限定
        searchEdit.setOnKeyListener((v, keyCode, event) -> {
            // The flag starts true, so the first DEL seen with the cursor at position 0 hides the
            // label and turns off the forum filter. If the previous DEL was seen elsewhere in the
            // text, a DEL at 0 only re-arms the flag, and the next one hides. Returning false lets
            // the edit text still handle the key.
            if(keyCode == KeyEvent.KEYCODE_DEL){
                if(searchEdit.getSelectionStart() == 0){
                    if(canHideForumName){
                        forumNameView.setVisibility(View.GONE);
                        filterByForum = false;
                    }
                    canHideForumName = true;
                }else{
                    canHideForumName = false;
                }
            }
            return false;
        });

        // The search action consumes the event by returning true, even when the text is empty and
        // nothing is searched.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                historyLayout.setVisibility(View.GONE);
                String searchContent = searchEdit.getText().toString();
                // This check uses the untrimmed text, so whitespace-only input is stored as
                // history, while searchPosts trims it to empty and shows the prompt.
                if(!"".equals(searchContent)){
                    List<SearchHistory> histories = historyDao.queryBuilder().where(SearchHistoryDao.Properties.SearchContent.eq(searchContent))
                            .limit(10).list();
                    // A query is inserted only if no row with the same exact text exists, which
                    // keeps the history free of repeats.
                    if(histories.size() == 0){
                        SearchHistory history = new SearchHistory();
                        history.setSearchContent(searchContent);
                        history.setCreateTime(new Date());
                        historyDao.insert(history);
                    }
                    isLoadingMore = false;
                    page = 1;
                    lastCount = 0;
                    searchPosts(0);
                }
                return true;
            }
            return false;
        });

        postAdapter.setOnImageViewClickListener(new ImageClickListener());
        postAdapter.setOnLikeViewClickListener(new LikeClickListener());
        // Tapping the forum name on a result closes the search and goes back to the previous
        // screen.
        postAdapter.setOnCommunityClickListener((v, position) -> finish());
        postAdapter.setOnHeadClickListener((v, position) -> LoginNavigator.toUserPage(this,posts.get(position).getUser().getId(),300));
        // Detail screens start with request code 500, and the user page with 300; the size check
        // guards against a position outside a list that has just been cleared.
        postAdapter.setOnItemClickListener((v, position) -> {
            if(posts.size() > position){
                Intent intent = new Intent(SearchForumActivity.this,ShowPostInfoActivity.class);
                intent.putExtra("postId", posts.get(position).getId());
                intent.putExtra("isFromComm",1);
                intent.putExtra("display_view_count", posts.get(position).getDisplay_view_count());
                startActivityForResult(intent, 500);
            }
        });
        postAdapter.setOnReplyClickListener((v, position) -> {
            Intent intent = new Intent(SearchForumActivity.this,ShowPostInfoActivity.class);
            intent.putExtra("postId", posts.get(position).getId());
            intent.putExtra("isShowReply",1);
            intent.putExtra("isFromComm",1);
            intent.putExtra("display_view_count", posts.get(position).getDisplay_view_count());
            startActivityForResult(intent, 500);
        });
        // Both the post index and the tag index are bounds-checked before the topic name and id
        // are read.
        postAdapter.setOnTopicClickListener((v, position,subPosition) -> {
            if(posts.size() > position && posts.get(position).getPost_tags().size() > subPosition){
                String topicName = posts.get(position).getPost_tags().get(subPosition).getName();
                Intent intent = new Intent(SearchForumActivity.this,TopicInfoActivity.class);
                intent.putExtra("topic",topicName);
                intent.putExtra("topic_id",posts.get(position).getPost_tags().get(subPosition).getTopic_id());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPullDownEnable(boolean enable) {

    }

    @Override
    public void onPullUpEnable(boolean enable) {

    }

    @Override
    public void onPullDown(int y) {
        if (150 > y) {
            headerView.reverseMinProgress();
        }
        // The Lottie progress is the pull distance divided by 1000, e.g. y 300 gives 0.3.
        headerView.getAnimationView().setProgress(y / 1000f);
    }

    @Override
    public void onPullUp(int y) {

    }

    /**
     * The message goes to refreshHandler, which was built on the main thread's looper, so the
     * refresh state changes run there.
     */
    @Override
    public void onRefresh() {
        runOnUiThread(() -> refreshHandler.sendMessage(new Message()));

    }

    @Override
    public void onLoad() {
        runOnUiThread(() -> loadMoreHandler.sendMessage(new Message()));
    }

    class ImageClickListener implements PostListAdapter.OnImageClickListener {

        @Override
        public void onImageClick(View view, int position, int subPosition) {
            if(posts.size() > position){
                Intent intent = new Intent();
                intent.setClass(SearchForumActivity.this, ShowImageActivity.class);
                // The cast needs getImages to return an ArrayList at runtime.
                intent.putStringArrayListExtra("imgUrlList",(ArrayList<String>)posts.get(position).getImages());
                startActivity(intent);
            }

        }
    }

    /**
     * Toggles the like on one post: action 1 likes when is_like is 0, and action 2 otherwise.
     */
    class LikeClickListener implements PostListAdapter.OnLikeClickListener {

        @Override
        public void onLikeClick(View view, int position) {

            Post item = posts.get(position);
            PostLikeUtil.like(SearchForumActivity.this, item.getId(), 1, item.getIs_like() == 0 ? 1 : 2, new LikeCallback() {
                @Override
                public void onSuccess(@NonNull com.alibaba.fastjson.JSONObject result) {
                    LikeCallback.super.onSuccess(result);
                    // The count changes locally only after success, e.g. like_count 5 with is_like
                    // 0 becomes 6 with is_like 1.
                    if (item.getIs_like() == 0) {
                        item.setLike_count(item.getLike_count() + 1);
                        item.setIs_like(1);
                    } else {
                        item.setLike_count(item.getLike_count() - 1);
                        item.setIs_like(0);
                    }
                }

                @Override
                public boolean onBeforeRequest() {

                    // Returns false while a request for this post is in flight, or when the post
                    // belongs to the current user; otherwise it marks the post busy and redraws
                    // its row.
                    if (item.isZanIng()) {
                        return false;
                    }
                    if (DravaNorApplication.isCurrentUser(item.getUser().getId())) {
                        ToastHelper.getInstance(SearchForumActivity.this).show("不能给自己点赞");
                        return false;
                    }
                    item.setZanIng(true);
                    postAdapter.notifyItemChanged(position);
                    return true;
                }

                @Override
                public void onComplete() {
                    // Clears the busy mark and redraws the row unless the activity is closing.
                    item.setZanIng(false);
                    if (!isFinishing()) {
                        postAdapter.notifyItemChanged(position);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Clears the results, hides the keyboard and empties the text before closing.
        if(v.getId() == R.id.search_or_canle_btn){

            posts.clear();
            postAdapter.notifyDataSetChanged();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
            searchEdit.setText("");
            finish();
        }
    }

    /**
     * type 0 is a user-started search, 1 is a page load and 2 is a refresh. When the trimmed text
     * is empty, both spinners stop and no request is sent; for type 1, page is lowered again to
     * undo loadMoreHandler's increment.
     */
    private void searchPosts(int type) {

        String searchContent = searchEdit.getText().toString().trim();
        if(!"".equals(searchContent) && type == 0){
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(2, 0);
        }else if("".equals(searchContent)){
            ToastHelper.getInstance(this).show("请输入搜索内容");
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadMore(false);
            if(type == 1){
                page--;
            }
            return;
        }
        // Logs an analytics event with the forum name and keyword for every search that reaches
        // the request.
        Map<String, Object> map = new HashMap();
        map.put("forumName", forumName);
        map.put("keyword", searchContent);
        MobclickAgent.onEventObject(this, "bannerRequest", map);
        // The sign is computed over these name=value strings with the unencoded keyword, while the
        // URL carries the encoded keyword. Any parameter added to the URL must also be added here
        // in the same form.
        List<String> params = new ArrayList<>();
        String keywordStr = "";
        if(!"".equals(searchContent)){
            params.add("keyword=" + searchContent);
        }
        String forumIdStr = "";
        // Without the forum filter no forum_id is sent in either the signed params or the URL, so
        // the search covers all forums.
        if(filterByForum){
            if(getIntent().getBooleanExtra("isShowChild",false)){
                params.add("forum_id=" + DravaNorApplication.getInstance().getChildForum().getId());
                forumIdStr = "&forum_id=" + DravaNorApplication.getInstance().getChildForum().getId();
            }else{
                params.add("forum_id=" + DravaNorApplication.getInstance().getForumId());
                forumIdStr = "&forum_id=" + DravaNorApplication.getInstance().getForumId();
            }
        }
        params.add("page=" + page);
        params.add("limit=50");
        params.add("method=searchPost");
        // ts is in seconds, while rid is the current time in milliseconds plus
        // OkHttpWrapper.randomNumber(); both go into the sign and the URL.
        long time = System.currentTimeMillis()/1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params,time,rid);
        // The keyword is URL-encoded as UTF-8; if that fails, the raw text is used.
        try {
            keywordStr = "&keyword="+URLEncoder.encode(searchContent, "utf-8");
        } catch (UnsupportedEncodingException e) {
            keywordStr = "&keyword="+searchContent;
            e.printStackTrace();
        }
        // Only a new search or a refresh shows the loading layout; a page load keeps the current
        // list on screen.
        if(!isLoadingMore){
            defaultLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }


        OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=searchPost&page=" + page + "&limit=50&ts=" + time + "&rid=" + rid
                + keywordStr + forumIdStr + "&sign=" + sign, new SearchResultCallback(this));
    }

    /**
     * Handles the response text of a search.
     */
    public void onSearchResponse(String result){
        if(DravaNorApplication.isDebug){
            System.out.println("搜索帖子:" + result);
        }
        try{
            JSONObject jsonObject = new JSONObject(result);
            // A reply with an errors key leaves posts untouched, but the finally block still
            // resets the views.
            if(!jsonObject.has("errors")){
                // A first page replaces the list; a later page is added after the existing posts.
                if(!isLoadingMore){
                    posts.clear();
                }
                JSONArray array = jsonObject.getJSONArray("data");
                for(int i = 0;i < array.length();i++){
                    // Each data item is parsed into a Post with fastjson. A JSONException partway
                    // through leaves the posts added so far in the list.
                    Post post = JSON.parseObject(array.getJSONObject(i).toString(),Post.class);
                    posts.add(post);
                }
                // Reaching the final page tells the refresh layout that this is the last page.
                totalPages = jsonObject.getJSONObject("pagination").getInt("total_page");
                if(page ==  totalPages){
                    refreshLayout.isLastPage();
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        } finally {
            // Runs after success, an errors reply or a parse failure, so the spinners and loading
            // layout never stay on.
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadMore(false);
            defaultLayout.setVisibility(View.GONE);
            // After an append, the list scrolls near the old end, e.g. 50 previous posts scroll to
            // position 48. A reset lastCount of 0 skips this.
            if (lastCount > 2) {
                layoutManager.scrollToPosition(lastCount - 2);
            }
            postAdapter.notifyDataSetChanged();
            // The empty view shows only when nothing is in the list after this response.
            if(posts.size() == 0){
                noDataView.setVisibility(View.VISIBLE);
            }
            // Saved so that the next page load can scroll back to this point.
            lastCount = posts.size();
        }

    }


}
