/*
 * Serializable record of one media entry whose verified, animated, orientation, width, height and
 * mimeType are filled in lazily by the image probing extensions.
 */
package cn.norravex.album.model

import android.net.Uri
import java.io.Serializable

class Image(
    val id: Long,
    var size: Int,
    var mimeType: String,
    val name: String,
    var orientation: Int,
    var width: Int,
    var height: Int,
    val uri: Uri,
    @Deprecated("Deprecated API level 29")
    val path: String,
    var verified: Boolean = false,
    var animated: Boolean = false
) : Serializable
