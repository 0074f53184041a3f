/*
 * Base holder that attaches throttled click and long-click listeners, which report the holder's
 * adapter position to an Int callback. bindClick and bindLongClick read bindingAdapterPosition,
 * and the WithPosition variants let a subclass choose how the position is read. Each event goes
 * through the companion handlers into invokeCallback, which skips NO_POSITION.
 */
package cn.dravanor.adapter.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.dravanor.utils.setThrottledClickListener
import cn.dravanor.utils.setThrottledLongClickListener

abstract class BaseViewHolderV2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        private fun handleClick(
            holder: BaseViewHolderV2,
            listener: (Int) -> Unit,
            getPos: (BaseViewHolderV2) -> Int,
            v: View
        ) {
            holder.invokeCallback(listener, getPos(holder))
        }

        private fun handleLongClick(
            holder: BaseViewHolderV2,
            listener: (Int) -> Unit,
            getPos: (BaseViewHolderV2) -> Int,
            v: View
        ): Boolean {
            // Returns true only when the callback ran, that is when getPos did not yield
            // NO_POSITION.
            return holder.invokeCallback(listener, getPos(holder))
        }
    }

    protected fun bindClick(
        view: View,
        callback: ((Int) -> Unit)?,
    ) {
        bindClickWithPosition(view, callback) { holder -> holder.bindingAdapterPosition }
    }

    protected fun bindClickWithPosition(
        view: View,
        callback: ((Int) -> Unit)?,
        getPos: (BaseViewHolderV2) -> Int,
    ) {
        // A null callback leaves any listener already on the view untouched.
        if (callback == null) return
        // getPos runs on each click rather than at binding, so the position reflects the item's
        // current place in the adapter.
        view.setThrottledClickListener {
            handleClick(this, callback, getPos, it)
        }
    }

    protected fun bindLongClick(
        view: View,
        callback: ((Int) -> Unit)?,
    ) {
        bindLongClickWithPosition(view, callback) { holder -> holder.bindingAdapterPosition }
    }

    protected fun bindLongClickWithPosition(
        view: View,
        callback: ((Int) -> Unit)?,
        getPos: (BaseViewHolderV2) -> Int,
    ) {
        if (callback == null) return

        view.setThrottledLongClickListener {
            handleLongClick(
                this,
                callback,
                getPos,
                it
            )
        }
    }

    protected fun invokeCallback(listener: (Int) -> Unit, pos: Int): Boolean {
        if (isValidPosition(pos)) {
            listener(pos)
            return true
        }
        return false
    }

    protected fun isValidPosition(pos: Int): Boolean {
        return pos != RecyclerView.NO_POSITION
    }
}
