/*
 * Decides whether QR decoding may use the ZBar library, and sends scan telemetry. enableZbar finds
 * the device's first capable ABI once, then combines it with remote greyscale percentages from
 * getZBarGreyScale and a per-device number from myRate, which hashes the account service's buvid.
 * As a side effect, enableZbar stores the ABI code that reportQrCodeDecodeResult later sends as
 * arg2, so that report carries null there until enableZbar has run. The report methods build
 * string maps or InfoEyes argument arrays and hand them to Neurons or InfoEyesManager.
 */
package com.bilibili.app.qrcode.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.base.BiliContext;
import com.bilibili.lib.blconfig.ConfigManager;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.config.BLRemoteConfig;
import com.bilibili.lib.infoeyes.InfoEyesManager;
import com.bilibili.lib.mod.ModResourceClient;
import com.bilibili.lib.neuron.api.Neurons;
import com.bilibili.lib.plugin.util.ArchUtils;
import com.bilibili.moduleservice.account.AccountService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Adler32;

/**
 * 二维码相关的帮助方法
 */
public class QrCodeHelper {
    public static final String CPU_ARMEABI_V7A = "armeabi-v7a";
    public static final String CPU_ARM64_V8A = "arm64-v8a";
    public static final String CPU_X86 = "x86";

    public static final String ARG1_ZXING = "1";
    public static final String ARG1_ZBAR = "2";
    public static final String ARG2_ARMEABI = "2";
    public static final String ARG2_X86 = "1";
    public static final String ARG3_SUCCESS = "1";
    public static final String ARG3_FAILED = "2";
    /**
     * First capable ABI, found on the first enableZbar call and cached. It is set to "unknown"
     * when the list is empty, so the lookup is not repeated.
     */
    private static String mCapableAbi;
    /**
     * ABI code for reports: ARG2_ARMEABI, ARG2_X86, or "0" for any other ABI. Only enableZbar
     * writes it.
     */
    private static String mReportCapableAbi;
    /**
     * Cached device rate; -1 means it has not been computed yet.
     */
    private static int sRate = -1;

    public static final int NO_REASON = 0;
    public static final int REASON_URL = 1;
    public static final int REASON_ROUTER = 2;

    /**
     * enable 是否需要上报
     */
    public static boolean enableTrack() {
        // Remote A/B switch that defaults to true when the key has no value.
        return ConfigManager.ab()
                .get("scan.quality_track_enable", Boolean.TRUE) == Boolean.TRUE;
    }

    /**
     * QRImageDecode needs this mod resource to be available, together with enableZbar, before it
     * chooses ZBar.
     */
    public static boolean enableZBarPlugin() {
        return ModResourceClient.getInstance().get(BiliContext.application(), "pink", "androidQrcode").isAvailable();
    }

    /**
     * 是否开启zbar
     */
    public static boolean enableZbar() {

        if (TextUtils.isEmpty(mCapableAbi)) {
            List<String> capableAbis = ArchUtils.getCapableAbis(BiliContext.application());
            if (capableAbis.size() > 0) {
                mCapableAbi = capableAbis.get(0);
            }
            if (TextUtils.isEmpty(mCapableAbi)) {
                mCapableAbi = "unknown";
            }
        }

        // armeabi-v7a always takes the arm branch. arm64-v8a takes it only while the arm64 switch
        // is on; otherwise it falls to the x86 test, fails it and reports "0". Both arm ABIs read
        // the armeabi-v7a greyscale key.
        if (CPU_ARMEABI_V7A.equalsIgnoreCase(mCapableAbi)
                || (CPU_ARM64_V8A.equalsIgnoreCase(mCapableAbi) && zBarArm64Enable())) {
            mReportCapableAbi = ARG2_ARMEABI;
            return isZBarArmeabiV7aSupport();
        } else if (CPU_X86.equalsIgnoreCase(mCapableAbi)) {
            //x86支持ZBar
            mReportCapableAbi = ARG2_X86;
            return isZBarX86Support();
        } else {
            mReportCapableAbi = "0";
        }
        return false;
    }

    /**
     * arm二维码白名单
     */
    public static String getQrCodeWhiteList() {
        return BLRemoteConfig.getInstance().getString("qrcode_whitelist", "");
    }

    private static int getZBarGreyScale(String cpuArch) {
        // The config is a JSON object keyed by the CPU constants, whose integer values act as
        // percentages, for example a value of 30 under the armeabi-v7a key.
        String config = BLRemoteConfig.getInstance().getString("qrcode_zbar_greyscale", "");
        if (TextUtils.isEmpty(config)) {
            return 0;
        }
        JSONObject json = JSON.parseObject(config);
        if (json == null) {
            return 0;
        }
        // Any exception while reading the value yields 0, which callers treat as disabled.
        try {
            return json.getIntValue(cpuArch);
        } catch (Exception ignore) {
            return 0;
        }
    }

    /**
     * 是否支持ZBar扫码，条件：
     * 1.config中zbar_greyscale的armeabi-v7a对应的value为0，则代表不开放；
     * 2.value%100为0，则代表100%开放，不再计算随机数；
     * 3.其他情况下通过本地分析设备唯一ID得到一个随机数，再模100取余，若结果小于
     * 等于value，则代表支持，否则不支持
     */
    public static boolean isZBarArmeabiV7aSupport() {
        // Worked example: value 30 and a rate of 12345 give 12345 % 100 = 45, which is above 30,
        // so ZBar is off. Remainders 0 to 30 turn it on. A value of 100 or 200 turns it on without
        // computing the rate.
        int value = getZBarGreyScale(CPU_ARMEABI_V7A);
        if (value == 0) {
            return false;
        }
        if (value % 100 == 0) {
            return true;
        }

        // When no buvid is available, myRate returns -1, and -1 % 100 is -1, which passes for any
        // positive value.
        int ran = myRate();
        return ran % 100 <= value;
    }


