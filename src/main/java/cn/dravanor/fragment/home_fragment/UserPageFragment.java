/*
 * Shows the signed-in user's profile summary, or placeholders when signed out, and routes taps on
 * its rows to other screens. onViewCreated binds the views, wires the click listeners and the
 * refresh receiver, then fills the page once through refreshUserInfo. refreshUserInfo reads the
 * current user from DravaNorApplication each time, and it runs again whenever the refresh
 * broadcast arrives. onClick applies one shared debounce, then opens the target screen for the
 * tapped row, or the login screen when that row needs a signed-in user. The receiver is registered
 * once while the fragment lives and is unregistered in onDestroy.
 */
package cn.dravanor.fragment.home_fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.MyAttentActivity;
import cn.dravanor.activity.ShowWebInfoActivity;
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.activity.user.HistoryActivity;
import cn.dravanor.activity.user.UserWidgetActivity;
import cn.dravanor.activity.user.PostManagerActivity;
import cn.dravanor.activity.user.SettingActivity;
import cn.dravanor.activity.user.UserCollectionActivity;
import cn.dravanor.activity.user.UserDeftActivity;
import cn.dravanor.activity.user.UserHomeActivity;
import cn.dravanor.activity.user.UserTaskActivity;
import cn.dravanor.beans.UserBean;
import cn.dravanor.beans.Widget;
import cn.dravanor.fragment.BaseFragment;
import cn.dravanor.utils.AvatarTransformation;
import cn.dravanor.utils.NumberFormatter;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Calendar;

/**
 * Profile tab page. It shows the signed-in user's counts, avatar, pendant and level, or
 * placeholders when signed out. It refreshes itself when the "com.dravanor.userPageRefreshData"
 * broadcast arrives. All row clicks go through the onClick override below.
 */
public class UserPageFragment extends BaseFragment {

    /**
     * Clickable rows; each is bound in onViewCreated and sends its taps to this fragment's
     * onClick.
     */
    private RelativeLayout userHomeRel,attentionRel,funsRel,approvalRel,collectionRel,postManagerRel;
    private RelativeLayout pendantRel,historyRel,deftRel,settingRel,salaryRel,taskRel;
    /**
     * Count and name labels that refreshUserInfo rewrites on every refresh, with real values when
     * signed in or placeholders when signed out.
     */
    private TextView nameText,attentionNumText,funsNumText,approvalNumText,deftCountText,pendantNameText;
    /**
     * Stays non-null from its first registration until onDestroy, so registerListeners never
     * registers a second receiver while one is active.
     */
    private RefreshReceiver refreshReceiver;

    /**
     * Time of the last click that was accepted, shared by all rows, so one debounce window covers
     * the whole page.
     */
    private long lastClickTime = 0;
    /**
     * Minimum gap in milliseconds between accepted clicks; a click counts only if it comes
     * strictly more than this after the last accepted one.
     */
    public static final int CLICK_INTERVAL = 1000;// 点击事件的间隔

