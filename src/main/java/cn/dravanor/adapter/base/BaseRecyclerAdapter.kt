package cn.dravanor.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Click position is read from the holder when the click happens, not captured at bind time, so it
 * still matches the item after inserts or moves.
 */
abstract class BaseRecyclerAdapter<T : BaseViewHolder> : RecyclerView.Adapter<T>() {

    /**
     * 设置Item的点击监听器
     *
     * @param listener 监听器
     * @param view     Item的布局
     * @param vh       Item的ViewHolder
     */
    protected fun setItemClickListener(listener: ((View, Int) -> Unit)?, view: View, vh: BaseViewHolder) {
        if (listener == null) return
        // The listener receives `view` as given at bind time and the holder's position at click
        // time. With a null listener nothing is installed, so any earlier listener on the view
        // stays.
        view.setOnClickListener { v: View? -> onItemClick(this, listener, view, vh) }
    }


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


    /**
     * 分发Item的点击事件
     *
     * @param listener 监听器
     * @param view     Item的布局
     * @param pos      Item的位置
     */
    fun dispatchItemClick(listener: ((View, Int) -> Unit)?, view: View, pos: Int) {
        // 判断当前位置是否有效
        if (!isValidPosition(pos) || listener == null) return

        // 执行点击事件
        listener(view, pos)
    }

    /**
     * 判断当前位置是否有效
     *
     * @param pos 当前位置
     * @return 返回状态
     */
    protected fun isValidPosition(pos: Int): Boolean {
        // Rejects RecyclerView.NO_POSITION (-1) and any other negative value, which a holder
        // reports while detached or awaiting layout.
        return pos > -1
    }



    companion object {
        /**
         * 点击事件处理
         *
         * @param adapter  所属的Adapter
         * @param listener 监听器
         * @param v        点击的View
         * @param vh       VH
         */
        private fun onItemClick(
            adapter: BaseRecyclerAdapter<*>,
            listener: (View, Int) -> Unit,
            v: View,
            vh: BaseViewHolder,
        ) {
            adapter.dispatchItemClick(listener, v, vh.bindingAdapterPosition)
        }
    }
}
