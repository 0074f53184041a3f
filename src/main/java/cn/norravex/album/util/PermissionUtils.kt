/*
 * Returns true only when every result is PERMISSION_GRANTED. An empty array also returns true.
 */
package cn.norravex.album.util

import android.content.pm.PackageManager

fun allGranted(grantResults: IntArray): Boolean {
    for (grantResult in grantResults) {
        if (grantResult != PackageManager.PERMISSION_GRANTED) {
            return false
        }
    }
    return true
}
