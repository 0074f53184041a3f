/*
 * Dialog that takes the input text, turns it into a video URL through UrlUtil.buildVideoUrlFromBv
 * and passes that URL to confirmListener. Blank input and an empty builder result both show a
 * toast and keep the dialog open. The input is cleared on success and again on every dismissal.
 */
package cn.dravanor.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import cn.dravanor.R
import cn.dravanor.utils.UrlUtil
import cn.dravanor.utils.showToastText

class AddVideoDialog(
    ctx: Context,
    private val confirmListener: (String) -> Unit,
    private val cancelListener: DialogInterface.OnCancelListener? = null
) : Dialog(ctx, R.style.AppTheme_InputDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_add_video)
        findViewById<TextView>(R.id.dialogCancelBtn).setOnClickListener {
            cancel()
        }
        findViewById<TextView>(R.id.dialogConfirmBtn).setOnClickListener {
            val bvText = (findViewById<EditText>(R.id.dialogInput).text?.toString() ?: "").trim()
            if (bvText.isBlank()) {
                context.showToastText("B站视频链接不能为空")
                return@setOnClickListener
            }
            val videoUrl = UrlUtil.buildVideoUrlFromBv(bvText)
            // An empty result from the builder is treated here as input it could not turn into a
            // URL.
            if (videoUrl == "") {
                context.showToastText("请输入正确的B站视频链接")
                return@setOnClickListener
            }
            // Cleared before the listener runs, and the dismiss listener clears it once more.
            findViewById<EditText>(R.id.dialogInput).setText("")
            confirmListener.invoke(videoUrl)
            dismiss()
        }
        setOnCancelListener(cancelListener)
        setOnDismissListener {
            findViewById<EditText>(R.id.dialogInput).setText("")
        }
    }
}
