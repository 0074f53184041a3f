/*
 * Builds the list rows from the maps passed in, one row per map in the same order, so a tapped
 * position indexes both names and list.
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
 * 禁言理由选择：列出 getOptionList 返回的 name，选中后回调并关闭。
 */
class ForbiddenWordsReasonDialog(
    context: Context,
    private val title: String,
    private val listener: ResultListener,
    private val list: List<Map<String, String>>
) : Dialog(context, R.style.MyDialog) {

    interface ResultListener {
        fun selectResult(select: String, postion: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.forbidden_words_select)
        findViewById<TextView>(R.id.select_title).text = title
        // A map without a name key shows as an empty row rather than being skipped, which keeps
        // positions aligned with list.
        val names = list.map { it["name"] ?: "" }
        findViewById<ListView>(R.id.select_list).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, names)
            setOnItemClickListener { _, _, position, _ ->
                listener.selectResult(names[position], position)
                // Closes only after the listener has run.
                dismiss()
            }
        }
    }
}