    /**
     * X86是否支持扫码，通过greyscale控制
     */
    public static boolean isZBarX86Support() {
        // Same rule as the arm check, read from the x86 key.
        int value = getZBarGreyScale(CPU_X86);
        if (value == 0) {
            return false;
        }
        if (value % 100 == 0) {
            return true;
        }

        int ran = myRate();
        return ran % 100 <= value;
    }

    /**
     * 根据buvid计算设备的灰度值，buvid为null时返回-1
     */
    private static int myRate() {
        // Only the -1 sentinel causes a recomputation; once set, the rate stays for the life of
        // the process.
        if (sRate != -1) {
            return sRate;
        }
        AccountService passportService = BLRouter.INSTANCE.getServices(AccountService.class).get("default");
        String mBuvid = "";
        // Without an account service the buvid stays empty, and Adler32 of no bytes is 1, so the
        // rate becomes 1.
        if (passportService != null) {
            mBuvid = passportService.getBuvid();
        }
        // A null buvid returns -1 without caching it, so later calls try again.
        if (mBuvid == null) {
            return sRate;
        }
        Adler32 abr = new Adler32();
        int ran;
        abr.update(mBuvid.getBytes());
        // getValue is an unsigned 32-bit checksum held in a long. The int cast turns values above
        // Integer.MAX_VALUE negative, hence Math.abs.
        ran = (int) abr.getValue();
        ran = Math.abs(ran);
        sRate = ran;
        return ran;
    }

    /**
     * arm64 是否开启ZBar扫码
     */
    public static boolean zBarArm64Enable() {
        return ConfigManager.ab()
                .get("scan.zbar_arm64_enable", Boolean.TRUE) == Boolean.TRUE;
    }

    private static void report(String... args) {
        // Sends the arguments as one InfoEyes event under a fixed id.
        InfoEyesManager.getInstance().report2(false, "000225", args);
    }

    /**
     * 二维码扫码后跳转的相关埋点
     */
    public static void reportScanJumpResult(boolean success, boolean isFromScanner, int reason) {
        Map<String, String> map = new HashMap<>();
        String state = success ? "success" : "failed";
        map.put("state", state);
        String type = isFromScanner ? "camera" : "image";
        map.put("type", type);
        // The failure reason is a REASON_ code and is left out entirely for NO_REASON.
        if (reason != NO_REASON) {
            map.put("failed_reason", String.valueOf(reason));
        }

        // enableTrack is passed as a method reference, so the remote switch is read by Neurons
        // rather than here.
        Neurons.trackT(false, "main.qr-scan.scan.jump-result", map, 1, QrCodeHelper::enableTrack);
    }

    //开始扫描
    public static void reportScanStart() {
        Neurons.trackT(false, "main.qr-scan.camera.start-scan", Collections.emptyMap(), 1, QrCodeHelper::enableTrack);
    }

    //相机扫描成功
    public static void reportScanSuccess(long duration, boolean imgProcessed) {
        Map<String, String> map = new HashMap<>();
        map.put("duration", String.valueOf(duration));
        map.put("image_processed", String.valueOf(imgProcessed));

        Neurons.trackT(false, "main.qr-scan.camera.scan-success", map, 1, QrCodeHelper::enableTrack);
    }

    //上报图片扫描的结果
    public static void reportImageScanResult(boolean success, long duration, ScanWay scanWay) {
        Map<String, String> map = new HashMap<>();
        String state = success ? "success" : "failed";
        map.put("state", state);
        map.put("duration", String.valueOf(duration));
        // image_processed is true only for the ADVANCE way. lib stays empty for any way other than
        // ZXING or ZBAR.
        map.put("image_processed", String.valueOf(scanWay == ScanWay.ADVANCE));

        String lib = scanWay == ScanWay.ZXING ? "zxing" : scanWay == ScanWay.ZBAR ? "zbar" : "";
        map.put("lib", lib);
        Neurons.trackT(false, "main.qr-scan.image.scan-result", map, 1, QrCodeHelper::enableTrack);
    }

    /**
     * Builds the InfoEyes arguments in the order eventId, eventType, arg1, arg2, arg3. arg2 is
     * whatever the last enableZbar call stored.
     */
    public static void reportQrCodeDecodeResult(String decodeWay, String result) {
        Event event = new Event();
        event.eventId = "qrcode_bitmap_result_show";
        event.eventType = "show";
        event.arg1 = decodeWay;//提供解码的库，1：zxing，2：zbar
        event.arg2 = mReportCapableAbi;//架构类型，0:不支持的架构；1:x86；2:arm、arm64
        event.arg3 = result;//结果 扫码结果，*1:成功，*2:失败

        report(event.asArgs());
    }

    static class Event {
        String eventId;
        String eventType;
        String arg1;
        String arg2;
        String arg3;

        /**
         * This array order is the reported argument order, so reordering it changes which value
         * lands in which position.
         */
        String[] asArgs() {
            return new String[]{eventId, eventType, arg1, arg2, arg3};
        }
    }
}
