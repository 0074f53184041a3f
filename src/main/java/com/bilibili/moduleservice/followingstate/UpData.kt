/*
 * Pairs an upId with its isAtten flag; being a data class gives it value equality.
 */
package com.bilibili.moduleservice.followingstate

data class UpData(val upId: Long, val isAtten: Boolean)
