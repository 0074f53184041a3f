/*
 * Builds the ordered lists of icon menu items for a post's action sheet and for the share sheet.
 * Each item carries a label, a numeric id and a drawable. Items are appended in ascending id
 * order, so each list stays sorted by id even when some ids are left out.
 */
package cn.dravanor.utils

import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.beans.MenuItemIcon
import cn.dravanor.beans.Post

object MenuItemFactory {

    @JvmStatic
    fun buildPostMenu(post: Post, isOwnerMode: Boolean): List<MenuItemIcon> {
        // Take another user's post outside owner mode, with is_show_edit and manager_type both 0:
        // it gets ids 2, 3, 4 and 5.
        val items = mutableListOf<MenuItemIcon>()
        val uid = post.user?.id
        val isCurrentUser = DravaNorApplication.isCurrentUser(uid)

        if (post.is_fire == 0 && isCurrentUser) {
            items.add(
                MenuItemIcon("作品投稿", 1, R.drawable.contribution_icon)
            )
        }

        if (!isOwnerMode) {
            items.add(
                MenuItemIcon("只看作者", 2, R.drawable.onlylook_icon)
            )
        }

        val isFavorite = post.is_favorite != 0
        // Any nonzero is_favorite marks this item as checked, and the checked icon is passed as
        // its alternate drawable.
        items.add(
            MenuItemIcon("收藏", 3, R.drawable.shouc_icon,
                R.drawable.shouc_icon_checked, isFavorite)
        )

        items.add(MenuItemIcon("到某页", 4, R.drawable.jump_new))
        items.add(MenuItemIcon("举报", 5, R.drawable.report_icon))

        val canDelete = isCurrentUser
        if (canDelete) {
            items.add(MenuItemIcon("删除", 6, R.drawable.delete_post))
        }

        if (isCurrentUser || post.is_show_edit == 1) {
            items.add(MenuItemIcon("编辑", 7, R.drawable.post_info_edit_icon))
        }

        if (post.manager_type != 0) {
            items.add(MenuItemIcon("管理", 8, R.drawable.post_info_manager_icon))
        }

        return items
    }

    @JvmStatic
    fun buildShareMenu(shareType: Int): List<MenuItemIcon> {
        val items = mutableListOf<MenuItemIcon>()

        // shareType 1 gives ids 1 to 9, and 0 or 2 gives ids 3 to 9. shareType 3 gives 3, 5 and
        // 10, and any value above 3 gives only 3 and 5.
        if (shareType == 1) {
            items.add(MenuItemIcon("群聊", 1, R.drawable.share_to_group_icon))
            items.add(MenuItemIcon("哔哩哔哩", 2, R.drawable.bilibili_icon))
        }

        items.add(MenuItemIcon("微信", 3, R.drawable.weixin))

        if (shareType < 3) {
            items.add(MenuItemIcon("朋友圈", 4, R.drawable.pengyouquan))
        }

        items.add(MenuItemIcon("QQ", 5, R.drawable.qq))

        if (shareType < 3) {
            items.add(MenuItemIcon("QQ空间", 6, R.drawable.qzone))
            items.add(MenuItemIcon("微博", 7, R.drawable.sina_icon))
            items.add(MenuItemIcon("复制链接", 8, R.drawable.copy_icon))
            items.add(MenuItemIcon("浏览器", 9, R.drawable.liulanqi_icon))
        }

        if (shareType == 3) {
            items.add(MenuItemIcon("复制信息", 10, R.drawable.copy_txt))
        }

        return items
    }
}
