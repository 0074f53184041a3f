/*
 * Shows a paged, server-backed list of the user's managed posts for one type value, with
 * pull-to-refresh, push-to-load-more and per-item edit, view and delete actions. onViewCreated
 * builds the header, footer and an adapter that shares postList, wires the listeners, then loads
 * page 1. A pull runs refreshHandler, which resets paging and calls loadPosts in mode 0 to replace
 * the list. A push runs loadMoreHandler, which advances page and calls loadPosts in mode 1 to
 * append. Because postList is the adapter's own data, every change to it is followed by an adapter
 * notify call.
 */
package cn.dravanor.fragment.user

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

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

import java.util.Calendar

import kotlinx.android.synthetic.main.post_manager_list.*

import okhttp3.Request

import org.json.JSONException

class ManagerNotPassFragment : BaseFragment() {

    /**
     * Size of postList after the last finished load, used as the start of the inserted range in
     * mode 1. Example: 25 rows loaded, the next page adds 25, so rows 25 to 49 are announced as
     * inserted.
     */
    private var lastItemCount = 0
    private var header: MyRefreshLottieHeader? = null
    private var footView: RefreshFootView? = null
    private var adapter: PostManagerAdapter? = null
    /**
     * Passed to the adapter in onViewCreated, so it is never reassigned, only cleared, appended to
     * or trimmed.
     */
    private val postList = ArrayList<PostManager>()
    private val clickIntervalMs = 1000
    /**
     * Shared by all three click listeners, so a click on any row or button blocks every other one
     * for at least clickIntervalMs.
     */
    private var lastClickTime: Long = 0
    /**
     * One-based page to request, kept at or below totalPages except after loadMoreHandler has gone
     * past the end.
     */
    private var page = 1
    private var totalPages = 1
    /**
     * Sent as the type query parameter of the list request; hidePost takes its own type argument
     * that shadows this field.
     */
    private var type = 3

