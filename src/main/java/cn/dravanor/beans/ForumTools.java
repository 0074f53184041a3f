/*
 * Plain data holder for one tool entry: display name, icon string, type code and extends_params.
 * Nothing here checks that type lies in the range its comment gives; any int is stored as
 * received, and extends_params stays an untyped String.
 */
package cn.dravanor.beans;

import java.io.Serializable;

/**
 * 版块首页的工具入口（type 1 到 6 决定打开的页面）
 */
public class ForumTools implements Serializable {
    private String name;
    private String icon;
    private int type;
    private String extends_params;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExtends_params() {
        return extends_params;
    }

    public void setExtends_params(String extends_params) {
        this.extends_params = extends_params;
    }
}
