/*
 * Data holder that fastjson fills from the click response. All fields are private with plain
 * getters and setters, and any field missing from the JSON stays null.
 */
package com.bilibili.lib.sharewrapper.online.api;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * What the server gives for a click on a channel: the share mode and the content to share.
 */
@Keep
public class ShareClickResult {
    /**
     * A boxed Integer, so a missing share_mode stays null and can be told apart from 0. Unboxing
     * it without a null check throws NullPointerException.
     */
    @JSONField(name = "share_mode")
    private Integer shareMode;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "header")
    private String header;
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "link")
    private String link;
    @JSONField(name = "picture")
    private String picture;
    /**
     * audioLink comes from audio_link, and programId and programPath come from program_id and
     * program_path; each Java name is the camel-case form of its JSON key.
     */
    @JSONField(name = "audio_link")
    private String audioLink;
    @JSONField(name = "program_id")
    private String programId;
    @JSONField(name = "program_path")
    private String programPath;

    /**
     * Returns null, not 0, when the server left share_mode out.
     */
    public Integer getShareMode() {
        return shareMode;
    }

    public void setShareMode(Integer shareMode) {
        this.shareMode = shareMode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getAudioLink() {
        return audioLink;
    }

    public void setAudioLink(String audioLink) {
        this.audioLink = audioLink;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramPath() {
        return programPath;
    }

    public void setProgramPath(String programPath) {
        this.programPath = programPath;
    }
}
