/*
 * Carries one menu entry as plain data: an icon resource id, an image URL, a display name and an
 * int favorite flag, each set and read through accessors that apply no checks.
 */
package cn.dravanor.beans;

public class MenuBean {

    //图标的资源id
    private int drawableId;

    /**
     * Stored apart from drawableId; nothing in this class picks one over the other.
     */
    private String imgUrl;

    private String name;

    private int isFavorite;

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getName() {
        return name;
    }

    public void setName(String contents) {
        this.name = contents;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }
}
