/*
 * Shows a scrolling game-release calendar. It fetches signed pages of calendar entries, flattens
 * them into one list of date, time and card rows that it shares with GameCalendarAdapter, and
 * loads more pages when the user reaches either end of the list. The initial load (type -1) builds
 * the list, adds a header row and a footer row, then jumps to today or the nearest date. Type 1
 * pages are inserted just under the top header, and type 0 pages just before the bottom footer.
 * dateTimeMap stops date and time rows from being duplicated, and topicGameMap links topic ids to
 * the loaded entries so that taps, a return from login or a broadcast can change subscription
 * state in place; per-direction loading flags and page counters gate requests and make late
 * responses after a reload drop out.
 */
package cn.dravanor.fragment.home_fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.MainActivity
import cn.dravanor.activity.froum.ForumHomeActivityKT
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
import cn.dravanor.fragment.BaseTabFragment
import cn.dravanor.utils.ApiClient
import cn.dravanor.utils.HttpCallback
import cn.dravanor.utils.UrlUtil
import cn.dravanor.utils.buildIntentFilter
import cn.dravanor.utils.findActivity
import cn.dravanor.utils.getStatusBarHeight
import cn.dravanor.utils.sendBroadcastAction
import cn.dravanor.utils.setVisible
import cn.dravanor.view.BFLinerLayoutManager
import com.alibaba.fastjson.JSON
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone

class GameCalendarFragment : BaseTabFragment(R.layout.game_cal_fragment) {
    /**
     * The adapter holds this same list by reference, so every change here must be followed by an
     * adapter notify call. After a load that returned games, index 0 holds the header row and the
     * last index holds the footer row or the upcoming-list row.
     */
    private val dataList = arrayListOf<BaseVGameCal>()
    /**
     * Maps a day label to the HH:mm times that already have a time row under that day. addGames
     * adds a date row only for an unseen day and a time row only for an unseen time.
     */
    private val dateTimeMap = hashMapOf<String, MutableSet<String>>()
    // 时区，本地时区
    private var timeZone = TimeZone.getDefault()
    // 初始标题日期
    private var firstDateStr = ""
    // 优化数据读取
    private val topicGameMap = hashMapOf<String, LinkedList<GameCalInfo>>()
    // 订阅登录监听的 topicId
    private var pendingFollowTopicId = ""
    // 今日索引
    private var todayIndex = -1
    // 最近未来日期的索引
    private var nearestFutureIndex = -1
    // 最近未来时间戳
    private var nearestPublicTime: Long = 0
    // 页码
    private var futurePageIndex = 1
    /**
     * Starts at 2 so that a scroll to the top can request page 2 before any count for this
     * direction is known. It is set to 1 when the first load is empty, and from pagination after
     * each type 1 page.
     */
    private var futureTotalPages = 2
    /**
     * Pre-incremented by each type 0 request and decremented if that request fails.
     */
    private var pastPageIndex = 1
    /**
     * Stays 1 until the first type -1 response overwrites it from pagination.
     */
    private var pastTotalPages = 1
    private lateinit var layoutManager: BFLinerLayoutManager
    private lateinit var adapter: GameCalendarAdapter
    /**
     * Registered on the host activity in onFirstVisible and unregistered in onDestroy.
     */
    private var subscribeReceiver: SubscribeReceiver? = null

    /**
     * Set just before a programmatic scroll, so that the next scroll callback only updates the
     * pinned date label and does not trigger paging.
     */
    @Volatile
    private var isScrollPending = false

    @Volatile
    private var isRefreshing = false

    @Volatile
    private var isLoadingFuture = false

    @Volatile
    private var isLoadingHistory = false

    @Volatile
    private var isLoadingUpcoming = false

    /**
     * Topic ids with a follow request in flight; subscribeTopic ignores a second request for a
     * topic listed here.
     */
    private val followingTopics = hashSetOf<String>()

    /**
     * Built from the "MM/dd E" part of today with 周 replaced by 星期, which matches the day labels
     * addGames builds. It is used to spot today and show "今天" instead of the date.
     */
    private var todayDate: String

    /**
     * Epoch seconds of midnight today in the default zone, since the parsed string carries no time
     * of day.
     */
    private var todayTimestamp: Long

