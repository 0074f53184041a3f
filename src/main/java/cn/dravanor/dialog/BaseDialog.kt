/*
 * Base for dialogs backed by a layout resource: onCreate drops the title bar, inflates the layout
 * given to the constructor, then calls the subclass hook initView. Each instance reports a tag
 * built from its hash code, and dismiss passes that tag to OkHttpWrapper.cancelByTag before
 * closing.
 */
package cn.dravanor.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Lifecycle
import cn.dravanor.R
import cn.dravanor.paging.TaggedHost
import cn.dravanor.utils.OkHttpWrapper
import cn.dravanor.utils.lifecycle

abstract class BaseDialog : AppCompatDialog, TaggedHost {
    constructor(
        context: Context,
        @LayoutRes contentView: Int,
        @StyleRes style: Int = R.style.MyDialog
    ) : super(context, style) {
        this.contentView = contentView
    }

    private val contentView: Int

    override fun getLifecycle(): Lifecycle? = context.lifecycle

    override fun getTag(): String = "BaseDialog" + hashCode()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this call precedes
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(contentView)
        // Runs after setContentView, so subclasses can find views from the inflated layout here.
        initView()
    }

    /**
     * 初始化界面控件的显示数据
     */
    abstract fun initView()

    protected fun setWindowGravityAndSize(gravity: Int = Gravity.CENTER, w: Int = WindowManager.LayoutParams.MATCH_PARENT, h: Int = WindowManager.LayoutParams.WRAP_CONTENT) {
        window?.apply {
            setGravity(gravity)
            val params = attributes
            params.width = w
            params.height = h
            // Reassigning attributes is what applies the new size to the window; the defaults give
            // a centred, full-width, wrap-height window.
            attributes = params
        }

    }

    override fun dismiss() {
        OkHttpWrapper.cancelByTag(tag)
        super.dismiss()
    }

}
