/*
 * Shows a game calendar as one RecyclerView list of five row kinds: header or footer, date, time,
 * game card and a row holding a horizontal list of upcoming games. Each item's dataType (0 to 4)
 * is both the view type and the index into layoutIds. onCreateViewHolder inflates rows, fills in
 * the pixel sizes on its first call and wires card clicks. onBindViewHolder fills rows by type,
 * while payload binds only refresh subscribe buttons. The upcoming row's nested adapter and layout
 * manager are kept in fields so that updateUpcoming can refresh them later.
 */
package cn.dravanor.adapter.gameCalendar

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dravanor.R
import cn.dravanor.adapter.base.BaseRecyclerAdapter
import cn.dravanor.adapter.base.BaseViewHolder
import cn.dravanor.adapter.base.PayloadType
import cn.dravanor.beans.gameCalendar.BaseVGameCal
import cn.dravanor.beans.gameCalendar.GameCalInfo
import cn.dravanor.beans.gameCalendar.GameCalStatus
import cn.dravanor.beans.gameCalendar.GameUpcomingInfo
import cn.dravanor.beans.gameCalendar.VGameCalCard
import cn.dravanor.beans.gameCalendar.VGameCalDate
import cn.dravanor.beans.gameCalendar.VGameCalHeaderFooter
import cn.dravanor.beans.gameCalendar.VGameCalTime
import cn.dravanor.beans.gameCalendar.VGameCalUpcoming
import cn.dravanor.utils.DensityUtils
import cn.dravanor.utils.ImageUrlUtils
import cn.dravanor.utils.setVisible
import cn.dravanor.view.ClipConstraintLayout
import cn.dravanor.view.MyLinearLayoutManager
import com.facebook.drawee.view.SimpleDraweeView

/**
 * forumClick receives a forumId from a card tap and is also handed to the nested upcoming adapter;
 * subClick receives a topicId; detailClick receives statusTitleLink and forumId.
 */
