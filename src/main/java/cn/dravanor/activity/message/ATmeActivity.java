/*
 * Shows the messages in which the current user was @-mentioned, loaded page by page from the
 * server into a RecyclerView with pull-to-refresh and push-to-load-more. Each request is signed
 * from its parameters, a timestamp in seconds and a random request id, and is posted with this
 * activity as its tag so onDestroy can cancel it. Each request gets a callback object holding this
 * activity. The public onListResult, onDeleteResult and onClearResult methods pass responses to
 * matching parse methods, which change commentList in place and notify the adapter. A tap opens
 * the post or comment, a long press deletes one message, and the clear button deletes them all.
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
import cn.dravanor.activity.ShowCommentInfoActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.adapter.MessageAdapter;
import cn.dravanor.beans.CommentInfo;
import cn.dravanor.beans.UserBean;
import cn.dravanor.utils.ResourceHelper;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.MessageCustomDialog;
import cn.dravanor.view.MyLinearLayoutManager;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.RefreshLayout;

import com.alibaba.fastjson.JSON;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ATmeActivity extends BaseActivity {
    public static final int REQUEST_CODE = 1000;

    private ImageView clearButton;
    private TextView titleView;
    private RelativeLayout backLayout;
    private MyLinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private MessageAdapter adapter;
    /**
     * This is the same list instance given to the adapter, so it is only changed in place, with
     * clear, add and remove, each followed by an adapter notification.
     */
    private List<CommentInfo> commentList = new ArrayList<>();
    private RefreshLayout refreshLayout;
    private MyRefreshLottieHeader headerView;
    private RefreshFootView footView;
    /**
     * This is the page number the next list request sends. onRefresh resets it to 1, and onLoad
     * increments it before deciding whether to request.
     */
    private int page = 1;
    /**
     * Set from pagination.total_page on each successful list response. Starting at 1 means a
     * load-more before any response stops at once.
     */
    private int totalPages = 1;
    /**
     * Time in milliseconds of the last tap that was accepted, used for the one-second debounce in
     * onItemClick.
     */
    private long lastClickTime = 0;
    /**
     * Count of rows the adapter has already been told about. An appended page is inserted starting
     * at this index.
     */
    private int lastItemCount = 0;
    private RelativeLayout emptyLayout;
    private TextView emptyText;
    private ImageView emptyImage;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.message_child);
        PushAgent.getInstance(this).onAppStart();

        titleView = findViewById(R.id.fragment_title);
        clearButton = findViewById(R.id.clear_msg);
        backLayout = findViewById(R.id.back_msg_info_rel);
        recyclerView = findViewById(R.id.msg_recyclerview);
        // Kept in a field because parseListResult scrolls it to the first appended row.
        layoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter must exist before initView, which registers the item click and long-click
        // listeners on it.
        adapter = new MessageAdapter(this,commentList);
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.gank_swipe_refresh_layout);
        emptyLayout = findViewById(R.id.no_message_layout);
        emptyText = findViewById(R.id.no_message_layout_text);
        emptyImage = findViewById(R.id.no_message_layout_image);
        initView();
        // The first load is a full reload, type 1, with page still at its initial value of 1.
        loadMessages(1);
    }

    @Override
    protected void onDestroy() {
        // Cancels requests posted with this activity as tag before the adapter and the recycler
        // view are released below.
        OkHttpWrapper.cancelByTag(this);
        adapter.clearActivity();
        adapter = null;
        recyclerView.stopScroll();
        recyclerView.stopNestedScroll();
        recyclerView.setAdapter(null);
        recyclerView.removeAllViews();
        super.onDestroy();

    }

    private void clearAllMessages() {
        String access_token = DravaNorApplication.getInstance().getCurrentUser().getToken();

        List<String> paraList = new ArrayList<>();
        // Only type and method go into the signature. The access token travels in the form body
        // without being signed.
        paraList.add("type=at");
        paraList.add("method=delMessage");
        long ts = System.currentTimeMillis() / 1000;
        // The request id is the current milliseconds plus a random number, so it differs between
        // requests sent in the same second.
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(paraList,ts,rid);

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("access_token", access_token)
                .add("type", "at")
                .add("ts", "" + ts)
                .add("rid", "" + rid)
                .add("sign", sign);

        FormBody formBody = builder.build();

        OkHttpWrapper.postWithTag(getString(R.string.BF_HTTP) + "/client/android?method=delMessage",
                formBody,
                this,
                new ATmeStringCallback(ATmeActivity.this));
    }

    private void deleteMessage(final int postion) {
        // The message object, not its index, goes to the callback, so the response can find the
        // row even if the list has shifted since.
        final CommentInfo message = commentList.get(postion);

        String access_token = DravaNorApplication.getInstance().getCurrentUser().getToken();

        List<String> paraList = new ArrayList<>();
        paraList.add("id=" + message.getId());
        paraList.add("method=delMessage");
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(paraList,ts,rid);

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("access_token", access_token)
                .add("id", message.getId())
                .add("ts", "" + ts)
                .add("rid", "" + rid)
                .add("sign", sign);

        FormBody formBody = builder.build();
        OkHttpWrapper.postWithTag(getString(R.string.BF_HTTP) + "/client/android?method=delMessage",
                formBody,
                this,
                new ATmeCommentCallback(ATmeActivity.this,message));
    }

    // type 1 reloads the list from the first page, type 2 appends the next page
    private void loadMessages(final int type) {
        // Makes the activity handle clicks on the clear button. Its onClick opens the confirmation
        // dialog.
        clearButton.setOnClickListener(this);

        List<String> paraList = new ArrayList<>();
        paraList.add("type=at");
        // page is read from the field when the call is made, so onRefresh and onLoad must set it
        // before calling.
        paraList.add("page=" + page);
        paraList.add("method=getMsgList");
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(paraList,ts,rid);
        // The list request is a GET, so ts, rid and the computed sign are appended to the query
        // string alongside the signed parameters.
        String url = getString(R.string.BF_HTTP) + "/client/android?method=getMsgList&type=at&page=" + page + "&ts=" + ts + "&rid=" + rid + "&sign=" + sign;

        // type travels through the callback so the parser knows whether to replace the list or
        // append to it.
        OkHttpWrapper.getWithTag(url,this, new ATmeIndexCallback(ATmeActivity.this, type));
    }

    private void parseClearResult(String response) {
        if (DravaNorApplication.isDebug) {
            System.out.println("del返回：" + response);
        }
        try {
            JSONObject json = new JSONObject(response);
            // Success is judged only by the absence of an "errors" key. The list is then emptied
            // locally instead of reloaded.
            if (!json.has("errors")) {
                commentList.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.INVISIBLE);
            } else {
                JSONObject errors = json.getJSONObject("errors");
                // Code 401 starts an asynchronous logout. Any other error code only shows a toast.
                if (errors.getInt("code") == 401) {
                    DravaNorApplication.getInstance().logoutAsync(ATmeActivity.this);
                } else {
                    ToastUtilV2Kt.showToastText(ATmeActivity.this, "清空失败");
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    private void parseDeleteResult(CommentInfo message, String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (!json.has("errors")) {
                // Looks the message up again, because rows may have moved since the long press. A
                // result of -1 means it is no longer listed, and nothing is removed.
                int position = commentList.indexOf(message);
                if (position != -1) {
                    commentList.remove(position);
                    // Keeps lastItemCount equal to the rows still shown. For example, with 20 rows
                    // and lastItemCount 20, deleting row 5 leaves 19 and 19, so a next page of 10
                    // is inserted at 19 to 28.
                    if (position < lastItemCount) {
                        lastItemCount--;
                    }
                    adapter.notifyItemRemoved(position);
                }
            } else {
                JSONObject errors = json.getJSONObject("errors");
                if (errors.getInt("code") == 401) {
                    DravaNorApplication.getInstance().logoutAsync(ATmeActivity.this);
                } else {
                    ToastUtilV2Kt.showToastText(ATmeActivity.this, "删除失败");
                }

            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    private void parseListResult(int type, String response) {
        if (DravaNorApplication.isDebug) {
            System.out.println("@我的：" + response);
        }

        // The list is cleared before parsing, so a failed reload leaves it empty, and the finally
        // block then shows the empty layout.
        if (type == 1) {
            commentList.clear();
        }

        try {
            JSONObject json = new JSONObject(response);

            if (!json.has("errors")) {
                JSONArray array = json.getJSONArray("data");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    // Each element is parsed twice: the whole object into CommentInfo, and its
                    // nested "user" object into a UserBean attached to it. A missing "user" throws
                    // a JSONException, which ends the loop, and the rows added so far are kept.
                    CommentInfo commentInfo = JSON.parseObject(jsonObject.toString(),CommentInfo.class);
                    UserBean userBean = JSON.parseObject(jsonObject.getJSONObject("user").toString(),UserBean.class);
                    commentInfo.setUserBean(userBean);
                    commentList.add(commentInfo);
                }

                JSONObject page_pagination = json.getJSONObject("pagination");
                // totalPages changes only on a successful response.
                totalPages = page_pagination.getInt("total_page");

            } else {
                JSONObject errors = json.getJSONObject("errors");
                if (errors.getInt("code") == 401) {
                    DravaNorApplication.getInstance().logoutAsync(ATmeActivity.this);
                }
                // The error title is shown for 401 as well, after the logout has been started.
                ToastUtilV2Kt.showToastText(ATmeActivity.this, errors.getString("title"));
            }
        } catch (JSONException e1) {
            e1.printStackTrace();

        } finally {
            // This runs after success, a server error or a parse failure alike, so the refresh and
            // load indicators always stop.
            refreshLayout.setLoadMore( false);
            refreshLayout.setRefreshing(false);
            if (type == 1) {
                adapter.notifyDataSetChanged();
            } else {
                // Only rows past lastItemCount are new. For example, with lastItemCount 20 and a
                // page of 10, it scrolls to 20 and inserts and rebinds 10 rows from 20. A page
                // that added nothing sends no notification.
                if (commentList.size() > lastItemCount) {
                    layoutManager.scrollToPosition(lastItemCount);
                    adapter.notifyItemRangeInserted(lastItemCount, commentList.size() - lastItemCount);
                    adapter.notifyItemRangeChanged(lastItemCount, commentList.size() - lastItemCount);
                }
            }
            // Records how many rows are now shown, ready for the next append or delete.
            lastItemCount = commentList.size();
            if(commentList.size() == 0){
                emptyLayout.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.INVISIBLE);
            }else {
                emptyLayout.setVisibility(View.GONE);
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void backClick(View v) {

        onBackPressed();

    }

    private void initView() {
        titleView.setText("@我的");
        backLayout.setOnClickListener((View v) -> {
            backClick(v);
        });

        headerView = new MyRefreshLottieHeader(this);
        footView = new RefreshFootView(this);

        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFooterView(footView);

        refreshLayout.setOnPullRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onPullDownEnable(boolean isEnable) {
                RefreshLayout.RefreshListener.super.onPullDownEnable(isEnable);
            }

            @Override
            public void onPullDown(int height) {
                // Below 150 the header reverses to its minimum progress. Progress is height over
                // 1000, so a pull of 400 gives 0.4.
                if (150 > height) {
                    headerView.reverseMinProgress();
                }
                float progress = height / 1000f;
                headerView.getAnimationView().setProgress(progress);
            }

            @Override
            public void onRefresh() {
                headerView.startAnim();
                // A refresh starts from scratch: no rows counted as shown, and page 1 requested as
                // a type 1 reload.
                lastItemCount = 0;
                page = 1;
                refreshLayout.isRefresh();
                loadMessages(1);
            }
        });

        refreshLayout.setOnPushLoadMoreListener(new RefreshLayout.LoadListener() {
            @Override
            public void onPullUpEnable(boolean isEnable) {
                RefreshLayout.LoadListener.super.onPullUpEnable(isEnable);
            }

            @Override
            public void onPullUp(int distance) {
                RefreshLayout.LoadListener.super.onPullUp(distance);
            }

            @Override
            public void onLoad() {
                // The page is incremented before the check. With totalPages 3 and page 3, a load
                // makes page 4, which is greater than 3, so it stops, marks the last page and
                // sends no request.
                page += 1;
                if (page > totalPages) {
                    refreshLayout.setLoadMore( false);
                    refreshLayout.isLastPage();
                } else {
                    loadMessages(2);
                }
            }
        });

        // Taps and long presses on rows are routed to onItemClick and showDeleteDialog.
        adapter.setOnItemClickListener((View view, int position) ->{
            onItemClick(view,position);
        });

        adapter.setOnItemLongClickListener((View view, int position) ->{
            showDeleteDialog(view,position);
        });


        emptyText.setText("没有@我信息");
        emptyImage.setImageDrawable(ResourceHelper.getDrawable(this,R.drawable.no_pop_at));

    }

    private void onItemClick(View view, int position) {

        long currentTime = Calendar.getInstance()
                .getTimeInMillis();
        // Taps within 1000 ms of the last accepted tap are ignored. An accepted tap updates the
        // time even when its position is past the list end.
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            // Rows of type 3 open the comment screen with request code 5000, and other rows open
            // the post screen. The size checks skip positions beyond the list, for example after
            // it was cleared.
            if(commentList.size() > position && commentList.get(position).getType() == 3){
                Intent intent = new Intent();
                intent.putExtra("commentId", commentList.get(position).getComment_id());
                intent.putExtra("isFromMsg", 1);
                intent.putExtra("postId", commentList.get(position).getPost_id());
                intent.putExtra("primary_comment_id", commentList.get(position).getPrimary_comment_id());
                intent.setClass(ATmeActivity.this, ShowCommentInfoActivity.class);
                startActivityForResult(intent, 5000);
            }else {

                if(commentList.size() > position){
                    Intent intent = new Intent();
                    intent.putExtra("postId", commentList.get(position).getPost_id());
                    intent.setClass(ATmeActivity.this, ShowPostInfoActivity.class);
                    ATmeActivity.this.startActivity(intent);
                }
            }
            // The row is marked read only locally; no request is sent here.
            if(commentList.size() > position){
                commentList.get(position).setIs_read(1);
                adapter.notifyItemChanged(position);
            }

        }
    }

    private void showDeleteDialog(View view, int position) {
        // The position is captured at the long press, and deleteMessage reads commentList at that
        // index when the dialog is confirmed, so the index must still be in range then.
        MessageCustomDialog detailDialog = new MessageCustomDialog(this, this.getWindowManager().getDefaultDisplay(), "确定删除这条消息么？", new MessageCustomDialog.SubmitListener() {
            @Override
            public void submit() {
                deleteMessage(position);
            }
        });
        detailDialog.show();
    }

    private void onClearConfirmed() {
        clearAllMessages();
    }

    @Override
    public void onBackPressed() {
        // The broadcast is sent before super.onBackPressed, so receivers for this action hear of
        // it before the screen closes.
        Intent intent = new Intent("com.dravanor.messageRefreshData");
        sendBroadcast(intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the clear button is handled; clicks on any other view id do nothing here.
        if (v.getId() == R.id.clear_msg) {
            MessageCustomDialog detailDialog = new MessageCustomDialog(this, this.getWindowManager().getDefaultDisplay(), "确定清空@我的消息吗?", new MessageCustomDialog.SubmitListener() {
                @Override
                public void submit() {
                    onClearConfirmed();
                }
            });
            detailDialog.show();
        }
    }

    /**
     * Passes the clear response straight to parseClearResult.
     */
    public void onClearResult(String response) {
        parseClearResult(response);
    }

    /**
     * Passes the delete response and its message straight to parseDeleteResult.
     */
    public void onDeleteResult(CommentInfo comment, String response) {
        parseDeleteResult(comment,response);
    }

    /**
     * Passes the list response and its load type straight to parseListResult.
     */
    public void onListResult(int type, String response) {
        parseListResult(type,response);
    }
}
