/*
 * Serializable record with an id, a description and a creation time, exposed through plain getters
 * and setters that store values as given.
 */
package cn.dravanor.beans;

import java.io.Serializable;

/**
 * 创作积分兑换记录（create_time 为秒）
 */
public class CreationExchangeRecord implements Serializable {
    private String id;
    private String description;
    /**
     * Held here as a long, while RecordAdapter reads the same field from a string map and converts
     * it.
     */
    private long create_time;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
