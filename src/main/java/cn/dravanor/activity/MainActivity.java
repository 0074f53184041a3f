/*
 * Hosts the main screen: four tab fragments (home, calendar, message, user page) are swapped
 * inside one container, and the tab icons track the selected tab and light or dark mode. onCreate
 * builds the views and fragments, registers one broadcast receiver, requests the client version,
 * starts a background login-and-sync, and then wires the tab clicks. The background login reuses
 * the stored access key and device fingerprint, and it routes launch-intent extras to detail
 * screens. Signed requests go through OkHttpWrapper, and separate handler classes pass results
 * back through onSendResult and onVersionResult. The isSyncing flag is shared by the receiver,
 * startLoginCheck and the login callbacks, so a new login round is skipped while one is running.
 */
package cn.dravanor.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import bolts.Task;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.activity.message.ATmeActivity;
import cn.dravanor.activity.message.CommentMeActivity;
import cn.dravanor.activity.message.PraiseActivity;
import cn.dravanor.db.Subscribe;
import cn.dravanor.db.User;
import cn.dravanor.fragment.home.GameCalendarFragment;
import cn.dravanor.fragment.home.HomeFragment;
import cn.dravanor.fragment.home.UserPageFragment;
import cn.dravanor.callback.MessageFragment;
import cn.dravanor.utils.AccountApi;
import cn.dravanor.utils.CommentDbHelper;
import cn.dravanor.utils.DeviceAuthUtils;
import cn.dravanor.utils.Global;
import cn.dravanor.utils.ImGroupWebController;
import cn.dravanor.utils.IntentExtKt;
import cn.dravanor.utils.LoginCallback2;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.ActivationDialogFragment;
import cn.dravanor.view.OneBtnDialogFragment;
import cn.dravanor.view.UpdateDialogFragment;
import cn.dravanor.view.popup.EasyPopup;

