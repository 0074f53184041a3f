package cn.dravanor.activity.login

import android.app.ActivityManager
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.telephony.TelephonyManager
import cn.dravanor.DravaNorApplication
import com.bilibili.api.Buvid
import com.bilibili.base.BiliContext
import com.bilibili.droid.RootUtils
import com.bilibili.lib.account.AccountDelegate
import com.bilibili.lib.accounts.CommonParamDelegate
import com.bilibili.lib.accounts.DeviceMetaDelegate
import com.bilibili.lib.accounts.utils.BiliAccountsReporter
import com.bilibili.lib.biliid.api.BiliIdConfig
import com.bilibili.lib.biliid.api.BiliIds
import com.bilibili.lib.biliid.utils.BiliIdRuntimeHelper
import com.bilibili.lib.foundation.fapps
import com.bilibili.lib.biliid.internal.fingerprint.model.Data
import com.bilibili.droid.DeviceInfo
import com.bilibili.lib.neuron.api.Neurons
import com.bilibili.lib.oaid.MsaHelper
import com.bilibili.lib.passport.utils.RcAppCodeUtils
import com.bilibili.lib.passport.utils.getBatteryMessage
import com.bilibili.lib.passport.utils.getInstallAppMessage
import okhttp3.Response

class BiliAccountHelper {
		/**
		 * Checked at most once per helper instance and then reused.
		 */
		private val isRoot: Boolean by lazy {
			RootUtils.checkRootPermissionSilent()
		}

		private val availableMemory: Long
			get() {
				try {
					val am = BiliContext.application()?.getSystemService(Context.ACTIVITY_SERVICE)
							as? ActivityManager ?: return 0
					val mi = ActivityManager.MemoryInfo()
					am.getMemoryInfo(mi)
					// 0 stands for unknown here and on any failure, so it cannot be told apart
					// from a real reading.
					return if (Build.VERSION.SDK_INT >= 16) mi.availMem else 0
				} catch (e: Throwable) { }
				return 0
			}

		private fun getSimCountryIso(ctx: Context): String {
			// Yields an empty string when there is no telephony service or no SIM country.
			val telMng = ctx.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                ?: return ""
			return telMng.simCountryIso ?: ""
		}

		fun createAccountDelegate(context: Context): AccountDelegate {
			return BuvidAccountDelegate(context.applicationContext)
		}

		fun createDeviceMetaDelegate(context: Context): DeviceMetaDelegate {
			// The unwrapped context is kept for the local reads, while the base class receives the
			// application context.
			return DeviceMetaProvider(this, context, context.applicationContext)
		}

		/**
		 * The app's common request parameters for lib/accounts, read from the app's settings on each call.
		 */
		fun createCommonParamDelegate(context: Context): CommonParamDelegate {
			val app = context.applicationContext
			return object : CommonParamDelegate {
				override val deviceID: String get() = DeviceInfo.getAndroidId(app) ?: ""
				override val buvid: String get() = Buvid.get() ?: ""
				override val biliLocalID: String get() = BiliIds.buvidLocal() ?: ""
				override val channel: String get() = fapps.channel
				override val appVersionCode: String get() = fapps.versionCode.toString()
				override val mobiApp: String get() = fapps.mobiApp
				override val appDefaultUA: String? get() = System.getProperty("http.agent")
				override val appKey: String get() = DravaNorApplication.getInstance().biliAppKey
			}
		}

		/**
		 * Sets up lib/biliid with what it asks of the app: the signed-in user, the app's version and channel.
		 */
		fun initBiliIds(context: Context) {
			val app = context.applicationContext
			BiliIds.initialize(object : BiliIdRuntimeHelper.Delegate {
				override val context: Context get() = app
				override val accessKey: String? get() = DravaNorApplication.getInstance().currentUser?.accessKey
				override val appId: Int get() = 1
				override val appVersion: String get() = fapps.versionName
				override val appVersionCode: Int get() = fapps.versionCode
				override val channel: String get() = fapps.channel
				override val config: BiliIdConfig get() = BiliIdConfig(true, emptySet())
				override val debug: Boolean get() = DravaNorApplication.isDebug
				override val mid: String get() = DravaNorApplication.getInstance().currentUser?.mid ?: "0"
				override val packageId: String get() = app.packageName
				override val relativeApps: String? get() = null
				override val serverTime: Long get() = System.currentTimeMillis()
			})
		}

		fun createReportDelegate(): BiliAccountsReporter.ReportDelegate {
			return object : BiliAccountsReporter.ReportDelegate {

				override fun reportResponse(response: Response?) {
					val params = linkedMapOf<String, String>()
					// With a null response this records the text "null", since toString() on a
					// null receiver does not throw.
					params["url"] = response?.request()?.url().toString()
					Neurons.trackT(false, "account.http.error.tracker", params) {
						true
					}
				}

			}
		}

