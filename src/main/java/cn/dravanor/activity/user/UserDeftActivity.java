/*
 * Shows the user's drafts in a paged list with pull-to-refresh and push-to-load-more, and lets the
 * user open or delete them. loadDrafts fetches one page of 50 with a signed GET and either
 * replaces or appends to the shared drafts list that the adapter displays. page and totalPage
 * carry paging state across onRefresh, onLoadMore and the receiver. Tapping a draft opens the
 * article editor for it, and a long press asks before deleting. A receiver not exported to other
 * apps either reloads from page 1 or deletes the draft at a given position; deleteDraft posts a
 * signed request, then removes the row and broadcasts a refresh.
 */
package cn.dravanor.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.BaseActivity;
import cn.dravanor.activity.SendArticleActivity;
import cn.dravanor.adapter.DraftAdapter;
import cn.dravanor.beans.Draft;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.ResourceHelper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.view.BFLinerLayoutManager;
import cn.dravanor.view.MessageCustomDialog;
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

public class UserDeftActivity extends BaseActivity  implements SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    /**
     * These are passed to loadDrafts: REFRESH replaces the list with the response, and ADD appends
     * to it.
     */
    private static final int GET_DATA_TYPE_REFRESH = 1;
    private static final int GET_DATA_TYPE_ADD = 2;

    private RecyclerView recyclerView;

    private DraftAdapter adapter;

    private  ImageView noDataImage;
    private  TextView noDataText;
    private  RelativeLayout noDataLayout ;

    /**
     * The adapter is built on this same list, so every change here must be followed by an adapter
     * notify call.
     */
    ArrayList<Draft> drafts = new ArrayList<>();
    /**
     * 1-based page number sent with each request. onLoadMore advances it before requesting, and
     * refresh resets it to 1.
     */
    private int page = 1;
    private BFLinerLayoutManager layoutManager;
    private SuperSwipeRefreshLayout refreshLayout ;
    private MyRefreshLottieHeader header;
    private DraftReceiver receiver ;
    /**
     * Taken from the last response's pagination.total_page; it bounds onLoadMore.
     */
    private int totalPage = 1 ;

    private RelativeLayout backButton;

    private final int requestCode = 1000;
    private int flag = 0;
    private void  initView(){
        refreshLayout.setOnPullRefreshListener(this);
        refreshLayout.setOnPushLoadMoreListener(this);
        adapter.setOnItemClickListener((view,position)->{
            openDraft(position);
        });
        adapter.setOnItemLongClickListener((v, position) -> {
            // A position past the end of the list opens no dialog. true is returned in every case,
            // so the long press is always consumed.
            if(drafts.size() > position){
                new MessageCustomDialog(this, getWindowManager().getDefaultDisplay(), "确定删除这条草稿吗?",
                        new DraftDeleteListener(this,position)).show();
        }
            return true;
        });
        backButton.setOnClickListener(view->{
            finish();
        });

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_draft);
        refreshLayout = findViewById(R.id.gank_swipe_refresh_layout) ;
        header = new MyRefreshLottieHeader(this);
        RefreshFootView footView = new RefreshFootView(this);
        refreshLayout.setHeaderView(header);
        refreshLayout.setFooterView(footView);
        recyclerView = (RecyclerView) findViewById(R.id.draft_recyclerView);
        noDataLayout = findViewById(R.id.no_data_rel);
        noDataImage = findViewById(R.id.no_data_img);
        noDataText = findViewById(R.id.no_data_txt);
        backButton = findViewById(com.bilibili.lib.webcommon.R.id.back);

        layoutManager = new BFLinerLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new DraftAdapter(this, drafts);
        recyclerView.setAdapter(adapter);
        IntentFilter intentFilter= new IntentFilter();
        intentFilter.addAction("com.dravanor.refreshDraft");
        receiver = new DraftReceiver();
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. Only the
        // "com.dravanor.refreshDraft" action reaches DraftReceiver.
        registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        initView();
        // 1 equals GET_DATA_TYPE_REFRESH, so the first load clears the list and fills it from page
        // 1.
        loadDrafts(1);
    }

    @Override
    public void onRefresh() {
        header.startAnim();
        page = 1;
        loadDrafts(GET_DATA_TYPE_REFRESH);
    }

    @Override
    public void onPullDistance(int distance) {
        // Below 150 the header's reverseMinProgress runs. Progress is the distance over 1000: a
        // 250 pull gives 0.25, and pulls past 1000 pass values above 1.
        if(150>distance){
            header.reverseMinProgress();
        }
        int maxDistance = 1000;
        float progress =  (float)distance/(float)maxDistance;
        header.getAnimationView().setProgress(progress);
    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onLoadMore() {
        // With totalPage 3 and page 3, page becomes 4 and exceeds the total, so the footer stops
        // and no request is made. page stays at 4 until a refresh resets it.
        page ++ ;
        if(page > totalPage){
            refreshLayout.setLoadMore(false);
            return;
        }
        loadDrafts(GET_DATA_TYPE_ADD);
    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    /**
     * @method 获取草稿
     */
    private void loadDrafts(final int getDataType) {
        // Captured before the request so the append branch knows where new rows start. For
        // example, 50 existing drafts and 20 returned give an inserted range starting at 50 with
        // count 20.
        final int position = drafts.size();
        // The signed list holds the query parameters except ts and rid, which computeSign takes
        // separately. The URL repeats the same page, limit and method values.
        List<String> list = new ArrayList<>();
        list.add("page=" + page);
        list.add("limit=50");
        list.add("method=getUserDraftList");
        long ts = System.currentTimeMillis() / 1000;
        // ts is in seconds, while rid adds OkHttpWrapper.randomNumber() to the current
        // milliseconds.
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(list, ts, rid);
        OkHttpWrapper.get2(
                getString(R.string.BF_HTTP) + "/client/android?method=getUserDraftList&page=" + page + "&limit=50" + "&ts=" + ts + "&rid=" + rid + "&sign=" + sign,
                new RequestCallback() {
                    @Override
                    public void onResponse(String response) {
                        // The list is cleared only when the response arrives, so the old rows stay
                        // visible while a refresh is in flight.
                        if (getDataType == GET_DATA_TYPE_REFRESH) {
                            drafts.clear();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A failed page is asked for again on the next load-more.
                            if (jsonObject.has("errors") && getDataType == GET_DATA_TYPE_ADD) {
                                page--;
                            }
                            // A missing "data" array or pagination object throws JSONException.
                            // That skips the rest of parsing, but the finally block still runs.
                            JSONArray array = jsonObject.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                Draft draft = JSON.parseObject(array.getJSONObject(i).toString(), Draft.class);
                                drafts.add(draft);
                            }
                            totalPage = jsonObject.getJSONObject("pagination").getInt("total_page");
                            // If totalPage equals page, isLastPage is called; any other value
                            // calls isRefresh.
                            if(totalPage == page){
                                refreshLayout.isLastPage();
                            }else {
                                refreshLayout.isRefresh();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }finally {
                            // Runs after both success and a parse failure: both indicators stop,
                            // and the empty placeholder follows the list size.
                            refreshLayout.setRefreshing(false);
                            refreshLayout.setLoadMore(false);
                            if(drafts.size() == 0){
                                noDataLayout.setVisibility(View.VISIBLE);
                                noDataImage.setImageDrawable(ResourceHelper.getDrawable(UserDeftActivity.this, R.drawable.no_draft));
                                noDataText.setText("没有草稿");
                            }else {
                                noDataLayout.setVisibility(View.GONE);
                            }
                            if(getDataType == GET_DATA_TYPE_REFRESH){
                                adapter.notifyDataSetChanged();
                            }else {   //加载数据
                                // Only a non-empty append is announced, as an insertion starting
                                // at the captured position.
                                if(drafts.size() > position){
                                    adapter.notifyItemRangeInserted(position, drafts.size() - position);
                                    adapter.notifyItemRangeChanged(position,drafts.size() - position);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    /**
     * 跳转草稿
     *
     * @param position
     */
    private void openDraft(int position) {
        // The bounds check skips stale positions. The "draftPostion" key sent here is the same one
        // DraftReceiver reads.
        if(drafts.size() > position){
            Intent intent = new Intent();
            intent.putExtra("draftId", drafts.get(position).getId());
            intent.putExtra("draftPostion", position);
            intent.setClass(UserDeftActivity.this, SendArticleActivity.class);
            startActivityForResult(intent,requestCode);
        }

    }
    class DraftReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If neither "draftPostion" nor "isDel" is present, the list reloads from page 1.
            // Otherwise the position extra selects the draft to delete, defaulting to 0 when only
            // "isDel" is set; an out-of-range position is ignored.
            if(intent.getIntExtra("draftPostion",-1) == -1 && intent.getIntExtra("isDel", -1) == -1){
                    page = 1 ;
                    loadDrafts(GET_DATA_TYPE_REFRESH);
            }else {
                int position = intent.getIntExtra("draftPostion",0);
                if(drafts.size() > position ){
                    final Draft draft = drafts.get(position);
                    deleteDraft(draft.getId(), position);
                }
            }
        }
    }

    /**
     * 删除草稿
     *
     * @param draftId
     * @param position
     */
    final void deleteDraft(final String draftId, final int position) {
        // The Draft object is captured now and looked up again by indexOf in the callback, so
        // removal does not rely on the position still matching. position itself must be in range
        // at this point.
        final Draft draft = drafts.get(position);
        // access_token is sent in the form but is not among the signed values, which are draft_id
        // and method.
        String access_token = DravaNorApplication.getInstance().getCurrentUser().getToken();
        List<String> list = new ArrayList<>();
        list.add("draft_id=" + draftId);
        list.add("method=delDraft");
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(list, ts, rid);
        FormBody formBody = new FormBody.Builder()
                .add("access_token", access_token)
                .add("draft_id", draftId)
                .add("ts", ts+"")
                .add("rid", rid+"")
                .add("sign", sign)
                .build();
        OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android?method=delDraft",
                formBody, new RequestCallback() {
                    @Override
                    public void onResponse(String response) {
                          try {
                              JSONObject object = new JSONObject(response);
                              // Any "errors" key leaves the list unchanged. On success, the row is
                              // removed if still found, and the placeholder follows the new size.
                              if(!object.has("errors")){
                                 int pos =  drafts.indexOf(draft);
                                 if(pos != -1){
                                     drafts.remove(pos);
                                     adapter.notifyItemRemoved(pos);

                                 }
                                  if(drafts.size() == 0){
                                      noDataLayout.setVisibility(View.VISIBLE);
                                      noDataImage.setImageDrawable(ResourceHelper.getDrawable(UserDeftActivity.this, R.drawable.no_draft));
                                      noDataText.setText("没有草稿");
                                  }else {
                                      noDataLayout.setVisibility(View.GONE);
                                  }
                                  // A "com.dravanor.userPageRefreshData" broadcast goes out after
                                  // each successful delete.
                                  Intent intent = new Intent();
                                  intent.setAction("com.dravanor.userPageRefreshData");
                                  sendBroadcast(intent);
                              }
                          } catch (JSONException e) {
                              e.printStackTrace();
                          }


                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    /**
     * The null check lets callers use this before onCreate has bound the layout.
     */
    public void setPullEnabled(boolean bool){
        if(refreshLayout != null){
            refreshLayout.setEnablepull(bool);
        }
    }
}
