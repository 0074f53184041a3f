/*
 * Decides whether traffic falls back. A device is downgraded by a MossConfig flag, or when it has
 * an x86 or x86_64 CPU and the x86 flag allows it. A target is downgraded when the first
 * comma-separated config entry that contains it as a substring passes sampling at its rate.
 */
package com.bilibili.lib.moss.internal.traffic

import com.bilibili.lib.moss.internal.config.MossConfig
import com.bilibili.lib.moss.utils.sample

import tv.danmaku.android.util.CpuUtils

private fun brand() = MossConfig.defDowngrade() ?: false
/**
 * When the x86 flag is unset it counts as true, so x86 devices downgrade unless config turns it
 * off.
 */
private fun abi() = CpuUtils.getArch().let { it == CpuUtils.ARCH.X86 || it == CpuUtils.ARCH.X86_64 } && x86Downgrade()
private fun x86Downgrade() = MossConfig.defX86Downgrade() ?: true

// Entries look like "target:rate"; a missing or unparsable rate samples at 100.
internal fun match(target: String, list: String) = list.split(",")
    .firstOrNull { it.contains(target) }
    ?.split(":")
    ?.let { if (it.size == 2) it[1].trim().toIntOrNull() ?: 100 else 100 }
    ?.let { sample(it) } ?: false

internal fun deviceDowngrade() = brand() || abi()

internal fun bizDowngrade(target: String) = match(target, MossConfig.bizDowngrade() ?: "")
