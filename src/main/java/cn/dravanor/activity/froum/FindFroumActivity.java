/*
 * Shows forum categories in a left list and their topics in a right list, both built from one
 * signed POST to getTopicRecommendList whose items are appended after a synthetic all-forums entry
 * at index 0. Both adapters are given topicRecommends in onCreate, and the load callback refreshes
 * both, so views, adapters and listeners are set up before the first load starts. Tapping a
 * category narrows the right list to that one category through filteredRecommends, and whether
 * that list is empty decides which list the right-side section indexes refer to, both in the tap
 * handlers and in the follow response. Right-side taps either open a forum or topic screen or,
 * after a login check, follow or unfollow a topic and broadcast a home refresh. A
 * "com.dravanor.FindFroum" broadcast starts a fresh load into a new list.
 */
package cn.dravanor.activity.froum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.BaseFragmentActivity;
import cn.dravanor.activity.HomeCommunityActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.adapter.FindFroumLeftAdapter;
import cn.dravanor.adapter.FindFroumRightAdapter;
import cn.dravanor.beans.ErrorInfo;
import cn.dravanor.beans.TopicGuide;
import cn.dravanor.beans.TopicRecommend;
import cn.dravanor.db.Subscribe;
import cn.dravanor.utils.ApiClient;
import cn.dravanor.utils.HttpCallback;
import cn.dravanor.utils.ToastHelper;
import cn.dravanor.view.BFLinerLayoutManager;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindFroumActivity extends BaseFragmentActivity {

    public static final int CLICK_INTERVAL_MS = 1000; // 1000毫秒
    private static final int REQUEST_SEARCH = 1231; // 搜索跳转的request
    /**
     * Left list of category names, driven by leftAdapter; the right list of topics is
     * topicRecycler.
     */
    private RecyclerView sortRecycler;
    private LinearLayoutManager topicLayoutManager;
    private BFLinerLayoutManager sortLayoutManager;
    private FindFroumRightAdapter rightAdapter;
    private FindFroumLeftAdapter leftAdapter;
    /**
     * After a successful load, index 0 is the all-forums entry and each later index is one
     * category from the response, so a left position is also an index into this list.
     */
    private List<TopicRecommend> topicRecommends = new ArrayList<>();
    /**
     * Empty while all categories are shown; otherwise it holds the single category picked on the
     * left, the same object as in topicRecommends, so follow flags set through either list change
     * the same entry.
     */
    private List<TopicRecommend> filteredRecommends = new ArrayList<>();
    private RelativeLayout backButton;

    private RecyclerView topicRecycler;
    private RefreshReceiver refreshReceiver;
    private AVLoadingIndicatorView loadingView;
    private RelativeLayout searchLayout;


    /**
     * Time of the last accepted right-side tap, shared by the follow and open handlers, so a tap
     * on either is dropped within the interval after an accepted tap on the other.
     */
    private long lastClickTime = 0;
    /*
    获取话题推荐
     */
    private void loadTopicRecommends() {
        // The body carries ts in seconds, rid in milliseconds plus the client time offset, and a
        // sign computed from the method entry with both values; the method is also repeated in the
        // URL query.
        JSONObject jsonObject = new JSONObject();

        try {
            List<String> paramList = new ArrayList<String>();
            // Followed topic ids are sent only when no user is logged in (the follow tap below uses
            // the same test). An empty subscription list adds no "user_follow_topic" key at all.
            if (!DravaNorApplication.loginFlag || DravaNorApplication.getInstance().getCurrentUser() == null) {
                List<Subscribe> subscribes = DravaNorApplication.getInstance().getSubscribes();
                JSONArray userFollowTopic = new JSONArray();
                for (int i = 0; i < subscribes.size(); i++) {
                    userFollowTopic.put(subscribes.get(i).getTopic_id());
                }
                if (userFollowTopic.length() > 0) {
                    jsonObject.put("user_follow_topic", userFollowTopic);
                }
            }
            paramList.add("method=getTopicRecommendList");
            long ts = System.currentTimeMillis() / 1000;
            long rid = System.currentTimeMillis() + ApiClient.getInstance().getTimeOffset();
            jsonObject.put("ts", ts);
            // The sign covers only the method entry in paramList together with ts and rid; the
            // user_follow_topic array is not part of the signed parameters.
            String sign = ApiClient.getInstance().getSign(paramList, ts, rid);
            jsonObject.put("rid", rid);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            // A JSON failure is only logged, and the request is still sent with whatever keys were
            // already put.
            e.printStackTrace();
        }

        String url = getString(R.string.BF_HTTP) + "/client/android?method=getTopicRecommendList";
        // Network failures reach onError, which does nothing, so the loading indicator, both lists
        // and the search bar are left as they were.
        ApiClient.getInstance().postJson(url, jsonObject, new HttpCallback() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String responseMessage) {
                try {
                    JSONObject topic = new JSONObject(responseMessage);
                    if (!topic.has("errors")) {
                        JSONArray jsonArray = topic.getJSONArray("data");
                        // The all-forums entry is added first and marked as showing, so the first
                        // left item starts selected, and its index 0 is the position the left
                        // click handler treats as showing everything.
                        TopicRecommend topicRecommend = new TopicRecommend();
                        topicRecommend.setName("全部版块");
                        topicRecommend.setIsShowing(1);
                        // Entries are appended to the current list without clearing it; the
                        // refresh receiver assigns a new list before reloading, so a second load
                        // does not add a second all-forums entry to the old one.
                        topicRecommends.add(topicRecommend);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            TopicRecommend TopicRecommend = JSON.parseObject(jsonObject.toString(), TopicRecommend.class);
                            topicRecommends.add(TopicRecommend);
                        }
                    } else if (topic.has("errors")) {
                        JSONObject jsonError = topic.getJSONObject("errors");
                        ErrorInfo errorInfo = JSON.parseObject(jsonError.toString(), ErrorInfo.class);
                        if (DravaNorApplication.getInstance().debug) {
                            System.out.println("errorInfo:" + errorInfo.getCode());
                        }
                        // Code 401 passes this activity to the application's token-expiry
                        // handling; other codes are only printed, and only when the application's
                        // debug flag is set.
                        if (errorInfo.getCode() == 401) {
                            DravaNorApplication.getInstance().handleTokenExpired(FindFroumActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs after success, an error object or a parse failure
                    // alike: it stops the indicator, redraws both lists and makes the search bar
                    // visible.
                    if (loadingView != null)
                        loadingView.cancelAnimation();
                    rightAdapter.notifyDataSetChanged();
                    leftAdapter.notifyDataSetChanged();
                    searchLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /*
        绑定列表和事件
     */
    private void bindListeners() {
        leftAdapter.setOnItemClickListener(new leftItemClickListener());
        // This button calls finish() directly, so it skips onBackPressed and therefore the saved
        // leave time and the home refresh broadcast.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindFroumActivity.this.finish();
            }
        });


        rightAdapter.setOnSubClickListener(new FindFroumRightAdapter.FroumRightSubClickListener() {
            @Override
            public void onSubSectionClick(View view, int section, int subSection) {
                // A tap counts only if more than CLICK_INTERVAL_MS has passed: with lastClickTime
                // at 5000, a tap at 5800 is dropped without moving lastClickTime, and one at 6100
                // is accepted and becomes the new reference.
                long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                if (currentTimeMillis - lastClickTime > CLICK_INTERVAL_MS) {
                    lastClickTime = currentTimeMillis;
                    // Login is checked before any lookup; a logged-out tap opens the login screen,
                    // still consumes the debounce window and leaves the follow state unchanged.
                    if (!DravaNorApplication.loginFlag || DravaNorApplication.getInstance().getCurrentUser() == null) {
                        Intent login = new Intent();
                        login.setClass(FindFroumActivity.this, LoginActivity.class);
                        startActivity(login);
                        return;
                    }
                    TopicGuide topicGuide;
                    // The bound is checked against the full list even when the filtered list is
                    // used; in that case the right list shows one category, so its section is 0.
                    if (topicRecommends.size() > section) {
                        if (filteredRecommends.size() > 0) {
                            topicGuide = filteredRecommends.get(section).getTopic_list().get(subSection);
                        } else {
                            topicGuide = topicRecommends.get(section).getTopic_list().get(subSection);
                        }
                        if (topicGuide == null) {
                            return;
                        }
                        // An is_follow of 1 means already followed, so the tap sends type 2 to
                        // unfollow; any other value sends type 1 to follow.
                        if (topicGuide.getIs_follow() == 1) {
                            followTopic(2, topicGuide.getTopic_id(), section, subSection);
                        } else {
                            followTopic(1, topicGuide.getTopic_id(), section, subSection);
                        }
                    }
                }
            }
        });

        rightAdapter.setItemClickListener(new FindFroumRightAdapter.FroumRightItemClickListener() {
            @Override
            public void onSectionClick(View view, int section, int subSection) {
                // Same debounce and filtered-or-full list choice as the follow handler above, but
                // with no login check, since opening a forum or topic needs none here.
                long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                if (currentTimeMillis - lastClickTime > CLICK_INTERVAL_MS) {
                    lastClickTime = currentTimeMillis;
                    TopicGuide topicGuide;
                    if (topicRecommends.size() > section) {
                        if (filteredRecommends.size() > 0) {
                            topicGuide = filteredRecommends.get(section).getTopic_list().get(subSection);
                        } else {
                            topicGuide = topicRecommends.get(section).getTopic_list().get(subSection);
                        }
                        Intent intent = new Intent();
                        DravaNorApplication.getInstance().setCurrentIndex(0);
                                /*
                                    判断是是不是版块
                                 */
                        if (topicGuide.getType() == 1) {
                            //进入到该版块
                            DravaNorApplication.getInstance().setForumId(topicGuide.getForum_id());
                            intent.setClass(FindFroumActivity.this, HomeCommunityActivity.class);
                        } else {
                            intent.putExtra("topic", topicGuide.getName());
                            intent.putExtra("topic_id", topicGuide.getTopic_id());
                            intent.setClass(FindFroumActivity.this, TopicInfoActivity.class);
                        }
                        startActivity(intent);
                    }
                }
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(FindFroumActivity.this, FindFroumSearchActivity.class);
                startActivityForResult(intent, REQUEST_SEARCH);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Saves the leave time in seconds under "last_time" in the "BF_DATE" preferences and sends
        // the "com.dravanor.HomeFroumRefreshData" broadcast before the default back handling
        // finishes the activity.
        SharedPreferences read = getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = read.edit();
        edit.putLong("last_time", System.currentTimeMillis() / 1000);
        edit.apply();
        Intent followIntent = new Intent();
        followIntent.setAction("com.dravanor.HomeFroumRefreshData");
        sendBroadcast(followIntent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_froum_activity);
        backButton = (RelativeLayout) findViewById(R.id.btn_back);
        searchLayout = (RelativeLayout) findViewById(R.id.search);

        loadingView = (AVLoadingIndicatorView) findViewById(R.id.indicator_view);
        loadingView.b();

        sortRecycler = (RecyclerView) findViewById(R.id.sort_recycler_View);
        sortLayoutManager = new BFLinerLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        sortRecycler.setLayoutManager(sortLayoutManager);
        topicRecycler = (RecyclerView) findViewById(R.id.topic_summary_recyclerview);
        topicLayoutManager = new LinearLayoutManager(this);
        topicRecycler.setLayoutManager(topicLayoutManager);

        rightAdapter = new FindFroumRightAdapter(this);
        // Both adapters are handed topicRecommends before it is filled; the load callback only
        // calls notifyDataSetChanged on them afterwards.
        rightAdapter.setTopics(topicRecommends);
        topicRecycler.setAdapter(rightAdapter);
        leftAdapter = new FindFroumLeftAdapter(this);
        leftAdapter.setRecommends(topicRecommends);
        sortRecycler.setAdapter(leftAdapter);

        // Other screens can send "com.dravanor.FindFroum" to make this screen reload. The receiver
        // is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dravanor.FindFroum");
        refreshReceiver = new RefreshReceiver();
        registerReceiver(refreshReceiver, intentFilter);
        // Listeners are bound and the load started only after the views and adapters exist,
        // because the load callback touches loadingView, both adapters and searchLayout.
        bindListeners();

        loadTopicRecommends();
    }

    @Override
    protected void onDestroy() {
        // The null check skips unregistering when onCreate never reached the registration.
        if (refreshReceiver != null)
            unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to Umeng analytics so time spent on this screen is
        // tracked.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    // 关注 1 取消关注 2
    private void followTopic(final int type, final String topicId, final int section, final int subSection) {
        // topic_id, type and method are signed together with ts and rid, and the same topic_id,
        // type, ts and rid go into the body next to the sign.
        List<String> params = new ArrayList<>();
        params.add("topic_id=" + topicId);
        params.add("type=" + type);
        params.add("method=userFollowTopic");
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + ApiClient.getInstance().getTimeOffset();

        String sign = ApiClient.getInstance().getSign(params, ts, rid);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topic_id", topicId);
            jsonObject.put("type", type);
            jsonObject.put("ts", ts);
            jsonObject.put("rid", rid);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 关注
        String url = getString(R.string.BF_HTTP) + "/client/android?method=userFollowTopic";
        // As with the load, onError is empty: a network failure changes no follow flag and shows
        // no message.
        ApiClient.getInstance().postJson(url, jsonObject, new HttpCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String responseMessage) {
                try {
                    JSONObject jsonObject = new JSONObject(responseMessage);
                    if (!jsonObject.has("errors")) {
                        Subscribe sub;
                        // The response is matched back to the tapped entry by section and
                        // subSection, picking the filtered or full list by the filtered list's
                        // state when the response arrives, not when the tap happened.
                        if (type == 1) {
                            sub = new Subscribe();
                            if (filteredRecommends.size() > 0) {
                                filteredRecommends.get(section).getTopic_list()
                                        .get(subSection).setIs_follow(1);
                                sub.setTopic_id(filteredRecommends.get(section)
                                        .getTopic_list().get(subSection).getTopic_id());
                                sub.setName(filteredRecommends.get(section)
                                        .getTopic_list().get(subSection).getName());
                            } else {
                                topicRecommends.get(section).getTopic_list().get(subSection).setIs_follow(1);
                                sub.setTopic_id(topicRecommends.get(section)
                                        .getTopic_list().get(subSection).getTopic_id());
                                sub.setName(topicRecommends.get(section).getTopic_list().get(subSection).getName());
                            }


                            // After a follow, the topic is added to the application's subscription
                            // list, which loadTopicRecommends sends as user_follow_topic when no
                            // user is logged in.
                            DravaNorApplication.getInstance().addSubscribe(sub);
                        } else {
                            // Type 2 clears the flag to 0 and removes the topic id from the
                            // application's subscription list.
                            if (filteredRecommends.size() > 0) {
                                filteredRecommends.get(section).getTopic_list().get(subSection).setIs_follow(0);
                                DravaNorApplication.getInstance().removeSubscribe(filteredRecommends.get(section).getTopic_list().get(subSection).getTopic_id());

                            } else {
                                topicRecommends.get(section).getTopic_list().get(subSection).setIs_follow(0);
                                DravaNorApplication.getInstance().removeSubscribe(topicRecommends.get(section).getTopic_list().get(subSection).getTopic_id());
                            }
                        }
                        rightAdapter.notifyDataSetChanged();

                        // Every successful follow or unfollow sends the same home refresh
                        // broadcast as onBackPressed.
                        Intent followIntent = new Intent();
                        followIntent.setAction("com.dravanor.HomeFroumRefreshData");
                        sendBroadcast(followIntent);
                    } else if (jsonObject.has("errors")) {
                        final JSONObject jsonError = jsonObject.getJSONObject("errors");
                        int code = jsonError.getInt("code");
                        // A 401 starts token-expiry handling, and the error's title is still shown
                        // as a toast, posted through runOnUiThread.
                        if (code == 401) {
                            DravaNorApplication.getInstance().handleTokenExpired(FindFroumActivity.this);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ToastHelper.getInstance(FindFroumActivity.this).showToast(jsonError.getString("title"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Marks only the tapped entry as showing, then points the right adapter at the full list for
     * position 0 or at a one-entry filtered list otherwise, and scrolls the right list to the top.
     * Example: position 2 of five entries sets the flags to 0,0,1,0,0 and filteredRecommends
     * becomes [entry 2]. A position beyond the list sets every flag to 0 and gives the right
     * adapter no new list.
     */
    class leftItemClickListener implements FindFroumLeftAdapter.FroumLeftClickListener {
        @Override
        public void onItemClick(View view, int position) {
            filteredRecommends.clear();
            filteredRecommends = new ArrayList<TopicRecommend>();
            for (int i = 0; i < topicRecommends.size(); i++) {
                if (i == position) {
                    topicRecommends.get(position).setIsShowing(1);
                } else {
                    topicRecommends.get(i).setIsShowing(0);
                }
            }
            if (position == 0) {
                rightAdapter.setTopics(topicRecommends);
            } else if (topicRecommends.size() > position) {
                filteredRecommends.add(topicRecommends.get(position));
                rightAdapter.setTopics(filteredRecommends);
            }
            leftAdapter.notifyDataSetChanged();
            rightAdapter.notifyDataSetChanged();
            topicLayoutManager.scrollToPosition(0);
        }
    }

    /**
     * Handles the "com.dravanor.FindFroum" broadcast by posting a reload to the UI thread.
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new list is assigned before the load, so the fresh all-forums entry and
                    // categories are not appended after the previous ones.
                    topicRecommends = new ArrayList<TopicRecommend>();
                    loadTopicRecommends();
                }
            });
        }
    }
}
