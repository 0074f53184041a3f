/*
 * Shows a paged feed of posts in a RecyclerView whose adapter shares this fragment's posts list.
 * loadData chooses between cached JSON and a signed network request (loadPosts), and parsePostList
 * fills the list and updates the loading, footer and empty views. The fromWhere code steers each
 * load: 1 replaces the list, 2 appends the next page and rolls currentPage back on failure, and 3
 * may show cached data before fetching. Adapter callbacks open other activities or send like and
 * vote requests, several of them behind a shared one-second tap guard. A broadcast receiver,
 * registered when the view is created and unregistered in onDestroy, either removes one post or
 * reloads page one.
 */
package cn.dravanor.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowImageActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.forum.ChildFroumActivity;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.adapter.PostListAdapter;
import cn.dravanor.beans.Forum;
import cn.dravanor.beans.Post;
import cn.dravanor.beans.PostUser;
import cn.dravanor.beans.Vote;
import cn.dravanor.db.Subscribe;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.SpaceItemDecoration;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.utils.ToastUtils;
import cn.dravanor.view.LoadListenerUtil;
import cn.dravanor.view.MessageCustomDialog;
import cn.dravanor.view.MyLinearLayoutManager;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.RefreshLayout;
import cn.dravanor.view.RefreshListenerUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the load-more callback of RefreshLayout drives paging, through onLoad. The pull-down
 * callbacks only animate the header or forward the value to the listener utilities.
 */
public class SubscribePostFragment extends BaseFragment implements RefreshLayout.RefreshListener, RefreshLayout.LoadListener {
    /**
     * recyclerView
     */
    private RecyclerView recyclerView;
    /**
     * 下拉刷新
     */
    private RefreshLayout swipeRefreshLayout;
    /**
     * 适配器
     */
    private PostListAdapter adapter;
    /**
     * The same instance is handed to the adapter in onViewCreated, so every change here must be
     * followed by an adapter notify call to appear on screen. It stays null until the view is
     * created.
     */
    private List<Post> posts;
    private MyRefreshLottieHeader mHead;
    private LottieAnimationView loadingLottie;
    private RefreshFootView mFoot;

    private TextView messageTextView;
    private MyLinearLayoutManager layoutManager;

    /**
     * 记录是否能向上滚动
     */
    private boolean canUp = false;
    /**
     * 空布局
     */
    private LinearLayout linearLayout;
    private RelativeLayout emptyLayout;
    private TextView textView;

    /**
     * Returns the live list rather than a copy, so a caller that changes it must also notify the
     * adapter.
     */
    public List<Post> getPosts() {
        return posts;
    }


    /**
     * The time of the last accepted tap, shared by the image, forum, post, reply, topic and vote
     * handlers, so one accepted tap blocks all of them for the interval.
     */
    private long lastClickTime = 0;
    public static final int CLICK_INTERVAL_MS = 1000;

