/*
 * Holds the extras key that share reads to pick the share target.
 */
package com.bilibili.lib.sharewrapper.basic

const val ARG_MEDIA = "arg_media"
