/*
 * Hands the app's runtime values to several libraries and gathers device details for account
 * requests. The create* methods give lib/accounts delegates whose getters read the signed-in user,
 * the buvid and the app info each time they are accessed. The init* methods install delegates of
 * the same kind into lib/biliid, lib/neuron, lib/infoeyes and lib/moss. DeviceMetaProvider merges
 * the BiliIds device fingerprint with a local map from buildLocalDeviceMap, which is filled once
 * and then kept in DravaNorApplication.sharedCache. Memory and storage reads swallow exceptions
 * and yield 0, and missing system services yield 0 or an empty string.
 */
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
import com.bilibili.lib.neuron.api.NeuronConfig
import com.bilibili.lib.neuron.api.Neurons
import com.bilibili.lib.neuron.internal.model.NeuronEvent
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.oaid.MsaHelper
import com.bilibili.lib.passport.utils.RcAppCodeUtils
import com.bilibili.lib.httpdns.HttpDns
import com.bilibili.lib.infoeyes.InfoEyesConfig
import com.bilibili.lib.infoeyes.InfoEyesManager
import com.bilibili.lib.infoeyes.InfoEyesRuntimeHelper
import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import com.bilibili.lib.moss.utils.RuntimeHelper
import com.bilibili.lib.rpc.track.model.BizEvent
import com.bilibili.lib.rpc.track.model.NetworkEvent
import com.bilibili.lib.rpc.track.model.RpcSample
import com.bilibili.lib.rpc.track.model.broadcast.BroadcastEvent
import com.fenrafen.bilibili.metadata.fawkes.FawkesReply
import com.fenrafen.bilibili.metadata.fawkes.FawkesReq
import com.fenrafen.bilibili.metadata.locale.Locale
import com.fenrafen.bilibili.metadata.network.TFType
import com.fenrafen.bilibili.metadata.restriction.Restriction
import com.alibaba.fastjson.JSON
import com.bilibili.lib.passport.utils.getBatteryMessage
import com.bilibili.lib.passport.utils.getInstallAppMessage
import okhttp3.Response

class BiliAccountHelper {
		/**
		 * Evaluated on first read and cached for the lifetime of this helper instance, so the root
		 * check runs at most once per instance.
		 */
		private val isRoot: Boolean by lazy {
			RootUtils.checkRootPermissionSilent()
		}

