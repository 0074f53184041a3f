/*
 * Lets a user browse a paged grid of widgets, preview one and save it as their own through signed
 * HTTP calls. onCreate sets the layout, then initView reads the passed UserBean, shows its current
 * widget and avatar, and wires the grid and buttons, and loadWidgets fetches the first page. Pages
 * are appended to the shared widgets list, which the adapter also reads. Tapping an obtained
 * widget sets currentWidget and widgetId together, and saveWidget posts that id. onSaveResponse
 * then updates userBean, the stored user and other screens, and going back hands userBean to the
 * caller.
 */
package cn.dravanor.activity.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.base.BaseActivity
import cn.dravanor.adapter.WidgetAdapter
import cn.dravanor.beans.UserBean
import cn.dravanor.beans.Widget
import cn.dravanor.utils.ImageUrlUtils
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.utils.RequestCallback
import cn.dravanor.utils.showToastText
import cn.dravanor.utils.applyToUser

import com.alibaba.fastjson.JSON
import com.facebook.drawee.view.SimpleDraweeView

import java.util.Calendar

import okhttp3.FormBody
import okhttp3.Request

import org.json.JSONException
import org.json.JSONObject

class UserWidgetActivity : BaseActivity() {
    private lateinit var adapter: WidgetAdapter
    private lateinit var layoutManager: GridLayoutManager
    private lateinit var userBean: UserBean
    /**
     * Time in ms of the last accepted save click; starting at 0 lets the first click through the
     * 1000 ms check.
     */
    private var lastClickTime: Long = 0
    /**
     * Kept in step with widgetId: null with "0" means no widget is chosen, and a save in that
     * state sends widget_id 0.
     */
    private var currentWidget: Widget? = null
    private val widgets = mutableListOf<Widget>()
    /**
     * pageNumber is the last page loaded, totalPages stays 0 until a response arrives, and loading
     * stops overlapping requests.
     */
    private var pageNumber = 0
    private var totalPages = 0
    private var loading = false
    private var widgetId: String = "0"
    private fun initView() {
        // Must run after setContentView, since every findViewById below needs the inflated layout;
        // the cast fails if the "user" extra is absent.
        userBean = intent.getSerializableExtra("user") as UserBean
        // widgetId is still "0" here, so the user's existing widget is shown if it has both an id
        // and a src.
        showWidgetInfo(userBean.widget)
        loadAvatar(userBean.avatar)
        adapter = WidgetAdapter(this, widgets) { v, index ->
            if (index < widgets.size) {
                val widget = widgets[index]
                // Only widgets with is_get 1 can be chosen; any other widget only toasts its desc
                // as the condition for obtaining it.
                if (widget.is_get == 1) {
                    showWidgetInfo(widget)
                } else {
                    showToastText("获得条件：" + widget.desc)
                }
            }
        }
        findViewById<RecyclerView>(R.id.userWidgetRV).run {
            setItemViewCacheSize(0)
            this@UserWidgetActivity.layoutManager = GridLayoutManager(context, 3)
            // Items of view type 0 take the whole row
            this@UserWidgetActivity.layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // With 3 spans, a type 0 item fills a whole row while other items take one
                    // span each, three to a row.
                    return if (this@UserWidgetActivity.adapter.getItemViewType(position) == 0) this@UserWidgetActivity.layoutManager.spanCount else 1
                }
            }
            layoutManager = this@UserWidgetActivity.layoutManager
            adapter = this@UserWidgetActivity.adapter
            // Load the next page once the end of the list is visible
            setOnScrollChangeListener { _, _, _, _, _ ->
                if (this@UserWidgetActivity.layoutManager.findLastVisibleItemPosition() == widgets.size) {
                    loadWidgets()
                }
            }
        }
        findViewById<View>(R.id.userWidgetDelBtn).setOnClickListener {
            // Clears the selection, so a following save sends widget_id 0 and stores an empty
            // widget.
            findViewById<Group>(R.id.userWidgetGroup).visibility = View.INVISIBLE
            currentWidget = null
            widgetId = "0"
        }
        findViewById<View>(R.id.userWidgetBackBtn).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.userWidgetSaveBtn).setOnClickListener {
            val calendar = Calendar.getInstance()
            val mTime = calendar.timeInMillis
            // Debounce: clicks at 5000 ms and 5600 ms give one save, but a further click at 6100
            // ms saves again.
            if (mTime - lastClickTime > 1000) {
                lastClickTime = mTime
                saveWidget()
            }
        }
    }
    private fun showWidgetInfo(widget: Widget?) {
        // Null widgets and those with a blank src or id are skipped, and a widget whose id equals
        // widgetId is not redrawn, so reselecting the shown widget does nothing.
        if (widget != null && !widget.src.isBlank() && !widget.id.isBlank()) {
            if (widget.id != widgetId) {
                currentWidget = widget
                widgetId = widget.id
                findViewById<Group>(R.id.userWidgetGroup).visibility = View.VISIBLE
                findViewById<TextView>(R.id.userWidgetName).text = widget.name
                ImageUrlUtils.helper.loadCover(findViewById<SimpleDraweeView>(R.id.userWidget), widget.src)
            }
        }
    }
    private fun loadWidgets() {
        if (loading) {
            return
        }
        loading = true
        // One past the last loaded page, so the first call requests page 1. A totalPages of 0
        // means no response has arrived yet, so the bound is not checked.
        val page = pageNumber + 1
        if (totalPages != 0 && page > totalPages) {
            return
        }
        // ts is in seconds and rid is the current ms plus a random number; the sign covers the
        // same method, page and limit values placed in the URL.
        val ts = System.currentTimeMillis() / 1000
        val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
        val params = listOf("method=getWidgetList", "page=$page", "limit=30")
        val sign: String = OkHttpWrapper.computeSign(params, ts, rid)
        val url =
            getString(R.string.BF_HTTP) + "/client/android?method=getWidgetList&page=" + page + "&limit=" + 30 + "&ts=" + ts + "&rid=" + rid + "&sign=" + sign
        OkHttpWrapper.get2(url, object : RequestCallback {
            override fun onResponse(response: String?) {
                try {
                    val obj = JSONObject(response)
                    if (!obj.has("errors")) {
                        // The size before appending gives the inserted range: 30 loaded plus 30
                        // received notifies positions 30 to 59.
                        val size = widgets.size
                        widgets.addAll(
                            JSON.parseArray(
                                obj.getJSONArray("data").toString(),
                                Widget::class.java
                            )
                        )
                        pageNumber = page
                        // total_page is reread on every page, so the bound checked in loadWidgets
                        // follows the latest response.
                        totalPages = obj.getJSONObject("pagination").getInt("total_page")
                        adapter.notifyItemRangeInserted(size, widgets.size - size)
                        // After the last page the adapter shows an end-of-list footer.
                        if (pageNumber == totalPages) {
                            adapter.showFooter("你到达了虚无的彼方", false)
                        }
                    } else {
                        val errors = obj.getJSONObject("errors")
                        // A 401 code starts a logout; in every error case the error title is
                        // toasted.
                        if (errors.getInt("code") == 401) {
                            DravaNorApplication.getInstance().logoutAsync(this@UserWidgetActivity)
                        }
                        this@UserWidgetActivity.showToastText(errors.getString("title"))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    // Runs whether parsing succeeded or threw, so one bad response does not block
                    // later loads; onError clears the flag for failed requests.
                    loading = false
                }
            }
            override fun onError(request: Request?, e: Exception?) {
                loading = false
            }
        })
    }
    private fun loadAvatar(avatar: String?) {
        if (!avatar.isNullOrBlank()) {
            ImageUrlUtils.helper.loadAvatar(findViewById<SimpleDraweeView>(R.id.userAvatar), avatar, true)
        }
    }
    override fun onBackPressed() {
        val intent = Intent()
        // The caller always gets RESULT_OK with userBean, whose widget is updated only by a
        // successful save.
        intent.putExtra("user", userBean)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_widget_activity)
        initView()
        loadWidgets()
    }
    private fun saveWidget() {
        // Taken before the request so the response applies the widget that was saved, even if the
        // selection changes while it is pending.
        val widget = currentWidget
        val ts = System.currentTimeMillis() / 1000
        val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
        // Signed values match the widget_id form field and the method in the URL query; the access
        // token is sent but not signed.
        val params = listOf("widget_id=$widgetId", "method=updateUserInfo")
        val sign: String = OkHttpWrapper.computeSign(params, ts, rid)
        val requestBody = FormBody.Builder()
            .add("access_token", DravaNorApplication.getInstance().currentUser.token)
            .add("widget_id", widgetId)
            .add("ts", ts.toString())
            .add("rid", rid.toString())
            .add("sign", sign)
            .build()
        val url = getString(R.string.BF_HTTP) + "/client/android?method=updateUserInfo"
        OkHttpWrapper.post2(
            url,
            requestBody
        ) { response -> onSaveResponse(this, widget, response) }
    }

    companion object {
        /**
         * Being in the companion, it reaches the activity only through the explicit parameter.
         */
        private fun onSaveResponse(activity: UserWidgetActivity, widget: Widget?, response: String?) {
            try {
                val obj = JSONObject(response)
                if (!obj.has("errors")) {
                    activity.userBean.widget = widget
                    // Usually no effect, as widgetId already matches the saved widget; a null
                    // widget leaves the preview as it is.
                    activity.showWidgetInfo(widget)
                    applyToUser(false) {
                        // The widget is stored as a JSON string of id, name, src and desc, or as
                        // an empty string when the widget was cleared.
                        this.widget = if (widget == null) {
                            ""
                        } else {
                            JSONObject().put("id", widget.id)
                                .put("name", widget.name)
                                .put("src", widget.src)
                                .put("desc", widget.desc)
                                .toString()
                        }
                        true
                    }
                    activity.showToastText("已保存")
                    // Broadcasts so screens listening for these actions refresh their user data.
                    activity.sendBroadcast(Intent("com.dravanor.UserMainReceiver"))
                    activity.sendBroadcast(Intent("com.dravanor.userPageRefreshData"))
                } else {
                    val errors = obj.getJSONObject("errors")
                    if (errors.getInt("code") == 401) {
                        DravaNorApplication.getInstance().logoutAsync(activity)
                    }
                    activity.showToastText(errors.getString("title"))
                }
            } catch (e: JSONException) {
                // A malformed response is only logged; the user sees no message.
                e.printStackTrace()
            }
        }
    }
}
