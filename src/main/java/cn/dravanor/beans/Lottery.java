/*
 * Holds one lottery entry with text, image and share fields, counts, status ints and time values.
 * It implements Serializable without declaring serialVersionUID, so Java serialization derives the
 * id from the class shape. Adding, removing or retyping a field changes that id, and copies
 * serialized before the change then fail to load. Every field is a String or a primitive, so no
 * other types need to be Serializable. Each accessor only reads or writes one field.
 */
package cn.dravanor.beans;

import java.io.Serializable;

public class Lottery implements Serializable {
    private int activity_status;
    private int code_number;
    private String description;
    private String id;
    private String image;
    private String image_web;
    private int participants_number;
    /**
     * An int here, while Forum keeps rule_post_id as a String. Moving the value between them needs
     * Integer.parseInt or String.valueOf.
     */
    private int rule_post_id;
    private String share_description;
    private String share_title;
    private String title;
    private String url;
    /**
     * Stored as text rather than a number, so leading zeros or non-digit characters are kept as
     * given.
     */
    private String winning_number;
    /**
     * Set independently of activity_status; neither status is derived from the other or from the
     * times.
     */
    private int winning_status;
    /**
     * The only long field. server_time, start_time and end_time are int, so comparing logic_time
     * with them widens the int side to long.
     */
    private long logic_time;
    /**
     * Stored as given; nothing here compares it with start_time or end_time to work out
     * activity_status.
     */
    private int server_time;
    private int start_time;
    private int end_time;

    public int getActivity_status() {
        return activity_status;
    }

    public int getCode_number() {
        return code_number;
    }

    public String getDescription() {
        return description;
    }

    public int getEnd_time() {
        return end_time;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImage_web() {
        return image_web;
    }

    public long getLogic_time() {
        return logic_time;
    }

    public int getParticipants_number() {
        return participants_number;
    }

    public int getRule_post_id() {
        return rule_post_id;
    }

    public int getServer_time() {
        return server_time;
    }

    public String getShare_description() {
        return share_description;
    }

    public String getShare_title() {
        return share_title;
    }

    public int getStart_time() {
        return start_time;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getWinning_number() {
        return winning_number;
    }

    public int getWinning_status() {
        return winning_status;
    }

    public void setActivity_status(int activity_status) {
        this.activity_status = activity_status;
    }

    public void setCode_number(int code_number) {
        this.code_number = code_number;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage_web(String image_web) {
        this.image_web = image_web;
    }

    public void setLogic_time(long logic_time) {
        this.logic_time = logic_time;
    }

    public void setParticipants_number(int participants_number) {
        this.participants_number = participants_number;
    }

    public void setRule_post_id(int rule_post_id) {
        this.rule_post_id = rule_post_id;
    }

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public void setShare_description(String share_description) {
        this.share_description = share_description;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWinning_number(String winning_number) {
        this.winning_number = winning_number;
    }

    public void setWinning_status(int winning_status) {
        this.winning_status = winning_status;
    }
}
