/*
 * Checks that RequestFuture.isFailed follows its request's state: an anonymous PluginRequest with
 * no plugin factory is first set to load success, which must not count as failed, and then to load
 * fail, which must.
 */
package com.bilibili.lib.plugin.model.request;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bilibili.lib.plugin.model.plugin.PluginFactory;

import org.junit.Test;

public class RequestFutureTest {

    @Test
    public void onlyAnUnfinishedOrFailedRequestIsFailed() {
        PluginRequest request = new PluginRequest("pool", "id") {
            @Override
            public PluginFactory getPluginFactory() {
                return null;
            }
        };
        RequestFuture future = new RequestFuture(request, null);

        request.setState(PluginRequest.STATE_LOAD_SUCCESS);
        assertFalse(future.isFailed());
        request.setState(PluginRequest.STATE_LOAD_FAIL);
        assertTrue(future.isFailed());
    }
}
