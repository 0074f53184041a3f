/*
 * Describes a class-kind serializable structure whose elements are registered one at a time.
 * Callers call addElement for each property, then pushAnnotation for that property's annotations
 * and optionally pushDescriptor, while pushClassAnnotation adds class-level annotations. Names,
 * optional flags and annotation lists are parallel collections indexed by element position. Name
 * lookups use a lazily built map, and child descriptors come from the generated serializer when
 * one is given.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.SealedSerializationApi::class, kotlinx.serialization.ExperimentalSerializationApi::class)

package kotlinx.serialization.internal

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.elementDescriptors
import kotlinx.serialization.encoding.CompositeDecoder

open class SerialClassDescImpl @JvmOverloads constructor(name: String, generatedSerializer: GeneratedSerializer<*>? = null) : SerialDescriptor {
    private val className: String = name

    private val generatedSerializer: GeneratedSerializer<*>? = generatedSerializer

    /**
     * Built on the first getElementIndex call from the names present at that moment, so elements
     * added afterwards are absent from the map.
     */
    private val indices: Map<String, Int> by kotlin.lazy { buildIndices() }

    private val names: MutableList<String> = ArrayList()

    private val propertiesAnnotations: MutableList<MutableList<Annotation>> = ArrayList()

    private val classAnnotations: MutableList<Annotation> = ArrayList()

    /**
     * Optional flags by element index; the array can be longer than the element count, with unused
     * slots left false.
     */
    private var flags: kotlin.BooleanArray = BooleanArray(4)

    private val descriptors: MutableList<SerialDescriptor> = ArrayList()

    private fun ensureFlagsCapacity(index: kotlin.Int) {
        // The index only grows by one per addElement call, so a single doubling is enough: adding
        // a fifth element grows 4 slots to 8.
        if (flags.size <= index) flags = flags.copyOf(flags.size * 2)
    }

    fun pushClassAnnotation(a: Annotation) {
        classAnnotations.add(a)
    }

    override fun getElementDescriptor(index: kotlin.Int): SerialDescriptor {
        // Child descriptors from the generated serializer take precedence over ones added through
        // pushDescriptor.
        return generatedSerializer?.childSerializers()?.getOrNull(index)?.descriptor
            ?: descriptors.getOrNull(index)
            ?: throw IndexOutOfBoundsException("$name has no descriptor at $index")
    }

    override fun isElementOptional(index: kotlin.Int): kotlin.Boolean = flags[index]

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other !is SerialClassDescImpl) return false

        // Equality and hashCode use only the name and element descriptors, not element names,
        // annotations or optional flags.
        if (name != other.name) return false

        return elementDescriptors.toList() == other.elementDescriptors.toList()
    }

    override val kind: SerialKind get() = StructureKind.CLASS
    val name: String get() = className
    override val serialName: String get() = className

    override fun hashCode(): kotlin.Int {
        var result = name.hashCode()
        result = 31 * result + elementDescriptors.toList().hashCode()
        return result
    }

    override fun toString(): String {
        return "$name${names.toList()}"
    }

    private fun buildIndices(): Map<String, kotlin.Int> {
        val r = HashMap<String, kotlin.Int>()
        for (i in 0 until names.size) {
            r[names[i]] = i
        }
        return r
    }

    override fun getElementAnnotations(index: kotlin.Int): List<Annotation> = propertiesAnnotations[index]

    /**
     * Counted from the annotation lists, which addElement keeps one-to-one with names.
     */
    override val elementsCount: kotlin.Int get() = propertiesAnnotations.size

    override val annotations: List<Annotation> get() = classAnnotations

    /**
     * @param isOptional is element optional
     */
    @JvmOverloads
    fun addElement(name: String, isOptional: Boolean = false) {
        names.add(name)
        ensureFlagsCapacity(names.size - 1)
        flags[names.size - 1] = isOptional
        propertiesAnnotations.add(ArrayList())
    }

    fun pushAnnotation(a: Annotation) {
        // Targets the most recently added element; before any addElement call, last() throws
        // NoSuchElementException.
        propertiesAnnotations.last().add(a)
    }

    fun pushDescriptor(desc: SerialDescriptor) {
        descriptors.add(desc)
    }

    override fun getElementName(index: kotlin.Int): String = names[index]

    /**
     * An unknown name returns CompositeDecoder.UNKNOWN_NAME rather than throwing, and a duplicated
     * name maps to its last index.
     */
    override fun getElementIndex(name: String): kotlin.Int = indices[name] ?: CompositeDecoder.UNKNOWN_NAME
}
