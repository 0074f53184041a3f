package cn.dravanor.utils

import android.content.Context.MODE_PRIVATE

import cn.dravanor.DravaNorApplication

import com.bilibili.base.BiliContext
import com.bilibili.lib.blkv.getBLSharedPreferences

object ConsentUtils {


    private const val consentKey = "consentAgreement"


    @JvmStatic
    fun saveConsent() {
        // Consent is not recorded when the application is not a DravaNorApplication.
        val appContext = getDravaNorApplication() ?: return
        val prefs = appContext.getBLSharedPreferences("dravanor_global")
        prefs.edit()
            .putBoolean(consentKey, true)
            .apply()
    }


    private fun getDravaNorApplication(): DravaNorApplication? {
        return BiliContext.application() as? DravaNorApplication
    }


    @JvmStatic
    fun initAfterConsent() {

        val appContext = getDravaNorApplication() ?: return
        // Nothing is set up before consent. initBiliSdks runs only in the main process, and the
        // other two calls run in every process.
        if (hasConsented()) {
            appContext.initUmeng(appContext)
            appContext.clearStaleWebViewLocks()
            if (appContext.isMainProcess()) {
                DravaNorApplication.initBiliSdks(appContext)
            }
        }
    }


    @JvmStatic
    fun hasConsented(): Boolean {
        // This returns false when the application is not a DravaNorApplication.
        val appContext = getDravaNorApplication() ?: return false
        val newPrefs = appContext.getBLSharedPreferences("dravanor_global")
        if (newPrefs.getBoolean(consentKey, false)) {
            return true
        }
        // An earlier launch recorded in the old preferences counts as consent and is carried over
        val legacyPrefs = appContext.getSharedPreferences("BF_DATE", MODE_PRIVATE)
        if (legacyPrefs.contains("isFirst")) {
            // The migrated flag is written so later checks return early from the new preferences.
            newPrefs.edit()
                .putBoolean(consentKey, true)
                .apply()
            return true
        }

        return false
    }
}
