/*
 * Displays reports in report_post_list_item rows: title, reason with report count, description, a
 * from → to nickname line, a slash-formatted time, and a status area driven by process_status.
 * Each holder attaches one callback to the whole row and another to setBtn. The label and
 * visibility of setBtn change with the status, so onOptClick receives clicks from a button whose
 * text differs from row to row.
 */
package cn.dravanor.adapter.manage

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.dravanor.R
import cn.dravanor.adapter.base.BaseRecyclerAdapter
import cn.dravanor.adapter.base.BaseViewHolder
import cn.dravanor.beans.Report
import cn.dravanor.utils.TimeFormatter
import cn.dravanor.utils.setVisible

class ReportAdapter(
        data: List<Report>, private val onItemClick: (View, Int) -> Unit,
        private val onOptClick: (View, Int) -> Unit) :BaseRecyclerAdapter<ReportAdapter.ReportViewHolder>() {

    private val reports = data

    override fun getItemCount() = reports.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder = ReportViewHolder(inflateItemView(parent, R.layout.report_post_list_item))

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        val report = reports[position]
        holder.title.text = report.title
        // Joins two fields with two spaces between them: for example, remark spam and count 3 give
        // 理由：spam  被举报次数：3.
        holder.remark.text = "理由：${report.remark}  被举报次数：${report.count}"
        holder.content.text = "说明：" + report.content
        holder.fromUserNickname.text = "${report.from_user_nickname} → ${report.to_user_nickname}"
        holder.time.text = TimeFormatter.formatSlashDateMinute(report.report_time.toLong())
        // Status 0 shows the button as 忽略 and hides the status text. Status 1 shows the button as
        // 操作记录 and the status as 已忽略 with the ignoring user's nickname in brackets. Any other
        // value hides the button and shows 已处理. Every branch sets both views, so a reused row
        // keeps nothing from before.
        when (report.process_status) {
            0 -> {
                holder.setBtn.setVisible(true)
                holder.setBtn.text = "忽略"
                holder.processStatus.setVisible(false)
            }
            1 -> {
                holder.setBtn.setVisible(true)
                holder.setBtn.text = "操作记录"
                holder.processStatus.setVisible(true)
                holder.processStatus.text = "已忽略(${report.ignore_user_nickname})"
            }
            else -> {
                holder.setBtn.setVisible(false)
                holder.processStatus.setVisible(true)
                holder.processStatus.text = "已处理"
            }
        }
    }

    inner class ReportViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val remark: TextView = itemView.findViewById(R.id.remark)
        val content: TextView = itemView.findViewById(R.id.content)
        val fromUserNickname: TextView = itemView.findViewById(R.id.from_user_nickname)
        val processStatus: TextView = itemView.findViewById(R.id.process_status)
        val time: TextView = itemView.findViewById(R.id.time)
        val setBtn: TextView = itemView.findViewById(R.id.set_btn)

        init {
            bindItemClickListener(itemView, reports, onItemClick)
            bindItemClickListener(setBtn, reports, onOptClick)
        }
    }
}
