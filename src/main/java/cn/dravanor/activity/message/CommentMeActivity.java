/*
 * Shows the signed-in user's comment messages in a paged, pull-to-refresh list, and lets the user
 * open one, delete one or clear them all. Every server call is signed the same way: a seconds
 * timestamp ts and a number rid go into OkHttpWrapper.computeSign along with the listed params.
 * The request is sent tagged with this activity, and a callback object hands the raw response back
 * to a public on...Response method. The comments list is shared with the adapter, and page,
 * totalPages and loadedCount track paging so that appended rows can be announced as one range.
 * Leaving the screen sends a broadcast so that a listener elsewhere can reload message data.
 */
package cn.dravanor.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowCommentInfoActivity;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.adapter.CommentMsgAdapter;
import cn.dravanor.beans.CommentInfo;
import cn.dravanor.beans.UserBean;
import cn.dravanor.utils.OkHttpWrapper;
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

public class CommentMeActivity extends BaseActivity {

    public static final int COMMENT_REQUEST_CODE = 1000;

    private TextView titleView;
    private ImageView clearButton;
    private RelativeLayout backLayout;
    private RecyclerView recyclerView;
    private MyLinearLayoutManager linearLayoutManager;
    private MyLinearLayoutManager scrollLayoutManager;
    private CommentMsgAdapter adapter;
    private RefreshLayout refreshLayout;
    private RelativeLayout emptyLayout;
    private TextView emptyText;
    private ImageView emptyImage;
    private MyRefreshLottieHeader headerView;
    private RefreshFootView footerView;

