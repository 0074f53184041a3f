/*
 * Shows a game release calendar in a RecyclerView, loaded page by page from a signed HTTP
 * endpoint, and lets the user open forums or detail pages and subscribe to topics. A first load
 * (style -1) fills the row list and jumps to today or the nearest dated entry. Scrolling to either
 * end then starts style 1 or style 0 loads, which insert rows below the header or above the
 * footer. appendGames turns each GameCalInfo into date, time and card rows; dateTimeMap and
 * firstDate stop dates and times from repeating, and topicGameMap finds games again when a
 * subscription changes. Loading flags and page counters are shared by the request callbacks, the
 * scroll listener and resetState.
 */
package cn.dravanor.fragment.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.MainActivity
import cn.dravanor.activity.forum.ForumHomeActivityKT
import cn.dravanor.activity.login.LoginActivity
import cn.dravanor.adapter.gameCalendar.GameCalendarAdapter
import cn.dravanor.beans.gameCalendar.BaseVGameCal
import cn.dravanor.beans.gameCalendar.GameCalInfo
import cn.dravanor.beans.gameCalendar.GameUpcomingInfo
import cn.dravanor.beans.gameCalendar.Pagination
import cn.dravanor.beans.gameCalendar.VGameCalCard
import cn.dravanor.beans.gameCalendar.VGameCalDate
import cn.dravanor.beans.gameCalendar.VGameCalHeaderFooter
import cn.dravanor.beans.gameCalendar.VGameCalTime
import cn.dravanor.beans.gameCalendar.VGameCalUpcoming
import cn.dravanor.fragment.base.BaseTabFragment
import cn.dravanor.utils.DeviceAuthUtils
import cn.dravanor.utils.Global
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.utils.RequestCallback
import cn.dravanor.utils.UrlUtil
import cn.dravanor.utils.createIntentFilter
import cn.dravanor.utils.findActivity
import cn.dravanor.utils.sendBroadcastAction
import cn.dravanor.utils.setMargins
import cn.dravanor.utils.setVisible
import cn.dravanor.view.MyLinearLayoutManager
import com.alibaba.fastjson.JSON
import com.bilibili.base.postOnMainThread
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject

class GameCalendarFragment : BaseTabFragment() {

    override fun getLayoutId(): Int = R.layout.game_cal_fragment

    /**
     * Row list handed to the adapter. After a non-empty first load, index 0 is a header row and
     * the last index is a footer or upcoming row. Paging loads insert rows between them, so the
     * code reads data[0] and data.last() directly.
     */
    private val data: ArrayList<BaseVGameCal> = ArrayList()
    /**
     * Maps a date key (short pattern, weekday normalised) to the HH:mm values that already have a
     * time row. Games sharing a date and time are grouped under one date row and one time row. The
     * key carries no year.
     */
    private val dateTimeMap: HashMap<String, MutableSet<String>> = HashMap()
    /**
     * Zone used for every date format and for the time_zone request parameter; resetState reloads
     * the current default.
     */
    private var timeZone: TimeZone = TimeZone.getDefault()
    /**
     * Date key of the topmost group. That group has no date row of its own. A style 1 load writes
     * a date row for it when an earlier date arrives, and the pinned date falls back to it.
     */
    private var firstDate: String = ""
    /**
     * Every loaded game, grouped by topic id, so a subscription change can update all cards of one
     * topic.
     */
    private val topicGameMap: HashMap<String, LinkedList<GameCalInfo>> = HashMap()
    /**
     * Topic tapped while logged out; syncSubscriptions subscribes it later, and blank means none.
     */
    private var pendingTopicId: String = ""
    /**
     * Built with the same shape as appendGames' date keys, so it can be compared with them to find
     * today's group and show the today label.
     */
    private var todayDate: String
    /**
     * Index of today's time row, taken before the header is inserted, or -1 when no loaded game
     * falls on today; the first load scrolls to it plus one.
     */
    private var todayPosition: Int = -1
    /**
     * Start of today in seconds, the unit publicTime is given in, as formatTimestamp shows.
     */
    private var todayMillis: Long
    /**
     * Fallback scroll target, used while todayPosition stays -1; appendGames describes how it is
     * chosen.
     */
    private var nearestFuturePosition: Int = -1
    /**
     * publicTime of the game at nearestFuturePosition, used to tell whether that target is still a
     * past entry.
     */
    private var firstFutureTime: Long = 0L
    /**
     * Last page requested by style 1 loads; it is raised before the request and stepped back on
     * failure.
     */
    private var nextPage: Int = 1
    /**
     * Top loads stop once nextPage reaches this. It starts at 2 so that one style 1 load can run
     * before any response has reported its total page count.
     */
    private var maxNextPage: Int = 2
    /**
     * Last page requested by style 0 loads; the first load counts as page 1.
     */
    private var prevPage: Int = 1
    /**
     * Bottom loads stop once prevPage reaches this; the first load sets it from
     * pagination.totalPage.
     */
    private var maxPrevPage: Int = 1

