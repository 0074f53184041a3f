/*
 * Every fact is a read-only val, and the network type comes both as an Int and as a String.
 */
package com.bilibili.lib.foundation

/**
 * Device facts; DefaultDevices reads them live on each call.
 */
interface Devices {
    val brand: String
    val imsi: String
    val model: String
    val networkType: Int
    val networkTypeString: String
    val osVersion: Int
    val screen: String
}
