/*
 * Holds a lighter forum entry whose children are nested in subForums. fastjson annotations decide
 * which fields take part in JSON mapping. parentIcon and parentId are excluded from both
 * serialization and deserialization, so only their setters fill them.
 */
package cn.dravanor.beans;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ForumSimple {

    private String icon;
    private String id;
    private String title;
    @JSONField(serialize = false, deserialize = false)
    private String parentIcon = "";
    @JSONField(serialize = false, deserialize = false)
    private String parentId = "0";

    @JSONField(name = "sub_forums")
    @Nullable
    private List<ForumSimple> subForums;

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getParentIcon() {
        return parentIcon;
    }

    public String getParentId() {
        return parentId;
    }

    @Nullable
    public List<ForumSimple> getSubForums() {
        return subForums;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParentIcon(String parentIcon) {
        this.parentIcon = parentIcon;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSubForums(@Nullable List<ForumSimple> subForums) {
        this.subForums = subForums;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
