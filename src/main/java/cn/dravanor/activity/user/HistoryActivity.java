/*
 * Shows the user's locally stored browsing history as a feed of posts. Posts are read from the
 * greenDAO PostDB table, newest first, 25 rows per page, into the posts list that the adapter
 * renders. Pull-to-refresh resets the paging fields and reloads the first page, and
 * push-to-load-more appends the next page. Row clicks open images, posts, forums, topics and user
 * profiles, and every one of them shares a single one-second debounce timestamp. Likes and
 * two-option votes update the Post objects in place before the row is redrawn, and a broadcast
 * receiver removes rows by position.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowImageActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.activity.forum.ChildFroumActivity;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.adapter.PostListAdapter;
import cn.dravanor.beans.Post;
import cn.dravanor.beans.Vote;
import cn.dravanor.db.PostDB;
import cn.dravanor.greendao.dao.PostDBDao;
import cn.dravanor.paging.InteractionHelper;
import cn.dravanor.paging.PageDefaults;
import cn.dravanor.paging.PagedHost;
import cn.dravanor.paging.ToastHelper2;
import cn.dravanor.utils.LikeRequestUtil;
import cn.dravanor.utils.LoginNavigator;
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

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles both refresh callbacks itself and is also the click listener for the back and clear
 * buttons.
 */
