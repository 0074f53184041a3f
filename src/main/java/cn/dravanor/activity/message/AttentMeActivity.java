/*
 * Shows the current user's follow messages as a paged list, fetched from the server with signed
 * GET requests, and lets the user delete one message or clear them all with signed POST requests.
 * Pull-to-refresh resets to page 1, while push-to-load-more moves one page forward until the
 * server's page count is reached. Each request carries a callback built with this activity, and
 * the public on...Response methods parse the reply text. Those methods update the shared
 * `comments` list, which the adapter also renders, and keep `lastCount` in step so an appended
 * page is reported as an inserted range. Requests are tagged with the activity and cancelled in
 * `onDestroy`.
 */
package cn.dravanor.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.adapter.FollowMsgAdapter;
import cn.dravanor.beans.CommentInfo;
import cn.dravanor.beans.UserBean;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.MessageCustomDialog;
import cn.dravanor.view.MyLinearLayoutManager;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.RefreshLayout;
import cn.dravanor.view.RefreshListenerUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注
 */
public class AttentMeActivity extends BaseActivity {

    private FollowMsgAdapter adapter;
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;
    /**
     * The adapter is built on this same list instance, so every add, remove or clear here changes
     * what it shows; the code must then send the matching notify call.
     */
    private List<CommentInfo> comments = new ArrayList<>();

    /**
     * The 1-based page number that `loadMessages` sends. It is read from this field when the
     * request is built, not when the reply arrives.
     */
    private int page = 1;
    private MyLinearLayoutManager layoutManager;
    /**
     * Size of `comments` after the last list reply was handled. It marks where the next appended
     * page starts when computing the inserted range.
     */
    private int lastCount;
    private RefreshFootView footView;
    /**
     * Taken from `pagination.total_page` on each successful reply. Starting at 1 means a load-more
     * before any reply stops at once, because page 2 exceeds it.
     */
    private int totalPages = 1;
    private RefreshLayout refreshLayout;
    /**
     * Time of the last accepted item click in epoch milliseconds, used to drop repeated taps.
     */
    private long lastClickTime = 0;
    private TextView emptyText;
    private ImageView emptyImage;
    private MyRefreshLottieHeader refreshHeader;

    private ImageView clearButton;//清空消息
    private RelativeLayout backLayout;
    private TextView titleView;

    public static final int REQUEST_CODE = 1000;

