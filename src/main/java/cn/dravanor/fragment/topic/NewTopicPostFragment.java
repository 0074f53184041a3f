/*
 * Shows a paged, time-sorted list of posts for one topic id, fetched with a signed GET to the
 * server's searchPostByTagId method, and lets the user pull to refresh, load more, like posts and
 * open related screens. onViewCreated binds the views, registers a broadcast receiver that removes
 * a post by position, builds the adapter over the shared posts list, wires the listeners in
 * initView, then loads page 1. loadPosts takes count 1 for a reload that clears the list and count
 * 2 for an append. page, totalPages and lastItemCount are shared state that loadNextPage, refresh
 * and the response handler keep in step. Item, head, forum, tag and image clicks start other
 * activities, while likes post a signed form and flip the post's like state locally once the
 * server accepts it.
 */
package cn.dravanor.fragment.topic;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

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
import cn.dravanor.beans.PostTag;
import cn.dravanor.beans.PostUser;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.SpaceItemDecoration;
import cn.dravanor.utils.ToastUtils;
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

public class NewTopicPostFragment extends BaseFragment {

  /**
   * Pull progress arrives on a 0..1000 scale: onPullDown divides by it to get a Lottie progress
   * between 0 and 1, and below 15% (150) it also resets the header's minimum progress.
   */
  public static final int PULL_PROGRESS_SCALE = 1000;
  /**
   * Stays null when the no-argument constructor is used, and then onViewCreated and refresh skip
   * loading.
   */
  private String topic_id;
  private MyRefreshLottieHeader refreshHeader;
  private RefreshFootView footView;
  private LottieAnimationView headLottie;

  private RecyclerView recyclerView;
  private RefreshLayout refreshLayout;
  private LinearLayout defaultLayout;
  private RelativeLayout emptyLayout;
  private TextView emptyText;
  private ImageView emptyImage;
  private TextView emptyHint;
  /**
   * 1-based page sent to the server: loadNextPage increments it before the request, a failed
   * append decrements it, and a successful response overwrites it with current_page_num.
   */
  private int page = 1;
  private PostListAdapter adapter;
  private MyLinearLayoutManager layoutManager;
  private List<Post> posts;
  /**
   * Removes the post at the broadcast's "postion" extra, ignoring -1 (extra absent) and any index
   * past the end of the list.
   */
  public class UpdateItemReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      int postion = intent.getIntExtra("postion", -1);

