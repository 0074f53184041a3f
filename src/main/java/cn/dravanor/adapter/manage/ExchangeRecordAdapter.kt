/*
 * Shows a read-only list of exchange records, each with its description and formatted creation
 * time. The list is fixed at construction and read by position when a row is bound. No click
 * listeners are attached, so rows only display data.
 */
package cn.dravanor.adapter.manage

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.dravanor.R
import cn.dravanor.adapter.base.BaseRecyclerAdapter
import cn.dravanor.adapter.base.BaseViewHolder
import cn.dravanor.beans.CreationExchangeRecord
import cn.dravanor.utils.TimeFormatter

class ExchangeRecordAdapter(
    private val data: List<CreationExchangeRecord>
) : BaseRecyclerAdapter<ExchangeRecordAdapter.ExchangeRecordViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExchangeRecordViewHolder {
        return ExchangeRecordViewHolder(
            inflateItemView(parent, R.layout.item_creation_exchange_record)
        )
    }

    override fun onBindViewHolder(
        holder: ExchangeRecordViewHolder,
        position: Int
    ) {
        val creationExchangeRecord = data[position]
        holder.titleView.text = creationExchangeRecord.description
        // create_time is formatted as a full date and time.
        holder.timeView.text = TimeFormatter.formatDateTime(creationExchangeRecord.create_time)
    }

    override fun getItemCount() = data.size

    /**
     * This holder has no init block, unlike the other adapters here, so its rows respond to no
     * clicks.
     */
    inner class ExchangeRecordViewHolder constructor(itemView: View) : BaseViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title)
        val timeView: TextView = itemView.findViewById(R.id.time)
    }
}
