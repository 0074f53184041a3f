/*
 * Routes logging to LogFacade and picks levels from the debug flag in NeuronRuntimeHelper's
 * config. When debug is on, the d and v families log at debug and verbose level. Otherwise they
 * are raised to warn and info, so they are still written. The e, i and w families always go
 * straight to the matching LogFacade level.
 */
package com.bilibili.lib.neuron.util

import tv.danmaku.android.log.LogFacade

class BLog {
    companion object {
        /**
         * Read once, when the companion is first used. A later change to the config's debug flag
         * does not change the levels below, and NeuronRuntimeHelper must be ready before the first
         * log call.
         */
        private val debug: Boolean = NeuronRuntimeHelper.getInstance().config.debug

        /**
         * The lambda is passed on without being called here.
         */
        fun d(tag: String, lazyMsg: () -> Any?) {
            if (debug) LogFacade.debugLazy(tag, lazyMsg) else LogFacade.warnLazy(tag, lazyMsg)
        }

        fun d(tag: String, message: String) {
            if (debug) LogFacade.debug(tag, message) else LogFacade.warn(tag, message)
        }

        /**
         * The args are spread with *, so LogFacade gets the original arguments rather than a
         * single array.
         */
        fun dfmt(tag: String, fmt: String, vararg args: Any?) {
            if (debug) LogFacade.debugFormat(tag, fmt, *args) else LogFacade.warnFormat(tag, fmt, *args)
        }

        fun e(tag: String, message: String) {
            LogFacade.error(tag, message)
        }

        fun e(tag: String, message: String, e: Throwable) {
            LogFacade.error(tag, message, e)
        }

        fun e(message: String, throwable: Throwable) {
            LogFacade.error(message, throwable)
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

        /**
         * Without debug, verbose messages are raised to info instead of being dropped.
         */
        fun v(tag: String, message: String) {
            if (debug) LogFacade.verbose(tag, message) else LogFacade.info(tag, message)
        }

        fun vfmt(tag: String, fmt: String, vararg args: Any?) {
            if (debug) LogFacade.verboseFormat(tag, fmt, *args) else LogFacade.infoFormat(tag, fmt, *args)
        }

        fun w(tag: String, message: String) {
            LogFacade.warn(tag, message)
        }

        fun wfmt(tag: String, fmt: String, vararg args: Any?) {
            LogFacade.warnFormat(tag, fmt, *args)
        }
    }
}
