package com.bilibili.lib.image2.bean;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.Arrays;

/**
 * How an image is rounded: corner radii (top-left, top-right, bottom-right, bottom-left, each as
 * x and y) or a circle, with an optional border and overlay colour.
 */
public class RoundingParams {
    public enum RoundingMethod {
        OVERLAY_COLOR,
        BITMAP_ONLY
    }

    private boolean roundAsCircle = false;
    @Nullable
    private float[] cornersRadii = null;
    private int overlayColor = 0;
    private float borderWidth = 0;
    private int borderColor = Color.TRANSPARENT;
    private float padding = 0;
    private boolean scaleDownInsideBorders = false;
    private RoundingMethod roundingMethod = RoundingMethod.BITMAP_ONLY;

    public void setRoundAsCircle(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
    }

    public boolean getRoundAsCircle() {
        return roundAsCircle;
    }

    public void setCornersRadius(float radius) {
        if (cornersRadii == null) {
            cornersRadii = new float[8];
        }
        Arrays.fill(cornersRadii, radius);
    }

    public void setCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        cornersRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
    }

    public void setCornersRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        setCornersRadii((float) topLeft, (float) topRight, (float) bottomRight, (float) bottomLeft);
    }

    public void setCornersRadii(@Nullable float[] radii) {
        cornersRadii = radii;
    }

    @Nullable
    public float[] getCornersRadii() {
        return cornersRadii;
    }

    public void setOverlayColor(int color) {
        overlayColor = color;
        roundingMethod = RoundingMethod.OVERLAY_COLOR;
    }

    public void setOverlayColorId(Context context, int colorId) {
        setOverlayColor(ContextCompat.getColor(context, colorId));
    }

    public int getOverlayColor() {
        return overlayColor;
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    public void setBorderWidth(int width) {
        setBorderWidth((float) width);
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setBorderId(Context context, int colorId) {
        setBorderColor(ContextCompat.getColor(context, colorId));
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    public void setPadding(int padding) {
        setPadding((float) padding);
    }

    public float getPadding() {
        return padding;
    }

    public void setScaleDownInsideBorders(boolean scaleDownInsideBorders) {
        this.scaleDownInsideBorders = scaleDownInsideBorders;
    }

    public boolean getScaleDownInsideBorders() {
        return scaleDownInsideBorders;
    }

    public void setRoundingMethod(RoundingMethod roundingMethod) {
        this.roundingMethod = roundingMethod;
    }

    public RoundingMethod getRoundingMethod() {
        return roundingMethod;
    }
}
