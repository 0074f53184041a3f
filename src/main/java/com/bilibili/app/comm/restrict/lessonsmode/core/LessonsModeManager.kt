/*
 * Keeps the local lessons mode state in step with the server and with account changes, next to
 * teenagers mode. init subscribes to sign-in and sign-out and fetches the remote mode list after 3
 * seconds. fetch stores the lessons status locally and passes the teenagers status to
 * TeenagersModeManager. mLastUserEnable holds the last announced state, and comparing against it
 * means LessonsMode.onChange fires only on a visible change. While teenagers mode is on, none of
 * these paths announce anything.
 */
package com.bilibili.app.comm.restrict.lessonsmode.core

import android.content.Context
import android.content.Intent
import android.widget.Toast
import bolts.Task
import com.bilibili.app.comm.restrict.lessonsmode.LessonsMode
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.account.subscribe.PassportObserver
import com.bilibili.lib.account.subscribe.Topic
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.droid.ToastHelper
import com.bilibili.moduleservice.main.MainCommonService
import com.bilibili.teenagersmode.R
import com.bilibili.teenagersmode.TeenagersMode
import com.bilibili.teenagersmode.TeenagersModeManager
import com.bilibili.teenagersmode.model.TeenagersModeStatus
import tv.danmaku.android.util.CpuUtils

object LessonsModeManager {

    private const val TEENAGERS_MODE = "teenagers"
    private const val LESSONS_MODE = "lessons"
    private const val URI_HOME = "bilibili://root"
    /**
     * Seeded from preferences when the object is first used, then updated by notifyChange,
     * onLogout and sign-in.
     */
    private var mLastUserEnable = isLessonsModeEnable()

    private fun listenToSign(context: Context) {
        BiliAccount.get(context).subscribe(object : PassportObserver {
            override fun onChange(topic: Topic?) {
                when (topic) {
                    // Order matters: onLogin compares the new account's stored state with the
                    // previous one before mLastUserEnable is reset. Only after that is the server
                    // asked for fresh state.
                    Topic.SIGN_IN -> {
                        TeenagersModeManager.getInstance().onLogin()
                        onLogin(context)
                        mLastUserEnable = isLessonsModeEnable()
                        fetch(context)
                    }
                    Topic.SIGN_OUT -> {
                        TeenagersModeManager.getInstance().onLogout()
                        onLogout(context)
                    }
                    else -> {}
                }
            }

        }, Topic.SIGN_IN, Topic.SIGN_OUT)
    }

    fun init(context: Context) {

        listenToSign(context)

        // Runs on the UI thread after 3000 ms. A high-performance device fetches only if the
        // splash module has loaded, otherwise this start-up fetch is skipped; other devices always
        // fetch.
        Task.delay(3000).continueWith({
            if (CpuUtils.isHighPerformanceDevice(context)) {
                val mainService = BLRouter.getServices(MainCommonService::class.java).get("default")
                // 开屏模块已加载才开始尝试同步状态
                if (mainService?.isSplashModLoaded == true) {
                    fetch(context)
                }
                return@continueWith
            }
            fetch(context)
        }, Task.UI_THREAD_EXECUTOR)
    }

    internal fun fetch(context: Context) {
        val account = BiliAccount.get(context)
        // Logged out, there is no account state to sync, so no request is made.
        if (!account.isLogin()) {
            return
        }
        fetchModStatus(context, object: BiliApiDataCallback<List<ModeStatus>>() {
            override fun onDataSuccess(data: List<ModeStatus>?) {
                var lessonStatus: ModeStatus? = null
                var teenagersStatus: ModeStatus? = null
                // A null list changes nothing. An empty list counts as both modes off, because a
                // missing status maps to off.
                data?.let { list ->
                    list.forEach { item ->
                        when(item.mode) {
                            LESSONS_MODE -> {
                                // If a mode appears twice, the later entry replaces the earlier
                                // one.
                                lessonStatus = item
                            }
                            TEENAGERS_MODE -> {
                                teenagersStatus = item
                            }
                            else -> {}
                        }
                    }
                    // When nSync is false and the lessons state changes, the
                    // lessons_mode_sync_state toast is shown as well.
                    val nSync = TeenagersModeManager.getInstance().
                        receiveStatusRemote(context, mapTeenagersStatus(teenagersStatus))
                    // Read before changeStatus overwrites it, so the old and new local states can
                    // be compared.
                    val lessonModeState = isLessonsModeEnable()
                    // Only status 1 counts as on; MODE_NEED_SYNC (2) and 0 both count as off here.
                    val status = lessonStatus?.status == 1
                    changeStatus(context, status, lessonStatus?.code ?: "")
                    if (lessonModeState != status &&
                        !TeenagersMode.getInstance().isEnable()) {
                        notifyChange(context, status)
                        if (!nSync) {
                            ToastHelper.showToast(context,
                                context.getString(R.string.lessons_mode_sync_state),
                                Toast.LENGTH_SHORT)
                        }
                    }
                }
            }

            override fun onError(t: Throwable?) {

            }

        })
    }

    /**
     * A missing teenagers entry is passed on as status 0 with an empty code.
     */
    internal fun mapTeenagersStatus(status: ModeStatus?): TeenagersModeStatus {
        return TeenagersModeStatus().apply {
            if (status == null) {
                this.status = 0
                this.code = ""
                return@apply
            }
            this.code = status.code
            this.status = status.status
        }
    }

    internal fun onLogin(context: Context) {
        if (TeenagersMode.getInstance().isEnable()) {
            return
        }
        val state = isLessonsModeEnable()
        // Announces when the new account has the mode on, or when its state differs from the last
        // one announced. Previous off and new on gives true; previous on and new off gives false;
        // both off does nothing.
        if (state || state != mLastUserEnable) {
            notifyChange(context, state)
        }
    }

    /**
     * The state is read under the logged-out key. If teenagers mode is on, mLastUserEnable is left
     * as it was.
     */
    internal fun onLogout(context: Context) {
        if (TeenagersMode.getInstance().isEnable()) {
            return
        }
        val state = isLessonsModeEnable()
        if (mLastUserEnable != state) {
            notifyChange(context, state)
        }
        mLastUserEnable = state
    }

    /**
     * Opens the root page in a new task, clears the existing task, and sets the
     * special_mode_clear_task extra to "true".
     */
    fun backToHome(context: Context) {
        BLRouter.routeTo(RouteRequest.Builder(URI_HOME)
                .extras {
                    put("special_mode_clear_task", "true")
                }
                .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .build(), context)
    }

    /**
     * Only stores the state; announcing it is left to notifyChange.
     */
    fun changeStatus(context: Context, enable: Boolean, pwd: String) {
        setLessonsModeEnable(context, enable, pwd)
    }

    /**
     * Records isEnable as the last announced state before telling LessonsMode. Passing
     * shouldReturn false keeps the user on the current page.
     */
    fun notifyChange(context: Context, isEnable: Boolean, shouldReturn: Boolean = true) {
        mLastUserEnable = isEnable
        LessonsMode.onChange(isEnable)
        if (shouldReturn)
            backToHome(context)
    }

}
