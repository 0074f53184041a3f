package com.bilibili.module.list

import android.util.LongSparseArray

import androidx.lifecycle.u

import com.bilibili.base.INotifyService

/**
 * Notifies single UpRelationMessage items; observers get a LongSparseArray of them with Long keys.
 */
interface IUpRelationNotifyService :
    INotifyService<UpRelationMessage, u<LongSparseArray<UpRelationMessage>>>
