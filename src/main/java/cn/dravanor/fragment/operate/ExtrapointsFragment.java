/*
 * Shows a paged, pull-to-refresh list of one user's operation records, either on posts or on
 * comments, fetched from a signed server endpoint. Tapping a row opens the matching detail screen.
 * onViewCreated reads "type" and "user_id" from the arguments, wires the RecyclerView, adapter and
 * refresh layout, and requests the first page. onRefresh resets to page 1, while onLoadMore
 * advances the shared page counter before loadData sends the request and appends parsed records.
 * Two further helpers post an ignore request for a report and show a dialog of an object's
 * operation log.
 */
package cn.dravanor.fragment.operate;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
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

public class ExtrapointsFragment extends BaseFragment implements SuperSwipeRefreshLayout.OnPullRefreshListener,SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    private OperateAdapter adapter;
    private RecyclerView recyclerView;
    private BFLinerLayoutManager layoutManager;
    /**
     * Page number that loadData puts in the URL; onLoadMore raises it before the request and
     * loadData lowers it again when a later-page request fails.
     */
    private int page = 1;
    /**
     * Page count from the last successful response's pagination; it is 0 until the first page
     * arrives, so a load-more before then sees page 2 > 0 and stops without a request.
     */
    private int totalPages = 0;
    /**
     * List whose instance is handed to the adapter; loadData appends to it, while onRefresh swaps
     * in a new list that the adapter only receives in the page-1 response's finally block.
     */
    private List<Operate> operates = new ArrayList<Operate>();
    private TextView emptyText;
    private RefreshFootView footer;
    private MyRefreshLottieHeader header;
    private SuperSwipeRefreshLayout refreshLayout;
    /**
     * Size of the list before the latest append; loadData uses it as the start of the inserted
     * range and then sets it to the new size.
     */
    private int previousCount=0;//上次数据的个数
    private int type;//1 为帖子，其他为评论
    private String userId;

    /**
     * A tap opens the post detail with "postId" when type is 1, otherwise the comment detail with
     * "commentId"; the size check ignores positions past the current list, and isAdded stops it
     * once the fragment has no activity.
     */
    private void bindItemClick() {

        adapter.setOnItemClickListener(new ReportPostAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (operates.size()>position){
                    if (!isAdded())return;
                    Intent intent = new Intent();
                    if (type==1){
                        intent.putExtra("postId",operates.get(position).getPost().getId());
                        intent.setClass(getActivity(), ShowPostInfoActivity.class);
                    }else {
                        intent.putExtra("commentId",operates.get(position).getComment().getId());
                        intent.setClass(getActivity(), ShowCommentInfoActivity.class);
                    }

                    getActivity().startActivity(intent);
                }
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.report_post,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be present, since getInt is called on the bundle directly; a missing
        // "type" reads as 0, which is treated as the comment case.
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        userId = bundle.getString("user_id");
        recyclerView = (RecyclerView) view.findViewById(R.id.manager_recyclerview);

        emptyText = (TextView) view.findViewById(R.id.nodata_txt);
        emptyText.setText("没有获取到操作记录");
        layoutManager = new BFLinerLayoutManager(getActivity(),
                BFLinerLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OperateAdapter(getActivity());
        // The adapter shares this list object, so later appends show up once the adapter is
        // notified.
        adapter.setOperates(operates);
        recyclerView.setAdapter(adapter);
        refreshLayout = (SuperSwipeRefreshLayout) view
                .findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnPullRefreshListener(this);
        refreshLayout.setOnPushLoadMoreListener(this);
        header = new MyRefreshLottieHeader(getActivity());
        footer = new RefreshFootView(getActivity());
        refreshLayout.setHeaderView(header);
        refreshLayout.setFooterView(footer);
        bindItemClick();
        loadData(1);
    }

    /**
     * nextPage only tells a first-page load (1) from an append (any other value); the page
     * actually sent is the page field.
     */
    private void loadData(final int nextPage) {

        List<String> names = new ArrayList<String>();

        // These pairs carry the same method, user_id, type, operate_type, page and limit values as
        // the query string below, and computeSign combines them with the same ts and rid that are
        // appended to the URL.
        names.add("method=getUserOperateList");
        names.add("user_id=" + userId);
        names.add("type=" + type);
        names.add("operate_type=" + 1);
        names.add("page=" + page);
        names.add("limit=" + 25);

        // ts is in seconds, while rid is the current time in milliseconds plus
        // OkHttpWrapper.randomNumber(), so each request gets a fresh pair.
        long mTs = System.currentTimeMillis() / 1000;
        long mRid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();

        String sign = OkHttpWrapper.computeSign(names, mTs, mRid);

        String url = getString(R.string.BF_HTTP) + "/client/android?method=getUserOperateList&type=" + type + "&user_id=" + userId + "&operate_type=" + 1 + "&page=" + page + "&limit=" + 25 + "&ts=" + mTs

                + "&rid=" + mRid + "&sign=" + sign;
        OkHttpWrapper.get2(url, new RequestCallback() {

            @Override
            public void onError(Request request, Exception e) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
                // Undoes the increment made by onLoadMore, so the next push asks for the same page
                // again.
                if (nextPage != 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A response with "errors" adds no rows; its title is shown as a toast only
                    // while the fragment is attached.
                    if (jsonObject.has("errors")) {
                        if (nextPage != 1) {
                            page--;
                        }
                        if (jsonObject.has("errors")) {
                            JSONObject errors = jsonObject.getJSONObject("errors");
                            String title = errors.getString("title");
                            if (isAdded()) {
                                ToastUtilV2Kt.showToastText(getActivity().getApplicationContext(), title);
                            }
                        }
                    } else {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Each record is parsed on its own with fastjson; a record that fails to
                        // parse is logged and skipped, and the rest of the page is still added.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            try {
                                Operate operate = JSON.parseObject(
                                        jsonArray.getJSONObject(i).toString(),
                                        Operate.class);
                                operates.add(operate);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        JSONObject pagination = jsonObject
                                .getJSONObject("pagination");
                        totalPages = pagination.getInt("total_page");// 总页数
                        // Reaching the last page, for example page 3 of 3, tells the refresh
                        // layout that no more pages remain.
                        if ((page == totalPages)) {
                            refreshLayout.isLastPage();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadMore(false);
                    // A first-page load hands the adapter the current list, which may be the new
                    // one from onRefresh, and redraws everything. An append notifies only the new
                    // range: with 25 old rows and 25 new ones it inserts 25 rows at 25 and scrolls
                    // to row 25.
                    if (nextPage == 1)  {
                        adapter.setOperates(operates);
                        adapter.notifyDataSetChanged();
                }else {
                    adapter.notifyItemRangeInserted(previousCount, operates.size() - previousCount);
                    adapter.notifyItemRangeChanged(previousCount, operates.size() - previousCount);
                    layoutManager.scrollToPosition(previousCount);
                }
                    previousCount = operates.size();//更新个数
                    // The empty message is driven by the list size after this response, so it also
                    // appears when page 1 fails on a fresh list.
                    if (operates.size() == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                    }else {
                        emptyText.setVisibility(View.GONE);
                }
            }
        }
    });
}

    @Override
    public void onRefresh() {
        header.startAnim();
        page = 1;
        operates = new ArrayList<Operate>();
        previousCount=0;
        refreshLayout.isRefresh();
        loadData(1);

    }

    @Override
    public void onPullDistance(int distance) {
        // Below 150 the header's progress is reversed to its minimum, and the progress is then set
        // from the distance, for example 300 gives 0.3.
        if( 150 > distance){
            header.reverseMinProgress();
        }
        header.getAnimationView().setProgress(distance/1000.0F);
    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onLoadMore() {
        // With totalPages 3 and page 3, page becomes 4, so the footer closes and no request is
        // sent; otherwise loadData(2) fetches the new page as an append.
        page++;
        if (page > totalPages ) {
            refreshLayout.setLoadMore(false);
            refreshLayout.isLastPage();
        }else {
            loadData(2);
        }
    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {

    }
    /**
     * While logged in, posts a signed form with the token and report id; only report_id and method
     * go into the signed list, while ts and rid are passed to computeSign separately. When logged
     * out, it opens the login screen instead.
     */
    private void ignoreReport(final String reportId, final int position) {

        if (DravaNorApplication.isLogin) {
            String accessToken = DravaNorApplication.getInstance()
                    .getLoginUser().getToken();
            List<String> list = new ArrayList<String>();
            list.add("report_id=" + reportId);
            list.add("method=ignoreReport");
            Long ts = System.currentTimeMillis() / 1000;
            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            String sign = OkHttpWrapper.computeSign(list, ts, rid);
            FormBody body = new FormBody.Builder()
                    .add("access_token", accessToken)
                    .add("report_id", reportId).add("ts", ts + "")
                    .add("rid", rid + "").add("sign", sign).build();
            String urlString = getString(R.string.BF_HTTP) + "/client/android?method=ignoreReport";
            OkHttpWrapper.post2(urlString, body, new RequestCallback() {

                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (!jsonObject.has("errors")) {
                            // On success the row at the captured position is removed and the rows
                            // after it are rebound, so position must still index the same record
                            // when the response returns.
                            operates.remove(position);
                            adapter.notifyItemRemoved(position);
                            adapter.notifyItemRangeChanged(position, operates.size());
                        } else {
                            if (jsonObject.has("errors")) {
                                JSONObject errors = jsonObject
                                        .getJSONObject("errors");
                                int code = errors.getInt("code");
                                // Code 401 hands the token-expired case to the application, and
                                // the error title is then shown as a toast in either case.
                                if (code == 401) {// token过期
                                    DravaNorApplication.getInstance()
                                            .handleTokenExpired(getActivity());
                                }
                                String title = errors.getString("title");
                                ToastUtilV2Kt.showToastText(getActivity(), title);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            if (!isAdded())
                return;
            Intent intent = new Intent();
            intent.setClass(getActivity(),
                    LoginActivity.class);
            getActivity().startActivity(intent);
        }

    }

    /**
     * Requests page 1 with a limit of 100 of the operation log for one object, identified by objId
     * and objType, and on success opens a ManagerLogDialog filled with the whole response object.
     */
    private void showOperateLog(int objType,String objId){

        List<String> list = new ArrayList<String>();
        list.add("id=" + objId);
        list.add("type=" +  objType);
        list.add("page=" + 1);
        list.add("limit=" + 100);
        list.add("method=getOperateLogList");
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(list, ts, rid);

        String url = this.getString(R.string.BF_HTTP)+"/client/android?method=getOperateLogList&id="+objId+"&type="+objType
                +"&ts="+ts+"&rid="+rid+"&page="+1+"&limit="+100+"&access_token="+""+"&sign="+sign;
        OkHttpWrapper.get2(url, new RequestCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {


                if (DravaNorApplication.getInstance().isDebug) {
                    System.out.println("操作记录:" + response);
                }
                // Returns once the fragment is detached, because the dialog and toast below need
                // the activity; the debug print above still runs.
                if (!isAdded())return;
                try {
                    JSONObject object=new JSONObject(response);
                    if (!object.has("errors")){
                        ManagerLogDialog dialog=new ManagerLogDialog(getActivity(),getActivity().getWindowManager().getDefaultDisplay());
                        dialog.show();
                        dialog.setJson(object);
                    }else {
                        if (object.has("errors")) {
                            JSONObject errors = object
                                    .getJSONObject("errors");
                            int code = errors.getInt("code");
                            // As in ignoreReport, a 401 code triggers the token-expired handler
                            // before the error title is toasted.
                            if (code == 401) {//token过期
                                DravaNorApplication.getInstance().handleTokenExpired(getActivity());
                            }
                            String title = errors.getString("title");
                            ToastUtilV2Kt.showToastText(getActivity(), title);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }


}
