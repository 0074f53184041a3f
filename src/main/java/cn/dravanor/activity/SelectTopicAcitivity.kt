/*
 * Screen for picking a post topic tag. It fetches a default tag list for an optional forum,
 * switches to keyword search as the user types, and returns the chosen tag name to the caller.
 * Both requests share the tags list that the adapter displays: loadTags appends to it, while
 * searchTags replaces it and then puts the typed keyword first. Selecting a row sets result code
 * 200 with a name extra and finishes with a slide-down animation.
 */
package cn.dravanor.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.adapter.PostTagAdapter
import cn.dravanor.beans.PostTag
import cn.dravanor.utils.HttpCallback
import cn.dravanor.utils.OkHttpClientManager
import cn.dravanor.view.BFLinerLayoutManager
import com.alibaba.fastjson.JSON
import kotlinx.android.synthetic.main.select_topic.*
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList

class SelectTopicAcitivity : BaseActivity() {
    /**
     * Shared by both request callbacks and by the row click handler, which indexes it by adapter
     * position.
     */
    private val tags = mutableListOf<PostTag>()
    private var layoutManager: BFLinerLayoutManager? = null
    private var tagAdapter: PostTagAdapter? = null
    private var forumId: String? = null

    /**
     * keyInfo lists the parameters passed to getSign along with the timestamp in seconds and rid.
     * forum_id joins both keyInfo and the URL only when a forumId extra was given. Results are
     * appended, so callers clear tags first when reloading.
     */
    private fun loadTags() {
        var fid = ""
        val keyInfo = ArrayList<String>()
        keyInfo.add("page=1")
        keyInfo.add("limit=10")
        if (forumId != null) {
            keyInfo.add("forum_id=" + forumId!!)
            fid = "&forum_id=" + forumId!!
        }
        keyInfo.add("method=searchPostTagList")

        val ts = System.currentTimeMillis() / 1000
        val rid = System.currentTimeMillis() + OkHttpClientManager.getRandom()
        val sign = OkHttpClientManager.getSign(keyInfo, ts, rid)
        OkHttpClientManager.getInstance().getAsync(getString(R.string.BF_HTTP).toString() + "/client/android?method=searchPostTagList&page=1" + fid + "&limit=10&ts=" + ts + "&rid=" + rid + "&sign=" + sign, object : HttpCallback<Any>() {
            override fun onResponse(response: String) {
                try {
                    val jobJ = JSONObject(response)
                    // A response carrying an errors key leaves tags unchanged. Otherwise the tags
                    // come from data[0].post_tags.
                    if (!jobJ.has("errors")) {
                        val tagJArr = jobJ.getJSONArray("data").getJSONObject(0).getJSONArray("post_tags")
                        val len = tagJArr.length()
                        for (i in 0 until len) {
                            val tag = JSON.parseObject<PostTag>(tagJArr.get(i).toString(), PostTag::class.java)
                            tags.add(tag)
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    // Runs even when parsing fails, so the adapter is refreshed with whatever tags
                    // holds. Exceptions other than JSONException are not caught here.
                    tagAdapter?.let {
                        it.setTags(tags)
                        it.notifyDataSetChanged()
                    }
                }

            }

            // Request failures are ignored, so the list stays as it was.
            override fun onError(request: Request, e: Exception) {

            }
        })
    }

    override fun finish() {
        super.finish()
        this.overridePendingTransition(R.anim.bottom_silent, R.anim.topic_slide_bottom_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The entry transition is set before super.onCreate. finish sets the matching exit
        // transition after super.finish.
        this.overridePendingTransition(R.anim.topic_slide_bottom_in, R.anim.bottom_silent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.select_topic)
        forumId = intent.getStringExtra("forumId")
        initView()
        loadTags()
    }

    private fun initView() {
        // Clicking a row returns that tag's name under the name extra with result code 200 and
        // closes the screen.
        tagAdapter = PostTagAdapter(this) { _, position ->
            val intent = Intent()
            intent.putExtra("name", tags[position].name)
            setResult(200, intent)
            finish()
        }
        search_topic_recyclerview.adapter = tagAdapter
        layoutManager = BFLinerLayoutManager(this, RecyclerView.VERTICAL, false)
        search_topic_recyclerview.layoutManager = layoutManager
        tagAdapter?.setTags(tags)

        close_send_art_rel.setOnClickListener {
            finish()
        }

        topic_edit.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

            }

            override fun onTextChanged(s: CharSequence, arg1: Int,
                                       arg2: Int, arg3: Int) {

            }

            // Non-empty text runs a keyword search. Emptying the field, including through the
            // clear button, clears tags and reloads the default list.
            override fun afterTextChanged(editable: Editable) {
                if (editable.toString().isNotEmpty()) {
                    searchTags(editable.toString())
                    clear_content_rel.visibility = View.VISIBLE
                } else {
                    tags.clear()
                    loadTags()
                    clear_content_rel.visibility = View.GONE
                }
            }
        })

        clear_content_rel.setOnClickListener {
            topic_edit.text.clear()
        }
    }

