/*
 * Applies a checkbox toggle for one image id. Checking while the selection is full reverts the box
 * and shows the limit toast. Otherwise the id is selected and the view is restyled, while
 * unchecking unselects the id and runs onUnselected.
 */
package cn.norravex.album.util

import android.content.Context
import cn.norravex.album.Album
import cn.norravex.album.AlbumData
import cn.norravex.album.R
import cn.norravex.album.view.CheckableTextView

fun toggleSelection(
    albumData: AlbumData,
    view: CheckableTextView,
    isChecked: Boolean,
    ctx: Context,
    id: Long,
    onSelected: (() -> Unit)?,
    onUnselected: () -> Unit,
) {
    if (isChecked) {
        if (albumData.isFull()) {
            view.isChecked = false
            val text = String.format(ctx.getString(R.string.album_at_most), Album.getMaxSelectCount())
            text.showToastText(ctx)
        } else {
            albumData.select(id)
            view.setBackgroundResource(R.drawable.sp_bg_checkbox_selected)
            // The label shows the total count after this selection, so with two images already
            // selected it reads 3.
            view.text = albumData.getSelectedCount().toString()
            onSelected?.let { it() }
        }
    } else {
        albumData.unselect(id)
        onUnselected()
    }
}