    init {
        // Splitting at the first slash drops the year, leaving the "MM/dd E" part in the same
        // shape as DAY_DATE_PATTERN labels.
        val fullDate = formatDate(Date(), timeZone, FULL_DATE_PATTERN)
        todayDate = fullDate.split("/", limit = 2)[1].formatWeekday()
        todayTimestamp = fullDate.parseToTimestamp(FULL_DATE_PATTERN)
    }

    companion object {
        private const val FULL_DATE_PATTERN = "yyyy/MM/dd E"
        private const val DAY_DATE_PATTERN = "MM/dd E"
        private const val TIME_PATTERN = "HH:mm"

        /**
         * Makes a new SimpleDateFormat on each call, set to the given zone. Weekday names come
         * from Locale.CHINA unless another locale is passed.
         */
        fun formatDate(
            date: Date,
            tz: TimeZone,
            fmt: String = DAY_DATE_PATTERN,
            locale: Locale = Locale.CHINA
        ) = SimpleDateFormat(fmt, locale).apply { timeZone = tz }.format(date)

        /**
         * ts is in seconds and is scaled to milliseconds for Date.
         */
        fun formatTimestamp(
            ts: Long,
            tz: TimeZone,
            fmt: String = DAY_DATE_PATTERN,
            locale: Locale = Locale.CHINA
        ) = formatDate(Date(ts * 1000), tz, fmt, locale)

        /**
         * The formatter keeps its default time zone and the result is in seconds. Input that
         * doesn't match fmt throws ParseException.
         */
        fun String.parseToTimestamp(fmt: String = FULL_DATE_PATTERN, locale: Locale = Locale.CHINA) =
            SimpleDateFormat(fmt, locale).parse(this).time / 1000
    }

    /**
     * Also cancels any requests still in flight for the tags that requestCalendar and
     * requestUpcomingList use, then empties the shared list and the lookup maps.
     */
    override fun onDestroy() {
        subscribeReceiver?.let { receiver ->
            context?.findActivity()?.unregisterReceiver(receiver)
            subscribeReceiver = null
        }
        // Tags follow the pattern "GameCalendarFragment_calendar_$type", one for each of the three
        // request types.
        ApiClient.getInstance().cancelTag("GameCalendarFragment_calendar_-1")
        ApiClient.getInstance().cancelTag("GameCalendarFragment_calendar_0")
        ApiClient.getInstance().cancelTag("GameCalendarFragment_calendar_1")
        ApiClient.getInstance().cancelTag("GameCalendarFragment_gameUpcoming")
        clearCaches()
        view?.findViewById<RecyclerView>(R.id.gameCalList)?.clearOnScrollListeners()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        ensureLoaded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pushes the title below the status bar by giving it a top margin equal to the status bar
        // height.
        view.findViewById<TextView>(R.id.gameCalTitle).apply { (layoutParams as ConstraintLayout.LayoutParams).topMargin = context.getStatusBarHeight() }
        layoutManager = BFLinerLayoutManager(view.context, RecyclerView.VERTICAL, false)
        // The adapter is given the shared dataList, the current today label and the four click
        // callbacks created below.
        adapter = GameCalendarAdapter(dataList, todayDate, forumClick = createForumListener(),
            subClick = createSubscribeListener(), detailClick = createDetailListener(),
            refreshClick = createRefreshListener())
        view.findViewById<RecyclerView>(R.id.gameCalList).apply {
            layoutManager = this@GameCalendarFragment.layoutManager
            adapter = this@GameCalendarFragment.adapter
            // Every scroll either handles a pending programmatic jump, triggers paging at either
            // end, or updates the pinned date label from the date group under the top row.
            setOnScrollChangeListener { _, _, _, _, _ ->
                if (isRefreshing) return@setOnScrollChangeListener
                val headPos = this@GameCalendarFragment.layoutManager.findFirstVisibleItemPosition()
                // After a programmatic jump, the first callback only sets the pinned date from the
                // nearest date row at or above the top row, and skips paging.
                if (isScrollPending) {
                    isScrollPending = false
                    val header = dataList.subList(0, headPos + 1).lastOrNull { it is VGameCalDate }
                    // There is no date row above the top row inside the topmost group, because
                    // that group never has a date row of its own; in that case the label is left
                    // unchanged.
                    if (header !is VGameCalDate) {
                        return@setOnScrollChangeListener
                    }
                    this@GameCalendarFragment.requireView().findViewById<TextView>(R.id.gameCalToppedDate).text =
                        if (header.date != todayDate) header.date else "今天"
                    return@setOnScrollChangeListener
                }
                // 加载更多
                if (this@GameCalendarFragment.layoutManager.findLastVisibleItemPosition() == dataList.lastIndex) { // 未来
                    if (pastPageIndex < pastTotalPages) {
                        requestCalendar(0)
                    }
                } else if (headPos == 0) { // 历史
                    if (futurePageIndex < futureTotalPages) {
                        requestCalendar(1)
                    }
                }
                // While the header row is topmost, the pinned label is not touched.
                if (headPos == 0) return@setOnScrollChangeListener
                // 顶部
                val index = (if (headPos != 1) headPos - 1 else headPos)
                val header = dataList.subList(0, index + 1).lastOrNull { it is VGameCalDate }
                val date = (header as? VGameCalDate)?.date ?: firstDateStr
                this@GameCalendarFragment.requireView().findViewById<TextView>(R.id.gameCalToppedDate).text =
                    if (date != todayDate) date else "今天"
            }
        }
    }

