/*
 * Shows currency record rows as a title and a formatted time, read straight from string maps
 * rather than from beans. Each bind looks up its map by position. The click wiring lives in the
 * holder's init, so it is made once per view rather than on every bind.
 */
package cn.dravanor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.dravanor.R
import cn.dravanor.adapter.base.BaseRecyclerAdapter
import cn.dravanor.adapter.base.BaseViewHolder
import cn.dravanor.utils.TimeFormatter

/**
 * Rows of the author's currency records, each a map with id, description and create_time (seconds).
 * The list is the caller's and is changed in place; a tap on a row goes to onItemClick.
 */
class RecordAdapter(
    private val context: Context,
    private val records: MutableList<Map<String, String>>,
    private val onItemClick: (View, Int) -> Unit
) : BaseRecyclerAdapter<RecordAdapter.RecordViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        // Inflates with the constructor's context, not the parent's, and does not attach the view
        // to the parent.
        return RecordViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_creation_exchange_record, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        val record = records[position]
        holder.titleView.text = record["description"]
        // create_time must be present and numeric: the !! throws on a missing key and toLong
        // throws on text that is not a number.
        holder.timeView.text = TimeFormatter.formatDateTime(record["create_time"]!!.toLong())
    }

    override fun getItemCount() = records.size

    inner class RecordViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title)
        val timeView: TextView = itemView.findViewById(R.id.time)

        init {
            bindItemClickListener(itemView, records, onItemClick)
        }
    }
}
