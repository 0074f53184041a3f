/*
 * Runs a forum post search screen: stored search history appears as tappable chips, and typing a
 * keyword and pressing the keyboard's search action loads posts into a RecyclerView.
 * loadSearchResults builds a signed GET request for the searchPost method, and handleSearchResult
 * parses the returned JSON into the shared posts list. Pull-to-refresh reloads page 1 and
 * push-to-load-more fetches the next page. The fields page, totalPages, lastCount and
 * isLoadingMore carry paging state between these calls, and each new search resets them before
 * loading. Post rows route their clicks back here to open post details, images, topics or a user
 * screen, or to send a like request.
 */
package cn.dravanor.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import cn.dravanor.adapter.SearchHistoryTagAdapter;
import cn.dravanor.beans.Post;
import cn.dravanor.db.SearchHistory;
import cn.dravanor.greendao.dao.SearchHistoryDao;
import cn.dravanor.paging.InteractionHelper;
import cn.dravanor.paging.PageDefaults;
import cn.dravanor.paging.PagedHost;
import cn.dravanor.paging.ToastHelper2;
import cn.dravanor.utils.LikeRequestUtil;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.MyLinearLayoutManager;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.RefreshLayout;
import cn.dravanor.view.LoadListenerUtil;
import cn.dravanor.view.RefreshListenerUtil;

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

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the refresh listener, the load-more listener and the click listener, so
 * refresh layout callbacks and the cancel button all come back into this instance.
 */
public class SearchForumActivity extends BaseActivity implements RefreshLayout.RefreshListener, RefreshLayout.LoadListener, View.OnClickListener {

