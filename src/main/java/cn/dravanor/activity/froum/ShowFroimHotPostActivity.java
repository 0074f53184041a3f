/*
 * Shows one forum's hot posts as a paged list with pull-to-refresh and push-to-load-more. onCreate
 * builds the list, reads the forum id and title from the launching intent, and loads page 1.
 * Refresh and load-more callbacks post an empty message to a handler, which adjusts the page
 * counter and calls loadPosts. loadPosts sends a signed GET and either replaces or extends the
 * shared posts list, then tells the adapter what changed. Like and image listeners read the same
 * list, and lastClickTime is a debounce shared by item and image clicks.
 */
package cn.dravanor.activity.froum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowImageActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.adapter.PostListAdapter;
import cn.dravanor.adapter.HotPostAdapter;
import cn.dravanor.beans.Post;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.utils.CallbackDefaults;
import cn.dravanor.utils.StringCallback;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.ToastHelper;
import cn.dravanor.view.MyLinearLayoutManager;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.RefreshLayout;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 板块详情界面
 *
 */
public class ShowFroimHotPostActivity extends BaseActivity implements RefreshLayout.RefreshListener, RefreshLayout.LoadListener {
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private HotPostAdapter adapter;
    /**
     * One list object for the whole activity; it is only cleared or appended to, never reassigned,
     * and each change is followed by an adapter notify call.
     */
    private List<Post> posts;
    private RelativeLayout emptyView;
    private MyRefreshLottieHeader headerView;
    private RefreshFootView footView;
    private MyLinearLayoutManager layoutManager;
    private RelativeLayout backButton;
    private TextView titleView;
    private String forumId;
    /**
     * 1-based page of the last request; loadMoreHandler raises it before requesting, and a failed
     * append request lowers it back.
     */
    private int page = 1;
    /**
     * Taken from pagination.total_page in each successful response; it stays 1 until the first
     * response arrives.
     */
    private int totalPages = 1;//文章按页请求，总页数
    /**
     * List size before a request, used as the start position when appended posts are announced to
     * the adapter.
     */
    private int lastItemCount = 0;//上一页的数量
    private long lastClickTime = 0;//最后一次点击item的时间
    private final int clickIntervalMs = 1000;//点击item间隔的时间
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_from_hot);
        backButton = (RelativeLayout) findViewById(com.bilibili.lib.webcommon.R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView =(TextView)findViewById(R.id.title);
        emptyView = (RelativeLayout) findViewById(R.id.qa_content_layout);
        recyclerView = (RecyclerView) findViewById(R.id.post_recyclerView);
        layoutManager = new MyLinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HotPostAdapter(this);
        posts = new ArrayList<>();
        adapter.setPosts(posts);
        adapter.setType(1);
        recyclerView.setAdapter(adapter);

        refreshLayout = (RefreshLayout) findViewById(R.id.gank_swipe_refresh_layout);
        headerView = new MyRefreshLottieHeader(this);
        footView = new RefreshFootView(this);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFooterView(footView);
        refreshLayout.setOnPushLoadMoreListener(this);
        refreshLayout.setOnPullRefreshListener(this);

        // The extra is read under the key "froumId" exactly as spelled, so a caller using any
        // other key leaves forumId null.
        forumId =  getIntent().getStringExtra("froumId");
        titleView.setText(getIntent().getStringExtra("title"));
        // initView only works once the adapter exists, which is why it runs after the adapter is
        // created above.
        initView();//设置监听
        loadPosts(1);//加载第一页的文章
    }

    @Override
    public void onPullDown(int percent) {
        // Below 150 the header animation is reset to its minimum before the progress is set;
        // progress is percent/1000, so a pull of 300 gives 0.3.
        if(150>percent)
            headerView.reverseMinProgress();
        headerView.getAnimationView().setProgress(percent/1000.0f);
    }

    /**
     * These pull callbacks are required by the refresh interfaces and deliberately do nothing.
     */
    @Override
    public void onPullDownEnable(boolean enable) {
    }

    @Override
    public void onPullUpEnable(boolean enable) {
    }

    @Override
    public void onPullUp(int percent) {
    }

    @Override
    public void onLoad() {
        // The thread does no work beyond sending an empty message; the page change and request
        // start run in loadMoreHandler, on the thread that created it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadMoreHandler.sendMessage(new Message());
            }
        }).start();
    }

    @Override
    public void onRefresh() {
        // As in onLoad, the worker thread only hands control to refreshHandler, which does the
        // actual reset and reload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                refreshHandler.sendMessage(new Message());
            }
        }).start();
    }
    /**
     * Opens the image viewer for a post, starting at image index pos; the size check ignores
     * positions the list no longer holds.
     */
    class ImageClickListener implements PostListAdapter.OnImageClickListener{

        @Override
        public void onImageClick(View view, int position,int pos) {
            if(posts.size() > position){
                long nowTime = Calendar.getInstance().getTimeInMillis();
                // Clicks within one second of the last accepted item or image click are dropped,
                // e.g. clicks at 5000 ms and 5800 ms open only the first.
                if(nowTime-lastClickTime>clickIntervalMs){//防止快速双击
                    lastClickTime = nowTime;
                    Intent intent = new Intent();
                    intent.setClass(ShowFroimHotPostActivity.this, ShowImageActivity.class);
                    intent.putExtra("defaultNum",pos);
                    intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) posts.get(position).getImages());
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Toggles a like on a post: login is required, liking one's own post is refused, and otherwise
     * a signed form is posted and the post's count and flag are updated from the response.
     */
    class LikeClickListener implements PostListAdapter.OnLikeClickListener{
        @Override
        public void onLikeClick(View view, int position) {
            if(!DravaNorApplication.isLogin()){
                LoginNavigator.toLogin(ShowFroimHotPostActivity.this);
            }else{
                if(posts != null && posts.size() > position){
                    if(DravaNorApplication.isCurrentUser(posts.get(position).getUser().getId())){
                        ToastHelper.getInstance(ShowFroimHotPostActivity.this).show("不能给自己点赞");
                        return;
                    }
                    // Marks the post as having a like request in flight; onError or the finally
                    // block below always clears it again.
                    posts.get(position).setZanIng(true);
                    adapter.notifyItemChanged(position);

                    String token = DravaNorApplication.getInstance().getUserInfo().getToken();
                    int type = 1;
                    int action = 1;
                    List<String> args = new ArrayList<>();
                    args.add( "id=" + posts.get(position).getId());
                    args.add( "type=" + type);
                    // is_like 0 means the post is not liked yet, so action 1 likes it; any other
                    // value sends action 2 to undo the like.
                    if(posts.get(position).getIs_like()==0){ //action=1 未点赞
                        action = 1;
                        args.add( "action=" + action);
                    }else {
                        action =2;
                        args.add( "action=" + action);
                    }
                    args.add("method=like");
                    // The sign covers id, type, action and method together with ts in seconds and
                    // rid (milliseconds plus a random number); access_token goes in the form but
                    // not into the signed list.
                    Long ts = System.currentTimeMillis() / 1000;
                    long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
                    String sign = OkHttpWrapper.computeSign(args, ts, rid);
                    FormBody formBody = new FormBody.Builder()
                            .add("access_token", token)
                            .add("id", posts.get(position).getId())
                            .add("type", type+"")
                            .add("action", action + "")
                            .add("ts", ts + "")
                            .add("rid", rid + "")
                            .add("sign", sign)
                            .build();
                    OkHttpWrapper.post2(getString(R.string.BF_HTTP)+"/client/android?method=like", formBody,new StringCallback(){
                        @Override
                        public void onError(Request request, Exception e) {
                            posts.get(position).setZanIng(false);
                            adapter.notifyItemChanged(position);
                            e.printStackTrace();
                        }
                        @Override
                        public void onResponse(String response) {
                            if(DravaNorApplication.isDebug)
                                System.out.println("点赞："+response);
                            try {
                                JSONObject json = new JSONObject(response);
                                if(!json.has("errors")){
                                    // The count is adjusted from is_like as it stands when the
                                    // response arrives, e.g. like_count 10 with is_like 0 becomes
                                    // 11 with is_like 1.
                                    if(posts.get(position).getIs_like()==0){ //action=1 未点赞
                                        posts.get(position).setLike_count(posts.get(position).getLike_count() + 1);
                                        posts.get(position).setIs_like(1);
                                        ToastUtilV2Kt.showLikeToast();
                                    }else {
                                        posts.get(position).setLike_count(posts.get(position).getLike_count()-1);
                                        posts.get(position).setIs_like(0);
                                    }
                                }else{
                                    JSONObject errorJson = json.getJSONObject("errors");
                                    // Error code 401 triggers the application's expired-token
                                    // handling, and the error title is still shown afterwards.
                                    if(errorJson.getInt("code") == 401){
                                        DravaNorApplication.getInstance().onTokenExpired(ShowFroimHotPostActivity.this);
                                    }
                                    ToastHelper.getInstance(ShowFroimHotPostActivity.this)
                                            .show(errorJson.getString("title"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }finally {
                                // Runs for success, server errors and unparseable responses alike,
                                // so the in-flight mark never stays set after a response.
                                posts.get(position).setZanIng(false);
                                adapter.notifyItemChanged(position);
                            }

                        }

                        @Override
                        public void onAfter() {
                            // Both lifecycle hooks are passed straight to the shared callback
                            // defaults.
                            CallbackDefaults.onAfter(this);
                        }

                        @Override
                        public void onBefore(Request request) {
                            CallbackDefaults.onBefore(this, request);
                        }
                    });
                }

            }
        }
    }

    /**
     * 加载文章需要的参数
     */
    private void loadPosts(final int addOrClean){//addOrClean 1：清空原有文章，加载新文章，2：加载新文章，在原有文章后面加
        // Records the current size so a later append knows where the new posts begin.
        lastItemCount=posts.size();
        // Captures the page this request is for, so a failure rolls the counter back only if
        // nothing has changed it since, e.g. a refresh resetting it to 1.
        final int requestedPage = page;
        // Signed parameters are forum_id, method, page and limit 25; the URL repeats them and adds
        // ts, rid and sign in the query string.
        List<String> args = new ArrayList<>();
        args.add("forum_id="+forumId);
        args.add( "method=getHotList");
        args.add( "page=" + page);
        args.add( "limit=25");
        Long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(args, ts, rid);
        String url = getString(R.string.BF_HTTP) + "/client/android?method=getHotList&page="+page+"&limit=25" +
                "&forum_id="+forumId+ "&ts=" + ts + "&rid=" + rid + "&sign=" + sign;
        OkHttpWrapper.get2(url, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed append steps the page back, e.g. a failed page 3 leaves page at 2 so
                // the next pull asks for 3 again.
                if (addOrClean == 2 && page == requestedPage) page = requestedPage - 1;
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
            }

            @Override
            public void onResponse( String response) {
                try{
                    JSONObject json = new JSONObject(response);
                    if(json.has("errors")){//错误
                        if (addOrClean == 2 && page == requestedPage) page = requestedPage - 1;
                    }else{
                        if(json.has("data")){
                            // The old posts are cleared only once new data has arrived, so a
                            // refresh that fails keeps the current list on screen.
                            if(1== addOrClean)
                                posts.clear();
                            JSONArray data = json.getJSONArray("data");
                            for(int i=0;i<data.length();i++){
                                Post post = JSON.parseObject(data.getJSONObject(i).toString(), Post.class);
                                posts.add(post);
                            }
                            totalPages = json.getJSONObject("pagination").getInt("total_page");
                            // When the page just loaded equals the reported total, the layout is
                            // told there are no further pages.
                            if(page==totalPages){
                                if(refreshLayout!=null)
                                    refreshLayout.isLastPage();
                            }
                        }
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // Both indicators are stopped whatever the outcome, including a JSON parse
                    // failure.
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadMore(false);
                    if(adapter!=null) {
                        if (addOrClean == 2) {//加载下一页
                            // Only new posts are announced, e.g. 25 old and 25 new scrolls to
                            // position 25 and inserts 25 items starting there; an append that
                            // added nothing changes no rows.
                            if(posts.size()>lastItemCount) {
                                layoutManager.scrollToPosition(lastItemCount);
                                adapter.notifyItemRangeInserted(lastItemCount, posts.size() - lastItemCount);//插入新的文章列表
                            }
                        } else {//重新加载第一页
                            // A replace can shrink or reorder the list, so the whole data set is
                            // announced as changed.
                            adapter.notifyDataSetChanged();
                        }
                    }
                    lastItemCount=posts.size();
                    // The empty layout is shown whenever the list ends up with no posts, including
                    // after a failed first load.
                    if(lastItemCount==0){
                        emptyView.setVisibility(View.VISIBLE);
                    }else{
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAfter() {
                CallbackDefaults.onAfter(this);
            }

            @Override
            public void onBefore(Request request) {
                CallbackDefaults.onBefore(this, request);
            }
        });
    }

    /**
     * 添加监听
     */
    private void initView(){
        // A tap opens the post detail screen with the post id, isFromComm 1 and the forum id,
        // using request code 500; it shares the one-second debounce with image clicks.
        adapter.setItemClickListener(new HotPostAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(posts.size() > position){
                    long nowTime = Calendar.getInstance().getTimeInMillis();
                    if(nowTime-lastClickTime>clickIntervalMs){//防止快速双击
                        lastClickTime = nowTime;
                        Intent intent = new Intent();
                        intent.putExtra("postId",posts.get(position).getId());
                        intent.putExtra("isFromComm", 1);
                        intent.putExtra("forumId", forumId);
                        intent.setClass(ShowFroimHotPostActivity.this,ShowPostInfoActivity.class);
                        startActivityForResult(intent, 500);
                    }
                }
            }
        });
    }

    /**
     * Created as a field with the no-argument Handler constructor, so it runs on the looper of the
     * thread that builds the activity.
     */
    private Handler refreshHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            headerView.startAnim();
            // Resets the page and the inserted-item base before reloading, so loadPosts(1) fetches
            // page 1 and replaces the whole list.
            page = 1;
            refreshLayout.isRefresh();
            lastItemCount=0;
            loadPosts(1);
        }
    };

    /**
     * Uses the same looper binding as refreshHandler, so page++ and the load-more request start
     * run on that thread.
     */
    private Handler loadMoreHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The page is raised before the check, so with totalPages 2 and page 2 it becomes 3
            // and only the indicator stops; it stays 3, and further pulls do the same until a
            // refresh sets it back to 1.
            page++;
            if(page>totalPages){
                refreshLayout.setLoadMore(false);
            }else{
                loadPosts(2);
            }
        }
    };
}
