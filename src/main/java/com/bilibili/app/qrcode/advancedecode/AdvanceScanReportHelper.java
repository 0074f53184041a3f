/*
 * Sends QR scan outcome events to Neurons tracking under a single event id, with the values packed
 * into six string fields. The three public methods differ only in which fields they fill, leaving
 * the rest as empty strings. All three map the scan-or-long-press and success flags to one of four
 * result labels through getResult.
 */
package com.bilibili.app.qrcode.advancedecode;

import com.bilibili.lib.neuron.api.Neurons;

import java.util.HashMap;
import java.util.Map;

public class AdvanceScanReportHelper {

    private static final String QR_SCAN_EVENT_ID = "main.my-info.qr-scan-state.track";
    private static final String SCAN_SUCCESS = "scan_success";
    private static final String SCAN_FAIL = "scan_fail";
    private static final String LONG_PRESS_SUCCESS = "longpress_success";
    private static final String LONG_PRESS_FAIL = "longpress_fail";


    /**
     * Callers fill every field with a string: reportServerDecodeState puts the server attempt
     * count in field 5 and the polling flag in field 6.
     */
    private static void report(String result, String extraDesaturate, String extraISO, String extraServer, String extraServerCount, String extraError) {
        Map<String, String> map = new HashMap<>();
        map.put("extend_field_1", result);  // 成功或者失败
        map.put("extend_field_2", extraDesaturate);  // 去色开关
        map.put("extend_field_3", extraISO); // ISO 值
        map.put("extend_field_4", extraServer); // 服务器解码结果
        map.put("extend_field_5", extraServerCount);
        map.put("extend_field_6", extraError);

        Neurons.trackT(false, QR_SCAN_EVENT_ID, map, 1, () -> true);
    }

    /**
     * @param isScan 扫一扫还是长按
     * @param isSuccess 是否成功
     * @param isDesaturated 是否收到去色开关
     */
    public static void reportDesaturateState(boolean isScan, boolean isSuccess, boolean isDesaturated) {
        String result = getResult(isScan, isSuccess);
        report(result, String.valueOf(isDesaturated), "", "", "", "");
    }

    /**
     * @param isScan 扫一扫还是长按
     * @param isSuccess 是否成功
     * @param isDesaturated 是否收到去色开关
     * @param isoValue ISO具体值
     */
    public static void reportISOState(boolean isScan, boolean isSuccess, boolean isDesaturated, float isoValue) {
        String result = getResult(isScan, isSuccess);
        // The ISO value goes in as its float text, so 1.5f becomes "1.5", while the server fields
        // stay empty.
        report(result, String.valueOf(isDesaturated), String.valueOf(isoValue), "", "", "");
    }

    public static void reportServerDecodeState(boolean isScan, boolean isSuccess, boolean isDesaturated, float isoValue, String serverResult, int serverCount, boolean isPolling) {
        String result = getResult(isScan, isSuccess);
        // The only method that fills all six fields; the booleans become "true" or "false" and the
        // count its decimal text.
        report(result, String.valueOf(isDesaturated), String.valueOf(isoValue), serverResult, String.valueOf(serverCount), String.valueOf(isPolling));
    }

    /**
     * isScan picks the scan pair or the long-press pair and isSuccess picks within it; for example
     * (false, true) gives "longpress_success".
     */
    private static String getResult(boolean isScan, boolean isSuccess) {
        if (isScan) {
            if (isSuccess) {
                return SCAN_SUCCESS;
            } else {
                return SCAN_FAIL;
            }
        } else {
            if (isSuccess) {
                return LONG_PRESS_SUCCESS;
            } else {
                return LONG_PRESS_FAIL;
            }
        }
    }


}
