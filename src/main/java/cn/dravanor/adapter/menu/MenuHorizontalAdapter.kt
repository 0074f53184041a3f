/*
 * Binds a list of icon-and-title menu entries into a horizontal RecyclerView row and reports taps
 * along with the row number the adapter was built with. Each holder registers its click handler
 * once, when it is created, and the first and last cells get extra outer spacing.
 */
package cn.dravanor.adapter.menu

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.dravanor.R
import cn.dravanor.adapter.base.BaseRecyclerAdapterV2
import cn.dravanor.adapter.base.BaseViewHolderV2
import cn.dravanor.beans.MenuItemIcon
import cn.dravanor.dialog.MenuDialog2
import cn.dravanor.utils.dpToPx
import cn.dravanor.utils.setMargins

class MenuHorizontalAdapter(
    data: List<MenuItemIcon>,
    private val row: Int,
    private val onClick: MenuDialog2.ItemClickListener
) : BaseRecyclerAdapterV2<MenuHorizontalAdapter.ItemVH>() {
    private val items = data
    private val spacing = dpToPx(5f)

    inner class ItemVH(itemView: View) : BaseViewHolderV2(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_menu_icon)
        val title: TextView = itemView.findViewById(R.id.tv_menu_title)

        init {
            bindClick(itemView) {
                // The value `it` is used both as the reported position and as the index into
                // `items`, and the lookup happens at tap time rather than at bind time.
                onClick.onItemClick(row, it, items[it])
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ItemVH, position: Int) {
        items[position].let {
            holder.title.text = it.title
            holder.icon.setImageResource(it.icon)
        }
        // Each side is set explicitly on every bind, to 0 for middle cells, so a holder reused
        // from an edge position loses that spacing. A list with a single item gets spacing on both
        // sides.
        holder.itemView.setMargins(left = if (position == 0) spacing else 0)
        holder.itemView.setMargins(right = if (position == itemCount - 1) spacing else 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVH {
        return ItemVH(
            inflateItemView(
                parent,
                R.layout.item_menu_horizontal_dialog
            )
        )
    }
}
