/*
 * Two attribute containers over string maps. One is immutable and Parcelable; the other is
 * mutable, builds attributes and turns into the immutable kind. Both produce an independent copy
 * through asMutable, so changing the copy never touches the source map. Parceling writes the entry
 * count and then each key and value, and reading rebuilds the map in that order, returning the
 * shared EMPTY for zero entries.
 */
package com.bilibili.lib.blrouter.internal

import android.os.Parcel
import android.os.Parcelable
import com.bilibili.lib.blrouter.MutableAttributeContainer
import com.bilibili.lib.blrouter.internal.incubating.InternalAttributeContainer
import com.bilibili.lib.blrouter.internal.incubating.InternalMutableAttributeContainer

/**
 * Read-only attributes over a map that is never changed.
 */
internal class DefaultAttributeContainer(
    override val attributesMap: Map<String, String>
) : AbstractAttributeContainer(), InternalAttributeContainer {

    override val asMutable: InternalMutableAttributeContainer
        get() = DefaultMutableAttributeContainer(HashMap(attributesMap))

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(attributesMap.size)
        for ((k, v) in attributesMap) {
            dest.writeString(k)
            dest.writeString(v)
        }
    }

    companion object {
        @JvmField
        val EMPTY = DefaultAttributeContainer(emptyMap())

        @JvmField
        val CREATOR = object : Parcelable.Creator<DefaultAttributeContainer> {
            override fun createFromParcel(source: Parcel): DefaultAttributeContainer {
                val size = source.readInt()
                if (size == 0) return EMPTY
                val map = HashMap<String, String>(size)
                // Keys and values are read back in the order writeToParcel wrote them. A null
                // string from the parcel fails at the !! check.
                repeat(size) { map[source.readString()!!] = source.readString()!! }
                return DefaultAttributeContainer(map)
            }

            override fun newArray(size: Int): Array<DefaultAttributeContainer?> = arrayOfNulls(size)
        }
    }
}

internal class DefaultMutableAttributeContainer(
    override val attributesMap: MutableMap<String, String> = HashMap()
) : AbstractAttributeContainer(), InternalMutableAttributeContainer {

    override fun attribute(key: String, value: String): MutableAttributeContainer {
        // Replaces any earlier value for the key and returns this, so calls can chain.
        attributesMap[key] = value
        return this
    }

    override val asMutable: InternalMutableAttributeContainer
        get() = DefaultMutableAttributeContainer(HashMap(attributesMap))

    /**
     * With copy false the map is shared, so this container must not change afterwards.
     */
    override fun asImmutable(copy: Boolean): InternalAttributeContainer = when {
        // An empty map always yields the shared EMPTY, whatever copy is.
        attributesMap.isEmpty() -> DefaultAttributeContainer.EMPTY
        copy -> DefaultAttributeContainer(HashMap(attributesMap))
        else -> DefaultAttributeContainer(attributesMap)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the same format as the immutable container, so the data can be read back with
        // that container's CREATOR.
        asImmutable(false).writeToParcel(dest, flags)
    }
}
