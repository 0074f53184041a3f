/*
 * Gives one entry point to the teenagers and lessons restricted modes and keeps no state of its
 * own: each method either switches on RestrictedType or asks both modes, then forwards to the
 * TeenagersMode singleton or the LessonsMode object. init sets up teenagers first, then lessons.
 * isEnable adds a per-business switch ("common" when none is given), isLocalEnable and
 * isSingleEnable only ask whether a mode is on, and isRestrictedMode combines both modes.
 */
package com.bilibili.app.comm.restrict

import android.content.Context
import com.bilibili.app.comm.restrict.lessonsmode.LessonsMode
import com.bilibili.teenagersmode.TeenagersMode
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 当前模式,控制单元
 *
 * 包括：青少年模式和课程模式
 *
 * api管理禁用接口数据 params teenagers_mode / lessons_mode：1
 */

object RestrictedMode {

    /**
     * 常态模式值
     */
    private const val COMMON_SWITCHER = "common"

    @JvmStatic
    fun init(context: Context) {
        TeenagersMode.getInstance().init(context)
        LessonsMode.init(context)
    }

    @JvmStatic
    fun intentToInterceptPage(mode: RestrictedType, context: Context) {
        when (mode) {
            RestrictedType.TEENAGERS -> TeenagersMode.getInstance().intentToInteceptPage(context)
            RestrictedType.LESSONS -> LessonsMode.intentToInterceptPage(context)
        }
    }

    @JvmStatic
    fun intentToLoginInterceptPage(mode: RestrictedType, context: Context, reqCode: Int) {
        when (mode) {
            RestrictedType.LESSONS -> LessonsMode.intentToLoginInterceptPage(context, reqCode)
            RestrictedType.TEENAGERS -> TeenagersMode.getInstance().intentToLoginInterceptPage(context, reqCode)
        }
    }

    @JvmStatic
    fun intentToLogoutInterceptPage(mode: RestrictedType, context: Context, reqCode: Int) {
        when (mode) {
            RestrictedType.LESSONS -> LessonsMode.intentToLogoutInterceptPage(context, reqCode)
            RestrictedType.TEENAGERS -> TeenagersMode.getInstance().intentToLogoutInterceptPage(context, reqCode)
        }
    }

    /** 按业务名称判断当前模式是否生效 */
    @JvmStatic
    fun isEnable(mode: RestrictedType, bizName: String): Boolean {
        // For lessons, the answer is false while teenagers mode is on, because
        // LessonsMode.isEnable checks teenagers first.
        return when (mode) {
            RestrictedType.TEENAGERS -> TeenagersMode.getInstance().isEnable(bizName)
            RestrictedType.LESSONS -> LessonsMode.isEnable(bizName)
        }
    }

    /** 使用 common 业务开关判断当前模式是否生效 */
    @JvmStatic
    fun isEnable(mode: RestrictedType): Boolean {
        return isEnable(mode, COMMON_SWITCHER)
    }

    /**
     * 是否使用了当前模式
     * 当前模式状态判断，非整体判断，包括：青少年模式和课程模式
     */
    @JvmStatic
    fun isLocalEnable(mode: RestrictedType): Boolean {
        return when (mode) {
            // Lessons is called with the default ignoreTeenagers = false, so it reports false
            // while teenagers mode is on.
            RestrictedType.LESSONS -> LessonsMode.isLocalEnable()
            RestrictedType.TEENAGERS -> TeenagersMode.getInstance().isEnable()
        }
    }

    /** 贯穿所有模式的判断：青少年模式或课程模式任一开启 */
    @JvmStatic
    fun isRestrictedMode(): Boolean {
        // LessonsMode.isLocalEnable() already returns false when teenagers is on, so the right
        // side only matters when teenagers is off.
        return TeenagersMode.getInstance().isEnable() || LessonsMode.isLocalEnable()
    }

    /**
     * 专用于接口params
     */
    @JvmStatic
    fun putModeParams(param: HashMap<String, String>) {
        // Each key is either set to "1" or removed, so a reused map never keeps an old flag.
        // LessonsMode.shouldAddParam returns false whenever the teenagers check says true. When
        // both calls agree, the map ends with at most one key: with teenagers on it gets
        // teenagers_mode=1 and no lessons_mode.
        if (TeenagersMode.getInstance().shouldAddParam()) {
            param["teenagers_mode"] = "1"
        } else {
            param.remove("teenagers_mode")
        }
        if (LessonsMode.shouldAddParam()) {
            param["lessons_mode"] = "1"
        } else {
            param.remove("lessons_mode")
        }
    }

    /**
     * 注册课程模式配置变化监听
     *
     * @param bizName 业务名称（默认使用 common 业务开关，独立添加独立业务开关走该字段）
     * @param listener OnStateChangeListener 回调接口
     */
    @JvmStatic
    @JvmOverloads
    fun registerLessonsChangeListener(bizName: String = COMMON_SWITCHER, listener: OnStateChangeListener) {
        LessonsMode.registerOnStateChangeListener(bizName, listener)
    }

    /**
     * 注册青少年模式配置变化监听
     *
     * @param bizName 业务名称（默认使用 common 业务开关，独立添加独立业务开关走该字段）
     * @param listener OnTeenagersModeChangeListener 回调接口
     */
    @JvmStatic
    @JvmOverloads
    fun registerTeenagersChangeListener(bizName: String = COMMON_SWITCHER, listener: TeenagersMode.OnTeenagersModeChangeListener) {
        // The listener comes first and the business name second here, the reverse order of the
        // lessons call.
        TeenagersMode.getInstance().registerListener(listener, bizName)

    }

    /**
     * 移除课程模式监听监听
     *
     * @param bizName 业务名称
     * @param listener OnStateChangeListener 回调接口
     */
    @JvmStatic
    @JvmOverloads
    fun unregisterLessonsChangeListener(bizName: String = COMMON_SWITCHER, listener: OnStateChangeListener) {
        LessonsMode.unregisterOnStateChangeListener(bizName, listener)
    }

    /**
     * 移除青少年模式监听
     *
     * @param bizName 业务名称
     * @param listener OnTeenagersModeChangeListener 回调接口
     */
    @JvmStatic
    @JvmOverloads
    fun unregisterTeenagersChangeListener(bizName: String = COMMON_SWITCHER, listener: TeenagersMode.OnTeenagersModeChangeListener) {
        // bizName is not passed on, so removal goes by the listener reference alone.
        TeenagersMode.getInstance().unregisterListener(listener)
    }

    /**
     * 是否使用了当前模式
     * 当前模式状态判断，非整体判断，包括：青少年模式和课程模式，差在单开过滤
     */
    fun isSingleEnable(mode: RestrictedType): Boolean {
        return when (mode) {
            // Unlike isLocalEnable, lessons is checked with ignoreTeenagers = true, so it can
            // report true while teenagers mode is on.
            RestrictedType.LESSONS -> LessonsMode.isLocalEnable(true)
            RestrictedType.TEENAGERS -> TeenagersMode.getInstance().isEnable()
        }
    }

    /**
     * LessonsMode.onChange calls this with a value already combined with the listener's own
     * business switch.
     */
    interface OnStateChangeListener {
        fun onChanged(isEnable: Boolean)
    }

}
