/*
 * Shows a paged, pull-to-refresh list of like messages. onCreate binds the views and an adapter
 * over commentList, initView wires refresh, load-more and item clicks, and the first page is
 * requested at once. Every request is signed through OkHttpWrapper and tagged with this activity.
 * Its reply comes back through PraiseListCallback, PraiseDeleteCallback or PraiseResponseCallback
 * into a handle method, which parses the JSON and updates commentList, the adapter and the empty
 * view. The fields page, totalPage and lastCount carry paging state between a request and its
 * reply. onDestroy cancels tagged requests before releasing the adapter.
 */
package cn.dravanor.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowCommentInfoActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.adapter.LikeMsgAdapter;
import cn.dravanor.beans.CommentInfo;
import cn.dravanor.beans.UserBean;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.MessageCustomDialog;
import cn.dravanor.view.MyLinearLayoutManager;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.RefreshLayout;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞消息列表页
 */
public class PraiseActivity extends BaseActivity {
    /**
     * Minimum gap in milliseconds between accepted item clicks; a tap within one second of the
     * last accepted one is ignored.
     */
    public static final int DEFAULT_DELAY = 1000;
    private TextView titleText;

    private RelativeLayout backLayout;
    private RelativeLayout emptyLayout;
    private LikeMsgAdapter adapter;
    private RecyclerView recyclerView;
    private ImageView emptyImage;
    private TextView emptyText;
    private MyLinearLayoutManager layoutManager;
    /**
     * The same list object is handed to LikeMsgAdapter in onCreate, and each change to it here is
     * followed by an adapter notify call.
     */
    private List<CommentInfo> commentList = new ArrayList<>();
    /**
     * 1-based page number to request. refreshData resets it to 1, and loadNextPage advances it
     * before checking against totalPage.
     */
    private int page = 1;
    /**
     * Page count taken from pagination.total_page of the last successful reply. Starting at 1
     * means a load-more before the first reply goes to page 2, exceeds it and sends nothing.
     */
    private int totalPage = 1;
    /**
     * Time of the last accepted item click, compared against DEFAULT_DELAY in onItemClick.
     */
    private long lastClickTime = 0;
    /**
     * List size after the previous update; load-more uses it as the start of the inserted range.
     * Example: 20 before and 35 after gives an insert at 20 with count 15.
     */
    private int lastCount = 0;
    private MyRefreshLottieHeader headerView;
    private ImageView clearButton;
    private RefreshFootView footerView;
    private RefreshLayout refreshLayout;