		/**
		 * Recomputed on every read; yields 0 when there is no application, no ActivityManager, or
		 * the memory query throws.
		 */
		private val availableMemory: Long
			get() {
				try {
					val am = BiliContext.application()?.getSystemService(Context.ACTIVITY_SERVICE)
							as? ActivityManager ?: return 0
					val mi = ActivityManager.MemoryInfo()
					am.getMemoryInfo(mi)
					// availMem is in bytes; below Jelly Bean the result is 0 even though the query
					// ran.
					return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) mi.availMem else 0
				} catch (e: Throwable) { }
				return 0
			}

		/**
		 * Empty string when the telephony service is missing or reports no SIM country.
		 */
		private fun getSimCountryIso(ctx: Context): String {
			val telMng = ctx.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                ?: return ""
			return telMng.simCountryIso ?: ""
		}

		/**
		 * Each call builds a new delegate on the application context, so it never keeps an
		 * Activity alive.
		 */
		fun createAccountDelegate(context: Context): AccountDelegate {
			return BuvidAccountDelegate(context.applicationContext)
		}

		fun createDeviceMetaDelegate(context: Context): DeviceMetaDelegate {
			// Passes this helper so the provider can reach the private map builders; the caller's
			// context serves device reads, while the base class gets the application context.
			return DeviceMetaProvider(this, context, context.applicationContext)
		}

		/**
		 * The app's common request parameters for lib/accounts, read from the app's settings on each call.
		 */
		fun createCommonParamDelegate(context: Context): CommonParamDelegate {
			val app = context.applicationContext
			return object : CommonParamDelegate {
				/**
				 * Null ids become empty strings because these properties are declared non-null.
				 */
				override val deviceID: String get() = DeviceInfo.getAndroidId(app) ?: ""
				override val buvid: String get() = Buvid.get() ?: ""
				override val biliLocalID: String get() = BiliIds.buvidLocal() ?: ""
				override val channel: String get() = fapps.channel
				override val appVersionCode: String get() = fapps.versionCode.toString()
				override val mobiApp: String get() = fapps.mobiApp
				/**
				 * Nullable because the JVM http.agent property may be unset.
				 */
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
				// Read on every access, so signing in or out changes the value without
				// reinitializing; null when no user is signed in.
				override val accessKey: String? get() = DravaNorApplication.getInstance().currentUser?.accessKey
				override val appId: Int get() = 1
				override val appVersion: String get() = fapps.versionName
				override val appVersionCode: Int get() = fapps.versionCode
				override val channel: String get() = fapps.channel
				override val config: BiliIdConfig get() = BiliIdConfig(true, emptySet())
				override val debug: Boolean get() = DravaNorApplication.isDebug
				// "0" is reported when no user is signed in.
				override val mid: String get() = DravaNorApplication.getInstance().currentUser?.mid ?: "0"
				override val packageId: String get() = app.packageName
				override val relativeApps: String? get() = null
				// Server time here is simply the local clock.
				override val serverTime: Long get() = System.currentTimeMillis()
			})
		}

		/**
		 * Sets up lib/neuron (the event reports of the app and the libraries) with the app's ids and the signed-in user.
		 */
		fun initNeurons(context: Context) {
			val app = context.applicationContext
			// Most hooks return fixed values or do nothing; only the ids, version, channel, user,
			// JSON and scheduling hooks pass real data.
			Neurons.initialize(app, object : NeuronRuntimeHelper.Delegate {
				override fun getAbtest() = ""
				override fun getAppVersion(): String = fapps.versionName
				override fun getAppVersionCode() = fapps.versionCode
				override fun getBuvid(): String = Buvid.get() ?: ""
				override fun getBuvid2(): String = BiliIds.buvidLocal() ?: ""
				override fun getChannel(): String = fapps.channel
				override fun getConfig(): NeuronConfig = NeuronConfig.DEFAULT
				override fun getConfigVersion() = ""
				override fun getDid(): String = DeviceInfo.getAndroidId(app) ?: ""
				override fun getFfVersion() = ""
				override fun getFingerprint() = ""
				override fun getFts() = 0L
				override fun getMid(): String = DravaNorApplication.getInstance().currentUser?.mid ?: "0"
				override fun getNet() = 1
				override fun getOid() = ""
				override fun getPid() = 1
				override fun getSharedBuvid() = ""
				override fun gzip() = true
				override fun logEventRelease(event: NeuronEvent) {}
				// fastjson does the parsing and serialization that the library hands back to the
				// app.
				override fun <T : Any?> parseArray(json: String, clazz: Class<T>): List<T>? = JSON.parseArray(json, clazz)
				override fun <T : Any?> parseObject(json: String, clazz: Class<T>): T? = JSON.parseObject(json, clazz)
				override fun policy(): String? = null
				override fun postDelayed(runnable: Runnable, delayMillis: Long) {
					// Delayed work runs on the shared background handler thread, not on the
					// caller's thread.
					HandlerThreads.getHandler(HandlerThreads.THREAD_BACKGROUND).postDelayed(runnable, delayMillis)
				}
				// Every path is accepted for sampling.
				override fun sample(path: String) = true
				override fun timedHost(): String? = null
				override fun timedInterval(): String? = null
				override fun toJSONString(event: Any): String = JSON.toJSONString(event)
				override fun trace(dimen: String, status: Int, extrasMap: Map<String, String>) {}
				override fun traceConsume(extrasMap: Map<String, String>) {}
				override fun traceException(throwable: Throwable, extrasMap: Map<String, String>) {}
				override fun currentTimeMillis() = System.currentTimeMillis()
			})
		}

		/**
		 * Sets up lib/infoeyes (the older event reports); the events wait in its database AES-encrypted
		 * with a key of this app's package.
		 */
		fun initInfoEyes(context: Context) {
			val app = context.applicationContext
			// Hex MD5 of the package name: the 16 digest bytes give 32 lowercase hex characters,
			// which serializeKey and serializeIv split into two 16-character halves, one 16-byte
			// AES key and one 16-byte IV.
			val secret = MessageDigest.getInstance("MD5").digest(app.packageName.toByteArray())
					.joinToString("") { "%02x".format(it) }
			// Builds a fresh CBC cipher on each call; key and IV strings become bytes in the
			// platform charset, so the key must encode to 16, 24 or 32 bytes and the IV to 16.
			fun aes(mode: Int, key: String, iv: String) = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
				init(mode, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(iv.toByteArray()))
			}
			InfoEyesManager.initialize(app, object : InfoEyesRuntimeHelper.Delegate {
				override fun currentTimeMillis() = System.currentTimeMillis()
				override fun decrypt(key: String, iv: String, value: String): ByteArray =
						aes(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(value, Base64.NO_WRAP))
				override fun encrypt(key: String, iv: String, value: String): String =
						Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, key, iv).doFinal(value.toByteArray()), Base64.NO_WRAP)
				override fun getAppVersion(): String = fapps.versionName
				override fun getBuvid(): String = Buvid.get() ?: ""
				override fun getChannel(): String = fapps.channel
				override fun getConfig(): InfoEyesConfig = InfoEyesConfig.DEFAULT
				override fun getFts() = 0L
				override fun getDid(): String = DeviceInfo.getAndroidId(app) ?: ""
				override fun getPid() = 1
				override fun reportInfoEyesError(status: Int, json: String?) {}
				override fun postDelayed(runnable: Runnable, delayMillis: Long) {
					HandlerThreads.getHandler(HandlerThreads.THREAD_BACKGROUND).postDelayed(runnable, delayMillis)
				}
				override fun trackConsume(stat: Map<String, String>) {}
				override fun OperatingDataPublicQueryString() = ""
				override fun OperatingDataPublicQueryString2() = ""
				// Characters 0 to 15 of the hex digest are the key and characters 16 to 31 the IV,
				// so both are always exactly 16 bytes.
				override fun serializeKey() = secret.substring(0, 16)
				override fun serializeIv() = secret.substring(16)
				override fun onEyesOpen(vararg tableName: String) {}
				override fun onEyesClose(status: Int, events: Map<String, Int>) {}
			})
		}

		/**
		 * Sets up lib/moss (gRPC calls such as the resource pack list) with the app's ids and the signed-in user.
		 */
		fun initMoss(context: Context) {
			val app = context.applicationContext
			RuntimeHelper.setDelegate(object : RuntimeHelper.Delegate {
				override val accessKey: String? get() = DravaNorApplication.getInstance().currentUser?.accessKey
				override val appId: Int get() = 1
				override val build: Int get() = fapps.versionCode
				override val buvid: String get() = Buvid.get() ?: ""
				override val channel: String get() = fapps.channel
				override val debug: Boolean get() = DravaNorApplication.isDebug
				override val dev: Boolean get() = false
				override val device: String get() = "phone"
				override val fawkesReq: FawkesReq get() = FawkesReq.getDefaultInstance()
				override val locale: Locale get() = Locale.getDefaultInstance()
				override val mobiApp: String get() = fapps.mobiApp
				override val hassanColor: Map<String, String> get() = emptyMap()
				// The user's mid is held as a string; no user or a non-numeric value gives 0.
				override val mid: Long get() = DravaNorApplication.getInstance().currentUser?.mid?.toLongOrNull() ?: 0L
				override val net: Int get() = 1
				override val oid: String get() = ""
				override val permission: Boolean get() = true
				override val restriction: Restriction get() = Restriction.getDefaultInstance()
				override val tf: TFType get() = TFType.TF_UNKNOWN
				override val httpdns: HttpDns? get() = null
				override val ua: String get() = System.getProperty("http.agent") ?: ""
				override fun <T> parseArray(text: String, clazz: Class<T>): List<T>? = JSON.parseArray(text, clazz)
				override fun <T> parseObject(text: String, clazz: Class<T>): T? = JSON.parseObject(text, clazz)
				override fun sample(host: String, path: String): RpcSample = RpcSample.getDefaultInstance()
				override fun onFawkesReply(reply: FawkesReply) {}
				override fun hassanHost(host: String): String = host
				// Routing through hassan is switched off, and hassanHost returns every host
				// unchanged.
				override fun hassanEnable(host: String): Boolean = false
				override fun report(event: NetworkEvent) {}
				override fun report(event: BizEvent) {}
				override fun report(event: BroadcastEvent) {}
				override fun onRequest(host: String, path: String): Boolean = false
				override fun onResponse(event: NetworkEvent) {}
			})
		}

		/**
		 * Each call returns a new reporter that sends account HTTP errors to Neurons, carrying
		 * only the request URL.
		 */
		fun createReportDelegate(): BiliAccountsReporter.ReportDelegate {
			return object : BiliAccountsReporter.ReportDelegate {

				override fun reportResponse(response: Response?) {
					val params = linkedMapOf<String, String>()
					// With a null response the safe-call chain gives null and toString turns it
					// into the text "null", so the url entry is always present.
					params["url"] = response?.request()?.url().toString()
					// The trailing lambda always returns true.
					Neurons.trackT(false, "account.http.error.tracker", params) {
						true
					}
				}

			}
		}

		class BuvidAccountDelegate(context: Context) : AccountDelegate(context) {

			/**
			 * Each read prints the current buvid to standard output and then returns it.
			 */
			override val buvid: String get() {
				println("Buvid.get()=${Buvid.get()}")
				return Buvid.get()
			}
		}

		/**
		 * helper gives access to BiliAccountHelper's private builders, and localContext is the
		 * context used for the device queries.
		 */
		class DeviceMetaProvider(private val helper: BiliAccountHelper, private val localContext: Context, context: Context)
            : DeviceMetaDelegate(context) {

            /**
             * Rebuilt on every read: fingerprint data goes in first, then the local map, so a
             * local key overwrites a fingerprint key of the same name.
             */
            override val deviceMeta: Map<String, Any> get() {
				val ret = hashMapOf<String, Any?>()

				ret.putAll(helper.buildDataMap(BiliIds.getDeviceInfo()))
				// putAll copies the entries, so the merged map never changes the shared cache.
				ret.putAll(helper.buildLocalDeviceMap(localContext))
				return ret as Map<String, Any>
			}

		}

		// Collected once and then served from the application-wide cache
		@Suppress("UNCHECKED_CAST")
		private fun buildLocalDeviceMap(context: Context): Map<String, Any> {
			// The presence of "buvid_local" marks the cache as filled, and then the whole
			// sharedCache map is returned as the result.
			val ret = if (DravaNorApplication.sharedCache.containsKey("buvid_local")) {
                DravaNorApplication.sharedCache as HashMap<String, Any>
            } else {
				hashMapOf<String, Any>().also {
					it["buvid_local"] = Buvid.get()
					it["udid"] = DeviceInfo.getAndroidId(context)
					it["oaid"] = MsaHelper.oaid
					it["vaid"] = MsaHelper.vaid
					it["aaid"] = MsaHelper.aaid
					// 0 when the audio service is missing.
					it["systemvolume"] = getSystemVolume(context)
					it["root"] = isRooted()
					it["languages"] = getLanguage(context)
					// Free memory is stored as a string, while the other sizes are stored as
					// numbers.
					it["free_memory"] = availableMemory.toString()
					val storageSpace = getStorageSpace()
					// Total and free bytes of external storage; both are 0 when the StatFs read
					// failed.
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

			// Stores the new map only on the first fill; when the key was already there, ret is
			// the cache itself and nothing is stored.
			if(!DravaNorApplication.sharedCache.containsKey("buvid_local")) {
                DravaNorApplication.sharedCache = ret
            }
			return ret
		}

		/**
		 * Flattens fingerprint Data: main's entries go at the top level, with propery and sys
		 * nested under "props" and "sys"; a null Data gives an empty map.
		 */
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
			// From Android N the first entry of the locale list is the primary locale; older
			// versions have a single locale field.
			val locale = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				ctx.resources.configuration.locales[0]
			} else {
				ctx.resources.configuration.locale
			}
			// Language code only, without the country, e.g. "zh" for a Chinese locale.
			return locale?.language ?: ""
		}


        private fun isRooted(): Boolean {
			return isRoot
		}

		private fun getSystemVolume(ctx: Context): Int {
			val audioService  = ctx.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                ?: return 0
			// The current volume index of the system stream, not a percentage.
			return audioService.getStreamVolume(AudioManager.STREAM_SYSTEM)
		}

		private fun getStorageSpace(): Pair<Long, Long> {
			var totalSize: Long = 0
			var freeSize: Long = 0
			// A failure at any step, such as an unreadable storage path, leaves both sizes at 0.
			try {
				val path = Environment.getExternalStorageDirectory().absolutePath
				val fs = StatFs(path)
				// The Long getters exist from API 18; older versions widen the int results
				// instead.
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

				// Sizes are in bytes; e.g. 4096-byte blocks × 1,000,000 blocks = 4,096,000,000,
				// which would overflow Int, so the math is done in Long.
				totalSize = blockSize * blocks
				freeSize = blockSize * available
			} catch (e: java.lang.Exception) {
			}
			return Pair(totalSize, freeSize)
		}

}
