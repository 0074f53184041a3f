/*
 * gRPC status codes as plain ints, plus -1 as a not-available marker that only this file can
 * reassign.
 */
package com.bilibili.lib.moss.utils

import io.grpc.Status

val GRPC_STATUS_OK = Status.Code.OK.value()

val GRPC_STATUS_BIZ_CODE = Status.Code.UNKNOWN.value()

val GRPC_STATUS_RESOURCE_EXHAUSTED = Status.Code.RESOURCE_EXHAUSTED.value()

var GRPC_STATUS_NA: Int = -1
    private set
