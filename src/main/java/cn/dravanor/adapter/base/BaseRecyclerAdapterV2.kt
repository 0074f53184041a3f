/*
 * Base adapter whose helper inflates item layouts with attachToRoot false, leaving RecyclerView to
 * attach them, and whose position check rejects only NO_POSITION.
 */
package cn.dravanor.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapterV2 <T : BaseViewHolderV2> : RecyclerView.Adapter<T>(){
    /**
     * 创建Item的View
     *
     * @param parent 父容器
     * @param resId  布局ID
     * @return View
     */
    protected fun inflateItemView(parent: ViewGroup, @LayoutRes resId: Int): View {
        // 创建Item的View
        val itemView = LayoutInflater.from(parent.context).inflate(resId, parent, false)
        return itemView
    }

    protected fun isValidPosition(pos: Int): Boolean {
        // Only NO_POSITION (-1) fails here, and no bound is checked against the item count.
        return pos != RecyclerView.NO_POSITION
    }
}
