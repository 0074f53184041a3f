/*
 * Shows a paged list of followers or followed users, chosen by the "type" intent extra, with
 * pull-to-refresh and push-to-load-more. loadList sends a signed GET for the current page of 25
 * and appends the parsed users to the shared users list. It then either rebinds the adapter or
 * notifies only the newly inserted range, using lastCount as the boundary. A row's follow button
 * posts a signed follow or unfollow request, flips that user's is_follow flag, adjusts the locally
 * stored following count and broadcasts refresh actions. Tapping a row opens the user home page
 * for a result, and the returned follow state is written back into the list.
 */
package cn.dravanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.activity.user.UserHomeActivity;
import cn.dravanor.adapter.UserListAdapter2;
import cn.dravanor.beans.UserBean;
import cn.dravanor.db.User;
import cn.dravanor.greendao.dao.UserDao;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.BFLinerLayoutManager;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.SuperSwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own pull and push listener: onRefresh restarts from page 1 and onLoadMore advances
 * page before loading.
 */
public class MyAttentActivity extends BaseActivity implements SuperSwipeRefreshLayout.OnPullRefreshListener,
        SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    private RecyclerView recyclerView;
    private UserListAdapter2 adapter;
    private List<UserBean> users;
    private SuperSwipeRefreshLayout refreshLayout;
    private MyRefreshLottieHeader headerView;
    private RefreshFootView footerView;
    /**
     * Current page, starting at 1; onLoadMore increments it before a request and onError undoes
     * that increment when a load-more fails.
     */
    private int page = 1;
    /**
     * Last total_page reported by the server; it stays 0 until the first successful response, so a
     * load-more before then stops without a request.
     */
    private int totalPages = 0;
    private RelativeLayout backLayout;
    private TextView titleView;
    private String userId;
    /**
     * One of "funs", "attent", "othr_funs" or "othr_attent" from the intent; it picks the title,
     * the endpoint, the empty-state art and the flag value set after a follow.
     */
    private String type;
    private RelativeLayout noDataLayout;
    private ImageView noDataImage;
    private TextView emptyTextView;
    private BFLinerLayoutManager layoutManager;
    /**
     * Number of users already handed to the adapter; after a load-more, items from this index
     * onward are announced as inserted, then it is set to the list size.
     */
    private int lastCount = 0;
    public static final int CLICK_INTERVAL = 1000;
    private long lastClickTime = 0;
    private UserDao userDao;

    /**
     * Handles a row's follow button; the request is sent only for a logged-in user tapping someone
     * else's row, otherwise a toast is shown or the login screen opens.
     */
    class FollowClickListener implements UserListAdapter2.OnAttentClickListener {

        @Override
        public void onAttentClick(View view, final int position) {
            // Drops a position that no longer exists, for example after a refresh emptied the
            // list.
            if (position >= users.size())
                return;
            if (DravaNorApplication.getInstance().isLogin) {
                if (DravaNorApplication.getInstance().getUserInfo().getUserId().equals(users.get(position).getId())) {
                    ToastUtilV2Kt.showToastText(MyAttentActivity.this, "不能关注自己");
                    return;
                }
                // type is 1 (follow) when is_follow is 0 and 2 (unfollow) for any other value, so
                // a row with is_follow 2 also unfollows.
                String token = DravaNorApplication.getInstance().getUserInfo().getToken();
                //1为加关注，2为去掉关注
                final int type = users.get(position).getIs_follow() == 0 ? 1 : 2;
                //加上参数
                List<String> list = new ArrayList<String>();
                // The signed list holds to_user_id, type and method as key=value strings;
                // computeSign also takes the timestamp in seconds and the request id, which is the
                // current millisecond time plus a random number.
                list.add("to_user_id" + "=" + users.get(position).getId());
                list.add("type" + "=" + type);
                list.add("method" + "=" + "follow");
                long ts = (System.currentTimeMillis()) / 1000;
                long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();

                //生成签名
                String sign = OkHttpWrapper.computeSign(list, ts, rid);
                FormBody body = new FormBody.Builder()
                        .add("access_token", token)
                        .add("to_user_id", users.get(position).getId())
                        .add("type", type + "")
                        .add("ts", ts + "")
                        .add("rid", rid + "")
                        .add("sign", sign)
                        .build();
                OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android?method=follow", body, new RequestCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // Success is judged only by the absence of an "errors" key; the row's
                            // current is_follow, not the type that was sent, decides which way the
                            // local state flips.
                            if (!json.has("errors")) {
                                if (users.get(position).getIs_follow() == 0) {
                                    // After a follow the flag becomes 2 on the "funs" list and 1
                                    // on any other list.
                                    if ("funs".equals(MyAttentActivity.this.type)) {
                                        users.get(position).setIs_follow(2);
                                    } else {
                                        users.get(position).setIs_follow(1);
                                    }
                                    User user = null;
                                    if (userDao != null) {
                                        // Takes the first stored User with a non-null token (limit
                                        // 1), which the loop leaves in user; when there is no such
                                        // row, the count is left alone.
                                        List<User> data = userDao.queryBuilder().where(UserDao.Properties.token.isNotNull()).limit(1).list();
                                        for (int i = 0; i < data.size(); i++) {
                                            user = data.get(i);
                                        }
                                    }
                                    if (user != null) {
                                        user.setAttentionNum(user.getAttentionNum() + 1);
                                        saveUser(user);
                                    }
                                } else {
                                    users.get(position).setIs_follow(0);
                                    User user = null;
                                    if (userDao != null) {
                                        List<User> data = userDao.queryBuilder().where(UserDao.Properties.token.isNotNull()).limit(1).list();
                                        for (int i = 0; i < data.size(); i++) {
                                            user = data.get(i);
                                        }
                                    }
                                    if (user != null) {
                                        // The following count is decremented and saved only while
                                        // it is above 0, so it never goes negative.
                                        if (user.getAttentionNum() > 0) {
                                            user.setAttentionNum(user.getAttentionNum() - 1);
                                            saveUser(user);
                                        }
                                    }
                                }
                                adapter.notifyItemChanged(position);
                                Intent intent = new Intent();
                                intent.setAction("com.dravanor.userPageRefreshData");
                                sendBroadcast(intent);
                            } else {
                                if (json.has("errors")) {
                                    JSONObject error = json.getJSONObject("errors");
                                    // A 401 code hands the expired token to the application before
                                    // the error title is shown as a toast.
                                    if (error.getInt("code") == 401) {
                                        DravaNorApplication.getInstance().handleTokenExpired(MyAttentActivity.this);
                                    }

                                    ToastUtilV2Kt.showToastText(MyAttentActivity.this, error.getString("title"));
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                Intent intent = new Intent();
                intent.setClass(MyAttentActivity.this, LoginActivity.class);
                MyAttentActivity.this.startActivity(intent);
            }
        }
    }

    private void initView() {
        adapter.setOnAttentClickListener(new FollowClickListener());
        backLayout.setOnClickListener((View view) -> {
            finish();
        });
        adapter.setOnItemClickListener((view, position) -> {
            //判断两次点击事件间隔
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Taps that come within CLICK_INTERVAL ms of the last handled tap are dropped; for
            // example, of taps at 5000 and 5600 ms only the first is handled.
            if ((currentTime - lastClickTime) > CLICK_INTERVAL) {
                lastClickTime = currentTime;
                // A tap on one's own row clears the visited user id and opens the home page
                // without extras; any other row passes its id and its list position under
                // "postion", so onActivityResult can update that row.
                if (DravaNorApplication.getInstance().isLogin && DravaNorApplication.getInstance().getUserInfo().getUserId().equals(users.get(position).getId())) {
                    //点击用户自己
                    DravaNorApplication.getInstance().setVisitUserId("");
                    Intent intent = new Intent();
                    intent.setClass(this, UserHomeActivity.class);
                    startActivityForResult(intent,300);
                } else {
                    //点击其他用户
                    DravaNorApplication.getInstance().setVisitUserId(users.get(position).getId());
                    Intent intent = new Intent();
                    intent.putExtra("userId",users.get(position).getId());
                    intent.putExtra("postion",position);
                    intent.setClass(this, UserHomeActivity.class);
                    startActivityForResult(intent,300);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 for request 300 is handled; a missing position or follow flag
        // defaults to 0, and positions beyond the current list are ignored.
        if (resultCode == 200){
            if(requestCode == 300){
                if (data != null){
                    int postion = data.getIntExtra("postion",0);
                    int isFollow = data.getIntExtra("isFollow",0);
                    if (users != null && users.size() > postion){
                        users.get(postion).setIs_follow(isFollow);
                        adapter.notifyItemChanged(postion);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.my_attent);
        recyclerView = (RecyclerView) findViewById(R.id.user_recyclerview);
        //自定义下拉刷新布局
        refreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.my_refresh_layout);
        refreshLayout.setOnPullRefreshListener(this);
        refreshLayout.setOnPushLoadMoreListener(this);
        headerView = new MyRefreshLottieHeader(this);
        footerView = new RefreshFootView(this);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFooterView(footerView);
        backLayout = (RelativeLayout) findViewById(com.bilibili.lib.webcommon.R.id.back);
        noDataLayout = findViewById(R.id.no_data_rel);
        noDataImage = findViewById(R.id.no_data_img);
        emptyTextView = findViewById(R.id.no_data_txt);
        layoutManager = new BFLinerLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new UserListAdapter2(this);
        recyclerView.setAdapter(adapter);
        titleView = findViewById(R.id.show_title);
        // A type outside the four known values leaves the title unchanged.
        type = getIntent().getStringExtra("type");
        userDao = DravaNorApplication.getInstance().daoSession.getUserDao();
        if ("funs".equals(type)) {
            titleView.setText("我的粉丝");
        } else if ("attent".equals(type)) {
            titleView.setText("我的关注");
        } else if ("othr_attent".equals(type)) {
            titleView.setText("TA的关注");
        } else if ("othr_funs".equals(type)) {
            titleView.setText("TA的粉丝");
        }
        MobclickAgent.onEvent(this, "followlist", "关注列表浏览次数");
        userId = getIntent().getStringExtra("uid");
        users = new ArrayList<>();
        initView();
        loadList(1);
    }

    //loadmode=1时为加载新的数据，为2时为加载更多的数据
    private void loadList(final int loadmode) {
        //加上参数
        String url = "";
        // For "funs" and "attent" the logged-in user's id replaces the uid extra; if type matches
        // none of the four values, url stays empty and no method is added to the signed list.
        List<String> list = new ArrayList<String>();
        if ("funs".equals(type) || "othr_funs".equals(type)) {
            if ("funs".equals(type)) {
                userId = DravaNorApplication.getInstance().getUserInfo().getUserId();
            }
            list.add("method" + "=" + "getFansList");
            url = "/client/android?method=getFansList";
        } else if ("attent".equals(type) || "othr_attent".equals(type)) {
            if ("attent".equals(type)) {
                userId = DravaNorApplication.getInstance().getUserInfo().getUserId();
            }
            list.add("method" + "=" + "getFollowList");
            url = "/client/android?method=getFollowList";
        }
        // The signed parameters are method, user_id, page and limit; the query string repeats the
        // last three and adds ts, rid and sign.
        list.add("user_id" + "=" + userId);
        list.add("page" + "=" + page);
        list.add("limit" + "=" + 25);
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        //生成签名
        String sign = OkHttpWrapper.computeSign(list, ts, rid);
        OkHttpWrapper.get2(getString(R.string.BF_HTTP) + url + "&user_id=" + userId +
                "&page=" + page + "&limit=25" + "&ts=" + ts + "&rid=" + rid + "&sign=" + sign, new RequestCallback() {

            @Override
            public void onError(Request request, Exception e) {
                // Both indicators stop on failure; a failed load-more steps page back so the next
                // push asks for the same page, for example page 3 returns to 2.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
                if (loadmode == 2 && page > 1) {
                    page--;
                }
                //读取失败或没读取数据的情况下
                if (users.size() == 0) {
                    // With nothing loaded, the empty view shows the follow art for both follow
                    // types and the fans art otherwise; when data is present the adapter is simply
                    // refreshed.
                    noDataLayout.setVisibility(View.VISIBLE);
                    if ("attent".equals(type) || "othr_attent".equals(type)) {
                        noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.no_data_attent));
                        emptyTextView.setText("没有关注任何人");
                    } else {
                        noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.no_data_funs));
                        emptyTextView.setText("没有粉丝");
                    }
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    adapter.setData(users);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponse(String response) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("我的粉丝:" + response);
                }
                try {
                    JSONObject json = new JSONObject(response);
                    //判断是否读取成功
                    if (!json.has("errors")) {
                        // Entries that lack an id or a nickname are skipped, so a page may add
                        // fewer than 25 users.
                        JSONArray rows = json.getJSONArray("data");
                        for (int i = 0; i < rows.length(); i++) {
                            UserBean pc = JSON.parseObject(rows.getJSONObject(i).toString(), UserBean.class);
                            if (pc.getId() != null && pc.getNickname() != null){
                                users.add(pc);
                            }
                        }
                        JSONObject pagination = json.getJSONObject("pagination");
                        //总页数
                        totalPages = pagination.getInt("total_page");
                        // Reaching the reported last page tells the layout it is on its last page.
                        if (totalPages == page) {
                            if (refreshLayout != null){
                                refreshLayout.isLastPage();
                            }
                        }
                    } else {
                        // A server error shows its title as a toast; the finally block still stops
                        // the indicators and updates the empty view.
                        JSONObject error = json.getJSONObject("errors");
                        ToastUtilV2Kt.showToastText(MyAttentActivity.this, error.getString("title"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadMore(false);
                    //读取失败或没读取数据的情况下
                    if (users.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        if ("attent".equals(type) || "othr_attent".equals(type)) {
                            noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.no_data_attent));
                            emptyTextView.setText("没有关注任何人");
                        } else {
                            noDataImage.setImageDrawable(getResources().getDrawable(R.drawable.no_data_funs));
                            emptyTextView.setText("没有粉丝");
                        }
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        //首次加载 或 加载更多
                        if (loadmode == 2) {
                            // A load-more announces only the new tail: with lastCount 25 and 50
                            // users, items 25 to 49 are inserted and the list scrolls to index 25;
                            // nothing is notified when no user was added.
                            if (users.size() > lastCount) {
                                layoutManager.scrollToPosition(lastCount);
                                adapter.notifyItemRangeInserted(lastCount, users.size() - lastCount);
                                adapter.notifyItemChanged(lastCount, users.size());
                            }
                        } else {
                            // A first load or a refresh rebinds the whole list, which also points
                            // the adapter at the new list that onRefresh created.
                            adapter.setData(users);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        lastCount = users.size();
                    }
                }
            }
        });
    }

    /**
     * Stores the updated local user and broadcasts two refresh actions so other screens can reload
     * it.
     */
    private void saveUser(User user) {
        userDao.insertOrReplace(user);
        Intent intent = new Intent();
        intent.setAction("com.dravanor.refreshViewReceiver");
        sendBroadcast(intent);
        Intent intent2 = new Intent();
        intent2.setAction("com.dravanor.UserMainReceiver");
        sendBroadcast(intent2);
    }

    @Override
    public void onRefresh() {
        // A refresh resets paging and lastCount and swaps in a fresh list before reloading page 1.
        headerView.startAnim();
        page = 1;
        users.clear();
        users = new ArrayList<>();
        refreshLayout.isRefresh();
        lastCount = 0;
        loadList(1);
    }

    @Override
    public void onPullDistance(int distance) {
        // Header animation progress is distance / 1000, so a 300 px pull gives 0.3; below 150 the
        // header's reverseMinProgress is also called.
        if(150 > distance) {
            headerView.reverseMinProgress();
        }
        headerView.getAnimationView().setProgress((float) distance / 1000);
    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onLoadMore() {
        // page is advanced first; if it passes totalPages, for example 4 with totalPages 3, no
        // request is made, the layout is marked as on its last page and page stays at 4.
        page++;
        if (page > totalPages && refreshLayout != null) {
            refreshLayout.setLoadMore(false);
            refreshLayout.isLastPage();
        } else {
            loadList(2);
        }
    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {

    }
}