    /**
     * The same list instance is handed to the adapter, so it is only changed in place (clear, add,
     * remove) and each change is followed by an adapter notify call.
     */
    private final List<CommentInfo> comments = new ArrayList<>();
    /**
     * page is the server page number sent with the next list request; totalPages comes from the
     * pagination block of the last successful response.
     */
    private int page = 1;
    private int totalPages = 1;
    /**
     * loadedCount is the number of rows the adapter has already been told about. After an append,
     * the new rows run from this index to comments.size(). For example, with 20 shown and page 2
     * adding 20, the range starts at 20 with a count of 20.
     */
    private int loadedCount = 0;
    /**
     * Holds the time of the last accepted item tap, so that taps within one second of it are
     * ignored.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_child);

        titleView = findViewById(R.id.fragment_title);
        clearButton = findViewById(R.id.clear_msg);
        backLayout = findViewById(R.id.back_msg_info_rel);

        recyclerView = findViewById(R.id.msg_recyclerview);
        scrollLayoutManager = new MyLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(scrollLayoutManager);
        adapter = new CommentMsgAdapter(this, comments);
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.gank_swipe_refresh_layout);
        emptyLayout = findViewById(R.id.share_fail);
        emptyText = findViewById(R.id.share_text);
        emptyImage = findViewById(R.id.share_img);

        // initView attaches listeners to the views found above, so it must run after them; the
        // first load then fetches page 1 as a full reload.
        initView();
        loadComments(1);
    }

    private void initView() {
        clearButton.setOnClickListener(this);
        titleView.setText("评论");
        backLayout.setOnClickListener(this::onBackClick);

        headerView = new MyRefreshLottieHeader(this);
        footerView = new RefreshFootView(this);

        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFooterView(footerView);

        refreshLayout.setOnPullRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                headerView.startAnim();
                // Paging is reset before the request, so the page-1 response clears the list and
                // loadedCount restarts from zero.
                loadedCount = 0;
                page = 1;
                refreshLayout.isRefresh();
                loadComments(1);
            }

            @Override
            public void onPullDown(int fraction) {
                // For small pulls (fraction below 150) the header progress is reset first. The
                // animation progress is the fraction scaled by 1/1000, so a fraction of 300 gives
                // 0.3.
                if (150 > fraction) {
                    headerView.reverseMinProgress();
                }
                headerView.getAnimationView().setProgress(fraction / 1000.0F);
            }

            @Override
            public void onPullDownEnable(boolean enable) {
                RefreshListenerUtil.setRefreshEnabled(this, enable);
            }
        });

        refreshLayout.setOnPushLoadMoreListener(new LoadMoreListener(this));
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemLongClickListener(this::onItemLongClick);

        emptyText.setText("没有评论信息");
        emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.no_pop_ping));
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onItemClick(View view, int position) {
        // Debounce: a tap is handled only when more than 1000 ms have passed since the last
        // accepted one, so a quick double tap opens the detail screen once.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > 1000L) {
            lastClickTime = currentTime;
            // The size check skips a position the list no longer holds, for example after a
            // refresh or a delete.
            if (comments.size() > position) {
                startActivityForResult(
                        new Intent()
                                .putExtra("commentId", comments.get(position).getComment_id())
                                .putExtra("postId", comments.get(position).getPost_id())
                                .putExtra("isFromMsg", 1)
                                .putExtra("primary_comment_id", comments.get(position).getPrimary_comment_id())
                                .setClass(this, ShowCommentInfoActivity.class),
                        5000);
                // The item is marked read locally and only that row is redrawn, without waiting
                // for the server.
                comments.get(position).setIs_read(1);
                adapter.notifyItemChanged(position);
            }
        }
    }

    private void onItemLongClick(View view, int position) {
        // A long press only asks for confirmation; the delete request for that position is sent
        // from the confirm callback.
        MessageCustomDialog dialog = new MessageCustomDialog(this,
                getWindowManager().getDefaultDisplay(),
                "确定删除这条消息么？",
                () -> confirmDelete(position));
        dialog.show();
    }

    private void confirmDelete(int position) {
        deleteComment(position);
    }

    @Override
    public void onBackPressed() {
        // The broadcast goes out before the activity closes, so a receiver elsewhere can refresh
        // its message data.
        sendBroadcast(new Intent("com.dravanor.messageRefreshData"));
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear_msg) {
            MessageCustomDialog dialog = new MessageCustomDialog(this,
                    getWindowManager().getDefaultDisplay(),
                    "确定清空评论消息么？",
                    () -> confirmClearAll());
            dialog.show();
        }
    }

    private void confirmClearAll() {
        clearAllMessages();
    }

    @Override
    protected void onDestroy() {
        // Requests tagged with this activity are cancelled so that no callback touches views after
        // teardown. The adapter and recycler are then detached and cleared to drop their
        // references to the activity.
        OkHttpWrapper.cancelByTag(this);
        adapter.detachActivity();
        adapter = null;
        recyclerView.stopScroll();
        recyclerView.stopNestedScroll();
        recyclerView.setAdapter(null);
        recyclerView.removeAllViews();
        super.onDestroy();
    }

    private void clearAllMessages() {
        // Clear-all sends type=comment and no id. The signature covers type and method, while the
        // body carries the token, type, ts, rid and sign.
        String token = DravaNorApplication.getInstance().getCurrentUser().getToken();
        List<String> signParams = new ArrayList<>();
        signParams.add("type=comment");
        signParams.add("method=delMessage");
        // ts is in seconds, while rid is the current milliseconds plus
        // OkHttpWrapper.randomNumber(). Both are fed to computeSign and also sent in the body.
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(signParams, ts, rid);
        FormBody body = new FormBody.Builder()
                .add("access_token", token)
                .add("type", "comment")
                .add("ts", ts + "")
                .add("rid", rid + "")
                .add("sign", sign)
                .build();
        OkHttpWrapper.postWithTag(getString(R.string.BF_HTTP) + "/client/android?method=delMessage",
                body, this, new ClearAllCallback(this));
    }

    public void onClearAllResponse(String responseStr) {
        parseClearAllResponse(responseStr);
    }

    private void parseClearAllResponse(String responseStr) {
        if (DravaNorApplication.isDebug) {
            System.out.println("del返回：" + responseStr);
        }
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            // A response without an "errors" key counts as success: the list is emptied, the empty
            // state is shown, and the clear button is hidden because nothing remains.
            if (!jsonObject.has("errors")) {
                comments.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.INVISIBLE);
            } else {
                JSONObject sub = jsonObject.getJSONObject("errors");
                // An error code of 401 starts an async logout; in every error case the server's
                // title text is shown as a toast.
                if (sub.getInt("code") == 401) {
                    DravaNorApplication.getInstance().logoutAsync(this);
                }
                ToastUtilV2Kt.showToastText(this, sub.getString("title"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void deleteComment(int position) {
        // The item object, not its position, is passed to the callback, so the response can still
        // find it if the list shifts while the request runs.
        CommentInfo item = comments.get(position);
        String token = DravaNorApplication.getInstance().getCurrentUser().getToken();
        List<String> signParams = new ArrayList<>();
        signParams.add("id=" + item.getId());
        signParams.add("method=delMessage");
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(signParams, ts, rid);
        FormBody body = new FormBody.Builder()
                .add("access_token", token)
                .add("id", item.getId())
                .add("ts", ts + "")
                .add("rid", rid + "")
                .add("sign", sign)
                .build();
        OkHttpWrapper.postWithTag(getString(R.string.BF_HTTP) + "/client/android?method=delMessage",
                body, this, new DeleteCommentCallback(this, item));
    }

    public void onDeleteResponse(CommentInfo item, String responseStr) {
        parseDeleteResponse(item, responseStr);
    }

    private void parseDeleteResponse(CommentInfo item, String responseStr) {
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            if (!jsonObject.has("errors")) {
                // The item's current index is looked up again. If it has left the list meanwhile
                // (for example after a refresh), nothing is removed.
                int index = comments.indexOf(item);
                if (index != -1) {
                    comments.remove(index);
                    // Removing a row that was already shown lowers loadedCount, so the next append
                    // range still starts at the end of the list.
                    if (index < loadedCount) {
                        loadedCount--;
                    }
                    adapter.notifyItemRemoved(index);
                }
            } else {
                JSONObject sub = jsonObject.getJSONObject("errors");
                if (sub.getInt("code") == 401) {
                    DravaNorApplication.getInstance().logoutAsync(this);
                }
                ToastUtilV2Kt.showToastText(this, sub.getString("title"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // page: 1 reloads the list, 2 appends the next page
    private void loadComments(final int page) {
        // The signature and URL use the field this.page. The parameter only travels to the
        // callback, where it chooses between reload and append.
        List<String> signParams = new ArrayList<>();
        signParams.add("type=comment");
        signParams.add("page=" + this.page);
        signParams.add("method=getMsgList");
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(signParams, ts, rid);
        String url = getString(R.string.BF_HTTP) + "/client/android"
                + "?method=getMsgList&type=comment"
                + "&page=" + this.page + "&ts=" + ts + "&rid=" + rid + "&sign=" + sign;
        OkHttpWrapper.getWithTag(url, this, new CommentListCallback(this, page));
    }

    public void onCommentsResponse(int page, String responseStr) {
        parseCommentsResponse(page, responseStr);
    }

    private void parseCommentsResponse(int page, String responseStr) {
        if (DravaNorApplication.isDebug) {
            System.out.println("评论我的：" + responseStr);
        }
        // On a reload the list is cleared before parsing, so a failed page-1 response leaves an
        // empty list and shows the empty state.
        if (page == 1) {
            comments.clear();
        }
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            if (!jsonObject.has("errors")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    // fastjson maps each item to a CommentInfo, then the nested "user" object is
                    // parsed separately into a UserBean and attached to it.
                    CommentInfo info = JSON.parseObject(item.toString(), CommentInfo.class);
                    info.setUserBean(JSON.parseObject(
                            item.getJSONObject("user").toString(),
                            UserBean.class));
                    comments.add(info);
                }
                JSONObject pagination = jsonObject.getJSONObject("pagination");
                // totalPages is what onLoadMore compares the next page number against.
                totalPages = pagination.getInt("total_page");
            } else {
                if (jsonObject.has("errors")) {
                    // On a list load, an error only forces logout for code 401; no toast is shown
                    // here.
                    JSONObject sub = jsonObject.getJSONObject("errors");
                    if (sub.getInt("code") == 401) {
                        DravaNorApplication.getInstance().logoutAsync(this);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The finally block runs after success, after a server error and after a JSON failure,
            // so the refresh and load-more indicators always stop.
            refreshLayout.setLoadMore(false);
            refreshLayout.setRefreshing(false);
            if (page == 1) {
                adapter.notifyDataSetChanged();
            } else {
                // Rows are only announced when the append actually added some. For example, with
                // 20 shown and 35 now, 15 rows are inserted at index 20.
                if ((comments.size() - loadedCount) > 0) {
                    scrollLayoutManager.scrollToPosition(loadedCount);
                    adapter.notifyItemRangeInserted(loadedCount, comments.size() - loadedCount);
                    adapter.notifyItemRangeChanged(loadedCount, comments.size() - loadedCount);
                }
            }
            // This records what the adapter now shows, for use by the next append or delete.
            loadedCount = comments.size();
            // The visibility of the empty view and the clear button follows the list size after
            // every load.
            if (comments.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.INVISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onLoadMore() {
        // page is advanced before the check. With totalPages 3, a pull while on page 3 makes page
        // 4, so the footer is marked as the last page and no request is sent.
        page++;
        if (page > totalPages) {
            refreshLayout.setLoadMore(false);
            refreshLayout.isLastPage();
        } else {
            loadComments(2);
        }
    }
}
