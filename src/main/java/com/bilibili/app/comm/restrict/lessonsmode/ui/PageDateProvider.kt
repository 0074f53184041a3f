/*
 * Holds a page's title, description, forgot-password flag, operation text and optional click
 * listener, all mutable and set once from the constructor.
 */
package com.bilibili.app.comm.restrict.lessonsmode.ui

import android.view.View

class PageDateProvider(title: String, desc: String, isShowForgetPwd: Boolean, operateContent: String, listener: View.OnClickListener?) {
    var title: String
    var desc: String
    var isShowForgetPwd: Boolean
    var operateContent: String
    var listener: View.OnClickListener?

    init {
        this.title = title
        this.desc = desc
        this.isShowForgetPwd = isShowForgetPwd
        this.operateContent = operateContent
        this.listener = listener
    }
}
