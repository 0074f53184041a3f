/*
 * Shows the search landing screen: a horizontal strip of recommended users and, below it, a strip
 * of hot topics. onViewCreated sets up both lists, registers RefreshReceiver and calls
 * loadRecommendUsers. The response handler of that request calls loadHotTopics in its finally
 * block, so topics are requested only after a user response arrives. Tapping a user opens that
 * user's home page, and the follow button posts a signed follow or unfollow request, flips the
 * cached is_follow flag and adjusts the stored follow count. The users list and selectedPosition
 * are shared by the click handlers and RefreshReceiver, which either applies a follow state to the
 * last tapped row or reloads everything.
 */
package cn.dravanor.fragment.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.utils.DeviceAuthUtils;
import cn.dravanor.activity.MainActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.activity.user.UserHomeActivity;
import cn.dravanor.adapter.HotTopicForSearchAdapter;
import cn.dravanor.adapter.SearchDefaultAdapter;
import cn.dravanor.beans.HotTopic;
import cn.dravanor.beans.PostUser;
import cn.dravanor.beans.TopicGuide;
import cn.dravanor.db.User;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.greendao.dao.UserDao;
import cn.dravanor.utils.SearchItemDecoration;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.BFLinerLayoutManager;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热门搜索 首页
 */

public class SearchFragemnt extends BaseFragment {
    /**
     * Tapping this layout resets page to 1 and reloads the recommended users.
     */
    private LinearLayout refreshUserLayout;
    private RecyclerView searchResultRecycler;
    private OnSearchChildClickListener clickListener;

    /**
     * Registered on the host activity in onViewCreated; unregistered and cleared in onDestroy.
     */
    private RefreshReceiver refreshReceiver;
    /**
     * Horizontal; scrolled back to position 0 each time a non-empty user list arrives.
     */
    private BFLinerLayoutManager userLayoutManager;
    private SearchDefaultAdapter searchAdapter;

    private RelativeLayout reacquireDataLayout;
    private TextView reacquireButton;
    /**
     * Replaced by a new empty list at the start of every online load and filled by the response.
     * The adapter keeps showing the previous list until then, so each click handler checks size
     * before get and ignores taps while a request is pending.
     */
    private List<PostUser> users;

    /**
     * Rebuilt by loadHotTopics; holds either no groups or exactly two groups of topic tags.
     */
    private List<HotTopic> hotTopics;
    private RecyclerView hotTopicRecycler;
    private BFLinerLayoutManager topicLayoutManager;
    private HotTopicForSearchAdapter hotTopicAdapter;
    /**
     * Sent as the page value of getHotUserList; the shown code only ever sets it to 1.
     */
    private int page = 1;