      if (postion != -1 && posts.size() > postion) {
        posts.remove(postion);
        adapter.notifyItemRemoved(postion);
        // Rebinds the rows from the removed index onward so they pick up their shifted positions.
        adapter.notifyItemRangeChanged(postion, posts.size());
      }
    }
  }

  private UpdateItemReceiver updateReceiver;

  private TextView titleText;
  /**
   * Copied from the response's total_page, and loadNextPage stops requesting once page passes it.
   */
  private int totalPages = 1;
  /**
   * Updated whenever the scroll state changes, and true while the list can still scroll up.
   * refreshToTop reads it so that a call made while scrolled down only returns to the top, and the
   * next call refreshes.
   */
  private boolean notAtTop = false;
  /**
   * Shared by post-detail and image clicks, so a tap within 1000 ms of the last accepted one is
   * ignored.
   */
  private long lastClickTime = 0;
  /**
   * Size of posts after the last successful load, and the append path uses it as the index of the
   * first new row.
   */
  private int lastItemCount = 0;
  /**
   * Lets only one like request run at a time, across all posts.
   */
  private boolean likeInProgress = false;

  public NewTopicPostFragment() {
  }

  @SuppressLint("ValidFragment")
  public NewTopicPostFragment(String topic_id) {
    super();
    this.topic_id = topic_id;
  }

  /**
   * 打开用户主页
   */
  private void openUserProfile(View view, int postion) {
    // Passes the post author's id with request code 300.
    Post post = posts.get(postion);
    LoginNavigator.showLoginForUserForResult(getContext(), post.getUser().getId(), 300);
  }

  private void initView() {
    // Runs after the adapter is built in onViewCreated. When the fragment was not added there,
    // adapter is still null at this point.
    refreshHeader = new MyRefreshLottieHeader(getActivity());
    footView = new RefreshFootView(getActivity());
    refreshLayout.setHeaderView(refreshHeader);
    refreshLayout.setFooterView(footView);

    refreshLayout.setOnPullRefreshListener(new RefreshLayout.RefreshListener() {
      @Override
      public void onPullDown(int percent) {
        // Example: percent 100 is below 150, so the min progress is reset and the animation
        // progress becomes 100 / 1000 = 0.1.
        if (PULL_PROGRESS_SCALE * 0.15 > percent) {
          refreshHeader.reverseMinProgress();
        }
        refreshHeader.getAnimationView().setProgress(percent / (1f * PULL_PROGRESS_SCALE));
      }

      @Override
      public void onRefresh() {
        // Starts the header animation, then reloads page 1 through refresh.
        refreshHeader.startAnim();
        refresh();
      }

      @Override
      public void onPullDownEnable(boolean isPullDown) {

      }
    });

    refreshLayout.setOnPushLoadMoreListener(new RefreshLayout.LoadListener() {
      @Override
      public void onLoad() {
        // Triggered by pushing up at the bottom of the list. loadNextPage either requests the next
        // page or ends the load-more state.
        loadNextPage();
      }

      @Override
      public void onPullUp(int percent) {

      }

      @Override
      public void onPullUpEnable(boolean isPullUp) {

      }
    });
    adapter.setOnLikeViewClickListener(new LikeClickListener());
    adapter.setOnHeadClickListener((view, postion) -> openUserProfile(view, postion));
    adapter.setOnImageViewClickListener(new ImageClickListener());
    adapter.setOnCommunityClickListener((view, postion) -> openForumPage(view, postion));
    adapter.setOnItemClickListener((view, postion) -> openPostDetail(view, postion));
    adapter.setOnReplyClickListener((view, postion) -> openPostDetailReply(view, postion));
    adapter.setOnTopicClickListener((view, postion, tag) -> openTopicPage(view, postion, tag));

    recyclerView.addOnScrollListener(new RecyclerScrollListener());
  }

  private void openForumPage(View view, int postion) {
    // A parent forum id of "0" opens ForumHomeActivityKT, any other value opens
    // ChildFroumActivity, and both use request code 10.
    if (posts.size() > postion) {
      Intent intent = new Intent();
      intent.putExtra("froumId", posts.get(postion).getForum().getId());
      if ("0".equals(posts.get(postion).getForum().getParent_forum_id())) {
        intent.setClass(getActivity(), ForumHomeActivityKT.class);
      } else {
        intent.setClass(getActivity(), ChildFroumActivity.class);
      }
      startActivityForResult(intent, 10);
    }
  }

  /**
   * 打开帖子详情
   */
  private void openPostDetail(View view, int postion) {
    if (posts.size() > postion) {
      long clickTime = Calendar.getInstance().getTimeInMillis();
      // Example: taps at 5000 ms and 5600 ms differ by 600, which is not above 1000, so only the
      // first opens the detail.
      if (clickTime - lastClickTime > 1000) {
        lastClickTime = clickTime;
        Intent intent = new Intent(getActivity(), ShowPostInfoActivity.class);
        intent.putExtra("parentViewPostion", postion)
            .putExtra("postId", posts.get(postion).getId())
            .putExtra("display_view_count", posts.get(postion).getDisplay_view_count())
            .putExtra("parentViewPostion", postion).putExtra("fromType", 6);
        // Request code 500 is shared with the reply variant below.
        startActivityForResult(intent, 500);
      }

    }
  }

  /**
   * 打开帖子详情回复
   */
  private void openPostDetailReply(View view, int postion) {
    // Same extras as openPostDetail plus isShowReply 1, but taps are not debounced here.
    if (posts.size() > postion) {
      Intent intent = new Intent(getActivity(), ShowPostInfoActivity.class);
      intent.putExtra("postId", posts.get(postion).getId()).putExtra("isShowReply", 1)
          .putExtra("display_view_count", posts.get(postion).getDisplay_view_count())
          .putExtra("parentViewPostion", postion).putExtra("fromType", 6);
      startActivityForResult(intent, 500);
    }
  }

  private void openTopicPage(View view, int postion, int tagPosition) {
    // Checks both the post index and the tag index, and does nothing for a tag that points back to
    // this same topic.
    if (posts.size() > postion && posts.get(postion).getPost_tags().size() > tagPosition) {
      if (isAdded()) {
        PostTag tag = posts.get(postion).getPost_tags().get(tagPosition);
        if (!topic_id.equals(tag.getTopic_id())) {
          startActivity(
              new Intent(getActivity(), TopicInfoActivity.class).putExtra("topic_id", tag.getTopic_id())
                  .putExtra("topic", tag.getName()));
        }
      }
    }
  }

  /**
   * 加载下一页
   */
  private void loadNextPage() {
    // Example: with page 3 and totalPages 3, page becomes 4, exceeds the total, and load-more is
    // ended without a request.
    page++;
    if (page > totalPages) {
      refreshLayout.setLoadMore(false);
    } else {
      loadPosts(2);
    }
  }

  /**
   * Resets lastItemCount and page so the response is handled as a reload. Old rows stay on screen
   * until the count 1 response clears and refills the list.
   */
  private void refresh() {
    emptyLayout.setVisibility(View.GONE);
    lastItemCount = 0;
    page = 1;
    footView.setVisibility(View.VISIBLE);
    if (topic_id != null) {
      loadPosts(1);
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recyclerView = view.findViewById(R.id.topic_recycler_view);
    refreshLayout = view.findViewById(R.id.gank_swipe_refresh_layout);
    titleText = view.findViewById(R.id.titleText);
    emptyLayout = view.findViewById(R.id.emptyLayout);
    emptyText = view.findViewById(R.id.emptyText);
    emptyImage = view.findViewById(R.id.emptyImage);
    defaultLayout = view.findViewById(R.id.default_layout_rel);
    emptyHint = view.findViewById(R.id.no_data_home_anttent_txt);
    headLottie = view.findViewById(R.id.head_lottie);
    // The adapter and the receiver both work on this one list instance, so it is replaced only
    // here.
    posts = new ArrayList<>();
    // The receiver is registered only while attached. onDestroy unregisters it while the
    // activity is still there.
    if (isAdded()) {
      // 接收删除广播
      IntentFilter filter = new IntentFilter("cn.dravanor.froum.newsTopic");
      // If the view is recreated while this fragment instance survives, the old receiver is
      // unregistered first so only one stays registered.
      if (updateReceiver != null) {
        getActivity().unregisterReceiver(updateReceiver);
      }
      updateReceiver = new UpdateItemReceiver();
      getActivity().registerReceiver(updateReceiver, filter);

      layoutManager = new MyLinearLayoutManager(getActivity(),
          RecyclerView.VERTICAL, false);
      recyclerView.setLayoutManager(layoutManager);

      adapter = new PostListAdapter(getActivity());
      getActivity().getWindowManager().getDefaultDisplay();
      adapter.setPosts(posts);
      recyclerView.setAdapter(adapter);
      recyclerView.setItemAnimator(new DefaultItemAnimator());
      recyclerView.addItemDecoration(new SpaceItemDecoration(1));
    }
    initView();
    if (topic_id != null) {
      loadPosts(1);
    }
  }

  /**
   * count 1 means reload, which clears posts and redraws everything; count 2 means append, which
   * keeps posts and inserts the new rows.
   */
  public void loadPosts(final int count) {
    defaultLayout.setVisibility(View.VISIBLE);
    refreshLayout.setVisibility(View.VISIBLE);
    List<String> params = new ArrayList<>();
    params.add("topic_id=" + topic_id);
    params.add("page=" + page);
    params.add("sort=" + "time");
    params.add("limit=" + "25");
    params.add("get_post_tags=1");
    params.add("method=" + "searchPostByTagId");
    // The device number, when stored, goes both into the signed params list and onto the URL.
    String deviceParams = "";
    SharedPreferences sp = getActivity().getApplicationContext().getSharedPreferences("BF_DATE",
        Context.MODE_PRIVATE);
    if (sp != null && !"".equals(sp.getString("device_number", ""))) {
      deviceParams += "&device_number=" + sp.getString("device_number", "");
      params.add("device_number=" + sp.getString("device_number", ""));
    }

    String url = getString(R.string.BF_HTTP);
    final long ts = System.currentTimeMillis() / 1000;
    final long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
    // The sign covers the params list together with ts and rid, and the same values are repeated
    // as URL query parameters.
    String sign = OkHttpWrapper.computeSign(params, ts, rid);
    url += "/client/android?" + "method=" + "searchPostByTagId" + "&ts=" + ts + "&rid=" + rid
        + "&topic_id=" + topic_id + "&sort=" + "time" + "&get_post_tags=1" + "&page=" + page
        + deviceParams + "&" + "limit=" + "25" + "&sign=" + sign;

    if (isAdded()) {
      OkHttpWrapper.get2(url, new RequestCallback() {
        @Override
        public void onError(Request request, Exception e) {
          // Undoes loadNextPage's increment so the next push-up retries the same page.
          if (count == 2) {
            page--;
          }
          refreshLayout.setLoadMore(false);
          refreshLayout.setRefreshing(false);
          defaultLayout.setVisibility(View.GONE);
          // The empty-state message and hint are shown only when no posts are on screen at all.
          if (posts.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.no_attention));
            emptyText.setText("没有动态");
            emptyHint.setVisibility(View.VISIBLE);
            emptyHint.setText("你关注的用户发表与赞同的主题会显示在 \"动态\" 里。");
          }
        }

        @Override
        public void onResponse(String response) {
          try {
            JSONObject result = new JSONObject(response);
            if (!result.has("errors")) {
              // Clearing only after a good response means a failed reload keeps the old list.
              if (count == 1) {
                posts.clear();
              }
              JSONArray data = result.getJSONArray("data");
              JSONObject p;
              for (int i = 0; i < data.length(); i++) {
                p = data.getJSONObject(i);
                Post post = JSON.parseObject(p.toString(), Post.class);
                post.setUser(
                    JSON.parseObject(p.getJSONObject("user").toString(), PostUser.class));
                post.setForum(JSON.parseObject(p.getJSONObject("forum").toString(), Forum.class));
                posts.add(post);
              }
              JSONObject pagination = result.getJSONObject("pagination");
              totalPages = pagination.getInt("total_page");
              // Trusts the server's page number over the local one.
              page = pagination.getInt("current_page_num");
              if (page == totalPages) {
                refreshLayout.isLastPage();
              }
            } else {
              // Same rollback as onError when the server returns an errors object for an append.
              if (count == 2) {
                page--;
              }
              if (isAdded()) {
                result = result.getJSONObject("errors");
                int code = result.getInt("code");
                // A 401 error code logs the user out before the error title is shown as a toast.
                if (code == 401) {
                  DravaNorApplication.getInstance().logoutAsync(getActivity());
                }
                String msg = result.getString("title");
                ToastUtils.getInstance(getActivity()).showToast(msg);
              }
            }
          } catch (JSONException e) {
            // A parse error still falls through to finally, so the spinners stop either way.
            e.printStackTrace();
          } finally {
            // Runs for both the success and error branches, ending the load-more and refresh
            // states.
            refreshLayout.setLoadMore(false);
            refreshLayout.setRefreshing(false);
            defaultLayout.setVisibility(View.GONE);
            if (posts.size() == 0) {
              emptyLayout.setVisibility(View.VISIBLE);
            } else {
              emptyLayout.setVisibility(View.GONE);
              if (count == 2) {
                // Example: with lastItemCount 25 and 50 posts, the list scrolls to 25 and 25 rows
                // are inserted from index 25. Nothing changes if the page added no posts.
                if (posts.size() > lastItemCount) {
                  layoutManager.scrollToPosition(lastItemCount);
                  adapter.notifyItemRangeInserted(lastItemCount, posts.size() - lastItemCount);
                  adapter.notifyItemRangeChanged(lastItemCount, posts.size());
                }
              } else {
                refreshLayout.setVisibility(View.VISIBLE);
                // Hides and resets the looping header animation that refreshToTop started.
                headLottie.setVisibility(View.GONE);
                headLottie.cancelAnimation();
                headLottie.setMinProgress(0f);
                adapter.notifyDataSetChanged();
              }
              // Recorded so the next append knows where its new rows start.
              lastItemCount = posts.size();
            }
          }
        }

        @Override
        public void onStart() {
          // Start and before-request events are handed to CallbackDispatcher.
          CallbackDispatcher.dispatchStart(this);
        }

        @Override
        public void onBefore(Request request) {
          CallbackDispatcher.dispatchRequest(this, request);
        }
      });
    }
  }


  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Inflated without a parent, so the root's layout params are not applied from a container.
    View view = inflater.inflate(R.layout.topic_home_info, null);
    return view;
  }

  @Override
  public void onDestroy() {
    // Unregisters with the activity, if still present, so the receiver does not outlive the
    // fragment.
    if (updateReceiver != null && getActivity() != null) {
      getActivity().unregisterReceiver(updateReceiver);
    }
    super.onDestroy();
  }

  public void refreshToTop() {
    // Only acts when posts exist. It scrolls to the top, and if the list was already at the top it
    // also plays the header animation and reloads.
    if (posts != null && posts.size() > 0) {
      layoutManager.scrollToPosition(0);
      if (!notAtTop) {
        lastItemCount = 0;
        headLottie.setVisibility(View.VISIBLE);
        // Loops the animation from 70% until the reload response hides it.
        headLottie.setAnimation("data.json");
        headLottie.loop(true);
        headLottie.setMinProgress(0.7f);
        headLottie.playAnimation();
        headLottie.setVisibility(View.VISIBLE);
        refresh();
      } else {
        notAtTop = false;
      }
    }
  }

  public void setRefreshEnabled(boolean enable) {
    // Safe to call before onViewCreated, when refreshLayout is still null.
    if (refreshLayout != null) {
      refreshLayout.setEnableRefresh(enable);
    }
  }

  class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      // canScrollVertically(-1) is true when there is still content above.
      notAtTop = recyclerView.canScrollVertically(-1);
    }

  }

  class LikeClickListener implements PostListAdapter.OnLikeClickListener {

    @Override
    public void onLikeClick(View view, final int postion) {
      // 判断登录状态
      if (!DravaNorApplication.isLoggedIn()) {
        // Shows the login screen instead of liking when no one is logged in.
        LoginNavigator.showLogin(NewTopicPostFragment.this.getContext());
      } else {
        final Post post = posts.get(postion);
        // A tap during another like request is dropped without any change.
        if (likeInProgress) {
          return;
        }
        likeInProgress = true;
        // Marks the row as busy and redraws it while the request runs.
        post.setZanIng(true);
        adapter.notifyItemChanged(postion);
        String token = DravaNorApplication.getInstance().getCurrentUser().getToken();
        List<String> sings = new ArrayList<>();
        sings.add("id=" + post.getId());
        sings.add("type=1");
        int action;
        // is_like 0 sends action 1 (like), and any other value sends action 2 (unlike).
        if (post.getIs_like() == 0) {
          action = 1;
          sings.add("action=1");
        } else {
          action = 2;
          sings.add("action=2");
        }

        sings.add("method=like");

        // method=like is in the signed list and in the URL, not in the form body.
        String url = getString(R.string.BF_HTTP) + "/client/android?method=like";
        final long ts = System.currentTimeMillis() / 1000;
        final long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(sings, ts, rid);
        // access_token is sent in the body but is not part of the signed list.
        FormBody body = new FormBody.Builder().add("access_token", token)
            .add("id", post.getId()).add("type", "1")
            .add("action", action + "")
            .add("ts", ts + "").add("rid", rid + "").add("sign", sign).build();
        OkHttpWrapper.post2(url, body, new RequestCallback() {
          @Override
          public void onError(Request request, Exception e) {
            // Clears the busy state on a network error and leaves the like count unchanged.
            likeInProgress = false;
            post.setZanIng(false);
            adapter.notifyItemChanged(postion);
            e.printStackTrace();
          }

          @Override
          public void onResponse(String response) {
            if (DravaNorApplication.isDebug) {
              System.out.println("点赞：" + response);
            }
            try {
              JSONObject result = new JSONObject(response);
              if (!result.has("errors")) {
                // The local count changes only after the server accepts. Example: like_count 7
                // with is_like 0 becomes 8 with is_like 1.
                if (post.getIs_like() == 0) {
                  post.setLike_count(post.getLike_count() + 1);
                  post.setIs_like(1);
                  ToastUtilV2Kt.sendTaskType6();
                } else {
                  post.setLike_count(post.getLike_count() - 1);
                  post.setIs_like(0);
                }
              } else {
                result = result.getJSONObject("errors");
                int code = result.getInt("code");
                if (code == 401) {
                  DravaNorApplication.getInstance().logoutAsync(getActivity());
                }
                String msg = result.getString("title");
                ToastUtils.getInstance(getActivity()).showToast(msg);

              }
            } catch (JSONException e) {
              e.printStackTrace();
            } finally {
              // Always releases the lock and redraws the row, whatever the response held.
              likeInProgress = false;
              post.setZanIng(false);
              adapter.notifyItemChanged(postion);
            }
          }

          @Override
          public void onStart() {
            CallbackDispatcher.dispatchStart(this);
          }

          @Override
          public void onBefore(Request request) {
            CallbackDispatcher.dispatchRequest(this, request);
          }
        });
      }
    }
  }

  class ImageClickListener implements PostListAdapter.OnImageClickListener {

    @Override
    public void onImageClick(View view, int position, int postion1) {
      // position is the post index and postion1 the tapped image, passed as defaultNum. The cast
      // needs getImages to return an ArrayList.
      if (posts.size() > position) {
        long clickTime = Calendar.getInstance().getTimeInMillis();
        if (clickTime - lastClickTime > 1000) {
          lastClickTime = clickTime;
          // 点击查看大图
          Intent intent = new Intent(getActivity(), ShowImageActivity.class);
          intent.putExtra("defaultNum", postion1).putStringArrayListExtra("imgUrlList",
              (ArrayList<String>) posts.get(position).getImages());
          startActivity(intent);
        }
      }
    }
  }
}
