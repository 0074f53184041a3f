/*
 * Holds five text values for one activity post, each reached only through its own getter and
 * setter pair. No constructor is declared, so the object is built empty through the implicit
 * no-argument one and filled by setters.
 */
package cn.dravanor.beans;

public class ActivitiesPost {
    /**
     * Kept as a String; no parsing or range check happens in this class.
     */
    private String addition_percent;
    private String image;
    private String post_id;
    private String time_range;
    private String title;

    public String getAddition_percent() {
        return addition_percent;
    }

    public String getImage() {
        return image;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getTime_range() {
        return time_range;
    }

    public String getTitle() {
        return title;
    }

    public void setAddition_percent(String addition_percent) {
        this.addition_percent = addition_percent;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setTime_range(String time_range) {
        this.time_range = time_range;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
