/*
 * Shows a paged list of one user's operation records fetched from the getUserOperateList endpoint,
 * with pull-to-refresh and push-to-load-more. onViewCreated reads the "type" and "user_id"
 * arguments, binds the RecyclerView to an OperateAdapter over the shared operates list and loads
 * page 1. onRefresh resets page, list and loadedCount before reloading in mode 1, while onLoadMore
 * advances page and loads in mode 2 until totalPage is passed. loadOperates appends each parsed
 * item to operates, records totalPage and then tells the adapter what changed. Tapping a row opens
 * a post or comment detail screen, chosen by type.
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

public class OtherFragment extends BaseFragment implements SuperSwipeRefreshLayout.OnPullRefreshListener,
		SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    /**
     * Taken from the "type" argument and sent as the "type" query parameter; 1 makes a row click
     * open the post, any other value opens the comment.
     */
    private int type;
    private SuperSwipeRefreshLayout refreshLayout;// 刷新组件
    private RefreshFootView footView;
    private RecyclerView recyclerView;
    private BFLinerLayoutManager layoutManager;
    private OperateAdapter adapter;
    private List<Operate> operates = new ArrayList<Operate>();

    /**
     * Fixed value sent as operate_type on every list request.
     */
    private int operateType = 3;
    /**
     * Page to request next; rolled back by one when a load-more request fails, so the next push
     * retries the same page.
     */
    private int page = 1;
    /**
     * Stays 0 until the first successful response sets it from pagination.total_page.
     */
    private int totalPage = 0;
    /**
     * Number of items the adapter has already been notified about, used as the start index for the
     * next range insert.
     */
    private int loadedCount = 0;
    private String userId;
    private TextView emptyView;// 空页面
    private MyRefreshLottieHeader header;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.report_post, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments() is used without a null check, so the fragment must be created with a
        // bundle holding "type" and "user_id".
        type = bundle.getInt("type");
        userId = bundle.getString("user_id");
        recyclerView = (RecyclerView) view.findViewById(R.id.manager_recyclerview);
        emptyView = (TextView) view.findViewById(R.id.nodata_txt);
        emptyView.setText("没有获取到操作记录");
        layoutManager = new BFLinerLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OperateAdapter(getActivity());
        // The adapter gets a reference to operates, so items added to this list later show up
        // after a notify call.
        adapter.setOperates(operates);
        recyclerView.setAdapter(adapter);
        refreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnPullRefreshListener(this);
        refreshLayout.setOnPushLoadMoreListener(this);
        header = new MyRefreshLottieHeader(getActivity());
        footView = new RefreshFootView(getActivity());
        refreshLayout.setHeaderView(header);
        refreshLayout.setFooterView(footView);
        bindItemClick();
        // The first load uses mode 1, so the adapter is handed the list and fully redrawn once the
        // response arrives.
        loadOperates(1);
    }

    private void bindItemClick() {
        ReportPostAdapter.ItemClickListener listener = new ReportPostAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Skips a click whose position is past the end of the list.
                if (operates.size() > position) {
                    if(isAdded()){
                        Intent intent = new Intent();
                        if(type == 1){
                            intent.putExtra("postId", operates.get(position).getPost().getId());
                            intent.setClass(getActivity(), ShowPostInfoActivity.class);
                            getActivity().startActivity(intent);
                        }else{
                            // A record without a comment is ignored on click instead of opening an
                            // empty detail screen.
                            if(operates.get(position).getComment() != null) {
                                intent.putExtra("commentId", operates.get(position).getComment().getId());
                                intent.setClass(getActivity(), ShowCommentInfoActivity.class);
                                getActivity().startActivity(intent);
                            }
                        }
                    }
                }
            }
        };
        adapter.setOnItemClickListener(listener);
    }

    @Override
    public void onRefresh() {
        header.startAnim();
        page = 1;
        // A fresh list replaces the old reference; the adapter keeps showing the old list until
        // the mode-1 response hands the new one over with setOperates.
        operates = new ArrayList<Operate>();
        loadedCount = 0;
        refreshLayout.isRefresh();
        loadOperates(1);
    }

    @Override
    public void onLoadMore() {
        // Example: with totalPage 3 and page 3, page becomes 4, which is greater than 3, so the
        // footer is stopped and marked as last page with no request.
        page++;
        if (page > totalPage) {

            refreshLayout.setLoadMore(false);
            refreshLayout.isLastPage();
        } else {
            loadOperates(2);
        }
    }

    @Override
    public void onPullDistance(int distance) {
        if (150 > distance) {
            header.reverseMinProgress();
        }
        // Progress grows linearly with pull distance; a 300 px pull gives 0.3.
        header.getAnimationView().setProgress(distance / 1000.0f);
    }

    @Override
    public void onPullEnable(boolean enable) {}

    @Override
    public void onPushEnable(boolean enable) {}

    @Override
    public void onPushDistance(int distance) {}


    // mode：1 刷新并替换列表，其余为加载更多
    private void loadOperates(final int mode) {
        List<String> paramList = new ArrayList<String>();
        paramList.add("method=getUserOperateList");
        paramList.add("type="+type);
        paramList.add("user_id="+userId);
        paramList.add("operate_type="+operateType);
        paramList.add("page="+page);
        paramList.add("limit="+ 25);

        // ts is in seconds and rid adds a random number to the current milliseconds; both go into
        // the signature and into the URL with it.
        long ts = System.currentTimeMillis() / 1000;
        long random = System.currentTimeMillis() + OkHttpWrapper.randomNumber();

        // The signed list and the URL carry the same parameters and the same limit of 25, so a
        // change to one has to be made in the other.
        String sign = OkHttpWrapper.computeSign(paramList, ts, random);
        String url = getString(R.string.BF_HTTP) + "/client/android?method=getUserOperateList&type="+type+"&user_id="+userId+"&operate_type="+operateType
        +"&page="+page+"&limit="+ 25+"&ts="+ts+"&rid="+random+"&sign="+sign;
        OkHttpWrapper.get2(url, new RequestCallback() {
            @Override
            public void onResponse(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A body without an "errors" key counts as success and must contain a "data"
                    // array and a "pagination" object.
                    if (!jsonObject.has("errors")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                // Each item is parsed on its own with fastjson, so a malformed
                                // entry is logged and dropped while the rest of the page is kept.
                                Operate temp = JSON.parseObject(jsonArray.getJSONObject(i).toString(), Operate.class);
                                operates.add(temp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        JSONObject pageObject = jsonObject.getJSONObject("pagination");
                        totalPage = pageObject.getInt("total_page");
                        // Reaching the reported last page marks the footer so that no further push
                        // is offered.
                        if (page == totalPage) {
                            refreshLayout.isLastPage();
                        }
                    } else if (jsonObject.has("errors") && isAdded()) {
                        // For load-more the page counter is undone, so the failed page is
                        // requested again next time; a refresh keeps page at 1.
                        if (mode != 1) {
                            page--;
                        }
                        JSONObject errors = jsonObject.getJSONObject("errors");
                        ToastUtilV2Kt.showToastText(getActivity().getApplicationContext(), errors.getString("title"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs after success, an error body or a JSON parse failure alike, so the
                    // header and footer spinners always stop and the adapter is always updated.
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadMore(false);

                    if (mode == 1) {
                        // Needed because onRefresh swapped in a new list object that the adapter
                        // has not seen yet.
                        adapter.setOperates(operates);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Example: 25 items shown and 25 more appended gives an insert of 25 rows
                        // starting at index 25, followed by a scroll to row 25.
                        adapter.notifyItemRangeInserted(loadedCount, operates.size() - loadedCount);
                        adapter.notifyItemRangeChanged(loadedCount, operates.size() - loadedCount);
                        layoutManager.scrollToPosition(loadedCount);
                    }
                    // Recorded after notifying, so the next append starts its range where this one
                    // ended.
                    loadedCount = operates.size();
                    // The empty-state text shows only when no record has been loaded at all,
                    // including after a failed first load.
                    if (operates.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
                if (mode != 1) {
                    page--;
                }
            }
        });
    }

    private void ignoreReport(String reportId, final int position) {
        if (DravaNorApplication.isLogin) {
            String accessToken = DravaNorApplication.getInstance().getUserInfo().getToken();
            List<String> paramList = new ArrayList<String>();
            paramList.add("report_id=" + reportId);
            paramList.add("method=ignoreReport");

            //拼接时间戳，随机数，签名
            Long ts = System.currentTimeMillis() / 1000;
            long r = System.currentTimeMillis();
            long rid = r + OkHttpWrapper.randomNumber();

            String sign = OkHttpWrapper.computeSign(paramList, ts, rid);
            FormBody body = new FormBody.Builder().add("access_token", accessToken).add("report_id", reportId)
                    .add("ts", ts + "").add("rid", rid + "").add("sign", sign).build();

            String url = getString(R.string.BF_HTTP) + "/client/android?method=ignoreReport";
            OkHttpWrapper.post2(url, body, new RequestCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String json) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (!jsonObject.has("errors")) {
                            operates.remove(position);
                            adapter.notifyItemRemoved(position);
                            adapter.notifyItemRangeChanged(position, operates.size());
                        } else if (jsonObject.has("errors")) {
                            JSONObject errors = jsonObject.getJSONObject("errors");
                            if (errors.getInt("code") == 401) {
                                DravaNorApplication.getInstance().handleUnauthorized(getActivity());
                            }
                            ToastUtilV2Kt.showToastText(getActivity(), errors.getString("title"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            if (this.isAdded()) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }
        }
    }

    private void showOperateLog(int type,String id){
        List<String> paramList = new ArrayList<String>();
        paramList.add("id="+id);
        paramList.add("type="+type);
        paramList.add("page="+1);
        paramList.add("limit="+100);
        paramList.add("method=getOperateLogList");

        //拼接时间戳，随机数，签名
        long ts = System.currentTimeMillis() / 1000;
        long r = System.currentTimeMillis();
        long rid = r + OkHttpWrapper.randomNumber();

        String sign = OkHttpWrapper.computeSign(paramList, ts, rid);
        String url = getString(R.string.BF_HTTP)+"/client/android?method=getOperateLogList"
                +"&id="+id
                +"&type="+type
                +"&ts="+ts
                +"&rid="+rid
                +"&page="+1
                +"&limit="+100
                +"&access_token="
                +"&sign="+sign;

        OkHttpWrapper.get2(url, new RequestCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String json) {
                if(DravaNorApplication.getInstance().isDebug){
                    System.out.println("操作记录:"+json);
                }
                if(isAdded()){
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (!jsonObject.has("errors")) {
                            ManagerLogDialog dialog = new ManagerLogDialog(getActivity(),getActivity().getWindowManager().getDefaultDisplay());
                            dialog.show();
                            dialog.setJson(jsonObject);
                        } else if (jsonObject.has("errors")) {
                            JSONObject errors = jsonObject.getJSONObject("errors");
                            if (errors.getInt("code") == 401) {
                                DravaNorApplication.getInstance().handleUnauthorized(getActivity());
                            }
                            ToastUtilV2Kt.showToastText(getActivity(), errors.getString("title"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }
}