    private TextView cancelButton, titleView, clearHistoryButton, emptyView;
    private EditText searchEdit;
    private RecyclerView resultList;
    private PostListAdapter resultAdapter;
    private List<Post> posts;
    private LinearLayout defaultLayout;
    private RelativeLayout historyLayout;
    private TagFlowLayout historyFlow;
    private SearchHistoryTagAdapter historyAdapter;
    private SearchHistoryDao historyDao;
    private RefreshLayout refreshLayout;//刷新控件
    private MyRefreshLottieHeader lottieHeader;//刷新控件的头
    private RefreshFootView footView;//刷新控件的尾
    private MyLinearLayoutManager layoutManager;
    private String forumName;
    /**
     * Records whether the previous backspace also happened with the cursor at position 0. It
     * starts true, so the very first backspace in an empty box already drops the forum filter.
     */
    private boolean backspaceAtStart = true;//是否是第一次按下删除键
    /**
     * While true, loadSearchResults adds forum_id to both the signed parameters and the URL. Only
     * onKeyDelete changes it, and nothing in this class sets it back to true.
     */
    private boolean filterByForum = true;//是否按照板块搜索
    private List<SearchHistory> historyList = new ArrayList<SearchHistory>();
    /**
     * 1-based page number sent with each request; onLoad increments it and onRefresh or a new
     * search sets it back to 1.
     */
    private int page = 1;//搜索结果页面
    /**
     * Copied from pagination.total_page of the last parsed response and compared against page to
     * stop loading more.
     */
    private int totalPages = 1;
    /**
     * Size of posts after the previous parse. It is used to scroll near where the newly appended
     * items start.
     */
    private int lastCount = 0;// 上次帖子的数量
    /**
     * Decides whether a parse appends to posts (true) or replaces them (false), and whether the
     * loading layout is shown.
     */
    private boolean isLoadingMore = false;// 是否在加载更多


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_search);
        defaultLayout = findViewById(R.id.default_layout_rel);

        searchEdit = findViewById(R.id.search_content);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();

        titleView = findViewById(R.id.comm_search_name);
        cancelButton = findViewById(R.id.search_or_canle_btn);
        refreshLayout = findViewById(R.id.refresh_search_layout);
        clearHistoryButton = findViewById(R.id.clear_search_history);


        lottieHeader = new MyRefreshLottieHeader(this);
        footView = new RefreshFootView(this);
        refreshLayout.setHeaderView(lottieHeader);
        refreshLayout.setFooterView(footView);
        refreshLayout.setOnPullRefreshListener(this);
        refreshLayout.setOnPushLoadMoreListener(this);

        emptyView = findViewById(R.id.no_search_data);

        layoutManager = new MyLinearLayoutManager(this);
        resultList = findViewById(R.id.comm_search_result_recyclerview);
        resultList.setLayoutManager(layoutManager);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        resultList.setItemAnimator(animator);
        posts = new ArrayList<>();
        resultAdapter = new PostListAdapter(this);
        resultAdapter.setPosts(posts);
        resultAdapter.setTitleType(1);
        resultList.setAdapter(resultAdapter);

        historyLayout = findViewById(R.id.search_history_rel);
        historyFlow = findViewById(R.id.search_history_flowlayout);

        // The adapter must exist before initView, which fills historyList and attaches its click
        // listener.
        historyAdapter = new SearchHistoryTagAdapter(historyList, this);
        historyFlow.setAdapter(historyAdapter);
        historyAdapter.setShowDelete(false);

        historyDao = DravaNorApplication.daoSession.getSearchHistoryDao();

        initView();


    }

    private void initView() {
        if (historyDao != null) {
            // Fetches at most 10 entries with non-null content, newest first by descending sId.
            List<SearchHistory> histories = historyDao.queryBuilder().where(SearchHistoryDao.Properties.searchContent.isNotNull()).limit(10).orderDesc(SearchHistoryDao.Properties.sId).list();
            for (int i = 0; i < histories.size(); i++) {
                historyList.add(histories.get(i));
            }
        }
        if (historyList.size() < 1) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            historyAdapter.setHistories(historyList);
            historyAdapter.notifyDataChanged();
        }

        // Fills the box with the tapped entry and runs a fresh first-page search with loadType 0.
        // Paging state is reset first so the results replace the current list instead of being
        // appended.
        historyAdapter.setOnItemClickListener((view, position) -> {
            historyLayout.setVisibility(View.GONE);
            //直接根据点击的位置获取 历史记录里的值
            searchEdit.setText("" + historyList.get(position).getSearchContent());
            page = 1;
            lastCount = 0;
            isLoadingMore = false;
            loadSearchResults(0);
        });
        // Deletes every stored history row and hides the history section.
        clearHistoryButton.setOnClickListener(view -> {
            historyDao.deleteAll();
            historyAdapter.notifyDataChanged();
            historyLayout.setVisibility(View.GONE);
        });
        cancelButton.setOnClickListener(this);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        // The isShowChild extra decides whether the title and forumName come from the
        // application's child forum or its top-level community. The same extra later chooses which
        // forum id loadSearchResults sends.
        if (getIntent().getBooleanExtra("isShowChild", false)) {
            titleView.setText(DravaNorApplication.getInstance().getChildForum().getTitle());
            forumName = DravaNorApplication.getInstance().getChildForum().getTitle();
        } else {
            titleView.setText(DravaNorApplication.getInstance().getCommTitle());
            forumName = DravaNorApplication.getInstance().getCommTitle();
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEdit, 0);
        searchEdit.setOnKeyListener((view, position, event) -> onKeyDelete(view, position, event));
        searchEdit.setOnEditorActionListener((view, position, event) -> onEditorAction(view, position, event));
        resultAdapter.setOnImageViewClickListener(new ImageClickListener());
        resultAdapter.setOnLikeViewClickListener(new LikeClickListener());
        resultAdapter.setOnCommunityClickListener((view, position) -> onBackClick(view, position));
        resultAdapter.setOnHeadClickListener((view, position) -> onHeadClick(view, position));
        resultAdapter.setOnItemClickListener((view, position) -> onPostItemClick(view, position));
        resultAdapter.setOnReplyClickListener((view, position) -> onReplyClick(view, position));
        resultAdapter.setOnTopicClickListener((view, position, index) -> onTopicClick(view, position, index));
    }


    /**
     * The second parameter carries the key code despite its name. Returning false lets the
     * EditText still process the key, so deletion works normally. Trace: after typing "ab" and
     * deleting both letters, the backspace that removes "a" leaves the cursor at 0 but the flag
     * false, so the flag becomes true. Only one more backspace at 0 hides the title and makes
     * searches global.
     */
    private boolean onKeyDelete(View view, int position, KeyEvent event) {
        if (position == KeyEvent.KEYCODE_DEL) {
            if (searchEdit.getSelectionStart() == 0) {
                if (backspaceAtStart) {
                    titleView.setVisibility(View.GONE);
                    filterByForum = false;
                }
                backspaceAtStart = true;
            } else {
                backspaceAtStart = false;
            }
        }
        return false;
    }

    /**
     * Only IME_ACTION_SEARCH is consumed and returns true, even when the box is empty, in which
     * case nothing is searched. Other actions return false so the default handling runs.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            historyLayout.setVisibility(View.GONE);
            String searchContent = searchEdit.getText().toString();
            if (!"".equals(searchContent)) {
                // A keyword is stored only if no row already has exactly the same content, so
                // repeated searches do not create duplicate chips.
                List<SearchHistory> histories = historyDao.queryBuilder().where(SearchHistoryDao.Properties.searchContent.eq(searchContent)).limit(10).list();
                if (histories.size() == 0) {
                    SearchHistory history = new SearchHistory();
                    history.setSearchContent(searchContent);
                    history.setCreateTime(new Date());
                    historyDao.insert(history);
                }
                page = 1;
                lastCount = 0;
                isLoadingMore = false;
                loadSearchResults(0);
            }
            return true;
        }
        return false;

    }

    private void onHeadClick(View view, int position) {
        // Opens the user screen for the post author with request code 300.
        LoginNavigator.showLoginForUserForResult(SearchForumActivity.this, posts.get(position).getUser().getId(), 300);
    }

    private void onPostItemClick(View view, int position) {
        // The size check ignores clicks whose position no longer exists in posts, for example
        // after the list was cleared. Request code 500 is shared with reply clicks.
        if (posts.size() > position) {
            Intent intent = new Intent(SearchForumActivity.this, ShowPostInfoActivity.class).putExtra("postId", posts.get(position).getId()).putExtra("isFromComm", 1).putExtra("display_view_count", posts.get(position).getDisplay_view_count());
            startActivityForResult(intent, 500);
        }
    }

    private void onReplyClick(View view, int position) {
        // Opens the same post detail screen as an item click, with isShowReply=1 added.
        Intent intent1 = new Intent(SearchForumActivity.this, ShowPostInfoActivity.class).putExtra("postId", posts.get(position).getId()).putExtra("isShowReply", 1).putExtra("isFromComm", 1).putExtra("display_view_count", posts.get(position).getDisplay_view_count());
        startActivityForResult(intent1, 500);
    }

    private void onTopicClick(View view, int position, int index) {
        // Both the post index and the tag index are checked before the tag is read.
        if (posts.size() > position && posts.get(position).getPost_tags().size() > index) {
            String topic = posts.get(position).getPost_tags().get(index).getName();
            Intent intent = new Intent(this, TopicInfoActivity.class).putExtra("topic", topic).putExtra("topic_id", posts.get(position).getPost_tags().get(index).getTopic_id());
            startActivity(intent);
        }
    }


    private void onBackClick(View view, int position) {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Clears the results, hides the keyboard and empties the box before closing the screen.
        switch (view.getId()) {
            case R.id.search_or_canle_btn:
                posts.clear();
                resultAdapter.notifyDataSetChanged();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                searchEdit.setText("");
                finish();
                break;
        }
    }

    class ImageClickListener implements PostListAdapter.OnImageClickListener {
        @Override
        public void onImageClick(View v, int position, int imgPosition) {
            // Passes the post's full image list; imgPosition is not forwarded, so the viewer
            // receives no starting index.
            if (posts.size() > position) {
                Intent intent = new Intent();
                intent.setClass(SearchForumActivity.this, ShowImageActivity.class);
                intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) posts.get(position).getImages());
                startActivity(intent);
            }

        }

    }

    class LikeClickListener implements PostListAdapter.OnLikeClickListener {

        @Override
        public void onLikeClick(View v, int position) {
            // A post with is_like 0 sends action 1, and any other value sends action 2.
            final Post item = posts.get(position);
            LikeRequestUtil.sendLikeRequest(SearchForumActivity.this, item.getId(), 1, item.getIs_like() == 0 ? 1 : 2, new PagedHost() {
                @Override
                public void onJsonReceived(@NonNull com.alibaba.fastjson.JSONObject json) {
                    ToastHelper2.showPairToast(this, json);
                    // Changes only the local model: a post with like_count 5 and is_like 0 becomes
                    // 6 and 1. The row is redrawn by notifyItemChanged in onCreated, not here.
                    if (item.getIs_like() == 0) {
                        item.setLike_count(item.getLike_count() + 1);
                        item.setIs_like(1);
                    } else {
                        item.setLike_count(item.getLike_count() - 1);
                        item.setIs_like(0);
                    }
                }

                @Override
                public boolean isReady() {
                    if (item.isZanIng()) {
                        return false;
                    }
                    item.setZanIng(true);
                    resultAdapter.notifyItemChanged(position);
                    return true;
                }

                @Override
                public void onCreated() {
                    // 点赞结束
                    item.setZanIng(false);
                    if (!isFinishing()) {
                        resultAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public boolean isActive() {
                    return ToastHelper2.isHandled(this);
                }

                @Override
                public void onJsonFailed(com.alibaba.fastjson.JSONObject object) {
                    InteractionHelper.handleJsonFailed(this, object);
                }

                @Override
                public Pair getToastOffset() {
                    return PageDefaults.createDefaultPair(this);
                }

                @Override
                public void onDestroyed() {
                    InteractionHelper.onDestroyed(this);
                }

                @Override
                public void onPairChanged(Pair pair) {
                    InteractionHelper.onPairChanged(this, pair);
                }

                @Override
                public void attachContext(Context context) {
                    InteractionHelper.attachContext(this, context);
                }
            });
        }

    }


    /**
     * 显示可刷新时的动画
     */
    @Override
    public void onPullDown(int y) {
        // Below 150 px of pull the header animation is reversed. Progress is always y/1000, so a
        // 300 px pull sets 0.3.
        if (150 > y) {
            lottieHeader.reverseMinProgress();
        }
        lottieHeader.getAnimationView().setProgress(y / 1000f);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Resetting page, lastCount and isLoadingMore makes the parse replace the list from page
        // 1. loadType 2 skips the keyboard toggle that a new search performs.
        lottieHeader.startAnim();
        refreshLayout.isRefresh();
        footView.setVisibility(View.VISIBLE);
        page = 1;
        refreshLayout.isRefresh();
        lastCount = 0;
        isLoadingMore = false;
        loadSearchResults(2);
    }

    @Override
    public void onLoad() {
        // The page is incremented before the check. With totalPages 3 and page 3, the next onLoad
        // makes page 4, stops the loader and sends no request; page stays 4 until a refresh or new
        // search resets it.
        page = page + 1;
        isLoadingMore = true;
        if (page > totalPages) {
            refreshLayout.setLoadMore(false);
        } else {
            loadSearchResults(1);
        }
    }

    @Override
    public void onPullDownEnable(boolean pullDownEnable) {
        RefreshListenerUtil.setRefreshEnabled(this, pullDownEnable);
    }

    /**
     * Public entry that hands a raw response body to the parser.
     */
    public void onSearchResult(String data) {
        handleSearchResult(data);
    }

    @Override
    public void onPullUp(int y) {
        LoadListenerUtil.setLoadDistance(this, y);
    }

    @Override
    public void onPullUpEnable(boolean pullUpEnable) {
        LoadListenerUtil.setLoadEnabled(this, pullUpEnable);
    }

    /**
     * 加载搜索数据
     */
    private void loadSearchResults(int loadType) {
        String content = searchEdit.getText().toString().trim();
        String forum_id = "";
        // Only a new search (loadType 0) with non-empty text toggles the soft keyboard; refresh
        // and load-more leave it alone.
        if (!"".equals(content) && loadType == 0) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } else if ("".equals(content)) {
            ToastUtilV2Kt.showToastText(this, "请输入搜索内容");
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadMore(false);
            // Undoes the increment made by onLoad, so an empty-text load-more attempt does not
            // skip a page.
            if (loadType == 1) {
                page--;
            }
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("forumName", forumName);
        map.put("keyword", content);
        // Reports the forum name and keyword to the analytics service before the request is sent.
        MobclickAgent.onEventObject(this, "bannerRequest", map);
        // These unencoded name=value pairs feed only the signature. The URL below repeats the same
        // values, with the keyword URL-encoded after signing.
        List<String> paramsList = new ArrayList<>();
        if (!"".equals(content)) {
            paramsList.add("keyword=" + content);
        }
        if (filterByForum) {
            if (getIntent().getBooleanExtra("isShowChild", false)) {
                paramsList.add("forum_id=" + DravaNorApplication.getInstance().getChildForum().getId());
                forum_id = "&forum_id=" + DravaNorApplication.getInstance().getChildForum().getId();
            } else {
                paramsList.add("forum_id=" + DravaNorApplication.getInstance().getCommId());
                forum_id = "&forum_id=" + DravaNorApplication.getInstance().getCommId();
            }
        }
        paramsList.add("page=" + page);
        paramsList.add("limit=50");
        paramsList.add("method=searchPost");
        // ts is in seconds, while rid is the current time in milliseconds plus a random number
        // from OkHttpWrapper.
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String signs = OkHttpWrapper.computeSign(paramsList, ts, rid);
        try {
            content = URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The loading layout is shown and the empty view hidden only for first-page loads, not
        // while appending.
        if (!isLoadingMore) {
            defaultLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=searchPost&page=" + page + "&limit=50" + "&ts=" + ts + "&rid=" + rid + "&keyword=" + content + "" + forum_id + "&sign=" + signs, new SearchForumCallback(this));
    }

    /**
     * 解析搜索结果
     *
     * @param result 结果
     */
    private void handleSearchResult(String result) {
        if (DravaNorApplication.isDebug)
            System.out.println("搜索帖子:" + result);
        try {
            JSONObject json = new JSONObject(result);
            // A response containing "errors" leaves posts unchanged, but the finally block still
            // stops the loaders.
            if (!json.has("errors")) {
                // A new search or refresh replaces the list; a load-more appends to it.
                if (!isLoadingMore) {
                    posts.clear();
                }
                JSONArray postArray = json.getJSONArray("data");
                for (int j = 0; j < postArray.length(); j++) {
                    Post post = JSON.parseObject(postArray.getJSONObject(j).toString(), Post.class);
                    posts.add(post);
                }
                JSONObject paginationObj = json.getJSONObject("pagination");
                totalPages = paginationObj.getInt("total_page");
                // Reaching the final page tells the refresh layout that no further page exists.
                if (page == totalPages) {
                    refreshLayout.isLastPage();
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs after success, an errors response or a JSON parse failure alike, so the
            // spinners and the loading layout are always cleared.
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadMore(false);
            defaultLayout.setVisibility(View.GONE);
            // 滚动到上次加载的末尾附近
            if (lastCount > 2) {
                layoutManager.scrollToPosition(lastCount - 2);
            }
            resultAdapter.notifyDataSetChanged();
            // The empty view appears only when no posts remain. The next first-page request hides
            // it again.
            if (posts.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
            // Saved for the scroll position after the next append.
            lastCount = posts.size();
        }
    }

}
