/*
 * Maps an original width and height onto a fixed table of preset thumbnail sizes. adjust sorts the
 * aspect ratio into one of eight ratio buckets and turns that bucket into an exact ratio.
 * getBestSizeByRatio then scans the preset table for the first tier of that ratio that is wide
 * enough for the original. Finally the definition step moves the result up or down that ratio's
 * ladder of levels. Sizes that are zero or negative skip the table and come back as given.
 */
package com.bilibili.lib.image2.common.thumbnail.size

import android.graphics.Point
import androidx.annotation.IntDef
import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.image2.bean.IThumbnailSizeController
import kotlin.annotation.AnnotationRetention
import kotlin.math.abs

/**
 * 默认缩略图宽高适配规则
 */
class DefaultThumbnailSizeController : IThumbnailSizeController {

    override fun tag(): String = "DefaultThumbnailUrlTransformation"

    /**
     * The returned size keeps the bucket's ratio rather than the original's. For example, 300x180
     * has a ratio of 1.667, falls in the 16:10 bucket and, at step 0, becomes 320x200.
     */
    override fun adjust(param: IThumbnailSizeController.Param): Point {
        val originWidth = param.originWidth
        val originHeight = param.originHeight
        val step = param.definitionStep

        // This Point is also the fallback result, so invalid input yields its own width and
        // height.
        val resultPoint = Point(originWidth, originHeight)
        if (originWidth <= 0 || originHeight <= 0) return resultPoint

        // Bucket bounds are inclusive at the top. For example, 1000x400 gives 2.5, which lands in
        // (2.24, 3.05] and so maps to 2.7:1. Every positive ratio hits one of the eight named
        // branches.
        val ratio = originWidth.toFloat() / originHeight
        val ratioInt = when{
            ratio <= 0.875 -> RatioType.RATIO_3_4 //3:4
            ratio > 0.875 && ratio <= 1.15 -> RatioType.RATIO_1_1 //1:1
            ratio > 1.15 && ratio <= 1.45 -> RatioType.RATIO_13_10 //13:10
            ratio > 1.45 && ratio <= 1.69 -> RatioType.RATIO_16_10 //16:10
            ratio > 1.69 && ratio <= 2.24 -> RatioType.RATIO_16_9//16:9
            ratio > 2.24 && ratio <= 3.05 -> RatioType.RATIO_27_10 //2.7:1
            ratio > 3.05 && ratio <= 4.1 -> RatioType.RATIO_34_10 //3.4:1
            ratio > 4.1 -> RatioType.RATIO_48_10 //4.8:1
            else -> RatioType.RATIO_NONE
        }
        // getRealRatio runs a second time inside the log message; the log has no effect on the
        // returned point.
        return getBestSizeByRatio(resultPoint, getRealRatio(ratioInt), step)
                .also {
                    ImageLog.i(
                            tag(), "origin width=${resultPoint.x}, origin height=${resultPoint.y}, " +
                            "ratio=${getRealRatio(ratioInt)}, step=$step, " +
                            "thumb width=${it.x}, thumb height=${it.y}"
                    )
                }
    }

    /**
     * Only the eight concrete buckets map to a number. RATIO_NONE, RATIO_AUTO and any other code
     * throw IllegalArgumentException, which propagates out of adjust.
     */
    private fun getRealRatio(ratioInt: Int): Float {
        return when (ratioInt) {
            RatioType.RATIO_NONE -> throw IllegalArgumentException("Unknown ratio")
            RatioType.RATIO_48_10 -> 4.8f
            RatioType.RATIO_34_10 -> 3.4f
            RatioType.RATIO_16_10 -> 1.6f
            RatioType.RATIO_3_4 -> 0.75f
            RatioType.RATIO_1_1 -> 1f
            RatioType.RATIO_27_10 -> 2.7f
            RatioType.RATIO_13_10 -> 1.3f
            RatioType.RATIO_16_9 -> 16f / 9
            else -> throw IllegalArgumentException("Unknown ratio")
        }
    }

