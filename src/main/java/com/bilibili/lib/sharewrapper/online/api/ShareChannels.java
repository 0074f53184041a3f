/*
 * Data holder that fastjson fills from the channel response. "above" and "below" become the two
 * ChannelItem lists, and text, picture and jump_link become Strings. QuickWordData and
 * WordShareData reuse ChannelItem for their channel fields.
 */
package com.bilibili.lib.sharewrapper.online.api;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The channels the server offers for one item: a first row, a second row, and the panel's title
 * and picture.
 */
@Keep
public class ShareChannels {

    /**
     * A list missing from the JSON stays null rather than empty, so callers must check before
     * iterating.
     */
    @JSONField(name = "above")
    private List<ChannelItem> aboveChannels;
    @JSONField(name = "below")
    private List<ChannelItem> belowChannels;
    @JSONField(name = "text")
    private String text;
    @JSONField(name = "picture")
    private String picture;
    /**
     * Read from the JSON key jump_link, while the Java name is its camel-case form.
     */
    @JSONField(name = "jump_link")
    private String jumpLink;

    /**
     * Returns the stored list itself, so any change a caller makes to it is seen by every later
     * reader.
     */
    public List<ChannelItem> getAboveChannels() {
        return aboveChannels;
    }

    public void setAboveChannels(List<ChannelItem> aboveChannels) {
        this.aboveChannels = aboveChannels;
    }

    public List<ChannelItem> getBelowChannels() {
        return belowChannels;
    }

    public void setBelowChannels(List<ChannelItem> belowChannels) {
        this.belowChannels = belowChannels;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    @Keep
    public static class ChannelItem {
        @JSONField(name = "name")
        private String name;
        @JSONField(name = "picture")
        private String picture;
        @JSONField(name = "share_channel")
        private String shareChannel;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getShareChannel() {
            return shareChannel;
        }

        public void setShareChannel(String shareChannel) {
            this.shareChannel = shareChannel;
        }
    }
}
