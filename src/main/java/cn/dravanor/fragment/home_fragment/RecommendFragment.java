/*
 * Shows a feed of recommended posts in a RecyclerView inside a pull/push refresh layout, fetched
 * with a signed JSON POST and drawn through PostAdapter. onViewCreated binds the views, hands the
 * single posts list to the adapter, registers a receiver that removes rows, and calls
 * setupListeners, which builds the header and footer and wires every adapter callback. A load
 * starts from outside through trackRecommendView or scrollToTopAndRefresh, and both end in
 * loadPostList, whose response clears and refills posts and hides the placeholders. Click, like,
 * vote and receiver code all index into that same posts list by adapter position, and most clicks
 * share one lastClickTime, so a tap on one kind of view also blocks taps on others for a second.
 * setupListeners must run before either load entry point, because they use the footView it
 * creates.
 */
package cn.dravanor.fragment.home_fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowImageActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.UserHomepageActivity;
import cn.dravanor.activity.froum.ChildFroumActivity;
import cn.dravanor.activity.froum.ForumHomeActivityKT;
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.activity.user.UserMainActivity;
import cn.dravanor.adapter.PostAdapter;
import cn.dravanor.beans.Forum;
import cn.dravanor.beans.Post;
import cn.dravanor.beans.PostUser;
import cn.dravanor.beans.Vote;
import cn.dravanor.db.Subscribe;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.utils.ApiClient;
import cn.dravanor.utils.HttpCallback;
import cn.dravanor.utils.SpaceItemDecoration;
import cn.dravanor.utils.ToastUtils;
import cn.dravanor.view.BFLinerLayoutManager;
import cn.dravanor.view.MessageCustomDialog;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.SuperSwipeRefreshLayout;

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
 * The refresh layout calls the pull and push listener methods below while the user drags; pull is
 * turned off when the view is created and only turned back on through setPullEnabled.
 */