    /**
     * Dereferences the header, adapter and refresh layout with !!, so it must run after
     * onViewCreated has created them.
     */
    private fun setListeners() {
        swipe_refresh_layout!!.setOnPullRefreshListener(object : SuperSwipeRefreshLayout.OnPullRefreshListener {
            override fun onPullEnable(enable: Boolean) {}

            override fun onPullDistance(distance: Int) {
                // Below 150 px the header is also reset. Progress is distance over 1000, so a 300
                // px pull gives 0.3.
                if (150 > distance) {
                    header!!.reverseMinProgress()
                }
                header!!.getAnimationView().progress = distance / 1000f
            }

            override fun onRefresh() {
                // The thread only posts a message; handleMessage runs on the thread whose Looper
                // the handler was bound to when the fragment was constructed.
                Thread { refreshHandler.sendMessage(Message()) }.start()
            }

        })

        swipe_refresh_layout!!.setOnPushLoadMoreListener(object : SuperSwipeRefreshLayout.OnPushLoadMoreListener {
            override fun onPushEnable(enable: Boolean) {

            }

            override fun onLoadMore() {
                Thread { loadMoreHandler.sendMessage(Message()) }.start()
            }

            override fun onPushDistance(distance: Int) {

            }
        })

        adapter!!.setOnEditClickListener(object : PostManagerAdapter.PostManagerEditListener {
            override fun onEditClick(view: View, position: Int) {
                // Ignores a position past the end of postList, such as one the adapter reports
                // after the list has shrunk.
                if (postList.size <= position) return
                // ignore repeated clicks within clickIntervalMs
                val nowTime = Calendar.getInstance().timeInMillis
                if (nowTime - lastClickTime > clickIntervalMs) {
                    lastClickTime = nowTime
                    val postManager = postList[position]

                    val intent = Intent()
                    intent.putExtra("postId", postManager.id)
                    intent.putExtra("isManager", true)
                    intent.putExtra("isUpdate", true)
                    intent.setClass(activity, SendArticleActivity::class.java)
                    // Started from the host activity, so the result for request code 800 arrives
                    // in the activity's onActivityResult, not in this fragment.
                    activity!!.startActivityForResult(intent, 800)

                }
            }
        })
        adapter!!.setOnDelClickListener(object : PostManagerAdapter.PostManagerDelListener {
            override fun onDelClick(view: View, position: Int) {
                if (postList.size <= position) return
                val nowTime = Calendar.getInstance().timeInMillis
                if (nowTime - lastClickTime > clickIntervalMs) {
                    lastClickTime = nowTime

                    val buttonDialogFragment = MessageDialogFragment()
                    // The confirm listener reads the post at position only once the user confirms;
                    // the cancel listener does nothing.
                    buttonDialogFragment.show("提示", "是否删除主题，删除后不能恢复", DialogInterface.OnClickListener { dialog, which ->
                        try {
                            val postManager = postList[position]
                            // Passes 2 as hidePost's type argument, independent of the fragment's
                            // type field.
                            hidePost(2, postManager.id, position)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }, DialogInterface.OnClickListener { _, _ -> }, fragmentManager)
                }
            }
        })
        adapter!!.setOnItemClickListener(object : PostManagerAdapter.PostManagerItemClickListener {
            override fun onItemClick(view: View, position: Int) {

                if (postList.size <= position) return
                val nowTime = Calendar.getInstance().timeInMillis
                if (nowTime - lastClickTime > clickIntervalMs) {
                    lastClickTime = nowTime

                    val postManager = postList[position]

                    val intent = Intent()
                    intent.putExtra("postId", postManager.id)
                    intent.setClass(activity!!, ShowPostInfoActivity::class.java)
                    activity!!.startActivity(intent)

                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.post_manager_list, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        header = MyRefreshLottieHeader(activity!!)
        footView = RefreshFootView(activity!!)
        adapter = PostManagerAdapter(activity!!, postList)
        manager_recyclerView.layoutManager = LinearLayoutManager(activity!!)
        manager_recyclerView.adapter = adapter
        swipe_refresh_layout!!.setHeaderView(header)
        swipe_refresh_layout!!.setFooterView(footView)

        setListeners()

        // Initial load with page 1 in replace mode.
        loadPosts(0)
    }

    /**
     * Mode 0 replaces postList and mode 1 appends to it. It returns without a request when there
     * is no user token or the fragment is not attached.
     */
    private fun loadPosts(mode: Int) {
        val application = DravaNorApplication.getInstance()
        if (application.getUserToken() == null) {
            return
        }
        if (!isAdded) {
            return
        }
        // Holds the same parameters the URL carries except ts, rid and sign, which computeSign
        // receives separately.
        val sigList = ArrayList<String>()
        sigList.add("type=$type")
        sigList.add("method=getUserPostManagement")
        sigList.add("page=$page")
        sigList.add("limit=25")

        // ts is in seconds; rid is the millisecond clock plus OkHttpWrapper.randomNumber.
        val ts = System.currentTimeMillis() / 1000
        val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
        val sign = OkHttpWrapper.computeSign(sigList, ts, rid)

        OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=getUserPostManagement&type=" + type + "&page=" + page + "&limit=25&ts=" + ts + "&rid=" + rid + "&sign=" + sign, object : RequestCallback {
            override fun onResponse(response: String?) {
                try {
                    val jsonObject = JSON.parseObject(response)
                    if (jsonObject.containsKey("errors")) {
                        if (mode == 1) {
                            // Undoes loadMoreHandler's increment so the next push asks for the
                            // same page again. Example: page 2 went to 3, the server returned
                            // errors, and page is back to 2.
                            page--
                        }
                        val `object` = jsonObject.getJSONObject("errors")
                        activity?.applicationContext
                                ?.showToastText(`object`.getString("title"))
                    } else {
                        val datas = jsonObject.getJSONArray("data")
                        val pagination = jsonObject.getJSONObject("pagination")
                        // totalPages is refreshed from every successful response, so later
                        // load-more checks use the server's current count.
                        totalPages = pagination.getIntValue("total_page")
                        if (mode == 0) {
                            // The list is cleared only after data and pagination have been read,
                            // so an error response or a failed parse keeps the old rows.
                            postList.clear()
                        }
                        for (i in 0 until datas.size) {
                            val data = datas.getJSONObject(i)

                            val postManager = JSON.parseObject(data.toString(), PostManager::class.java)

                            postList.add(postManager)

                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Runs after success, a server error or a parse exception alike, but touches
                    // views only while the fragment is attached and still has a view.
                    if (isAdded && view != null) {

                        swipe_refresh_layout!!.setRefreshing(false)
                        swipe_refresh_layout!!.setLoadMore(false)
                        if (mode == 0) {
                            adapter!!.notifyDataSetChanged()
                        }
                        if (mode == 1) {
                            // Announces only the rows added since the last load, counted from
                            // lastItemCount.
                            adapter!!.notifyItemRangeInserted(lastItemCount, postList.size - lastItemCount)
                        }
                        if (page == totalPages) {
                            // Checked with equality, so it fires when the current page is exactly
                            // the last one.
                            swipe_refresh_layout!!.isLastPage()
                        }
                        // Recorded after notifying, so the next append starts its range here.
                        lastItemCount = postList.size

                        if (postList.size == 0) {
                            no_data.visibility = View.VISIBLE
                        } else {
                            no_data.visibility = View.GONE
                        }
                    }
                }
            }

            override fun onError(request: Request?, e: Exception?) {
                // A transport failure rolls back the load-more page increment like a server error
                // does, but changes no list contents.
                if (mode == 1) {
                    page--
                }
                if (isAdded) {
                    swipe_refresh_layout!!.setRefreshing(false)
                    swipe_refresh_layout!!.setLoadMore(false)
                }
            }
        })
    }

    /**
     * Builds a signed JSON body with operate_id, type, ts, rid and sign. sigList holds the body's
     * operate_id and type plus the method that the URL carries.
     */
    private fun hidePost(type: Int, operateId: String, position: Int) {

        val sigList = ArrayList<String>()
        sigList.add("operate_id=$operateId")
        sigList.add("type=$type")
        sigList.add("method=postHide")
        val object1 = org.json.JSONObject()
        try {
            object1.put("operate_id", operateId)
            object1.put("type", type)
            val ts = System.currentTimeMillis() / 1000
            object1.put("ts", ts)
            val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
            val sign = OkHttpWrapper.computeSign(sigList, ts, rid)

            object1.put("rid", rid)
            object1.put("sign", sign)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Failures are ignored in onError; only the parsed response changes the list.
        OkHttpWrapper.postJson(activity!!.getString(R.string.BF_HTTP) + "/client/android?method=postHide", object1, activity!!, object : RequestCallback {
            override fun onError(request: Request, e: Exception) {

            }

            override fun onResponse(response: String) {


                try {
                    val jsonObject = org.json.JSONObject(response)
                    if (!jsonObject.has("errors")) {
                        // Removes by id rather than by the clicked position, so the entry is found
                        // even if the list has changed since the dialog opened; if the id is
                        // absent nothing happens.
                        val index = postList.indexOfFirst { it.id == operateId }
                        if (index >= 0) {
                            postList.removeAt(index)
                            adapter!!.notifyItemRemoved(index)
                            // Rebinds the rows that moved up after the removal so their positions
                            // match postList again.
                            adapter!!.notifyItemRangeChanged(index, postList.size)
                        }
                    } else {
                        if (jsonObject.has("errors")) {
                            val errors = jsonObject.getJSONObject("errors")
                            // 401: the login is no longer valid
                            if (errors.getInt("code") == 401) {
                                // Relogin runs only while the fragment still has an activity; the
                                // error title is shown in every error case.
                                val application = DravaNorApplication.getInstance()
                                activity?.let { application.relogin(it) }
                            }
                            activity?.showToastText(errors.getString("title"))
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        })
    }

    /**
     * Resets paging before a replace load so the first page comes back and the inserted-range
     * bookkeeping starts from zero.
     */
    private val refreshHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            header!!.startAnim()
            swipe_refresh_layout!!.isRefresh()
            footView!!.visibility = View.VISIBLE
            page = 1
            lastItemCount = 0
            loadPosts(0)

        }
    }
    private val loadMoreHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            // Advances page before the check, so page can end up past totalPages; for example,
            // with totalPages 3, page goes from 3 to 4, no request is made and only the load-more
            // indicator stops. The next refresh sets page back to 1.
            page++
            if (page > totalPages) {
                swipe_refresh_layout!!.setLoadMore(false)
            } else {

                loadPosts(1)
            }


        }
    }

    /**
     * Adds no cleanup beyond the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
