/*
 * Notify service for follow-state changes; observers receive the messages as a LongSparseArray.
 */
package com.bilibili.module.list

import android.util.LongSparseArray

import androidx.lifecycle.Observer

import com.bilibili.base.INotifyService

interface IUpRelationNotifyService :
    INotifyService<UpRelationMessage, Observer<LongSparseArray<UpRelationMessage>>>
