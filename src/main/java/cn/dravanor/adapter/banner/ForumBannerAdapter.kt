/*
 * Shows ForumBanner items in the shared banner adapter, using their images field as the URL.
 */
package cn.dravanor.adapter.banner

import cn.dravanor.beans.ForumBanner

/**
 * 类说明：Banner 适配器
 *         适配 ForumBanner 类型
 */
class ForumBannerAdapter : BannerImageAdapter<ForumBanner>() {
    override fun getImageUrl(data: ForumBanner): String {
        return data.images
    }
}
