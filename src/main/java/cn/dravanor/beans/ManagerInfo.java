/*
 * Holds restrictions placed on a user: a reason and time for the talk ban, plus two int flags for
 * avatar and signature. It implements Serializable with no serialVersionUID, so changing its
 * fields changes the derived id, and copies serialized before the change can no longer be read.
 */
package cn.dravanor.beans;

import java.io.Serializable;

public class ManagerInfo implements Serializable {
    private String disable_talk_reason;// 禁言的原因
    /**
     * Kept as a String, so no time parsing or comparison happens here.
     */
    private String disable_talk_time; // 禁言时间
    private int is_disable_avatar;
    private int is_disable_signature;

    public String getDisable_talk_reason() {
        return disable_talk_reason;
    }

    public String getDisable_talk_time() {
        return disable_talk_time;
    }

    public int getIs_disable_avatar() {
        return is_disable_avatar;
    }

    public int getIs_disable_signature() {
        return is_disable_signature;
    }

    public void setDisable_talk_reason(String disable_talk_reason) {
        this.disable_talk_reason = disable_talk_reason;
    }

    public void setDisable_talk_time(String disable_talk_time) {
        this.disable_talk_time = disable_talk_time;
    }

    public void setIs_disable_avatar(int is_disable_avatar) {
        this.is_disable_avatar = is_disable_avatar;
    }

    public void setIs_disable_signature(int is_disable_signature) {
        this.is_disable_signature = is_disable_signature;
    }
}
