/*
 * Plain data holder for one guide entry with icon, title and description Strings. Unlike most
 * beans here it is not Serializable, so it cannot travel as a Serializable extra.
 */
package cn.dravanor.beans;

/**
 * 社区的攻略入口
 */
public class Strategy {
    private String icon;
    private String title;
    private String description;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
