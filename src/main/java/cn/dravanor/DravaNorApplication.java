/*
 * Builds the process-wide state that every screen reaches through the static instance. onCreate
 * sets instance, opens the greenDAO session on dravanor.db and restores the stored login, then
 * starts the logging, config, router and image libraries. The current User, the login flags,
 * subscribed communities and cached post lists all live in that one DaoSession. Many differently
 * named methods only forward to a few core ones such as logoutAsync, getBaseUrl and
 * deletePostList. The server choice stored in the BF_DATE preferences drives both getBaseUrl and
 * the SERVER_SETTING interceptor, and the static accessors work only after onCreate.
 */
package cn.dravanor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bilibili.app.comm.restrict.RestrictedMode;
import com.bilibili.api.BiliConfig;
import com.bilibili.base.BiliContext;
import com.bilibili.lib.accountinfo.BiliAccountInfo;
import com.bilibili.lib.account.BiliAccount;
import com.bilibili.lib.accounts.AccountConfig;
import com.bilibili.lib.accounts.BiliAccounts;
import com.bilibili.app.comm.bh.utils.WebConfig;
import com.bilibili.lib.blconfig.ConfigManager;
import com.bilibili.lib.blkv.BLKV;
import com.bilibili.boxing.BoxingImagePickService;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.config.BLRemoteConfig;
import com.bilibili.lib.foundation.Apps;
import com.bilibili.lib.foundation.Foundation;
import com.bilibili.lib.foundation.FoundationAlias;
import com.bilibili.lib.image2.BiliImageInitializationConfig;
import com.bilibili.lib.mod.ModConfig;
import com.bilibili.lib.mod.ModResourceProvider;
import com.bilibili.lib.okhttp.OkHttpClientWrapper;
import com.bilibili.moduleservice.main.ImagePickService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.fresco.FrescoImageLoader;
import kotlin.Unit;
import tv.danmaku.android.log.LogFacade;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.dravanor.activity.login.BiliAccountHelper;
import cn.dravanor.activity.login.BiliAccountService;
import cn.dravanor.activity.login.OaidInitializer;
import cn.dravanor.beans.Forum;
import cn.dravanor.db.GiftDb;
import cn.dravanor.db.PostListDB;
import cn.dravanor.db.Subscribe;
import cn.dravanor.db.User;
import cn.dravanor.db.WebDb;
import cn.dravanor.greendao.dao.DaoMaster;
import cn.dravanor.greendao.dao.DaoSession;
import cn.dravanor.greendao.dao.GiftDbDao;
import cn.dravanor.greendao.dao.PostListDBDao;
import cn.dravanor.greendao.dao.SubscribeDao;
import cn.dravanor.greendao.dao.UserDao;
import cn.dravanor.greendao.dao.WebDbDao;
import cn.dravanor.paging.ViewEvents;
import cn.dravanor.utils.ConsentUtils;
import cn.dravanor.utils.Global;
import cn.dravanor.utils.LoginCallback2;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The application: opens the database, the network client and the stored login, and holds the
 * state that the screens share.
 */
public class DravaNorApplication extends BaseApplication {

    /**
     * Set in onCreate; the static accessors below return it or read through it, so calling them
     * earlier yields null or fails.
     */
    public static DravaNorApplication instance;
    /** 服务器设置为自定义地址时，各库（及本应用客户端）写死的主机也改走该地址 */
    public static final Interceptor SERVER_SETTING = chain -> {
        Request request = chain.request();
        // getBaseUrl(2) is "" unless a custom server is chosen; HttpUrl.parse returns null for
        // that, and the request passes on unchanged.
        HttpUrl server = HttpUrl.parse(getInstance().getBaseUrl(2));
        // Only scheme, host and port are replaced; the path, query, headers and body of the
        // request are kept. Every request pays for the preference read inside getBaseUrl.
        return chain.proceed(server == null ? request : request.newBuilder().url(request.url().newBuilder()
                .scheme(server.scheme()).host(server.host()).port(server.port()).build()).build());
    };
    /**
     * Created once in onCreate and shared by every database helper in this class.
     */
    public static DaoSession daoSession;

    /**
     * isDebug is read by initBiliSdks when it builds the ModConfig.
     */
    public static boolean isDebug = false;
    public static boolean IS_OPEN_DEBUG = false;
    public static boolean DEBUG = false;
    public boolean debug = false;

    /** 登录状态 */
    public static boolean isLogin;
    /**
     * setLoginFlags assigns all four boolean login flags together; restoreLogin, saveLoginInfo and
     * logoutAsync set them only through it.
     */
    public static boolean isLoggedIn;
    public static boolean IS_LOGIN;
    public static boolean loginFlag;
    /**
     * logoutAsync sets this back to FALSE.
     */
    public static Boolean loginSucceeded = Boolean.FALSE;
    public static boolean initialized;
    public static boolean useLotteryActivityId;
    public static boolean w;

