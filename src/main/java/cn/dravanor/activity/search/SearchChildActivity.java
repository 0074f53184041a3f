/*
 * Runs the search screen. onCreate reads local history through historyDao and starts a signed
 * getHotSearchList request. Its response comes back through SearchChildCallback into
 * parseSearchResult, which fills the hot forum row and the topic tags. onCreate also builds a
 * three-tab pager of theme, forum and user search fragments. A keyword typed on the keyboard or
 * picked from history is passed to pagerAdapter.search with the current tab, and selecting a page
 * tells that fragment to load and resume its pending search. Typed keywords are stored in history
 * once each, and topic and forum taps share one-second throttling through lastClickTime.
 */
package cn.dravanor.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.activity.forum.FindForumActivity;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.adapter.ForumListAdapter;
import cn.dravanor.adapter.SearchHistoryTagAdapter;
import cn.dravanor.adapter.SearchPagerAdapter;
import cn.dravanor.adapter.TopicTagAdapter;
import cn.dravanor.beans.Forum;
import cn.dravanor.beans.PostTag;
import cn.dravanor.beans.TopicGuide;
import cn.dravanor.db.SearchHistory;
import cn.dravanor.fragment.search.ForumSearchFragment;
import cn.dravanor.fragment.search.SearchTabFragment;
import cn.dravanor.fragment.search.SearchThemeFragment;
import cn.dravanor.fragment.search.UserSearchFragment;
import cn.dravanor.greendao.dao.SearchHistoryDao;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.TabStyles;
import cn.dravanor.utils.UrlUtil;
import cn.dravanor.view.MyLinearLayoutManager;
import cn.dravanor.view.pullleft.PullLeftToRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.dd.ShadowLayout;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索页面
 */
public class SearchChildActivity extends BaseActivity {
    private EditText searchInput;

    private TextView closeView;
    private RecyclerView recyclerView;
    private List<SearchHistory> historyList = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RelativeLayout historyLayout;
    private TagFlowLayout historyFlowLayout;
    private RelativeLayout historyEmptyLayout;
    private TextView clearHistoryView;
    private TopicTagAdapter hotAdapter;
    private SearchHistoryTagAdapter historyAdapter;
    /**
     * Holds the last typed or history-selected text; it starts empty and is what doSearch sends.
     */
    private String keyword = "";
    private CommunityClickListener communityClickListener;
    private CloseListener closeListener;
    private TagFlowLayout hotFlowLayout;
    private List<PostTag> tagList = new ArrayList<>();
    private List<TopicGuide> guideList = new ArrayList<>();
    private ForumListAdapter guideAdapter;
    private ShadowLayout taskTipsLayout;
    private MyLinearLayoutManager layoutManager;
    private TextView hotTopicView;
    private PullLeftToRefreshLayout refreshLayout;
    private SearchHistoryDao historyDao;
    /**
     * Shared by topic and forum taps, so an accepted tap of either kind blocks both kinds for one
     * second. The starting value of 0 lets the first tap through.
     */
    private long lastClickTime = 0;

    protected SearchPagerAdapter pagerAdapter;
    public static final int REQUEST_CODE = 1000;
    private ForumSearchFragment forumFragment;
    private SearchThemeFragment themeFragment;
    private UserSearchFragment userFragment;

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest value for positive inputs: 7dp at
     * density 1.5 gives 10.5 + 0.5 = 11.0, which becomes 11.
     */
    public static int dipToPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    public interface CloseListener {
        void close();
    }

    public void setCloseListener(CloseListener closeClickListener) {
        this.closeListener = closeClickListener;
    }

    public interface CommunityClickListener {
        void onCommunityClick(Forum community);
    }

    public void setOnCommunityClickListener(CommunityClickListener listener) {
        this.communityClickListener = listener;
    }

