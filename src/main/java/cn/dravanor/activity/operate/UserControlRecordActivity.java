/*
 * Shows three tabbed pages of UserControlLogFragment, one for each kind 1 to 3, for the user and
 * type given in the launching Intent. onCreate reads the extras and builds the fragments with
 * shared arguments, then initView attaches the pager adapter, tab styling and back handling.
 * onDestroy removes the page-change listener that initView added.
 */
package cn.dravanor.activity.operate;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.dravanor.activity.BaseTabFragmentActivity;
import cn.dravanor.adapter.TabPagerAdapter;
import cn.dravanor.fragment.BaseTabFragment;
import cn.dravanor.fragment.operate.UserControlLogFragment;
import cn.dravanor.utils.TabStyles;

import com.bilibili.lib.webcommon.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class UserControlRecordActivity extends BaseTabFragmentActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private int type;
    private String userId;
    private View backButton;

    private List<BaseTabFragment> fragments = new ArrayList<>();

    private void initView() {
        // Titles match fragments by index, so the first title labels kind 1, the second kind 2 and
        // the third kind 3.
        mTabFragmentAdapter = new TabPagerAdapter<>(getSupportFragmentManager(), fragments, new String[]{"禁言", "头像", "签名"});
        viewPager.setAdapter(mTabFragmentAdapter);
        // A limit of 3 keeps all three pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(pageChangeListener);
        tabLayout.setOnTabSelectedListener(new TabStyles.TabStyleListener());
        tabLayout.setupWithViewPager(viewPager);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back id comes from the webcommon R class, while the layout comes from cn.dravanor.R.
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.dravanor.R.layout.manager_record);
        userId = getIntent().getStringExtra("uid");
        // type defaults to 0 when the extra is absent; the uid extra is passed on as user_id in
        // each fragment's arguments.
        type = getIntent().getIntExtra("type", 0);
        backButton = findViewById(R.id.back);
        tabLayout = findViewById(cn.dravanor.R.id.operate_top_tab);
        viewPager = findViewById(cn.dravanor.R.id.operate_viewpager);
        // One Bundle's values are copied into all three fragments' arguments. Each fragment's kind,
        // 1 to 3, is passed through its constructor instead.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("user_id", userId);
        for (int i = 0; i < 3; i++) {
            UserControlLogFragment userControlLogFragment = new UserControlLogFragment(i + 1);
            // putAll merges the shared values into the Bundle returned by getArguments(), so that
            // Bundle must be non-null by this point.
            userControlLogFragment.getArguments().putAll(bundle);
            fragments.add(userControlLogFragment);
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in initView before the base class tears down.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        super.onDestroy();
    }
}
