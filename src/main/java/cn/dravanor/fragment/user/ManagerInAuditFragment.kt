/*
 * Shows the signed-in user's posts that are still in audit (type 2) as a paged list with
 * pull-to-refresh, push-to-load-more, edit, delete and open-detail actions. onViewCreated builds
 * the header, footer and adapter, wires the listeners, then requests the first page. A refresh or
 * load-more gesture starts a short thread that only posts a message; the matching Handler adjusts
 * the paging fields and calls loadPosts, whose reply callback fills the shared posts list and
 * updates the layout and adapter. Deleting goes through a confirm dialog to postHide, which drops
 * the row only when the server reply has no errors.
 */
package cn.dravanor.fragment.user

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.SendArticleActivity
import cn.dravanor.activity.ShowPostInfoActivity
import cn.dravanor.adapter.PostManagerAdapter
import cn.dravanor.beans.PostManager
import cn.dravanor.fragment.BaseFragment
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.utils.RequestCallback
import cn.dravanor.utils.showToastText
import cn.dravanor.view.MessageDialogFragment
import cn.dravanor.view.MyRefreshLottieHeader
import cn.dravanor.view.RefreshFootView
import cn.dravanor.view.SuperSwipeRefreshLayout
import com.alibaba.fastjson.JSON
import okhttp3.Request
import org.json.JSONException
import java.util.Calendar

class ManagerInAuditFragment : BaseFragment() {

    private var refreshHeader: MyRefreshLottieHeader? = null//刷新头布局

    private var footView: RefreshFootView? = null//加载尾布局

    private var adapter: PostManagerAdapter? = null

    /**
     * One-based page to request; load-more raises it before sending and a failed load-more lowers
     * it again.
     */
    private var page = 1//当前页数

    /**
     * Replaced by total_page from each successful reply; before the first reply it is 1, so a
     * load-more at that point pushes page to 2 and stops.
     */
    private var totalPage = 1//总页数

    /**
     * Size of posts after the last finished load, used as the start of the inserted range: 25 rows
     * plus a 25-row page gives notifyItemRangeInserted(25, 25).
     */
    private var previousItemCount = 0//上一条数据数

    /**
     * Sent as the type parameter both in the signed parameter list and in the query string.
     */
    private var postType = 2//获取文章类型

    /**
     * The same list instance is handed to the adapter, so every change here must be followed by an
     * adapter notify call.
     */
    private val posts = ArrayList<PostManager>()

    /**
     * Shared by the edit, delete and item-click handlers, so a click on any of them blocks all
     * three for clickInterval milliseconds.
     */
    private var lastClickTime: Long = 0//上次点击，用于防连点

    private val clickInterval = 1000//点击间隔，用于防连点

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val v = inflater.inflate(R.layout.post_manager_list, null)

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These three objects must exist before setUpListeners runs, because it dereferences
        // adapter and refreshHeader with !!.
        refreshHeader = MyRefreshLottieHeader(activity!!)

        footView = RefreshFootView(activity!!)

        adapter = PostManagerAdapter(activity!!, posts)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.manager_recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(activity)

        recyclerView.adapter = adapter