    /** 友盟推送的 device token，注册成功前为 null */
    public static String pushToken;
    public static String reportExtra;
    public static String deviceType = "android";
    /** 服务器类型，-1 线上，见 SwitchServerActivity */
    public static int serverType = -1;

    public static Activity currentActivity;
    public static Context currentContext;
    public static Map<String, Object> sharedCache = new HashMap<>();

    /**
     * The logged-in user held in memory: restoreLogin loads it from the first User row,
     * saveLoginInfo replaces it, and logoutAsync and prepareLogin set it to null.
     */
    private User currentUser;
    public boolean showImages = true;

    // 页面之间传递的状态
    private String commId = "";
    private String commTitle = "";
    private String forumId = "";
    private String forumName = "";
    private String forumTitle = "";
    private String forumIcon = "";
    private int forumLevel;
    private int forumType;
    private int forumTabIndex;
    private int topicTabIndex;
    private int selectedForumIndex;
    private int currentIndex;
    private int currentPage;
    private int communityState;
    private int communityType;
    private String topicId = "";
    private String sendForumId = "";
    private String searchForumId = "";
    private String searchForumTitle = "";
    private String currentForumId = "";
    private String homepageUserId = "";
    private String visitUserId = "";
    private String currentUserId = "";
    private String fromCategoryPage = "";
    private Forum childForum;
    private Forum currentForum;
    private Forum subForum;
    /**
     * setSelectForumList stores a copy of the list it is given, while setSendForumList keeps the
     * caller's own list.
     */
    private ArrayList<Forum> selectForumList;
    private ArrayList<Forum> sendForumList;
    private String openPostId;
    private String openUrl;
    private String pendingPostId;
    private String pendingUrl;

    // IM 网页
    private WebView webView;
    private int imStatus;
    /**
     * setJoinStatus writes the same group id and status into both maps, and the getters hand out
     * these live maps.
     */
    private final HashMap<String, Integer> joinedStatus = new HashMap<>();
    private final HashMap<String, Integer> joinedGroups = new HashMap<>();
    private String groupNotification;
    private String signature;

