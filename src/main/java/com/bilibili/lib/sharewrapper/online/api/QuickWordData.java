/*
 * fastjson fills word and link directly and parses the JSON "channel" object into a
 * ShareChannels.ChannelItem. @Keep protects these fields from shrinking.
 */
package com.bilibili.lib.sharewrapper.online.api;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A share word for one item, the link it carries and the channel it goes to.
 */
@Keep
public class QuickWordData {
    @JSONField(name = "word")
    public String word;
    @JSONField(name = "link")
    public String link;
    @JSONField(name = "channel")
    public ShareChannels.ChannelItem channelItem;
}
