/*
 * Lets the user pick another user, either from their follow list or from a user search. With an
 * empty keyword it pages through the logged-in user's follow list 50 at a time; after a search
 * action it pages through searchUser results 20 at a time. Both are signed GET calls whose JSON
 * responses append UserBean items to userList and set totalPages. Pull-to-refresh resets that
 * state, and load-more walks through it page by page. Picking a row or tapping the confirm text
 * returns result code 200 with the choice; cancel returns no result.
 */
package cn.dravanor.activity;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.adapter.RemindUserAdapter;
import cn.dravanor.beans.UserBean;
import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.RefreshLayout;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemindUserActivity extends BaseActivity implements RefreshLayout.LoadListener, RefreshLayout.RefreshListener {
    /**
     * This is the list the adapter shows. Responses append to it, and it is replaced with a new
     * list on a refresh or a new search, then handed to the adapter again.
     */
    private List<UserBean> userList = new ArrayList<>();
    private RefreshLayout refreshLayout;
    private RemindUserAdapter adapter;
    private MyRefreshLottieHeader headerView;
    private RefreshFootView footView;
    private RecyclerView recyclerView;
    private EditText usernameEdit;
    private TextView showRemindText;
    private TextView cancelButton;
    /**
     * The 1-based page of the next request; onLoad advances it, and a refresh or a search resets
     * it.
     */
    private int currentPage = 1;
    /**
     * Total pages from the last response's pagination; onLoad uses it to stop paging.
     */
    private int totalPages = 1;
    /**
     * Empty means the follow list is shown; otherwise it holds the last submitted search term.
     */
    private String keyword = "";


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel hides the keyboard and closes without setting a result.
            case R.id.canle_btn:
                hideKeyboard();
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remind_activity);
        showRemindText = findViewById(R.id.show_remind_txt);
        cancelButton = findViewById(R.id.canle_btn);
        cancelButton.setOnClickListener(this);
        usernameEdit = findViewById(R.id.remind_username);
        recyclerView = (RecyclerView) findViewById(R.id.remind_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RemindUserAdapter(this);
        adapter.setUsers(userList);
        adapter.setOnitemClickListener(new UserPickListener());
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.gank_swipe_refresh_layout);
        headerView = new MyRefreshLottieHeader(this);
        footView = new RefreshFootView(this);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFooterView(footView);
        refreshLayout.setOnPullRefreshListener(this);
        refreshLayout.setOnPushLoadMoreListener(this);
        initView();
        // The first load is the follow list, fetched with page 1 and an empty list.
        reloadList("");
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(usernameEdit.getWindowToken(), 0);
    }

    /**
     * Only the search action is consumed: it stores the typed text as keyword and reloads. Other
     * editor actions return false and keep their default handling. An empty search box switches
     * back to the follow list.
     */
    private boolean onSearchAction(TextView view, int actionId, KeyEvent event) {
        boolean consumed = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(usernameEdit.getWindowToken(), 0);
            keyword = usernameEdit.getText().toString();
            reloadList(keyword);
            consumed = true;
        }
        return consumed;
    }

    private void initView() {
        hideKeyboard();
        usernameEdit.setOnEditorActionListener((view, actionId, event) -> onSearchAction(view, actionId, event));

        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        showRemindText.setOnClickListener((View view) -> onConfirmClick(view));
    }

    /**
     * Returns result code 200 with the text of showRemindText as "remindTxt"; a picked user
     * returns the same code with different extras.
     */
    private void onConfirmClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("remindTxt", showRemindText.getText().toString());
        setResult(200, intent);
        hideKeyboard();
        finish();
    }

    private void reloadList(String keyWord) {
        // The follow branch keeps the current list and page, so callers such as onRefresh reset
        // them first; the search branch itself starts over at page 1.
        if ("".equals(keyWord)) {
            loadFollowList();
        } else {
            userList = new ArrayList<>();
            currentPage = 1;
            searchUsers(keyWord);
        }
    }

    class UserPickListener implements RemindUserAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // The bounds check skips taps on positions the current list no longer has, for example
            // after a refresh replaced it. A pick returns 200 with the user's id and nickname.
            if (userList.size() > position) {
                UserBean userBean = userList.get(position);
                Intent intent = new Intent();
                intent.putExtra("userId", userBean.getId());
                intent.putExtra("name", userBean.getNickname());
                setResult(200, intent);
                finish();
            }
        }
    }

    @Override
    public void onPullDownEnable(boolean enable) {
    }

    @Override
    public void onPullUp(int upDistance) {
    }

    @Override
    public void onPullUpEnable(boolean enable) {
    }

    @Override
    public void onLoad() {
        // The page advances before the check. With totalPages 3 and currentPage 3, it becomes 4,
        // no request goes out and the load-more indicator is closed.
        currentPage++;
        if (currentPage > totalPages) {
            refreshLayout.setLoadMore(false);
        } else if ("".equals(keyword)) {
            loadFollowList();
        } else {
            searchUsers(keyword);
        }
    }

    @Override
    public void onPullDown(int downDistance) {
        // A pull under 150 reverses the header's minimum progress. The animation progress is
        // distance / 1000, so a pull of 300 gives 0.3.
        if (150 > downDistance) {
            headerView.reverseMinProgress();
        }
        headerView.getAnimationView().setProgress(downDistance / 1000f);
    }

    @Override
    public void onRefresh() {
        // Resets the list and page before reloading in the current mode, so a refresh fetches page
        // 1 of either the follow list or the search again.
        headerView.startAnim();
        headerView.onFinish();
        userList = new ArrayList<>();
        currentPage = 1;
        reloadList(keyword);
    }


    private void loadFollowList() {
        // Runs only for a logged-in user; otherwise no request is made.
        if (DravaNorApplication.isLoggedIn()) {
            List<String> list = new ArrayList<String>();
            list.add("user_id=" + DravaNorApplication.getInstance().getCurrentUser().getUserId());
            list.add("page=" + currentPage);
            list.add("limit=50");
            list.add("method=getFollowList");
            // The signature covers the same key=value pairs that go into the URL, plus ts in
            // seconds and rid, which is the current milliseconds plus a random number. The list
            // and the URL must carry the same values, so any change to the query has to be made in
            // both.
            long ts = System.currentTimeMillis() / 1000;
            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            String sign = OkHttpWrapper.computeSign(list, ts, rid);
            OkHttpWrapper.get2(this.getString(R.string.BF_HTTP) + "/client/android?method=getFollowList&user_id=" + DravaNorApplication.getInstance().getCurrentUser().getUserId() + "&page=" + currentPage + "&limit=50&ts=" + ts + "&rid=" + rid + "&sign=" + sign, new RequestCallback() {
                @Override
                public void onStart() {
                    CallbackDispatcher.dispatchStart(this);
                }

                @Override
                public void onRequest(Request request) {
                    CallbackDispatcher.dispatchRequest(this, request);
                }

                @Override
                public void onError(Request request, Exception e) {
                    // A failed request only closes both indicators and leaves the list unchanged.
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadMore(false);
                }

                @Override
                public void onResponse(final String response) {
                    if (DravaNorApplication.isDebug) Log.v("dravanor", "getFollowList=" + response);
                    try {
                        JSONObject Jobject = new JSONObject(response);
                        // A body without "errors" carries "data" items, each parsed into a
                        // UserBean and appended, and a "pagination.total_page" count.
                        if (!Jobject.has("errors")) {
                            JSONArray jsonArray = Jobject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                UserBean user = JSON.parseObject(jsonArray.getJSONObject(i).toString(), UserBean.class);
                                userList.add(user);
                            }


                            JSONObject pagination = Jobject.getJSONObject("pagination");
                            totalPages = pagination.getInt("total_page");

                            // For example, total_page 2 while on page 2 marks the last page.
                            if (totalPages <= currentPage) {
                                refreshLayout.isLastPage();
                            }
                        } else {
                            JSONObject errors = Jobject.getJSONObject("errors");
                            int code = errors.getInt("code");
                            // A 401 code starts an asynchronous logout; in every error case the
                            // error title is shown as a toast.
                            if (code == 401) {
                                DravaNorApplication.getInstance().logoutAsync(RemindUserActivity.this);
                            }
                            ToastUtilV2Kt.showToastText(RemindUserActivity.this, errors.getString("title"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after success, error bodies and JSON failures alike, so the adapter
                        // always gets the list and both indicators close.
                        adapter.setUsers(userList);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoadMore(false);
                    }
                }
            });
        }
    }

    private void searchUsers(String keyWord) {
        List<String> list = new ArrayList<String>();
        // The keyword is signed only when it is non-empty and is signed as typed, while the URL
        // always carries it, encoded with Uri.encode.
        if (!"".equals(keyWord)) {
            list.add("keyword=" + keyWord);
        }
        list.add("page=" + currentPage);
        list.add("limit=20");
        list.add("method=searchUser");
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(list, ts, rid);
        OkHttpWrapper.get2(this.getString(R.string.BF_HTTP) + "/client/android?method=searchUser&page=" + currentPage + "&limit=20&ts=" + ts + "&rid=" + rid + "&keyword=" + Uri.encode(keyWord) + "&sign=" + sign, new RequestCallback() {
            @Override
            public void onStart() {
                CallbackDispatcher.dispatchStart(this);
            }

            @Override
            public void onRequest(Request request) {
                CallbackDispatcher.dispatchRequest(this, request);
            }

            @Override
            public void onError(Request request, Exception e) {
                // On failure only the adapter is refreshed.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String response) {
                if (DravaNorApplication.isDebug) System.out.println("搜索用户：" + response);
                try {
                    JSONObject Jobject = new JSONObject(response);
                    // A search response with "errors" is ignored apart from the cleanup below, and
                    // no last page is flagged in this method.
                    if (!Jobject.has("errors")) {
                        JSONArray jsonArray = Jobject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            UserBean user = JSON.parseObject(jsonArray.getJSONObject(i).toString(), UserBean.class);
                            userList.add(user);
                        }


                        JSONObject pagination = Jobject.getJSONObject("pagination");
                        totalPages = pagination.getInt("total_page");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                } finally {
                    // The adapter is set on the RecyclerView again before the list is handed over
                    // and redrawn.
                    refreshLayout.setLoadMore(false);
                    refreshLayout.setRefreshing(false);
                    recyclerView.setAdapter(adapter);
                    adapter.setUsers(userList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
