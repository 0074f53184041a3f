/*
 * Drives one step of a teenager-mode password flow. It reads an integer state from the fragment
 * arguments and uses it to pick the title, description, button text and button action.
 * PasswordView reports input: onFinish stores the entered code in mPassword and enables the
 * button, and onEdit clears both. Button actions chain steps by replacing this fragment with a new
 * instance that carries the next state. Final steps go through TeenagersModeApiHelper when an
 * account is logged in, or apply the change locally otherwise, and then show the state page.
 * Between a step and its confirmation, the unconfirmed first entry is kept through
 * TeenagersModeHelper.setFirstPassword, while the saved password is compared as the MD5 digest of
 * the entered code.
 */
package com.bilibili.teenagersmode.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bilibili.api.BiliApiException;
import com.bilibili.commons.security.DigestUtils;
import com.bilibili.droid.BundleUtil;
import com.bilibili.droid.ToastHelper;
import com.bilibili.droid.text.SpannedUtils;
import com.bilibili.lib.account.BiliAccount;
import com.bilibili.lib.ui.BaseFragment;
import com.bilibili.magicasakura.utils.ThemeUtils;
import com.bilibili.magicasakura.widgets.TintProgressDialog;
import com.bilibili.okretro.BiliApiDataCallback;
import com.bilibili.teenagersmode.R;
import com.bilibili.teenagersmode.TeenagersModeHelper;
import com.bilibili.teenagersmode.TeenagersModeManager;
import com.bilibili.teenagersmode.TeenagersModeReportHelper;
import com.bilibili.teenagersmode.model.TeenagersModeApiHelper;

/**
 * Listens for ResizeRelativeLayout size changes so the scroll view can be moved when the root
 * layout shrinks.
 */
public class TeenagersModePwdFragment extends BaseFragment implements ResizeRelativeLayout.OnSizeChangedListener {

    /**
     * States 0 to 9 each select a page in getState. 0 and 1 set a first password, 2 to 4 change
     * it, 5 closes the mode, 6 and 7 unlock a curfew or time-limit block, and 8 and 9 gate logout
     * and login.
     */
    public static final int STATE_SET_PWD = 0;
    public static final int STATE_PWD_CONFIRM = 1;
    public static final int STATE_MODIFY_PWD = 2;
    public static final int STATE_NEW_PWD = 3;
    public static final int STATE_NEW_PWD_CONFIRM = 4;
    public static final int STATE_CLOSE = 5;
    public static final int STATE_CURFEW = 6;
    public static final int STATE_ANTI_ADDICTION = 7;
    public static final int STATE_LOGOUT = 8;
    public static final int STATE_LOGIN = 9;
    /**
     * Argument key holding one of the STATE_ values; BundleUtil reads a missing key as 0, which is
     * STATE_SET_PWD.
     */
    public static final String STATE_KEY = "state";

    /**
     * Shared manager that holds mode enablement, the timer and the blocking-activity references
     * that are cleared on unlock.
     */
    private TeenagersModeManager mManager = TeenagersModeManager.getInstance();
    /**
     * Last code that PasswordView reported as complete. It is reset to empty on any edit and after
     * a successful open or password change.
     */
    private String mPassword;
    private PasswordView mPasswordView;
    /**
     * Created on the first showProgressDialog call and reused for every later request from this
     * instance.
     */
    private TintProgressDialog mProgressDialog;
    private ScrollView mScrollView;
    /**
     * Page state taken from the arguments; dealWithState, mTimeUpListener and the find-password
     * link all branch on it.
     */
    private int mState;

