/*
 * Dialog that collects a link and an optional title, checks the link, and hands both to
 * confirmListener. On confirm it trims the link and rejects blank or invalid input with a toast,
 * leaving the dialog open. A blank title falls back to the link. Cancel goes through
 * cancelListener, and both fields are cleared on every dismissal, so a reused dialog starts empty.
 */
package cn.dravanor.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.utils.showToastText

class AddLinkDialog(
    ctx: Context,
    private val confirmListener: (String, String) -> Unit,
    private val cancelListener: DialogInterface.OnCancelListener? = null
) : Dialog(ctx, R.style.AppTheme_InputDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_add_link)
        findViewById<TextView>(R.id.dialogCancelBtn).setOnClickListener {
            cancel()
        }
        findViewById<TextView>(R.id.dialogConfirmBtn).setOnClickListener {
            // A null text becomes an empty string before trimming, so whitespace-only input fails
            // the blank check below.
            val linkText = (findViewById<EditText>(R.id.dialogInputLink).text?.toString() ?: "").trim()
            if (linkText.isBlank()) {
                context.showToastText("请输入正确的链接地址")
                return@setOnClickListener
            }
            if (!DravaNorApplication.isValidUrl(linkText)) {
                context.showToastText("请输入正确的链接地址")
                return@setOnClickListener
            }
            var title = findViewById<EditText>(R.id.dialogInputTxt).text?.toString() ?: ""
            confirmListener.invoke(linkText, title.takeIf { t -> !t.isBlank() } ?: linkText)
            dismiss()
        }
        setOnCancelListener(cancelListener)
        // cancel() also ends in a dismissal, so this clears the inputs on both the confirm and
        // cancel paths.
        setOnDismissListener {
            findViewById<EditText>(R.id.dialogInputLink).setText("")
            findViewById<EditText>(R.id.dialogInputTxt).setText("")
        }
    }
}
