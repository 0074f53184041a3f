/*
 * Holds the four strings used for sharing (a title, content text, an image and a URL) with plain
 * getters and setters.
 */
package cn.dravanor.beans;

/**
 * 分享内容bean
 */

public class ShareBean {
    private String shareContent;
    /**
     * Its name starts with a capital letter, unlike the other fields; setShareImage assigns it
     * without this because the parameter name differs in case.
     */
    private String ShareImage;
    private String shareTitle;
    private String shareUrl;

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImage() {
        return ShareImage;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImage(String shareImage) {
        ShareImage = shareImage;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
