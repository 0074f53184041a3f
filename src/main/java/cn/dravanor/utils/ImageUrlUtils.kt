/*
 * Turns image URLs into sized or compressed variants and loads images into Fresco drawee views.
 * Every URL variant first cuts the input at its first '@' or '?' with stripQuery and then appends
 * a fixed '@…webp' suffix, so an earlier size or query part is replaced, not stacked. The object's
 * static methods only forward to one shared ImageUrlBuilder. The load methods end in loadUri,
 * which sets a new Fresco controller built on the view's old one. Null or blank URLs come back
 * unchanged or cause no load.
 */
package cn.dravanor.utils

import android.net.Uri

import cn.dravanor.R

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.zhpan.bannerview.provider.RoundViewOutlineProvider

import kotlin.jvm.JvmStatic

object ImageUrlUtils {

    /**
     * Exposed to Java as a plain static field; because the builder's constructor is internal, code
     * outside the module must use this instance.
     */
    @JvmField
    val helper = ImageUrlBuilder()


    @JvmStatic
    fun toDefaultUrl(url: String?): String? = helper.toDefaultUrl(url)

    @JvmStatic
    fun toAvatarUrl(url: String?, isFullSize: Boolean): String? = helper.toAvatarUrl(url, isFullSize)

    @JvmStatic
    fun toPlainUrl(url: String?): String? = helper.toPlainUrl(url)

    @JvmStatic
    fun toShortUrl(url: String?): String? = helper.toShortUrl(url)

    @JvmStatic
    fun loadAvatar(iv: DraweeView<GenericDraweeHierarchy>, url: String?, isFullSize: Boolean) {
        helper.loadAvatar(iv, url, isFullSize)
    }

    @JvmStatic
    fun loadResource(iv: DraweeView<GenericDraweeHierarchy>, resId: Int) {
        helper.loadResource(iv, resId)
    }

    @JvmStatic
    fun loadUri(iv: DraweeView<GenericDraweeHierarchy>, uri: Uri) {
        helper.loadUri(iv, uri)
    }

    @JvmStatic
    fun loadUrl(iv: DraweeView<GenericDraweeHierarchy>, url: String?) {
        helper.loadUrl(iv, url)
    }

    @JvmStatic
    fun loadSquareThumb(iv: DraweeView<GenericDraweeHierarchy>, url: String?, avatarSize: Float) {
        helper.loadSquareThumb(iv, url, avatarSize)
    }

    @JvmStatic
    fun loadCover(iv: DraweeView<GenericDraweeHierarchy>, url: String?) {
        helper.loadCover(iv, url)
    }

    @JvmStatic
    fun toLargeUrl(url: String?): String? = helper.toLargeUrl(url)

    @JvmStatic
    fun to240Url(url: String?): String? = helper.to240Url(url)

    @JvmStatic
    fun to120Url(url: String?): String? = helper.to120Url(url)

    @JvmStatic
    fun toOriginalUrl(url: String?): String? = helper.toOriginalUrl(url)

    @JvmStatic
    fun stripQuery(url: String): String = helper.stripQuery(url)

    @JvmStatic
    fun to640Url(url: String?): String? = helper.to640Url(url)

    @JvmStatic
    fun toRawUrl(url: String?): String? = helper.toRawUrl(url)

    @JvmStatic
    fun toBannerUrl(url: String?): String? = helper.toBannerUrl(url)

    @JvmStatic
    fun to380Url(url: String?): String? = helper.to380Url(url)

    @JvmStatic
    fun toCompressedUrl(url: String?): String? = helper.toCompressedUrl(url)

    class ImageUrlBuilder internal constructor() {

       
        fun toDefaultUrl(url: String?): String? = toCompressedUrl(url)

