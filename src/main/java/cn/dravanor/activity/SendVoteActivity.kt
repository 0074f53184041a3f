/*
 * Builds the screen for writing or editing a vote post: a title, body text, options that are plain
 * text or text plus an uploaded picture, a maximum number of choices and a duration in days. The
 * options list is shared by reference with VoteOptionAdapter, so adapter callbacks, upload
 * responses and the submit check all see the same entries. onCreate reads the intent extras and
 * seeds two empty options before initView wires the controls. A picked picture goes through
 * pickImages and uploadImages, and the response fills the option at selectedIndex. Submitting
 * validates the form, packs it into a SendPostVote and hands it to SendPostActivityKt.
 */
package cn.dravanor.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.base.BaseActivity
import cn.dravanor.adapter.VoteOptionAdapter
import cn.dravanor.beans.Options
import cn.dravanor.beans.SendPost
import cn.dravanor.beans.SendPostVote
import cn.dravanor.beans.Vote
import cn.dravanor.utils.BitmapUtil
import cn.dravanor.utils.CallbackDispatcher
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.utils.PermissionResultUtil
import cn.dravanor.utils.RequestCallback
import cn.dravanor.utils.SpaceItemDecoration
import cn.dravanor.utils.showToastText
import cn.dravanor.view.MyLinearLayoutManager
import cn.dravanor.view.VoteSelectNumDialog
import cn.norravex.album.Album
import cn.norravex.album.model.Image

import com.airbnb.lottie.LottieAnimationView

import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

class SendVoteActivity : BaseActivity() {
    private var layoutManager: MyLinearLayoutManager? = null
    /**
     * Tags of the post being edited, copied from the sendPost extra and passed on at submit only
     * when present.
     */
    private var postTags: List<String>? = null
    private var optionAdapter: VoteOptionAdapter? = null
    /**
     * Created in onCreate before initView runs; every image upload task runs on this pool.
     */
    private var uploadExecutor: ThreadPoolExecutor? = null
    //投票状态：0 文字，1 图片
    private var voteType = 0
    // 当前选择图片的选项下标
    private var selectedIndex: Int = 0

    /**
     * Number of options a voter may pick, where 1 means single choice; set by the count dialog,
     * refreshChooseNumText or the edited post.
     */
    private var maxChooseNum = 1
    /**
     * Vote length in days: 1, 3 or 7 from showDurationDialog, or whatever the edited post carries.
     */
    private var durationDays = 1
    private var imageOptionCount = 0

    /**
     * Created in onCreate; the form's title, content, tags and vote are copied into it only when
     * submit passes validation.
     */
    private var sendPostVote: SendPostVote? = null
    private var vote: Vote? = null
    /**
     * Epoch millis of the last accepted submit click; starting at 0 lets the first click through.
     */
    private var lastSubmitTime: Long = 0
    /**
     * True when editing an existing vote; it turns most controls read-only in initView.
     */
    private var isUpdate = false
    /**
     * Post being edited, read from the Serializable "sendPost" extra; stays null for a new vote.
     */
    private var sendPost: SendPost?= null
    private var fromForumHome = false
    private var fromTopicHome = false
    // 防重复
    private fun checkSubmitInterval(): Boolean {
        // A click counts only when more than submitIntervalMs (1000 ms) passed since the last
        // accepted one, and rejected clicks leave the timestamp alone. Example: accepted at t, a
        // click at t+600 is ignored, and one at t+1200 is accepted.
        val currentTime = Calendar.getInstance().timeInMillis
        if (currentTime - lastSubmitTime > submitIntervalMs) {
            lastSubmitTime = currentTime
            return true
        }
        return false
    }

    private fun showChooseNumDialog() {
        // One entry per current option: the first reads "单选", the rest "N项". With 3 options the
        // list is ["单选", "2项", "3项"].
        var list = mutableListOf<String>()
        var nums = this.options.size
        if (nums > 0) {
            var num = 0;
            do {
                if (num == 0) {
                    list.add("单选")
                } else {
                    list.add("" + (num+1) + "项")
                }
                num++
            } while (num < nums)
        }
        val builder = VoteSelectNumDialog(
            this@SendVoteActivity,
            windowManager.defaultDisplay,
            "请确定可选择数量", list
        ) { s, i ->
            findViewById<TextView>(R.id.select_max_num).text = list[i]
            // Index i stands for i+1 choices, so picking "3项" (i = 2) stores 3.
            maxChooseNum = i+1
        }

        builder.show()
    }