    /**
     * The raw keyword goes into keyInfo for signing, while the URL carries its UTF-8 URL-encoded
     * form. The empty-keyword check never applies to calls from afterTextChanged, which passes
     * only non-empty text.
     */
    private fun searchTags(keyword: String) {
        var fid = ""
        val keyInfo = ArrayList<String>()
        keyInfo.add("page=1")
        keyInfo.add("keyword=$keyword")
        keyInfo.add("limit=10")
        if (forumId != null && "" != keyword) {
            keyInfo.add("forum_id=" + forumId!!)
            fid = "&forum_id=" + forumId!!
        }
        keyInfo.add("method=searchPostTagList")
        val ts = System.currentTimeMillis() / 1000
        val rid = System.currentTimeMillis() + OkHttpClientManager.getRandom()
        val sign = OkHttpClientManager.getSign(keyInfo, ts, rid)
        try {
            OkHttpClientManager.getInstance().getAsync(getString(R.string.BF_HTTP).toString() + "/client/android?method=searchPostTagList&page=1&keyword=" + URLEncoder.encode(keyword, "utf-8") + fid + "&limit=10&ts=" + ts + "&rid=" + rid + "&sign=" + sign, object : HttpCallback<Any>() {
                override fun onResponse(response: String) {
                    if (DravaNorApplication.IS_OPEN_DEBUG)
                        println("searchPostTagList=" + response)
                    try {
                        val jobJ = JSONObject(response)
                        // tags is cleared only on an error-free response, so a failed parse keeps
                        // the previous list before the keyword is moved to the top.
                        if (!jobJ.has("errors")) {
                            val tagJArr = jobJ.getJSONArray("data").getJSONObject(0).getJSONArray("post_tags")
                            tags.clear()
                            val len = tagJArr.length()
                            for (i in 0 until len) {
                                val tag = JSON.parseObject<PostTag>(tagJArr.get(i).toString(), PostTag::class.java)
                                tags.add(tag)
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    } finally {
                        // Put the typed keyword first: move an existing tag with that name to the top, or add a new one
                        var t = -1
                        for (at in tags) {
                            if (at.name.equals(keyword)) {
                                t = tags.lastIndexOf(at)
                            }
                        }
                        if (t == -1) {
                            val topic = PostTag()
                            topic.name = keyword
                            // A keyword with no matching tag becomes a new entry with topic_id 0.
                            topic.topic_id = "0"
                            tags.add(0, topic)
                        } else {
                            tags.add(0, tags[t])
                            if (tags.size > ++t) {
                                tags.removeAt(t)
                            }
                        }
                        // This only notifies the adapter; unlike loadTags, it does not call
                        // setTags.
                        tagAdapter?.notifyDataSetChanged()
                    }
                }

                override fun onError(request: Request, e: Exception) {

                }
            })
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

    }
}
