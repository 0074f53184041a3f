/*
 * Shows a paged, pull-to-refresh list of blocked users, with two actions on each row. Through
 * BaseRefreshActivity, the overrides supply the views, request parameters and parsing. One action
 * opens the user's home page. The other posts a blackList request with type 2 and, on success,
 * removes the row and updates the empty state. Only the system back key broadcasts a message-list
 * update.
 */
package cn.dravanor.activity.user

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.dravanor.R
import cn.dravanor.activity.base.BaseRefreshActivity
import cn.dravanor.adapter.manage.BlockListAdapter
import cn.dravanor.beans.UserBean
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.utils.buildFormBody
import cn.dravanor.utils.createRequest
import cn.dravanor.utils.openUserHome
import cn.dravanor.utils.runThrottled
import cn.dravanor.utils.setVisible
import cn.dravanor.view.MyLinearLayoutManager

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class BlacklistActivity :
    BaseRefreshActivity<UserBean, MyLinearLayoutManager, BlockListAdapter>(R.layout.activity_follow) {
    override val requestParams: Pair<String, List<String>>
        get() {
        val params = listOf("method=getBlackList", "page=$currentPage")
        return Pair("getBlackList&page=$currentPage", params)
    }

    override val loadingAnimation: LottieAnimationView
        get() = findViewById(R.id.lottie)

    override val adapter2: BlockListAdapter
        get() = findViewById<RecyclerView>(R.id.rv).adapter as? BlockListAdapter ?: BlockListAdapter(
            items,
            { _, i ->
                runThrottled {
                    val id = items[i].id
                    openUserHome(id, requestCode = 300)
                }
            }) { _, i -> blockUser(i) }

    private fun blockUser(pos: Int) {
        // The bean is captured before the request, so the callback can match the row by this
        // user's id and not only by pos.
        val bean = items[pos]
        OkHttpWrapper.postApi(
            "blackList",
            listOf("method=blackList", "to_user_id=${bean.id}", "type=2"),
            buildFormBody("to_user_id" to bean.id, "type" to "2"),
            createRequest { onUnblockSuccess(pos, bean, it) }
        )
    }

    private fun onUnblockSuccess(pos: Int, bean: UserBean, it: JSONObject) {
        removeItem(pos) { of -> of.id == bean.id }
        val noDataView = findViewById<View>(R.id.no_data_rel)
        // The empty view is shown only when this removal emptied the list.
        noDataView.setVisible(items.isEmpty())

        onDataLoaded(-1, it)
    }

    override val layoutManager2: MyLinearLayoutManager
        get() = findViewById<RecyclerView>(R.id.rv).layoutManager as? MyLinearLayoutManager ?: MyLinearLayoutManager(this)

    override val recyclerView: RecyclerView
        get() = findViewById(R.id.rv)

    override fun getTag(): String = "BlacklistActivity" + this.hashCode()

    override val refreshLayout: SmartRefreshLayout
        get() = findViewById(R.id.srl)

    private fun onBackClicked(view: View) {
        // finish() does not go through onBackPressed, so the toolbar arrow closes the screen
        // without sending the updateMsgList broadcast.
        finish()
    }

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.back).setOnClickListener(::onBackClicked)
        findViewById<TextView>(R.id.tv_toolbar_title).text = "黑名单"
        findViewById<ImageView>(R.id.no_data_img).setImageResource(R.drawable.no_data_black_list)
        findViewById<TextView>(R.id.no_data_txt).text = "没有人被屏蔽"
    }

    override fun onBackPressed() {
        this.sendBroadcast(Intent("com.dravanor.updateMsgList"))
        super.onBackPressed()
    }

    override val emptyView: View
        get() {
        return findViewById(R.id.no_data_rel)
    }

    override fun parseList(json: JSONObject): List<UserBean> =
        JSON.parseArray(json.getJSONArray("data").toJSONString(), UserBean::class.java)
}
