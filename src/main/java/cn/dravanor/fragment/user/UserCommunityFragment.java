/*
 * Shows one user's posts in a RecyclerView, loaded page by page from the server, with
 * pull-to-refresh and push-to-load-more. onViewCreated binds the views, registers a receiver that
 * removes rows, wires the adapter in initView, then calls loadPosts(1). parsePostList handles each
 * reply: it appends to the shared posts list and then either replaces the adapter's data or
 * inserts the new range. page, totalPage, lastCount and posts are shared state: refresh resets
 * them to the first page, and loadNextPage advances page. All click handlers share one debounce
 * timestamp, while likes and votes send signed requests and redraw a single row.
 */
package cn.dravanor.fragment.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowImageActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.forum.ChildFroumActivity;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.adapter.PostListAdapter;
import cn.dravanor.beans.Options;
import cn.dravanor.beans.Post;
import cn.dravanor.beans.Vote;
import cn.dravanor.fragment.base.BaseTabFragment;
import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.ResourceHelper;
import cn.dravanor.utils.SpaceItemDecoration;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.utils.ToastUtils;
import cn.dravanor.view.MessageCustomDialog;
import cn.dravanor.view.MyLinearLayoutManager;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.RefreshLayout;
import cn.dravanor.view.RefreshListenerUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.dd.ShadowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCommunityFragment extends BaseTabFragment {
    /**
     * Minimum gap between accepted taps. A tap counts only when more than 1000 ms have passed
     * since the last accepted one; openPostDetail compares against the literal 1000, which is the
     * same value.
     */
    public static final int CLICK_INTERVAL_MS = 1000;
    private RecyclerView recyclerView;
    private PostListAdapter adapter;
    private MyLinearLayoutManager layoutManager;
    private MyRefreshLottieHeader header;
    private RefreshLayout refreshLayout;
    private RefreshFootView footView;
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    private LinearLayout defaultLayout;
    private LottieAnimationView loadingAnim;
    private ShadowLayout shadowView;
    private UpdateItemReceiver updateReceiver;
    /**
     * Appended to by parsePostList and handed to the adapter through setPosts. refresh and
     * onViewCreated replace it with a new list rather than clearing it.
     */
    private List<Post> posts = new ArrayList<>();
    /**
     * 1-based page number sent in the next request; totalPage holds the total_page value from the
     * most recent pagination object.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Shared by every click handler, so a tap of any kind blocks taps of any other kind within the
     * interval.
     */
    private long lastClickTime = 0;
    /**
     * Number of posts already shown before the current load; an append uses it as the start of the
     * inserted range.
     */
    private int lastCount = 0;

    /**
     * Returns true and moves the timestamp only when the gap exceeds the interval. Example: last
     * accepted tap at 5000 ms, tap at 5800 gives delta 800, so false with the stamp unchanged; a
     * tap at 6001 gives delta 1001, so true and the stamp becomes 6001.
     */
    private boolean isNotFastClick() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long delta = currentTime - lastClickTime;
        if (delta > CLICK_INTERVAL_MS) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_send_post_list;
    }

    /**
     * loadType 1 makes parsePostList replace the adapter's data and 2 makes it append. The target
     * user is the non-empty "userId" argument, or else the logged-in user's id, or else "0". The
     * sign is computed over the same parameters that go into the query string.
     */
    private void loadPosts(final int loadType) {
        List<String> tempList = new ArrayList<>();
        String userIdTarget;
        if (getArguments().getString("userId") != null && !"".equals(getArguments().getString("userId"))) {
            userIdTarget = getArguments().getString("userId");
        } else {
            if (DravaNorApplication.isLoggedIn()) {
                userIdTarget = DravaNorApplication.getInstance().getCurrentUser().getUserId();
            } else {
                userIdTarget = "0";
            }
        }
        tempList.add("user_id=" + userIdTarget);
        tempList.add("page=" + page);
        tempList.add("method=getUserPostList");
        tempList.add("limit=25");
        // ts is in seconds and rid is milliseconds plus a random number; the very same values must
        // reach both computeSign and the URL, or the sign will not match them.
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(tempList, ts, rid);
        // The URL prefix comes from a string resource, which needs a Context, so a detached
        // fragment skips the request.
        if (!isAdded() || getContext() == null)
            return;
        // The callback receives this fragment and loadType so the reply can be matched to the kind
        // of load that requested it.
        OkHttpWrapper.get2(getContext().getString(R.string.BF_HTTP) + "/client/android?method=getUserPostList&user_id=" + userIdTarget + "&limit=25&page=" + page + "&ts=" + ts + "&rid=" + rid + "&sign=" + sign, new UserCommunityResponseCallback(this, loadType));
    }

    /**
     * Must run after onViewCreated has bound recyclerView and refreshLayout, because it configures
     * both and sets layoutManager, which later code scrolls.
     */
    private void initView() {
        layoutManager = new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PostListAdapter(getContext());
        getActivity().getWindowManager().getDefaultDisplay();
        recyclerView.addItemDecoration(new SpaceItemDecoration(1));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new PostScrollListener());
        header = new MyRefreshLottieHeader(getContext());
        footView = new RefreshFootView(getContext());
        refreshLayout.setHeaderView(header);
        refreshLayout.setFooterView(footView);
        refreshLayout.setOnPullRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onPullDown(int yScrolled) {
                // While the pull is under 150 px the header's minimum progress is reset. Progress
                // is the pull divided by 1000, so a 300 px pull shows the animation at 0.3.
                if (150 > yScrolled) {
                    header.reverseMinProgress();
                }
                header.getAnimationView().setProgress((float) yScrolled / (float) 1000);
            }

            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onPullDownEnable(boolean enable) {
                RefreshListenerUtil.setRefreshEnabled(this, enable);
            }
        });
        // Push-to-load-more is handled by a listener that holds this fragment.
        refreshLayout.setOnPushLoadMoreListener(new UserCommunityLoadListener(this));
        adapter.setOnLikeViewClickListener(new LikeClickListener());
        // These lambdas forward adapter callbacks to private methods, each of which checks the
        // position against posts and applies the shared debounce before acting.
        adapter.setOnCommunityClickListener((view, position) -> openForum(view, position));
        adapter.setOnItemClickListener(new ItemClickListener());
        adapter.setOnImageViewClickListener(new ImageClickListener());
        adapter.setOnReplyClickListener((view, position) -> openPostDetail(view, position));
        adapter.setOnTopicClickListener((view, position, topicPostion) -> openTopic(view, position, topicPostion));
        adapter.setOnVotePkClickListener((position, side) -> showVoteDialog(position, side));
    }

    /**
     * Parses the "data" array into Post objects, then reads pagination.total_page into totalPage.
     * The finally block runs even on a JSONException, so the loading views are hidden and the
     * refresh and load-more indicators stop whether or not parsing succeeds. Any posts parsed
     * before a failure stay in the list.
     */
    private void parsePostList(int loadType, String responseBody) {
        if (!isAdded()) {
            return;
        }
        try {
            // 取得从服务器获取到的JSON数据
            JSONObject object = new JSONObject(responseBody);
            // 获取整个object中的data数据
            JSONArray array = object.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                // 从总的data数据中解析出某一个帖子
                JSONObject innerObject = array.getJSONObject(i);
                // 使用JSON.parse来解析从json中解析来的数据，json内容和Post实体内容一致，所以会进行转换
                Post post = JSON.parseObject(innerObject.toString(), Post.class);
                // After a refresh the list is a fresh one, so it ends up holding only the first
                // page; on load-more it grows past lastCount.
                posts.add(post);
            }
            // 获取分页数据
            JSONObject pagination = object.getJSONObject("pagination");
            // 获取分页中的页数
            int rec_total_page = pagination.getInt("total_page");
            totalPage = rec_total_page;
            // 判断当前页是否是最后一页，以此来得确定是否再进行上拉
            if (totalPage == page) {
                refreshLayout.isLastPage();
            } else {
                refreshLayout.isRefresh();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            defaultLayout.setVisibility(View.GONE);
            refreshLayout.setLoadMore(false);
            refreshLayout.setRefreshing(false);
            loadingAnim.setVisibility(View.GONE);
            // The empty view appears only when no posts have been loaded at all, not merely when a
            // page comes back empty.
            if (posts.size() == 0 && isAdded() && getContext() != null) {//空页面
                emptyLayout.setVisibility(View.VISIBLE);
                emptyImage.setImageDrawable(ResourceHelper.getDrawable(getContext(), R.drawable.no_community));
                emptyText.setText("没有主题");
            } else {//非空页面
                emptyLayout.setVisibility(View.GONE);
                // Example of an append: lastCount is 25 and the list now holds 50, so the view
                // scrolls to 25 and 25 rows are inserted starting at 25. If the page added
                // nothing, the adapter is not notified.
                if (loadType == 2) {
                    if (posts.size() > lastCount) {
                        layoutManager.scrollToPosition(lastCount);
                        adapter.notifyItemRangeInserted(lastCount, posts.size() - lastCount);
                        adapter.notifyItemRangeChanged(lastCount, posts.size());
                    }
                } else {
                    // A first load or refresh hands the whole list to the adapter and redraws
                    // everything.
                    adapter.setPosts(posts);
                    adapter.notifyDataSetChanged();
                }
                // Stored here so that the next append knows where its new rows begin.
                lastCount = posts.size();
                // 如果返回结果不满十个，则关闭上拉加载更多
                if (posts.size() < 10) {
                    refreshLayout.setEnableLoad(false);
                    refreshLayout.isLastPage();
                } else {
                    refreshLayout.setEnableLoad(true);
                }
            }
        }
    }

    static class PostScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }

    /**
     * Parent forum id "0" opens ForumHomeActivityKT and any other value opens ChildFroumActivity.
     * The forum id travels under the key "froumId", and the activity is started for a result with
     * request code 100.
     */
    private void openForum(View v, int position) {
        if (posts.size() <= position) return;
        if (!isAdded()) return;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long delta = currentTime - lastClickTime;
        if (delta <= CLICK_INTERVAL_MS) return;
        lastClickTime = currentTime;
        Intent intent = new Intent().putExtra("froumId", posts.get(position).getForum().getId());
        if ("0".equals(posts.get(position).getForum().getParent_forum_id())) {
            intent.setClass(this.getActivity(), ForumHomeActivityKT.class);
        } else {
            intent.setClass(this.getActivity(), ChildFroumActivity.class);
        }
        startActivityForResult(intent, 100);
    }

    /**
     * Opens the post with isShowReply 1, fromType 4 and its list position, for result code 500.
     * ItemClickListener launches the same screen without isShowReply.
     */
    private void openPostDetail(View v, int position) {
        if (posts.size() <= position) return;
        if (!isAdded()) return;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long delta = currentTime - lastClickTime;
        if (delta <= 1000) return;
        lastClickTime = currentTime;
        Intent intent = new Intent(this.getActivity(), ShowPostInfoActivity.class)
                .putExtra("postId", posts.get(position).getId())
                .putExtra("isShowReply", 1)
                .putExtra("display_view_count", posts.get(position).getDisplay_view_count())
                .putExtra("parentViewPostion", position)
                .putExtra("fromType", 4);
        startActivityForResult(intent, 500);
    }

    /**
     * Checks both indexes, the post and the tag within that post, before reading the tag. It opens
     * the topic screen by name and topic_id without asking for a result.
     */
    private void openTopic(View v, int postPosition, int topicPostion) {
        if (posts.size() <= postPosition) return;
        if (posts.get(postPosition).getPost_tags().size() <= topicPostion || !isAdded()) return;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long delta = currentTime - lastClickTime;
        if (delta <= CLICK_INTERVAL_MS) return;
        lastClickTime = currentTime;
        String topic = posts.get(postPosition).getPost_tags().get(topicPostion).getName();
        startActivity(new Intent(this.getContext(), TopicInfoActivity.class)
                .putExtra("topic", topic)
                .putExtra("topic_id", posts.get(postPosition).getPost_tags().get(topicPostion).getTopic_id())
        );
    }

    /**
     * Toggles a like on a post and needs a logged-in user; otherwise it shows the login screen.
     * The row is flagged as in progress with setZanIng(true) and redrawn before the request is
     * sent. The flag is cleared in onResponse's finally block or in onError, so the row is always
     * redrawn when the request ends.
     */
    class LikeClickListener implements PostListAdapter.OnLikeClickListener {
        @Override
        public void onLikeClick(View v, final int position) {
            if (posts.size() <= position) return;
            if (DravaNorApplication.isLoggedIn()) {
                // The Post object is captured so the reply updates that same object even if a
                // refresh has replaced posts in the meantime. The redraw still targets the
                // captured position.
                final Post likedPost = posts.get(position);
                posts.get(position).setZanIng(true);
                adapter.notifyItemChanged(position);
                String token = DravaNorApplication.getInstance().getCurrentUser().getToken();
                // 将参数添加到list中
                List<String> tempList = new ArrayList<>();
                tempList.add("id=" + posts.get(position).getId());
                tempList.add("type=1");
                int action = 1;
                // is_like 0 sends action=1, meaning like; any other value sends action=2. The
                // access token goes only into the form body and is not part of the signed list.
                if (posts.get(position).getIs_like() == 0) {
                    tempList.add("action=1");
                } else {
                    tempList.add("action=2");
                    action = 2;
                }
                tempList.add("method=like");
                // 记录时间戳
                long ts = System.currentTimeMillis() / 1000;
                long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
                // 计算sign值
                String sign = OkHttpWrapper.computeSign(tempList, ts, rid);
                FormBody formBody = new FormBody.Builder()
                        .add("access_token", token)
                        .add("id", posts.get(position).getId())
                        .add("type", "1")
                        .add("action", "" + action)
                        .add("ts", "" + ts)
                        .add("rid", "" + rid)
                        .add("sign", sign)
                        .build();
                OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android?method=like", formBody, new RequestCallback() {
                    @Override
                    public void onStart() {
                        CallbackDispatcher.dispatchStart(this);
                    }

                    @Override
                    public void onRequest(Request request) {
                        CallbackDispatcher.dispatchRequest(this, request);
                    }

                    @Override
                    public void onResponse(String responseBody) {
                        if (DravaNorApplication.isDebug) {
                            System.out.println("点赞：" + responseBody);
                        }
                        try {
                            JSONObject rootObject = new JSONObject(responseBody);
                            if (rootObject.has("errors")) {
                                JSONObject errorsObject = rootObject.getJSONObject("errors");
                                int code = errorsObject.getInt("code");
                                // Code 401 starts an asynchronous logout. The error title is shown
                                // as a toast for every error, including 401.
                                if (code == 401) {
                                    DravaNorApplication.getInstance().logoutAsync(getActivity());
                                }
                                ToastUtils.getInstance(getContext()).showToast(errorsObject.getString("title"));
                            } else {
                                // Success flips the state the post has now. Example: is_like 0
                                // with like_count 4 becomes is_like 1 with like_count 5; the
                                // reverse path decrements the count.
                                if (likedPost.getIs_like() == 0) {
                                    likedPost.setLike_count(likedPost.getLike_count() + 1);
                                    likedPost.setIs_like(1);
                                    if (isAdded())
                                        ToastUtilV2Kt.sendTaskType6();
                                } else {
                                    likedPost.setLike_count(likedPost.getLike_count() - 1);
                                    likedPost.setIs_like(0);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            likedPost.setZanIng(false);
                            adapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        likedPost.setZanIng(false);
                        adapter.notifyItemChanged(position);
                        e.printStackTrace();
                    }
                });
            } else {
                LoginNavigator.showLogin(getContext());
            }
        }
    }

    /**
     * Starts the header animation and resets paging to page 1, with a new empty list and lastCount
     * 0. loadPosts(1) then makes parsePostList replace the adapter's data.
     */
    private void refresh() {
        header.startAnim();
        page = 1;
        posts = new ArrayList<>();
        lastCount = 0;
        loadPosts(1);
    }

    /**
     * Unlike openPostDetail, this handler does not check isAdded and sends no isShowReply extra;
     * it uses the same request code 500 and fromType 4.
     */
    class ItemClickListener implements PostListAdapter.OnPostItemClickListener {
        @Override
        public void onPostItemClick(View v, int position) {
            if (posts.size() <= position) return;
            long currentTime = Calendar.getInstance().getTimeInMillis();
            long delta = currentTime - lastClickTime;
            if (delta > CLICK_INTERVAL_MS) {
                lastClickTime = currentTime;
                Intent intent = new Intent(getActivity(), ShowPostInfoActivity.class)
                        .putExtra("postId", posts.get(position).getId())
                        .putExtra("display_view_count", posts.get(position).getDisplay_view_count())
                        .putExtra("parentViewPostion", position)
                        .putExtra("fromType", 4);
                startActivityForResult(intent, 500);
            }
        }
    }

    /**
     * 监听点击图片事件
     */
    class ImageClickListener implements PostListAdapter.OnImageClickListener {
        @Override
        public void onImageClick(View v, int position, int imagePosition) {
            // The tapped image's index goes out as defaultNum and the post's image URL list as
            // imgUrlList.
            if (posts.size() <= position) return;
            long currentTime = Calendar.getInstance().getTimeInMillis();
            long delta = currentTime - lastClickTime;
            if (delta > CLICK_INTERVAL_MS) {
                lastClickTime = currentTime;
                Intent intent = new Intent(getContext(), ShowImageActivity.class)
                        .putExtra("defaultNum", imagePosition)
                        .putStringArrayListExtra("imgUrlList", (ArrayList<String>) posts.get(position).getImages());
                startActivity(intent);
            }
        }
    }

    /**
     * Acts only on a post whose vote has is_attended 0. Side "left" picks option 0 and any other
     * value picks option 1. Nothing is changed until the user confirms the dialog, which then
     * calls chooseOption.
     */
    private void showVoteDialog(int position, String side) {
        if (posts.size() <= position) return;
        if (!isNotFastClick()) return;//判断快速点击
        if (posts.get(position).getVote().getIs_attended() != 0) return;//已经投过票了
        Options options = posts.get(position).getVote().getOptions().get("left".equals(side) ? 0 : 1);
        new MessageCustomDialog(getActivity(),
                getActivity().getWindowManager().getDefaultDisplay(),
                "确定投票给\"" + options.getWord_content() + "\"吗?",
                () -> chooseOption(options, position)).show();
    }

    /**
     * page is incremented before the check. Example: totalPage 2 and page 2 makes page 3, which is
     * greater than 2, so only the load-more indicator is stopped. refresh sets page back to 1.
     */
    private void loadNextPage() {
        page++;
        if (page > totalPage) {
            refreshLayout.setLoadMore(false);
        } else {
            loadPosts(2);
        }
    }

    /**
     * Builds a JSON body from the options flagged is_choose 1, plus post_id, ts, rid and sign. The
     * sign covers only post_id and the method name. A successful reply supplies data[0].vote,
     * which replaces the post's vote before the row is redrawn.
     */
    private void submitVote(Post postData, final int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            List<String> signParams = new ArrayList<>();
            JSONArray idArray = new JSONArray();
            for (int i = 0; i < postData.getVote().getOptions().size(); i++) {
                if (postData.getVote().getOptions().get(i).getIs_choose() == 1) {
                    idArray.put(postData.getVote().getOptions().get(i).getOption_id());
                }
            }
            // When no option is flagged, the options_ids key is left out of the body entirely.
            if (idArray.length() > 0) {
                jsonObject.put("options_ids", idArray);
            }
            jsonObject.put("post_id", postData.getId());
            signParams.add("post_id=" + postData.getId());
            signParams.add("method=voteForumPost");
            long ts = System.currentTimeMillis() / 1000;
            jsonObject.put("ts", ts);
            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            String sign = OkHttpWrapper.computeSign(signParams, ts, rid);
            jsonObject.put("rid", rid);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpWrapper.postJsonUrl(getString(R.string.BF_HTTP) + "/client/android?method=voteForumPost", jsonObject, new RequestCallback() {
            @Override
            public void onStart() {
                CallbackDispatcher.dispatchStart(this);
            }

            @Override
            public void onRequest(Request request) {
                CallbackDispatcher.dispatchRequest(this, request);
            }

            @Override
            public void onResponse(String responseBody) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("首页:" + responseBody);
                }
                // The list and the toast are touched only while the fragment is attached.
                if (isAdded()) {
                    try {
                        JSONObject root = new JSONObject(responseBody);
                        if (!root.has("errors")) {
                            JSONArray array = root.getJSONArray("data");
                            JSONObject obj = array.getJSONObject(0);
                            JSONObject newObject = obj.getJSONObject("vote");
                            Vote vote = JSON.parseObject(newObject.toString(), Vote.class);
                            posts.get(position).setVote(vote);
                            adapter.notifyItemChanged(position);
                        } else {
                            JSONObject errorObject = root.getJSONObject("errors");
                            ToastUtils.getInstance(getActivity()).showToast(errorObject.getString("title"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * Marks the option chosen and increments its count locally before sending. submitVote collects
     * options_ids from the is_choose flags, so this order is required or the option would not be
     * sent.
     */
    private void chooseOption(Options options, int position) {
        options.setIs_choose(1);
        options.setChoose_number(options.getChoose_number() + 1);
        submitVote(posts.get(position), position);
    }

    /**
     * A broadcast on "cn.dravanor.froum.userpost" with the int extra "postion" removes that row. A
     * value of -1 or an out-of-range value is ignored.
     */
    public class UpdateItemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int postion = intent.getIntExtra("postion", -1);
            if (postion != -1 && posts.size() > postion) {
                // After the removal, the rows from that index onward are rebound so they show
                // their new positions.
                posts.remove(postion);
                adapter.notifyItemRemoved(postion);
                adapter.notifyItemRangeChanged(postion, posts.size());
            }
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered only while a context is held and only once. Nulling it
        // stops a second unregister.
        if (updateReceiver != null && getContext() != null) {
            getContext().unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.attention_recyclerView);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.gank_swipe_refresh_layout);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        emptyImage = (ImageView) view.findViewById(R.id.empty_layout_img);
        emptyText = (TextView) view.findViewById(R.id.empty_layout_test);
        loadingAnim = (LottieAnimationView) view.findViewById(R.id.head_lottie);
        defaultLayout = (LinearLayout) view.findViewById(R.id.default_layout_rel);
        // The default layout stays visible until the first parsePostList run hides it in its
        // finally block.
        defaultLayout.setVisibility(View.VISIBLE);
        // The receiver is created and registered once, only while the fragment is attached.
        if (isAdded() && updateReceiver == null) {
            IntentFilter itemFilter = new IntentFilter("cn.dravanor.froum.userpost");
            updateReceiver = new UpdateItemReceiver();
            getContext().registerReceiver(updateReceiver, itemFilter);
        }
        initView();
        // The fields outlive the view when the view is recreated, so paging and the list are reset
        // here before the first load.
        page = 1;
        posts = new ArrayList<>();
        lastCount = 0;
        loadPosts(1);
    }

    /**
     * Public entry point to parsePostList for code outside this class; loadType has the same
     * meaning as in loadPosts.
     */
    public void onPostListLoaded(int loadType, String responseBody) {
        parsePostList(loadType, responseBody);
    }

    /**
     * Static hook that lets outside code reach the private loadNextPage.
     */
    public static void triggerLoadMore(UserCommunityFragment fragment) {
        fragment.loadNextPage();
    }

    /**
     * refreshLayout is null until onViewCreated runs, so a call made before then does nothing.
     */
    public void setRefreshEnabled(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(enabled);
        }
    }

    /**
     * Does nothing until the view is bound. loadingAnim is bound in onViewCreated before initView
     * sets layoutManager, so the scroll here relies on both having run. The loop is replayed from
     * progress 0.7, the list returns to the top, and refresh reloads page 1.
     */
    public void playRefreshAnimation() {
        if (loadingAnim != null) {
            loadingAnim.setVisibility(View.VISIBLE);
            loadingAnim.setAnimation("data.json");
            loadingAnim.loop(true);
            loadingAnim.setMinProgress(0.7f);
            loadingAnim.playAnimation();
            loadingAnim.setVisibility(View.VISIBLE);
            layoutManager.scrollToPosition(0);
            refresh();
        }
    }
}
