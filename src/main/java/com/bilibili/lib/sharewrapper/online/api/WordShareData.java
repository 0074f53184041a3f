/*
 * fastjson fills word and link and parses the JSON "channels" array into ChannelItem objects. The
 * list stays null when the key is absent.
 */
package com.bilibili.lib.sharewrapper.online.api;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A share word for one item, the link it carries and the channels it may go to.
 */
@Keep
public class WordShareData {
    @JSONField(name = "word")
    public String word;
    @JSONField(name = "link")
    public String link;
    @JSONField(name = "channels")
    public List<ShareChannels.ChannelItem> channels;
}
