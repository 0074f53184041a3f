/*
 * Shows the logged-in user's managed posts of type 4 as a paged list in a RecyclerView inside a
 * SuperSwipeRefreshLayout, with row actions hidden. A pull-to-refresh or push-to-load-more starts
 * a thread that only posts a message to a handler; the handler resets or advances the page and
 * calls loadPosts. loadPosts sends a signed GET request, and its callback replaces or extends the
 * posts list that the adapter renders. The page, totalPages and insertPosition fields are shared
 * by both handlers and the callback, so an append reports the correct range only when
 * insertPosition equals the list size before the new rows arrive. Tapping a row opens
 * ShowPostInfoActivity with the post id, at most once per second.
 */
package cn.dravanor.fragment.user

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
import cn.dravanor.activity.ShowPostInfoActivity
import cn.dravanor.adapter.PostManagerAdapter
import cn.dravanor.beans.PostManager
import cn.dravanor.fragment.BaseFragment
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.utils.RequestCallback
import cn.dravanor.utils.showToastText
import cn.dravanor.view.MyRefreshLottieHeader
import cn.dravanor.view.RefreshFootView
import cn.dravanor.view.SuperSwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import java.util.Calendar
import okhttp3.Request
import org.json.JSONException

class ManagerDeltPassFragment : BaseFragment() {

    private lateinit var adapter: PostManagerAdapter
    /**
     * This is the same list instance the adapter was given, so it is changed in place and the
     * adapter is notified afterwards.
     */
    private val posts = ArrayList<PostManager>()
    /**
     * The same value goes into both the signed parameters and the query string.
     */
    private var type = 4
    /**
     * One-based page index, reset to 1 on refresh and incremented before each load-more request.
     */
    private var page = 1
    /**
     * Index where the next appended batch begins; it is set to posts.size after every response.
     */
    private var insertPosition: Int = 0
    /**
     * Read from pagination.total_page on each successful response; it starts at 1 until the first
     * response arrives.
     */
    private var totalPages = 1

    private lateinit var headerView: MyRefreshLottieHeader
    private lateinit var footerView: RefreshFootView

