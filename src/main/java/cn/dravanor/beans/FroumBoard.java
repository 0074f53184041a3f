/*
 * Bundles four lists: banners, tools, recommends and premiums. Each is set and returned by
 * reference with no copying, and any list left unset reads as null.
 */
package cn.dravanor.beans;

import java.util.List;

public class FroumBoard {
    private List<ForumBanner> banners;
    private List<ForumTools> tools;
    private List<ForumRecommed> recommends;
    private List<ForumPremiums> premiums;
    /**
     * Returns the stored list itself, so edits by the caller change this board.
     */
    public List<ForumBanner> getBanners() {
        return banners;
    }

    public List<ForumPremiums> getPremiums() {
        return premiums;
    }

    public List<ForumRecommed> getRecommends() {
        return recommends;
    }

    public List<ForumTools> getTools() {
        return tools;
    }

    public void setBanners(List<ForumBanner> banners) {
        this.banners = banners;
    }

    public void setPremiums(List<ForumPremiums> premiums) {
        this.premiums = premiums;
    }

    public void setRecommends(List<ForumRecommed> recommends) {
        this.recommends = recommends;
    }

    public void setTools(List<ForumTools> tools) {
        this.tools = tools;
    }
}
