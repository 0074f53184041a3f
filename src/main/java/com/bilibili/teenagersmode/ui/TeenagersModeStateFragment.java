/*
 * Shows the teenagers-mode status screen and turns a tap on one of its buttons into a password
 * step. onViewCreated reads an int state from the arguments under ARGS_KEY. In the on state it
 * shows the close and change-password buttons, otherwise only the open button, and it fills the
 * content text from online config with a bundled string as fallback. onClick acts only when the
 * host is a TeenagersModeActivity: it reports the click and asks that activity to swap in
 * TeenagersModePwdFragment with a "state" code, adding the step to the back stack.
 */
package com.bilibili.teenagersmode.ui;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bilibili.droid.BundleUtil;
import com.bilibili.droid.InputMethodManagerHelper;
import com.bilibili.lib.ui.BaseFragment;
import com.bilibili.teenagersmode.R;
import com.bilibili.teenagersmode.TeenagersModeHelper;
import com.bilibili.teenagersmode.TeenagersModeReportHelper;

public class TeenagersModeStateFragment extends BaseFragment implements View.OnClickListener{

    private static final String ONLINE_PARAMS_STATE_ON_KEY = "teenagers_mode_state_on_text";
    private static final String ONLINE_PARAMS_STATE_OFF_KEY = "teenagers_mode_state_off_text";

    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;

    public static final String ARGS_KEY = "teenagers_mode_state";

    @Override
    public void onClick(View v) {

        FragmentActivity activity = getActivity();
        // The cast below needs a TeenagersModeActivity host; under any other host the tap is
        // ignored.
        if (!(activity instanceof TeenagersModeActivity)){
            return;
        }

        int id = v.getId();
        // The "state" code tells TeenagersModePwdFragment which step to run: 0 to open, 5 to
        // close, 2 to change the password. A view with any other id still replaces the fragment,
        // with no state in the bundle.
        Bundle bundle = new Bundle();
        if (id == R.id.open){
            bundle.putInt("state", 0);

            TeenagersModeReportHelper.reportTeenagersModeOpenClick();

        } else if (id == R.id.close){
            bundle.putInt("state", 5);

            TeenagersModeReportHelper.reportTeenagersModeCloseClick();

        } else if (id == R.id.modify_pwd){
            bundle.putInt("state", 2);

            TeenagersModeReportHelper.reportChangePasswordClick();
        }
        ((TeenagersModeActivity) activity).replaceFragment(TeenagersModePwdFragment.class.getName(), bundle, true);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.teenagers_mode_layout_fragment_state, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Runs on every resume, for example when the password step is popped off the back
            // stack, so no keyboard stays over this page.
            InputMethodManagerHelper.tryHideSoftInput(getActivity());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView title = view.findViewById(R.id.title);
        TextView content = view.findViewById(R.id.content);
        Button open = view.findViewById(R.id.open);
        Button close = view.findViewById(R.id.close);
        Button modifyPwd = view.findViewById(R.id.modify_pwd);

        Bundle arguments = getArguments();
        // Without arguments nothing is set here: the buttons keep their layout visibility and get
        // no listener, so taps do nothing.
        if (arguments != null) {

            // A missing key falls back to STATE_OFF, and any value other than STATE_ON is shown as
            // off. For example, 2 shows only the open button.
            int state = BundleUtil.getInteger(arguments, ARGS_KEY, STATE_OFF);
            if (state == STATE_ON){
                open.setVisibility(View.GONE);
                close.setVisibility(View.VISIBLE);
                modifyPwd.setVisibility(View.VISIBLE);

                title.setText(getString(R.string.teenagers_state_on_title));
                // The online config string under the key wins when present, and the bundled string
                // is the fallback.
                content.setText(TeenagersModeHelper.OnlineParams.getConfigString(ONLINE_PARAMS_STATE_ON_KEY, getString(R.string.teenagers_state_on_content)));

            } else {
                open.setVisibility(View.VISIBLE);
                close.setVisibility(View.GONE);
                modifyPwd.setVisibility(View.GONE);

                title.setText(getString(R.string.teenagers_state_off_title));
                content.setText(TeenagersModeHelper.OnlineParams.getConfigString(ONLINE_PARAMS_STATE_OFF_KEY, getString(R.string.teenagers_state_off_content)));
            }

            //让较长的内容文本可以滚动
            content.setMovementMethod(ScrollingMovementMethod.getInstance());

            close.setOnClickListener(this);
            open.setOnClickListener(this);
            modifyPwd.setOnClickListener(this);
        }

    }
}