import com.bilibili.lib.accounts.BiliAccounts;
import com.bilibili.lib.biliid.api.BiliIds;
import com.bilibili.lib.biliid.api.BuvidHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Window in milliseconds for the double-back exit: a second back press within 2000 ms of the
     * first finishes the activity (see handleBackPress).
     */
    public static final int DOUBLE_BACK_INTERVAL = 2000;
    /**
     * Minimum gap in milliseconds between accepted tab taps in onClick; taps closer than 200 ms to
     * the last accepted one are dropped.
     */
    public static final int CLICK_INTERVAL = 200;
    /**
     * mSearch and searchLayout carry the user-page icons and open userFragment; they have nothing
     * to do with search.
     */
    private ImageView mHome, mCommunity, mMessage, mSearch;
    private LinearLayout homeLayout, communityLayout, messageLayout, searchLayout, ll_isical;
    /**
     * Unread-message marker, set VISIBLE when an unread count of at least 1 is known and INVISIBLE
     * otherwise.
     */
    private View badge;
    private HomeFragment homeFragment;
    private GameCalendarFragment calendarFragment;
    private UserPageFragment userFragment;
    private MessageFragment messageFragment;
    private FragmentManager fragmentManager;
    private EasyPopup sendPopup;
    private ImageView sendImg;
    private long lastClickTime = 0L;
    private long lastBackPressTime;
    /**
     * 1 while the home tab shows its refresh icon, 0 otherwise; set only by updateHomeState and
     * read when the visible home tab is tapped again.
     */
    private int homeState = 0;
    /**
     * Assigned only in initView from the current configuration; every icon choice in this class
     * branches on it.
     */
    private boolean darkMode = false;
    /**
     * volatile because loginAndSync and the login callbacks write it off the main thread, while
     * the receiver and startLoginCheck read it.
     */
    private volatile boolean isSyncing = false;

    /**
     * Calls the theme method that matches darkMode, then updates the icons on the UI thread;
     * updateTabIcons repeats the theme call before it swaps the drawables.
     */
    private void setTabSelected(final int flag) {
        if (darkMode) {
            applyDarkTheme();
        } else {
            applyLightTheme();
        }
        runOnUiThread(() -> updateTabIcons(flag));
    }

    /**
     * Goes through switchTab(3), which selects the message icon, shows the message fragment and
     * asks the message list to update with type 0.
     */
    private void showMessageTab() {
        if (messageFragment != null) {
            switchTab(3);
        }
    }

    /**
     * Opens InviteInfoActivity with isFromMain=1. Only when a user is stored does it add
     * inviteUrl, built as LOTTERY_URL + "/activity/invite/index.html?token=<token>&uid=<userId>";
     * with no user the extra is simply absent.
     */
    private void startInviteActivity() {
        Intent intent = new Intent();
        if (DravaNorApplication.getInstance().getCurrentUser()!= null) {
            User userLics = DravaNorApplication.getInstance().getCurrentUser();
            String lottery_h5 = getString(R.string.LOTTERY_URL) + "/activity/invite/index.html?token=" + userLics.getToken() + "&uid=" + userLics.getUserId();
            intent.putExtra("inviteUrl", lottery_h5);
        }
        intent.putExtra("isFromMain",1);
        intent.setClass(MainActivity.this, InviteInfoActivity.class);
        startActivity(intent);
    }

    /**
     * Handles the isAllowPost reply for a chosen post type (1 opens the article editor, any other
     * value the vote editor). A body without "errors" clears commId and opens the editor.
     * Otherwise errors.code picks the outcome: 401 logs out and toasts the title, 1100 shows the
     * activation dialog, 1101 shows a one-button dialog with the title, and any other code only
     * toasts. A body that is not valid JSON is only printed.
     */
    private void handlePostResponse(final int type, final String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.has("errors")) {
                DravaNorApplication.getInstance().setCommId("");
                Intent intent = new Intent();
                if (type == 1) {
                    intent.setClass(MainActivity.this, SendArticleActivity.class);
                } else {
                    intent.setClass(MainActivity.this, SendVoteActivity.class);
                }
                startActivity(intent);
            } else {
                JSONObject errorObject = jsonObject.getJSONObject("errors");
                if (errorObject.getInt("code") == 401) {
                    DravaNorApplication.getInstance().logoutAsync(MainActivity.this);
                    ToastUtilV2Kt.showToastText(this, errorObject.getString("title"));
                } else if (errorObject.getInt("code") == 1100) {
                    final ActivationDialogFragment activationDialogFragment = new ActivationDialogFragment();
                    activationDialogFragment.show(getSupportFragmentManager());
                    // The activation button leads to the invite screen, so startInviteActivity is
                    // the only way onward from this error.
                    activationDialogFragment.setActivationBtnListener(() -> {
                        startInviteActivity();
                    });
                    activationDialogFragment.setActivationCancelListener(() -> {
                        activationDialogFragment.dismiss();
                    });
                } else if (errorObject.getInt("code") == 1101) {
                    final OneBtnDialogFragment oneBtnDialogFragment = new OneBtnDialogFragment();
                    oneBtnDialogFragment.show(errorObject.getString("title"), "确定", getSupportFragmentManager());
                    oneBtnDialogFragment.setClickBtnListener(() -> {
                        oneBtnDialogFragment.dismiss();
                    });
                } else {
                    ToastUtilV2Kt.showToastText(MainActivity.this, errorObject.getString("title"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * First resets all four icons to their normal drawables for the current mode, then marks only
     * the active tab as checked. For example, activeTab 1 with homeState 1 shows the refresh
     * drawable in either mode, and activeTab 1 with homeState 0 in dark mode shows
     * home_menu_checked_dark. A value outside 1 to 4 leaves every icon normal.
     */
    private void updateTabIcons(int activeTab) {
        if (darkMode) {
            applyDarkTheme();
            mHome.setImageResource(R.drawable.home_menu_normal_dark);
            mCommunity.setImageResource(R.drawable.calendar_menu_normal_dark);
            mMessage.setImageResource(R.drawable.message_menu_normal_dark);
            mSearch.setImageResource(R.drawable.userpage_menu_normal_dark);
        } else {
            applyLightTheme();
            mHome.setImageResource(R.drawable.home_menu_normal);
            mCommunity.setImageResource(R.drawable.calendar_menu_normal);
            mMessage.setImageResource(R.drawable.message_menu_normal);
            mSearch.setImageResource(R.drawable.userpage_menu_normal);
        }
        switch (activeTab) {
            case 1: // home
                if (homeState == 1) {
                    mHome.setImageResource(R.drawable.home_menu_refres);
                } else if (darkMode) {
                    mHome.setImageResource(R.drawable.home_menu_checked_dark);
                } else {
                    mHome.setImageResource(R.drawable.home_menu_checked);
                }
                break;
            case 2: // calendar
                if (darkMode) {
                    mCommunity.setImageResource(R.drawable.calendar_menu_checked_dark);
                } else {
                    mCommunity.setImageResource(R.drawable.calendar_menu_checked);
                }
                break;
            case 3: // message
                if (darkMode) {
                    mMessage.setImageResource(R.drawable.message_menu_checked_dark);
                } else {
                    mMessage.setImageResource(R.drawable.message_menu_checked);
                }
                break;
            case 4: // user
                if (darkMode) {
                    mSearch.setImageResource(R.drawable.userpage_menu_checked_dark);
                } else {
                    mSearch.setImageResource(R.drawable.userpage_menu_checked);
                }
                applyDarkTheme();
                break;
        }
    }

    /**
     * Runs after AccountApi.login succeeds. With a non-empty device fingerprint, it tells the app
     * to send its refresh broadcasts and requests an IM signature; when checkIn is true it also
     * broadcasts that the login activity should close. With an empty fingerprint it logs out and
     * shows a toast.
     */
    private void verifyLogin(final boolean checkIn) {
        if (!BiliIds.fingerprint().isEmpty()) {
            DravaNorApplication.getInstance().sendRefreshBroadcasts(this);
            new ImGroupWebController().requestImSign(MainActivity.this);
            if (checkIn) {
                sendBroadcast(new Intent("com.dravanor.CloseLoginActivity"));
            }
        } else {
            DravaNorApplication.getInstance().logoutAsync(this);
            ToastUtilV2Kt.showToastText(this, "登录信息获取失败,请重新登录");
        }
    }

    /**
     * Exceptions from callVerifyToken are already caught inside verifyToken, so this returns null
     * in that case. Any other Throwable is rethrown as it is, without being wrapped or declared.
     */
    public Object verifyTokenSafely() {
        try {
            verifyToken();
            return null;
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword only lets the compiler accept that this
            // branch ends.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Any exception from callVerifyToken is printed and swallowed, so this method always returns
     * null.
     */
    private Object verifyToken() throws Exception {
        try {
            BiliAccounts.get(MainActivity.this).callVerifyToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only position 3 has an effect. It selects the message tab, logs the analytics event, shows
     * messageFragment and broadcasts updateMsgList with type 0. Any other position does nothing.
     */
    private void switchTab(int position) {
        if (position == 3) {
            setTabSelected(3);
            MobclickAgent.onEvent(MainActivity.this, "message", "tabbar消息标签点击次数");
            showFragment(messageFragment, "msg");
            Intent intent = new Intent();
            intent.putExtra("type", 0);
            intent.setAction("com.dravanor.updateMsgList");
            sendBroadcast(intent);
        }
    }

    /**
     * Handles the five actions registered in registerReceivers. Most cases return early. Only
     * "main.login" and "main.exit" break out of the switch to reach the stored-credential login
     * check at the bottom.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null || action.isEmpty()) {
                return;
            }
            switch (action) {
                case "com.dravanor.refreshViewReceiver":
                    runOnUiThread(() -> {
                        refreshAllData();
                    });
                    return;
                case "cn.dravanor.main.login":
                    break;
                case "cn.dravanor.main.exit":
                    // the login check below also runs after finishing
                    finish();
                    break;
                case "com.dravanor.main.letterReceiver":
                    if (DravaNorApplication.isLoggedIn()) {
                        runOnUiThread(() -> {
                            if (messageFragment != null) {
                                // The push text is handed over before the tab switch, so the
                                // message fragment has it when switchTab(3) shows it.
                                messageFragment.setPushText(intent.getStringExtra("pushText"));
                                switchTab(3);
                            }
                        });
                        return;
                    }
                    // A letter push that arrives while not logged in goes through logoutWithPrompt
                    // instead of opening the message tab.
                    DravaNorApplication.getInstance().logoutWithPrompt(MainActivity.this, true);
                    return;
                case "com.dravanor.unReadMsg":
                    runOnUiThread(() -> {
                        // A missing unreadCount extra defaults to 0, so the badge is hidden; any
                        // count of 1 or more shows it.
                        if (intent.getIntExtra("unreadCount", 0) < 1) {
                            badge.setVisibility(View.INVISIBLE);
                        } else {
                            badge.setVisibility(View.VISIBLE);
                        }
                    });
                    return;
                default:
                    return;
            }
            User user = DravaNorApplication.getInstance().getCurrentUser();
            // Starts a re-login only when no sync is running, the app reports not logged in, and
            // the stored user still has both an access key and a mid.
            if (!isSyncing && !DravaNorApplication.isLoggedIn() && user != null && user.getAccessKey() != null && user.getMid() != null) {
                startLoginCheck(true);
            }
        }
    };

    /**
     * Broadcasts refresh requests to the home, community and user-page views, and resyncs the
     * calendar subscriptions. When logged in, it also asks the message list to update with type 1,
     * sets the badge from the stored unread total, and reconciles followed topics. When logged
     * out, it only hides the badge.
     */
    private void refreshAllData() {
        sendBroadcast(new Intent("com.dravanor.HomeFroumRefreshData"));
        sendBroadcast(new Intent("com.dravanor.communityRefreshData"));
        sendBroadcast(new Intent("com.dravanor.userPageRefreshData"));
        calendarFragment.syncSubscriptions();
        if (DravaNorApplication.isLoggedIn()) {
            Intent intent = new Intent();
            intent.setAction("com.dravanor.updateMsgList").putExtra("type", 1);
            sendBroadcast(intent);
        }
        if (DravaNorApplication.isLoggedIn()) {
            try {
                User user = DravaNorApplication.getInstance().getCurrentUser();
                if (badge != null) {
                    if (user.getUnread_total_count() > 0) {
                        badge.setVisibility(View.VISIBLE);
                    } else {
                        badge.setVisibility(View.INVISIBLE);
                    }
                }
                // Parsed before the sync flag is checked, so a malformed user_follow_topic string
                // skips both the upload and the local rewrite; the badge has already been set by
                // then.
                JSONArray champions = new JSONArray(user.getUser_follow_topic());
                // Flag 1 pushes the local subscriptions to the server. Any other value replaces
                // the local Subscribe table with the server list.
                if (user.getIs_sync_user_follow_topic() == 1) {
                    syncFollowTopics(MainActivity.this);
                } else {
                    if (DravaNorApplication.daoSession != null) {
                        // Every row is deleted before inserting, so the table ends up holding
                        // exactly the server ids. For example, "[\"12\",\"34\"]" leaves two rows
                        // with topic ids 12 and 34 and empty names.
                        DravaNorApplication.daoSession.getSubscribeDao().deleteAll();
                        for (int i = 0; i < champions.length(); i++) {
                            Subscribe subscribe = new Subscribe();
                            subscribe.setTopic_id(champions.getString(i));
                            subscribe.setName("");
                            DravaNorApplication.daoSession.getSubscribeDao().insert(subscribe);
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            badge.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Uploads every locally subscribed topic id as a JSON array in user_follow_topic, together
     * with ts, rid and sign. The signature covers only "method=userFollowTopicAll" plus ts and
     * rid. The context argument is used only to read the base URL; the reply goes to
     * MainActivityStaticResponseHandler.
     */
    public void syncFollowTopics(Activity context) {
        List<String> params = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray =new JSONArray();
        for(int i=0;i<DravaNorApplication.getInstance().getSubscribes().size();i++) {
            jsonArray.put(DravaNorApplication.getInstance().getSubscribes().get(i).getTopic_id());
        }
        params.add("method=userFollowTopicAll");
        // ts is in whole seconds and rid is milliseconds plus a random number. For example,
        // 5,000,123 ms gives ts 5000. The same ts and rid must go to computeSign and into the
        // request.
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, ts, rid);
        try {
            jsonObject.put("user_follow_topic",jsonArray).put("ts",ts).put("rid",rid).put("sign",sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpWrapper.postJsonUrl(context.getString(R.string.BF_HTTP) + "/client/android?method=userFollowTopicAll", jsonObject, MainActivityStaticResponseHandler.INSTANCE);
    }

    /**
     * Same signing scheme as the other calls, but ts, rid and sign travel in the query string of a
     * GET. The handler is given this activity and the post type, so handlePostResponse later knows
     * which editor to open.
     */
    private void checkPostPermission(final int type) {
        List<String> params = new ArrayList<>();
        params.add("method=isAllowPost");
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, ts, rid);
        OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=isAllowPost&ts=" + ts + "&rid=" + rid + "&sign=" + sign, new MainActivityIntResponseHandler(this, type));
    }



    /**
     * Hides every other visible fragment, each in its own commit, and then adds or shows the
     * target. A fragment is added under its tag only when it is neither added nor registered under
     * that tag; otherwise it is only shown.
     */
    private void showFragment(Fragment fragment, String tag) {
        List<Fragment> fragments = fragmentManager.getFragments();
        //先隐藏所有的fragment
        for (Fragment f : fragments) {
            if (!f.equals(fragment)) {
                if (!f.isHidden()) {
                    fragmentManager.beginTransaction().hide(f).commit();
                }
            }
        }
        // commit() is asynchronous. Running the pending transactions here applies any add queued
        // by an earlier call before isAdded and findFragmentByTag are checked, so the same
        // fragment is not added twice.
        fragmentManager.executePendingTransactions();
        //判断当前fragment是否被添加过
        if (!fragment.isAdded()) {
            if (fragmentManager.findFragmentByTag(tag) == null) {
                fragmentManager.beginTransaction().add(R.id.container, fragment, tag).commit();
            } else {
                fragmentManager.beginTransaction().show(fragment).commit();
            }
        } else {
            fragmentManager.beginTransaction().show(fragment).commit();
        }
    }

    /**
     * Acts only when resultCode is 200. Request 300 asks the message list to update with type 1.
     * Request 500 relays postion, isLike and likeCount as an AttentionRefreshData broadcast, but
     * only when the result carries an isLike extra; a missing postion or likeCount is sent as -1.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            if (requestCode == 300) {
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                intent.setAction("com.dravanor.updateMsgList");
                sendBroadcast(intent);
            } else if (requestCode == 500 && data != null && data.getIntExtra("isLike", -1) != -1) {
                Intent intent = new Intent();
                intent.setAction("com.dravanor.AttentionRefreshData");
                intent.putExtra("postion", data.getIntExtra("postion", -1));
                intent.putExtra("isLike", data.getIntExtra("isLike", -1));
                intent.putExtra("likeCount", data.getIntExtra("likeCount", -1));
                sendBroadcast(intent);
            }
        }
    }

    /**
     * The first press, or any press more than 2000 ms after the last recorded one, records the
     * time and shows the exit toast; a press within 2000 ms finishes. Starting from 0, presses at
     * t and t+1500 ms exit, while a press at t+2500 ms only shows the toast again.
     */
    private void handleBackPress() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastBackPressTime > DOUBLE_BACK_INTERVAL) {
            lastBackPressTime = currentTimeMillis;
            ToastUtilV2Kt.showToastText(getApplicationContext(), "再按一次退出bigfun");
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            handleBackPress();
            // super.onKeyDown is skipped for back, so the system never finishes the activity on
            // its own; only handleBackPress decides.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks the network first and login second. Only a logged-in user with a network sees the
     * post popup; others get the login screen or a network toast.
     */
    private void onSendClick(View view) {
        if (DeviceAuthUtils.isNetworkAvailable(this)) {
            if (DravaNorApplication.isLoggedIn()) {
                togglePostPopup();
                MobclickAgent.onEvent(MainActivity.this, "compose", "首页发帖tabbar按钮");
            } else {
                LoginNavigator.showLogin(this);
            }
        } else {
            ToastUtilV2Kt.showToastText(this, "请检查您的网络");
        }
    }

    /**
     * Starts with the home icon checked and the others normal, matching the home fragment that
     * initView has just shown. It must run after initView, because it uses the views found there.
     */
    private void initTabs() {
        if (darkMode) {
            mHome.setImageResource(R.drawable.home_menu_checked_dark);
            mCommunity.setImageResource(R.drawable.calendar_menu_normal_dark);
            mMessage.setImageResource(R.drawable.message_menu_normal_dark);
            mSearch.setImageResource(R.drawable.userpage_menu_normal_dark);
        } else {
            mHome.setImageResource(R.drawable.home_menu_checked);
            mCommunity.setImageResource(R.drawable.calendar_menu_normal);
            mMessage.setImageResource(R.drawable.message_menu_normal);
            mSearch.setImageResource(R.drawable.userpage_menu_normal);
        }
        homeLayout.setOnClickListener(this);
        communityLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        sendImg.setOnClickListener(this::onSendClick);
    }

    /**
     * The receiver listens for five actions and must be unregistered in onDestroy. A
     * MainActivityCallable holding this activity is also started on a Bolts background thread.
     */
    private void registerReceivers() {
        IntentFilter mainFilter = IntentExtKt.createIntentFilter(
                "com.dravanor.refreshViewReceiver",
                "com.dravanor.unReadMsg",
                "com.dravanor.main.letterReceiver",
                "cn.dravanor.main.exit",
                "cn.dravanor.main.login");
        registerReceiver(receiver, mainFilter);
        Task.callInBackground(new MainActivityCallable(this));
    }

    @Override
    public void onClick(View v) {
        // Debounce: with the last accepted tap at 1000 ms, a tap at 1150 ms is ignored and one at
        // 1250 ms is handled.
        Calendar calendar = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis();
        if (currentTime - lastClickTime > CLICK_INTERVAL) {
            lastClickTime = currentTime;
            switch (v.getId()) {
                case R.id.mian_home_lay:
                    // Tapping the tab that is already visible refreshes it in place:
                    // refreshCurrentTab when the refresh icon is showing, reloadOnResume
                    // otherwise. The icons are left as they are.
                    if (homeFragment.isVisible()) {
                        if (homeState == 1) {
                            homeFragment.refreshCurrentTab();
                        } else {
                            homeFragment.reloadOnResume();
                        }
                    } else {
                        setTabSelected(1);
                        MobclickAgent.onEvent(MainActivity.this, "homePage", "tabbar首页标签点击次数");
                        showFragment(homeFragment, "home");
                    }
                    break;
                case R.id.mian_community_lay:
                    if (calendarFragment.isVisible()) {
                        calendarFragment.refresh();
                    } else {
                        setTabSelected(2);
                        MobclickAgent.onEvent(MainActivity.this, "game_calendar_list", "tabbar日历标签点击次");
                        showFragment(calendarFragment, "calendar");
                    }
                    break;
                case R.id.mian_message_lay:
                    // The message tab needs a login; a logged-out tap opens the login screen and
                    // leaves the selected tab unchanged.
                    if (!DravaNorApplication.isLoggedIn()) {
                        LoginNavigator.showLogin(this);
                    } else {
                        setTabSelected(3);
                        MobclickAgent.onEvent(MainActivity.this, "message", "tabbar消息标签点击次数");
                        showFragment(messageFragment, "msg");
                    }
                    break;
                case R.id.mian_search_lay:
                    setTabSelected(4);
                    MobclickAgent.onEvent(MainActivity.this, "myInfo", "tabbar我的标签点击次");
                    showFragment(userFragment, "user");
                    break;
            }
        }
    }

    /**
     * Returns at once while a login round is running; otherwise loginAndSync runs on a Bolts
     * background thread. isSyncing itself is set inside loginAndSync, and only when a network
     * login actually starts.
     */
    private void startLoginCheck(final boolean checkIn) {
        if (isSyncing) {
            return;
        }
        Task.callInBackground(() -> loginAndSync(checkIn));
    }

    /**
     * Parses the follow-topic upload reply; a body that is not valid JSON only prints the
     * exception.
     */
    static void onFollowTopicResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            json.has("error");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a background thread. With stored credentials and a network, it marks isSyncing and
     * logs in with the access key and fingerprint. Without a network it shows the home retry view,
     * and without credentials it reloads home. It then routes launch extras, opens any
     * open_web_url page and saves the device ids to BF_DATE, all without waiting for the login
     * callback. It returns true.
     */
    private Boolean loginAndSync(final boolean checkIn) throws Exception {
        SharedPreferences data = getApplicationContext().getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
        User user = DravaNorApplication.getInstance().getCurrentUser();
        if (user != null && user.getAccessKey() != null && user.getMid() != null) {
            if (!DeviceAuthUtils.isNetworkAvailable(this)) {
                runOnUiThread(() -> refreshHomeList());
            } else {
                isSyncing = true;
                AccountApi.login(MainActivity.this, user.getAccessKey(), BiliIds.fingerprint(), new LoginCallback2() {
                    @Override
                    public void onError(String msg) {
                        ToastUtilV2Kt.showToastText(MainActivity.this, msg);
                        // Both callbacks clear isSyncing, so a failed login does not block later
                        // calls to startLoginCheck.
                        isSyncing = false;
                    }

                    @Override
                    public void onSuccess() {
                        verifyLogin(checkIn);
                        isSyncing = false;
                    }
                });
            }
        } else {
            runOnUiThread(() -> reloadHome());
        }

        // getIntent() is the launch intent, so its routing extras are read again on every pass
        // through loginAndSync. Message-type routes are followed only when the fingerprint is
        // non-empty.
        handleIntentAction(!BiliIds.fingerprint().isEmpty());

        if (getIntent().getStringExtra("open_web_url") != null) {
            Intent intent = new Intent();
            intent.putExtra("url", getIntent().getStringExtra("open_web_url"));
            intent.setClass(MainActivity.this, CurrencyWebActivity.class);
            startActivity(intent);
        }

        if (!BiliIds.fingerprint().isEmpty()) {
            SharedPreferences.Editor edit = data.edit();
            edit.putString("device_number", BiliIds.fingerprint());
            edit.putString("buvid", BuvidHelper.getInstance().getBuvid());
            // commit() writes synchronously, which is acceptable here because this method runs off
            // the UI thread.
            edit.commit();
            DravaNorApplication.getInstance().reportData(DravaNorApplication.getAppContext(), BuvidHelper.getInstance().getBuvid(), BiliIds.fingerprint(), DravaNorApplication.pushToken);
        }

        return true;
    }

    /**
     * Routes by launch extras. An action-type value of 0 opens a post, 1 opens a forum home after
     * setting commId, 2 opens a lottery page, and 3 opens a web page; other numbers do nothing.
     * Only when no action-type is present, and isLogin is true, does message-type "at", "like",
     * "comment" or "letter" open the matching message screen.
     */
    private void handleIntentAction(boolean isLogin) {
        int actionType = -1;
        String actionTarget = "";
        String messageType = getIntent().getStringExtra("message-type");
        if (getIntent().getStringExtra("action-type") != null) {
            // A non-numeric action-type throws NumberFormatException. Nothing here catches it, so
            // loginAndSync stops before the open_web_url and preferences steps.
            actionType = Integer.parseInt(getIntent().getStringExtra("action-type"));
            actionTarget = getIntent().getStringExtra("action-target");
        }
        if (actionType != -1) {
            Intent intent = new Intent();
            switch (actionType) {
                case 0:
                    intent.putExtra("postId", actionTarget).setClass(MainActivity.this, ShowPostInfoActivity.class);
                    startActivity(intent);
                    break;
                case 1:
                    DravaNorApplication.getInstance().setCommId(actionTarget);
                    intent.putExtra("froumId", actionTarget).setClass(MainActivity.this, ForumHomeActivityKT.class);
                    startActivity(intent);
                    break;
                case 2:
                    // For a target "abc", the lottery_url extra becomes LOTTERY_URL +
                    // "/lottery2/abc".
                    intent.putExtra("lottery_url", getString(R.string.LOTTERY_URL) + "/lottery2/" + actionTarget).setClass(MainActivity.this, LotteryActivity.class);
                    startActivity(intent);

                    break;
                case 3:
                    intent.putExtra("url", actionTarget).setClass(MainActivity.this, CurrencyWebActivity.class);
                    startActivity(intent);
                    break;
            }
        } else if (messageType != null && isLogin) {
            Intent intent = new Intent();
            switch (messageType) {
                case "at":
                    intent.setClass(MainActivity.this, ATmeActivity.class);
                    startActivity(intent);
                    break;
                case "like":
                    intent.setClass(MainActivity.this, PraiseActivity.class);
                    startActivity(intent);
                    break;
                case "comment":
                    intent.setClass(MainActivity.this, CommentMeActivity.class);
                    startActivity(intent);
                    break;
                case "letter":
                    if (DravaNorApplication.isLoggedIn()) {
                        // Must run on the UI thread, because this method is reached from the
                        // background login task and showMessageTab commits fragment transactions
                        // and sets icons.
                        runOnUiThread(this::showMessageTab);
                    } else {
                        DravaNorApplication.getInstance().logoutWithPrompt(MainActivity.this, true);
                    }
                    break;
            }
        }
    }

    /**
     * Has an effect only while the home fragment is not hidden; otherwise homeState and the icon
     * both stay as they are. Status 1 shows the refresh drawable and sets homeState to 1; any
     * other status restores the checked icon for the current mode and sets it to 0.
     */
    public void updateHomeState(final int status) {
        if (!homeFragment.isHidden()) {
            if (status == 1) {
                homeState = 1;
                mHome.setImageResource(R.drawable.home_menu_refres);
            } else {
                homeState = 0;
                if (darkMode) {
                    mHome.setImageResource(R.drawable.home_menu_checked_dark);
                } else {
                    mHome.setImageResource(R.drawable.home_menu_checked);
                }


            }
        }
    }

    /**
     * darkMode is read before anything else, so later icon choices use it. Fresh fragment
     * instances are created and home is shown at once. The post popup is sized at 300 by 80 dp,
     * converted to pixels.
     */
    private void initView() {
        darkMode = isDarkMode(this);
        badge = findViewById(R.id.badge);
        mHome = findViewById(R.id.mian_home);
        mCommunity = findViewById(R.id.mian_community);
        mMessage = findViewById(R.id.mian_message);
        mSearch = findViewById(R.id.mian_search);
        homeLayout = findViewById(R.id.mian_home_lay);
        communityLayout = findViewById(R.id.mian_community_lay);
        messageLayout = findViewById(R.id.mian_message_lay);
        searchLayout = findViewById(R.id.mian_search_lay);
        sendImg = findViewById(R.id.send_comm);
        homeFragment = new HomeFragment();
        calendarFragment = new GameCalendarFragment();
        userFragment = new UserPageFragment();
        messageFragment = new MessageFragment();
        showFragment(homeFragment, "home");
        sendPopup =
                new EasyPopup(MainActivity.this)
                        .setContentView(R.layout.send_post_popview, DravaNorApplication.dpToPx(300.0f), DravaNorApplication.dpToPx(80.0f))
                        .setFocusAndOutsideEnable(true)
                        .setFocusable(false)
                        .apply();
    }

    /**
     * The order matters. The layout is set before initView looks up views, fragmentManager is
     * assigned before showFragment uses it, and startLoginCheck(false) means a successful startup
     * login does not broadcast the close-login action.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        initialized = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        DravaNorApplication.initialized = true;
        DravaNorApplication.currentActivity = this;

        fragmentManager = getSupportFragmentManager();
        fragmentManager.getFragments().clear();
        // Each fragment the manager still holds, such as one restored from saved state, is queued
        // for removal, so only the instances created in initView remain in use. The list does not
        // shrink inside the loop because commit is asynchronous.
        for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
            fragmentManager.beginTransaction().remove(fragmentManager.getFragments().get(i)).commit();
        }
        initView();
        registerReceivers();
        checkClientVersion();
        startLoginCheck(false);
        initTabs();
        new CommentDbHelper(MainActivity.this).clearAllComments();
        PushAgent.getInstance(MainActivity.this).onAppStart();
    }

    /**
     * Unregisters the receiver registered in onCreate before the superclass tears down the
     * activity.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        receiver = null;
        super.onDestroy();
    }

    /**
     * Signed GET for "method=getClientVersion" with ts, rid and sign in the query string. The
     * reply goes to MainActivityLoadResponseHandler, which is given this activity.
     */
    public void checkClientVersion() {
        List<String> params = new ArrayList<>();
        params.add("method=getClientVersion");
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, ts, rid);
        OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=getClientVersion&ts=" + ts + "&rid=" + rid + "&sign=" + sign, new MainActivityLoadResponseHandler(this));
    }

    /**
     * Type 2 is later mapped to SendVoteActivity by handlePostResponse, and type 1 (below) to
     * SendArticleActivity. The popup is dismissed at once, while the permission check runs in the
     * background.
     */
    private void onSendVoteClick(View v) {
        checkPostPermission(2);
        sendPopup.dismiss();
    }

    private void onSendArticleClick(View v) {
        checkPostPermission(1);
        sendPopup.dismiss();
    }

    /**
     * Changed only in togglePostPopup, where it decides whether the next send tap shows or
     * dismisses the popup.
     */
    private boolean popupShowing = false;

    /**
     * Flips the post popup between shown and dismissed; it does nothing while sendPopup is null.
     * The article and vote click listeners are attached to the content view each time the popup is
     * shown.
     */
    private void togglePostPopup() {
        if (sendPopup != null) {
            if (popupShowing) {
                popupShowing = false;
                sendPopup.dismiss();
            } else {
                popupShowing = true;
                sendPopup.showAtAnchorView(
                        sendImg,
                        1,
                        0, 0,
                        -10
                );
                RelativeLayout txtLayout = sendPopup.getContentView().findViewById(R.id.send_txt);
                RelativeLayout voteLayout = sendPopup.getContentView().findViewById(R.id.send_vote);
                txtLayout.setOnClickListener(this::onSendArticleClick);
                voteLayout.setOnClickListener(this::onSendVoteClick);
            }
        }
    }

    /**
     * Entry point for the isAllowPost response handler, forwarding the post type it was created
     * with.
     */
    public void onSendResult(int type, String result) {
        handlePostResponse(type, result);
    }

    public void onVersionResult(String result) {
        handleVersionResponse(result);
    }

    /**
     * Without "errors", it reads the first element of data. is_show_upgrade equal to 1 shows a
     * dialog that cannot be dismissed by the back button, with the is_force_upgrade value and the
     * download URL passed to its buttons. With "errors", it toasts the error title. The finally
     * block logs the analytics event whatever happens, even when the JSON fails to parse.
     */
    private void handleVersionResponse(String result) {
        if (DravaNorApplication.isDebug) {
            System.out.println("版本更新:" + result);
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (!jsonObject.has("errors")) {
                JSONObject dataJson = jsonObject.getJSONArray("data").getJSONObject(0);
                if (dataJson.getInt("is_show_upgrade") == 1) {
                    final UpdateDialogFragment updateDialogFragment = new UpdateDialogFragment();
                    int isForceUpgrade = dataJson.getInt("is_force_upgrade");
                    final String downUrl = dataJson.getString("download");
                    updateDialogFragment.setCancelable(false);
                    updateDialogFragment.setUpdateBtnListener(() -> {
                        openDownloadUrl(downUrl, isForceUpgrade, updateDialogFragment);
                    });
                    updateDialogFragment.setUpdateCancelListener(() -> {
                        onUpdateCancel(updateDialogFragment, isForceUpgrade);
                    });
                    updateDialogFragment.show(dataJson.getString("current_version_description"), "更新", getSupportFragmentManager(), isForceUpgrade);
                }
            } else if (jsonObject.has("errors")) {
                JSONObject errorJson = jsonObject.getJSONObject("errors");
                ToastUtilV2Kt.showToastText(MainActivity.this, errorJson.getString("title"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

            MobclickAgent.onEvent(MainActivity.this, "mainActivity", "访问首页");
        }
    }

    /**
     * Cancelling always closes the dialog; when the upgrade is forced (value 1) it also finishes
     * the activity.
     */
    private void onUpdateCancel(UpdateDialogFragment updateDialogFragment, int isForceUpgrade) {
        updateDialogFragment.dismiss();
        if (isForceUpgrade == 1) {
            finish();
        }
    }

    /**
     * A null or empty URL does nothing. Otherwise it opens a chooser for an ACTION_VIEW intent.
     * The dialog is dismissed only when the upgrade is not forced (value 0), so a forced dialog is
     * still there when the user returns.
     */
    private void openDownloadUrl(String downUrl, int isForceUpgrade, UpdateDialogFragment updateDialogFragment) {
        if (!"".equals(downUrl) && downUrl != null) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(downUrl));
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
            if (isForceUpgrade == 0) {
                updateDialogFragment.dismiss();
            }
        }
    }

    /**
     * Called via runOnUiThread from loginAndSync; the null check covers a call that comes before
     * initView has created the fragment.
     */
    private void reloadHome() {
        if (homeFragment != null) {
            homeFragment.reloadOnResume();
        }
    }

    private void refreshHomeList() {
        if (homeFragment != null) {
            homeFragment.showReacquireView();
        }
    }

    /**
     * Masks uiMode with UI_MODE_NIGHT_MASK and compares the result with UI_MODE_NIGHT_YES, so
     * NIGHT_NO and NIGHT_UNDEFINED both count as light mode.
     */
    private boolean isDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Global.checkIn(false);
    }
}
