/*
 * Bottom-anchored menu dialog showing one or two horizontal rows of icon items, configured through
 * chained with… calls before it is shown. When the dialog is created, initView wires the cancel
 * button and gives each non-null row a horizontal layout manager and a MenuHorizontalAdapter,
 * tagged with row number 1 or 2 and sharing one click listener. withTopItems and
 * withMenuClickListener fill lateinit fields read in initView, so both must be called before first
 * show; the bottom row is optional.
 */
package cn.dravanor.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.dravanor.R
import cn.dravanor.adapter.menu.MenuHorizontalAdapter
import cn.dravanor.beans.MenuItemIcon
import cn.dravanor.utils.setThrottledClickListener
import cn.dravanor.utils.setVisible
import cn.dravanor.view.MyLinearLayoutManager

class MenuDialog2(context: Context) : BaseDialog(context, R.layout.dialog_menu_horizontal) {
    private lateinit var mMenuItems1: List<MenuItemIcon>
    private var bottomMenuItems: List<MenuItemIcon>? = null
    private lateinit var mMenuClick: ItemClickListener

    fun withTopItems(list: List<MenuItemIcon>): MenuDialog2 {
        this.mMenuItems1 = list
        return this
    }

    fun withBottomItems(list: List<MenuItemIcon>): MenuDialog2 {
        this.bottomMenuItems = list
        return this
    }

    fun withMenuClickListener(click: ItemClickListener): MenuDialog2 {
        this.mMenuClick = click
        return this
    }

    fun withOnCancelListener(listener: DialogInterface.OnCancelListener): MenuDialog2 {
        setOnCancelListener(listener)
        return this
    }

    override fun initView() {
        setWindowGravityAndSize(Gravity.BOTTOM)

        // 取消按钮
        findViewById<TextView>(R.id.btn_cancel)!!.setThrottledClickListener { cancel() }

        setupRecyclerView(findViewById<RecyclerView>(R.id.rv_top)!!, mMenuItems1, 1)
        setupRecyclerView(findViewById<RecyclerView>(R.id.rv_bottom)!!, bottomMenuItems, 2)
    }

    private fun setupRecyclerView(rv: RecyclerView, data: List<MenuItemIcon>?, row: Int) {
        // A null list leaves that row untouched, which is how an absent bottom row is skipped.
        data ?: return

        // Only rows after the first are switched visible here; row 1 keeps whatever visibility the
        // layout gives it.
        if (row > 1) {
            rv.setVisible(true)
        }

        rv.layoutManager = MyLinearLayoutManager(rv.context, RecyclerView.HORIZONTAL, false)

        rv.adapter = MenuHorizontalAdapter(data, row, mMenuClick)
    }

    /**
     * Row 1 refreshes the top list and any other value the bottom list; the safe calls do nothing
     * if the view or adapter is missing.
     */
    fun notifyItemChanged(row: Int, pos: Int) {
        if (row == 1) {
            findViewById<RecyclerView>(R.id.rv_top)?.adapter?.notifyItemChanged(pos)
        } else {
            findViewById<RecyclerView>(R.id.rv_bottom)?.adapter?.notifyItemChanged(pos)
        }
    }

    interface ItemClickListener {
        fun onItemClick(row: Int, pos: Int, menu: MenuItemIcon)
    }
}
