/*
 * Password-page states, passed to LessonsModePwdFragment under the lessons_mode_pwd_state argument
 * key.
 */
package com.bilibili.app.comm.restrict.lessonsmode.ui

const val STATE_SET_PWD = 0

const val STATE_PWD_CONFIRM = 1

const val STATE_MODIFY_PWD = 2

const val STATE_NEW_PWD = 3

const val STATE_NEW_PWD_CONFIRM = 4

const val STATE_CLOSE = 5

const val STATE_LOGOUT = 6

const val STATE_LOGIN = 7
