/*
 * Calls PayInfoProvider.requestAuthCode for channel 1, channel 2 and an empty request, blocking on
 * each returned bolts Task. None of them gives an auth code. Channel 1 returns a JSON result with
 * NETWORK_ERROR, channel 2 returns the plain string "1004", and a request without payChannel
 * returns INVALID_PARAMS.
 */
package cn.dravanor.utils.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bolts.Task;

/** The pay page's auth-code request: without the pay apps nothing is authorised. */
@RunWith(RobolectricTestRunner.class)
public class PayInfoProviderTest {

    private static String await(Task<String> task) throws InterruptedException {
        // This blocks the test thread, so a task that never completes would hang the test.
        task.waitForCompletion();
        return task.getResult();
    }

    @Test
    public void authCodeRequestsAreNotAuthorised() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayInfoProvider provider = new PayInfoProvider();
        JSONObject alipay = JSON.parseObject("{\"payChannel\":1,\"authInfo\":\"app_id=1\"}");
        assertEquals(PayStatusCodes.ResultCodes.NETWORK_ERROR,
                JSON.parseObject(await(provider.requestAuthCode(alipay, activity))).getIntValue("code"));
        JSONObject wechat = JSON.parseObject("{\"payChannel\":2,\"appId\":\"wx1\"}");
        assertEquals("1004", await(provider.requestAuthCode(wechat, activity)));
        assertEquals(PayStatusCodes.ResultCodes.INVALID_PARAMS,
                JSON.parseObject(await(provider.requestAuthCode(new JSONObject(), activity))).getIntValue("code"));
    }
}
