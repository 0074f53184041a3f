/*
 * Shows recommended topic categories as a tab column of category names beside one long list, where
 * each category's header row is followed by its topic rows. loadRecommendations posts a signed
 * request, and its response fills items plus three maps that link tabs to header rows and every
 * row back to its tab. The tab click listener and the scroll listener use those maps to keep the
 * two lists in step. Row taps open a forum or topic screen, while the subscribe button goes
 * through followTopic and FollowCallback, which update the row and the stored subscriptions and
 * then broadcast the change. ForumReceiver either clears all this state and reruns init, or
 * patches one row's subscribe state.
 */
package cn.dravanor.activity.froum

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.TopicInfoActivity
import cn.dravanor.activity.base.BaseActivity
import cn.dravanor.activity.login.LoginActivity
import cn.dravanor.adapter.ForumListAdapter
import cn.dravanor.adapter.TabAdapter
import cn.dravanor.beans.ErrorInfo
import cn.dravanor.beans.TopicGuide
import cn.dravanor.beans.TopicRecommend
import cn.dravanor.db.Subscribe
import cn.dravanor.utils.BroadcastUtils
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.utils.StringCallback
import cn.dravanor.utils.ToastHelper
import cn.dravanor.utils.UnitUtils
import cn.dravanor.view.MyLinearLayoutManager

import com.alibaba.fastjson.JSON
import com.umeng.analytics.MobclickAgent

import java.util.Calendar

import kotlinx.android.synthetic.main.find_forum_activity.*