    /**
     * Needs the views and adapter that `onCreate` assigns before calling it, otherwise the
     * listener setup dereferences null fields.
     */
    private void initView() {
        clearButton.setOnClickListener(this);
        titleView.setText("粉丝");
        backLayout.setOnClickListener(v -> onBackClick(v));

        refreshHeader = new MyRefreshLottieHeader(this);

        footView = new RefreshFootView(this);

        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.setFooterView(footView);


        refreshLayout.setOnPullRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onPullDown(int r) {
                // Under a pull distance of 150 the header's animation is rewound to its minimum.
                // The progress is then set to the distance over 1000, so a pull of 300 gives 0.3.
                if (150 > r) {
                    refreshHeader.reverseMinProgress();
                }
                refreshHeader.getAnimationView().setProgress(((float) r) / 1000);
            }

            @Override
            public void onRefresh() {
                refreshHeader.startAnim();
                // Resetting `lastCount` and `page` before the request means page 1 is asked for,
                // and the reply, flagged with event 1, replaces the list rather than appending to
                // it.
                lastCount = 0;
                page = 1;
                refreshLayout.isRefresh();
                loadMessages(1);
            }

            @Override
            public void onPullDownEnable(boolean enable) {
                // Passes the listener itself, not the activity, to the utility.
                RefreshListenerUtil.setRefreshEnabled(this, enable);
            }
        });

        refreshLayout.setOnPushLoadMoreListener(new RefreshLayout.PushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });

        adapter.setOnItemClickListener((view, position) -> onItemClick(view, position));

        adapter.setOnItemLongClickListener((view, position) -> onItemLongClick(view, position));

        emptyText.setText("还没有人关注您");
        emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.no_pop_atten));

    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void loadNextPage() {
        // The page advances before the check. With `page` 3 and `totalPages` 3 the next call makes
        // it 4, which stops load-more and marks the last page without a request. A later refresh
        // sets it back to 1.
        page++;
        if (page > totalPages) {
            refreshLayout.setLoadMore(false);
            refreshLayout.isLastPage();
        } else {
            // Event 2 tells the reply handler to append to the existing list instead of clearing
            // it.
            loadMessages(2);
        }
    }

    private void onItemClick(View view, int position) {
        long currentTime = Calendar.getInstance().getTimeInMillis();

        // ignore repeated clicks within one second
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            // Guards against a position that is no longer valid because the list shrank after a
            // delete or clear.
            if (position < comments.size()) {
                // Opens the clicked user's page with request code 300. The read flag below is set
                // only in local state and the row is redrawn; no request is sent for it.
                LoginNavigator.showLoginForUserForResult(AttentMeActivity.this, comments.get(position).getUserBean().getId(), 300);

                comments.get(position).setIs_read(1);
                adapter.notifyItemChanged(position);
            }
        }
    }

    private void onItemLongClick(View view, int position) {
        // The index is captured when the long-press happens and is used unchanged when the dialog
        // is confirmed.
        MessageCustomDialog messageCustomDialog = new MessageCustomDialog(this, getWindowManager().getDefaultDisplay(), "确定删除这条消息么？", () -> {
            confirmDeleteComment(position);
        });
        messageCustomDialog.show();
    }

    private void confirmDeleteComment(int position) {
        deleteComment(position);
    }

    private void clearAllMessages() {
        String accessToken = DravaNorApplication.getInstance().getCurrentUser().getToken();

        // The signed parameters must match what the server checks. Here they are type and method,
        // while `method` itself travels in the URL rather than the form body.
        List<String> paramList = new ArrayList<>();
        paramList.add("type=follow");
        paramList.add("method=delMessage");

        // `ts` is in seconds, whereas `rid` is milliseconds plus a random number, so two quick
        // requests get different values.
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();

        String signStr = OkHttpWrapper.computeSign(paramList, ts, rid);
        FormBody formBody = new FormBody.Builder()
                .add("access_token", accessToken)
                .add("type", "follow")
                .add("ts", ts + "")
                .add("rid", rid + "")
                .add("sign", signStr)
                .build();
        OkHttpWrapper.postWithTag(getString(R.string.BF_HTTP) + "/client/android?method=delMessage", formBody, this, new AttentMeResponseCallback(AttentMeActivity.this));

    }

    private void deleteComment(final int position) {
        // Reads the item by index now. The callback keeps the object rather than the index, so the
        // later removal still finds the right row if the list has shifted meanwhile.
        final CommentInfo commentInfo = comments.get(position);
        String accessToken = DravaNorApplication.getInstance().getCurrentUser().getToken();

        List<String> paramList = new ArrayList<>();
        paramList.add("id=" + commentInfo.getId());
        paramList.add("method=delMessage");

        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();

        String signStr = OkHttpWrapper.computeSign(paramList, ts, rid);
        FormBody formBody = new FormBody.Builder()
                .add("access_token", accessToken)
                .add("id", commentInfo.getId())
                .add("ts", ts + "")
                .add("rid", rid + "")
                .add("sign", signStr)
                .build();
        OkHttpWrapper.postWithTag(getString(R.string.BF_HTTP) + "/client/android?method=delMessage", formBody, this, new AttentMeCommentCallback(AttentMeActivity.this, commentInfo));
    }

    /**
     * `pageEvent` is 1 to replace the list (first load or refresh) and any other value to append.
     * The signature covers type, page and method, and the same values are repeated in the query
     * string.
     */
    public void loadMessages(final int pageEvent) {
        List<String> paramList = new ArrayList<String>();
        paramList.add("type=follow");
        paramList.add("page=" + page);
        paramList.add("method=getMsgList");
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String signStr = OkHttpWrapper.computeSign(paramList, ts, rid);
        OkHttpWrapper.getWithTag(getString(R.string.BF_HTTP) + "/client/android?method=getMsgList&type=follow&page=" + page + "&ts=" + ts + "&rid=" + rid + "&sign=" + signStr, this, new AttentMeIndexCallback(AttentMeActivity.this, pageEvent));
    }

    @Override
    public void onBackPressed() {
        // Sends the broadcast before finishing so a listening screen can reload its message data.
        sendBroadcast(new Intent("com.dravanor.messageRefreshData"));
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_msg:      //清空关注消息
                MessageCustomDialog messageCustomDialog = new MessageCustomDialog(this, getWindowManager().getDefaultDisplay(), "确定清空关注消息么?", () -> clearAllMessages());

                messageCustomDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_child);
        this.titleView = findViewById(R.id.fragment_title);
        this.clearButton = findViewById(R.id.clear_msg);
        this.backLayout = findViewById(R.id.back_msg_info_rel);

        recyclerView = findViewById(R.id.msg_recyclerview);

        layoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new FollowMsgAdapter(this, comments);

        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.gank_swipe_refresh_layout);


        emptyLayout = findViewById(R.id.go_to_look_message_rel);

        emptyText = findViewById(R.id.go_to_look_message_text);

        emptyImage = findViewById(R.id.go_to_look_message_img);
        initView();
        loadMessages(1);
    }

    @Override
    protected void onDestroy() {
        // Cancelling tagged requests first keeps a late reply from reaching the adapter, which is
        // set to null just below.
        OkHttpWrapper.cancelByTag(this);
        adapter.detachActivity();
        adapter = null;

        recyclerView.stopScroll();
        recyclerView.stopNestedScroll();
        recyclerView.setAdapter(null);
        recyclerView.removeAllViews();
        super.onDestroy();
    }

    public void onListResponse(int pageEvent, String responseData){
        if (DravaNorApplication.isDebug) {
            System.out.println("关注我的："+responseData);
        }

        if (pageEvent == 1) {
            // The list is cleared before parsing. If parsing then fails, a refresh ends with an
            // empty list and the empty-state view.
            comments.clear();
        }

        JSONObject jsonObject;
        try {
            try {
                jsonObject = new JSONObject(responseData);

                // Success is signalled only by the absence of an `errors` key, not by a status
                // field.
                if (!jsonObject.has("errors")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject msgObject = jsonArray.getJSONObject(i);

                        CommentInfo commentInfo = JSON.parseObject(msgObject.toString(), CommentInfo.class);
                        // The nested `user` object is parsed separately and attached, because the
                        // message parse does not fill `userBean` by itself.
                        UserBean userBean = JSON.parseObject(msgObject.getJSONObject("user").toString(), UserBean.class);
                        commentInfo.setUserBean(userBean);

                        comments.add(commentInfo);
                    }

                    JSONObject pagination = jsonObject.getJSONObject("pagination");
                    totalPages = pagination.getInt("total_page");
                } else {
                    if (jsonObject.has("errors")) {
                        JSONObject errorObject = jsonObject.getJSONObject("errors");
                        int code = errorObject.getInt("code");

                        // A 401 code starts an asynchronous logout, and the server's error title
                        // is still shown as a toast.
                        if (code == 401) {
                            DravaNorApplication.getInstance().logoutAsync(AttentMeActivity.this);
                        }

                        ToastUtilV2Kt.showToastText(this, errorObject.getString("title"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } finally {
            // Runs even after a JSON error so the header and footer spinners always stop.
            refreshLayout.setLoadMore(false);
            refreshLayout.setRefreshing(false);

            if (pageEvent == 1) {
                adapter.notifyDataSetChanged();
            } else {

                // Only the newly added tail is reported. For example, with `lastCount` 20 and 35
                // items, the code scrolls to 20 and inserts and changes 15 rows from index 20. If
                // no items arrived, nothing is notified.
                if (comments.size() > lastCount) {
                    layoutManager.scrollToPosition(lastCount);
                    adapter.notifyItemRangeInserted(lastCount, comments.size() - lastCount);
                    adapter.notifyItemRangeChanged(lastCount, comments.size() - lastCount);
                }

            }

            // Recorded after notifying so the next appended page starts at the current end of the
            // list.
            lastCount = comments.size();

            // Toggles the empty view and the clear button purely from the list size, after each
            // list reply.
            if (comments.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.INVISIBLE);

            } else {
                emptyLayout.setVisibility(View.GONE);
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onClearResponse(String responseData){
        if (DravaNorApplication.isDebug) {
            System.out.println("del返回：" + responseData);
        }
        try {
            JSONObject result = new JSONObject(responseData);
            if (!result.has("errors")) {
                // On success the local list is cleared without a new request, and the refresh
                // layout itself is hidden in favour of the empty view.
                comments.clear();

                adapter.notifyDataSetChanged();

                refreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.INVISIBLE);
            } else {
                JSONObject errorObject = result.getJSONObject("errors");
                int code = errorObject.getInt("code");
                if (code == 401) {
                    DravaNorApplication.getInstance().logoutAsync(AttentMeActivity.this);
                }
                ToastUtilV2Kt.showToastText(AttentMeActivity.this, errorObject.getString("title"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onDeleteCommentResponse(CommentInfo commentInfo, String responseData){
        try {
            JSONObject result = new JSONObject(responseData);
            if (!result.has("errors")) {
                // Finds the row by the stored object, using `CommentInfo` equality, because its
                // index may have changed since the delete was requested. If it is no longer
                // present, nothing changes.
                int i = comments.indexOf(commentInfo);

                if (i != -1) {
                    comments.remove(i);
                    // Keeps the append offset correct. For example, with `lastCount` 20 and index
                    // 5 removed, 19 items remain and `lastCount` becomes 19, so the next page is
                    // inserted from 19.
                    if (i < lastCount) {
                        lastCount--;
                    }
                    adapter.notifyItemRemoved(i);
                }
            } else {
                JSONObject errorObject = result.getJSONObject("errors");
                int code = errorObject.getInt("code");
                if (code == 401) {
                    DravaNorApplication.getInstance().logoutAsync(AttentMeActivity.this);
                }
                ToastUtilV2Kt.showToastText(AttentMeActivity.this, errorObject.getString("title"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
