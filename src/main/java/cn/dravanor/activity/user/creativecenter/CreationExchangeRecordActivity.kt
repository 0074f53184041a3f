/*
 * Shows the author's exchange records as a paged list, using the same BaseRefreshActivity pattern
 * as the activity list. The base class drives loading and refresh. This subclass provides request
 * parameters from currentPage, view lookups in the activity_follow layout, an adapter over items,
 * and a parser for the response.
 */
package cn.dravanor.activity.user.creativecenter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.dravanor.R
import cn.dravanor.activity.base.BaseRefreshActivity
import cn.dravanor.adapter.manage.ExchangeRecordAdapter
import cn.dravanor.beans.CreationExchangeRecord
import cn.dravanor.view.MyLinearLayoutManager

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 创作中心兑换记录
 */
class CreationExchangeRecordActivity :
    BaseRefreshActivity<CreationExchangeRecord, MyLinearLayoutManager, ExchangeRecordAdapter>(R.layout.activity_follow) {

    /**
     * Recomputed on every read, so the page value always matches the current currentPage.
     */
    override val requestParams: Pair<String, List<String>>
        get() =
            Pair(
                "getAuthorCurrencyList&page=${currentPage}",
                listOf(
                    "method=getAuthorCurrencyList",
                    "page=${currentPage}"
                )
            )
    override val loadingAnimation: LottieAnimationView
        get() = findViewById(R.id.lottie)
    override val recyclerView: RecyclerView

        get() = findViewById(R.id.rv)
    override fun getTag(): String = "CreationExchangeRecordActivity".plus(hashCode())
    override val refreshLayout: SmartRefreshLayout
        get() = findViewById(R.id.srl)

    /**
     * Unlike the activity list, it leaves the refresh layout's margins unchanged and only relabels
     * the toolbar and the empty-state image and text.
     */
    override fun initView() {
        super.initView()

        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_toolbar_title).text = "兑换记录"
        findViewById<ImageView>(R.id.no_data_img)
            .setImageResource(R.drawable.no_community)
        findViewById<TextView>(R.id.no_data_txt).text = "暂无兑换数据"
    }


    /**
     * Falls back to a new ExchangeRecordAdapter over items whenever rv has no adapter of that type
     * yet.
     */
    override val adapter2: ExchangeRecordAdapter
        get() = (findViewById<RecyclerView>(R.id.rv).adapter as? ExchangeRecordAdapter) ?: ExchangeRecordAdapter(items)

    override val layoutManager2: MyLinearLayoutManager
        get() = (findViewById<RecyclerView>(R.id.rv).layoutManager as? MyLinearLayoutManager) ?: MyLinearLayoutManager(this)

    override val emptyView: View
        get() = findViewById(R.id.no_data_rel)

    /**
     * Expects a data array in the response; it is turned back into text and parsed into
     * CreationExchangeRecord objects, so a missing data key fails here.
     */
    override fun parseList(json: JSONObject): MutableList<CreationExchangeRecord> {
        return JSON.parseArray(
            json.getJSONArray("data").toJSONString(),
            CreationExchangeRecord::class.java
        )
    }
}
