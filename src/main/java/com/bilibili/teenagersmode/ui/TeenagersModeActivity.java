/*
 * Hosts the teenager-mode pages in one content frame and picks the first page from the PAGE_TYPE
 * extra. createIntent and the route interceptor both write that extra as a decimal string.
 * setupFragment runs only on a fresh start; after recreation the fragment manager restores the
 * pages, and the activity only rereads the page type. Child pages call replaceFragment to move
 * forward, and each back stack entry is named after its fragment class. onBackPressed reads those
 * names to decide whether to leave for home.
 */
package com.bilibili.teenagersmode.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bilibili.droid.BundleUtil;
import com.bilibili.lib.blrouter.MutableBundleLike;
import com.bilibili.lib.blrouter.RouteInterceptor;
import com.bilibili.lib.blrouter.RouteRequest;
import com.bilibili.lib.blrouter.RouteResponse;
import com.bilibili.lib.ui.BaseToolbarActivity;
import com.bilibili.lib.ui.garb.GarbManager;
import com.bilibili.magicasakura.widgets.TintToolbar;
import com.bilibili.teenagersmode.R;
import com.bilibili.teenagersmode.TeenagersMode;
import com.bilibili.teenagersmode.TeenagersModeManager;

import kotlin.Unit;

/**
 * 青少年模式主页：状态页、密码页与拦截页，页面类型由 PAGE_TYPE 决定
 */
public class TeenagersModeActivity extends BaseToolbarActivity implements FragmentManager.OnBackStackChangedListener {

    /**
     * setupFragment maps these types to the first page, and any other value falls to the state
     * page.
     */
    public static final int PAGE_TYPE_NORMAL = 0;
    public static final int PAGE_TYPE_INTERCEPT = 1;
    public static final int PAGE_TYPE_LOGOUT = 2;
    public static final int PAGE_TYPE_CLOSE = 3;
    public static final int PAGE_TYPE_LOGIN = 4;
    /**
     * Extra key for the page type; the value is a string, e.g. "3" for the close page.
     */
    public static final String PAGE_TYPE = "page_type";

    /**
     * Compared against the whole target URI string, so the same path with a query added does not
     * match.
     */
    private static final String URI_INTERCEPT = "bilibili://main/teenagersmode/intercept-page";
    private static final String URI_CLOSE = "bilibili://main/teenagersmode/close";

    /**
     * Read by onBackStackChanged and onBackPressed, so both onCreate branches set it before those
     * can act on it.
     */
    private int mPageType = PAGE_TYPE_NORMAL;

