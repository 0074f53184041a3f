/*
 * Plain data holder for one avatar decoration: id, name, image src, description and the is_get
 * flag. is_get is an int rather than a boolean, so a check must compare it with 1; if the value is
 * never set, it keeps the default 0, which reads as not obtained.
 */
package cn.dravanor.beans;

import java.io.Serializable;

/**
 * 头像挂件，is_get 为 1 时已获得
 */
public class Widget implements Serializable {
    private String id;
    private String name;
    private String src;
    private String desc;
    private int is_get;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIs_get() {
        return is_get;
    }

    public void setIs_get(int is_get) {
        this.is_get = is_get;
    }
}