public class RecommendFragment extends BaseFragment implements SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    private RecyclerView recyclerView;

    private RelativeLayout noDataLayout;
    private LinearLayout defaultLayout;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private RefreshFootView footView;
    private MyRefreshLottieHeader refreshHeader;
    private LottieAnimationView headLottie;
    private UpdateItemReceiver updateReceiver;
    private BFLinerLayoutManager layoutManager;
    private PostAdapter adapter;
    private TextView emptyTipView;
    /**
     * Created once in onViewCreated and passed to the adapter; loads clear and refill this same
     * instance rather than assigning a new list, so every handler below reads the current rows.
     */
    private List<Post> posts;
    /**
     * Updated after every scroll state change from canScrollVertically(-1); true means the list
     * was not at its top when scrolling last changed state, and scrollToTopAndRefresh uses it to
     * choose between only scrolling and also reloading.
     */
    private boolean canScrollUp = false;
    /**
     * Shared throttle for most click handlers, with a window of 1000 ms: a tap at 5000 passes and
     * stores 5000, a tap at 5800 gives 800 and is ignored, and a tap at 6001 passes.
     */
    private long lastClickTime = 0;
    //拉伸系数1000
    public static final int PULL_SCALE = 1000;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so only the view is returned here; all lookups and setup wait
        // for onViewCreated.
        View view = inflater.inflate(R.layout.home_recommend, null);

        return view;
    }

    @Override
    public void onDestroy() {
        if (updateReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }

        super.onDestroy();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    /**
     * For a distance under 150 the header's minimum progress is reset first; the progress itself
     * is then set from the distance, e.g. 100 gives 0.1 after the reset, while 400 gives 0.4 with
     * no reset.
     */
    @Override
    public void onPullDistance(int distance) {
        if (150 > distance) {
            refreshHeader.reverseMinProgress();
        }
        //进度条的比例大小
        refreshHeader.getAnimationView().setProgress((float) (distance) / PULL_SCALE);
    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    @Override
    public void onPushDistance(int distance) {

    }

    /**
     * No further page is requested; an empty message is sent from a new thread to
     * stopRefreshHandler, which runs on the looper of the thread that built the fragment and there
     * ends the load-more and refresh states.
     */
    @Override
    public void onLoadMore() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                stopRefreshHandler.sendMessage(new Message());
            }
        }).start();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.attention_recyclerView);
        // Pull-to-refresh starts disabled; the host enables it through setPullEnabled.
        swipeRefreshLayout = view.findViewById(R.id.gank_swipe_refresh_layout);//刷新的布局
        swipeRefreshLayout.setEnablepull(false);
        emptyTipView = view.findViewById(R.id.emptyTips);
        headLottie = view.findViewById(R.id.head_lottie);
        noDataLayout = view.findViewById(R.id.no_data_rel);
        defaultLayout = view.findViewById(R.id.default_layout_rel);
        // Placeholder shown until the first load answers; both the error and the response path
        // hide it.
        defaultLayout.setVisibility(View.VISIBLE);


        posts = new ArrayList<>();
        //管理列表布局为纵向滑动
        layoutManager = new BFLinerLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        //解决刷新的时候出现闪烁的bug
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addItemDecoration(new SpaceItemDecoration(1));

        adapter = new PostAdapter(getActivity());
        //获取到屏幕数据
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        //适配当前屏幕的宽度
        adapter.setScreenWidth(display.getWidth());
        // The data and adapter are set before the first load, so the list starts empty and is
        // filled later by loadPostList.
        adapter.setData(posts);
        recyclerView.setAdapter(adapter);

        //注册移除列表条目的广播
        if (isAdded()) {
            // Registered only while attached. A receiver from an earlier view is unregistered
            // first, and onDestroy unregisters it and nulls it, so it is never unregistered twice.
            if (updateReceiver != null) {
                getActivity().unregisterReceiver(updateReceiver);
            }
            // Senders of this action put the row index in the int extra "postion", which
            // UpdateItemReceiver reads.
            IntentFilter filter = new IntentFilter("cn.dravanor.home.recommend");
            updateReceiver = new UpdateItemReceiver();
            getActivity().registerReceiver(updateReceiver, filter);
        }
        // Called last because it uses the adapter, the refresh layout and recyclerView set up
        // above.
        setupListeners();
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; scrollToTopAndRefresh sends
     * to it, so the footer is shown and the load starts on a later pass of that looper rather than
     * inside the caller.
     */
    private Handler reloadHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            footView.setVisibility(View.VISIBLE);
            loadPostList();
        }


    };

    //禁止连续点击
    private boolean isClickAllowed() {
        // Same one-second rule as the inline checks in the handlers below, sharing lastClickTime
        // with them; used by the vote handler.
        long current = Calendar.getInstance().getTimeInMillis();
        if (current - lastClickTime > 1000) {
            lastClickTime = current;
            return true;
        }
        return false;
    }

    //点赞请求是否正在进行
    private boolean isLiking = false;


    /**
     * Builds the refresh header and footer, registers this fragment as pull and push listener, and
     * attaches every adapter callback; each callback reads posts by the position the adapter
     * reports.
     */
    private void setupListeners() {
        refreshHeader = new MyRefreshLottieHeader(getActivity());
        // reloadHandler, trackRecommendView and the response path use footView and refreshHeader,
        // so none of them may run before this method.
        footView = new RefreshFootView(getActivity());

        swipeRefreshLayout.setHeaderView(refreshHeader);
        swipeRefreshLayout.setFooterView(footView);

        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setOnPushLoadMoreListener(this);

        adapter.setOnLikeViewClickListener(new LikeClickListener());
        adapter.setOnHeadClickListener(new PostAdapter.OnHeadClickListener() {
            @Override
            public void onHeadClick(View v, int position) {
                // A logged-in user tapping their own avatar opens UserMainActivity with the
                // homepage user id set to empty; any other author opens UserHomepageActivity with
                // the id stored and also sent as "uid"; both use request code 300.
                if (DravaNorApplication.getInstance().isLogin && DravaNorApplication.getInstance().getUserInfo().getUserId().equals(posts.get(position).getUser().getId())) {
                    DravaNorApplication.getInstance().setHomepageUserId("");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserMainActivity.class);
                    getActivity().startActivityForResult(intent, 300);
                } else {
                    // Bounds check against the current list, which a reload or a removal broadcast
                    // may have shortened since the row was drawn.
                    if (posts.size() > position) {
                        DravaNorApplication.getInstance().setHomepageUserId(posts.get(position).getUser().getId());
                        Intent intent = new Intent();
                        intent.putExtra("uid", posts.get(position).getUser().getId());
                        intent.setClass(getActivity(), UserHomepageActivity.class);
                        getActivity().startActivityForResult(intent, 300);
                    }
                }
            }
        });
        //图片点击
        adapter.setOnImageViewClickListener(new ImageClickListener());
        //家园点击
        adapter.setOnCommunityClickListener(new PostAdapter.OnCommunityClickListener() {
            @Override
            public void onCommunityClick(View v, int position) {
                if (posts.size() > position) {
                    long tempTime = Calendar.getInstance().getTimeInMillis();
                    if (tempTime - lastClickTime > 1000) {
                        lastClickTime = tempTime;
                        Intent intent = new Intent();
                        intent.putExtra("froumId", posts.get(position).getForum().getId());
                        // A forum whose parent_forum_id is "0" opens ForumHomeActivityKT, any
                        // other value opens ChildFroumActivity; both get "froumId" and request
                        // code 10.
                        if ("0".equals(posts.get(position).getForum().getParent_forum_id())) {
                            intent.setClass(getActivity(), ForumHomeActivityKT.class);
                        } else {
                            intent.setClass(getActivity(), ChildFroumActivity.class);
                        }
                        getActivity().startActivityForResult(intent, 10);
                    }
                }
            }
        });

        //点击其他界面的跳转
        adapter.setOnItemClickListener(new PostAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                if (posts.size() > postion) {
                    long tempTime = Calendar.getInstance().getTimeInMillis();
                    if (tempTime - lastClickTime > 1000) {
                        lastClickTime = tempTime;
                        Intent intent = new Intent();
                        intent.putExtra("parentViewPostion", postion);
                        intent.putExtra("postId", posts.get(postion).getId());
                        intent.putExtra("fromType", 9);
                        intent.putExtra("display_view_count", posts.get(postion).getDisplay_view_count());
                        intent.setClass(getActivity(), ShowPostInfoActivity.class);
                        getActivity().startActivityForResult(intent, 500);
                    }
                }
            }
        });

        adapter.setOnReplyClickListener(new PostAdapter.OnReplyClickListener() {
            @Override
            public void onReplyClick(View view, int postion) {
                if (posts.size() > postion) {
                    long tempTime = Calendar.getInstance().getTimeInMillis();
                    if (tempTime - lastClickTime > 1000) {
                        lastClickTime = tempTime;
                        Intent intent = new Intent();
                        intent.putExtra("postId", posts.get(postion).getId());
                        intent.putExtra("isShowReply", 1);
                        intent.putExtra("display_view_count", posts.get(postion).getDisplay_view_count());
                        intent.putExtra("fromType", 9);
                        intent.putExtra("parentViewPostion", postion);
                        intent.setClass(getActivity(), ShowPostInfoActivity.class);
                        getActivity().startActivityForResult(intent, 500);
                    }
                }
            }
        });

        adapter.setOnTopicClickListener(new PostAdapter.OnTopicClickListener() {
            @Override
            public void onTopicClick(View view, int postion, int topicPostion) {
                // Checks both the row index and the tag index within that post's tags before
                // reading the tag name and topic_id.
                if (posts.size() > postion && posts.get(postion).getPost_tags().size() > topicPostion) {
                    long tempTime = Calendar.getInstance().getTimeInMillis();
                    if (tempTime - lastClickTime > 1000) {
                        lastClickTime = tempTime;
                        String topic = posts.get(postion).getPost_tags().get(topicPostion).getName();
                        Intent intent = new Intent();
                        intent.putExtra("topic", topic);
                        intent.putExtra("topic_id", posts.get(postion).getPost_tags().get(topicPostion).getTopic_id());
                        intent.setClass(getActivity(), TopicInfoActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
            }
        });

        // A vote dialog opens only for an in-range row, an allowed click and a vote not yet
        // attended; "left" maps to option 0, anything else to option 1.
        adapter.setOnVotePkClickListener((postion, type) -> {
            if (posts.size() > postion && isClickAllowed() && posts.get(postion).getVote().getIs_attended() == 0) {
                String buttonString;
                if ("left".equals(type)) {
                    buttonString = posts.get(postion).getVote().getOptions().get(0).getWord_content();
                } else {
                    buttonString = posts.get(postion).getVote().getOptions().get(1).getWord_content();
                }
                // On confirm the chosen option is marked and its count raised locally before the
                // request, e.g. a left option with 12 choices shows 13; submitVote then sends it
                // and a successful reply replaces the whole Vote.
                MessageCustomDialog dialog = new MessageCustomDialog(getActivity(), getActivity().getWindowManager().getDefaultDisplay(), "确定投票给\"" + buttonString + "\"吗?", () -> {
                    if ("left".equals(type)) {
                        posts.get(postion).getVote().getOptions().get(0).setIs_choose(1);
                        posts.get(postion).getVote().getOptions().get(0).setChoose_number(posts.get(postion)
                                .getVote().getOptions().get(0).getChoose_number() + 1);
                    } else {
                        posts.get(postion).getVote().getOptions().get(1).setIs_choose(1);
                        posts.get(postion).getVote().getOptions().get(1).setChoose_number(posts.get(postion)
                                .getVote().getOptions().get(1).getChoose_number() + 1);
                    }
                    submitVote(posts.get(postion), postion);
                });
                dialog.show();
            }

        });

        // Unlike the other handlers this uses the post id supplied by the adapter, with no bounds
        // check or click throttle.
        adapter.setOnOptionsClickListener(new PostAdapter.OnOptionsClickListener() {
            @Override
            public void onOptionsClick(String postId, int position) {
                Intent intent = new Intent();
                intent.putExtra("postId", postId);
                intent.putExtra("parentViewPostion", position);
                intent.setClass(getActivity(), ShowPostInfoActivity.class);
                getActivity().startActivityForResult(intent, 500);
            }

        });

        // Reports scroll direction to the host activity by broadcast and records canScrollUp.
        recyclerView.addOnScrollListener(new ScrollBroadcastListener());//监听滑动来广播显示或隐藏

    }

    /**
     * Records an analytics event for opening the list, shows the footer and starts a load.
     */
    public void trackRecommendView() {
        footView.setVisibility(View.VISIBLE);
        MobclickAgent.onEvent(getActivity(), "homeRecommendList", "首页看看打开次数");
        loadPostList();
    }

    /**
     * Does nothing when the list is empty. If the list was at its top when scrolling last stopped,
     * a looping header animation with minimum progress 0.7 is shown and a reload is queued;
     * otherwise only the scroll happens and canScrollUp is cleared, so a second call reloads.
     * Example: after scrolling down, a first call jumps to the top and a second call refreshes.
     */
    public void scrollToTopAndRefresh() {
        //先执行滚动到顶部
        if (posts != null && posts.size() > 0) {
            layoutManager.scrollToPosition(0);
            if (!canScrollUp) {
                headLottie.setVisibility(View.VISIBLE);
                headLottie.setAnimation("data.json");
                headLottie.loop(true);
                headLottie.setMinProgress(0.7f);
                headLottie.playAnimation();
                headLottie.setVisibility(View.VISIBLE);
                reloadHandler.sendMessage(new android.os.Message());
            } else {
                canScrollUp = false;
            }
        }
    }

    //重新加载
    public void loadPostList() {
        // The refresh layout is made visible again before each load.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
        // The body carries the fields below, while list collects "key=value" strings passed to
        // createSign with ts and rid; only device_number, type and method enter that list, so
        // user_follow_topic is sent in the body without being part of it.
        JSONObject jsonObject = new JSONObject();//数据容器
        long rid;
        try {
            List<String> list = new ArrayList<>();// 参与加密的参数
            // 当前topic
            if (DravaNorApplication.getInstance().getUserInfo() == null) {
                List<Subscribe> topics = DravaNorApplication.getInstance().getSubscribeList();
                JSONArray topicArray = new JSONArray();
                for (int i = 0; i < topics.size(); i++) {
                    topicArray.put(topics.get(i).getTopic_id());
                }
                if (topicArray.length() > 0) jsonObject.put("user_follow_topic", topicArray);
            }

            // The device number is read from the "BF_DATE" preferences, defaulting to an empty
            // string, and goes into both the sign list and the body.
            if (isAdded()) {
                SharedPreferences sp = getActivity().getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
                list.add("device_number=" + sp.getString("device_number", ""));
                jsonObject.put("device_number", sp.getString("device_number", ""));
            }

            list.add("type=1");
            jsonObject.put("type", "1");
            // The method name enters the sign list only; the server receives it in the URL query.
            list.add("method=getHomePostListApi");// 求帖子列表
            //时间
            long ts = System.currentTimeMillis() / 1000;
            // ts is in seconds, while rid below is milliseconds plus the client's offset, so the
            // two are on different scales.
            jsonObject.put("ts", ts);
            //随机值
            rid = System.currentTimeMillis() + ApiClient.getInstance().getRidOffset();
            //加密
            String encryption = ApiClient.getInstance().createSign(list, ts, rid);
            jsonObject.put("rid", rid);
            jsonObject.put("sign", encryption);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is sent only while attached, since getActivity supplies the base URL.
        if (isAdded()) {
            ApiClient.getInstance().postJson(getActivity().getString(R.string.BF_HTTP) + "/client/android?method=getHomePostListApi", jsonObject, new HttpCallback() {
                @Override
                public void onError(Request request, Exception error) {
                    if (isAdded()) {
                        getActivity().sendBroadcast(new Intent("com.dravanor.closeRefreshViewBroadcast"));

                        if (defaultLayout != null) {
                            defaultLayout.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onResponse(String response) {
                    if (isAdded()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply counts as success when it has no "errors" key; its "data"
                            // array then replaces the whole list.
                            if (!jsonObject.has("errors")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                posts.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject user = jsonArray.getJSONObject(i);
                                    Post post = JSON.parseObject(user.toString(), Post.class);
                                    // Each item is parsed into a Post, then its "user" and "forum"
                                    // objects are parsed and set separately; an item without them
                                    // throws JSONException, which stops the loop with the earlier
                                    // items kept and still runs the finally block.
                                    post.setUser(JSON.parseObject(user.getJSONObject("user").toString(), PostUser.class));
                                    post.setForum(JSON.parseObject(user.getJSONObject("forum").toString(), Forum.class));

                                    posts.add(post);
                                }
                                swipeRefreshLayout.isLastPage();
                            } else {
                                if (jsonObject.has("errors") && isAdded()) {
                                    JSONObject error = jsonObject.getJSONObject("errors");

                                    // A 401 error code clears the stored login before the error
                                    // title is shown as a toast; other codes only show the toast.
                                    if (error.getInt("code") == 401) {//如果401，清空本地数据
                                        DravaNorApplication.getInstance().clearLoginInfo(getActivity());
                                    }

                                    ToastUtils.getInstance(getActivity()).show(error.getString("title"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs after success, an error payload or a parse failure: it hides
                            // the placeholder and the animation started by scrollToTopAndRefresh,
                            // ends refresh and load-more, redraws the list and notifies the host;
                            // the inner catch keeps any failure here from leaving the callback.
                            try {
                                if (defaultLayout != null) {
                                    defaultLayout.setVisibility(View.GONE);
                                }
                                swipeRefreshLayout.setLoadMore(false);
                                swipeRefreshLayout.setRefreshing(false);
                                swipeRefreshLayout.isLastPage();
                                headLottie.setVisibility(View.GONE);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                if (isAdded()) {
                                    getActivity().sendBroadcast(new Intent("com.dravanor.closeRefreshViewBroadcast"));
                                }
                                // The no-data view follows the list size after the load, e.g. an
                                // empty "data" array shows it.
                                if (posts.size() > 0) {
                                    noDataLayout.setVisibility(View.GONE);
                                } else {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                }
                                //统计事件
                                MobclickAgent.onEvent(getActivity(), "home_look_list_load", "首页看看加载次数");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            });
        }
    }

    /**
     * Sends a like or unlike for one post. Guests are sent to login, a user's own post is refused
     * with a toast, and isLiking allows one request at a time across all rows. The row shows a
     * pending state via setZanIng until the callback clears it, and counts change only after the
     * server agrees.
     */
    class LikeClickListener implements PostAdapter.OnLikeClickListener {
        @Override
        public void onLikeClick(View v, final int position) {
            if (!DravaNorApplication.getInstance().isLogin) {//没有登陆
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            } else {
                if (posts.size() <= position) return;
                if (DravaNorApplication.getInstance().getUserInfo().getUserId().equals(posts.get(position).getUser().getId())) {
                    ToastUtils.getInstance(getActivity()).show("不能给自己点赞");
                    isLiking = false;
                    return;
                }
                if (isLiking) return;
                isLiking = true;
                // The Post object is captured so the callbacks update that object even if a reload
                // has refilled posts in the meantime; the redraw still uses the original position.
                final Post likedPost = posts.get(position);
                posts.get(position).setZanIng(true);
                adapter.notifyItemChanged(position);
                int isLike;
                String token = DravaNorApplication.getInstance().getUserInfo().getToken();

                List<String> list = new ArrayList<>();// 参与加密的参数
                list.add("id=" + posts.get(position).getId());
                list.add("type=1");

                // is_like 0 sends action 1 (like); any other value sends action 2 (unlike), and
                // the same number goes into the form.
                if (posts.get(position).getIs_like() == 0) {
                    isLike = 1;
                    list.add("action=1");//添加为点赞

                } else {
                    isLike = 2;
                    list.add("action=2");//取消点赞

                }

                list.add("method=like");
                //时间
                long ts = System.currentTimeMillis() / 1000;
                //随机数
                long rid = System.currentTimeMillis() + ApiClient.getInstance().getRidOffset();
                //加密
                String encryption = ApiClient.getInstance().createSign(list, ts, rid);
                // The form repeats the signed values id, type and action together with the token,
                // ts, rid and the sign.
                FormBody formBody = new FormBody.Builder().add("access_token", token).add("id",
                        posts.get(position).getId()).add("type", "1").add("action", "" + isLike).add
                        ("ts", "" + ts).add("rid", "" + rid).add("sign", encryption).build();
                ApiClient.getInstance().postForm(getString(R.string.BF_HTTP) + "/client/android?method=like", formBody, new HttpCallback() {
                    @Override
                    public void onError(Request request, Exception error) {
                        isLiking = false;
                        likedPost.setZanIng(false);
                        adapter.notifyItemChanged(position);
                        error.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        if (DravaNorApplication.isDebug) {
                            System.out.println("点赞：" + response);
                        }
                        try {
                            JSONObject dataJson = new JSONObject(response);
                            if (!dataJson.has("errors")) {
                                // On success a like turns, e.g., 7 likes into 8 with is_like 1 and
                                // broadcasts to the main screen; an unlike turns 7 into 6 with
                                // is_like 0.
                                if (likedPost.getIs_like() == 0) {
                                    likedPost.setLike_count(likedPost.getLike_count() + 1);
                                    likedPost.setIs_like(1);
                                    if (isAdded()) {
                                        getActivity().sendBroadcast(new Intent("com.dravanor.main.mainLikeTips"));
                                    }
                                } else {
                                    likedPost.setLike_count(likedPost.getLike_count() - 1);
                                    likedPost.setIs_like(0);
                                }
                            } else {
                                if (dataJson.has("errors")) {
                                    JSONObject error = dataJson.getJSONObject("errors");

                                    // As in the list load, a 401 clears the stored login before
                                    // the error title is shown.
                                    if (error.getInt("code") == 401) {//如果401，清空本地数据
                                        DravaNorApplication.getInstance().clearLoginInfo(getActivity());
                                    }

                                    ToastUtils.getInstance(getActivity()).show(error.getString("title"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Clears the request flag and pending state however the response
                            // ended, so the next tap can send again.
                            isLiking = false;
                            likedPost.setZanIng(false);
                            adapter.notifyItemChanged(position);
                        }
                    }
                });
            }
        }
    }

    /**
     * 点击图片的时候跳转大图页面
     */
    class ImageClickListener implements PostAdapter.OnImageClickListener {
        @Override
        public void onImageClick(View v, int position, int imgPostion) {
            if (posts.size() > position) {
                long tempTime = Calendar.getInstance().getTimeInMillis();
                if (tempTime - lastClickTime > 1000) {
                    lastClickTime = tempTime;
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShowImageActivity.class);
                    intent.putExtra("defaultNum", imgPostion);
                    intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) posts.get(position).getImages());
                    getActivity().startActivity(intent);
                }
            }
        }
    }


    /**
     * Removes a row when another screen broadcasts its index: a missing extra gives -1 and is
     * ignored, as is an index at or past the list size. Example: with 10 posts and index 3, the
     * list drops to 9 and rows from 3 on are rebound, because the click handlers rely on each
     * row's current position.
     */
    public class UpdateItemReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //获取传递过来的index，并更新UI
            int index = intent.getIntExtra("postion", -1);
            if (index == -1) return;
            if (posts.size() > index) {
                posts.remove(index);
                adapter.notifyItemRemoved(index);
                adapter.notifyItemRangeChanged(index, posts.size());
            }
        }
    }

    /**
     * Ends load-more and refresh; onLoadMore is its only sender here.
     */
    private Handler stopRefreshHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            swipeRefreshLayout.setLoadMore(false);
            swipeRefreshLayout.setRefreshing(false);
            super.handleMessage(msg);
        }
    };

    //提交投票
    private void submitVote(final Post post, final int postion) {
        JSONObject jsonObject = new JSONObject();//数据容器
        long rid;
        try {
            List<String> list = new ArrayList<>();// 参与加密的参数
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < post.getVote().getOptions().size(); i++) {
                if (post.getVote().getOptions().get(i).getIs_choose() == 1) {
                    jsonArray.put(post.getVote().getOptions().get(i).getOption_id());
                }
            }

            if (jsonArray.length() > 0) jsonObject.put("options_ids", jsonArray);
            jsonObject.put("post_id", post.getId());
            list.add("post_id=" + post.getId());
            list.add("method=voteForumPost");
            //时间
            long ts = System.currentTimeMillis() / 1000;
            jsonObject.put("ts", ts);
            //随机值
            rid = System.currentTimeMillis() + ApiClient.getRidOffset();
            //加密
            String encryption = ApiClient.createSign(list, ts, rid);
            jsonObject.put("rid", rid);
            jsonObject.put("sign", encryption);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A network failure does nothing, so the locally raised count and mark stay as set before
        // the request.
        ApiClient.getInstance().postJson(getString(R.string.BF_HTTP) + "/client/android?method=voteForumPost", jsonObject, new HttpCallback() {
            @Override
            public void onError(Request request, Exception error) {
            }

            @Override
            public void onResponse(String response) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("首页:" + response);
                }
                if (isAdded()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (!jsonObject.has("errors")) {
                            // On success the first "data" item's "vote" replaces the Vote at the
                            // stored position and that row is redrawn; an error payload only shows
                            // its title as a toast.
                            JSONArray dateArray = jsonObject.getJSONArray("data");
                            String voteString = dateArray.getJSONObject(0).getJSONObject("vote").toString();
                            Vote vote = JSON.parseObject(voteString, Vote.class);
                            posts.get(postion).setVote(vote);
                            adapter.notifyItemChanged(postion);
                        } else {
                            JSONObject error = jsonObject.getJSONObject("errors");
                            ToastUtils.getInstance(getActivity()).show(error.getString("title"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 设置是否允许下拉
     */
    public void setPullEnabled(boolean enablepull) {
        // Called by the host to allow or block pull-to-refresh, which starts blocked.
        swipeRefreshLayout.setEnablepull(enablepull);
    }


    /**
     * 监听滑动的时候去回调显示或者隐藏bar
     */
    class ScrollBroadcastListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // dy below zero (content moving down, toward the top) asks the host to show its bar,
            // dy above zero asks it to hide; dy of zero sends nothing.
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

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // canScrollUp is refreshed on every state change, including the start of a drag, not
            // only when scrolling stops.
            super.onScrollStateChanged(recyclerView, newState);
            //当RecyclerView停止滑动的时候判断能否响应下拉刷新的操作
            canScrollUp = recyclerView.canScrollVertically(-1);
        }

    }

    /**
     * Returns the live list the adapter and handlers use, not a copy.
     */
    public List<Post> getPosts() {
        return posts;
    }
}
