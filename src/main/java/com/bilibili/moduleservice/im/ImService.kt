/*
 * Declares an IM service whose one call clears chat records for a nullable Context.
 */
package com.bilibili.moduleservice.im

import android.content.Context

interface ImService {
    fun clearChatRecord(context: Context?)
}
