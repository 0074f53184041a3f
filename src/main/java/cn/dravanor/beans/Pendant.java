/*
 * Describes an avatar pendant by id, image URL and name, three strings that start null and are
 * read and written through plain accessors with no checks.
 */
package cn.dravanor.beans;

/**
 * 用户头像挂件
 */

public class Pendant {
    private String id;
    private String pendantImgUrl;
    private String pendantName;

    public String getId() {
        return id;
    }

    public String getPendantImgUrl() {
        return pendantImgUrl;
    }

    public String getPendantName() {
        return pendantName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPendantImgUrl(String pendantImgUrl) {
        this.pendantImgUrl = pendantImgUrl;
    }

    public void setPendantName(String pendantName) {
        this.pendantName = pendantName;
    }
}
