/*
 * Shows the page that blocks content while teenagers mode is on, and reports its display once the
 * view is created. Both buttons act only inside TeenagersModeActivity. Close reports a click and
 * swaps in TeenagersModePwdFragment with state 5. Continue reports a click and asks
 * TeenagersModeManager to go back home.
 */
package com.bilibili.teenagersmode.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bilibili.lib.ui.BaseFragment;
import com.bilibili.teenagersmode.R;
import com.bilibili.teenagersmode.TeenagersModeManager;
import com.bilibili.teenagersmode.TeenagersModeReportHelper;

/**
 * 青少年模式页面拦截页
 */
public class TeenagersModeInterceptFragment extends BaseFragment implements View.OnClickListener{

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.teenagers_mode_layout_fragment_intercept, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.experience).setOnClickListener(this);

        TeenagersModeReportHelper.reportForbiddenShow();//上报
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        FragmentActivity activity = getActivity();
        // Both actions need the hosting TeenagersModeActivity, so in any other host a click does
        // nothing, not even a report.
        if(!(activity instanceof TeenagersModeActivity)){
            return;
        }
        //看下是点击的哪儿
        if(id == R.id.close){
            //上报
            TeenagersModeReportHelper.reportForbiddenCloseClick();
            //进入密码页
            Bundle arguments = new Bundle();
            // The password page receives state 5 under the key "state".
            arguments.putInt("state", 5);
            ((TeenagersModeActivity) activity).replaceFragment(TeenagersModePwdFragment.class.getName(),arguments,true);

        }else if(id == R.id.experience){
            //上报
            TeenagersModeReportHelper.reportForbiddenContinueClick();
            //回到首页
            TeenagersModeManager.getInstance().goBackHome(activity);
        }
    }


}
