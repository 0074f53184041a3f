/*
 * JSON model whose derived checks combine the type and status fields.
 */
package com.bilibili.lib.account.model;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * VIP state: type 1 monthly, 2 yearly; status 1 active, 2 frozen.
 */
@Keep
public class VipUserInfo {
    @JSONField(name = "type")
    private int vipType;
    @JSONField(name = "status")
    private int vipStatus;
    @JSONField(name = "label_path")
    private String labelPath;

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getLabelPath() {
        return labelPath;
    }

    public void setLabelPath(String labelPath) {
        this.labelPath = labelPath;
    }

    /**
     * serialize=false keeps the derived flags out of any JSON written back, so a cached copy holds
     * only the three real fields.
     */
    @JSONField(serialize = false)
    public boolean isEffectiveVip() {
        // Both conditions are needed: type 2 with status 2 is frozen and not effective, and type 0
        // with status 1 is no VIP at all.
        return vipType > 0 && vipStatus == 1;
    }

    @JSONField(serialize = false)
    public boolean isEffectiveYearVip() {
        // A year VIP must also be effective, so a frozen type 2 returns false.
        return isEffectiveVip() && vipType == 2;
    }

    @JSONField(serialize = false)
    public boolean isFrozen() {
        return vipStatus == 2;
    }
}