    /**
     * Appends up to 10 rows with a non-null Properties.searchContent, newest by Properties.sId first, to
     * historyList. Each call appends again, and the click listeners are set even when historyDao
     * is null.
     */
    public void loadHistory() {
        if (historyDao != null) {
            List<SearchHistory> hisList = historyDao.queryBuilder().where(SearchHistoryDao.Properties.searchContent.isNotNull()).limit(10).orderDesc(SearchHistoryDao.Properties.sId).list();
            for (int i = 0; i < hisList.size(); i++) {
                historyList.add(hisList.get(i));
            }
            historyAdapter.setHistories(historyList);
            historyAdapter.notifyDataChanged();
            // With nothing loaded, historyEmptyLayout is hidden, which is the same state
            // clearHistory leaves it in.
            if (historyList.size() == 0) {
                historyEmptyLayout.setVisibility(View.GONE);
            }

        }
        historyAdapter.setOnItemClickListener((view, position) -> onHistoryItemClick(view, position));
        clearHistoryView.setOnClickListener(view -> clearHistory(view));

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_child_fragment);
        searchInput = (EditText) findViewById(R.id.search_child_content);
        taskTipsLayout = (ShadowLayout) findViewById(R.id.task_tips);
        hotTopicView = (TextView) findViewById(R.id.hot_topic_txt);
        clearHistoryView = (TextView) findViewById(R.id.clear_search_history);
        refreshLayout = (PullLeftToRefreshLayout) findViewById(R.id.pull_left);
        historyEmptyLayout = (RelativeLayout) findViewById(R.id.search_history_des_rel);
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        closeView = (TextView) findViewById(R.id.close_search_fragment);
        recyclerView = (RecyclerView) findViewById(R.id.fourm_recyclerView);
        tabLayout = (TabLayout) findViewById(R.id.search_top_tab);
        viewPager = (ViewPager) findViewById(R.id.search_viewpager);
        historyLayout = (RelativeLayout) findViewById(R.id.search_history_rel);
        hotFlowLayout = (TagFlowLayout) findViewById(R.id.hot_flowlayout);
        historyFlowLayout = (TagFlowLayout) findViewById(R.id.search_history_flowlayout);
        // historyDao must be set before loadHistory and before any submitted search, since both
        // use it.
        historyDao = DravaNorApplication.daoSession.getSearchHistoryDao();
        // The adapters wrap the activity's own tagList, historyList and guideList, so later
        // appends show once the adapters are notified.
        hotAdapter = new TopicTagAdapter(tagList, this);
        hotFlowLayout.setAdapter(hotAdapter);
        hotAdapter.setShowDel(false);
        historyAdapter = new SearchHistoryTagAdapter(historyList, this);
        historyFlowLayout.setAdapter(historyAdapter);
        historyAdapter.setShowDelete(false);
        layoutManager = new MyLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        guideAdapter = new ForumListAdapter(this);
        guideAdapter.setGuides(guideList);
        recyclerView.setAdapter(guideAdapter);
        // The hot-search request is asynchronous; both adapters already exist at this point
        // because parseSearchResult notifies them.
        loadHotSearch();
        // Runs after clearHistoryView and historyAdapter are assigned, which loadHistory needs for
        // its listeners.
        loadHistory();
        initView();
    }

    @Override
    protected void onDestroy() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        super.onDestroy();
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Every page must be a SearchTabFragment or this cast throws. On each selection the
            // page is told to load and then to resume a pending search.
            SearchTabFragment fragment = (SearchTabFragment)pagerAdapter.getItem(position);
            fragment.requestLoad();
            fragment.resumePendingSearch();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void initView() {
        // In dark mode only the input's text colour changes.
        if (DravaNorApplication.getInstance().isDarkMode(this)) {
            searchInput.setTextColor(getResources().getColor(R.color.white));
        }
        searchInput.setOnEditorActionListener((view, actionId, event) -> onEditorAction(view, actionId, event));
        closeView.setOnClickListener(view -> onCloseClick(view));
        // 主题 版块 用户
        List list = new ArrayList<>();
        themeFragment = new SearchThemeFragment();
        forumFragment = new ForumSearchFragment();
        userFragment = new UserSearchFragment();
        list.add(themeFragment);
        list.add(forumFragment);
        list.add(userFragment);
        pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), list, new String[]{"主题", "版块", "用户"});
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three search fragments alive, so none is destroyed when switching
        // tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(pageChangeListener);
        tabLayout.setOnTabSelectedListener(new TabStyles.TabStyleListener());
        tabLayout.setupWithViewPager(viewPager);
        hotAdapter.setOnItemClickListener((view, position) -> onTopicItemClick(view, position));
        guideAdapter.setItemClickListener((view, position) -> onForumItemClick(view, position));
        // A pull-left refresh opens FindForumActivity instead of reloading data.
        refreshLayout.setOnRefreshListener(() -> openFindForum());

        // The intercept flag goes to setTouchIntercept, which tells recyclerView's parents whether
        // they may intercept touch events.
        refreshLayout.setOnScrollListener(intercept -> setTouchIntercept(intercept));
    }

    public void onSearchResult(String response) {
        parseSearchResult(response);
    }

    private boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the IME search action is handled; returning false for any other action leaves the
        // editor's default handling in place.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            keyword = searchInput.getText().toString();
            // When the text is handled as a link, nothing is stored, logged or searched.
            if (UrlUtil.handleLinkText(this, keyword)) {
                return true;
            }
            // Only non-empty text is stored, and only when no row already has Properties.searchContent equal
            // to it, so repeated searches add no duplicates. historyList in memory is not updated
            // here.
            if (!"".equals(searchInput.getText().toString()) && historyDao.queryBuilder().where(SearchHistoryDao.Properties.searchContent.eq(searchInput.getText().toString())).limit(10).list().size() == 0) {
                SearchHistory searchHistory = new SearchHistory();
                searchHistory.setSearchContent(keyword);
                searchHistory.setCreateTime(new Date());
                historyDao.insert(searchHistory);
            }
            hideKeyboard();
            historyLayout.setVisibility(View.GONE);
            Map<String, Object> obName = new HashMap<>();
            obName.put("keyWord", keyword);
            // Logs searchRequest here. doSearch then logs a second event named searchRequset, so a
            // typed search records both events while a history tap records only the second.
            MobclickAgent.onEventObject(SearchChildActivity.this, "searchRequest", obName);
            doSearch();
            return true;
        }
        return false;
    }

    private void setTouchIntercept(boolean intercept) {
        recyclerView.requestDisallowInterceptTouchEvent(intercept);
    }

    /**
     * 打开搜索结果页
     */
    private void doSearch() {
        Map<String, Object> obName = new HashMap<>();
        obName.put("keyWord", keyword);
        MobclickAgent.onEventObject(this, "searchRequset", obName);
        // The adapter receives the index of the visible tab along with the keyword.
        pagerAdapter.search(keyword, viewPager.getCurrentItem());
    }

    private void onCloseClick(View view) {
        searchInput.setText("");
        hideKeyboard();
        finish();
    }

    /**
     * 接口
     */
    private void loadHotSearch() {
        // Signed the same way as the query string: page, limit and method go into the params list,
        // while ts in seconds and rid (milliseconds plus a random number) are passed separately to
        // computeSign.
        List<String> postParams = new ArrayList<>();
        postParams.add("page=1");
        postParams.add("limit=10");
        postParams.add("method=getHotSearchList");
        long time = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(postParams, time, rid);
        OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=getHotSearchList" +
                        "&page=1" +
                        "&limit=10" +
                        "&ts=" + time +
                        "&rid=" + rid +
                        "&sign=" + sign,
                new SearchChildCallback(this));
    }

    private void parseSearchResult(String response) {
        try {
            JSONObject resultObject = new JSONObject(response);
            // A response that carries errors is skipped, but the finally block still notifies both
            // adapters and may hide the hot topic title.
            if (!resultObject.has("errors")) {
                JSONArray data = resultObject.getJSONArray("data");
                // Only data[0] is read, as in {"data":[{"forum":[...],"topic":[...]}]}; forum and
                // topic are each optional.
                resultObject = data.getJSONObject(0);
                if (resultObject != null) {
                    if (resultObject.has("forum")) {
                        JSONArray forumArray = resultObject.getJSONArray("forum");
                        for (int i = 0; i < forumArray.length(); i++) {
                            JSONObject mTag = forumArray.getJSONObject(i);
                            TopicGuide topicGuide = new TopicGuide();
                            // Each forum entry becomes a TopicGuide with type 0 and time 0.
                            // Entries are appended to guideList, never replacing earlier ones.
                            topicGuide.setId(mTag.getString("forum_id"));
                            topicGuide.setName(mTag.getString("forum_name"));
                            topicGuide.setIcon_big(mTag.getString("icon"));
                            topicGuide.setType(0);
                            topicGuide.setTime(0L);
                            this.guideList.add(topicGuide);
                        }
                    }
                }
                if (resultObject != null && resultObject.has("topic")) {
                    JSONArray listObjs = resultObject.getJSONArray("topic");
                    for (int i = 0; i < listObjs.length(); i++) {
                        // Each topic element is read as a string and bound to PostTag by fastjson.
                        PostTag mTag = JSON.parseObject(listObjs.getString(i), PostTag.class);
                        this.tagList.add(mTag);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs on success, on an errors body and after a JSONException alike. The hot topic
            // heading is hidden whenever no tags were parsed.
            guideAdapter.notifyDataSetChanged();
            hotAdapter.notifyDataChanged();
            if (tagList.size() < 1) {
                hotTopicView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 打开话题页
     */
    private void onTopicItemClick(View adapter, int position) {
        Calendar cal = Calendar.getInstance();// 当前时间
        long newClickTime = cal.getTimeInMillis();
        // Taps within 1000 ms of the last accepted tap are dropped. For example, with
        // lastClickTime at 5000, a tap at 5800 is ignored, while one at 6100 opens the topic and
        // becomes the new reference.
        if ((newClickTime - this.lastClickTime) > 1000) {
            this.lastClickTime = newClickTime;
            // An out-of-range position opens nothing, even though the tap has already reset the
            // throttle window.
            if (tagList.size() > position) {
                startActivity(new Intent(this, TopicInfoActivity.class).putExtra("topic_id", tagList.get(position).getTopic_id()));
            }
        }
    }

    private void onForumItemClick(View viewHolder, int position) {
        Calendar cal = Calendar.getInstance();// 当前时间
        long newClickTime = cal.getTimeInMillis();
        if ((newClickTime - this.lastClickTime) > 1000) {
            this.lastClickTime = newClickTime;
            openForumByPosition(position);
        }

    }

    /**
     * 打开 更多版块 页面
     */
    private void openFindForum() {
        Intent intent = new Intent();
        intent.setClass(SearchChildActivity.this, FindForumActivity.class);
        startActivity(intent);
    }

    private void openForumByPosition(int position) {
        // Out-of-range positions do nothing. Otherwise the forum id is sent as the froumId extra
        // and also stored with setCommId before ForumHomeActivityKT opens.
        if (guideList != null && guideList.size() > position) {
            final String forumId = guideList.get(position).getId();
            Intent mIntent = new Intent(this, ForumHomeActivityKT.class);
            mIntent.putExtra("froumId", forumId);
            DravaNorApplication.getInstance().setCommId(guideList.get(position).getId());
            startActivity(mIntent);
        }
    }

    private void onHistoryItemClick(View viewHolder, int position) {

        // A history tap fills the input with the saved text, moves the cursor to its end and
        // searches. Unlike a typed search, it writes no history row and is not throttled.
        if (historyList.size() > position) {
            keyword = historyList.get(position).getSearchContent();
            searchInput.setText(historyList.get(position).getSearchContent());
            searchInput.setSelection(historyList.get(position).getSearchContent().length());
            historyLayout.setVisibility(View.GONE);
            doSearch();
            hideKeyboard();
        }
    }

    private void clearHistory(View view) {

        // Deletes every stored row, not only the ten shown, then empties the in-memory list so the
        // flow layout shows nothing.
        historyDao.deleteAll();
        historyList.clear();
        historyAdapter.notifyDataChanged();
        historyEmptyLayout.setVisibility(View.GONE);
    }
}
