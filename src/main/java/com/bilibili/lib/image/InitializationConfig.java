/*
 * Holds image-loading settings: connect and read timeouts, two OkHttp interceptors and two Fresco
 * suppliers. Instances come only from Builder.build(), because the constructor is private and no
 * setters exist on the config itself. The builder collects values through chained setters, and
 * build() copies them into a fresh instance. Thumbnail sizes given to the builder are not kept in
 * the config; build() appends them to the static PRESET list in ThumbSizeController, which later
 * size lookups in the process read.
 */
package com.bilibili.lib.image;

import android.graphics.Point;

import androidx.annotation.Nullable;

import com.bilibili.api.utils.ThumbImageUriGetter;
import com.facebook.common.internal.Supplier;

import java.util.List;

import okhttp3.Interceptor;

/**
 * Init config.
 */
public final class InitializationConfig {
    /**
     * Both timeouts stay 0 when the matching builder setter is never called; no unit or range
     * check is applied here.
     */
    private int mImageConnectTimeout;
    private int mImageReadTimeout;
    private Interceptor mNetworkFetcherInterceptor;
    private Interceptor mNetworkInterceptor;
    private Supplier<Boolean> mQualitySupplier;
    private Supplier<ThumbImageUriGetter> mThumbImageUriGetterSupplier;

    public int getImageConnectTimeout() {
        return mImageConnectTimeout;
    }

    public int getImageReadTimeout() {
        return mImageReadTimeout;
    }

    public Interceptor getNetworkFetcherInterceptor() {
        return mNetworkFetcherInterceptor;
    }

    public Interceptor getNetworkInterceptor() {
        return mNetworkInterceptor;
    }

    @Nullable
    public Supplier<Boolean> getQualitySupplier() {
        return mQualitySupplier;
    }

    @Nullable
    public Supplier<ThumbImageUriGetter> getThumbImageUriGetterSupplier() {
        return mThumbImageUriGetterSupplier;
    }

    /**
     * Private so that every instance is produced by Builder.build().
     */
    private InitializationConfig() {}

    public static class Builder {
        private Supplier<Boolean> mQualitySupplier;
        private Supplier<ThumbImageUriGetter> mThumbImageUriGetterSupplier;
        private Interceptor mNetworkFetcherInterceptor;
        private Interceptor mNetworkInterceptor;
        /**
         * Used only inside build(); until then the builder holds the caller's list reference as
         * given.
         */
        private List<Point> mThumbSizeList;

        private int mImageConnectTimeout;
        private int mImageReadTimeout;

        public Builder addThumbSize(List<Point> thumbSizeList) {
            mThumbSizeList = thumbSizeList;
            return this;
        }

        /**
         * Each call returns a new config, so one builder can produce several; suppliers and
         * interceptors that were never set come through as null.
         */
        public InitializationConfig build() {
            InitializationConfig config = new InitializationConfig();
            config.mQualitySupplier = mQualitySupplier;
            config.mThumbImageUriGetterSupplier = mThumbImageUriGetterSupplier;
            config.mNetworkFetcherInterceptor = mNetworkFetcherInterceptor;
            config.mImageConnectTimeout = mImageConnectTimeout;
            config.mImageReadTimeout = mImageReadTimeout;
            config.mNetworkInterceptor = mNetworkInterceptor;

            // A null or empty list leaves the presets untouched. Points are appended, not merged,
            // so calling build() twice with the same list adds them to the shared PRESET twice.
            // Because they land after the built-in entries, a lookup reaches them only when no
            // earlier preset of a matching ratio is wide enough.
            if (mThumbSizeList != null && !mThumbSizeList.isEmpty()) {
                ThumbSizeController.PRESET.addAll(mThumbSizeList);
            }

            return config;
        }

        public Builder setImageConnectTimeout(int imageConnectTimeout) {
            mImageConnectTimeout = imageConnectTimeout;
            return this;
        }

        public Builder setImageReadTimeout(int imageReadTimeout) {
            mImageReadTimeout = imageReadTimeout;
            return this;
        }

        public Builder setNetworkFetcherInterceptor(Interceptor interceptor) {
            mNetworkFetcherInterceptor = interceptor;
            return this;
        }

        public Builder setNetworkInterceptor(Interceptor interceptor) {
            mNetworkInterceptor = interceptor;
            return this;
        }

        public Builder setQualitySupplier(Supplier<Boolean> qualitySupplier) {
            mQualitySupplier = qualitySupplier;
            return this;
        }

        public Builder setThumbImageUriGetterSupplier(Supplier<ThumbImageUriGetter> thumbImageUriGetterSupplier) {
            mThumbImageUriGetterSupplier = thumbImageUriGetterSupplier;
            return this;
        }
    }
}
