/*
 * Shows a paged list of users matching a search keyword and lets the signed-in user open a profile
 * or follow and unfollow from each row. A pull-down refresh or an outside call to loadUsers starts
 * a fresh search, while a push-up load fetches the next page; both reach loadUsers through
 * Handlers. The fragment and its callbacks share page, totalPage, lastCount, loadingMore and the
 * users list, which the adapter displays. A successful follow toggles the row's flag, adjusts the
 * attention count of the locally stored user and broadcasts a UI refresh.
 */
package cn.dravanor.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.activity.user.UserHomeActivity;
import cn.dravanor.adapter.SearchUserResultAdapter;
import cn.dravanor.beans.PostUser;
import cn.dravanor.db.User;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.greendao.dao.UserDao;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.BFLinerLayoutManager;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.SuperSwipeRefreshLayout;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchUserFragment extends BaseFragment {
    private SearchUserResultAdapter adapter;
    /**
     * Current 1-based page requested from the server; reset to 1 by a fresh search and raised by
     * each load-more.
     */
    private int page = 1;
    /**
     * Page count reported by the last response's pagination.total_page, compared against page to
     * stop loading more.
     */
    private int totalPage = 1;
    private RecyclerView resultView;
    private List<PostUser> users;
    private BFLinerLayoutManager layoutManager;
    private TextView emptyView;
    private SuperSwipeRefreshLayout refreshLayout;
    private MyRefreshLottieHeader headerView;
    private RefreshFootView footView;
    private String keyword = "";
    /**
     * Size of the list after the previous response, used to keep the scroll position near the old
     * end after rows are appended.
     */
    private int lastCount = 0;
    private UserDao userDao;
    /**
     * Set by a load-more and cleared only by a fresh search; it decides whether a failed request
     * rolls page back and whether the adapter is rebound.
     */
    private boolean loadingMore = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root.
        View view = inflater.inflate(R.layout.search_community, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        resultView = (RecyclerView) view.findViewById(R.id.search_comm_result_view);
        emptyView = (TextView) view.findViewById(R.id.no_search_data);

        // The adapter gets the same list object as users, so rows appended to users show up after
        // notifyDataSetChanged.
        layoutManager = new BFLinerLayoutManager(getActivity(), 1, false);
        resultView.setLayoutManager(layoutManager);

        adapter = new SearchUserResultAdapter(getActivity());
        users = new ArrayList<>();
        adapter.setUsers(users);
        resultView.setAdapter(adapter);

        userDao = DravaNorApplication.getInstance().daoSession.getUserDao();

        refreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.gank_swipe_refresh_layout);
        headerView = new MyRefreshLottieHeader(getActivity());
        footView = new RefreshFootView(getActivity());

        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFooterView(footView);

        bindListeners();
    }

    private void bindListeners() {
        adapter.setOnItemClickListener(new SearchUserResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against a stale click position after the list was cleared or replaced by
                // a new search.
                if (position >= users.size()) {
                    return;
                }
                // Tapping your own row opens the home screen with an empty homepage id and no
                // extras under request code 100; any other row passes the target id both through
                // the application and as the userId extra, under code 800. Because
                // startActivityForResult is called on the activity, the activity's
                // onActivityResult gets the result, not this fragment.
                if (DravaNorApplication.getInstance().isLogin && DravaNorApplication.getInstance().getLoginUser() != null && DravaNorApplication.getInstance().getLoginUser().getUserId().equals(users.get(position).getId())) {
                    DravaNorApplication.getInstance().setHomepageUserId("");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserHomeActivity.class);
                    getActivity().startActivityForResult(intent, 100);
                } else {
                    DravaNorApplication.getInstance().setHomepageUserId(users.get(position).getId());
                    Intent intent = new Intent();
                    intent.putExtra("userId", users.get(position).getId());
                    intent.setClass(getActivity(), UserHomeActivity.class);
                    getActivity().startActivityForResult(intent, 800);
                }
            }
        });

        adapter.setAttenClickListener(new FollowClickListener());


        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullDistance(int distance) {
                // Below 180 pixels the header animation is reset to its minimum first; the
                // progress is distance / 1000, so a 250-pixel pull sets 0.25.
                if (180 > distance) {
                    headerView.reverseMinProgress();
                }
                headerView.getAnimationView().setProgress((float) distance / 1000);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onRefresh() {
                headerView.startAnim();
                // The worker thread only posts a message; the load itself runs on the looper the
                // Handler was bound to when the fragment was constructed, so view updates stay on
                // that thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        refreshHandler.sendMessage(new Message());
                    }
                }).start();
            }
        });

        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreHandler.sendMessage(new Message());
                    }
                }).start();
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });
    }

    /**
     * Field initializers run at construction, so both Handlers attach to the constructing thread's
     * looper.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadUsers(keyword, 1);
        }
    };
    private Handler loadMoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // page is raised before the check and not lowered when it overshoots: with totalPage 3
            // and page 3, page becomes 4, the footer spinner stops, and no request is made.
            page++;
            if (page > totalPage) {
                refreshLayout.setLoadMore(false);
            } else {
                loadingMore = true;
                loadUsers(keyword, 2);
            }
        }
    };

    /**
     * type 1 starts a fresh search from page 1; type 2 appends the current page to the existing
     * list. The keyword is stored so later refreshes and load-mores reuse it.
     */
    public void loadUsers(String keyword, int type) {
        if (type == 1) {
            page = 1;
            users.clear();
            // A new list is assigned after clearing; the adapter still holds the previous list
            // until the non-load-more branch of the response handler passes the new one in.
            users = new ArrayList<>();
            lastCount = 0;
            loadingMore = false;
        }

        this.keyword = keyword;

        List<String> infos = new ArrayList<String>();

        // An empty keyword is left out of the signed parameters, though the URL below still
        // carries an empty keyword field.
        if (!"".equals(keyword)) {
            infos.add("keyword=" + keyword);
        }
        infos.add("page=" + page);
        infos.add("limit=20");
        infos.add("method=searchUser");
        // ts is in seconds and rid is milliseconds plus OkHttpWrapper.randomNumber; both go into
        // the signature and the query string.
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(infos, ts, rid);

        try {
            // Encoding happens after the signature is computed, so the signature covers the raw
            // keyword while the URL carries the UTF-8 percent-encoded form. Only the local
            // parameter is changed; the stored field keeps the raw text.
            keyword = URLEncoder.encode(keyword, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Skips the request when the fragment is detached, because getString needs a context.
        if (isAdded()) {
            OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android" + "?method=searchUser" + "&page=" + page + "&limit=20" + "&keyword=" + keyword + "&ts=" + ts + "&rid=" + rid + "&sign=" + sign, new RequestCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    // Undoes the page increment made by the load-more Handler so the same page is
                    // retried next time.
                    if (loadingMore) {
                        page--;
                    }
                    if (isAdded()) {
                        refreshLayout.setLoadMore(false);
                        refreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onResponse(String response) {
                    if (DravaNorApplication.isDebug) {
                        System.out.println("搜索用户：" + response);
                    }

                    if (isAdded()) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // An error body during load-more also rolls the page back; if it lacks
                            // "data", getJSONArray throws and control goes to the catch, but the
                            // finally block still resets the spinners and the view.
                            if (object.has("errors") && loadingMore) {
                                page--;
                            }
                            JSONArray array = object.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject infoObj = array.getJSONObject(i);

                                // Each item is re-serialised to text and bound to PostUser with
                                // fastjson, so field names must match PostUser's properties.
                                PostUser user = JSON.parseObject(infoObj.toString(), PostUser.class);

                                users.add(user);
                            }

                            JSONObject pagination = object.getJSONObject("pagination");

                            totalPage = pagination.getInt("total_page");

                            // Only an exact match marks the last page; for example, with
                            // total_page 2 this fires after page 2 is added.
                            if (totalPage == page) {
                                refreshLayout.isLastPage();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs after success or a parse failure so the header and footer
                            // spinners always stop once a response arrives for an attached
                            // fragment.
                            refreshLayout.setLoadMore(false);
                            refreshLayout.setRefreshing(false);
                            // On a fresh search the adapter is rebound and given the new list
                            // created by loadUsers; load-more keeps the existing binding because
                            // rows were appended in place.
                            if (!loadingMore) {
                                resultView.setAdapter(adapter);
                                adapter.setUsers(users);
                            }

                            // Keeps the view near where the old rows ended: after a first page of
                            // 20 rows lastCount is 20, and once 20 more are appended the list
                            // scrolls to position 18. A fresh search resets lastCount to 0, so
                            // nothing scrolls.
                            if (lastCount > 2) {
                                layoutManager.scrollToPosition(lastCount - 2);
                            }
                            adapter.notifyDataSetChanged();

                            // The empty message appears only when the whole list, not just the
                            // last page, is empty.
                            if (users.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setText("没有找到相应的用户");
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                            lastCount = users.size();
                        }
                    }
                }
            });
        }
    }

    /**
     * Replaces only the fragment's reference; the adapter keeps showing its own list until a fresh
     * search response hands it the current one.
     */
    public void setUsers(List<PostUser> users) {
        this.users = users;
    }

    /**
     * 数据存本地数据库
     *
     * @param userInfo
     */
    private void saveUser(User userInfo) {
        // Written before the activity check, so the database row is updated even when no broadcast
        // can be sent.
        userDao.insertOrReplace(userInfo);
        if (getActivity() == null) {
            return;
        }

        // 发广播接收,通知UI更新
        Intent intent = new Intent();
        intent.setAction("com.dravanor.refreshViewReceiver");
        // Two separate broadcasts with different actions let each receiver refresh its own screen
        // after the attention count changes.
        getActivity().sendBroadcast(intent);

        Intent intent2 = new Intent();
        intent2.setAction("com.dravanor.UserMainReceiver");
        getActivity().sendBroadcast(intent2);
    }

    class FollowClickListener implements SearchUserResultAdapter.OnAttentClickListener {
        @Override
        public void onItemClick(View view, final int position) {
            // Same stale-position guard as the row click; a user who is not signed in is sent to
            // the login screen instead.
            if (position >= users.size()) {
                return;
            }
            if (DravaNorApplication.getInstance().isLogin && DravaNorApplication.getInstance().getLoginUser() != null) {
                if (DravaNorApplication.getInstance().getLoginUser().getUserId().equals(users.get(position).getId())) {
                    ToastUtilV2Kt.showToastText(getActivity(), "不能关注自己");
                    return;
                }

                String token = DravaNorApplication.getInstance().getLoginUser().getToken();
                final PostUser target = users.get(position);

                // type 1 asks the server to follow when the row is not yet followed (is_follow 0);
                // any other value sends type 2 to unfollow.
                int type = 2;
                if (users.get(position).getIs_follow() == 0) {
                    type = 1;
                }

                List<String> infos = new ArrayList<String>();
                // The signed list has to hold the same to_user_id and type that the form body
                // sends; the access token is sent but is not part of the signature.
                infos.add("to_user_id=" + users.get(position).getId());
                infos.add("type=" + type);
                infos.add("method=follow");
                long ts = System.currentTimeMillis() / 1000;
                long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
                String sign = OkHttpWrapper.computeSign(infos, ts, rid);

                // ts, rid and sign travel in the form body together with the follow fields, while
                // the method name is in the URL.
                FormBody body = new FormBody.Builder()
                        .add("access_token", token)
                        .add("to_user_id", users.get(position).getId())
                        .add("type", "" + type)
                        .add("ts", "" + ts)
                        .add("rid", "" + rid)
                        .add("sign", sign)
                        .build();

                if (isAdded()) {
                    OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android" + "?method=follow", body, new RequestCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject object = new JSONObject(response);
                                if (!object.has("errors")) {
                                    // The flag is read from target, the object captured when
                                    // tapped, so the toggle applies to the right user even if the
                                    // list changed meanwhile.
                                    if (target.getIs_follow() == 0) {
                                        target.setIs_follow(1);

                                        List<User> userInfos = null;
                                        User userInfo = null;
                                        if (userDao != null) {
                                            // Loads at most one stored row with a non-null userId;
                                            // the loop just leaves userInfo pointing at that row,
                                            // or null when the table has none.
                                            userInfos = userDao.queryBuilder().where(UserDao.Properties.userId.isNotNull()).limit(1).list();
                                            for (int i = 0; i < userInfos.size(); i++) {
                                                userInfo = userInfos.get(i);
                                            }
                                        }
                                        if (userInfo != null) {
                                            userInfo.setAttentionNum(userInfo.getAttentionNum() + 1);
                                            saveUser(userInfo);
                                        }
                                    } else {
                                        target.setIs_follow(0);
                                        List<User> userInfos = null;
                                        User userInfo = null;
                                        if (userDao != null) {
                                            userInfos = userDao.queryBuilder().where(UserDao.Properties.userId.isNotNull()).limit(1).list();
                                            for (int i = 0; i < userInfos.size(); i++) {
                                                userInfo = userInfos.get(i);
                                            }
                                        }
                                        // Decrements only when the count is positive, so a count
                                        // of 0 is never driven below zero.
                                        if (userInfo != null && userInfo.getAttentionNum() > 0) {
                                            userInfo.setAttentionNum(userInfo.getAttentionNum() - 1);
                                            saveUser(userInfo);
                                        }
                                    }

                                    // The row is looked up again because a new search may have
                                    // replaced the list; if target is no longer in it, index is -1
                                    // and no row is redrawn.
                                    int index = users.indexOf(target);
                                    if (index >= 0) {
                                        adapter.notifyItemChanged(index);
                                    }
                                } else if (object.has("errors")) {
                                    JSONObject errors = object.getJSONObject("errors");
                                    // Code 401 triggers the application's token-expiry handling,
                                    // and the server's error title is still shown as a toast
                                    // afterwards.
                                    if (errors.getInt("code") == 401) {
                                        DravaNorApplication.getInstance().handleTokenExpired(getActivity());
                                    }
                                    ToastUtilV2Kt.showToastText(getActivity(), errors.getString("title"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }
        }
    }
}
