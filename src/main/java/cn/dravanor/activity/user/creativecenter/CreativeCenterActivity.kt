/*
 * Shows an author's creative-center dashboard. It fetches stats, income, activity posts and a
 * points balance with a signed GET, fills text views and a RecyclerView from the reply, and lets
 * the user exchange the balance through a signed POST. Requests go through OkHttpWrapper with
 * callback objects. The companion's onCenterResult and onExchangeResult take a reply string and
 * write into the activity's activities, adapter, balance and views. A broadcast receiver
 * registered in initView re-runs the stats request until onDestroy unregisters it, and most taps
 * share one lastClickTime throttle.
 */
package cn.dravanor.activity.user.creativecenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.DravanorPayActivity
import cn.dravanor.activity.ShowPostInfoActivity
import cn.dravanor.activity.base.BaseActivity
import cn.dravanor.activity.user.PostManagerActivity
import cn.dravanor.adapter.manage.ActivitiesAdapter
import cn.dravanor.beans.ActivitiesPost
import cn.dravanor.utils.NumberFormatter
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.utils.showToastText
import cn.dravanor.utils.openLogin
import cn.dravanor.view.MyLinearLayoutManager
import cn.dravanor.view.WithdrawalCustomDialog

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON

import java.util.Calendar

import okhttp3.FormBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CreativeCenterActivity : BaseActivity() {

    /**
     * Backing list for ActivitiesAdapter. handleCenterResponse clears and refills this same
     * instance in place, then notifies the adapter built from it in initView.
     */
    private var activities: MutableList<ActivitiesPost> = ArrayList()
    private var adapter: ActivitiesAdapter? = null
    private var balance = "0.00"
    /**
     * Minimum gap in milliseconds between two accepted taps.
     */
    private val clickInterval = 1000

    private var lastClickTime: Long = 0

    private var dataReceiver: InitDataReceiver? = null

    /**
     * Returns true and records the time only when more than clickInterval ms have passed since the
     * last accepted tap. With the last tap at 10 000 ms, a tap at 10 800 is refused and one at 11
     * 001 is allowed. Refused taps leave lastClickTime unchanged, and its start value of 0 lets
     * the first tap through.
     */
    private fun isClickAllowed(): Boolean {
        val currentTime = Calendar.getInstance().timeInMillis
        if (currentTime - lastClickTime > clickInterval) {
            lastClickTime = currentTime
            return true
        }
        return false
    }

    /**
     * Row click handler passed to ActivitiesAdapter as a (View, Int) function; it opens the post
     * detail screen with that row's post_id. The size check ignores positions beyond the current
     * list.
     */
    inner class ActivityItemClickListener : Function2<View, Int, Unit> {
        override fun invoke(view: View, position: Int) {
            if (position < activities.size) {
                if (isClickAllowed()) {
                    val showPostInfoIntent = Intent()
                    showPostInfoIntent.setClass(this@CreativeCenterActivity, ShowPostInfoActivity::class.java)
                    showPostInfoIntent.putExtra("postId", activities[position].post_id)
                    this@CreativeCenterActivity.startActivity(showPostInfoIntent)
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.creatvie_center)
        // Must run before any request, since the response handler writes into the views and the
        // adapter created here.
        initView()
        // A screen opened from login skips the first request. It is reloaded only when the
        // "com.dravanor.center.init" broadcast arrives.
        if (!intent.getBooleanExtra("isFromLogin", false)) {
            requestCenterData()
        }
    }

    override fun onDestroy() {
        // Unregisters the receiver from initView and clears the field so it is not unregistered
        // twice.
        dataReceiver?.let {
            unregisterReceiver(it)
            dataReceiver = null
        }
        super.onDestroy()
    }

    /**
     * Wires the click listeners, builds the adapter over activities and registers the reload
     * receiver; it is called once from onCreate.
     */
    private fun initView() {
        findViewById<RelativeLayout>(R.id.post_manager_rel).setOnClickListener {
            if (isClickAllowed()) {
                if (DravaNorApplication.isLoggedIn()) {
                    startActivity(Intent(this, PostManagerActivity::class.java))
                } else {
                    openLogin()
                }
            }
        }
        findViewById<RelativeLayout>(R.id.back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.contribution_record_icon).setOnClickListener {
            if (isClickAllowed()) {
                val i = Intent()
                i.setClass(this, CreationTorchRecordActivity::class.java)
                startActivity(i)
            }
        }
        findViewById<ImageView>(R.id.contribution_icon).setOnClickListener {
            val i = Intent()
            // Opens the post detail screen for a fixed post id.
            i.putExtra("postId", "4076")
            i.setClass(this, ShowPostInfoActivity::class.java)
            startActivity(i)
        }
        adapter = ActivitiesAdapter(activities, ActivityItemClickListener())
        val myRecyclerView = findViewById<RecyclerView>(R.id.firewood_recyclerview)
        myRecyclerView.layoutManager = MyLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        myRecyclerView.adapter = adapter
        // Leaves scrolling to the list's enclosing view instead of the list's own nested
        // scrolling.
        myRecyclerView.isNestedScrollingEnabled = false
        findViewById<RelativeLayout>(R.id.show_exchange).setOnClickListener {
            if (isClickAllowed()) {
                val i = Intent()
                i.setClass(this, CreationExchangeRecordActivity::class.java)
                startActivity(i)
            }
        }
        findViewById<RelativeLayout>(R.id.show_more_activities_lay).setOnClickListener {
            if (isClickAllowed()) {
                val i = Intent()
                i.setClass(this, CreationEventActivity::class.java)
                startActivity(i)
            }
        }
        //兑换积分按钮
        findViewById<RelativeLayout>(R.id.exchange_rel).setOnClickListener {
            if (isClickAllowed()) {
                // The dialog text and the exchanged amount both use balance as last set by a
                // center reply. With "12.50" the dialog offers 12.50 and confirming sends the
                // exchange; with "0.00" only the toast appears.
                if (balance.toDouble() > 0) {
                    val customMoneyDialog = WithdrawalCustomDialog(
                        this,
                        windowManager.defaultDisplay,
                        "当前有${balance}薪火积分,可以兑换${balance}元",
                        "兑换",
                        "一天只能兑换一次，一次最多648元"
                    ) {
                        exchangeMoney(balance)
                    }
                    customMoneyDialog.show()
                } else {
                    showToastText("积分不足，不能兑换")
                }

            }
        }
        // Receiver for the reload broadcast. It is registered here and unregistered in onDestroy,
        // so reloads reach only a live screen.
        dataReceiver = InitDataReceiver()
        val filter = IntentFilter().apply {
            addAction("com.dravanor.center.init")
        }
        registerReceiver(dataReceiver, filter)
    }

    /**
     * 兑换薪火积分
     * @param num String
     */
    private fun exchangeMoney(num: String) {
        // The signature covers the method parameter with ts and rid, and the same ts, rid and sign
        // go in the form body along with the current user's access token.
        val list = ArrayList<String>()
        list.add("method=authorExchangeMoney")
        // ts is in seconds, while rid is milliseconds plus a random number from OkHttpWrapper.
        val ts = System.currentTimeMillis() / 1000
        val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
        val sign = OkHttpWrapper.computeSign(list, ts, rid)
        val body = FormBody.Builder().add(
            "access_token",
            DravaNorApplication.getInstance().currentUser.token
        )
            .add("ts", "$ts")
            .add("rid", "$rid")
            .add("sign", sign).build()

        // The request is tagged with this activity, and CreativeCenterCallback receives the reply.
        OkHttpWrapper.postWithTag(
            getString(R.string.BF_HTTP) + "/client/android?method=authorExchangeMoney",
            body,
            this,
            CreativeCenterCallback(this)
        )
    }

    /**
     * 请求创作中心数据
     */
    private fun requestCenterData() {
        // The loading animation started here is stopped and hidden in handleCenterResponse's
        // finally block.
        findViewById<LottieAnimationView>(R.id.loadingLottie).setVisibility(View.VISIBLE)
        findViewById<LottieAnimationView>(R.id.loadingLottie)?.playAnimation()
        val list = ArrayList<String>()
        list.add("method=authorCenter")
        val ts = System.currentTimeMillis() / 1000
        val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
        val sign = OkHttpWrapper.computeSign(list, ts, rid)
        // Here the signature parameters travel in the query string, not in a form body.
        val getRequest =
            getString(R.string.BF_HTTP) + "/client/android?method=authorCenter&ts=" + ts + "&rid=" + rid + "&sign=" + sign

        OkHttpWrapper.getWithTag(getRequest, this, CreativeCenterStatsCallback(this))
    }

    inner class InitDataReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Runs the reload through runOnUiThread, because requestCenterData touches views.
            runOnUiThread { requestCenterData() }
        }
    }

    companion object {
        /**
         * With no errors key, it reads the data array and shows the result on the UI thread;
         * otherwise it toasts errors.title.
         */
        private fun handleExchangeResponse(activity: CreativeCenterActivity, response: String) {
            if (DravaNorApplication.IS_OPEN_DEBUG) {
                println("兑换积分:" + response)
            }
            val jsonObject = JSONObject(response)
            if (!jsonObject.has("errors")) {
                val dataArray = jsonObject.getJSONArray("data")
                activity.runOnUiThread { showExchangeResult(activity, dataArray) }
            } else {
                val errors = jsonObject.getJSONObject("errors")
                activity.showToastText(errors.getString("title"))
            }
        }
        private fun showExchangeResult(activity: CreativeCenterActivity, dataArray: JSONArray) {
            // Only the first data element is read. Its balance replaces the displayed points,
            // while the balance field keeps its old value until the next center reply.
            val data0 = dataArray.getJSONObject(0)
            activity.findViewById<TextView>(R.id.exchange_num).text = data0.getString("balance")
            activity.showToastText("积分兑换成功")
        }
        /**
         * Only a reply with no errors key and a non-empty data array changes anything. The list is
         * cleared once, then every element overwrites the same views, so with two elements the
         * second one's stats, income and balance are shown while activities from both pile up in
         * the list.
         */
        private fun handleCenterResponse(activity: CreativeCenterActivity, response: String) {
            if (DravaNorApplication.IS_OPEN_DEBUG) {
                println("创作中心" + response)
            }
            try {
                val jo = JSONObject(response)
                if (!jo.has("errors")) {
                    val data = jo.getJSONArray("data")
                    if (data.length() > 0) {
                        // Clearing and notifying before the refill keeps the RecyclerView from
                        // holding rows for entries that are gone.
                        activity.activities.clear()
                        activity.adapter?.notifyDataSetChanged()
                        for (i in 0 until data.length()) {
                            val dataDetail = data.getJSONObject(i)
                            val newData = dataDetail.getJSONObject("new_data")
                            activity.findViewById<TextView>(R.id.new_fans).text = NumberFormatter.formatNumberToZero(newData.getInt("fans"))
                            activity.findViewById<TextView>(R.id.new_likes).text = NumberFormatter.formatNumberToZero(newData.getInt("likes"))
                            activity.findViewById<TextView>(R.id.new_views).text = NumberFormatter.formatNumberToZero(newData.getInt("views"))
                            val totalData = dataDetail.getJSONObject("total_data")
                            activity.findViewById<TextView>(R.id.t_fans).text =
                                NumberFormatter.formatNumberToZero(totalData.getInt("fans"))
                            activity.findViewById<TextView>(R.id.t_likes).text =
                                NumberFormatter.formatNumberToZero(totalData.getInt("likes"))
                            activity.findViewById<TextView>(R.id.t_views).text =
                                NumberFormatter.formatNumberToZero(totalData.getInt("views"))
                            val income = dataDetail.getJSONObject("income")
                            activity.findViewById<TextView>(R.id.last_month).text = income.getString("last_month")
                            activity.findViewById<TextView>(R.id.this_month).text = income.getString("this_month")
                            activity.findViewById<TextView>(R.id.total).text = income.getString("total")
                            // A missing activities key, or an empty list after all elements so
                            // far, hides the section title; a non-empty list is redrawn.
                            if (dataDetail.has("activities")) {
                                val activitiesJSON = dataDetail.getJSONArray("activities")
                                if (activitiesJSON.length() > 0) {
                                    for (j in 0 until activitiesJSON.length()) {
                                        val tmpJSONObj = activitiesJSON.getJSONObject(j)
                                        val tmp = JSON.parseObject(tmpJSONObj.toString(), ActivitiesPost::class.java)
                                        val activeList = activity.activities
                                        activeList.add(tmp)
                                    }
                                }
                                if (activity.activities.size < 1) {
                                    activity.findViewById<RelativeLayout>(R.id.creative_activities_title)
                                        .visibility = View.INVISIBLE
                                } else {
                                    activity.adapter?.notifyDataSetChanged()
                                }
                            } else {
                                activity.findViewById<RelativeLayout>(R.id.creative_activities_title).visibility =
                                    View.INVISIBLE
                            }
                            // balance is what the exchange button later parses and offers; without
                            // this key the previous value stays.
                            if (dataDetail.has("balance")) {
                                activity.findViewById<TextView>(R.id.exchange_num).text = dataDetail.getString("balance")
                                activity.balance = dataDetail.getString("balance")
                            }
                            if (dataDetail.has("pay_url")) {
                                // Each matching element replaces the listener, and the listener
                                // captures its own dataDetail, so the pay screen opens the pay_url
                                // of the last element that had one.
                                activity.findViewById<RelativeLayout>(R.id.to_weixin_rel).setOnClickListener {
                                    if (activity.isClickAllowed())
                                    {
                                        val i = Intent()
                                        i.putExtra("url", dataDetail.getString("pay_url"))
                                        i.setClass(activity, DravanorPayActivity::class.java)
                                        activity.startActivity(i)
                                    }

                                }
                            }

                        }
                    }
                }
            } catch (e: JSONException) {
                // Malformed JSON or a missing key raises JSONException, which is only logged;
                // views already written keep their new values.
                e.printStackTrace()
            } finally {
                // Runs even when parsing fails, so the loading animation from requestCenterData
                // always ends here once a reply is handled.
                activity.findViewById<LottieAnimationView>(R.id.loadingLottie)?.cancelAnimation()
                activity.findViewById<LottieAnimationView>(R.id.loadingLottie)?.setVisibility(View.GONE)
            }
        }

        /**
         * Public entry points that expose the private handlers to callers outside the class.
         */
        fun onExchangeResult(activity: CreativeCenterActivity, response: String) = handleExchangeResponse(activity, response)

        fun onCenterResult(activity: CreativeCenterActivity, response: String) = handleCenterResponse(activity, response)
    }
}
