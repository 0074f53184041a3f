/*
 * Shows a paged list of PostManager records for the current tab and opens a post's detail screen
 * when a row is clicked. Each request is built from the tab index and the page. Every view
 * property looks up a child of the inflated layout each time it is read, so these properties need
 * the view to exist. The base classes drive loading through requestParams and parseList.
 */
package cn.dravanor.fragment.user

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.dravanor.R
import cn.dravanor.activity.ShowPostInfoActivity
import cn.dravanor.adapter.manage.DeclarRecordAdapter
import cn.dravanor.beans.PostManager
import cn.dravanor.fragment.base.BaseIndexedListFragment
import cn.dravanor.utils.runThrottled
import cn.dravanor.view.MyLinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class TorchRecordFragment : BaseIndexedListFragment<TorchRecordFragment, PostManager, MyLinearLayoutManager, DeclarRecordAdapter>() {

    override fun getLayoutId(): Int = R.layout.page_list_1

    override val requestParams: Pair<String, List<String>>
        get() {
            // The key and the parameter list carry the same status, page and limit values; with
            // tab 1 and page 2 the key ends in status=1&page=2&limit=25.
            val key = "getFireApplyList&status=${getTabIndex()}&page=${currentPage}&limit=25"
            val params = listOf("method=getFireApplyList", "status=${getTabIndex()}", "page=${currentPage}", "limit=25")
            return Pair(key, params)
        }
    override val loadingAnimation: LottieAnimationView
        get() = requireView().findViewById(R.id.lottie)
    override val adapter2: DeclarRecordAdapter
        get() = requireView().findViewById<RecyclerView>(R.id.rv).adapter as? DeclarRecordAdapter ?: DeclarRecordAdapter(items) { _, currentPosition ->
            runThrottled {
                context?.let {
                    it.startActivity(Intent(it, ShowPostInfoActivity::class.java).apply { putExtra("postId", items[currentPosition].post_id) })
                }
            }
        }
    override val layoutManager2: MyLinearLayoutManager
        get() = requireView().findViewById<RecyclerView>(R.id.rv).layoutManager as? MyLinearLayoutManager ?: MyLinearLayoutManager(context)
    override val recyclerView: RecyclerView
        get() = requireView().findViewById(R.id.rv)

    override val refreshLayout: SmartRefreshLayout
        get() = requireView().findViewById(R.id.rl)
    override val emptyView: View
        get() = requireView().findViewById(R.id.tv_empty)

    override fun parseList(json: JSONObject): List<PostManager> {
        // Reads the data array and turns it into PostManager objects by serialising it and parsing
        // it again.
        return JSON.parseArray(json.getJSONArray("data").toJSONString(), PostManager::class.java)
    }

}
