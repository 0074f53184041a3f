/*
 * Wraps LogFacade in static methods and shifts log levels according to a debug flag. When the flag
 * is set, d and dfmt log at debug level and v and vfmt at verbose. Otherwise d and dfmt are raised
 * to warn and v and vfmt to info, so their messages still appear. The error, info and warn methods
 * pass straight through whatever the flag is.
 */
package com.bilibili.lib.moss.internal.log

import com.bilibili.lib.moss.utils.RuntimeHelper
import tv.danmaku.android.log.LogFacade

class BLog {
    companion object {

        /**
         * Read once when the companion is initialized, so later changes to RuntimeHelper.debug()
         * are not picked up.
         */
        private val debug = RuntimeHelper.debug()

        fun d(tag: String, message: String) {
            if (debug) {
                LogFacade.debug(tag, message)
            } else {
                LogFacade.warn(tag, message)
            }
        }

        /**
         * The lambda is passed on without being evaluated, so the message is not built here.
         */
        fun d(tag: String, lazyMsg: () -> Any?) {
            if (debug) {
                LogFacade.debugLazy(tag, lazyMsg)
            } else {
                LogFacade.warnLazy(tag, lazyMsg)
            }
        }

        fun dfmt(tag: String, fmt: String, vararg args: Any?) {
            if (debug) {
                LogFacade.debugFormat(tag, fmt, *args)
            } else {
                LogFacade.warnFormat(tag, fmt, *args)
            }
        }

        fun e(tag: String, message: String, e: Throwable) {
            LogFacade.error(tag, message, e)
        }

        fun efmt(tag: String, fmt: String, vararg args: Any?) {
            LogFacade.errorFormat(tag, fmt, *args)
        }

        fun i(tag: String, message: String) {
            LogFacade.info(tag, message)
        }

        fun ifmt(tag: String, fmt: String, vararg args: Any?) {
            LogFacade.infoFormat(tag, fmt, *args)
        }

        fun v(tag: String, message: String) {
            if (debug) {
                LogFacade.verbose(tag, message)
            } else {
                LogFacade.info(tag, message)
            }
        }

        fun vfmt(tag: String, fmt: String, vararg args: Any?) {
            if (debug) {
                LogFacade.verboseFormat(tag, fmt, *args)
            } else {
                LogFacade.infoFormat(tag, fmt, *args)
            }
        }

        fun w(tag: String, message: String) {
            LogFacade.warn(tag, message)
        }

        fun wfmt(tag: String, fmt: String, vararg args: Any?) {
            LogFacade.warnFormat(tag, fmt, *args)
        }

        fun e(tag: String, message: String) {
            LogFacade.error(tag, message)
        }

        /**
         * Unlike the other overloads this one takes no tag, and it forwards only the message and
         * the throwable.
         */
        fun e(message: String, throwable: Throwable) {
            LogFacade.error(message, throwable)
        }
    }
}
