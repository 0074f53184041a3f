/*
 * Defines the tag that LessonsModeJsBridgeHandler returns from getTag.
 */
@file:JvmName("LessonsModeManagerKt")

package com.bilibili.app.comm.restrict.lessonsmode.core

const val TAG = "LessonsMode"
