/*
 * Shows forum search results in a paged list with pull-to-refresh and load-more. loadData builds a
 * signed GET for one page, and a SearchPageCallback carries the answer back through onSearchResult
 * to handleSearchResult. That method parses the answer into results and notifies the adapter. The
 * type argument threads through the whole path: 1 resets to page 1 and replaces the list, and any
 * other value appends the next page. page and totalPages are shared by onLoad, loadData and the
 * response handler, which moves page back when an appended page returns errors.
 */
package cn.dravanor.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.adapter.SearchCommunityAdapter;
import cn.dravanor.beans.Forum;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.view.LoadListenerUtil;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumSearchFragment extends SearchTabFragment<Forum> implements RefreshLayout.RefreshListener, RefreshLayout.LoadListener {

  private SearchCommunityAdapter adapter;
  private RecyclerView recyclerView;
  private TextView noDataView;
  private RefreshLayout refreshLayout;
  private RefreshFootView footView;
  /**
   * 1-based page to request; onLoad increments it before loadData reads it, and a type 1 load
   * resets it.
   */
  private int page = 1;
  /**
   * Taken from the last response's pagination and 1 until then, so an onLoad before any answer
   * moves page to 2 and only closes load-more.
   */
  private int totalPages = 1;
  private MyRefreshLottieHeader lottieHeader;
  private LottieAnimationView animationView;

  /**
   * Posts hideLoading to the UI thread, and skips it when the fragment has no activity.
   */
  private void runHideLoading() {
    if (getActivity() != null) {
      getActivity().runOnUiThread(this::hideLoading);
    }
  }

  private void hideLoading() {
    animationView.cancelAnimation();
    animationView.setVisibility(View.GONE);
  }

  private void initView() {

    adapter.setOnItemClickListener((view, position) -> openForumDetail(view, position));
  }

  /**
   * Ignores clicks once the fragment is detached, or on a position past the current results, e.g.
   * a stale row after a refresh shrank the list.
   */
  private void openForumDetail(View view, int position) {
    if (!isAdded() || results.size() <= position) {
      return;
    }
    Intent intent = new Intent(getActivity(), ForumHomeActivityKT.class).putExtra("froumId", results.get(position).getId());

    // A parent_forum_id of "0" stores the forum's own id as the community id; otherwise the parent
    // id is stored and the forum itself is kept as the child forum.
    if ("0".equals(results.get(position).getParent_forum_id())) {
      DravaNorApplication.getInstance().setCommId(results.get(position).getId());
    } else {
      DravaNorApplication.getInstance().setCommId(results.get(position).getParent_forum_id());
      DravaNorApplication.getInstance().setChildForum(results.get(position));
    }
    startActivityForResult(intent, 10);
  }

  /**
   * previousCount is the list size when the request was sent, so appended rows are reported from
   * that index.
   */
  private void handleSearchResult(int type, int previousCount, String data) {
    if (isAdded()) {
      if (type == 1) {
        results.clear();
      }
      try {
        JSONObject obj = new JSONObject(data);
        // An appended page with errors rolls page back so the next load-more asks for the same
        // page; the error title is toasted and parsing still continues, so a missing data array
        // ends in the JSONException branch.
        if (obj.has("errors")) {
          if (type != 1) {
            page--;
          }
          Toast.makeText(getActivity(), obj.getJSONObject("errors").getString("title"), Toast.LENGTH_SHORT).show();
        }
        JSONArray array = obj.getJSONArray("data");
        for (int i = 0; i < array.length(); i++) {
          Forum forum = JSON.parseObject(array.getJSONObject(i).toString(), Forum.class);
          results.add(forum);
        }
        JSONObject obx = obj.getJSONObject("pagination");
        totalPages = obx.getInt("total_page");
        // Reaching the total, e.g. page 3 of 3, puts the layout into its last-page state; any
        // other page keeps it in the refresh state.
        if (totalPages == page) {
          refreshLayout.isLastPage();
        } else {
          refreshLayout.isRefresh();
        }
      } catch (JSONException e) {
        e.printStackTrace();
      } finally {
        // Runs after success and after a parse failure alike, so both the load-more and refresh
        // indicators stop even on a malformed body.
        refreshLayout.setLoadMore(false);
        refreshLayout.setRefreshing(false);
        if (results.size() == 0) {
          noDataView.setVisibility(View.VISIBLE);
          noDataView.setText("没有找到相应的版块");
        }
        if (type == 1) {
          adapter.notifyDataSetChanged();
        } else {
          // E.g. 20 rows before and 20 appended: 20 insertions are reported at 20 and those 20
          // rows are refreshed.
          adapter.notifyItemRangeInserted(previousCount, results.size() - previousCount);
          adapter.notifyItemRangeChanged(previousCount, results.size() - previousCount);
        }
      }
    }
    // Outside the isAdded check, so the loading animation is hidden whether or not the fragment is
    // still attached.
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
    if (type == 1) {
      page = 1;
      animationView.setVisibility(View.VISIBLE);
      animationView.playAnimation();
    }
    // Captured before the request so the response reports only the rows it appends after this
    // index.
    int previousCount = results.size();
    // The signed items use the raw keyword, which is left out when empty; the query string gets
    // the URL-encoded form only after signing.
    List<String> items = new ArrayList<>();
    String key = keyword;
    if (!"".equals(key)) {
      items.add("keyword=" + key);
    }
    items.add("method=searchForum");
    items.add("page=" + page);
    // A seconds timestamp and a millisecond value offset by a random number become ts and rid;
    // both go to computeSign with the items and are repeated in the URL.
    long ts = System.currentTimeMillis() / 1000L;
    long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
    String sign = OkHttpWrapper.computeSign(items, ts, rid);
    try {
      key = URLEncoder.encode(key, "utf-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    if (isAdded()) {
      OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=searchForum" + "&page=" + page + "&ts=" + ts + "&rid=" + rid + "&keyword=" + key + "&sign=" + sign, new SearchPageCallback(this, type, previousCount));
    }
  }

  @Override
  public void onLoad() {
    // With 3 total pages, the call that moves page to 4 only closes load-more; page stays at 4
    // until a refresh resets it to 1.
    page++;
    if (page > totalPages) {
      refreshLayout.setLoadMore(false);
    } else {
      loadData(2);
    }
  }

  @Override
  public void onPullDown(int distance) {
    // Progress is distance/1000, so a 250 pull sets 0.25; pulls shorter than 180 first call
    // reverseMinProgress.
    if (180 > distance) {
      lottieHeader.reverseMinProgress();
    }
    lottieHeader.getAnimationView().setProgress((float) distance / 1000);
  }

  @Override
  public void onRefresh() {
    lottieHeader.startAnim();
    // Reloads from page 1 only when more than 10 results are shown; with 10 or fewer, the refresh
    // indicator is just stopped.
    if (results.size() > 10) {
      loadData(1);
    } else {
      refreshLayout.setRefreshing(false);
    }

  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recyclerView = view.findViewById(R.id.search_comm_result_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    refreshLayout = view.findViewById(R.id.gank_swipe_refresh_layout);
    noDataView = view.findViewById(R.id.no_search_data);
    lottieHeader = new MyRefreshLottieHeader(getContext());
    footView = new RefreshFootView(getContext());
    refreshLayout.setHeaderView(lottieHeader);
    refreshLayout.setFooterView(footView);
    refreshLayout.setOnPushLoadMoreListener(this);
    refreshLayout.setOnPullRefreshListener(this);
    adapter = new SearchCommunityAdapter(getContext());
    // The adapter renders results, which handleSearchResult fills before it notifies the adapter.
    adapter.setForums(results);
    recyclerView.setAdapter(adapter);
    animationView = view.findViewById(R.id.loading_anim_view);
    // Runs last because initView attaches the click listener to the adapter created above.
    initView();
  }

  @Override
  public int getLayoutId() {
    return R.layout.search_community;
  }

  public void onSearchResult(int type, int previousCount, String data) {
    handleSearchResult(type, previousCount, data);
  }

  @Override
  public void onPullDownEnable(boolean enable) {
    RefreshListenerUtil.setRefreshEnabled(this, enable);
  }

  @Override
  public void onPullUp(int distance) {
    LoadListenerUtil.setLoadDistance(this, distance);
  }

  @Override
  public void onPullUpEnable(boolean enable) {
    LoadListenerUtil.setLoadEnabled(this, enable);
  }
}
