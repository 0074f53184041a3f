/*
 * Navigation helpers that build an intent with optional extras and pass it to startIntentActivity,
 * which picks between a plain start and a start for result. Each opener accepts a null context and
 * then does nothing.
 */
@file:JvmName("IntentNavigator")

package cn.dravanor.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

import cn.dravanor.activity.ShowCommentInfoActivity
import cn.dravanor.activity.ShowPostInfoActivity
import cn.dravanor.activity.login.LoginActivity
import cn.dravanor.activity.user.FollowActivity
import cn.dravanor.activity.user.UserHomeActivity

fun Context?.openUserHome(
    userId: String? = null,
    position: Int? = null,
    isChat: Boolean? = null,
    isFromSearch: Boolean? = null,
    requestCode: Int = -1
) {
    if (this == null) return
    val intent = Intent()
    // Extras are added only when a value is given, so the target activity finds the key absent
    // rather than a default; a blank userId is skipped too.
    if (!userId.isNullOrBlank()) intent.putExtra(USER_ID, userId)
    if (isChat != null) intent.putExtra(IS_CHAT, isChat)
    if (position != null) intent.putExtra(POSITION, position)
    if (isFromSearch != null) intent.putExtra(IS_FROM_SEARCH, isFromSearch)
    this.startIntentActivity(intent, UserHomeActivity::class.java, requestCode)
}

fun Context?.openPostInfo(postId: String) {
    if (this == null) return
    val intent = Intent().putExtra(POST_ID, postId)
    // No request code is passed, so the default -1 always takes the plain startActivity path.
    this.startIntentActivity(intent, ShowPostInfoActivity::class.java)
}

fun Context?.openCommentInfo(commentId: String) {
    if (this == null) return
    val intent = Intent().putExtra(COMMENT_ID, commentId)
    this.startIntentActivity(intent, ShowCommentInfoActivity::class.java)
}

fun Context?.openFollowList(
    type: String,
    userId: String? = null,
    requestCode: Int = -1
) {
    if (this == null) return
    val intent = Intent().putExtra(TYPE, type)
    if (!userId.isNullOrBlank()) intent.putExtra(USER_ID, userId)
    this.startIntentActivity(intent, FollowActivity::class.java, requestCode)
}

fun Context?.openLogin(
    agreement: Int? = null,
    subscribe: Int? = null,
    openCreateCenter: Boolean? = null,
    requestCode: Int = -1
) {
    if (this == null) return
    val intent = Intent()
    if (agreement != null) intent.putExtra(AGREEMENT, agreement)
    if (subscribe != null) intent.putExtra(SUBSCRIBE, subscribe)
    if (openCreateCenter != null) intent.putExtra(OPEN_CREATE_CENTER, openCreateCenter)
    this.startIntentActivity(intent, LoginActivity::class.java, requestCode)
}

// Starts for a result only when a request code is given and an owning activity exists.
fun Context.startIntentActivity(intent: Intent, cls: Class<out Activity>, requestCode: Int = -1) {
    // setClass makes the intent explicit for cls and overwrites any component set before.
    intent.setClass(this, cls)
    val activity = this.findActivity()
    // -1 means no result is wanted; requestCode 7 from an Application context finds no activity
    // and falls back to startActivity, so no result comes back.
    if (requestCode != -1 && activity != null) {
        activity.startActivityForResult(intent, requestCode)
    } else {
        startActivity(intent)
    }
}
