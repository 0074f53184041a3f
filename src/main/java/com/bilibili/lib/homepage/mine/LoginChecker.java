/*
 * Checks the account's login state and, when signed out, opens the login page for a result,
 * exposing the outcome as a bolts Task of Result. checkAndLogin creates a pending
 * TaskCompletionSource in mTaskCS, and the host activity must forward onActivityResult here so
 * that pending task completes with the login outcome. Only one check is pending at a time, because
 * a new call cancels any unfinished earlier task.
 */
package com.bilibili.lib.homepage.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bolts.Task;
import bolts.TaskCompletionSource;

import com.bilibili.lib.account.BiliAccount;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.blrouter.MutableBundleLike;
import com.bilibili.lib.blrouter.RouteRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import tv.danmaku.android.log.LogFacade;

public final class LoginChecker {

    /**
     * Outcome pair: whether the user ended up logged in and whether the login page was shown on
     * the way.
     */
    public static class Result {

        /**
         * 是否有被登录页面拦截
         */
        private boolean hasLoginAction;
        /**
         * 是否已经登录
         */
        private boolean isLogin;

        public boolean hasLoginAction() {
            return hasLoginAction;
        }

        public boolean isLogin() {
            return isLogin;
        }

        private Result() {}

        private Result(boolean isLogin, boolean hasLoginAction) {
            this.isLogin = isLogin;
            this.hasLoginAction = hasLoginAction;
        }
    }

    private static final String TAG = "LoginChecker";
    private static final String URI_LOGIN = "activity://main/login/";

    /**
     * Request code used to open the login page; onActivityResult ignores every other code.
     */
    public static final int REQUEST_CODE = 31415;

    @NonNull
    private Activity mAct;

    @Nullable
    private TaskCompletionSource<Result> mTaskCS;

    public LoginChecker(@NonNull Activity act) {
        mAct = act;
    }

    /**
     * 是否有被登录页面拦截了
     */
    public static boolean hasLoginAction(Task<Result> task) {
        // Incomplete, faulted or cancelled tasks, and null, all report false.
        if (task == null || !task.isCompleted() || task.isFaulted() || task.isCancelled()) {
            return false;
        }

        Result result = task.getResult();
        return result != null && result.hasLoginAction();
    }

    /**
     * 是否登录成功
     */
    public static boolean isSuccess(Task<Result> task) {
        if (task == null || !task.isCompleted() || task.isFaulted() || task.isCancelled()) {
            return false;
        }

        Result result = task.getResult();
        return result != null && result.isLogin();
    }

    private void loginWithResult(final String promptScene) {
        RouteRequest request = new RouteRequest.Builder(URI_LOGIN)
                .requestCode(REQUEST_CODE)
                .extras(new Function1<MutableBundleLike, Unit>() {
                    @Override
                    public Unit invoke(MutableBundleLike like) {
                        // Adds the prompt scene extra only when it is non-empty.
                        if (!TextUtils.isEmpty(promptScene)) {
                            like.put("key_prompt_scene", promptScene);
                        }
                        return null;
                    }
                })
                .build();
        BLRouter.routeTo(request, mAct);
    }

    private void releaseTask() {
        if (mTaskCS == null) {
            return;
        }

        // Cancelling lets anyone still waiting on the earlier task learn it will never get a
        // result.
        if (!mTaskCS.getTask().isCompleted()) {
            mTaskCS.setCancelled();
        }
        mTaskCS = null;
    }

    /**
     * 检查是否登录，没有的话打开登录页面
     * task 的 result 是 {@link Result}
     */
    public Task<Result> checkAndLogin(String promptScene) {
        releaseTask();

        mTaskCS = new TaskCompletionSource<>();
        BiliAccount account = BiliAccount.get(mAct);
        // Already logged in: the task completes at once with isLogin true and no login page.
        // Otherwise it stays pending until onActivityResult.
        if (account.isLogin()) {
            mTaskCS.setResult(new Result(true, false));
        } else {
            loginWithResult(promptScene);
        }
        return mTaskCS.getTask();
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }

        if (mTaskCS == null) {
            LogFacade.warn(TAG, "on shit, are you forget to call checkLogin()? ");
            // Still returns true because the request code belongs to this checker, even though no
            // task waits for it.
            return true;
        }

        // RESULT_OK maps to logged in, and any other code, such as a cancelled login page, maps to
        // not logged in. Both are flagged as having shown the login page.
        if (resultCode == Activity.RESULT_OK) {
            mTaskCS.setResult(new Result(true, true));
        } else {
            mTaskCS.setResult(new Result(false, true));
        }

        // Cleared so a repeated result for the same code goes to the null branch instead of
        // completing the task twice.
        mTaskCS = null;

        return true;
    }
}
