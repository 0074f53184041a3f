/*
 * Describes how an image should be rotated: follow its EXIF metadata, apply no rotation at all, or
 * force an angle of 0, 90, 180 or 270. The constructor is private, so instances come only from the
 * companion factories. Auto and disabled modes share cached instances, while each forced angle
 * builds a new one.
 */
package com.bilibili.lib.image2.bean

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.jvm.JvmStatic

class RotationOption private constructor(@Rotation private val rotation: Int) {

    /**
     * True for auto-rotate and for every forced angle, NO_ROTATION included.
     */
    fun rotationEnabled() = rotation != DISABLE_ROTATION

    /**
     * Throws in EXIF mode. Otherwise it returns the stored value, which is the DISABLE_ROTATION
     * sentinel for disableRotation().
     */
    val forcedAngle: Int
        get() {
            if (useImageMetadata()) {
                throw IllegalStateException("Rotation is set to use EXIF")
            }
            return rotation
        }

    fun useImageMetadata() = rotation == USE_EXIF_ROTATION_ANGLE

    override fun toString(): String {
        return "rotation: $rotation"
    }

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY_GETTER)
    annotation class RotationAngle
    @Retention(AnnotationRetention.SOURCE)
    private annotation class Rotation

    companion object {
        private val ROTATION_OPTIONS_AUTO_ROTATE: RotationOption =
            RotationOption(USE_EXIF_ROTATION_ANGLE)

        private val ROTATION_OPTIONS_DISABLE_ROTATION: RotationOption =
            RotationOption(DISABLE_ROTATION)

        const val NO_ROTATION = 0
        const val ROTATE_90 = 90
        const val ROTATE_180 = 180
        const val ROTATE_270 = 270

        /**
         * Negative sentinels cannot collide with the accepted angles.
         */
        private const val USE_EXIF_ROTATION_ANGLE = -1
        private const val DISABLE_ROTATION = -2

        @JvmStatic
        fun autoRotate(): RotationOption = ROTATION_OPTIONS_AUTO_ROTATE

    @JvmStatic
        fun disableRotation(): RotationOption = ROTATION_OPTIONS_DISABLE_ROTATION

    /**
     * Any other angle, for example 45 or -90, falls back to auto-rotate instead of failing.
     */
    @JvmStatic
        fun forceRotation(@RotationAngle angle: Int): RotationOption =
            when (angle) {
                NO_ROTATION, ROTATE_90, ROTATE_180, ROTATE_270 -> RotationOption(angle)
                else-> ROTATION_OPTIONS_AUTO_ROTATE
            }
    }
}
