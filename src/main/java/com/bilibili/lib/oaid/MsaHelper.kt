/*
 * Gets OAID, VAID and AAID through the MdidSdkHelper SDK and caches them in BLKV preferences,
 * where the static getters read them. init stops early in two cases: when the last InitSdk run was
 * stored as "false" and the version code is unchanged, or when an OAID is already cached.
 * Otherwise a new instance runs requestOaid. requestOaid records the run as started, loads the
 * native entry, then calls InitSdk, whose listener may fire before or after InitSdk returns.
 * Instance fields carry a result from an early listener call back to the code that inspects
 * InitSdk's return code.
 */
package com.bilibili.lib.oaid

import android.content.Context
import android.os.SystemClock
import com.bilibili.lib.foundation.Foundation
import com.bun.miitmdid.core.JLibrary
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.supplier.IIdentifierListener
import com.bun.supplier.IdSupplier
import kotlin.jvm.JvmStatic
import tv.danmaku.android.log.LogFacade

/**
 * Desc: 通过MsaSdk方式获取OaidId,VaidId等
 */

private const val ErrorCode_SO_LOAD_ERROR = -1
/**
 * The negative codes are produced here, not returned by InitSdk: -1 when the native entry fails to
 * load, -2 when an Error is caught around InitSdk.
 */
private const val ErrorCode_SUCCESS = 0
private const val ErrorCode_SDK_EXCEPTION_CAUGHT = -2
/**
 * Also the preference key under which beginExecute and endExecute record the state of the last
 * InitSdk run.
 */
private const val TAG_MSA_INITSDK = "InitSdk"

private const val KEY_PUB_APP_VERSION_CHECKED = "msa_app_versin_checked"
private const val KEY_PUB_OAID = "msa_oaid"
private const val KEY_PUB_VAID = "msa_vaid"
private const val KEY_PUB_AAID = "msa_aaid"

class MsaHelper {
    companion object {
        private const val TAG = "OaidHelper"

        /** 判斷 APP 是否发生升级变化 */
        private val isAppUpgrade by lazy(LazyThreadSafetyMode.NONE) {
            // On first read, compares the current version code with the stored one. Any mismatch,
            // including no stored value, stores the current code and yields true. That value stays
            // cached for this process, and later processes see false until the version changes
            // again.
            val appVer = Foundation.instance().apps.versionCode.toString()
            val last = getFromBLKV(KEY_PUB_APP_VERSION_CHECKED, Foundation.instance().app)
            if (appVer == last) false else {
                saveToBLKV(KEY_PUB_APP_VERSION_CHECKED, appVer)
                true
            }
        }

        /** 判断上次 InitSdk 的执行结果是否为 false */
        private val shitHappened: Boolean by lazy(LazyThreadSafetyMode.NONE) {
            // True only for an exact "false". A leftover "beginExecute" or a "true" both count as
            // not failed. It is read once per process, so a failure recorded now only takes effect
            // after a restart.
            getFromBLKV(TAG_MSA_INITSDK) == "false"
        }

        /**
         * These getters return empty while the last run failed and the version is unchanged.
         * Otherwise they read the cache, which stays empty until OnSupport has saved values.
         */
        @JvmStatic
        val aaid: String
            get() = if (shitHappened && !isAppUpgrade) "" else getFromBLKV(KEY_PUB_AAID)

        @JvmStatic
        val oaid: String
            get() = if (shitHappened && !isAppUpgrade) "" else getFromBLKV(KEY_PUB_OAID)

        @JvmStatic
        val vaid: String
            get() = if (shitHappened && !isAppUpgrade) "" else getFromBLKV(KEY_PUB_VAID)

        fun init(context: Context, callback: OaidCallback? = null) {
            // isAppUpgrade is evaluated only when the last run failed, so the version code is
            // recorded only on that path. After an upgrade, a failed SDK gets one more try.
            if (shitHappened && !isAppUpgrade) return

            // A cached OAID ends init without calling the SDK, so the callback is not invoked in
            // this case.
            val cacheOaid = getFromBLKV(KEY_PUB_OAID, context)
            if (cacheOaid.isNotEmpty()) {
                LogFacade.error(TAG, "from blkv oaid=$cacheOaid")
                return
            }

            // A fresh instance per request keeps resCode and the result fields separate between
            // requests.
            MsaHelper().requestOaid(context, object : OaidCallback {
                override fun onResult(
                    code: Int,
                    msg: String,
                    duration: Long,
                    isSupport: Boolean?,
                    oaid: String,
                    vaid: String,
                    aaid: String
                ) {
                    LogFacade.error(TAG, "code=$code, msg=$msg, duration=$duration, isSupport=$isSupport, oaid=$oaid, vaid=$vaid, aaid=$aaid")
                    callback?.onResult(code, msg, duration, isSupport, oaid, vaid, aaid)
                }
            })
        }
    }

