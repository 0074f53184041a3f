/*
 * Describes a titled, typed menu icon that can switch between two drawable ids. getIcon returns
 * enableIcon while enable is true and normalIcon otherwise, so calling setEnable changes which id
 * callers get without touching either stored id.
 */
package cn.dravanor.beans;

public class MenuItemIcon {
    private String title;
    private int type;
    private int normalIcon;
    private boolean enable;
    private int enableIcon;

    /**
     * Leaves enable false and enableIcon 0, so getIcon returns normalIcon until both are set.
     */
    public MenuItemIcon(String title, int type, int normalIcon) {
        this.title = title;
        this.type = type;
        this.normalIcon = normalIcon;
    }

    public MenuItemIcon(String title, int type, int normalIcon, int enableIcon, boolean enable) {
        this(title, type, normalIcon);
        this.enable = enable;
        this.enableIcon = enableIcon;
    }

    public int getEnableIcon() {
        return enableIcon;
    }

    /**
     * Example: built with normalIcon 5, enableIcon 9 and enable true, this returns 9; after
     * setEnable(false) it returns 5.
     */
    public int getIcon() {
        return enable ? enableIcon : normalIcon;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEnableIcon(int enableIcon) {
        this.enableIcon = enableIcon;
    }

    public void setNormalIcon(int normalIcon) {
        this.normalIcon = normalIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
