/*
 * Shows one forum's reported posts as a paged list with pull-to-refresh, and lets a manager act on
 * each report. The "status" and "forum_id" arguments choose which list the server returns.
 * onViewCreated wires up the adapter and the refresh layout, then loads page 1. Pulling down
 * resets the page, the list and lastCount, then reloads. Pushing up moves to the next page and
 * appends it, until totalPage is passed. Tapping a row opens the post. The setting button either
 * confirms and ignores the report, removing its row on success, or fetches and shows its operation
 * log. Each request is signed from its parameters, a seconds timestamp and a random id.
 */
package cn.dravanor.fragment.manager;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowPostInfoActivity;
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

/**
 * Registers itself as both the pull-refresh and push-load listener of its SuperSwipeRefreshLayout,
 * so every gesture callback arrives in this class.
 */
public class ReportPostFragment extends BaseFragment
        implements SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    private MyRefreshLottieHeader headerView;
    private RefreshFootView footView;
    private SuperSwipeRefreshLayout refreshLayout;
    /**
     * status comes from the arguments and sets both the server filter and what the setting button
     * does. page is the 1-based page being requested. totalPage stays 0 until a successful
     * response reads pagination.total_page.
     */
    private int status, page = 1, totalPage = 0;
    private RecyclerView recyclerView;

    /**
     * Shared with the adapter. onRefresh swaps in a new list, and the adapter sees that list only
     * when loadReports(1) calls setReports again in its finally block.
     */
    private List<Report> reports = new ArrayList<>();
    private ReportPostAdapter adapter;
    //recyclerView 定位到最后一行的索引
    private int lastCount = 0;
    private String forumId;
    private TextView emptyText;

    private BFLinerLayoutManager layoutManager;

    /**
     * Both listeners check the position against reports.size() before indexing the list, and check
     * isAdded() before using getActivity(), which has no activity once the fragment is detached.
     */
    private void initAdapterListeners() {
        adapter.setOnItemClickListener(new ReportPostAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (reports.size() > position) {
                    if (isAdded()) {
                        Intent intent = new Intent();
                        // Opens the reported post by its target id, not by the report's own id.
                        intent.putExtra("postId", reports.get(position).getTarget_id());
                        intent.setClass(getActivity(), ShowPostInfoActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
        adapter.setOnSettingClickListener(new ReportPostAdapter.SettingClickListener() {
            @Override
            public void onSettingClick(View view, int position) {
                if (reports.size() > position) {
                    if (isAdded()) {
                        // With status 1 a confirmation dialog is shown first. Its cancel listener
                        // does nothing, so only the confirm button sends the ignore request.
                        if (status == 1) {
                            new MessageDialogFragment().show("提示", "忽略代表该内容没有问题，确认忽略该内容么？", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Passes the report's own id to the server, plus the row
                                    // position so that row can be removed on success.
                                    ignoreReport(reports.get(position).getId(), position);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }, getChildFragmentManager());

                        } else if (status == 2) {
                            //查看日志
                            showOperateLog(1, reports.get(position).getTarget_id());


                        }
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain manager_recyclerview, nodata_txt and
        // swipe_refresh_layout, which onViewCreated looks up.
        return inflater.inflate(R.layout.report_post, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.manager_recyclerview);
        emptyText = (TextView) view.findViewById(R.id.nodata_txt);
        //线性布局
        layoutManager = new BFLinerLayoutManager(getActivity(), LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ReportPostAdapter(getActivity());
        // The adapter receives the same list instance that loadReports appends to.
        adapter.setReports(reports);
        recyclerView.setAdapter(adapter);

        refreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        refreshLayout.setOnPullRefreshListener(this);
        refreshLayout.setOnPushLoadMoreListener(this);
        headerView = new MyRefreshLottieHeader(getActivity());
        footView = new RefreshFootView(getActivity());

        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFooterView(footView);
        // The arguments must be set, because getArguments() is dereferenced directly. If the key
        // is absent, Bundle.getInt returns 0.
        status = this.getArguments().getInt("status");
        forumId = this.getArguments().getString("forum_id");
        initAdapterListeners();
        loadReports(1);

    }

    /**
     * @param loadType 1刷新 2加载更多
     */
    private void loadReports(final int loadType) {
        // These pairs are what computeSign signs, and they must match the query string built
        // below. ts, rid and sign are added only to the URL.
        List<String> paraMap = new ArrayList<>();
        paraMap.add("method=getReportList");
        paraMap.add("type=1");
        paraMap.add("status=" + status);
        paraMap.add("forum_id=" + forumId);
        paraMap.add("page=" + page);
        paraMap.add("limit=25");
        // ts is in seconds. rid is the current milliseconds plus OkHttpWrapper.randomNumber().
        long current = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(paraMap, current, rid);

        String url = getString(R.string.BF_HTTP) + "/client/android?method=getReportList&type=1&status=" + status + "&forum_id=" + forumId + "&page=" + page + "&limit=25&ts=" + current + "&rid=" + rid + "&sign=" + sign;
        OkHttpWrapper.get2(url, new RequestCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // onLoadMore has already incremented page. Decrementing here, before the isAdded
                // check, lets the next push retry the same page even if the view is gone.
                if (loadType == 2) page--;
                if (!isAdded()) return;
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
            }

            @Override
            public void onResponse(String bfResp) {
                // The response can arrive after the fragment is detached. Returning early avoids
                // touching views or getActivity().
                if (!isAdded()) return;
                try {
                    JSONObject jsonObject = new JSONObject(bfResp);
                    // A body without "errors" is treated as success. Each element of "data" is
                    // parsed into a Report with fastjson and appended to the list.
                    if (!jsonObject.has("errors")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Report item = JSON.parseObject(jsonArray.getJSONObject(i).toString(), Report.class);
                            reports.add(item);
                        }
                        // totalPage is refreshed on every successful page, so onLoadMore always
                        // compares against the latest count.
                        totalPage = jsonObject.getJSONObject("pagination").getInt("total_page");

                    } else if (jsonObject.has("errors")) {
                        // A server-side error on a load-more rolls back the page the same way
                        // onError does.
                        if (loadType == 2) page--;
                        JSONObject errObj = jsonObject.getJSONObject("errors");
                        ToastUtilV2Kt.showToastText(getActivity().getApplicationContext(), errObj.getString("title"));

                    }
                } catch (JSONException e) {
                    // A parse failure is only printed. The finally block still stops the
                    // indicators and updates the adapter.
                    e.printStackTrace();
                } finally {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadMore(false);
                    if (loadType == 1) {
                        // A refresh hands the adapter the list that onRefresh recreated, then
                        // redraws everything.
                        adapter.setReports(reports);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Example: with lastCount 25 and 50 reports after page 2, rows 25 to 49
                        // are notified as inserted, and the list scrolls to row 25, the first new
                        // row.
                        adapter.notifyItemRangeInserted(lastCount, reports.size() - lastCount);//增加一条动画效果
                        adapter.notifyItemRangeChanged(lastCount, reports.size() - lastCount);
                        layoutManager.scrollToPosition(lastCount);

                    }
                    // Records where the next appended page will start.
                    lastCount = reports.size();
                    // The empty message is visible only when there are no rows after this
                    // response.
                    if (reports.size() == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        headerView.startAnim();
        // Resets the paging state before reloading. With lastCount at 0, the next appended page is
        // counted from the start of the new list.
        page = 1;
        reports = new ArrayList<>();
        lastCount = 0;
        refreshLayout.isRefresh();
        loadReports(1);


    }

    @Override
    public void onPullDistance(int distance) {
        // Below 150 pixels of pull the header resets its minimum progress. Animation progress is
        // distance/1000, so a 300-pixel pull gives 0.3.
        if (150 > distance) {
            headerView.reverseMinProgress();
        }
        headerView.getAnimationView().setProgress((float) distance / 1000);


    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onLoadMore() {
        // Increments before checking. Example: with totalPage 3 and page 3, page becomes 4, which
        // is greater than 3, so the footer stops, the layout is marked as the last page and no
        // request is sent.
        page++;

        if (page > totalPage) {
            //设置没有更多了
            refreshLayout.setLoadMore(false);
            refreshLayout.isLastPage();

        } else
            loadReports(2);
    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    /**
     * Only a logged-in user can ignore a report; anyone else is sent to LoginActivity. The
     * signature covers report_id and method. The form body also carries access_token, ts, rid and
     * sign.
     */
    private void ignoreReport(String report_id, final int position) {

        if (DravaNorApplication.isLoggedIn) {
            String access_token = DravaNorApplication.getInstance().getUserInfo().getToken();
            List<String> paraMap = new ArrayList<>();
            paraMap.add("report_id=" + report_id);
            paraMap.add("method=ignoreReport");
            Long ts;
            long rid;
            ts = System.currentTimeMillis() / 1000;
            rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            String sign = OkHttpWrapper.computeSign(paraMap, ts, rid);
            FormBody body = new FormBody.Builder().add("access_token", access_token).add("report_id", report_id).add("ts", ts + "").add("rid", rid + "").add("sign", sign).build();

            String url = getString(R.string.BF_HTTP) + "/client/android?method=ignoreReport";

            OkHttpWrapper.post2(url, body, new RequestCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String bfResp) {

                    try {
                        JSONObject jsonObject = new JSONObject(bfResp);
                        if (!jsonObject.has("errors")) {
                            // On success the row at the captured position is removed. The range
                            // change rebinds the rows after it so their positions stay current for
                            // the click listeners.
                            reports.remove(position);
                            adapter.notifyItemRemoved(position);
                            adapter.notifyItemRangeChanged(position, reports.size());

                        } else if (jsonObject.has("errors")) {
                            JSONObject errObj = jsonObject.getJSONObject("errors");
                            //用户授权被清空
                            if (errObj.getInt("code") == 401) {
                                DravaNorApplication.getInstance().handleUnauthorized(getActivity());
                            }
                            ToastUtilV2Kt.showToastText(getActivity(), errObj.getString("title"));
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

    //查看历史记录
    private void showOperateLog(int type, String id) {
        // Asks for a single page of up to 100 log entries for the given type and id, signed like
        // the other requests.
        List<String> paraMap = new ArrayList<>();
        paraMap.add("id=" + id);
        paraMap.add("type=" + type);
        paraMap.add("page=1");
        paraMap.add("limit=100");
        paraMap.add("method=getOperateLogList");
        String access_token = "";
        long current = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(paraMap, current, rid);

        String url = getString(R.string.BF_HTTP) + "/client/android?method=getOperateLogList&id=" + id + "&type=" + type + "&ts=" + current + "&rid=" + rid + "&page=1&limit=100" + "&access_token=" + access_token + "&sign=" + sign;

        OkHttpWrapper.get2(url, new RequestCallback() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String bfResp) {
                // In debug builds the raw response is printed, even before the isAdded check.
                if (DravaNorApplication.getInstance().isDebug)
                    System.out.println("操作记录:" + bfResp);
                if (!isAdded()) return;
                try {
                    JSONObject jsonObject = new JSONObject(bfResp);
                    if (!jsonObject.has("errors")) {

                        // A new dialog is created for each call. It is shown first, then given the
                        // whole response object to display.
                        ManagerLogDialog dialog = new ManagerLogDialog(getActivity(), getActivity().getWindowManager().getDefaultDisplay());
                        dialog.show();
                        dialog.setJson(jsonObject);


                    } else if (jsonObject.has("errors")) {
                        JSONObject errObj = jsonObject.getJSONObject("errors");
                        //用户授权被清空
                        if (errObj.getInt("code") == 401) {
                            DravaNorApplication.getInstance().handleUnauthorized(getActivity());
                        }
                        ToastUtilV2Kt.showToastText(getActivity(), errObj.getString("title"));
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }


            }
        });


    }

}