    // 用户等级
    private ImageView levelImg,headImg;
    private ImageView pendantImg;
    /**
     * Maps a user level to its icon, indexed directly by level, so index 0 holds 0 and levels 1 to
     * 16 map to d1 to d16.
     */
    private int[] levelDrawables;


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_page_fragment,null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view lookups must finish before registerListeners and refreshUserInfo run, because
        // both use these fields.
        headImg = (ImageView) view.findViewById(R.id.user_head_img);
        userHomeRel = (RelativeLayout) view.findViewById(R.id.goto_user_home_rel);
        nameText = (TextView) view.findViewById(R.id.user_name);
        postManagerRel = (RelativeLayout) view.findViewById(R.id.post_manager_rel);
        attentionRel = (RelativeLayout) view.findViewById(R.id.attention_num_rel);
        collectionRel = (RelativeLayout) view.findViewById(R.id.collection_rel);
        funsRel = (RelativeLayout) view.findViewById(R.id.funs_num_rel);
        approvalRel = (RelativeLayout) view.findViewById(R.id.approval_num_rel);
        deftRel = (RelativeLayout) view.findViewById(R.id.deft_rel);
        taskRel = (RelativeLayout) view.findViewById(R.id.task_rel);
        levelImg = (ImageView) view.findViewById(R.id.dengji_img);
        pendantRel = (RelativeLayout) view.findViewById(R.id.pendant_rel);
        historyRel = (RelativeLayout) view.findViewById(R.id.history_rel);
        salaryRel = (RelativeLayout) view.findViewById(R.id.salary_rel);
        settingRel = (RelativeLayout) view.findViewById(R.id.setting_rel);
        attentionNumText = (TextView) view.findViewById(R.id.attention_num);
        funsNumText = (TextView) view.findViewById(R.id.funs_num);
        approvalNumText = (TextView) view.findViewById(R.id.approval_num);
        deftCountText = (TextView) view.findViewById(R.id.deft_count);
        pendantImg = (ImageView) view.findViewById(R.id.user_pendant);
        pendantNameText = (TextView)view.findViewById(R.id.pendant_name);
        // Slot 0 is 0 rather than a drawable, so the array index equals the level number; level 5,
        // for example, reads index 5 and gets d5.
        levelDrawables = new int[]{
                0, R.drawable.d1, R.drawable.d2,
                R.drawable.d3, R.drawable.d4,
                R.drawable.d5, R.drawable.d6,
                R.drawable.d7, R.drawable.d8,
                R.drawable.d9, R.drawable.d10,
                R.drawable.d11, R.drawable.d12,
                R.drawable.d13, R.drawable.d14,
                R.drawable.d15, R.drawable.d16};

