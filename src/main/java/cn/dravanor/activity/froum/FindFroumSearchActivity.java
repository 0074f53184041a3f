/*
 * Activity screen that searches forums by keyword, showing saved past searches as tags until a
 * search runs and then a list of matching forums. A search starts from the keyboard's search
 * action or from a tapped history tag. Both reset paging to page 1, start an empty result list and
 * call requestSearch, which signs the query and sends a GET with a SearchForumCallback.
 * parseSearchResult appends the parsed forums of a response and refreshes the list. History lives
 * in a greenDAO SearchHistoryDao and is shared with the tag adapter through the histories list.
 * Tapping a result stores the forum's id and level on the application object before opening the
 * forum screen.
 */
package cn.dravanor.activity.froum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.adapter.ForumSearchAdapter;
import cn.dravanor.adapter.HistoryTagAdapter;
import cn.dravanor.beans.Forum;
import cn.dravanor.db.SearchHistory;
import cn.dravanor.greendao.dao.SearchHistoryDao;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.view.MyLinearLayoutManager;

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

public class FindFroumSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText searchEdit;
    private TextView noSearchDataText;
    private TextView clearHistoryButton;

    private RecyclerView resultRecyclerView;
    private TagFlowLayout historyFlowLayout;

    private HistoryTagAdapter historyAdapter;
    private ForumSearchAdapter forumAdapter;

    /**
     * keyWord holds the typed text until requestSearch replaces it with its URL-encoded form;
     * totalPage is only written by parseSearchResult here.
     */
    private String keyWord;
    private int page = 1;
    private int totalPage = 1;

    /**
     * histories is the same list object given to HistoryTagAdapter, so it is changed in place;
     * forums is replaced per search, so it is handed to forumAdapter again after parsing.
     */
    private List<Forum> forums = new ArrayList<>();
    private List<SearchHistory> histories = new ArrayList<>();

    private RelativeLayout historyLayout;

    private MyLinearLayoutManager layoutManager;
    private SearchHistoryDao searchHistoryDao;

    private void initView() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false for other actions leaves them
                // to the default editor behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWord = searchEdit.getText().toString();
                    // An empty box still runs a search but saves no history; the lookup for an
                    // equal stored entry means each keyword is saved once.
                    if (!"".equals(searchEdit.getText().toString())) {
                        List<SearchHistory> histories = searchHistoryDao.queryBuilder()
                                .where(SearchHistoryDao.Properties.SearchContent.eq(searchEdit.getText().toString()))
                                .limit(10)
                                .list();
                        if (histories.size() == 0) {
                            SearchHistory searchHistory = new SearchHistory();
                            searchHistory.setSearchContent(keyWord);
                            searchHistory.setCreateTime(new Date());
                            if (searchHistoryDao != null) {
                                searchHistoryDao.insert(searchHistory);
                            }
                        }
                    }
                    historyLayout.setVisibility(View.GONE);
                    hideSoftInput();
                    Map<String, Object> searchMap = new HashMap<>();
                    searchMap.put("keyWord", keyWord);
                    MobclickAgent.onEventObject(FindFroumSearchActivity.this, "searchRequest",
                            searchMap);
                    // A fresh list and page 1 make parseSearchResult's appends start from no
                    // results, so old results never mix with the new search.
                    forums = new ArrayList<>();
                    page = 1;
                    requestSearch();
                    return true;
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box shows the history again; typing alone never hides it, only
                // starting a search does.
                if (s.length() == 0) {
                    runOnUiThread(() -> historyLayout.setVisibility(View.VISIBLE));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        forumAdapter.setOnItemClickListener(new ForumSearchAdapter.OnForumClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The size check skips taps on a position the current result list no longer has.
                if (forums.size() > position) {
                    Intent toForumIntent = new Intent();
                    toForumIntent.setClass(FindFroumSearchActivity.this, ForumHomeActivityKT.class);
                    // A parent id of "0" marks a top-level forum, opened directly at level 0;
                    // otherwise the parent is opened at level 1 and the tapped forum kept as the
                    // child, e.g. forum 25 with parent "7" opens forum 7.
                    if ("0".equals(forums.get(position).getParent_forum_id())) {
                        DravaNorApplication.getInstance().setForumId(forums.get(position).getId());
                        DravaNorApplication.getInstance().setForumLevel(0);
                        toForumIntent.putExtra("froumId", forums.get(position).getId());
                    } else {
                        DravaNorApplication.getInstance().setForumId(forums.get(position).getParent_forum_id());
                        DravaNorApplication.getInstance().setChildForum(forums.get(position));
                        DravaNorApplication.getInstance().setForumLevel(1);
                        toForumIntent.putExtra("froumId",forums.get(position).getParent_forum_id());
                    }
                    FindFroumSearchActivity.this.startActivityForResult(toForumIntent,111);
                }
            }
        });

    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks the input method to hide with no extra conditions.
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),0);
    }

    /**
     * The signed parameter list includes the keyword only when it is non-empty. ts is in seconds,
     * while rid is milliseconds plus OkHttpWrapper.randomNumber().
     */
    private void requestSearch() {
        List<String> paramList = new ArrayList<>();
        if (!"".equals(keyWord)) {
            paramList.add("keyword=" + keyWord);
        }
        paramList.add("page=" + page);
        paramList.add("get_parent_forum=1");
        paramList.add("method=searchForum");
        long timeMilles = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        // The sign is computed over the raw keyword; only the URL carries the encoded one
        String valuesKey = OkHttpWrapper.computeSign(paramList, timeMilles, rid);
        try {
            // UTF-8 form encoding turns spaces and non-ASCII text into escapes, e.g. "a b" becomes
            // "a+b"; this overwrites the keyWord field itself.
            keyWord = URLEncoder.encode(keyWord, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=searchForum&page=" + page + "&ts=" + timeMilles + "&rid=" + rid + "&keyword=" + keyWord + "&get_parent_forum=1&sign=" + valuesKey,
                new SearchForumCallback(this));
    }

    /**
     * Reads up to ten stored entries with non-null content, highest id first, and appends them to
     * histories before the adapter is refreshed.
     */
    private void loadSearchHistory() {
        if (searchHistoryDao != null) {
            List<SearchHistory> historyus = searchHistoryDao.queryBuilder().where(SearchHistoryDao.Properties.SearchContent.isNotNull()).limit(10).orderDesc(SearchHistoryDao.Properties.Id).list();
            for (int i = 0; i < historyus.size(); i++) {
                histories.add(historyus.get(i));
            }
        }
        historyAdapter.setHistories(histories);
        historyAdapter.refresh();
        historyAdapter.setOnItemClickListener(new HistoryTagAdapter.OnHistoryClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (histories.size() > position) {
                    keyWord = histories.get(position).getSearchContent();
                    // A tapped tag reruns the search with its text; setSelection puts the cursor
                    // at the end of that text.
                    searchEdit.setText(histories.get(position).getSearchContent());
                    searchEdit.setSelection(histories.get(position).getSearchContent().length());
                    historyLayout.setVisibility(View.GONE);
                    forums = new ArrayList<>();
                    page = 1;
                    requestSearch();
                    hideSoftInput();
                }
            }
        });
        clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every stored history row, then clears the shared list in place so the
                // tag adapter shows nothing after refresh.
                searchHistoryDao.deleteAll();
                histories.clear();
                historyAdapter.refresh();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_froum_search);
        searchEdit = (EditText) findViewById(R.id.search_content);
        noSearchDataText = (TextView) findViewById(R.id.no_search_data);
        clearHistoryButton = (TextView) findViewById(R.id.clear_search_history);
        historyLayout = (RelativeLayout) findViewById(R.id.search_history_rel);
        resultRecyclerView = (RecyclerView) findViewById(R.id.search_result_recyclerview);
        // Vertical and not reversed, so results run top to bottom in list order.
        layoutManager = new MyLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        resultRecyclerView.setLayoutManager(layoutManager);
        // The adapters must exist before initView and loadSearchHistory run, because both attach
        // listeners to them.
        forumAdapter = new ForumSearchAdapter(this);
        forumAdapter.setForums(forums);
        resultRecyclerView.setAdapter(forumAdapter);
        historyFlowLayout = (TagFlowLayout) findViewById(R.id.search_history_flowlayout);
        historyAdapter = new HistoryTagAdapter(histories, this);
        historyFlowLayout.setAdapter(historyAdapter);
        historyAdapter.setDeleteMode(false);
        // The DAO is fetched before initView and loadSearchHistory, which query and insert through
        // it.
        searchHistoryDao = DravaNorApplication.daoSession.getSearchHistoryDao();
        initView();
        loadSearchHistory();
    }

    /**
     * Expects an object with a "data" array of forum objects and "pagination.total_page", e.g.
     * three forums and total_page 2 gives three rows and totalPage 2. On a JSONException, forums
     * parsed before the error stay in the list, and the finally block still refreshes the view.
     */
    public void parseSearchResult(String result) {
        try {
            JSONObject resultObj = new JSONObject(result);
            JSONArray froumArr = resultObj.getJSONArray("data");
            for (int i = 0; i < froumArr.length(); i++) {
                Forum forum = JSON.parseObject(froumArr.getJSONObject(i).toString(), Forum.class);
                forums.add(forum);
            }
            totalPage = resultObj.getJSONObject("pagination").getInt("total_page");
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The empty-result message depends on the whole accumulated list, not only on this
            // response.
            if(forums.size() != 0){
                noSearchDataText.setVisibility(View.GONE);
            }else {
                noSearchDataText.setVisibility(View.VISIBLE);
                // Shows a fixed Chinese message saying that no matching forum was found.
                noSearchDataText.setText("没有找到相应的版块");
            }
            // The adapter is given the list again because searches replace the forums object it
            // was first given.
            forumAdapter.setForums(forums);
            forumAdapter.notifyDataSetChanged();
        }
    }

}
