/*
 * Describes, from JSON, which registration and login methods are offered and the rank of each,
 * with carrier flags for quick login and a raw scene prompt object. isLoginOk checks the whole
 * login section for a usable setup, while isSmsLoginEnable looks only at the SMS rank. The
 * toString methods build nested text from each bean's own toString and leave out the scene prompt.
 */
package com.bilibili.lib.accounts.model;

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
     * Left as a raw fastjson JSONObject rather than bound to a typed bean.
     */
    @JSONField(name = "scene_prompt")
    public JSONObject scenePrompt;

    @Keep
    public static class RegBean {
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
    public static class LoginBean {
        @JSONField(name = "quick")
        public QuickBean quick;
        @JSONField(name = "sms")
        public SmsBean sms;
        @JSONField(name = "pwd")
        public PwdBean pwd;

        @Override
        public String toString() {
            return "LoginBean{" +
                    "quick=" + quick +
                    ", sms=" + sms +
                    ", pwd=" + pwd +
                    '}';
        }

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

    @Override
    public String toString() {
        return "TInfoLogin{" +
                "login=" + login +
                ", reg=" + reg +
                '}';
    }

    // All ranks must be present and non-negative, positive ranks must differ,
    // quick login needs at least one carrier and password login must be ranked.
    public boolean isLoginOk() {
        // For example, pwd 1, sms 2 and quick 0 with no carrier flag passes, because the carrier
        // check applies only to a positive quick rank; pwd 1 with sms 1 fails on equal positive
        // ranks; pwd 1 with sms 0 and quick 0 passes; any missing bean or pwd 0 fails.
        return (login != null) && (login.pwd != null) && (login.sms != null) && (login.quick != null) && (login.pwd.rank >= 0) && (login.sms.rank >= 0) && (login.quick.rank >= 0)
                && !((login.quick.rank > 0) && !login.quick.telecom && !login.quick.mobile && !login.quick.unicom)
                && !((login.quick.rank == login.pwd.rank) && (login.quick.rank > 0) && (login.pwd.rank > 0))
                && !((login.quick.rank == login.sms.rank) && (login.quick.rank > 0) && (login.sms.rank > 0))
                && !((login.pwd.rank == login.sms.rank) && (login.pwd.rank > 0) && (login.sms.rank > 0))
                && !(login.pwd.rank == 0);
    }

    public boolean isSmsLoginEnable() {
        // True only when the SMS bean is present with a rank above zero; a null login or SMS
        // section reads as disabled, not as an error.
        return (login != null) && (login.sms != null) && (login.sms.rank > 0);
    }
}
