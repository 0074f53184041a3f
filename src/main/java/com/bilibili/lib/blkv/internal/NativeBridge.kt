// Stand-in for the blkv native library: raw memory, mmap and file calls done through the JVM (sun.misc.Unsafe, FileChannel.map).
package com.bilibili.lib.blkv.internal

import java.io.FileDescriptor
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.concurrent.ConcurrentHashMap

/**
 * Addresses from malloc go back to free, and those from mmap go back to msync and munmap. The peek
 * and poke calls read and write either kind.
 */
internal object NativeBridge {

    /**
     * theUnsafe is a private static field, so it is made accessible and read with a null receiver.
     */
    private val unsafe: sun.misc.Unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").let {
        it.isAccessible = true
        it.get(null) as sun.misc.Unsafe
    }

    /**
     * The offset of a direct buffer's native address field. mmap reads it to get the raw address
     * of the mapping.
     */
    private val bufferAddress = unsafe.objectFieldOffset(java.nio.Buffer::class.java.getDeclaredField("address"))

    /** Mappings by their address, kept so that they stay alive until unmapped. */
    private val mappings = ConcurrentHashMap<Long, MappedByteBuffer>()

    fun pageSize(): Int = unsafe.pageSize()

    fun malloc(size: Int): Long = unsafe.allocateMemory(size.toLong())

    fun free(address: Long) = unsafe.freeMemory(address)

    @Throws(IOException::class)
    fun mmap(fd: FileDescriptor, offset: Int, byteCount: Int, readOnly: Boolean, shared: Boolean): Long {
        RandomAccessFile(pathOf(fd), if (readOnly) "r" else "rw").use { file ->
            val mode = when {
                readOnly -> FileChannel.MapMode.READ_ONLY
                shared -> FileChannel.MapMode.READ_WRITE
                else -> FileChannel.MapMode.PRIVATE
            }
            val buffer = file.channel.map(mode, offset.toLong(), byteCount.toLong())
            // The mapping outlives the file that use closes, so the address stays valid until
            // munmap.
            val address = unsafe.getLong(buffer, bufferAddress)
            mappings[address] = buffer
            return address
        }
    }

    fun msync(address: Long, size: Int, async: Boolean) {
        // Only a start address returned by mmap is found, and force writes the whole mapping back.
        mappings[address]?.force()
    }

    /** Unmaps a whole mapping; the tail of a mapping stays mapped until the mapping goes. */
    fun munmap(address: Long, byteCount: Int) {
        // Releases the mapping at once rather than at garbage collection. An address that isn't in
        // the map does nothing.
        mappings.remove(address)?.let { unsafe.invokeCleaner(it) }
    }

    @Throws(IOException::class)
    fun posix_fallocate(fd: FileDescriptor, offset: Int, len: Int) {
        RandomAccessFile(pathOf(fd), "rw").use { file ->
            if (file.length() < offset.toLong() + len) {
                file.setLength(offset.toLong() + len)
            }
        }
    }

    private fun pathOf(fd: FileDescriptor): String {
        // The descriptor number is kept in a private field named fd or descriptor. If neither is
        // present, first throws.
        val field = FileDescriptor::class.java.declaredFields.first { it.name == "fd" || it.name == "descriptor" }
        // Opening this proc path reopens the file behind the descriptor.
        return "/proc/self/fd/" + unsafe.getInt(fd, unsafe.objectFieldOffset(field))
    }

    /**
     * Every peek and poke works at address + index in native byte order and checks no bounds. The
     * range must lie inside a block from malloc or mmap.
     */
    fun peekByte(address: Long, index: Int): Byte = unsafe.getByte(address + index)

    fun pokeByte(address: Long, index: Int, value: Byte) = unsafe.putByte(address + index, value)

    fun peekShort(address: Long, index: Int): Short = unsafe.getShort(address + index)

    fun pokeShort(address: Long, index: Int, value: Short) = unsafe.putShort(address + index, value)

    fun peekInt(address: Long, index: Int): Int = unsafe.getInt(address + index)

    fun pokeInt(address: Long, index: Int, value: Int) = unsafe.putInt(address + index, value)

    fun peekLong(address: Long, index: Int): Long = unsafe.getLong(address + index)

    fun pokeLong(address: Long, index: Int, value: Long) = unsafe.putLong(address + index, value)

    /**
     * Copies length bytes from address + index into bytes, starting at position offset. pokeBytes
     * copies the other way.
     */
    fun peekBytes(address: Long, index: Int, bytes: ByteArray, offset: Int, length: Int) =
        unsafe.copyMemory(null, address + index, bytes, sun.misc.Unsafe.ARRAY_BYTE_BASE_OFFSET.toLong() + offset, length.toLong())

    fun pokeBytes(address: Long, index: Int, bytes: ByteArray, offset: Int, length: Int) =
        unsafe.copyMemory(bytes, sun.misc.Unsafe.ARRAY_BYTE_BASE_OFFSET.toLong() + offset, null, address + index, length.toLong())
}
