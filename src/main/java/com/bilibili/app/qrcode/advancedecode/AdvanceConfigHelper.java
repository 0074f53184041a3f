/*
 * Loads two scan settings once, when the class is first used, by reading JSON strings from the
 * remote config store under "scan.scan_advance" and "scan.scan_by_net" and parsing them with
 * fastjson into the nested holder classes. The getters hand back the parsed objects as they are.
 * Each object stays null if its key is empty or parsing throws, and the two enable checks turn
 * those objects into yes/no answers for callers.
 */
package com.bilibili.app.qrcode.advancedecode;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.bilibili.lib.blconfig.ConfigManager;

import java.util.List;

public class AdvanceConfigHelper {

    private static AdvanceScanConfig sScanConfig;
    private static AdvanceScanNetConfig sNetScanConfig;

    static {
        // One try covers both parses, so if the first one throws, the net key is never read and
        // both fields can stay null; the error is only printed.
        try {
            String scanConfig = ConfigManager.config().get("scan.scan_advance", "");
            if (!TextUtils.isEmpty(scanConfig)) {
                sScanConfig = JSON.parseObject(scanConfig, AdvanceScanConfig.class);
            }
            String netScanConfig = ConfigManager.config().get("scan.scan_by_net", "");
            if (!TextUtils.isEmpty(netScanConfig)) {
                sNetScanConfig = JSON.parseObject(netScanConfig, AdvanceScanNetConfig.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AdvanceScanNetConfig getNetScanConfig() {
        return sNetScanConfig;
    }

    public static AdvanceScanConfig getScanConfig() {
        return sScanConfig;
    }

    public static boolean isAdvanceScanEnable() {
        // Needs the config present, desaturation on, and an interval strictly above 30 ms, so an
        // interval of exactly 30 still counts as disabled.
        return sScanConfig != null && sScanConfig.enableDesaturate && sScanConfig.interval > 30;
    }

    public static boolean isNetScanEnable() {
        return sNetScanConfig != null && sNetScanConfig.isNetScanEnable;
    }

    @Keep
    public static class AdvanceScanConfig {

        @JSONField(name = "enable_desaturate")
        public boolean enableDesaturate;

        @JSONField(name = "interval_ms")
        public long interval;

        @JSONField(name = "advance_start_ms")
        public long advanceDelay;

        @JSONField(name = "iso_fvalue")
        public float isoValue;
    }

    @Keep
    public static class AdvanceScanNetConfig {
        @JSONField(name = "after_advancemode_fail")
        public boolean isNetScanEnable;

        @JSONField(name = "failtest")
        public int maxFailTimes;

        @JSONField(name = "upload_index")
        public List<Integer> uploadIndex;

        @JSONField(name = "retry_count")
        public int retryCount;

        /**
         * Joins the indexes with commas and no spaces, so [1, 3, 5] becomes "1,3,5"; a null or
         * empty list gives "" and a null element is written as "null".
         */
        public String buildUploadIndex() {
            if (uploadIndex == null || uploadIndex.isEmpty()) {
                return "";
            }
            StringBuilder result = new StringBuilder();
            boolean prepend = false;
            for (Integer index : uploadIndex) {
                if (prepend) {
                    result.append(",");
                } else {
                    prepend = true;
                }
                result.append(index);
            }
            return result.toString();
        }
    }

}
