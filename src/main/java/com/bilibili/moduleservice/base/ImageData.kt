/*
 * A mutable holder with one nullable URL, unset until assigned.
 */
package com.bilibili.moduleservice.base

/**
 * One image of a page's preview list.
 */
class ImageData {
    var url: String? = null
}