    /**
     * Table entries for one ratio must be contiguous and in ascending width order. The scan takes
     * the first tier whose midpoint to the next tier is at least the original width, then applies
     * the step, breaking after that tier. With step > 0 it climbs that many levels, capped at the
     * top level. With step <= 0 it descends, floored at level 1. Step 0 keeps the matched tier. If
     * no tier is wide enough, the last matching tier is returned and the step is ignored:
     * 5000x3000 gives 1920x1200 for any step.
     */
    private fun getBestSizeByRatio(originPoint: Point, ratio: Float, definitionStep: Int): Point {
        if (ratio < 0.01f) {
            return originPoint
        }
        val isAdd = definitionStep > 0
        val length = abs(definitionStep)
        var p = originPoint
        for (index in POINTS.indices) {
            val prePoint = POINTS[index]
            // The match uses each preset's actual x/y within 0.01, so rounded presets such as
            // 360x106 (about 3.396) still count as 3.4:1.
            if (isRatioApplicable(ratio, prePoint)) {
                p = prePoint.point
                val expectSize = getPresetExpectedSize(index, ratio, p.x)
                val currentP = prePoint.currentP
                val ratioP = prePoint.ratio
                val lengthP = prePoint.length
                // Trace for 300 wide at 16:10: tiers 80, 120, 160 and 200 give midpoints 100, 140,
                // 180 and 260, all below 300. Tier 320 (level 5 of 9) gives 400, so it matches.
                // Step 2 then yields level 7, 640x400, and step -10 floors to level 1, 80x50.
                if (originPoint.x <= expectSize) {
                    val pointRet: Point?
                    if (isAdd) {
                        pointRet = if (currentP + length <= lengthP) {
                            getFinalPoint(ratioP, currentP + length, lengthP)
                        } else {
                            getFinalPoint(ratioP, lengthP, lengthP)
                        }
                    } else {
                        // 减清晰度的时候，判断是否已经是1档了
                        if (currentP > length) {
                            pointRet = getFinalPoint(ratioP, currentP - length, lengthP)
                        } else {
                            pointRet = getFinalPoint(ratioP, 1, lengthP)
                        }
                    }
                    // A null lookup leaves p at the matched tier instead of the stepped one.
                    if (pointRet != null) {
                        p = pointRet
                    }
                    break
                }
            }
        }
        return p
    }

    /**
     * The tolerance is absolute, so it must stay smaller than the gap between neighbouring bucket
     * ratios (1.6 vs 16/9 is the closest pair) to avoid cross-matching.
     */
    private fun isRatioApplicable(ratio: Float, prePoint: PrePoint): Boolean {
        val pointRatio = 1.0f * prePoint.point.x / prePoint.point.y
        return abs(pointRatio - ratio) < 0.01f
    }

    /**
     * Linear search keyed on ratio code, level and ladder length; it returns the table's own Point
     * instance, or null when no entry has that combination.
     */
    private fun getFinalPoint(ratio: Int, current: Int, length: Int): Point? {
        for (prePoint in POINTS) {
            if (prePoint.ratio == ratio && prePoint.currentP == current && prePoint.length == length) {
                return prePoint.point
            }
        }
        return null
    }

    /**
     * Returns the halfway width between this tier and the next tier of the same ratio, so an
     * original snaps to the nearer of the two. For 120 then 160, that gives 140. When the next
     * entry has another ratio, or the table ends, the tier's own width is returned.
     */
    private fun getPresetExpectedSize(index: Int, ratio: Float, originSize: Int): Int {
        val expectedWidthIndex = index + 1
        if (expectedWidthIndex < POINTS.size) {
            val nextPoint = POINTS[expectedWidthIndex]
            if (isRatioApplicable(ratio, nextPoint)) {
                val size = originSize + (nextPoint.point.x - originSize) / 2
                return size
            }
        }
        return originSize
    }

    /**
     * Plain Int codes; they link each PrePoint row to its bucket and select the real ratio in
     * getRealRatio.
     */
    private object RatioType {
        const val RATIO_NONE = 0


        //4.8:1
        const val RATIO_48_10 = 1

        //3.4:1
        const val RATIO_34_10 = 2

        //16:10
        const val RATIO_16_10 = 3

        //3:4
        const val RATIO_3_4 = 4

        //1:1
        const val RATIO_1_1 = 5

        //2.7:1
        const val RATIO_27_10 = 6

        //13:10
        const val RATIO_13_10 = 7

        //16:9
        const val RATIO_16_9 = 8

        const val RATIO_AUTO = -1

        @IntDef(RATIO_NONE, RATIO_48_10, RATIO_34_10,
                RATIO_16_10, RATIO_3_4, RATIO_1_1,
                RATIO_27_10, RATIO_13_10, RATIO_16_9,
                RATIO_AUTO)
        @Retention(AnnotationRetention.SOURCE)
        annotation class RatiosInt
    }

