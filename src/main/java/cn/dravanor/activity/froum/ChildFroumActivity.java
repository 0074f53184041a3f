/*
 * Shows one forum's posts in a refreshable list with sort, like, image, topic and reply actions.
 * onCreate wires the views and calls loadForumDetail; handleForumDetail parses a detail response,
 * sets the title and then always calls loadPostList(1). Pull-to-refresh and load-more post a
 * Message from a short-lived thread to refreshHandler or loadMoreHandler, which set page and call
 * loadPostList with 1 to replace the list or 2 to append to it. The posts list, page, totalPages
 * and lastPostCount are shared by these paths, and lastClickTime throttles the navigation clicks.
 */
package cn.dravanor.activity.froum;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowImageActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.adapter.PostListAdapter;
import cn.dravanor.beans.Forum;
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

import com.airbnb.lottie.LottieAnimationView;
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
 * 描述：子版块
 *
 */
public class ChildFroumActivity extends BaseActivity implements RefreshLayout.RefreshListener, RefreshLayout.LoadListener {

    private TextView titleText, orderText, newPostText;
    private RelativeLayout backLayout, orderLayout, barBgLayout;
    private RecyclerView recyclerView;
    private PopupWindow orderPopup;
    private LottieAnimationView loadingAnim, headAnim;
    private View orderPopupView;
    private ImageView sendCheckImg, commentCheckImg;
    private LinearLayout defaultLayout;
    /**
     * sortOrder is sent as the sort parameter of the post list request; the order popup sets it to
     * "time" for reply time or "new" for post time.
     */
    private String forumId, sortOrder = "time";
    private Forum forum;
    /**
     * The activity hands this list to the adapter, then changes it in place and calls the
     * adapter's notify methods itself.
     */
    private List<Post> posts;
    /**
     * page is the 1-based page last requested, totalPages comes from pagination.total_page, and
     * lastPostCount is the list size after the last load, where the next appended range starts.
     */
    private int page = 1, totalPages = 1, lastPostCount = 0;
    private PostListAdapter adapter;
    private RefreshLayout refreshLayout;
    private RefreshFootView footView;
    private MyRefreshLottieHeader refreshHeader;
    private MyLinearLayoutManager layoutManager;
    /**
     * Written by ScrollTopListener and read by refreshList; true means the list had content above
     * its first visible row.
     */
    private boolean notAtTop = false;
    /**
     * lastClickTime is shared by the item, reply, topic and image listeners, so one accepted click
     * blocks all four for more than FAST_CLICK_DELAY_TIME ms: with an accept at 5000, a click at
     * 6000 is ignored (1000 is not > 1000) and one at 6001 is accepted.
     */
    private long lastClickTime = 0;
    public static final int FAST_CLICK_DELAY_TIME = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.froum_child_home);
        // The extra key is spelled "froumId"; forumId is null if the caller did not set it.
        forumId = getIntent().getStringExtra("froumId");
        backLayout = (RelativeLayout) findViewById(R.id.back_rel);
        backLayout.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.child_froum_title);
        newPostText = (TextView) findViewById(R.id.new_post);
        newPostText.setOnClickListener(this);
        defaultLayout = (LinearLayout) findViewById(R.id.default_layout_rel);

        orderLayout = (RelativeLayout) findViewById(R.id.order_rel);
        orderText = (TextView) findViewById(R.id.order_text);

        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnPullRefreshListener(this);
        refreshLayout.setOnPushLoadMoreListener(this);
        refreshHeader = new MyRefreshLottieHeader(this);
        footView = new RefreshFootView(this);
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.setFooterView(footView);

        // The looping load animation and the bar background stay up until handleForumDetail has a
        // parsed forum.
        loadingAnim = (LottieAnimationView) findViewById(R.id.loading_animation);
        loadingAnim.setVisibility(View.VISIBLE);
        loadingAnim.setAnimation("froum_info.json");
        loadingAnim.loop(true);
        loadingAnim.playAnimation();
        barBgLayout = (RelativeLayout) findViewById(R.id.bar_bg_rel);
        headAnim = (LottieAnimationView) findViewById(R.id.head_lottie);
        posts = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PostListAdapter(this);
        adapter.setList(posts);
        recyclerView.setAdapter(adapter);
        // initView creates the order popup, which its click listeners need before the first tap;
        // loadForumDetail then starts the network chain.
        initView();
        loadForumDetail();
    }

    private void initView() {
        // orderPopup is still null here but is read only on click; initOrderPopup later replaces
        // this listener with one that does the same toggle.
        orderLayout.setOnClickListener(v -> {
            if (orderPopup.isShowing()) {
                orderPopup.dismiss();
            } else {
                orderPopup.showAsDropDown(orderText);
            }
        });
        adapter.setOnLikeViewClickListener(new LikeClickListener());
        adapter.setOnHeadClickListener((v, pos) -> {
            // Opens the author's home page with request code 300.
            LoginNavigator.goToUserHome(this, posts.get(pos).getUser().getId(), 300);
        });
        adapter.setOnImageViewClickListener(new ImageClickListener());
        // Each navigation listener checks the index against posts first, since the adapter may
        // report a position the list no longer holds.
        adapter.setOnItemClickListener((v, pos) -> {
            if (posts.size() > pos) {
                //解决快速点击
                long curTime = Calendar.getInstance().getTimeInMillis();
                if (curTime - lastClickTime > FAST_CLICK_DELAY_TIME) {
                    lastClickTime = curTime;
                    Intent intent = new Intent();
                    // The position goes with the request (code 500) so the result can be matched
                    // to a row.
                    intent.putExtra("parentViewPostion", pos);
                    intent.putExtra("postId", posts.get(pos).getId());
                    intent.putExtra("display_view_count", posts.get(pos).getDisplay_view_count());
                    intent.setClass(this, ShowPostInfoActivity.class);
                    startActivityForResult(intent, 500);
                }
            }
        });
        adapter.setOnReplyClickListener((v, position) -> {
            if (posts.size() > position) {
                //解决快速点击
                long curTime = Calendar.getInstance().getTimeInMillis();
                if (curTime - lastClickTime > FAST_CLICK_DELAY_TIME) {
                    lastClickTime = curTime;
                    Intent showInfoIntent = new Intent();
                    showInfoIntent.putExtra("postId", posts.get(position).getId());
                    // Same target as an item click, but with isShowReply set to 1 and no position
                    // extra.
                    showInfoIntent.putExtra("isShowReply", 1);
                    showInfoIntent.putExtra("display_view_count", posts.get(position).getDisplay_view_count());
                    showInfoIntent.setClass(ChildFroumActivity.this, ShowPostInfoActivity.class);
                    ChildFroumActivity.this.startActivityForResult(showInfoIntent, 500);
                }
            }
        });
        adapter.setOnTopicClickListener((v, pos, tagPos) -> {
            // Both the post index and the tag index are bounds-checked before the tag's name and
            // topic_id are read.
            if (posts.size() > pos && posts.get(pos).getPost_tags().size() > tagPos) {
                //解决快速点击
                long curTime = Calendar.getInstance().getTimeInMillis();
                if (curTime - lastClickTime > FAST_CLICK_DELAY_TIME) {
                    lastClickTime = curTime;
                    Intent intent = new Intent();
                    intent.putExtra("topic", posts.get(pos).getPost_tags().get(tagPos).getName());
                    intent.putExtra("topic_id", posts.get(pos).getPost_tags().get(tagPos).getTopic_id());
                    intent.setClass(this, TopicInfoActivity.class);
                    startActivity(intent);
                }
            }
        });
        initOrderPopup();
    }

    /**
     * 获取版块详情
     */
    private void loadForumDetail() {
        // params holds the same key=value pairs as the query string below, without ts and rid;
        // computeSign receives those two separately, so a change to the query needs the same
        // change here.
        List<String> params = new ArrayList<>();
        SharedPreferences sp = getSharedPreferences("BF_DATE", MODE_PRIVATE);
        params.add("device_number=" + sp.getString("device_number", ""));
        // The device number comes from the "BF_DATE" preferences, or an empty string if it was
        // never stored.
        String deviceNumberParam = "&device_number=" + sp.getString("device_number", "");
        params.add("method=getForumDetail");
        params.add("get_sub_forums=1");
        params.add("get_tops=1");
        params.add("forum_id=" + forumId);

        // ts is in seconds; rid is the current time in milliseconds plus
        // OkHttpWrapper.randomNumber().
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, ts, rid);
        OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=getForumDetail&ts=" + ts + "&rid=" + rid + "&get_tops=1" + deviceNumberParam +
                        "&get_sub_forums=1&forum_id=" + forumId + "&sign=" + sign,
                new ForumDetailCallback(this));
    }

    /**
     * Parses the detail JSON: without "errors", each object in "data" is parsed into forum, so
     * with several objects the last one wins; with "errors" its title is shown as a toast.
     */
    public void handleForumDetail(String response) {
        if (DravaNorApplication.DEBUG) {
            System.out.println("版块详情:" + response);
        }
        try {
            JSONObject jo = new JSONObject(response);
            if (!jo.has("errors")) {
                JSONArray forumData = jo.getJSONArray("data");
                for (int i = 0; i < forumData.length(); i++) {
                    JSONObject forumObj = forumData.getJSONObject(i);
                    forum = JSON.parseObject(forumObj.toString(), Forum.class);
                }
            } else {
                if (jo.has("errors")) {
                    JSONObject errorsObj = jo.getJSONObject("errors");
                    ToastHelper.getInstance(this).show(errorsObj.getString("title"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (forum != null) {
                titleText.setText(forum.getTitle());
                loadingAnim.cancelAnimation();
                loadingAnim.setVisibility(View.GONE);
                barBgLayout.setVisibility(View.GONE);
            }
            loadPostList(1);
        }
    }

    private void initOrderPopup() {
        orderPopupView = getLayoutInflater().inflate(R.layout.select_oreder_layout, null);
        // The popup is 115 by 80 dp; focusable plus outside-touchable lets a tap outside dismiss
        // it.
        orderPopup = new PopupWindow(orderPopupView, DravaNorApplication.dp2px(115f), DravaNorApplication.dp2px(80f));
        orderPopup.setFocusable(true);
        orderPopup.setOutsideTouchable(true);
        orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderPopup.isShowing()) {
                    orderPopup.dismiss();
                } else {
                    orderPopup.showAsDropDown(orderText);
                }
            }
        });
        sendCheckImg = (ImageView) orderPopupView.findViewById(R.id.order_send_img);
        commentCheckImg = (ImageView) orderPopupView.findViewById(R.id.order_comment_img);
        // "order_comment" shows 回复时间, checks its own mark, sets sortOrder to "time" and reloads;
        // "order_send" below does the same with 发布时间 and "new".
        orderPopupView.findViewById(R.id.order_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderPopup.dismiss();
                orderText.setText("回复时间");
                commentCheckImg.setVisibility(View.VISIBLE);
                sendCheckImg.setVisibility(View.INVISIBLE);
                sortOrder = "time";
                refreshList();
            }
        });
        orderPopupView.findViewById(R.id.order_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderPopup.dismiss();
                orderText.setText("发布时间");
                commentCheckImg.setVisibility(View.INVISIBLE);
                sendCheckImg.setVisibility(View.VISIBLE);
                sortOrder = "new";
                refreshList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back row finishes the screen; the new-post button is restyled as checked and
        // triggers refreshList.
        switch (v.getId()) {
            case R.id.back_rel:
                finish();
                break;
            case R.id.new_post:
                newPostText.setBackgroundResource(R.drawable.child_froum_shap_checked);
                newPostText.setTextColor(getResources().getColor(R.color.home_top_txt_color));
                refreshList();
                break;
        }
    }

    class ScrollTopListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // canScrollVertically(-1) is true when the list can still move up, so notAtTop is
            // refreshed whenever the scroll state changes.
            notAtTop = recyclerView.canScrollVertically(-1);
        }
    }

    //点击事件监听
    class LikeClickListener implements PostListAdapter.OnLikeClickListener {
        @Override
        public void onLikeClick(View v, int pos) {
            // A logged-out user is sent to login and nothing is requested.
            if (!DravaNorApplication.isLogin()) {
                LoginNavigator.goToLogin(ChildFroumActivity.this);
            } else {
                if (posts != null && posts.size() > pos) {
                    // Liking one's own post is refused with a toast before any request is made.
                    if (DravaNorApplication.getInstance().getUserInfo().getUserId().
                            equals(posts.get(pos).getUser().getId())) {
                        ToastHelper.getInstance(ChildFroumActivity.this).show("不能给自己点赞");
                        return;
                    }
                    // zanIng marks the row as waiting for a reply; it is cleared in onError and in
                    // onResponse's finally, each followed by a row refresh.
                    posts.get(pos).setZanIng(true);
                    adapter.notifyItemChanged(pos);
                    String accessToken = DravaNorApplication.getInstance().getUserInfo().getToken();
                    List<String> params = new ArrayList<>();
                    params.add("id=" + posts.get(pos).getId());
                    params.add("type=1");
                    int likeAction;
                    // is_like 0 sends action 1 (like); any other value sends action 2 (unlike).
                    if (posts.get(pos).getIs_like() == 0) {
                        likeAction = 1;
                        params.add("action=1");
                    } else {
                        likeAction = 2;
                        params.add("action=2");
                    }
                    params.add("method=like");
                    // The signature covers id, type, action and method; the form carries
                    // access_token, id, type, action, ts, rid and sign, with method only in the
                    // URL.
                    long ts = System.currentTimeMillis() / 1000;
                    long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();

                    String sign = OkHttpWrapper.computeSign(params, ts, rid);

                    FormBody.Builder builder = new FormBody.Builder()
                            .add("access_token", accessToken)
                            .add("id", posts.get(pos).getId())
                            .add("type", "1")
                            .add("action", "" + likeAction)
                            .add("ts", "" + ts)
                            .add("rid", "" + rid)
                            .add("sign", sign);
                    OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android?method=like",
                            builder.build(), new StringCallback() {
                                @Override
                                public void onBefore(Request request) {
                                    CallbackDefaults.onBefore(this, request);
                                }

                                @Override
                                public void onError(Request request, Exception e) {
                                    posts.get(pos).setZanIng(false);
                                    adapter.notifyItemChanged(pos);
                                    e.printStackTrace();
                                }

                                @Override
                                public void onAfter() {
                                    CallbackDefaults.onAfter(this);
                                }

                                @Override
                                public void onResponse(String response) {
                                    if (DravaNorApplication.DEBUG) {
                                        System.out.println("点赞：" + response);
                                    }
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        if (!jsonObject.has("errors")) {
                                            // Counts change only after a reply with no "errors",
                                            // based on is_like at reply time: like_count 4 with
                                            // is_like 0 becomes 5 with is_like 1, and the unlike
                                            // path reverses it.
                                            if (posts.get(pos).getIs_like() == 0) {
                                                posts.get(pos).setLike_count(posts.get(pos).getLike_count() + 1);
                                                posts.get(pos).setIs_like(1);
                                                ToastUtilV2Kt.showLikeToast();
                                            } else {
                                                posts.get(pos).setLike_count(posts.get(pos).getLike_count() - 1);
                                                posts.get(pos).setIs_like(0);
                                            }
                                        } else {
                                            if (jsonObject.has("errors")) {
                                                JSONObject errorsObj = jsonObject.getJSONObject("errors");
                                                // Error code 401 hands off to handleTokenExpired
                                                // before the error title is shown.
                                                if (errorsObj.getInt("code") == 401) {
                                                    DravaNorApplication.getInstance().handleTokenExpired(ChildFroumActivity.this);
                                                }
                                                ToastHelper.getInstance(ChildFroumActivity.this).show(errorsObj.getString("title"));
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } finally {
                                        posts.get(pos).setZanIng(false);
                                        adapter.notifyItemChanged(pos);
                                    }
                                }
                            });
                }
            }
        }
    }

    class ImageClickListener implements PostListAdapter.OnImageClickListener {
        @Override
        public void onImageClick(View view, int parentPosition, int childPosition) {
            // Opens the image viewer on the tapped image, passing its index as defaultNum and the
            // post's image URL list.
            if (posts.size() > parentPosition) {
                //解决快速点击
                long curTime = Calendar.getInstance().getTimeInMillis();
                if (curTime - lastClickTime > FAST_CLICK_DELAY_TIME) {
                    lastClickTime = curTime;
                    Intent intent = new Intent();
                    intent.setClass(ChildFroumActivity.this, ShowImageActivity.class);
                    intent.putExtra("defaultNum", childPosition);
                    intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) posts.get(parentPosition).getImages());
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 下拉列表监听事件
     */
    @Override
    public void onPullDown(int y) {
        // Below 150 px of pull the header's minimum progress is reset; progress tracks y/1000, so
        // a 300 px pull gives 0.3.
        if (150 > y) {
            refreshHeader.reverseMinProgress();
        }
        refreshHeader.getAnimationView().setProgress(y / 1000f);
    }

    /**
     * 上拉列表监听事件
     */
    @Override
    public void onPullUp(int y) {

    }

    @Override
    public void onPullDownEnable(boolean isEnable) {

    }

    @Override
    public void onPullUpEnable(boolean isEnable) {

    }

    /**
     * A Handler made without a Looper uses the thread that creates it, here the activity's, so
     * this runs on the UI thread; it resets page and lastPostCount and reloads page 1 as a
     * replace.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshHeader.startAnim();
            page = 1;
            refreshLayout.isRefresh();
            lastPostCount = 0;
            loadPostList(1);
        }
    };
    /**
     * page is advanced first; when it passes totalPages, load-more is turned off and no request is
     * sent: with totalPages 3 and page 3, page becomes 4 and loading stops.
     */
    private Handler loadMoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            page += 1;
            if (page > totalPages) {
                refreshLayout.setLoadMore(false);
            } else {
                loadPostList(2);
            }
        }
    };

    @Override
    public void onRefresh() {
        // The new thread only posts the Message; all list and view work happens in refreshHandler
        // on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                refreshHandler.sendMessage(new Message());
            }
        }).start();
    }

    @Override
    public void onLoad() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadMoreHandler.sendMessage(new Message());
            }
        }).start();
    }

    /**
     * Scrolls to the top; if notAtTop was set it only clears the flag, so a first tap while
     * scrolled down returns to the top and a second tap reloads with the header animation played
     * from 0.7.
     */
    public void refreshList() {
        if (headAnim != null) {
            layoutManager.scrollToPosition(0);
            if (notAtTop) {
                notAtTop = false;
            } else {
                headAnim.setVisibility(View.VISIBLE);
                headAnim.setAnimation("data.json");
                headAnim.loop(true);
                headAnim.setMinProgress(0.7f);
                headAnim.playAnimation();
                headAnim.setVisibility(View.VISIBLE);
                // This message goes straight to refreshHandler, so the reload happens without the
                // pull gesture.
                refreshHandler.sendMessage(new Message());
            }
        }
    }

	/**
     * 获取版块帖子列表
	 */
	private void loadPostList(int actionFlag) {
		List<String> params = new ArrayList<>();
		SharedPreferences sp = getSharedPreferences("BF_DATE", MODE_PRIVATE);
		params.add("device_number=" + sp.getString("device_number", ""));
		String deviceNumberParam = "&device_number=" + sp.getString("device_number", "");
		params.add("page=" + page);
		// Each request asks for 25 posts per page.
		params.add("limit=" + 25);
		params.add("sort=" + sortOrder);
		params.add("method=getForumPostList");
		params.add("get_sub_forum_posts=1");
		params.add("forum_id=" + forumId);

		long ts = System.currentTimeMillis() / 1000;
		long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
		String sign = OkHttpWrapper.computeSign(params, ts, rid);
		OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=getForumPostList" +
						"&forum_id=" + forumId + "&page=" + page + "&ts=" + ts + "&rid=" + rid+deviceNumberParam+
						"&get_sub_forum_posts=1&limit=25&sort=" + sortOrder + "&sign=" + sign,
				new StringCallback() {
					@Override
					public void onBefore(Request request) {
						CallbackDefaults.onBefore(this, request);
					}

					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
						// A failed append steps page back so the next load-more retries it: page 3
						// fails, becomes 2, and the next onLoad asks for 3 again.
						if (actionFlag == 2) {
							page -= 1;
						}
						refreshLayout.setLoadMore(false);
						refreshLayout.setRefreshing(false);
						headAnim.cancelAnimation();
						headAnim.setVisibility(View.GONE);

					}

					@Override
					public void onAfter() {
						CallbackDefaults.onAfter(this);
					}

					@Override
					public void onResponse(String response) {
						if (DravaNorApplication.DEBUG) {
							System.out.println("子版块列表==>" + response);
						}
						try {
							JSONObject object = new JSONObject(response);
							// Nothing is parsed unless "pagination" is present; totalPages is
							// updated even when the same reply also carries "errors".
							if (object.has("pagination")) {
								JSONObject PaginationObj = object.getJSONObject("pagination");
								totalPages = PaginationObj.getInt("total_page");
								// Reaching exactly the last page tells the layout it is on the
								// last page.
								if (totalPages == page) {
									refreshLayout.isLastPage();
								}
								if (!object.has("errors")) {
									// The old list is cleared only once a good reply for a replace
									// has arrived, so a failed refresh keeps the rows already
									// shown.
									if (actionFlag == 1) {
										posts.clear();
									}
									JSONArray postsArr = object.getJSONArray("data");
									for (int i = 0; i < postsArr.length(); i++) {
										JSONObject post = postsArr.getJSONObject(i);
										Post Info = JSON.parseObject(post.toString(), Post.class);
										posts.add(Info);
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// Runs whatever the reply held: hides the default layout and stops
							// both refresh states and the header animation.
							defaultLayout.setVisibility(View.GONE);
							refreshLayout.setLoadMore(false);
							refreshLayout.setRefreshing(false);
							headAnim.cancelAnimation();
							headAnim.setVisibility(View.GONE);
							// Appends notify only the new range: with lastPostCount 25 and 50
							// posts now, 25 rows are inserted from position 25 and the list
							// scrolls there.
							if (actionFlag == 2) {
								if (posts.size() > lastPostCount) {
									layoutManager.scrollToPosition(lastPostCount);
									adapter.notifyItemRangeInserted(lastPostCount, posts.size() - lastPostCount);
								}
							} else {
								if (posts.size() > 0) {
									layoutManager.scrollToPosition(0);
								}
								// A replace redraws every row, after scrolling to the top if the
								// list is not empty.
								adapter.notifyDataSetChanged();
							}
							// Recording the size here is what sets the start of the next appended
							// range.
							lastPostCount = posts.size();
						}
					}
				});
	}
}
