/*
 * Renders a flat list of forum entries as section titles and forum rows, optionally followed by
 * one blank spacer row whose height is the viewHeight passed in. getItemViewType picks the row
 * kind from the runtime class of each item, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder fills it. Follow-state changes travel as a ForumPayload through
 * notifyFollowChanged and the payload overload of onBindViewHolder. That overload updates only the
 * follow button and writes the new state back into the TopicGuide, so later full binds show the
 * same state.
 */
package cn.dravanor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.forum.FindForumActivity
import cn.dravanor.adapter.base.BaseRecyclerAdapter
import cn.dravanor.adapter.base.BaseViewHolder
import cn.dravanor.adapter.base.PayloadType
import cn.dravanor.beans.TopicGuide
import cn.dravanor.beans.TopicRecommend
import cn.dravanor.utils.ImageUrlUtils
import cn.dravanor.utils.ResourceHelper
import com.facebook.drawee.view.SimpleDraweeView

class FindForumAdapter(
    private val forums: List<FindForumActivity.ForumItem>,
    private val viewHeight: Int,
    private val itemClickListener: ((View, Int) -> Unit)? = null,
    private val subClickListener: ((View, Int) -> Unit)? = null
) : BaseRecyclerAdapter<BaseViewHolder>() {
    /**
     * With a positive viewHeight one extra position is counted for the spacer; for example 5
     * forums and viewHeight 120 give 6 items, the last being the footer.
     */
    override fun getItemCount(): Int = if (viewHeight == 0) forums.size else forums.size + 1

    /**
     * The footer check has to come first because its position has no entry in forums; an item that
     * is neither TopicRecommend nor TopicGuide throws.
     */
    override fun getItemViewType(position: Int): Int = when {
        viewHeight > 0 && position == itemCount - 1 -> TYPE_FOOTER
        forums[position].item is TopicRecommend -> TYPE_TITLE
        forums[position].item is TopicGuide -> TYPE_FORUM
        else -> throw Exception("Unrecognizable item view")
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The spacer row has no data to bind.
        if (viewHeight > 0 && position == itemCount - 1) return
        val item = forums[position].item
        when (holder) {
            is ForumViewHolder -> {
                item as TopicGuide
                holder.nameView.text = item.name
                // iconUrl remembers the URL last loaded into this recycled holder, so rebinding
                // the same forum does not restart the image load.
                if (holder.iconUrl == null || holder.iconUrl != item.icon_big) {
                    holder.iconUrl = item.icon_big
                    val helper = ImageUrlUtils.helper
                    helper.loadSquareThumb(holder.iconView, item.icon_big, 35f)
                    holder.iconView.setImageURI(helper.to120Url(item.icon_big))
                }
                updateFollowButton(holder.followView, item.is_follow == 1)
                // 创建时间晚于上次记录的时间时显示 New 标签
                val timestamp = holder.tagView.context
                    .getSharedPreferences("BF_DATE", Context.MODE_PRIVATE)
                    .getLong("last_time", 0L)
                // A stored value of zero means no time has been recorded, so New is never shown
                // then; with last_time 1000 and create_time 1500 the row gets the New tag, which
                // takes precedence over the gift tag. Every branch sets both the tag and the icon
                // background because holders are recycled and would otherwise keep the previous
                // row's look.
                if ((timestamp != 0L) && (timestamp < item.create_time)) {
                    holder.tagView.run {
                        visibility = View.VISIBLE
                        text = "New"
                        setBackgroundResource(R.drawable.tag_bg_shap)
                    }
                    holder.iconLayout.setBackgroundResource(R.drawable.home_forum_list_recommend_shap)
                } else {
                    if (item.is_have_gift == 1) {
                        holder.tagView.run {
                            visibility = View.VISIBLE
                            text = "礼包"
                            setBackgroundResource(R.drawable.home_forum_tag_shap)
                        }
                        holder.iconLayout.setBackgroundResource(R.drawable.home_forum_list_gift_shap)
                    } else {
                        holder.tagView.visibility = View.GONE
                        holder.iconLayout.setBackgroundResource(R.drawable.home_forum_list_shap)
                    }
                }
            }
            is TitleViewHolder -> {
                item as TopicRecommend
                holder.titleView.text = item.name
            }
            else -> throw Exception("Unknown itemView")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (viewHeight > 0 && position == itemCount - 1) return
        // Drops a payload that arrives for a position no longer present in forums.
        if (forums.size <= position) return
        // No payloads means a full rebind; otherwise only the parts named by each ForumPayload are
        // refreshed, and payloads of other classes are ignored.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            for (payload in payloads) {
                if (payload !is ForumPayload) continue
                val item = forums[position].item
                when (payload.payloadType) {
                    PAYLOAD_FOLLOW -> {
                        if (holder is ForumViewHolder && item is TopicGuide) {
                            // Storing the state in the model keeps a later full bind from bringing
                            // back the old button; a null subscribed counts as not subscribed.
                            item.is_follow = if (payload.subscribed == true) 1 else 0
                            updateFollowButton(holder.followView, payload.subscribed ?: false)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        when (viewType) {
            TYPE_FORUM -> {
                LayoutInflater.from(parent.context).inflate(R.layout.find_forum_item_forum, parent, false).let {
                    ForumViewHolder(it).apply {
                        // The follow button and the whole row get separate callbacks, both
                        // attached through the base class's setItemClickListener.
                        setItemClickListener(subClickListener, followView, this)
                        setItemClickListener(itemClickListener, itemView, this)
                    }
                }
            }
            TYPE_TITLE -> {
                LayoutInflater.from(parent.context).inflate(R.layout.find_forum_item_title, parent, false).let {
                    TitleViewHolder(it)
                }
            }
            else -> SpacerViewHolder(View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(0, viewHeight) })
        }

    /**
     * Shows the subscribed style only when the forum is followed and the user is logged in; a
     * logged-out user always sees the subscribe style, whatever is_follow holds.
     */
    fun updateFollowButton(tv: TextView, isFollow: Boolean) {
        if (isFollow && DravaNorApplication.isLoggedIn()) {
            tv.text = "已订阅"
            tv.setTextColor(ResourceHelper.getColor(tv.context, R.color.week_text_color))
            tv.setBackgroundResource(R.drawable.sub_checked_shap)
        } else {
            tv.text = "订阅"
            tv.setTextColor(ResourceHelper.getColor(tv.context, R.color.white))
            tv.setBackgroundResource(R.drawable.attent_full_shap)
        }
    }

    /**
     * Requests a partial rebind of one row carrying the new follow state, which the payload
     * overload of onBindViewHolder applies.
     */
    fun notifyFollowChanged(pos: Int, isFollow: Boolean) {
        notifyItemChanged(pos, ForumPayload(PAYLOAD_FOLLOW, isFollow))
    }

    companion object {
        private const val TYPE_TITLE = 0
        private const val TYPE_FORUM = 1
        private const val TYPE_FOOTER = 2
        private const val PAYLOAD_FOLLOW = 1
    }

    /**
     * Pairs a payload kind with the new follow state; subscribed defaults to null, which the
     * binder treats as not subscribed.
     */
    class ForumPayload(
        payloadType: Int,
        val subscribed: Boolean? = null
    ) : PayloadType(payloadType)

    private class ForumViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * Null until this holder's first icon load.
         */
        var iconUrl: String? = null
        val iconLayout: ConstraintLayout = itemView.findViewById(R.id.findForumIconLayout)
        val iconView: SimpleDraweeView = itemView.findViewById(R.id.findForumIcon)
        val tagView: TextView = itemView.findViewById(R.id.findForumBanner)
        val nameView: TextView = itemView.findViewById(R.id.findForumName)
        val followView: TextView = itemView.findViewById(R.id.findForumSub)
    }

    private class TitleViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.findTitle)
    }

    private class SpacerViewHolder(itemView: View) : BaseViewHolder(itemView)
}
