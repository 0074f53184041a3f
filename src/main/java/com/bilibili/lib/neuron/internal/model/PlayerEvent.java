/*
 * Describes a playback tracking event: base NeuronEvent data plus eighteen public player fields
 * such as ids, progress, speed and clarity. It is built from a PlayerModel with category 9, from
 * stored values, or from a Parcel. Unlike the other event classes here this one is not final, and
 * its player fields are plain mutable fields with no setters.
 */
package com.bilibili.lib.neuron.internal.model;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.bilibili.lib.neuron.model.PlayerModel;
import com.bilibili.lib.neuron.model.material.PublicHeader;

import java.util.Map;

public class PlayerEvent extends NeuronEvent {
    public static final Creator<PlayerEvent> CREATOR = new Creator<PlayerEvent>() {
        @Override
        public PlayerEvent createFromParcel(Parcel in) {
            return new PlayerEvent(in);
        }

        @Override
        public PlayerEvent[] newArray(int size) {
            return new PlayerEvent[size];
        }
    };

    /**
     * String fields may be null; Parcel.writeString and readString carry null through unchanged.
     */
    public String playFromSpmid;
    public String seasonId;
    public int type; // 播放业务类型
    public int subType;
    public String epId; // 番剧 id
    public String progress; // 播放进度
    public String avid; // 视频 avid
    public String cid; // 视频 cid
    public int networkType; // 网络类型
    public int danmaku; // 弹幕开关
    public int status; // 播放状态
    public int playMethod; // 播放方式
    public int playType; // 播放类型
    public String playerSessionId; // 播放sessionID
    public String speed; // 倍速
    public String playerClarity; // 清晰度
    public int isAutoplay; // 是否自动播放
    public int videoFormat;

    public PlayerEvent(@NonNull PlayerModel model) {
        // Category 9 and the log id are fixed; each player field is then copied one to one from
        // the model.
        super(model.force, 9, "001538", model.eventId, model.extension, model.pageType);
        playFromSpmid = model.playFromSpmid;
        seasonId = model.seasonId;
        type = model.type;
        subType = model.subType;
        epId = model.epId;
        progress = model.progress;
        avid = model.avid;
        cid = model.cid;
        networkType = model.networkType;
        danmaku = model.danmaku;
        status = model.status;
        playMethod = model.playMethod;
        playType = model.playType;
        playerSessionId = model.playerSessionId;
        speed = model.speed;
        playerClarity = model.playerClarity;
        isAutoplay = model.isAutoplay;
        videoFormat = model.videoFormat;
    }

    public PlayerEvent(int policy,
            String logId,
            String event,
            Map<String, String> extend,
            long time,
            int eventCategory,
            PublicHeader publicHeader,
            int pageType) {
        // Only base fields are set; every player field keeps its Java default, null for strings
        // and 0 for ints, until assigned directly.
        super(policy, logId, event, extend, time, eventCategory, publicHeader, pageType);
    }

    public PlayerEvent(Parcel in) {
        // Reads the eighteen player fields right after the base block, in the same order as
        // writeToParcel; a field added to one method must be added at the same position in the
        // other.
        super(in);
        playFromSpmid = in.readString();
        seasonId = in.readString();
        type = in.readInt();
        subType = in.readInt();
        epId = in.readString();
        progress = in.readString();
        avid = in.readString();
        cid = in.readString();
        networkType = in.readInt();
        danmaku = in.readInt();
        status = in.readInt();
        playMethod = in.readInt();
        playType = in.readInt();
        playerSessionId = in.readString();
        speed = in.readString();
        playerClarity = in.readString();
        isAutoplay = in.readInt();
        videoFormat = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The base block is written first because the Parcel constructor calls super(in) before
        // reading these fields.
        super.writeToParcel(parcel, flags);
        parcel.writeString(playFromSpmid);
        parcel.writeString(seasonId);
        parcel.writeInt(type);
        parcel.writeInt(subType);
        parcel.writeString(epId);
        parcel.writeString(progress);
        parcel.writeString(avid);
        parcel.writeString(cid);
        parcel.writeInt(networkType);
        parcel.writeInt(danmaku);
        parcel.writeInt(status);
        parcel.writeInt(playMethod);
        parcel.writeInt(playType);
        parcel.writeString(playerSessionId);
        parcel.writeString(speed);
        parcel.writeString(playerClarity);
        parcel.writeInt(isAutoplay);
        parcel.writeInt(videoFormat);
    }

}
