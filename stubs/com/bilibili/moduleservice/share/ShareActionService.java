// Stand-in for the third-party share SDK behind "action://share/shareto": copies links, hands GENERIC to the system chooser; no other app is here, so every other channel fails.
package com.bilibili.moduleservice.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bilibili.droid.BundleUtil;
import com.bilibili.droid.ClipboardHelper;
import com.bilibili.lib.blrouter.BLRouter;
import com.bilibili.lib.blrouter.RouteRequest;

import kotlin.Unit;

public class ShareActionService implements ShareService {

    @Override
    public void shareTo(Context context, Bundle extra) {
        String platform = extra.getString("platform");
        String url = extra.getString("params_target_url");
        if ("COPY".equals(platform)) {
            ClipboardHelper.copy(context, extra.getString("params_content", url));
        } else if ("GENERIC".equals(platform)) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, extra.getString("params_content"));
            context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (extra.getString("callback_url") != null) {
            Bundle result = new Bundle();
            result.putInt("result", 2);
            result.putString("share_message", "未安装该应用");
            BLRouter.routeTo(new RouteRequest.Builder(extra.getString("callback_url")).extras(e -> {
                e.put(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE, result);
                return Unit.INSTANCE;
            }).build(), context);
        }
    }
}
