/*
 * Shows the server's recommended topics as a fully expanded grouped list whose groups cannot be
 * collapsed, and lets the user confirm a starting set of subscriptions. onCreate wires the views,
 * starts getTopicList and registers UpdateButtonReceiver. The response comes back through
 * SubscribeForumCallback to onTopicsResponse, which parses the groups into list and the
 * default-subscribed ids into guidTopiclist, then builds the adapter on the UI thread. The
 * receiver refreshes the button from the adapter's subscribed ids. A click saves guidTopiclist to
 * the Subscribe table, sets a preference flag and opens MainActivity.
 */
package cn.dravanor.activity.forum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.MainActivity;
import cn.dravanor.activity.ShowPermissionActivity;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.adapter.TopicGroupAdapter;
import cn.dravanor.beans.TopicGuide;
import cn.dravanor.beans.TopicRecommend;
import cn.dravanor.db.Subscribe;
import cn.dravanor.utils.ConsentUtils;
import cn.dravanor.utils.DeviceAuthUtils;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.ResourceHelper;
import cn.dravanor.utils.ToastUtilV2Kt;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//初始话推荐话题（订阅话题）
public class SubscribeForumActivity extends BaseActivity {

    private ExpandableListView listView;

    private TopicGroupAdapter adapter;

    /**
     * Parsed topic groups. In this class they are only appended to, never cleared.
     */
    private List<TopicRecommend> list = new ArrayList<>();

    /**
     * Holds the ids of topics whose is_default_subscription is 1. The same list is given to the
     * adapter and is what the button click writes to the database.
     */
    private List<String> guidTopiclist = new ArrayList<>();

    private TextView subscribeBtn;

    /**
     * Holds the time of the last accepted click in milliseconds. Any click within CLICK_INTERVAL
     * (2000 ms) of it is ignored.
     */
    private long lastClickTime = 0L;

    public static final int CLICK_INTERVAL = 2000;

    private UpdateButtonReceiver updateButtonReceiver;

    private void getTopicList() {
        List<String> keyList = new ArrayList<>();
        keyList.add("method=getGuideTopicRecommend");
        // ts is in seconds and rid in milliseconds plus a random number. Both feed the sign and
        // the query string, so the same values must be used in each.
        long ts = System.currentTimeMillis() / 1000, rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        // keyList holds only the method parameter, matching the method named in the URL.
        String sign = OkHttpWrapper.computeSign(keyList, ts, rid);
        OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=getGuideTopicRecommend" + "&ts=" + ts + "&rid=" + rid + "&sign=" + sign, new SubscribeForumCallback(this));
    }

