/*
 * Login callback: subclasses must implement onSuccess and onError, while onStart and onFinish do
 * nothing by default.
 */
package cn.dravanor.utils;

/**
 * 描述： 登录的callback
 */

public abstract class LoginCallback2 {

    public void onStart() {

    }

    public abstract void onSuccess();

    public abstract void onError(String errorMsg);

    public void onFinish() {

    }
}
