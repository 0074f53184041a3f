/*
 * Shows the find-password explanation page. The layout is inflated without attaching to the
 * container. The text comes from an online config key, with the local string used when no value is
 * configured. The soft keyboard is hidden every time the page resumes.
 */
package com.bilibili.teenagersmode.ui;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.droid.InputMethodManagerHelper;
import com.bilibili.lib.ui.BaseFragment;
import com.bilibili.teenagersmode.R;
import com.bilibili.teenagersmode.TeenagersModeHelper;

/**
 * 找回密码说明，文案来自在线配置，默认用本地字符串
 */
public class TeenagerModeFindPwdFragment extends BaseFragment {

    /**
     * The online config key read in onViewCreated; getString(R.string.teenagers_find_pwd_desc) is
     * the fallback passed with it.
     */
    private static final String ONLINE_PARAM_FIND_PWD_KEY = "teenagers_mode_find_pwd_text";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lessons_mode_layout_fragment_find_pwd, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // The page can be reached while a password field still holds focus, so the keyboard is
            // dismissed on each resume, not only the first.
            InputMethodManagerHelper.tryHideSoftInput(getActivity());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView content = view.findViewById(R.id.content);
        content.setText(TeenagersModeHelper.OnlineParams.getConfigString(ONLINE_PARAM_FIND_PWD_KEY,
                getString(R.string.teenagers_find_pwd_desc)));
        // Long config text can overflow the view, so a scrolling movement method lets the TextView
        // scroll itself.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
