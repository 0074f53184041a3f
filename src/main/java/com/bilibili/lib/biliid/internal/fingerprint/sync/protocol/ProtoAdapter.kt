/*
 * Builds a protobuf DeviceInfo message from a fingerprint Data snapshot and serializes it to
 * bytes. adapt reads string values from data.main by key and copies each present one into the
 * matching builder field, parsing numeric fields first; it also copies the whole propery and sys
 * maps. serialize is the only non-private entry point and returns the encoded message.
 */
package com.bilibili.lib.biliid.internal.fingerprint.sync.protocol

import com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo
import com.bilibili.lib.biliid.internal.fingerprint.model.Data

/**
 * Each field is set only when its key exists in main, so absent keys keep the protobuf default,
 * and an empty map gives a message holding only buvidLocal.
 */
private fun adapt(buvidLocal: String, data: Data): AndroidDeviceInfo.DeviceInfo {
    val main = data.main
    return AndroidDeviceInfo.DeviceInfo.newBuilder()
            .apply {
                // The ?.let calls skip the setter when the key is missing, since the builder
                // setters take non-null values.
                main["sdkver"]?.let { setSdkver(it) }

                // app info
                main["app_id"]?.let { setAppId(it) }
                main["app_version"]?.let { setAppVersion(it) }
                main["app_version_code"]?.let { setAppVersionCode(it) }

                // account / device id
                main["mid"]?.let { setMid(it) }
                main["chid"]?.let { setChid(it) }
                // Numeric fields are parsed before setting: "1700" becomes 1700L, while "abc" or
                // "" gives null and leaves fts unset instead of throwing.
                main["fts"]?.toLongOrNull()?.let { setFts(it) }
                // The only field set unconditionally, from the caller's argument rather than from
                // main.
                setBuvidLocal(buvidLocal)
                // first and root are parsed as Int, so a value outside Int range such as
                // "3000000000" is dropped rather than truncated.
                main["first"]?.toIntOrNull()?.let { setFirst(it) }
                main["guid"]?.let { setGuid(it) }
                main["t"]?.toLongOrNull()?.let { setT(it) }
                main["uid"]?.let { setUid(it) }

                // build info
                main["os"]?.let { setOs(it) }
                main["osver"]?.let { setOsver(it) }
                main["brand"]?.let { setBrand(it) }
                main["model"]?.let { setModel(it) }
                main["band"]?.let { setBand(it) }
                // Every entry of propery and sys is copied into the map fields as is.
                putAllProps(data.propery)
                putAllSys(data.sys)

                // app data
                main["apps"]?.let { setApps(it) }
                main["emu"]?.let { setEmu(it) }

                // system time
                main["boot"]?.toLongOrNull()?.let { setBoot(it) }

                main["adid"]?.let { setAdid(it) }

                main["proc"]?.let { setProc(it) }

                main["files"]?.let { setFiles(it) }

                main["axposed"]?.let { setAxposed(it) }

                main["maps"]?.let { setMaps(it) }

                main["virtual"]?.let { setVirtual(it) }
                main["virtualproc"]?.let { setVirtualproc(it) }

                main["root"]?.toIntOrNull()?.let { setRoot(it) }

                main["btmac"]?.let { setBtmac(it) }
                main["camcnt"]?.toIntOrNull()?.let { setCamcnt(it) }
                main["campx"]?.let { setCampx(it) }
                main["camzoom"]?.let { setCamzoom(it) }
                main["camlight"]?.let { setCamlight(it) }
                main["cpuModel"]?.let { setCpuModel(it) }
                main["cpuCount"]?.toIntOrNull()?.let { setCpuCount(it) }
                main["cpuFreq"]?.toLongOrNull()?.let { setCpuFreq(it) }
                main["cpuVendor"]?.let { setCpuVendor(it) }
                main["mem"]?.toLongOrNull()?.let { setMem(it) }
                main["totalSpace"]?.toLongOrNull()?.let { setTotalSpace(it) }
                main["network"]?.let { setNetwork(it) }
                main["net"]?.let { setNet(it) }
                main["oid"]?.let { setOid(it) }
                main["sim"]?.let { setSim(it) }
                // Key "mac" in main fills the wifimac field, so the key and the field name differ
                // here.
                main["mac"]?.let { setWifimac(it) }
                main["imei"]?.let { setImei(it) }
                main["cell"]?.let { setCell(it) }
                main["imsi"]?.let { setImsi(it) }
                main["iccid"]?.let { setIccid(it) }
                main["screen"]?.let { setScreen(it) }
                main["brightness"]?.toIntOrNull()?.let { setBrightness(it) }
                main["sensor"]?.let { setSensor(it) }
                main["gadid"]?.let { setGadid(it) }
                main["glimit"]?.let { setGlimit(it) }
                main["oaid"]?.let { setOaid(it) }
                main["udid"]?.let { setUdid(it) }
                main["vaid"]?.let { setVaid(it) }
                main["aaid"]?.let { setAaid(it) }


            }.build()
}

/**
 * Builds the message and encodes it in one step; nothing is cached between calls.
 */
internal fun serialize(buvidLocal: String, data: Data): ByteArray = adapt(buvidLocal, data).toByteArray()
