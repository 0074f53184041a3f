/*
 * Lists operation records in record_item rows: a title line, the operator, a minute-precision time
 * and the operation name coloured by operate_type. The title shows the post title, else the
 * operation reason, else it is hidden. onCreateViewHolder inflates the row directly instead of
 * using inflateItemView.
 */
package cn.dravanor.adapter.manage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.dravanor.R
import cn.dravanor.adapter.base.BaseRecyclerAdapter
import cn.dravanor.adapter.base.BaseViewHolder
import cn.dravanor.beans.Operate
import cn.dravanor.utils.ResourceHelper
import cn.dravanor.utils.TimeFormatter
import cn.dravanor.utils.setVisible

class OperateAdapter(
        data: List<Operate>,
        private val click: ((View, Int) -> Unit)?) :BaseRecyclerAdapter<OperateAdapter.OperateViewHolder>() {

    private val operates = data

    override fun getItemCount() = operates.size

    override fun onBindViewHolder(holder: OperateViewHolder, position: Int) {
        // A position past the end returns early, and the holder keeps whatever it last showed.
        if (operates.size <= position) {
            return
        }
        val operate = operates[position]

        //没有主题时，不显示主题，而显示操作记录原因
        if (operate.post != null){
            holder.title.setVisible(true)
            holder.title.text = operate.post.title
        } else if (operate.operate_reason != null){
            holder.title.setVisible(true)
            holder.title.text = operate.operate_reason
        } else holder.title.setVisible(false)
        if (operate.user != null){
            // The operator line is always written, with the 操作人： prefix or as an empty string, so
            // a reused row never keeps an earlier operator.
            holder.managerUserName.text = "操作人：" + operate.user.nickname
        } else holder.managerUserName.text = ""
        holder.timeText.text = TimeFormatter.formatDateMinute(operate.create_time)
        val recordText = holder.recordText
        recordText.text = operate.operate_name
        val with = recordText.context
        // Types 1, 3, 4 and 10 map to activity_cloor, and 8, 15, 22 and 29 map to
        // home_top_txt_color; everything else gets week_text_color. For example, type 15 gives
        // home_top_txt_color and type 2 gives week_text_color.
        val color_id = when (operate.operate_type) {
            1 -> {
                R.color.activity_cloor
            }
            3-> {
                R.color.activity_cloor
            }
            4-> {
                R.color.activity_cloor
            }
           8, 15, 22, 29 -> {
               R.color.home_top_txt_color
            }

            10 -> {
                R.color.activity_cloor
            }
            else -> {
                R.color.week_text_color
            }
        }
        recordText.setTextColor(ResourceHelper.getColor(with, color_id))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OperateViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // Passing parent with attachToRoot false applies the XML layout params while leaving
        // attachment to RecyclerView.
        val view = layoutInflater.inflate(R.layout.record_item, parent, false)

       return OperateViewHolder(view)
    }

    inner class OperateViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val recordText: TextView = itemView.findViewById(R.id.record_txt)
        val managerUserName: TextView = itemView.findViewById(R.id.manager_user_name)
        val timeText: TextView = itemView.findViewById(R.id.time)


        init {
            // The nullable click callback is passed on unchanged, together with the operates list.
            bindItemClickListener(itemView, operates, click)
        }

    }

}
