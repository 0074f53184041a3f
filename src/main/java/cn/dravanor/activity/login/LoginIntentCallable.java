/*
 * Wraps a LoginActivity and an Intent so that call() passes the intent to
 * loginActivity.onQuickLoginResult and returns null, letting that handler run as a Callable.
 */
package cn.dravanor.activity.login;

import android.content.Intent;

import java.util.concurrent.Callable;

public final class LoginIntentCallable implements Callable {
    public final LoginActivity loginActivity;
    public final Intent intent;

    public LoginIntentCallable(LoginActivity loginActivity, Intent intent) {
        this.loginActivity = loginActivity;
        this.intent = intent;
    }

    @Override
    public final Object call() {
        loginActivity.onQuickLoginResult(intent);
        return null;
    }
}
