/*
 * Searches posts by keyword, optionally limited to the current forum or child forum, and shows the
 * results in a paged pull-to-refresh list while keeping a local search history. onCreate builds
 * the views, adapters and history DAO, then initView loads up to ten stored history entries and
 * registers every listener. Keyboard searches and history taps call loadPosts with type 0,
 * load-more uses type 1 and pull-to-refresh uses type 2. The page, totalPages, previousCount and
 * loadingMore fields carry paging state between those calls and decide whether a response replaces
 * or extends the posts list. Likes go through LikeClickListener, which sends a signed form request
 * and updates the post only when the reply has no errors.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.BaseActivity;
import cn.dravanor.activity.ShowImageActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.UserHomepageActivity;
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.activity.user.UserMainActivity;
import cn.dravanor.adapter.PostAdapter;
import cn.dravanor.adapter.SearchHistoryAdapter;
import cn.dravanor.beans.Post;
import cn.dravanor.db.SearchHistory;
import cn.dravanor.greendao.dao.SearchHistoryDao;
import cn.dravanor.utils.ApiClient;
import cn.dravanor.utils.HttpCallback;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.BFLinerLayoutManager;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.SuperSwipeRefreshLayout;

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

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the cancel button and as the refresh layout's pull-to-refresh
 * and push-to-load-more listener.
 */
