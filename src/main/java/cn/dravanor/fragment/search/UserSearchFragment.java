/*
 * Lists users matching the search keyword in pages of 20, with pull-to-refresh, load-more and a
 * follow button on each row. loadData sends a signed GET, and UserSearchResponseCallback returns
 * the body through onSearchResult to handleUserResult, which rebuilds or extends results.
 * Load-more arrives through UserSearchLoadListener and loadNextPage, and page, totalPages and
 * previousCount are shared across those calls. The inner UserFollowListener posts a signed follow
 * or unfollow request. Through FollowResponseCallback, it then flips the row's follow state and
 * the current user's attention count when the server reports no errors.
 */
package cn.dravanor.fragment.search;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.adapter.SearchUserAdapter2;
import cn.dravanor.beans.PostUser;
import cn.dravanor.db.User;
import cn.dravanor.utils.IntentNavigator;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.ToastUtils;
import cn.dravanor.view.MyLinearLayoutManager;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.RefreshLayout;
import cn.dravanor.view.RefreshListenerUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 搜索-用户
 */
public class UserSearchFragment extends SearchTabFragment<PostUser> {

  private SearchUserAdapter2 adapter;
  private RecyclerView recyclerView;
  private TextView noDataView;
  private RefreshLayout refreshLayout;
  private RefreshFootView footView;
  private MyRefreshLottieHeader lottieHeader;
  private LottieAnimationView animationView;
  private int page = 1;
  private int totalPages = 1;
  /**
   * Size of results after the last handled response; appended rows are reported from this index,
   * and a type 1 load resets it to 0.
   */
  private int previousCount = 0;
  private MyLinearLayoutManager layoutManager;





  private void runHideLoading() {
    if (getActivity() != null) {
      getActivity().runOnUiThread(this::hideLoading);
    }
  }

  /**
   * Wiring is skipped for any of the adapter or refresh layout that onViewCreated has not yet
   * assigned.
   */
  private void initView() {
    SearchUserAdapter2 searchUserAdapter2 = adapter;

    if (searchUserAdapter2 != null) {
      searchUserAdapter2.setOnItemClickListener((view, position) -> openUserDetail(view, position));

      // Follow clicks go to the inner listener, which reads results and the adapter from this
      // fragment.
      adapter.setOnFollowClickListener(new UserFollowListener());
    }

    if (refreshLayout != null) {
      refreshLayout.setOnPullRefreshListener(new RefreshLayout.RefreshListener() {
        @Override
        public void onPullDown(int distance) {
          if (180 > distance) {
            lottieHeader.reverseMinProgress();
          }
          lottieHeader.getAnimationView().setProgress((float) distance / 1000);
        }

        @Override
        public void onRefresh() {
          // Every completed pull restarts the search from page 1.
          lottieHeader.startAnim();
          loadData(1);
        }

        @Override
        public void onPullDownEnable(boolean enable) {
          RefreshListenerUtil.setRefreshEnabled(this, enable);
        }
      });

      // Load-more goes through UserSearchLoadListener, which calls onLoadMore and so loadNextPage.
      refreshLayout.setOnPushLoadMoreListener(new UserSearchLoadListener(this));
    }
  }

  private void hideLoading() {
    animationView.cancelAnimation();
    animationView.setVisibility(View.GONE);
  }

  /**
   * Positions past the current list, e.g. after a refresh shrank it, are ignored; the user home is
   * opened with request code 100.
   */
  private void openUserDetail(View view, int position) {
    if (position >= results.size()) {
      return;
    }
    IntentNavigator.openUserHome(getContext(), results.get(position).getId(), position, null, null, 100);
  }

  private void loadNextPage() {
    // Advances first, then checks the total: with totalPages 2, the call that moves page to 3 only
    // closes load-more.
    page++;
    if (page > totalPages) {
      refreshLayout.setLoadMore(false);
    } else {
      loadData(2);
    }
  }

  private void handleUserResult(int type, String data) {
    if (DravaNorApplication.isDebug) {
      System.out.println("搜索用户：" + data);
    }
    if (isAdded()) {
      if (type == 1) {
        results.clear();
      }
      try {
        JSONObject obj = new JSONObject(data);
        // A failed appended page moves page back so a retry asks for it again; unlike a fresh
        // search, no message is shown and parsing continues.
        if (obj.has("errors") && type != 1) {
          page--;
        }
        JSONArray array = obj.getJSONArray("data");

        for (int i = 0; i < array.length(); i++) {
          PostUser user = JSON.parseObject(array.getJSONObject(i).toString(), PostUser.class);
          results.add(user);
        }
        JSONObject pagination = obj.getJSONObject("pagination");
        totalPages = pagination.getInt("total_page");
        if (totalPages == page) {
          refreshLayout.isLastPage();
        } else {
          refreshLayout.isRefresh();
        }
      } catch (JSONException e) {
        e.printStackTrace();
      } finally {
        refreshLayout.setLoadMore(false);
        refreshLayout.setRefreshing(false);
        if (type == 1) {
          adapter.notifyDataSetChanged();
        } else {
          // After appending, scrolls to two rows before the old end, e.g. previousCount 20 scrolls
          // to row 18; with 2 or fewer earlier rows no scroll happens.
          if (previousCount > 2) {
            layoutManager.scrollToPosition(previousCount - 2);
          }
          // Reports new rows from the old size: 20 before and 40 now reports 20 inserted at 20,
          // and those 20 changed.
          adapter.notifyItemRangeInserted(previousCount, results.size() - previousCount);
          adapter.notifyItemRangeChanged(previousCount, results.size() - previousCount);
        }
        if (results.size() == 0) {
          noDataView.setVisibility(View.VISIBLE);
          noDataView.setText("没有找到相应的用户");
        }
        // Recorded in finally, so the next appended page starts its notifications at the new end
        // even after a parse failure.
        previousCount = results.size();
      }
    }
    runHideLoading();
  }