    private ResizeRelativeLayout mResizeLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.teenagers_mode_layout_fragment_password, container, false);
    }

    @Override
    public void onSizeChanged(int w, int h) {
        // The code treats w as the old height and h as the new one. With w 1800 and h 1000, h
        // minus w is negative, so the view scrolls down by 800 pixels; a growing layout does
        // nothing.
        if (h - w < 0 && mScrollView != null) {
            final int height = h;
            final int oldHeight = w;
            // Posting runs the scroll after the current layout pass, and the view is checked again
            // when the task runs.
            mScrollView.post(() -> {
                if (mScrollView == null) {
                    return;
                }
                mScrollView.smoothScrollBy(0, Math.abs(height - oldHeight));
            });
        }
    }

    /**
     * Holds the text and button action for one state; getState builds it and onViewCreated applies
     * it to the views.
     */
    private static class PageDateProvider {
        String title;
        String desc;
        /**
         * When true, a clickable find-password link is appended under the input; otherwise that
         * view is hidden.
         */
        boolean isShowForgetPwd;
        View.OnClickListener listener;
        String operateContent;

        PageDateProvider(String title, String desc, boolean isShowForgetPwd, String operateContent, View.OnClickListener listener) {
            this.title = title;
            this.desc = desc;
            this.isShowForgetPwd = isShowForgetPwd;
            this.operateContent = operateContent;
            this.listener = listener;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.title);
        TextView desc = view.findViewById(R.id.desc);
        TextView forgetPwd = view.findViewById(R.id.forget_pwd);
        Button operate = view.findViewById(R.id.operate);
        mPasswordView = view.findViewById(R.id.passwordView);

        mResizeLayout = view.findViewById(R.id.root_layout);
        mScrollView = view.findViewById(R.id.scroll_view);
        mResizeLayout.setOnSizeChangedListener(this);

        // Keeps the button in step with the input: it is disabled and mPassword is emptied while
        // editing, then enabled with the code once input completes.
        mPasswordView.setOnInputListener(new PasswordView.OnInputListener() {
            @Override
            public void onEdit() {
                operate.setEnabled(false);
                mPassword = "";
            }

            @Override
            public void onFinish(String pwd) {
                operate.setEnabled(true);
                mPassword = pwd;
            }
        });

        // Without arguments the page keeps its bare layout and the input listener, but gets no
        // title, no button action and no show report.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        mState = BundleUtil.getInteger(bundle, STATE_KEY, 0);
        PageDateProvider pageDateProvider = getState(mState);
        // getState returns null for values outside 0 to 9, which leaves the page unconfigured in
        // the same way.
        if (pageDateProvider == null) {
            return;
        }
        title.setText(pageDateProvider.title);
        String descStr = pageDateProvider.desc;
        // Confirmation steps pass an empty description, and this hides the view instead of showing
        // it blank.
        if (TextUtils.isEmpty(descStr)) {
            desc.setVisibility(View.GONE);
        } else {
            desc.setText(descStr);
        }
        operate.setText(pageDateProvider.operateContent);
        // Starts disabled; only onFinish enables it, so a click needs a complete code first.
        operate.setEnabled(false);
        operate.setOnClickListener(pageDateProvider.listener);
        if (pageDateProvider.isShowForgetPwd) {
            // The prompt text is followed by a clickable span. LinkMovementMethod must be set on
            // the TextView for the span to receive clicks.
            SpannableStringBuilder fPwd = SpannableStringBuilder.valueOf(getString(R.string.teenagers_forget));
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // Every state that shows this link has a code in getReportState, so the report
                    // never receives its null default here.
                    TeenagersModeReportHelper.reportFindPasswordClick(getReportState(mState));
                    goToFindPwdPage();
                    // Clears any entry in progress before the find-password page takes over.
                    mPasswordView.clear();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Removes the default underline and background tint and applies the secondary
                    // theme color. If the fragment is detached, only the underline change applies.
                    ds.setUnderlineText(false);
                    if (getActivity() == null) {
                        return;
                    }
                    ds.bgColor = 0;
                    ds.setColor(ThemeUtils.getColorById(getActivity().getApplicationContext(), R.color.theme_color_secondary));
                }
            };
            SpannedUtils.append(getString(R.string.teenagers_find_password), clickableSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, fPwd);

            forgetPwd.setMovementMethod(LinkMovementMethod.getInstance());
            forgetPwd.setText(fPwd);
        } else {
            forgetPwd.setVisibility(View.GONE);
        }
        // Runs last, once the page is configured, so the show report and flag reset happen only
        // for a recognised state.
        dealWithState();
    }

    /**
     * Shared unlock action for the curfew and anti-addiction states, needing exactly four
     * characters. A digest match marks the block as passed, clears the manager's reference to the
     * blocking activity, restarts the timer and finishes the activity. A mismatch clears the input
     * and shows an error.
     */
    private View.OnClickListener mTimeUpListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Activity activity = getActivity();
            if (TextUtils.isEmpty(mPassword) || mPassword.length() != 4 || activity == null) {
                return;
            }
            if (mState == STATE_CURFEW) {
                TeenagersModeReportHelper.reportCurfewUnlockClick();
            } else if (mState == STATE_ANTI_ADDICTION) {
                TeenagersModeReportHelper.reportOvertimeUnlockClick();
            }
            // The saved value is an MD5 digest, as written by onUpdateStatusSuccess and
            // onModifyPwdSuccess, so an entry such as 1234 is hashed before it is compared.
            if (TextUtils.equals(TeenagersModeHelper.getTeenagersModePassword(activity), DigestUtils.md5(mPassword))) {
                if (mState == STATE_CURFEW) {
                    TeenagersModeHelper.setCurfewPwdFinished(activity, true);
                    TeenagersModeReportHelper.reportCurfewUnlockSuccessClick();
                    mManager.setCurfewActivity(null);
                } else if (mState == STATE_ANTI_ADDICTION) {
                    TeenagersModeReportHelper.reportOvertimeUnlockSuccessClick();
                    TeenagersModeHelper.setTimeLimitedPwdFinished(activity, true);
                    mManager.setTimeLimitedFinished(true);
                    mManager.setTimeLimitedActivity(null);
                }
                // Runs for either state: the manager is told the teenager page is no longer shown,
                // and the timer starts again before the activity closes.
                mManager.onTeenagerPageShow(false);
                mManager.startTimer();
                ToastHelper.showToast(activity, R.string.teenagers_welcome_continue_to_use, Toast.LENGTH_SHORT);
                activity.finish();
            } else {
                mPasswordView.clear();
                ToastHelper.showToast(activity, R.string.teenagers_password_error, Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * Reports that the page was shown. For the time-limit states it also resets the matching
     * finished flag to false, which only mTimeUpListener sets back to true after a correct code.
     */
    private void dealWithState() {
        if (mState == STATE_CURFEW) {
            TeenagersModeReportHelper.reportCurfewShow();
            TeenagersModeHelper.setCurfewPwdFinished(getActivity(), false);
        } else if (mState == STATE_ANTI_ADDICTION) {
            TeenagersModeReportHelper.reportOvertimeShow();
            TeenagersModeHelper.setTimeLimitedPwdFinished(getActivity(), false);
            mManager.setTimeLimitedFinished(false);
        } else if (mState == STATE_LOGIN) {
            TeenagersModeReportHelper.reportLoginLimitShow();
        } else if (mState == STATE_LOGOUT) {
            TeenagersModeReportHelper.reportLogoutLimitShow();
        }
    }

    /**
     * Maps a state to its page, or returns null for unknown values. Each lambda runs on a button
     * click and reads mPassword at that moment.
     */
    private PageDateProvider getState(int state) {
        switch (state) {
            case STATE_SET_PWD: {
                String title = getString(R.string.teenagers_set_password);
                String desc = getString(R.string.teenagers_set_password_desc);
                String operate = getString(R.string.teenagers_operate_next_step);
                return new PageDateProvider(title, desc, false, operate, view -> {
                    //第一次设置需要确认，密码存本地待用
                    onSetFirstPwd(STATE_PWD_CONFIRM);
                });
            }
            // Compares the plain text with the first entry saved by onSetFirstPwd. A match opens
            // the mode with this code; a mismatch clears the input and stays on this step.
            case STATE_PWD_CONFIRM: {
                String title = getString(R.string.teenagers_confirm_password);
                String desc = "";
                String operate = getString(R.string.teenagers_operate_next_step);
                return new PageDateProvider(title, desc, false, operate, view -> {
                    FragmentActivity activity = getActivity();
                    if (TextUtils.isEmpty(mPassword) || mPassword.length() != 4 || activity == null) {
                        return;
                    }
                    String first = TeenagersModeHelper.getFirstPassword(activity);
                    if (TextUtils.equals(first, mPassword)) {
                        updateStatus(true, mPassword);
                    } else {
                        mPasswordView.clear();
                        ToastHelper.showToast(activity, R.string.teenagers_password_different, Toast.LENGTH_SHORT);
                    }
                });
            }
            // Checks the entry against the saved digest and moves to STATE_NEW_PWD on a match. The
            // input is cleared in both cases.
            case STATE_MODIFY_PWD: {
                String title = getString(R.string.teenagers_modify_password);
                String desc = getString(R.string.teenagers_modify_password_desc);
                String operate = getString(R.string.teenagers_operate_next_step);
                return new PageDateProvider(title, desc, true, operate, view -> {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    String realPwd = TeenagersModeHelper.getTeenagersModePassword(activity);
                    if (TextUtils.equals(realPwd, DigestUtils.md5(mPassword))) {
                        goToNextState(STATE_NEW_PWD);
                    } else {
                        ToastHelper.showToast(activity, R.string.teenagers_password_error, Toast.LENGTH_SHORT);
                    }
                    mPasswordView.clear();
                });
            }
            // Saves the new code as the first entry and moves on to STATE_NEW_PWD_CONFIRM.
            case STATE_NEW_PWD: {
                String title = getString(R.string.teenagers_new_password);
                String desc = "";
                String operate = getString(R.string.teenagers_operate_next_step);
                return new PageDateProvider(title, desc, false, operate, view -> {
                    onSetFirstPwd(STATE_NEW_PWD_CONFIRM);
                });
            }
            // Same check as STATE_PWD_CONFIRM, but a match changes the password through
            // doModifyPwd instead of opening the mode.
            case STATE_NEW_PWD_CONFIRM: {
                String title = getString(R.string.teenagers_new_password_confirm);
                String desc = "";
                String operate = getString(R.string.teenagers_operate_next_step);
                return new PageDateProvider(title, desc, false, operate, view -> {
                    FragmentActivity activity = getActivity();
                    if (TextUtils.isEmpty(mPassword) || mPassword.length() != 4 || activity == null) {
                        return;
                    }
                    String first = TeenagersModeHelper.getFirstPassword(activity);
                    if (TextUtils.equals(first, mPassword)) {
                        doModifyPwd(mPassword);
                    } else {
                        mPasswordView.clear();
                        ToastHelper.showToast(activity, R.string.teenagers_password_different, Toast.LENGTH_SHORT);
                    }
                });
            }
            // A digest match closes the mode, and updateStatus receives an empty password for
            // closing.
            case STATE_CLOSE: {
                String title = getString(R.string.teenagers_close_teenagers_mode);
                String desc = getString(R.string.teenagers_close_teenagers_mode_desc);
                String operate = getString(R.string.teenagers_operate_next_step);
                return new PageDateProvider(title, desc, true, operate, view -> {
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    String realPwd = TeenagersModeHelper.getTeenagersModePassword(activity);
                    if (TextUtils.equals(realPwd, DigestUtils.md5(mPassword))) {
                        updateStatus(false, "");
                    } else {
                        mPasswordView.clear();
                        ToastHelper.showToast(activity, R.string.teenagers_password_error, Toast.LENGTH_SHORT);
                    }
                });
            }
            // The two time-limit states share mTimeUpListener and differ only in their text and
            // reports.
            case STATE_CURFEW: {
                String title = getString(R.string.teenagers_curfew_mode);
                String desc = getString(R.string.teenagers_curfew_mode_desc);
                String operate = getString(R.string.teenagers_operate_verify);
                return new PageDateProvider(title, desc, true, operate, mTimeUpListener);
            }
            case STATE_ANTI_ADDICTION: {
                String title = getString(R.string.teenagers_input_pwd);
                String desc = getString(R.string.teenagers_anti_addiction_desc);
                String operate = getString(R.string.teenagers_operate_verify);
                return new PageDateProvider(title, desc, true, operate, mTimeUpListener);
            }
            // A match sets RESULT_OK on the hosting activity and finishes it, so the caller acts
            // on the result.
            case STATE_LOGOUT: {
                String title = getString(R.string.teenagers_input_pwd);
                String desc = getString(R.string.teenagers_logout_desc);
                String operate = getString(R.string.teenagers_operate_next_step);
                return new PageDateProvider(title, desc, true, operate, view -> {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    TeenagersModeReportHelper.reportLogoutUnLockClick();
                    String realPwd = TeenagersModeHelper.getTeenagersModePassword(activity);
                    if (TextUtils.equals(realPwd, DigestUtils.md5(mPassword))) {
                        TeenagersModeReportHelper.reportLogoutUnLockSuccessClick();
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    } else {
                        mPasswordView.clear();
                        ToastHelper.showToast(activity, R.string.teenagers_password_error, Toast.LENGTH_SHORT);
                    }
                });
            }
            // Same unlock as STATE_LOGOUT, with the login reports instead.
            case STATE_LOGIN: {
                String title = getString(R.string.teenagers_input_pwd);
                String desc = getString(R.string.teenagers_login_desc);
                String operate = getString(R.string.teenagers_operate_next_step);
                return new PageDateProvider(title, desc, true, operate, view -> {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    TeenagersModeReportHelper.reportLoginUnlockClick();
                    String realPwd = TeenagersModeHelper.getTeenagersModePassword(activity);
                    if (TextUtils.equals(realPwd, DigestUtils.md5(mPassword))) {
                        TeenagersModeReportHelper.reportLoginUnlockSuccessClick();
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    } else {
                        mPasswordView.clear();
                        ToastHelper.showToast(activity, R.string.teenagers_password_error, Toast.LENGTH_SHORT);
                    }
                });
            }
            default:
                break;
        }
        return null;
    }

    /**
     * Code sent with the find-password report. The codes do not follow the state numbers:
     * anti-addiction sends 3 and curfew sends 4. Other states return null.
     */
    private String getReportState(int state) {
        switch (state) {
            case STATE_CLOSE:
                return "1";
            case STATE_MODIFY_PWD:
                return "2";
            case STATE_CURFEW:
                return "4";
            case STATE_ANTI_ADDICTION:
                return "3";
            case STATE_LOGOUT:
                return "5";
            case STATE_LOGIN:
                return "6";
            default:
                return null;
        }
    }

    /**
     * Final step for opening or closing, called directly when logged out and from the API callback
     * otherwise. Opening saves the code's MD5 through the manager, clears mPassword and the saved
     * first entry, and shows state page 1. Closing disables the mode with an empty password and
     * shows page 0.
     */
    private void onUpdateStatusSuccess(Context context, boolean isOpen, String pwd) {
        if (isOpen) {
            mPassword = "";
            mManager.setTeenagerModeEnable(context, true, DigestUtils.md5(pwd));
            TeenagersModeHelper.setFirstPassword(context, "");
            goToTeenagersStatePage(1);
            ToastHelper.showToast(context, R.string.teenagers_open_success, Toast.LENGTH_SHORT);
            TeenagersModeReportHelper.reportOpenSuccessClick(pwd);
        } else {
            mManager.setTeenagerModeEnable(context, false, "");
            goToTeenagersStatePage(0);
            ToastHelper.showToast(context, R.string.teenagers_closed, Toast.LENGTH_SHORT);
            TeenagersModeReportHelper.reportCloseSuccessClick();
        }
    }

    /**
     * Saves the new digest, clears the saved first entry and mPassword, and returns to state page
     * 1.
     */
    private void onModifyPwdSuccess(Context context, String pwd) {
        TeenagersModeHelper.setTeenagersModePassword(context, DigestUtils.md5(pwd));
        TeenagersModeHelper.setFirstPassword(context, "");
        mPassword = "";
        goToTeenagersStatePage(1);
        ToastHelper.showToast(context, R.string.teenagers_password_modify_success, Toast.LENGTH_SHORT);
        TeenagersModeReportHelper.reportChangePdSuccessClick(pwd);
    }

    /**
     * When logged out, the change is applied locally at once. When logged in, the server is called
     * first and the progress dialog stays up until it answers; on error only a toast is shown and
     * local state stays unchanged.
     */
    private void updateStatus(final boolean isOpen, final String pwd) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!BiliAccount.get(activity).isLogin()) {
            onUpdateStatusSuccess(activity, isOpen, pwd);
            return;
        }
        showProgressDialog();
        TeenagersModeApiHelper.updateStatus(activity, isOpen, pwd,
                new BiliApiDataCallback<Void>() {

                    // Lets the request drop its result when activityDie returns true.
                    @Override
                    public boolean isCancel() {
                        return activityDie();
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissProgressDialog();
                        dealWithNetError(t);
                    }

                    @Override
                    public void onDataSuccess(@Nullable Void data) {
                        dismissProgressDialog();
                        // Uses the activity captured before the request rather than calling
                        // getActivity again.
                        onUpdateStatusSuccess(activity, isOpen, pwd);
                    }
                });
    }

    /**
     * Same local-or-server split as updateStatus. The server call reuses updateStatus with open
     * set to true and the new code, and this callback does not override isCancel.
     */
    private void doModifyPwd(String pwd) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!BiliAccount.get(activity).isLogin()) {
            onModifyPwdSuccess(activity, pwd);
            return;
        }
        showProgressDialog();
        TeenagersModeApiHelper.updateStatus(activity, true, pwd, new BiliApiDataCallback<Void>() {

            @Override
            public void onError(Throwable t) {
                dismissProgressDialog();
                dealWithNetError(t);
            }

            @Override
            public void onDataSuccess(@Nullable Void data) {
                dismissProgressDialog();
                onModifyPwdSuccess(activity, pwd);
            }
        });
    }

    /**
     * Needs four characters. It saves the plain entry as the first password, opens the given
     * confirmation state, then clears the input.
     */
    private void onSetFirstPwd(int state) {
        FragmentActivity activity = getActivity();
        if (TextUtils.isEmpty(mPassword) || mPassword.length() != 4 || activity == null) {
            return;
        }

        TeenagersModeHelper.setFirstPassword(activity, mPassword);
        goToNextState(state);
        mPasswordView.clear();
    }

    private void goToFindPwdPage() {
        FragmentActivity activity = getActivity();
        // Only these two hosting activities can show the find-password page; any other host does
        // nothing.
        if (activity instanceof TeenagersModeActivity) {
            ((TeenagersModeActivity) activity).replaceFragment(TeenagerModeFindPwdFragment.class.getName(), null, true);
        } else if (activity instanceof TeenagersModeTimeUpActivity) {
            ((TeenagersModeTimeUpActivity) activity).replaceFragment(TeenagerModeFindPwdFragment.class.getName(), null, true);
        }
    }

    /**
     * Per its callers, 1 means the mode was opened or the password changed and 0 means it was
     * closed. Only TeenagersModeActivity can show the state page.
     */
    private void goToTeenagersStatePage(int state) {
        Bundle bundle = new Bundle();
        bundle.putInt("teenagers_mode_state", state);
        FragmentActivity activity = getActivity();
        if (activity instanceof TeenagersModeActivity) {
            ((TeenagersModeActivity) activity).replaceFragment(TeenagersModeStateFragment.class.getName(), bundle, true);
        }
    }

    /**
     * Each step is a new instance of this fragment, so mPassword starts empty there. Confirmation
     * steps rely on the stored first entry instead.
     */
    private void goToNextState(int stateNum) {
        Bundle bundle = new Bundle();
        bundle.putInt(STATE_KEY, stateNum);
        FragmentActivity activity = getActivity();
        if (activity instanceof TeenagersModeActivity) {
            ((TeenagersModeActivity) activity).replaceFragment(TeenagersModePwdFragment.class.getName(), bundle, true);
        }
    }

    /**
     * A non-empty BiliApiException message is shown as is; any other failure shows the generic
     * network error.
     */
    private void dealWithNetError(Throwable t) {
        if (t instanceof BiliApiException && !TextUtils.isEmpty(t.getMessage())) {
            ToastHelper.showToast(getActivity(), t.getMessage(), Toast.LENGTH_SHORT);
        } else {
            ToastHelper.showToast(getActivity(), R.string.teenagers_net_error, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Skipped when the fragment is detached or its activity is finishing. The cached dialog is
     * shown again instead of being rebuilt.
     */
    private void showProgressDialog() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = TintProgressDialog.show(getActivity(), "", getString(R.string.teenagers_loading), true, false);
        } else {
            mProgressDialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never created.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
