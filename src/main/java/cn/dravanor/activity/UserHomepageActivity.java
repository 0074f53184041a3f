/*
 * Shows another user's profile page, with the header, follow and block actions, reporting, and
 * moderation tools for managers. onCreate binds the views, reads uid and isChat from the intent
 * and creates two list fragments that share the uid. It then starts loadUserProfile(1), a signed
 * GET whose response replaces the shared user field and hands rendering to uiHandler. Every write
 * action builds a parameter list, signs it with ApiClient.getSign together with a seconds
 * timestamp and a random id, and posts it. On success it updates user and the views locally, or
 * reloads the profile with type 2. On close, the page returns the caller's list position and the
 * final follow state under result code REQUEST_FANS.
 */
package cn.dravanor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.activity.message.ChatActivity;
import cn.dravanor.activity.operate.UserControlRecordActivity;
import cn.dravanor.activity.operate.UserManagerRecordActivity;
import cn.dravanor.adapter.TabPagerAdapter;
import cn.dravanor.beans.UserBean;
import cn.dravanor.beans.Widget;
import cn.dravanor.db.User;
import cn.dravanor.fragment.user.UserCommunityFragment;
import cn.dravanor.fragment.user.UserPingFragment;
import cn.dravanor.utils.ApiClient;
import cn.dravanor.utils.DrawableUtil;
import cn.dravanor.utils.HttpCallback;
import cn.dravanor.utils.ImageUrlUtil;
import cn.dravanor.utils.NumberFormatUtil;
import cn.dravanor.utils.TabSelectUtil;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.MessageCustomDialog;
import cn.dravanor.view.ReportInfoDialog;
import cn.dravanor.view.SelectRecordDialog;
import cn.dravanor.view.user.UserControlDialog;

import com.alibaba.fastjson.JSON;
import com.dd.ShadowLayout;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 他人页面
 */
