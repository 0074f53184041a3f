/*
 * Host names and port numbers, each host with a production and a UAT variant, for the gRPC API,
 * the broadcast stream and the app host, plus TLS and cleartext ports.
 */
package com.bilibili.lib.moss.api

const val GRPC_BILIAPI_NET = "grpc.api.example"
const val UAT_GRPC_BILIAPI_NET = "uat-grpc.api.example"
const val DUMMY_HOST = "IGNORED IN 5.46 AS PLACEHOLDER"

const val GRPC_STREAM_BILIAPI_NET = "broadcast.stream.example"
const val UAT_GRPC_STREAM_BILIAPI_NET = "uat-broadcast.stream.example"
const val PORT_STREM = 7824 // stream 的端口为非 80/443

const val HOST_APP_BILIBILI_COM = "app.host.example"
const val UAT_HOST_APP_BILIBILI_COM = "uat-app.host.example"

const val PORT_TLS = 443
const val PORT_CLEARTEXT = 80
