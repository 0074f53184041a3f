/*
 * Shows the user's header (avatar, pendant, level badge, nickname, follow, fan and like counts,
 * draft and favorite counts) above a set of rows that open other screens. onViewCreated finds the
 * views, then initView makes this fragment the click listener and registers RefreshReceiver once,
 * and then refreshData either fetches the profile or fills logged-out placeholders. The profile
 * callback parses the response into userBean and calls updateUserView. A 401 error, or any request
 * failure, starts a logout. The same refreshData path runs again whenever the refresh broadcast
 * arrives while the fragment is added. onClick debounces every row through lastClickTime and sends
 * guests to login for most destinations.
 */
package cn.dravanor.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.CurrencyWebActivity;
import cn.dravanor.activity.user.DraftActivity;
import cn.dravanor.activity.user.HistoryActivity;
import cn.dravanor.activity.user.SettingActivity;
import cn.dravanor.activity.user.SwitchServerActivity;
import cn.dravanor.activity.user.UserCollectionActivity;
import cn.dravanor.activity.user.UserTaskActivity;
import cn.dravanor.activity.user.UserWidgetActivity;
import cn.dravanor.activity.user.creativecenter.CreativeCenterActivity;
import cn.dravanor.beans.UserBean;
import cn.dravanor.beans.Widget;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.ImageUrlUtils;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.NumberFormatter;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.ResourceExtKt;
import cn.dravanor.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPageFragment extends BaseFragment {

    /**
     * Avatar, pendant overlay and level badge: updateUserView fills all three from userBean, and
     * showLoggedOut clears the avatar and hides the other two.
     */
    private SimpleDraweeView userHeadImg,//头像
    /**
     * 头像挂件
     */
    userPendant,
            levelImg;//等级

    /**
     * Clickable rows, each wired to onClick in initView and told apart by view id. approvalNumRel
     * has no case in the switch, so tapping it only starts a debounce window.
     */
    private RelativeLayout myRedRel, gotoUserHomeRel, creativeCenterRel, attentionNumRel, funsNumRel, approvalNumRel,
            appealRel, collectionRel, gameCardRel, switchServerRel, userGiftRel, deftRel, taskRel, pendantRel,
            historyRel, salaryRel, settingRel;

    /**
     * Count labels show formatted numbers when logged in and "-" when logged out. deftCount stays
     * empty when there are no drafts.
     */
    private TextView userName,//昵称
            attentionNum, funsNum, approvalNum,
            deftCount;//草稿数量
    private TextView pendantName;//头像挂件名字
    private TextView collectionCount;//收藏数量

    // 两次点击之间的最小间隔（毫秒）
    public static final int CLICK_INTERVAL = 1000;
    /**
     * Time of the last accepted click in milliseconds. Starting at 0 makes the first click always
     * pass the debounce check.
     */
    private long lastClickTime = 0;

    /**
     * Set in initView right after registration and cleared in onDestroy right after unregistering,
     * so a non-null value blocks a second registration when the view is recreated.
     */
    private RefreshReceiver refreshReceiver;

    /**
     * Last profile parsed from the server. It is null until the first successful response; while
     * it is null, updateUserView returns at once and the pendant row opens nothing.
     */
    private UserBean userBean;

    /**
     * Copies userBean into the header views. Each Fresco builder is given the view's current
     * controller through setOldController, so Fresco can reuse it when the new one is set.
     */
    private void updateUserView() {
        if (userBean == null) {
            return;
        }
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(ImageUrlUtils.toAvatarUrl(userBean.getAvatar(), true))
                .setOldController(userHeadImg.getController())
                .setAutoPlayAnimations(true)
                .build();
        userHeadImg.setController(controller);
        userName.setText(userBean.getNickname());
        // An empty result from formatCount is shown as "0", so the label is never blank while
        // logged in. The fan and like counts below follow the same rule.
        if (!"".equals(NumberFormatter.formatCount(userBean.getFollow_count()))) {
            attentionNum.setText(NumberFormatter.formatCount(userBean.getFollow_count()));
        } else {
            attentionNum.setText("0");
        }

        if (!"".equals(NumberFormatter.formatCount(userBean.getFans_count()))) {
            funsNum.setText(NumberFormatter.formatCount(userBean.getFans_count()));
        } else {
            funsNum.setText("0");
        }
        if (!"".equals(NumberFormatter.formatCount(userBean.getLike_count()))) {
            approvalNum.setText(NumberFormatter.formatCount(userBean.getLike_count()));
        } else {
            approvalNum.setText("0");
        }
        // Removes the login click handler that showLoggedOut attaches, so tapping the nickname
        // does nothing once a profile is shown.
        userName.setOnClickListener(null);
        // Counts appear only when positive, wrapped in parentheses: a draft count of 3 shows
        // "(3)", and zero or less shows an empty label. Favorites below work the same way.
        if (userBean.getDraft_count() > 0) {
            deftCount.setText("(" + userBean.getDraft_count() + ")");
        } else {
            deftCount.setText("");
        }
        if (userBean.getFavorite_count() > 0) {
            collectionCount.setText("(" + userBean.getFavorite_count() + ")");
        } else {
            collectionCount.setText("");
        }
        // Any exception from the pendant block is printed and swallowed, so the level badge below
        // still updates.
        try {
            Widget widget = userBean.getWidget();
            if (widget != null && !"".equals(widget.getSrc())) {
                userPendant.setVisibility(View.VISIBLE);
                // Keeps only the text before the first '@' or '?': for example, "a.png@100w?x=1"
                // becomes "a.png", and that shortened URI is what Fresco loads.
                String headScr = widget.getSrc().split("[@?]")[0];
                AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setUri(headScr)
                        .setOldController(userPendant.getController())
                        .setAutoPlayAnimations(true)
                        .build();
                userPendant.setController(draweeController);


            } else {
                // INVISIBLE rather than GONE keeps the pendant's layout space, so the avatar does
                // not shift between the two states.
                userPendant.setVisibility(View.INVISIBLE);
                pendantName.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        levelImg.setVisibility(View.VISIBLE);
        // The level drawable is loaded only while a context exists. Without one, the badge is made
        // visible but keeps whatever image it already had.
        if (getContext() != null) {
            ImageUrlUtils.loadResource(levelImg, ResourceExtKt.getLevelDrawableId(userBean.getLevel()));
        }
    }

    /**
     * Single entry point for both the first load and broadcast reloads. The login flag decides
     * between a network fetch and the placeholder state.
     */
    private void refreshData() {
        if (DravaNorApplication.isLoggedIn()) {
            requestUserProfile();
        } else {
            showLoggedOut();

        }
    }

    /**
     * Used as the nickname's click handler while logged out. The isAdded check skips navigation
     * once the fragment is detached.
     */
    private void onLoginClick(View v) {
        if (isAdded()) {
            LoginNavigator.showLogin(getContext());
        }
    }


    /**
     * 请求个人信息
     */
    private void requestUserProfile() {
        // The signed parameter list holds only the method. ts is in seconds, rid is the current
        // milliseconds plus OkHttpWrapper.randomNumber(), and the same ts and rid go into both
        // computeSign and the query string.
        List<String> params = new ArrayList<>();
        params.add("method=getUserProfile");
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, ts, rid);
        // The query repeats the method parameter passed to computeSign, so the list and the URL
        // must change together when parameters are added.
        String url_request = getString(R.string.BF_HTTP)
                + "/client/android" + "?"
                + "method=getUserProfile" + "&ts=" + ts + "&rid=" + rid
                + "&sign=" + sign;
        OkHttpWrapper.get2(url_request, new RequestCallback() {
            /**
             * 未授权登录
             */
            private void handleUnauthorized(JSONObject errorsObj) {
                // Shows the server's error title, then starts logout. A missing "title" throws
                // before logoutAsync is reached, so in that case only the stack trace is printed
                // and no logout happens.
                try {
                    ToastUtils.getInstance(getActivity()).showToast(errorsObj.getString("title"));
                    DravaNorApplication.getInstance().logoutAsync(getActivity());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // Any transport failure is treated like a lost session: a fixed toast is shown and
                // logout starts.
                ToastUtils.getInstance(getActivity()).showToast("用户信息获取失败,请重新登录");
                DravaNorApplication.getInstance().logoutAsync(getActivity());
            }

            @Override
            public void onResponse(String response) {
                try {

                    JSONObject json_data = new JSONObject(response);

                    // A body with an "errors" key is an error response. Otherwise "data" must be
                    // an array; if it is missing, the exception is only printed and the header is
                    // not touched.
                    if (!json_data.has("errors")) {
                        JSONArray array = json_data.getJSONArray("data");
                        // Each array element overwrites userBean and redraws the header, so with
                        // several elements the last one remains. An empty array leaves the view
                        // and userBean unchanged.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            userBean = JSON.parseObject(jsonObject.toString(), UserBean.class);
                            updateUserView();
                        }
                    } else {
                        JSONObject errorsObj = json_data.getJSONObject("errors");
                        // Only code 401 is acted on, and only while the fragment has an activity.
                        // Other error codes produce no toast and no state change.
                        int code = errorsObj.getInt("code");
                        if (code == 401 && getActivity() != null) {

                            // The toast and logout are posted to the activity's UI thread rather
                            // than run inside this callback.
                            getActivity().runOnUiThread(() -> {
                                handleUnauthorized(errorsObj);
                            });

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                // Start and request events are handed to CallbackDispatcher with this callback,
                // the same way HomeResponseCallback2 forwards them.
                CallbackDispatcher.dispatchStart(this);
            }

            @Override
            public void onRequest(Request request) {
                CallbackDispatcher.dispatchRequest(this, request);
            }
        });
    }

    /**
     * 初始化未登录状态
     */
    private void showLoggedOut() {
        // Placeholder state: counts show "-" instead of "0", the pendant and level badge are
        // hidden, and the nickname becomes a login button until updateUserView removes its
        // listener.
        userHeadImg.setImageURI("");
        userPendant.setVisibility(View.INVISIBLE);
        pendantName.setText("");
        userName.setText("点击登录");
        attentionNum.setText("-");
        funsNum.setText("-");
        approvalNum.setText("-");
        deftCount.setText("");
        collectionCount.setText("");
        userName.setOnClickListener((View v) -> {
            onLoginClick(v);
        });
        levelImg.setVisibility(View.INVISIBLE);

    }


    /**
     * Must run after onViewCreated has found the views, since each row field is dereferenced
     * without a null check.
     */
    private void initView() {
        switchServerRel.setOnClickListener(this);
        gotoUserHomeRel.setOnClickListener(this);
        settingRel.setOnClickListener(this);
        attentionNumRel.setOnClickListener(this);
        funsNumRel.setOnClickListener(this);
        approvalNumRel.setOnClickListener(this);
        deftRel.setOnClickListener(this);
        taskRel.setOnClickListener(this);
        pendantRel.setOnClickListener(this);
        historyRel.setOnClickListener(this);
        salaryRel.setOnClickListener(this);
        collectionRel.setOnClickListener(this);
        gameCardRel.setOnClickListener(this);
        userGiftRel.setOnClickListener(this);
        creativeCenterRel.setOnClickListener(this);
        myRedRel.setOnClickListener(this);
        appealRel.setOnClickListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dravanor.userPageRefreshData");
        // This guard stops a recreated view from registering the receiver again. onDestroy holds
        // the matching unregister.
        if (refreshReceiver == null) {
            refreshReceiver = new RefreshReceiver();
            getActivity().registerReceiver(refreshReceiver, intentFilter);
        }
        // The server switch row is shown only when DravaNorApplication.isDebug is set.
        if (DravaNorApplication.isDebug) {
            switchServerRel.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onClick(View view) {
        if (isAdded()) {
            // Clicks closer together than CLICK_INTERVAL are dropped. With the last accepted click
            // at 5000 ms, a click at 5800 (gap 800) is ignored, while one at 6001 (gap 1001) is
            // accepted and becomes the new reference; a gap of exactly 1000 is still ignored.
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            // 防止重复点击
            if (currentTimeMillis - lastClickTime > CLICK_INTERVAL) {
                // The timestamp is stored before the id switch, so a click on a row without a case
                // still resets the debounce window.
                lastClickTime = currentTimeMillis;
                Intent intent = new Intent();
                switch (view.getId()) {
                    case R.id.goto_user_home_rel:// 用户资料--空间
                        // Both branches go through LoginNavigator: logged-in users get
                        // showLoginDialog and guests get showLogin.
                        if (DravaNorApplication.isLoggedIn()) {
                            LoginNavigator.showLoginDialog(getContext());
                        } else {
                            LoginNavigator.showLogin(getContext());
                        }
                        break;
                    case R.id.deft_rel:// 草稿
                        MobclickAgent.onEvent(getActivity(), "my_draft_click", "我的草稿");
                        if (DravaNorApplication.isLoggedIn()) {
                            intent.setClass(getActivity(), DraftActivity.class);
                            startActivity(intent);
                        } else {
                            LoginNavigator.showLogin(getContext());
                        }
                        break;
                    case R.id.collection_rel:// 收藏
                        MobclickAgent.onEvent(getActivity(), "my_favorite_click", "我的收藏");
                        if (DravaNorApplication.isLoggedIn()) {
                            intent.setClass(getActivity(), UserCollectionActivity.class);
                            startActivity(intent);
                        } else {
                            LoginNavigator.showLogin(getContext());
                        }
                        break;
                    // The fan and follow rows pass a type string, "funs" or "attent", to
                    // LoginNavigator.showLoginWithType for logged-in users.
                    case R.id.funs_num_rel:
                        if (DravaNorApplication.isLoggedIn()) {
                            LoginNavigator.showLoginWithType(getContext(), "funs");
                        } else {
                            LoginNavigator.showLogin(getContext());
                        }
                        break;
                    case R.id.attention_num_rel:
                        if (DravaNorApplication.isLoggedIn()) {
                            LoginNavigator.showLoginWithType(getContext(), "attent");
                        } else {
                            LoginNavigator.showLogin(getContext());
                        }
                        break;
                    case R.id.creative_center:// 创作中心
                        MobclickAgent.onEvent(getActivity(), "my_authorCenter_click", "我的创作中心");
                        if (DravaNorApplication.isLoggedIn()) {
                            intent.setClass(getActivity(), CreativeCenterActivity.class);
                            startActivity(intent);
                        } else {
                            LoginNavigator.showLogin(getContext());
                        }
                        break;
                    case R.id.history_rel:// 浏览历史
                        MobclickAgent.onEvent(getActivity(), "my_history_click", "我的浏览历史");
                        // History, salary, switch server, appeal and setting open without checking
                        // the login flag; every other handled row sends guests to showLogin.
                        intent.setClass(getActivity(), HistoryActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.salary_rel:// 薪火计划
                        // Web destinations build their URL from getServerBaseUrl for the current
                        // activity plus a fixed path, and CurrencyWebActivity receives it as the
                        // "url" extra.
                        intent.putExtra("url", DravaNorApplication.getInstance().getServerBaseUrl(getActivity()) + "/torch");
                        intent.putExtra("title", "薪火计划");
                        intent.putExtra("isFromMain", 10);
                        intent.setClass(getActivity(), CurrencyWebActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.task_rel:
                        MobclickAgent.onEvent(getActivity(), "my_task_click", "我的社区任务");
                        if (DravaNorApplication.isLoggedIn()) {
                            intent.putExtra("url", DravaNorApplication.getInstance().getServerBaseUrl(getActivity()) + "/app_h5_webview/task3");
                            intent.putExtra("isTask", true);
                            intent.setClass(getActivity(), UserTaskActivity.class);
                            startActivity(intent);
                        } else {
                            LoginNavigator.showLogin(getContext());
                        }
                        break;
                    case R.id.user_gift_rel:
                        MobclickAgent.onEvent(getActivity(), "my_gift_click", "我的礼包");
                        if (DravaNorApplication.isLoggedIn()) {
                            intent.putExtra("url", DravaNorApplication.getInstance().getServerBaseUrl(getActivity()) + "/app_h5_webview/code");
                            intent.setClass(getActivity(), CurrencyWebActivity.class);
                            startActivity(intent);
                        } else {
                            LoginNavigator.showLogin(getContext());
                        }
                        break;
                    case R.id.game_card_rel:// 游戏名片
                        MobclickAgent.onEvent(getActivity(), "my_card_click", "我的游戏名片");
                        if (DravaNorApplication.isLoggedIn()) {
                            intent.putExtra("url", DravaNorApplication.getInstance().getServerBaseUrl(getActivity()) + "/card");
                            intent.setClass(getActivity(), CurrencyWebActivity.class);
                            startActivity(intent);
                        } else {
                            LoginNavigator.showLogin(getContext());
                        }
                        break;
                    case R.id.pendant_rel:
                        MobclickAgent.onEvent(getActivity(), "my_widget _click", "我的头像挂件");
                        if (DravaNorApplication.isLoggedIn()) {
                            // When the user is logged in but no profile has loaded yet, the click
                            // does nothing. Otherwise the whole UserBean travels as the "user"
                            // extra.
                            if (userBean != null) {
                                intent.putExtra("user", userBean);
                                intent.setClass(getActivity(), UserWidgetActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            LoginNavigator.showLogin(getContext());
                        }
                        break;
                    case R.id.switch_server_rel:// 切换服务器
                        intent.setClass(getActivity(), SwitchServerActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.my_red_el:// 我的红包
                        if (DravaNorApplication.isLoggedIn()) {
                            intent.putExtra("url", DravaNorApplication.getInstance().getServerBaseUrl(getActivity()) + "/app_h5_webview/wallet");
                            intent.putExtra("title", "我的红包");
                            intent.setClass(getActivity(), CurrencyWebActivity.class);
                            startActivity(intent);
                        } else {
                            LoginNavigator.showLogin(getContext());
                        }
                        break;
                    case R.id.appeal_rel://申诉举报
                        intent.putExtra("url", DravaNorApplication.getInstance().getServerBaseUrl(getActivity()) + "/app_h5_webview/report");
                        intent.setClass(getActivity(), CurrencyWebActivity.class);
                        startActivity(intent);
                        // Unlike the other rows, this analytics event is sent after the activity
                        // is started.
                        MobclickAgent.onEvent(getActivity(), "my_appeal_click", "我的申诉举报");
                        break;
                    case R.id.setting_rel:// 设置
                        intent.setClass(getActivity(), SettingActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;

                }
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root parameters are not resolved against
        // container. The fragment manager attaches the returned view.
        return inflater.inflate(R.layout.user_page_fragment, null);
    }

    @Override
    public void onDestroy() {
        // Unregisters only while the activity is reachable. If getActivity() returns null, the
        // field keeps its value.
        if (refreshReceiver != null) {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(refreshReceiver);
                refreshReceiver = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every view field is assigned here before initView and refreshData, which both use them
        // without null checks.
        userHeadImg = view.findViewById(R.id.user_head_img);
        gotoUserHomeRel = view.findViewById(R.id.goto_user_home_rel);
        gameCardRel = view.findViewById(R.id.game_card_rel);
        userName = view.findViewById(R.id.username);
        switchServerRel = view.findViewById(R.id.switch_server_rel);
        attentionNumRel = view.findViewById(R.id.attention_num_rel);
        collectionRel = view.findViewById(R.id.collection_rel);
        funsNumRel = view.findViewById(R.id.funs_num_rel);
        userGiftRel = view.findViewById(R.id.user_gift_rel);
        creativeCenterRel = view.findViewById(R.id.creative_center);
        approvalNumRel = view.findViewById(R.id.approval_num_rel);
        deftRel = view.findViewById(R.id.deft_rel);
        taskRel = view.findViewById(R.id.task_rel);
        levelImg = view.findViewById(R.id.level);
        pendantRel = view.findViewById(R.id.pendant_rel);
        historyRel = view.findViewById(R.id.history_rel);
        salaryRel = view.findViewById(R.id.salary_rel);
        settingRel = view.findViewById(R.id.setting_rel);
        attentionNum = view.findViewById(R.id.attention_num);
        funsNum = view.findViewById(R.id.funs_num);
        approvalNum = view.findViewById(R.id.approval_num);
        appealRel = view.findViewById(R.id.appeal_rel);
        deftCount = view.findViewById(R.id.deft_count);
        collectionCount = view.findViewById(R.id.collection_count);
        userPendant = view.findViewById(R.id.user_pendant);
        pendantName = view.findViewById(R.id.pendant_name);
        myRedRel = view.findViewById(R.id.my_red_el);
        initView();
        // Loads data each time the view is created, in addition to the reloads triggered by the
        // broadcast.
        refreshData();
    }

    /**
     * Handles the "com.dravanor.userPageRefreshData" broadcast by reloading the header, but only
     * while the fragment is added. The reload runs on the UI thread.
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the fragment is not added are dropped rather than
            // deferred, so the next onViewCreated call to refreshData is what brings the header up
            // to date.
            if (isAdded()) {
                getActivity().runOnUiThread(() -> {
                    refreshData();
                });
            }
        }
    }


}
