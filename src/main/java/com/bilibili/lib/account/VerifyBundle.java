package com.bilibili.lib.account;

/**
 * Result of a login call. Status 0 means the login finished. Other statuses tell the caller which
 * step comes next, using msg and verifyURL where the login method fills them.
 */
public class VerifyBundle {
    public static final int LOGIN_STATUS_NORMAL = 0;
    /**
     * 登录出现异常
     */
    public static final int LOGIN_STATUS_EXCEPTION = 1;
    /**
     * 登录风控
     */
    public static final int LOGIN_STATUS_CONTROL = 2;
    /**
     * 设备超限,需要用户手动删除一个设备
     */
    public static final int LOGIN_STATUS_DEVICE_MANAGE = 3;
    /**
     * 绑定拦截, 需要呼起原生页面进行验证, 继续重新触发login接口
     */
    public static final int LOGIN_STATUS_BIND_INTERCEPT = 4;
    /**
     * 需要登录短信安全验证
     */
    public static final int LOGIN_STATUS_SMS_RISK_VERIFY = 5;

    /**
     * login status
     * <p>
     * <ul>
     * <li>0：登录成功 {@link #LOGIN_STATUS_NORMAL}</li>
     * <li>1：登录失败 {@link #LOGIN_STATUS_EXCEPTION}</li>
     * <li>2：触发验证码 {@link #LOGIN_STATUS_CONTROL}</li>
     * <li>3：设备超限，需要用户手动删除一个设备 {@link #LOGIN_STATUS_DEVICE_MANAGE}</li>
     * <li>4：绑定拦截, 需要呼起原生页面进行验证, 继续重新触发login接口 {@link #LOGIN_STATUS_BIND_INTERCEPT}</li>
     * <li>5：触发短信验证 {@link #LOGIN_STATUS_SMS_RISK_VERIFY}</li>
     * </ul>
     */
    public int status;
    /**
     * Null when the login call returned no token.
     */
    public String accessKey;
    public String msg;
    /**
     * 如果身份认证出现异常，验证链接
     */
    public String verifyURL;

    /**
     * 新用户
     */
    public boolean isNew;
}