		class BuvidAccountDelegate(context: Context) : AccountDelegate(context) {

			override val buvid: String get() {
				println("Buvid.get()=${Buvid.get()}")
				return Buvid.get()
			}
		}

		class DeviceMetaProvider(private val helper: BiliAccountHelper, private val localContext: Context, context: Context)
            : DeviceMetaDelegate(context) {

            override val deviceMeta: Map<String, Any> get() {
				val ret = hashMapOf<String, Any?>()

				ret.putAll(helper.buildDataMap(BiliIds.getDeviceInfo()))
				// Added after the SDK data, so a local key with the same name overwrites the SDK
				// value.
				ret.putAll(helper.buildLocalDeviceMap(localContext))
				return ret as Map<String, Any>
			}

		}

		// Collected once and then served from the application-wide cache
		@Suppress("UNCHECKED_CAST")
		private fun buildLocalDeviceMap(context: Context): Map<String, Any> {
			// When the key is present, the whole application cache is returned as this map, so
			// every value is frozen at the first build. Battery, memory and volume are not re-read
			// later.
			val ret = if (DravaNorApplication.sharedCache.containsKey("buvid_local")) {
                DravaNorApplication.sharedCache as HashMap<String, Any>
            } else {
				hashMapOf<String, Any>().also {
					it["buvid_local"] = Buvid.get()
					it["udid"] = DeviceInfo.getAndroidId(context)
					it["oaid"] = MsaHelper.oaid
					it["vaid"] = MsaHelper.vaid
					it["aaid"] = MsaHelper.aaid
					it["systemvolume"] = getSystemVolume(context)
					it["root"] = isRooted()
					it["languages"] = getLanguage(context)
					it["free_memory"] = availableMemory.toString()
					val storageSpace = getStorageSpace()
					it["totalSpace"] = storageSpace.first
					it["fstorage"] = storageSpace.second
					it["countryIso"] = getSimCountryIso(context)
					it["kernel_version"] = System.getProperty("os.version") ?: ""
					it["build_id"] = Build.DISPLAY
					val installAppMessage = getInstallAppMessage()
					it["androidappcnt"] = installAppMessage.count
					it["androidsysapp20"] = installAppMessage.sysApp20
					it["androidapp20"] = installAppMessage.app20
					val batteryMessage = getBatteryMessage(context)
					it["battery"] = batteryMessage.batteryLevel
					it["batteryState"] = batteryMessage.chargeStatus
					it["rc_app_code"] = RcAppCodeUtils.getRcAppCode(context)
				}
			}

			// The cache is replaced only on the first build, so concurrent first calls can each
			// build a map and the later write wins.
			if(!DravaNorApplication.sharedCache.containsKey("buvid_local")) {
                DravaNorApplication.sharedCache = ret
            }
			return ret
		}

		private fun buildDataMap(data: Data?): Map<String, Any?> {
			val map = HashMap<String, Any?>()
			data?.let {
                map.putAll(it.main)
                map["props"] = it.propery
                map["sys"] = it.sys
            }
			return map
		}

		private fun getLanguage(ctx: Context): String {
			val locale = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// Only the first locale in the user's list is reported.
				ctx.resources.configuration.locales[0]
			} else {
				ctx.resources.configuration.locale
			}
			return locale?.language ?: ""
		}


        private fun isRooted(): Boolean {
			return isRoot
		}

		private fun getSystemVolume(ctx: Context): Int {
			val audioService  = ctx.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                ?: return 0
			return audioService.getStreamVolume(AudioManager.STREAM_SYSTEM)
		}

		private fun getStorageSpace(): Pair<Long, Long> {
			var totalSize: Long = 0
			var freeSize: Long = 0
			try {
				val path = Environment.getExternalStorageDirectory().absolutePath
				val fs = StatFs(path)
				val blockSize = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					fs.blockSizeLong
				} else {
					fs.blockSize.toLong()
				}
				val blocks = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					fs.blockCountLong
				} else {
					fs.blockCount.toLong()
				}
				val available = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					fs.availableBlocksLong
				} else {
					fs.availableBlocks.toLong()
				}

				// Size is bytes per block times block count, e.g. 4096 × 1,000,000 = 4,096,000,000
				// bytes.
				totalSize = blockSize * blocks
				freeSize = blockSize * available
			} catch (e: java.lang.Exception) {
			}
			// On any exception both values stay 0, because they are assigned only after all three
			// reads succeed.
			return Pair(totalSize, freeSize)
		}

}