  @Override
  protected void loadData(int type) {
    if (!isAdded()) {
      return;
    }
    if (noDataView != null) {
      noDataView.setVisibility(View.GONE);
    }
    // A fresh search restarts at page 1 with previousCount 0 and shows the loading animation.
    if (type == 1) {
      page = 1;
      previousCount = 0;
      animationView.setVisibility(View.VISIBLE);
      animationView.playAnimation();
    }
    String key = keyword;
    // The signed items are the raw keyword (omitted when empty), page, limit and method; the
    // keyword is URL-encoded for the query string only after signing.
    List<String> items = new ArrayList<>();
    if (!"".equals(key)) {
      items.add("keyword=" + key);
    }
    items.add("page=" + page);
    items.add("limit=20");
    items.add("method=searchUser");
    long ts = System.currentTimeMillis() / 1000L;
    long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
    String sign = OkHttpWrapper.computeSign(items, ts, rid);
    try {
      key = URLEncoder.encode(key, "utf-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    if (isAdded()) {
      OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=searchUser" + "&page=" + page + "&limit=20&keyword=" + key + "&ts=" + ts + "&rid=" + rid + "&sign=" + sign, new UserSearchResponseCallback(this, type));
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recyclerView = view.findViewById(R.id.search_comm_result_view);
    noDataView = view.findViewById(R.id.no_search_data);
    layoutManager = new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new SearchUserAdapter2(getContext());
    adapter.setUsers(results);
    recyclerView.setAdapter(adapter);
    refreshLayout = view.findViewById(R.id.gank_swipe_refresh_layout);
    lottieHeader = new MyRefreshLottieHeader(getContext());
    footView = new RefreshFootView(getContext());
    refreshLayout.setHeaderView(lottieHeader);
    refreshLayout.setFooterView(footView);
    animationView = view.findViewById(R.id.loading_anim_view);
    initView();
  }

  @Override
  public int getLayoutId() {
    return R.layout.search_community;
  }

  public void onLoadMore() {
    loadNextPage();
  }

  public void onSearchResult(int type, String data) {
    handleUserResult(type, data);
  }

  /**
   * 关注按钮
   */
  class UserFollowListener implements SearchUserAdapter2.OnFollowClickListener {

    @Override
    public void onFollowClick(final View view, final int position) {
      // Guards against a stale position once the list has been refreshed or shrunk.
      if (position >= results.size()) {
        return;
      }
      if (DravaNorApplication.isLoggedIn()) {
        PostUser user = results.get(position);
        // The current user's id is compared with the row's id to refuse following oneself.
        if (!DravaNorApplication.getInstance().getCurrentUser().getUserId().equals(user.getId())) {
          int code;
          final String access_token = DravaNorApplication.getInstance().getCurrentUser().getToken();
          // type 1 is sent when the row is not followed yet, and 2 when it is.
          if (results.get(position).getIs_follow() == 0) {
            code = 1;
          } else {
            code = 2;
          }
          // The sign covers to_user_id, type and method; access_token goes in the form but is not
          // among the signed items.
          List<String> items = new ArrayList<>();
          items.add("to_user_id=" + results.get(position).getId());
          items.add("type=" + code);
          items.add("method=follow");
          long ts = System.currentTimeMillis() / 1000L;
          long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
          String sign = OkHttpWrapper.computeSign(items, ts, rid);
          FormBody paramet = new FormBody.Builder()
              .add("access_token", access_token).add("to_user_id", results.get(position).getId())
              .add("type", "" + code).add("ts", "" + ts)
              .add("rid", "" + rid).add("sign", sign).build();
          if (isAdded()) {
            // The callback keeps the user object and position so the reply updates that same row.
            OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android?method=follow", paramet, new FollowResponseCallback(this, user, position));
          }
        } else {
          ToastUtils.getInstance(getContext()).showToast("不能关注自己");
        }
      } else {
        LoginNavigator.showLogin(getContext());
      }
    }

    /**
     * Receives the follow reply's body; the toggle reads the user's follow flag when the reply
     * arrives, not the type code that was sent.
     */
    public void onFollowResponse(PostUser user, int position, String data) {
      try {
        JSONObject obj = new JSONObject(data);
        if (!obj.has("errors")) {
          User u = DravaNorApplication.getInstance().getCurrentUser();
          // Success flips is_follow and moves the current user's attention count by one, never
          // below 0, saving the user after each change.
          if (user.getIs_follow() == 0) {
            user.setIs_follow(1);
            if (u != null) {
              u.setAttentionNum(u.getAttentionNum() + 1);
              DravaNorApplication.getInstance().saveCurrentUser(true);
            }
          } else {
            user.setIs_follow(0);
            if (u != null && u.getAttentionNum() > 0) {
              u.setAttentionNum(u.getAttentionNum() - 1);
              DravaNorApplication.getInstance().saveCurrentUser(true);
            }
          }
          adapter.notifyItemChanged(position);
        } else {
          JSONObject err = obj.getJSONObject("errors");
          // Error code 401 starts an asynchronous logout before the error title is toasted.
          if (err.getInt("code") == 401) {
            DravaNorApplication.getInstance().logoutAsync(getActivity());
          }
          ToastUtils.getInstance(getContext()).showToast(err.getString("title"));
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
