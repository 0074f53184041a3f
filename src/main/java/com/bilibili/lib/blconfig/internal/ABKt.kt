/*
 * Shared logger tagged "ABs", used for A/B decode errors.
 */
package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.foundation.log.Loggers
import com.bilibili.lib.foundation.log.TagLogger

val LOGGER: TagLogger = Loggers.t("ABs")
