/*
 * Relation operations: a limit request code, a limit dialog chosen by errorCode, a group dialog,
 * follow and blacklist calls, and fan and attention list Uris.
 */
package com.bilibili.moduleservice.main

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle

import java.util.concurrent.Callable

interface RelationService {

    fun getLimitRequestCode(): Int

    fun showAttentionLimitDialog(context: Context?, errorCode: Int): Boolean

    fun openRelationGroupDialog(activity: Activity?, bundle: Bundle?)

    /**
     * Gives back a nullable Callable<Void>, so the caller chooses when to call it.
     */
    fun follow(accessKey: String?, mid: Long, from: Int, op: FollowOption?): Callable<Void>?

    fun blacklist(accessKey: String?, mid: Long, from: Int, op: FollowOption?): Callable<Void>?

    // Fan List
    fun getFanListUri(mid: Long, newFollowers: Int): Uri?

    fun getAttentionListUri(mid: Long): Uri?
}
