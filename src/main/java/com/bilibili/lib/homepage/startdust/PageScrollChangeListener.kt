/*
 * Callback that receives a page's scroll state as a plain integer.
 */
package com.bilibili.lib.homepage.startdust

interface PageScrollChangeListener {
    fun onPageScrollStateChanged(state: Int)
}