    private void handleTopicListResult(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            // When the response has an errors object, only its title is shown as a toast and no
            // topics are added.
            if (!jsonObject.has("errors")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    TopicRecommend topicRecommend = JSON.parseObject(item.toString(), TopicRecommend.class);
                    list.add(topicRecommend);
                    List<TopicGuide> topic_list = topicRecommend.getTopic_list();
                    for (int j = 0; j < topic_list.size(); j++) {
                        // Only topics flagged exactly 1 are preselected; any other value leaves
                        // the topic out.
                        if (topic_list.get(j).getIs_default_subscription() == 1) {
                            guidTopiclist.add(topic_list.get(j).getTopic_id());
                        }
                    }
                }
            } else {
                ToastUtilV2Kt.showToastText(this, jsonObject.getJSONObject("errors").getString("title"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Because this runs in finally, initView runs after success, a JSON error or an error
            // response alike, so the list and button get set up even when empty. runOnUiThread
            // keeps the view work on the main thread.
            runOnUiThread(this::initView);
        }
    }

    private void initView() {
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming every group click stops the user from collapsing the groups that are
                // expanded below.
                return true;//默认true表示不能点击，false表示可以点击
            }
        });
        adapter = new TopicGroupAdapter(SubscribeForumActivity.this, list, guidTopiclist);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // This is called right after setAdapter, while all groups are still collapsed, so the row
        // count equals the number of groups.
        int groupCount = listView.getCount();//使ExpandableListView的item展开
        for (int groupPos = 0; groupPos < groupCount; groupPos++) {
            listView.expandGroup(groupPos);
        }

        // At least one subscribed id in the adapter gives the filled style and the enter text;
        // otherwise the button prompts for at least one subscription. UpdateButtonReceiver repeats
        // this check.
        if (adapter.getSubscribedIds().size() > 0) {
            subscribeBtn.setBackground(ResourceHelper.getDrawable(SubscribeForumActivity.this, R.drawable.attent_full_shap));
            subscribeBtn.setText("点击进入");
        } else {
            subscribeBtn.setBackground(ResourceHelper.getDrawable(SubscribeForumActivity.this, R.drawable.subscribe_btn_shap));
            subscribeBtn.setText("至少订阅1个内容");
        }
    }

    @Override
    protected void attachBaseContext(Context paramContext) {
        super.attachBaseContext(paramContext);
        if (ShowPermissionActivity.agreed)
            ConsentUtils.initAfterConsent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        initialized = true;
        super.onCreate(savedInstanceState);

        applyDarkTheme();

        setContentView(R.layout.subscribe_activity);
        listView = (ExpandableListView) findViewById(R.id.community_ex_listview);
        subscribeBtn = (TextView) findViewById(R.id.subscribe_btn);
        subscribeBtn.setOnClickListener(v -> {

            // With no default-subscribed ids, the click does nothing.
            if (guidTopiclist.size() > 0) {
                Calendar calendar = Calendar.getInstance();
                long now = calendar.getTimeInMillis();
                // For example, a click 1500 ms after the last accepted one is dropped, while one
                // at 2001 ms goes through and becomes the new reference time.
                if ((now - lastClickTime) > CLICK_INTERVAL) {
                    lastClickTime = now;
                    // Existing rows are deleted first, so the table ends up holding only the ids
                    // from guidTopiclist.
                    DravaNorApplication.daoSession.getSubscribeDao().deleteAll();
                    for (int i = 0; i < guidTopiclist.size(); i++) {
                        Subscribe subscribe = new Subscribe();
                        subscribe.setTopic_id(guidTopiclist.get(i));
                        subscribe.setName("");
                        DravaNorApplication.daoSession.getSubscribeDao().insertOrReplace(subscribe);
                    }
                    SharedPreferences sharedPreferences = getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
                    SharedPreferences.Editor e = sharedPreferences.edit();
                    e.putBoolean("isSubscribeFroum", true);
                    // commit writes synchronously, so the flag is stored before MainActivity
                    // starts and this activity finishes.
                    e.commit();
                    Intent intent = new Intent();
                    intent.setClass(SubscribeForumActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

        });
        getTopicList();

        // Broadcasts with this action refresh the button. The receiver is unregistered in
        // onDestroy.
        IntentFilter itFilter = new IntentFilter("cn.dravanor.android.subscribe");
        updateButtonReceiver = new UpdateButtonReceiver();
        registerReceiver(updateButtonReceiver, itFilter);
    }

    @Override
    protected void onDestroy() {
        // Clearing the field after unregistering ensures the receiver is unregistered only once.
        if (updateButtonReceiver != null) {
            unregisterReceiver(updateButtonReceiver);
            updateButtonReceiver = null;
        }
       super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123) {
            boolean access = true;
            // Any single denied entry makes access false. An empty grantResults array leaves it
            // true.
            for (int i : grantResults) {
                if (i == PackageManager.PERMISSION_DENIED) {
                    access = false;
                    break;
                }
            }
            DeviceAuthUtils.saveVerifyResult(this, access);
        }
    }

    public class UpdateButtonReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // This is the same button update as at the end of initView, driven by the adapter's
            // current subscribed ids.
            if (adapter.getSubscribedIds().size() > 0) {
                subscribeBtn.setBackground(ResourceHelper.getDrawable(SubscribeForumActivity.this, R.drawable.attent_full_shap));
                subscribeBtn.setText("点击进入");
            } else {
                subscribeBtn.setBackground(ResourceHelper.getDrawable(SubscribeForumActivity.this, R.drawable.subscribe_btn_shap));
                subscribeBtn.setText("至少订阅1个内容");
            }
        }
    }

    /**
     * SubscribeForumCallback calls this with the raw body, which goes straight to parsing.
     */
    public void onTopicsResponse(String response) {
        handleTopicListResult(response);
    }
}
