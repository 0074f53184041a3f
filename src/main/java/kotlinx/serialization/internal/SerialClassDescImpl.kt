@file:OptIn(kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.SealedSerializationApi::class, kotlinx.serialization.ExperimentalSerializationApi::class)

package kotlinx.serialization.internal

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.elementDescriptors

open class SerialClassDescImpl @JvmOverloads constructor(name: String, generatedSerializer: GeneratedSerializer<*>? = null) : SerialDescriptor {
    private val h: String = name

    private val i: GeneratedSerializer<*>? = generatedSerializer

    /**
     * The map is built on the first lookup, so elements added later are missing from it.
     */
    private val indices: Map<String, Int> by kotlin.lazy { d() }

    private val a_4: MutableList<String> = ArrayList()

    private val b: MutableList<MutableList<Annotation>> = ArrayList()

    private val c: MutableList<Annotation> = ArrayList()

    /**
     * Holds the optional flags, one per element index. Its capacity may exceed elementsCount.
     */
    private var d: kotlin.BooleanArray = BooleanArray(4)

    private val e: MutableList<SerialDescriptor> = ArrayList()

    /**
     * Doubling once is enough because addElement only ever grows the index by one.
     */
    private fun e(index: kotlin.Int) {
        if (d.size <= index) d = d.copyOf(d.size * 2)
    }

    fun b(a: Annotation) {
        c.add(a)
    }

    override fun getElementDescriptor(index: kotlin.Int): SerialDescriptor {
        // Child descriptors from the generated serializer take precedence over ones added through
        // a(SerialDescriptor).
        return i?.childSerializers()?.getOrNull(index)?.descriptor
            ?: e.getOrNull(index)
            ?: throw IndexOutOfBoundsException("$name has no descriptor at $index")
    }

    override fun isElementOptional(index: kotlin.Int): kotlin.Boolean = d[index]

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other !is SerialClassDescImpl) return false

        if (name != other.name) return false

        return elementDescriptors.toList() == other.elementDescriptors.toList()
    }

    override val kind: SerialKind get() = StructureKind.CLASS
    val name: String get() = h
    override val serialName: String get() = h

    override fun hashCode(): kotlin.Int {
        var result = name.hashCode()
        result = 31 * result + elementDescriptors.toList().hashCode()
        return result
    }

    override fun toString(): String {
        return "$name${a_4.toList()}"
    }

    private fun d(): Map<String, kotlin.Int> {
        val r = HashMap<String, kotlin.Int>()
        for (i in 0 until a_4.size) {
            // A duplicate name maps to its last index.
            r[a_4[i]] = i
        }
        return r
    }

    override fun getElementAnnotations(index: kotlin.Int): List<Annotation> = b[index]

    /**
     * The count follows the annotation lists, and addElement adds exactly one each time.
     */
    override val elementsCount: kotlin.Int get() = b.size

    override val annotations: List<Annotation> get() = c

    /**
     * @param isOptional is element optional
     */
    @JvmOverloads
    fun addElement(name: String, isOptional: Boolean = false) {
        a_4.add(name)
        e(a_4.size - 1)
        d[a_4.size - 1] = isOptional
        b.add(ArrayList())
    }

    fun a(a: Annotation) {
        // Adds to the most recently added element. Throws NoSuchElementException if no element has
        // been added yet.
        b.last().add(a)
    }

    fun a(desc: SerialDescriptor) {
        e.add(desc)
    }

    override fun getElementName(index: kotlin.Int): String = a_4[index]

    // -3 is returned for a name that has no element
    override fun getElementIndex(name: String): kotlin.Int = indices[name] ?: -3
}
