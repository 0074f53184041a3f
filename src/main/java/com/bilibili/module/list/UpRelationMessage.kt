/*
 * Pairs a mid with its follow state, the payload of IUpRelationNotifyService.
 */
package com.bilibili.module.list

data class UpRelationMessage(
    val mid: Long,
    val followState: Boolean
)
