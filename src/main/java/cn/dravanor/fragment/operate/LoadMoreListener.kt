/*
 * Handles the swipe layout's push-to-load-more by advancing the fragment's shared page counter,
 * then either requesting that page or ending the load-more state once past totalPage.
 */
package cn.dravanor.fragment.operate

import cn.dravanor.view.SuperSwipeRefreshLayout

class LoadMoreListener(
        private val layout:SuperSwipeRefreshLayout,
        private val fragment:UserControlLogFragment):
        SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    override fun onLoadMore() {
        fragment.apply {
            // Example: page 3 with totalPage 3 becomes 4, so load-more stops without a request.
            page += 1
            if (fragment.page>fragment.totalPage){
                layout.setLoadMore(false)
            }else {
                loadData(2)
            }
        }
    }

    override fun onPushEnable(enable: Boolean) {
    }

    override fun onPushDistance(distance: Int) {
    }
}
