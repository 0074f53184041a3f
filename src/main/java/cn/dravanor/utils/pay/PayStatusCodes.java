/*
 * Groups three sets of status codes: numeric codes from the WeChat API (CommonStatusCodes), the
 * codes used by the payment bridge (ResultCodes), and Alipay's string statuses.
 * ResultCodes.fromWechatCode and fromAlipayStatus convert the other two sets into bridge codes.
 * PlatformAuthCodeHelper also returns its own numbers 1000 to 1004, which only fromWechatCode
 * understands.
 */
package cn.dravanor.utils.pay;

public class PayStatusCodes {

    private PayStatusCodes() { }

    public static class CommonStatusCodes {
        private CommonStatusCodes() { }

        public static final int OK = 0;

        public static final int FAILED = -4;
        public static final int CANCEL = -2;
        public static final int NOT_SUPPORTED = -9;
    }

    public static class ResultCodes {
        private ResultCodes() {
        }

        /**
         * bridge 格式定义的 code
         */
        public static final int SUCCESS = 0;
        public static final int CANCEL = -1;
        public static final int NETWORK_ERROR = -2;
        public static final int NOT_INSTALLED = -3;
        public static final int FAILED = -4;
        public static final int INVALID_PARAMS = -5;


        /**
         * 从微信 api 的状态码映射到 bridge 的 code 码
         *
         * @param wechatCode 微信标准
         */
        public static int fromWechatCode(int wechatCode) {
            // Maps -9 to -3, -4 to -2 and -2 to -1. Codes 1000 to 1003 become -2 and 1004 becomes
            // -3. Any other value, 0 included, becomes FAILED (-4).
            switch (wechatCode) {
                case CommonStatusCodes.NOT_SUPPORTED:
                    return NOT_INSTALLED;

                case CommonStatusCodes.FAILED:
                    return NETWORK_ERROR;

                case CommonStatusCodes.CANCEL:
                    return CANCEL;

                // 1000~1004 为微信授权时本地返回的错误码
                case 1000:
                case 1001:
                case 1002:
                case 1003:
                    return NETWORK_ERROR;

                case 1004:
                    return NOT_INSTALLED;

                default:
                    return FAILED;
            }
        }

        /**
         * 从支付宝 api 的状态码映射到 bridge 的 code 码
         *
         * @param status 支付宝标准
         */
        public static int fromAlipayStatus(String status) {
            // Maps "6001" to -1, and "6002" or "4000" to -2. Anything else, "9000" included,
            // becomes -4. A null status throws NullPointerException, because Java's switch on a
            // String cannot take null.
            switch (status) {
                case AlipayStatusCodes.ALIPAY_CANCEL:
                    return CANCEL;

                case AlipayStatusCodes.ALIPAY_NETWORK_ERROR:
                case AlipayStatusCodes.ALIPAY_ERROR:
                    return NETWORK_ERROR;

                default:
                    return FAILED;
            }
        }
    }

    public static class AlipayStatusCodes {
        private AlipayStatusCodes() { }

        public static final String ALIPAY_SUCCESS = "9000";
        public static final String ALIPAY_ERROR = "4000";
        public static final String ALIPAY_CANCEL = "6001";
        public static final String ALIPAY_NETWORK_ERROR = "6002";

        /**
         * authAlipay counts as a success only when the result status is ALIPAY_SUCCESS and the
         * auth status is AUTH_SUCCESS.
         */
        public static final String AUTH_SUCCESS = "200";
        public static final String AUTH_ACCOUNT_ERROR = "1005";
        public static final String AUTH_FAILED = "202";
    }
}
