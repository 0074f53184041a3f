/*
 * A text view that works as a numbered check box. A click flips a private checked flag and then
 * calls the optional listener with the new state. updateSelection shows the id's selection
 * position from AlbumData on the selected background, or shows no text on the unselected
 * background. setChecked only stores the flag, so that path never calls the listener.
 */
package cn.norravex.album.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import cn.norravex.album.AlbumData
import cn.norravex.album.R

class CheckableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatTextView(context, attrs, defStyle), Checkable {


    private var onCheckedChangeListener: ((CheckableTextView, Boolean) -> Unit)? = null
    private var checked = false

    override fun isChecked() = checked

    /**
     * toggle runs before super.performClick, so the listener sees the new state before any click
     * listener runs.
     */
    override fun performClick(): Boolean {
        toggle()
        return super.performClick()
    }

    /**
     * This stores the flag and does nothing else, so updateSelection can refresh the view without
     * triggering the listener.
     */
    override fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    override fun toggle() {
        val nextChecked = checked.not()
        isChecked = nextChecked
        onCheckedChangeListener?.invoke(this, nextChecked)
    }

    fun setOnCheckedChangeListener(listener: (CheckableTextView, Boolean) -> Unit) {
        onCheckedChangeListener = listener
    }

    fun updateSelection(data: AlbumData, id: Long) {
        if (data.isSelected(id)) {
            // If getSelectedPosition returns 3, the view shows "3".
            text = data.getSelectedPosition(id).toString()
            setBackgroundResource(R.drawable.sp_bg_checkbox_selected)
            isChecked = true
        } else {
            resetSelection()
            isChecked = false
        }
    }

    fun resetSelection() {
        text = ""
        setBackgroundResource(R.drawable.sp_bg_checkbox_unselected)
    }

}