class GameCalendarAdapter(
    data: List<BaseVGameCal>,
    today: String, // 今天的日期
    private val forumClick: (String) -> Unit,
    val subClick: (String) -> Unit,
    val detailClick: (String?, String) -> Unit,
    val refreshClick: () -> Unit
) : BaseRecyclerAdapter<BaseViewHolder>() {
    /**
     * The same list object the caller passed in; sizes and elements are read from it on every
     * call, so callers that change it must follow up with the notify methods.
     */
    private val items = data
    /**
     * Matched by plain string equality against VGameCalDate.date.
     */
    private var today = today
    /**
     * These four pixel values stay zero until the first onCreateViewHolder call, which happens
     * before any bind.
     */
    private var collapsedHeight = 0
    private var expandedHeight = 0
    private var clipBound = 0f
    private var itemSpacing = 0
    /**
     * Used both as the card icon thumbnail size and as the item width given to the nested upcoming
     * adapter.
     */
    private val upcomingItemWidth = 56f

    /**
     * The array order must follow dataType: index 0 loading, 1 date, 2 time, 3 card, 4 upcoming; a
     * viewType outside 0..4 fails on this index during inflation.
     */
    private val layoutIds = arrayOf(
        R.layout.game_cal_loading,
        R.layout.game_cal_item_date,
        R.layout.game_cal_item_time,
        R.layout.game_cal_item_card,
        R.layout.game_cal_upcoming
    )

    /**
     * One nested adapter and layout manager are shared for the upcoming row; both are created
     * lazily in onBindViewHolder.
     */
    private var upcomingAdapter: GameUpcomingAdapter? = null
    private var upcomingLayoutManager: MyLinearLayoutManager? = null

    /**
     * payloadType 1 carries a single topicId, and payloadType 2 carries a set in topicIds.
     */
    class CalendarPayload(payloadType: Int, val topicId: String? = null, val topicIds: Set<String>? = null) : PayloadType(payloadType)

    /**
     * Position 0 is skipped; each row in the range then checks its own topicId in the payload
     * overload of onBindViewHolder.
     */
    fun notifySubscriptionChanged(topicId: String) {
        notifyItemRangeChanged(1, items.size, CalendarPayload(1, topicId = topicId))
    }

    fun notifySubscriptionsChanged(topicIds: Set<String>) {
        notifyItemRangeChanged(1, items.size, CalendarPayload(2, topicIds = topicIds))
    }

    /**
     * Nothing is redrawn here, so date rows on screen keep their old label until they are bound
     * again.
     */
    fun setToday(today: String) {
        this.today = today
    }

    fun updateUpcoming(upcList: List<GameUpcomingInfo>) {
        // An empty list is ignored, so the nested list keeps its previous games; before the
        // upcoming row is first bound both fields are null and nothing happens.
        if (upcList.isEmpty()) {
            return
        }
        upcomingAdapter?.updateData(upcList)
        upcomingLayoutManager?.scrollToPosition(0)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].dataType
    }

    /**
     * With type 1 the rows go in right after position 0; otherwise they are appended, so prevSize
     * 10 and count 5 announce positions 10 to 14.
     */
    fun notifyItemsInserted(prevSize: Int, count: Int, type: Int) {
        if (type == 1) {
            notifyItemRangeInserted(1, count)
        } else {
            notifyItemRangeInserted(prevSize, count)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = items[position]
        // The casts below depend on getItemViewType having created a holder of the matching class
        // for this dataType.
        when (item.dataType) {
            0 -> {
                val data = item as VGameCalHeaderFooter
                val vh = holder as LoadingViewHolder
                vh.progress.setVisible(data.showProgress)
                vh.title.text = data.text
                val params = vh.container.layoutParams as RecyclerView.LayoutParams
                // The params are changed in place: the first row gets no bottom margin and every
                // later header or footer gets the 12dp spacing.
                params.bottomMargin = if (position == 0) 0 else itemSpacing
            }
            1 -> {
                val data = item as VGameCalDate
                (holder as DateViewHolder).dateText.text =
                    if (data.date == today) "今天" else data.date
            }
            2 -> {
                val data = item as VGameCalTime
                (holder as TimeViewHolder).timeText.text = data.time
            }
            3 -> {
                val data = item as VGameCalCard
                val vh = holder as CardViewHolder
                val cardParams = vh.root.layoutParams as RecyclerView.LayoutParams
                // A blank or null statusTitle gives the 94dp height and any other value the 120dp
                // height, which matches whether statusDetail is shown further down.
                cardParams.height = if (data.data.statusTitle.isNullOrBlank()) collapsedHeight else expandedHeight
                vh.root.layoutParams = cardParams

                // Shows the slot only when statusList has an entry at that index, so a list of two
                // fills slots 1 and 2 and hides 3 to 5. Color.parseColor throws on an unrecognised
                // color string, and the slot's background must be a GradientDrawable for the cast
                // to work.
                fun bindStatus(status: TextView, statusList: Array<GameCalStatus>, position: Int) {
                    if (statusList.size <= position) {
                        status.setVisible(false)
                    } else {
                        val statusInfo = statusList[position]
                        status.setVisible(true)
                        status.text = statusInfo.statusDesc
                        val statusBg = status.background as GradientDrawable
                        statusBg.setColor(Color.parseColor(statusInfo.statusColor))
                    }
                }

                bindStatus(vh.gameStatus1, data.data.statusList, 0)
                bindStatus(vh.gameStatus2, data.data.statusList, 1)
                bindStatus(vh.gameStatus3, data.data.statusList, 2)
                bindStatus(vh.gameStatus4, data.data.statusList, 3)
                bindStatus(vh.gameStatus5, data.data.statusList, 4)

                ImageUrlUtils.helper.loadSquareThumb(vh.gameIcon, data.data.forumIcon, upcomingItemWidth)
                vh.gameTitle.text = data.data.forumTitle
                // Only isSubscribe == 1 shows the button, and the same rule applies in both
                // payload branches.
                vh.subscribeButton.setVisible(data.data.isSubscribe == 1)
                vh.giftView.setVisible(data.data.isGift == 1)

                vh.genreContainer.setClipBound(0f, clipBound)

                // Up to three tags are bound, at indexes 0 to 2 of tagList.
                GameUpcomingAdapter.bindTags(vh.genre1, 0, data.data.tagList)
                GameUpcomingAdapter.bindTags(vh.genre2, 1, data.data.tagList)
                GameUpcomingAdapter.bindTags(vh.genre3, 2, data.data.tagList)

                if (data.data.statusTitle.isNullOrBlank()) {
                    vh.statusDetail.setVisible(false)
                } else {
                    vh.statusDetail.setVisible(true)
                    vh.statusDetail.text = data.data.statusTitle
                }
            }
            4 -> {
                val data = item as VGameCalUpcoming
                val vh = holder as UpcomingViewHolder
                val vlm = vh.upcomingList
                // A fresh layout manager is created whenever the RecyclerView in this holder has
                // none, for example in a newly inflated holder, and the field then points to that
                // latest one.
                if (upcomingLayoutManager == null || vlm.layoutManager == null) {
                    upcomingLayoutManager = MyLinearLayoutManager(vlm.context, LinearLayoutManager.HORIZONTAL, false)
                    vlm.layoutManager = upcomingLayoutManager
                }
                // When the adapter is already attached, updateUpcoming swaps its data and scrolls
                // back to the start, and it skips empty lists.
                if (upcomingAdapter == null || vlm.adapter == null) {
                    upcomingAdapter =
                        GameUpcomingAdapter(data.data, clipBound, upcomingItemWidth, forumClick)
                    vlm.adapter = upcomingAdapter
                } else {
                    updateUpcoming(data.data)
                }
            }
        }
    }

    /**
     * An empty payload list means a full bind. Any payload that is not a CalendarPayload is
     * skipped. Both payload types read isSubscribe from the item itself, so the item's data must
     * already be updated before the notify call.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            for (payload in payloads) {
                if (payload !is CalendarPayload) {
                    continue
                }
                val item = items[position]
                when (payload.payloadType) {
                    1 -> {
                        // Non-card rows inside the notified range are skipped here.
                        if (holder !is CardViewHolder || item !is VGameCalCard) {
                            continue
                        }
                        if (item.data.topicId != payload.topicId) {
                            continue
                        }
                        holder.subscribeButton.setVisible(item.data.isSubscribe == 1)
                    }
                    2 -> {
                        if (holder !is CardViewHolder || item !is VGameCalCard) {
                            continue
                        }
                        // topicIds must be non-null for type 2, which notifySubscriptionsChanged
                        // always provides.
                        if (!payload.topicIds!!.contains(item.data.topicId)) {
                            continue
                        }
                        holder.subscribeButton.setVisible(item.data.isSubscribe == 1)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // A collapsedHeight of zero marks the sizes as not yet computed: 94dp collapsed, 120dp
        // expanded, 18dp clip bound and 12dp spacing, all turned into pixels.
        if (collapsedHeight == 0) {
            collapsedHeight = DensityUtils.dipToPx(parent.context, 94f)
            expandedHeight = DensityUtils.dipToPx(parent.context, 120f)
            clipBound = DensityUtils.dipToPxFloat(parent.context, 18f)
            itemSpacing = DensityUtils.dipToPx(parent.context, 12f)
        }
        val itemView = LayoutInflater.from(parent.context).inflate(layoutIds[viewType], parent, false)
        val holder = when (viewType) {
            0 -> LoadingViewHolder(itemView)
            1 -> DateViewHolder(itemView)
            2 -> TimeViewHolder(itemView)
            3 -> {
                val cardVH = CardViewHolder(itemView)
                // Listeners are attached once per holder and read adapterPosition at click time,
                // so a holder that is rebound to another row needs no new listener.
                cardVH.itemView.setOnClickListener {
                    dispatchCardClick(cardVH.adapterPosition) { data ->
                        forumClick(data.forumId)
                    }
                }
                cardVH.subscribeButton.setOnClickListener {
                    dispatchCardClick(cardVH.adapterPosition) { data ->
                        subClick(data.topicId)
                    }
                }
                cardVH.statusDetail.setOnClickListener {
                    dispatchCardClick(cardVH.adapterPosition) { data ->
                        detailClick(data.statusTitleLink, data.forumId)
                    }
                }
                cardVH
            }
            4 -> {
                val upcomingVH = UpcomingViewHolder(itemView)
                // refreshClick takes no arguments; the refresh itself is up to the caller.
                upcomingVH.refreshView.setOnClickListener {
                    refreshClick()
                }
                upcomingVH
            }
            else -> throw IllegalArgumentException("Unsupported viewType")
        }
        return holder
    }

    /**
     * adapterPosition can be RecyclerView.NO_POSITION while a row is being removed, and such
     * positions go through isValidPosition before the items lookup. The cast assumes a card row,
     * which holds because only card holders call this method.
     */
    private fun dispatchCardClick(position: Int, block: (GameCalInfo) -> Unit) {
        if (!isValidPosition(position)) {
            return
        }
        block((items[position] as VGameCalCard).data)
    }

    inner class DateViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val dateText = itemView.findViewById<TextView>(R.id.gameCalItemDate)!!
    }

    inner class TimeViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val timeText = itemView.findViewById<TextView>(R.id.gameCalItemTime)!!
    }

    /**
     * Five status slots and three genre slots match indexes 0 to 4 of bindStatus and 0 to 2 of
     * bindTags. root's layoutParams are cast to RecyclerView.LayoutParams, so it must be the row's
     * root view.
     */
    inner class CardViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val root = itemView.findViewById<ConstraintLayout>(R.id.gameCalItemCard)!!
        val gameStatus1 = itemView.findViewById<TextView>(R.id.gameCalItemCardGameStatus1)!!
        val gameStatus2 = itemView.findViewById<TextView>(R.id.gameCalItemCardGameStatus2)!!
        val gameStatus3 = itemView.findViewById<TextView>(R.id.gameCalItemCardGameStatus3)!!
        val gameStatus4 = itemView.findViewById<TextView>(R.id.gameCalItemCardGameStatus4)!!
        val gameStatus5 = itemView.findViewById<TextView>(R.id.gameCalItemCardGameStatus5)!!
        val gameIcon = itemView.findViewById<SimpleDraweeView>(R.id.gameCalItemCardGameIcon)!!
        val gameTitle = itemView.findViewById<TextView>(R.id.gameCalItemCardGameTitle)!!
        val subscribeButton = itemView.findViewById<CardView>(R.id.gameCalItemCardSubBtn)!!
        val giftView = itemView.findViewById<LinearLayout>(R.id.gameCalItemCardGameGift)!!
        val genreContainer = itemView.findViewById<ClipConstraintLayout>(R.id.gameCalItemCardGameGenreContainer)!!
        val genre1 = itemView.findViewById<TextView>(R.id.gameCalItemCardGameGenre1)!!
        val genre2 = itemView.findViewById<TextView>(R.id.gameCalItemCardGameGenre2)!!
        val genre3 = itemView.findViewById<TextView>(R.id.gameCalItemCardGameGenre3)!!
        val statusDetail = itemView.findViewById<TextView>(R.id.gameCalItemCardGameStatusDetail)!!
    }

    /**
     * container's layoutParams are cast to RecyclerView.LayoutParams in onBindViewHolder, so it
     * must be the root of the inflated row.
     */
    inner class LoadingViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val container = itemView.findViewById<ConstraintLayout>(R.id.gameCalLoadingContainer)!!
        val title = itemView.findViewById<TextView>(R.id.gameCalLoadingTitle)!!
        val progress = itemView.findViewById<ProgressBar>(R.id.gameCalLoadingProgress)!!
    }

    /**
     * upcomingList gets its layout manager and adapter during binding, not during creation.
     */
    inner class UpcomingViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val refreshView = itemView.findViewById<View>(R.id.gameCalUpcomingRefresh)!!
        val upcomingList = itemView.findViewById<RecyclerView>(R.id.gameCalUpcomingList)!!
    }
}
