/*
 * Starts the MSA identifier library, whose oaid, vaid and aaid values MsaHelper later provides.
 * This happens only on the main process, on non-x86 devices, and when the mdid_enable flag is on,
 * and the init itself runs on the report handler thread.
 */
package cn.dravanor.activity.login

import android.app.Application
import com.bilibili.base.BiliContext
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.oaid.MsaHelper
import com.bilibili.lib.oaid.OaidCallback
import tv.danmaku.android.log.LogFacade
import tv.danmaku.android.util.CpuUtils

object OaidInitializer {
	/**
	 * 依赖ff配置
	 * */
	@JvmStatic
	fun initOaid(app: Application) {
		// Calling from any other process is a hard error, not a silent skip.
		if (!BiliContext.isMainProcess) {
			throw IllegalStateException("Oaid can only be init on main process, other process just use it directly")
		}

		// On x86 this returns without scheduling anything, so this call performs no init.
		if (CpuUtils.isX86(app)) {
			LogFacade.info("delay init oaid on x86 device ")
			return
		}

		// The flag defaults to false, so init is skipped when the config holds no value.
		if (ConfigManager.ab().get("mdid_enable", false) == false) {
			LogFacade.info("ff disabled oaid")
			return
		}

		// Posted rather than run here, so initOaid returns before MsaHelper starts.
		HandlerThreads.post(HandlerThreads.THREAD_REPORT) {
			startOaidInit(app)
		}
	}

	private fun startOaidInit(app: Application) {
		MsaHelper.init(app, object : OaidCallback {

			// the result is not used here
			override fun onResult(
				option: Int, exception: String, timeConsuming: Long,
                isOaidSupport: Boolean?, oaid: String, vaid: String, aaid: String
			) {
			}
		})
	}
}