        // Listeners come first, so the receiver is in place before the first fill; a broadcast
        // sent after this point then triggers another refresh.
        registerListeners();
        refreshUserInfo();
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo(){
        // Real data is shown only when the static login flag is set and a user object exists; if
        // either is missing, the signed-out placeholders are shown.
        if(DravaNorApplication.isLogin && (DravaNorApplication.getInstance().getMyselfUser() != null )){
            // 设置头像
            Glide.with(getActivity().getApplicationContext())
                    .load(DravaNorApplication.getInstance().getMyselfUser().getHeadUrl())
                    .transform(new AvatarTransformation(getActivity().getApplicationContext()))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(headImg);

            // 设置用户名称、关注数、粉丝数、获赞数
            cn.dravanor.db.User bmobUser = DravaNorApplication.getInstance().getMyselfUser();
            // Uses the same user instance that the avatar load above read.
            nameText.setText(bmobUser.getName());
            // When formatCount returns an empty string, the label shows "0" instead of staying
            // blank; any other result is shown as returned.
            if(!("").equals(NumberFormatter.formatCount(bmobUser.getAttentionNum()))){
                attentionNumText.setText(NumberFormatter.formatCount(bmobUser.getAttentionNum()));
            }else{
                attentionNumText.setText("0");
            }
            if(!("").equals(NumberFormatter.formatCount(bmobUser.getFunsNum()))){
                funsNumText.setText(NumberFormatter.formatCount(bmobUser.getFunsNum()));
            }else{
                funsNumText.setText("0");
            }
            if(!("").equals(NumberFormatter.formatCount(bmobUser.getPraiseNum()))){
                approvalNumText.setText(NumberFormatter.formatCount(bmobUser.getPraiseNum()));
            }else{
                approvalNumText.setText("0");
            }
            // Removes the login-redirect listener that the signed-out branch puts on the name, so
            // a signed-in user's name does not open the login screen.
            nameText.setOnClickListener(null);

            // 设置草稿箱草稿数量显示
            int count = bmobUser.getDraft_count();
            // A positive draft count shows in brackets, so 3 gives "(3)"; zero or a negative count
            // clears the label.
            if(count > 0){
                deftCountText.setText("("+count+")");
            }else{
                deftCountText.setText("");
            }

            // 设置挂件
            try {
                // The widget is stored as a JSON string and parsed with fastjson. If the parse
                // throws, the catch below prints it and the level icon is still set, because that
                // step comes after the try block.
                Widget widget = JSON.parseObject(bmobUser.getWidget(), Widget.class);
                // The pendant image is shown only for a parsed widget with a non-empty source.
                // Otherwise only the pendant name is cleared, and the image keeps the visibility
                // it already had.
                if (widget != null &&  (!"".equals(widget.getSrc()))) {
                    pendantImg.setVisibility(View.VISIBLE);
                    Glide.with(getActivity().getApplicationContext())
                            .load(Uri.parse(widget.getSrc()))
                            .into(pendantImg);
                } else {
                    pendantNameText.setText("");
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // 设置等级图标
            levelImg.setVisibility(View.VISIBLE);
            // The user's level is used directly as an index into levelDrawables. A value of 0
            // reads the 0 slot, and passing 0 to setBackgroundResource removes the background.
            levelImg.setBackgroundResource(levelDrawables[bmobUser.getLevel()]);

        } else {
            // 设置头像
            Glide.with(getActivity().getApplicationContext())
                    .load(R.drawable.img_default_bg)
                    .transform(new AvatarTransformation(getActivity().getApplicationContext()))
                    .into(headImg);

            // Hides the pendant here, because the signed-in branch may have made it visible
            // earlier in this fragment's life.
            pendantImg.setVisibility(View.GONE);
            pendantNameText.setText("");

            // 设置用户名称、关注数、粉丝数、获赞数
            nameText.setText("点击登录");
            // A dash marks counts that are unknown while signed out, unlike the "0" shown for a
            // signed-in user.
            attentionNumText.setText("-");
            funsNumText.setText("-");
            approvalNumText.setText("-");
            deftCountText.setText("");
            //点击跳转到登陆页面
            nameText.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 // Checks isAdded first, because getActivity would
                                                 // return null if the fragment is no longer attached
                                                 // when the name is tapped.
                                                 if (isAdded()) {
                                                     Intent intent = new Intent();
                                                     intent.setClass(getActivity(), LoginActivity.class);
                                                     getActivity().startActivity(intent);
                                                 }
                                             }
                                         });

            // 设置等级图标
            levelImg.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 注册点击事件
     */
    private void registerListeners(){
        userHomeRel.setOnClickListener(this);//个人主页
        settingRel.setOnClickListener(this);//点击设置

        attentionRel.setOnClickListener(this);//点击关注
        funsRel.setOnClickListener(this);//点击粉丝
        approvalRel.setOnClickListener(this);//点击获赞

        deftRel.setOnClickListener(this);//点击草稿箱
        taskRel.setOnClickListener(this);//点击任务

        pendantRel.setOnClickListener(this);//点击挂件
        historyRel.setOnClickListener(this);//点击足迹
        salaryRel.setOnClickListener(this);//点击薪火计划
        collectionRel.setOnClickListener(this);//点击收藏
        postManagerRel.setOnClickListener(this);//点击我的帖子

        // The filter listens for the single action named below; another component must send it to
        // trigger a refresh.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dravanor.userPageRefreshData");
        // Guards against a second registration if the view is created again while the fragment
        // instance lives on.
        if (refreshReceiver == null) {
            refreshReceiver = new RefreshReceiver();
            getActivity().registerReceiver(refreshReceiver, intentFilter);
        }
    }

    /**
     * Inner class so it can call refreshUserInfo and read this fragment's attachment state.
     */
    class RefreshReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts that arrive while the fragment is detached, because the refresh
            // needs a non-null activity.
            if(isAdded()){
                (getActivity()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshUserInfo();
                    }
                });

            }
        }
    }

    /**
     * 当Fragment注销时
     */
    @Override
    public void onDestroy() {
        // Unregisters on the same activity that registered the receiver, then clears the field so
        // that a new registration can happen if the fragment is used again.
        if(refreshReceiver != null && getActivity() !=null ){
            getActivity().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if(isAdded()) {
            // Wall-clock milliseconds. For example, with an accepted click at 5000, a click at
            // 5800 is dropped (gap 800) and a click at 6001 is accepted (gap 1001).
            long currentClickTime = Calendar.getInstance().getTimeInMillis();
            if (currentClickTime - lastClickTime > CLICK_INTERVAL) {//防止快速点击
                lastClickTime = currentClickTime;
            }else {
                // Dropped clicks do not move lastClickTime, so the window counts from the last
                // accepted click, not the latest tap.
                return;
            }

            // One Intent is built per click and filled by whichever case matches; each case that
            // launches a screen calls startActivity on it before its break.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.goto_user_home_rel:// 个人主页
                    if (DravaNorApplication.isLogin && (DravaNorApplication.getInstance().getMyselfUser() != null)) {
                        // Clears the category-page origin stored on the application before opening
                        // the user's own home page.
                        DravaNorApplication.getInstance().setFromCategoryPage("");
                        intent.setClass(getActivity(), UserHomeActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        intent.setClass(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                    }
                    break;
                // Attention and fans share MyAttentActivity; the "type" extra ("attent" or "funs")
                // tells it which list to show. These two cases check only the login flag, not the
                // user object.
                case R.id.attention_num_rel:// 关注数
                    if (DravaNorApplication.isLogin) {
                        intent.putExtra("type", "attent");
                        intent.setClass(getActivity(), MyAttentActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        intent.setClass(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                    }
                    break;
                case R.id.collection_rel:// 收藏
                    if (DravaNorApplication.isLogin && (DravaNorApplication.getInstance().getMyselfUser() != null)) {
                        intent.setClass(getActivity(), UserCollectionActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        intent.setClass(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                    }
                    break;
                case R.id.funs_num_rel:// 粉丝数
                    if (DravaNorApplication.isLogin) {
                        intent.putExtra("type", "funs");
                        intent.setClass(getActivity(), MyAttentActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        intent.setClass(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                    }
                    break;
                case R.id.post_manager_rel:// 我的帖子
                    if (DravaNorApplication.isLogin && (DravaNorApplication.getInstance().getMyselfUser() != null)) {
                        intent.setClass(getActivity(), PostManagerActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        intent.setClass(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                    }
                    break;
                case R.id.deft_rel:// 草稿箱
                    // Reads the static isLogin through the instance reference; this is the same
                    // flag the other cases read directly.
                    if (DravaNorApplication.getInstance().isLogin && (DravaNorApplication.getInstance().getMyselfUser() != null)) {
                        intent.setClass(getActivity(), UserDeftActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        intent.setClass(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                    }
                    break;
                case R.id.task_rel:// 每日任务
                    if (DravaNorApplication.getInstance().isLogin && (DravaNorApplication.getInstance().getMyselfUser() != null)) {
                        // The task page URL is the LOTTERY_URL string resource with a fixed path
                        // appended, and isTask marks the launch as the task page.
                        intent.putExtra("url", getString(R.string.LOTTERY_URL) + "/app_h5_webview/task3");
                        intent.putExtra("isTask",true);
                        intent.setClass(getActivity(), UserTaskActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        intent.setClass(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                    }
                    break;
                case R.id.pendant_rel:// 挂件
                    // Copies the avatar, signature and parsed widget into a UserBean for the
                    // pendant screen. The widget is parsed only when its string is non-empty; if
                    // parsing throws, the bean is sent without a widget.
                    if (DravaNorApplication.isLogin && (DravaNorApplication.getInstance().getMyselfUser() != null)) {
                        cn.dravanor.db.User user = DravaNorApplication.getInstance().getMyselfUser();
                        if (user != null) {
                            UserBean userBean = new UserBean();
                            if(!("".equals(user.getWidget()))) {
                                try {
                                    userBean.setWidget(JSON.parseObject(user.getWidget(), Widget.class));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            userBean.setAvatar(user.getHeadUrl());
                            userBean.setSignature(user.getSignature());
                            // Sets the gender on the user object from its own value; the UserBean
                            // passed in the intent gets no gender here.
                            user.setGender(user.getGender());
                            // The pendant screen receives this user under the extra key "user".
                            intent.putExtra("user", userBean);

                            intent.setClass(getActivity(), UserWidgetActivity.class);
                            getActivity().startActivity(intent);
                        }
                    } else {
                        intent.setClass(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                    }
                    break;
                // History, the web page and settings open without any login check.
                case R.id.history_rel:// 用户足迹
                    intent.setClass(getActivity(), HistoryActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case R.id.salary_rel:// 薪火计划
                    // Opens a fixed web page in ShowWebInfoActivity with the title shown on
                    // screen; the isFromMain value of 10 is passed through to that activity.
                    intent.putExtra("url", "https://www.gamecommunity.example/torch");
                    intent.putExtra("title", "薪火计划");
                    intent.putExtra("isFromMain",10);
                    intent.setClass(getActivity(), ShowWebInfoActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case R.id.setting_rel:// 点击设置
                    intent.setClass(getActivity(), SettingActivity.class);
                    getActivity().startActivity(intent);
                    break;

            }
        }
    }
}
