/*
 * JSON model bound by fastjson through the JSONField names, with a plain getter and setter for
 * each field. It nests VipUserInfo and OfficialInfo, which stay null when the answer lacks vip or
 * official.
 */
package com.bilibili.lib.account.model;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The signed-in user's own info (my-info API), cached per mid.
 */
@Keep
public class AccountInfo {
    /**
     * The user id, which is 0 when the field is missing.
     */
    @JSONField(name = "mid")
    private long mid;
    @JSONField(name = "name")
    private String userName;
    @JSONField(name = "face")
    private String avatar;
    @JSONField(name = "level")
    private int level;
    /**
     * Starts at -1 so an answer without answer_status can be told apart from a real 0.
     */
    @JSONField(name = "answer_status")
    private int answerStatus = -1;
    @JSONField(name = "pin_prompting")
    private int pinPrompting;
    /**
     * Null when the vip object is absent, so check it before calling its helpers.
     */
    @JSONField(name = "vip")
    private VipUserInfo vipInfo;
    /**
     * This flag and littleVip default to false when the answer omits them.
     */
    @JSONField(name = "is_formal_account")
    private boolean formalAccount;
    @JSONField(name = "is_little_vip")
    private boolean littleVip;
    @JSONField(name = "official")
    private OfficialInfo officialInfo;

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public int getPinPrompting() {
        return pinPrompting;
    }

    public void setPinPrompting(int pinPrompting) {
        this.pinPrompting = pinPrompting;
    }

    public VipUserInfo getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VipUserInfo vipInfo) {
        this.vipInfo = vipInfo;
    }

    public boolean isFormalAccount() {
        return formalAccount;
    }

    public void setFormalAccount(boolean formalAccount) {
        this.formalAccount = formalAccount;
    }

    public boolean isLittleVip() {
        return littleVip;
    }

    public void setLittleVip(boolean littleVip) {
        this.littleVip = littleVip;
    }

    public OfficialInfo getOfficialInfo() {
        return officialInfo;
    }

    public void setOfficialInfo(OfficialInfo officialInfo) {
        this.officialInfo = officialInfo;
    }
}
