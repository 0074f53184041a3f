/*
 * Holds the string keys used in the collected data maps and in stored environment values. Code
 * reads entries by these exact strings. For example, LocalValue hashes the MODEL and BAND entries,
 * and checks BRAND and MODEL against the device. Changing a key's text would break those lookups.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data

class Protocol {

    companion object {

        /*
         *-------------------------------------------------------------------------------------
         * MAIN
         *-------------------------------------------------------------------------------------
         */

        /* App */
        const val APP_ID = "app_id"
        const val APP_VER = "app_version"
        const val APP_VER_CODE  = "app_version_code"
        /**
         * The stored key is "first", not a form of the constant's name.
         */
        const val APP_FIRST_RUN = "first"

        /* Android */
        const val MODEL = "model"
        const val BRAND = "brand"
        /**
         * This is a separate key from BRAND, and it is the one mixed into the fingerprint hash.
         */
        const val BAND = "band"
        const val AXPOSED = "axposed"
        const val OS = "os"
        const val OSVER = "osver"
        const val BOOT = "boot"
        const val VAID = "vaid"
        const val AAID = "aaid"
        const val ADID = "adid"
        const val GADID = "gadid"

        /* VM */
        const val VIRTUAL = "virtual"
        const val VIRTUALPROC = "virtualproc"

        /* H/W */
        const val BTMAC = "btmac"
        const val CAMPX = "campx"
        const val CAMZOOM = "camzoom"
        const val CAMCNT = "camcnt"
        const val CAMLIGHT = "camlight"
        const val BRIGHTNESS = "brightness"
        /**
         * These keys use camelCase, and lookups match case exactly.
         */
        const val CPUMODEL = "cpuModel"
        const val CPUVENDOR = "cpuVendor"
        const val CPUCOUNT = "cpuCount"
        const val CPUFREQ = "cpuFreq"
        const val MAC = "mac"
        const val TOTAL_SPACE = "totalSpace"
        const val MEM = "mem"
        const val CELL = "cell"
        const val IMEI = "imei"
        const val IMSI = "imsi"
        const val ICCID = "iccid"
        const val SIM = "sim"
        const val NET = "net"
        const val GLIMIT = "glimit"

        /* ADS  */
        const val MAPS = "maps"
        const val PROC = "proc"
        const val MID = "mid"
        const val UID = "uid"
        const val GUID = "guid"
        const val UDID = "udid"
        const val CHID = "chid"
        const val FTS = "fts"
        const val APPS = "apps"
        const val FILES = "files"
        /**
         * Marked deprecated with the note "Maps."
         */
        @Deprecated("Maps.")
        const val PROPS = "props"
        const val OAID = "oaid"
        const val OID = "oid"
        const val NETWORK = "network"
        const val SENSOR = "sensor"
        const val SCREEN = "screen"
        const val EMU = "emu"
        const val ROOT = "root"

        /*
         *-------------------------------------------------------------------------------------
         * Equipment
         *-------------------------------------------------------------------------------------
         */
        const val T = "t"

        /*
         *-------------------------------------------------------------------------------------
         * Sys
         *-------------------------------------------------------------------------------------
         */
        const val SYS = "sys"
        const val SDK_VER = "sdkver"

        /**
         * The local value comes from calculateV2, and fingerprintV2Valid reads it from
         * em.buvidLocal rather than through this key.
         */
        @Deprecated("Calculated.")
        const val BUVID_LOCAL = "buvid_local"
    }
}
