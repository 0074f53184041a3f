/*
 * Palette extension forwarding to getSwatchForTarget; returns the target's swatch or null.
 */
@file:JvmName("c_2")

package androidx.palette.a

import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target

fun Palette.a(
    target: Target
): Palette.Swatch? = getSwatchForTarget(target)
