/*
 * Shows a paged, pull-to-refresh list of reported forum posts and lets a manager act on each one.
 * BaseRefreshActivity drives loading through the overridden views, requestParams and parseList.
 * Tapping a row opens ReportManagerDialog, and the choice made there launches ReportResultKt for
 * that post's id. Only the first choice is started for a result, and a successful return refreshes
 * the list.
 */
package cn.dravanor.activity.manager

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.dravanor.R
import cn.dravanor.activity.base.BaseRefreshActivity
import cn.dravanor.adapter.ForumAdapter2
import cn.dravanor.beans.Forum
import cn.dravanor.utils.sendBroadcastAction
import cn.dravanor.view.MyLinearLayoutManager
import cn.dravanor.view.ReportManagerDialog

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class ReportManageActivity :
    BaseRefreshActivity<Forum, MyLinearLayoutManager, ForumAdapter2>(R.layout.activity_follow) {
    override val requestParams: Pair<String, List<String>>
        get() {
        // currentPage is read on every access, so the pair always describes the page current at
        // that moment. The first element packs method, page and a limit of 25 into one string, and
        // the list holds them as separate key=value parts.
        val params = listOf("method=getReportForumList", "page=$currentPage", "limit=25")
        return Pair("getReportForumList&page=$currentPage&limit=25", params)
    }

    override val loadingAnimation: LottieAnimationView
        get() = findViewById(R.id.lottie)

    override val adapter2: ForumAdapter2
        get() = findViewById<RecyclerView>(R.id.rv).adapter as? ForumAdapter2 ?: ForumAdapter2(
            items,
            ::showReportDialog
        )

    private fun showReportDialog(view: View, position: Int) {
        // The id is taken when the row is tapped, so the later dialog choice acts on that post
        // even if items changes meanwhile.
        val id = items[position].id
        val dialog = ReportManagerDialog(this)
        dialog.setItemClickListener { index ->
            onReportOptionSelected(id, dialog, index)
        }
        dialog.show()
    }

    private fun onReportOptionSelected(
        id: String?,
        dialog: ReportManagerDialog,
        index: Int
    ) {
        val intent = Intent(this, ReportResultKt::class.java).putExtra("forum_id", id)
        // Index 0 sends type 1 and waits for a result under request code 315. Index 1 sends type 2
        // with no result expected. Any other index starts nothing, yet the dialog is still
        // dismissed.
        when (index) {
            0 -> {
                intent.putExtra("type", 1)
                this.startActivityForResult(intent, 315)
            }
            1 -> {
                intent.putExtra("type", 2)
                this.startActivity(intent)
            }
        }
        dialog.dismiss()
    }

    override val layoutManager2: MyLinearLayoutManager
        get() = findViewById<RecyclerView>(R.id.rv).layoutManager as? MyLinearLayoutManager ?: MyLinearLayoutManager(this)

    override val recyclerView: RecyclerView
        get() = findViewById(R.id.rv)

    override fun getTag(): String = "ReportManageActivity" + this.hashCode()

    override val refreshLayout: SmartRefreshLayout
        get() = findViewById(R.id.srl)

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.back).setOnClickListener(::onBackClicked)
        findViewById<TextView>(R.id.tv_toolbar_title).text = "举报信息"

        findViewById<ImageView>(R.id.no_data_img).setImageResource(R.drawable.no_community)
        findViewById<TextView>(R.id.no_data_txt).text = "没有举报信息"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for request 315 leads to the refresh layout's autoRefresh call.
        if (resultCode != RESULT_OK) return
        if (requestCode == 315) {
            findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh()
        }
    }

    override fun onBackPressed() {
        // Because onBackClicked also goes through onBackPressed, this broadcast is sent whether
        // the user leaves by the toolbar arrow or by the system key.
        sendBroadcastAction("com.dravanor.messageRefreshData")
        super.onBackPressed()
    }


    override val emptyView: View
        get() {
        return findViewById(R.id.no_data_rel)
    }

    override fun parseList(json: JSONObject): List<Forum> =
        JSON.parseArray(json.getJSONArray("data").toJSONString(), Forum::class.java)
}
