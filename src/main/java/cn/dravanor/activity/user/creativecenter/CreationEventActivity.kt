/*
 * Lists the author's activity posts page by page, with loading, refresh and paging driven by
 * BaseRefreshActivity. This subclass only supplies the parts: request parameters built from
 * currentPage, views found in the reused activity_follow layout, an adapter over the shared items
 * list, and a parser that turns the response's data array into ActivitiesPost objects. Tapping a
 * row opens ShowPostInfoActivity for that post.
 */
package cn.dravanor.activity.user.creativecenter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cn.dravanor.R
import cn.dravanor.activity.ShowPostInfoActivity
import cn.dravanor.activity.base.BaseRefreshActivity
import cn.dravanor.adapter.manage.ActivitiesAdapter
import cn.dravanor.beans.ActivitiesPost
import cn.dravanor.utils.dpToPx
import cn.dravanor.utils.runThrottled
import cn.dravanor.view.MyLinearLayoutManager

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 创作中心活动记录
 */
class CreationEventActivity : BaseRefreshActivity<ActivitiesPost, MyLinearLayoutManager, ActivitiesAdapter>(R.layout.activity_follow) {
    /**
     * This is a getter, not a stored value, so each read uses whatever currentPage holds at that
     * moment; for example, page 2 gives "authorActivityList&page=2" and "page=2".
     */
    override val requestParams: Pair<String, List<String>>
        get() =
            Pair(
                "authorActivityList&page=${currentPage}",
                listOf(
                    "method=authorActivityList",
                    "page=${currentPage}"
                )
            )

    override val loadingAnimation: LottieAnimationView
        get() = findViewById(R.id.lottie)

    /**
     * Reuses the adapter already set on rv when it is an ActivitiesAdapter; until one is attached,
     * every read builds a new instance.
     */
    override val adapter2: ActivitiesAdapter
        get() = (findViewById<RecyclerView>(R.id.rv).adapter as? ActivitiesAdapter) ?: ActivitiesAdapter(items) { _, i ->
            runThrottled {
                startActivity(
                    Intent(this, ShowPostInfoActivity::class.java).apply {
                        // Reads items at the clicked position when the tap happens, so it reflects
                        // the list's contents at that time.
                        putExtra("postId", items[i].post_id)
                    }
                )
            }
        }

    override val layoutManager2: MyLinearLayoutManager
        get() = (findViewById<RecyclerView>(R.id.rv).layoutManager as? MyLinearLayoutManager) ?: MyLinearLayoutManager(this)

    override val needLogin: Boolean = false

    override val recyclerView: RecyclerView
        get() = findViewById(R.id.rv)

    override fun getTag(): String = "CreationEventActivity".plus(hashCode())

    override val refreshLayout: SmartRefreshLayout
        get() = findViewById(R.id.srl)

    override fun initView() {
        super.initView()
        (refreshLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            marginStart = dpToPx(10f)
            marginEnd = dpToPx(10f)
        }
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_toolbar_title).text = "活动列表"
        findViewById<ImageView>(R.id.no_data_img).setImageResource(R.drawable.nodata_subscribe)
        findViewById<TextView>(R.id.no_data_txt).text = "暂无活动"
    }


    override val emptyView: View
        get() = findViewById(R.id.no_data_rel)

    override fun parseList(json: JSONObject): MutableList<ActivitiesPost> {
        // Expects the response to carry a data array; its JSON text is parsed again into typed
        // objects.
        return JSON.parseArray(json.getJSONArray("data").toJSONString(), ActivitiesPost::class.java)
    }
}
