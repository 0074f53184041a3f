/*
 * Shows a user's operation records as three OperationLogFragment tabs, using the uid and type read
 * from the launching intent. For types 1 and 2 the pager is built only after a signed
 * getUserOperateTag request returns. That response goes through UserManagerRecordCallback and
 * onTagsLoaded into parseTagCounts, which puts a count into each tab title. Type 3 sets fixed
 * titles at once, and any other type leaves the pager without an adapter. pageListener and
 * mTabFragmentAdapter come from BaseTabActivity.
 */
package cn.dravanor.activity.operate;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.dravanor.R;
import cn.dravanor.activity.base.BaseTabActivity;
import cn.dravanor.adapter.base.TabFragmentAdapter;
import cn.dravanor.fragment.operate.OperationLogFragment;
import cn.dravanor.utils.NumberFormatter;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.TabStyles;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户管理有关操作记录的页面
 */
public class UserManagerRecordActivity extends BaseTabActivity {

    private View mBack;
    private ViewPager viewPager;
    private String uid;
    private int type;
    private TabLayout tabLayout;

    /**
     * Filled in onCreate before initView runs, so both the type 3 adapter and the counted adapter
     * use the same three fragments.
     */
    private final List<OperationLogFragment> fragments = new ArrayList<>();

    @Override
    public void onClick(View view) {
        if (view.getId() == com.bilibili.lib.webcommon.R.id.back) {
            finish();
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_record);
        uid = getIntent().getStringExtra("uid");
        type = getIntent().getIntExtra("type", 0);
        mBack = findViewById(com.bilibili.lib.webcommon.R.id.back);
        tabLayout = findViewById(R.id.operate_top_tab);
        viewPager = findViewById(R.id.operate_viewpager);
        // Tab indices run from 1 to 3, not 0 to 2, and each fragment also receives type and uid.
        for (int i = 0; i < 3; i++) {
            OperationLogFragment operationLogFragment = new OperationLogFragment().withTabIndex(i + 1).withArguments(type, uid);
            fragments.add(operationLogFragment);
        }
        initView();
    }

    private void initView() {
        mBack.setOnClickListener(this);
        if (type == 1 || type == 2) {
            loadUserTags();
        } else if (type == 3) {
            mTabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, new String[]{
                    "禁言", "头像", "签名"});
            viewPager.setAdapter(mTabFragmentAdapter);
            // A limit of 3 keeps all three pages alive, so none is recreated when switching tabs.
            viewPager.setOffscreenPageLimit(3);
            viewPager.addOnPageChangeListener(pageListener);
            tabLayout.setOnTabSelectedListener(new TabStyles.TabStyleListener());
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    private void loadUserTags() {
        List<String> postParams = new ArrayList<>();
        postParams.add("user_id=" + uid);
        postParams.add("type=" + this.type);
        postParams.add("method=getUserOperateTag");
        // ts is in seconds, and rid is the millisecond clock plus a random number. Both go to
        // computeSign beside the params list, which holds the same user_id, type and method as the
        // query string.
        long time = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(postParams, time, rid);
        OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=getUserOperateTag" +
                        "&user_id=" + uid +
                        "&type=" + this.type +
                        "&ts=" + time +
                        "&rid=" + rid +
                        "&sign=" + sign,
                new UserManagerRecordCallback(this));
    }

    private void parseTagCounts(final String response) {
        try {
            // Only the first element of the data array is read. A missing key or a non-numeric
            // value throws JSONException, and the pager then gets no adapter.
            JSONObject object = new JSONObject(response).getJSONArray("data").getJSONObject(0);
            // Tab order follows the keys read, not the local variable names: 加分 shows
            // add_experience_count, 禁言 shows disable_talk_count and 其他 shows hide_count. Each
            // count is formatted and wrapped in parentheses.
            String postRecoverCount = "(" + NumberFormatter.formatNumberToZero(object.getInt("add_experience_count")) + ")";
            String postHideCount = "(" + NumberFormatter.formatNumberToZero(object.getInt("disable_talk_count")) + ")";
            String otherCount = "(" + NumberFormatter.formatNumberToZero(object.getInt("hide_count")) + ")";
            mTabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, new String[]{
                    "加分" + postRecoverCount, "禁言" + postHideCount, "其他" + otherCount});
            viewPager.setAdapter(mTabFragmentAdapter);
            viewPager.setOffscreenPageLimit(3);
            viewPager.addOnPageChangeListener(pageListener);
            tabLayout.setOnTabSelectedListener(new TabStyles.TabStyleListener());
            tabLayout.setupWithViewPager(viewPager);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // pageListener was added only if an adapter was set. The removal runs for every
        // type.
        viewPager.removeOnPageChangeListener(pageListener);
        super.onDestroy();
    }

    /**
     * Entry point for UserManagerRecordCallback.onResponse.
     */
    public void onTagsLoaded(final String response) {
        parseTagCounts(response);
    }
}
