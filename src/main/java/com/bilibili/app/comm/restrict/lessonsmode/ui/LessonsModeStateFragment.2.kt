package com.bilibili.app.comm.restrict.lessonsmode.ui

/**
 * Argument key for the lessons mode state; STATE_OFF and STATE_ON are its values.
 */
internal const val KEY_ARGS_STATE = "lessons_mode_state"
internal const val STATE_OFF = 0
internal const val STATE_ON = 1
