/*
 * Returns an IPegasusInlineBehavior for a Bundle, or null.
 */
package com.bilibili.moduleservice.list

import android.os.Bundle

interface IPegasusInlineService {
    fun getIPegasusInlineBehavior(bundle: Bundle): IPegasusInlineBehavior?
}
