/*
 * Declares draft operations, each taking a Context: save from a Bundle, check, query by id, delete
 * and clear.
 */
package com.bilibili.moduleservice.upper

import android.content.Context
import android.os.Bundle

interface UpperService {
    fun saveDraft(context: Context, bundle: Bundle): Boolean

    fun hasDraft(context: Context): Boolean

    fun clearUpper(context: Context)

    fun queryDraft(context: Context, draftId: Long): String?

    fun deleteDraft(context: Context, draftId: Long)
}