    private ProgressBar progressBar;
    /**
     * Adapter position of the last tapped user row. RefreshReceiver writes the follow state it
     * receives into this row.
     */
    private int selectedPosition = 0;
    /**
     * Set just before the follow request is posted and cleared in both onError and the finally
     * block, so taps made while a request is pending return early.
     */
    private boolean followInProgress = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the root of fragment_search are not
        // applied against the container.
        View view = inflater.inflate(R.layout.fragment_search, null);
        return view;
    }

    @Override
    public void onDestroy() {
        // The receiver was registered on the activity, so it is also unregistered there; with no
        // activity this step is skipped.
        if (refreshReceiver != null && getActivity()!=null) {
            getActivity().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = (ProgressBar) view.findViewById(R.id.pbLarge);
        searchResultRecycler = (RecyclerView) view.findViewById(R.id.search_result_recyclerview);
        // Two managers are needed because a LayoutManager can serve only one RecyclerView.
        userLayoutManager = new BFLinerLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        topicLayoutManager = new BFLinerLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        searchResultRecycler.setLayoutManager(userLayoutManager);

        searchResultRecycler.addItemDecoration(new SearchItemDecoration(15));

        reacquireDataLayout = (RelativeLayout) view.findViewById(R.id.reacquire_data_rel);
        reacquireButton = (TextView) view.findViewById(R.id.reacquire_btn);
        refreshUserLayout = (LinearLayout) view.findViewById(R.id.refresh_user);
        searchAdapter = new SearchDefaultAdapter(getActivity());

        // The adapter starts with this same empty list; loadRecommendUsers later swaps in a new
        // list.
        users = new ArrayList<>();

        searchAdapter.setUsers(users);

        searchResultRecycler.setAdapter(searchAdapter);

        hotTopicRecycler = (RecyclerView) view.findViewById(R.id.hot_topic_recyclerview);
        hotTopicRecycler.setLayoutManager(topicLayoutManager);
        // This adapter is attached to hotTopicRecycler only in the finally block of loadHotTopics.
        hotTopicAdapter = new HotTopicForSearchAdapter(getActivity());

        // Other screens use "com.dravanor.searchRefreshData" either to push a follow state for the
        // last tapped user or to force a reload; see RefreshReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dravanor.searchRefreshData");
        refreshReceiver = new RefreshReceiver();
        // Registered before the first load so that a broadcast arriving during loading is not
        // missed.
        getActivity().registerReceiver(refreshReceiver, intentFilter);
        setListeners();
        loadRecommendUsers();
    }

    private void setListeners() {

        searchAdapter.setOnItemClickListener(new SearchDefaultAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Stored before the user home screen starts, so a later isUserHome broadcast
                // updates this row.
                selectedPosition = position;

                // The clicked user is the current user only when logged in, a current user exists,
                // the position is in range and the ids match. In that case the visit id is cleared
                // and the own home page opens with request code 100. Other users open with request
                // code 800 and the extras userId and isFromSearch=1.
                if (DravaNorApplication.getInstance().isLogin && DravaNorApplication.getInstance().getCurrentUser() != null && users.size() > position &&
                        DravaNorApplication.getInstance().getCurrentUser().getUserId().equals(users.get(position).getId())) {
                     // 如果点击的是自己
                    DravaNorApplication.getInstance().setVisitUserId("");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserHomeActivity.class);
                    // Started through the activity, so the result goes to the activity rather than
                    // to this fragment.
                    getActivity().startActivityForResult(intent,100);
                }else{
                    // Both branches check the bounds here.
                    if (users.size() > position) {
                        DravaNorApplication.getInstance().setVisitUserId(users.get(position).getId());
                        Intent intent = new Intent();
                        intent.putExtra("userId", users.get(position).getId());
                        intent.putExtra("isFromSearch", 1);
                        intent.setClass(getActivity(), UserHomeActivity.class);
                        getActivity().startActivityForResult(intent, 800);
                    }
                }


            }
        });
        searchAdapter.setOnAttentionClickListener(new AttentionClickHandler());
        refreshUserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=1;
                loadRecommendUsers();
            }
        });

    }

    private void loadRecommendUsers() {
        // When offline, only the retry layout is shown; the users and topics are left as they are.
        if (DeviceAuthUtils.isNetworkAvailable(getActivity())) {
            users = new ArrayList<>();
            reacquireDataLayout.setVisibility(View.GONE);
            // paramters feeds computeSign, while the same values are written literally into the
            // URL. For a logged-out user on page 1 the signed list is user_id=0, page=1,
            // random=10, method=getHotUserList, and the URL ends with &user_id=0&sign=....
            List<String> paramters = new ArrayList<>();
            String params = "";
            if (DravaNorApplication.getInstance().isLogin && DravaNorApplication.getInstance().getCurrentUser() != null) {
                paramters.add("user_id=" + DravaNorApplication.getInstance().getCurrentUser().getUserId());
                params += "&user_id=" + DravaNorApplication.getInstance().getCurrentUser().getUserId();
            } else {
                paramters.add("user_id=0");
                params += "&user_id=0";
            }
            paramters.add("page=" + page);
            paramters.add("random=10");
            paramters.add("method=getHotUserList");
            // ts is Unix seconds; rid is the current time in milliseconds plus
            // OkHttpWrapper.randomNumber().
            long ts = System.currentTimeMillis() / 1000;
            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            String sign = OkHttpWrapper.computeSign(paramters, ts, rid);
            final String finalParams = params;
            OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=getHotUserList&page="+page+"&random=10&ts="+ts+"&rid="+rid+finalParams+"&sign=" + sign, new RequestCallback() {
                @Override
                public void onError(Request arg0, Exception arg1) {
                }

                @Override
                public void onResponse(String response) {
                    if (DravaNorApplication.isDebug) {
                        System.out.println("获取推荐用户：" + response);
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A response without "errors" must carry a "data" array; each element is
                        // mapped to a PostUser by fastjson.
                        if (!jsonObject.has("errors")) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject itemObject = array.getJSONObject(i);
                                PostUser user = JSON.parseObject(itemObject.toString(), PostUser.class);
                                users.add(user);
                            }
                            // An empty result leaves the adapter on its previous list, so the old
                            // recommendations stay visible.
                            if (users.size() > 0) {
                                searchAdapter.setUsers(users);
                                userLayoutManager.scrollToPosition(0);
                                searchAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    } finally {
                        // Runs after a normal parse and also after a JSONException, so topics
                        // still load when the user response cannot be read.
                        loadHotTopics();
                    }
                }
            });
        } else {
            reacquireDataLayout.setVisibility(View.VISIBLE);

            // The listener is set again on each offline attempt; a retry starts a new load only
            // once the network is back, and otherwise shows a toast if the fragment is attached.
            reacquireButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DeviceAuthUtils.isNetworkAvailable(getActivity())) {
                        loadRecommendUsers();
                    } else {
                        if (isAdded()) {
                            Toast.makeText(getActivity(), "请检查你的网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

    }

    private void loadHotTopics() {
        hotTopics = new ArrayList<>();
        reacquireDataLayout.setVisibility(View.GONE);
        List<String> paramters = new ArrayList<>();
        paramters.add("page=1");
        paramters.add("limit=" + 10);
        paramters.add("method=searchPostTagList");
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(paramters, ts, rid);
        // getString and the request need an attached fragment; when detached, no topic request is
        // made, but the click listener below is still set.
        if (isAdded()) {
            OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=searchPostTagList&page=1&limit=10&ts=" + ts + "&rid=" + rid + "&sign=" + sign,new RequestCallback() {
                @Override
                public void onError(Request arg0, Exception arg1) {
                }

                @Override
                public void onResponse(String response) {
                    if (DravaNorApplication.isDebug) {
                        System.out.println("获取推荐话题：" + response);
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (!jsonObject.has("errors")) {
                            JSONArray array = jsonObject.getJSONArray("data");

                            // Only the first element of data is used, and its post_tags array is
                            // split into two groups.
                            JSONObject firstObject = array.getJSONObject(0);
                            JSONArray firstCategory = firstObject.getJSONArray("post_tags");

                            List<TopicGuide> childTopic1 = new ArrayList<>();
                            List<TopicGuide> childTopic2 = new ArrayList<>();

                            // Indices 0 to 4 go to the first group and 5 to 9 to the second; later
                            // ones are dropped. With 12 tags the groups hold 5 and 5, and with 3
                            // tags they hold 3 and 0.
                            for (int i = 0; i < firstCategory.length(); i++) {
                                if (i < 5) {
                                    childTopic1.add(JSON.parseObject(firstCategory.getString(i), TopicGuide.class));
                                } else if (4 < i && i < 10) {
                                    childTopic2.add(JSON.parseObject(firstCategory.getString(i), TopicGuide.class));
                                }
                            }

                                // Always two HotTopic entries, numbered 1 and 2, even when the
                                // second group is empty.
                                for (int j = 0; j < 2; j++) {
                                    HotTopic category = new HotTopic();
                                    category.setNum(j + 1);
                                    if (j == 0) {
                                        category.setPost_tags(childTopic1);
                                    } else {
                                        category.setPost_tags(childTopic2);
                                    }
                                    hotTopics.add(category);

                                }


                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    } finally {
                            // Runs whatever the outcome, so after an error response or a parse
                            // failure the adapter is given an empty hotTopics list.
                            hotTopicAdapter.setHotTopics(hotTopics);
                            hotTopicRecycler.setAdapter(hotTopicAdapter);
                            hotTopicAdapter.notifyDataSetChanged();
                    }
                }

            });
        }

        // Set again on every call. The bounds check covers both the group index and the tag index
        // before the tag name is passed as "topic" to TopicInfoActivity.
        hotTopicAdapter.setOnItemClickListener(new HotTopicForSearchAdapter.TopicItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int childPosition) {
                if (hotTopics.size() > position && hotTopics.get(position).getPost_tags().size() > childPosition) {
                    if (isAdded()) {
                        Intent intent = new Intent();
                        intent.putExtra("topic", hotTopics.get(position).getPost_tags().get(childPosition).getName());
                        intent.setClass(getActivity(), TopicInfoActivity.class);
                        getActivity().startActivity(intent);
                    }

                }
            }
        });
    }


    /**
     * Handles the follow button. It checks, in order: position in range, logged in (otherwise
     * opens the login screen), not the current user (otherwise shows a toast), and no request
     * pending.
     */
    class AttentionClickHandler implements SearchDefaultAdapter.AttentionClickListener {
        @Override
        public void onAttentionClick(View v, final int position) {
            if (users.size() > position) {
                if (DravaNorApplication.getInstance().isLogin && DravaNorApplication.getInstance().getCurrentUser() != null) {
                    if (DravaNorApplication.getInstance().getCurrentUser().getUserId().equals(users.get(position).getId())) { // 如果点击的是自己
                        ToastUtilV2Kt.showToastText(getActivity(), "不能关注自己");
                        return;
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                    return;
                }
                if (followInProgress) { // 防止快速地点击
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);
                String token = DravaNorApplication.getInstance().getCurrentUser().getToken();
                // type 1 follows and type 2 unfollows; a user with is_follow 1 gets type 2.
                int type = 1;
                if (users.get(position).getIs_follow() != 0) {
                    type = 2;
                }
                // The signed list holds to_user_id, type and method. The form body carries those
                // values without method, plus access_token, ts, rid and sign; method goes in the
                // URL.
                List<String> paramters = new ArrayList<>();
                paramters.add("to_user_id=" + users.get(position).getId());
                paramters.add("type=" + type);
                paramters.add("method=follow");
                long ts = System.currentTimeMillis() / 1000;
                long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
                String sign = OkHttpWrapper.computeSign(paramters, ts, rid);

                FormBody.Builder builder = new FormBody.Builder();
                builder.add("access_token", token);
                builder.add("to_user_id", users.get(position).getId());
                builder.add("type", type + "");
                builder.add("ts", ts + "");
                builder.add("rid", rid + "");
                builder.add("sign", sign);
                followInProgress = true;
                OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android?method=follow", builder.build(), new RequestCallback() {
                    @Override
                    public void onError(Request arg0, Exception arg1) {
                        arg1.printStackTrace();
                        followInProgress = false;
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // On success the flag is read again and flipped: 0 becomes 1 and adds
                            // one to the stored count, anything else becomes 0 and subtracts one.
                            // Only that row is redrawn.
                            if (!jsonObject.has("errors")) {
                                if (users.get(position).getIs_follow() == 0) {
                                    users.get(position).setIs_follow(1);
                                    updateAttentionNum(1);
                                } else {
                                    users.get(position).setIs_follow(0);
                                    updateAttentionNum(0);
                                }
                                searchAdapter.notifyItemChanged(position);
                            } else if (jsonObject.has("errors")) {
                                JSONObject errorsJson = jsonObject.getJSONObject("errors");
                                int code = errorsJson.getInt("code");
                                // A 401 is passed to the application's unauthorized handler, and
                                // the server's error title is still shown as a toast.
                                if (code == 401) {
                                    DravaNorApplication.getInstance().handleUnauthorized(getActivity());
                                }
                                ToastUtilV2Kt.showToastText(getActivity(), errorsJson.getString("title"));
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        } finally {
                            followInProgress = false;
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }

    }

    /**
     * num 0 decrements the stored follow count and any other value increments it. The change is
     * persisted, then "com.dravanor.RefreshData" is broadcast so other screens reload.
     */
    private void updateAttentionNum(int num) {
        // Reads the first stored User whose userId is not null.
        AbstractDao<User, Long> userDao = DravaNorApplication.getInstance().daoSession.getUserDao();
        User user = null;
        if (userDao != null) {
            user = userDao.queryBuilder().where(UserDao.Properties.userId.isNotNull()).limit(1).list().get(0);
        }
        if (user != null) {
            // A stored count of 5 becomes 4 for num 0 and 6 for num 1.
            if (num == 0) {
                user.setAttentionNum(user.getAttentionNum() - 1);
            } else {
                user.setAttentionNum(user.getAttentionNum() + 1);
            }
            userDao.insertOrReplace(user);
            Intent intent = new Intent();
            intent.setAction("com.dravanor.RefreshData");
            getActivity().sendBroadcast(intent);
        }
    }

    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An isUserHome of 1 writes isFollow (default 0) into the row at selectedPosition. Any
            // other value, including a missing extra, reloads users and then topics.
            int is_user_home = intent.getIntExtra("isUserHome", 0);
            if(is_user_home==1) {
                int isFollow = intent.getIntExtra("isFollow", 0);
                if (users.size() > selectedPosition) {
                    users.get(selectedPosition).setIs_follow(isFollow);
                    searchAdapter.notifyItemChanged(selectedPosition);

                }
            }else{
                loadRecommendUsers();
            }
        }

    }


    /**
     * Called by SearchHomeFragment after it adds or finds this fragment.
     */
    public void setClickListener(OnSearchChildClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callback through which the host opens the search input screen.
     */
    public interface OnSearchChildClickListener {
        public void click();
    }
}
