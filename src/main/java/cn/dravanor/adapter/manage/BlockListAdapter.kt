/*
 * Lists blocked users by nickname and avatar. Each row has two click targets: the whole row goes
 * to onItemClick, and the delete text goes to onBtnClick. Both listeners are attached once when
 * the holder is created.
 */
package cn.dravanor.adapter.manage

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.adapter.base.BaseRecyclerAdapter
import cn.dravanor.adapter.base.BaseViewHolder
import cn.dravanor.beans.UserBean
import com.facebook.drawee.view.SimpleDraweeView

class BlockListAdapter(
    val data: List<UserBean>,
    private val onItemClick: (View, Int) -> Unit,
    private val onBtnClick: (View, Int) -> Unit
) : BaseRecyclerAdapter<BlockListAdapter.BlockListViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockListViewHolder {
        return BlockListViewHolder(
            inflateItemView(parent, R.layout.block_list_item)
        )
    }

    override fun onBindViewHolder(holder: BlockListViewHolder, position: Int) {
        val user = data[position]
        holder.nameView.text = user.nickname
        // The avatar goes through the application-level animated image loader.
        DravaNorApplication.loadAnimatedImage(holder.avatarView, user.avatar)
    }

    override fun getItemCount() = data.size

    inner class BlockListViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.user_name)
        val avatarView: SimpleDraweeView = itemView.findViewById(R.id.head_img)
        private val deleteView: TextView = itemView.findViewById(R.id.del_block_list)

        init {
            bindItemClickListener(itemView, data, onItemClick)
            // deleteView gets its own listener with the same data list, so a tap on it goes to
            // onBtnClick.
            bindItemClickListener(deleteView, data, onBtnClick)
        }
    }
}
