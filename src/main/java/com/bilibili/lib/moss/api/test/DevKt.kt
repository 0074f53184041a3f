/*
 * Holds the preference keys that Dev reads and, under matching DEF_ names, the value each key
 * falls back to when nothing is stored.
 */
package com.bilibili.lib.moss.api.test

const val TOOL_ENABLE = "brpc_debug_tool_enable"
const val TEST_FAILOVER = "brpc_debug_failover"
const val TEST_DOWNGRADE = "brpc_debug_downgrade"
const val TEST_QUIC = "brpc_debug_test_quic"
const val TEST_BLOCKING_API = "brpc_debug_test_blocking_api"
const val TEST_COUNT = "brpc_debug_test_count"
const val TEST_SERIAL = "brpc_debug_test_serial"
const val TEST_SERIAL_INTERVAL = "brpc_debug_test_serial_interval"
const val TEST_UAT = "brpc_debug_test_uat"
const val TEST_TIMEOUT_IN_SECONDS = "brpc_debug_test_timeout_in_seconds"
const val TEST_NATIVE_HTTPDNS = "brpc_debug_test_native_httpdns"
const val TEST_NEW_CHANNEL = "brpc_debug_test_new_channel"
const val TEST_FALLBACK_GRPC_ENCODING = "brpc_debug_test_fallback_grpc_encoding"
const val BIZ_BRPC_ENABLE = "brpc_debug_biz_brpc_enable"
@DUMMY
const val BIZ_BRPC_DOWNGRADE_LIST = "brpc_debug_config_brpc_downgrade_list"

/**
 * Dev reads these only while the tool is enabled, so a true default such as native HTTPDNS yields
 * true only then; with the tool off every gated boolean check in Dev is false.
 */
const val DEF_TOOL_ENABLE = false
const val DEF_TEST_QUIC = false
const val DEF_TEST_FAILOVER = false
const val DEF_TEST_DOWNGRADE = false
const val DEF_TEST_BLOCKING_API = false
const val DEF_TEST_COUNT = 1
const val DEF_TEST_SERIAL = false
const val DEF_TEST_SERIAL_INTERVAL = false
const val DEF_TEST_UAT = false
/**
 * Seconds; Dev.timeoutInSeconds uses this in place of the MossConfig value while the tool is on.
 */
const val DEF_TEST_TIMEOUT_IN_SECONDS = 60L
const val DEF_TEST_NATIVE_HTTPDNS = true
const val DEF_TEST_NEW_CHANNEL = false
const val DEF_TEST_FALLBACK_GRPC_ENCODING = true
const val DEF_BIZ_BRPC_ENABLE = true
const val DEF_BIZ_BRPC_DOWNGRADE_LIST = ""
