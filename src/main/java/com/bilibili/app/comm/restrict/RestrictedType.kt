/*
 * Names the two restricted modes as constants that callers can switch on.
 */
package com.bilibili.app.comm.restrict

/**
 * 受限模式：青少年模式与课堂模式
 */
enum class RestrictedType {
    TEENAGERS,
    LESSONS
}
