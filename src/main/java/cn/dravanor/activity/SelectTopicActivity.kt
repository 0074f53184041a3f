/*
 * Topic-tag picker that shows the first page of tags (page 1, limit 10, optionally filtered by
 * forum) and searches by keyword as the user types. Both requests build a signed query through
 * OkHttpWrapper and hand the raw response to a companion parser. That parser fills the shared tags
 * list and refreshes the adapter. Keyword results are reordered so the typed keyword sits first,
 * either as an existing tag or as a new placeholder. Picking a row returns its name with result
 * code 200.
 */
package cn.dravanor.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.base.BaseActivity
import cn.dravanor.adapter.TopicTagAdapter2
import cn.dravanor.beans.PostTag
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.view.MyLinearLayoutManager
import com.alibaba.fastjson.JSON
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class SelectTopicActivity : BaseActivity() {

    private var adapter: TopicTagAdapter2? = null
    private var layoutManager: MyLinearLayoutManager? = null
    /**
     * Backs the adapter: onTagsLoaded appends to it, parseKeywordResponse replaces it, and clicks
     * read the name at the clicked position.
     */
    private val tags = ArrayList<PostTag>()
    /**
     * Optional forum filter from the forumId intent extra; null means no forum_id parameter is
     * sent.
     */
    private var forumId: String? = null

    private fun loadTags() {
        // The sign is computed over this list, so it must carry the query's fields other than ts,
        // rid and sign, which computeSign receives separately.
        val params = mutableListOf<String>()
        params.add("page=${1}")
        params.add("limit=${10}")
        var forum = ""
        if (this.forumId != null) {
            params.add("forum_id=${this.forumId}")
            forum = "&forum_id=${this.forumId}"
        }
        params.add("method=searchPostTagList")

        // ts is in seconds; rid adds OkHttpWrapper's random number to the current milliseconds.
        val ts = System.currentTimeMillis() / 1000
        val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
        val sign = OkHttpWrapper.computeSign(params, ts, rid)
        // The response goes to onTagsLoaded, which appends without clearing, so callers clear tags
        // first to avoid duplicates.
        OkHttpWrapper.get2("${getString(R.string.BF_HTTP)}/client/android?" +
            "method=searchPostTagList" +
            "&page=${1}${forum}" +
            "&limit=${10}" +
            "&ts=${ts}&rid=${rid}&sign=${sign}", { response -> onTagsLoaded(this, response) })
    }

    private fun searchTagsByKeyword(keyword: String){

        val params = mutableListOf<String>()
        params.add("page=${1}")
        // The raw keyword is signed while the URL carries its UTF-8 URL-encoded form.
        params.add("keyword=$keyword")
        params.add("limit=${10}")
        var forum = ""
        // The only shown caller passes non-empty text, so forum_id is sent whenever forumId is
        // set.
        if (this.forumId != null && keyword != ""){

            params.add("forum_id=${this.forumId}")
            forum = "&forum_id=${this.forumId}"

        }
        params.add("method=searchPostTagList")

        val ts = System.currentTimeMillis() / 1000
        val rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber()
        val sign = OkHttpWrapper.computeSign(params, ts, rid)
        try {
            OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=searchPostTagList" +
                    "&page=${1}&keyword=${URLEncoder.encode(keyword, "utf-8")}${forum}&limit=${10}" +
                    "&ts=${ts}&rid=${rid}&sign=${sign}", { response -> parseKeywordResponse(this, keyword, response) })
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    private fun initView() {
        // A click returns the clicked tag's name under the name extra with result code 200 and
        // closes the screen.
        adapter = TopicTagAdapter2(this, onItemClickListener = {_, position ->
            val data = Intent()
            data.putExtra("name", tags[position].name)
            this.setResult(200, data)
            this@SelectTopicActivity.finish()
        })

        this.findViewById<RecyclerView>(R.id.search_topic_recyclerview).adapter = adapter
        layoutManager = MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        this.findViewById<RecyclerView>(R.id.search_topic_recyclerview).layoutManager = layoutManager
        adapter?.setTags(tags)


        this.findViewById<RelativeLayout>(R.id.close_send_art_rel).setOnClickListener {
            this@SelectTopicActivity.finish()
        }

        this.findViewById<EditText>(R.id.topic_edit).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Non-empty text runs a keyword search; empty text clears tags before reloading the
            // unfiltered first page, because that load appends.
            override fun afterTextChanged(text: Editable) {
                if (text.toString() != "") {
                    searchTagsByKeyword(keyword = text.toString())
                    findViewById<RelativeLayout>(R.id.clear_content_rel).visibility = View.VISIBLE
                } else {
                    tags.clear()
                    loadTags()
                    findViewById<RelativeLayout>(R.id.clear_content_rel).visibility = View.GONE
                }
            }
        })

        this.findViewById<RelativeLayout>(R.id.clear_content_rel).setOnClickListener {
            // Clearing the text fires afterTextChanged with empty text, which reloads the default
            // list and hides this button.
            this@SelectTopicActivity.findViewById<EditText>(R.id.topic_edit).text.clear()
        }

    }

    override fun finish() {
        super.finish()
        // Placed after super.finish so the slide-out animation applies to every close path,
        // including item clicks and the close button.
        overridePendingTransition(R.anim.bottom_silent, R.anim.topic_slide_bottom_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.topic_slide_bottom_in, R.anim.bottom_silent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.select_topic)

        this.forumId = intent.getStringExtra("forumId")

        initView()
        loadTags()
    }

    companion object{

        private fun onTagsLoaded(activity: SelectTopicActivity, response: String){

            try {
                // Expected shape: data is an array whose first object holds a post_tags array; a
                // response with an errors key adds nothing.
                val jsonObject = JSONObject(response)
                if (!jsonObject.has("errors")) {
                    val data = jsonObject.getJSONArray("data")
                    val data0 = data.getJSONObject(0)
                    val arr = data0.getJSONArray("post_tags")
                    val length = arr.length()
                    if (length > 0) {
                        for (i in 0 until length) {
                            activity.tags.add(JSON.parseObject(arr.get(i).toString(), PostTag::class.java))
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            } finally {
                // Runs even when parsing failed, so the list is redrawn with whatever tags it
                // holds.
                activity.adapter?.setTags(activity.tags)
                activity.adapter?.notifyDataSetChanged()
            }
        }

        private fun parseKeywordResponse(activity: SelectTopicActivity, keyword: String, response: String){
            // The raw response is printed only when the application's debug flag is on.
            if (DravaNorApplication.IS_OPEN_DEBUG) {
                val searchPostTagList = "searchPostTagList=${response}"
                println(searchPostTagList)
            }
            try {

                val jsonObject = JSONObject(response)
                if (!jsonObject.has("errors")) {
                    val data = jsonObject.getJSONArray("data")
                    val data0 = data.getJSONObject(0)
                    val arr = data0.getJSONArray("post_tags")
                    // Cleared only once the data path parsed, so an error response or a JSON
                    // failure leaves the previous results listed.
                    activity.tags.clear()
                    val length = arr.length()
                    if (length > 0) {
                        for (i in 0 until length) {
                            activity.tags.add(JSON.parseObject(arr.get(i).toString(), PostTag::class.java))
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            } finally {
                var index = -1
                var tagExits: PostTag? = null
                // Keeps the index of the last tag whose name equals the keyword; lastIndexOf
                // matches by equals.
                for (tag in activity.tags){
                    if (tag.name == keyword){
                        index = activity.tags.lastIndexOf(tag)
                    }
                }
                // No match: a placeholder named after the keyword with topic_id 0 goes first, e.g.
                // keyword cat on [A, B] gives [cat, A, B].
                if (index == -1){
                    val postTag = PostTag()
                    postTag.name = keyword
                    postTag.topic_id = "0"
                    activity.tags.add(0, postTag)
                }else{
                    tagExits = activity.tags[index]
                    activity.tags.add(0, tagExits)
                    if (activity.tags.size > index + 1) {
                        activity.tags.removeAt(index + 1)
                    }
                }
                // Only notifyDataSetChanged is called here, without the setTags call that
                // onTagsLoaded makes.
                activity.adapter?.notifyDataSetChanged()
            }
        }
    }
}
