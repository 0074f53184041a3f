/*
 * Defines the contract for turning a Params into an image URL string. Params is a mutable holder
 * for the URL, target width and height, quality, crop flag and a format suffix. All of its static
 * create overloads end in the five-argument create. Quality stays 0 unless an overload that takes
 * quality sets it.
 */
package com.bilibili.api.utils;

import androidx.annotation.NonNull;

public interface ThumbImageUriGetter {
    /**
     * 按规则返回图片地址
     *
     * @param params 创建参数
     * @return 返回图片地址
     */
    String get(@NonNull Params params);

    /**
     * 缩略图的信息
     */
    class Params {
        /**
         * Format values include the leading dot, since implementations append them directly after
         * the size and quality parts.
         */
        public static final String WEBP = ".webp";
        public static final String PNG = ".png";
        public static final String JPG = ".jpg";
        public static final String GIF = ".gif";

        /**
         * Auto and low quality share the value 75, and high quality uses 85.
         */
        public static final int QUALITY_AUTO = 75;
        public static final int QUALITY_LD = 75;
        public static final int QUALITY_HD = 85;

        public String url;
        public int width;
        public int height;
        /**
         * 0 means no quality was given; the getter in this document only adds a quality part when
         * it is greater than 0.
         */
        public int quality;
        public boolean crop;
        /**
         * Null means no format suffix is added.
         */
        public String imageFormat;

        /**
         * 创建配置参数
         */
        public static Params create(@NonNull String url, int width, int height,
                boolean crop, String imageFormat) {
            Params params = new Params();
            params.url = url;
            params.width = width;
            params.height = height;
            params.crop = crop;
            params.imageFormat = imageFormat;
            return params;
        }

        /**
         * 创建配置参数，质量自动
         */
        public static Params createWebpParam(String url, int width, int height, boolean crop) {
            // Despite "auto", quality is left at 0 here, not set to QUALITY_AUTO.
            return create(url, width, height, crop, Params.WEBP);
        }

        /**
         * 创建配置参数，质量可配
         */
        public static Params createWebpParam(String url, int width, int height, boolean crop, int quality) {
            return create(url, width, height, crop, Params.WEBP, quality);
        }

        /**
         * 创建配置参数
         */
        public static Params create(@NonNull String url, int width, int height, boolean crop,
                String imageFormat, int quality) {
            // Fills every other field through the five-argument overload, then sets quality on the
            // same object.
            Params params = create(url, width, height, crop, imageFormat);
            params.quality = quality;
            return params;
        }

        /**
         * 创建配置参数，格式和裁剪全部默认
         */
        public static Params create(String url, int width, int height) {
            // No crop, a null format and quality 0.
            return create(url, width, height, false, null);
        }

        /**
         * 创建配置参数，裁剪默认
         */
        public static Params create(String url, int width, int height, int quality) {
            return create(url, width, height, false, null, quality);
        }
    }
}