    /**
     * point is the tier's size, ratio is its RatioType code, currentP is its 1-based level and
     * length is the number of levels in that ratio's ladder. getFinalPoint relies on currentP
     * running from 1 to length in each group.
     */
    private data class PrePoint(
            var point: Point,
            var ratio: Int,
            var currentP: Int,
            var length: Int
    )

    private companion object {
        /**
         * Order matters: getPresetExpectedSize looks only at the next entry, so a group split
         * apart or unsorted by width would produce wrong midpoints.
         */
        private val POINTS = arrayListOf<PrePoint>().apply {
            addAll(
                    arrayOf(
                            //长图正方形
                            PrePoint(Point(90, 90), RatioType.RATIO_1_1, 1, 5),
                            PrePoint(Point(135, 135), RatioType.RATIO_1_1, 2, 5),
                            PrePoint(Point(180, 180), RatioType.RATIO_1_1, 3, 5),
                            PrePoint(Point(270, 270), RatioType.RATIO_1_1, 4, 5),
                            PrePoint(Point(360, 360), RatioType.RATIO_1_1, 5, 5),

                            //长图3:4
                            PrePoint(Point(84, 112), RatioType.RATIO_3_4, 1, 5),
                            PrePoint(Point(126, 168), RatioType.RATIO_3_4, 2, 5),
                            PrePoint(Point(210, 280), RatioType.RATIO_3_4, 3, 5),
                            PrePoint(Point(336, 448), RatioType.RATIO_3_4, 4, 5),
                            PrePoint(Point(504, 672), RatioType.RATIO_3_4, 5, 5),

                            //长图16:10
                            PrePoint(Point(80, 50), RatioType.RATIO_16_10, 1, 9),
                            PrePoint(Point(120, 75), RatioType.RATIO_16_10, 2, 9),
                            PrePoint(Point(160, 100), RatioType.RATIO_16_10, 3, 9),
                            PrePoint(Point(200, 125), RatioType.RATIO_16_10, 4, 9),
                            PrePoint(Point(320, 200), RatioType.RATIO_16_10, 5, 9),
                            PrePoint(Point(480, 300), RatioType.RATIO_16_10, 6, 9),
                            PrePoint(Point(640, 400), RatioType.RATIO_16_10, 7, 9),
                            PrePoint(Point(960, 600), RatioType.RATIO_16_10, 8, 9),
                            PrePoint(Point(1920, 1200), RatioType.RATIO_16_10, 9, 9),

                            //长图3.4:1
                            PrePoint(Point(360, 106), RatioType.RATIO_34_10, 1, 5),
                            PrePoint(Point(540, 159), RatioType.RATIO_34_10, 2, 5),
                            PrePoint(Point(720, 212), RatioType.RATIO_34_10, 3, 5),
                            PrePoint(Point(1080, 318), RatioType.RATIO_34_10, 4, 5),
                            PrePoint(Point(1440, 424), RatioType.RATIO_34_10, 5, 5),

                            //长图4.8:1
                            PrePoint(Point(672, 140), RatioType.RATIO_48_10, 1, 2),
                            PrePoint(Point(1344, 280), RatioType.RATIO_48_10, 2, 2),

                            //长图2.7:1
                            PrePoint(Point(270, 100), RatioType.RATIO_27_10, 1, 4),
                            PrePoint(Point(540, 200), RatioType.RATIO_27_10, 2, 4),
                            PrePoint(Point(720, 267), RatioType.RATIO_27_10, 3, 4),
                            PrePoint(Point(1080, 400), RatioType.RATIO_27_10, 4, 4),

                            //长图13:10
                            PrePoint(Point(130, 100), RatioType.RATIO_13_10, 1, 3),
                            PrePoint(Point(260, 200), RatioType.RATIO_13_10, 2, 3),
                            PrePoint(Point(390, 300), RatioType.RATIO_13_10, 3, 3),

                            //长图16:9
                            PrePoint(Point(160, 90), RatioType.RATIO_16_9, 1, 4),
                            PrePoint(Point(320, 180), RatioType.RATIO_16_9, 2, 4),
                            PrePoint(Point(480, 270), RatioType.RATIO_16_9, 3, 4),
                            PrePoint(Point(640, 360), RatioType.RATIO_16_9, 4, 4)

                    )
            )
        }
    }
}
