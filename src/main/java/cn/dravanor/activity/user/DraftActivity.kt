/*
 * Shows the user's saved drafts in a paged, pull-to-refresh list, where a draft can be opened for
 * editing or deleted after a confirmation dialog. The base refresh activity drives loading through
 * requestParams and parseList, and this class supplies the views, the adapter and the click
 * handlers. Deletions from the list and deletions announced by broadcast both go through
 * requestDeleteDraft. That method posts to the server, removes the row, toggles the empty view and
 * asks the user page to refresh. The receiver lives from onCreate until onDestroy.
 */
package cn.dravanor.activity.user

import android.content.Intent
import android.content.Context
import cn.dravanor.R
import cn.dravanor.activity.SendArticleActivity
import cn.dravanor.utils.buildFormBody
import cn.dravanor.utils.runThrottled
import cn.dravanor.utils.setVisible
import com.alibaba.fastjson.JSONObject

class DraftActivity : cn.dravanor.activity.base.BaseRefreshActivity<cn.dravanor.beans.Draft, cn.dravanor.view.MyLinearLayoutManager, cn.dravanor.adapter.manage.DraftAdapter>(
    R.layout.activity_follow
) {

    override val recyclerView: androidx.recyclerview.widget.RecyclerView
        get() = findViewById(R.id.rv)

    override val refreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout
        get() = findViewById(R.id.srl)

    override val layoutManager2: cn.dravanor.view.MyLinearLayoutManager
        get() {
            val lm = recyclerView.layoutManager
            // Reuses the manager already attached to the RecyclerView; until one is attached, each
            // read builds a new instance.
            return (lm as? cn.dravanor.view.MyLinearLayoutManager) ?: cn.dravanor.view.MyLinearLayoutManager(this)
        }

    override val adapter2: cn.dravanor.adapter.manage.DraftAdapter
        get() {
            val adapter = recyclerView.adapter
            // As with the layout manager, a fresh adapter is built on every read until one is
            // attached.
            return (adapter as? cn.dravanor.adapter.manage.DraftAdapter) ?: cn.dravanor.adapter.manage.DraftAdapter(
                items,
                { _, position ->
                    runThrottled {
                        val intent = Intent(this@DraftActivity, SendArticleActivity::class.java)
                        // Both the id and the position go to the editor, and the position is the
                        // one read at click time.
                        intent.putExtra("draftId", items[position].id)
                        intent.putExtra("draftPostion", position)
                        startActivityForResult(intent, 1000)
                    }
                },
                { _, position ->
                    runThrottled {
                        cn.dravanor.view.MessageCustomDialog(
                            this@DraftActivity,
                            null,
                            "确定删除这条草稿吗?"
                        ) {
                            // Deletes by the position captured when the delete button was pressed.
                            deleteDraftAtPosition(position)
                        }.show()
                    }
                }
            )
        }

    override val loadingAnimation: com.airbnb.lottie.LottieAnimationView
        get() = findViewById(R.id.lottie)

    /**
     * Adding hashCode gives each activity instance its own tag.
     */
    override fun getTag(): String = "DraftActivity" + hashCode()

    override val requestParams: Pair<String, List<String>>
        get() {
        // Page size is fixed at 25; with currentPage 2 the key becomes
        // "getUserDraftList&page=2&limit=25".
        val params = listOf("method=getUserDraftList", "page=$currentPage", "limit=25")
        return "getUserDraftList&page=$currentPage&limit=25" to params
    }

    override fun parseList(json: JSONObject): List<cn.dravanor.beans.Draft> {
        // Re-serializes the "data" array and parses it into Draft beans.
        return com.alibaba.fastjson.JSON.parseArray(
            json.getJSONArray("data").toJSONString(),
            cn.dravanor.beans.Draft::class.java
        )
    }

    override fun initView() {
        super.initView()
        findViewById<android.widget.ImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<android.widget.TextView>(R.id.tv_toolbar_title).text = "草稿"
        findViewById<android.widget.ImageView>(R.id.no_data_img).setImageResource(R.drawable.no_draft)
        findViewById<android.widget.TextView>(R.id.no_data_txt).text = "没有草稿"
    }

    override val emptyView: android.view.View
        get() = findViewById(R.id.no_data_rel)

    private val receiver = object : android.content.BroadcastReceiver() {
        override fun onReceive(context: android.content.Context?, intent: Intent?) {
            intent ?: return
            val draftPostion = intent.getIntExtra("draftPostion", -1)
            val isDel = intent.getIntExtra("isDel", -1)
            // A broadcast with neither extra triggers a full refresh; any other value of either
            // extra is treated as a deletion.
            if (draftPostion == -1 && isDel == -1) {
                findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.srl).autoRefresh()
            } else {
                // A deletion broadcast without a draftId is ignored.
                val draftId = intent.getStringExtra("draftId") ?: return
                requestDeleteDraft(draftId, draftPostion)
            }
        }
    }

    private fun deleteDraftAtPosition(position: Int) {
        val draftId = items[position].id
        requestDeleteDraft(draftId, position)
    }

    private fun requestDeleteDraft(draftId: String, position: Int) {
        val postParams = buildFormBody("draft_id" to draftId)
        cn.dravanor.utils.OkHttpWrapper.postApi(
            "delDraft",
            listOf("method=delDraft", "draft_id=$draftId"),
            postParams,
            cn.dravanor.utils.LikeRequestUtil.createResponseCallback(this) { json ->
                removeItem(position) { it.id == draftId }
                // Shows the no-data view once the last draft has been removed.
                val no_data = findViewById<android.view.View>(R.id.no_data_rel)
                no_data.setVisible(items.isEmpty())
                onDataLoaded(-1, json)
                // Tells the user page that its draft count may have changed.
                sendBroadcast(Intent("com.dravanor.userPageRefreshData"))
            }
        )
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        registerReceiver(
            receiver,
            cn.dravanor.utils.createIntentFilter("com.dravanor.refreshDraft"),
            Context.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onDestroy() {
        // Unregistering before super pairs with the registration in onCreate, so the receiver is
        // not left attached after the activity is destroyed.
        unregisterReceiver(receiver)
        super.onDestroy()
    }
}
