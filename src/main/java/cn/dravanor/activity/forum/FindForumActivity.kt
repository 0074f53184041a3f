/*
 * Shows recommended categories as two linked lists: a tab list of category titles, and a vertical
 * list where each category's header row is followed by its topic or forum rows.
 * loadRecommendations fetches the categories and flattens them into items. It also fills three
 * lookup maps that tie tab indexes, category ids and list rows together, and the tab click and
 * scroll listeners use those maps to keep both lists in step. Row clicks open a forum or topic
 * screen. Follow clicks go through sendFollowRequest and handleFollowResponse, which update the
 * local subscription store and broadcast the change, while a receiver registered in init can
 * reload everything or refresh one row.
 */
package cn.dravanor.activity.forum

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.dravanor.R
import cn.dravanor.DravaNorApplication
import cn.dravanor.activity.TopicInfoActivity
import cn.dravanor.activity.base.BaseActivity
import cn.dravanor.activity.login.LoginActivity
import cn.dravanor.adapter.FindForumAdapter
import cn.dravanor.adapter.ForumCategoryAdapter
import cn.dravanor.beans.ErrorInfo
import cn.dravanor.beans.TopicGuide
import cn.dravanor.beans.TopicRecommend
import cn.dravanor.db.Subscribe
import cn.dravanor.utils.DensityUtils
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.utils.RequestCallback
import cn.dravanor.utils.showToastText
import cn.dravanor.utils.sendBroadcastAction
import cn.dravanor.view.MyLinearLayoutManager
import com.alibaba.fastjson.JSON
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.find_forum_activity.*
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar

class FindForumActivity : BaseActivity() {

    /**
     * Holds either a TopicRecommend category header or a TopicGuide row, so both kinds share one
     * list; the click handlers tell them apart with type checks.
     */
    class ForumItem(val item: Any)

    /**
     * Rows in display order: each category header, then that category's topic_list entries.
     * Indexes here are the positions the adapter passes to the click listeners.
     */
    private val items = mutableListOf<ForumItem>()
    /**
     * Keyed by tab index and holding the category id; written in loadRecommendations and read by
     * tabItemClickListener.
     */
    private val positionInRecyclerViewToTopicOrForum = mutableMapOf<Int, String>()
    /**
     * Example: category a with 2 entries, then category b, gives a→0 and b→3, the row indexes of
     * their headers.
     */
    private val topicOrForumToPositionInRecyclerView = mutableMapOf<String, Int>()//每个topic or forum 的开始位置
    /**
     * Keyed by list row index (headers, entries and the optional padding row) and holding the tab
     * index that row belongs to; read by the scroll listener.
     */
    private val topicOrForumToTabPosition = mutableMapOf<Int, Int>()

    private var receiver: RefreshReceiver? = null

    /**
     * Set by a tab click so the scroll event caused by that jump does not re-select a tab; the
     * next scroll event resets it.
     */
    private var ignoreScroll = false
    private var adapter: FindForumAdapter? = null
    private var layoutManager: MyLinearLayoutManager? = null
    private var tabAdapter:ForumCategoryAdapter? = null

    /**
     * Shared by itemClickListener and subClickListener, so an accepted click of either kind blocks
     * both for CLICK_INTERVAL.
     */
    private  var lastClickTime:Long = 0

    private fun hideLoadingView() {
        findLottie.cancelAnimation()
        findLottie.visibility = View.GONE
    }

    companion object {
        /**
         * Minimum gap in milliseconds between accepted clicks.
         */
        private const val CLICK_INTERVAL = 1000
        private const val REQUEST_CODE_SEARCH = 1231
    }

