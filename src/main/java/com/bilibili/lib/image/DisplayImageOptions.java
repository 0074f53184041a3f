/*
 * Holds display settings for an image request: placeholder resource ids for the loading, failure
 * and empty-URI states, a fade-in toggle, an autoplay flag and an integer type. Most setters
 * return this so calls can be chained, and instances are mutable. Equality compares all six fields
 * by value.
 */
package com.bilibili.lib.image;

import androidx.annotation.Nullable;

/**
 * Configuration for image loading/displaying.
 */
public final class DisplayImageOptions {

    /**
     * Resource ids stay 0 until one of the show methods sets them.
     */
    private int mImageOnLoadingResId;
    private int mImageOnFailResId;
    private int mImageForEmptyUriResid;

    private boolean mAutoPlayAnimtionsEnabled;
    private boolean mDisableFadeInAnimation;
    private int mType;

    /**
     * Can only set the flag to true; nothing in this class clears it again.
     */
    public DisplayImageOptions disableInAnimation() {
        this.mDisableFadeInAnimation = true;
        return this;
    }

    /**
     * A getter despite its name: it returns the flag that setAutoPlayAnimations stores.
     */
    public boolean enableAutoPlayAnimations() {
        return mAutoPlayAnimtionsEnabled;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // A null argument fails instanceof, so equals(null) returns false.
        if(obj instanceof DisplayImageOptions) {
            DisplayImageOptions other = (DisplayImageOptions)obj;
            return other.mAutoPlayAnimtionsEnabled == this.mAutoPlayAnimtionsEnabled
                    && other.mImageForEmptyUriResid == this.mImageForEmptyUriResid
                    && other.mImageOnFailResId == this.mImageOnFailResId
                    && other.mDisableFadeInAnimation == this.mDisableFadeInAnimation
                    && other.mImageOnLoadingResId == this.mImageOnLoadingResId
                    && other.mType == this.mType;
        }

        return false;
    }

    public int getImageForEmptyUriResid() {
        return mImageForEmptyUriResid;
    }

    public int getImageOnFailResId() {
        return mImageOnFailResId;
    }

    public int getImageOnLoadingResId() {
        return mImageOnLoadingResId;
    }

    public int getType() {
        return mType;
    }

    public boolean isDisableFadeInAnimation() {
        return mDisableFadeInAnimation;
    }

    /**
     * Returns void, so unlike the other setters it cannot be chained.
     */
    public void setAutoPlayAnimations(boolean enabled) {
        mAutoPlayAnimtionsEnabled = enabled;
    }

    public DisplayImageOptions setType(int type) {
        this.mType = type;
        return this;
    }

    public DisplayImageOptions showImageForEmptyUri(int imageRes) {
        this.mImageForEmptyUriResid = imageRes;
        return this;
    }

    public DisplayImageOptions showImageOnFail(int imageRes) {
        this.mImageOnFailResId = imageRes;
        return this;
    }

    public DisplayImageOptions showImageOnLoading(int imageRes) {
        this.mImageOnLoadingResId = imageRes;
        return this;
    }
}
