/*
 * Shows a paged timeline of posts from the users the logged-in user follows, and falls back to a
 * row of recommended users, an offline retry panel or a login panel when there is nothing to show.
 * Each server call builds a list of key=value pairs, signs it with OkHttpWrapper.computeSign using
 * a seconds timestamp and a random id, and sends the same values as query or form fields.
 * Pull-to-refresh, push-to-load-more, the refresh broadcast and follow changes all post to
 * Handlers, which reset or advance the shared page counters and call refreshData or loadFeed. The
 * posts list is handed to AttentionHomeAdapter by reference, so loadFeed and the like callback
 * change it in place and then notify the adapter. onViewCreated must bind the views and run
 * setupListeners before refreshData, because the handlers and callbacks use the footer, header and
 * panels created there.
 */
package cn.dravanor.fragment.home_fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.user.UserHomeActivity;
import cn.dravanor.utils.DeviceAuthUtils;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.activity.MainActivity;
import cn.dravanor.activity.ShowImageActivity;
import cn.dravanor.activity.ShowPostConetntActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.adapter.AttentionHomeAdapter;
import cn.dravanor.adapter.SearchDefaultAdapter;
import cn.dravanor.beans.Forum;
import cn.dravanor.beans.Post;
import cn.dravanor.beans.PostTag;
import cn.dravanor.beans.PostUser;
import cn.dravanor.db.User;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.greendao.dao.UserDao;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.SearchItemDecoration;
import cn.dravanor.utils.SpacesItemDecoration;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.BFLinerLayoutManager;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.SuperSwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttentionFragment extends BaseFragment {

    private RecyclerView attentionRecyclerView;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private AttentionHomeAdapter attentionAdapter;
    /**
     * Shared by reference with attentionAdapter; emptyStateHandler replaces it with a new instance
     * and hands that to the adapter, so the field and the adapter always hold the same list.
     */
    private List<Post> posts;
    private RelativeLayout reacquireDataRel;
    private RelativeLayout noDataRel;
    private TextView reacquireBtn, noDataTxt, noDataHomeAttentionTxt, loginBtn, userAgreement;
    private RelativeLayout noLoginRel;
    private LottieAnimationView headLottie;

    private BFLinerLayoutManager attentionLayoutManager;

    private RefreshReceiver refreshReceiver;

    /**
     * page is the page number sent with the next timeline request, and totalPage is the last page
     * the server reported. Both start at 1, so a push before any response takes page to 2, which
     * is above 1, and load-more stops without a request.
     */
    private int page = 1, totalPage = 1;

    private ImageView noDataImg;

    /**
     * Written by ScrollListener at every scroll state change. scrollToTopAndRefresh reads it so
     * that a tap while scrolled down only jumps to the top and clears the flag, and a later tap at
     * the top does the refresh.
     */
    private boolean canScrollUp = false;

    private LinearLayout refreshUser, defaultLayout;
    private RecyclerView searchRecyclerView;
    private SearchDefaultAdapter searchAdapter;
    private BFLinerLayoutManager searchLayoutManager;
    /**
     * Replaced by a new list at the start of loadHotUsers. The click listeners read this field at
     * click time, so they index into whichever list is current, which may still be empty while a
     * request is pending.
     */
    private List<PostUser> searchUsers;
    /**
     * Sent as the page of the recommended-users request; the refresh-users click resets it to 1
     * before reloading.
     */
    private int searchPage = 1;

    /**
     * Number of posts already shown to the adapter, used as the start of the inserted range after
     * a load-more. For example, with 25 shown and a page of 25 more arriving, items 25 to 49 are
     * notified as inserted and the value becomes 50.
     */
    private int lastItemCount = 0;

    /**
     * A click is accepted only when more than this many milliseconds have passed since the last
     * accepted one. For example, after a click accepted at 5000 ms, a click at 5800 ms is ignored
     * and one at 6001 ms is accepted.
     */
    public static final int CLICK_DEBOUNCE_MS = 1000;
    /**
     * One timestamp shared by the community, post, comment, topic, image and agreement clicks, so
     * a quick tap on any of them also blocks a tap on another.
     */
    private long lastClickTime = 0;


    /**
     * Allows one like request at a time across all posts. It is set just before the request and
     * cleared in the error callback, in the response's finally block, and on a self-like.
     */
    private boolean isLikeRunning = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent view; the fragment framework attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.home_attention, null);
        return view;
    }

    @Override
    public void onDestroy() {
        // The receiver was registered on the activity in onViewCreated. Setting it to null lets a
        // later onViewCreated register a fresh one, because of the null check there.
        if (refreshReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binds every view the handlers and callbacks use; they hold no null checks on these
        // fields, so this must run before any message is posted.
        attentionRecyclerView = view.findViewById(R.id.attention_recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.gank_swipe_refresh_layout);
        reacquireDataRel = view.findViewById(R.id.reacquire_data_rel);
        reacquireBtn = view.findViewById(R.id.reacquire_btn);
        noDataRel = view.findViewById(R.id.no_data_rel);
        refreshUser = view.findViewById(R.id.refresh_user);
        defaultLayout = view.findViewById(R.id.default_layout_rel);
        searchRecyclerView = view.findViewById(R.id.search_result_recyclerview);
        // The recommended-users row scrolls sideways, while the timeline below uses a separate
        // vertical manager.
        searchLayoutManager = new BFLinerLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        searchRecyclerView.setLayoutManager(searchLayoutManager);
        searchRecyclerView.addItemDecoration(new SearchItemDecoration(15));
        searchAdapter = new SearchDefaultAdapter(getActivity());
        searchUsers = new ArrayList<>();
        searchAdapter.setUsers(searchUsers);
        searchRecyclerView.setAdapter(searchAdapter);
        noDataTxt = view.findViewById(R.id.no_data_txt);
        noDataImg = view.findViewById(R.id.no_data_img);
        noLoginRel = view.findViewById(R.id.no_login_rel);
        noDataHomeAttentionTxt = view.findViewById(R.id.no_data_home_anttent_txt);
        headLottie = view.findViewById(R.id.head_lottie);

        loginBtn = view.findViewById(R.id.login_btn);
        userAgreement = view.findViewById(R.id.user_agreement);

        // Listens for the timeline refresh action. RefreshReceiver either patches one post's like
        // state or reloads the whole timeline.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dravanor.AttentionRefreshData");
        // The null check stops a second registration while a receiver from an earlier view is
        // still registered.
        if (refreshReceiver == null) {
            refreshReceiver = new RefreshReceiver();
            getActivity().registerReceiver(refreshReceiver, intentFilter);
        }

        posts = new ArrayList<>();

        attentionLayoutManager = new BFLinerLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);
        attentionRecyclerView.setLayoutManager(attentionLayoutManager);
        attentionAdapter = new AttentionHomeAdapter(getActivity());
        // The adapter gets the same list object that loadFeed later fills.
        attentionAdapter.setPosts(posts);
        attentionRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //divide线
        attentionRecyclerView.addItemDecoration(new SpacesItemDecoration(1));
        attentionRecyclerView.setAdapter(attentionAdapter);
        // Must come before refreshData, since it creates footView and refreshHeader, and its
        // not-logged-in branch posts to emptyStateHandler.
        setupListeners();
        // The placeholder stays visible until loadFeed hides it in its response finally block or
        // its error callback, or until the not-logged-in path hides it.
        defaultLayout.setVisibility(View.VISIBLE);
        refreshData();
    }

    /**
     * Fetches recommended users with a signed GET, using user_id=0 when nobody is logged in, and
     * installs the follow and item click handlers on the row. Each call replaces searchUsers and
     * sets both listeners again, so only the latest pair is active.
     */
    private void loadHotUsers() {
        searchUsers = new ArrayList<>();
        List<String> list = new ArrayList<>();
        if (DravaNorApplication.getInstance().isLogin && DravaNorApplication.getInstance().getLoginUser() != null) {
            list.add("user_id=" + DravaNorApplication.getInstance().getLoginUser().getUserId());
        } else {
            list.add("user_id=0");
        }
        list.add("page=" + searchPage);
        list.add("random=10");
        list.add("method=getHotUserList");
        // ts is in seconds and rid is the current milliseconds plus a random number. The same ts
        // and rid are put in the URL as were passed to computeSign, and the URL's user_id is
        // chosen by the same login check as the signed list.
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber() ;
        String sign = OkHttpWrapper.computeSign(list, ts, rid);
        String url = getString(R.string.BF_HTTP) + "/client/android?method=getHotUserList&page=" + searchPage + "&random=10" + "&ts=" + ts + "&rid=" + rid;
        if (DravaNorApplication.isLogin && DravaNorApplication.getInstance().getLoginUser() != null) {
            url += "&user_id=" + DravaNorApplication.getInstance().getLoginUser().getUserId();
        } else {
            url += "&user_id=0";
        }
        url += "&sign=" + sign;
        OkHttpWrapper.get2(url, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("获取推荐用户：" + response);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A response without an "errors" key is treated as success and its "data"
                    // array is read. Each element is mapped to a PostUser with fastjson.
                    if (!jsonObject.has("errors")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            PostUser user = JSON.parseObject(jsonArray.getJSONObject(i).toString(), PostUser.class);
                            searchUsers.add(user);
                        }
                        // An empty result leaves the adapter with its previous list, so the row
                        // keeps showing the earlier users even though the searchUsers field now
                        // holds the new empty list.
                        if (searchUsers.size() > 0) {
                            searchAdapter.setUsers(searchUsers);
                            searchRecyclerView.setAdapter(searchAdapter);
                            searchRecyclerView.scrollToPosition(0);
                            attentionAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
        // Follow toggle for a recommended user. Following oneself is refused with a toast, and a
        // logged-out user is sent to the login screen instead.
        searchAdapter.setOnAttentionClickListener(new SearchDefaultAdapter.AttentionClickListener() {
            @Override
            public void onAttentionClick(View view, final int position) {
                if (searchUsers.size() > position) {
                    if (DravaNorApplication.getInstance().isLogin && DravaNorApplication.getInstance().getLoginUser() != null) {
                        if (DravaNorApplication.getInstance().getLoginUser().getUserId().equals(searchUsers.get(position).getId())) {
                            ToastUtilV2Kt.showToastText(getActivity(), "不能关注自己");
                        } else {
                            String token = DravaNorApplication.getInstance().getLoginUser().getToken();
                            // The type is 1 to follow when is_follow is 0 and 2 to unfollow
                            // otherwise; for example, is_follow 1 gives type=2.
                            int status = 2;
                            if (searchUsers.get(position).getIs_follow() == 0) {
                                status = 1;
                            }

                            List<String> list = new ArrayList<>();
                            list.add("to_user_id=" + searchUsers.get(position).getId());
                            list.add("type=" + status);
                            list.add("method=follow");
                            long ts = System.currentTimeMillis() / 1000;
                            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber() ;
                            String sign = OkHttpWrapper.computeSign(list, ts, rid);
                            FormBody formBody = new FormBody.Builder()
                                    .add("access_token", token)
                                    .add("to_user_id", searchUsers.get(position).getId())
                                    .add("type", "" + status)
                                    .add("ts", "" + ts)
                                    .add("rid", "" + rid)
                                    .add("sign", sign)
                                    .build();
                            OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android?method=follow", formBody, new RequestCallback() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onResponse(String response) {
                                    // The callback can arrive after the fragment has been
                                    // detached, when getActivity would return null; the whole
                                    // update is skipped then.
                                    if (isAdded()) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            if (!jsonObject.has("errors")) {
                                                // The local is_follow flips only after the server
                                                // accepts the change. updateAttentionCount then
                                                // receives the new value, and the timeline is
                                                // reloaded from page 1.
                                                if (searchUsers.get(position).getIs_follow() == 0) {
                                                    searchUsers.get(position).setIs_follow(1);
                                                } else {
                                                    searchUsers.get(position).setIs_follow(0);
                                                }
                                                updateAttentionCount(searchUsers.get(position).getIs_follow());
                                                refreshHandler.sendMessage(new Message());
                                            } else if (jsonObject.has("errors")) {
                                                JSONObject errorsObject = jsonObject.getJSONObject("errors");
                                                int errCode = errorsObject.getInt("code");
                                                // Code 401 first hands the activity to
                                                // onTokenInvalid, and the error title is then shown
                                                // as a toast in every error case.
                                                if (errCode == 401) {
                                                    DravaNorApplication.getInstance().onTokenInvalid(getActivity());
                                                }
                                                ToastUtilV2Kt.showToastText(getActivity(), errorsObject.getString("title"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
        // Tapping one's own card opens the user home with an empty homepage id and request code
        // 100. Any other user opens it with userId and isFromSearch=1 under request code 800.
        searchAdapter.setOnItemClickListener(new SearchDefaultAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (DravaNorApplication.getInstance().isLogin && DravaNorApplication.getInstance().getLoginUser() != null && searchUsers.size() > position
                        && DravaNorApplication.getInstance().getLoginUser().getUserId().equals(searchUsers.get(position).getId())) {
                    if (DravaNorApplication.getInstance().getLoginUser().getUserId().equals(searchUsers.get(position).getId())) {
                        DravaNorApplication.getInstance().setHomepageUserId("");
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), UserHomeActivity.class);
                        getActivity().startActivityForResult(intent, 100);
                    }
                } else {
                    // The bounds check guards against a position from the old list after
                    // searchUsers was replaced.
                    if (searchUsers.size() > position) {
                        DravaNorApplication.getInstance().setHomepageUserId(searchUsers.get(position).getId());
                        Intent intent = new Intent();
                        intent.putExtra("userId", searchUsers.get(position).getId());
                        intent.putExtra("isFromSearch", 1);
                        intent.setClass(getActivity(), UserHomeActivity.class);
                        getActivity().startActivityForResult(intent, 800);
                    }
                }
            }
        });
    }

    /**
     * Created in setupListeners; refreshHandler sets footView visible, so no refresh message may
     * be handled before setupListeners has run.
     */
    private RefreshFootView footView;
    private MyRefreshLottieHeader refreshHeader;

    /**
     * Installs the custom refresh header and footer, the pull and push listeners, and every
     * adapter click handler. It also shows the retry panel at once when offline, and posts the
     * empty state straight away when nobody is logged in.
     */
    private void setupListeners() {
        //自定义刷新头
        refreshHeader = new MyRefreshLottieHeader(getActivity());
        //自定义刷新底
        footView = new RefreshFootView(getActivity());
        swipeRefreshLayout.setHeaderView(refreshHeader);
        swipeRefreshLayout.setFooterView(footView);
        //刷新监听
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullDistance(int distance) {
                // Below a distance of 150, reverseMinProgress is called. The animation progress is
                // distance divided by 1000, so a pull of 300 sets it to 0.3.
                if (150 > distance) {
                    refreshHeader.reverseMinProgress();
                }
                refreshHeader.getAnimationView().setProgress((float) distance / (float) 1000);
            }

            @Override
            public void onRefresh() {
                refreshHeader.startAnim();
                // The thread only posts a message. The Handler was built with the no-argument
                // constructor while the fragment was being constructed, so handleMessage runs on
                // that thread's looper and not on this worker thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        refreshHandler.sendMessage(new Message());
                    }
                }).start();
            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        //刷新到最底下
        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Same hand-off as refresh: the loading work happens in loadMoreHandler on the
                // looper thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreHandler.sendMessage(new Message());
                    }
                }).start();
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }
        });

        //点赞
        attentionAdapter.setOnLikeViewClickListener(new PostLikeListener());
        //点击用户
        attentionAdapter.setOnHeadClickListener(new AttentionHomeAdapter.HeadClickListener() {
            @Override
            public void onHeadClick(View view, int position) {
                // An avatar tap on one's own post opens the user home with an empty homepage id;
                // any other author's id is stored and passed as userId. Both use request code 300.
                if (DravaNorApplication.getInstance().isLogin && DravaNorApplication.getInstance().getLoginUser().getUserId().equals(posts.get(position).getUser().getId())) {
                    DravaNorApplication.getInstance().setHomepageUserId("");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserHomeActivity.class);
                    getActivity().startActivityForResult(intent, 300);
                } else {
                    if (posts.size() > position) {
                        DravaNorApplication.getInstance().setHomepageUserId(posts.get(position).getUser().getId());
                        Intent intent = new Intent();
                        intent.putExtra("userId", posts.get(position).getUser().getId());
                        intent.setClass(getActivity(), UserHomeActivity.class);
                        getActivity().startActivityForResult(intent, 300);
                    }
                }
            }
        });

        //查看大图
        attentionAdapter.setOnImageViewClickListener(new PostImageListener());

        attentionAdapter.setOnCommunityClickListener(new AttentionHomeAdapter.CommunityClickListener() {
            @Override
            public void onCommunityClick(View view, int position) {
                // The debounce check comes after the bounds check, so a tap with a stale position
                // does not update lastClickTime.
                if (posts.size() > position) {
                    final long currentTime = Calendar.getInstance().getTimeInMillis();
                    if (currentTime - lastClickTime > CLICK_DEBOUNCE_MS) {
                        lastClickTime = currentTime;
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ForumHomeActivityKT.class);
                        intent.putExtra("froumId", posts.get(position).getForum().getId());
                        // A parent_forum_id of "0" marks a top-level forum, which is stored with
                        // level 0. Otherwise the parent's id is stored as the forum id, the post's
                        // forum is kept as the sub forum, and the level is 1. The intent always
                        // carries the post's own forum id.
                        if ("0".equals(posts.get(position).getForum().getParent_forum_id())) {
                            DravaNorApplication.getInstance().setForumId(posts.get(position).getForum().getId());
                            DravaNorApplication.getInstance().setForumLevel(0);
                        } else {
                            DravaNorApplication.getInstance().setForumId(posts.get(position).getForum().getParent_forum_id());
                            DravaNorApplication.getInstance().setSubForum(posts.get(position).getForum());
                            DravaNorApplication.getInstance().setForumLevel(1);
                        }
                        getActivity().startActivityForResult(intent, 10);
                    }
                }
            }
        });

        // The retry panel is shown at once when the device is offline at setup time.
        if (!DeviceAuthUtils.isNetworkAvailable(getActivity())) {
            reacquireDataRel.setVisibility(View.VISIBLE);
        }
        // Retry runs the same path as the first load, with the same network check and toast.
        reacquireBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        attentionAdapter.setOnItemClickListener(new AttentionHomeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (posts.size() > position) {
                    final long currentTime = Calendar.getInstance().getTimeInMillis();
                    if (currentTime - lastClickTime > CLICK_DEBOUNCE_MS) {
                        lastClickTime = currentTime;
                        Intent intent = new Intent();
                        // The list position travels with the intent. RefreshReceiver accepts a
                        // "postion" extra to patch the like state of the post at that index.
                        intent.putExtra("parentViewPostion", position);
                        intent.putExtra("postId", posts.get(position).getId());
                        intent.putExtra("display_view_count", posts.get(position).getDisplay_view_count());
                        intent.setClass(getActivity(), ShowPostInfoActivity.class);
                        getActivity().startActivityForResult(intent, 500);
                    }
                }
            }
        });

        // Opens the same detail screen as an item tap, but with isShowReply=1 and without the list
        // position.
        attentionAdapter.setCommentClickListener(new AttentionHomeAdapter.CommentClickListener() {
            @Override
            public void onCommentClick(View view, int position) {
                if (posts.size() > position) {
                    final long currentTime = Calendar.getInstance().getTimeInMillis();
                    if (currentTime - lastClickTime > CLICK_DEBOUNCE_MS) {
                        lastClickTime = currentTime;
                        Intent intent = new Intent();
                        intent.putExtra("postId", posts.get(position).getId());
                        intent.putExtra("isShowReply", 1);
                        intent.putExtra("display_view_count", posts.get(position).getDisplay_view_count());
                        intent.setClass(getActivity(), ShowPostInfoActivity.class);
                        getActivity().startActivityForResult(intent, 500);
                    }
                }
            }
        });

        attentionAdapter.setOnTopicClickListener(new AttentionHomeAdapter.TopicClickListener() {
            @Override
            public void onTopicClick(View view, int position, int flagIndex) {
                // Both the post index and the tag index must be in range before the tag's name and
                // topic_id are read.
                if (posts.size() > position && posts.get(position).getPost_tags().size() > flagIndex) {
                    if (isAdded()) {
                        final long currentTime = Calendar.getInstance().getTimeInMillis();
                        if (currentTime - lastClickTime > CLICK_DEBOUNCE_MS) {
                            lastClickTime = currentTime;
                            Intent intent = new Intent();
                            intent.putExtra("topic", posts.get(position).getPost_tags().get(flagIndex).getName());
                            intent.putExtra("topic_id", posts.get(position).getPost_tags().get(flagIndex).getTopic_id());
                            intent.setClass(getActivity(), TopicInfoActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }
                }
            }
        });
        attentionRecyclerView.addOnScrollListener(new ScrollListener());
        // Without a login no timeline request is possible, so the login panel is queued at once;
        // refreshData then still runs from onViewCreated and ends in the same empty state.
        if (!DravaNorApplication.getInstance().isLogin) {
            emptyStateHandler.sendMessage(new Message());
        }
    }

    //下拉刷新独立处理
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            noDataRel.setVisibility(View.GONE);
            noLoginRel.setVisibility(View.GONE);
            lastItemCount = 0;
            page = 1;
            footView.setVisibility(View.VISIBLE);
            refreshData();
        }
    };

    //上拉加载更多
    private Handler loadMoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            page++;
            if (page > totalPage) {
                swipeRefreshLayout.setLoadMore(false);
            } else {
                loadFeed(2);
            }

        }
    };

    /**
     * Likes or unlikes a timeline post. It sends a logged-out user to login, refuses self-likes,
     * and allows only one request in flight through isLikeRunning.
     */
    class PostLikeListener implements AttentionHomeAdapter.LikeClickListener {

        @Override
        public void onLikeClick(View view, final int position) {
            if (!DravaNorApplication.getInstance().isLogin) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            } else {
                // A stale position from a list that has since shrunk or been replaced is ignored.
                if (posts == null || posts.size() <= position) {
                    return;
                }

                if (DravaNorApplication.getInstance().getLoginUser().getUserId().equals(posts.get(position).getUser().getId())) {
                    Toast.makeText(getActivity(), "不能给自己点赞", Toast.LENGTH_SHORT).show();
                    isLikeRunning = false;
                } else {
                    if (isLikeRunning) {
                        return;
                    }
                    isLikeRunning = true;
                    // setZanIng(true) marks the post as pending so the adapter can redraw that row
                    // before the request is sent.
                    posts.get(position).setZanIng(true);
                    attentionAdapter.notifyItemChanged(position);
                    String token = DravaNorApplication.getInstance().getLoginUser().getToken();
                    List<String> list = new ArrayList<>();
                    list.add("id=" + posts.get(position).getId());
                    list.add("type=1");
                    int action;
                    // Action 1 adds a like when is_like is 0, and action 2 removes it otherwise;
                    // the same value is in the signed list and the form body.
                    if (posts.get(position).getIs_like() == 0) {
                        list.add("action=1");
                        action = 1;
                    } else {
                        list.add("action=2");
                        action = 2;
                    }
                    list.add("method=like");
                    long ts = System.currentTimeMillis() / 1000;
                    long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
                    String sign = OkHttpWrapper.computeSign(list, ts, rid);
                    FormBody formBody = new FormBody.Builder()
                            .add("access_token", token)
                            .add("id", posts.get(position).getId())
                            .add("type", "1")
                            .add("action", "" + action)
                            .add("ts", "" + ts)
                            .add("rid", "" + rid)
                            .add("sign", sign)
                            .build();
                    // The callbacks keep the Post object rather than the position, because a
                    // refresh may replace or reorder the list. They look it up again with indexOf
                    // and skip notifying when it is gone (-1).
                    final Post likedPost = posts.get(position);
                    OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android?method=like", formBody, new RequestCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            isLikeRunning = false;
                            likedPost.setZanIng(false);
                            int index = posts.indexOf(likedPost);
                            if (index >= 0) {
                                attentionAdapter.notifyItemChanged(index);
                            }
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response) {
                            if (DravaNorApplication.isDebug) {
                                System.out.println("点赞：" + response);
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (!jsonObject.has("errors")) {
                                    // On success the count and flag move together, for example
                                    // like_count 7 with is_like 0 becomes 8 with is_like 1. Only a
                                    // new like sends the main like-tips broadcast, and only while
                                    // the fragment is attached.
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
                                } else if (jsonObject.has("errors")) {
                                    JSONObject errorsObject = jsonObject.getJSONObject("errors");
                                    int errCode = errorsObject.getInt("code");
                                    if (errCode == 401) {
                                        DravaNorApplication.getInstance().onTokenInvalid(getActivity());
                                    }
                                    ToastUtilV2Kt.showToastText(getActivity(), errorsObject.getString("title"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                isLikeRunning = false;
                                likedPost.setZanIng(false);
                                int index = posts.indexOf(likedPost);
                                if (index >= 0) {
                                    attentionAdapter.notifyItemChanged(index);
                                }
                            }

                        }
                    });
                }

            }
        }
    }

    // Shows the empty, offline or not-logged-in state and clears the list
    private Handler emptyStateHandler = new Handler() {
        // Chooses one panel. Online and logged in shows the no-data panel and loads recommended
        // users; offline shows the retry panel; logged out shows the login panel with the
        // agreement link. The checks run in that order, so a logged-out user who is offline sees
        // the retry panel and not the login panel.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() != null && DeviceAuthUtils.isNetworkAvailable(getActivity()) && DravaNorApplication.isLogin) {
                reacquireDataRel.setVisibility(View.GONE);
                noDataRel.setVisibility(View.VISIBLE);
                // The refresh-users click always reloads from searchPage 1.
                refreshUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchPage = 1;
                        loadHotUsers();
                    }
                });
                loadHotUsers();
            } else if (getActivity() != null && !DeviceAuthUtils.isNetworkAvailable(getActivity())) {
                reacquireDataRel.setVisibility(View.VISIBLE);
                noDataRel.setVisibility(View.GONE);
            } else if (!DravaNorApplication.isLogin) {
                noLoginRel.setVisibility(View.VISIBLE);

                userAgreement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isAdded()) {
                            final long currentTime = Calendar.getInstance().getTimeInMillis();
                            if (currentTime - lastClickTime > CLICK_DEBOUNCE_MS) {
                                lastClickTime = currentTime;
                                Intent intent = new Intent();
                                intent.putExtra("title", "用户协议及隐私协议");
                                // The agreement opens as a post in the content screen, using the
                                // fixed id string set here.
                                intent.putExtra("postId", "332");
                                intent.setClass(getActivity(), ShowPostConetntActivity.class);
                                getActivity().startActivityForResult(intent, 500);
                            }
                        }
                    }
                });
            }
            // In every branch the spinners stop and the timeline is emptied.
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setLoadMore(false);
            posts.clear();
            // After clearing, a new list is made and handed to the adapter, so the field and the
            // adapter again share one instance for later loadFeed calls.
            posts = new ArrayList<>();
            attentionAdapter.setPosts(posts);
            attentionAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 刷新数据
     */
    public void refreshData() {
        // When offline only a toast is shown; page, lastItemCount and the shown posts are left as
        // they were.
        if (DeviceAuthUtils.isNetworkAvailable(getActivity())) {
            reacquireDataRel.setVisibility(View.GONE);
            loadFeed(1);
        } else {
            ToastUtilV2Kt.showToastText(getActivity(), "请检查您的网络");
        }
    }

    /**
     * 点击滚到顶部且刷新数据
     */
    public void scrollToTopAndRefresh() {
        // Does nothing while the timeline is empty.
        if (posts != null && posts.size() > 0) {
            attentionLayoutManager.scrollToPosition(0);
            if (!canScrollUp) {
                lastItemCount = 0;
                headLottie.setVisibility(View.VISIBLE);
                // The looping header animation starts at progress 0.7. loadFeed hides it after a
                // refresh that returns posts, and also in its error callback.
                headLottie.setAnimation("data.json");
                headLottie.loop(true);
                headLottie.setMinProgress(0.7f);
                headLottie.playAnimation();
                refreshHandler.sendMessage(new Message());
            } else {
                canScrollUp = false;
            }
        }
    }

    /**
     * 更新关注数量
     */
    private void updateAttentionCount(int isFollow) {
        if (DravaNorApplication.daoSession != null && DravaNorApplication.daoSession.getUserDao() != null) {
            User user = null;
            AbstractDao dao = DravaNorApplication.daoSession.getUserDao();
            if (dao != null) {
                List list = dao.queryBuilder().where(UserDao.Properties.userId.isNotNull()).limit(1).list();

                for (int i = 0; i < list.size(); i++) {
                    user = (User) list.get(i);
                }
            }
            if (user != null) {
                if (isFollow == 1) {
                    user.setAttentionNum(user.getAttentionNum() + 1);
                } else {
                    user.setAttentionNum(user.getAttentionNum() - 1);
                }
                dao.insertOrReplace(user);
            }
            Intent intent = new Intent();
            intent.setAction("com.dravanor.userPageRefreshData");
            // getActivity is reached here only from the follow callback, which has already checked
            // isAdded.
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * Opens the full-screen viewer on the tapped image, passing its index as defaultNum and the
     * post's image URLs as an ArrayList.
     */
    class PostImageListener implements AttentionHomeAdapter.ImageClickListener {

        @Override
        public void onImageClick(View view, int position, int imagePosition) {
            if (posts.size() > position) {
                final long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > CLICK_DEBOUNCE_MS) {
                    lastClickTime = currentTime;
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShowImageActivity.class);
                    intent.putExtra("defaultNum", imagePosition);
                    intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) posts.get(position).getImages());
                    getActivity().startActivity(intent);
                }
            }
        }
    }

    class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A direction of -1 asks whether the list can still scroll toward its top, which is
            // true whenever it is scrolled down.
            canScrollUp = recyclerView.canScrollVertically(-1);

        }
    }

    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "postion" extra gives -1, which means reload the whole timeline. A
            // position at or past the list size is ignored.
            int parentPostion = intent.getIntExtra("postion", -1);
            int isLike = intent.getIntExtra("isLike", -1);
            int likeCount = intent.getIntExtra("likeCount", -1);
            if (parentPostion != -1) {
                if (parentPostion < posts.size()) {
                    // For example, postion 3 with isLike 1 and likeCount 12 redraws post 3 as
                    // liked with 12 likes. A missing likeCount is stored as 0, and a missing
                    // isLike is stored as -1.
                    posts.get(parentPostion).setIs_like(isLike);
                    if (likeCount == -1) {
                        likeCount = 0;
                    }
                    posts.get(parentPostion).setLike_count(likeCount);
                    attentionAdapter.notifyItemChanged(parentPostion);
                }
            } else {
                refreshHandler.sendMessage(new Message());
            }
        }
    }

    /**
     * 加载动态
     */
    public void loadFeed(final int method) {
        // Method 1 replaces the timeline (refresh) and method 2 appends the next page (load-more).
        // Without a login the request is skipped and the empty state shows the login panel.
        if (DravaNorApplication.isLogin && DravaNorApplication.getInstance().getLoginUser() != null) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            reacquireDataRel.setVisibility(View.GONE);
            if (DravaNorApplication.isLogin && DravaNorApplication.getInstance().getLoginUser() != null) {
                List<String> list = new ArrayList<>();
                list.add("page=" + page);
                // Each page holds 25 posts; the limit is in both the signed list and the URL.
                list.add("limit=25");
                list.add("method=getFollowTimeLine");
                Long ts = System.currentTimeMillis() / 1000;
                long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
                String sign = OkHttpWrapper.computeSign(list, ts, rid);
                // getString needs an attached context, so nothing is sent once the fragment has
                // been detached.
                if (isAdded()) {
                    OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=getFollowTimeLine" + "&ts=" + ts + "&rid=" + rid + "&page=" + page + "&limit=25" + "&sign=" + sign, new RequestCallback() {
                        @Override
                        public void onResponse(String response) {
                            if (DravaNorApplication.getInstance().isDebug) {
                                System.out.println("动态:" + response);
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (!jsonObject.has("errors")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // The old posts are cleared only after a response without
                                    // errors has produced its data array, so a failed refresh
                                    // keeps the posts already shown.
                                    if (method == 1) {
                                        posts.clear();
                                    }
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject item = jsonArray.getJSONObject(i);
                                        Post post = JSON.parseObject(item.toString(), Post.class);
                                        // The nested user and forum objects are parsed separately
                                        // and set on each post after the top-level mapping.
                                        post.setUser(JSON.parseObject(item.getJSONObject("user").toString(), PostUser.class));
                                        post.setForum(JSON.parseObject(item.getJSONObject("forum").toString(), Forum.class));
                                        posts.add(post);
                                    }
                                    JSONObject page = jsonObject.getJSONObject("pagination");
                                    totalPage = page.getInt("total_page");
                                    // The server's current page overwrites the local counter, and
                                    // reaching total_page tells the refresh layout that this is
                                    // the last page.
                                    AttentionFragment.this.page = page.getInt("current_page_num");
                                    if (AttentionFragment.this.page == totalPage) {
                                        swipeRefreshLayout.isLastPage();
                                    }
                                } else if (jsonObject.has("errors")) {
                                    // loadMoreHandler advanced page before sending, so stepping
                                    // back lets the next push ask for the same page again; for
                                    // example, page 2 goes to 3, the request fails, and page
                                    // returns to 2.
                                    if (method == 2) {
                                        page--;
                                    }
                                    if (isAdded()) {
                                        JSONObject errorsObject = jsonObject.getJSONObject("errors");
                                        int errCode = errorsObject.getInt("code");
                                        if (errCode == 401) {
                                            DravaNorApplication.getInstance().onTokenInvalid(getActivity());
                                        }
                                        ToastUtilV2Kt.showToastText(getActivity(), errorsObject.getString("title"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                defaultLayout.setVisibility(View.GONE);
                                swipeRefreshLayout.setLoadMore(false);
                                swipeRefreshLayout.setRefreshing(false);
                                defaultLayout.setVisibility(View.GONE);

                                // With posts present, a load-more notifies only the new range from
                                // lastItemCount and scrolls to its start, while a refresh stops
                                // the header animation and redraws everything. Both then set
                                // lastItemCount to the new size.
                                if (posts.size() != 0) {
                                    noDataRel.setVisibility(View.GONE);
                                    if (method == 2) {
                                        // If the page added no posts, nothing is notified and
                                        // lastItemCount stays the same.
                                        if (posts.size() > lastItemCount) {
                                            attentionLayoutManager.scrollToPosition(lastItemCount);
                                            attentionAdapter.notifyItemRangeInserted(lastItemCount, posts.size() - lastItemCount);
                                            attentionAdapter.notifyItemRangeChanged(lastItemCount, posts.size() - lastItemCount);
                                        }
                                        lastItemCount = posts.size();
                                    } else {
                                        headLottie.setVisibility(View.GONE);
                                        headLottie.cancelAnimation();
                                        headLottie.setMinProgress(0);
                                        attentionAdapter.notifyDataSetChanged();
                                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                                        reacquireDataRel.setVisibility(View.GONE);
                                        lastItemCount = posts.size();
                                    }
                                } else {
                                    // No posts after a response, including a failed parse on an
                                    // empty list, leads to the same empty, offline or login panel
                                    // as the other paths.
                                    emptyStateHandler.sendMessage(new Message());
                                }
                            }
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Same page rollback as the server-error path, here for a transport
                            // failure.
                            if (method == 2) {
                                page--;
                            }
                            swipeRefreshLayout.setLoadMore(false);
                            swipeRefreshLayout.setRefreshing(false);
                            defaultLayout.setVisibility(View.GONE);
                            headLottie.setVisibility(View.GONE);
                            headLottie.cancelAnimation();
                            headLottie.setMinProgress(0);
                            // The no-data panel is filled in only when nothing is shown yet, so a
                            // failed load-more keeps the current posts on screen.
                            if (posts.size() == 0) {
                                noDataRel.setVisibility(View.VISIBLE);
                                noDataImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.no_attention));
                                noDataTxt.setText("没有动态");
                                noDataHomeAttentionTxt.setVisibility(View.VISIBLE);
                                noDataHomeAttentionTxt.setText("你关注的用户发表与赞同的主题会显示在 \"动态\" 里。");
                            }
                        }
                    });
                }
            }
        } else {
            emptyStateHandler.sendMessage(new Message());
            defaultLayout.setVisibility(View.GONE);
        }
    }
}