public class UserHomepageActivity extends BaseTabFragmentActivity implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Request codes for the following list, the fans list and the chat screen. REQUEST_FANS (200)
     * is also the result code this page sets when it closes, and it is the only result code
     * onActivityResult acts on.
     */
    public static final int REQUEST_ATTENT = 100;
    public static final int REQUEST_FANS = 200;
    public static final int REQUEST_CHAT = 300;
    private RelativeLayout reportLayout;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private TextView nameText;
    private TextView attentCountText;
    private TextView fansCountText;
    private ImageView levelImage;
    private ImageView genderImage;
    private SimpleDraweeView avatarImage;
    private SimpleDraweeView widgetImage;

    private LinearLayout attentLayout;
    private LinearLayout fansLayout;
    private RelativeLayout headLayout;
    private TextView signatureText;
    private RelativeLayout sendMsgLayout;
    private RelativeLayout attentButtonLayout;
    private LinearLayout gloryTitleLayout;
    private TipReceiver tipReceiver;
    private LikeReceiver likeReceiver;
    private TextView gloryTitleText;

    /**
     * Viewed user's id from the intent extra uid. It goes into every request on this page and into
     * the fragments' arguments.
     */
    private String userId;
    private TextView gloryContentText;
    private TextView uidText;
    private TextView followText;
    private ImageView attentIcon;
    private ShadowLayout taskTipsLayout;
    /**
     * Drawable ids indexed by user level, filled in initView. Index 0 holds 0 and indexes 1 to 24
     * hold the badges, which gives 25 entries and matches the level < 25 guard in uiHandler.
     */
    private int[] levelIcons;
    /**
     * Follow relation last shown. It is -1 until a profile renders, then the server's is_follow (0
     * none, 1 following, 2 mutual), then 0 or 1 after a toggle. It is handed back to the caller as
     * isFollow.
     */
    private int followState = -1;

    private UserCommunityFragment communityFragment;
    private UserPingFragment pingFragment;

    /**
     * True when the intent extra isChat was set. The send-message button then finishes this page
     * instead of opening another chat screen.
     */
    private boolean isChat;

    /**
     * Renders the loaded profile into the header. loadUserProfile sends it an empty Message after
     * each successful load, so every view update here reads the shared user field. The Handler is
     * built with the no-argument constructor while the activity is constructed, so handleMessage
     * runs on the main thread even when the message comes from a network callback.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Hooks the scrim fade in onOffsetChanged to the app bar. It is done here rather than
            // in onCreate, so the fade starts only once a profile has rendered.
            appBarLayout.addOnOffsetChangedListener(UserHomepageActivity.this);
            // With no user or no bound tab layout there is nothing to draw. The pendant image is
            // cleared and the other header views keep whatever they showed before.
            if (user == null || tabLayout == null) {
                widgetImage.setImageURI("");
                return;
            }

            // The avatar URL is passed through ImageUrlUtil.getImageUrl(url, true) before loading.
            String url = user.getAvatar();

            // The message comes from an asynchronous response, so image loading is skipped once
            // the activity has been destroyed.
            if (UserHomepageActivity.this != null && !UserHomepageActivity.this.isDestroyed()) {
                AbstractDraweeController controller;
                // setOldController lets Fresco reuse the previous avatar controller on a reload,
                // and auto-play starts animated avatars.
                controller = Fresco.newDraweeControllerBuilder()
                        .setUri(ImageUrlUtil.getImageUrl(url, true))
                        .setOldController(avatarImage.getController())
                        .setAutoPlayAnimations(true) //自动播放gif动画
                        .build();
                avatarImage.setController(controller);

                Widget w = user.getWidget();
                // The pendant is drawn only when the widget exists and its src is non-empty.
                // Otherwise the pendant view is removed from layout.
                if (w != null && !"".equals(w.getSrc())) {
                    String wurl = w.getSrc();
                    // Cuts the pendant URL at the first '@' or '?' so only the part before it is
                    // loaded. For example, "a/b.png@100w?x=1" becomes "a/b.png".
                    String[] s = wurl.split("[@?]");
                    wurl = s[0];
                    AbstractDraweeController controller2;
                    controller2 = Fresco.newDraweeControllerBuilder()
                            .setUri(wurl)
                            .setOldController(widgetImage.getController())
                            .setAutoPlayAnimations(true) //自动播放gif动画
                            .build();
                    widgetImage.setController(controller2);
                } else {
                    widgetImage.setVisibility(View.GONE);
                }
            }
            // Only levels below 25 have a slot in levelIcons. A level of 25 or more leaves the
            // badge as it was.
            if (user.getLevel() < 25) {
                levelImage.setImageResource(levelIcons[user.getLevel()]);
            }
            // Three button styles follow is_follow. 1 shows the outlined followed label centred
            // with the icon hidden, 2 shows the mutual style with its icon, and any other value
            // shows the filled follow style. The 14dp right margin and right gravity leave room
            // for the icon next to the text.
            if (user.getIs_follow() == 1) {
                attentButtonLayout.setBackground(getResources().getDrawable(R.drawable.attent_empty_shap));
                followText.setText("已关注");
                followText.setTextColor(getResources().getColor(R.color.white));
                attentIcon.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) followText.getLayoutParams();
                params.rightMargin = 0;
                followText.setLayoutParams(params);
                followText.setGravity(Gravity.CENTER);
            } else if (user.getIs_follow() == 2) {
                attentButtonLayout.setBackground(getResources().getDrawable(R.drawable.attent_eachother_shap));
                followText.setText("互关");
                followText.setTextColor(getResources().getColor(R.color.white));
                attentIcon.setImageResource(R.drawable.attent_each_other);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) followText.getLayoutParams();
                params.rightMargin = DravaNorApplication.dp2px(14);
                followText.setLayoutParams(params);
                followText.setGravity(Gravity.RIGHT);
            } else {
                attentButtonLayout.setBackground(getResources().getDrawable(R.drawable.attent_full_shap));
                followText.setText("关注");
                followText.setTextColor(getResources().getColor(R.color.white));
                attentIcon.setImageResource(R.drawable.attent_icon);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) followText.getLayoutParams();
                params.rightMargin = DravaNorApplication.dp2px(14);
                followText.setLayoutParams(params);
                followText.setGravity(Gravity.RIGHT);
            }
            // Records the server's relation here, so back navigation reports it even if the follow
            // button is never tapped.
            followState = user.getIs_follow();
            nameText.setText(user.getNickname());
            // An empty signature shows a placeholder emoticon instead of a blank line.
            if (!"".equals(user.getSignature())) {
                signatureText.setText(user.getSignature());
            } else signatureText.setText("╮(￣▽￣)╭");
            // Gender 0 hides the icon but keeps its space. 1 and any other value pick the two
            // gender drawables. The same test runs again below, where 0 also removes the icon and
            // its separator dot from layout.
            if (user.getGender() == 0) {
                genderImage.setVisibility(View.INVISIBLE);
            } else if (user.getGender() == 1) {
                genderImage.setBackgroundResource(R.drawable.gender_boy);
            } else {
                genderImage.setBackgroundResource(R.drawable.gender_gril);
            }
            uidText.setText("UID:" + user.getId());
            // Builds the stats line. The like count always appears, using "0" when formatCount
            // returns an empty string. Each of the other three counts is added with a dot
            // separator only when its formatted text is non-empty. For example, if formatCount
            // gives "12", "", "3" and "", the line shows 12 likes followed by one segment holding
            // the 3.
            StringBuilder builder = new StringBuilder();
            if ("".equals(NumberFormatUtil.getInstance().formatCount(user.getLike_count()))) {
                builder.append("0 获赞 ");
            } else builder.append(NumberFormatUtil.getInstance().formatCount(user.getLike_count()) + " 获赞 ");
            if (!"".equals(NumberFormatUtil.getInstance().formatCount(user.getRecommend_count()))) {
                builder.append("· " + NumberFormatUtil.getInstance().formatCount(user.getRecommend_count()) + " 精华 ");
            }
            if (!"".equals(NumberFormatUtil.getInstance().formatCount(user.getRecommend_collect_count()))) {
                builder.append("· " + NumberFormatUtil.getInstance().formatCount(user.getRecommend_collect_count()) + " 首页推荐 ");
            }
            if (!"".equals(NumberFormatUtil.getInstance().formatCount(user.getFire_count()))) {
                builder.append("· " + NumberFormatUtil.getInstance().formatCount(user.getFire_count()) + " 薪火计划");
            }
            gloryContentText.setText(builder.toString());

            // Following and fans counts also fall back to "0" whenever formatCount returns an
            // empty string.
            if ("".equals(NumberFormatUtil.getInstance().formatCount(user.getFollow_count()))) {
                attentCountText.setText("0");
            } else attentCountText.setText(NumberFormatUtil.getInstance().formatCount(user.getFollow_count()));

            if ("".equals(NumberFormatUtil.getInstance().formatCount(user.getFans_count()))) {
                fansCountText.setText("0");
            } else fansCountText.setText(NumberFormatUtil.getInstance().formatCount(user.getFans_count()));

            if (user.getGender() == 0) {
                genderImage.setVisibility(View.GONE);
                genderDianText.setVisibility(View.GONE);
            } else if (user.getGender() == 1) {
                genderImage.setBackgroundResource(R.drawable.gender_boy);
            } else {
                genderImage.setBackgroundResource(R.drawable.gender_gril);
            }
        }
    };
    private ImageView forbiddenIcon;
    private UserControlDialog userControlDialog;
    private int cachedCount = 0;

    private ImageView userControlIcon;
    private ImageView managerRecordIcon;
    private TextView genderDianText;

    /**
     * Pending avatar and signature edit locks for the moderation dialog, where 1 means disabled.
     * They are seeded from manage_info on the first profile load only, flipped by
     * HeadForbidHandler and AutographForbidHandler, and sent by SubmitHandler.
     */
    private int headForbidState = 0;
    private int autographForbidState = 0;

    /**
     * 初始化试图
     */
    private void initView() {
        // Each of these views uses the activity as its click listener, so every tap lands in
        // onClick and is dispatched by view id.
        reportLayout.setOnClickListener(this);
        attentLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        attentButtonLayout.setOnClickListener(this);
        sendMsgLayout.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        managerRecordIcon.setOnClickListener(this);
        userControlIcon.setOnClickListener(this);
        // The moderation-record icon is made visible only for a logged-in account whose is_manager
        // is non-zero. Otherwise it keeps its layout visibility.
        User localUser = DravaNorApplication.getInstance().getCurrentUser();
        if (localUser != null && localUser.getIs_manager() != 0) {
            managerRecordIcon.setVisibility(View.VISIBLE);
        }
        // The index equals the level number, so d1 sits at index 1 and d24 at index 24, with 0 as
        // a filler at index 0.
        levelIcons = new int[]{0, R.drawable.d1, R.drawable.d2, R.drawable.d3, R.drawable.d4, R.drawable.d5, R.drawable.d6,
                R.drawable.d7, R.drawable.d8, R.drawable.d9, R.drawable.d10, R.drawable.d11, R.drawable.d12,
                R.drawable.d13, R.drawable.d14, R.drawable.d15, R.drawable.d16, R.drawable.d17, R.drawable.d18,
                R.drawable.d19, R.drawable.d20, R.drawable.d21, R.drawable.d22, R.drawable.d23, R.drawable.d24};

    }

    /**
     * 屏蔽用户后返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result whose result code is not 200 returns here, including a cancelled child, which
        // reports 0. Only results carrying REQUEST_FANS as the result code are handled.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != REQUEST_FANS) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ATTENT:
                break;
            case REQUEST_FANS:

                break;
            // Coming back from chat, a page whose profile never loaded fetches it with type 1 so
            // the pager is built. Otherwise only the block flag is refreshed from the is_block
            // extra, and the current value is kept when the extra is absent.
            case REQUEST_CHAT: //从个人私信界面返回显示拉黑
                if (user == null) {
                    loadUserProfile(1);
                } else {
                    user.setIs_block(data.getIntExtra("is_block", user.getIs_block()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 返回时处理数据
     */
    @Override
    public void onBackPressed() {
        // Returns the position the caller passed in under key postion, plus followState, with
        // result code REQUEST_FANS so the caller can update its row. setupToolbar's navigation
        // button builds the same result.
        Intent data = new Intent();
        data.putExtra("postion", getIntent().getIntExtra("postion", 0));
        data.putExtra("isFollow", followState);
        setResult(REQUEST_FANS, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Actions that need an account check both the login flag and the current user, and send a
        // logged-out visitor to LoginActivity instead.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.other_txt:
                if (DravaNorApplication.isLogin && DravaNorApplication.getInstance().getCurrentUser() != null) {
                    // The first menu label switches between adding and removing from the
                    // blacklist, depending on whether is_block is 1.
                    String blackName = "加入黑名单";
                    if (user != null && user.getIs_block() == 1) {
                        blackName = "移除黑名单";
                    }
                    final ReportInfoDialog reportDialog = new ReportInfoDialog(UserHomepageActivity.this, getWindowManager().getDefaultDisplay(), blackName);
                    // Item 0 opens the block confirmation, and items 1 and 2 report the avatar or
                    // the signature. Nothing runs before a profile has loaded, and the menu is
                    // dismissed after any choice.
                    reportDialog.setItemClickListener(index -> {
                        if (user != null) {
                            if (index == 0) {
                                showBlockConfirm();
                            } else if (index == 1) {
                                reportUser("头像违规");
                            } else if (index == 2) {
                                reportUser("签名违规");
                            }
                        }
                        reportDialog.dismiss();
                    });
                    reportDialog.show();
                } else {
                    intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // The following and fans lists open for the viewed uid with type strings othr_attent
            // and othr_funs. Both expect a result, which onActivityResult filters by result code.
            case R.id.atten_lay:
                if (userId != null) {
                    intent = new Intent();
                    intent.setClass(UserHomepageActivity.this, MyAttentActivity.class);
                    intent.putExtra("type", "othr_attent");
                    intent.putExtra("uid", userId);
                    startActivityForResult(intent, REQUEST_ATTENT);
                }
                break;
            case R.id.funs_lay:
                if (userId != null) {
                    intent = new Intent();
                    intent.setClass(UserHomepageActivity.this, MyAttentActivity.class);
                    intent.putExtra("type", "othr_funs");
                    intent.putExtra("uid", userId);
                    startActivityForResult(intent, REQUEST_FANS);
                    MobclickAgent.onEvent(this, "fansList", "查看粉丝列表");
                }
                break;
            case R.id.send_msg:
                if (DravaNorApplication.isLogin && DravaNorApplication.getInstance().getCurrentUser() != null) { //判断是否登录
                    if (user != null) {
                        // When this page was opened from a chat, finishing returns to that chat
                        // instead of stacking a new one.
                        if (isChat) {
                            finish();
                        } else {
                            // A fresh chat has an empty chatId, chatType 2 and position -1. It
                            // carries the current block flag so the chat screen knows whether this
                            // user is blocked.
                            intent = new Intent();
                            intent.putExtra("chatId", "");
                            intent.putExtra("toUserID", user.getId());
                            intent.putExtra("is_block", user.getIs_block());
                            intent.putExtra("postion", -1);
                            intent.putExtra("userName", user.getNickname());
                            intent.putExtra("chatType", 2);
                            intent.setClass(UserHomepageActivity.this, ChatActivity.class);
                            startActivityForResult(intent, REQUEST_CHAT);
                        }
                    }
                } else { //如果没登录则登录
                    intent = new Intent();
                    intent.setClass(UserHomepageActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.user_other_attent: //关注
                toggleFollow();
                break;
            case R.id.user_head:
                // The avatar opens the image viewer with a one-item list, starting at index 0.
                if (user != null) {
                    ArrayList<String> imgList = new ArrayList<String>();
                    imgList.add(user.getAvatar());
                    intent = new Intent();
                    intent.putExtra("defaultNum", 0);//正在查看第几张
                    intent.putStringArrayListExtra("imgUrlList", imgList);
                    intent.setClass(this, ShowImageActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.manager_record:
                if (DravaNorApplication.isLogin && DravaNorApplication.getInstance().getCurrentUser() != null) {
                    SelectRecordDialog recordDialog = new SelectRecordDialog(this, getWindowManager().getDefaultDisplay());
                    // Record menu for managers. Items 0 and 1 open UserManagerRecordActivity with
                    // type 1 or 2, and item 2 opens UserControlRecordActivity with type 3. Any
                    // index of 3 or more just closes the dialog. Every record screen receives the
                    // viewed uid.
                    recordDialog.setItemClickListener(index -> {
                        if (index < 3) {
                            Intent recordIntent = new Intent();
                            recordIntent.putExtra("uid", userId);
                            if (index == 0) {
                                recordIntent.setClass(this, UserManagerRecordActivity.class);
                                recordIntent.putExtra("type", 1);
                                startActivity(recordIntent);
                            } else if (index == 1) {
                                recordIntent.setClass(this, UserManagerRecordActivity.class);
                                recordIntent.putExtra("type", 2);
                                startActivity(recordIntent);
                            } else if (index == 2) {
                                recordIntent.setClass(this, UserControlRecordActivity.class);
                                recordIntent.putExtra("type", 3);
                                startActivity(recordIntent);
                            }
                        }
                        recordDialog.dismiss();
                    });
                    recordDialog.show();
                } else {
                    intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.user_control:
                // The dialog always opens on page 0, so selectedPage is reset to match before the
                // dialog is built with one handler per dialog action.
                selectedPage = 0;
                userControlDialog = new UserControlDialog(this, new ForbiddenWordsHandler(),
                        new ManagerClickHandler(), new PageChangeHandler(), new RemakeHeaderHandler(), new RemakeAutographHandler(),
                        new HeadForbidHandler(), new AutographForbidHandler(), new SubmitHandler());

                userControlDialog.setCanceledOnTouchOutside(false);
                userControlDialog.show();
                // This reads user directly. The control icon becomes visible only after a load
                // where is_show_manage_button is 1, so user is set whenever it can be tapped.
                if (user.getIs_disable_talk() == 1) {
                    // Called from the main thread, runOnUiThread runs the lambda at once, after
                    // show(). It preselects the banned state and then fills in the existing
                    // management info.
                    runOnUiThread(() -> userControlDialog.setForbiddenWordsType(1));
                }
                if (user.getManage_info() != null) {

                    runOnUiThread(() -> userControlDialog.setManagerInfo(user.getManage_info()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        setContentView(R.layout.user_other_page);
        BaseActivity.setLightStatusBar(this);
        PushAgent.getInstance(this).onAppStart();
        // Binds every view before initView and loadUserProfile, both of which dereference these
        // fields.
        attentButtonLayout = (RelativeLayout) findViewById(R.id.user_other_attent);
        widgetImage = (SimpleDraweeView) findViewById(R.id.widget);
        taskTipsLayout = (ShadowLayout) findViewById(R.id.task_tips);
        gloryContentText = (TextView) findViewById(R.id.glory_content_des);
        authenticationIcon = (ImageView) findViewById(R.id.authentication_icon);

        gloryTitleLayout = (LinearLayout) findViewById(R.id.glory_title_lay);
        gloryTitleText = (TextView) findViewById(R.id.glory_title_des);
        genderDianText = (TextView) findViewById(R.id.gender_img_dian);
        managerRecordIcon = (ImageView) findViewById(R.id.manager_record);
        uidText = (TextView) findViewById(R.id.bili_uid_txt);
        followText = (TextView) findViewById(R.id.attent_user_other_txt);
        attentIcon = (ImageView) findViewById(R.id.attent_icon);
        userControlIcon = (ImageView) findViewById(R.id.user_control);
        sendMsgLayout = (RelativeLayout) findViewById(R.id.send_msg);
        signatureText = (TextView) findViewById(R.id.user_main_signature);
        appBarLayout = findViewById(R.id.app_bar_layout);
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.collapsingToolbarLayout);
        nameText = findViewById(R.id.user_name);
        attentCountText = findViewById(R.id.attent_num);
        fansCountText = findViewById(R.id.funs_num);

        tabLayout = findViewById(R.id.user_top_tab);
        viewPager = findViewById(R.id.user_viewpager);
        avatarImage = findViewById(R.id.user_head);
        attentLayout = findViewById(R.id.atten_lay);
        fansLayout = findViewById(R.id.funs_lay);
        headLayout = (RelativeLayout) findViewById(R.id.head_rel);
        reportLayout = findViewById(R.id.other_txt);
        levelImage = findViewById(R.id.dengji_img);
        genderImage = findViewById(R.id.gender_img);
        forbiddenIcon = (ImageView) findViewById(R.id.forbidden_img);
        // uid and isChat come from the caller's intent. One bundle holding userId is set as the
        // arguments of both fragments.
        userId = getIntent().getStringExtra("uid");
        isChat = getIntent().getBooleanExtra("isChat", false);
        Bundle args = new Bundle();
        args.putString("userId", userId);
        pingFragment = new UserPingFragment();
        pingFragment.setArguments(args);

        communityFragment = new UserCommunityFragment();
        communityFragment.setArguments(args);

        // initView needs the bound views. loadUserProfile(1) runs asynchronously and builds the
        // pager only when its response arrives.
        initView();
        loadUserProfile(1);

        // Like broadcasts adjust the cached like count, and tip broadcasts show the task tips.
        // Both receivers are unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dravanor.refreshOnLikeData");
        likeReceiver = new LikeReceiver();
        registerReceiver(likeReceiver, filter);

        IntentFilter tips = new IntentFilter();
        tips.addAction("com.dravanor.userOnLikeTip");
        tipReceiver = new TipReceiver();
        registerReceiver(tipReceiver, tips);

    }

    @Override
    protected void onDestroy() {
        // Each receiver is unregistered only if it was created, then its field is cleared.
        if (likeReceiver != null) {
            unregisterReceiver(likeReceiver);
            likeReceiver = null;
        }
        if (tipReceiver != null) {
            unregisterReceiver(tipReceiver);
            tipReceiver = null;
        }
        // pageChangeListener is the one added to the pager in setupViewPager.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        super.onDestroy();
    }

    /**
     * 关注和取消
     */
    private void toggleFollow() {
        // Following requires an account. A logged-out tap goes to LoginActivity, and a tap before
        // the profile loads does nothing.
        if (DravaNorApplication.isLogin && DravaNorApplication.getInstance().getCurrentUser() != null) {
            if (user == null) return;
            // type 1 asks the server to follow and 2 to unfollow. Any non-zero is_follow, mutual
            // (2) included, counts as already following.
            int state = 1;
            if (user.getIs_follow() != 0) {
                state = 2;
            }
            String token = DravaNorApplication.getInstance().getCurrentUser().getToken();
            // The signed list holds to_user_id, type and method. The form body repeats the first
            // two, adds the access token, and adds ts in seconds plus rid (the current
            // milliseconds plus ApiClient.getRandomNumber()) with the resulting sign.
            List<String> params = new ArrayList<>();
            params.add("to_user_id=" + user.getId());
            params.add("type=" + state);
            params.add("method=follow");
            long ts = System.currentTimeMillis() / 1000;
            long rand = System.currentTimeMillis() + ApiClient.getRandomNumber();
            String sign = ApiClient.getSign(params, ts, rand);
            FormBody body = new FormBody.Builder()
                    .add("access_token", token)
                    .add("to_user_id", user.getId())
                    .add("type", state + "")
                    .add("ts", ts + "")
                    .add("rid", rand + "")
                    .add("sign", sign)
                    .build();
            String url = getString(R.string.BF_HTTP) + "/client/android?method=follow";
            ApiClient.getInstance().post(url, body, new HttpCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    // Network failures are only logged, and the button keeps its previous state.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String jsonStr) {
                    try {
                        JSONObject data = new JSONObject(jsonStr);
                        if (!data.has("errors")) {
                            // The response carries no relation, so the new state comes from
                            // is_follow as it was before the request. 0 becomes 1 with one more
                            // fan, and any other value becomes 0 with one fan fewer. For example,
                            // a mutual user with 10 fans ends at 0 with 9 fans.
                            if (user.getIs_follow() == 0) {
                                attentButtonLayout.setBackground(DrawableUtil.getDrawable(UserHomepageActivity.this, R.drawable.attent_empty_shap));

                                followText.setText("已关注");
                                MobclickAgent.onEvent(UserHomepageActivity.this, "follow", "关注按钮次数");
                                followText.setTextColor(getResources().getColor(R.color.white));
                                followText.setGravity(Gravity.CENTER);

                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) followText.getLayoutParams();
                                params.rightMargin = 0;
                                followText.setLayoutParams(params);
                                attentIcon.setVisibility(View.GONE);
                                user.setIs_follow(1);
                                user.setFans_count(user.getFans_count() + 1);
                                fansCountText.setText(NumberFormatUtil.formatCount(user.getFans_count()));

                                followState = 1;
                                // When the page was opened from search (isFromSearch 1), a
                                // broadcast tells the search screen the new follow value.
                                if (getIntent().getIntExtra("isFromSearch", 0) == 1) {
                                    Intent intent = new Intent();
                                    intent.setAction("com.dravanor.searchRefreshData");
                                    intent.putExtra("isFollow", user.getIs_follow());
                                    intent.putExtra("isUserHome", 1);
                                    sendBroadcast(intent);
                                }
                            } else {

                                attentButtonLayout.setBackground(DrawableUtil.getDrawable(UserHomepageActivity.this, R.drawable.attent_full_shap));
                                followText.setText("关注");
                                MobclickAgent.onEvent(UserHomepageActivity.this, "follow", "关注按钮次数");
                                followText.setTextColor(getResources().getColor(R.color.white));
                                followText.setGravity(Gravity.RIGHT);
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) followText.getLayoutParams();
                                params.rightMargin = DravaNorApplication.dp2px(14);
                                followText.setLayoutParams(params);
                                attentIcon.setImageResource(R.drawable.attent_icon);
                                attentIcon.setVisibility(View.VISIBLE);
                                user.setIs_follow(0);
                                user.setFans_count(user.getFans_count() - 1);
                                fansCountText.setText(NumberFormatUtil.formatCount(user.getFans_count()));

                                followState = 0;
                                if (getIntent().getIntExtra("isFromSearch", 0) == 1) {
                                    Intent intent = new Intent();
                                    intent.setAction("com.dravanor.searchRefreshData");
                                    intent.putExtra("isFollow", user.getIs_follow());
                                    intent.putExtra("isUserHome", 1);
                                    sendBroadcast(intent);
                                }
                            }
                            // Keeps the signed-in account's own following count in step, up on
                            // follow and down on unfollow.
                            updateAttentionNum(followState);
                        } else {
                            JSONObject errors = data.getJSONObject("errors");
                            // An error code of 401 is handed to the application's expired-token
                            // handling. The server's error title is shown for every error
                            // response.
                            if (errors.getInt("code") == 401) {
                                DravaNorApplication.getInstance().handleTokenExpired(UserHomepageActivity.this);
                            }
                            ToastUtilV2Kt.showToastText(UserHomepageActivity.this, errors.getString("title"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else { //如果没登录则登录
            Intent intent = new Intent();
            intent.setClass(UserHomepageActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 初始化ViewPager
     */
    private void setupViewPager() {
        // Tab order is the community fragment, then the ping fragment. Titles get the post and
        // comment counts in parentheses only when positive, so 5 posts gives "(5)" after the first
        // label and 0 gives the bare label. This is called only after the first successful load,
        // when user is set.
        List fragments = new ArrayList<>();
        fragments.add(communityFragment);
        fragments.add(pingFragment);
        int count = user.getPost_count();
        String cp = "";
        if (count > 0) {
            cp = "(" + NumberFormatUtil.getInstance().formatCount(user.getPost_count()) + ")";
        }
        String cp2 = "";
        if (user.getComment_count() > 0) {
            cp2 = "(" + NumberFormatUtil.getInstance().formatCount(user.getComment_count()) + ")";
        }
        mTabFragmentAdapter = new TabPagerAdapter<>(getSupportFragmentManager(),
                fragments, new String[]{"主题" + cp, "评论" + cp2});
        viewPager.setAdapter(mTabFragmentAdapter);
        // A limit of 2 with two pages keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Tab clicks tell the matching fragment it was selected. setupWithViewPager then links the
        // tabs to the pager and takes their titles from the adapter.
        tabLayout.setOnTabSelectedListener(new TabSelectUtil.TabSelectedListener() {
            @Override
            public void onTabClicked(@Nullable TabLayout.Tab tab) {
                if (tab == null) return;
                int position = tab.getPosition();
                selectTab(position);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 设置AppBarLayout滚动事件
     */
    private void setupOffsetListener() {
        // The nickname becomes the collapsed title once the bar scrolls past half the header
        // height minus 40 pixels. A 600 px header switches at offset -260. Before that point the
        // title is cleared.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset <= -((headLayout.getHeight() / 2) - 40)) {
                if (user != null) {
                    collapsingToolbar.setTitle(user.getNickname());
                }
                collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
                collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
            } else {
                collapsingToolbar.setTitle("");
            }
            // Pull-to-refresh in both fragments is enabled only while the bar is fully expanded,
            // at offset 0.
            setChildrenEnabled(verticalOffset == 0);
        });
    }

    /**
     * 重写返回事件
     */
    private void setupToolbar() {
        // Navigation sets the same result as onBackPressed, so both exits report the position and
        // follow state.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("postion", getIntent().getIntExtra("postion", 0));
            data.putExtra("isFollow", followState);
            setResult(REQUEST_FANS, data);
            finish();
        });
    }

    /**
     * 显示加入移除黑名单的对话框
     */
    private void showBlockConfirm() {
        // The message and the confirmed action both follow is_block. A blocked user (1) is
        // unblocked with type 0, and anyone else is blocked with type 1.
        String msg = "屏蔽后将无法收到对方私信、评论，也不能查看对方发布的主题";
        if (user.getIs_block() == 1) {
            msg = "确定取消屏蔽该用户么";
        }
        MessageCustomDialog dialog2 = new MessageCustomDialog(UserHomepageActivity.this, getWindowManager().getDefaultDisplay(),
                msg, () -> {
            if (user.getIs_block() == 1) {
                setBlacklist(userId, 0);
            } else {
                setBlacklist(userId, 1);
            }
        });
        dialog2.show();
    }

    /**
     * 重置个人信息
     */
    private void resetProfile(int type) {
        // type 1 resets the signature and type 2 the avatar, matching RemakeAutographHandler and
        // RemakeHeaderHandler. This request goes as a JSON body whose fields repeat the signed
        // list, and carries no access token field.
        List<String> params = new ArrayList<>();
        params.add("user_id=" + user.getId());
        params.add("type=" + type);
        params.add("method=resetUserProfile");
        long ts = System.currentTimeMillis() / 1000;
        long rand = System.currentTimeMillis() + ApiClient.getRandomNumber();
        String sign = ApiClient.getSign(params, ts, rand);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", user.getId());
            jsonObject.put("type", type);
            jsonObject.put("ts", ts);
            jsonObject.put("rid", rand);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = getString(R.string.BF_HTTP) + "/client/android?method=resetUserProfile";
        ApiClient.getInstance().postJson(url, jsonObject, new HttpCallback() {
            @Override
            public void onResponse(String jsonStr) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("重制:" + jsonStr);
                }
                try {
                    JSONObject data = new JSONObject(jsonStr);
                    if (!data.has("errors")) {
                        ToastUtilV2Kt.showToastText(UserHomepageActivity.this, "用户设置已生效");
                        // A type 2 reload re-renders the header without rebuilding the pager or
                        // reseeding the dialog toggles.
                        loadUserProfile(2);
                    } else {
                        JSONObject errors = data.getJSONObject("errors");
                        ToastUtilV2Kt.showToastText(UserHomepageActivity.this, errors.getString("title"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * 设置屏蔽或取消屏蔽用户
     */
    private void setBlacklist(String uid, int type) {
        // The current user is dereferenced without a check. Callers reach this only through the
        // report menu, which opens only when logged in.
        String token = DravaNorApplication.getInstance().getCurrentUser().getToken();
        List<String> params = new ArrayList<>();
        params.add("type=" + type);
        params.add("method=blackList");
        params.add("to_user_id=" + uid);
        long ts = System.currentTimeMillis() / 1000;
        long rand = System.currentTimeMillis() + ApiClient.getRandomNumber();
        String sign = ApiClient.getSign(params, ts, rand);
        FormBody body = new FormBody.Builder()
                .add("access_token", token)
                .add("to_user_id", uid)
                .add("type", type + "")
                .add("ts", ts + "")
                .add("rid", rand + "")
                .add("sign", sign)
                .build();
        String url = getString(R.string.BF_HTTP) + "/client/android?method=blackList";
        ApiClient.getInstance().post(url, body, new HttpCallback() {

            @Override
            public void onResponse(String jsonStr) {
                try {
                    JSONObject data = new JSONObject(jsonStr);
                    if (!data.has("errors")) {
                        // On success only the local is_block flag changes, so later menu labels
                        // and chat intents reflect it. Error responses and failures show nothing.
                        user.setIs_block(type);
                        if (type == 1) {
                            ToastUtilV2Kt.showToastText(UserHomepageActivity.this, "黑名单设置成功");
                        } else {
                            ToastUtilV2Kt.showToastText(UserHomepageActivity.this, "移除黑名单成功");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * 改变关注人数及数据库相关
     */
    private void updateAttentionNum(int state) {
        // State 1 adds one to the account's following count and any other value subtracts one. The
        // row is saved with insertOrReplace, and a broadcast asks the own profile page to refresh.
        if (DravaNorApplication.isLogin && DravaNorApplication.getInstance().getCurrentUser() != null) {
            User localUser = DravaNorApplication.getInstance().getCurrentUser();
            if (state == 1) {
                localUser.setAttentionNum(localUser.getAttentionNum() + 1);
            } else {
                localUser.setAttentionNum(localUser.getAttentionNum() - 1);
            }
            DravaNorApplication.daoSession.getUserDao().insertOrReplace(localUser);
            Intent intent = new Intent();
            intent.setAction("com.dravanor.userPageRefreshData");
            sendBroadcast(intent);
        }
    }

    /**
     * Profile of the viewed user. It is null until the first response parses, replaced on every
     * load, and read by most handlers on this page.
     */
    private UserBean user;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView authenticationIcon;

    /**
     * type 1 is the first load: it also builds the pager and seeds the manager toggles. type 2 is
     * the refresh after a moderation action. The sign covers user_id and method, and every value
     * is sent in the query string.
     */
    private void loadUserProfile(final int type) {
        List<String> params = new ArrayList<>();
        params.add("user_id=" + userId);
        params.add("method=getUserProfile");
        long ts = System.currentTimeMillis() / 1000;
        long rand = System.currentTimeMillis() + ApiClient.getRandomNumber();
        String sign = ApiClient.getSign(params, ts, rand);
        String url = getString(R.string.BF_HTTP) + "/client/android?method=getUserProfile&user_id=" + userId + "&ts=" + ts + "&rid=" + rand + "&sign=" + sign;
        ApiClient.getInstance().get(url, new HttpCallback() {
            @Override
            public void onResponse(String jsonStr) {
                try {
                    JSONObject data = new JSONObject(jsonStr);
                    JSONArray array = data.getJSONArray("data");
                    // Each array element replaces user, so with several entries the last one is
                    // kept.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        user = JSON.parseObject(jsonObject.toString(), UserBean.class);
                        JSONObject Ojson = jsonObject.getJSONObject("authentication");
                        // Authentication type 0 hides the badge row. Types 1 and 2 choose two
                        // specific icons, and any other value chooses the personal icon, with the
                        // description as the row text.
                        if (Ojson.getInt("type") == 0) { //没有认证
                            gloryTitleLayout.setVisibility(View.GONE);
                        } else {
                            gloryTitleLayout.setVisibility(View.VISIBLE);
                            gloryTitleText.setText(Ojson.getString("description"));
                            if (Ojson.getInt("type") == 1) {
                                authenticationIcon.setImageResource(R.drawable.authentication_official_icon);
                            } else if (Ojson.getInt("type") == 2) {
                                authenticationIcon.setImageResource(R.drawable.authentication_cp_icon);
                            } else {
                                authenticationIcon.setImageResource(R.drawable.authentication_personal_icon);
                            }
                        }
                    }
                    MobclickAgent.onEvent(UserHomepageActivity.this, "userDetail", "个人信息页面");
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // finally also runs after a parse error. A user loaded earlier is then
                    // rendered again, while a failed first load leaves user null and changes
                    // nothing.
                    if (user != null) {
                        if (!UserHomepageActivity.this.isDestroyed()) {
                            if (type == 1) {
                                setupViewPager();
                                // The toggles are seeded only on the first load, so later
                                // refreshes do not overwrite edits pending in an open dialog.
                                if (user.getIs_show_manage_button() == 1) {
                                    userControlIcon.setVisibility(View.VISIBLE);
                                    if (user.getManage_info() != null) {
                                        headForbidState = user.getManage_info().getIs_disable_avatar();
                                        autographForbidState = user.getManage_info().getIs_disable_signature();
                                    }
                                }
                            }
                            // Header rendering goes through uiHandler. The toolbar and the offset
                            // listener are set up again on every successful load.
                            uiHandler.sendMessage(new Message());
                            setupToolbar();
                            setupOffsetListener();
                            // The ban icon is shown when is_disable_talk is 1, and tapping it
                            // opens a dialog with the ban duration text if there is any. Hiding
                            // the icon is done in setUserTalkBan.
                            if (user.getIs_disable_talk() == 1) {
                                forbiddenIcon.setVisibility(View.VISIBLE);
                                forbiddenIcon.setOnClickListener(v -> {
                                    if (user.getDisable_talk_time_describe() != null && !"".equals(user.getDisable_talk_time_describe())) {
                                        runOnUiThread(() -> {
                                            MessageCustomDialog msg = new MessageCustomDialog(UserHomepageActivity.this,
                                                    getWindowManager().getDefaultDisplay(), "提示", user.getDisable_talk_time_describe(), "", "关闭", () -> {
                                            });
                                            msg.show();
                                        });
                                    }
                                });
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * 监听AppBarLayout滚动距离
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Scrim alpha scales with how far the bar has collapsed: the ratio is |offset| divided by
        // the total scroll range. Offset -150 of a 300 range gives 0.5, so an opaque color is
        // drawn at alpha 127.
        collapsingToolbar.setContentScrimColor(blendColorAlpha(getResources().getColor(R.color.home_top_txt_color),
                Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
    }

    /**
     * 设置用户禁言操作
     */
    private void setUserTalkBan(int type, String eason, int time) {
        // type 1 bans and type 2 lifts a ban. remark and hours are added to both the signed list
        // and the JSON body only when a reason is given and time is at least 0, so lifting with
        // ("", -1) sends neither.
        List<String> params = new ArrayList<>();
        params.add("user_id=" + user.getId());
        params.add("type=" + type);
        if (!"".equals(eason) && time > -1) {
            params.add("remark=" + eason);
            params.add("hours=" + time);
        }
        params.add("method=userAdvOperate");
        long ts = System.currentTimeMillis() / 1000;
        long rand = System.currentTimeMillis() + ApiClient.getRandomNumber();
        String sign = ApiClient.getSign(params, ts, rand);
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", user.getId());
            jsonObject.put("type", type);
            if (!"".equals(eason) && time > -1) {
                jsonObject.put("remark", eason);
                jsonObject.put("hours", time);
            }


            jsonObject.put("ts", ts);
            jsonObject.put("rid", rand);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = getString(R.string.BF_HTTP) + "/client/android?method=userAdvOperate";
        ApiClient.getInstance().postJson(url, jsonObject, new HttpCallback() {
            @Override
            public void onResponse(String jsonStr) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("禁言处理:" + jsonStr);
                }
                try {
                    JSONObject data = new JSONObject(jsonStr);
                    if (!data.has("errors")) {
                        // The icon and the dialog change on the main thread. The profile is then
                        // reloaded with type 2 so user reflects the new ban.
                        runOnUiThread(() -> {
                            if (type == 1) {
                                forbiddenIcon.setVisibility(View.VISIBLE);
                            } else {
                                forbiddenIcon.setVisibility(View.GONE);
                            }
                            if (userControlDialog != null)
                                userControlDialog.dismiss();
                        });
                        loadUserProfile(2);
                        ToastUtilV2Kt.showToastText(UserHomepageActivity.this, "用户设置成功");
                    } else {
                        JSONObject errors = data.getJSONObject("errors");
                        ToastUtilV2Kt.showToastText(UserHomepageActivity.this, errors.getString("title"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * 禁止修改头像和签名
     */
    private void setProfileDisabled(int is_disable_signature, int is_disable_avatar) {
        // Sends both locks in one request, where 1 blocks the user from changing that field. The
        // signature flag comes first, then the avatar flag, in the same order SubmitHandler passes
        // them.
        List<String> params = new ArrayList<>();
        params.add("user_id=" + user.getId());
        params.add("is_disable_signature=" + is_disable_signature);
        params.add("is_disable_avatar=" + is_disable_avatar);
        params.add("method=disableUserProfile");
        long ts = System.currentTimeMillis() / 1000;
        long rand = System.currentTimeMillis() + ApiClient.getRandomNumber();
        String sign = ApiClient.getSign(params, ts, rand);
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", user.getId());
            jsonObject.put("is_disable_signature", is_disable_signature);
            jsonObject.put("is_disable_avatar", is_disable_avatar);
            jsonObject.put("ts", ts);
            jsonObject.put("rid", rand);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = getString(R.string.BF_HTTP) + "/client/android?method=disableUserProfile";
        ApiClient.getInstance().postJson(url, jsonObject, new HttpCallback() {
            @Override
            public void onResponse(String jsonStr) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("用户禁止返回:" + jsonStr);
                }
                try {
                    JSONObject data = new JSONObject(jsonStr);
                    if (!data.has("errors")) {
                        // The dialog closes only on success, so an error leaves the pending
                        // toggles open for another try.
                        if (userControlDialog != null) {
                            userControlDialog.dismiss();
                        }
                        loadUserProfile(2);
                        ToastUtilV2Kt.showToastText(UserHomepageActivity.this, "用户设置成功");
                    } else {
                        JSONObject errors = data.getJSONObject("errors");
                        ToastUtilV2Kt.showToastText(UserHomepageActivity.this, errors.getString("title"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });


    }

    /**
     * 用户举报
     */
    private void reportUser(String reason) {
        if (DravaNorApplication.isLogin && DravaNorApplication.getInstance().getCurrentUser() != null) {
            List<String> params = new ArrayList<>();
            // Reports with type 3, sending the reason as both content and remark. Only a
            // successful response produces a toast.
            params.add("id=" + user.getId());
            params.add("type=3");
            params.add("content=" + reason);
            params.add("remark=" + reason);
            params.add("method=report");
            long ts = System.currentTimeMillis() / 1000;
            long rand = System.currentTimeMillis() + ApiClient.getRandomNumber();
            String sign = ApiClient.getSign(params, ts, rand);
            FormBody body = new FormBody.Builder()
                    .add("id", user.getId())
                    .add("type", "3")
                    .add("access_token", DravaNorApplication.getInstance().getCurrentUser().getToken())
                    .add("content", reason)
                    .add("remark", reason)
                    .add("ts", ts + "")
                    .add("rid", rand + "")
                    .add("sign", sign)
                    .build();
            String url = getString(R.string.BF_HTTP) + "/client/android?method=report";
            ApiClient.getInstance().post(url, body, new HttpCallback() {

                @Override
                public void onResponse(String jsonStr) {
                    if (DravaNorApplication.isDebug) {
                        System.out.println("举报结果:" + jsonStr);
                    }
                    try {
                        JSONObject data = new JSONObject(jsonStr);
                        if (!data.has("errors")) {
                            ToastUtilV2Kt.showToastText(UserHomepageActivity.this, "我们已经收到您的举报信息");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Request request, Exception e) {

                }
            });
        } else { //如果没登录则登录
            Intent intent = new Intent();
            intent.setClass(UserHomepageActivity.this, LoginActivity.class);
            startActivity(intent);
        }

    }

    private int dpToPx(Context context, float dpValue) { //dp转px
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to
        // 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Called by the app bar offset listener to switch pull-to-refresh in both fragments together.
     */
    private void setChildrenEnabled(boolean isenabled) {
        pingFragment.setRefreshEnabled(isenabled);
        communityFragment.setRefreshEnabled(isenabled);
    }

    /**
     * Positions follow the adapter order from setupViewPager: 0 is the community fragment and 1
     * the ping fragment. Other positions are ignored.
     */
    public void selectTab(int position) {
        switch (position) {
            case 0:
                communityFragment.onTabSelected();
                break;
            case 1:
                pingFragment.onTabSelected();
                break;
        }
    }

    /**
     * Keeps the RGB channels and multiplies only the alpha. Ratio 0 gives full transparency and 1
     * gives the color's own alpha.
     */
    public int blendColorAlpha(int colorStart, float ratio) {
        int r = Color.red(colorStart);
        int g = Color.green(colorStart);
        int b = Color.blue(colorStart);
        int alpha = Color.alpha(colorStart);
        int scaledAlpha = (int) (alpha * ratio);
        return Color.argb(scaledAlpha, r, g, b);
    }

    /**
     * Active page of the moderation dialog: 0 for the profile locks, 1 for the talk ban. It is
     * reset when the dialog opens and updated by PageChangeHandler.
     */
    private int selectedPage = 0;

    /**
     * Sends the action for the active page. Page 0 submits the pending avatar and signature locks.
     * Page 1 lifts an existing ban, or bans with the dialog's reason and hours when both are
     * filled, and otherwise asks for complete input.
     */
    private class SubmitHandler implements UserControlDialog.SubmitListener {

        @Override
        public void submitCallBack() {
            if (selectedPage == 0) { //禁改个人信息操作
                setProfileDisabled(autographForbidState, headForbidState);
            } else { //禁言操作
                if (user.getIs_disable_talk() == 1) {
                    setUserTalkBan(2, "", -1);
                } else if (!"".equals(userControlDialog.getEason()) && userControlDialog.getTime() > -1) {
                    setUserTalkBan(1, userControlDialog.getEason(), userControlDialog.getTime());
                } else {
                    ToastUtilV2Kt.showToastText(UserHomepageActivity.this, "请填写完整的禁言信息");
                }
            }
        }
    }

    /**
     * Each tap flips the pending signature lock between 0 and 1 and mirrors it in the dialog.
     * Nothing is sent until submit.
     */
    private class AutographForbidHandler implements UserControlDialog.AutographForbidChangeListener {

        @Override
        public void AutographClick() {
            autographForbidState = autographForbidState == 1 ? 0 : 1;
            runOnUiThread(() -> userControlDialog.setAutographForbid(autographForbidState));
        }
    }

    /**
     * Each tap flips the pending avatar lock between 0 and 1 and mirrors it in the dialog. Nothing
     * is sent until submit.
     */
    private class HeadForbidHandler implements UserControlDialog.HeadForbidChangeListener {

        @Override
        public void ChangeClick() {
            headForbidState = headForbidState == 1 ? 0 : 1;
            runOnUiThread(() -> userControlDialog.setHeadForbid(headForbidState));
        }
    }

    /**
     * Moves the dialog to its talk-ban page, index 1.
     */
    private class ForbiddenWordsHandler implements UserControlDialog.ForbiddenWordsListener {

        @Override
        public void clickCallBack() {
            runOnUiThread(() -> userControlDialog.selectViewPage(1));
        }
    }

    /**
     * Asks for confirmation, then resets the avatar with resetProfile type 2.
     */
    private class RemakeHeaderHandler implements UserControlDialog.RemakeHeaderListener {

        @Override
        public void clickCallBack() {
            MessageCustomDialog dialog2 = new MessageCustomDialog(UserHomepageActivity.this, getWindowManager().getDefaultDisplay(),
                    "将该用户头像重制为默认", new MessageCustomDialog.SubmitListener() {
                @Override
                public void submit() {
                    resetProfile(2);
                }
            });
            dialog2.show();
        }
    }

    /**
     * Asks for confirmation, then resets the signature with resetProfile type 1.
     */
    private class RemakeAutographHandler implements UserControlDialog.RemakeAutographListener {

        @Override
        public void clickCallBack() {
            MessageCustomDialog dialog2 = new MessageCustomDialog(UserHomepageActivity.this, getWindowManager().getDefaultDisplay(),
                    "将该用户签名重制为默认", new MessageCustomDialog.SubmitListener() {
                @Override
                public void submit() {
                    resetProfile(1);
                }
            });
            dialog2.show();
        }
    }

    /**
     * Keeps selectedPage in step with the dialog's pager, so SubmitHandler knows which request to
     * send.
     */
    private class PageChangeHandler implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            runOnUiThread(() -> {
                userControlDialog.selectViewPage(position);
                selectedPage = position;
            });

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Moves the dialog back to page 0, the profile lock page.
     */
    private class ManagerClickHandler implements UserControlDialog.ClickManagerListener {
        @Override
        public void clickCallBack() {
            runOnUiThread(() -> userControlDialog.selectViewPage(0));
        }
    }

    /**
     * Shows the task tips in taskTipsLayout with fixed arguments 6 and 0, but only when that
     * layout was found.
     */
    private class TipReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (taskTipsLayout != null) {
                DravaNorApplication.getInstance().showTaskTips(taskTipsLayout, 6, 0, getApplicationContext());
            }
        }
    }

    /**
     * Adjusts the cached like count: isLike 1 adds one and anything else subtracts one. The stats
     * line shows the new count only after the next header render.
     */
    class LikeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent mIntent) {
            runOnUiThread(() -> {
                if (user != null) {
                    if (mIntent.getIntExtra("isLike", 0) == 1) {
                        user.setLike_count(user.getLike_count() + 1);
                    } else {
                        user.setLike_count(user.getLike_count() - 1);
                    }
                }
            });
        }
    }
}
