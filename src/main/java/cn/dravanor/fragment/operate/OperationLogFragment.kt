/*
 * Shows one user's operation records as a paged list, fetched from getUserOperateList. The
 * inherited list base class does the loading, and this class supplies the views, the request
 * parameters and the parsing of the "data" array into Operate items. The type and user id come in
 * through withArguments and are read back in readArguments. onSaveState writes them out again, so
 * both survive when the fragment is recreated. The adapter and layout manager getters reuse
 * whatever is already attached to the RecyclerView, and build a new one only when none is there.
 */
package cn.dravanor.fragment.operate

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.dravanor.R
import cn.dravanor.activity.ShowCommentInfoActivity
import cn.dravanor.activity.ShowPostInfoActivity
import cn.dravanor.adapter.manage.OperateAdapter
import cn.dravanor.beans.Operate
import cn.dravanor.fragment.base.BaseIndexedListFragment
import cn.dravanor.utils.runThrottled
import cn.dravanor.view.MyLinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class OperationLogFragment : BaseIndexedListFragment<OperationLogFragment, Operate, MyLinearLayoutManager, OperateAdapter>() {
    private val layoutId: Int = R.layout.page_list_1

    // 1: post operations, 2: comment operations
    private var showType: Int = 1
    /**
     * Sent as user_id. It keeps its current value when the arguments carry no user id, because
     * readArguments uses it as the default.
     */
    private var mUserId: String = ""

    /**
     * These keys are shared by saveArgs and readArguments. Renaming one without the other stops
     * the values from being restored.
     */
    private val argShowType = "showType"
    private val argUserId = "userId"

    /**
     * Used both for the initial arguments and for saved state, so both bundles carry the same
     * keys.
     */
    private fun saveArgs(bundle: Bundle, showType: Int, userId: String) {
        bundle.putInt(argShowType, showType)
        bundle.putString(argUserId, userId)
    }

    override val requestParams: Pair<String, List<String>>
        get() {
        // The list and the query string describe the same request and must stay in step. With
        // showType 2, tab index 3 and page 1, the query reads
        // "getUserOperateList&type=2&user_id=<id>&operate_type=3&page=1&limit=25".
        val list = listOf("method=getUserOperateList", "type=$showType", "user_id=$mUserId", "operate_type=${getTabIndex()}", "page=$currentPage", "limit=25")
        return Pair("getUserOperateList&type=$showType&user_id=$mUserId&operate_type=${getTabIndex()}&page=$currentPage&limit=25", list)
    }

    /**
     * Like the other view getters, this dereferences view with !!, so it throws when read before
     * the view exists or after it is destroyed.
     */
    override val loadingAnimation: LottieAnimationView get() = view!!.findViewById(R.id.lottie)
    override fun getLayoutId(): Int = layoutId

    override fun readArguments(bundle: Bundle?) {
        // The base class reads its own arguments first.
        super.readArguments(bundle)
        bundle?.let {
            // The current fields serve as defaults, so a missing key leaves type 1 and the
            // existing user id in place.
            showType = it.getInt(argShowType, showType)
            mUserId = it.getString(argUserId, mUserId)
        }
    }

    override fun onSaveState(outState: Bundle) {
        super.onSaveState(outState)
        saveArgs(outState, showType, mUserId)
    }

    // Only post and comment logs open a detail page on click
    override val adapter2: OperateAdapter get() = view!!.findViewById<RecyclerView>(R.id.rv).adapter as? OperateAdapter ?: OperateAdapter(items, if (showType in 1..2) { { _: View, pos: Int -> runThrottled {
        // pos indexes items directly, so the entry opened is whatever sits at that row when
        // tapped.
        val operate = items[pos]
        // The listener exists only for types 1 and 2; any other type gets a null listener and rows
        // do nothing when tapped.
        if (showType == 1) {
            if (operate.post != null) {
                // context?.run skips the navigation when the fragment is no longer attached.
                context?.run {
                    val intent = Intent(this, ShowPostInfoActivity::class.java)
                    intent.putExtra("postId", operate.post.id)
                    startActivity(intent)
                }
            } else {
                showToastWhenResumed("无法获取主题信息")
            }
        } else if (showType == 2) {
            if (operate.comment != null) {
                context?.run {
                    val intent = Intent(this, ShowCommentInfoActivity::class.java)
                    intent.putExtra("commentId", operate.comment.id)
                    startActivity(intent)
                }
            } else {
                showToastWhenResumed("无法获取评论信息")
            }
        }
    } } } else null)

    override val recyclerView: RecyclerView get() = view!!.findViewById(R.id.rv)
    override val refreshLayout: SmartRefreshLayout get() = view!!.findViewById(R.id.rl)
    override val layoutManager2: MyLinearLayoutManager get() = view!!.findViewById<RecyclerView>(R.id.rv).layoutManager as? MyLinearLayoutManager ?: MyLinearLayoutManager(context)

    /**
     * Copies the existing arguments into a new Bundle so keys set elsewhere are kept, then
     * overwrites type and user id. Returns this so it can be chained after construction.
     */
    fun withArguments(showType: Int, userId: String): OperationLogFragment {
        arguments = Bundle(arguments ?: Bundle()).apply {
            saveArgs(this, showType, userId)
        }
        return this
    }

    override fun initView() {
        super.initView()
        // Set after super.initView, so this text is in place for the empty view returned below.
        view!!.findViewById<TextView>(R.id.tv_empty).text = "没有获取到操作记录"
    }

    override val emptyView: View get() = view!!.findViewById(R.id.tv_empty)

    /**
     * The "data" array is turned back into a JSON string and parsed into a fresh Operate list.
     */
    override fun parseList(json: JSONObject): MutableList<Operate> = JSON.parseArray(json.getJSONArray("data").toJSONString(), Operate::class.java)
}
