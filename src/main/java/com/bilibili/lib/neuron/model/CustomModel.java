package com.bilibili.lib.neuron.model;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * 自定义数据
 */
public final class CustomModel {
    /**
     * 是否立即上报
     */
    public final boolean force;

    public final int eventCategory;

    public final int pageType;

    /**
     * 日志ID
     */
    @NonNull
    public final String logId;

    /**
     * 自定义事件名称
     */
    @NonNull
    public final String eventId;

    /**
     * 扩展字段
     */
    @NonNull
    public final Map<String, String> extension;

    /**
     * 构造函数
     *
     * @param force         是否立即上报
     * @param eventCategory 类型
     * @param eventId       事件ID
     * @param extension     其他字段
     */
    public CustomModel(boolean force, int eventCategory, @NonNull String eventId, @NonNull Map<String, String> extension, int pageType) {
        // Uses a fixed default log ID; call the six-argument constructor to supply another.
        this(force, eventCategory, "001538", eventId, extension, pageType);
    }

    /**
     * 构造函数
     *
     * @param force         是否立即上报
     * @param eventCategory 类型
     * @param logId         日志ID
     * @param eventId       事件ID
     * @param extension     其他字段
     */
    public CustomModel(boolean force, int eventCategory, @NonNull String logId, @NonNull String eventId, @NonNull Map<String, String> extension, int pageType) {
        // The extension map is stored by reference, so later changes by the caller show through
        // this model.
        this.force = force;
        this.eventCategory = eventCategory;
        this.logId = logId;
        this.eventId = eventId;
        this.extension = extension;
        this.pageType = pageType;
    }
}
