/*
 * Compile-time names for the neuron_config preference file and its keys.
 */
package com.bilibili.lib.neuron.util

internal object EnvConstants {
    const val PREF_NAME = "neuron_config"
    const val KEY_IS_TESTING = "is_testing"
    const val KEY_TEST_UUID = "test_uuid"
    const val KEY_CUSTOM_IP = "custom_ip"
}
