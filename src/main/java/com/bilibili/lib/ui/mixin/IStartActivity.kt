/*
 * Supplies class names MixinDirectStartActivity lets start directly; an empty list allows all.
 */
package com.bilibili.lib.ui.mixin

interface IStartActivity {
    val whiteList: List<String>
}