public class SearchFroumActivity extends BaseActivity implements View.OnClickListener
        , SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    private TextView                   titleText;
    private TextView                   noDataView;
    private EditText                   searchEdit;
    private RecyclerView               resultRecycler;
    private SuperSwipeRefreshLayout    refreshLayout;
    private LinearLayout                     defaultLayout;
    /**
     * Records whether the previous delete key event found the cursor at position 0. It starts
     * true, so a delete event at position 0 right after opening already drops the forum filter.
     */
    private boolean                          cursorAtStart        = true;
    /**
     * While true, loadPosts adds forum_id to both the signed parameter list and the query string.
     * Only the delete-key listener changes it, and it is never set back to true in this class.
     */
    private boolean                          filterByForum        = true;
    private MyRefreshLottieHeader      headerView;
    private SearchHistoryAdapter       historyAdapter;
    private PostAdapter                resultAdapter;
    /**
     * The same list instance is handed to SearchHistoryAdapter. It is filled once, in initView.
     */
    private List<SearchHistory>        historyList          = new ArrayList<SearchHistory>();
    private TagFlowLayout              historyFlowLayout;
    private RelativeLayout             historyLayout;
    private SearchHistoryDao           historyDao;
    private TextView                   cancelButton;
    private RefreshFootView            footerView;
    /**
     * The same instance is passed to PostAdapter.setPosts, so clearing or appending here changes
     * what the adapter shows once it is notified. onCreate creates it before initView, so the
     * listeners can index into it.
     */
    private List <Post>                posts;
    /**
     * A 1-based page number sent to the server. loadMoreHandler increments it, and it is
     * decremented again when a load-more request is skipped or fails.
     */
    private int                        page                  = 1;
    /**
     * Holds total_page from the most recent successful response. loadMoreHandler compares against
     * it to stop paging.
     */
    private int                        totalPages            = 1;
    /**
     * The size of posts after the last response. It is used to scroll near the old end of the list
     * after an append, and set to 0 for fresh searches.
     */
    private int                        previousCount         = 0;
    /**
     * When true, the next successful response is appended to posts instead of replacing them.
     */
    private boolean                    loadingMore           = false;
    private BFLinerLayoutManager       layoutManager;
    private TextView                   clearHistoryButton;
    private String                     forumName;
    /**
     * Allows only one like request at a time. Both request callbacks clear it.
     */
    private boolean                    likeInProgress        = false;

    /**
     * Must run after onCreate has created historyDao, both adapters and the views, since it reads
     * all of them.
     */
    private void initView() {
        if (historyDao != null) {
            // Loads the ten newest entries, ordered by descending id, and skips rows whose content
            // is null.
            List<SearchHistory> temp = historyDao.queryBuilder().where(SearchHistoryDao.Properties.SearchContent.isNotNull
            ()).limit(10).orderDesc(SearchHistoryDao.Properties.Id).list();

            for (int i = 0;
                 i < temp.size();
                 i++) {
                historyList.add(temp.get(i));
            }
        }
        // The history panel stays hidden when nothing is stored.
        if (historyList.size() < 1) {
            historyLayout.setVisibility(View.GONE);
        }
        else {
            historyLayout.setVisibility(View.VISIBLE);
            historyAdapter.setHistoryList(historyList);
            historyAdapter.refresh();
        }
        // Tapping a history tag copies its text into the box and starts a fresh search. This path
        // does not write to the stored history.
        historyAdapter.setOnItemClickListener(new SearchHistoryAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                historyLayout.setVisibility(View.GONE);
                searchEdit.setText("" + historyList.get(position).getSearchContent());

                // Resetting the paging state makes the response replace the list: loadingMore
                // false clears posts, and previousCount 0 suppresses the scroll-back.
                loadingMore = false;
                page = 1;
                previousCount = 0;
                loadPosts(0);
            }
        });
        clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes every row of the search history table, then hides the panel.
                historyDao.deleteAll();
                historyAdapter.refresh();
                historyLayout.setVisibility(View.GONE);
            }
        });
        cancelButton.setOnClickListener(this);

        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        // The isShowChild extra chooses the child forum over the main forum. loadPosts reads the
        // same extra to pick the forum id, so the title and the filter match.
        if (getIntent().getBooleanExtra("isShowChild", false)) {
            titleText.setText(DravaNorApplication.getInstance().getChildForum().getTitle());
            forumName = DravaNorApplication.getInstance().getChildForum().getTitle();
        }
        else {
            titleText.setText(DravaNorApplication.getInstance().getForumTitle());
            forumName = DravaNorApplication.getInstance().getForumTitle();
        }

        InputMethodManager inputMgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput(searchEdit, 0);
        // Returns false so the EditText still handles the key and deletes text normally. Trace
        // with text "ab" and the cursor at 2: the first DEL sees 2 and sets the flag false, the
        // next sees 1, the next sees 0 and only sets the flag true, and a further DEL at 0 hides
        // the title and drops the forum filter.
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 在输入框开头再次按删除键时取消版块筛选
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (searchEdit.getSelectionStart() == 0) {
                        if (cursorAtStart) {
                            titleText.setVisibility(View.GONE);
                            filterByForum = false;
                        }
                        cursorAtStart = true;
                    }
                    else {
                        cursorAtStart = false;
                    }
                }
                return false;
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The history panel is hidden on any search action, even when the box is empty.
                // Empty text sends no request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    historyLayout.setVisibility(View.GONE);
                    String keyWords = searchEdit.getText().toString();
                    if (!"".equals(keyWords)) {
                        // 关键字未保存过时写入搜索历史
                        List<SearchHistory> temp = historyDao.queryBuilder().where(SearchHistoryDao.Properties.SearchContent
                                .eq(keyWords)).limit(10).list();//本地已存

                        if (temp.size() == 0) {
                            SearchHistory sh = new SearchHistory();
                            sh.setSearchContent(keyWords);
                            sh.setCreateTime(new Date());
                            historyDao.insert(sh);
                        }
                        // Starts again from page 1 with replace semantics, as in the history-tag
                        // path.
                        loadingMore = false;
                        page = 1;
                        previousCount = 0;
                        loadPosts(0);
                    }
                    // Returning true consumes the search action, so the keyboard does not also
                    // apply its default handling.
                    return true;
                }
                return false;
            }
        });

        // Every adapter callback passes an adapter position that is used directly as an index into
        // posts.
        resultAdapter.setOnImageViewClickListener(new ImageClickListener());
        resultAdapter.setOnLikeViewClickListener(new LikeClickListener());
        resultAdapter.setOnCommunityClickListener(new PostAdapter.OnCommunityClickListener() {
            @Override
            public void onCommunityClick(View view, int position) {
                // Tapping the community label just closes this screen.
                finish();
            }
        });
        resultAdapter.setOnHeadClickListener(new PostAdapter.OnHeadClickListener() {
            @Override
            public void onHeadClick(View view, int position) {
                // When the logged-in user wrote the post, this opens their own main page with the
                // stored homepage user id cleared. Otherwise it stores the author's id and opens
                // their homepage with a uid extra. Both paths use request code 300.
                if (DravaNorApplication.isLogin && DravaNorApplication.getInstance().getUserInfo() != null && DravaNorApplication
                        .getInstance()
                        .getUserInfo().getUserId().equals(posts.get(position).getUser().getId())) {
                    DravaNorApplication.getInstance().setHomepageUserId("");
                    Intent intent = new Intent();
                    intent.setClass(SearchFroumActivity.this, UserMainActivity.class);
                    startActivityForResult(intent, 300);
                } else {
                    DravaNorApplication.getInstance().setHomepageUserId(posts.get(position).getUser().getId());
                    Intent intent = new Intent();
                    intent.putExtra("uid", posts.get(position).getUser().getId());
                    intent.setClass(SearchFroumActivity.this, UserHomepageActivity.class);
                    startActivityForResult(intent, 300);
                }
            }
        });

        resultAdapter.setOnItemClickListener(new PostAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The bounds check matters because posts can be cleared by a new search while rows
                // are still visible.
                if (posts.size() > position) {
                    Intent intent = new Intent();
                    intent.putExtra("postId", posts.get(position).getId());
                    intent.putExtra("isFromComm", 1);
                    intent.putExtra("display_view_count", posts.get(position).getDisplay_view_count());
                    intent.setClass(SearchFroumActivity.this, ShowPostInfoActivity.class);
                    // Opens the post with isFromComm 1 and the view count to display, using
                    // request code 500.
                    startActivityForResult(intent, 500);
                }
            }
        });
        resultAdapter.setOnCommentItemClickListener(new PostAdapter.OnCommentItemClickListener() {
            @Override
            public void onCommentClick(View view, int position) {
                // Same as tapping the row, plus isShowReply 1 so the post screen opens on its
                // replies.
                Intent intent = new Intent();
                intent.putExtra("postId", posts.get(position).getId());
                intent.putExtra("isShowReply", 1);
                intent.putExtra("isFromComm", 1);
                intent.putExtra("display_view_count", posts.get(position).getDisplay_view_count());
                intent.setClass(SearchFroumActivity.this, ShowPostInfoActivity.class);
                startActivityForResult(intent, 500);
            }
        });
        resultAdapter.setOnTopicClickListener(new PostAdapter.OnTopicClickListener() {
            @Override
            public void onTopicClick(View view, int position, int index) {
                // Checks both the post index and the tag index before reading the tag's name and
                // topic id.
                if (posts.size() > position && posts.get(position).getPost_tags()
                        .size() > index) {
                    Intent intent = new Intent();
                    intent.putExtra("topic", posts.get(position).getPost_tags().get(index).getName());
                    intent.putExtra("topic_id", posts.get(position).getPost_tags().get(index)
                            .getTopic_id());
                    intent.setClass(SearchFroumActivity.this, TopicInfoActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Opens the image viewer with the whole image URL list of the tapped post.
     */
    class ImageClickListener implements PostAdapter.OnImageClickListener {
        @Override
        public void onImageClick(View view, int position, int postion) {
            if (posts.size() > position) {
                Intent intent = new Intent();
                intent.setClass(SearchFroumActivity.this, ShowImageActivity.class);
                intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) posts.get(position).getImages());
                startActivity(intent);
            }
        }
    }

    /**
     * Sends users who are not logged in to the login screen; otherwise toggles the like on the
     * tapped post.
     */
    class LikeClickListener implements PostAdapter.OnLikeClickListener {
        @Override
        public void onLikeClick(View view, final int position) {
            if (!DravaNorApplication.isLogin) {
                Intent intent = new Intent();
                intent.setClass(SearchFroumActivity.this, LoginActivity.class);
                startActivity(intent);
            } else {
                // Liking one's own post is refused with a toast before any request is made.
                if (DravaNorApplication.getInstance().getUserInfo().getUserId().equals(posts.get(position).getUser().getId())) {
                    ToastUtilV2Kt.showToastText(SearchFroumActivity.this, "不能给自己点赞");
                    likeInProgress = false;
                    return;
                }
                if (likeInProgress) {
                    return;
                }
                likeInProgress = true;
                // Marks the row as busy and redraws only that row until a callback clears it.
                posts.get(position).setZanIng(true);
                resultAdapter.notifyItemChanged(position);
                String token = DravaNorApplication.getInstance().getUserInfo().getToken();
                int action = 1;
                // Holds the same key=value pairs as the form body, plus method=like.
                // ApiClient.getSign combines them with ts and rid to produce the sign field.
                List<String> paraArray = new ArrayList<>();
                paraArray.add("id=" + posts.get(position).getId());
                paraArray.add("type=1");
                // The action is chosen from the current state: is_like 0 sends action 1 (like),
                // anything else sends action 2 (unlike).
                if (posts.get(position).getIs_like() == 0) {
                    action = 1;
                    paraArray.add("action=1");
                } else {
                    action = 2;
                    paraArray.add("action=2");
                }
                paraArray.add("method=like");
                // ts is in seconds; rid is in milliseconds shifted by ApiClient's time offset.
                long ts = System.currentTimeMillis() / 1000;
                long rid = System.currentTimeMillis() + ApiClient.getTimeOffset();
                String sign = ApiClient.getSign(paraArray, ts, rid);
                FormBody body = new FormBody.Builder().add("access_token", token).add("id", posts.get
                        (position).getId()).add("type", "1").add("action", action + "").add("ts", ts + "").add
                        ("rid", rid + "")
                        .add("sign", sign).build();
                ApiClient.getInstance().post(getString(R.string.BF_HTTP) + "/client/android?method=like", body, new
                        HttpCallback() {
                            @Override
                            public void onError(okhttp3.Request request, Exception e) {
                                likeInProgress = false;
                                posts.get(position).setZanIng(false);
                                resultAdapter.notifyItemChanged(position);
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(String response) {
                                if (DravaNorApplication.isDebug) {
                                    System.out.println("点赞：" + response);
                                }
                                try {
                                    JSONObject json = new JSONObject(response);
                                    // A reply without an "errors" key counts as success, and the
                                    // post flips from its state before the request. Example:
                                    // is_like 0 with like_count 5 becomes is_like 1 with
                                    // like_count 6.
                                    if (!json.has("errors")) {
                                        if (posts.get(position).getIs_like() == 0) {
                                            posts.get(position).setLike_count(posts.get(position)
                                                    .getLike_count() + 1);
                                            posts.get(position).setIs_like(1);
                                        } else {
                                            posts.get(position).setLike_count(posts.get(position)
                                                    .getLike_count() - 1);
                                            posts.get(position).setIs_like(0);
                                        }
                                    }
                                    else {
                                        // An error code of 401 goes to the application's
                                        // unauthorized handler. In every error case the error
                                        // title is shown as a toast.
                                        JSONObject errors = json.getJSONObject("errors");
                                        if (errors.getInt("code") == 401) {
                                            DravaNorApplication.getInstance().handleUnauthorized(SearchFroumActivity.this);
                                        }
                                        ToastUtilV2Kt.showToastText(SearchFroumActivity.this, errors.getString("title"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } finally {
                                    likeInProgress = false;
                                    posts.get(position).setZanIng(false);
                                    resultAdapter.notifyItemChanged(position);
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_or_canle_btn) {
            posts.clear();
            resultAdapter.notifyDataSetChanged();
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            searchEdit.setText("");
            finish();
        }

    }

    /**
     * The order matters: views, refresh header and footer, the result list with its adapter in
     * type 1, and the history flow layout with edit mode off must all exist before initView runs.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_search);

        defaultLayout = (LinearLayout) findViewById(R.id.default_layout_rel);
        searchEdit     = (EditText) findViewById(R.id.search_content);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        titleText      = (TextView) findViewById(R.id.comm_search_name);
        cancelButton   = (TextView) findViewById(R.id.search_or_canle_btn);
        refreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.search_result_refresh_layout);
        clearHistoryButton = (TextView) findViewById(R.id.clear_search_history);
        headerView = new MyRefreshLottieHeader(this);
        footerView = new RefreshFootView(this);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFooterView(footerView);
        refreshLayout.setOnPullRefreshListener(this);
        refreshLayout.setOnPushLoadMoreListener(this);
        noDataView     = (TextView) findViewById(R.id.no_search_data);
        layoutManager = new BFLinerLayoutManager(this);
        resultRecycler = (RecyclerView) findViewById(R.id.comm_search_result_recyclerview);
        resultRecycler.setLayoutManager(layoutManager);
        resultRecycler.setItemAnimator(new DefaultItemAnimator());
        posts          = new ArrayList <>();
        resultAdapter = new PostAdapter(this);
        resultAdapter.setPosts(posts);
        resultAdapter.setType(1);
        resultRecycler.setAdapter(resultAdapter);
        historyLayout      = (RelativeLayout) findViewById(R.id.search_history_rel);
        historyFlowLayout  = (TagFlowLayout) findViewById(R.id.search_history_flowlayout);
        historyAdapter = new SearchHistoryAdapter(historyList, this);
        historyFlowLayout.setAdapter(historyAdapter);
        historyAdapter.setEditMode(false);
        // The DAO comes from the application's shared dao session and has to be assigned before
        // initView queries it.
        historyDao = DravaNorApplication.daoSession.getSearchHistoryDao();
        initView();
    }

    /**
     * Pull-to-refresh runs here: it starts the header animation, shows the footer, returns to page
     * 1 with replace semantics and loads with type 2.
     */
    private Handler                    refreshHandler        = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            headerView.startAnim();
            refreshLayout.isRefresh();
            footerView.setVisibility(View.VISIBLE);
            page = 1;
            refreshLayout.isRefresh();
            previousCount  = 0;
            loadingMore    = false;
            loadPosts(2);
        }
    };

    @Override
    public void onRefresh() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Routes the refresh callback through refreshHandler instead of doing the work
                // inline.
                refreshHandler.sendMessage(new Message());
            }
        });
    }

    @Override
    public void onPullDistance(int distance) {
        // Pull progress is the distance divided by 1000. For example, 300 gives 0.3. Distances
        // under 150 first call reverseMinProgress on the header.
        if (150 > distance) {
            headerView.reverseMinProgress();
        }
        headerView.getAnimationView().setProgress((float) distance / 1000);
    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    /**
     * Increments page before checking the limit. With totalPages 3 and page 3, page becomes 4, no
     * request is sent and only the load-more footer is stopped.
     */
    private Handler loadMoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            page++;
            loadingMore = true;
            if (page > totalPages) {
                refreshLayout.setLoadMore(false);
            }
            else {
                loadPosts(1);
            }
        }
    };

    @Override
    public void onLoadMore() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Routes the load-more callback through loadMoreHandler.
                loadMoreHandler.sendMessage(new Message());
            }
        });
    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    /**
     * loadType 0 is a new search, 1 is load-more and 2 is refresh. Only type 0 toggles the
     * keyboard, and only type 1 rolls page back when no request is made or the request fails.
     */
    private void loadPosts(final int loadType) {
        String content = searchEdit.getText().toString().trim();
        String filterString = "";
        if (!"".equals(content) && loadType == 0) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Toggles the soft keyboard after the user submits a non-empty search.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } else if ("".equals(content)) {
            // With empty text no request is sent: the page increment made by load-more is undone
            // and both spinners are stopped.
            ToastUtilV2Kt.showToastText(SearchFroumActivity.this, "请输入搜索内容");
            if (loadType == 1) {
                page--;
            }
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadMore(false);
            return;
        }
        // Logs an analytics event carrying the forum name and keyword.
        Map<String, Object> map = new HashMap();
        map.put("forumName", forumName);
        map.put("keyword", content);
        MobclickAgent.onEventObject(this, "bannerRequest", map);
        // The signed parameter list holds the keyword unencoded, forum_id when filtering, page,
        // limit=50 and the method name. The URL carries the same values plus ts, rid and sign.
        List <String> paraArray = new ArrayList <>();
        if (!"".equals(content)) {
            paraArray.add("keyword=" + content);
        }
        if (filterByForum) {
            if (getIntent().getBooleanExtra("isShowChild", false)) {
                paraArray.add("forum_id=" + DravaNorApplication.getInstance().getChildForum().getId());
                filterString = "&forum_id=" + DravaNorApplication.getInstance().getChildForum().getId();
            }
            else {
                paraArray.add("forum_id=" + DravaNorApplication.getInstance().getForumId());
                filterString = "&forum_id=" + DravaNorApplication.getInstance().getForumId();
            }
        }
        paraArray.add("page=" + page);
        paraArray.add("limit=50");
        paraArray.add("method=searchPost");
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + ApiClient.getTimeOffset();
        String sign = ApiClient.getSign(paraArray, ts, rid);
        try {
            // Encoding happens after signing, so only the URL gets the UTF-8 encoded form. If
            // encoding throws, the raw text is used.
            content = URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // For a new search or refresh, the loading layout is shown and the no-data text hidden.
        // Load-more leaves both as they are.
        if (!loadingMore) {
            defaultLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }

        ApiClient.getInstance().get(getString(R.string.BF_HTTP) + "/client/android?method=searchPost&page=" + page + "&limit=50&ts=" + ts
                + "&rid=" + rid + "&keyword=" + content + filterString + "&sign=" + sign, new HttpCallback() {

            @Override
            public void onError(okhttp3.Request request, Exception e) {
                // On failure, load-more steps page back, so the next push requests the same page
                // again.
                if (loadType == 1) {
                    page--;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
                defaultLayout.setVisibility(View.GONE);
                ToastUtilV2Kt.showToastText(SearchFroumActivity.this, "网络连接失败");
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("搜索帖子:" + response);
                }
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    // The old results are cleared only when the reply has no errors, so an error
                    // reply keeps the current list.
                    if (!jsonObject.has("errors")) {
                        if (!loadingMore) {
                            posts.clear();
                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0;
                             i < jsonArray.length();
                             i++) {
                            // Each item of data is converted into a Post and appended.
                            Post comment = JSON.parseObject(jsonArray.getJSONObject(i).toString(), Post.class);
                            posts.add(comment);
                        }
                        JSONObject pagination = jsonObject.getJSONObject("pagination");
                        // Reaching the last page tells the refresh layout so it can stop offering
                        // more.
                        totalPages = pagination.getInt("total_page");
                        if (page == totalPages) {
                            refreshLayout.isLastPage();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs for success, error replies and parse failures alike, so the spinners
                    // and loading layout are always cleared.
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadMore(false);
                    defaultLayout.setVisibility(View.GONE);
                    // After an append, scrolls to two rows before the previous end. For example,
                    // after a first page of 50 posts the list lands on index 48. Fresh searches
                    // have previousCount 0, so they do not scroll.
                    if (previousCount > 2) {
                        layoutManager.scrollToPosition(previousCount - 2);
                    }
                    resultAdapter.notifyDataSetChanged();
                    // An empty list, whether from no results or a failed first page, shows the
                    // no-data text.
                    if (posts.size() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    // Stores the new size for the next append's scroll target.
                    previousCount = posts.size();
                }
            }
        });
    }

}