import okhttp3.Request

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class FindForumActivity : BaseActivity() {
    /**
     * Shared by both row listeners, so a tap of either kind within clickIntervalMs of the last
     * accepted tap of either kind is ignored.
     */
    private var lastClickTime:Long= 0
    private var subscribeReceiver: ForumReceiver? = null
    private var forumAdapter: ForumListAdapter? = null
    private var layoutManager: MyLinearLayoutManager? = null
    private var tabAdapter:TabAdapter?=null
    /**
     * Set by a tab click just before its programmatic jump, so the scroll callback that jump
     * causes does not pick a tab of its own; the scroll listener resets it.
     */
    private var tabScrolling= false
    /**
     * Flat adapter rows in server order: each category's TopicRecommend, then that category's
     * TopicGuide entries.
     */
    private val items = mutableListOf<ListItem>()
    /**
     * Category id to the index of its header row in items.
     */
    private val topicPositions = mutableMapOf<String, Int>()
    /**
     * Tab index to category id; used with topicPositions, it turns a tab into its header row.
     */
    private val tabTopicIds = mutableMapOf<Int, String>()
    /**
     * Every row index, header or topic, to the tab index of its category, plus an extra entry for
     * the blank space after the last row.
     */
    private val positionToTab = mutableMapOf<Int, Int>()

    /**
     * Lets one list hold both row types; handlers test the wrapped value with is before using it.
     */
    class ListItem(val item: Any)

    companion object{
        // Request code passed when the search screen is started for a result.
        private const val searchRequestCode = 1231
        // Minimum gap in milliseconds between two accepted row taps.
        private const val clickIntervalMs = 1000
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.find_forum_activity)
        init()
    }
    /**
     * Also run again by ForumReceiver on a reload broadcast, so every step here, including the
     * analytics event, repeats once per reload.
     */
    private fun init() {
        registerFilterReceiver()
        initView()
        loadRecommendations()
        MobclickAgent.onEvent(this,"finder")
    }
    private fun initView() {
        // Kept in a field because the scroll listener reads visible positions from it and the tab
        // listener scrolls with it.
        layoutManager= MyLinearLayoutManager(this,RecyclerView.VERTICAL,false)
        findRecyclerView.layoutManager=layoutManager
        val tabLayoutManager= LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        findTab.layoutManager=tabLayoutManager

        findBackBtn.setOnClickListener {
            finish()
        }
        findSearchBtn.setOnClickListener {
            startActivityForResult(Intent().setClass(this, FindFroumSearchActivity::class.java),searchRequestCode)


        }
    }

    private fun hideLoading() {
        findLottie.cancelAnimation()
        findLottie.visibility= View.GONE
    }

    /**
     * Logged-out users send their locally stored subscription topic ids as user_follow_topic, and
     * the key is left out when that list is empty; logged-in users send no ids.
     */
    private fun loadRecommendations() {
        try {
            val jsonObject= JSONObject()
            val urlList = listOf("method=getTopicRecommendList")
            if (!DravaNorApplication.isLoggedIn()) {
                val FList = DravaNorApplication.getInstance().getSubscribeList()
                val follow = JSONArray()
                for (s in FList) {
                    follow.put(s.topic_id)
                }
                if (follow.length() > 0) {
                    jsonObject.put("user_follow_topic", follow)
                }
            }
            // ts is in seconds; rid is the current milliseconds plus OkHttpWrapper.randomNumber();
            // sign is computed from the method list with ts and rid, and all three go in the body.
            val ts = System.currentTimeMillis() / 1000
            val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
            val sign = OkHttpWrapper.computeSign(urlList, ts, rid)
            jsonObject.put("ts", ts)
            jsonObject.put("rid", rid)
            jsonObject.put("sign", sign)
            OkHttpWrapper.post2(
                getString(R.string.BF_HTTP).toString() + "/client/android?method=getTopicRecommendList",
                jsonObject, object : StringCallback {
                    // A network error only stops the loading animation; the lists stay empty.
                    override fun onError(request: Request, e: Exception) {
                        hideLoading()
                    }

                    override fun onResponse(response: String) {

                        val jsonRes = JSONObject(response)
                        // An error response logs its code in debug builds and hands a 401 to
                        // handleUnauthorized; no list is built, but loading is still hidden below.
                        if (jsonRes.has("errors")) {
                            if (jsonRes.has("errors")) {
                                val error = JSON.parseObject(
                                    jsonRes.getJSONObject("errors").toString(),
                                    ErrorInfo::class.java
                                )
                                if (DravaNorApplication.IS_OPEN_DEBUG) {
                                    val errorInfo = "errorInfo:" + error.code
                                    println(errorInfo)
                                }
                                if (error.code == 401) {
                                    DravaNorApplication.getInstance().handleUnauthorized(this@FindForumActivity)
                                }
                            }
                        } else {
                            // The search button is shown only after a successful load.
                            findSearchBtn.visibility = View.VISIBLE
                            val data = jsonRes.getJSONArray("data")
                            val tabTitleList = mutableListOf<String>()
                            // The blank-space estimate assumes 60dp per topic row and 40dp per
                            // header, so it only fits if the row layouts really have these
                            // heights.
                            val itemHeight = UnitUtils.dp2px(this@FindForumActivity, 60.0f)
                            val headHigh = UnitUtils.dp2px(this@FindForumActivity, 40.0f)
                            // Measured height at response time; if it is still 0, every branch
                            // below gives a blankHeight of 0.
                            val rvHigh = findRecyclerView.measuredHeight

                            // The last category is read before the loop; an empty array has none,
                            // so no blank space is added.
                            val lastTR = if (data.length() > 0) JSON.parseObject(
                                data.getJSONObject(data.length() - 1).toString(),
                                TopicRecommend::class.java
                            ) else null
                            val lastTpSize = lastTR?.topic_list?.size ?: 0
                            // Example: with a list 1000px tall, a 100px header and five 150px
                            // topics, the last block is 100 + 750 = 850px, giving a blankHeight of
                            // 150px.
                            val lastBlockHeight = if (lastTR != null) headHigh + lastTpSize * itemHeight else rvHigh
                            // Blank space needed below the last category to fill the list
                            val blankHeight = if (lastBlockHeight >= rvHigh) {
                                0
                            } else {
                                rvHigh - lastBlockHeight
                            }
                            // Index the next row will have in items; it must advance exactly once
                            // per row added.
                            var listPosition = 0
                            for (i in 0 until data.length()) {
                                val topicRecommend = JSON.parseObject(
                                    data.getJSONObject(i).toString(),
                                    TopicRecommend::class.java
                                )
                                // A repeated category id overwrites the earlier entry, so both
                                // tabs would jump to the later header.
                                topicPositions[topicRecommend.id] = listPosition
                                positionToTab[listPosition] = i
                                tabTopicIds[i] = topicRecommend.id
                                tabTitleList.add(topicRecommend.name)
                                items.add(ListItem(topicRecommend))
                                items.addAll(
                                    topicRecommend.topic_list.map {
                                        // Runs once per topic, in order. Example: a category with
                                        // 2 topics has its header at 0 and its topics at 1 and 2,
                                        // each mapped to tab 0; the increment after the map call
                                        // then moves the next header to 3.
                                        positionToTab[listPosition + 1] = i
                                        listPosition++
                                        ListItem(it)

                                    })
                                listPosition++

                            }
                            // listPosition now equals items.size, one past the last row; mapping
                            // it to the last tab keeps that tab selected when the blank space
                            // given to the adapter is visible.
                            if (blankHeight > 0) {
                                positionToTab[listPosition] = data.length() - 1
                            }
                            // Titles are added in the same order as the tab indices stored in
                            // tabTopicIds, so a tab position is also a key into that map.
                            tabAdapter = TabAdapter(tabTitleList, getTabClickListener())
                            findTab.adapter = tabAdapter
                            forumAdapter =
                                ForumListAdapter(
                                    items,
                                    blankHeight,
                                    createItemClickListener(),
                                    getSubClickListener()
                                )
                            findRecyclerView.adapter = forumAdapter
                            // Attached only after the adapter and all maps are filled, so every
                            // lookup the listener makes sees complete data.
                            findRecyclerView.setOnScrollChangeListener(getScrollListener())
                        }
                        // Reached on both the error and the success branch.
                        hideLoading()
                    }
                })
        }catch (e: JSONException) {
            // JSONObject.put throws JSONException while the body is built; this only logs it and
            // hides loading.
            e.printStackTrace()
            hideLoading()
        }

    }

    /**
     * Unless the scroll came from a tab click, takes a visible row from layoutManager, maps it to
     * its tab, and changes the selection only when that tab differs from the one already selected.
     */
    private fun getScrollListener(): View.OnScrollChangeListener {
        val listener=object :View.OnScrollChangeListener{
            override fun onScrollChange(v: View?, scX: Int, scrollY: Int, oldScX: Int, oldScrollY: Int) {
                // Consumes the single scroll callback that follows a tab click and re-arms normal
                // tracking.
                if (tabScrolling){tabScrolling=false}else{
                    val firstPosition = if (scX>oldScrollY){
                        layoutManager?.findLastVisibleItemPosition()
                    } else{
                        layoutManager?.findFirstVisibleItemPosition()
                    }
                    // Stops when layoutManager is null or the row has no tab entry, for example a
                    // NO_POSITION of -1 before the list has rows.
                    val position = positionToTab[firstPosition]?:return
                    if (position == tabAdapter?.getSelectedPosition() ) return

                    tabAdapter?.setSelectedPosition(position)
                }

            }
        }
        return listener
    }

    private fun registerFilterReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.dravanor.FindFroum")
        intentFilter.addAction("cn.dravanor.FindForumSub")
        // init() runs again on every "com.dravanor.FindFroum" broadcast, so the previous receiver is
        // dropped before a new one is registered.
        if (subscribeReceiver != null) {
            unregisterReceiver(subscribeReceiver)
        }
        subscribeReceiver = ForumReceiver()
        registerReceiver(subscribeReceiver, intentFilter)
    }

    override fun onBackPressed() {

        // Stores the time in seconds under last_time in BF_DATE. The back button calls finish()
        // directly, so it does not pass through here.
        val sp = getSharedPreferences("BF_DATE", Context.MODE_PRIVATE)
        sp.edit().putLong("last_time", System.currentTimeMillis() / 1000).apply()
        super.onBackPressed()
    }
    /**
     * Unregisters the receiver and detaches the adapters and layout managers from both lists, then
     * clears every map and the rows.
     */
    override fun onDestroy() {
        if (subscribeReceiver != null) {
            unregisterReceiver(subscribeReceiver)
            subscribeReceiver = null
        }
        findTab.removeAllViews()
        findTab.layoutManager = null
        findTab.adapter=null
        tabAdapter = null
        findRecyclerView.removeAllViews()
        findRecyclerView.layoutManager = null
        findRecyclerView.adapter = null
        layoutManager=null
        forumAdapter = null
        positionToTab.clear()
        tabTopicIds.clear()
        topicPositions.clear()
        items.clear()
        super.onDestroy()
    }



    private fun getSubClickListener(): (View, Int) -> Unit {
        // Logged-out users are sent to login instead. A followed topic (is_follow 1) is requested
        // with type 2, any other with type 1, and the view must be the TextView that followTopic
        // later updates.
        return { view: View, position: Int ->
            val currentClickTime= Calendar.getInstance().timeInMillis
            if (currentClickTime-lastClickTime>clickIntervalMs){
                lastClickTime=currentClickTime
                if (DravaNorApplication.isLoggedIn()) {
                    if (items.size > position) {
                        val content = items[position].item
                        if (content is TopicGuide) {
                            val topic_id: String = content.topic_id
                            val type: Int = if (content.is_follow == 1) 2 else 1
                            followTopic(view as TextView, type, topic_id, position)
                        }
                    }
                } else{
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }
        }
    }


    /**
     * Handles the reload action and the single-row subscribe update sent back from opened screens.
     */
    private inner class ForumReceiver internal constructor() : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            when (intent.action) {
                "com.dravanor.FindFroum" -> runOnUiThread {
                    // Rows are cleared and the adapter notified before init, so the list is empty
                    // while the reload runs. The maps must be cleared because loadRecommendations
                    // only ever adds to them.
                    items.clear()
                    forumAdapter?.notifyDataSetChanged()
                    positionToTab.clear()
                    tabTopicIds.clear()
                    topicPositions.clear()
                    init()
                }
                "cn.dravanor.FindForumSub" -> {
                    val isSub= intent.getBooleanExtra("isSub",false)
                    val pos=intent.getIntExtra("posInFindForum",-1)
                    // A missing extra gives -1, and an index past the current rows is ignored, for
                    // example after a reload has shrunk the list.
                    if (pos == -1 || items.size <= pos) return
                    runOnUiThread{ forumAdapter ?.updateSubState(pos,isSub)}
                }
            }

        }

    }

    private fun createItemClickListener(): (View, Int) -> Unit {
        // Debounced through the same lastClickTime as the subscribe button, and only TopicGuide
        // rows react. The current page is reset to 0; type 1 opens the forum home with its forum
        // id stored in the application, and any other type opens the topic info screen.
        return { view, position ->
            val currentClickTime= Calendar.getInstance().timeInMillis
            if (currentClickTime-lastClickTime>clickIntervalMs){
                lastClickTime=currentClickTime
                if (items.size > position) {
                    val content=items[position].item
                    if(content is TopicGuide){
                        val  intent = Intent()
                        DravaNorApplication.getInstance().setCurrentPage(0)
                        if (content.type == 1) {
                            val froum_id= content.forum_id
                            DravaNorApplication.getInstance().setCurrentForumId(froum_id)
                            // posInFindForum is the same key this activity's receiver reads from
                            // "cn.dravanor.FindForumSub" when it updates that row's subscribe state.
                            intent.putExtra("froumId", froum_id).putExtra("from", "FindForum").putExtra("posInFindForum", position).setClass(this, ForumHomeActivityKT::class.java)
                        } else {
                            intent.putExtra("topic", content.name).putExtra("topic_id", content.topic_id).putExtra("from", "FindForum").putExtra("posInFindForum", position).setClass(this, TopicInfoActivity::class.java)
                        }
                        startActivity(intent)
                    }

                }

            }
        }
    }


    private fun getTabClickListener(): (View, Int) -> Unit {
        return {_: View, position: Int ->
            val listPosition = topicPositions[tabTopicIds[position]]
            if (listPosition!=null){
                // Set before scrolling so the scroll listener skips the callback this jump
                // triggers.
                tabScrolling = true
                findRecyclerView.scrollToPosition(listPosition)

                // An offset of 0 places the header at the top of the list, whereas
                // scrollToPosition alone only brings the row into view.
                layoutManager?.scrollToPositionWithOffset(listPosition, 0)
            }
        }
    }

    private fun followTopic(view: TextView, type: Int, topic_id: String, position: Int) {
        try {
            // topic_id and type are part of the signed list as well as the body, so the sign
            // covers them too.
            val urlList = listOf("topic_id=$topic_id", "type=$type", "method=userFollowTopic")
            val ts = System.currentTimeMillis() / 1000
            val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
            val sign = OkHttpWrapper.computeSign(urlList, ts, rid)
            val jsonObject = JSONObject()
            jsonObject.put("topic_id", topic_id)
            jsonObject.put("type", type)
            jsonObject.put("ts", ts)
            jsonObject.put("rid", rid)
            jsonObject.put("sign", sign)


            // The callback carries the row position, the requested type and the button, so the
            // response can update that exact row.
            OkHttpWrapper.post2(getString(R.string.BF_HTTP).toString() + "/client/android?method=userFollowTopic",
                jsonObject, FollowCallback(position, type, view))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * Applies a follow or unfollow result to the row, the local subscription store and other
     * screens, or reports the error.
     */
    private inner class FollowCallback internal constructor(
        private val position: Int,
        private val type: Int,
        private val view: TextView
    ) : StringCallback {

        /**
         * Shows the error's title as a toast, posted to the UI thread by the error branch.
         */
        private inner class ErrorToastTask internal constructor(private val errorObject: JSONObject) : Runnable {

            override fun run() {
                val title = errorObject.getString("title")
                    ToastHelper.getInstance(this@FindForumActivity).show(title)
            }
        }

        override fun onResponse(response: String) {
            if(response!=null){
                val json_res = JSONObject(response)
                if (!json_res.has("errors")) {

                    // The row index must still exist; the item is cast to TopicGuide because only
                    // TopicGuide rows start a follow request.
                    if (items.size > position) {
                        val item = items[position].item as TopicGuide
                        // Type 1 marks the topic followed and stores a local Subscribe with its id
                        // and name; otherwise the flag is cleared and the stored subscription is
                        // deleted.
                        if (type == 1) {
                            val subscribe = Subscribe()
                            item.is_follow = 1
                            subscribe.topic_id = item.topic_id
                            subscribe.name = item.name
                            DravaNorApplication.getInstance().addSubscribe(subscribe)
                            forumAdapter?.setSubButtonState(view, true)
                        } else {
                            item.is_follow = 0
                            DravaNorApplication.getInstance().deleteSubscribe(item.topic_id)
                            forumAdapter?.setSubButtonState(view, false)
                        }
                        // Tells the home forum list to refresh, then sends the calendar screen the
                        // topic id with isSub set to 0 after a follow and 1 after an unfollow.
                        BroadcastUtils.sendBroadcast(this@FindForumActivity, "com.dravanor.HomeFroumRefreshData")
                        val intent = Intent("cn.dravanor.GameCalendarFragment.sub")
                        intent.putExtra("topicId", item.topic_id)
                        intent.putExtra("isSub", if (type == 1) 0 else 1)
                        this@FindForumActivity.sendBroadcast(intent)
                    }
                } else {
                    val errorObject = json_res.getJSONObject("errors")
                    // A 401 is passed to handleUnauthorized, and every error response, including a
                    // 401, also shows its title as a toast.
                    if (errorObject.getInt("code") == 401) {
                        DravaNorApplication.getInstance().handleUnauthorized(this@FindForumActivity)
                    }
                    this@FindForumActivity.runOnUiThread(ErrorToastTask(errorObject))
                }
            }

        }
    }
}
