/*
 * Runs the screen where a user composes and sends a forum post or a vote post, either as a new
 * post or as an edit. onCreate reads the intent extras into isUpdate, isVote, sendPost or
 * sendPostVote and forumId, then initView wires the forum and topic tag layouts and fills the
 * forum chips, either from the app-wide selectForumList or, when editing, from a getForumDetail
 * request. Pressing send checks forumId, asks the server isAllowPost, and parseAllowPostResponse
 * routes an allowed reply to submitVotePost or submitPost. isSending is shared by all of these
 * steps and blocks a second send until a failure resets it or a success finishes the activity.
 * Every request signs a list of key=value strings with a seconds timestamp and a rid through
 * OkHttpWrapper.computeSign, and sends ts, rid and sign alongside the data.
 */
package cn.dravanor.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.base.BaseActivity
import cn.dravanor.adapter.ForumSelectAdapter
import cn.dravanor.adapter.TopicTagAdapter3
import cn.dravanor.beans.Forum
import cn.dravanor.beans.Post
import cn.dravanor.beans.SendPost
import cn.dravanor.beans.SendPostVote
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.utils.RequestCallback
import cn.dravanor.utils.showToastText

import com.alibaba.fastjson.JSON
import com.facebook.drawee.view.SimpleDraweeView
import com.umeng.analytics.MobclickAgent
import com.zhy.view.flowlayout.TagFlowLayout

import java.io.File

import okhttp3.Request

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds all composer state in fields that the click handlers, the network callbacks and
 * onActivityResult share. It has no view model, so that state lives only as long as this activity
 * instance.
 */
class SendPostActivityKt: BaseActivity() {
    private var forumAdapter: ForumSelectAdapter? = null
    private var topicAdapter: TopicTagAdapter3? = null
    /**
     * Filled from the "draftID" extra in initView. When it is not blank, a successful send
     * broadcasts com.dravanor.refreshDraft with isDel=1 so the draft list can drop this entry.
     */
    private var draftId: String? = null
    /**
     * The payload for a post that is not a vote, taken from the "sendPost" extra. submitPost
     * dereferences it with !!, so the non-vote send path needs that extra.
     */
    private var sendPost: SendPost? = null
    /**
     * Edit mode, from the "isUpdate" extra. It locks the forum choice (onForumItemClick and
     * onSelectForumClick do nothing), loads the chips through loadForumDetail, and lets the submit
     * methods pick editPost.
     */
    private var isUpdate = false
    /**
     * Read from the "draftPostion" extra, spelled that way, and echoed back under the same key in
     * the refreshDraft broadcast.
     */
    private var draftPosition = 0
    /**
     * Set to true when a permission check starts. It goes back to false only on a denial, a failed
     * request or an error reply. A successful send finishes the activity instead.
     */
    private var isSending = false

    //投票
    private var isVote:Boolean=false
    /**
     * The vote payload from the "sendPostVote" extra. submitVotePost reads its vote and at with
     * !!, so both must be present when isVote is true.
     */
    private var sendPostVote:SendPostVote?=null

