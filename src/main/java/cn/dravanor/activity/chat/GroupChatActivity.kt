/*
 * Hosts a group chat whose conversation runs in one WebView held by DravaNorApplication. This
 * screen attaches that view into its webview_frame and drives it by evaluating dravanor_im
 * JavaScript calls. Broadcasts on the "com.dravanor.grpupchat" action carry a status code that
 * chooses among closing, picking an image, previewing images, detaching the view, or attaching it
 * and joining the group. Screen-off and user-present broadcasts quit and rejoin the group. Picked
 * images go back to the page as Base64 text through the callback name saved in pendingCallback,
 * and a one-second click throttle guards the buttons that start other screens.
 */
package cn.dravanor.activity.chat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.CurrencyWebActivity
import cn.dravanor.activity.ShowImageActivity
import cn.dravanor.activity.base.BaseActivity
import cn.dravanor.utils.ImGroupWebController
import cn.dravanor.utils.KeyboardHeightPopup
import cn.dravanor.utils.PermissionResultUtil
import cn.dravanor.utils.SoftInputResizer
import cn.dravanor.utils.showToastText
import cn.norravex.album.Album
import cn.norravex.album.model.Image
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.net.URLEncoder
import java.util.Calendar

class GroupChatActivity : BaseActivity() {
    /**
     * JSON from the last status-2 broadcast; its "callback" field names the page function that
     * gets the picked image, or that is called with no argument on failure or cancel.
     */
    private var pendingCallback: JSONObject? = null
    /**
     * Time of the last click that isClickAllowed let through, in epoch milliseconds; the starting
     * 0 lets the first click pass.
     */
    private var lastClickTime: Long = 0
    private var infoReceiver: GroupChatInfoReceiver? = null
    private var screenStatusReceiver: ScreenStatusReceiver? = null
    private var groupId: String? = null
    /**
     * Set once createWebView runs, so initWebView and onResume ask for a new page at most once per
     * screen even while the shared view is still null.
     */
    private var webViewReleased = false
    private val clickIntervalMs = 1000
    /**
     * Last state sent through setWebViewState, or 0 after dispatchGroupState quits the group.
     */
    private var groupUiState = 1

