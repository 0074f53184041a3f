/*
 * Parses the map an Alipay auth returns. The result string is split into key="value" pairs, and
 * only auth_code and result_code are kept; unknown keys are ignored. Example: result
 * success="true"&auth_code="abc"&result_code="200" with removeBrackets true gives authCode abc and
 * getAuthStatus 200.
 */
package cn.dravanor.utils.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map of an Alipay auth: resultStatus and memo, and from the result string
 * (key="value"&... pairs) the auth_code and result_code.
 */
public class AlipayAuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String authCode;
    private String resultCode;

    /**
     * @param removeBrackets strip the quotes around each value of the result string
     */
    public AlipayAuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            // A null map leaves every field null.
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' are skipped; splitting at the first '=' keeps any later '=' inside
            // the value.
            if (eq < 0) continue;
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // Quotes are removed only when the value both starts and ends with one and has at
            // least two characters, so a lone quote stays as it is.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("auth_code".equals(key)) {
                // A key that appears twice keeps its last value.
                authCode = value;
            } else if ("result_code".equals(key)) {
                resultCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    /**
     * result_code of the result string; "200" means authorised.
     */
    public String getAuthStatus() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
