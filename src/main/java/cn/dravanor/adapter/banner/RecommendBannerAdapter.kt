/*
 * Shows RecommentTop banners by their image URL, with the border turned on in init before any
 * holder exists.
 */
package cn.dravanor.adapter.banner

import cn.dravanor.beans.RecommentTop

/**
 * 类说明：Banner 适配器
 *      适配 RecommentTop 类型
 */
class RecommendBannerAdapter : BannerImageAdapter<RecommentTop>() {
    init {
        this.showBorder = true
    }

    override fun getImageUrl(data: RecommentTop): String = data.image
}
