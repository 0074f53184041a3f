/*
 * FileProvider subclass whose authority is the app's package name with ".file.provider" appended.
 */
package cn.norravex.album.util

import android.content.Context
import androidx.core.content.FileProvider

class CameraFileProvider : FileProvider() {
    companion object {
        fun getFileProviderAuthority(context: Context): String {
            return context.packageName + ".file.provider"
        }
    }

}
