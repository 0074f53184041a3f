/*
 * Base adapter that gives album adapters a shared position check.
 */
package cn.norravex.album.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class BaseAlbumAdapter<T : AlbumViewHolder> : RecyclerView.Adapter<T>() {

    /**
     * Accepts 0 and above, so RecyclerView.NO_POSITION (-1) is rejected.
     */
    fun isValidPosition(pos: Int): Boolean = pos > -1

}