public class HistoryActivity extends BaseActivity implements RefreshLayout.RefreshListener, RefreshLayout.LoadListener {
    private RelativeLayout backLayout;
    private RecyclerView historyList;
    private RefreshLayout refreshLayout;
    private PostListAdapter adapter;
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    /**
     * This is the same list instance handed to the adapter, so edits here show up once the adapter
     * is notified.
     */
    private List<Post> posts;
    private PostDBDao postDao;
    private MyLinearLayoutManager layoutManager;
    private MyRefreshLottieHeader refreshHeader;
    private RefreshFootView refreshFooter;
    /**
     * Zero-based page number; loadHistory reads rows from offset pageIndex * 25.
     */
    private int pageIndex = 0;
    /**
     * Set to false once a page returns fewer than 25 rows; onLoad then stops asking for more.
     */
    private boolean hasMore = true;
    private UpdateItemReceiver updateReceiver;
    /**
     * Size of posts after the previous load, used as the insert position when a new page is
     * appended.
     */
    private int lastLoadedCount = 0;
    /**
     * Shared by every click handler, so a click of any kind blocks all other clicks for
     * CLICK_INTERVAL_MS.
     */
    private long lastClickTime = 0;
    public static final int CLICK_INTERVAL_MS = 1000;
    private ImageView clearButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_history_activity);
        backLayout = findViewById(R.id.back);
        clearButton = findViewById(R.id.clear_history);
        historyList = findViewById(R.id.history_recyclerview);
        layoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        historyList.setLayoutManager(layoutManager);
        refreshLayout = findViewById(R.id.gank_swipe_refresh_layout);
        refreshHeader = new MyRefreshLottieHeader(this);
        refreshFooter = new RefreshFootView(this);
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.setFooterView(refreshFooter);
        refreshLayout.setOnPullRefreshListener(this);
        refreshLayout.setOnPushLoadMoreListener(this);
        adapter = new PostListAdapter(this);
        getWindowManager().getDefaultDisplay();
        historyList.setAdapter(adapter);
        emptyLayout = findViewById(R.id.ll_empty);
        emptyImage = findViewById(R.id.img_empty);
        emptyText = findViewById(R.id.tv_empty);
        posts = new ArrayList<>();
        adapter.setPosts(posts);
        adapter.setShowContent(false);
        // Taken from the application-wide session; loadHistory skips the query if this is null.
        postDao = DravaNorApplication.daoSession.getPostDBDao();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.dravanor.froum.history");
        updateReceiver = new UpdateItemReceiver();
        // Paired with the unregister in onDestroy.
        this.registerReceiver(updateReceiver, filter);
        initView();
        // Type 1 means a full reload: the adapter gets the list again and redraws everything.
        loadHistory(1);
    }

    /**
     * loadType 1 replaces the whole adapter contents, and any other value appends only the rows
     * added since lastLoadedCount.
     */
    private void loadHistory(int loadType) {
        if (postDao != null) {
            // Only rows with a non-null userJson count as history, sorted by createTime
            // descending. For example, pageIndex 2 reads rows 50 to 74.
            List<PostDB> historyList = postDao.queryBuilder().
                    where(PostDBDao.Properties.userJson.isNotNull()).
                    orderDesc(PostDBDao.Properties.createTime).
                    offset(pageIndex * 25).limit(25).list();
            if (historyList.size() == 0) {
                hasMore = false;
                refreshFooter.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < historyList.size(); i++) {
                    // Each row stores the post as a JSON string, which fastjson turns back into a
                    // Post.
                    Post post = JSON.parseObject(historyList.get(i).getPostjson(), Post.class);
                    post.setAction(null);
                    // Action and body text are cleared, matching setShowContent(false) on the
                    // adapter.
                    post.setContent("");
                    posts.add(post);
                }
                // A short page means the table is used up. With 60 rows, pages 0 and 1 return 25
                // each and page 2 returns 10, so hasMore becomes false. With exactly 50 rows, the
                // empty page 2 ends it instead.
                if (historyList.size() < 25) {
                    hasMore = false;
                    refreshFooter.setVisibility(View.GONE);
                }
            }
        }
        // Runs whether or not anything loaded, so the refresh and load-more indicators always
        // stop.
        refreshHeader.onFinish();
        refreshLayout.setLoadMore(false);
        refreshLayout.setRefreshing(false);
        if(posts.size()==0){
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setImageDrawable(this.getResources().getDrawable(R.drawable.no_data_history));
            emptyText.setText("没有浏览历史");
        }else{
            emptyLayout.setVisibility(View.GONE);
            if (loadType == 1) {
                adapter.setPosts(posts);
                adapter.notifyDataSetChanged();
            } else {
                // Append case. Example: lastLoadedCount 25 and 35 posts means 10 items are
                // inserted at position 25, and the list scrolls to the first new one.
                if(posts.size()>lastLoadedCount){
                    layoutManager.scrollToPosition(lastLoadedCount);
                    adapter.notifyItemRangeInserted(lastLoadedCount, posts.size() - lastLoadedCount);
                    adapter.notifyItemChanged(lastLoadedCount, posts.size());
                }
            }
            lastLoadedCount = posts.size();
        }
    }

    class OpenImageClickListener implements PostListAdapter.OnImageClickListener {
        @Override
        public void onImageClick(View image, int postion, int index) {
            // Debounce: with the last click at 5000 ms, a click at 5800 is ignored (800 is not
            // over 1000), while one at 6001 opens.
            long currentClickTime = Calendar.getInstance().getTimeInMillis();
            if (currentClickTime - lastClickTime > CLICK_INTERVAL_MS) {
                lastClickTime = currentClickTime;
                Intent intent = new Intent();
                intent.setClass(HistoryActivity.this, ShowImageActivity.class);
                intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) posts.get(postion).getImages());
                startActivity(intent);
            }
        }
    }

    class LikeClickListener implements PostListAdapter.OnLikeClickListener{
        @Override
        public void onLikeClick(View view, int position) {
            Post item = posts.get(position);
            LikeRequestUtil.sendLikeRequest(HistoryActivity.this,
                    item.getId(),
                    1,
                    item.getIs_like() == 0 ? 1 : 2,
                    new PagedHost() {
                @Override
                public boolean isReady() {
                    // Guards against double taps: a second request is refused while the first is
                    // still in flight, tracked by the post's zanIng flag.
                    if (item.isZanIng())
                        return false;
                    item.setZanIng(true);
                    adapter.notifyItemChanged(position);
                    return true;
                }

                @Override
                public void onJsonReceived(@NonNull com.alibaba.fastjson.JSONObject json) {
                    ToastHelper2.showPairToast(this,json);
                    // Flips the like state locally and moves the count by one, so the row can be
                    // redrawn without reloading.
                    if (item.getIs_like() == 0) {
                        item.setLike_count(item.getLike_count() + 1);
                        item.setIs_like(1);
                    } else {
                        item.setLike_count(item.getLike_count() - 1);
                        item.setIs_like(0);
                    }
                }

                @Override
                public void onCreated() {
                    // Clears the in-flight flag, and only redraws the row if the activity is still
                    // alive.
                    item.setZanIng(false);
                    if (!isFinishing())
                       adapter.notifyItemChanged(position);
                 }

                @Override
                public boolean isActive() {
                    return ToastHelper2.isHandled(this);
                }

                @Override
                public void onJsonFailed(com.alibaba.fastjson.JSONObject object) {
                    InteractionHelper.handleJsonFailed(this, object);
                }

                @Override
                public Pair getToastOffset() {
                    return PageDefaults.createDefaultPair(this);
                }

                @Override
                public void onDestroyed() {
                    InteractionHelper.onDestroyed(this);
                }

                @Override
                public void onPairChanged(Pair pair) {
                    InteractionHelper.onPairChanged(this, pair);
                }

                @Override
                public void attachContext(Context context) {
                    InteractionHelper.attachContext(this, context);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy so it cannot outlive the activity.
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onLoad() {
        // The page counter advances before the load because loadHistory computes its offset from
        // it.
        if (hasMore) {
            pageIndex++;
            loadHistory(2);
        } else {
            // With no more pages, the footer is marked as the last page and the load-more spinner
            // stops.
            refreshLayout.isLastPage();
            refreshLayout.setLoadMore(false);
        }
    }

    @Override
    public void onPullDown(int y) {
        // Below 150 the header resets to its minimum progress; the animation progress is y / 1000,
        // so y = 300 gives 0.3.
        if (150 > y) {
            refreshHeader.reverseMinProgress();
        }
        refreshHeader.getAnimationView().setProgress((float) (y) / 1000.0f);
    }

    @Override
    public void onPullDownEnable(boolean enable) {
    }

    @Override
    public void onPullUp(int y) {
    }

    @Override
    public void onPullUpEnable(boolean enable) {
    }

    @Override
    public void onRefresh() {
        refreshHeader.startAnim();
        // Paging state is reset before loadHistory, which reads pageIndex for its offset and
        // lastLoadedCount for inserts.
        pageIndex = 0;
        hasMore = true;
        posts.clear();
        posts = new ArrayList<>();
        lastLoadedCount = 0;
        refreshLayout.isRefresh();
        loadHistory(1);
    }

    public class UpdateItemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The position arrives under the extra key "postion", and -1 means it is absent.
            int position = intent.getIntExtra("postion", -1);
            // Out-of-range positions are ignored; after a removal the rows below are rebound so
            // their positions stay current.
            if (position != -1 && posts.size() > position) {
                posts.remove(position);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, posts.size());
            }
        }
    }

    /**
     * Public entry point that hands a raw vote response for a row to applyVoteResult.
     */
    public void onVoteResult(int positon, String json) {
        applyVoteResult(positon, json);
    }

    class OpenPostClickListener implements PostListAdapter.OnPostItemClickListener {
        @Override
        public void onPostItemClick(View view, int position) {
            if (posts.size() > position) {
                long currentClickTime = Calendar.getInstance().getTimeInMillis();
                if (currentClickTime - lastClickTime > CLICK_INTERVAL_MS) {
                    lastClickTime = currentClickTime;
                    Intent intent = new Intent(HistoryActivity.this, ShowPostInfoActivity.class);
                    intent.putExtra("postId", posts.get(position).getId());
                    // The row position and fromType 8 go along with request code 500, so a result
                    // can be matched back to this row.
                    intent.putExtra("parentViewPostion", position);
                    intent.putExtra("fromType", 8);
                    startActivityForResult(intent, 500);
                }
            }
        }
    }

    private void openUserProfile(View view, int position) {
        long currentClickTime = Calendar.getInstance().getTimeInMillis();
        if (currentClickTime - lastClickTime > CLICK_INTERVAL_MS) {
            lastClickTime = currentClickTime;
            // Opens the post author's page through LoginNavigator with request code 300.
            LoginNavigator.showLoginForUserForResult(HistoryActivity.this, posts.get(position).getUser().getId(), 300);
        }
    }

    private void openForum(View view, int position) {
        long currentClickTime = Calendar.getInstance().getTimeInMillis();
        if (currentClickTime - lastClickTime > CLICK_INTERVAL_MS) {
            lastClickTime = currentClickTime;
            Intent intent = new Intent();
            intent.putExtra("froumId", posts.get(position).getForum().getId());
            // A parent_forum_id of "0" opens the top-level forum screen; any other value opens the
            // child forum screen.
            if ("0".equals(posts.get(position).getForum().getParent_forum_id())) {
                intent.setClass(this, ForumHomeActivityKT.class);
            } else {
                intent.setClass(this, ChildFroumActivity.class);
            }
            startActivityForResult(intent, 10);
        }
    }

    private void openPostDetail(View view, int position) {
        if (posts.size() > position) {
            long currentClickTime = Calendar.getInstance().getTimeInMillis();
            if (currentClickTime - lastClickTime > CLICK_INTERVAL_MS) {
                lastClickTime = currentClickTime;
                Intent intent = new Intent();
                intent.putExtra("postId", posts.get(position).getId());
                // Same as opening the post, but also sends isShowReply 1.
                intent.putExtra("isShowReply", 1);
                intent.putExtra("parentViewPostion", position);
                intent.putExtra("fromType", 8);
                intent.setClass(this, ShowPostInfoActivity.class);
                startActivityForResult(intent, 500);
            }
        }
    }

    private void openTopic(View view, int position, int tagPosition) {
        // Both the row index and the tag index are range-checked before the tag's name and
        // topic_id are read.
        if (posts.size() > position && posts.get(position).getPost_tags().size() > tagPosition) {
            long currentClickTime = Calendar.getInstance().getTimeInMillis();
            if (currentClickTime - lastClickTime > CLICK_INTERVAL_MS) {
                lastClickTime = currentClickTime;
                Intent intent = new Intent();
                intent.putExtra("topic", posts.get(position).getPost_tags().get(tagPosition).getName());
                intent.putExtra("topic_id", posts.get(position).getPost_tags().get(tagPosition).getTopic_id());
                intent.setClass(this, TopicInfoActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Marks option 0 for "left" and option 1 for any other side, adding one to its count locally
     * before the request is sent.
     */
    private void castVote(String side, int position) {
        if ("left".equals(side)) {
            posts.get(position).getVote().getOptions().get(0).setIs_choose(1);
            posts.get(position).getVote().getOptions().get(0).setChoose_number(posts.get(position).getVote().getOptions().get(0).getChoose_number() + 1);
        } else {
            posts.get(position).getVote().getOptions().get(1).setIs_choose(1);
            posts.get(position).getVote().getOptions().get(1).setChoose_number(posts.get(position).getVote().getOptions().get(1).getChoose_number() + 1);
        }
        submitVote(posts.get(position), position);
    }


    private void confirmVote(int postion, String side) {
        if (posts.size() > postion) {
            // Voting is only offered while is_attended is 0; the dialog quotes the chosen option's
            // text and calls castVote on confirm.
            if (posts.get(postion).getVote().getIs_attended() == 0) {
                String word = "left".equals(side) ? posts.get(postion).getVote().getOptions().get(0).getWord_content() :
                        posts.get(postion).getVote().getOptions().get(1).getWord_content();
                new MessageCustomDialog(HistoryActivity.this, HistoryActivity.this.getWindowManager().getDefaultDisplay(),
                        "确定投票给\"" + word + "\"吗?", () -> castVote(side, postion)).show();
            }
        }
    }

    private void clearAllHistory(){
        // deleteAll removes every row of the PostDB table, including rows without userJson that
        // the history query never shows.
        postDao.deleteAll();
        posts.clear();
        adapter.notifyDataSetChanged();
        emptyLayout.setVisibility(View.VISIBLE);
        emptyImage.setImageDrawable(this.getResources().getDrawable(R.drawable.no_data_history));
        emptyText.setText("没有浏览历史");
    }

    private void initView() {
        // Both buttons route to this activity's onClick, which tells them apart by view id.
        backLayout.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        adapter.setOnHeadClickListener((view, position) -> openUserProfile(view, position));
        adapter.setOnImageViewClickListener(new OpenImageClickListener());
        adapter.setOnCommunityClickListener((view, position) -> openForum(view, position));
        adapter.setOnLikeViewClickListener(new LikeClickListener());
        adapter.setOnItemClickListener(new OpenPostClickListener());
        adapter.setOnReplyClickListener((view, position) -> openPostDetail(view, position));
        adapter.setOnTopicClickListener((view, position, tagPosition) -> openTopic(view, position, tagPosition));
        // Vote clicks go through a confirm dialog rather than straight to castVote.
        adapter.setOnVotePkClickListener((postion, side) -> confirmVote(postion, side));
    }

    /**
     * 提交投票
     */
    private void submitVote(Post post, int postion) {
        JSONObject object = new JSONObject();
        try {
            List<String> params = new ArrayList<>();
            JSONArray jsonArray = new JSONArray();
            // Collects the id of every option marked chosen; options_ids is only sent when at
            // least one option is chosen.
            for (int i = 0; i < post.getVote().getOptions().size(); i++) {
                if (post.getVote().getOptions().get(i).getIs_choose() == 1) {
                    jsonArray.put(post.getVote().getOptions().get(i).getOption_id());
                }
            }
            if (jsonArray.length() > 0) {
                object.put("options_ids", jsonArray);
            }
            object.put("post_id", post.getId());
            // The sign is computed over these two key=value strings plus ts and rid, so the body's
            // post_id has to match the one signed here.
            params.add("post_id=" + post.getId());
            params.add("method=voteForumPost");
            // ts is in seconds, while rid is the current time in milliseconds plus a random number
            // from OkHttpWrapper.
            long ts = System.currentTimeMillis() / 1000L;
            object.put("ts", ts);
            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            String sign = OkHttpWrapper.computeSign(params, ts, rid);
            object.put("rid", rid);
            object.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The row position travels with the callback so the response can be applied to the right
        // post.
        OkHttpWrapper.postJsonUrl(getString(R.string.BF_HTTP) + "/client/android?method=voteForumPost", object,
                new HistoryPageCallback(HistoryActivity.this, postion));
    }

    private void applyVoteResult(int position, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // On success the new vote is read from data[0].vote and replaces the post's vote;
            // otherwise errors.title is shown as a toast.
            if (!jsonObject.has("errors")) {
                Vote vote = JSON.parseObject(jsonObject
                        .getJSONArray("data").getJSONObject(0).getJSONObject("vote").toString(), Vote.class);
                posts.get(position).setVote(vote);
                adapter.notifyItemChanged(position);
            } else {
                JSONObject object = jsonObject.getJSONObject("errors");
                ToastUtilV2Kt.showToastText(this, object.getString("title"));
            }
        } catch (JSONException e) {
            // A malformed response is only logged, so the row keeps the locally incremented counts
            // that castVote set.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clear_history:
                // Clearing history asks for confirmation first; clearAllHistory runs only when the
                // dialog is confirmed.
                new MessageCustomDialog(this, this.getWindowManager().getDefaultDisplay(),
                        "确定清空浏览历史吗?", () -> clearAllHistory()).show();
                break;
            default:
                break;
        }
    }
}
