/*
 * Names the plugin to fetch by a pool name and a plugin id, both passed to the base request. Also
 * supplies the factory that wraps the loaded PluginMaterial in a ZBarPlugin for the listener in
 * ZBarHelper.
 */
package com.bilibili.app.qrcode.zbardex;

import com.bilibili.lib.plugin.model.plugin.PluginFactory;
import com.bilibili.lib.plugin.model.plugin.PluginMaterial;
import com.bilibili.lib.plugin.model.request.PluginRequest;

public class ZBarRequest extends PluginRequest<ZBarPlugin> {
    private static final String POOL = "pink";
    private static final String PLUGIN_ZBAR_ID = "androidQrcode";

    public ZBarRequest() {
        super(POOL, PLUGIN_ZBAR_ID);
    }

    @Override
    public PluginFactory<ZBarPlugin> getPluginFactory() {
        return new PluginFactory<ZBarPlugin>() {
            @Override
            public ZBarPlugin createPlugin(PluginMaterial material) {
                return new ZBarPlugin(material);
            }
        };
    }
}
