/*
 * Shows a block list fetched page by page from the server, with pull-to-refresh, push-to-load-more
 * and a remove action on each row. onCreate wires the views, then loadBlockList requests the page
 * held in currentPage and appends its users to the shared users list, which the adapter displays.
 * Refresh and load-more gestures start a worker thread that only posts a message to a main-thread
 * Handler, and that handler adjusts currentPage before calling loadBlockList. Removing a user
 * posts a signed form request and, on success, drops that row locally. Leaving by back broadcasts
 * a message-list update.
 */
package cn.dravanor.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.user.UserHomeActivity;
import cn.dravanor.activity.BaseActivity;
import cn.dravanor.adapter.UserListAdapter;
import cn.dravanor.beans.UserBean;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.SuperSwipeRefreshLayout;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockListActivity extends BaseActivity implements SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    private RecyclerView recyclerView;
    private OnBackListener onBackListener;
    private UserListAdapter adapter;
    /**
     * Rows shown by the adapter: loadBlockList appends each fetched page, a refresh clears it, and
     * a successful removal deletes one entry. Click handlers index into it by adapter position.
     */
    private List<UserBean> users;
    private RelativeLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataText;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private MyRefreshLottieHeader refreshHeader;
    private RefreshFootView footView;
    private RelativeLayout backLayout;
    /**
     * 当前页码
     */
    private int currentPage = 1;

    /**
     * 总页数
     */
    private int totalPages = 1;

    private void initView() {
        backLayout.setOnClickListener(view -> {
            onBackPressed();
        });


        // Both click handlers check the position against users.size(), so a click on a row no
        // longer backed by the list does nothing.
        adapter.setOnRemoveClickListener(position -> {
            if (users.size() > position) {
                removeFromBlockList(users.get(position).getId(),position);
            }
        });

        adapter.setOnItemClickListener((view1, position) -> {
            if (users.size() > position) {
                // The visited user id is stored application-wide as well as passed in the userId
                // extra, and request code 300 is used for the started activity.
                DravaNorApplication.getInstance().setVisitUserId(users.get(position).getId());
                Intent intent = new Intent();
                intent.putExtra("userId", users.get(position).getId());
                intent.setClass(this, UserHomeActivity.class);
                startActivityForResult(intent,300);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The broadcast is sent on every back press, whether or not anything was removed, and
        // before super.onBackPressed finishes the activity.
        sendBroadcast(new Intent("com.dravanor.updateMsgList"));
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.block_list);
        backLayout = findViewById(R.id.back);
        recyclerView = findViewById(R.id.block_list_recyclerview);
        noDataLayout = findViewById(R.id.no_data_rel);
        noDataImage = findViewById(R.id.no_data_img);
        noDataText = findViewById(R.id.no_data_txt);
        //设置 RecyclerView 布局方式为竖向的 ListView 样式
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; it only gets data through setData in loadBlockList's response
        // handling.
        adapter = new UserListAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshHeader = new MyRefreshLottieHeader(this);
        footView = new RefreshFootView(this);
        swipeRefreshLayout = findViewById(R.id.gank_swipe_refresh_layout);
        swipeRefreshLayout.setHeaderView(refreshHeader);
        swipeRefreshLayout.setFooterView(footView);
        swipeRefreshLayout.setOnPushLoadMoreListener(this);
        swipeRefreshLayout.setOnPullRefreshListener(this);

        // users must exist before loadBlockList, because the response callback appends to it, and
        // before any click handler reads it.
        users = new ArrayList<>();
        initView();
        loadBlockList();
    }

    /**
     * 下拉刷新进度
     */
    @Override
    public void onPullDistance(int distance) {
        // Pulls shorter than 150 first call reverseMinProgress on the header. Progress is distance
        // / 1000, so a pull of 500 sets the animation to 0.5.
        if (150 > distance) {
            refreshHeader.reverseMinProgress();
        }

        refreshHeader.getAnimationView().setProgress(distance / 1000f);
    }

    /**
     * 底部上拉刷新
     */
    @Override
    public void onLoadMore() {
        // The worker thread only posts an empty Message; the page change and the request itself
        // happen in loadMoreHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadMoreHandler.sendMessage(new Message());
            }
        }).start();
    }

    /**
     * 顶部下拉刷新
     */
    @Override
    public void onRefresh() {
        // As with load-more, the thread just posts to refreshHandler, which does the actual reset
        // and reload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                refreshHandler.sendMessage(new Message());
            }
        }).start();
    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    @Override
    public void onPushDistance(int distance) {

    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it uses the
     * main thread's Looper and handleMessage runs on the UI thread, where views and users can be
     * touched. Refresh restarts at page 1 and clears users so the reloaded first page is not
     * appended after old rows.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshHeader.startAnim();
            currentPage = 1;
            users.clear();
            loadBlockList();
        }
    };

    private Handler loadMoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The page is advanced first, then compared with totalPages from the last response:
            // with 3 pages, going from 3 to 4 hides the footer and stops loading, and currentPage
            // stays at 4, so later pushes also stop at this check.
            currentPage++;
            if (currentPage > totalPages) {
                footView.setVisibility(View.GONE);
                swipeRefreshLayout.setLoadMore(false);
            } else {
                loadBlockList();
            }
        }
    };

    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    public interface OnBackListener {
        void onResult(String uid);
    }


    private void loadBlockList() {
        // params holds the query values that computeSign signs, without ts, rid and sign; the
        // method and page here must match those placed in the URL below.
        List<String> params = new ArrayList<>();
        params.add("method=getBlackList");
        params.add("page=" + currentPage);
        // ts is in seconds. rid is in milliseconds plus the OkHttpWrapper random number.
        long timestamp = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String httpUrl = getString(R.string.BF_HTTP) + "/client/android?method=getBlackList&page=" + currentPage + "&ts=" + timestamp + "&rid=" + rid + "&sign=" + OkHttpWrapper.computeSign(params, timestamp, rid);
        OkHttpWrapper.get2(httpUrl, new RequestCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("黑名单:" + response);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.has("errors")) {
                        // Each fetched user is appended, so later pages add to earlier ones;
                        // totalPages is read from pagination.total_page on every successful
                        // response.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            UserBean user = JSON.parseObject(jsonArray.getJSONObject(i).toString(), UserBean.class);
                            users.add(user);
                        }
                        totalPages = jsonObject.getJSONObject("pagination").getInt("total_page");
                        // With only one page there is nothing more to load, so the footer is
                        // hidden.
                        if (totalPages == 1) {
                            footView.setVisibility(View.GONE);
                        }
                    } else {
                        JSONObject errors = jsonObject.getJSONObject("errors");
                        // A failed page is asked for again on the next load-more.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        // A 401 code also triggers the application's token-invalid handling, in
                        // addition to the toast showing the error title.
                        if (errors.getInt("code") == 401) {
                            DravaNorApplication.getInstance().onTokenInvalid(BlockListActivity.this);
                        }
                        ToastUtilV2Kt.showToastText(BlockListActivity.this, errors.getString("title"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // The finally block runs after success, server errors and JSON parse failures
                    // alike, so the refresh and load-more indicators stop whenever a response
                    // arrives. An empty users list shows the empty-state layout; otherwise the
                    // adapter gets the list and redraws.
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setLoadMore(false);
                    if (users.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.no_data_black_list));
                        noDataText.setText("没有人被屏蔽");
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        adapter.setData(users);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void removeFromBlockList(final String uid,int position) {
        // The sign covers method, type and to_user_id; ts and rid go to computeSign separately,
        // and access_token is sent only in the body.
        String accessToken = DravaNorApplication.getInstance().getUserBean().getToken();
        List<String> params = new ArrayList<>();
        params.add("type=2");
        params.add("method=blackList");
        params.add("to_user_id=" + uid);
        long timestamp = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String httpUrl = getString(R.string.BF_HTTP) + "/client/android?method=blackList";
        FormBody requestBody = new FormBody.Builder().add("access_token", accessToken).
                add("to_user_id", uid).
                add("type", "2").
                add("ts", timestamp + "").
                add("rid", rid + "").
                add("sign", OkHttpWrapper.computeSign(params, timestamp, rid)).build();
        OkHttpWrapper.post2(httpUrl, requestBody, new RequestCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if(DravaNorApplication.isDebug) {
                    System.out.println("移除黑名单：" + response);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.has("errors")) {
                        // The row whose id matches uid is removed, if still present. The range change
                        // rebinds the following rows so their click positions shift down by one.
                        int index = -1;
                        for (int i = 0; i < users.size(); i++) {
                            if (uid.equals(users.get(i).getId())) {
                                index = i;
                                break;
                            }
                        }
                        if (index >= 0) {
                            users.remove(index);
                            adapter.notifyItemRemoved(index);
                            adapter.notifyItemRangeChanged(index, adapter.getItemCount());
                        }
                        // Once the last row is removed, the empty-state layout replaces the list;
                        // the adapter was already notified of the removal above.
                        if (users.size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.no_data_black_list));
                            noDataText.setText("没有人被拉黑");
                        }
                    } else if (jsonObject.has("errors")) {
                        // On a server error the toast shows the error title and users is left
                        // unchanged.
                        JSONObject errors = jsonObject.getJSONObject("errors");
                        ToastUtilV2Kt.showToastText(BlockListActivity.this, errors.getString("title"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
