/*
 * Loads one image per banner page into a rounded SimpleDraweeView, and subclasses supply only the
 * URL. createViewHolder sets the corner rounding and the optional border once per holder. bindData
 * then gets the URL from getImageUrl, has ImageUrlUtils build a resized URL from width, height and
 * quality, and loads it. showBorder is read only when a holder is created, so changing it later
 * does not affect holders that already exist.
 */
package cn.dravanor.adapter.banner

import android.view.View
import android.view.ViewGroup
import cn.dravanor.R
import cn.dravanor.utils.Global
import cn.dravanor.utils.ImageUrlUtils
import cn.dravanor.utils.dpToPx
import cn.dravanor.utils.dpToPxFloat
import cn.dravanor.utils.getViewColor
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * 类说明：通用的 Banner 图片适配器（基类）
 */
abstract class BannerImageAdapter<T> : BaseBannerAdapter<T>() {
    /**
     * This is read in createViewHolder() when holders are created, so it must be set before any banner item is
     * built, as in an init block.
     */
    protected var showBorder: Boolean = false
    protected var width: Int = Global.screenWidth - dpToPx(20f)
    /**
     * Height keeps a 304:1000 ratio to the width: with a 1080 px screen and a 60 px margin it is
     * 1020 / 1000 * 304 = 310 after truncation.
     */
    protected var height: Int = ((Global.screenWidth.toFloat() - dpToPx(20f)) / 1000 * 304).toInt()
    protected var quality: Int = 100

    /**
     * 提供图片 URL
     */
    abstract fun getImageUrl(data: T): String

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.home_banner_item
    }

    override fun bindData(
        holder: BaseViewHolder<T>,
        data: T,
        position: Int,
        pageSize: Int,
    ) {
        val imageView = holder.findViewById<SimpleDraweeView>(R.id.sdv_banner)
        ImageUrlUtils.loadUrl(
            imageView,
            ImageUrlUtils.helper.buildResizedUrl(
                getImageUrl(data),
                width,
                height,
                quality
            )
        )
    }

    override fun createViewHolder(
        parent: ViewGroup,
        itemView: View,
        viewType: Int,
    ): BaseViewHolder<T> {
        val alRounded = RoundingParams.fromCornersRadius(dpToPxFloat(7f))
        if (showBorder) {
            // The 1 px border sits inside the 7 dp corners, and the matching padding insets the
            // image within it.
            alRounded.setBorder(itemView.getViewColor(R.color.home_tab_bottom_line), 1f)
                .setPadding(1f)
        }
        itemView
            .findViewById<SimpleDraweeView>(R.id.sdv_banner)
            .hierarchy.roundingParams = alRounded
        return super.createViewHolder(
            parent,
            itemView,
            viewType
        )
    }
}
