/*
 * Hosts a dialog whose content comes from a subclass layout and styles the dialog window around
 * it. onCreateView inflates the layout. onViewCreated passes the view to onContentViewCreated,
 * sets up the title, transparent background, dim, cancel rules and back key, then calls
 * onViewsReady. onResume applies any nonzero size overrides. The touch-outside flag is stored here
 * and reaches the dialog only during onViewCreated.
 */
package tv.danmaku.bili.widget.dialog

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import com.bilibili.lib.widget.R

abstract class BaseDialogFragment : DialogFragment() {
    /**
     * Copied to the dialog only in onViewCreated, so changing it after that does not affect a
     * dialog that already exists.
     */
    private var canceledOnTouchOutside = true

    @LayoutRes
    protected abstract fun getLayoutRes(): Int

    protected abstract fun onContentViewCreated(view: View)

    protected open fun onViewsReady() {}

    /**
     * Zero leaves the window's width alone; any other value is written unchanged into the window
     * layout params in onResume.
     */
    protected open fun getDialogWidth(): Int {
        return 0
    }

    /**
     * Same zero rule as the width, applied to the height.
     */
    protected open fun getDialogHeight(): Int {
        return 0
    }

    private fun computeDimAmount(): Float {
        // Needs an attached fragment, because context!! throws otherwise; onViewCreated is the
        // only caller.
        return ResourcesCompat.getFloat(context!!.resources, R.dimen.bili_dialog_dim_amount)
    }

    private fun inflateContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment machinery adds the returned view itself.
        return inflater.inflate(getLayoutRes(), container, false)
    }

    fun setCanceledOnTouchOutside(canceled: Boolean) {
        canceledOnTouchOutside = canceled
    }

    fun isCanceledOnTouchOutside(): Boolean {
        return canceledOnTouchOutside
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateContent(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The params are written back so the window picks up the new size. For example, width 600
        // with height 0 changes only the width.
        if (getDialogWidth() != 0 || getDialogHeight() != 0) {
            val lp = dialog?.window?.attributes
            if (lp != null) {
                if (getDialogWidth() != 0) {
                    lp.width = getDialogWidth()
                }
                if (getDialogHeight() != 0) {
                    lp.height = getDialogHeight()
                }
            }
            dialog?.window?.attributes = lp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onContentViewCreated(view)
        val dialog = dialog
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setBackgroundDrawable(ColorDrawable(0))
            dialog.window?.setDimAmount(computeDimAmount())
            dialog.setCancelable(isCancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            // Swallow the back key when the dialog is not cancelable
            dialog.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && !isCancelable })
        }
        onViewsReady()
    }
}