    /**
     * Accepts a tap only when more than CLICK_INTERVAL_MS has passed since the last accepted one,
     * and only then moves the timestamp. For example, taps at t=5000, 5900 and 6001 give true,
     * false, true: the rejected tap at 5900 does not restart the window. Because lastClickTime
     * starts at 0, the first tap is always accepted.
     */
    private boolean checkClickInterval() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
            lastClickTime = currentTime;
            return true;
        } else {
            return false;
        }
    }


    // 当前页码
    private int currentPage = 1;
    // 总页数
    private int totalPage = 1;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_subscribe_post, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.attention_recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.gank_swipe_refresh_layout);
        // Pull-to-refresh is switched off here, so a reload of the first page comes from
        // resetAndLoad, refreshFromTop or the update broadcast rather than a pull gesture.
        swipeRefreshLayout.setEnableRefresh(false);
        mmmp = view.findViewById(R.id.mmmp);
        messageTextView = view.findViewById(R.id.message_textview);
        textView = view.findViewById(R.id.no_data_home_anttent_txt);
        loadingLottie = view.findViewById(R.id.head_lottie);
        linearLayout = view.findViewById(R.id.default_layout_rel);
        // The placeholder stays visible until the first parse that does not append (fromWhere
        // other than 2) hides it.
        linearLayout.setVisibility(View.VISIBLE);
        emptyLayout = view.findViewById(R.id.no_data_login_first_rlt_2);
        // A new list is built every time the view is created, so a recreated view starts empty
        // until it loads again.
        posts = new ArrayList<>();
        layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//取消局部刷新的动画
        recyclerView.addItemDecoration(new SpaceItemDecoration(1));
        adapter = new PostListAdapter(getActivity());
        getActivity().getWindowManager().getDefaultDisplay();
        // Shares the list by reference, which is why parsePostList and the click handlers change
        // posts directly and then notify the adapter.
        adapter.setPosts(this.posts);
        recyclerView.setAdapter(adapter);
        initView();
        // The receiver field outlives the view, so any earlier registration is removed before a
        // new one is made. Without this step, recreating the view would register a second receiver
        // for the same action, and each broadcast would be handled twice.
        if (isAdded()) {
            IntentFilter intentFilter = new IntentFilter("cn.dravanor.home.subscribe");
            if (updateReceiver != null) {
                getActivity().unregisterReceiver(updateReceiver);
            }
            updateReceiver = new UpdateItemReceiver();
            getActivity().registerReceiver(updateReceiver, intentFilter);
        }

    }

    @Override
    public void onDestroy() {
        // Skipped when there is no activity or nothing was registered.
        if (getActivity() != null && updateReceiver != null) {
            getActivity().unregisterReceiver(updateReceiver);
            // Clearing the field lets the next onViewCreated skip unregistering a receiver that is
            // no longer registered.
            updateReceiver = null;
        }

        super.onDestroy();
    }

    /**
     * Attaches the header and footer and routes adapter callbacks to the handlers below. It must
     * run after the adapter is created in onViewCreated, because it sets listeners on that
     * adapter.
     */
    private void initView() {
        mHead = new MyRefreshLottieHeader(getActivity());
        mFoot = new RefreshFootView(getActivity());
        swipeRefreshLayout.setHeaderView(mHead);
        swipeRefreshLayout.setFooterView(mFoot);
        swipeRefreshLayout.setOnPullRefreshListener(this);

        swipeRefreshLayout.setOnPushLoadMoreListener(this);
        adapter.setOnLikeViewClickListener(new LikeClickListener());
        adapter.setOnHeadClickListener((view, postion) -> {
            //头像点击事件
            openUserProfile(view, postion);
        });
        adapter.setOnImageViewClickListener(new ImageClickListener());
        adapter.setOnCommunityClickListener((view, postion) -> {
            //点击社区
            openForum(view, postion);
        });
        adapter.setOnItemClickListener((view, postion) -> {
            //点击帖子
            openPostDetail(view, postion);

        });
        adapter.setOnReplyClickListener((view, postion) -> {
            //点击回复
            openPostReply(view, postion);

        });
        adapter.setOnTopicClickListener((view, topicPostion, tagPostion) -> {
            //点击话题
            openTopic(view, topicPostion, tagPostion);

        });

        adapter.setOnVotePkClickListener((postion, code) -> {
            //点击投票
            confirmVote(postion, code);

        });

        // This callback passes the post id itself, so no lookup into posts is needed.
        adapter.setOnOptionsClickListener((post_id, position) -> {
            openPostDetailById(post_id, position);
        });

        swipeRefreshLayout.setVisibility(View.VISIBLE);

        recyclerView.addOnScrollListener(new ScrollListener());

    }

    /**
     * Opens post details from an id and position supplied by the caller, with no bounds check or
     * tap guard. It uses the same request code as openPostDetail and openPostReply. The call goes
     * through getActivity(), so the result returns to the activity, not to this fragment.
     */
    private void openPostDetailById(String post_id, int position) {
        Intent intent = new Intent();
        intent.putExtra("postId", post_id);
        intent.putExtra("parentViewPostion", position);
        intent.putExtra("fromType", 1);
        intent.setClass(getActivity(), ShowPostInfoActivity.class);
        getActivity().startActivityForResult(intent, 500);


    }

    /**
     * 加载
     */
    private void loadPosts(int fromWhere) {
        // Drops the request while one with this tag is still in flight, so two page loads never
        // overlap. The tag must match the one passed to postJson below.
        if (OkHttpWrapper.hasPendingCall("SubscribePostFragment")) {
            return;
        }
        JSONObject jsonParam = new JSONObject();
        try {

            // params holds the key=value pairs that feed computeSign. It mirrors most values put
            // in jsonParam, so both must change together, or the sign will not match what is sent.
            List<String> params = new ArrayList<>();
            //订阅对象参数
            if (DravaNorApplication.getInstance().getCurrentUser() == null) {
                // Only a guest (no current user) sends the locally stored subscription topic ids.
                // A logged-in user leaves user_follow_topic out entirely.
                List<Subscribe> list = DravaNorApplication.getInstance().getSubscribes();
                JSONArray categories = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    categories.put(list.get(i).getTopic_id());
                }
                // With no stored subscriptions, a fixed fallback id is sent, so a guest never
                // sends an empty topic array.
                if (categories.length() == 0) {
                    categories.put("2");
                }

                if (categories.length() > 0) {
                    jsonParam.put("user_follow_topic", categories);
                }
            }

            //设备号
            params.add("device_number=" + DravaNorApplication.getInstance().getDeviceNumber(getActivity()));
            jsonParam.put("device_number", DravaNorApplication.getInstance().getDeviceNumber(getActivity()));

            //分页参数
            params.add("page" + "=" + currentPage);
            // The page is signed as "page=N" and sent as a string, so page 2 gives "page=2" and
            // "2". Each page asks for 25 posts.
            jsonParam.put("page", "" + currentPage);
            params.add("limit" + "=" + 25);
            jsonParam.put("limit", "" + 25);
            //帖子类型参数
            params.add("type" + "=" + "0");
            jsonParam.put("type", "" + 0);
            //method参数
            params.add("method" + "=" + "getHomePostListApi");
            // ts is Unix time in seconds. rid is the current time in milliseconds plus a random
            // number. Both go into computeSign together with params and are sent alongside the
            // resulting sign.
            Long currentTime = System.currentTimeMillis() / 1000;
            Long random = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            String sign = OkHttpWrapper.computeSign(params, currentTime, random);


            jsonParam.put("ts", currentTime);
            jsonParam.put("rid", random);
            jsonParam.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The URL is the string-resource base plus the method query. The tag argument is what
        // hasPendingCall checks above.
        OkHttpWrapper.postJson(getActivity().getString(R.string.BF_HTTP) + "/client/android?method=getHomePostListApi", jsonParam, "SubscribePostFragment", new RequestCallback() {


            @Override
            public void onStart() {
                CallbackDispatcher.dispatchStart(this);
            }

            @Override
            public void onRequest(Request request) {
                CallbackDispatcher.dispatchRequest(this, request);
            }

            @Override
            public void onError(Request request, Exception e) {
                // A failed load-more rolls the page back and stops the footer. For example, if
                // page 3 fails, currentPage returns to 2, so the next onLoad asks for page 3
                // again.
                if (fromWhere == 2) {
                    currentPage--;
                    swipeRefreshLayout.setLoadMore(false);
                }
                // The no-content text appears only when nothing is on screen. Posts already shown
                // stay in place after a failed request.
                if (posts.size() == 0) {
                    messageTextView.setText("");
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("没有推荐内容");
                }
            }

            @Override
            public void onResponse(String response) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("首页订阅");
                }

                // Parses first and then caches the raw response, but only for loads that do not
                // append. The cached text in slot 3 is what loadData later reads through
                // getPostJson2(3).
                parsePostList(response, fromWhere);
                if (fromWhere != 2) {
                    DravaNorApplication.getInstance().deletePostList(3);
                    DravaNorApplication.getInstance().savePostList(3, response);
                }
            }
        });
    }


    /**
     * With fromWhere 1 the list is cleared before the new items are added. Any other value
     * appends. The finally block refreshes the footer, the views and loadedCount after success, an
     * error response or a parse failure alike.
     */
    private void parsePostList(String result, int fromWhere) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (!jsonObject.has("errors")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (fromWhere == 1) {
                    posts.clear();
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    // The post is read with fastjson, then its user and forum objects are parsed
                    // and set separately. An item without "user" or "forum" throws JSONException
                    // from getJSONObject. That ends the loop, keeps the items added before it, and
                    // still runs finally.
                    Post post = JSON.parseObject(jsonObject2.toString(), Post.class);
                    post.setUser(JSON.parseObject(jsonObject2.getJSONObject("user").toString(), PostUser.class));
                    post.setForum(JSON.parseObject(jsonObject2.getJSONObject("forum").toString(), Forum.class));
                    posts.add(post);
                }
                //获取总页数
                totalPage = jsonObject.getJSONObject("pagination").getInt("total_page");

            } else if (jsonObject.has("errors") && isAdded()) {
                if (fromWhere == 2) {
                    currentPage--;
                }
                JSONObject errorJsonArray = jsonObject.getJSONObject("errors");
                if (errorJsonArray.getInt("code") == 401) {
                    DravaNorApplication.getInstance().logoutAsync(getActivity());
                }
                ToastUtils.getInstance(getActivity()).showToast(errorJsonArray.getString("title"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Any exception raised while updating views here is printed and swallowed, so it does
            // not leave the parse method.
            try {
                if (fromWhere == 2) {
                    swipeRefreshLayout.setLoadMore(false);
                    // loadedCount is the size before this append, so only the new range is
                    // notified. For example, going from 25 to 50 posts scrolls to index 25 and
                    // inserts 25 items starting at 25.
                    if (posts.size() > loadedCount) {
                        layoutManager.scrollToPosition(loadedCount);
                        adapter.notifyItemRangeInserted(loadedCount, posts.size() - loadedCount);
                        adapter.notifyItemRangeChanged(loadedCount, posts.size() - loadedCount);
                    }
                } else {
                    // A load that does not append may have cleared and refilled the list, so the
                    // whole data set is refreshed and the loading views are hidden.
                    if (linearLayout != null) {
                        linearLayout.setVisibility(View.GONE);
                    }
                    loadingLottie.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
                // Recorded so the next append knows where its new items start.
                loadedCount = posts.size();
                if (isAdded()) {
                    getActivity().sendBroadcast(new Intent("com.dravanor.closeRefreshViewBroadcast"));
                }
                if (posts.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                // Sets the footer state. If currentPage equals totalPage (for example 4 of 4) it
                // shows the last-page state, and if currentPage is lower it allows more loading.
                // If currentPage is higher than totalPage, neither is called.
                if (currentPage == totalPage) {
                    swipeRefreshLayout.isLastPage();
                } else if (currentPage < totalPage) {
                    swipeRefreshLayout.isRefresh();
                }

                // Sent once per parse, whether or not it succeeded.
                MobclickAgent.onEvent(getActivity(), "home_subscribe_list_load", "首页订阅流加载次数");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 加载数据
     */
    public void loadData(final int fromWhere) {
        if (!isAdded()) {
            loadingLottie.setVisibility(View.VISIBLE);
        } else {
            //用于读取SharedPreferences的键值对
            SharedPreferences setting = getActivity().getApplicationContext().getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
            String postListString = DravaNorApplication.getInstance().getPostJson2(3);
            // When this stored flag is true, the cache is skipped and the load goes straight to
            // the network with the caller's fromWhere.
            if (setting.getBoolean("isSelectServer", false)) {
                loadPosts(fromWhere);
            } else if (postListString != null && fromWhere == 3 && DravaNorApplication.getInstance().getCurrentUser() != null) {//先加载缓存
                // Gives the adapter the current Unix time in seconds, because no server response
                // has arrived yet to supply one.
                adapter.setServerTime(Integer.parseInt(System.currentTimeMillis() / 1000 + ""));
                parsePostList(postListString, 1);
                loadPosts(1);//再加载服务端数据
                if (DravaNorApplication.isDebug) {
                    System.out.println("首页缓存");
                }
            } else {
                loadPosts(fromWhere);
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 加载更多调用的方法
     */
    @Override
    public void onLoad() {
        // The page is incremented before the check. With totalPage 2 and currentPage 2, the next
        // call raises it to 3, sees 3 > 2, marks the last page and stops the footer without
        // sending a request.
        currentPage++;
        if (currentPage > totalPage) {
            swipeRefreshLayout.isLastPage();
            swipeRefreshLayout.setLoadMore(false);
        } else {
            loadData(2);

        }

    }

    @Override
    public void onPullDownEnable(boolean enable) {
        RefreshListenerUtil.setRefreshEnabled(this, enable);
    }

    @Override
    public void onPullDown(int distance) {
        // Below 150 the header's minimum progress is reset. Progress scales linearly, so a
        // distance of 300 gives 0.3.
        if (150 > distance) {
            mHead.reverseMinProgress();
        }
        mHead.getAnimationView().setProgress((float) distance / 1000);
    }

    @Override
    public void onPullUpEnable(boolean enable) {
        LoadListenerUtil.setLoadEnabled(this, enable);
    }

    @Override
    public void onPullUp(int distance) {
        LoadListenerUtil.setLoadDistance(this, distance);
    }

    /**
     * Restarts paging from page 1 with no items counted as loaded, resets the footer to its
     * loadable state and runs a replacing load. The footer is touched only after initView has
     * created it.
     */
    public void resetAndLoad() {
        currentPage = 1;
        loadedCount = 0;
        if (mFoot != null) {
            mFoot.setVisibility(View.VISIBLE);
            swipeRefreshLayout.isRefresh();
        }
        loadData(1);
    }

    /**
     * 设置组件的点击事件
     */
    class LikeClickListener implements PostListAdapter.OnLikeClickListener {

        @Override
        public void onLikeClick(View view, final int postion) {
            // A like needs a login. Without one, the login screen opens and no request is made.
            if (!DravaNorApplication.isLoggedIn()) {
                LoginNavigator.showLogin(SubscribePostFragment.this.getContext());
                return;
            }
            if (posts.size() <= postion) {
                return;
            }

            // The single flag covers every post, so a tap on any post is ignored until the current
            // request finishes and clears it.
            if (likeInProgress) {
                return;
            }
            likeInProgress = true;
            //请求默认点赞
            final Post likedPost = posts.get(postion);
            // Marks the row as in progress until one of the callbacks clears the mark.
            posts.get(postion).setZanIng(true);
            adapter.notifyItemChanged(postion);
            String access_token = DravaNorApplication.getInstance().getCurrentUser().getToken();
            //签名的参数
            List<String> params = new ArrayList<>();
            //代表点赞的帖子ID
            params.add("id" + "=" + posts.get(postion).getId());
            //类型（0，评论点赞，1、主题帖点赞；）
            params.add("type" + "=" + "1");
            int like = 1;
            //动作（1，点赞，2取消点赞）
            if (posts.get(postion).getIs_like() == 0) {
                //未点赞，请求点赞
                params.add("action" + "=" + "1");
                like = 1;
            } else {
                //已经点赞，请求取消
                params.add("action" + "=" + "2");
                like = 2;
            }
            params.add("method" + "=" + "like");
            //时间戳
            Long currentTime = System.currentTimeMillis() / 1000;
            Long random = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            String sign = OkHttpWrapper.computeSign(params, currentTime, random);
            // The form carries the signed id, type and action, plus the access token, ts, rid and
            // sign. The method name goes only in the URL.
            FormBody formBody = new FormBody.Builder()
                    .add("access_token", access_token)
                    .add("id", posts.get(postion).getId())
                    .add("type", "1")
                    .add("action", "" + like)
                    .add("ts", "" + currentTime)
                    .add("rid", "" + random)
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
                public void onError(Request request, Exception e) {

                    // A network failure clears the flag and the in-progress mark. The like state
                    // and count stay unchanged.
                    likeInProgress = false;
                    likedPost.setZanIng(false);
                    adapter.notifyItemChanged(postion);
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response) {

                    if (DravaNorApplication.isDebug) {
                        System.out.println("点赞：" + response);
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // On success, the local state flips based on is_like as it was before the
                        // request. For example, an unliked post with 10 likes becomes liked with
                        // 11. The task notification fires only for a like, and only while the
                        // fragment is attached.
                        if (!jsonObject.has("errors")) {
                            if (likedPost.getIs_like() == 0) {
                                likedPost.setLike_count(likedPost.getLike_count() + 1);
                                likedPost.setIs_like(1);
                                if (isAdded()) {
                                    ToastUtilV2Kt.sendTaskType6();
                                }
                            } else {
                                likedPost.setLike_count(likedPost.getLike_count() - 1);
                                likedPost.setIs_like(0);
                            }

                        } else if (jsonObject.has("errors")) {
                            JSONObject errorJsonArray = jsonObject.getJSONObject("errors");
                            if (errorJsonArray.getInt("code") == 401) {
                                DravaNorApplication.getInstance().logoutAsync(getActivity());
                            }
                            ToastUtils.getInstance(getActivity()).showToast(errorJsonArray.getString("title"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after success, an error response or a parse failure, so the like
                        // flag can never stay set after a response.
                        likeInProgress = false;
                        likedPost.setZanIng(false);
                        adapter.notifyItemChanged(postion);
                    }
                }
            });

        }
    }

    /**
     * 设置组件的点击事件
     */
    class ImageClickListener implements PostListAdapter.OnImageClickListener {
        @Override
        public void onImageClick(View view, int postion, int imgPostion) {

            // Checks the index and the shared tap interval inline. defaultNum is the index of the
            // tapped image within the post's image list.
            if (posts.size() > postion) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
                    lastClickTime = currentTime;
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShowImageActivity.class);
                    intent.putExtra("defaultNum", imgPostion);
                    intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) posts.get(postion).getImages());
                    getActivity().startActivity(intent);

                }
            }

        }
    }

    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Records whether the list could still scroll up when the scroll state last changed.
            // refreshFromTop reads this value.
            canUp = recyclerView.canScrollVertically(-1);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            // Sends one broadcast per scroll event: isShow is true when scrolling up (dy < 0) and
            // false when scrolling down. No broadcast is sent when dy is 0.
            if (dy < 0) {
                Intent intent = new Intent("com.dravanor.activityBroadcast");
                intent.putExtra("isShow", true);
                getActivity().sendBroadcast(intent);
            } else if (dy > 0) {
                Intent intent = new Intent("com.dravanor.activityBroadcast");
                intent.putExtra("isShow", false);
                getActivity().sendBroadcast(intent);
            }

        }
    }

    /**
     * 滚动到顶部
     * 如果不能再向上滚动，播放加载动画并重新加载第一页
     * 否则只重置滚动状态
     */
    public void refreshFromTop() {
        // canUp reflects the last scroll-state change, not the jump made here. If the list was
        // already at the top, the animation plays from progress 0.7 and page 1 reloads. Otherwise
        // canUp is cleared, so a following call reloads unless another scroll-state change sets it
        // again.
        if (posts != null && posts.size() > 0) {
            layoutManager.scrollToPosition(0);
            if (!canUp && loadingLottie != null) {
                loadingLottie.setVisibility(View.VISIBLE);
                loadingLottie.setAnimation("data.json");
                loadingLottie.loop(true);
                loadingLottie.setMinProgress(0.7f);
                loadingLottie.playAnimation();//开始播放动画
                // Resets paging the way resetAndLoad does, but does not call isRefresh on the
                // layout.
                if (isAdded()) {
                    currentPage = 1;
                    loadedCount = 0;
                    if (mFoot != null) {
                        mFoot.setVisibility(View.VISIBLE);
                    }
                    loadData(1);

                }

            } else {

                canUp = false;
            }
        }
    }

    /**
     * 空布局的显示
     */
    public void showDefaultLayout() {
        // Shows the placeholder again. The next parse that does not append hides it.
        if (linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    private void openUserProfile(View view, int postion) {
        // Has no bounds check or tap guard. It passes the post author's id with request code 300.
        LoginNavigator.showLoginForUserForResult(getContext(), posts.get(postion).getUser().getId(), 300);
    }

    private void openForum(View view, int postion) {
        if (posts.size() > postion) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
                lastClickTime = currentTime;
                Intent intent1 = new Intent();
                intent1.putExtra("froumId", posts.get(postion).getForum().getId());
                // A parent forum id of "0" opens ForumHomeActivityKT. Any other value opens
                // ChildFroumActivity. The extra key is spelled "froumId" and must match what those
                // activities read.
                if ("0".equals(posts.get(postion).getForum().getParent_forum_id())) {
                    intent1.setClass(getActivity(), ForumHomeActivityKT.class);
                } else {
                    intent1.setClass(getActivity(), ChildFroumActivity.class);
                }
                getActivity().startActivityForResult(intent1, 10);
            }

        }
    }

    private void openPostDetail(View view, int postion) {
        if (posts.size() > postion) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
                lastClickTime = currentTime;
                Intent intent = new Intent();
                // The extras include the list position so a result can refer back to this row. The
                // request code matches openPostDetailById and openPostReply.
                intent.putExtra("postId", posts.get(postion).getId());
                intent.putExtra("fromType", 1);
                intent.putExtra("parentViewPostion", postion);
                intent.putExtra("display_view_count", posts.get(postion).getDisplay_view_count());
                intent.setClass(getActivity(), ShowPostInfoActivity.class);
                getActivity().startActivityForResult(intent, 500);
                MobclickAgent.onEvent(getActivity(), "subscribeListClickCell", "订阅列表-进入主题详情");//被点击
            }

        }
    }

    private void openPostReply(View view, int postion) {
        if (posts.size() > postion) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
                lastClickTime = currentTime;
                Intent intent = new Intent();
                intent.putExtra("postId", posts.get(postion).getId());
                // Same as openPostDetail, plus isShowReply set to 1.
                intent.putExtra("isShowReply", 1);
                intent.putExtra("parentViewPostion", postion);
                intent.putExtra("fromType", 1);
                intent.putExtra("display_view_count", posts.get(postion).getDisplay_view_count());
                intent.setClass(getActivity(), ShowPostInfoActivity.class);
                getActivity().startActivityForResult(intent, 500);
                MobclickAgent.onEvent(getActivity(), "subscribeListClickCell", "订阅列表-进入主题详情");//被点击
            }


        }
    }

    /**
     * The adapter passes the post index first and the tag index second. Both bounds are checked
     * before the tag is read. This activity is started without a result.
     */
    private void openTopic(View view, int postion, int topicPostion) {

        if (posts.size() > postion) {
            if (posts.get(postion).getPost_tags().size() > topicPostion) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
                    lastClickTime = currentTime;
                    Intent intent = new Intent();
                    intent.putExtra("topic", posts.get(postion).getPost_tags().get(topicPostion).getName());
                    intent.putExtra("topic_id", posts.get(postion).getPost_tags().get(topicPostion).getTopic_id());
                    intent.setClass(getActivity(), TopicInfoActivity.class);
                    getActivity().startActivity(intent);
                }
            }

        }
    }

    private void voteOption(String code, int postion) {
        // "left" picks option 0, and any other code picks option 1. The option is marked chosen
        // and its count raised at once (for example 4 becomes 5) before the request. A successful
        // response then replaces the whole vote.
        if ("left".equals(code)) {
            posts.get(postion).getVote().getOptions().get(0).setIs_choose(1);
            posts.get(postion).getVote().getOptions().get(0).setChoose_number(posts.get(postion).getVote().getOptions().get(0).getChoose_number() + 1);
        } else {
            posts.get(postion).getVote().getOptions().get(1).setIs_choose(1);
            posts.get(postion).getVote().getOptions().get(1).setChoose_number(posts.get(postion).getVote().getOptions().get(1).getChoose_number() + 1);
        }

        submitVote(posts.get(postion), postion);
    }

    private void confirmVote(int postion, String code) {
        // The checks short-circuit in order. An out-of-range position returns before
        // checkClickInterval runs, so it does not use up the tap window. A post already voted on
        // (is_attended not 0) is blocked after the window is used.
        if (posts.size() <= postion || !checkClickInterval() || posts.get(postion).getVote().getIs_attended() != 0) {
            return;
        }
        String message = "";
        if ("left".equals(code)) {
            message = posts.get(postion).getVote().getOptions().get(0).getWord_content();
        } else {
            message = posts.get(postion).getVote().getOptions().get(1).getWord_content();
        }

        // The dialog shows the text of the chosen option. Only a confirm calls voteOption.
        new MessageCustomDialog(getActivity(), getActivity().getWindowManager().getDefaultDisplay(), "确定投票给\"" + message + "\"吗?", () -> {
            voteOption(code, postion);


        }).show();
    }


    private void submitVote(Post post, int postion) {
        JSONObject jsonParam = new JSONObject();
        try {
            List<String> params = new ArrayList<>();
            JSONArray jsonArray = new JSONArray();
            // Sends the id of every option marked chosen. options_ids is left out when none is
            // marked. The sign covers only post_id and method.
            for (int i = 0; i < post.getVote().getOptions().size(); i++) {
                if (post.getVote().getOptions().get(i).getIs_choose() == 1) {
                    jsonArray.put(post.getVote().getOptions().get(i).getOption_id());
                }
            }
            if (jsonArray.length() > 0) {
                jsonParam.put("options_ids", jsonArray);
            }
            jsonParam.put("post_id", post.getId());
            params.add("post_id" + "=" + post.getId());
            params.add("method" + "=" + "voteForumPost");
            Long currentTime = System.currentTimeMillis() / 1000;
            jsonParam.put("ts", currentTime);
            Long random = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            String sign = OkHttpWrapper.computeSign(params, currentTime, random);
            jsonParam.put("rid", random);
            jsonParam.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpWrapper.postJsonUrl(getString(R.string.BF_HTTP) + "/client/android?method=voteForumPost", jsonParam
                , new RequestCallback() {

                    @Override
                    public void onStart() {
                        CallbackDispatcher.dispatchStart(this);
                    }

                    @Override
                    public void onRequest(Request request) {
                        CallbackDispatcher.dispatchRequest(this, request);
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        // The response is handled only while the fragment is attached. On success,
                        // the post's vote is replaced with data[0].vote and the row is redrawn. An
                        // error response shows only its title.
                        if (isAdded()) {
                            //获取当前收到的数据
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (!jsonObject.has("errors")) {
                                    Vote vote = JSON.parseObject(jsonObject.getJSONArray("data").getJSONObject(0).getJSONObject("vote").toString(), Vote.class);
                                    posts.get(postion).setVote(vote);
                                    adapter.notifyItemChanged(postion);

                                } else {
                                    JSONObject errorJsonArray = jsonObject.getJSONObject("errors");
                                    ToastUtils.getInstance(getActivity()).showToast(errorJsonArray.getString("title"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                    }
                });

    }


    /**
     * Lives as long as the fragment instance, across view recreation, which is why onViewCreated
     * checks it before registering.
     */
    private UpdateItemReceiver updateReceiver;
    private boolean likeInProgress = false;

    private TextView mmmp;

    /**
     * How many posts the adapter has already been told about. It is the start index for the next
     * appended range and is reset to 0 whenever page 1 reloads.
     */
    private int loadedCount = 0;

    /**
     * A valid "postion" extra removes that post. A missing extra (-1) or an out-of-range index
     * reloads page 1 instead.
     */
    public class UpdateItemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //接受广播之类的操作
            int position = intent.getIntExtra("postion", -1);
            if (position != -1 && posts.size() > position) {
                posts.remove(position);
                adapter.notifyItemRemoved(position);
                // Rebinds the rows from the removed index onward, so rows after it are bound with
                // their shifted positions.
                adapter.notifyItemRangeChanged(position, posts.size());

            } else {
                currentPage = 1;
                loadedCount = 0;
                loadData(1);
            }
        }

    }
}