    /**
     * 获取点赞消息列表
     *
     * @param num 1：刷新，2：上拉加载
     */
    private void getCommentList(final int num) {
        // The signed pairs match the query string's method, type and page; ts and rid are not
        // listed here because computeSign takes them as separate arguments.
        List<String> params = new ArrayList<>();//加密字符串组合
        params.add("type=" + "like");
        params.add("page=" + page);
        params.add("method=" + "getMsgList");
        long ts = System.currentTimeMillis() / 1000;
        // ts is in seconds. The salt is a millisecond timestamp plus OkHttpWrapper.randomNumber(),
        // and it is sent as rid.
        long salt = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, ts, salt);
        String url = getString(R.string.BF_HTTP) + "/client/android?method=getMsgList&type=like&page=" + page + "&ts=" + ts + "&rid=" + salt + "&sign=" + sign;
        // num travels in the callback so the reply handler knows whether to replace the list (1)
        // or append to it (2).
        OkHttpWrapper.getWithTag(url,this,new PraiseListCallback(this, num));
    }

    /**
     * Entry point reached from PraiseListCallback.onResponse.
     */
    public void onListResponse(int num, String json) {
        handleListResult(num, json);
    }

    /**
     * 将新数获取回来的数据添加到列表中
     *
     * @param num  1：覆盖更新，2：上拉加载
     * @param json 接口返回内容
     */
    private void handleListResult(int num, String json) {
        if (DravaNorApplication.isDebug) System.out.println("赞我的：" + json);
        // A refresh clears the rows before parsing so the new first page replaces them; a
        // load-more keeps existing rows and appends.
        if (num == 1) {
            commentList.clear();
        }
        try {
            //所有数据
            JSONObject responsejson = new JSONObject(json);
            // A reply counts as success only when it has no errors key. Each data element becomes
            // a CommentInfo, and its nested user object is parsed separately into a UserBean.
            if (!responsejson.has("errors")) {//无错误
                JSONArray datajson = (JSONArray) responsejson.getJSONArray("data");

                for (int i = 0; i < datajson.length(); i++) {
                    JSONObject comment = datajson.getJSONObject(i);
                    CommentInfo info = JSON.parseObject(comment.toString(), CommentInfo.class);
                    UserBean userBean = JSON.parseObject(comment.getJSONObject("user").toString(), UserBean.class);
                    info.setUserBean(userBean);
                    commentList.add(info);
                }
                JSONObject paginationjson = (JSONObject) responsejson.getJSONObject("pagination");
                // total_page is updated only on success, so a failed reply leaves the old page
                // limit in place.
                totalPage = paginationjson.getInt("total_page");
            } else {//错误处理
                if (responsejson.has("errors")) {
                    JSONObject errors = responsejson.getJSONObject("errors");
                    int errCode = errors.getInt("code");
                    // Code 401 starts an asynchronous logout; in every error case the error title
                    // is also shown as a toast.
                    if (errCode == 401) {//token过期
                        DravaNorApplication.getInstance().logoutAsync(this);
                    }
                    String errTitle = errors.getString("title");
                    ToastUtilV2Kt.showToastText(this, errTitle);
                }
            }
        } catch (JSONException e) {
            // A malformed reply is only logged; the finally block still stops the indicators and
            // updates the views.
            e.printStackTrace();
        } finally {
            // Runs after success, server error or parse failure alike, so the refresh and load
            // indicators always stop.
            refreshLayout.setLoadMore(false);
            refreshLayout.setRefreshing(false);
            if (num == 1) {//刷新，更新整个列表
                if (adapter != null) adapter.notifyDataSetChanged();
            } else {//加载，更新新加载部分列表
                // Only rows added past lastCount are scrolled to and inserted. Example: lastCount
                // 20 and 35 rows now scrolls to 20 and inserts 15 rows at 20. If nothing new
                // arrived, nothing is notified.
                int currentCount = commentList.size();
                if (currentCount > lastCount) {
                    layoutManager.scrollToPosition(lastCount);
                    if (adapter != null) adapter.notifyItemRangeInserted(lastCount, currentCount - lastCount);
                }
            }
            // lastCount is updated after either branch so the next load-more starts from the
            // current end.
            lastCount = commentList.size();
            // An empty list shows the empty view and hides the clear button with INVISIBLE, which
            // keeps its layout space.
            if (commentList.size() == 0) {//列表为空
                emptyLayout.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.INVISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 删除item数据
     *
     * @param position 对应列表下标
     */
    private void deleteItemForCommentList(final int position) {
        // The CommentInfo is captured now and carried by the callback, so the reply locates the
        // row by object rather than by a position that may have shifted.
        CommentInfo info = commentList.get(position);
        DravaNorApplication app = DravaNorApplication.getInstance();
        // The access token is sent in the form body but is not among the signed params.
        String token = app.getCurrentUser().getToken();
        List<String> params = new ArrayList<>();//加密字符串组合
        params.add("id=" + info.getId());
        params.add("method=" + "delMessage");
        long ts = System.currentTimeMillis() / 1000;
        long salt = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, ts, salt);
        FormBody formBody = new FormBody.Builder()
                .add("access_token", token)
                .add("id", info.getId())
                .add("ts", ts+"")
                .add("rid", salt+"")
                .add("sign", sign)
                .build();
        String url = getString(R.string.BF_HTTP) + "/client/android?method=delMessage";
        OkHttpWrapper.postWithTag(url, formBody, this,new PraiseDeleteCallback(this,
                info));
    }

    /**
     * Entry point reached from PraiseDeleteCallback.onResponse.
     */
    public void onRemoveResponse(CommentInfo info, String json) {

        handleRemoveResult(info, json);
    }

    /**
     * 在删除数据返回后，在adapter中移除该数据
     *
     * @param comment 被删除的消息
     * @param json    接口返回内容
     */
    private void handleRemoveResult(CommentInfo comment, String json) {
        try {
            JSONObject responsejson = new JSONObject(json);
            if (!responsejson.has("errors")) {
                // indexOf finds the row by equals on the captured object; if it is gone, nothing
                // changes. lastCount drops with the removal so the next load-more insert range
                // starts at the right index.
                int position = commentList.indexOf(comment);
                if (position != -1) {
                    commentList.remove(position);
                    lastCount = commentList.size();
                    adapter.notifyItemRemoved(position);
                }
            } else {
                if (responsejson.has("errors")) {//错误处理
                    JSONObject errors = responsejson.getJSONObject("errors");
                    int errCode = errors.getInt("code");
                    if (errCode == 401) {//token过期
                        DravaNorApplication.getInstance().logoutAsync(this);
                    }
                    String errTitle = errors.getString("title");
                    ToastUtilV2Kt.showToastText(this, errTitle);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空消息列表http请求
     */
    private void clearCommentList() {
        // Same signing scheme as a single delete, but it sends type=like in place of an id.
        DravaNorApplication app = DravaNorApplication.getInstance();
        String token = app.getCurrentUser().getToken();
        List<String> params = new ArrayList<>();//加密字符串组合
        params.add("type="+"like");
        params.add("method=" + "delMessage");
        long ts = System.currentTimeMillis() / 1000;
        long salt = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, ts, salt);

        FormBody formBody = new FormBody.Builder()
                .add("access_token", token)
                .add("type", "like")
                .add("ts", ts+"")
                .add("rid", salt+"")
                .add("sign", sign)
                .build();
        String url = getString(R.string.BF_HTTP) + "/client/android?method=delMessage";
        OkHttpWrapper.postWithTag(url, formBody, this,new PraiseResponseCallback(this));
    }

    /**
     * Entry point reached from PraiseResponseCallback.onResponse.
     */
    public void onDeleteResponse(String json) {
        handleDeleteResult(json);
    }

    /**
     * 清空消息列表http返回
     *
     * @param json 接口返回内容
     */
    private void handleDeleteResult(String json) {
        if (DravaNorApplication.isDebug) System.out.println("del返回：" + json);
        try {
            JSONObject responsejson = new JSONObject(json);
            // On success the rows are emptied and the whole refresh layout is hidden (GONE),
            // leaving only the empty view visible and the clear button invisible.
            if (!responsejson.has("errors")) {
                commentList.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.INVISIBLE);
            } else {
                if (responsejson.has("errors")) {
                    JSONObject errors = responsejson.getJSONObject("errors");
                    int errCode = errors.getInt("code");
                    if (errCode == 401) {//token过期
                        DravaNorApplication.getInstance().logoutAsync(this);
                    }
                    String errTitle = errors.getString("title");
                    ToastUtilV2Kt.showToastText(this, errTitle);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onItemClick(View view, int position) {

        // Clicks are accepted only if more than DEFAULT_DELAY ms have passed since the last
        // accepted one. Example: last at 10000 ignores a tap at 10800 and opens one at 11001.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > DEFAULT_DELAY) {
            lastClickTime = currentTime;
            // Types 8 and 9 open the comment detail screen with the comment, post and primary
            // comment ids plus isFromMsg 1; any other type opens the post detail screen with only
            // the post id.
            if (commentList.get(position).getType() == 8 || commentList.get(position).getType() == 9) {
                startActivity(new Intent(this, ShowCommentInfoActivity.class).putExtra("commentId", commentList.get(position).getComment_id()).putExtra("postId", commentList.get(position).getPost_id()).putExtra("isFromMsg",1).putExtra("primary_comment_id", commentList.get(position).getPrimary_comment_id()));
            } else {
                startActivity(new Intent(this, ShowPostInfoActivity.class).putExtra("postId", commentList.get(position).getPost_id()));
            }
            // After launching, the item is marked read (is_read 1) and only its row is redrawn.
            if (position < commentList.size()) {
                commentList.get(position).setIs_read(1);
                adapter.notifyItemChanged(position);
            }
        }
    }

    private void onItemLongClick(View view, int position) {
        // The lambda passed to MessageCustomDialog runs deleteItemForCommentList with the
        // long-pressed position.
        new MessageCustomDialog(this, getWindowManager().getDefaultDisplay(), "确定删除这条消息么？", () -> deleteItemForCommentList(position)).show();
    }

    private void initView() {

        clearButton.setOnClickListener(this);
        titleText.setText("赞");
        backLayout.setOnClickListener(this::onBackClick);
        headerView = new MyRefreshLottieHeader(this);
        footerView = new RefreshFootView(this);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFooterView(footerView);
        // 下拉刷新监听
        refreshLayout.setOnPullRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onPullDownEnable(boolean enable) {

            }

            @Override
            public void onPullDown(int height) {
                // Pulls shorter than 150 call reverseMinProgress. Animation progress tracks
                // height/1000, so a 300 pull gives 0.3.
                if (150 > height) {
                    headerView.reverseMinProgress();
                }
                headerView.getAnimationView().setProgress(height / 1000.0f);
            }

            @Override
            public void onRefresh() {
                headerView.startAnim();
                refreshData();

            }
        });
        // 上拉加载监听
        refreshLayout.setOnPushLoadMoreListener(new RefreshLayout.LoadListener() {
            @Override
            public void onPullUpEnable(boolean enable) {

            }

            @Override
            public void onPullUp(int height) {

            }

            @Override
            public void onLoad() {
                loadNextPage();
            }

        });
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemLongClickListener(this::onItemLongClick);
        emptyText.setText("没有收到赞");
        emptyImage.setImageDrawable(getDrawable(R.drawable.no_pop_zan));
    }

    private void loadNextPage() {
        // page is advanced first. If it now exceeds totalPage, the indicator is stopped, the
        // layout is marked as on its last page, and no request is sent. Example: totalPage 3 and
        // page 3 becomes 4 and stops. page stays raised until refreshData resets it.
        page++;
        if (page > totalPage) {
            refreshLayout.setLoadMore(false);
            refreshLayout.isLastPage();
            return;
        }
        getCommentList(2);
    }

    private void refreshData() {
        // lastCount and page are reset before a mode-1 request, so handleListResult rebuilds the
        // list from page 1.
        lastCount = 0;
        page = 1;
        refreshLayout.isRefresh();
        getCommentList(1);
    }

    @Override
    public void onBackPressed() {
        // Broadcast before closing, so receivers of com.dravanor.messageRefreshData can reload.
        sendBroadcast(new Intent("com.dravanor.messageRefreshData"));
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the clear button is handled; the delete-all request goes out through the
            // dialog's lambda.
            case R.id.clear_msg:
                new MessageCustomDialog(this, getWindowManager().getDefaultDisplay(), "确定清空点赞消息么？",
                        () -> clearCommentList()).show();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_child);
        titleText = findViewById(R.id.fragment_title);
        clearButton = findViewById(R.id.clear_msg);
        backLayout = findViewById(R.id.back_msg_info_rel);
        recyclerView = findViewById(R.id.msg_recyclerview);
        layoutManager = new MyLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LikeMsgAdapter(this, commentList);
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.gank_swipe_refresh_layout);
        emptyLayout = findViewById(R.id.rl_empty_view);
        emptyText = findViewById(R.id.tv_empty_msg);
        emptyImage=findViewById(R.id.iv_empty);
        clearButton.setOnClickListener(this);
        initView();
        // The first page is fetched immediately as a refresh (mode 1).
        getCommentList(1);
    }

    @Override
    protected void onDestroy() {
        // Pending requests tagged with this activity are cancelled before the adapter is detached
        // and set to null, since the reply handlers use the adapter.
        OkHttpWrapper.cancelByTag(this);
        adapter.detachActivity();
        adapter = null;
        recyclerView.stopScroll();
        recyclerView.stopNestedScroll();
        recyclerView.setAdapter(null);
        recyclerView.removeAllViews();
        super.onDestroy();
    }
}
