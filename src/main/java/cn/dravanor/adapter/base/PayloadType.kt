package cn.dravanor.adapter.base

/**
 * 类说明：通用载荷的类型
 */
open class PayloadType(val payloadType: Int)
