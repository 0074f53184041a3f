/*
 * Shows a short-by-default toast, either from a string resource id or from a literal string.
 */
package cn.norravex.album.util

import android.content.Context
import android.widget.Toast
import android.widget.Toast.LENGTH_SHORT
import androidx.annotation.StringRes

/**
 * The receiver Int is passed to Toast as a string resource id, not as the text.
 */
fun @receiver:StringRes Int.showToastRes(context: Context, duration: Int = LENGTH_SHORT) {
    Toast.makeText(context, this, duration).show()
}

fun String.showToastText(context: Context, duration: Int = LENGTH_SHORT) {
    Toast.makeText(context, this, duration).show()
}
