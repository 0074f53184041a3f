/*
 * Callbacks for a fragment being shown or hidden, each taking a Flag.
 */
package com.bilibili.lib.ui.mixin

interface IFragmentShowHide {
    fun onFragmentShow(lastFlag: Flag)
    fun onFragmentHide(lastFlag: Flag)
}
