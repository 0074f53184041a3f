/*
 * Static shortcuts over IntentNavigator that fill the other parameters with null and pass -1 when
 * no request code is given. Only showLogin and showLoginForResult call openLogin.
 * showLoginWithType calls openFollowList with the type, and the dialog and user variants call
 * openUserHome, the user ones with the given userId.
 */
package cn.dravanor.utils;

import android.content.Context;

public class LoginNavigator {
    public static void showLoginWithType(Context context, String type) {
        IntentNavigator.openFollowList(context, type, null, -1);
    }

    public static void showLogin(Context context) {
        IntentNavigator.openLogin(context, null, null, null, -1);
    }

    public static void showLoginForResult(Context context, int reqcode) {
        IntentNavigator.openLogin(context, null, null, null, reqcode);
    }

    public static void showLoginDialog(Context context) {
        IntentNavigator.openUserHome(context, null, null, null, null, -1);
    }

    public static void showLoginDialogForResult(Context context, int reqcode) {
        IntentNavigator.openUserHome(context, null, null, null, null, reqcode);
    }

    public static void showLoginForUser(Context context, String userId) {
        IntentNavigator.openUserHome(context, userId, null, null, null, -1);
    }

    public static void showLoginForUserForResult(Context context, String userId, int reqcode) {
        IntentNavigator.openUserHome(context, userId, null, null, null, reqcode);
    }
}
