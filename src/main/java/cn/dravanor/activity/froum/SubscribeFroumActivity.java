/*
 * Runs the topic-subscription screen: it requests recommended topic groups from the server, shows
 * them as an always-expanded grouped list, and saves the user's choice locally before moving on to
 * MainActivity. onCreate wires the views and the subscribe button, starts the request with
 * loadGuideTopics and registers a broadcast receiver; handleRecommendResponse fills recommendList
 * and selectedTopicIds, then builds the adapter in initView on the UI thread. The button label and
 * background follow how many topics the adapter reports as selected, both at first display and
 * whenever the subscribe broadcast arrives. The receiver is unregistered in onDestroy.
 */
package cn.dravanor.activity.froum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.MainActivity;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.adapter.TopicGuideAdapter;
import cn.dravanor.beans.TopicGuide;
import cn.dravanor.beans.TopicRecommend;
import cn.dravanor.db.Subscribe;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.PermissionUtils;
import cn.dravanor.utils.ResourceUtils;
import cn.dravanor.utils.ToastHelper;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeFroumActivity extends BaseActivity {
    /**
     * Topic groups parsed from the response; this same list object is handed to the adapter, so it
     * is filled before initView creates the adapter.
     */
    private List<TopicRecommend> recommendList = new ArrayList<>();
    private ExpandableListView groupListView;
    private TopicGuideAdapter topicAdapter;
    private TextView subscribeButton;
    private UpdateButtonReceiver updateReceiver;
    /**
     * Topic ids the subscribe button saves; seeded with the server's default subscriptions and
     * passed to the adapter along with recommendList.
     */
    private List<String> selectedTopicIds = new ArrayList<>();
    /**
     * Time in milliseconds of the last accepted subscribe click; starting at 0 lets the first
     * click through.
     */
    private long lastSubscribeClickTime = 0;
    /**
     * Minimum gap between accepted subscribe clicks, e.g. an accepted click at t=10000 causes one
     * at t=11500 to be ignored, while one at t=12500 is accepted.
     */
    public static final int CLICK_DEBOUNCE_MS = 2000;

    /**
     * Builds the adapter from the data gathered in handleRecommendResponse, so it must run after
     * parsing and on the UI thread.
     */
    private void initView() {
        // 添加事件拦截监听器
        groupListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 返回true表示拦截组的点击事件，不再触发单独的展开和收缩功能
                return true;
            }
        });
        // 调用适配器
        topicAdapter = new TopicGuideAdapter(this, recommendList,selectedTopicIds);
        // Replaces any adapter set earlier; each call starts from the current contents of
        // recommendList and selectedTopicIds.
        groupListView.setAdapter(topicAdapter);
        // 刷新
        topicAdapter.notifyDataSetChanged();
        // 展开所有的分组
        for (int i = 0, count = groupListView.getCount(); i < count; i++) {
            // With every group still collapsed, getCount equals the number of groups, so this loop
            // opens each one; the click listener above keeps them open.
            groupListView.expandGroup(i);
        }
        // Same label and drawable rule as UpdateButtonReceiver, applied once for the default
        // selections.
        if (topicAdapter.getSelectedTopics().size() > 0) {
            subscribeButton.setBackground(ResourceUtils.getDrawable(this, R.drawable.attent_full_shap));
            subscribeButton.setText("");
        } else {
            subscribeButton.setBackground(ResourceUtils.getDrawable(this, R.drawable.subscribe_btn_shap));
            subscribeButton.setText("至少订阅1个内容");
        }

    }

    /**
     * Starts the asynchronous recommendation request; the reply is handed to a
     * SubscribeResponseCallback built on this activity.
     */
    private void loadGuideTopics() {
        List<String> list = new ArrayList<String>();
        list.add("method=" + "getGuideTopicRecommend");
        long ts = System.currentTimeMillis() / 1000;
        long timestamp = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        // The signature covers the method parameter plus both time values, so the URL below must
        // carry those same values.
        String sign = OkHttpWrapper.computeSign(list, ts, timestamp);

        String url = getString(R.string.BF_HTTP) + "/client/android?" + "method=" + "getGuideTopicRecommend" + "&ts=" + ts + "" + timestamp + "&sign=" + sign;
        OkHttpWrapper.get2(url, new SubscribeResponseCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareWindow();
        setContentView(R.layout.subscribe_activity);
        groupListView = (ExpandableListView) findViewById(R.id.community_ex_listview);
        subscribeButton = (TextView) findViewById(R.id.subscribe_btn);
        // Saves only when something is selected and at least CLICK_DEBOUNCE_MS has passed since
        // the last accepted click.
        subscribeButton.setOnClickListener(v -> {
            if (selectedTopicIds.size() > 0) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastSubscribeClickTime > CLICK_DEBOUNCE_MS) {
                    lastSubscribeClickTime = currentTime;
                    // Clearing first makes the stored set equal the current selection;
                    // insertOrReplace then keeps a repeated id from failing.
                    DravaNorApplication.daoSession.getSubscribeDao().deleteAll();
                    for (int i = 0; i < selectedTopicIds.size(); i++) {
                        Subscribe subscribeTopic = new Subscribe();
                        subscribeTopic.setTopic_id(selectedTopicIds.get(i));
                        subscribeTopic.setName("");
                        DravaNorApplication.daoSession.getSubscribeDao().insertOrReplace(subscribeTopic);
                    }
                    SharedPreferences sharedPreferences = getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("isSubscribeFroum", true);
                    // commit writes synchronously, so the flag is stored before MainActivity
                    // starts and this screen finishes.
                    editor.commit();
                    Intent dravanor = new Intent();
                    dravanor.setClass(this, MainActivity.class);
                    startActivity(dravanor);
                    // Finishing removes this screen, so Back from MainActivity does not return
                    // here.
                    finish();
                }
            }
        });
        loadGuideTopics();
        IntentFilter intentFilter = new IntentFilter("cn.dravanor.android.subscribe");
        updateReceiver = new UpdateButtonReceiver();
        // Registered here and released in onDestroy; its callback reads topicAdapter, which exists
        // only once initView has run.
        registerReceiver(updateReceiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 123 is the request code used by requestStoragePermissions.
            case 123: {
                PermissionUtils.onPermissionResult(this, grantResults(grantResults));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns false as soon as any entry is -1 (PackageManager.PERMISSION_DENIED); an empty array
     * gives true.
     */
    private boolean grantResults(int[] grantResults) {
        boolean result = true;
        for (int res : grantResults) {
            if (res == -1) {
                result = false;
                break;
            }
        }
        return result;
    }

    public void requestStoragePermissions() {
        String[] mPermissionList = new String[]{};
        try {
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a recommendation reply: an "errors" object shows its title as a toast, otherwise each
     * "data" entry becomes a TopicRecommend appended to recommendList. Entries are appended
     * without de-duplication.
     */
    public void handleRecommendResponse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("errors")) {
                ToastHelper toastHelper = ToastHelper.getInstance(this);
                JSONObject errorsObject = object.getJSONObject("errors");
                toastHelper.show(errorsObject.getString("title"));
            } else {
                JSONArray data = object.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = data.getJSONObject(i);
                    TopicRecommend topicRecommend = JSON.parseObject(jsonObject.toString(), TopicRecommend.class);
                    recommendList.add(topicRecommend);
                    List<TopicGuide> topic_guides = topicRecommend.getTopic_list();
                    for (int j = 0; j < topic_guides.size(); j++) {
                        // Topics flagged 1 as default subscriptions start out selected.
                        if (topic_guides.get(j).getIs_default_subscription() == 1) {
                            selectedTopicIds.add(topic_guides.get(j).getTopic_id());
                        }
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs even after a parse error, so the list and button are built from whatever was
            // parsed; runOnUiThread moves view work to the UI thread whichever thread called this.
            runOnUiThread(() -> initView());
        }
    }

    /**
     * Receives the "cn.dravanor.android.subscribe" broadcast and refreshes the subscribe button
     * from the adapter's current selection count.
     */
    public class UpdateButtonReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 更新Button控件的状态
            if (topicAdapter.getSelectedTopics().size() > 0) {
                subscribeButton.setBackground(ResourceUtils.getDrawable(SubscribeFroumActivity.this, R.drawable.attent_full_shap));
                subscribeButton.setText("");
            } else {
                subscribeButton.setBackground(ResourceUtils.getDrawable(SubscribeFroumActivity.this, R.drawable.subscribe_btn_shap));
                subscribeButton.setText("至少订阅1个内容");
            }
        }
    }
}
