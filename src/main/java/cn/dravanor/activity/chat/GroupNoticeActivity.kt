/*
 * Shows the group notice in a window with no title bar: a fixed title, the text from
 * DravaNorApplication.groupNotification when it is set, and a close control that finishes the
 * screen. The no-title feature is requested before setContentView, as Android requires for window
 * features.
 */
package cn.dravanor.activity.chat

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import cn.dravanor.DravaNorApplication
import cn.dravanor.R

class GroupNoticeActivity : Activity() {


    private fun initNoticeViews() {
        (this@GroupNoticeActivity.findViewById<View>(R.id.notic_title) as TextView).text = "公告"
        // When no notice is set, the layout's own text stays.
        if (DravaNorApplication.instance.groupNotification != null) {
            (this@GroupNoticeActivity.findViewById<View>(R.id.notic_centent) as TextView).text =
                DravaNorApplication.instance.groupNotification
        }
        (this@GroupNoticeActivity.findViewById<View>(R.id.close) as TextView).setOnClickListener {
            this@GroupNoticeActivity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.group_notice)
        initNoticeViews()
    }
}
