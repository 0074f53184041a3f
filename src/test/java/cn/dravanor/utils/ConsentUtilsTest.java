package cn.dravanor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bilibili.lib.accounts.AccountConfig;

import cn.dravanor.DravaNorApplication;

/**
 * Consent decides whether the start shows the consent screen and sets up the SDKs.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentUtilsTest {

    @Test
    public void freshInstallHasNoConsentUntilSaved() {
        assertFalse(ConsentUtils.hasConsented());
        ConsentUtils.saveConsent();
        assertTrue(ConsentUtils.hasConsented());
        // Consent starts the maker's SDKs with the app's own parameters.
        ConsentUtils.initAfterConsent();
        assertEquals(DravaNorApplication.getInstance().getBiliAppKey(), AccountConfig.INSTANCE.getParamDelegate().getAppKey());
    }

    @Test
    public void earlierLaunchOfTheOldVersionCountsAsConsent() {
        RuntimeEnvironment.getApplication().getSharedPreferences("BF_DATE", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirst", false).commit();
        assertTrue(ConsentUtils.hasConsented());
    }
}
