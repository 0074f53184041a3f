/*
 * Adds no behaviour of its own; every callback is handled by the inherited WXCallbackActivity.
 */
package cn.dravanor.activity.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
