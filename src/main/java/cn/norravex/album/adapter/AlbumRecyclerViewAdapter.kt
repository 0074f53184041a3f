/*
 * Shows an album's images in a RecyclerView grid, with an optional camera cell at adapter position
 * 0, so each image index is shifted by one while Album.isShowCamera() is true. Binding reads
 * images and selection state from AlbumData. Checkbox changes go through toggleSelection, whose
 * two blocks update the cover overlay and a map from selected image ids to adapter positions. That
 * map lets the adapter rebind just the selected cells when their numbers shift, and insertImage
 * and updateChangedItems keep it in step with inserted or changed data. Image, checkbox and camera
 * taps reach optional callbacks that clearListeners removes.
 */
package cn.norravex.album.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.norravex.album.Album
import cn.norravex.album.AlbumData
import cn.norravex.album.R
import cn.norravex.album.model.Image
import cn.norravex.album.util.fresco.DraweeImageUtils
import cn.norravex.album.util.fresco.MemoryCacheManager
import cn.norravex.album.util.isOversized
import cn.norravex.album.util.toggleSelection
import cn.norravex.album.view.CheckableTextView
import cn.norravex.album.view.SquareConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView

internal class AlbumRecyclerViewAdapter(
    private val ctx: Context,
    private val albumData: AlbumData,
    private var imgListener: ((v: View, itemType: Int, position: Int) -> Unit)? = null,
    private var checkboxListener: ((v: View, itemType: Int, position: Int) -> Unit)? = null,
    private var cameraListener: ((v: View, itemType: Int, position: Int) -> Unit)? = null
) : BaseAlbumAdapter<AlbumViewHolder>() {

    /**
     * Read once at construction; used as both width and height for image decoding and for the
     * camera icon.
     */
    private val thumbnailSize: Int = Album.getThumbnailSize()

    /**
     * selected images' position in album
     */
    private val selectedPositions = mutableMapOf<Long, Int>()

    /**
     * Wires both click paths of an image cell: a tap on the wrapper is passed on to the checkbox,
     * and the checkbox's checked-change handler does the selection work.
     */
    private fun bindCheckBox(vh: ImageViewHolder) {
        vh.checkboxWrapper.setOnClickListener {
            val image = albumData.getImageById(vh.imageId)
            image?.let {
                // Oversized images never get the forwarded click, so the wrapper tap cannot start
                // their selection.
                if (!it.isOversized(ctx)) {
                    vh.checkBox.performClick()
                }
                vh.gifText.visibility = if (it.animated) View.VISIBLE else View.GONE
            }
        }

        // The handler looks up the data position when it fires, not when it is attached, because a
        // recycled holder can move to another row.
        vh.checkBox.setOnCheckedChangeListener { checkBox, checked ->
            val dataPosition = getDataPosition(vh)
            if (this.isValidPosition(dataPosition)) {
                toggleSelection(albumData, checkBox, checked, ctx, vh.imageId, {
                    // Stored as an adapter position, e.g. data position 4 with the camera shown is
                    // recorded as 5, so it can be passed straight to notifyItemChanged.
                    selectedPositions[vh.imageId] = if (Album.isShowCamera()) dataPosition + 1 else dataPosition
                    vh.cover.visibility = View.VISIBLE
                }, {
                    selectedPositions.remove(vh.imageId)

                    // When the box shows no number, or its number is not above the current
                    // selected count, every cell still in the map is rebound so its displayed
                    // number can refresh.
                    if (checkBox.text.isEmpty() || checkBox.text.toString().toInt() <= albumData.getSelectedCount()) {
                        for (number in selectedPositions.values) {
                            this.notifyItemChanged(number)
                        }
                    }

                    checkBox.resetSelection()
                    vh.cover.visibility = View.GONE
                })

                // The item type passed is 0, the same value as TYPE_IMAGE, and the position is the
                // data position, not the adapter position.
                this.checkboxListener?.invoke(checkBox, 0, dataPosition)
            }
        }
    }

    class ImageViewHolder(itemView: View) : AlbumViewHolder(itemView) {
        val imageView: SimpleDraweeView = itemView.findViewById(R.id.imgItem)
        val checkboxWrapper: View = itemView.findViewById(R.id.imgItemCheckboxWrapper)
        val checkBox: CheckableTextView = itemView.findViewById(R.id.imgItemCheckbox)
        val gifText: TextView = itemView.findViewById(R.id.imgItemGifText)
        val cover: View = itemView.findViewById(R.id.imgItemCover)
        /**
         * Id of the image last loaded into imageView; it starts at 0, and onBindViewHolder
         * compares against it to skip reloading the same image.
         */
        var imageId: Long = 0
    }

    class CameraViewHolder(itemView: View) : AlbumViewHolder(itemView) {
        val cameraLayout: SquareConstraintLayout = itemView.findViewById(R.id.cameraItemLayout)
        val cameraIcon: View = itemView.findViewById(R.id.cameraItemIcon)
        var pressed: Boolean = false
    }

    /**
     * Turns the adapter position into an AlbumData index. With the camera shown,
     * RecyclerView.NO_POSITION (-1) becomes -2, which isValidPosition still rejects.
     */
    private fun getDataPosition(vh: ImageViewHolder): Int {
        return if (Album.isShowCamera()) vh.adapterPosition - 1 else vh.adapterPosition
    }

    /**
     * Determine the current position is the camera position.
     */
    private fun isCameraPosition(position: Int): Boolean {
        return position == 0 && Album.isShowCamera()
    }

    override fun onViewDetachedFromWindow(holder: AlbumViewHolder) {
        if (holder is ImageViewHolder) {
            // Drops the holder's image from the memory cache once its cell leaves the window.
            MemoryCacheManager.evictImage(albumData, holder.imageId)
        }
    }

    /**
     * After this, image taps, checkbox changes and camera taps call nothing.
     */
    fun clearListeners() {
        cameraListener = null
        imgListener = null
        checkboxListener = null
    }

    override fun getItemCount(): Int {
        return when {
            // The camera cell adds one item, e.g. 10 images give a count of 11.
            Album.isShowCamera() -> {
                // for camera button
                albumData.getImageCount() + 1
            }
            else -> {
                albumData.getImageCount()
            }
        }
    }

    override fun getItemId(position: Int): Long {
        return when {
            Album.isShowCamera() -> when {
                // The camera cell's id is 0, and an image index with no image falls back to the
                // position as its id.
                isCameraPosition(position) -> 0
                else -> albumData.getImage(position - 1)?.id ?: position.toLong()
            }
            else -> albumData.getImage(position)?.id ?: position.toLong()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Only position 0, and only while the camera is shown, is a camera cell; every other
            // position is an image.
            isCameraPosition(position) -> TYPE_CAMERA
            else -> TYPE_IMAGE
        }
    }

    /**
     * Clears only the adapter's position map and rebinds every cell; selection stored in AlbumData
     * is not touched here.
     */
    fun clearSelection() {
        selectedPositions.clear()
        this.notifyDataSetChanged()
    }

    /**
     * notify a newly inserted item
     */
    fun insertImage(image: Image) {
        // set camera img selected
        if (albumData.isCameraPath(image.path)) {
            // A photo from the camera path is selected automatically, unless it is oversized or
            // the selection is already full.
            if (!image.isOversized(this.ctx) && !albumData.isFull()) {
                albumData.select(image.id)
            }
        }

        // New images go into the first image slot, so any recorded position at or after it moves
        // down one, e.g. with the camera shown, 1 and 4 become 2 and 5.
        val insertAt = if (Album.isShowCamera()) 1 else 0
        for (entry in selectedPositions.entries) {
            if (entry.value >= insertAt) entry.setValue(entry.value + 1)
        }
        if (Album.isShowCamera()) {
            this.notifyItemInserted(1)
        } else {
            this.notifyItemInserted(0)
        }
    }

    /**
     * Update the items at [changed] whose image is not yet tracked as selected,
     * together with the items already tracked as selected.
     *
     * @param changed changed indexes of the displayed images.
     */
    fun updateChangedItems(changed: List<Int>?) {
        // A null list does nothing, and the map is left as it was.
        if (changed != null) {
            // updated selected items
            val newIndexes = ArrayList(selectedPositions.values)

            for (index in changed) {
                var nIndex = index
                // Display indexes without an image are skipped; the others are converted to
                // adapter positions by adding 1 when the camera is shown.
                val image = albumData.getDisplayImage(nIndex) ?: continue
                if (Album.isShowCamera()) {
                    nIndex += 1
                }
                // An index is added only when its adapter item id still matches the image and that
                // image is not already in the map, which holds its own position in newIndexes.
                if (image.id == this.getItemId(nIndex) && !selectedPositions.containsKey(image.id)) {
                    newIndexes.add(nIndex)
                }
            }

            // clear selected items
            selectedPositions.clear()
            // notify selected items need changed
            for (newIndex in newIndexes) {
                this.notifyItemChanged(newIndex)
            }
        }
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        if (holder is ImageViewHolder) {
            // Same shift as getDataPosition: with the camera shown, adapter position 5 reads image
            // 4.
            val dataIndex = if (Album.isShowCamera()) position - 1 else position
            albumData.getImage(dataIndex)?.let { image ->
                val isSelected = albumData.isSelected(image.id)
                // A position is recorded only the first time a selected image is bound, which also
                // picks up selections made outside this adapter, such as in insertImage.
                if (isSelected && !selectedPositions.containsKey(image.id)) {
                    selectedPositions[image.id] = position
                }
                holder.checkBox.updateSelection(albumData, image.id)
                holder.cover.visibility = if (isSelected) View.VISIBLE else View.GONE
                holder.gifText.visibility =
                    if (image.animated || image.mimeType == "image/gif") View.VISIBLE else View.GONE
                // Rebinding the same image, e.g. after notifyItemChanged for renumbering, updates
                // only the checkbox, cover and badge and skips decoding again.
                if (holder.imageId != image.id) {
                    holder.imageId = image.id
                    DraweeImageUtils.loadImage(
                        holder.imageView,
                        image.uri,
                        image.mimeType,
                        rWidth = thumbnailSize,
                        rHeight = thumbnailSize
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        return when {
            // Any view type other than TYPE_IMAGE gets a camera cell.
            viewType != TYPE_IMAGE -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.album_item_camera, parent, false)
                val vh = CameraViewHolder(view)

                // The camera icon is made square at the thumbnail size to line up with image
                // thumbnails.
                val layoutParams = vh.cameraIcon.layoutParams
                layoutParams.height = thumbnailSize
                layoutParams.width = thumbnailSize
                vh.cameraIcon.layoutParams = layoutParams

                vh.cameraLayout.setOnClickListener { v ->
                    val position = vh.adapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        // The camera callback gets the adapter position, unlike the image
                        // callbacks, which get data positions.
                        cameraListener?.invoke(
                            v,
                            AlbumRecyclerViewAdapter.TYPE_CAMERA,
                            position
                        )
                    }
                }
                vh
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.album_item_image, parent, false)
                val vh = ImageViewHolder(view)

                bindCheckBox(vh)
                vh.imageView.setOnClickListener { v ->
                    val position = this.getDataPosition(vh)
                    if (this.isValidPosition(position)) {
                        this.imgListener?.invoke(v, TYPE_IMAGE, position)
                    }
                }
                vh
            }
        }
    }

    companion object {
        const val TYPE_IMAGE = 0
        const val TYPE_CAMERA = 1
    }
}
