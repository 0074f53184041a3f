/*
 * Holds constants for the payment package: platform and SDK version identifiers, a preference file
 * name, category and info keys, WeChat auth scope and state values, the package names of the two
 * payment apps, a page name, a bill page address and currency display symbols. getAccessToken
 * looks up the AccountService registered in BLRouter under "default".
 */
package cn.dravanor.utils.pay;

import androidx.annotation.Nullable;

import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.moduleservice.account.AccountService;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付包所用到的常量
 */
public class PayConstants {

    public static final String PLATFORM = "ANDROID";

    /**
     * PayInfoProvider.getVersionInfo returns this value under the key "versionCode".
     */
    public static final String VERSION_NAME = "1.4.2";

    public static final int CLIENT_TYPE = 2;

    // 配置文件名
    public static final String PREFERENCES_NAME = "bilibili.bilipay.preference";
    public static final String ALL_CHANNELS = "allChannels";

    public static final String CATEGORY_COMMON = "common";
    public static final String CATEGORY_MISC = "misc";
    public static final String CATEGORY_NETWORK = "network";
    public static final String CATEGORY_DEVICE = "device";

    /** sdk 版本号 */
    public static final String SDK_VERSION_KEY = "sdkVersion";
    /** app 名称 */
    public static final String APP_NAME_KEY = "appName";
    /** app 当前版本号 */
    public static final String APP_VERSION_KEY = "appVersion";

    // 微信 wxapi scope
    public static final String WECHAT_SCOPE = "snsapi_base,snsapi_userinfo";
    // 微信回调state
    public static final String WECHAT_STATE = "bilibili-2233";

    public static final boolean DEBUG_MODE = false;

    // 微信
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    // 支付宝
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static final String RECHARGE_PANEL_PAGE = "recharge_panel";
    public static final String ALL_BILL_URL = "https://pay.bilibili.com/bpay-h5/all_bill.html?noTitleBar=1&notLoginType=1";

    /**
     * Maps a currency code to its display prefix, filled in the static block. A code that is not
     * listed gives null from get.
     */
    public static final Map<String, String> CURRENCY_SYMBOLS = new HashMap<>();

    static {
        CURRENCY_SYMBOLS.put("HKD", "HKD$");
        CURRENCY_SYMBOLS.put("JPY", "JPY");
        CURRENCY_SYMBOLS.put("USD", "$");
        CURRENCY_SYMBOLS.put("CNY", "¥");
    }

    @Nullable
    public static String getAccessToken() {
        // Returns null when no AccountService is registered under "default". Otherwise it returns
        // whatever the service reports.
        AccountService service = BLRouter.INSTANCE.get(AccountService.class, "default");
        return service == null ? null : service.getAccessToken();
    }
}
