/*
 * Lists the user's managed posts page by page, using the tab index as the request type. The
 * adapter gets three throttled row actions: open the post, open it in the editor, and delete it
 * after confirmation. Deleting sends a postHide request whose callback is built from this
 * fragment, the row position and the post id. onPostRemoved uses the same position and id to take
 * the row out and update the empty view.
 */
package cn.dravanor.fragment.user

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.dravanor.R
import cn.dravanor.activity.SendArticleActivity
import cn.dravanor.activity.ShowPostInfoActivity
import cn.dravanor.adapter.manage.PostManageAdapter
import cn.dravanor.beans.PostManager
import cn.dravanor.fragment.base.BaseIndexedListFragment
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.utils.buildJsonRequestBody
import cn.dravanor.utils.runThrottled
import cn.dravanor.utils.setVisible
import cn.dravanor.view.MessageCustomDialog
import cn.dravanor.view.MyLinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class PostManageFragment : BaseIndexedListFragment<PostManageFragment, PostManager, MyLinearLayoutManager, PostManageAdapter>() {
    private val layoutId: Int = R.layout.page_list_1

    override val requestParams: Pair<String, List<String>>
        get() {
        // With tab index 2 and page 3, the query reads
        // "getUserPostManagement&type=2&page=3&limit=25", matching the list entries.
        val list = listOf("method=getUserPostManagement", "type=${getTabIndex()}", "page=$currentPage", "limit=25")
        val query = "getUserPostManagement&type=${getTabIndex()}&page=$currentPage&limit=25"
        return Pair(query, list)
    }

    override val loadingAnimation: LottieAnimationView get() = view!!.findViewById(R.id.lottie)
    override fun getLayoutId(): Int = layoutId

    override val recyclerView: RecyclerView get() = view!!.findViewById(R.id.rv)
    override val refreshLayout: SmartRefreshLayout get() = view!!.findViewById(R.id.rl)

    /**
     * Both adapter flags come from the tab index. For tab 3 both are true, for tab 4 the first is
     * true and the second false, and for tabs up to 2 the first is false.
     */
    override val adapter2: PostManageAdapter get() = view!!.findViewById<RecyclerView>(R.id.rv).adapter as? PostManageAdapter ?: PostManageAdapter(items, getTabIndex() > 2, getTabIndex() != 4, { _, pos -> runThrottled {
        context?.run {
            val intent = Intent(this, ShowPostInfoActivity::class.java)
            // The id is read from items at tap time, so it is the post currently at that row.
            intent.putExtra("postId", items[pos].id)
            startActivity(intent)
        }
    } }, { _, pos -> runThrottled {
        // Read before the context check, so an out-of-range position fails here rather than after
        // the editor opens.
        val post = items[pos]
        context?.run {
            val intent = Intent(this, SendArticleActivity::class.java)
            intent.putExtra("postId", post.id)
            // Both extras are true here, telling the editor it was opened from post management to
            // update an existing post.
            intent.putExtra("isManager", true)
            intent.putExtra("isUpdate", true)
            startActivity(intent)
        }
    } }, { _, pos -> runThrottled {
        // Deleting needs confirmation. The item is read from items only after the user agrees,
        // using the position tapped.
        MessageCustomDialog(activity, null, "是否删除主题，删除后不能恢复") {
            // Only a JSONException is caught. It is printed, and no delete request is sent.
            try {
                val item = items[pos]
                deletePost(item.id, pos)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }.show()
    } })

    override val layoutManager2: MyLinearLayoutManager get() = view!!.findViewById<RecyclerView>(R.id.rv).layoutManager as? MyLinearLayoutManager ?: MyLinearLayoutManager(context)

    override val emptyView: View get() = view!!.findViewById(R.id.tv_empty)

    /**
     * The "data" array is re-serialized and parsed into a new PostManager list.
     */
    override fun parseList(json: JSONObject): MutableList<PostManager> = JSON.parseArray(json.getJSONArray("data").toJSONString(), PostManager::class.java)

    private fun deletePost(id: String, position: Int) {
        // The API name, the parameter list and the JSON body all carry type 2 and operate_id set
        // to the post id. The callback keeps the position and id for the removal step.
        OkHttpWrapper.postApi("postHide", listOf("method=postHide", "type=2", "operate_id=${id}"), buildJsonRequestBody(Pair("operate_id", id), Pair("type", "2")), createRequest(PostManageJsonCallback(this, position, id)))
    }

    companion object {
        @JvmStatic
        fun onPostRemoved(fragment: PostManageFragment, position: Int, id: String, json: JSONObject) = with(fragment) {
            // Drop the deleted post and show the empty view if nothing is left
            removeItem(position) { it.id == id }
            // Uses view!!, so this throws if the view is gone when the response arrives.
            view!!.findViewById<View>(R.id.tv_empty).setVisible(items.isEmpty())
        }
    }
}