    private var lastClickTime = 0L
    /**
     * Interval in milliseconds; a row tap within 1000 ms of the last accepted tap is ignored.
     */
    private val clickInterval = 1000

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * the refresh work below runs there and not on the listener's worker thread.
     */
    private val refreshHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            headerView.startAnim()
            // Relies on the view still existing when the message is handled.
            val refreshLayout = view!!.findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh_layout)
            refreshLayout.isRefresh()
            footerView.visibility = View.VISIBLE
            // Paging restarts from the first page, and a zero insertPosition keeps later appends
            // aligned with the list that mode 0 replaces.
            page = 1
            insertPosition = 0
            loadPosts(0)
        }
    }

    private val loadMoreHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The page advances before the check. For example, with totalPages 3 and page 3, page
            // becomes 4, no request is sent and load-more is switched off; page stays at 4.
            page++
            if (page > totalPages) {
                val swipeRefreshLayout = view!!.findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh_layout)
                swipeRefreshLayout.setLoadMore(false)
            } else {
                loadPosts(1)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null parent, the root layout params of post_manager_list are not resolved against
        // the container.
        return inflater.inflate(R.layout.post_manager_list, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header and footer need an attached activity; creating them here assumes one exists.
        headerView = MyRefreshLottieHeader(activity!!)
        footerView = RefreshFootView(activity!!)

        adapter = PostManagerAdapter(activity!!, posts)
        adapter.setShowActions(false)
        view.findViewById<RecyclerView>(R.id.manager_recyclerView).layoutManager = LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(R.id.manager_recyclerView).adapter = adapter

        view.findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh_layout).setHeaderView(headerView)
        view.findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh_layout).setFooterView(footerView)

        bindListeners()

        // The first page loads in replace mode as soon as the view exists.
        loadPosts(0)
    }


    /**
     * Mode 0 replaces the list and mode 1 appends to it. A request is sent only when
     * DravaNorApplication.IS_LOGIN is true.
     */
    private fun loadPosts(mode: Int) {
        if (DravaNorApplication.IS_LOGIN) {
            // These are the parameters passed to OkHttpWrapper.computeSign. They must match the type, method,
            // page and limit values in the URL below.
            val stringArrayList = ArrayList<String>()
            stringArrayList.add("type=$type")
            stringArrayList.add("method=getUserPostManagement")
            stringArrayList.add("page=$page")
            stringArrayList.add("limit=25")
            // ts is in seconds. rid is in milliseconds plus OkHttpWrapper.randomNumber().
            val t = System.currentTimeMillis() / 1000
            val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
            val mapString = OkHttpWrapper.computeSign(stringArrayList, t, rid)
            OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=getUserPostManagement&type=" + type + "&page=" + page + "&limit=25&ts=" + t + "&rid=" + rid + "&sign=" + mapString, object : RequestCallback {
                override fun onError(request: Request?, e: java.lang.Exception?) {
                    TODO("not implemented")
                }

                override fun onResponse(data: String?) {
                    try {
                        // A top-level "errors" object marks a failed response; its title is shown
                        // as a toast and the list is left unchanged.
                        val obj = JSON.parseObject(data)
                        if (obj.containsKey("errors")) {
                            val jsonError = obj.getJSONObject("errors") as JSONObject
                            // The safe calls skip the toast when the fragment has no activity.
                            activity?.applicationContext?.showToastText(jsonError.getString("title"))
                        } else {
                            val jsonArray = obj.getJSONArray("data")
                            totalPages = obj.getJSONObject("pagination").getIntValue("total_page")
                            if (mode == 0) {
                                // Clearing happens only on refresh and only after "data" has been
                                // read, so a refresh that returns errors keeps the old rows.
                                posts.clear()
                            }
                            for (i in 0 until jsonArray.size) {
                                val jsonObject = jsonArray.getJSONObject(i)
                                // Each element is serialized back to a string and bound to
                                // PostManager.
                                val post = JSON.parseObject(jsonObject.toString(), PostManager::class.java)
                                posts.add(post)
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    } catch (e: com.alibaba.fastjson.JSONException) {
                        e.printStackTrace()
                    } finally {
                        // This block runs after success, error or a caught parse failure. The
                        // guard skips all UI work once the fragment is detached or its view is
                        // destroyed.
                        if (isAdded && view != null) {
                            view!!.findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh_layout).setRefreshing(false)
                            view!!.findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh_layout).setLoadMore(false)
                            if (mode == 0) {
                                adapter.notifyDataSetChanged()
                            }
                            if (mode == 1) {
                                // For example, if insertPosition is 25 and posts now holds 50, the
                                // range inserted starts at 25 and has 25 items.
                                adapter.notifyItemRangeInserted(insertPosition, posts.size - insertPosition)
                            }
                            // Marks the layout as being on its last page when the loaded page is
                            // the final one.
                            if (page == totalPages) {
                                view!!.findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh_layout).isLastPage()
                            }
                            // Records the end of the list so the next append starts there.
                            insertPosition = posts.size
                            // The empty-state text appears only when no posts are held.
                            if (posts.size == 0) {
                                view!!.findViewById<TextView>(R.id.no_data).visibility = View.VISIBLE
                            } else {
                                view!!.findViewById<TextView>(R.id.no_data).visibility = View.GONE
                            }
                        }
                    }
                }
            })
        }
    }

    private fun bindListeners() {

        view!!.findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnPullRefreshListener(object : SuperSwipeRefreshLayout.OnPullRefreshListener {
            override fun onRefresh() {
                // The thread only posts a message; the refresh itself runs on the handler's
                // Looper.
                object : Thread() {
                    override fun run() {
                        refreshHandler.sendMessage(Message())
                    }
                }.start()
            }

            override fun onPullEnable(enable: Boolean) {
            }

            override fun onPullDistance(distance: Int) {
                // Below a pull distance of 150, reverseMinProgress is called. Progress is distance
                // / 1000, so a distance of 300 gives 0.3.
                val ANIMATION_HEADER_MIN_DISTANCE = 150
                if (ANIMATION_HEADER_MIN_DISTANCE > distance) {
                    headerView.reverseMinProgress()
                }
                headerView.getAnimationView().progress = distance.toFloat() / 1000
            }
        })

        view!!.findViewById<SuperSwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnPushLoadMoreListener(object : SuperSwipeRefreshLayout.OnPushLoadMoreListener {
            override fun onLoadMore() {
                object : Thread() {
                    override fun run() {
                        // As with refresh, this thread only hands the work to loadMoreHandler.
                        loadMoreHandler.sendMessage(Message())
                    }
                }.start()
            }

            override fun onPushEnable(enable: Boolean) {
            }

            override fun onPushDistance(distance: Int) {
            }
        })

        adapter.setOnItemClickListener(object : PostManagerAdapter.PostManagerItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Ignores taps on positions beyond the current list.
                if (posts.size > position) {
                    val current = Calendar.getInstance().timeInMillis
                    // For example, a tap at 10 800 ms after an accepted tap at 10 000 ms gives
                    // 800, which is not over 1000, so it is dropped.
                    if (current - lastClickTime > clickInterval) {
                        lastClickTime = current
                        val item = posts[position]
                        val intent = Intent()
                        // The activity receives the post under the "postId" extra.
                        intent.putExtra("postId", item.id)
                        intent.setClass(activity!!, ShowPostInfoActivity::class.java)
                        activity!!.startActivity(intent)
                    }
                }
            }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
