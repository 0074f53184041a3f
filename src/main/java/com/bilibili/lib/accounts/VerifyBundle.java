/*
 * Holds a login verification result: a verify URL, a message, an int status with LOGIN_STATUS_*
 * constants naming codes 0 to 5, an access key, and a new-user flag.
 */
package com.bilibili.lib.accounts;

public class VerifyBundle {
    public static final int LOGIN_STATUS_NORMAL = 0;
    public static final int LOGIN_STATUS_EXCEPTION = 1;
    public static final int LOGIN_STATUS_CONTROL = 2;
    public static final int LOGIN_STATUS_DEVICE_MANAGE = 3;
    public static final int LOGIN_STATUS_BIND_INTERCEPT = 4;
    public static final int LOGIN_STATUS_SMS_RISK_VERIFY = 5;

    public String verifyURL;
    public String msg;
    public int status;
    public String accessKey;
    public boolean isNew; //是否为新用户
}
