/*
 * Shows a list of widgets followed by one footer row that carries a loading title and an optional
 * progress bar. Widget rows are bound from data by position: the image is loaded through
 * ImageUrlUtils and a saturation filter is taken from is_get. The footer row is never bound. Its
 * text comes only from showFooter, which stores the latest title and progress flag and applies
 * them at once if the footer holder exists, or when that holder is created. View type 1 marks
 * widget rows and 0 marks the footer.
 */
package cn.dravanor.adapter

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import cn.dravanor.R
import cn.dravanor.adapter.base.BaseRecyclerAdapter
import cn.dravanor.adapter.base.BaseViewHolder
import cn.dravanor.beans.Widget
import cn.dravanor.utils.ImageUrlUtils
import cn.dravanor.utils.setVisible
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Widgets the user does not own yet are shown desaturated (saturation taken from is_get).
 */
class WidgetAdapter(private val context: Context, private val data: List<Widget>, private val listener: ((View, Int) -> Unit)?) : BaseRecyclerAdapter<BaseViewHolder>() {

    /**
     * Only the most recently created footer holder is kept. As a lateinit property it is checked
     * with isInitialized before use.
     */
    private lateinit var mFooterVH: FooterViewHolder
    /**
     * The latest showFooter arguments. They stay null until the first call, and a footer holder
     * created later starts from them.
     */
    private var footer: Pair<String, Boolean>? = null

    /**
     * An empty list shows no rows at all, not even the footer. Otherwise the footer is one extra
     * row after the last widget.
     */
    override fun getItemCount() = if (data.isEmpty()) 0 else data.size + 1

    override fun getItemViewType(position: Int): Int {
        // The footer sits at index data.size (view type 0). Every earlier index is a widget (view
        // type 1).
        return if (position == data.size) {
            0
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The footer holder returns here unbound, because only showFooter sets its views.
        if (holder !is WidgetViewHolder) return
        // Widget holders sit only at positions below data.size, so this index is within data.
        val widget = data[position]
        // Skip the rebind when this holder already shows the same src. This avoids reloading the
        // image. Name and filter change only together with src.
        if (widget.src != holder.src) {
            holder.src = widget.src
            ImageUrlUtils.helper.loadCover(holder.avatar, widget.src)
            holder.nameView.text = widget.name
            // setSaturation(0f) draws the avatar in grayscale, and 1f leaves its colors unchanged.
            val saturation = widget.is_get.toFloat()
            val cm = ColorMatrix()
            cm.setSaturation(saturation)
            val colorFilter = ColorMatrixColorFilter(cm)
            holder.avatar.colorFilter = colorFilter
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // View type 1 builds a widget row, and the footer type builds the loading row.
        val holder: BaseViewHolder = if (viewType == 1) {
            WidgetViewHolder(LayoutInflater.from(context).inflate(R.layout.user_widget_item, parent, false)).apply {
                // Click wiring is done once per widget holder. The listener may be null.
                setItemClickListener(listener, itemView, this)
            }
        } else {
            FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.widget_loading, parent, false)).apply {
                // Keep the footer holder so showFooter can reach it later.
                mFooterVH = this
                // If showFooter has never been called, footer is null and the layout's own title
                // and progress state remain.
                footer?.let { showFooter(it.first, it.second) }
            }
        }
        return holder
    }

    /**
     * Called before the footer row has been created, the title is shown once the row is created.
     */
    fun showFooter(newTitle: String, showProgress: Boolean) {
        footer = Pair(newTitle, showProgress)
        if (!::mFooterVH.isInitialized) return
        val holder = mFooterVH
        // The views are changed directly, so no notify call is needed for the footer to update.
        holder.title.text = newTitle
        holder.progress.setVisible(showProgress)
    }

    inner class WidgetViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * The src this holder last displayed, compared on each bind to skip an unchanged reload.
         */
        var src = ""
        val avatar: SimpleDraweeView = itemView.findViewById(R.id.userWidgetItem)
        val nameView: TextView = itemView.findViewById(R.id.userWidgetItemName)
    }

    inner class FooterViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val progress: ProgressBar = itemView.findViewById(R.id.widgetLoadingProgress)
        val title: TextView = itemView.findViewById(R.id.widgetLoadingTitle)
    }
}
