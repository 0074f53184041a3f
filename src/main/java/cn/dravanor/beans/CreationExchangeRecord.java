package cn.dravanor.beans;

import java.io.Serializable;

/**
 * 创作中心的积分兑换记录
 */
public class CreationExchangeRecord implements Serializable {
    private String description;
    private long create_time;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
