/*
 * Builds the emoji keyboard pages that insert emoji into a WebView through JavaScript.
 * fillEmojiPages makes one grid page per tab with createPageView. Each page reads its items from
 * assets or a string array and loads that tab's recent list from SharedPreferences. It wires an
 * EmojiAdapter whose clicks call evaluateJavascript and then move the clicked item to the front of
 * the recent list. A tab's path serves as both its asset folder name and its preference key.
 */
package cn.dravanor.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dravanor.R
import cn.dravanor.adapter.EmojiAdapter
import cn.dravanor.beans.EmojiTab
import com.alibaba.fastjson.JSON
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * 表情页：预置分组（图片表情 / 颜文字）、各分组最近使用 SP、点击后 WebView 内 JS 插入逻辑。
 */
object EmojiPages {
    val tabs = arrayOf(
        EmojiTab("01.png", 0, "dhl", true),
        EmojiTab("01.png", 0, "rc", false),
        EmojiTab("01.png", 0, "tv", false),
        EmojiTab("01.png", 0, "xgz", false),
        EmojiTab("01.png", 0, "yjzs", false),
        EmojiTab("01.png", 0, "lhcx", false),
        EmojiTab("01.png", 0, "cs", false),
        EmojiTab("(￣▽￣)", 1, "ywz", false)
    )
    /**
     * This is index 7 for the array above, since ywz is last; it selects the four-column layout
     * and the text form of the JS call.
     */
    val specialTabIndex: Int = tabs.indexOfFirst { it.path == "ywz" }

    @JvmStatic
    fun fillEmojiPages(activity: Activity, webView: WebView?, viewList: MutableList<View>) {
        // Builds specialTabIndex + 1 pages, which here covers all eight tabs in order.
        repeat(specialTabIndex + 1) {
            viewList.add(createPageView(activity, it, webView))
        }
    }

    private fun createPageView(activity: Activity, position: Int, webView: WebView?): View {
        val view: View = View.inflate(activity, R.layout.emoji_page_item, null)
        // Without a WebView, the page is returned inflated but with no adapter.
        if (webView != null && position <= specialTabIndex + 1 && position >= 0) {
            // The click listener holds only a weak reference, so clicks are ignored once the
            // WebView is gone.
            val wvr = WeakReference(webView)
            try {
                val emojiSp = activity.getSharedPreferences("emojiRecent396", Context.MODE_PRIVATE)
                val emojiName = tabs[position].path
                val emojiList = if (emojiName == "ywz") {
                    activity.resources.getStringArray(R.array.yans)
                } else {
                    activity.assets.list("emot/$emojiName")
                } ?: emptyArray()
                val emojiRececntList = ArrayList(
                    JSON.parseArray(emojiSp.getString(emojiName, "[]"), String::class.java)
                        ?: emptyList()
                )
                val column = if (position == specialTabIndex) 4 else 6
                val adapter = EmojiAdapter(emojiRececntList, listOf(*emojiList), emojiName)
                adapter.setOnItemClickListener { _, i ->
                    val wv = wvr.get() ?: return@setOnItemClickListener
                    // With n recent items, clicks at 1..n map to recent[i - 1] and the other items
                    // start at i = n + 2, so n = 3, i = 5 gives emojiList[0]; with no recents, i
                    // indexes emojiList directly.
                    val isFromRecent = !emojiRececntList.isEmpty() && i <= emojiRececntList.size
                    val emoji =
                        if (isFromRecent) emojiRececntList[i - 1] else emojiList[if (emojiRececntList.isEmpty()) i else i - 2 - emojiRececntList.size]
                    val newContent =
                        if (position == specialTabIndex) "javascript:insertMedias({type:'EMOTXT',txt:'$emoji'})"
                        else "javascript:insertMedias({type:'EMOT',url:'../emot/$emojiName/$emoji'})"
                    wv.evaluateJavascript(newContent, null)

                    // Clicking a recent item inserts it but does not reorder the list. Any other
                    // item moves to the front, and the list is capped at column entries: with 6
                    // slots full, the last one is dropped before the insert.
                    if (isFromRecent) return@setOnItemClickListener
                    val firstEmpty = emojiRececntList.isEmpty()
                    var isReplace = emojiRececntList.remove(emoji)
                    val oversize = emojiRececntList.size >= column
                    if (oversize) {
                        emojiRececntList.removeAt(column - 1)
                        isReplace = true
                    }
                    emojiRececntList.add(0, emoji)
                    // Picks the notification that matches the change: the first entry ever, a
                    // reordered or trimmed list refreshed from position 1, or one plain insert at
                    // 1.
                    if (firstEmpty) adapter.notifyItemRangeInserted(0, 3)
                    else if (isReplace) adapter.notifyItemRangeChanged(
                        1,
                        emojiRececntList.size,
                        EmojiAdapter.ChangePayload(1)
                    )
                    else adapter.notifyItemInserted(1)
                    emojiSp.edit().putString(emojiName, JSON.toJSONString(emojiRececntList)).apply()
                }
                val grid: RecyclerView = view.findViewById(R.id.emojiGrid)
                val manager: GridLayoutManager = GridLayoutManager(activity, column, RecyclerView.VERTICAL, false)
                manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // View types below 1 fill a whole row; every other item takes one column.
                        return if (adapter.getItemViewType(position) < 1) manager.spanCount else 1
                    }
                }
                grid.layoutManager = manager
                grid.adapter = adapter
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return view
    }
}
