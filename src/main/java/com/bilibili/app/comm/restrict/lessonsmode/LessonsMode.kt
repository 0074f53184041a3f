/*
 * Holds lessons-mode state and navigation: it hands setup to LessonsModeManager, opens the lessons
 * pages through BLRouter and answers whether lessons mode applies. Outside the ignore-teenagers
 * paths, every check reports off whenever teenagers mode is on. Per-business answers combine the
 * global lessons flag with a business switch that defaults to open. Listeners sit in a concurrent
 * map from listener to business name, and onChange sends each new state to them.
 */
package com.bilibili.app.comm.restrict.lessonsmode

import android.content.Context
import android.text.TextUtils
import com.bilibili.app.comm.restrict.RestrictedMode
import com.bilibili.app.comm.restrict.lessonsmode.core.LessonsModeManager
import com.bilibili.app.comm.restrict.lessonsmode.core.isBizStateOpen
import com.bilibili.app.comm.restrict.lessonsmode.core.isLessonsModeEnable
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.teenagersmode.TeenagersMode
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

/**
 * 课程模式
 */
object LessonsMode {


    /**
     * 常态模式值
     */
    const val COMMON_SWITCHER = "common"

    /**
     * 监听课程模式开关变化
     */
    private val mListeners: MutableMap<RestrictedMode.OnStateChangeListener, String> = ConcurrentHashMap()

    @JvmStatic
    fun init(context: Context) {
        LessonsModeManager.init(context)
    }

    @JvmStatic
    fun intentToInterceptPage(context: Context) {
        BLRouter.routeTo(RouteRequest.Builder("bilibili://lessons_mode/forbidden_page").build(), context)
    }

    @JvmStatic
    fun intentToLoginInterceptPage(context: Context, reqCode: Int) {
        BLRouter.routeTo(RouteRequest.Builder("bilibili://user_center/lessonsmode")
                .extras {
                    // The login and logout methods share this route and differ only in page_type;
                    // reqCode is forwarded so the caller can receive a result.
                    put("page_type", "4")
                }
                .requestCode(reqCode)
                .build(), context)
    }

    @JvmStatic
    fun intentToLogoutInterceptPage(context: Context, reqCode: Int) {
        BLRouter.routeTo(RouteRequest.Builder("bilibili://user_center/lessonsmode")
                .extras {
                    put("page_type", "2")
                }
                .requestCode(reqCode)
                .build(), context)
    }

    /**
     * 是否使用了课程模式
     *
     * @param ignoreTeenager 是否忽略青少年模式状态
     * @return true 使用了课程模式，false 没有使用课程模式
     */
    @JvmStatic
    fun isEnable(ignoreTeenager: Boolean): Boolean {
        // With ignoreTeenager true, the teenagers check is skipped and only the global flag and
        // the common switch count. Otherwise this defers to isEnable(common), which returns false
        // while teenagers is on.
        return if (ignoreTeenager) {
            isLessonsModeEnable() && isBizStateOpen(COMMON_SWITCHER, true)
        } else {
            isEnable(COMMON_SWITCHER)
        }
    }

    /**
     * 是否使用了当前模式
     * 当前模式状态判断，非整体判断，包括：青少年模式和课程模式
     */
    @JvmStatic
    fun isLocalEnable(ignoreTeenagers: Boolean = false): Boolean {
        if (ignoreTeenagers) {
            return isLessonsModeEnable()
        }
        return !TeenagersMode.getInstance().isEnable() && isLessonsModeEnable()
    }

    /**
     * 分业务注册开关变化监听
     *
     * @param bizName 业务名称
     * @param listener OnStateChangeListener 回调接口
     */
    @JvmStatic
    fun registerOnStateChangeListener(bizName: String = COMMON_SWITCHER, listener: RestrictedMode.OnStateChangeListener) {
        // The map is keyed by listener, so registering the same listener again keeps its first
        // business name. An empty bizName is stored as common.
        if (!mListeners.containsKey(listener)) {
            mListeners[listener] = if (TextUtils.isEmpty(bizName)) COMMON_SWITCHER else bizName
        }
    }

    /**
     * 移除课程模式监听监听
     *
     * @param bizName 业务名称
     * @param listener OnStateChangeListener 回调接口
     */
    @JvmStatic
    fun unregisterOnStateChangeListener(bizName: String = COMMON_SWITCHER, listener: RestrictedMode.OnStateChangeListener) {
        // bizName is not used; removal goes by listener only.
        mListeners.remove(listener)
    }

    internal fun onChange(isEnable: Boolean) {
        // Iterating a ConcurrentHashMap does not fail if listeners register or unregister during
        // callbacks. Each listener gets isEnable ANDed with its own switch: isEnable true with
        // that business switch closed delivers false.
        mListeners.forEach {
            it.key.onChanged(isEnable && isBizStateOpen(it.value, true))
        }
    }

    /**
     * 内部使用
     */
    internal fun shouldAddParam(): Boolean {
        // Teenagers takes precedence: when its parameter is sent, this returns false, so
        // putModeParams does not send both flags.
        return if (TeenagersMode.getInstance().shouldAddParam()) false else isLocalEnable()
    }

    /**
     * 业务内实际使用值，默认业务开关打开
     */
    @JvmStatic
    fun isEnable(bizName: String = COMMON_SWITCHER): Boolean {
        return isEnable(bizName, true)
    }

    /**
     * isEnable = isLocalEnable && 业务开关打开
     * 业务内实际使用使用值
     */
    @JvmStatic
    fun isEnable(bizName: String, isDefaultOpen: Boolean = true): Boolean {
        // The trailing && belongs to the else branch, so with teenagers off the result needs both
        // the global lessons flag and the business switch.
        return if (TeenagersMode.getInstance().isEnable()) {
            false
        } else isLessonsModeEnable()
                && isBizStateOpen(bizName, isDefaultOpen)
    }

}