        val layout = requireView().findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh_layout)
        layout.setHeaderView(refreshHeader)

        val mLayout = requireView().findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh_layout)
        mLayout.setFooterView(footView)

        // Listeners are attached before the first load so a gesture during that load is already
        // handled.
        setUpListeners()

        //获取帖子列表
        loadPosts(0)
    }


    /**
     * 初始化刷新和加载更多监听
     *
     */
    private fun setUpListeners() {

        requireView().findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnPullRefreshListener(object : SuperSwipeRefreshLayout.OnPullRefreshListener {
            override fun onRefresh() {

                // The thread only posts a message; handleMessage runs on the looper of the thread
                // that created refreshHandler, where views can be touched.
                val thread = Thread {
                    refreshHandler.sendMessage(Message())
                }

                thread.start()//执行加载线程

            }

            override fun onPullDistance(distance: Int) {

                //手指下拉(lottie动画相关)
                if (150 > distance) {
                    refreshHeader!!.reverseMinProgress()
                }

                // Maps pull distance to animation progress, for example 300 pixels gives 0.3.
                val progress = distance.toFloat() / 1000f


                refreshHeader!!.getAnimationView().setProgress(progress)

            }

            override fun onPullEnable(enable: Boolean) {

            }
        })

        requireView().findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnPushLoadMoreListener(object : SuperSwipeRefreshLayout.OnPushLoadMoreListener {
            override fun onLoadMore() {

                val thread = Thread {
                    loadMoreHandler.sendMessage(Message())
                }

                thread.start()//执行加载线程
            }

            override fun onPushDistance(distance: Int) {}

            override fun onPushEnable(enable: Boolean) {}
        })

        //编辑帖子
        adapter!!.setOnEditClickListener(object : PostManagerAdapter.PostManagerEditListener {
            override fun onEditClick(v: View?, pos: Int) {
                //防连点

                if (posts.size > pos) {
                    val ct = Calendar.getInstance().timeInMillis

                    if (ct - lastClickTime > clickInterval) {

                        lastClickTime = ct

                        val post = posts[pos]//获取当前点的主题帖

                        val it = Intent()
                        it.putExtra("postId", post.id)
                        it.putExtra("isManager", true)
                        it.putExtra("isUpdate", true)

                        it.setClass(activity, SendArticleActivity::class.java)

                        // Started from the activity with request code 800, so the result goes to
                        // the activity's onActivityResult, not to this fragment.
                        activity!!.startActivityForResult(it, 800)
                    }

                }
            }
        })

        //删除帖子
        adapter!!.setOnDelClickListener(object : PostManagerAdapter.PostManagerDelListener {
            override fun onDelClick(v: View?, pos: Int) {
                //防连点
                if (posts.size > pos) {
                    val ct = Calendar.getInstance().timeInMillis

                    if (ct - lastClickTime > clickInterval) {
                        lastClickTime = ct

                        val btnFragment = MessageDialogFragment()

                        // Only the positive button deletes; the negative listener does nothing and
                        // pos is the value captured when the delete button was clicked.
                        btnFragment.show("提示", "是否删除主题，删除后不能恢复", DialogInterface.OnClickListener { di, which ->

                            try {

                                val post = posts[pos]//获取点击帖子

                                // Sends 2 as the type field of the postHide request.
                                postHide(2, post.id, pos)

                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }, DialogInterface.OnClickListener { dialog, which -> }, fragmentManager)
                    }

                }
            }
        })

        //点击条目
        adapter!!.setOnItemClickListener(object : PostManagerAdapter.PostManagerItemClickListener {
            override fun onItemClick(v: View?, pos: Int) {

                //防连点

                if (posts.size > pos) {
                    val ct = Calendar.getInstance().timeInMillis

                    if (ct - lastClickTime > clickInterval) {

                        lastClickTime = ct

                        val post = posts[pos]//获取点击帖子

                        //将postId传递给ShowPostInfoActivity
                        val it = Intent()
                        it.putExtra("postId", post.id)
                        // Only the post id is passed; the detail screen receives no other post
                        // data.
                        it.setClass(activity!!, ShowPostInfoActivity::class.java)
                        activity!!.startActivity(it)
                    }
                }
            }
        })
    }

    override fun onDestroyView() {

        super.onDestroyView()

    }

    /**
     * //获取我的贴子
     */
    private fun loadPosts(type: Int) {

        // type 0 replaces the list and type 1 appends the next page; without a login no request is
        // sent and no state changes.
        if (DravaNorApplication.IS_LOGIN) {

            // These strings carry the same values as the query string and feed only the signature,
            // so the two must be kept in step.
            val paramList = ArrayList<String>()
            paramList.add("type=$postType")
            paramList.add("method=getUserPostManagement")
            paramList.add("page=$page")
            paramList.add("limit=25")

            // ts is in seconds, while rid is milliseconds plus the random number from OkHttpWrapper.
            val timestamp = System.currentTimeMillis() / 1000
            val requestId = System.currentTimeMillis() + OkHttpWrapper.randomNumber()

            val signature = OkHttpWrapper.computeSign(paramList, timestamp, requestId)

            val url = getString(R.string.BF_HTTP) + "/client/android?method=getUserPostManagement&type=" + postType + "&page=" + page + "&limit=25&ts=" + timestamp + "&rid=" + requestId + "&sign=" + signature

            OkHttpWrapper.get2(url, object : RequestCallback {
                override fun onError(request: Request?, e: Exception?) {
                    // Undoes the load-more increment so the next pull asks for the same page
                    // again, for example a failed page 2 puts page back to 1.
                    if (1 == type) {
                        this@ManagerInAuditFragment.page--
                    }
                    // The reply can arrive after the fragment is detached, when requireView would
                    // throw.
                    if (isAdded) {
                        val refreshLayout = requireView().findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh_layout)
                        refreshLayout.setRefreshing(false)
                        refreshLayout.setLoadMore(false)
                    }
                }

                override fun onResponse(response: String?) {
                    try {


                        val jsonObject = JSON.parseObject(response)

                        // A reply with an errors object carries no data; only its title is shown
                        // as a toast.
                        if (jsonObject.containsKey("errors")) {
                            //进入错误信息
                            if (1 == type) {
                                this@ManagerInAuditFragment.page--
                            }

                            val jsonError = jsonObject.getJSONObject("errors")

                            activity!!.applicationContext.showToastText(jsonError.getString("title"))


                        } else {

                            //解析主题列表
                            val jDatas = jsonObject.getJSONArray("data")

                            //获取分页信息
                            val pagination = jsonObject.getJSONObject("pagination")
                            // getIntValue gives 0 when total_page is absent, which would make the
                            // page == totalPage check below fail for page 1.
                            totalPage = pagination.getIntValue("total_page")
                            if (type == 0) {
                                // Clearing only on a fresh load keeps earlier pages when
                                // appending.
                                posts.clear()
                            }

                            for (i in 0 until jDatas.size) {
                                val jPost = jDatas.getJSONObject(i)
                                val post = JSON.parseObject(jPost.toString(), PostManager::class.java)
                                // Every parsed post gets this label in remark; the value does not
                                // come from the server.
                                post.remark = "审核中"
                                posts.add(post)
                            }


                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // Runs even after an "errors" reply or a parse failure; isAdded guards
                        // against a reply arriving after the fragment has been detached.
                        if (isAdded && view != null) {
                            val refreshLayout = requireView().findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh_layout)
                            refreshLayout.setRefreshing(false)
                            refreshLayout.setLoadMore(false)


                            when {
                                0 == type -> adapter!!.notifyDataSetChanged()
                                // Notifies only the new rows, counted from previousItemCount to
                                // the new list size.
                                1 == type -> adapter!!.notifyItemRangeInserted(previousItemCount, posts.size - previousItemCount)
                            }

                            // Tells the layout there is nothing more to load once the last page is
                            // shown.
                            if (this@ManagerInAuditFragment.page == this@ManagerInAuditFragment.totalPage) {
                                refreshLayout.isLastPage()
                            }

                            // Recorded after notifying, so the next append starts its range where
                            // this one ended.
                            this@ManagerInAuditFragment.previousItemCount = posts.size

                            val noMsg = requireView().findViewById<TextView>(R.id.no_data)
                            // The no-data text is shown only when the list is empty after the
                            // reply.
                            if (posts.size == 0) {
                                noMsg.visibility = View.VISIBLE
                            } else {
                                noMsg.visibility = View.GONE
                            }
                        }
                    }

                }
            })
        }

    }

    /**
     * Hides or deletes the post with the given id by its type code and removes row pos from the
     * list when the server reply has no errors.
     */
    private fun postHide(type: Int, id: String, pos: Int) {
        //计算签名

        val paramstr = ArrayList<String>()
        // Signed parameters; the JSON body repeats operate_id and type and adds ts, rid and the
        // sign computed from this list.
        paramstr.add("operate_id=$id")
        paramstr.add("type=$type")
        paramstr.add("method=postHide")
        val json_data = org.json.JSONObject()
        try {
            json_data.put("operate_id", id)
            json_data.put("type", type)
            // ts is in seconds while rid is milliseconds plus OkHttpWrapper's random number,
            // matching loadPosts.
            val ts = System.currentTimeMillis() / 1000
            json_data.put("ts", ts)
            val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
            json_data.put("rid", rid)
            val sign = OkHttpWrapper.computeSign(paramstr, ts, rid)
            json_data.put("sign", sign)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        OkHttpWrapper.postJson(activity!!.getString(R.string.BF_HTTP) + "/client/android?method=postHide", json_data, activity!!, object : RequestCallback {


            // Network failures are ignored, leaving the row in place with no message.
            override fun onError(request: Request, e: Exception) {

            }

            override fun onResponse(response: String) {


                try {

                    val jResult = org.json.JSONObject(response)

                    if (!jResult.has("errors")) {

                        posts.removeAt(pos)
                        // notifyItemRangeChanged rebinds the rows after pos so their stored
                        // positions shift down by one.
                        adapter!!.notifyItemRemoved(pos)
                        adapter!!.notifyItemRangeChanged(pos, posts.size)

                    } else if (jResult.has("errors")) {
                        val jerror = jResult.getJSONObject("errors")
                        // A 401 code hands the activity to the application's unauthorized handler,
                        // and the error title is still shown as a toast.
                        if (jerror.getInt("code") == 401)
                            DravaNorApplication.getInstance().handleUnauthorized(activity!!)
                        activity!!.showToastText(jerror.getString("title"))
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        })


    }

    /**
     * Resets paging to page 1 with no earlier rows, shows the footer again and reloads, so the
     * reply replaces the list.
     */
    private val refreshHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            refreshHeader!!.startAnim()

            val refreshLayout = requireView().findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh_layout)


            refreshLayout.isRefresh()

            this@ManagerInAuditFragment.footView!!.visibility = View.VISIBLE

            this@ManagerInAuditFragment.page = 1

            this@ManagerInAuditFragment.previousItemCount = 0

            this@ManagerInAuditFragment.loadPosts(0)
        }
    }

    private val loadMoreHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            // Raised before the check, so at page 3 of 3 it becomes 4, no request is sent and page
            // stays above totalPage until a refresh sets it back to 1.
            page++

            if (this@ManagerInAuditFragment.page > this@ManagerInAuditFragment.totalPage) {
                val refreshLayout = requireView().findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh_layout)
                refreshLayout.setLoadMore(false)
            } else {

                loadPosts(1)
            }
        }
    }

}
