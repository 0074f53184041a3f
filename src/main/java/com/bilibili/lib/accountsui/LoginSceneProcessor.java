/*
 * A single switch whose method always returns false, so callers always take the plain success
 * path.
 */
package com.bilibili.lib.accountsui;

/**
 * Whether a login after registration goes on to a following guide screen instead of just saying
 * that it succeeded. The app has no such screen.
 */
public class LoginSceneProcessor {

    public static boolean followingGuideEnable() {
        return false;
    }
}
