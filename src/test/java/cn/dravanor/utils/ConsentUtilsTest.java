/*
 * Checks how ConsentUtils finds and stores consent. A fresh install has none; saveConsent records
 * it; an isFirst=false flag in the "BF_DATE" preferences counts as consent; and consent stored
 * through blkv is read back from the file once blkv's in-memory stores are cleared. The first test
 * relies on Robolectric giving each test an application with empty preferences.
 */
package cn.dravanor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bilibili.base.BiliContext;
import com.bilibili.lib.accounts.AccountConfig;
import com.bilibili.lib.blkv.BLKV;
import com.bilibili.lib.blkv.internal.kv.KVs;
import com.bilibili.lib.blkv.internal.sp.BLPrefManager;

import cn.dravanor.DravaNorApplication;

/**
 * Consent decides whether the start shows the consent screen and sets up the SDKs.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentUtilsTest {

    @Test
    public void freshInstallHasNoConsentUntilSaved() {
        // This is asserted before any save, so a default that already reads as consent would fail
        // here.
        assertFalse(ConsentUtils.hasConsented());
        ConsentUtils.saveConsent();
        assertTrue(ConsentUtils.hasConsented());
        // Consent starts the maker's SDKs with the app's own parameters.
        ConsentUtils.initAfterConsent();
        // The accounts SDK's param delegate must return the app's own key, which shows that
        // initAfterConsent installed the delegate.
        assertEquals(DravaNorApplication.getInstance().getBiliAppKey(), AccountConfig.INSTANCE.getParamDelegate().getAppKey());
    }

    @Test
    public void earlierLaunchOfTheOldVersionCountsAsConsent() {
        // commit, not apply, so the flag is written before hasConsented reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("BF_DATE", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirst", false).commit();
        assertTrue(ConsentUtils.hasConsented());
    }

    @Test
    public void consentStoredThroughBlkvSurvivesARestart() throws Exception {
        // The listener goes on the blkv store "dravanor_global". When it fires, the test knows
        // saveConsent's write has reached that store.
        SharedPreferences prefs = BLKV.getBLSharedPreferences(BiliContext.application(), "dravanor_global", false, 0);
        boolean[] written = {false};
        prefs.registerOnSharedPreferenceChangeListener((sp, key) -> written[0] = true);
        ConsentUtils.saveConsent();
        // blkv writes the file on its own thread, then tells the store's listeners on the main thread.
        for (int i = 0; i < 100 && !written[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A restarted process has none of blkv's open stores: the answer comes from the file.
        for (Class<?> owner : new Class<?>[]{BLPrefManager.class, KVs.class}) {
            // Both fields are static, since they are read with a null owner. KVs holds its open
            // stores in cacheMap and BLPrefManager holds them in prefs. Emptying both makes
            // hasConsented reopen the store from disk.
            java.lang.reflect.Field field = owner.getDeclaredField(owner == KVs.class ? "cacheMap" : "prefs");
            field.setAccessible(true);
            ((java.util.Map<?, ?>) field.get(null)).clear();
        }
        assertTrue(ConsentUtils.hasConsented());
    }
}
