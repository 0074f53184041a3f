/*
 * Snaps a requested image width and height to one of a fixed set of preset thumbnail sizes.
 * adjust() rounds the request and dispatches on a ratio code: keep the size, match the request's
 * own ratio, or match one of five fixed ratios. Both search helpers walk the shared PRESET list in
 * order. They return the first matching preset at least as wide as the request, else the last
 * matching preset, else the rounded request. PRESET is filled by a static block and can grow
 * through InitializationConfig.Builder.build().
 */
package com.bilibili.lib.image;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class ThumbSizeController {
    /**
     * Codes accepted by adjust(); any other value makes it throw IllegalArgumentException.
     */
    public static final int RATIO_AUTO = -1;
    public static final int RATIO_NONE = 0;
    public static final int RATIO_48_10 = 1;
    public static final int RATIO_34_10 = 2;
    public static final int RATIO_16_10 = 3;
    public static final int RATIO_3_4 = 4;
    public static final int RATIO_1_1 = 5;

    /**
     * Grouped by ratio with widths ascending inside each group, so the first wide-enough match
     * found by the scans is also the narrowest such preset in that group.
     */
    static final List<Point> PRESET = new ArrayList<>();
    static {
        PRESET.add(new Point(90, 90));
        PRESET.add(new Point(180, 180));
        PRESET.add(new Point(270, 270));
        PRESET.add(new Point(360, 360));

        PRESET.add(new Point(84, 112));
        PRESET.add(new Point(126, 168));
        PRESET.add(new Point(210, 280));
        PRESET.add(new Point(336, 448));
        PRESET.add(new Point(504, 672));

        PRESET.add(new Point(80, 50));
        PRESET.add(new Point(120, 75));
        PRESET.add(new Point(160, 100));
        PRESET.add(new Point(200, 125));
        PRESET.add(new Point(320, 200));
        PRESET.add(new Point(480, 300));
        PRESET.add(new Point(640, 400));

        PRESET.add(new Point(360, 106));
        PRESET.add(new Point(720, 212));
        PRESET.add(new Point(1080, 318));
        PRESET.add(new Point(1440, 424));

        PRESET.add(new Point(672, 140));
        PRESET.add(new Point(1344, 280));

        PRESET.addAll(PegasusImageOptions.IMAGE_SIZE);
    }

    public static Point adjust(float width, float height, int ratio) {
        final int defWidth = Math.round(width);
        final int defHeight = Math.round(height);
        Point size = new Point(defWidth, defHeight);
        // Returns a fresh Point rather than size, though both hold the same rounded values.
        if (ratio == RATIO_NONE) {
            return new Point(defWidth, defHeight);
        }
        if (ratio == RATIO_AUTO) {
            return getBestSize(size);
        }
        float r;
        switch (ratio) {
            case RATIO_48_10:
                r = 4.8f;
                break;
            case RATIO_34_10:
                r = 3.4f;
                break;
            case RATIO_16_10:
                r = 1.6f;
                break;
            case RATIO_3_4:
                r = 0.75f;
                break;
            case RATIO_1_1:
                r = 1f;
                break;
            default:
                throw new IllegalArgumentException("Unknown ratio");
        }
        return getBestSizeByRatio(size, r);
    }

    static Point getBestSize(Point raw) {
        Point bestSize = raw;
        // A zero height gives an infinite or NaN ratio, which isRatioMatch rejects, so the rounded
        // request comes back unchanged.
        float ratio = 1f * raw.x / raw.y;
        final int count = PRESET.size();
        for (int i = 0; i < count; i++) {
            final Point point = PRESET.get(i);
            float presetRatio = 1f * point.x / point.y;
            if (isRatioMatch(ratio, presetRatio)) {
                if (raw.x <= point.x) {
                    return point;
                }
                bestSize = point;
            }
        }

        return bestSize;
    }

    /**
     * Worked example for ratio 4.8 and a 700-wide request: 672x140 matches but is narrower, so it
     * is kept as the fallback; 1344x280 is at least 700 wide and is returned.
     */
    static Point getBestSizeByRatio(Point raw, float ratio) {
        if (ratio < 0.01f) {
            return raw;
        }
        Point bestSize = raw;
        final int count = PRESET.size();
        for (int i = 0; i < count; i++) {
            final Point point = PRESET.get(i);
            float presetRatio = 1f * point.x / point.y;
            // The tolerance is absolute on the ratio itself, so 360x106 (about 3.396) counts as
            // 3.4.
            if (Math.abs(presetRatio - ratio) < 0.01f) {
                if (raw.x <= point.x) {
                    return point;
                }
                bestSize = point;
            }
        }

        return bestSize;
    }

    static boolean isRatioMatch(float r1, float r2) {
        // If r1 is about 1:1, only another ratio of about 1:1 matches. Otherwise the two ratios
        // must lie within 0.1 of each other, compared in hundredths against 10.
        if (Math.abs(r1 - 1f) < 0.01f && Math.abs(r2 - 1f) < 0.01f) {
            // 全是 1:1 的图则匹配上
            return true;
        } else if (Math.abs(r1 - 1f) >= 0.01f){
            // For a 330x200 request (ratio 1.65), the 16:10 presets (ratio 1.6) differ by 5
            // hundredths and match, and getBestSize returns 480x300 as the first of them at least
            // 330 wide.
            return Math.abs(r1 * 100f - r2 * 100f) < 10f;
        }
        return false;
    }
}