        fun toAvatarUrl(url: String?, isFullSize: Boolean): String? {
            if (url.isNullOrBlank() || url == "https://static.hdslb.com/images/member/noface.gif") return url
            val base = stripQuery(url)
            return if (isFullSize) "$base@240w_240h_1c_85q.webp" else "$base@100w.webp"
        }

       
        fun toPlainUrl(url: String?): String? = toCompressedUrl(url)

      
        fun toShortUrl(url: String?): String? = appendSuffix(url, "@85q.webp")

     
        fun loadAvatar(iv: DraweeView<GenericDraweeHierarchy>, url: String?, isFullSize: Boolean) {
            // A null URL leaves the view's current image in place. A blank URL passes through
            // toAvatarUrl unchanged, and loadUrl then skips it.
            if (url == null) return
            loadUrl(iv, toAvatarUrl(url, isFullSize))
        }

      
        fun loadResource(iv: DraweeView<GenericDraweeHierarchy>, resId: Int) {
            // The resource id becomes the path of a URI with the res scheme, which then goes
            // through the same loadUri path as parsed URLs.
            val uri = Uri.Builder().scheme("res").path(resId.toString()).build()
            loadUri(iv, uri)
        }

       
        fun loadUri(iv: DraweeView<GenericDraweeHierarchy>, uri: Uri) {
            // The view's current controller is passed in so Fresco can reuse it, and animated
            // images start playing on their own.
            val controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(iv.controller)
                .setAutoPlayAnimations(true)
                .build()
            iv.controller = controller
        }

       
        fun loadUrl(iv: DraweeView<GenericDraweeHierarchy>, url: String?) {
            // Null or blank returns before parsing, so the view keeps whatever it showed.
            if (url.isNullOrBlank()) return
            val uri = Uri.parse(url)
            loadUri(iv, uri)
        }

      
        fun loadSquareThumb(iv: DraweeView<GenericDraweeHierarchy>, url: String?, avatarSize: Float) {
            if (url == null) return
            // The URL asks for a square of px by px, e.g. px 120 gives
            // "…@120w_120h_1c_1s_85q.webp".
            val px = dpToPx(avatarSize)
            val thumb = "${stripQuery(url)}@${px}w_${px}h_1c_1s_85q.webp"
            val hierarchy = iv.hierarchy
            // The hierarchy is set up only when it has no placeholder yet, so a view that is
            // loaded again keeps its earlier setup instead of redoing it.
            if (!hierarchy.hasPlaceholderImage()) {
                hierarchy.fadeDuration = 150
                hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                hierarchy.setPlaceholderImage(R.drawable.loading_icon, ScalingUtils.ScaleType.CENTER_INSIDE)
                hierarchy.setFailureImage(R.drawable.ic_placeholder_error, ScalingUtils.ScaleType.CENTER_INSIDE)
                // The corner radius scales with avatarSize: 82 gives 18 before rpxToPx converts
                // it.
                iv.outlineProvider = RoundViewOutlineProvider((avatarSize * 18 / 82).rpxToPx())
                iv.clipToOutline = true
            }
            FrescoImageBuilder(iv)
                .enableDecodeOptions()
                .forceStaticImage()
                .setUri(Uri.parse(thumb))
                .keepOldController()
                .enableTapToRetry()
                .applyToView()
        }

      
        fun loadCover(iv: DraweeView<GenericDraweeHierarchy>, url: String?) {
            if (url == null) return
            // The cover loads with no size suffix. A URL that strips to an empty string is then
            // skipped by loadUrl.
            loadUrl(iv, stripQuery(url))
        }

      
        fun toLargeUrl(url: String?): String? = appendSuffix(url, "@480w_300h_1c_1s_85q.webp")

     
        fun to240Url(url: String?): String? = appendSuffix(url, "@240w_240h_1c_85q.webp")

       
        fun to120Url(url: String?): String? = appendSuffix(url, "@120w_120h_85q.webp")

        fun toSquareThumbUrl(url: String, size: Int): String =
            "${stripQuery(url)}@${size}w_${size}h_1c_1s_85q.webp"

       
        fun toOriginalUrl(url: String?): String? = toCompressedUrl(url)

      
        // Keeps the text before the first '@' or '?', e.g. "a.jpg@100w?x=1" gives "a.jpg". A URL
        // with neither character is returned whole.
        fun stripQuery(url: String): String = url.split(Regex("[@?]")).first()

       
        fun to640Url(url: String?): String? = appendSuffix(url, "@640w_320h_1c_1s_85q.webp")

       
        fun toRawUrl(url: String?): String? = toCompressedUrl(url)

      
        fun toBannerUrl(url: String?): String? = toCompressedUrl(url)

     
        fun to380Url(url: String?): String? = appendSuffix(url, "@380w_350h_1c_1s_85q.webp")

        fun toCompressedUrl(url: String?): String? = appendSuffix(url, "@85q.webp")

        /**
          * 构建带尺寸参数的图片URL
          */
        fun buildResizedUrl(url: String?, width: Int, height: Int, @androidx.annotation.IntRange(from = 0,to = 100) quality: Int = 85): String? =
            if (url == null || url.isEmpty()) {
                url // 空URL直接返回
            } else {
                // Quality 100 drops the quality part: 300 by 200 at 85 gives
                // "@300w_200h_85q.webp", and at 100 it gives "@300w_200h.webp".
                val qualityPart = if (quality == 100) "" else "_${quality}q"
                appendSuffix(url,
                    "@${width}w_${height}h${qualityPart}.webp")
            }

        // Null or blank input comes back unchanged with no suffix. Any other input has its old
        // suffix or query removed before the new one is added.
        private fun appendSuffix(url: String?, postfix: String): String? =
            if (!url.isNullOrBlank()) stripQuery(url) + postfix else url
    }
}