    /**
     * ForumSelectAdapter receives this exact list instance in initView. Every refresh therefore
     * clears and refills it in place and then calls notifyDataChanged, rather than assigning a new
     * list.
     */
    private var forumList = ArrayList<Forum>()
    /**
     * The topic tags shown by TopicTagAdapter3 and sent as post_tags. onActivityResult caps it at
     * 3 entries and rejects duplicates, and tapping a tag removes it.
     */
    private var topicList = ArrayList<String>()
    /**
     * Request codes used to tell the forum picker result apart from the topic picker result in
     * onActivityResult.
     */
    private val forumRequestCode = 10002
    private val topicRequestCode = 10003
    /**
     * "" and "0" both mean that no forum is chosen. onSendClick refuses to send in either case,
     * and the pickers are not given those values.
     */
    private var forumId = ""
    /**
     * Filled only by onForumItemClick and updateForumList, and used only for the compose_send
     * analytics event, so that event can carry an empty name.
     */
    private var forumName = ""
    /**
     * Asks the server whether the user may post in forumId before anything is submitted. For
     * forumId "12", signParams is ["forum_id=12", "method=isAllowPost"]. The same forum_id,
     * method, ts, rid and sign then go into the query string.
     */
    private fun checkPostAllowed() {
        if(isSending){
            showToastText("正在发送中...")
            return
        }
        // The flag and the spinner are set before the request goes out, so a second tap while the
        // check or the submit is running only shows the busy toast.
        isSending = true
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        val signParams = ArrayList<String>()
        val methodName = "isAllowPost"
        signParams.add("forum_id=$forumId")
        signParams.add("method=$methodName")
        val ts = System.currentTimeMillis() / 1000
        // rid adds OkHttpWrapper.randomNumber() to the current milliseconds, so two requests made
        // in the same millisecond can still get different rids. ts is in whole seconds.
        val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
        val sign = OkHttpWrapper.computeSign(signParams, ts, rid)
        val postUrl = "${getString(R.string.BF_HTTP)}/client/android?method=$methodName&forum_id=$forumId&ts=$ts&rid=$rid&sign=$sign"
        OkHttpWrapper.get2(postUrl,
            SendPostCallback(this)
        )
    }
    /**
     * Handles the isAllowPost reply. Any JSON object without an "errors" key counts as permission
     * and starts the matching submit. isSending stays true, because the submit continues the same
     * send.
     */
    fun parseAllowPostResponse(response:String){
        if(DravaNorApplication.IS_OPEN_DEBUG){
            println("验证版块权限${response}")
        }
        try {
            val obj = JSONObject(response)
            // Permission is judged only by whether "errors" is present. Any data in the reply is
            // not read.
            if(!obj.has("errors")){
                //没有错误
                //是否为投票
                if(isVote){
                    submitVotePost()
                }else{
                    submitPost()
                }
            }else{
                val errors = obj.getJSONObject("errors")
                val code = errors.getInt("code")
                // A 401 logs the user out asynchronously and still shows the error title. After
                // that the spinner is hidden and isSending is cleared, so the button works again.
                if(code == 401){
                    DravaNorApplication.getInstance().logoutAsync(this)
                }
                showToastText(errors.getString("title"))
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                isSending = false
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * Opens the post detail screen for a freshly sent post, using request code 500. An empty id
     * opens nothing. Every caller calls finish() right after this.
     */
    private fun openPostInfo(postId: String) {
        if("" != postId) {
            val intent = Intent()
            intent.putExtra("postId", postId)
            intent.setClass(this,
                ShowPostInfoActivity::class.java)
            startActivityForResult(intent, 500)
        }
    }
    /**
     * Copies the app-wide selectForumList into forumList. forumId takes the id of the last entry
     * flagged isChecked == 1. For example, with [A(0), B(1), C(1)], forumId becomes C.id. If no
     * entry is flagged, forumId keeps its earlier value.
     */
    private fun loadForumList() {
        val sfl = DravaNorApplication.getInstance().selectForumList
        if (sfl != null && sfl.size > 0) {
            val adapter = forumAdapter
            if (adapter != null) {
                forumList.clear()
                for (i in sfl.indices) {
                    if (sfl[i].isChecked == 1) {
                        forumId = sfl[i].id
                    }
                    forumList.add(sfl[i])
                }
                // When nothing is chosen, the first forum becomes the selection and is marked
                // checked, so the chips and forumId agree. The icon always comes from
                // forumList[0], whichever entry is checked.
                if (forumId == "" || forumId == "0") {
                    forumId = sfl[0].id
                    forumList[0].isChecked = 1
                }
                val selectImg = findViewById<SimpleDraweeView>(R.id.select_forum_img)
                selectImg.setImageURI(forumList[0].icon)
                adapter.notifyDataChanged()
            }
            // These visibility changes run whenever the app list is non-empty, even when the
            // adapter is null and no chips were filled.
            val showSelectTxt = findViewById<TextView>(R.id.show_select_txt)
            showSelectTxt.visibility = View.GONE
            val forumFlowlayout = findViewById<TagFlowLayout>(R.id.forum_flowlayout)
            forumFlowlayout.visibility = View.VISIBLE
        }
    }

    /**
     * @param idOrURI 版块 id
     */
    private fun loadForumDetail(idOrURI: String) {
        // The signed list holds method, forum_id, get_sub_forums=1 and device_number. The URL
        // carries the same four values, read from the BF_DATE preferences. An unset device_number
        // is sent as an empty value in both places.
        val signParams = ArrayList<String>()
        val methodName = "getForumDetail"
        signParams.add("method=$methodName")
        signParams.add("forum_id=$idOrURI")
        signParams.add("get_sub_forums=1")
        val preference = getSharedPreferences("BF_DATE", Context.MODE_PRIVATE)
        signParams.add("device_number=" + preference.getString("device_number",
            ""))
        val deviceNumberParams = "&device_number=" + preference.getString("device_number", "")
        val ts = System.currentTimeMillis() / 1000
        val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
        val sign = OkHttpWrapper.computeSign(signParams, ts, rid)
        val postUrl = "${getString(R.string.BF_HTTP)}/client/android?method=$methodName&forum_id=$idOrURI&get_sub_forums=1&ts=$ts&rid=$rid$deviceNumberParams&sign=$sign"
        //得到对应版块的信息数据
        OkHttpWrapper.get2(postUrl, object : RequestCallback {
            // A network failure here changes nothing. The forum area keeps whatever it showed
            // before.
            override fun onError(request: Request, e: Exception) {
            }

            override fun onResponse(response: String) {
                if(DravaNorApplication.IS_OPEN_DEBUG){
                    println("initForum=$response")
                }
                try {
                    val obj: JSONObject = JSONObject(response)
                    if(!obj.has("errors")){
                        val array = obj.getJSONArray("data")
                        var forum: Forum? = null
                        if (array.length() > 0) {
                            // Each element overwrites forum, so only the last object in "data" is
                            // used. An empty array leaves forum null and nothing is shown.
                            for (i in 0 until array.length()) {
                                forum = JSON.parseObject(array.getJSONObject(i).toString(), Forum::class.java)
                            }
                        }

                        if (forum != null) {
                            // Walks up to the top-level forum. Suppose forumId is 35 and its
                            // parent is 7. The first call sees parent 7 and calls again with 7.
                            // The second call lists forum 7 and its sub_forums and marks 35 as
                            // checked, because forumId itself never changes here.
                            if (forum.parent_forum_id != "0") {
                                loadForumDetail(forum.parent_forum_id)
                            } else {
                                val selectImg = findViewById<SimpleDraweeView>(R.id.select_forum_img)
                                selectImg.setImageURI(forum.icon)
                                forumList.clear()
                                val adapter = forumAdapter
                                if (adapter != null) {
                                    forumList.add(forum)
                                    if (forum.sub_forums.size > 0) {
                                        for (i in forum.sub_forums.indices) {
                                            forumList.add(forum.sub_forums.get(i))
                                        }
                                    }
                                    // Marks exactly the chips whose id equals forumId. If forumId
                                    // is not among the parent and its sub-forums, no chip is
                                    // checked.
                                    for (i in forumList.indices) {
                                        if (forumList[i].id == forumId) {
                                            forumList[i].isChecked = 1
                                        } else {
                                            forumList[i].isChecked = 0
                                        }
                                    }
                                    adapter.notifyDataChanged()
                                }
                                val showSelectTxt = findViewById<TextView>(R.id.show_select_txt)
                                showSelectTxt.visibility = View.GONE
                                val forumFlowlayout = findViewById<TagFlowLayout>(R.id.forum_flowlayout)
                                forumFlowlayout.visibility = View.VISIBLE
                            }
                        }
                    }else{
                        // A 401 also logs the user out here. In every error case the chips stay as
                        // they were and the error title is shown.
                        val errors = obj.getJSONObject("errors")
                        val code = errors.getInt("code")
                        if(code == 401){
                            DravaNorApplication.getInstance().logoutAsync(this@SendPostActivityKt)
                        }
                        this@SendPostActivityKt.showToastText(errors.getString("title"))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Single selection: clears every check, checks the tapped chip, and copies its id and title
     * into forumId and forumName. In edit mode a tap does nothing, and a position past the list
     * end is ignored.
     */
    private fun onForumItemClick(adapter: ForumSelectAdapter, view: View, position: Int) {
        if (forumList.size > position) {
            if (!isUpdate) {
                forumList?.apply {
                    for (i in 0 until size) {
                        forumList[i].isChecked = 0
                    }
                    forumList[position].isChecked = 1
                    forumId = forumList[position].id
                    forumName = forumList[position].title
                    adapter.notifyDataChanged()
                }
            }
        }
    }

    /**
     * Tags are shown with a delete marker, so a tap removes the tag. When the last tag goes, the
     * flow layout is hidden and the placeholder text comes back.
     */
    private fun onTopicItemClick(view: View, position: Int) {
        if (topicList.size > position) {
            topicList.removeAt(position)
            topicAdapter!!.notifyDataChanged()
            if (topicList.size == 0) {
                val topicFlowlayout = findViewById<TagFlowLayout>(R.id.topic_flowlayout)
                topicFlowlayout.visibility = View.GONE
                val topicTxt = findViewById<TextView>(R.id.show_select_topic_txt)
                topicTxt.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The forum picker opens only for a new post. forumId is skipped only when it is "0", so an
     * empty forumId is still passed. The choice comes back through onActivityResult with
     * forumRequestCode.
     */
    private fun onSelectForumClick(view: View) {
        if(!isUpdate){
            val intent = Intent()
            //forumId不为0时才传id
            if(forumId!="0") {
                intent.putExtra("forumId", forumId)
            }
            intent.setClass(this,
                SelectSendCommunity::class.java)
            startActivityForResult(intent,
                forumRequestCode)
        }
    }

    /**
     * Records the analytics event first, then opens the topic picker. Unlike the forum picker, the
     * id is left out for both "" and "0". The picked name returns through onActivityResult with
     * topicRequestCode.
     */
    private fun onAddTopicClick(view: View) {
        //友盟埋点
        MobclickAgent.onEvent(this, "compose_tag_click", "发帖话题添加按钮")
        val intent = Intent()
        //forumId有值且不为0时才传id
        if(forumId!="0" && forumId!=""){
            intent.putExtra("forumId", forumId)
        }
        intent.setClass(this, SelectTopicActivity::class.java)
        startActivityForResult(intent, topicRequestCode)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Refuses to send without a forum. Otherwise it starts the permission check and logs
     * compose_send only when no send is already running, so a busy tap is silent.
     */
    private fun onSendClick(view: View) {
        if(forumId=="0"||forumId==""||forumId==null){
            //未选板块
            showToastText("请选择版块")
        }else{
            if(isSending == false) {
                checkPostAllowed()
                val map = mutableMapOf<String,Any>()
                map.put("forumName",forumName)
                MobclickAgent.onEventObject(this, "compose_send", map)
            }
        }
    }

    /**
     * Order matters. Both adapters must exist before their listeners are set and before any tags
     * or forums are loaded into the lists they share. onCreate has already set isUpdate, isVote
     * and forumId, all of which this method reads.
     */
    private fun initView() {
        forumAdapter = ForumSelectAdapter(forumList, this)
        val forumFlowlayout = findViewById<TagFlowLayout>(R.id.forum_flowlayout)
        forumFlowlayout.adapter = forumAdapter
        forumAdapter?.setOnItemClickListener { view, position ->
            onForumItemClick(
                forumAdapter!!, view, position)
        }
        topicAdapter = TopicTagAdapter3(topicList, this)
        val topicFlowlayout = findViewById<TagFlowLayout>(R.id.topic_flowlayout)
        topicFlowlayout.adapter = topicAdapter
        topicAdapter?.setShowDel(true)
        topicAdapter?.setOnItemClickListener { view, position ->
            onTopicItemClick(view,
                position)
        }
        val selectForum = findViewById<CardView>(R.id.select_forum)
        selectForum.setOnClickListener { onSelectForumClick(it) }
        val addTopic = findViewById<CardView>(R.id.add_topic)
        addTopic.setOnClickListener { onAddTopicClick(it) }
        val backUpRel = findViewById<RelativeLayout>(R.id.back_up_rel)
        backUpRel.setOnClickListener { onBackClick(it) }
        val send = findViewById<RelativeLayout>(R.id.send)
        send.setOnClickListener { onSendClick(it) }
        // The draft extras are read here, not in onCreate, and are only needed later by the
        // success callbacks.
        draftId = intent.getStringExtra("draftID")
        draftPosition = intent.getIntExtra("draftPostion", 0)

        //编辑主题
        if (isUpdate) {
            // Existing tags of the edited post start the topic list and replace the placeholder.
            // sendPost is null on the vote path, so this block then does nothing.
            if (sendPost?.post_tags != null && sendPost?.post_tags?.size!! > 0) {
                for (tag in sendPost!!.post_tags) {
                    topicList.add(tag)
                }
                topicAdapter!!.notifyDataChanged()
                val topicFlowlayout1 = findViewById<TagFlowLayout>(R.id.topic_flowlayout)
                topicFlowlayout1.visibility = View.VISIBLE
                val showSelectTopicTxt = findViewById<TextView>(R.id.show_select_topic_txt)
                showSelectTopicTxt.visibility = View.GONE
            }
        }
        //投票
        if (isVote) {
            // The tags of a vote post are preloaded the same way. If both isUpdate and isVote are
            // set, only this block can add tags, because sendPost is null.
            if (sendPostVote != null && sendPostVote?.post_tags != null && sendPostVote?.post_tags?.size!! > 0) {
                for (tag in sendPostVote!!.post_tags) {
                    topicList.add(tag)
                }
                topicAdapter!!.notifyDataChanged()
                val topicFlowlayout1 = findViewById<TagFlowLayout>(R.id.topic_flowlayout)
                topicFlowlayout1.visibility = View.VISIBLE
                val showSelectTopicTxt = findViewById<TextView>(R.id.show_select_topic_txt)
                showSelectTopicTxt.visibility = View.GONE
            }
        }
        // While editing, the chips come from the server for the post's own forum. Otherwise they
        // come from the app-wide list left by the forum picker.
        if (isUpdate) {
            loadForumDetail(forumId)
        } else {
            loadForumList()
        }
    }

    /**
     * Replaces the chips with the list given by the forum picker and sets forumName from the last
     * checked entry. forumId is set by the caller, not here.
     */
    private fun updateForumList(sfl: List<Forum>, adapter: ForumSelectAdapter) {
        val showSelectTxt = findViewById<TextView>(R.id.show_select_txt)
        showSelectTxt.visibility = View.GONE
        val forumFlowlayout = findViewById<TagFlowLayout>(R.id.forum_flowlayout)
        forumFlowlayout.visibility = View.VISIBLE
        forumList.clear()
        for (i in sfl.indices) {
            forumList.add(sfl[i])
            if (sfl[i].isChecked == 1) {
                forumName = sfl[i].title
            }
        }
        adapter.notifyDataChanged()
    }

    /**
     * Builds and sends the post body. The signed values are forum_id, title, content and
     * forward_type, plus post_id when editing, and then method. post_tags, images, videos and at
     * are sent but not signed.
     */
    private fun submitPost() {
        isSending=true
        try {
            val topic = JSONArray(topicList)
            val signParams = ArrayList<String>()
            signParams.add("forum_id=$forumId")
            signParams.add("title=${sendPost!!.title}")
            signParams.add("content=${sendPost!!.content}")
            signParams.add("forward_type=${sendPost!!.forward_type}")
            val params = JSONObject()
            params.put("forum_id", forumId)
            params.put("title", sendPost!!.title)
            params.put("content", sendPost!!.content)
            params.put("post_tags", topic)
            params.put("forward_type", "${sendPost!!.forward_type}")
            val images = JSONArray()
            // 0..size-1 is empty when size is 0. For example, no images gives 0..-1 with no loop
            // passes, so the "images" key is left out. videos and at work the same way.
            for (i in 0..sendPost!!.images.size - 1) {
                images.put(sendPost!!.images[i])
            }
            if (images.length() > 0) {
                params.put("images", images)
            }
            val videos = JSONArray()
            for (i in 0..sendPost!!.videos.size - 1) {
                val video = JSONObject()
                video.put("picurl", sendPost!!.videos[i].picurl)
                video.put("src", sendPost!!.videos[i].src)
                videos.put(video)
            }
            if (videos.length() > 0) {
                params.put("videos", videos)
            }
            val atJs = JSONArray()
            for (i in 0..sendPost!!.at.size - 1) {
                atJs.put(sendPost!!.at[i])
            }
            if (atJs.length() > 0) {
                params.put("at", atJs)
            }

            // The signed method must be the one the request names. editPost is chosen only when
            // editing with a non-null, non-empty post_id other than "0". Every other case signs newPost.
            var methodName = "newPost"
            if (isUpdate) {
                if (sendPost!!.post_id != null) {
                    if ("" != sendPost!!.post_id && "0" != sendPost!!.post_id) {
                        methodName = "editPost"
                        // post_id is added before method, so the signed order is forum_id, title,
                        // content, forward_type, post_id, method.
                        signParams.add("post_id=${sendPost!!.post_id}")
                        params.put("post_id", sendPost!!.post_id)
                        signParams.add("method=$methodName")
                    } else {
                        signParams.add("method=$methodName")
                    }
                } else {
                    signParams.add("method=$methodName")
                }
            } else {
                signParams.add("method=$methodName")
            }

            val ts = System.currentTimeMillis() / 1000
            // The body carries the same seconds ts, rid and sign that computeSign used, so the
            // server can check them against the signed fields.
            params.put("ts", ts)
            val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
            val sign = OkHttpWrapper.computeSign(signParams, ts, rid)
            params.put("rid", rid)
            params.put("sign", sign)

            if (isUpdate) {//编辑/编辑草稿
                if (methodName == "editPost") {
                    // The edit request goes through postJson with this activity as context, while
                    // the new-post request below uses postJsonUrl.
                    OkHttpWrapper.postJson(
                        "${getString(R.string.BF_HTTP)}/client/android?method=editPost",
                        params,
                        this, object : RequestCallback {
                            override fun onError(request: Request, e: Exception) {
                                // The error is shown on the UI thread. Clearing isSending there
                                // lets the user try the send again.
                                runOnUiThread {
                                    this@SendPostActivityKt.showToastText("提交失败")
                                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                                    isSending = false
                                }
                            }

                            override fun onResponse(response: String) {
                                if(DravaNorApplication.IS_OPEN_DEBUG){
                                    println("更新主题返回:$response")
                                }
                                try {
                                    val obj = JSONObject(response)
                                    if (!obj.has("errors")) {
                                        this@SendPostActivityKt.showToastText("主题已更新")
                                        // After a successful update, the DravaNorImg entry under
                                        // public storage is removed.
                                        val envBf = Environment.getExternalStoragePublicDirectory("").toString() + "/DravaNorImg/"
                                        val file = File(envBf)
                                        if (file.exists()) {
                                            file.delete()
                                        }
                                        // For an edit, the draft broadcast and the opening of the
                                        // post detail happen only when the edit came from a draft.
                                        // A plain edit just finishes.
                                        if (!draftId.isNullOrBlank()) {
                                            val intent = Intent("com.dravanor.refreshDraft")
                                                .putExtra("draftPostion", draftPosition)
                                                .putExtra("isDel", 1)
                                                .putExtra("draftId", draftId)
                                            sendBroadcast(intent)

                                            val array = obj.getJSONArray("data")
                                            if (array.length() > 0) {
                                                val post: Post? =
                                                    JSON.parseObject(array.getJSONObject(0).toString(), Post::class.java)
                                                if (post != null) {
                                                    if("" != post.id){
                                                        openPostInfo(post.id)
                                                    }
                                                }
                                            }
                                        }

                                        // Clearing the app-wide forum selection means that a later
                                        // loadForumList finds no list and shows no stale chips.
                                        DravaNorApplication.getInstance().setSelectForumList(null)
                                        // CloseReceiver gets the whole response JSON as
                                        // sendResultJson, then this screen finishes.
                                        var intent = Intent("com.dravanor.CloseReceiver")
                                        intent.putExtra("sendResultJson",obj.toString())
                                        sendBroadcast(intent)
                                        finish()
                                    } else {
                                        // A server error keeps the screen open with isSending
                                        // false, so the user can try again. The spinner is hidden
                                        // by finally.
                                        this@SendPostActivityKt.showToastText(obj.getJSONObject("errors").getString("title"))
                                        isSending = false
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                } finally {
                                    // finally hides the spinner on every reply path, including one
                                    // that fails to parse.
                                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                                }
                            }

                        })
                    // Returning here keeps a successful edit request from also going out as a new
                    // post below. Edits whose post_id is null, empty or "0" fall through to
                    // newPost.
                    return
                }
            }
            //发布新主题
            OkHttpWrapper.postJsonUrl(
                "${getString(R.string.BF_HTTP)}/client/android?method=newPost",
                params, object : RequestCallback {
                    // A failure to create the post shows a toast, hides the spinner and clears
                    // isSending so the user can send again.
                    override fun onError(request: Request, e: Exception) {
                        this@SendPostActivityKt.showToastText("发布失败")
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        isSending = false
                    }

                    override fun onResponse(response: String) {
                        if(DravaNorApplication.IS_OPEN_DEBUG){
                            println("发帖返回:$response")
                        }
                        try {
                            val obj = JSONObject(response)
                            // On success, only the first element of "data" is read as the new
                            // Post. A draft is dropped when draftId is set, and the post detail
                            // opens when its id is not empty.
                            if (!obj.has("errors")) {
                                val array = obj.getJSONArray("data")
                                var post: Post? = null
                                if (array.length() > 0) {
                                    post = JSON.parseObject(array.getJSONObject(0).toString(), Post::class.java)
                                }

                                if ("" != draftId && draftId != null) {
                                    val intent = Intent("com.dravanor.refreshDraft")
                                        .putExtra("draftPostion", draftPosition)
                                        .putExtra("isDel", 1)
                                        .putExtra("draftId", draftId)
                                    sendBroadcast(intent)
                                }

                                if (post != null) {
                                    if("" != post.id){
                                        openPostInfo(post.id)
                                    }
                                }
                                val intent = Intent("com.dravanor.CloseReceiver")
                                intent.putExtra("sendResultJson",obj.toString())
                                DravaNorApplication.getInstance().setSelectForumList(null)
                                sendBroadcast(intent)
                                finish()
                            } else {
                                // isSending is cleared before the toast, which is posted to the UI
                                // thread. The spinner is hidden by finally.
                                isSending = false
                                runOnUiThread {
                                    try {
                                        this@SendPostActivityKt.showToastText(obj.getJSONObject("errors").getString("title"))
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        } finally {
                            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        }
                    }

                })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /*
       发布投票
   */
    private fun submitVotePost(){
        // Sends a vote post. The signed values match submitPost, except that post_id comes from
        // sendPostVote.id. Unlike submitPost, edit mode alone picks editPost here, and the same
        // methodName also picks the URL.
        isSending=true
        val topic = JSONArray(topicList)
        val signParams = ArrayList<String>()
        signParams.add("forum_id=$forumId")
        signParams.add("title=${sendPostVote?.title}")
        signParams.add("content=${sendPostVote?.content}")
        signParams.add("forward_type=${sendPostVote?.forward_type}")

        val params = JSONObject()

        params.put("forum_id", forumId)
        params.put("title", sendPostVote?.title)
        params.put("content", sendPostVote?.content)
        params.put("post_tags", topic)
        params.put("forward_type", "${sendPostVote?.forward_type}")

        //vote
        val vote = JSONObject()
        // vote_type, duration_days and can_choose_number are copied as they are. vote!! requires
        // the vote object to be present.
        vote.put("vote_type", sendPostVote?.vote!!.vote_type)
        vote.put("duration_days", sendPostVote?.vote!!.duration_days)
        vote.put("can_choose_number", sendPostVote?.vote!!.can_choose_number)
        //options
        val votes = JSONArray()
        val options = sendPostVote?.vote!!.options
        // Each option always sends word_content. image_content is added only when it is neither
        // null nor empty. For example, an option with image_content "" sends only its text.
        for (i in 0..options.size - 1) {
            val option = JSONObject()
            option.put("word_content", options?.get(i)?.word_content)
            if(options?.get(i)?.image_content !=null && ""!=options?.get(i)?.image_content) option.put("image_content", options?.get(i)?.image_content)
            votes.put(option)
        }
        vote.put("options",votes)
        params.put("vote",vote)

        val atJs = JSONArray()
        val at = sendPostVote?.at
        // at!! requires a list, which may be empty. An empty list sends no "at" key.
        for (i in 0..at!!.size - 1) {
            atJs.put(at.get(i))
        }
        if (atJs.length() > 0) {
            params.put("at", atJs)
        }

        var methodName = "newPost"
        if (isUpdate) {
            methodName = "editPost"
            signParams.add("post_id=${sendPostVote?.id}")
            params.put("post_id", sendPostVote?.id)
            signParams.add("method=$methodName")
        }else{
            signParams.add("method=$methodName")
        }


        val ts = System.currentTimeMillis() / 1000
        params.put("ts", ts)
        val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
        val sign = OkHttpWrapper.computeSign(signParams, ts, rid)
        params.put("rid", rid)
        params.put("sign", sign)
        //发布或编辑投票
        OkHttpWrapper.postJsonUrl(
            "${getString(R.string.BF_HTTP)}/client/android?method=$methodName",
            params, object: RequestCallback {
                override fun onError(request: Request, e: Exception) {
                    this@SendPostActivityKt.showToastText("发布失败")
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    isSending = false
                }

                override fun onResponse(response: String) {
                    if(DravaNorApplication.IS_OPEN_DEBUG){
                        println("发起投票返回:$response")
                    }
                    try {
                        val obj = JSONObject(response)
                        if (!obj.has("errors")) {
                            val array = obj.getJSONArray("data")
                            var post: Post? = null
                            if (array.length() > 0) {
                                post = JSON.parseObject(array.getJSONObject(0).toString(), Post::class.java)
                                // The post detail opens only when "data" holds an object with a
                                // non-empty id. Either way, the close broadcast and finish follow.
                                if (post != null) {
                                    if("" != post.id){
                                        openPostInfo(post.id)
                                    }
                                }
                            }
                            val intent =  Intent()
                            intent.putExtra("sendResultJson",obj.toString())
                            intent.setAction("com.dravanor.CloseReceiver")
                            DravaNorApplication.getInstance().setSelectForumList(null)
                            sendBroadcast(intent)
                            // Only the vote path sets a result code before finishing.
                            setResult(2000)
                            finish()
                        } else {
                            isSending = false
                            runOnUiThread {
                                try {
                                    this@SendPostActivityKt.showToastText(obj.getJSONObject("errors").getString("title"))
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    } finally {
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    }
                }

            })
    }
    /**
     * Handles both pickers. A null data leaves everything unchanged, which covers a picker that
     * was cancelled without a result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == forumRequestCode) {
            if (data != null) {
                val selectImg = findViewById<SimpleDraweeView>(R.id.select_forum_img)
                // The icon comes from commIcon. forumId keeps its old value when the picker
                // returns no "forumId", and the chips are rebuilt from the app-wide list that the
                // picker left.
                selectImg.setImageURI(data.getStringExtra("commIcon"))
                forumId = data.getStringExtra("forumId") ?: forumId
                val list = DravaNorApplication.getInstance().selectForumList
                if (list != null) {
                    forumAdapter?.apply {
                        runOnUiThread { updateForumList(list, this) }
                    }
                }
            }
        } else if (requestCode == topicRequestCode) {
            if (data != null) {
                // Topics are capped at 3. For example, with 3 tags a fourth pick only shows the
                // limit toast. Below the cap, the layout is shown first, and then a duplicate name
                // is refused with its own toast.
                if (topicList.size < 3) {
                    val topicFlowlayout = findViewById<TagFlowLayout>(R.id.topic_flowlayout)
                    topicFlowlayout.visibility = View.VISIBLE
                    val showSelectTopicTxt = findViewById<TextView>(R.id.show_select_topic_txt)
                    showSelectTopicTxt.visibility = View.GONE
                    // !! makes the "name" extra required whenever the topic picker returns data.
                    var txt = data.getStringExtra("name")!!
                    if (!topicList.contains(txt)) {
                        topicList.add(txt)
                        topicAdapter?.notifyDataChanged()
                    } else {
                        showToastText("添加话题重复")
                    }
                } else {
                    showToastText("话题最多添加3个")
                }
            }
        }
    }

    /**
     * Back always returns result 200 with the current forumId and closes the screen. Nothing is
     * sent or saved here.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("forumId", forumId)
        setResult(200, intent)
        finish()
    }

    /**
     * isUpdate and isVote must be read before initView, which uses both to decide which tags and
     * which forum source to load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.send_post_kt)
        isUpdate = intent.getBooleanExtra("isUpdate", false)
        //是否发布投票
        isVote = intent.getBooleanExtra("isVote",false)
        if(isVote){
            //投票
            sendPostVote = intent.getSerializableExtra("sendPostVote") as SendPostVote
            forumId = sendPostVote?.forumId?:""
            val title = findViewById<TextView>(R.id.top_title)
            title.text = "发布投票"
        }else {
            // The title and sendPost are set only when the extra exists. Without it, sendPost
            // stays null and the non-vote send path cannot proceed.
            if (intent.getSerializableExtra("sendPost") != null) {
                sendPost = intent.getSerializableExtra("sendPost") as SendPost
                val title = findViewById<TextView>(R.id.top_title)
                title.text = "发布主题"
            }

        }
        // For a non-vote post, forum_id from the payload becomes forumId before initView. It then
        // decides which forum loadForumDetail fetches or which chip loadForumList keeps.
        if (sendPost != null) {
            forumId = sendPost!!.forum_id
        }
        initView()
    }
}