    /**
     * Does nothing while the fragment is hidden or a full load is running. Otherwise it wipes all
     * state and loads page 1 again.
     */
    fun refresh() {
        if (!isVisible || isRefreshing) return
        reloadCalendar()
        requestCalendar(-1)
    }

    /**
     * The adapter's refresh action re-fetches only the upcoming list, not the calendar pages.
     */
    private fun createRefreshListener(): () -> Unit = {
        requestUpcomingList()
    }

    /**
     * Puts the fields back to the values a new fragment has, and re-reads the default zone and
     * today's labels so that a change of day or zone since the last load takes effect. The type -1
     * tag is not cancelled here because refresh only reaches this point when isRefreshing is
     * false.
     */
    private fun reloadCalendar() {
        ApiClient.getInstance().cancelTag("GameCalendarFragment_calendar_0")
        ApiClient.getInstance().cancelTag("GameCalendarFragment_calendar_1")
        ApiClient.getInstance().cancelTag("GameCalendarFragment_gameUpcoming")
        clearCaches()
        firstDateStr = ""
        timeZone = TimeZone.getDefault()
        val fullDate = formatDate(Date(), timeZone, FULL_DATE_PATTERN)
        todayDate = fullDate.split("/", limit = 2)[1].formatWeekday()
        todayTimestamp = fullDate.parseToTimestamp(FULL_DATE_PATTERN)
        pendingFollowTopicId = ""
        todayIndex = -1
        nearestFutureIndex = -1
        nearestPublicTime = 0
        futurePageIndex = 1
        futureTotalPages = 2
        pastPageIndex = 1
        pastTotalPages = 1

        // The adapter learns the new today label and that the list is now empty.
        adapter.setToday(todayDate)
        adapter.notifyDataSetChanged()
        requireView().findViewById<TextView>(R.id.gameCalToppedDate).text = ""
        // Clearing these flags makes any late type 0, type 1 or upcoming response drop out at its
        // guard.
        isLoadingFuture = false
        isLoadingHistory = false
        isLoadingUpcoming = false
    }

    /**
     * When the user is not logged in, this opens LoginActivity and remembers the topic, so that
     * getObserver can follow it once a subscription list is available.
     */
    private fun createSubscribeListener(): (String) -> Unit = { topicId ->
        if (DravaNorApplication.isLogin && DravaNorApplication.getInstance().getUserInfo() != null) {
            subscribeTopic(topicId)
        } else {
            context?.startActivity(Intent(context, LoginActivity::class.java))
            pendingFollowTopicId = topicId // 触发订阅功能
        }
    }