    /**
     * Filled by OnSupport when it runs before InitSdk returns, and read by the ErrorCode_SUCCESS
     * branch in requestOaid.
     */
    private var support: Boolean? = null
    /**
     * Int.MIN_VALUE means InitSdk has not returned yet. OnSupport uses it to tell an early call
     * from a late one.
     */
    private var resCode: Int = Int.MIN_VALUE
    private var _oaid: String = ""
    private var _vaid: String = ""
    private var _aaid: String = ""

    private fun callFromReflect(cxt: Context, cb: IIdentifierListener): Int {
        return try {
            // Only Errors, such as failed native linking, become ErrorCode_SDK_EXCEPTION_CAUGHT;
            // Exceptions are not caught here.
            MdidSdkHelper.InitSdk(cxt, true, cb)
        } catch (e: Error) {
            LogFacade.error(TAG, e)
            ErrorCode_SDK_EXCEPTION_CAUGHT
        }
    }

    private fun requestOaid(context: Context, cb: OaidCallback) {
        // Stored first, so a run that never reaches endExecute leaves "beginExecute". shitHappened
        // does not count that as a failure.
        beginExecute(context, TAG_MSA_INITSDK)
        val startTime = SystemClock.uptimeMillis()
        // Stays -1 until OnSupport measures the time, so results reported before the listener runs
        // carry -1.
        var duration = -1L

        try {
            // If this throws, the run is stored as failed and InitSdk is never called.
            JLibrary.InitEntry(context)
        } catch (e: Throwable) {
            endExecute(context, TAG_MSA_INITSDK, false)
            cb.onResult(ErrorCode_SO_LOAD_ERROR, "so load failed: ${e.message}", duration)
            return
        }

        resCode = callFromReflect(context, object : IIdentifierListener {
            /*note：*
              这个方法可能是异步回调；当 InitSdk 异步回调前其他地方使用 oaid 时，就要注意处理oaid为空的情况了。
            */
            override fun OnSupport(bool: Boolean, ids: IdSupplier?) {
                duration = SystemClock.uptimeMillis() - startTime

                // A null supplier or null ids become empty strings. They are saved even when
                // empty, which overwrites any earlier cache.
                val oaid = ids?.oaid ?: ""
                val vaid = ids?.vaid ?: ""
                val aaid = ids?.aaid ?: ""

                //一定要缓存 oaid
                saveToBLKV(KEY_PUB_OAID, oaid)
                saveToBLKV(KEY_PUB_VAID, vaid)
                saveToBLKV(KEY_PUB_AAID, aaid)
                // Branches on what InitSdk has returned so far. If the listener runs inside
                // InitSdk, resCode is still Int.MIN_VALUE and the values are kept in fields for
                // the ErrorCode_SUCCESS branch. If InitSdk already returned 1008614, this call
                // reports the result itself.
                when (resCode) {
                    ErrorCode_SO_LOAD_ERROR,
                    ErrorCode_SDK_EXCEPTION_CAUGHT -> Unit
                    Int.MIN_VALUE -> { //int 类型最小值表示同步接口并未返回 resCode
                        support = bool
                        _oaid = oaid
                        _vaid = vaid
                        _aaid = aaid
                    }
                    // 结果延迟返回，由此处回调
                    1008614 -> {
                        // The listener's bool becomes the stored "true" or "false", which decides
                        // shitHappened in the next process.
                        endExecute(context, TAG_MSA_INITSDK, bool)
                        cb.onResult(resCode, if (bool) "async success" else "async not-support", duration, bool, oaid, vaid, aaid)
                    }
                    else -> Unit
                }
            }
        })

        // resCode now holds InitSdk's return value. For 1008614, reporting is left to OnSupport.
        // Codes not listed report failure without ending the run, so the stored state stays
        // "beginExecute".
        when (resCode) {
            ErrorCode_SDK_EXCEPTION_CAUGHT,
            1008611,
            1008612 -> {
                endExecute(context, TAG_MSA_INITSDK, false)
                cb.onResult(resCode, "oaid failed", duration)
            }
            ErrorCode_SUCCESS -> {
                // support is still null if OnSupport had not run before InitSdk returned. That
                // counts as not supported and is stored as "false".
                endExecute(context, TAG_MSA_INITSDK, support == true)
                cb.onResult(resCode, if (support == true) "sync success" else "sync not-support", duration, support, _oaid, _vaid, _aaid)
            }
            // 结果将在 OnSupport 中异步返回
            1008614 -> Unit
            else -> cb.onResult(resCode, "oaid failed", duration)
        }
    }
}
