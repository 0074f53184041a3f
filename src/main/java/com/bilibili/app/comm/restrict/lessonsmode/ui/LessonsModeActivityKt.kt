/*
 * Route URIs; LessonsModeRouteInterceptor matches URI_INTERCEPT and URI_LESSONS_MODE_CLOSE by
 * exact string.
 */
package com.bilibili.app.comm.restrict.lessonsmode.ui

const val URI_LESSONS_MODE_CLOSE = "bilibili://main/lessonsmode/close"

const val URI_LESSONS_MODE = "bilibili://user_center/lessonsmode"

const val URI_INTERCEPT = "bilibili://lessons_mode/forbidden_page"
