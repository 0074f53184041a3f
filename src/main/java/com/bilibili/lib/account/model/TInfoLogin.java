/*
 * Models the login and registration options returned as JSON and checks whether they are usable.
 * Each of the three login methods (quick, SMS and password) carries a rank. The checks treat zero
 * as disabled and a negative rank as invalid, and quick login also needs at least one carrier
 * flag. isLoginOk applies the strict rules, isLoginOkV2 only needs all three entries present with
 * non-negative ranks, and the other methods each test a single login method.
 */
package com.bilibili.lib.account.model;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class TInfoLogin {

    @JSONField(name = "reg")
    public RegBean reg;
    @JSONField(name = "login")
    public LoginBean login;
    /**
     * Kept as a raw fastjson JSONObject rather than a typed bean.
     */
    @JSONField(name = "scene_prompt")
    public JSONObject scenePrompt;

    public boolean isLoginOk() {
        //服务内部异常，数据缺一不可
        // pwd,sms必须有，有可能为0，即登录方式不被允许。
        if ((login == null) || (login.pwd == null) || (login.sms == null) || (login.quick == null)) {
            return false;
        }


        // Negative ranks are rejected outright; zero passes here and is handled below.
        if ((login.pwd.rank < 0) ||
                (login.sms.rank < 0) ||
                (login.quick.rank < 0)) {
            return false;
        }

        //当一键登录状态为允许时，运营商必须至少允许一个
        if (login.quick.rank > 0 &&
                !login.quick.telecom &&
                !login.quick.mobile &&
                !login.quick.unicom) {
            return false;
        }

        // Enabled methods must have distinct ranks, and the password method must be enabled. For
        // example, pwd=1, sms=2, quick=0 passes; pwd=1, sms=1 fails because two enabled methods
        // share rank 1; and pwd=0 fails whatever the others are.
        return !(((login.quick.rank == login.pwd.rank) && (login.quick.rank > 0) && (login.pwd.rank > 0)) ||
                ((login.quick.rank == login.sms.rank) && (login.quick.rank > 0) && (login.sms.rank > 0)) ||
                ((login.pwd.rank == login.sms.rank) && (login.pwd.rank > 0) && (login.sms.rank > 0)) ||
                (login.pwd.rank == 0));

    }

    /**
     * Looser check covering only presence and non-negative ranks; it accepts a disabled password
     * method, equal ranks, and quick login with no carrier set.
     */
    public boolean isLoginOkV2() {
        //服务内部异常，数据缺一不可
        // pwd,sms必须有，有可能为0，即登录方式不被允许。
        if ((login == null) || (login.pwd == null) || (login.sms == null) || (login.quick == null)) {
            return false;
        }

        if ((login.pwd.rank < 0) || (login.sms.rank < 0) || (login.quick.rank < 0)) {
            return false;
        }

        return true;
    }


    @Keep
    public static class LoginBean {
        /**
         * 快速登录
         */
        @JSONField(name = "quick")
        public QuickBean quick;
        /**
         * 短信登录
         */
        @JSONField(name = "sms")
        public SmsBean sms;
        /**
         * 账号密码登录
         */
        @JSONField(name = "pwd")
        public PwdBean pwd;

        @Keep
        public static class PwdBean {
            @JSONField(name = "rank")
            public int rank;

            @Override
            public String toString() {
                return "PwdBean{" +
                        "rank=" + rank +
                        '}';
            }
        }

        @Keep
        public static class SmsBean {
            @JSONField(name = "rank")
            public int rank;

            @Override
            public String toString() {
                return "SmsBean{" +
                        "rank=" + rank +
                        '}';
            }
        }

        @Override
        public String toString() {
            return "LoginBean{" +
                    "quick=" + quick +
                    ", sms=" + sms +
                    ", pwd=" + pwd +
                    '}';
        }
    }

    @Keep
    public static class RegBean {
        /**
         * 一键注册
         */
        @JSONField(name = "quick")
        public QuickBean quick;

        @Override
        public String toString() {
            return "RegBean{" +
                    "quick=" + quick +
                    '}';
        }
    }


    @Keep
    public static class QuickBean {
        @JSONField(name = "rank")
        public int rank;
        @JSONField(name = "mobile")
        public boolean mobile;
        @JSONField(name = "unicom")
        public boolean unicom;
        @JSONField(name = "telecom")
        public boolean telecom;

        @Override
        public String toString() {
            return "QuickBean{" +
                    "rank=" + rank +
                    ", mobile=" + mobile +
                    ", unicom=" + unicom +
                    ", telecom=" + telecom +
                    '}';
        }
    }

    /**
     * Quick login counts as usable only with a positive rank and at least one carrier flag. This
     * reads login.quick directly, so login and login.quick must be non-null, which isLoginOk and
     * isLoginOkV2 ensure when they return true.
     */
    public boolean isQuickLoginOk() {
        return (this.login.quick.rank > 0) &&
                (this.login.quick.telecom || this.login.quick.mobile || this.login.quick.unicom);
    }

    /**
     * A missing login or sms entry reports SMS login as disabled instead of throwing.
     */
    public boolean isSmsLoginEnable() {
        return login != null && login.sms != null && (login.sms.rank > 0);
    }


    @Override
    public String toString() {
        return "TInfoLogin{" +
                "login=" + login +
                ", reg=" + reg +
                '}';
    }

}