    /**
     * Set while the first load runs. It blocks refresh, syncSubscriptions, the scroll listener and
     * a second first load.
     */
    @Volatile
    private var initialLoading: Boolean = false

    @Volatile
    private var nextLoading: Boolean = false

    @Volatile
    private var prevLoading: Boolean = false

    /**
     * Guards loadUpcoming against overlapping requests. resetState clears it, so a late response
     * is then dropped.
     */
    @Volatile
    private var upcomingLoading: Boolean = false

    /**
     * Set just before a programmatic scroll. The next scroll callback then only updates the pinned
     * date and starts no page loads.
     */
    @Volatile
    private var scrollPending: Boolean = false

    /**
     * Topic ids with a subscribe request in flight. Each id is removed when its request fails,
     * returns, or cannot be built.
     */
    private val subscribingTopics: HashSet<String> = HashSet()

    private lateinit var layoutManager: MyLinearLayoutManager
    private lateinit var adapter: GameCalendarAdapter
    /**
     * Registered on the host activity in onLoad2 and unregistered in onDestroy.
     */
    private var receiver: SubscribeReceiver? = null

    companion object DateUtil {
        private const val SHORT_DATE_PATTERN = "MM/dd E"
        private const val FULL_DATE_PATTERN = "yyyy/MM/dd E"
        private const val TIME_PATTERN = "HH:mm"

        fun formatDate(
            date: Date,
            tz: TimeZone,
            fmt: String = SHORT_DATE_PATTERN,
            locale: Locale = Locale.CHINA
        ): String {
            // A formatter is built on each call, so no formatter instance is shared between calls.
            val formatter = SimpleDateFormat(fmt, locale)
            formatter.timeZone = tz
            return formatter.format(date)
        }

        fun formatTimestamp(
            ts: Long,
            tz: TimeZone,
            fmt: String = SHORT_DATE_PATTERN,
            locale: Locale = Locale.CHINA
        ): String {
            // ts is in seconds; multiplying by 1000 gives the milliseconds Date expects.
            return formatDate(Date(ts * 1000), tz, fmt, locale)
        }

        fun parseTimestamp(
            date: String,
            fmt: String = FULL_DATE_PATTERN,
            locale: Locale = Locale.CHINA
        ): Long {
            // Returns seconds. The formatter keeps the default zone, so a full date string from
            // formatDate maps back to that day's midnight only while the zone used to format it is
            // the default one, as timeZone is here.
            return SimpleDateFormat(fmt, locale).parse(date).time / 1000
        }
    }

    init {
        // Runs after the property initialisers above, so timeZone is already set. Splitting a
        // yyyy/MM/dd E string at the first slash drops the year and leaves the MM/dd E shape that
        // appendGames uses for its keys.
        val today = formatDate(Date(), timeZone, FULL_DATE_PATTERN)
        val parts = today.split("/", limit = 2)
        todayDate = parts[1].translateWeekday()
        todayMillis = parseTimestamp(today)
    }

    override fun onLoad2() {
        // The receiver goes on the host activity so broadcasts with this action can update
        // subscription state; the first load follows.
        receiver = SubscribeReceiver()
        context.findActivity()?.registerReceiver(
            receiver,
            createIntentFilter("cn.dravanor.GameCalendarFragment.sub")
        )
        loadPage(-1)
    }