    /**
     * Sends each picked file to the page in list order. A missing or non-regular file shows a
     * toast and calls the callback with no argument; a readable one calls it with the file's
     * Base64 text as a single-quoted string. An empty list calls nothing, and with no
     * pendingCallback only the toast can happen.
     */
    private fun handleSelectedImages(imgList: ArrayList<Image>) {
        if (imgList.size > 0) {
            var k = 0
            val maxK = imgList.size
            while (k < maxK) {
                val file = File(imgList[k].path)
                if (!file.exists() || !file.isFile) {
                    showToastText("获取图片失败")
                    val callback = this.pendingCallback
                    if (callback != null) {
                        // evaluateJavascript is posted to the main thread; a missing "callback"
                        // key throws JSONException, which is only printed.
                        this.runOnUiThread {
                            try {
                                if (DravaNorApplication.instance.webView != null) {
                                    DravaNorApplication.instance.webView!!.evaluateJavascript(
                                        "javascript:" + callback.getString("callback") + "()",
                                        null
                                    )
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                } else {
                    val callback = this.pendingCallback
                    if (callback != null) {
                        this.runOnUiThread {
                            try {
                                if (DravaNorApplication.instance.webView != null) {
                                    DravaNorApplication.instance.webView!!.evaluateJavascript(
                                        callback.getString(
                                            "callback"
                                        ) + "('" + encodeFileToBase64(file) + "')", null
                                    )
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                k++
            }
        }
    }

    private fun encodeFileToBase64(file: File): String {
        val inputFile = FileInputStream(file)
        // The whole file is read into one array sized from its length, so the text sent grows with
        // the image: a 3,000-byte file becomes 4,000 Base64 characters.
        val buffer = ByteArray(file.length().toInt())
        inputFile.read(buffer)
        inputFile.close()
        // Flag 2 is Base64.NO_WRAP, so the result has no line breaks and can sit inside the quoted
        // JavaScript argument.
        return Base64.encodeToString(buffer, 2)
    }

    /**
     * Type 0 quits the group in the page, clears the app's joined groups and sets groupUiState to
     * 0. Type 1 joins groupId, passing the isManager extra (default 0). Any other type does
     * nothing.
     */
    private fun dispatchGroupState(type: Int) {
        if (type != 0) {
            if (type == 1) {
                this.runOnUiThread {
                    if (DravaNorApplication.instance.webView != null) {
                        // JSONObject.quote wraps groupId as an escaped string literal for the
                        // script.
                        DravaNorApplication.instance.webView!!.evaluateJavascript(
                            "dravanor_im.joinGroup(" + JSONObject.quote(groupId) + "," + intent.getIntExtra(
                                "isManager",
                                0
                            ) + ")", null
                        )
                    }
                }
            }
        } else {
            this.runOnUiThread {
                if (DravaNorApplication.instance.webView != null) {
                    DravaNorApplication.instance.webView!!.evaluateJavascript(
                        "dravanor_im.quitGroup(" + JSONObject.quote(groupId) + ")",
                        null
                    )
                }
                DravaNorApplication.instance.joinedGroups.clear()
                groupUiState = 0
            }
        }
    }

    /**
     * Fills the title from the launch intent, wires the buttons, shows the group notice once per
     * groupId and registers both receivers. onCreate calls it before initWebView, and onDestroy
     * unregisters the receivers it registers.
     */
    private fun initView() {
        if (this.intent.getStringExtra("groupName") != null) {
            (this.findViewById<View>(R.id.group_name) as TextView).text =
                this.intent.getStringExtra("groupName")
        }
        // The manager button appears only when the isManager extra is 1; it opens the group log
        // page in CurrencyWebActivity.
        if (this.intent.getIntExtra("isManager", 0) == 1) {
            (this.findViewById<View>(R.id.group_manager) as ImageView).visibility = View.VISIBLE
            (this.findViewById<View>(R.id.group_manager) as ImageView).setOnClickListener {
                if (isClickAllowed) {
                    val groupId = intent.getStringExtra("groupId")
                    if (!groupId.isNullOrBlank()) {
                        val intent = Intent()
                        var url = DravaNorApplication.instance.getServerUrl(1)
                        val logUrl = "https://www.community.example/im/log?id=" + URLEncoder.encode(groupId)
                        // The log address is built on a fixed host. When getServerUrl(1) returns a
                        // non-blank base, that host prefix is replaced, so a base X yields X
                        // followed by "/im/log?id=" and the encoded id.
                        url = if (url.isNotBlank()) {
                            logUrl.replace("https://www.community.example", url)
                        } else logUrl
                        intent.putExtra("url", url)
                        intent.setClass(this@GroupChatActivity, CurrencyWebActivity::class.java)
                        this.startActivity(intent)
                    }
                }
            }
        }
        (this.findViewById<View>(R.id.group_info) as ImageView).setOnClickListener { openGroupNotice() }
        // BF_DATE stores one boolean per groupId key, so the notice opens by itself only on the
        // first visit to each group; commit writes the flag synchronously before the notice
        // starts.
        val activityPreferences: SharedPreferences =
            this.getSharedPreferences("BF_DATE", Context.MODE_PRIVATE)
        val isShown: Boolean = activityPreferences
            .getBoolean(this.intent.getStringExtra("groupId"), false)
        if (!isShown) {
            val editor = activityPreferences.edit()
            editor.putBoolean(this.intent.getStringExtra("groupId"), true)
            editor.commit()
            openGroupNotice()
        }
        (this.findViewById<View>(R.id.back) as RelativeLayout).setOnClickListener {
            // Detaching the shared view before finishing leaves it without a parent, so a later
            // chat screen can add it again; state 0 is sent to the page first.
            val wf = findViewById<FrameLayout>(R.id.webview_frame)
            if (wf != null) {
                wf.removeAllViews()
            }
            setWebViewState(0)
            this@GroupChatActivity.finish()
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.dravanor.grpupchat")
        infoReceiver = GroupChatInfoReceiver()
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts from within the app.
        registerReceiver(
            infoReceiver,
            intentFilter,
            Context.RECEIVER_NOT_EXPORTED
        )
        screenStatusReceiver = ScreenStatusReceiver()
        val screenStatusIF = IntentFilter()
        screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF)
        screenStatusIF.addAction(Intent.ACTION_USER_PRESENT)
        this.registerReceiver(screenStatusReceiver, screenStatusIF)
    }

    /**
     * Opens a single-select picker with camera. The select callback hands its list to
     * handleSelectedImages, and the cancel callback calls the pending page callback with no
     * argument, so the page still hears back.
     */
    private fun openImagePicker() {
        Album.create(this, true)
            .showCamera(true)
            .useFastUpload(false)
            .columnCount(3)
            .maxSelectCount(1)
            .orientation(1)
            .selectCallback { images, originalImages ->
                this@GroupChatActivity.handleSelectedImages(images)
            }
            .cancelCallback {
                if (pendingCallback != null) {
                    try {
                        if (DravaNorApplication.instance.webView != null) {
                            DravaNorApplication.instance.webView!!.evaluateJavascript(
                                "javascript:" + pendingCallback!!.getString("callback") + "()",
                                null
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
            .requestPermission()
    }

    private fun openImagePreview(imgList: List<String>?, defaultNum: Int) {
        // Opens only when the click throttle allows it and the list is non-empty; the cast needs
        // an ArrayList, which the status-3 handler passes.
        if (this.isClickAllowed && imgList != null && !imgList.isEmpty()) {
            val intent = Intent()
            intent.setClass(this, ShowImageActivity::class.java)
            intent.putStringArrayListExtra("imgUrlList", imgList as ArrayList<String>)
            intent.putExtra("defaultNum", defaultNum)
            intent.putExtra("fromType", 1)
            this.startActivity(intent)
        }
    }

    private fun openGroupNotice() {
        val intent = Intent()
        intent.setClass(this, GroupNoticeActivity::class.java)
        this.startActivity(intent)
    }

    // Divides by the screen density, turning a pixel value into dp for the web page
    private fun pxToDip(pxValue: Int): Int {
        val scale: Float = this.getResources().displayMetrics.density
        // The division truncates toward zero: on a density of 2.75, 880 px becomes 320 dp.
        return (pxValue / scale).toInt()
    }

    /**
     * Clears the app's IM status and joined groups, empties the frame and asks
     * ImGroupWebController for a sign with this activity. Status 5 later attaches the loaded page.
     * webViewReleased is set first, so later onResume calls do not repeat the request while the
     * view is still null.
     */
    private fun createWebView() {
        this.runOnUiThread {
            webViewReleased = true
            DravaNorApplication.instance.setImStatus(0)
            DravaNorApplication.instance.joinedGroups.clear()
            (findViewById<FrameLayout>(R.id.webview_frame))?.removeAllViews()
            ImGroupWebController().requestImSign(this)
        }
    }

    /**
     * Records type in groupUiState and sends it to the page on the main thread; with no shared
     * view nothing is recorded or sent.
     */
    private fun setWebViewState(type: Int) {
        val webView =
            DravaNorApplication.instance.webView
        if (webView != null) {
            this.runOnUiThread {
                this@GroupChatActivity.groupUiState = type
                webView.evaluateJavascript("dravanor_im.setGroupUIState($type)", null)
            }
        }
    }

    /**
     * Throttle shared by the manager button and image preview. It returns true and stamps
     * lastClickTime only when more than clickIntervalMs have passed, so a click 1500 ms after the
     * last passes while one exactly 1000 ms after does not.
     */
    private val isClickAllowed: Boolean
        private get() {
            val currentTime = Calendar.getInstance().timeInMillis
            val passed =
                currentTime - this.lastClickTime > clickIntervalMs
            if (passed) {
                this.lastClickTime = currentTime
                return true
            }
            return false
        }

    /**
     * Creates the page if no shared view exists yet, or attaches an existing parentless view and
     * sends state 1. A view that still has a parent is left as is. The theme call and keyboard
     * listener then act on whatever view exists, and do nothing while it is null.
     */
    private fun initWebView() {
        if (DravaNorApplication.instance.webView == null && !webViewReleased) {
            createWebView()
        } else if (DravaNorApplication.instance.webView != null && DravaNorApplication.instance.webView!!.parent == null) {
            findViewById<FrameLayout>(R.id.webview_frame)?.addView(DravaNorApplication.instance.webView)
            setWebViewState(1)
        }
        if (DravaNorApplication.instance.isDarkMode(this)) {
            DravaNorApplication.instance.webView?.evaluateJavascript("dravanor_im.setTheme('dark')", null)
        } else {
            DravaNorApplication.instance.webView?.evaluateJavascript("dravanor_im.setTheme()", null)
        }
        // Keyboard heights arrive in pixels and go through pxToDip before reaching the page; hide
        // events and zero heights are ignored.
        KeyboardHeightPopup(this) { isShow, height ->
            if (isShow && height > 0) {
                DravaNorApplication.instance.webView?.evaluateJavascript(
                    "dravanor_im.setKeyboardHeight(" + pxToDip(height) + ")",
                    null
                )
            }
        }
    }

    /**
     * Same steps as the back button: detach the shared view, send state 0, then finish.
     */
    override fun onBackPressed() {
        val wf = findViewById<FrameLayout>(R.id.webview_frame)
        if (wf != null) {
            wf.removeAllViews()
        }
        setWebViewState(0)
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyDarkTheme()
        setContentView(R.layout.group_chat)
        SoftInputResizer.assistActivity(this)
        DravaNorApplication.currentActivity = this
        // groupId is read once here; ScreenStatusReceiver rejoins only when it is non-null.
        this.groupId = this.intent.getStringExtra("groupId")
        this.initView()
        initWebView()
    }

    override fun onDestroy() {
        if (infoReceiver != null) {
            this.unregisterReceiver(infoReceiver)
        }
        if (screenStatusReceiver != null) {
            unregisterReceiver(screenStatusReceiver)
        }
        (findViewById<FrameLayout>(R.id.webview_frame))?.removeAllViews()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 处理权限申请的回调结果
        PermissionResultUtil.handlePermissionResult(
            this@GroupChatActivity.getSupportFragmentManager(),
            requestCode,
            grantResults
        )
    }

    override fun onResume() {
        super.onResume()
        // Unlike initWebView, reattaching here does not resend state 1 or the theme.
        if (DravaNorApplication.instance.webView == null && !webViewReleased) {
            createWebView()
        } else if (DravaNorApplication.instance.webView != null && DravaNorApplication.instance.webView!!.parent == null) {
            findViewById<FrameLayout>(R.id.webview_frame)?.addView(DravaNorApplication.instance.webView)
        }
    }

    /**
     * Runs each status on the main thread. 1 sends state 0, detaches and finishes; 2 saves the
     * callback JSON and opens the picker; 3 previews images; 4 sends state 0 and detaches without
     * finishing; 5 attaches and joins; 6 sends state 1 and attaches. Other codes are ignored.
     */
    inner class GroupChatInfoReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            this@GroupChatActivity.runOnUiThread {
                if (intent.extras!!.getInt("status") == 1) {
                    setWebViewState(0)
                    (findViewById<FrameLayout>(R.id.webview_frame))?.removeAllViews()
                    this@GroupChatActivity.finish()
                } else if (intent.extras!!.getInt("status") == 2) {
                    pendingCallback = JSONObject(intent.getStringExtra("json"))
                    openImagePicker()
                } else if (intent.extras!!.getInt("status") == 3) {
                    // Status 3 expects a "data" object holding arrayImgs and index. The preview
                    // opens only with at least one address and an index of 0 or more, so index 2
                    // of three images starts on the third.
                    val jsonobj = JSONObject(
                        intent.extras!!.getString("json")
                    ).getJSONObject("data")
                    val imgArr = jsonobj.getJSONArray("arrayImgs")
                    val imgArrList = ArrayList<String>()
                    if (imgArr.length() > 0) {
                        var i = 0
                        val maxI = imgArr.length()
                        while (i < maxI) {
                            imgArrList.add(imgArr.getString(i))
                            i++
                        }
                    }
                    if (imgArrList.size > 0 && jsonobj.getInt("index") > -1) {
                        openImagePreview(imgArrList, jsonobj.getInt("index"))
                    }
                } else if (intent.extras!!.getInt("status") == 4) {
                    setWebViewState(0)
                    (findViewById<FrameLayout>(R.id.webview_frame))?.removeAllViews()
                } else if (intent.extras!!.getInt("status") == 5) {
                    // The page this screen created has loaded: shown here as onResume shows it.
                    if (DravaNorApplication.instance.webView?.parent == null) {
                        findViewById<FrameLayout>(R.id.webview_frame)?.addView(DravaNorApplication.instance.webView)
                    }
                    // After attaching, joins groupId with the isManager flag.
                    dispatchGroupState(1)
                } else if (intent.extras!!.getInt("status") == 6) {
                    // State 1 is sent before attaching, and any exception from addView is printed,
                    // not thrown.
                    setWebViewState(1)
                    if (DravaNorApplication.instance.webView != null && DravaNorApplication.instance.webView!!.parent == null) {
                        try {
                            findViewById<FrameLayout>(R.id.webview_frame)?.addView(DravaNorApplication.instance.webView)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Screen-off quits the group whether or not groupId is set, and unlock rejoins only when a
     * groupId came with the intent.
     */
    inner class ScreenStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_SCREEN_OFF == intent.action) {
                dispatchGroupState(0)
            } else if (Intent.ACTION_USER_PRESENT == intent.action) {
                if (this@GroupChatActivity.groupId != null) {
                    dispatchGroupState(1)
                }
            }
        }
    }
}
