package com.bilibili.module.list

import androidx.lifecycle.Observer

import com.bilibili.base.INotifyService

/**
 * 小视频不感兴趣后，使用该service通知外部更新数据
 */
interface IStoryDislikeNotifyService : INotifyService<Long, Observer<List<Long>>>
