/*
 * Loads the QR-code plugin through the plugin framework and uses it to decode bitmaps. The
 * listener stores the loaded behaviour in the static sZBar. Every entry point checks that field
 * first, so loading is tried only while it is null. decode loads on demand, then asks the
 * behaviour for a fresh decoder on each call. requestZBarPlugin instead initialises the plugin
 * manager and queues the request.
 */
package com.bilibili.app.qrcode.zbardex;

import android.content.Context;
import android.graphics.Bitmap;

import com.bilibili.lib.plugin.callback.PluginListenerHelper;
import com.bilibili.lib.plugin.exception.PluginError;
import com.bilibili.lib.plugin.extension.PluginManager;
import com.bilibili.lib.plugin.extension.PluginManagerHelper;
import com.bilibili.lib.plugin.extension.util.PluginCallable;

public class ZBarHelper {
    private static final String TAG = "plugin.zbarhelper";

    private static class ZBarListener extends PluginListenerHelper<IZBarBehaviour, ZBarPlugin, ZBarRequest> {
        private static final String TAG = "plugin.zbarlistener";

        @Override
        public void onPostLoad(ZBarRequest request, IZBarBehaviour behaviour) {
            super.onPostLoad(request, behaviour);
            // Within this class only this callback sets sZBar, so a failed load leaves it null and
            // a later call tries again.
            sZBar = behaviour;
        }

        @Override
        public void onFail(ZBarRequest request, PluginError error) {
            super.onFail(request, error);
        }
    }

    public static IZBarBehaviour sZBar;

    public static String decode(Bitmap bitmap) {
        loadZBarPlugin();
        // Null here means the load failed or threw, so the caller gets null rather than an
        // exception.
        if (sZBar == null) {
            return null;
        }
        IZBar zBar = sZBar.createZBar();
        return zBar == null ? null : zBar.decode(bitmap);
    }

    public static void loadZBarPlugin() {
        if (sZBar == null) {
            try {
                // Exceptions are printed and swallowed, so decode goes on to its null check.
                new PluginCallable(new ZBarRequest(), new ZBarListener()).call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void requestZBarPlugin(Context context) {
        if (sZBar != null) {
            return;
        }
        PluginManagerHelper.init(context);
        PluginManager.instance().addSync(new ZBarRequest(), new ZBarListener());
    }
}