    public static DravaNorApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        // Throws when called before onCreate, since instance is still null then.
        return instance.getApplicationContext();
    }

    public static DravaNorApplication getAppState() {
        // Returns the same singleton as getInstance, as getImageLoader also does.
        return instance;
    }

    public static DravaNorApplication getImageLoader() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        currentContext = this;
        // The session must exist before restoreLogin, which reads the User table through it.
        daoSession = DaoMaster.newDevSession(this, "dravanor.db");
        // Read once here, while getBaseUrl reads the same preference on each call, so a later
        // change shows up there but not in serverType.
        serverType = getSharedPreferences("BF_DATE", Context.MODE_PRIVATE).getInt("server_type", -1);
        restoreLogin();
        // 基础库：Foundation、日志、远程配置与 AB、路由、图片加载（内含 Fresco）
        Foundation.init(this, BLKV.getBLSharedPreferences(this, new File(getFilesDir(), "foundation.sp"), true, 0),
                new Foundation.Configuration());
        LogFacade.init(this);
        OkHttpClientWrapper.instance().addInterceptor(SERVER_SETTING);
        BLRemoteConfig.createInstance(this);
        // The device number supplier reads BF_DATE each time it is asked and gives "" until a
        // device number has been stored.
        ConfigManager.init(null, () -> getDeviceNumber(this),
                () -> FoundationAlias.getFdevices().getNetworkTypeString(), OkHttpClientWrapper::get);
        // 服务器应答头里的配置与 AB 版本交给 ConfigManager，AB 数据只凭此拉取
        OkHttpClientWrapper.instance().addInterceptor(ConfigManager.instance().getInterceptor());
        try {
            // If router setup throws, the error is only logged, the service registrations below
            // are skipped and startup continues.
            BLRouter.INSTANCE.setUp(this, builder -> Unit.INSTANCE);
            // 支付、网页与扫码经路由取当前账号
            BLRouter.INSTANCE.registerService(com.bilibili.moduleservice.account.AccountService.class, "default",
                    true, () -> new BiliAccountService(this));
            // ImagePickService instances come from the BoxingImagePickService constructor
            // reference.
            BLRouter.INSTANCE.registerService(ImagePickService.class, "default", true, BoxingImagePickService::new);
        } catch (InterruptedException | ExecutionException e) {
            LogFacade.error("DravaNorApplication", e);
        }
        BiliImageInitializationConfig.INSTANCE.init(this, null, null);
        // 大图查看（ShowImageActivity）的加载器
        BigImageViewer.initialize(FrescoImageLoader.with(this, null));
        // 列表上拉加载下一页（PagedListFragment 打开 loadMore）要有 footer 才会触发
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        // 网络请求只认本 Application 取出的实例
        OkHttpWrapper.getInstance(this);
        OkHttpWrapper.loadAppVersion(this);
        Global.init(this);
        // The consent-bound initialization runs at startup only when consent was already given.
        if (ConsentUtils.hasConsented()) {
            ConsentUtils.initAfterConsent();
        }
    }

    /**
     * 从数据库读出上次登录的用户
     */
    private void restoreLogin() {
        // Only the first row that loadAll returns is used; any further rows are ignored.
        List<User> users = daoSession.getUserDao().loadAll();
        currentUser = users.isEmpty() ? null : users.get(0);
        // Logged in only with a non-empty token: a stored row with an empty token still becomes
        // currentUser, but all flags are false.
        setLoginFlags(currentUser != null && !TextUtils.isEmpty(currentUser.getToken()));
    }

    public static void setLoginFlags(boolean login) {
        isLogin = login;
        isLoggedIn = login;
        IS_LOGIN = login;
        loginFlag = login;
    }

    public static boolean isLogin() {
        return isLogin;
    }

    public static boolean isLoggedIn() {
        return isLoggedIn;
    }

    // ---------------------------------------------------------------- 用户

    public User getCurrentUser() {
        return currentUser;
    }

    public User getUserInfo() {
        return currentUser;
    }

    public User getLoginUser() {
        return currentUser;
    }

    public User getMyselfUser() {
        return currentUser;
    }

    public User getUserBean() {
        return currentUser;
    }

    public String getUserToken() {
        return currentUser == null ? null : currentUser.getToken();
    }

    public UserDao getUserDao() {
        return daoSession.getUserDao();
    }

    public static boolean isCurrentUser(String userId) {
        // False when no one is logged in or userId is null; otherwise the two ids must be equal
        // strings.
        User user = instance.currentUser;
        return user != null && userId != null && userId.equals(user.getUserId());
    }

    public static boolean isMyself(String userId) {
        return isCurrentUser(userId);
    }

    /**
     * 保存当前用户，broadcast 为 true 时通知页面刷新
     */
    public void saveCurrentUser(boolean broadcast) {
        // Without a current user nothing is written and no broadcast is sent.
        if (currentUser == null) {
            return;
        }
        // insertOrReplace overwrites the row that has the same key.
        daoSession.getUserDao().insertOrReplace(currentUser);
        if (broadcast) {
            sendRefreshBroadcasts(this);
        }
    }

    public boolean isEnabled() {
        return isPhoneBound();
    }

    public boolean isPhoneBound() {
        // True only for a mobile_bind_status of exactly 1; no user or any other value gives false,
        // and isEnabled returns the same.
        return currentUser != null && currentUser.getMobile_bind_status() == 1;
    }

    /**
     * 登录前清掉上一个用户
     */
    public void prepareLogin() {
        // restoreLogin takes the first stored row, so emptying the table before a new login keeps
        // an older user from being picked.
        daoSession.getUserDao().deleteAll();
        currentUser = null;
    }

    /**
     * 保存登录接口返回的用户，access_token 为 B 站账号的 access key
     */
    public void saveLoginInfo(JSONObject data, LoginCallback2 callback, String accessToken, String fingerprint) {
        User user = new User();
        // The opt getters return "" or 0 for absent fields, so a sparse response yields empty
        // strings and zeros instead of an exception.
        user.setUserId(data.optString("id"));
        user.setName(data.optString("nickname"));
        user.setHeadUrl(data.optString("avatar"));
        user.setSignature(data.optString("signature"));
        user.setBackground(data.optString("background"));
        user.setGender(data.optInt("gender"));
        user.setLevel(data.optInt("level"));
        user.setExperience(data.optInt("current_exp"));
        user.setUpgradeExperience(data.optInt("upgrade_exp"));
        user.setToken(data.optString("access_token"));
        user.setRefresh_token(data.optString("refresh_token"));
        user.setExpire_times(data.optString("expire_times"));
        user.setCreate_time(data.optString("create_time"));
        user.setPost_count(data.optInt("post_count"));
        user.setComment_count(data.optInt("comment_count"));
        user.setDraft_count(data.optInt("draft_count"));
        user.setUnread_total_count(data.optInt("unread_total_count"));
        user.setMobile_bind_status(data.optInt("mobile_bind_status"));
        user.setIs_manager(data.optInt("is_manager"));
        user.setManager_type(data.optInt("manager_type"));
        user.setIs_activate(data.optInt("is_activate"));
        user.setIs_sync_user_follow_topic(data.optInt("is_sync_user_follow_topic"));
        JSONArray topics = data.optJSONArray("user_follow_topic");
        // The followed topics are stored as JSON text, "[]" when the array is absent.
        user.setUser_follow_topic(topics == null ? "[]" : topics.toString());
        user.setWidget(data.optString("widget"));
        // mid falls back to null, not "", when the field is absent.
        user.setMid(data.optString("mid", null));
        // token comes from the response's access_token, while accessKey keeps the accessToken
        // argument; both are stored.
        user.setAccessKey(accessToken);
        daoSession.getUserDao().insertOrReplace(user);
        currentUser = user;
        setLoginFlags(true);
        // The callback runs after the row is saved and the flags are set; no refresh broadcast is
        // sent here.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void refreshLoginState(Context context) {
        // Reloads the user from the database, then tells pages to refresh.
        restoreLogin();
        sendRefreshBroadcasts(context);
    }

    /**
     * 退出登录：删除保存的用户和关注，通知页面刷新
     */
    public void logoutAsync(Activity activity) {
        // The flags, in-memory user, stored users and stored subscriptions are cleared first; the
        // broadcast goes out last, through the activity if one is given, else the application.
        setLoginFlags(false);
        loginSucceeded = Boolean.FALSE;
        currentUser = null;
        daoSession.getUserDao().deleteAll();
        clearSubscribes();
        sendRefreshBroadcasts(activity != null ? activity : this);
    }

    public void logoutWithPrompt(Activity activity, boolean prompt) {
        logoutAsync(activity);
        if (prompt && activity != null) {
            // The toast appears only when prompt is true and an activity is given; the logout
            // happens either way.
            Toast.makeText(activity, R.string.login_expired, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method and every one down to relogin does nothing but call logoutAsync with the same
     * activity.
     */
    public void logout(Activity activity) {
        logoutAsync(activity);
    }

    public void handleUnauthorized(Activity activity) {
        logoutAsync(activity);
    }

    public void handleTokenExpired(Activity activity) {
        logoutAsync(activity);
    }

    public void handleLoginExpired(Activity activity) {
        logoutAsync(activity);
    }

    public void onTokenExpired(Activity activity) {
        logoutAsync(activity);
    }

    public void onTokenInvalid(Activity activity) {
        logoutAsync(activity);
    }

    public void onLoginExpired(Activity activity) {
        logoutAsync(activity);
    }

    public void onUnauthorized(Activity activity) {
        logoutAsync(activity);
    }

    public void onLoginFailed(Activity activity) {
        logoutAsync(activity);
    }

    public void clearLoginInfo(Activity activity) {
        logoutAsync(activity);
    }

    public void clearLogin(Activity activity) {
        logoutAsync(activity);
    }

    public void clearLoginState(Activity activity) {
        logoutAsync(activity);
    }

    public void reLogin(Activity activity) {
        logoutAsync(activity);
    }

    public void relogin(Activity activity) {
        logoutAsync(activity);
    }

    /**
     * 退出接口的返回，成功或 401 时退出登录
     */
    public void onLogout(Activity activity, String response) {
        try {
            JSONObject object = new JSONObject(response);
            // Logs out when the response has no errors object or its code is 401; e.g.
            // {"errors":{"code":500}} keeps the user logged in.
            if (!object.has("errors") || object.getJSONObject("errors").optInt("code") == 401) {
                logoutAsync(activity);
            }
        } catch (JSONException e) {
            // A response that is not JSON leaves the login state untouched.
            e.printStackTrace();
        }
    }

    public void sendRefreshBroadcasts(Context context) {
        // Sends only the action string, with no extras.
        context.sendBroadcast(new Intent("com.dravanor.refreshViewReceiver"));
    }

    // ---------------------------------------------------------------- 关注的社区

    public List<Subscribe> getSubscribes() {
        // Every call queries the database; nothing is cached here.
        return daoSession.getSubscribeDao().loadAll();
    }

    public List<Subscribe> getSubscribeList() {
        return getSubscribes();
    }

    public void addSubscribe(Subscribe subscribe) {
        saveSubscribe(subscribe);
    }

    public void saveSubscribe(Subscribe subscribe) {
        // Deleting by topic id first keeps one row per topic, so saving a topic twice replaces it;
        // addSubscribe takes the same path.
        deleteSubscribe(subscribe.getTopic_id());
        daoSession.getSubscribeDao().insert(subscribe);
    }

    public void deleteSubscribe(String topicId) {
        daoSession.getSubscribeDao().queryBuilder()
                .where(SubscribeDao.Properties.topicId.eq(topicId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // The bulk delete does not detach entities from greenDAO's identity scope, so the session
        // cache is cleared to stop it handing back deleted rows; deleteWebData and deletePostList
        // repeat this pair.
        daoSession.clear();
    }

    public void removeSubscribe(String topicId) {
        deleteSubscribe(topicId);
    }

    public void clearSubscribes() {
        // No broadcast is sent here; logoutAsync calls this before its own broadcast.
        daoSession.getSubscribeDao().deleteAll();
    }

    // ---------------------------------------------------------------- 缓存

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public WebDbDao getWebDbDao() {
        return daoSession.getWebDbDao();
    }

    public String getWebData(String forumId) {
        List<WebDb> list = daoSession.getWebDbDao().queryBuilder()
                .where(WebDbDao.Properties.fidProperty.eq(forumId)).list();
        // With several matching rows the last one loaded wins; no match gives null.
        return list.isEmpty() ? null : list.get(list.size() - 1).getData();
    }

    public void deleteWebData(String forumId) {
        daoSession.getWebDbDao().queryBuilder()
                .where(WebDbDao.Properties.fidProperty.eq(forumId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.clear();
    }

    public String getGiftContent(String forumId) {
        List<GiftDb> list = daoSession.getGiftDbDao().queryBuilder()
                .where(GiftDbDao.Properties.ForumId.eq(forumId)).list();
        // Same rule: the last matching gift row's input content, or null.
        return list.isEmpty() ? null : list.get(list.size() - 1).getInputContent();
    }

    /**
     * 按类型保存的帖子列表
     */
    public void savePostList(int type, String json) {
        // Deleting before inserting keeps at most one row per type.
        deletePostList(type);
        PostListDB postListDB = new PostListDB();
        postListDB.setPostJson(json);
        // Rows saved here always have status 1.
        postListDB.setStatus(1);
        postListDB.setType(type);
        daoSession.getPostListDBDao().insert(postListDB);
    }

    public String getPostJson2(int type) {
        List<PostListDB> list = daoSession.getPostListDBDao().queryBuilder()
                .where(PostListDBDao.Properties.type.eq(type)).list();
        // Returns the last row stored for the type, or null when none exists.
        return list.isEmpty() ? null : list.get(list.size() - 1).getPostJson();
    }

    public void deletePostList(int type) {
        daoSession.getPostListDBDao().queryBuilder()
                .where(PostListDBDao.Properties.type.eq(type))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.clear();
    }

    public void saveCache(int type, String json) {
        // saveCache, getCache, clearCache and clearPostListCache only forward to the post-list
        // methods.
        savePostList(type, json);
    }

    public String getCache(int type) {
        return getPostJson2(type);
    }

    public void clearCache(int type) {
        deletePostList(type);
    }

    public void clearPostListCache(int type) {
        deletePostList(type);
    }

    // ---------------------------------------------------------------- 服务器

    /**
     * 切换后的服务器地址，type 1 为网页，2 为接口；没有切换时网页为线上网页地址，接口为 ""
     */
    public String getBaseUrl(int type) {
        SharedPreferences sp = getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
        // The preferences are read on every call; only server type 5 switches to the stored custom
        // URL, trimmed, which then serves both type 1 and type 2.
        if (sp.getInt("server_type", -1) == 5) {
            String url = sp.getString("server_url", "");
            return url == null ? "" : url.trim();
        }
        // Without a switch, type 1 gives the LOTTERY_URL string and any other type gives ""; e.g.
        // getBaseUrl(2) is "", so SERVER_SETTING changes nothing.
        return type == 1 ? getString(R.string.LOTTERY_URL) : "";
    }

    public String getDomainUrl(int type) {
        return getBaseUrl(type);
    }

    public String getServerUrl(int type) {
        return getBaseUrl(type);
    }

    public String getServerBaseUrl(Context context) {
        String url = getBaseUrl(1);
        // Falls back to LOTTERY_URL when getBaseUrl(1) is empty, which happens only for a custom
        // server with a blank stored URL.
        return "".equals(url) ? context.getString(R.string.LOTTERY_URL) : url;
    }

    public String getWebBaseUrl(Context context) {
        String url = getBaseUrl(1);
        // An empty value or the default LOTTERY_URL both map to the packaged asset base; only a
        // custom server URL is returned as it is.
        return "".equals(url) || context.getString(R.string.LOTTERY_URL).equals(url) ? "file:///android_asset" : url;
    }

    public String getBiliAppKey() {
        // initBiliSdks passes this key to BiliConfig.init.
        return getString(R.string.bili_app_key);
    }

    /**
     * 上报设备信息
     */
    public void reportData(Context context, String buvid, String fingerprint, String device) {
    }

    public void reportDeviceInfo(String deviceName, String buvid, String fingerprint, String type) {
    }

    /**
     * 完成任务后领取奖励，由 sendTaskReward 弹出提示
     */
    public void showTaskTips(View tips, int taskType, int taskId, Context context) {
    }

    /**
     * JSON 回调：有 errors 时交给 onJsonFailed，否则 onJsonReceived；请求失败时 onCreated
     */
    public RequestCallback createResponseCallback(final ViewEvents events) {
        return new RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onRequest(Request request) {
            }

            @Override
            public void onError(Request request, Exception e) {
                // A failed request also reports through onCreated; onStart and onRequest do
                // nothing.
                events.onCreated();
            }

            @Override
            public void onResponse(String response) {
                com.alibaba.fastjson.JSONObject json;
                try {
                    json = JSON.parseObject(response);
                } catch (Exception e) {
                    events.onCreated();
                    return;
                }
                // A parse exception and a null parse result both end in onCreated, just like a
                // failed request.
                if (json == null) {
                    events.onCreated();
                } else if (json.containsKey("errors")) {
                    // Any errors key counts as failure, whatever its value.
                    events.onJsonFailed(json);
                } else {
                    events.onJsonReceived(json);
                }
            }
        };
    }

    // ---------------------------------------------------------------- 第三方

    public void initUmeng(Context context) {
        PushAgent.getInstance(context).register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // Stored in the static field once registration succeeds; a failure leaves
                // pushToken as it was.
                pushToken = deviceToken;
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
    }

    /**
     * 同意隐私政策后在主进程里初始化 B 站的 SDK
     */
    public static void initBiliSdks(DravaNorApplication app) {
        BiliAccountHelper helper = new BiliAccountHelper();
        Apps apps = FoundationAlias.getFapps();
        // BiliConfig receives the app key from resources, the platform http.agent property, and
        // the version code, channel and mobi app read from Apps.
        BiliConfig.init(app.getBiliAppKey(), "", System.getProperty("http.agent"), apps.getVersionCode(),
                apps.getChannel(), apps.getMobiApp());
        helper.initBiliIds(app);
        helper.initNeurons(app);
        helper.initInfoEyes(app);
        // AccountConfig gets its delegates from the helper before the older account set below is
        // initialized and linked to it by setPassportMessageOld.
        AccountConfig.INSTANCE.init(app, helper.createCommonParamDelegate(app), helper.createDeviceMetaDelegate(app),
                helper.createReportDelegate(), null, null);
        // The older lib/account set (teenagers and lessons mode, share) on the same storage, told of each sign-in
        BiliAccount.get(app).init(helper.createAccountDelegate(app), helper.createDeviceMetaDelegate(app));
        BiliAccounts.get(app).setPassportMessageOld(BiliAccount.get(app));
        BiliAccountInfo.Companion.init(app);
        OaidInitializer.initOaid(app);
        helper.initMoss(app);
        RestrictedMode.init(app);
        // isDebug selects the debug setting of the ModConfig.
        ModResourceProvider.init(app, new ModConfig.Builder(isDebug).build(), true);
        // 网页库的 AB 与配置（如 JsBridge 的页面白名单）取自 ConfigManager
        WebConfig.INSTANCE.init(app, (key, def) -> ConfigManager.ab().get(key, def),
                (key, def) -> ConfigManager.config().get(key, def));
        // 路由模块的后续初始化（各自联网）在同意之后；模块在路由线程池里执行，其读进程名要回主线程：先在主线程读出
        BiliContext.isMainProcess();
        try {
            // A failure here is logged and does not reach the caller.
            BLRouter.INSTANCE.postCreateModules();
        } catch (Exception e) {
            LogFacade.error("DravaNorApplication", e);
        }
    }

    // ---------------------------------------------------------------- 深色模式

    public boolean isSystemNightMode(Context context) {
        // Only the night bits of uiMode are compared.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public boolean isNightMode() {
        // Unlike isNightMode(Context), this form ignores AppCompat's default mode and checks only
        // the system configuration.
        return isSystemNightMode(this);
    }

    public boolean isNightMode(Context context) {
        int mode = AppCompatDelegate.getDefaultNightMode();
        // An explicit app-wide YES or NO decides; any other mode, such as follow-system, falls
        // back to the context's configuration.
        return mode == AppCompatDelegate.MODE_NIGHT_YES
                || (mode != AppCompatDelegate.MODE_NIGHT_NO && isSystemNightMode(context));
    }

    public boolean isDarkMode(Context context) {
        // This and isDarkTheme ignore their argument and ask about the application context.
        return isNightMode(this);
    }

    public boolean isDarkTheme(Activity activity) {
        return isNightMode(this);
    }

    public Context createNightModeContext() {
        Configuration configuration = new Configuration(getResources().getConfiguration());
        // Keeps every other uiMode bit and sets only the night bits, taken from isNightMode.
        configuration.uiMode = (configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                | (isNightMode(this) ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
        return createConfigurationContext(configuration);
    }

    // ---------------------------------------------------------------- 工具

    public static int dpToPx(float dp) {
        // Uses the system display density and rounds by adding 0.5 before truncating: 10 dp at
        // density 2.75 gives 27.5 + 0.5, so 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    public static int pxToDip(float px) {
        // The inverse: 100 px at density 2.75 gives 36.36 + 0.5, truncated to 36.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isValidUrl(String url) {
        // null gives false; Patterns.WEB_URL must match the whole string, not just part of it.
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getDeviceNumber(Context context) {
        // "" when no device number is saved in BF_DATE; onCreate hands this to ConfigManager.
        return context.getSharedPreferences("BF_DATE", Context.MODE_PRIVATE).getString("device_number", "");
    }

    public String getTextBetween(String start, String end, String text) {
        int from = text.indexOf(start);
        if (from < 0) {
            return "";
        }
        from += start.length();
        // end is searched for only after start: start "a=" and end ";" in "x;a=12;b" give "12"; a
        // missing start or end gives "".
        int to = text.indexOf(end, from);
        return to < 0 ? "" : text.substring(from, to);
    }

    /**
     * 邀请口令里的用户 id（uid= 后面的数字）
     */
    public String getInviteUserId(String clip) {
        // Takes the first uid= followed by digits: "code uid=123&x" gives "123"; no match gives
        // "".
        Matcher matcher = Pattern.compile("uid=(\\d+)").matcher(clip);
        return matcher.find() ? matcher.group(1) : "";
    }

    public void loadImage(SimpleDraweeView view, String url) {
        // A null url leaves whatever image the view already shows.
        if (url != null) {
            view.setImageURI(url);
        }
    }

    public void loadRoundedImage(SimpleDraweeView view, String url) {
        // The circle rounding is applied even when url is null.
        view.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        loadImage(view, url);
    }

    public static void loadAnimatedImage(SimpleDraweeView view, String url) {
        if (url != null) {
            // The controller starts animated images as soon as they load; a null url does nothing.
            view.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(url).setAutoPlayAnimations(true).build());
        }
    }

    public static void handleReportResponse(Context context, String response) {
        try {
            JSONObject object = new JSONObject(response);
            // Shows the server's error title when errors is present, else the report_success
            // string.
            String text = object.has("errors")
                    ? object.getJSONObject("errors").optString("title")
                    : context.getString(R.string.report_success);
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            // A response that is not JSON shows no toast.
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- IM

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public WebView getImWebView() {
        // Returns the same field as getWebView.
        return webView;
    }

    public int getImStatus() {
        return imStatus;
    }

    public void setImStatus(int imStatus) {
        this.imStatus = imStatus;
    }

    public HashMap<String, Integer> getJoinedStatus() {
        return joinedStatus;
    }

    public HashMap<String, Integer> getJoinedGroups() {
        return joinedGroups;
    }

    public String getGroupNotification() {
        return groupNotification;
    }

    public void setGroupNotification(String groupNotification) {
        this.groupNotification = groupNotification;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * IM 网页（BFIMJSPostObj）调用的接口
     */
    public class ImJavascriptInterface {
        @JavascriptInterface
        public String getSign() {
            return signature;
        }

        @JavascriptInterface
        public String getToken() {
            // null while logged out, as getUserToken returns.
            return getUserToken();
        }

        @JavascriptInterface
        public void setImStatus(int status) {
            imStatus = status;
        }

        @JavascriptInterface
        public void setJoinStatus(String groupId, int status) {
            // The same status goes into both maps.
            joinedStatus.put(groupId, status);
            joinedGroups.put(groupId, status);
        }

        @JavascriptInterface
        public void setGroupNotification(String notification) {
            groupNotification = notification;
        }

        /** 群聊页选图：json 带 callback（页面接收图片的函数） */
        @JavascriptInterface
        public void openAlbum(String json) {
            // The three broadcasts share one action and are told apart by the status extra (2
            // here, 3 for previewImage, 6 for showGroup); the page's JSON is passed along
            // unparsed.
            sendBroadcast(new Intent("com.dravanor.grpupchat").putExtra("status", 2).putExtra("json", json));
        }

        /** 群聊页看大图：json 为 {data: {arrayImgs, index}} */
        @JavascriptInterface
        public void previewImage(String json) {
            sendBroadcast(new Intent("com.dravanor.grpupchat").putExtra("status", 3).putExtra("json", json));
        }

        /** 群聊页请求显示 */
        @JavascriptInterface
        public void showGroup() {
            sendBroadcast(new Intent("com.dravanor.grpupchat").putExtra("status", 6));
        }
    }

    // ---------------------------------------------------------------- 页面之间的状态

    public String getCommId() {
        return commId;
    }

    public void setCommId(String commId) {
        this.commId = commId;
    }

    public String getCommTitle() {
        return commTitle;
    }

    public void setCommTitle(String commTitle) {
        this.commTitle = commTitle;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public String getForumTitle() {
        return forumTitle;
    }

    public void setForumTitle(String forumTitle) {
        this.forumTitle = forumTitle;
        // forumName is written only here, so getForumName returns the last title that was set.
        this.forumName = forumTitle;
    }

    public void setForumIcon(String forumIcon) {
        this.forumIcon = forumIcon;
    }

    public void setForumLevel(int forumLevel) {
        this.forumLevel = forumLevel;
    }

    public void setForumType(int forumType) {
        this.forumType = forumType;
    }

    public void setForumTabIndex(int forumTabIndex) {
        this.forumTabIndex = forumTabIndex;
    }

    public void setTopicTabIndex(int topicTabIndex) {
        this.topicTabIndex = topicTabIndex;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setSelectedForumIndex(int selectedForumIndex) {
        this.selectedForumIndex = selectedForumIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setCommunityState(int communityState) {
        this.communityState = communityState;
    }

    public void setCommunityType(int communityType) {
        this.communityType = communityType;
    }

    public void setSendForumId(String sendForumId) {
        this.sendForumId = sendForumId;
    }

    public void setSearchForumId(String searchForumId) {
        this.searchForumId = searchForumId;
    }

    public void setSearchForumTitle(String searchForumTitle) {
        this.searchForumTitle = searchForumTitle;
    }

    public String getCurrentForumId() {
        return currentForumId;
    }

    public void setCurrentForumId(String currentForumId) {
        this.currentForumId = currentForumId;
    }

    public Forum getChildForum() {
        return childForum;
    }

    public void setChildForum(Forum childForum) {
        this.childForum = childForum;
    }

    public Forum getCurrentForum() {
        return currentForum;
    }

    public void setCurrentForum(Forum currentForum) {
        this.currentForum = currentForum;
    }

    public String getCurrentForumName() {
        // Falls back to forumTitle when no current forum is set.
        return currentForum == null ? forumTitle : currentForum.getTitle();
    }

    public Forum getForum() {
        // Returns the same field as getCurrentForum.
        return currentForum;
    }

    public void setSubForum(Forum subForum) {
        this.subForum = subForum;
    }

    public ArrayList<Forum> getSelectForumList() {
        return selectForumList;
    }

    public void setSelectForumList(List<Forum> selectForumList) {
        // null clears the field; otherwise a new ArrayList copy is kept, so later changes to the
        // caller's list do not show here.
        this.selectForumList = selectForumList == null ? null : new ArrayList<>(selectForumList);
    }

    public ArrayList<Forum> getSendForumList() {
        return sendForumList;
    }

    public void setSendForumList(ArrayList<Forum> sendForumList) {
        this.sendForumList = sendForumList;
    }

    public String getHomepageUserId() {
        return homepageUserId;
    }

    public void setHomepageUserId(String homepageUserId) {
        this.homepageUserId = homepageUserId;
    }

    public void setHomepageUid(String homepageUid) {
        // Writes the same field as setHomepageUserId.
        this.homepageUserId = homepageUid;
    }

    public void setVisitUserId(String visitUserId) {
        // setVisitUserId, setVisitedUserId and setViewedUserId all write visitUserId.
        this.visitUserId = visitUserId;
    }

    public void setVisitedUserId(String visitedUserId) {
        this.visitUserId = visitedUserId;
    }

    public void setViewedUserId(String viewedUserId) {
        this.visitUserId = viewedUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setFromCategoryPage(String fromCategoryPage) {
        this.fromCategoryPage = fromCategoryPage;
    }

    public String getOpenPostId() {
        return openPostId;
    }

    public void setOpenPostId(String openPostId) {
        this.openPostId = openPostId;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getPendingPostId() {
        return pendingPostId;
    }

    public void setPendingPostId(String pendingPostId) {
        this.pendingPostId = pendingPostId;
    }

    public String getPendingUrl() {
        return pendingUrl;
    }

    public void setPendingUrl(String pendingUrl) {
        this.pendingUrl = pendingUrl;
    }
}
