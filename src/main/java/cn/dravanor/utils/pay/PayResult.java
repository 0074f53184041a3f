/*
 * Wraps a bridge result with a code, an optional message and optional data, and serializes it to a
 * JSON string with fastjson. failure leaves the data null and success uses code 0.
 */
package cn.dravanor.utils.pay;

import com.alibaba.fastjson.JSONObject;

public class PayResult {
    public int code;
    public String msg;
    /**
     * Typed as Object, but the constructor only accepts a JSONObject.
     */
    public Object data;

    public PayResult(int code, String msg, JSONObject data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static PayResult failure(int code) {
        return PayResult.create(code, null, null);
    }

    public static PayResult create(int code, String msg, JSONObject data) {
        return new PayResult(code, msg, data);
    }

    public static PayResult success(JSONObject data) {
        return PayResult.create(
            PayStatusCodes.ResultCodes.SUCCESS, null, data);
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        object.put("code", code);
        object.put("msg", msg);

        // Null data is written as an empty string rather than left out. Data that is not a
        // JSONObject is omitted entirely.
        if (data == null) {
            object.put("data", "");
        } else {
            if (JSONObject.class.isInstance(data)) {
                object.put("data", data);
            }
        }

        return object;
    }

    public String toJsonString() {
        return this.toString();
    }

    @Override
    public String toString() {
        return toJson().toJSONString();
    }
}
