/*
 * Shows forum search results in a list with pull-to-refresh and push-to-load-more, and opens a
 * forum's home screen when a result is tapped. searchForums sends a signed GET request, appends
 * the parsed Forum entries to the shared forums list, then updates the page count, footer, empty
 * view and adapter. The refresh and load-more callbacks post a Message from a new thread to a
 * Handler, which calls searchForums with type 1 (restart at page one) or type 2 (next page).
 * onViewCreated must run first, because the response handler uses the views and adapter it sets
 * up.
 */
package cn.dravanor.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.adapter.SearchCommunityResultAdapter;
import cn.dravanor.beans.Forum;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.SuperSwipeRefreshLayout;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class SearchCommunityFragment extends BaseFragment implements SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    // 回调接口
    public interface CommunityClickListener{
        void onCommunityClick(Forum forum);
    }
    private CommunityClickListener communityClickListener;
    private SearchCommunityResultAdapter adapter;
    /**
     * One list serves three roles: it is handed to the adapter, it is appended to by each
     * response, and it is cleared by a type 1 search.
     */
    private List<Forum> forums = new ArrayList<>();
    private SuperSwipeRefreshLayout refreshLayout;
    private MyRefreshLottieHeader refreshHeader;
    private RefreshFootView footView;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private String keyword;
    /**
     * Page to request next. loadMoreHandler raises it before searching, and an error response
     * during load-more lowers it again.
     */
    private int page = 1;
    /**
     * Taken from pagination.total_page of the latest successful response.
     */
    private int totalPage = 1;

    private void setupItemClickListener(){
        adapter.setOnItemClickListener(new SearchCommunityResultAdapter.CommunityClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                //1.点击整个item
                if(isAdded() && forums.size() > position) {
                    // Reached only while the fragment is attached and the tapped position still
                    // exists in forums.
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ForumHomeActivityKT.class);
                    intent.putExtra("froumId", forums.get(position).getId());
                    // A parent_forum_id of "0" marks a top-level forum, which stores its own id
                    // and type 0. Otherwise the parent id, the forum itself and type 1 are stored.
                    if ("0".equals(forums.get(position).getParent_forum_id())) {
                        // 记录当前的版块id
                        DravaNorApplication.getAppState().setCurrentForumId(forums.get(position).getId());
                        DravaNorApplication.getAppState().setCommunityType(0);
                    } else {
                        // 子版块：记录父版块id和当前版块
                        DravaNorApplication.getAppState().setCurrentForumId(forums.get(position).getParent_forum_id());
                        DravaNorApplication.getAppState().setCurrentForum(forums.get(position));
                        DravaNorApplication.getAppState().setCommunityType(1);
                    }

                    // Started through the host activity with request code 10, so the result
                    // reaches the activity's onActivityResult.
                    getActivity().startActivityForResult(intent, 10);
                }
            }
        });
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        return inflater.inflate(R.layout.search_community, null);
    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onLoadMore() {
        // The thread only posts a message, so the search runs on the Looper that loadMoreHandler
        // was bound to when the fragment was constructed.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                loadMoreHandler.sendMessage(new Message());
            }
        });
        thread.start();
    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    @Override
    public void onPullDistance(int distance) {
        // Below 180 px the header's minimum progress is reset. Progress is distance/1000, so a
        // pull of 250 gives 0.25.
        if (180 > distance) {
            refreshHeader.reverseMinProgress();
        }
        refreshHeader.getAnimationView().setProgress((distance ) / 1000f);
    }

    @Override
    public void onPushDistance(int distance) {

    }


    @Override
    public void onRefresh() {
        refreshHeader.startAnim();
        new Thread(new Runnable() {
            @Override
            public void run() {
                refreshHandler.sendMessage(new Message());
            }
        }).start();
    }
    /**
     * Page one is only fetched again when more than 10 results are loaded. With 8 results, for
     * example, the spinner just stops and no request is sent.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 结果超过10条时重新搜索第一页，否则结束刷新
            if (forums.size() > 10) {
                searchForums(keyword, 1);
            } else {
                refreshLayout.setRefreshing(false);
            }
        }
    };

    /**
     * Each view is bound, the header and footer are attached, this fragment is registered for both
     * gestures, and the adapter is given the same forums list reference.
     */
    public void onViewCreated(View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.search_comm_result_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.gank_swipe_refresh_layout);
        emptyView = (TextView) view.findViewById(R.id.no_search_data);
        refreshHeader = new MyRefreshLottieHeader(getActivity());
        footView = new RefreshFootView(getActivity());
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.setFooterView(footView);
        refreshLayout.setOnPushLoadMoreListener(this);
        refreshLayout.setOnPullRefreshListener(this);
        adapter = new SearchCommunityResultAdapter(getActivity());
        adapter.setForums(forums);
        recyclerView.setAdapter(adapter);
        setupItemClickListener();
    }
    private Handler loadMoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The page is raised before the check. With page 3 and totalPage 3, page becomes 4,
            // which exceeds 3, so the footer hides, no request is sent, and page stays at 4.
            page = page + 1;
            if (page > totalPage) {
                footView.setVisibility(View.GONE);
                refreshLayout.setLoadMore(false);
            } else {
                // Type 2 keeps the current entries and appends the next page to them.
                searchForums(keyword, 2);
            }
        }
    };

    public void setOnCommunityClickListener(CommunityClickListener clickListener){
        this.communityClickListener = clickListener;
    }
    /**
     * 根据名字搜索版块
     *
     */
    public void searchForums(final String name, final int type) {
        // 1 表示刷新
        if(type == 1){
            // Only type 1 clears the list and resets page. Any other type keeps both.
            forums.clear();
            page = 1;
        }

        keyword = name;
        final List<String> params = new ArrayList<>();
        // Only the keyword entry depends on this check. The method entry below is always added,
        // whatever the indentation suggests.
        if(!"".equals(name))
            params.add("keyword=" + name);
            params.add("method=searchForum");

        params.add("page=" + page);

        // ts is in seconds, and rid is milliseconds plus a random number. Both go into the
        // signature and the URL.
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        final String clientSign = OkHttpWrapper.computeSign(params, ts, rid);
        String _name =name;
        try {
            // Only the URL carries the encoded name. The signature was computed from the raw
            // keyword.
            _name = URLEncoder.encode(name,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Stops before the request once the fragment is detached, because getString needs an
        // attached context.
        if(!isAdded()){
            return ;
        }
        OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=searchForum&page=" + page + "&ts=" + ts + "&rid=" + rid + "&keyword=" + _name + "&sign=" + clientSign, new RequestCallback() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                if(!isAdded()){
                    return ;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    // For load-more, an error response rolls page back so the same page is
                    // requested next time. Parsing then continues, and a missing "data" array
                    // throws a JSONException, which is caught below.
                    if (object.has("errors")) {
                        if (type == 2) {
                            page--;
                        }
                        Toast.makeText(getActivity(), object.getJSONObject("errors").getString("title"), Toast.LENGTH_SHORT).show();
                    }
                    JSONArray array = object.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {

                        Forum forum = JSON.parseObject(array.getJSONObject(i).toString(), Forum.class);
                        forums.add(forum);
                    }

                    // 从totalpage中获取总页面
                    JSONObject pagination = object.getJSONObject("pagination");
                    totalPage = pagination.getInt("total_page");

                    // The footer hides once the requested page is the last one.
                    if (totalPage == page) {
                        footView.setVisibility(View.GONE);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }finally {
                    // The finally block also runs after a JSONException, so both indicators stop
                    // and the empty view and adapter still reflect the list.
                    refreshLayout.setLoadMore(false);
                    refreshLayout.setRefreshing(false);
                    // 没有数据则显示空布局
                    if (forums.size()==0) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setText("没有找到相应的版块");
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    adapter.setForums(forums);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Only the field is replaced here. The adapter keeps the previous list until the next response
     * calls adapter.setForums.
     */
    public void setForums(List<Forum> forums){
        this.forums = forums;
    }
}
