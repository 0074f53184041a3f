package com.bilibili.module.list

import androidx.lifecycle.u

import com.bilibili.base.INotifyService

/**
 * 小视频不感兴趣后，使用该service通知外部更新数据
 */
interface IStoryDislikeNotifyService : INotifyService<Long, u<List<Long>>>
