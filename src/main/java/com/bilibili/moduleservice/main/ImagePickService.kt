package com.bilibili.moduleservice.main

/**
 * The main module's image picker, looked up through BLRouter ("default").
 */
interface ImagePickService {
    /**
     * The picker screen, started with Boxing; null when there is none.
     */
    fun getImagePickActivityClass(): Class<*>?
}
