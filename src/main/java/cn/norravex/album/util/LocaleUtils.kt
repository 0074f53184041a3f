/*
 * Returns the first locale of the default LocaleList on API 24 and above, or the JVM default
 * locale on older versions.
 */
package cn.norravex.album.util

import android.os.Build
import android.os.LocaleList
import java.util.Locale

class LocaleUtils {
    companion object {
        fun getCurrentLocale(): Locale {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList.getDefault().get(0)
            } else {
                Locale.getDefault()
            }
        }
    }
}