    override fun onDestroy() {
        receiver?.let {
            context.findActivity()?.unregisterReceiver(it)
            receiver = null
        }
        // Cancels requests by the tags that loadPage and loadUpcoming attach.
        OkHttpWrapper.cancelByTag("GameCalendarFragment_calendar_-1")
        OkHttpWrapper.cancelByTag("GameCalendarFragment_calendar_0")
        OkHttpWrapper.cancelByTag("GameCalendarFragment_calendar_1")
        OkHttpWrapper.cancelByTag("GameCalendarFragment_gameUpcoming")
        clearAllData()
        view?.findViewById<RecyclerView>(R.id.gameCalList)?.clearOnScrollListeners()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        requestLoad()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pushes the title below the status bar.
        requireView().findViewById<View>(R.id.gameCalTitle).setMargins(
            top = Global.statusBarHeight)
        layoutManager = MyLinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        // The adapter gets todayDate and one callback per row action, each built by the create
        // methods below.
        adapter = GameCalendarAdapter(
            data,
            todayDate,
            createForumClickListener(),
            createSubClickListener(),
            createDetailClickListener(),
            createRefreshClickListener()
        )
        requireView().findViewById<RecyclerView>(R.id.gameCalList).apply {
            layoutManager = this@GameCalendarFragment.layoutManager
            adapter = this@GameCalendarFragment.adapter
            // Every scroll change goes to updateToppedDate, which drives both the pinned date
            // label and the paging triggers.
            setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                updateToppedDate(v, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        }
    }

    fun refresh() {
        // Skipped while a first load runs, since resetState neither cancels nor resets that
        // request.
        if (isVisible && !initialLoading) {
            resetState()
            loadPage(-1)
        }
    }

    private fun ensureNetwork(): Boolean {
        // When offline, hides the calendar, shows the network view and wires its retry button to
        // restore the content and call refresh; the caller then abandons the load.
        val ok = isNetworkReady()
        if (!ok) {
            setContentVisible(false)
            requireView().findViewById<TextView>(R.id.reacquire_btn).setOnClickListener {
                setContentVisible(true)
                refresh()
            }
        }
        return ok
    }

    private fun isNetworkReady(): Boolean {
        // Counts as offline when the host activity is not a MainActivity.
        val act = context.findActivity() as? MainActivity ?: return false
        return DeviceAuthUtils.isNetworkAvailable(act)
    }

    private fun setContentVisible(visible: Boolean) {
        // The network view is shown exactly when the content views are hidden.
        requireView().findViewById<View>(R.id.gameCalDefault).setVisible(visible)
        requireView().findViewById<View>(R.id.gameCalGroup).setVisible(visible)
        requireView().findViewById<View>(R.id.gameCalNetwork).setVisible(!visible)
    }

    private fun clearAllData() {
        data.clear()
        // Inner collections are emptied before the maps are cleared.
        dateTimeMap.values.forEach { it.clear() }
        dateTimeMap.clear()
        topicGameMap.values.forEach { it.clear() }
        topicGameMap.clear()
        subscribingTopics.clear()
    }

    private fun clearLoadingFlag(style: Int) {
        // Maps a load style to its flag; any other value leaves every flag as it is.
        if (style == -1)
            initialLoading = false
        else if (style == 0)
            prevLoading = false
        else if (style == 1)
            nextLoading = false
    }

    private fun createDetailClickListener(): (String?, String) -> Unit {
        return { detailUrl, forumId ->
            if (detailUrl.isNullOrBlank()) {
                openForumHome(forumId)
            } else {
                context?.let { UrlUtil.openUrl(it, lifecycle, detailUrl) }
            }
        }
    }

    private fun createForumClickListener(): (String) -> Unit {
        return { forumId -> openForumHome(forumId) }
    }

    private fun createSubClickListener(): (String) -> Unit {
        return { topicId ->
            if (!DravaNorApplication.isLoggedIn()) {
                context?.let { it.startActivity(Intent(it, LoginActivity::class.java)) }
                pendingTopicId = topicId
            } else {
                subscribeTopic(topicId)
            }
        }
    }

    private fun createRefreshClickListener(): () -> Unit {
        // Triggered from the adapter's refresh action.
        return { loadUpcoming() }
    }

    private fun openForumHome(forumId: String) {
        context?.let {
            it.startActivity(
                Intent(it, ForumHomeActivityKT::class.java)
                    .putExtra("froumId", forumId)
                    .putExtra("from", "GameCalendar")
            )
        }
    }

    fun syncSubscriptions() {
        // Runs only once the fragment is at least started and no first load is running.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) || initialLoading)
            return
        val subs = DravaNorApplication.getInstance().subscribes
        // Without a subscription list, the pending topic is subscribed directly; subscribeTopic
        // ignores a blank id, so an empty pendingTopicId does nothing.
        if (subs == null) {
            subscribeTopic(pendingTopicId)
            pendingTopicId = ""
            return
        }
        // Each cached game of a subscribed topic gets the value a successful subscribe sets. The
        // pending topic is subscribed only if it is not already in the list.
        var needSub = pendingTopicId.isNotBlank()
        val subIds = subs.map { it.topic_id }.toSet()
        subIds.forEach {
            if (pendingTopicId == it)
                needSub = false
            topicGameMap[it]?.forEach { g -> g.setIsSubscribe(0) }
        }
        adapter.notifySubscriptionsChanged(subIds)
        if (needSub) {
            subscribeTopic(pendingTopicId)
            pendingTopicId = ""
        }
    }

    // style -1: first load; 0: later entries appended above the bottom footer; 1: earlier entries inserted below the top header
    private fun loadPage(style: Int) {
        // Only the first load checks the network. Each style has its own flag and page counter, so
        // a top load and a bottom load can run together, while a repeated call for a busy style
        // returns.
        if (style == -1 && !ensureNetwork())
            return

        // Row count before the load. It is passed with the style to notifyItemsInserted, and after
        // a style 1 load it tells whether the list held more than two rows.
        val startIndex = data.size
        val page = when (style) {
            1 -> {
                if (nextLoading)
                    return
                nextLoading = true
                ++nextPage
            }

            0 -> {
                if (prevLoading)
                    return
                prevLoading = true
                ++prevPage
            }

            else -> {
                if (initialLoading)
                    return
                initialLoading = true
                requireView().findViewById<View>(R.id.gameCalDefault).setVisible(true)
                // The first load always asks for page 1 and shows the loading view.
                1
            }
        }
        // params must carry the same method, style, page and time_zone values as the query string
        // below, because computeSign signs this list together with ts and rid. Style 1 requests
        // send style=1; all others send style=0.
        val params = listOf(
            "method=getGameCalendarList",
            "style=${if (style == 1) 1 else 0}",
            "page=$page",
            "time_zone=${timeZone.id}"
        )
        val currentTimeMillis = System.currentTimeMillis()
        val timeStamp = currentTimeMillis / 1000
        // rid is the current time in milliseconds plus a random number from OkHttpWrapper.
        val rid = currentTimeMillis + OkHttpWrapper.randomNumber()
        val sign = OkHttpWrapper.computeSign(params, timeStamp, rid)
        val uri =
            getString(R.string.BF_HTTP) + "/client/android?method=getGameCalendarList&style=${if (style == 1) 1 else 0}&page=$page&time_zone=${timeZone.id}&ts=$timeStamp&rid=$rid&sign=$sign"

        // The tag includes the style, so onDestroy and resetState can cancel each kind of load.
        OkHttpWrapper.getWithTag(uri, "GameCalendarFragment_calendar_$style", object : RequestCallback {
            override fun onError(request: Request?, e: Exception?) {
                showToastWhenResumed("加载失败，请稍后重试")
                requireView().findViewById<View>(R.id.gameCalDefault).setVisible(false)
                // The page is stepped back only while the flag is still set; once resetState has
                // cleared the flag, the counters already hold their starting values.
                if (style == 0 && prevLoading) prevPage--
                if (style == 1 && nextLoading) nextPage--
                clearLoadingFlag(style)
            }

            override fun onResponse(response: String?) {
                // Drops top and bottom responses whose flag resetState has cleared, so rows from
                // before a refresh are not added.
                if ((style == 0 && !prevLoading) || (style == 1 && !nextLoading))
                    return
                try {
                    val result = JSONObject(response)
                    if (result.has("errors")) {
                        val error = result.getJSONObject("errors")
                        // A 401 logs the user out through the application. In every error case the
                        // page counter is stepped back, so the next load asks for the same page.
                        if (error.getInt("code") == 401) {
                            context.findActivity()?.let { DravaNorApplication.getInstance().logoutAsync(it) }
                        }
                        showToastWhenResumed(error.getString("title"))
                        if (style == 0) prevPage--
                        if (style == 1) nextPage--
                    } else {
                        val list = JSON.parseArray(result.getJSONArray("data").toString(), GameCalInfo::class.java)
                        // appendGames returns how many rows it inserted; the adapter notifications
                        // and page limits use this count.
                        val dataSize = appendGames(list, style)
                        val pagination =
                            JSON.parseObject(result.getJSONObject("pagination").toString(), Pagination::class.java)
                        when (style) {
                            0 -> {
                                adapter.notifyItemsInserted(startIndex, dataSize, style)
                                // An empty page ends bottom loading at the current page. On the
                                // last page the footer becomes an upcoming row when upcoming_list
                                // is present, otherwise an end footer without progress. Example:
                                // with totalPage 3, bottom loads fetch pages 2 and 3, and the
                                // footer changes after page 3.
                                maxPrevPage = if (dataSize == 0) prevPage else pagination.totalPage
                                if (prevPage >= maxPrevPage) {
                                    if (result.has("upcoming_list")) {
                                        data[data.size - 1] = VGameCalUpcoming(
                                            JSON.parseArray(
                                                result.getJSONArray("upcoming_list").toString(),
                                                GameUpcomingInfo::class.java
                                            ))
                                    } else {
                                        val footer = data.last() as VGameCalHeaderFooter
                                        footer.text = "你到达了虚无的彼方"
                                        footer.showProgress = false
                                    }
                                    adapter.notifyItemChanged(data.size - 1)
                                }
                            }

                            1 -> {
                                adapter.notifyItemsInserted(startIndex, dataSize, style)
                                // Same rule for top loads: an empty page or the reported total
                                // ends them, and the header gets its end text.
                                maxNextPage = if (dataSize == 0) nextPage else pagination.totalPage
                                if (nextPage >= maxNextPage) {
                                    val header = data[0] as VGameCalHeaderFooter
                                    header.text = "超出扫描范围，不能再滑啦"
                                    header.showProgress = false
                                    adapter.notifyItemChanged(0)
                                }
                                // The scroll listener starts another top load whenever position 0
                                // is first visible. While the header is still on top, the list
                                // therefore jumps to dataSize + 2, past the dataSize rows just
                                // inserted at index 1.
                                if (layoutManager.findFirstVisibleItemPosition() == 0 && startIndex > 2)
                                    layoutManager.scrollToPosition(dataSize + 2)
                            }

                            else -> {
                                // An empty first page leaves only an end footer with no header,
                                // and maxNextPage 1 stops top loads. Otherwise the header goes in
                                // at index 0, shifting every row down by one. The footer depends
                                // on whether page 1 was the last and on what upcoming_list holds.
                                maxPrevPage = pagination.totalPage
                                if (dataSize == 0) {
                                    data.add(VGameCalHeaderFooter("你到达了虚无的彼方", false))
                                    maxNextPage = 1
                                } else {
                                    data.add(0, VGameCalHeaderFooter("回首历史……", true))
                                    if (prevPage >= maxPrevPage) {
                                        data.add(
                                            if (result.has("upcoming_list")) {
                                                val list = JSON.parseArray(
                                                    result.getJSONArray("upcoming_list").toString(),
                                                    GameUpcomingInfo::class.java
                                                )
                                                if (list.isEmpty()) VGameCalHeaderFooter("你到达了虚无的彼方", false)
                                                else VGameCalUpcoming(list)
                                            } else {
                                                VGameCalHeaderFooter("你到达了虚无的彼方", false)
                                            })
                                    } else {
                                        data.add(VGameCalHeaderFooter("展望未来……", true))
                                    }
                                }
                                adapter.notifyDataSetChanged()
                                // Positions recorded by appendGames predate the header, hence the
                                // plus one. scrollPending makes the callback from this jump only
                                // set the pinned date.
                                if (todayPosition > -1) {
                                    scrollPending = true
                                    layoutManager.scrollToPosition(todayPosition + 1)
                                } else if (nearestFuturePosition > -1) {
                                    scrollPending = true
                                    layoutManager.scrollToPosition(nearestFuturePosition + 1)
                                }
                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    // Runs after success, API errors and JSON errors alike, so the loading view is
                    // hidden and the flag cleared in each of these cases.
                    requireView().findViewById<View>(R.id.gameCalDefault).setVisible(false)
                    clearLoadingFlag(style)
                    // After a first load that leaves position 0 visible, no scroll callback need
                    // fire, so a top load starts here when top pages remain; the check runs in a
                    // later main-thread turn.
                    postOnMainThread {
                        if (style == -1 && nextPage < maxNextPage && layoutManager.findFirstVisibleItemPosition() == 0)
                            loadPage(1)
                    }
                }
            }
        })
    }

    /**
     * Turns each game into rows and returns how many were inserted. A new date key starts a group
     * of date, time and card rows. A known date reuses its time row when that HH:mm was already
     * seen, and otherwise adds one. Style -1 appends, style 0 inserts before the footer, and style
     * 1 inserts right below the header.
     */
    private fun appendGames(list: List<GameCalInfo>, style: Int): Int {
        var count = 0
        for (game in list) {
            // Every game is recorded under its topic, whatever the style.
            topicGameMap.getOrPut(game.topicId, { LinkedList() }).add(game)
            // Date keys use the short pattern with the weekday normalised, so they compare with
            // todayDate and firstDate.
            val time = formatTimestamp(game.publicTime, timeZone).translateWeekday()
            val timeHm = formatTimestamp(game.publicTime, timeZone, TIME_PATTERN)
            val times = dateTimeMap[time]
            if (times != null) {
                when (style) {
                    -1 -> {
                        if (!times.contains(timeHm)) {
                            times.add(timeHm)
                            data.add(VGameCalTime(time, timeHm))
                            ++count
                        }
                        data.add(VGameCalCard(time, game))
                        ++count
                    }

                    0 -> {
                        if (!times.contains(timeHm)) {
                            times.add(timeHm)
                            data.add(data.size - 1, VGameCalTime(time, timeHm))
                            ++count
                        }
                        data.add(data.size - 1, VGameCalCard(time, game))
                        ++count
                    }

                    1 -> {
                        if (times.contains(timeHm)) {
                            // At the top, index 1 holds the top group's first time row. Example:
                            // with [header, 10:00, card, ...], a known 10:00 puts the new card at
                            // 2, while a new 09:00 puts the card and then its time row at 1,
                            // giving [header, 09:00, card, 10:00, ...].
                            data.add(2, VGameCalCard(time, game))
                            ++count
                        } else {
                            data.add(1, VGameCalCard(time, game))
                            times.add(timeHm)
                            data.add(1, VGameCalTime(time, timeHm))
                            count += 2
                        }
                    }
                }
            } else {
                dateTimeMap[time] = mutableSetOf(timeHm)
                when (style) {
                    -1 -> {
                        if (firstDate == "")
                            firstDate = time
                        // The very first group gets no date row; its date goes to the pinned label
                        // instead, shown as the today label when it is today.
                        if (data.isNotEmpty()) {
                            data.add(VGameCalDate(time))
                            ++count
                        } else {
                            requireView().findViewById<TextView>(R.id.gameCalToppedDate).text =
                                if (time == todayDate) "今天" else time
                        }
                        data.add(VGameCalTime(time, timeHm))
                        // On today's date, todayPosition takes its time row. Otherwise the target
                        // moves to each past date's time row in turn and, while there is no today
                        // row, to the first date after them; later future dates leave it alone.
                        // Example: past A, past B, future C, future D ends at C's time row.
                        if (time == todayDate) {
                            todayPosition = data.size - 1
                        } else if (game.publicTime < todayMillis ||
                            (todayPosition == -1 && (nearestFuturePosition == -1 || firstFutureTime < todayMillis))
                        ) {
                            nearestFuturePosition = data.size - 1
                            firstFutureTime = game.publicTime
                        }
                        data.add(VGameCalCard(time, game))
                        count += 2
                    }

                    0 -> {
                        // Style 0 adds a whole new group just before the footer.
                        data.add(data.size - 1, VGameCalDate(time))
                        data.add(data.size - 1, VGameCalTime(time, timeHm))
                        data.add(data.size - 1, VGameCalCard(time, game))
                        count += 3
                    }

                    1 -> {
                        // An earlier date means the old top group now needs its date row, labelled
                        // with firstDate, while the new group becomes the top group without one.
                        // After the three inserts at index 1 the order is header, time, card, the
                        // old top group's date row, then the old rows.
                        data.add(1, VGameCalDate(firstDate))
                        firstDate = time
                        data.add(1, VGameCalCard(time, game))
                        data.add(1, VGameCalTime(time, timeHm))
                        count += 3
                    }
                }
            }
        }
        return count
    }

    private fun loadUpcoming() {
        // A call while a request is in flight returns at once.
        if (upcomingLoading)
            return
        upcomingLoading = true
        val params = listOf("method=getUpcomingList")
        val currentTimeMillis = System.currentTimeMillis()
        val timeStamp = currentTimeMillis / 1000
        val rid = currentTimeMillis + OkHttpWrapper.randomNumber()
        val sign = OkHttpWrapper.computeSign(params, timeStamp, rid)
        OkHttpWrapper.getWithTag(
            getString(R.string.BF_HTTP) + "/client/android?method=getUpcomingList&ts=$timeStamp&rid=$rid&sign=$sign",
            "GameCalendarFragment_gameUpcoming", object : RequestCallback {
                override fun onError(request: Request?, e: Exception?) {
                    upcomingLoading = false
                    showToastWhenResumed("加载失败，请稍后重试")
                }

                override fun onResponse(response: String?) {
                    if (!upcomingLoading)
                        return
                    try {
                        val result = JSONObject(response)
                        if (result.has("errors")) {
                            val error = result.getJSONObject("errors")
                            if (error.getInt("code") == 401) {
                                context.findActivity()?.let { DravaNorApplication.getInstance().logoutAsync(it) }
                            }
                            showToastWhenResumed(error.getString("title"))
                        } else {
                            (data.last() as? VGameCalUpcoming)?.let { cal ->
                                val list = JSON.parseArray(
                                    result.getJSONArray("data").toString(),
                                    GameUpcomingInfo::class.java
                                )
                                // The new list is stored on the upcoming row and passed to the
                                // adapter; when the last row is not an upcoming row, the response
                                // changes nothing.
                                cal.data = list
                                adapter.updateUpcoming(list)
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    } finally {
                        // Cleared after success, API errors and JSON errors alike.
                        upcomingLoading = false
                    }
                }
            })
    }

    private fun updateToppedDate(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Scroll events during the first load are ignored.
        if (initialLoading)
            return
        val firstVisible = layoutManager.findFirstVisibleItemPosition()

        // The first callback after a programmatic jump only sets the pinned date from the nearest
        // date row at or above the item now on top.
        if (scrollPending) {
            scrollPending = false
            (data.subList(0, firstVisible + 1).lastOrNull { it is VGameCalDate } as? VGameCalDate)?.let {
                requireView().findViewById<TextView>(R.id.gameCalToppedDate).text =
                    if (it.date == todayDate) "今天" else it.date
            }
            return
        }

        // Reaching the last row loads the next bottom page while any remain. Only otherwise does a
        // first visible position of 0 load a top page, and loadPage drops a call for a style that
        // is already loading.
        if (layoutManager.findLastVisibleItemPosition() == data.size - 1) {
            if (prevPage < maxPrevPage)
                loadPage(0)
        } else if (firstVisible == 0 && nextPage < maxNextPage) {
            loadPage(1)
        }

        if (firstVisible != 0) {
            // The pinned date follows the nearest date row above the first visible item; index 0
            // is the header, so position 1 is read itself. The top group has no date row of its
            // own, so firstDate stands in for it.
            val target = if (firstVisible == 1) firstVisible else firstVisible - 1
            val date = (data.subList(0, target + 1).lastOrNull { it is VGameCalDate } as? VGameCalDate)?.date ?: firstDate
            requireView().findViewById<TextView>(R.id.gameCalToppedDate).text =
                if (date == todayDate) "今天" else date
        }
    }

    /**
     * Sends a follow request for one topic. Blank ids are ignored, and a topic already in
     * subscribingTopics is not sent twice. On success every cached game of the topic is marked,
     * the adapter is told, a refresh broadcast is sent and a toast confirms it.
     */
    private fun subscribeTopic(topicId: String) {
        if (topicId.isBlank())
            return
        if (subscribingTopics.contains(topicId))
            return
        subscribingTopics.add(topicId)
        try {
            // As in loadPage, the signed params must carry the same topic_id and type values as
            // the JSON body.
            val params = listOf("topic_id=$topicId", "type=1", "method=userFollowTopic")
            val timeStamp = System.currentTimeMillis() / 1000
            val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
            val sign = OkHttpWrapper.computeSign(params, timeStamp, rid)
            val jsonParams = JSONObject()
            jsonParams.put("topic_id", topicId)
            jsonParams.put("type", 1)
            jsonParams.put("ts", timeStamp)
            jsonParams.put("rid", rid)
            jsonParams.put("sign", sign)
            OkHttpWrapper.postJson(
                getString(R.string.BF_HTTP) + "/client/android?method=userFollowTopic", jsonParams,
                "GameCalendarFragment_sub_$topicId",
                object : RequestCallback {
                    override fun onError(request: Request?, e: Exception?) {
                        showToastWhenResumed("订阅失败，请稍后重试")
                        subscribingTopics.remove(topicId)
                    }

                    override fun onResponse(response: String?) {
                        try {
                            val result = JSONObject(response)
                            if (result.has("errors")) {
                                val error = result.getJSONObject("errors")
                                if (error.getInt("code") == 401) {
                                    context.findActivity()?.let { DravaNorApplication.getInstance().logoutAsync(it) }
                                }
                                showToastWhenResumed(error.getString("title"))
                            } else {
                                // When no games of this topic are held, the method returns here
                                // without telling the adapter or broadcasting.
                                topicGameMap[topicId]?.forEach { it.setIsSubscribe(0) }
                                    ?: return
                                adapter.notifySubscriptionChanged(topicId)
                                context?.let { it.sendBroadcastAction("com.dravanor.HomeFroumRefreshData") }
                                showToastWhenResumed("订阅成功")
                            }
                            subscribingTopics.remove(topicId)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            subscribingTopics.remove(topicId)
                        }
                    }
                })
        } catch (e: JSONException) {
            e.printStackTrace()
            subscribingTopics.remove(topicId)
        }
    }

    private fun resetState() {
        // The first-load request is not cancelled; refresh calls this only when no first load is
        // running.
        OkHttpWrapper.cancelByTag("GameCalendarFragment_calendar_0")
        OkHttpWrapper.cancelByTag("GameCalendarFragment_calendar_1")
        OkHttpWrapper.cancelByTag("GameCalendarFragment_gameUpcoming")
        clearAllData()

        firstDate = ""
        // Zone and today are recomputed, so a refresh after the day or the device zone has changed
        // marks the current day.
        timeZone = TimeZone.getDefault()
        val today = formatDate(Date(), timeZone, FULL_DATE_PATTERN)
        todayDate = today.split("/", limit = 2)[1].translateWeekday()
        todayMillis = parseTimestamp(today)
        pendingTopicId = ""
        todayPosition = -1
        nearestFuturePosition = -1
        firstFutureTime = 0L
        // Counters go back to the starting values of their declarations.
        nextPage = 1
        maxNextPage = 2
        prevPage = 1
        maxPrevPage = 1
        // The adapter receives the new today before it is told the list was emptied.
        adapter.setToday(todayDate)
        adapter.notifyDataSetChanged()
        requireView().findViewById<TextView>(R.id.gameCalToppedDate).text = ""
        nextLoading = false
        prevLoading = false
        upcomingLoading = false
    }

    /**
     * Sets the given value on every cached game of the topic and refreshes its cards; an unknown
     * topic is ignored.
     */
    fun updateSubscribeState(topicId: String, isSub: Int) {
        topicGameMap[topicId]?.forEach { it.setIsSubscribe(isSub) }
            ?: return
        adapter.notifySubscriptionChanged(topicId)
    }

    /**
     * Replaces one weekday prefix with the longer form, so every date key built here uses a single
     * spelling.
     */
    private fun String.translateWeekday(): String = this.replace("周", "星期")

    private inner class SubscribeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only the action registered in onLoad2 is handled. A missing topicId drops the
            // broadcast, and a missing isSub reads as 0.
            intent ?: return
            val action = intent.action ?: return
            if (action == "cn.dravanor.GameCalendarFragment.sub") {
                val topicId = intent.getStringExtra("topicId") ?: return
                val isSub = intent.getIntExtra("isSub", 0)
                updateSubscribeState(topicId, isSub)
            }
        }
    }
}
