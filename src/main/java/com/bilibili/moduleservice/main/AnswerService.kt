/*
 * Shows an answer guide in general, for a video by aid and cid, or for a comment by type and oid.
 */
package com.bilibili.moduleservice.main

import android.content.Context

interface AnswerService {

    /**
     * requestCode defaults to 0 in all three methods.
     */
    fun showAnswerGuide(context: Context?, business: String, spmid: String, requestCode: Int = 0)

    fun showAnswerGuideForVideo(context: Context?, business: String, spmid: String, aid: String, cid: String, requestCode: Int = 0)

    fun showAnswerGuideForComment(context: Context?, business: String, spmid: String, type: String, oid: String, requestCode: Int = 0)
}
