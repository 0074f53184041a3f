/*
 * Hosts CommunityInfoFragment in frameContainer, passes the "isShowChild" intent extra to it and
 * to the search screen it opens, and closes when the fragment's back button is clicked. On first
 * creation it adds the fragment under tag "communityHome"; on re-creation it looks up the fragment
 * the framework restored under that tag, then sets its listeners in both cases. After setup it
 * goes to SplashActivity and finishes when AppState reports -1 or 12. On destroy it sets the
 * application's community state to 0, and it reports pause and resume to MobclickAgent.
 */
package cn.dravanor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.froum.SearchFroumActivity;
import cn.dravanor.fragment.community.CommunityInfoFragment;
import cn.dravanor.fragment.community.childfragment.SearchCommunityFragment;
import cn.dravanor.fragment.home_fragment.HomeFragment;
import cn.dravanor.utils.AppState;
import cn.dravanor.utils.StatusBarUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class HomeCommunityActivity extends AppCompatActivity {

    private FragmentManager fragmentManager;
    private SearchCommunityFragment searchFragment;
    private CommunityInfoFragment communityInfoFragment;
    private HomeFragment homeFragment;
    private boolean showChild = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_community);
        // Calls this class's own setTranslucentStatus, which uses the community status bar style;
        // this activity does not extend BaseFragmentActivity.
        setTranslucentStatus(HomeCommunityActivity.this);

        PushAgent.getInstance(this).onAppStart();
        // Only on first creation. After a restore, the framework re-adds the tagged fragment, which
        // is looked up again so its listeners can be set.
        if (savedInstanceState == null) {
            fragmentManager = getSupportFragmentManager();
            searchFragment = new SearchCommunityFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            communityInfoFragment = new CommunityInfoFragment();
            // A missing extra defaults to false, for both the fragment and showChild.
            communityInfoFragment.setUseUserForumId(getIntent().getBooleanExtra("isShowChild", false));
            showChild = getIntent().getBooleanExtra("isShowChild", false);
            transaction.add(R.id.frameContainer, communityInfoFragment, "communityHome");
            // Committing and executing at once adds the fragment synchronously, before its
            // listeners are set below.
            transaction.commitAllowingStateLoss();

            fragmentManager.executePendingTransactions();
        } else {
            fragmentManager = getSupportFragmentManager();
            communityInfoFragment = (CommunityInfoFragment) fragmentManager.findFragmentByTag("communityHome");
            // showChild is not written to the saved bundle, so it is read again from the intent,
            // which the activity keeps when it is recreated.
            showChild = getIntent().getBooleanExtra("isShowChild", false);
        }
            // Listeners are set on the fragment instance after both branches, so a restored
            // fragment gets them too.
            communityInfoFragment.setOnSearchClickListener(new CommunityInfoFragment.OnSearchClickListener(){

                @Override
                public void onSearchClick() {
                    Intent intent = new Intent();
                    // Forwards the same flag so the search screen uses the same child mode.
                    intent.putExtra("isShowChild", showChild);
                    intent.setClass(HomeCommunityActivity.this, SearchFroumActivity.class);
                    startActivity(intent);
                }
            });

            communityInfoFragment.setOnBackClickListener(new CommunityInfoFragment.OnBackClickListener(){

                @Override
                public void onBackClick() {
                    finish();
                }
            });


        // Checked after the fragment is set up; 12 is the value BaseFragmentActivity.onTrimMemory
        // stores at TRIM_MEMORY_COMPLETE, and any other value lets the screen continue.
        switch (AppState.getInstance().getState()) {

            case -1:
                goToSplash();
                return;
            case 12:
                goToSplash();
                return;

        }

    }

    @Override
    protected void onDestroy() {
        // Reset before super.onDestroy, so it happens each time this activity is destroyed.
        DravaNorApplication.getInstance().setCommunityState(0);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public boolean isShowChild() {
        return showChild;
    }

    /**
     * Unlike BaseFragmentActivity.goToSplash, this finishes the activity, so going back from the
     * splash screen does not return here.
     */
    protected void goToSplash() {
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        this.finish();
    }

    public void setHomeFragment(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    //设置状态栏背景状态
    public static void setTranslucentStatus(Activity activity) {
        // On Lollipop and later StatusBarUtils applies the community style; older versions OR in
        // FLAG_TRANSLUCENT_STATUS and keep the other window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setCommunityStatusBar(activity);
            return;
        }
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        winParams.flags = (winParams.flags | bits);
        win.setAttributes(winParams);

    }
}
