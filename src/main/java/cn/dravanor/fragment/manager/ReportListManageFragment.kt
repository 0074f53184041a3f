/*
 * Shows a manager's paged list of reports, loaded and refreshed through the indexed-list base
 * class and narrowed by a status and a forum id. Both filters come from the arguments set by
 * new(), are read back in readArguments and are saved again in onSaveState. The tab index picks
 * the report type for both the list request and the log request. Each row has two click handlers:
 * one opens the reported post or comment, and the other either confirms and ignores the report
 * (status 1) or loads its operation log (status 2). The companion bridges let outside callers
 * reach the private handlers that show the log and remove an ignored item.
 */
package cn.dravanor.fragment.manager

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.ShowCommentInfoActivity
import cn.dravanor.activity.ShowPostInfoActivity
import cn.dravanor.adapter.manage.ReportAdapter
import cn.dravanor.beans.Report
import cn.dravanor.fragment.base.BaseIndexedListFragment
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.utils.buildFormBody
import cn.dravanor.utils.runThrottled
import cn.dravanor.utils.setVisible
import cn.dravanor.view.ManagerLogDialog
import cn.dravanor.view.MessageCustomDialog
import cn.dravanor.view.MyLinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 举报列表管理页，筛选参数（状态、版块）通过 arguments 携带。
 */
