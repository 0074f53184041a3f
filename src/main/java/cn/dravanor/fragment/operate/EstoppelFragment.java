/*
 * Shows a paged list of one user's operate records, fetched from a signed GET endpoint, with
 * pull-to-refresh and push-to-load-more. onViewCreated reads the arguments, binds the adapter to
 * the shared operates list and then loads page 1. onRefresh resets paging and reloads, and
 * onLoadMore advances page and appends unless the server's total page count is passed. Each
 * response appends parsed Operate items and then updates the adapter, either fully or by the newly
 * inserted range, which shownCount tracks. Two more helpers post an ignore-report request and
 * fetch an operate log for a dialog.
 */
package cn.dravanor.fragment.operate;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowCommentInfoActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.adapter.OperateAdapter;
import cn.dravanor.adapter.ReportPostAdapter;
import cn.dravanor.beans.Operate;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.BFLinerLayoutManager;
import cn.dravanor.view.ManagerLogDialog;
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

public class EstoppelFragment extends BaseFragment implements SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    private SuperSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BFLinerLayoutManager layoutManager;
    private OperateAdapter adapter;
    private TextView emptyView;
    private MyRefreshLottieHeader header;
    private RefreshFootView footView;
    /**
     * Shared with the adapter; onRefresh swaps in a new list, which reaches the adapter only in
     * the full-reload branch of loadOperates.
     */
    private List<Operate> operates = new ArrayList<>();
    private String userId;
    /**
     * Sent unchanged as operate_type on every list request.
     */
    private int operateType = 2;
    /**
     * Comes from the arguments; it is sent as the type query parameter, and the value 1 makes rows
     * open posts, while any other value opens comments.
     */
    private int type;
    private int page = 1;
    /**
     * How many rows the adapter has already been notified about, used as the start of the next
     * inserted range.
     */
    private int shownCount = 0;
    /**
     * Taken from the pagination block of each successful response; it stays 0 until the first one
     * arrives.
     */
    private int totalPage = 0;

    private void setupItemClick() {
        adapter.setOnItemClickListener(new ReportPostAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The position is checked against the current size because the list may have been
                // replaced by a refresh since the row was bound.
                if (operates.size() > position) {
                    // isAdded guards getActivity, which is used both to build the intent and to
                    // start it.
                    if (isAdded()) {
                        Intent intent = new Intent();
                        if (type == 1) {
                            intent.putExtra("postId", operates.get(position).getPost().getId());
                            intent.setClass(getActivity(), ShowPostInfoActivity.class);
                        } else {
                            intent.putExtra("commentId", operates.get(position).getComment().getId());
                            intent.setClass(getActivity(), ShowCommentInfoActivity.class);
                        }
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.report_post, null);
    }

    @Override
    public void onLoadMore() {
        // page is bumped before the check. For example, with totalPage 3 and page 3 it becomes 4,
        // so no request is sent and the footer is marked as the last page.
        page++;
        if (page > totalPage) {
            refreshLayout.setLoadMore(false);
            refreshLayout.isLastPage();
        } else {
            // Mode 2 appends; a failed append undoes this increment so the same page is retried.
            loadOperates(2);
        }
    }

    @Override
    public void onPullDistance(int distance) {
        // Pulls shorter than 150 reset the header's minimum progress; the animation progress is
        // distance over 1000, so a distance of 300 gives 0.3.
        if (150 > distance) {
            header.reverseMinProgress();
        }
        header.getAnimationView().setProgress((float) distance / 1000);
    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    @Override
    public void onRefresh() {
        header.startAnim();
        page = 1;
        // A fresh list, not a cleared one; the adapter still holds the old list until the reload's
        // finally block calls setOperates.
        operates = new ArrayList<>();
        shownCount = 0;
        refreshLayout.isRefresh();
        loadOperates(1);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Relies on arguments carrying "type" and "user_id"; without a Bundle this line throws.
        type = bundle.getInt("type");
        userId = bundle.getString("user_id");
        recyclerView = (RecyclerView) view.findViewById(R.id.manager_recyclerview);
        emptyView = (TextView) view.findViewById(R.id.nodata_txt);
        emptyView.setText("没有获取到操作记录");
        layoutManager = new BFLinerLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OperateAdapter(getActivity());
        adapter.setOperates(operates);
        recyclerView.setAdapter(adapter);
        refreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnPullRefreshListener(this);
        refreshLayout.setOnPushLoadMoreListener(this);
        header = new MyRefreshLottieHeader(getActivity());
        footView = new RefreshFootView(getActivity());
        refreshLayout.setHeaderView(header);
        refreshLayout.setFooterView(footView);
        setupItemClick();
        // The first load uses mode 1, so the adapter gets the list through setOperates and a full
        // dataset change.
        loadOperates(1);
    }

    /**
     * The parameter type is the load mode (1 full reload, 2 append) and shadows the field, so the
     * field is read as this.type.
     */
    private void loadOperates(final int type) {
        // The signed pairs must match the query string below value for value; changing a parameter
        // in one place but not the other makes the sign differ from what is sent.
        List<String> keyValues = new ArrayList<>();

        keyValues.add("method=getUserOperateList");
        keyValues.add("type=" + this.type);
        keyValues.add("user_id=" + userId);
        keyValues.add("operate_type=" + operateType);
        keyValues.add("page=" + page);
        keyValues.add("limit=25");
        // ts is in seconds, while rid is milliseconds plus a random number; both go into the sign
        // and the URL.
        Long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(keyValues, ts, rid);

        String url_bans = getString(R.string.BF_HTTP) + "/client/android?method=getUserOperateList&type=" + this.type + "&user_id=" + userId
                + "&operate_type=" + operateType + "&page=" + page + "&limit=25&ts=" + ts + "&rid=" + rid
                + "&sign=" + sign;
        OkHttpWrapper.get2(
                url_bans,
                new RequestCallback() {
                    @Override
                    public void onError(Request request, Exception ex) {
                        // On a network error, both indicators stop, and in append mode the earlier
                        // page increment is undone.
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoadMore(false);
                        if (type == 2) {
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(String data) {
                        try {
                            JSONObject json = new JSONObject(data);
                            // A body without an "errors" key counts as success.
                            if (!json.has("errors")) {
                                JSONArray array = json.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    Operate operate = null;
                                    try {
                                        // Each item is parsed separately, so one malformed entry
                                        // is skipped without losing the rest of the page.
                                        operate = JSON.parseObject(array.getJSONObject(i).toString(), Operate.class);
                                        operates.add(operate);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // If pagination or total_page is missing, the JSONException skips
                                // the last-page check, but the finally block still updates the
                                // list.
                                totalPage = json.getJSONObject("pagination").getInt("total_page");
                                if (page == totalPage) {
                                    refreshLayout.isLastPage();
                                }
                            } else {
                                // An error body also undoes the append-mode increment, and its
                                // title is shown as a toast only while the fragment is attached.
                                if (type == 2) {
                                    page--;
                                }
                                if (json.has("errors") && isAdded()) {
                                    JSONObject errors = json.getJSONObject("errors");
                                    ToastUtilV2Kt.showToastText(getActivity().getApplicationContext(), errors.getString("title"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // This runs after success, after an error body and after a parse
                            // failure, so the indicators always stop and the adapter is always
                            // synced.
                            refreshLayout.setRefreshing(false);
                            refreshLayout.setLoadMore(false);
                            if (type == 1) {
                                adapter.setOperates(operates);
                                adapter.notifyDataSetChanged();
                            } else {
                                // Only the tail is announced: with shownCount 25 and 50 items,
                                // rows 25 to 49 are inserted, and the scroll lands on row 25, the
                                // first new one.
                                adapter.notifyItemRangeInserted(shownCount, operates.size() - shownCount);
                                adapter.notifyItemRangeChanged(shownCount, operates.size() - shownCount);
                                layoutManager.scrollToPosition(shownCount);
                            }
                            // It must be updated after the notifications, because they use the old
                            // value as their start.
                            shownCount = operates.size();
                            if (operates.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Needs a logged-in user for the token; otherwise it opens LoginActivity if the fragment is
     * attached.
     */
    private void ignoreReport(String reportId, final int position) {
        if (DravaNorApplication.isLogin) {
            String token = DravaNorApplication.getInstance().getCurrentUser().getToken();

            // The signed pairs cover report_id and method only; access_token travels in the form
            // body but is not part of the sign.
            List<String> keyvalues = new ArrayList<>();
            keyvalues.add("report_id=" + reportId);
            keyvalues.add("method=ignoreReport");

            // 获取当前电脑时间
            Long ts = System.currentTimeMillis() / 1000;

            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            // 获取签名
            String sign = OkHttpWrapper.computeSign(keyvalues, ts, rid);

            FormBody formbody = new FormBody.Builder()
                    .add("access_token", token)
                    .add("report_id", reportId)
                    .add("ts", ts + "")
                    .add("rid", rid + "")
                    .add("sign", sign)
                    .build();
            OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android?method=ignoreReport", formbody, new RequestCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String data) {
                    try {
                        JSONObject json = new JSONObject(data);
                        if (!json.has("errors")) {
                            // position must still index the same row; notifyItemRangeChanged
                            // rebinds the rows after it so their positions stay current.
                            operates.remove(position);
                            adapter.notifyItemRemoved(position);
                            adapter.notifyItemRangeChanged(position, operates.size());
                        } else {
                            if (json.has("errors")) {
                                JSONObject errors = json.getJSONObject("errors");
                                // Code 401 hands the expired token to the application before the
                                // error title is shown.
                                if (errors.getInt("code") == 401) {
                                    DravaNorApplication.getInstance().onTokenExpired(getActivity());
                                }
                                ToastUtilV2Kt.showToastText(getActivity(), errors.getString("title"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            if (isAdded()) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Asks for the first 100 log entries of the given id and type; the parameter type here shadows
     * the field.
     */
    private void showOperateLog(int type, String typeId) {
        List<String> keyValues = new ArrayList<>();
        // As in loadOperates, these pairs must match the query string, which also carries an
        // access_token parameter that is not signed.
        keyValues.add("id=" + typeId);
        keyValues.add("type=" + type);
        keyValues.add("page=1");
        keyValues.add("limit=100");
        keyValues.add("method=getOperateLogList");
        Long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(keyValues, ts, rid);

        String url_bans = getString(R.string.BF_HTTP) + "/client/android?method=getOperateLogList&id=" + typeId + "&type=" + type + "&ts=" + ts
                + "&rid=" + rid + "&page=1&limit=100&access_token=&sign=" + sign;
        OkHttpWrapper.get2(
                url_bans,
                new RequestCallback() {
                    @Override
                    public void onError(Request request, Exception ex) {

                    }

                    @Override
                    public void onResponse(String data) {
                        if (DravaNorApplication.getInstance().isDebug) {
                            System.out.println("操作记录:" + data);
                        }
                        // The response is ignored once the fragment is detached, since the dialog
                        // and the toast need the activity.
                        if (isAdded()) {
                            try {
                                JSONObject json = new JSONObject(data);
                                if (!json.has("errors")) {
                                    ManagerLogDialog dialog = new ManagerLogDialog(getActivity(), getActivity().getWindowManager().getDefaultDisplay());
                                    // The dialog is shown first and filled with the full response
                                    // afterwards.
                                    dialog.show();
                                    dialog.setJson(json);
                                } else {
                                    if (json.has("errors")) {
                                        JSONObject errors = json.getJSONObject("errors");
                                        if (errors.getInt("code") == 401) {
                                            DravaNorApplication.getInstance().onTokenExpired(getActivity());
                                        }
                                        ToastUtilV2Kt.showToastText(getActivity(), errors.getString("title"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
    }
}
