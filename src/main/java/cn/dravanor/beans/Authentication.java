/*
 * Serializable holder of a user's authentication type and description with plain getters and
 * setters, where type is 0 until set.
 */
package cn.dravanor.beans;

import java.io.Serializable;

/**
 * 用户的认证信息，type 1 个人认证，2 机构认证
 */
public class Authentication implements Serializable {
    private int type;
    private String description;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
