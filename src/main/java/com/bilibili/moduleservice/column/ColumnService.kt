/*
 * Preloads column articles, either one by id or several from a list; all arguments are nullable.
 */
package com.bilibili.moduleservice.column

import android.content.Context

interface ColumnService {
    /**
     * 预载专栏文章
     */
    fun preloadColumn(context: Context?, columnId: String?)

    /**
     * 批量预载专栏文章
     */
    fun preloadColumn(context: Context?, columnIdList: ArrayList<String>?)
}