    /**
     * Shows the looping Lottie animation from the asset froum_info.json while an upload runs;
     * hideUploadAnimation stops and hides it.
     */
    private fun showUploadAnimation() {
        findViewById<LottieAnimationView>(R.id.bar_lottie).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.bar_lottie).setAnimation("froum_info.json")
        findViewById<LottieAnimationView>(R.id.bar_lottie).loop(true)
        findViewById<LottieAnimationView>(R.id.bar_lottie).playAnimation()
    }
    /**
     * Set true when an upload is queued and false whenever it ends, by success, error or
     * rejection; while true the delete, image-pick and add-option handlers ignore taps.
     */
    private var uploading = false
    /**
     * post_type 0 is text mode and 1 is image mode. The matching tab is highlighted and the
     * adapter redraws every row in that mode. The work runs inside runOnUiThread, so callers need
     * not be on the main thread.
     */
    private fun switchSendType(post_type: Int) {
        runOnUiThread {
            if (post_type == 0) {
                findViewById<TextView>(R.id.select_send_txt).setBackgroundResource(R.drawable.vote_txt_select_bg_shap)
                findViewById<TextView>(R.id.select_send_img).setBackgroundResource(0)

            } else {
                findViewById<TextView>(R.id.select_send_txt).setBackgroundResource(0)
                findViewById<TextView>(R.id.select_send_img).setBackgroundResource(R.drawable.vote_img_select_bg_shap)

            }
            voteType = post_type
            optionAdapter?.setSendType(post_type)
            optionAdapter?.notifyDataSetChanged()
            // In edit mode the right-hand hint text is greyed each time the type is applied.
            if (isUpdate) {
                findViewById<TextView>(R.id.edit_right_txt).setTextColor(resources.getColor(R.color.week_text_color))
            }

        }

    }
    /**
     * Passed to the adapter by reference in initView, so removing or changing entries here is what
     * the list shows.
     */
    private val options = ArrayList<Options>()

    /**
     * 上传图片
     */
    private fun uploadImages(imgs: ArrayList<Image>) {
        // One upload task is queued per image. pickImages caps the selection at one picture, so
        // this normally runs once. The result is written to whatever selectedIndex holds when the
        // response arrives.
        val imgSize= imgs.size
        if (imgs.size > 0) {
            var si = 0
            do {
                si++
                uploading = true
                val bean = imgs[si-1]
                val path = bean.path
                val name = bean.name
                val mime = bean.mimeType
                val degree = bean.orientation

                val size = bean.size
                val width = bean.width
                val height = bean.height
                if (uploadExecutor != null) {
                    uploadExecutor!!.execute(Runnable {
                        val file = File(path)
                        // A missing path, or one that is not a regular file, ends the task with a
                        // failure toast before any request is built.
                        if (!file.exists() || !file.isFile) {
                            uploading = false
                            runOnUiThread {
                                hideUploadAnimation()
                                this@SendVoteActivity.showToastText("图片上传失败")
                            }
                            return@Runnable
                        }
                        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        var requestBody: RequestBody? = null

                        // The limit is 8 * 1024 * 1024 = 8,388,608 bytes. A GIF over it is
                        // rejected outright and is never recompressed; smaller GIFs are sent as
                        // the raw file.
                        if (mime == "image/gif") {
                            if (size > 8 * 1024 * 1024) {
                                uploading = false
                                runOnUiThread {
                                    hideUploadAnimation()
                                    this@SendVoteActivity.showToastText("不能上传超过8MB的GIF图")
                                }
                                return@Runnable

                            }
                            requestBody = RequestBody.create(MediaType.parse(mime), file)

                        } else {
                            if (size > 8 * 1024 * 1024) {
                                // Non-GIF images over the limit are recompressed from the file
                                // path using the picture's width, height and orientation. A null
                                // result, or one still over 8,388,608 bytes, fails the upload.
                                val compressedBytes = BitmapUtil.compressImage(
                                    path, width,
                                    height, degree, false, mime!!
                                )

                                if (compressedBytes == null || compressedBytes.size > 8 * 1024 * 1024) {
                                    uploading = false
                                    runOnUiThread {
                                        hideUploadAnimation()
                                        this@SendVoteActivity.showToastText("图片上传失败")
                                    }
                                    return@Runnable


                                } else {
                                    requestBody = BitmapUtil.ByteArrayRequestBody(mime, compressedBytes)
                                }
                            } else {

                                // Non-GIF images within the limit are sent unchanged from disk.
                                requestBody = RequestBody.create(MediaType.parse(mime), file)
                            }
                        }

                        // The multipart form carries the file under "file" with its original name,
                        // followed by the signing fields and the current user's access token.
                        builder.addFormDataPart("file", name, requestBody)
                        val signData: MutableList<String> = ArrayList()
                        signData.add("method=uploadImage")
                        // ts is in seconds, while rid is the current time in millis plus
                        // OkHttpWrapper.randomNumber(). The sign is computed from the
                        // "method=uploadImage" list with that same ts and rid, and all three are
                        // sent together.
                        val ts = System.currentTimeMillis() / 1000
                        builder.addFormDataPart("ts", ts.toString() + "")
                        val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
                        val sign = OkHttpWrapper.computeSign(signData, ts, rid)
                        builder.addFormDataPart("rid", rid.toString() + "")
                        builder.addFormDataPart("sign", sign)
                        builder.addFormDataPart(
                            "access_token",
                            DravaNorApplication.getInstance().getCurrentUser().getToken()
                        )


                        // The URL base comes from the BF_HTTP string resource. The activity is the
                        // request tag, so cancelByTag in onDestroy drops uploads still pending.
                        OkHttpWrapper.postWithTag(
                            getString(R.string.BF_HTTP) + "/client/android?method=uploadImage",
                            builder.build(),
                            this,
                            object : RequestCallback {
                                // A transport error clears the flag and hides the animation
                                // without showing any message.
                                override fun onError(request: Request?, e: Exception?) {
                                    uploading = false
                                    hideUploadAnimation()
                                }

                                override fun onResponse(response: String?) {
                                    hideUploadAnimation()
                                    uploading = false

                                    // A body without an "errors" key is a success: the "location"
                                    // of the first "data" entry becomes the option's
                                    // image_content, and only that row is redrawn. Otherwise the
                                    // "title" of "errors" is shown as a toast, and a malformed
                                    // errors object is only printed.
                                    var json = JSONObject(response)

                                    if (!json.has("errors")) {
                                        runOnUiThread {
                                            val uploadPath =
                                                json.getJSONArray("data").getJSONObject(0)
                                                    .getString("location")
                                            options[selectedIndex].image_content = uploadPath
                                            optionAdapter?.notifyItemChanged(selectedIndex)
                                        }
                                    } else if (json.has("errors")) {
                                        runOnUiThread {
                                            try {
                                                var jsonError = json.getJSONObject("errors")
                                                this@SendVoteActivity.showToastText(jsonError.getString("title"))
                                            } catch (e: JSONException) {
                                                e.printStackTrace()
                                            }

                                        }
                                    }
                                }

                                // Start and request events are forwarded to CallbackDispatcher
                                // with this callback.
                                override fun onStart() {
                                    CallbackDispatcher.dispatchStart(this)
                                }

                                override fun onRequest(request: Request?) {
                                    CallbackDispatcher.dispatchRequest(this, request)
                                }
                            })
                    })
                }
            } while (si < imgSize)

        }

    }


    private fun hideUploadAnimation() {

        findViewById<LottieAnimationView>(R.id.bar_lottie).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.bar_lottie).visibility = View.GONE
    }

    /**
     * Called after a deletion. It lowers maxChooseNum only when it now exceeds the option count.
     * Example: max 4 with 3 options left gives "3项" and 3. Max 3 with 2 options left falls back to
     * "单选" and 1, not 2.
     */
    private fun refreshChooseNumText() {
        if (options.size < maxChooseNum) {
            if (options.size == 2) {
                findViewById<TextView>(R.id.select_max_num).text = "单选"
                maxChooseNum = 1

            } else {
                findViewById<TextView>(R.id.select_max_num).text = "" + options.size + "项"
                maxChooseNum = options.size
            }
        }
    }
    /**
     * Minimum gap, in milliseconds, between accepted submit clicks, used by checkSubmitInterval.
     */
    private val submitIntervalMs = 1000
    private fun initView() {
        // The adapter gets the same options list the activity edits, so the two never drift apart.
        optionAdapter = VoteOptionAdapter(this@SendVoteActivity).also { it.setOptions(options) }
        layoutManager = MyLinearLayoutManager(
           this@SendVoteActivity,
            LinearLayoutManager.VERTICAL,
            false
        )
        // Vertical list with 5 dp spacing between option rows.
        val recyclerView = findViewById<RecyclerView>(R.id.vote_recycler_view)

        recyclerView.layoutManager =  layoutManager
        recyclerView.adapter = optionAdapter
        recyclerView.addItemDecoration(SpaceItemDecoration(DravaNorApplication.dpToPx(5F)))

        optionAdapter?.setSendType(voteType)
        optionAdapter?.notifyDataSetChanged()
        findViewById<RelativeLayout>(R.id.close_send_art_rel).setOnClickListener {
            finish()
        }
        // Each check in the chain shows its own toast and stops on failure. Title and content each
        // need at least 3 characters after trimming: "ab " trims to length 2 and is rejected. The
        // untrimmed text is what gets stored.
        findViewById<RelativeLayout>(R.id.go_next).setOnClickListener {
            if (checkSubmitInterval()) {
                if(sendPostVote!=null) {
                    if (findViewById<EditText>(R.id.send_title).text.toString() != "") {
                        if (findViewById<EditText>(R.id.send_title).text.toString().trim().length > 2) {
                            sendPostVote!!.setTitle(findViewById<EditText>(R.id.send_title).text.toString())
                            if (findViewById<EditText>(R.id.post_content).text.toString() != "") {
                                if (findViewById<EditText>(R.id.post_content).text.toString()
                                        .trim().length > 2
                                ) {
                                    sendPostVote!!.setContent(
                                        findViewById<EditText>(R.id.post_content).text.toString()
                                    )
                                    if (postTags != null) {
                                        sendPostVote!!.setPost_tags(postTags!!)
                                    }
                                    // This first requires every option to have non-blank text, in
                                    // both text and image mode.
                                    var optionsComplete = true

                                    if (options.size > 0) {
                                        var i = 0
                                        optionsComplete = true
                                        do {
                                            i++

                                            if (options[i-1].word_content == null || options[i-1].word_content.trim() == "") {
                                                optionsComplete = false
                                            }
                                        } while (i < options.size)
                                    }
                                    // Image mode also needs a non-empty uploaded image on every
                                    // option.
                                    if (voteType == 1) {
                                        if (options.size > 0) {
                                            var i = 0

                                            do {
                                                i++
                                                if (options[i-1].image_content == null || options[i-1].image_content == "") {
                                                    optionsComplete = false
                                                }
                                            } while (i < options.size)
                                        }
                                    }
                                    // The vote takes the mode, the options list itself, the choice
                                    // count and the duration. Forward type 2 is then set on the
                                    // post.
                                    if (optionsComplete) {
                                        vote?.setVote_type(voteType)

                                        vote?.options = options
                                        vote?.setCan_choose_number(maxChooseNum)
                                        vote?.setDuration_days(durationDays)
                                        sendPostVote!!.setVote(vote)

                                        sendPostVote!!.setForward_type(2)

                                        // SendPostActivityKt receives the filled SendPostVote and
                                        // both flags under request code 2000.
                                        val intent = Intent()
                                        intent.putExtra("sendPostVote", sendPostVote!!)
                                        intent.putExtra("isVote", true)
                                        intent.putExtra("isUpdate", isUpdate)
                                        intent.setClass(
                                            this@SendVoteActivity,
                                            SendPostActivityKt::class.java
                                        )
                                        startActivityForResult(intent, 2000)
                                    } else {
                                        this@SendVoteActivity.showToastText("选项中有内容未完成")
                                        return@setOnClickListener
                                    }
                                } else {
                                    this@SendVoteActivity.showToastText("内容不能为空或者少于3个字")
                                    return@setOnClickListener
                                }
                            } else {
                                this@SendVoteActivity.showToastText("内容不能为空或者少于3个字")
                                return@setOnClickListener

                            }
                        } else {
                            this@SendVoteActivity.showToastText("标题不能为空或者少于3个字")
                            return@setOnClickListener
                        }
                    } else {
                        this@SendVoteActivity.showToastText("标题不能为空或者少于3个字")
                        return@setOnClickListener
                    }
                }
            }
        }
        // Listeners for editing options, count, duration and type are registered only for a new
        // vote. In edit mode none are set, so those controls stay inert.
        if (!isUpdate) {
            // After a removal every remaining row from 0 is redrawn so positions shift up. The
            // choice count is then clamped to the smaller list.
            optionAdapter?.setOnDelClickListener { view, position ->
                if (!uploading) {
                    options.removeAt(position)
                    optionAdapter?.notifyItemRangeChanged(
                        0,
                        options.size
                    )
                    runOnUiThread {
                        refreshChooseNumText()
                    }
                }

            }
            optionAdapter?.setOnImageClickListener { view, position ->
                if (!uploading) {
                    // The tapped row is remembered so the upload response knows which option
                    // receives the image URL.
                    selectedIndex = position
                    pickImages()

                }
            }
            // Typed option text is written straight into the shared list entry; the submit
            // validation reads it from there.
            optionAdapter?.setOnTitleChangeListener { content, position ->
                options[position].word_content = content
            }

            findViewById<TextView>(R.id.add_vote_content).setOnClickListener {
                if (!uploading) {
                    // At most 20 options are allowed. The button shows how many remain: after
                    // growing to 3 options it reads 17.
                    if (options.size < 20) {

                        var opt = Options()
                        opt.setWord_content("")
                        options.add(Options())
                        if (voteType == 1) {
                            imageOptionCount++
                        }
                        optionAdapter?.notifyDataSetChanged()
                        findViewById<TextView>(R.id.add_vote_content).text =
                            "+添加选项（剩余${20 - options.size}个选项）"
                    }
                    // The bottom hint is hidden once there are more than 7 options.
                    if (options.size > 7) {
                        findViewById<TextView>(R.id.bottom_des).visibility = View.GONE
                    }
                }
            }

            findViewById<CardView>(R.id.select_num_card).setOnClickListener {
                showChooseNumDialog()
            }
            findViewById<CardView>(R.id.select_day_card).setOnClickListener {
                showDurationDialog()
            }

            findViewById<TextView>(R.id.select_send_txt).setOnClickListener {
                switchSendType(0)


            }
            findViewById<TextView>(R.id.select_send_img).setOnClickListener {
                switchSendType(1)
            }
        } else {
            // 是更新投票
            if (sendPost != null) {
                // Title and body are prefilled from the post being edited.
                findViewById<EditText>(R.id.send_title).setText(sendPost!!.getTitle())
                findViewById<EditText>(R.id.post_content).setText(sendPost!!.getContent())
                if (sendPost!!.getVote() != null) {
                    // Type, choice count and duration come from the saved vote. The count label
                    // reads "N项", or "单选" when the count is 1.
                    switchSendType(sendPost!!.getVote().getVote_type())
                    maxChooseNum = sendPost!!.getVote().getCan_choose_number()
                    durationDays = sendPost!!.getVote().getDuration_days()
                    findViewById<TextView>(R.id.select_max_num).text =
                        "" + sendPost!!.getVote().getCan_choose_number() + "项"
                    if (sendPost!!.getVote().getCan_choose_number() == 1) {

                        findViewById<TextView>(R.id.select_max_num).text = "单选"

                    }

                    findViewById<TextView>(R.id.select_max_day).text =
                        "" + sendPost!!.getVote().getDuration_days() + "天"

                    // The edited post's forum id replaces the one set in onCreate, and the post id
                    // is attached so the next screen updates that post.
                    if (sendPostVote != null) {
                        sendPostVote!!.setForumId(sendPost!!.getForum_id())
                    }

                    if (sendPostVote != null) {

                        sendPostVote!!.setId(sendPost!!.post_id)
                    }

                    // Saved options overwrite the two seeded placeholders by index, and the rest
                    // are appended. With 3 saved options, slots 0 and 1 are replaced and slot 2 is
                    // added.
                    for (i in 0 until sendPost!!.getVote().getOptions().size) {
                        if(options.size>i){
                            options[i] = sendPost!!.getVote().getOptions().get(i)
                        }else{
                            options.add(sendPost!!.getVote().getOptions().get(i))
                        }

                    }
                    optionAdapter?.setEditMode(1)
                    optionAdapter?.notifyDataSetChanged()

                }

                // Settings that cannot change are greyed, and their arrows and the add-option
                // button are hidden.
                findViewById<TextView>(R.id.select_max_num).setTextColor(resources.getColor(R.color.week_text_color))
                findViewById<TextView>(R.id.select_max_day).setTextColor(resources.getColor(R.color.week_text_color))
                findViewById<TextView>(R.id.vote_type_txt).setTextColor(resources.getColor(R.color.week_text_color))
                findViewById<TextView>(R.id.select_send_txt).setTextColor(resources.getColor(R.color.week_text_color))
                findViewById<TextView>(R.id.select_send_img).setTextColor(resources.getColor(R.color.week_text_color))
                findViewById<TextView>(R.id.time_long_txt).setTextColor(resources.getColor(R.color.week_text_color))
                findViewById<ImageView>(R.id.edit_right_icon).visibility = View.GONE
                findViewById<ImageView>(R.id.edit_right_day_icon).visibility = View.GONE
                findViewById<TextView>(R.id.add_vote_content).visibility = View.GONE


            }


        }

    }

    /**
     * 选择图片
     */
    private fun pickImages() {
        // Opens the album picker with a camera tile, 3 columns, a single picture and portrait
        // orientation. A non-empty pick starts the animation and then the upload, and
        // requestPermission launches the picker.
        Album.create(this, true)
            .showCamera(true)
            .useFastUpload(false)
            .columnCount(3)
            .maxSelectCount(1)
            .orientation(Configuration.ORIENTATION_PORTRAIT)
            .selectCallback { images, isOriginal ->
                if (images.size > 0) {
                    showUploadAnimation()
                    uploadImages(images)
                }
            }
            .requestPermission()
    }

    private fun showDurationDialog() {
        // Dialog index maps to days: 0 gives 1, 1 gives 3 and 2 gives 7.
        var durations:MutableList<String> = mutableListOf("1天", "3天", "7天")

        val builder = VoteSelectNumDialog(
            this@SendVoteActivity,
            windowManager.defaultDisplay,
            "请选择投票时长", durations
        ) { s, i ->
            findViewById<TextView>(R.id.select_max_day).text = durations[i]
            // i+1 is right only for index 0, and the when block overrides the other two indexes.
            durationDays = i+1
            when (i) {
                1 -> durationDays = 3
                2 -> durationDays = 7
            }
        }

        builder.show()

    }

    /**
     * The screen closes when the next screen returns result code 2000.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == 2000){
            finish()
        }
    }

    private var forumId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.send_vote_activity)
        // The forum home sends its forum as "isFromForumInfo"/"sendFourmId"; forumId keeps its
        // empty default otherwise.
        if (intent.getIntExtra("isFromForumInfo", 0) == 1) {
            // A null "sendFourmId" extra keeps the empty default.
            forumId = intent.getStringExtra("sendFourmId") ?: forumId
        }
        isUpdate = intent.getBooleanExtra("isUpdate", false)
        if (isUpdate) {
            findViewById<TextView>(R.id.top_title).text = "编辑投票"
        }
        // When editing, the post arrives as a Serializable extra, and its tags are kept for
        // submit.
        if (intent.getSerializableExtra("sendPost") != null) {
            sendPost = intent.getSerializableExtra("sendPost") as SendPost
            if (sendPost!!.getPost_tags() != null) {
                postTags = sendPost!!.getPost_tags()
            }
        }
        // A new SendPostVote and Vote are made on every create, starting with the forum id read
        // above.
        sendPostVote = SendPostVote()
        sendPostVote!!.setForumId(forumId)
        vote = Vote()
        fromForumHome = intent.getBooleanExtra("isForumHome", false)
        fromTopicHome = intent.getBooleanExtra("isTopicHome", false)

        // A vote starts with two empty options.
        options.add(Options())
        options.add(Options())
        // 5 core threads, up to 9, with extra threads ending after 1 second idle and a queue of
        // 50. Threads beyond 5 start only once those 50 queue slots are full.
        uploadExecutor = ThreadPoolExecutor(
            5,
            9,
            1,
            TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(50)
        )
        // initView runs last because it reads isUpdate, sendPost, sendPostVote and the seeded
        // options.
        initView()

    }

    override fun onDestroy() {
        // Cancels every HTTP request tagged with this activity, including pending image uploads,
        // before teardown.
        OkHttpWrapper.cancelByTag(this)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are passed to PermissionResultUtil together with the fragment
        // manager.
        PermissionResultUtil.handlePermissionResult(supportFragmentManager, requestCode, grantResults)
    }
}