    /**
     * Only one upcoming-list request runs at a time. The request is a signed GET whose query
     * repeats the signed parameter.
     */
    private fun requestUpcomingList() {
        if (isLoadingUpcoming) return
        isLoadingUpcoming = true
        val params = listOf("method=getUpcomingList")
        val t = System.currentTimeMillis()
        val ts = t / 1000
        // rid adds ApiClient.getRandom() to the current milliseconds, and getSign covers the
        // params together with ts and rid.
        val rid = t + ApiClient.getRandom()
        val sign = ApiClient.getSign(params, ts, rid)
        val url =
            "${getString(R.string.BF_HTTP)}/client/android?method=getUpcomingList&ts=$ts&rid=$rid&sign=$sign"
        ApiClient.getInstance()
            .getAsync(url, "GameCalendarFragment_gameUpcoming", object : HttpCallback<String>() {
                override fun onError(request: Request?, e: Exception?) {
                    isLoadingUpcoming = false
                    showToast("加载失败，请稍后重试")
                }

                override fun onResponse(s: String?) {
                    // A response that arrives after reloadCalendar cleared the flag is ignored.
                    if (!isLoadingUpcoming) return
                    var o: JSONObject
                    try {
                        o = JSONObject(s)
                        if (o.has("errors")) {
                            o = o.getJSONObject("errors")
                            // Code 401 hands the host activity to handleLoginExpired; every error
                            // response shows its title as a toast.
                            if (o.getInt("code") == 401) {
                                context?.findActivity()?.let {
                                    DravaNorApplication.getInstance().handleLoginExpired(it)
                                }
                            }
                            showToast(o.getString("title"))
                        } else {
                            // The update is applied only when the last row is a VGameCalUpcoming.
                            // Its data is replaced in place and then passed to the adapter.
                            val oldList = dataList.last()
                            if (oldList is VGameCalUpcoming) {
                                val upcomingList = JSON.parseArray(o.getJSONArray("data").toString(), GameUpcomingInfo::class.java)
                                oldList.data = upcomingList
                                adapter.updateUpcoming(upcomingList)
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    } finally {
                        isLoadingUpcoming = false
                    }
                }
            })
    }

    /**
     * A blank detail URL opens the forum home for forumId instead; otherwise the URL goes to
     * UrlUtil.openUrl with this fragment's lifecycle.
     */
    private fun createDetailListener(): (String?, String) -> Unit = { detailUrl, forumId ->
        if (detailUrl.isNullOrBlank()) {
            openForumHome(forumId)
        } else {
            context?.let { c ->
                UrlUtil.openUrl(c, lifecycle, detailUrl)
            }
        }
    }

    private fun createForumListener(): (String) -> Unit = { forumId ->
        openForumHome(forumId)
    }

    /**
     * Empties the inner sets and lists before clearing the maps themselves, and forgets any follow
     * requests that are in flight.
     */
    private fun clearCaches() {
        dataList.clear()
        dateTimeMap.values.forEach { it.clear() }
        dateTimeMap.clear()
        topicGameMap.values.forEach { it.clear() }
        topicGameMap.clear()
        followingTopics.clear()
    }

    /**
     * Maps a request type to its flag: -1 to isRefreshing, 0 to isLoadingHistory, 1 to
     * isLoadingFuture.
     */
    private fun resetLoadingFlag(type: Int) {
        when (type) {
            -1 -> isRefreshing = false
            0 -> isLoadingHistory = false
            1 -> isLoadingFuture = false
        }
    }

    /**
     * Returns whether the host tab is showing. When it is not, the network view is shown and its
     * retry button is wired to restore the default views and call refresh.
     */
    private fun markLoaded() = isMainTabActive.also { flag ->
        if (!flag) {
            setDefaultViewVisible(false)
            requireView().findViewById<TextView>(R.id.reacquire_btn).setOnClickListener {
                setDefaultViewVisible(true)
                refresh()
            }
        }
    }
    private val isMainTabActive: Boolean
        get() = context?.findActivity()?.let { activity -> if (activity is MainActivity) activity.isShow else false } ?: false

    /**
     * The receiver must be registered before the first load so that subscription broadcasts can
     * update the entries as they arrive.
     */
    override fun onFirstVisible() {
        subscribeReceiver = SubscribeReceiver()
        context?.findActivity()?.registerReceiver(subscribeReceiver, buildIntentFilter("cn.dravanor.GameCalendarFragment.sub"))
        requestCalendar(-1)
    }

    /**
     * The default view and the main group share one state, and the network view always takes the
     * opposite state.
     */
    private fun setDefaultViewVisible(visible: Boolean) {
        requireView().findViewById<View>(R.id.gameCalDefault)
            .setVisible(visible)
        requireView().findViewById<Group>(R.id.gameCalGroup)
            .setVisible(visible)
        requireView().findViewById<View>(R.id.gameCalNetwork)
            .setVisible(!visible)
    }

    /**
     * Turns the 周 form of a weekday into the 星期 form, so that labels from every formatter compare
     * equal.
     */
    private fun String.formatWeekday() = this.replace("周", "星期")

    /**
     * Passes the id under the key "froumId" and "GameCalendar" under "from".
     */
    private fun openForumHome(froumId: String) {
        context?.let { ctx ->
            val intent = Intent(ctx, ForumHomeActivityKT::class.java)
            intent.putExtra("froumId", froumId)
            intent.putExtra("from", "GameCalendar")
            ctx.startActivity(intent)
        }
    }

    /**
     * Runs only when the fragment is at least STARTED and no full load is running. It marks loaded
     * entries whose topic is in the app's subscription list, tells the adapter the subscribed set,
     * and follows a topic chosen before login if that topic isn't subscribed yet.
     */
    fun getObserver() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) || isRefreshing) return
        val list = DravaNorApplication.getInstance().getSubscribeList()
        list?.let {
            // notFound starts true only when a topic is pending, and is cleared if that topic is
            // already among the subscriptions.
            var notFound = pendingFollowTopicId.isNotBlank()
            it.map { sub -> sub.topic_id }.toSet().forEach { tId ->
                if (pendingFollowTopicId == tId) notFound = false
                // Sets 0, the same value subscribeTopic writes after a successful follow.
                topicGameMap[tId]?.forEach { game -> game.isSubscribe = 0 }
            }
            adapter.notifySubscriptionsChanged(it.map { sub -> sub.topic_id }.toSet())
            if (notFound) { // 登录前点击的主题尚未订阅
                subscribeTopic(pendingFollowTopicId)
                pendingFollowTopicId = ""
            }
        } ?: run {
            subscribeTopic(pendingFollowTopicId)
            pendingFollowTopicId = ""
        }
    }

    /**
     * 按日期与时间分组插入游戏，返回新增的条目数
     */
    private fun addGames(list: List<GameCalInfo>, type: Int): Int {
        // Counts the rows inserted. Callers pass it to the adapter as the insert count, and a
        // value of zero marks an empty page.
        var total = 0
        list.forEach { data ->
            if (!topicGameMap.containsKey(data.topicId)) // 把 topicId 相同的添加到一起
                topicGameMap[data.topicId] = LinkedList()
            topicGameMap[data.topicId]!!.add(data) // 这样其原数据方便改变订阅
            // 更新数据
            val ts = data.publicTime
            // Grouping keys are the day label (DAY_DATE_PATTERN with 星期) and the HH:mm time, both
            // formatted in the current zone.
            val dateStr = formatTimestamp(ts, timeZone).formatWeekday()
            val timeStr = formatTimestamp(ts, timeZone, TIME_PATTERN)
            if (dateTimeMap.containsKey(dateStr)) { // 已存在时间日期组
                val timeSet = dateTimeMap[dateStr]!!
                when (type) {
                    -1 -> {
                        if (!timeSet.contains(timeStr)) {
                            timeSet.add(timeStr)
                            dataList.add(VGameCalTime(dateStr, timeStr))
                            total += 1
                        }
                        dataList.add(VGameCalCard(dateStr, data))
                        total += 1
                    }
                    // Inserting at size - 1 keeps the footer or upcoming row last.
                    0 -> {
                        if (!timeSet.contains(timeStr)) { // 从后添加
                            timeSet.add(timeStr)
                            dataList.add(dataList.size - 1, VGameCalTime(dateStr, timeStr))
                            total += 1
                        }
                        dataList.add(dataList.size - 1, VGameCalCard(dateStr, data))
                        total += 1
                    }
                    // Rows go right under the header at index 0. For a known time, the card goes
                    // to index 2, under the time row at 1. For a new time, the card and then the
                    // time are both inserted at 1, leaving the time at 1 and the card at 2. Each
                    // entry lands above the one before it, so a page's last entry ends up topmost.
                    1 -> {
                        if (timeSet.contains(timeStr)) { // 从前添加
                            dataList.add(2, VGameCalCard(dateStr, data))
                            total += 1
                        } else {
                            timeSet.add(timeStr)
                            dataList.add(1, VGameCalCard(dateStr, data))
                            dataList.add(1, VGameCalTime(dateStr, timeStr))
                            total += 2
                        }
                    }
                }
            } else { // 不存在时间日期组
                // A new day starts its time set with this entry's time.
                val timeSet = mutableSetOf(timeStr)
                dateTimeMap[dateStr] = timeSet
                when (type) { // 日期
                    -1 -> {
                        // The first day of the initial load is kept as the fallback label for the
                        // topmost group.
                        if (firstDateStr == "") firstDateStr = dateStr
                        // The first day gets no date row; its label goes straight into the pinned
                        // date view instead.
                        if (dataList.isNotEmpty()) {
                            dataList.add(VGameCalDate(dateStr))
                            total += 1
                        } else {
                            requireView().findViewById<TextView>(R.id.gameCalToppedDate).text =
                                if (dateStr == todayDate) "今天" else dateStr
                        }
                        dataList.add(VGameCalTime(dateStr, timeStr))
                        // todayIndex points at today's first time row. Its index is counted before
                        // the header is inserted at 0.
                        if (dateStr == todayDate) {
                            todayIndex = dataList.lastIndex
                        } else if (ts < todayTimestamp || todayIndex == -1 && (nearestFutureIndex == -1 || nearestPublicTime < todayTimestamp)) {
                            nearestFutureIndex = dataList.lastIndex
                            nearestPublicTime = ts
                        }
                        dataList.add(VGameCalCard(dateStr, data))
                        total += 2
                    }
                    0 -> {
                        // A new day at the bottom adds a date row, a time row and a card row
                        // before the footer, giving 3.
                        dataList.add(dataList.size - 1, VGameCalDate(dateStr))
                        dataList.add(dataList.size - 1, VGameCalTime(dateStr, timeStr))
                        dataList.add(dataList.size - 1, VGameCalCard(dateStr, data))
                        total += 3
                    }
                    1 -> {
                        // The day that was on top gets its date row now, and the new day becomes
                        // firstDateStr, again without a row. For example, [H, Time A, Card A]
                        // becomes [H, Time B, Card B, Date A, Time A, Card A].
                        dataList.add(1, VGameCalDate(firstDateStr)) // 上一个日期补充
                        firstDateStr = dateStr
                        dataList.add(1, VGameCalCard(dateStr, data))
                        dataList.add(1, VGameCalTime(dateStr, timeStr))
                        total += 3
                    }
                }
            }
        }
        return total
    }

    /**
     * Type -1 loads page 1 from scratch, type 0 fetches the next style=0 page for the bottom, and
     * type 1 fetches the next style=1 page for the top; each type has its own flag and its own
     * request tag.
     */
    private fun requestCalendar(type: Int) {
        // The initial load runs only while the host tab is showing.
        if (type == -1 && !markLoaded()) return
        // The list size before the request; it is passed with total to notifyItemsInserted.
        val positionStart = dataList.size
        var page = 0
        var style = 0
        when (type) {
            0 -> {
                if (isLoadingHistory) return
                isLoadingHistory = true
                page = ++pastPageIndex
            }
            1 -> {
                if (isLoadingFuture) return
                style = 1
                isLoadingFuture = true
                page = ++futurePageIndex
            }
            else -> {
                if (isRefreshing) return
                isRefreshing = true
                // The default view stays shown during a full load and is hidden in onError or in
                // finally.
                requireView().findViewById<View>(R.id.gameCalDefault).setVisible(true)
                page = 1
            }
        }
        // The signed params mirror the query string that follows, including the zone id.
        val params = listOf(
            "method=getGameCalendarList", "style=$style", "page=$page",
            "time_zone=${timeZone.id}"
        )
        val t = System.currentTimeMillis()
        val ts = t / 1000
        val rid = t + ApiClient.getRandom()
        val sign = ApiClient.getSign(params, ts, rid)
        val url = "${getString(R.string.BF_HTTP)}/client/android?method=getGameCalendarList&style=$style" +
            "&page=$page&time_zone=${timeZone.id}&ts=$ts&rid=$rid&sign=$sign"
        ApiClient.getInstance()
            .getAsync(url, "GameCalendarFragment_calendar_$type", object : HttpCallback<String>() {
                override fun onError(request: Request?, e: Exception?) {
                    showToast("加载失败，请稍后重试")
                    requireView().findViewById<View>(R.id.gameCalDefault).setVisible(false)
                    // The page index is rolled back only if the flag is still set, so a request
                    // that a reload abandoned leaves the reset counters alone.
                    if (type == 0 && isLoadingHistory) pastPageIndex--
                    if (type == 1 && isLoadingFuture) futurePageIndex--
                    resetLoadingFlag(type)
                }

                override fun onResponse(s: String?) {
                    // Pages of type 0 or type 1 whose flag was cleared by reloadCalendar are
                    // dropped.
                    if ((type == 0 && !isLoadingHistory) || (type == 1 && !isLoadingFuture)) return
                    var o: JSONObject
                    try {
                        o = JSONObject(s)
                        if (o.has("errors")) {
                            o = o.getJSONObject("errors")
                            if (o.getInt("code") == 401) {
                                context?.findActivity()?.let { activity ->
                                    DravaNorApplication.getInstance().handleLoginExpired(activity)
                                }
                            }
                            showToast(o.getString("title"))
                        } else {
                            val oldList = JSON.parseArray(o.getJSONArray("data").toString(), GameCalInfo::class.java)
                            // addGames changes dataList before any notify; each branch below then
                            // reports the change to the adapter.
                            val total = addGames(oldList, type)
                            // 页码信息
                            val pagination = JSON.parseObject(o.getJSONObject("pagination").toString(), Pagination::class.java)
                            when (type) {
                                -1 -> {
                                    pastTotalPages = pagination.totalPage
                                    if (total == 0) { // 实际无任何游戏返回
                                        dataList.add(VGameCalHeaderFooter("你到达了虚无的彼方", false))
                                        // Top paging stops because futurePageIndex is 1. No header
                                        // row is added in this case, so the footer is the only
                                        // row.
                                        futureTotalPages = 1 // 不再加载更早的数据
                                    } else {
                                        // Putting the header at 0 shifts every index by one, which
                                        // is why the scroll targets below add 1.
                                        dataList.add(0, VGameCalHeaderFooter("回首历史……", true))
                                        // pastPageIndex is still 1 at this point, so with a single
                                        // page the footer becomes the upcoming list or the end
                                        // text right away.
                                        if (pastPageIndex >= pastTotalPages) {
                                            if (o.has("upcoming_list")) {
                                                val upcomingList = JSON.parseArray(o.getJSONArray("upcoming_list").toString(), GameUpcomingInfo::class.java)
                                                dataList.add(if (upcomingList.isEmpty()) VGameCalHeaderFooter("你到达了虚无的彼方", false)
                                                else VGameCalUpcoming(upcomingList))
                                            } else {
                                                dataList.add(VGameCalHeaderFooter("你到达了虚无的彼方", false))
                                            }
                                        } else {
                                            dataList.add(VGameCalHeaderFooter("展望未来……", true))
                                        }
                                    }
                                    adapter.notifyDataSetChanged()
                                    // Jumps to today's first time row if there is one, otherwise
                                    // to the nearest row recorded by addGames.
                                    if (todayIndex > -1) {
                                        isScrollPending = true
                                        layoutManager.scrollToPosition(todayIndex + 1)
                                    } else if (nearestFutureIndex > -1) {
                                        isScrollPending = true
                                        layoutManager.scrollToPosition(nearestFutureIndex + 1)
                                    }
                                }
                                0 -> {
                                    adapter.notifyItemsInserted(positionStart, total, type)
                                    // An empty page ends bottom paging even when pagination
                                    // reports more pages.
                                    pastTotalPages = if (total == 0) pastPageIndex else pagination.totalPage
                                    if (pastPageIndex >= pastTotalPages) {
                                        if (o.has("upcoming_list")) {
                                            val upcomingList = JSON.parseArray(o.getJSONArray("upcoming_list").toString(), GameUpcomingInfo::class.java)
                                            // The footer row is replaced by an upcoming row built
                                            // from the response.
                                            dataList[dataList.lastIndex] = VGameCalUpcoming(upcomingList)
                                        } else {
                                            (dataList.last() as VGameCalHeaderFooter).run {
                                                text = "你到达了虚无的彼方"
                                                showProgress = false
                                            }
                                        }
                                        adapter.notifyItemChanged(dataList.lastIndex)
                                    }
                                }
                                1 -> {
                                    adapter.notifyItemsInserted(positionStart, total, type)
                                    futureTotalPages = if (total == 0) futurePageIndex else pagination.totalPage
                                    if (futurePageIndex >= futureTotalPages) {
                                        (dataList[0] as VGameCalHeaderFooter).run {
                                            text = "超出扫描范围，不能再滑啦"
                                            showProgress = false
                                        }
                                        adapter.notifyItemChanged(0)
                                    }
                                    // If the view sat at row 0 when new rows went in at 1..total,
                                    // this scrolls past them so the previously visible rows stay
                                    // in view.
                                    if (layoutManager.findFirstVisibleItemPosition() == 0 && positionStart > 2) { // 保持位移
                                        layoutManager.scrollToPosition(total + 2)
                                    }
                                }
                            }

                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    } finally {
                        // Runs after error responses and parse failures too, so the default view
                        // is hidden and the type's flag is reset in every case.
                        requireView().findViewById<View>(R.id.gameCalDefault).setVisible(false)
                        resetLoadingFlag(type)
                    }
                }
            })
    }

    /**
     * 订阅主题
     */
    private fun subscribeTopic(topicId: String) {
        // A blank id is ignored, which lets callers pass an unset pending topic.
        if (topicId.isBlank()) return
        if (followingTopics.contains(topicId)) return // 防止连点
        followingTopics.add(topicId)
        try {
            // These params are signed; the POST body carries topic_id, type, ts, rid and the sign.
            val params = listOf("topic_id=$topicId", "type=1", "method=userFollowTopic")
            val ts = System.currentTimeMillis() / 1000
            val rid = System.currentTimeMillis() + ApiClient.getRandom()
            val sign = ApiClient.getSign(params, ts, rid)
            val data = JSONObject()
            data.put("topic_id", topicId)
            data.put("type", 1)
            data.put("ts", ts)
            data.put("rid", rid)
            data.put("sign", sign)
            ApiClient.getInstance()
                .postAsync(
                    "${getString(R.string.BF_HTTP)}/client/android?method=userFollowTopic",
                    data,
                    "GameCalendarFragment_sub_$topicId",
                    object : HttpCallback<String>() {
                        override fun onError(request: Request?, e: java.lang.Exception?) {
                            showToast("订阅失败，请稍后重试")
                            // Clearing the id lets the user retry after a failed request.
                            followingTopics.remove(topicId)
                        }

                        override fun onResponse(s: String?) {
                            try {
                                val result = JSONObject(s)
                                if (result.has("errors")) {
                                    val error = result.getJSONObject("errors")
                                    val code = error.getInt("code")
                                    if (code == 401) {
                                        context?.findActivity()?.let { activity ->
                                            DravaNorApplication.getInstance().handleLoginExpired(activity)
                                        }
                                    }
                                    showToast(error.getString("title"))
                                } else {
                                    // On success, every loaded entry of the topic gets isSubscribe
                                    // 0, its rows are refreshed, and a refresh broadcast goes out
                                    // for the home forum.
                                    val games = topicGameMap[topicId] ?: return
                                    games.forEach { it.isSubscribe = 0 }
                                    adapter.notifySubscriptionChanged(topicId)
                                    context?.sendBroadcastAction("com.dravanor.HomeFroumRefreshData")
                                    showToast("订阅成功")
                                }
                                followingTopics.remove(topicId)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                                followingTopics.remove(topicId)
                            }
                        }
                    })
        } catch (e: JSONException) {
            e.printStackTrace()
            followingTopics.remove(topicId)
        }
    }

    /**
     * Writes isSub to each loaded entry of the topic and refreshes its rows; topics with no loaded
     * entries are ignored.
     */
    fun updateSubscribeState(topicId: String, isSub: Int) {
        val games = topicGameMap[topicId] ?: return
        games.forEach { it.isSubscribe = isSub }
        adapter.notifySubscriptionChanged(topicId)
    }

    /**
     * Handles the "cn.dravanor.GameCalendarFragment.sub" action. It reads topicId and isSub (0
     * when missing) and ignores intents that have no topicId.
     */
    private inner class SubscribeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                "cn.dravanor.GameCalendarFragment.sub" -> {
                    intent.getStringExtra("topicId")?.let { topicId ->
                        val isSub = intent.getIntExtra("isSub", 0)
                        updateSubscribeState(topicId, isSub)
                    }
                }
            }
        }
    }
}
