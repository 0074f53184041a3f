/*
 * Shows the community tab's forum category list, with a loading shimmer, an avatar button and a
 * retry layout. When the view is created, it resets guides, messages handler to refresh the
 * avatar, registers CommunityRefreshReceiver and calls loadTopics. When ((MainActivity)
 * activity).r() returns true, loadTopics sends a signed getForumCategories request through
 * ApiClient. It parses the data array into guides, then hides the shimmer and runs setupList.
 * Otherwise, or on a request error, it shows the retry layout. Each refresh broadcast repeats the
 * avatar update and loadTopics until onDestroy unregisters the receiver.
 */
package cn.dravanor.fragment.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.MainActivity;
import cn.dravanor.adapter.ItemClickListener;
import cn.dravanor.beans.TopicGuide;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.utils.ApiClient;
import cn.dravanor.utils.HttpCallback;
import cn.dravanor.utils.ToastHelper;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityHome extends BaseFragment {

    private ExpandableListView listView;

    private List<TopicGuide> guides = new ArrayList<>();

    private ItemClickListener itemClickListener;

    private SimpleDraweeView avatarView;

    private RelativeLayout shimmerLayout;

    private CommunityRefreshReceiver refreshReceiver;

    private RelativeLayout noNetworkLayout;

    private TextView retryButton;

    /**
     * Built at field setup, so it is bound to the looper of the thread that creates the fragment.
     * Message content is ignored; each message just redraws the avatar from the current login
     * state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // When a user is logged in and a current user object exists, the head image is loaded.
            // Otherwise setImageURI gets an empty string. The getActivity checks skip the update
            // once the fragment is detached.
            if (DravaNorApplication.getInstance().isLoggedIn && DravaNorApplication.getInstance().getCurrentUser() != null){
                if (CommunityHome.this.getActivity() != null) {
                    DravaNorApplication.getInstance().loadImage(avatarView, DravaNorApplication.getInstance().getCurrentUser().getHeadUrl());
                }
            } else {
                if (CommunityHome.this.getActivity() != null) {
                    avatarView.setImageURI("");
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.community_home, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shimmerLayout = (RelativeLayout) view.findViewById(R.id.shimmer_lay);
        avatarView = (SimpleDraweeView) view.findViewById(R.id.main_menu);
        listView = (ExpandableListView) view.findViewById(R.id.community_ex_listview);
        noNetworkLayout = (RelativeLayout) view.findViewById(R.id.reacquire_data_rel);
        retryButton = (TextView) view.findViewById(R.id.reacquire_btn);
        // guides is emptied before each load, since onViewCreated runs again whenever the view is
        // recreated.
        guides.clear();
        handler.sendMessage(new Message());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dravanor.communityRefreshData");
        // Registered on the activity once per fragment instance and removed only in onDestroy.
        if (refreshReceiver == null) {
            refreshReceiver = new CommunityRefreshReceiver();
            getActivity().registerReceiver(refreshReceiver, intentFilter);
        }
        loadTopics();
    }

    /**
     * True only when an active network exists and reports itself available; with no active network
     * the result is false.
     */
    public boolean isNetworkAvailable(){
        NetworkInfo mNetworkInfo = ((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId){
            case R.id.main_menu:
                // Only the avatar (main_menu) tap is handled, and it only shows a toast when
                // isNetworkAvailable is false.
                if (!isNetworkAvailable()){
                    ToastHelper.getInstance(getActivity()).show("请检查您的网络");
                }
                break;
        }
    }

    private void loadTopics() {
        if(((MainActivity)getActivity()).r()) {
            noNetworkLayout.setVisibility(View.GONE);
            List<String> params = new ArrayList<>();
            params.add("method=getForumCategories");
            // The timestamp is in seconds, while rid is in milliseconds plus ApiClient's offset.
            // Both values and the single method parameter go into getSign, and the same ts and rid
            // values appear in the URL next to the sign.
            long currentTimeStamp = System.currentTimeMillis() / 1000;
            long rid = System.currentTimeMillis() + ApiClient.getInstance().getRidOffset();
            final String sign = ApiClient.getInstance().getSign(params, currentTimeStamp, rid);

            // isAdded guards getString, which needs the fragment attached to its activity.
            if (this.isAdded()) {
                ApiClient.getInstance().request(getString(R.string.BF_HTTP) + "/client/android?method=getForumCategories&ts=" +
                                currentTimeStamp + "&rid=" +
                                rid + "&sign=" +
                                sign, new HttpCallback() {
                    @Override
                    public void onResponse(String response) {
                        if (DravaNorApplication.getInstance().isDebug) {
                            System.out.println("版块首页:" + response);
                        }
                        // A new list replaces guides on each response. If a JSONException is
                        // thrown partway, the entries parsed so far stay: a data array whose third
                        // entry is not an object leaves two.
                        guides = new ArrayList<>();
                        try {
                            JSONArray dataArray = (new JSONObject(response)).getJSONArray("data");
                            for (int i = 0; i < dataArray.length(); i++) {
                                TopicGuide topicGuide = JSON.parseObject(dataArray.getJSONObject(i).toString(), TopicGuide.class);
                                guides.add(topicGuide);
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        } finally {
                            // The finally block hides the shimmer and runs setupList whether or
                            // not parsing succeeded.
                            shimmerLayout.setVisibility(View.GONE);
                            setupList();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        shimmerLayout.setVisibility(View.GONE);
                        noNetworkLayout.setVisibility(View.VISIBLE);
                        // The retry button calls loadTopics directly, and loadTopics checks r()
                        // again before sending.
                        retryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadTopics();
                            }
                        });
                    }
                });
            }
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This retry checks r() first and only shows a toast while it still returns
                    // false.
                    if (((MainActivity)CommunityHome.this.getActivity()).r()){
                        loadTopics();
                    } else {
                        Toast.makeText(CommunityHome.this.getActivity(), "请检查你的网络", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private void setupList() {
        // The avatar click is wired only after a response arrives, so earlier taps on it never
        // reach onClick.
        avatarView.setOnClickListener(CommunityHome.this);
        listView.setOnGroupClickListener(new NoOpGroupClickListener());
        listView.setAdapter(itemClickListener);
        itemClickListener.notifyDataSetChanged();
        // Every position the list counts is expanded. NoOpGroupClickListener returns true, so
        // group taps are consumed and cannot collapse the groups.
        int groupCount = listView.getCount();
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }
    }

    class NoOpGroupClickListener implements ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            return true;
        }
    }

    @Override
    public void onDestroy() {
        // The receiver was registered on the activity, so it is removed there and cleared to mark
        // it unregistered.
        if (refreshReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        super.onDestroy();
    }

    class CommunityRefreshReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // A refresh broadcast first requests an avatar redraw, then reloads the categories.
            handler.sendMessage(new Message());
            loadTopics();
        }
    }
}
