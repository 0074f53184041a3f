/*
 * Plain data holder for one activity-center card: name, description, image and url, all Strings.
 * Unlike most beans in this package it is not Serializable, so it cannot be put into an Intent
 * extra as a Serializable.
 */
package cn.dravanor.beans;

/**
 * 首页活动中心
 */

public class HomeActivity {
    private String name;
    private String description;
    private String image;
    private String url;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
