/*
 * Rewrites image URLs for thumbnail requests. parseLegacyUrl puts a width and height into group1,
 * bfs, video, promote and u_user paths. The purify helpers strip an earlier size suffix and an '@'
 * specifier. purifyUrl(Uri) returns null unless the URL has an extension and a host ending in
 * ".cdn.example" with a path, so callers read null as "leave as is". All members are stateless.
 */
package com.bilibili.lib.image2.common

import android.net.Uri
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import com.bilibili.droid.StringUtil

object UrlUtil {

    private fun buildThumbSuffix(width: Int, height: Int, ext: String): String {
        return "_${width}x${height}$ext"
    }

    @VisibleForTesting
    @JvmStatic
    fun buildThumbFileName(imageFileName: String, width: Int, height: Int, ext: String): String? {
        // Example: "a.jpg_50x50.jpg" at 100x200 with ".jpg" trims the old "_50x50.jpg" and gives
        // "a.jpg_100x200.jpg"; "a.jpg" gives the same result; a name already ending in
        // "_100x200.jpg" gives null.
        val suffix = buildThumbSuffix(width, height, ext)
        if (StringUtil.endsWith(imageFileName, suffix)) {
            return null
        }
        var realFileName = imageFileName
        val atIndex = realFileName.lastIndexOf('_')
        if (atIndex > 0) {
            // Trims only when the '_' sits right after the first occurrence of the extension, so
            // other underscores in the name are kept.
            if (realFileName.indexOf(ext) + ext.length == atIndex) {
                // renew image name
                realFileName = realFileName.substring(0, atIndex)
            }
        }
        return "$realFileName${suffix}"
    }

    @JvmStatic
    fun getEncodedRealPath(uri: Uri): String {
        var path = uri.encodedPath!!
        // Decodes an encoded '@' first so that both spellings are cut the same way, e.g.
        // "/bfs/a.jpg%40100w.webp" becomes "/bfs/a.jpg".
        path = Regex("%40").replace(path, "@")
        // if found @ specifier after '.', returns path before @, or returns the whole path
        val atIndex = path.indexOf('@')
        if (atIndex > path.indexOf('.') && atIndex < path.length) {
            path = path.substring(0, atIndex)
        }
        return path
    }

    @JvmStatic
    fun isBfsUrl(uri: Uri): Boolean {
        return "bfs" == uri.pathSegments.firstOrNull()
    }

    /**
     * bfs and legacy images use "_${width}x${height}" as url suffix,
     * replace it with our size.
     */
    @JvmStatic
    fun parseLegacyUrl(uri: Uri, width: Int, height: Int): Uri {
        val url = uri.toString()
        // URLs without an extension, excluded hosts and paths of fewer than two segments come back
        // untouched.
        if (StringUtil.indexOfExtension(url) <= 0) {
            return uri
        }
        val host = uri.host
        if (host == null || "assets.cdn.example" == host || host.contains("imgs.example")) {
            return uri
        }
        val pathSegments = uri.pathSegments
        if (pathSegments.size <= 1) {
            return uri
        }
        // if there are thumbnail specifier segment as index 0, ignore url build
        val segments = ArrayList<String>(pathSegments)
        val firstSeg = segments[0]
        // group1 and bfs paths get a new file name. A path with video, promote or u_user first
        // gets a "w_h" segment in front, e.g. "/video/a.jpg" at 100x200 becomes
        // "/100_200/video/a.jpg". One with those names second has its first segment replaced, e.g.
        // "/50_50/video/a.jpg" becomes "/100_200/video/a.jpg".
        if (TextUtils.equals(firstSeg, "group1") || TextUtils.equals(firstSeg, "bfs")) {
            val fileName = pathSegments[segments.size - 1]
            val ext = StringUtil.indexOfExtension(fileName)
            if (ext <= 0) {
                return uri
            }
            // fix bfs url which using smart-crop
            val atIndex = fileName.indexOf('@')
            // if found @ before extension '.', return raw
            if (atIndex > 0 && fileName.indexOf('.') < atIndex) {
                return uri
            }
            val extension = fileName.substring(ext).intern()
            val thumbFileName = buildThumbFileName(fileName, width, height, extension)
                    ?: return uri
            segments[segments.size - 1] = thumbFileName
        } else if ("video" == firstSeg || "promote" == firstSeg || "u_user" == firstSeg) {
            segments.add(0, "${width}_$height")
        } else if ("video" == pathSegments[1] || "promote" == pathSegments[1] || "u_user" == pathSegments[1]) {
            val spec = "${width}_$height"
            if (TextUtils.equals(firstSeg, spec)) {
                return uri
            }
            segments[0] = spec
        } else {
            return uri
        }

        val builder = StringBuilder()
        // pathSegments are decoded, so each one is re-encoded on rebuild, and the encoded query is
        // appended as it came.
        builder.append(uri.scheme).append("://")
                .append(uri.authority)
        for (path in segments) {
            builder.append('/').append(Uri.encode(path))
        }
        if (!TextUtils.isEmpty(uri.encodedQuery)) {
            builder.append('?').append(uri.encodedQuery)
        }
        return Uri.parse(builder.toString())
    }

    private fun purifyUrl(rawUrl: String): String {
        val firstIndex = rawUrl.lastIndexOf('_')
        val indexX = rawUrl.lastIndexOf('x')
        // Example: "/p/a.jpg_100x200.jpg" gives "/p/a.jpg". "/p/a.jpg_100x200.webp" is returned as
        // it is, because the prefix must end with the final extension.
        if (firstIndex != -1 && indexX > firstIndex) {
            // /path/file.ext_123x456.ext, remove it and recreate
            // /path/file.ext
            val prefix = rawUrl.substring(0, firstIndex)
            // .ext
            val suffix = rawUrl.substring(rawUrl.lastIndexOf('.'))
            if (prefix.endsWith(suffix)) {
                return prefix
            }
        }
        return rawUrl
    }

    @JvmStatic
    fun purifyUrl(uri: Uri): Uri? {
        val url = uri.toString()
        if (StringUtil.indexOfExtension(url) <= 0) {
            return null
        }

        val realUri = Uri.parse(purifyUrl(url))
        val host = realUri.host
        // Only ".cdn.example" hosts with at least one path segment count as purifiable.
        return if (!StringUtil.isBlank(host) && host!!.endsWith(".cdn.example")) {
            if (realUri.pathSegments.isEmpty()) null else realUri
        } else {
            null
        }
    }

    /**
     * make sure that bfs url is pure enough, dropping the thumbnail suffix and the '@' specifier
     */
    @JvmStatic
    fun purifyUrlIfBfs(uri: Uri): Uri {
        var output = uri
        val purify = UrlUtil.purifyUrl(uri)
        if (purify != null) {
            // A URL that can be purified but is not bfs is returned unchanged, not in purified
            // form.
            val realBfs = if (UrlUtil.isBfsUrl(uri)) purify else null
            if (realBfs != null) {
                output = realBfs.buildUpon()
                        .encodedPath(UrlUtil.getEncodedRealPath(realBfs))
                        .build()
            }
        }
        return output
    }
}
