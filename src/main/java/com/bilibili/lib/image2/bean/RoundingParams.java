/*
 * Mutable settings object: setters write fields directly and getters return them, with nothing
 * validated or copied. There are two couplings. Setting an overlay color, directly or by resource
 * id, switches the rounding method to OVERLAY_COLOR. The resource-id setters also remember the id
 * so that isTintable can read the color again later. BITMAP_ONLY is the starting method.
 */
package com.bilibili.lib.image2.bean;

import android.content.Context;

import java.util.Arrays;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Rounding of an image: circle or corner radii, overlay color and border. Colors set by resource id
 * are resolved again by isTintable(Context) after a theme change.
 */
public class RoundingParams {

    public enum RoundingMethod {
        OVERLAY_COLOR,
        BITMAP_ONLY
    }

    private boolean roundAsCircle = false;
    /** top-left, top-right, bottom-right, bottom-left; x and y radius of each. */
    private float[] cornersRadii = null;
    private int overlayColor = 0;
    private float borderWidth = 0f;
    private int borderColor = 0;
    private float padding = 0f;
    private boolean scaleDownInsideBorders = false;
    private RoundingMethod roundingMethod = RoundingMethod.BITMAP_ONLY;
    /**
     * Zero means no resource was given; Android never assigns 0 as a resource id, so isTintable
     * can treat it as the unset mark.
     */
    @ColorRes
    private int overlayColorId = 0;
    @ColorRes
    private int borderColorId = 0;

    public boolean getRoundAsCircle() {
        return roundAsCircle;
    }

    public void setRoundAsCircle(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
    }

    /**
     * Returns the stored array itself, or null when no radius was set.
     */
    public float[] getCornersRadii() {
        return cornersRadii;
    }

    /**
     * Keeps the caller's array, not a copy, so later writes to it change these params.
     */
    public void setCornersRadii(float[] cornersRadii) {
        this.cornersRadii = cornersRadii;
    }

    /**
     * Each corner gets the same x and y radius: (8, 0, 8, 0) becomes [8, 8, 0, 0, 8, 8, 0, 0].
     */
    public void setCornersRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        cornersRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
    }

    public void setCornersRadius(float radius) {
        cornersRadii = new float[8];
        Arrays.fill(cornersRadii, radius);
    }

    public int getOverlayColor() {
        return overlayColor;
    }

    /** Sets the overlay color; the rounding method becomes OVERLAY_COLOR. */
    public void setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
        this.roundingMethod = RoundingMethod.OVERLAY_COLOR;
    }

    /**
     * The color is resolved from this context now, and the id is kept so it can be resolved again
     * later.
     */
    public void setOverlayColorId(Context context, @ColorRes int colorId) {
        overlayColorId = colorId;
        setOverlayColor(ContextCompat.getColor(context, colorId));
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    /**
     * Leaves borderColorId as it was, so an id set earlier makes isTintable overwrite this color.
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    /**
     * Unlike setOverlayColorId, this does not change the rounding method.
     */
    public void setBorderId(Context context, @ColorRes int colorId) {
        borderColorId = colorId;
        borderColor = ContextCompat.getColor(context, colorId);
    }

    public float getPadding() {
        return padding;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public boolean getScaleDownInsideBorders() {
        return scaleDownInsideBorders;
    }

    public void setScaleDownInsideBorders(boolean scaleDownInsideBorders) {
        this.scaleDownInsideBorders = scaleDownInsideBorders;
    }

    public RoundingMethod getRoundingMethod() {
        return roundingMethod;
    }

    /**
     * Calling this after setOverlayColor replaces the OVERLAY_COLOR that call set; the last call
     * wins.
     */
    public void setRoundingMethod(RoundingMethod roundingMethod) {
        this.roundingMethod = roundingMethod;
    }

    /**
     * Resolves the colors that were set by resource id again from the context; false when none was.
     */
    public boolean isTintable(Context context) {
        if (overlayColorId == 0 && borderColorId == 0) return false;
        if (overlayColorId != 0) overlayColor = ContextCompat.getColor(context, overlayColorId);
        if (borderColorId != 0) borderColor = ContextCompat.getColor(context, borderColorId);
        return true;
    }
}
