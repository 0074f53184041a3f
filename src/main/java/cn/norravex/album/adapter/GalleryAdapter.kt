/*
 * Lists the album's folders, each with a cover thumbnail, a label of count and name, and a radio
 * button marking one selected folder. A tap moves the selection, rebinds the old and new rows so
 * their radio buttons update, and then reports the adapter position to the listener. Covers are
 * decoded only when a holder's image id changes, and they are evicted from the memory cache when
 * their row leaves the window.
 */
package cn.norravex.album.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.norravex.album.Album
import cn.norravex.album.AlbumData
import cn.norravex.album.R
import cn.norravex.album.util.fresco.DraweeImageUtils
import cn.norravex.album.util.fresco.MemoryCacheManager
import com.facebook.drawee.view.SimpleDraweeView

internal class GalleryAdapter(
    private val albumData: AlbumData,
    private var listener: ((v: View, itemType: Int, position: Int) -> Unit)?
) :
    BaseAlbumAdapter<GalleryAdapter.GalleryViewHolder>() {

    private val thumbnailSize = Album.getThumbnailSize()
    /**
     * The initial selection comes from albumData.getCurrentPosition().
     */
    private var selectedPosition: Int = albumData.getCurrentPosition()

    /**
     * Taps on holders with no adapter position, such as ones being removed, are ignored.
     */
    private fun attachClickListener(vh: GalleryViewHolder) {
        vh.itemView.setOnClickListener { view ->
            val position = vh.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                setSelectedPosition(position)
                listener?.invoke(view, TYPE_GALLERY, position)
            }
        }
    }

    private fun setSelectedPosition(nextPos: Int) {
        val prevPos = selectedPosition

        // Tapping the selected folder again causes no rebind, but the listener is still called
        // afterwards.
        if (prevPos == nextPos) {
            return
        }

        selectedPosition = nextPos
        notifyItemChanged(prevPos)
        notifyItemChanged(nextPos)
    }

    override fun getItemCount(): Int = albumData.getFolderCount()

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        // Checked is set on every bind, so a recycled holder never keeps the radio state of its
        // previous row.
        holder.radioButton.isChecked = position == selectedPosition
        albumData.getFolder(position)?.let { folder ->
            // The label reads, for example, "(12) Camera". It is set on every bind, as folders
            // can share a cover and a count can change with the cover unchanged.
            holder.label.text = "(${folder.getImageCount()}) ${folder.name}"
            // A folder with no first image keeps whatever cover the holder last showed.
            folder.getFirstImage()?.let { image ->
                if (holder.imageId != image.id) {
                    holder.imageId = image.id
                    DraweeImageUtils.loadImage(
                        holder.imageView, image.uri, image.mimeType,
                        rWidth = thumbnailSize, rHeight = thumbnailSize
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.album_item_gallery, parent, false)
        val vh = GalleryViewHolder(view)
        attachClickListener(vh)
        return vh
    }

    override fun onViewDetachedFromWindow(holder: GalleryViewHolder) {
        // Evicts the cover by the holder's last loaded id, which is 0 if the holder never loaded
        // one.
        MemoryCacheManager.evictImage(albumData, holder.imageId)
    }

    class GalleryViewHolder(itemView: View) : AlbumViewHolder(itemView) {
        val imageView: SimpleDraweeView = itemView.findViewById(R.id.galleryItemIcon)
        val label: TextView = itemView.findViewById(R.id.galleryItemName)
        val radioButton: RadioButton = itemView.findViewById(R.id.galleryItemRadioBtn)
        var imageId: Long = 0
    }

    companion object {
        const val TYPE_GALLERY = 0
    }
}
