/*
 * Shows the fixed duration labels in a list inside the same layout as the reason dialog, and
 * reports the tapped label with its index.
 */
package cn.dravanor.view.user

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import cn.dravanor.R

/**
 * 禁言时长选择：标签与 UserControlDialog.getTime 的换算一致，选中后回调并关闭。
 */
class ForbiddenWordsTimeDialog(
    context: Context,
    private val title: String,
    private val listener: ResultListener
) : Dialog(context, R.style.MyDialog) {

    interface ResultListener {
        fun selectResult(select: String, postion: Int)
    }

    /**
     * The listener receives the index in this order as the position, from 0 for 12h to 7 for 永久;
     * reordering changes what each position means.
     */
    private val times = listOf("12h", "1天", "2天", "3天", "4天", "5天", "7天", "永久")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.forbidden_words_select)
        findViewById<TextView>(R.id.select_title).text = title
        findViewById<ListView>(R.id.select_list).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, times)
            setOnItemClickListener { _, _, position, _ ->
                listener.selectResult(times[position], position)
                // Dismisses after the callback.
                dismiss()
            }
        }
    }
}
