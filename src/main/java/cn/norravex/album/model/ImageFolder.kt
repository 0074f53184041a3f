/*
 * Named folder holding an ordered list of images, tagged with TYPE_IMAGE or TYPE_VIDEO. getImageAt
 * and getFirstImage return null instead of throwing for an out-of-range index or an empty list,
 * and addImageFirst inserts at index 0.
 */
package cn.norravex.album.model

class ImageFolder(val path: String, val name: String, val type: Int) {
    companion object {
        const val TYPE_IMAGE = 0
        const val TYPE_VIDEO = 1
    }

    val images: MutableList<Image> = ArrayList()

    fun addImage(image: Image) {
        images.add(image)
    }

    fun clear() {
        images.clear()
    }

    fun getImageAt(index: Int): Image? {
        return if (getImageCount() > index && index > -1) {
            images[index]
        } else null
    }

    fun addImageFirst(image: Image) {
        images.add(0, image)
    }

    fun getImageCount(): Int {
        return images.size
    }

    fun getFirstImage(): Image? {
        return if (getImageCount() > 0) {
            images[0]
        } else null
    }

}