class ReportListManageFragment :
    BaseIndexedListFragment<ReportListManageFragment, Report, MyLinearLayoutManager, ReportAdapter>() {

    /**
     * Only 1 and 2 give the row action click any effect; any other status makes it do nothing.
     */
    private var status = 1
    /**
     * An unset forum id is still sent, as "forum_id=" with no value.
     */
    private var forumId = ""

    override fun getLayoutId(): Int = R.layout.page_list_1
    override val recyclerView: RecyclerView get() = requireView().findViewById(R.id.rv)
    override val refreshLayout: SmartRefreshLayout get() = requireView().findViewById(R.id.rl)
    override val loadingAnimation: LottieAnimationView get() = requireView().findViewById(R.id.lottie)
    override val emptyView: View get() = requireView().findViewById(R.id.tv_empty)

    /**
     * Each filter keeps its current value when its key is missing from the bundle.
     */
    override fun readArguments(args: Bundle?) {
        super.readArguments(args)
        args?.let {
            status = it.getInt(KEY_STATUS, status)
            forumId = it.getString(KEY_FORUM_ID, forumId)
        }
    }

    /**
     * Both parts carry the same values. For example, tab 1, status 2, forum "7" and page 3 give
     * "getReportList&type=1&status=2&forum_id=7&page=3&limit=25". No value is URL-encoded.
     */
    override val requestParams: Pair<String, List<String>>
        get() {
        val list = listOf(
            "method=getReportList",
            "type=" + getTabIndex(),
            "status=$status",
            "forum_id=$forumId",
            "page=" + currentPage,
            "limit=25"
        )
        val url = "getReportList&type=" + getTabIndex() + "&status=$status" +
                "&forum_id=$forumId&page=" + currentPage + "&limit=25"
        return url to list
    }

    /**
     * The "data" array is serialized back to text so fastjson can bind it to a list of Report.
     */
    override fun parseList(json: JSONObject): List<Report> =
        JSON.parseArray(json.getJSONArray("data").toJSONString(), Report::class.java)

    /**
     * Returns the adapter already on the RecyclerView, so repeated reads of this getter do not
     * build new adapters over the same items list.
     */
    override val adapter2: ReportAdapter
        get() {
        val existing = recyclerView.adapter
        if (existing is ReportAdapter) return existing
        return ReportAdapter(
            items,
            { _, position ->
                runThrottled {
                    // Detached from its context, the click is dropped.
                    val activity = context ?: return@runThrottled
                    // Tab 1 holds post reports; every other tab is treated as comment reports,
                    // which also need the post id and the primary comment id.
                    if (getTabIndex() == 1) {
                        // 类型 1：帖子
                        val intent = Intent(activity, ShowPostInfoActivity::class.java)
                        intent.putExtra("postId", items[position].target_id)
                        activity.startActivity(intent)
                    } else {
                        // 其余类型：评论
                        val report = items[position]
                        val intent = Intent(activity, ShowCommentInfoActivity::class.java)
                        intent.putExtra("commentId", report.target_id)
                        intent.putExtra("isFromMsg", 1)
                        intent.putExtra("postId", report.post_id)
                        intent.putExtra("primary_comment_id", report.to_primary_comment_id)
                        activity.startActivity(intent)
                    }
                }
            },
            { _, position ->
                runThrottled {
                    // The current status decides the action: 1 asks before ignoring, and 2 opens
                    // the operation log.
                    if (status == 1) {
                        // 忽略问题
                        MessageCustomDialog(
                            activity, null,
                            /* message = */ "忽略代表该内容没有问题，确认忽略该内容么？",
                            /* okRunnable = */ { ignoreReport(items[position].id, position) }
                        ).show()
                    } else if (status == 2) {
                        // 查看日志
                        loadOperateLog(items[position].target_id)
                    }
                }
            }
        )
    }

    /**
     * Reuses the attached layout manager when it is a MyLinearLayoutManager, and otherwise makes a
     * new one.
     */
    override val layoutManager2: MyLinearLayoutManager
        get() {
        val lm = recyclerView.layoutManager
        return (lm as? MyLinearLayoutManager) ?: MyLinearLayoutManager(context)
    }

    /**
     * 查找操作日志
     */
    private fun loadOperateLog(id: String) {
        // Asks only for page 1 with up to 100 entries, so it does no paging.
        val params = listOf(
            "method=getOperateLogList",
            "id=$id",
            "type=" + getTabIndex(),
            "page=1",
            "limit=100"
        )
        OkHttpWrapper.getApi(
            "getOperateLogList&id=$id&type=" + getTabIndex() + "&page=1&limit=100",
            params,
            createRequest(ReportListJsonHandler(this))
        )
    }

    /**
     * 显示操作日志
     */
    private fun showLogDialog(json: JSONObject) {
        // Copies the fastjson object, which is a Map, into an org.json object for the dialog.
        ManagerLogDialog(activity, null).setJson(org.json.JSONObject(json)).show()
    }

    /**
     * 忽略代表没有问题（举报项）
     */
    private fun ignoreReport(reportId: String, position: Int) {
        // Without a login the ignore request is not sent, and the dialog closes with no feedback.
        if (!DravaNorApplication.isLoggedIn()) return
        OkHttpWrapper.postApi(
            "ignoreReport",
            listOf("method=ignoreReport", "report_id=$reportId"),
            buildFormBody("report_id" to reportId),
            createRequest(ReportListItemJsonHandler(this, position, reportId))
        )
    }

    /**
     * 忽略举报成功回调：移除该项 + 切换空状态
     */
    private fun onIgnoreReportResult(position: Int, reportId: String, json: JSONObject) {
        // Passes both the position and an id match on reportId, so the removal can be checked
        // against the report id.
        removeItem(position) { it.id == reportId }
        // Updated after removal, so ignoring the last item shows the empty view.
        val tv = requireView().findViewById<View>(R.id.tv_empty)
        tv.setVisible(items.isEmpty())
    }

    /**
     * Writes under the same keys that readArguments reads.
     */
    override fun onSaveState(outState: Bundle) {
        super.onSaveState(outState)
        outState.putInt(KEY_STATUS, status)
        outState.putString(KEY_FORUM_ID, forumId)
    }

    /**
     * Changes this instance's arguments and returns it for chaining. The type parameter is stored
     * as the status filter.
     */
    fun new(type: Int, forumId: String): ReportListManageFragment {
        // Copies any existing arguments so their other keys stay in place.
        val args = arguments?.let { Bundle(it) } ?: Bundle()
        args.putInt(KEY_STATUS, type)
        args.putString(KEY_FORUM_ID, forumId)
        arguments = args
        return this
    }

    companion object {
        private const val KEY_STATUS = "status"
        private const val KEY_FORUM_ID = "forumId"

        /**
         * Gives callers outside the class access to the private showLogDialog.
         */
        @JvmStatic
        fun showLogDialogBridge(fragment: ReportListManageFragment, json: JSONObject) = fragment.showLogDialog(json)

        /**
         * Gives callers outside the class access to the private result handler for an ignored
         * report.
         */
        @JvmStatic
        fun onIgnoreReportBridge(fragment: ReportListManageFragment, position: Int, reportId: String, json: JSONObject) =
            fragment.onIgnoreReportResult(position, reportId, json)
    }
}
