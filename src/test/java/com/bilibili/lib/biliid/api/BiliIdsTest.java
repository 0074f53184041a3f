/*
 * Initialises device ids with a delegate that gives fixed app values and the test application,
 * then checks the fingerprint and the buvid. The fingerprint is computed lazily and reads empty
 * until it is ready, so the test polls for it. Both values must repeat on later calls, the buvid
 * must match Buvid.get(), and the device info's main part must not be empty.
 */
package com.bilibili.lib.biliid.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bilibili.api.Buvid;
import com.bilibili.lib.biliid.utils.BiliIdRuntimeHelper;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Device ids of lib/biliid as the app's start sets them up: fingerprint and buvid. */
@RunWith(RobolectricTestRunner.class)
public class BiliIdsTest {

    @Test
    public void fingerprintAndBuvidAreStableAcrossCalls() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The delegate reports a signed-out user (no access key, mid "0") and the test
        // application's own package id.
        BiliIds.initialize(new BiliIdRuntimeHelper.Delegate() {
            public Context getContext() { return app; }
            public String getAccessKey() { return null; }
            public int getAppId() { return 1; }
            public String getAppVersion() { return "1.0"; }
            public int getAppVersionCode() { return 1; }
            public String getChannel() { return "test"; }
            public BiliIdConfig getConfig() { return new BiliIdConfig(true, Collections.emptySet()); }
            public boolean getDebug() { return false; }
            public String getMid() { return "0"; }
            public String getPackageId() { return app.getPackageName(); }
            public String getRelativeApps() { return null; }
            public long getServerTime() { return System.currentTimeMillis(); }
        });
        // Starts the fingerprint computation; fingerprint() returns an empty string until it is
        // done.
        BiliIds.lazyInitFingerprint();
        String first = "";
        // Polls up to 100 times, 100 ms apart, so about 10 s at most, stopping as soon as a value
        // appears.
        for (int i = 0; i < 100 && first.isEmpty(); i++) {
            Thread.sleep(100);
            first = BiliIds.fingerprint();
        }
        // The ready value is exactly 64 characters long and does not change on the next read.
        assertEquals(64, first.length());
        assertEquals(first, BiliIds.fingerprint());

        String buvid = BuvidHelper.getInstance().getBuvid();
        assertFalse(buvid.isEmpty());
        assertEquals(buvid, BuvidHelper.getInstance().getBuvid());
        // Buvid.get() returning the same value shows the helper's buvid is the one shared with the
        // API layer.
        assertEquals(buvid, Buvid.get());
        assertTrue(!BiliIds.getDeviceInfo().getMain().isEmpty());
    }
}
