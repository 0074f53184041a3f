/*
 * Abstract error for a failed resource load, exposing an integer error code and an optional
 * description.
 */
package com.bilibili.app.comm.bh.interfaces

abstract class WebResourceError {
    abstract val errorCode: Int;
    abstract val description: CharSequence?;
}
