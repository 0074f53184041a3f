/*
 * Keeps one file-private RoutePage that tracks the last hidden page.
 */
package com.bilibili.lib.ui.mixin

private var sLastHiddenPage: RoutePage = RoutePage()
