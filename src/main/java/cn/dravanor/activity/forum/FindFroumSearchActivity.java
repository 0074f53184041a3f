/*
 * Searches forums by keyword and shows the matches, with a local history of past keywords.
 * Pressing the keyboard's search action or tapping a history tag sets keyword, resets forums and
 * page, and calls requestSearch, which sends a signed GET request. The response body reaches
 * showResult, and handleResult parses it into forums and refreshes the list. Clearing the text
 * field shows the history panel again, and tapping a result opens ForumHomeActivityKT. The views,
 * adapters and searchHistoryDao are all set in onCreate before initView and initHistory attach
 * listeners that use them.
 */
package cn.dravanor.activity.forum;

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
import cn.dravanor.adapter.SearchCommunityAdapter;
import cn.dravanor.adapter.SearchHistoryTagAdapter;
import cn.dravanor.beans.Forum;
import cn.dravanor.db.SearchHistory;
import cn.dravanor.greendao.dao.SearchHistoryDao;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.view.MyLinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.UnsupportedEncodingException;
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
    private TextView noDataView,clearHistoryView;
    private RecyclerView resultRecyclerView;
    private RelativeLayout historyLayout;
    private String keyword;
    private SearchCommunityAdapter resultAdapter;
    private SearchHistoryTagAdapter historyAdapter;
    private TagFlowLayout historyFlowLayout;
    private MyLinearLayoutManager layoutManager;
    /**
     * page is the page number sent with each request and is set back to 1 for every new keyword;
     * totalPage holds the server's total_page from the last parsed response.
     */
    private int page = 1,totalPage = 1;
    /**
     * Results shared with resultAdapter; a new search replaces this reference, so handleResult
     * passes the current list to the adapter again.
     */
    private List<Forum> forums = new ArrayList<>();
    private SearchHistoryDao searchHistoryDao;
    /**
     * The same list object is given to historyAdapter, so it is filled and cleared in place rather
     * than replaced.
     */
    private List<SearchHistory> searchHistories = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_froum_search);
        searchEdit = (EditText)findViewById(R.id.search_content);
        noDataView = (TextView)findViewById(R.id.no_search_data);
        clearHistoryView = (TextView)findViewById(R.id.clear_search_history);
        historyLayout = (RelativeLayout)findViewById(R.id.search_history_rel);
        resultRecyclerView = (RecyclerView)findViewById(R.id.search_result_recyclerview);
        layoutManager = new MyLinearLayoutManager(this, MyLinearLayoutManager.VERTICAL,false);
        resultRecyclerView.setLayoutManager(layoutManager);
        resultAdapter = new SearchCommunityAdapter(this);
        resultAdapter.setForums(forums);
        resultRecyclerView.setAdapter(resultAdapter);

        historyFlowLayout = (TagFlowLayout)findViewById(R.id.search_history_flowlayout);
        historyAdapter = new SearchHistoryTagAdapter(searchHistories,this);
        historyFlowLayout.setAdapter(historyAdapter);
        historyAdapter.setShowDelete(false);

        // The DAO comes from a session held statically on the application object, and must be set
        // before initHistory runs its query.
        searchHistoryDao = DravaNorApplication.daoSession.getSearchHistoryDao();
        initView();
        initHistory();
    }

    //隐藏键盘
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),0);
    }

    private void requestSearch(){
        List<String> params = new ArrayList<>();
        // An empty keyword is left out of the signed parameters, though the URL below still
        // carries an empty keyword field.
        if(!"".equals(keyword)){
            params.add("keyword=" + keyword);
        }
        params.add("page=" + page);
        params.add("get_parent_forum=1");
        params.add("method=searchForum");
        // ts is Unix time in seconds; rid adds OkHttpWrapper's random number to the current time
        // in milliseconds.
        long ts = System.currentTimeMillis() / 1000;
        long ms = System.currentTimeMillis();
        long r = OkHttpWrapper.randomNumber();
        long rid = ms + r;
        // The signature is computed over the raw parameter strings, before keyword is URL-encoded
        // below.
        String sign = OkHttpWrapper.computeSign(params, ts, rid);
        //做url编码
        try {
            // This replaces the field itself with its encoded form; the listeners set keyword
            // again before each request.
            keyword = java.net.URLEncoder.encode(keyword,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = this.getString(R.string.BF_HTTP) + "/client/android?method=searchForum&page=" + page
                + "&ts=" + ts + "&rid=" + rid
                + "&keyword=" + keyword
                + "&get_parent_forum=1&sign=" + sign;
        OkHttpWrapper.get2(url, new FindSearchCallback(this));
    }

    private void initHistory(){
        if(searchHistoryDao!=null){
            // Loads at most 10 entries with non-null content, newest first by descending sId.
            List<SearchHistory> his = searchHistoryDao.queryBuilder().where(SearchHistoryDao.Properties.searchContent.isNotNull())
                    .limit(10)
                    .orderDesc(SearchHistoryDao.Properties.sId).list();
            for(int i=0;i<his.size();i++){
                searchHistories.add(his.get(i));
            }
        }
        historyAdapter.setHistories(searchHistories);
        historyAdapter.notifyDataChanged();
        historyAdapter.setOnItemClickListener(new SearchHistoryTagAdapter.TagClickListener() {
            @Override
            public void onTagClick(View view, int postion) {
                // Ignores positions past the end of the list, such as a tap that arrives after the
                // history was cleared.
                if(searchHistories.size() > postion){
                    keyword = searchHistories.get(postion).getSearchContent();
                    searchEdit.setText(searchHistories.get(postion).getSearchContent());
                    searchEdit.setSelection(searchHistories.get(postion).getSearchContent().length());
                    historyLayout.setVisibility(View.GONE);
                    // a new keyword starts a fresh result list
                    forums = new ArrayList<>();
                    page = 1;
                    requestSearch();
                    hideKeyboard();
                }
            }
        });

        clearHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every stored row, then empties the in-memory list so the tags vanish at
                // once.
                searchHistoryDao.deleteAll();
                searchHistories.clear();
                historyAdapter.notifyDataChanged();
            }
        });
    }

    /**
     * Appends each item of the data array to forums, then reads pagination.total_page; a
     * JSONException stops parsing at that point, and items already added stay in the list.
     */
    private void handleResult(String result){
        try {
            JSONObject json = new JSONObject(result);
            JSONArray jsonArray = json.getJSONArray("data");
            for(int i=0;i<jsonArray.length();i++){
                Forum forum = JSON.parseObject(jsonArray.getJSONObject(i).toString(),Forum.class);
                forums.add(forum);
            }
            totalPage = json.getJSONObject("pagination").getInt("total_page");
        } catch (JSONException e) {
            e.printStackTrace();
        }finally {
            // Runs even when parsing fails, so the no-data message appears whenever forums ends up
            // empty, for example when data is an empty array.
            if(forums.size() == 0){
                noDataView.setVisibility(View.VISIBLE);
                noDataView.setText("没有找到相应的版块");
            }else{
                noDataView.setVisibility(View.GONE);
            }
            // Needed because a new search points forums at a new list, which the adapter would not
            // otherwise see.
            resultAdapter.setForums(forums);
            resultAdapter.notifyDataSetChanged();
        }
    }

    private void initView(){
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    keyword = searchEdit.getText().toString();
                    // An empty keyword still runs the search but is not saved to history.
                    if(!"".equals(searchEdit.getText().toString())){
                        // Checks for a row with exactly this text, so repeating a search does not
                        // add a second entry; a new row is inserted only when none is found.
                        List<SearchHistory> searchHistorys = searchHistoryDao.queryBuilder().where(SearchHistoryDao.Properties.searchContent.eq(searchEdit.getText().toString())).limit(10).list();
                        if (searchHistorys.size() == 0){
                            SearchHistory s = new SearchHistory();
                            s.setSearchContent(keyword);
                            s.setCreateTime(new Date());
                            if(searchHistoryDao!=null){
                                searchHistoryDao.insert(s);
                            }
                        }
                    }

                    historyLayout.setVisibility(View.GONE);
                    hideKeyboard();
                    //搜搜次数
                    Map<String,Object> map = new HashMap<String,Object>();
                    map.put("keyWord",keyword);
                    MobclickAgent.onEventObject(FindFroumSearchActivity.this,"searchRequest", map);
                    // Clears earlier results before the first page of the new keyword is
                    // requested.
                    forums = new ArrayList<>();
                    page = 1;
                    requestSearch();

                    // Returning true marks the search action as handled.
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
                // The history panel is shown only when the field becomes empty; it is hidden again
                // when a search starts, not when typing resumes.
                if(s.length() == 0){
                    //展开搜索历史记录
                    runOnUiThread(bShowCommentRunable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        resultAdapter.setOnItemClickListener(new SearchCommunityAdapter.CommunityClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The size check guards against a position beyond the current list.
                if(forums.size() > postion){
                    Intent intent = new Intent();
                    intent.setClass(FindFroumSearchActivity.this, ForumHomeActivityKT.class);
                    // A parent id of "0" marks a top-level forum; for example a forum with id "12"
                    // and parent "0" opens with froumId "12", while one with parent "5" opens with
                    // froumId "5" and is also stored as the application's child forum.
                    if("0".equals(forums.get(postion).getParent_forum_id())){
                        DravaNorApplication.getInstance().setCommId(forums.get(postion).getId());
                        intent.putExtra("froumId",forums.get(postion).getId());
                    }else{
                        DravaNorApplication.getInstance().setCommId(forums.get(postion).getParent_forum_id());
                        DravaNorApplication.getInstance().setChildForum(forums.get(postion));
                        intent.putExtra("froumId",forums.get(postion).getParent_forum_id());
                    }
                    // Started with request code 111 so a result can come back to this screen.
                    startActivityForResult(intent,111);
                }

            }
        });
    }

    /**
     * Public entry point that hands a response body to handleResult.
     */
    public void showResult(String result){
        handleResult(result);
    }

    /**
     * Kept as a field so the text watcher can post the same Runnable each time the field is
     * emptied.
     */
    final Runnable bShowCommentRunable = () -> {
        historyLayout.setVisibility(View.VISIBLE);
    };

}