    public static Intent createIntent(Context context, int pageType) {
        Intent intent = new Intent(context, TeenagersModeActivity.class);
        // Stored as a string such as "1", the same form the route interceptor writes.
        intent.putExtra(PAGE_TYPE, String.valueOf(pageType));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teenagers_mode_layout_activity_time_up);
        ensureToolbar();
        showBackButton();
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation pops fragment transactions, which the fragment manager rejects
                // once state is saved, so the click is ignored then.
                if (isFragmentStateSaved()) {
                    return;
                }
                onBackPressed();
            }
        });
        // Registered before the first commit so later pops also update the up button; onDestroy
        // removes it again.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        // On recreation the restored page is already in place, and setupFragment would replace it
        // with a fresh one, so only the page type and up button are resynced.
        if (savedInstanceState == null) {
            setupFragment();
        } else {
            mPageType = BundleUtil.getInteger(getIntent().getExtras(), PAGE_TYPE, PAGE_TYPE_NORMAL);
            onBackStackChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
    }

    private void setupFragment() {
        // A missing extra yields PAGE_TYPE_NORMAL through the default argument.
        mPageType = BundleUtil.getInteger(getIntent().getExtras(), PAGE_TYPE, PAGE_TYPE_NORMAL);
        Bundle args = new Bundle();
        switch (mPageType) {
            case PAGE_TYPE_INTERCEPT:
                // The intercept page is the root with no back stack, so up is hidden and
                // onBackPressed refuses to leave it.
                replaceFragment(TeenagersModeInterceptFragment.class.getName(), null, false);
                hideBackButton();
                break;
            case PAGE_TYPE_CLOSE:
                // The three password cases differ only in the state value passed to
                // TeenagersModePwdFragment.
                args.putInt(TeenagersModePwdFragment.STATE_KEY, TeenagersModePwdFragment.STATE_CLOSE);
                replaceFragment(TeenagersModePwdFragment.class.getName(), args, false);
                break;
            case PAGE_TYPE_LOGOUT:
                args.putInt(TeenagersModePwdFragment.STATE_KEY, TeenagersModePwdFragment.STATE_LOGOUT);
                replaceFragment(TeenagersModePwdFragment.class.getName(), args, false);
                break;
            case PAGE_TYPE_LOGIN:
                args.putInt(TeenagersModePwdFragment.STATE_KEY, TeenagersModePwdFragment.STATE_LOGIN);
                replaceFragment(TeenagersModePwdFragment.class.getName(), args, false);
                break;
            default:
                // Normal and unknown types open the state page as on or off, read once from
                // TeenagersMode when the page is built.
                args.putInt(TeenagersModeStateFragment.ARGS_KEY, TeenagersMode.getInstance().isEnable()
                        ? TeenagersModeStateFragment.STATE_ON : TeenagersModeStateFragment.STATE_OFF);
                replaceFragment(TeenagersModeStateFragment.class.getName(), args, false);
                break;
        }
    }

    /**
     * 子页面也调用；回退栈名与 fragment 类名相同
     */
    public void replaceFragment(String fragmentName, Bundle args, boolean addToBackStack) {
        // Creates the fragment by class name with args attached; a name that is not a Fragment
        // subclass fails here at run time.
        Fragment fragment = Fragment.instantiate(this, fragmentName, args);
        // Every page except the intercept page shows up, so moving forward from the intercept page
        // brings the button back.
        if (!(fragment instanceof TeenagersModeInterceptFragment)) {
            showBackButton();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Tag and back stack name are both the class name, which onBackPressed compares against
        // TeenagersModeStateFragment's name.
        ft.replace(R.id.content_frame, fragment, fragmentName);
        if (addToBackStack) {
            ft.addToBackStack(fragmentName);
        }
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // commit is asynchronous, so the new fragment is not yet attached when this method
        // returns.
        ft.commit();
    }

    @Override
    protected void showBackButton() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        // Tints the icon with the current garb font color only when shouldTintIcon allows; the
        // cast needs mToolbar to be a TintToolbar.
        if (shouldTintIcon()) {
            ((TintToolbar) mToolbar).setIconTintColorWithGarb(GarbManager.getCurGarb().getFontColor());
        }
    }

    private void hideBackButton() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public void onBackStackChanged() {
        // Example: launched as intercept, a page is pushed and then popped; the count returns to
        // 0, so up is hidden as on first launch.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && mPageType == PAGE_TYPE_INTERCEPT) {
            hideBackButton();
        }
    }

    /**
     * 拦截页根页面不能返回；栈顶是状态页时回到首页
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        // Example: launched with type 1 and nothing pushed, the count is 0, so back does nothing
        // and the page stays.
        if (count == 0 && mPageType == PAGE_TYPE_INTERCEPT) {
            return;
        }
        // If the top entry was pushed under the state page's name, back goes home through
        // TeenagersModeManager instead of popping.
        if (count > 0 && TextUtils.equals(fm.getBackStackEntryAt(count - 1).getName(),
                TeenagersModeStateFragment.class.getName())) {
            TeenagersModeManager.getInstance().goBackHome(this);
            return;
        }
        // Otherwise the normal path pops one entry, or finishes the activity when the stack is
        // empty.
        super.onBackPressed();
    }

    /**
     * 把拦截页、关闭页的 URI 转成 PAGE_TYPE
     */
    public static class TeenagersModeActivityInterceptor implements RouteInterceptor {

        @NonNull
        @Override
        public RouteResponse intercept(@NonNull Chain chain) {
            // Only the two exact URIs set a page type; any other target continues with its extras
            // unchanged.
            String uri = chain.getRequest().getTargetUri().toString();
            String pageType = null;
            if (TextUtils.equals(uri, URI_INTERCEPT)) {
                pageType = String.valueOf(PAGE_TYPE_INTERCEPT);
            } else if (TextUtils.equals(uri, URI_CLOSE)) {
                pageType = String.valueOf(PAGE_TYPE_CLOSE);
            }
            RouteRequest.Builder builder = chain.getRequest().newBuilder();
            if (pageType != null) {
                builder.extras(new TeenagersModeInterceptorCallback(pageType));
            }
            // Starting an activity from an Application context needs FLAG_ACTIVITY_NEW_TASK
            // because there is no calling task.
            if (chain.getContext() instanceof Application) {
                builder.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return chain.next(builder.build());
        }

        /**
         * Writes the page type string under PAGE_TYPE and returns null where a Kotlin Unit is
         * expected.
         */
        static Unit pageTypeExtras(String pageType, MutableBundleLike extras) {
            extras.put(PAGE_TYPE, pageType);
            return null;
        }
    }
}
