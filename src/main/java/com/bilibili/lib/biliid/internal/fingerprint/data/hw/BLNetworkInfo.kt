/*
 * toString gives the three fields joined by commas inside double quotes.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.hw

class BLNetworkInfo(val name: String, val add: String, val hwadd: String) {
    override fun toString() = "\"$name,$add,$hwadd\""
}
