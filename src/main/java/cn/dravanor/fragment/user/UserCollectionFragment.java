/*
 * Shows the signed-in user's favourited posts as a paged list with pull-to-refresh,
 * push-to-load-more and per-row actions. loadFavorites fetches one page with a signed GET and adds
 * the parsed posts to the shared posts list. Load type 1 rebinds the whole adapter and type 2
 * inserts only the new range. currentPage, totalPage and lastPostCount track where paging stands.
 * Vote and unfavorite requests give this fragment, plus a position or post id, to their callbacks,
 * and onVoteResult and onUnfavoriteResult apply the replies. A broadcast receiver registered in
 * onViewCreated removes rows by position when the matching intent arrives.
 */
package cn.dravanor.fragment.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowImageActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.forum.ChildFroumActivity;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.adapter.PostListAdapter;
import cn.dravanor.beans.Post;
import cn.dravanor.beans.Vote;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.paging.PageDefaults;
import cn.dravanor.paging.PagedHost;
import cn.dravanor.paging.ToastHelper2;

import kotlin.Pair;
import cn.dravanor.utils.LikeRequestUtil;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.ResourceHelper;
import cn.dravanor.utils.SpaceItemDecoration;
import cn.dravanor.utils.ToastUtils;
import cn.dravanor.view.MessageCustomDialog;
import cn.dravanor.view.MyLinearLayoutManager;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.RefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCollectionFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private MyRefreshLottieHeader headerView;
    private RefreshFootView footView;
    private UpdateItemReceiver updateReceiver;

    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    private LottieAnimationView loadingView;

    private MyLinearLayoutManager layoutManager;
    private PostListAdapter adapter;

    /**
     * Backing list shared by the adapter and every click handler. reloadFirstPage swaps in a new
     * list object rather than clearing this one, so the adapter keeps the old list until a type-1
     * load calls setPosts.
     */
    private List<Post> posts = new ArrayList<>();
    /**
     * One-based page counter sent in the request URL. loadNextPage raises it before checking it
     * against totalPage, and the load code then overwrites it with the server's current_page_num.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    /**
     * List size after the last applied load, which is where a load-more insertion starts. For
     * example, with 25 posts shown and a next page of 25, the range inserted is positions 25 to
     * 49, a count of 25.
     */
    private int lastPostCount = 0;

    /**
     * One debounce window shared by the head, topic, forum, item, reply and vote handlers through
     * lastClickTime, so a tap on any of them blocks all the others for a second.
     */
    public static final int CLICK_INTERVAL_MS = 1000;
    private long lastClickTime = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because no parent is passed, the root view's layout_* attributes from the XML are not
        // applied as layout params.
        View view = inflater.inflate(R.layout.user_send_post_list, null);
        return view;
    }


    @Override
    public void onDestroy() {
        // Unregisters only if this fragment registered the receiver and the activity is still
        // reachable, and clears the field so a second pass does nothing.
        if (updateReceiver != null && getActivity() != null){
            getActivity().unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.recyclerView = view.findViewById(R.id.attention_recyclerView);
        this.refreshLayout = view.findViewById(R.id.gank_swipe_refresh_layout);
        this.emptyLayout = view.findViewById(R.id.layout_empty);
        this.emptyImage = view.findViewById(R.id.image_empty);
        this.emptyText = view.findViewById(R.id.text_empty);
        this.loadingView = (LottieAnimationView)view.findViewById(R.id.head_lottie);

        // Registers against the activity only once. The receiver removes a row whenever an intent
        // with this action is broadcast.
        if (isAdded() && updateReceiver == null){
            IntentFilter intentFilter = new IntentFilter("cn.dravanor.froum.collection");
            this.updateReceiver = new UpdateItemReceiver();
            getActivity().registerReceiver(updateReceiver, intentFilter);
        }
        // initView must run before the first load, because the load callbacks use adapter,
        // layoutManager and refreshLayout.
        initView();
        loadFavorites(1);
    }

    private void requestRefresh() {
        // Runs the reload through BaseFragment's postTask rather than calling it directly.
        postTask(() -> reloadFirstPage());
    }

    /**
     * loadType 1 means a first page or refresh and replaces the adapter content. loadType 2 means
     * load-more and appends. The signature covers the same page, limit and method strings that go
     * into the query, together with ts and rid.
     */
    private void loadFavorites(int loadType){
        List<String> allStrings = new ArrayList<>();
        allStrings.add("page=" + this.currentPage);
        allStrings.add("limit=25");
        allStrings.add("method=getUserFavorites");
        // ts is in seconds, while rid is the current time in milliseconds plus a random number.
        long ts2 = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(allStrings,ts2,rid);

        // getString needs an attached fragment, so a detached fragment sends nothing.
        if (!isAdded()){
            return;
        }
        OkHttpWrapper.get2(getString(R.string.BF_HTTP) +
                "/client/android?method=getUserFavorites&page=" + this.currentPage + "&limit=25" +
                "&ts="+ts2 +"&rid="+rid+"&sign="+sign, new RequestCallback() {
            @Override
            public void onResponse(String string) {
                // The reply may arrive after the fragment is detached, and everything below
                // touches views and the activity.
                if(!isAdded()){
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // An error reply on a load-more undoes loadNextPage's increment so the same
                    // page is asked for next time. If the reply then has no data array,
                    // getJSONArray throws and the finally block still resets the UI.
                    if (jsonObject.has("errors") && loadType == 2){
                        currentPage--;
                    }
                    JSONArray postArray = jsonObject.getJSONArray("data");
                    // Each element is turned back into a string and parsed by fastjson into a
                    // Post, then added to the end of the list.
                    for (int i = 0; i < postArray.length(); i++) {
                        Post post = JSON.parseObject(postArray.getJSONObject(i).toString(), Post.class);
                        posts.add(post);
                    }
                    // The server's page numbers take over from the local ones. When the current
                    // page equals the total, the refresh layout is told there is nothing more to
                    // load.
                    totalPage = jsonObject.getJSONObject("pagination").getInt("total_page");
                    currentPage = jsonObject.getJSONObject("pagination").getInt("current_page_num");
                    if (totalPage == currentPage) {
                        refreshLayout.isLastPage();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // Runs after both a parsed reply and a JSON failure, so the spinners and
                    // loading animation always stop.
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadMore(false);
                    loadingView.setVisibility(View.GONE);
                    // The empty state depends on the whole list, not on this page, so an empty
                    // later page leaves earlier rows visible.
                    if (posts.size() == 0){
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyImage.setImageDrawable(ResourceHelper.getDrawable(getActivity(), R.drawable.no_collect));
                        emptyText.setText("\u6ca1\u6709\u6536\u85cf");
                    }else {
                        emptyLayout.setVisibility(View.GONE);
                        // Load-more only notifies when rows were actually added. It scrolls to the
                        // first new row, then announces the inserted range.
                        if (loadType == 2){
                            if(posts.size() > lastPostCount) {
                                layoutManager.scrollToPosition(lastPostCount);
                                adapter.notifyItemRangeInserted(lastPostCount, posts.size() - lastPostCount);
                                adapter.notifyItemRangeChanged(lastPostCount, posts.size() - lastPostCount);
                            }
                        }else {
                            // A first-page load hands the adapter the new list object created by
                            // reloadFirstPage and attaches the adapter again.
                            adapter.setPosts(posts);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        lastPostCount = posts.size();
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // The load-more rollback happens before the attach check, so the page counter
                // stays consistent even if the fragment is gone.
                if (loadType == 2){
                    currentPage--;
                }
                if (!isAdded()){
                    return;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
                loadingView.setVisibility(View.GONE);
                // On failure, existing rows stay. The empty state appears only when there is
                // nothing to show at all.
                if (posts.size() == 0){
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyImage.setImageDrawable(ResourceHelper.getDrawable(getActivity(), R.drawable.no_collect));
                    emptyText.setText("\u6ca1\u6709\u6536\u85cf");
                }
            }
        });
    }

    /**
     * Resets paging and the list before loading, since loadFavorites builds its URL from
     * currentPage. lastPostCount is not reset here; the type-1 load sets it to the new size
     * afterwards.
     */
    private void reloadFirstPage(){
        headerView.onFinish();
        this.currentPage = 1;
        this.posts = new ArrayList<>();
        refreshLayout.isRefresh();
        loadFavorites(1);
    }

    class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

    }

    /**
     * Sets up the list, the header and footer of the refresh layout, and routes every adapter
     * callback to a handler in this fragment.
     */
    private void initView() {
        layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PostListAdapter(getActivity());
        getActivity().getWindowManager().getDefaultDisplay();
        // Turns on long-press handling in the adapter, which reaches onItemLongClick and its
        // unfavorite dialog.
        adapter.setOpenLongClick(true);
        recyclerView.addItemDecoration(new SpaceItemDecoration(1));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ScrollListener());
        headerView = new MyRefreshLottieHeader(getActivity());
        footView = new RefreshFootView(getActivity());
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFooterView(footView);
        refreshLayout.setOnPullRefreshListener(new RefreshLayout.RefreshListener() {

            @Override
            public void onPullDownEnable(boolean enable) {

            }

            @Override
            public void onPullDown(int progress) {
                // Pull progress is divided by 1000 to get the animation fraction, so progress 300
                // gives 0.3. Below 150, the header's minimum progress is reversed first.
                if (150 > progress) {
                    headerView.reverseMinProgress();
                }
                headerView.getAnimationView().setProgress((float) progress / 1000);
            }

            @Override
            public void onRefresh() {
                // The header animation starts before the reload is queued.
                headerView.startAnim();
                requestRefresh();
            }
        });
        // The listener receives this fragment, whose public loadMore moves on to the next page.
        refreshLayout.setOnPushLoadMoreListener(new UserCollectionLoadListener(this));

        adapter.setOnLikeViewClickListener(new LikeClickListener());
        adapter.setOnImageViewClickListener(new ImageClickListener());
        adapter.setOnHeadClickListener((view, position) -> onHeadClick(view, position));
        adapter.setOnTopicClickListener((view, position, tagIndex) -> onTopicClick(view, position, tagIndex));
        adapter.setOnCommunityClickListener((view, position) -> onForumClick(view, position));
        adapter.setOnItemClickListener((view, position) -> onItemClick(view, position));
        adapter.setOnReplyClickListener((view, position) -> onReplyClick(view, position));
        adapter.setOnLongItemClickListener((view, position) -> onItemLongClick(view, position));
        adapter.setOnVotePkClickListener((position, type) -> onVoteClick(position, type));
    }

    /**
     * Toggles like on a post. Action 1 is sent when is_like is 0 and action 2 otherwise. isReady
     * marks the post busy and redraws it before the request, onJsonReceived flips the flag and
     * count, and onCreated clears the busy mark.
     */
    class LikeClickListener implements PostListAdapter.OnLikeClickListener {

        @Override
        public void onLikeClick(View zanView, int position) {
            if (!isAdded()){
                return;
            }

            // The Post object is captured, so the later callbacks update this object even if the
            // list has changed since.
            Post post = posts.get(position);

            LikeRequestUtil.sendLikeRequest(
                    getContext(),
                    post.getId(),
                    1,
                    post.getIs_like() == 0 ? 1 : 2,
                    new PagedHost() {
                        @Override
                        public void onJsonReceived(@NonNull com.alibaba.fastjson.JSONObject jsonObject) {
                            ToastHelper2.showPairToast(this, jsonObject);
                            // Reads is_like at response time, which is the same value the action
                            // was chosen from, because isReady blocks a second request on
                            // this post until onCreated.
                            if (post.getIs_like() == 0) {
                                // For example, a count of 4 with is_like 0 becomes 5 with is_like
                                // 1, and a later tap takes it back to 4 and 0.
                                post.setLike_count(post.getLike_count() + 1);
                                post.setIs_like(1);
                            } else {
                                post.setLike_count(post.getLike_count() - 1);
                                post.setIs_like(0);
                            }
                        }

                        @Override
                        public void onCreated() {
                            post.setZanIng(false);
                            // The busy flag is cleared even when detached, but the row is redrawn
                            // only while attached.
                            if (isAdded()) {
                                adapter.notifyItemChanged(position);
                            }
                        }

                        // Returns false to skip the request while a like is already in progress.
                        @Override
                        public boolean isReady() {
                            if (post.isZanIng()) {
                                return false;
                            } else {
                                post.setZanIng(true);
                                adapter.notifyItemChanged(position);
                                return true;
                            }
                        }

                        @Override
                        public boolean isActive() {
                            return ToastHelper2.isHandled(this);
                        }

                        @Override
                        public Pair getToastOffset() {
                            return PageDefaults.createDefaultPair(this);
                        }

                    });
        }
    }

    /**
     * Opens the image viewer at the tapped image, passing the post's whole image URL list.
     */
    class ImageClickListener implements PostListAdapter.OnImageClickListener {
        @Override
        public void onImageClick(View v, int position, int imagePosition) {
            if (!isAdded()){
                return;
            }
            // The bounds check guards against a tap on a row that a refresh or removal has since
            // taken out.
            if (posts.size() > position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ShowImageActivity.class);
                intent.putExtra("defaultNum", imagePosition);
                intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) posts.get(position).getImages());
                UserCollectionFragment.this.getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Opens the post author's page through LoginNavigator with request code 300. The bounds check
     * comes before the debounce, so taps out of range don't use up the window.
     */
    private void onHeadClick(View v, int position){
        if (posts.size() <= position){
            return;
        }
        long current = Calendar.getInstance().getTimeInMillis();
        if (current - this.lastClickTime > CLICK_INTERVAL_MS) {
            this.lastClickTime = current;
            LoginNavigator.showLoginForUserForResult(getContext(),
                    posts.get(position).getUser().getId(), 300);
        }
    }

    /**
     * The attach, post and tag-index checks all run before the debounce, so an invalid tap does
     * not start the one-second block.
     */
    private void onTopicClick(View v, int position, int tagIndex){
        if (!isAdded()){
            return;
        }

        if (posts.size() <= position){
            return;
        }
        if (posts.get(position).getPost_tags().size() <= tagIndex) {
            return;
        }
        long current = Calendar.getInstance().getTimeInMillis();
        if (current - this.lastClickTime > CLICK_INTERVAL_MS) {
            this.lastClickTime = current;
            String tag = posts.get(position).getPost_tags().get(tagIndex).getName();
            Intent topicInfoIntent = new Intent(getActivity(), TopicInfoActivity.class);
            // Passes both the tag's name and its topic_id to the topic screen.
            Intent intent = topicInfoIntent.putExtra("topic", tag).putExtra("topic_id", posts.get(position).getPost_tags().get(tagIndex).getTopic_id());
            startActivity(intent);
        }
    }

    /**
     * Here the debounce comes before the bounds check, so even an out-of-range tap resets the
     * window. A parent_forum_id of "0" opens the forum home screen, and any other value opens the
     * child forum screen.
     */
    private void onForumClick(View v, int position){
        long current = Calendar.getInstance().getTimeInMillis();
        if (current - this.lastClickTime > CLICK_INTERVAL_MS) {
            this.lastClickTime = current;

            if (posts.size() > position){
                Intent start = new Intent();
                start.putExtra("froumId", posts.get(position).getForum().getId());
                if ("0".equals(posts.get(position).getForum().getParent_forum_id())) {
                    start.setClass(getActivity(), ForumHomeActivityKT.class);
                } else {
                    start.setClass(getActivity(), ChildFroumActivity.class);
                }

                // Started from the activity, so request code 10's result goes to the activity's
                // onActivityResult rather than this fragment's.
                getActivity().startActivityForResult(start, 10);
            }
        }
    }

    /**
     * Opens the post detail with fromType 11 and its own position as parentViewPostion. Request
     * code 500 is used, and the result goes to the activity.
     */
    private void onItemClick(View v, int position) {
        long current = Calendar.getInstance().getTimeInMillis();
        if (current - this.lastClickTime > CLICK_INTERVAL_MS) {
            this.lastClickTime = current;
            if (posts.size() > position) {
                if (!isAdded()){
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("postId", posts.get(position).getId());
                intent.putExtra("display_view_count", posts.get(position).getDisplay_view_count());
                intent.putExtra("parentViewPostion", position);
                intent.putExtra("fromType", 11);
                intent.setClass(getActivity(), ShowPostInfoActivity.class);
                UserCollectionFragment.this.getActivity().startActivityForResult(intent, 500);
            }
        }
    }

    /**
     * The same as the item click, plus isShowReply 1.
     */
    private void onReplyClick(View v, int position){
        long current = Calendar.getInstance().getTimeInMillis();
        if (current - this.lastClickTime > CLICK_INTERVAL_MS) {
            this.lastClickTime = current;
            if (!isAdded()){
                return;
            }

            if (posts.size() > position){
                Intent intent = new Intent();
                intent.putExtra("postId", posts.get(position).getId());
                intent.putExtra("isShowReply", 1);
                intent.putExtra("display_view_count", posts.get(position).getDisplay_view_count());
                intent.putExtra("parentViewPostion", position);
                intent.putExtra("fromType", 11);
                intent.setClass(getActivity(), ShowPostInfoActivity.class);
                UserCollectionFragment.this.getActivity().startActivityForResult(intent, 500);
            }
        }
    }

    /**
     * Not debounced. The dialog asks for confirmation before the unfavorite request is sent.
     */
    private void onItemLongClick(View v, int position){
        if (posts.size() > position){
            // The id is taken now, since the list may change while the dialog is open.
            String postId = posts.get(position).getId();
            new MessageCustomDialog(getActivity(), getActivity().getWindowManager().getDefaultDisplay(), "确定取消收藏这个主题吗?", new MessageCustomDialog.SubmitListener() {
                @Override
                public void submit() {
                    cancelFavorite(postId);
                }
            }).show();
        }
    }

    /**
     * Returns true and records the time only when more than 1000 ms have passed. With the last
     * click at 10000, a call at 10800 returns false and leaves the time unchanged, while one at
     * 11001 returns true.
     */
    private boolean allowClick() {
        boolean result = false;
        long current = Calendar.getInstance().getTimeInMillis();
        if (current - this.lastClickTime > CLICK_INTERVAL_MS) {
            this.lastClickTime = current;
            result = true;
        }
        return result;
    }

    /**
     * Checks run in order: bounds, then debounce, then whether the user has already voted. "left"
     * picks option 0 and any other type picks option 1, so the vote is assumed to have at least
     * two options.
     */
    private void onVoteClick(int position, String type){

        if (posts.size() <= position){
            return;
        }
        if(!allowClick()){
            return;
        }
        if (posts.get(position).getVote().getIs_attended() != 0){
            return;
        }

        String title = "";
        if ("left".equals(type)){
            title = posts.get(position).getVote().getOptions().get(0).getWord_content();
        }else {
            title = posts.get(position).getVote().getOptions().get(1).getWord_content();
        }
        new MessageCustomDialog(getActivity(), getActivity().getWindowManager().getDefaultDisplay(), "确定投票给\"" + title + "\"吗?", new MessageCustomDialog.SubmitListener() {
            @Override
            public void submit() {
                // Marks the choice and bumps its count locally before sending, so submitVote finds
                // is_choose 1 and includes that option's id. The server's reply later replaces the
                // whole vote.
                if ("left".equals(type)){
                    posts.get(position).getVote().getOptions().get(0).setIs_choose(1);
                    posts.get(position).getVote().getOptions().get(0).setChoose_number(posts.get(position).getVote().getOptions().get(0).getChoose_number() + 1);
                }else {
                    posts.get(position).getVote().getOptions().get(1).setIs_choose(1);
                    posts.get(position).getVote().getOptions().get(1).setChoose_number(posts.get(position).getVote().getOptions().get(1).getChoose_number() + 1);
                }
                submitVote(posts.get(position), position);
            }
        }).show();

    }

    /**
     * The JSON body carries the chosen option ids, post_id, ts, rid and sign. The signature covers
     * only post_id and the method, not the options.
     */
    private void submitVote(Post post, int position) {
        JSONObject jo = new JSONObject();
        try {
            List<String> allStrings = new ArrayList<>();
            JSONArray options_ids = new JSONArray();
            for (int i = 0; i < post.getVote().getOptions().size(); i++) {
                if (post.getVote().getOptions().get(i).getIs_choose() == 1) {
                    options_ids.put(post.getVote().getOptions().get(i).getOption_id());
                }
            }

            // options_ids is left out entirely when no option is marked chosen.
            if (options_ids.length() > 0) {
                jo.put("options_ids", options_ids);
            }
            jo.put("post_id", post.getId());
            allStrings.add("post_id=" + post.getId());
            allStrings.add("method=voteForumPost");
            long ts2 = System.currentTimeMillis() / 1000;
            jo.put("ts", ts2);
            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            String sign = OkHttpWrapper.computeSign(allStrings, ts2, rid);
            jo.put("rid", rid);
            jo.put("sign", sign);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // The callback gets this fragment and the row position, which onVoteResult uses to find
        // the post.
        OkHttpWrapper.postJsonUrl(getString(R.string.BF_HTTP) + "/client/android?method=voteForumPost", jo, new UserCollectionPageCallback(this, position));
    }

    /**
     * Returns at once for a null or empty id. action=2 appears in both the signature and the form
     * body, while access_token is sent in the body without being signed.
     */
    private void cancelFavorite(String postId){
        if(postId == null || "".equals(postId)){
            return;
        }
        String access_token = DravaNorApplication.getInstance().getCurrentUser().getToken();
        List<String> signStrings = new ArrayList<>();
        signStrings.add("post_id=" + postId);
        signStrings.add("method=postFavorite");
        signStrings.add("action=2");
        long ts2 = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(signStrings, ts2, rid);
        FormBody.Builder formBodyBuilder = new FormBody.Builder()
                    .add("access_token", access_token).add("post_id", postId).add("action","2")
                    .add("ts", ts2+"").add("rid", rid+"").add("sign", sign);
        FormBody body = formBodyBuilder.build();
        // The callback receives the post id, not the position, so the reply can find the row even
        // if the list has shifted.
        OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android?method=postFavorite", body, new UserCollectionRefreshCallback(this, postId));
    }

    /**
     * On success, replaces the post's vote with data[0].vote and redraws that row. On an error
     * reply, shows the title field of errors as a toast.
     */
    public void onVoteResult(int position, String string) {
        // Prints the raw reply only in debug builds.
        if (DravaNorApplication.isDebug) {
            System.out.println("首页:" + string);
        }

        if (!isAdded()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(string);
            if (!jsonObject.has("errors")) {
                JSONArray questionArray = jsonObject.getJSONArray("data");
                Vote vote = JSON.parseObject(questionArray.getJSONObject(0).getJSONObject("vote").toString(), Vote.class);
                posts.get(position).setVote(vote);
                adapter.notifyItemChanged(position);
            } else {
                JSONObject errorObject = jsonObject.getJSONObject("errors");
                ToastUtils.getInstance(getActivity()).showToast(errorObject.getString("title"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The post is looked up by id when the reply arrives, since the list may have been refreshed
     * or shortened meanwhile. After a removal the host page is told to refresh through the
     * "com.dravanor.userPageRefreshData" broadcast.
     */
    public void onUnfavoriteResult(String postId, String response) {
        if (DravaNorApplication.isDebug) {
            System.out.println("收藏：" + response);
        }
        if (!isAdded()) {
            return;
        }
        // The scan keeps the last match and leaves -1 when the post is gone, in which case nothing
        // is removed.
        int viewId = -1;
        for (int i = 0; i < posts.size(); i++) {
            if (postId.equals(posts.get(i).getId())) {
                viewId = i;
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.has("errors") && viewId != -1) {
                posts.remove(viewId);
                adapter.notifyItemRemoved(viewId);
                // Positions from 0 are rebound so that rows after the removed one pick up their
                // new indices.
                adapter.notifyItemRangeChanged(0, posts.size());
                Activity activity = getActivity();
                if (activity != null) {
                    Intent intent = new Intent();
                    intent.setAction("com.dravanor.userPageRefreshData");
                    activity.sendBroadcast(intent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Checked even when the reply fails to parse, so removing the last post shows the
            // empty state.
            if (posts.size() < 1) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyImage.setImageDrawable(ResourceHelper.getDrawable(getActivity(), R.drawable.no_collect));
                emptyText.setText("\u6ca1\u6709\u6536\u85cf");
            }
        }
    }

    public void loadMore() {
        loadNextPage();
    }

    /**
     * Increments and then compares. With totalPage 3 and currentPage 3, the counter becomes 4 and
     * no request is sent; it stays past the total until a refresh resets it to 1.
     */
    private void loadNextPage() {
        this.currentPage++;
        if (this.currentPage > this.totalPage) {
            this.refreshLayout.setLoadMore(false);
            this.refreshLayout.isLastPage();
        } else {
            loadFavorites(2);
        }
    }

    /**
     * Does nothing before the view exists. It shows the looping animation from 0.7 progress,
     * scrolls to the top and queues a reload, and the load's finally block hides the animation
     * again.
     */
    public void startLoading(){
        if (loadingView != null){
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setAnimation("data.json");
            loadingView.loop(true);
            loadingView.setMinProgress(0.7f);
            loadingView.playAnimation();
            loadingView.setVisibility(View.VISIBLE);
            layoutManager.scrollToPosition(0);
            requestRefresh();
        }
    }

    /**
     * The null check lets this be called before the view is created, in which case it has no
     * effect.
     */
    public void setRefreshEnabled(boolean setEnable){
        if (refreshLayout != null){
            refreshLayout.setEnableRefresh(setEnable);
        }
    }

    /**
     * Removes the row at the "postion" extra. A missing extra gives -1 and is ignored, and so is
     * an index past the end of the list.
     */
    public class UpdateItemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int postion = intent.getIntExtra("postion", -1);
            if (postion != -1 && posts.size() > postion) {
                posts.remove(postion);
                adapter.notifyItemRemoved(postion);
                adapter.notifyItemRangeChanged(postion, posts.size());
            }
        }
    }
}
