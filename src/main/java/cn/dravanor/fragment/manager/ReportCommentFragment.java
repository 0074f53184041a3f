/*
 * Shows a paged list of reported comments for one forum, filtered by the status passed in the
 * fragment arguments, and lets a manager act on each report. onViewCreated builds the list and the
 * pull-to-refresh layout and starts the first load. loadReports fetches one signed page at a time,
 * either replacing the list (pull refresh) or appending to it (push load more), and keeps page,
 * totalPage, loadedCount and the shared reports list in step with the adapter. Tapping a row opens
 * the comment, and the row's setting button either confirms and ignores the report through a
 * signed POST or shows its operation log in a dialog.
 */
package cn.dravanor.fragment.manager;

import android.content.DialogInterface;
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
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.adapter.ReportPostAdapter;
import cn.dravanor.beans.Report;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.BFLinerLayoutManager;
import cn.dravanor.view.ManagerLogDialog;
import cn.dravanor.view.MessageDialogFragment;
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

public class ReportCommentFragment extends BaseFragment implements SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    private RecyclerView recyclerView;
    private BFLinerLayoutManager layoutManager;
    private ReportPostAdapter adapter;

    /**
     * Shared with the adapter through setReports; onRefresh swaps in a new list, so the adapter
     * only sees it again once a mode 1 load calls setReports.
     */
    private List<Report> reports = new ArrayList<>();

    private TextView emptyView;

    private SuperSwipeRefreshLayout refreshLayout;
    private MyRefreshLottieHeader headerView;

    /**
     * page is the 1-based page number to request next, and totalPage comes from the last
     * successful response's pagination, staying 0 until one arrives.
     */
    private int page = 1, totalPage = 0;

    /**
     * Number of reports the adapter has already been told about; a mode 2 load uses it as the
     * start of the inserted range.
     */
    private int loadedCount = 0;

    /**
     * Read from the arguments: 1 makes the setting button offer ignore, 2 makes it show the
     * operation log, and any other value makes it do nothing.
     */
    private int status;

    private String forumId;

    private RefreshFootView footView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.report_comment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.manager_recyclerview);
        emptyView = (TextView) view.findViewById(R.id.nodata_txt);

        layoutManager = new BFLinerLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ReportPostAdapter(getActivity());
        adapter.setReports(reports);
        recyclerView.setAdapter(adapter);

        refreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnPullRefreshListener(this);
        refreshLayout.setOnPushLoadMoreListener(this);

        headerView = new MyRefreshLottieHeader(getActivity());
        footView = new RefreshFootView(getActivity());

        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFooterView(footView);

        // The arguments must be present; if "status" is missing, Bundle.getInt returns 0 and the
        // setting button has no action.
        status = getArguments().getInt("status");

        forumId = getArguments().getString("forum_id");

        setAdapterListeners();

        // The first load uses page 1 in replace mode, so the adapter is rebound to the list and
        // the empty view is updated.
        loadReports(1);
    }

    private void setAdapterListeners() {
        adapter.setOnItemClickListener(new ReportPostAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against a position that no longer exists, for example after a refresh has
                // swapped in a shorter list.
                if (reports.size() > position) {
                    if (!isAdded()) {
                        return;
                    }
                    Intent intent = new Intent();
                    // The detail screen gets the reported comment's target id, its post id and its
                    // primary comment id, plus isFromMsg set to 1.
                    intent.putExtra("commentId", reports.get(position).getTarget_id());
                    intent.putExtra("isFromMsg", 1);
                    intent.putExtra("postId", reports.get(position).getPost_id());
                    intent.putExtra("primary_comment_id", reports.get(position).getTo_primary_comment_id());
                    intent.setClass(getActivity(), ShowCommentInfoActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });

        adapter.setOnSettingClickListener(new ReportPostAdapter.SettingClickListener() {
            @Override
            public void onSettingClick(View view, final int position) {
                if (reports.size() > position) {
                    if (!isAdded()) {
                        return;
                    }
                    // For status 1, a confirmation dialog is shown first, and only its confirm
                    // button calls ignoreReport; the cancel listener is empty, so cancelling just
                    // closes the dialog.
                    if (status == 1) {
                        MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
                        messageDialogFragment.show("提示", "忽略代表该内容没有问题，确认忽略该内容么？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The position is captured when the dialog opens, but ignoreReport
                                // later finds the row to remove by id, so a list that changed
                                // meanwhile still loses the right row.
                                ignoreReport(reports.get(position).getId(), position);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, getChildFragmentManager());
                    } else if (status == 2) {
                        // Type 2 is passed as the log type, with the report's target id as the
                        // subject.
                        showOperateLog(2, reports.get(position).getTarget_id());
                    }
                }
            }
        });
    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onPullDistance(int distance) {

        // Below a pull distance of 150, the header's minimum progress is reversed before the
        // progress is set.
        if (100 + 50 > distance) {
            headerView.reverseMinProgress();
        }

        // Progress scales linearly with distance: a 300 pixel pull gives 0.3.
        headerView.getAnimationView().setProgress((float) distance / 1000f);
    }

    @Override
    public void onRefresh() {
        headerView.startAnim();
        page = 1;
        // Resets paging state before reloading page 1; loadedCount goes back to 0 so the next
        // append range starts from an empty list.
        reports = new ArrayList<>();
        loadedCount = 0;
        refreshLayout.isRefresh();
        loadReports(1);
    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onLoadMore() {
        page++;
        // Example: with totalPage 3 and page 3, the next pull makes page 4, so no request is sent
        // and the layout is marked as on its last page.
        if (page > totalPage) {
            refreshLayout.setLoadMore(false);
            refreshLayout.isLastPage();
        } else {
            loadReports(2);
        }
    }

    // mode 1 replaces the list, mode 2 appends the next page
    private void loadReports(final int mode) {
        List<String> datas = new ArrayList<>();
        datas.add("method=getReportList");
        // type is fixed at 2 and limit at 25, and the URL below repeats exactly these values.
        datas.add("type=" + 2);
        datas.add("status=" + status);
        datas.add("forum_id=" + forumId);
        datas.add("page=" + page);
        datas.add("limit=" + 25);
        long currentTime = System.currentTimeMillis() / 1000;

        // rid adds a random number to the current milliseconds, and the same rid and
        // second-resolution timestamp go into both the sign and the URL.
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        // The sign is computed over the same name=value pairs that the URL carries, so any
        // parameter added to the URL must also be added to datas.
        String sign = OkHttpWrapper.computeSign(datas, currentTime, rid);
        String url = getString(R.string.BF_HTTP) + "/client/android?method=getReportList" + "&type=2&status=" + status + "&forum_id=" + forumId + "&page=" + page + "&limit=" + "25" + "&ts=" + currentTime + "&rid=" + rid + "&sign=" + sign;

        OkHttpWrapper.get2(url, new RequestCallback() {
            @Override
            public void onError(Request request, Exception e) {
                if (!isAdded()) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
                if (mode == 2) {
                    // Undoes the increment made in onLoadMore, so a failed append retries the same
                    // page next time.
                    page--;
                }
            }

            @Override
            public void onResponse(String response) {
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (!jsonObject.has("errors")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array element is serialised back to a string and mapped onto
                            // Report with fastjson, then appended to whichever list reports
                            // currently points to.
                            Report report = JSON.parseObject(jsonArray.getJSONObject(i).toString(), Report.class);
                            reports.add(report);
                        }
                        // total_page is only updated on success, and it is the bound that
                        // onLoadMore checks.
                        totalPage = jsonObject.getJSONObject("pagination").getInt("total_page");
                    } else if (jsonObject.has("errors")) {
                        if (mode == 2) {
                            // A server error on an append also rolls page back, as in onError.
                            page--;
                        }
                        JSONObject errors = jsonObject.getJSONObject("errors");

                        ToastUtilV2Kt.showToastText(getActivity().getApplicationContext(), errors.getString("title"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadMore(false);
                    if (mode == 1) {
                        adapter.setReports(reports);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Example: with loadedCount 25 and 50 reports, rows 25 to 49 are announced
                        // as inserted and changed, and the list scrolls to row 25.
                        adapter.notifyItemRangeInserted(loadedCount, reports.size() - loadedCount);
                        adapter.notifyItemRangeChanged(loadedCount, reports.size() - loadedCount);
                        layoutManager.scrollToPosition(loadedCount);
                    }
                    // Marks the new boundary for the next append; after a failed append the range
                    // is empty and this stays the same.
                    loadedCount = reports.size();

                    // The empty view depends only on the list size, so it also shows when a
                    // refresh fails and leaves the new list empty.
                    if (reports.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void ignoreReport(final String id, final int position) {
        // Ignoring needs a logged-in user's token; otherwise the login screen is opened instead.
        if (DravaNorApplication.isLoggedIn) {
            String token = DravaNorApplication.getInstance().getCurrentUser().getToken();
            List<String> data = new ArrayList<String>();
            data.add("report_id=" + id);
            data.add("method=ignoreReport");
            Long ts = System.currentTimeMillis() / 1000;

            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            // The sign covers report_id and method, while the token travels only in the form body.
            String signLocal = OkHttpWrapper.computeSign(data, ts, rid);

            FormBody formBody = new FormBody.Builder()
                    .add("access_token", token)
                    .add("report_id", id)
                    .add("rid", rid + "")
                    .add("ts", ts + "")
                    .add("sign", signLocal)
                    .build();

            String url = getString(R.string.BF_HTTP) + "/client/android?method=ignoreReport";

            OkHttpWrapper.post2(url, formBody, new RequestCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response) {
                    if (!isAdded()) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (!jsonObject.has("errors")) {
                            int index = -1;
                            // Searches by id rather than trusting the dialog's position, because
                            // loads may have changed the list before the response arrives.
                            for (int i = 0; i < reports.size(); i++) {
                                if (id.equals(reports.get(i).getId())) {
                                    index = i;
                                    break;
                                }
                            }
                            if (index >= 0) {
                                reports.remove(index);
                                adapter.notifyItemRemoved(index);
                                // Rows after the removed one have shifted up by one, so they are
                                // rebound to refresh any position-dependent content.
                                adapter.notifyItemRangeChanged(index, reports.size() - index);
                            }
                        } else if (jsonObject.has("errors")) {
                            JSONObject errors = jsonObject.getJSONObject("errors");
                            // An error code of 401 triggers the application's unauthorized
                            // handling before the error title is shown.
                            if (errors.getInt("code") == 401) {
                                DravaNorApplication.getInstance().onUnauthorized(getActivity());
                            }
                            ToastUtilV2Kt.showToastText(getActivity(), errors.getString("title"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            if (!isAdded()) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            getActivity().startActivity(intent);
        }
    }

    private void showOperateLog(int type, String id) {
        List<String> datas = new ArrayList<String>();
        datas.add("id=" + id);
        datas.add("type=" + type);
        datas.add("page=" + 1);
        datas.add("limit=" + 100);
        datas.add("method=getOperateLogList");
        long currentTime = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(datas, currentTime, rid);

        // The log is always fetched as page 1 with up to 100 entries, and the signed list holds
        // the same id, type, page, limit and method values.
        String url = getString(R.string.BF_HTTP) + "/client/android?method=getOperateLogList&id=" + id + "&type=" + type  + "&ts=" + currentTime + "&rid=" + rid + "&page=" + 1 + "&limit=" + 100 + "&access_token=" + "&sign=" + sign;

        OkHttpWrapper.get2(url, new RequestCallback() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                DravaNorApplication.getInstance();
                // The raw response is printed in debug builds before the isAdded check, so it is
                // logged even if the fragment has gone.
                if (DravaNorApplication.isDebug) {
                    System.out.println("操作记录:" + response);
                }
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.has("errors")) {
                        // The dialog is sized from the activity's default display; it is shown
                        // first and then filled with the whole response object.
                        ManagerLogDialog managerLogDialog = new ManagerLogDialog(getActivity(), getActivity().getWindowManager().getDefaultDisplay());
                        managerLogDialog.show();
                        managerLogDialog.setJson(jsonObject);
                    } else if (jsonObject.has("errors")) {
                        JSONObject errors = jsonObject.getJSONObject("errors");
                        if (errors.getInt("code") == 401) {
                            DravaNorApplication.getInstance().onUnauthorized(getActivity());
                        }
                        ToastUtilV2Kt.showToastText(getActivity(), errors.getString("title"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