    override fun onBackPressed() {
        // Saves the leave time in seconds under last_time in BF_DATE; finish() from findBackBtn
        // does not pass through this method, so only the system back action records it.
        val sharedPreferences: SharedPreferences = getSharedPreferences("BF_DATE", Context.MODE_PRIVATE)
        val editor : SharedPreferences.Editor = sharedPreferences.edit()
        editor.putLong("last_time", System.currentTimeMillis()/1000).apply()
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.find_forum_activity)
        init()
    }

    override fun onDestroy() {
        // Unregisters the receiver and drops adapters, layout managers and lookup maps so no
        // callbacks or views are held after the activity ends.
        receiver?.let {
            unregisterReceiver(it)
            this.receiver = null
        }
        findTab.removeAllViews()
        findTab.layoutManager = null
        findTab.adapter = null
        tabAdapter = null
        findRecyclerView.removeAllViews()
        findRecyclerView.layoutManager = null
        findRecyclerView.adapter = null
        layoutManager = null
        adapter = null
        topicOrForumToTabPosition.clear()
        positionInRecyclerViewToTopicOrForum.clear()
        topicOrForumToPositionInRecyclerView.clear()
        items.clear()
        super.onDestroy()
    }

    private fun init() {
        // Also rerun by RefreshReceiver, so each step must cope with repeating: the receiver is
        // swapped, layout managers are recreated and the data is fetched again.
        registerFilterReceiver()
        initView()
        loadRecommendations()
        MobclickAgent.onEvent(this, "finder")
    }


    private fun initView() {
        // Kept in a field because the tab and scroll listeners need its position lookups and
        // scrollToPositionWithOffset.
        layoutManager = MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        findRecyclerView.layoutManager = layoutManager

        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findTab.layoutManager = linearLayoutManager

        findBackBtn.setOnClickListener {
            //返回上一个界面
            finish()
        }

        findSearchBtn.setOnClickListener {
            val intent = Intent()
                    .setClass(this, FindFroumSearchActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE_SEARCH)
        }
    }

    private fun loadRecommendations() {
        try {
            val bodyParams = JSONObject()
            val paramsList = mutableListOf<String>()

            val paramMethod = "method=getTopicRecommendList"
            paramsList.add(paramMethod)

            // Only for a logged-out user, the locally stored subscriptions are sent as
            // user_follow_topic; with none stored the key is left out.
            if(!DravaNorApplication.isLoggedIn()) {
                val subscribes = DravaNorApplication.getInstance().getSubscribes()
                val topicIds = JSONArray()
                for (subscribe in subscribes) {
                    topicIds.put(subscribe.topic_id)
                }
                if (topicIds.length() > 0) {
                    bodyParams.put("user_follow_topic", topicIds)
                }
            }
            // ts, rid and sign go in the body; sign is computed over the query params plus ts and
            // rid, with rid being current millis plus OkHttpWrapper.randomNumber().
            val timeStampInSecond = System.currentTimeMillis() / 1000
            val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
            val signWithoutDebug = OkHttpWrapper.computeSign(paramsList, timeStampInSecond, rid)
            bodyParams.put("ts", timeStampInSecond)
            bodyParams.put("rid", rid)
            bodyParams.put("sign", signWithoutDebug)


            // On network error only the loading view is hidden; nothing is added to items, and no
            // adapter is set.
            OkHttpWrapper.postJsonUrl(getString(R.string.BF_HTTP) + "/client/android?" + paramMethod, bodyParams, object : RequestCallback {
                override fun onError(request: Request, e: Exception) {
                    hideLoadingView()
                }

                override fun onResponse(response: String) {
                    //收到数据
                    val results = JSONObject(response)
                    if (!results.has("errors")) {
                        findSearchBtn.visibility = View.VISIBLE //搜索按钮显示
                        // Each data element is a category whose topic_list becomes the rows under
                        // its header.
                        val data = results.getJSONArray("data")
                        val titles:MutableList<String> = mutableListOf()
                        var i = 0
                        var indexInRecyclerView = 0
                        var tabPosition = 0
                        if(data.length() > 0) {
                            // Guarded by the length check because do-while runs once. Example: a
                            // with 2 entries, b with 1 gives rows 0 a, 1, 2, 3 b, 4; rows 0 to 2
                            // map to tab 0 and rows 3 to 4 to tab 1; tab 0→a, tab 1→b.
                            do{
                                val item: TopicRecommend = JSON.parseObject(data.getJSONObject(i).toString(), TopicRecommend::class.java)
                                topicOrForumToPositionInRecyclerView[item.id] = indexInRecyclerView
                                // Post-increment gives the header its row index, then moves past
                                // it before the entry rows are counted.
                                topicOrForumToTabPosition[indexInRecyclerView++] = tabPosition
                                positionInRecyclerViewToTopicOrForum[tabPosition] = item.id
                                titles.add(item.name)
                                items.add(ForumItem(item))
                                val topicGuideItems = item.topic_list.map { ForumItem(it) }
                                // The loop only advances the row index once per entry row, mapping
                                // each to the current tab.
                                for( ix in topicGuideItems) {
                                    topicOrForumToTabPosition[indexInRecyclerView++] = tabPosition
                                }
                                items.addAll(topicGuideItems)
                                tabPosition++
                            }while(++i < data.length())
                        }
                        // Estimated heights in dp, 40 per header and 60 per entry row, converted
                        // to px to size the last category.
                        val finalPortrait = 40
                        val finalLandscape = 60

                        val singleHeightPortrait = DensityUtils.dipToPx(this@FindForumActivity, finalPortrait.toFloat())
                        val singleHeightLandscape = DensityUtils.dipToPx(this@FindForumActivity, finalLandscape.toFloat())

                        // 最后一个栏目不足一屏时在列表底部补足留白
                        val recyclerViewHeight = findRecyclerView.measuredHeight
                        // Re-parses the last category for its entry count; with no data the height
                        // equals the list height, which makes offset 0.
                        val lastItem: TopicRecommend? = if (data.length() > 0) JSON.parseObject(data.getJSONObject(data.length() - 1).toString(), TopicRecommend::class.java) else null
                        val itemHeight = if (lastItem != null) singleHeightPortrait + lastItem.topic_list.size * singleHeightLandscape else recyclerViewHeight
                        // Example: list 1000 px at density 2, header 80 px plus 3 rows of 120 px =
                        // 440, so offset = 560, handed to the adapter as bottom blank space.
                        val offset = if (itemHeight < recyclerViewHeight) {
                            recyclerViewHeight - itemHeight
                        } else {
                            0
                        }
                        if (offset > 0) {
                            // The padding row's index maps to the last tab, so a row at that index
                            // still selects the last category.
                            topicOrForumToTabPosition[indexInRecyclerView++] = data.length() - 1
                        }
                        // Adapters are built only after parsing, and the scroll listener is
                        // attached last, so the maps are complete before any lookup.
                        tabAdapter = ForumCategoryAdapter(titles, tabItemClickListener);
                        adapter = FindForumAdapter(items, offset, itemClickListener, subClickListener)
                        findRecyclerView.adapter = adapter
                        findTab.adapter = tabAdapter // 添加适配器到RecyclerView
                        findRecyclerView.setOnScrollChangeListener(scrollListener)
                    } else if (results.has("errors")) {
                        // Error path: the code is printed in debug builds, and 401 triggers an
                        // async logout; items stay empty.
                        val errors = results.getJSONObject("errors")
                        val errorInfo = JSON.parseObject(errors.toString(), ErrorInfo::class.java)
                        if (DravaNorApplication.isDebug) {
                            val s = "errorInfo:" + errorInfo.code
                            println(s)
                        }
                        if (errorInfo.code == 401) {
                            DravaNorApplication.getInstance().logoutAsync(this@FindForumActivity)
                        }
                    }
                    // Reached from both branches of the response handling, so the loading
                    // animation stops whether or not data arrived.
                    hideLoadingView()
                }
            })
        } catch (e1: JSONException) {
            e1.printStackTrace()
            hideLoadingView()
        }
    }

    private fun registerFilterReceiver() {
        val filter = IntentFilter()
        filter.addAction("com.dravanor.FindFroum")
        filter.addAction("cn.dravanor.FindForumSub")
        // Drops any earlier receiver so a repeated init does not register two.
        receiver?.let { unregisterReceiver(it) }
        receiver = RefreshReceiver()
        registerReceiver(receiver, filter)
    }


    /**
     * Handles a full refresh, and follow changes reported back by row index.
     */
    private inner class RefreshReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when (action) {
                "com.dravanor.FindFroum" -> {
                    // Clears rows and maps and notifies the adapter before init refetches, so no
                    // stale rows stay bound while the new request runs.
                    runOnUiThread {
                        items.clear()
                        adapter?.notifyDataSetChanged()
                        topicOrForumToTabPosition.clear()
                        positionInRecyclerViewToTopicOrForum.clear()
                        topicOrForumToPositionInRecyclerView.clear()
                        init()
                    }

                }
                "cn.dravanor.FindForumSub" -> {
                    // posInFindForum is the same extra that itemClickListener puts into the forum
                    // and topic intents; -1 or an index past items is ignored.
                    val isSub = intent.getBooleanExtra("isSub", false)
                    val posInFindForum = intent.getIntExtra("posInFindForum", -1)
                    if (posInFindForum != -1) {
                        if (items.size > posInFindForum) {
                            runOnUiThread {
                                adapter?.notifyFollowChanged(posInFindForum,isSub)
                            }
                        }
                    }
                }
            }
        }
    }

    //item点击，主题或论坛 不是 栏目
    private val itemClickListener: (view: View, position: Int) -> Unit = { _, position ->
        val current = Calendar.getInstance().timeInMillis
        if (current - lastClickTime > CLICK_INTERVAL) {
            // The time is recorded before the row is checked, so even a click on a header row
            // starts the interval.
            lastClickTime = current
            if (items.size > position) {
                val item = items[position].item
                // Header rows hold TopicRecommend and are ignored; only TopicGuide rows open a
                // screen.
                if(item is TopicGuide) {
                    val intent = Intent()
                    // type 1 opens the forum home with forum_id, also set through setCommId; any
                    // other type opens the topic screen by name and topic_id.
                    if (item.type == 1) {
                        val froumId = item.forum_id
                        DravaNorApplication.getInstance().setCommId(froumId)
                        intent
                                .putExtra("froumId", froumId)
                                .putExtra("from", "FindForum")
                                .putExtra("posInFindForum", position)
                                .setClass(this, ForumHomeActivityKT::class.java)
                    } else {
                        val topic = item.name
                        val topicId = item.topic_id
                        intent
                                .putExtra("topic", topic)
                                .putExtra("topic_id", topicId)
                                .putExtra("from", "FindForum")
                                .putExtra("posInFindForum", position)
                                .setClass(this, TopicInfoActivity::class.java)
                    }
                    startActivity(intent)
                }
            }
        }
    }

    // Tab点击处理
    private val tabItemClickListener: (view: View, position: Int) -> Unit = { _, tabIndex ->
        val topicOrForumId = positionInRecyclerViewToTopicOrForum[tabIndex]
        val gotoPos: Int? = if (topicOrForumId != null) topicOrForumToPositionInRecyclerView[topicOrForumId] else null
        if (gotoPos != null) {
            // Set before scrolling so the scroll callback it triggers skips tab re-selection;
            // scrollToPositionWithOffset(gotoPos, 0) puts the category header at the top.
            ignoreScroll = true
            findRecyclerView.scrollToPosition(gotoPos)
            if (layoutManager != null) {
                layoutManager!!.scrollToPositionWithOffset(gotoPos, 0)
            }
        }
    }

    // 主列表滚动时同步Tab的选中状态
    private val scrollListener = View.OnScrollChangeListener { _, scrollX, _, _, oldScrollY ->
        if (ignoreScroll) {
            // Only the first event after a tab jump is skipped.
            ignoreScroll = false
        } else {
            val lm = layoutManager
            if (lm != null) {
                // When scrollX exceeds oldScrollY the last visible row is used, otherwise the
                // first; that row is looked up in topicOrForumToTabPosition.
                val pos:Int = if (scrollX > oldScrollY) {
                    lm.findLastVisibleItemPosition()
                } else {
                    lm.findFirstVisibleItemPosition()
                }
                val tabPosition:Int? = topicOrForumToTabPosition[pos]
                // Rows missing from the map, such as -1 when nothing is visible, leave the tab
                // selection unchanged.
                if (tabPosition != null) {
                    val tab = tabAdapter
                    if (tab != null && tabPosition != tab.getSelectedPosition()) {
                        tab.setSelectedPosition(tabPosition)
                    }
                }
            }
        }

    }

    // 订阅按钮状态更新
    private val subClickListener: (View, Int) -> Unit = { view, position ->
        val current = Calendar.getInstance().timeInMillis
        if (current - lastClickTime > CLICK_INTERVAL) {
            // Uses the same lastClickTime as row clicks.
            lastClickTime = current
            if (DravaNorApplication.isLoggedIn()) {
                // 判断订阅还是取消，订阅则更新，取消则删除
                if (items.size > position) {
                    val item = items[position].item
                    if(item is TopicGuide) {
                        val topicId = item.topic_id
                        val tv = view as TextView
                        // A row already followed (is_follow 1) sends type 2 to unfollow; any other
                        // value sends type 1 to follow.
                        val type = if (item.is_follow == 1) {
                            2 //取消订阅
                        } else {
                            1 //订阅
                        }
                        // The tapped TextView and row index are carried through so the response
                        // can update that button and row.
                        sendFollowRequest(tv, type, topicId, position)
                    }
                }

            } else {
                //跳转到登陆界面
                val intent = Intent(this, LoginActivity::class.java)
                // A logged-out user is sent to login; no request is made.
                startActivity(intent)
            }
        }
    }


    private fun sendFollowRequest(tv: TextView, type: Int, topicId: String, position: Int) {
        try {
            val bodyParams = JSONObject()
            val paramsList = mutableListOf<String>()

            // The signed params list holds topic_id, type and method, and the same topic_id and
            // type are put in the body.
            val tId = "topic_id=$topicId"
            paramsList.add(tId)

            val t = "type=$type"
            paramsList.add(t)

            val paramMethod = "method=userFollowTopic"
            paramsList.add(paramMethod)

            val timeStampInSecond = System.currentTimeMillis() / 1000
            val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
            val signWithoutDebug = OkHttpWrapper.computeSign(paramsList, timeStampInSecond, rid)

            bodyParams.put("topic_id", topicId)
            bodyParams.put("type", type)
            bodyParams.put("ts", timeStampInSecond)
            bodyParams.put("rid", rid)
            bodyParams.put("sign", signWithoutDebug)


            // Callback passes position, type and tv unchanged to handleFollowResponse.
            OkHttpWrapper.postJsonUrl(getString(R.string.BF_HTTP) + "/client/android?" + paramMethod,
                    bodyParams) { response -> handleFollowResponse(position, type, tv, response) }
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }
    }


    /**
     * position is the row position captured when the follow request was sent.
     */
    private fun handleFollowResponse(position:Int, type:Int, tv: TextView, response: String?) {
        // A null response is ignored, so the button keeps its old state.
        if (response != null) {
            val results = JSONObject(response)
            if (!results.has("errors")) {
                // Items may have been reloaded since the request was sent; only a bounds check
                // guards position before the cast.
                if(items.size > position) {
                    val item = items[position].item as TopicGuide
                    // Type 1 sets is_follow 1 and saves a Subscribe with topic_id and name;
                    // otherwise it sets is_follow 0 and deletes by topic_id.
                    if (type == 1) {
                        //订阅
                        val subscribe = Subscribe()
                        item.is_follow = 1
                        subscribe.topic_id = item.topic_id
                        subscribe.name = item.name

                        DravaNorApplication.getInstance().saveSubscribe(subscribe)
                        adapter?.updateFollowButton(tv, true)
                    } else {
                        //取消订阅
                        item.is_follow = 0
                        DravaNorApplication.getInstance().deleteSubscribe(item.topic_id)
                        adapter?.updateFollowButton(tv, false)
                    }
                    // Both outcomes broadcast a home refresh, plus the changed topicId for the
                    // calendar screen.
                    sendBroadcastAction("com.dravanor.HomeFroumRefreshData") //刷新关注的
                    val intent = Intent("cn.dravanor.GameCalendarFragment.sub")
                    //当前只订阅或者取消订阅了的topicId
                    intent.putExtra("topicId", item.topic_id)
                    // isSub is 1 for type 2 (unfollow) and 0 for type 1 (follow).
                    intent.putExtra("isSub", if (type != 1) 1 else 0)
                    sendBroadcast(intent)
                }
            } else {
                // On error, 401 logs the user out asynchronously, and the error title is shown as
                // a toast on the UI thread.
                val errors = results.getJSONObject("errors")
                val errorCode = errors.getInt("code")
                if (errorCode == 401) {
                    //用户登陆信息过期,清除本地用户信息
                    DravaNorApplication.getInstance().logoutAsync(this@FindForumActivity)
                }
                runOnUiThread {
                    val title = errors.getString("title")
                    showToastText(title)
                }
            }
        }
    }
}
