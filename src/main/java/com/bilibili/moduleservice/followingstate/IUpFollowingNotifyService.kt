/*
 * Notify contract whose messages are UpData and whose observers receive a LongSparseArray of
 * UpData.
 */
package com.bilibili.moduleservice.followingstate

import android.util.LongSparseArray

import androidx.lifecycle.Observer

import com.bilibili.base.INotifyService

interface IUpFollowingNotifyService: INotifyService<UpData, Observer<LongSparseArray<UpData>>>
