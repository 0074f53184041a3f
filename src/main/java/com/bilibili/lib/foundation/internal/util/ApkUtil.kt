@file:JvmName("ApkUtil")

package com.bilibili.lib.foundation.internal.util

import android.util.Pair
import android.util.SparseArray
import com.bilibili.lib.foundation.util.closeQuietly
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import okio.Buffer
import okio.ByteString

private val MAGIC = ByteString.of(
  '@'.code.toByte(),
  'B'.code.toByte(),
  'I'.code.toByte(),
  'L'.code.toByte(),
  'I'.code.toByte(),
  '!'.code.toByte()
)

/**
 * Returns null when the file tail does not end with MAGIC. Throws on files shorter than the
 * 65537-byte window or on inconsistent sizes.
 */
@Throws(IOException::class)
fun getChannelV1(apkPath: String): String? {
  val file = RandomAccessFile(apkPath, "r")
  try {
    val length = file.length()
    if (length < 65537L) {
      throw IOException("File is too short: " + length + ", path: " + apkPath)
    }
    // 65537 bytes cover a 2-byte comment length field plus the largest 16-bit comment.
    val bytes = ByteArray(65537)
    file.seek(file.length() - bytes.size)
    file.readFully(bytes)
    val endData = ByteString.of(bytes, 0, bytes.size)
    if (!endData.endsWith(MAGIC)) {
      return null
    }
    val sizeOffset = endData.size() - MAGIC.size() - 2
    val size = getUnsignedInt16(endData, sizeOffset)
    // Caps size at 65529, which keeps contentOffset at or above 0 (65537 - 8 - 65529).
    if (size > UINT16_MAX_VALUE - MAGIC.size()) {
      throw IOException("Illegal channel sz: $size, path: $apkPath")
    }
    val contentOffset = sizeOffset - size
    val commentSize = getUnsignedInt16(endData, contentOffset)
    // The comment length field must reach exactly to the end of the file. For a 10-byte value,
    // size is 12, contentOffset is 65517, commentSize is 18, and 65517 + 2 + 18 = 65537.
    if (contentOffset + 2 + commentSize != endData.size()) {
      throw IOException("Illegal comment sz: $commentSize, path: $apkPath")
    }
    val commentStart = contentOffset + 2
    val commentEnd = endData.size() - MAGIC.size() - 2
    // The value is the bytes between the comment length field and the size field.
    return endData.substring(commentStart, commentEnd).utf8()
  } finally {
    file.closeQuietly()
  }
}

// Reads a little-endian unsigned 16-bit value.
private fun getUnsignedInt16(buffer: ByteString, offset: Int): Int {
  return buffer.getByte(offset).toInt() and 0xff or (buffer.getByte(offset + 1).toInt() shl 8 and 0xff00)
}


/**
 * Returns the comment start index in the buffer and the comment length, or null. Each comment
 * length from 0 up is tried; iterMax keeps eocdStart at or above 0.
 */
private fun findCommentOffsetAndSize(zipContents: ByteBuffer): Pair<Int, Int>? {
  val archiveSize = zipContents.capacity()
  if (archiveSize < ZIP_EOCD_REC_MIN_SIZE) {
    // No room for EoCD header.
    return null
  }

  // ZIP End of Central Directory (EOCD) record is located at the very end
  // of the ZIP archive. Its comment field, though, is of variable length.
  // We start by trying to find the EOCD assuming that it has no
  // comment, and if not found we search with offset incremented
  val recordStart = archiveSize - ZIP_EOCD_REC_MIN_SIZE
  var counter = 0
  val iterMax = minOf(recordStart, UINT16_MAX_VALUE)
  for (i in counter..iterMax) {
    val eocdStart = recordStart - counter

    if (zipContents.getInt(eocdStart) == ZIP_EOCD_REC_SIG) {
      // Found EoCD header
      val commentLength: Int = getUnsignedInt16(
          zipContents,
          eocdStart + ZIP_EOCD_COMMENT_LENGTH_FIELD_OFFSET
      )

      // A signature-like int inside comment data fails this check, so the scan continues.
      if (commentLength == counter) {
        // Found EoCD
        return Pair.create(eocdStart + ZIP_EOCD_REC_MIN_SIZE, commentLength)
      }
    }
    if (i != iterMax) {
      counter++
    } else {// all the comment lengths tried
      break
    }
  }

  // EOCD not found, most likely malformed.
  return null
}

// return Pair<Int, ByteBuffer> => first: Index to EOCD start, second: ByteBuffer of the file's tail
@Throws(IOException::class)
private fun findEocdAndOffset(file: RandomAccessFile): Pair<Int, ByteBuffer> {
  // reads the last 64 KB of the file plus room for the minimal EOCD record
  val length = file.length()
  if (length < ZIP_EOCD_REC_MIN_SIZE) {
    throw IOException("File is too short: $length")
  }
  // For a 1000-byte file this reads the whole file; for a large file it reads 65535 + 22 = 65557
  // bytes. Little-endian order matches ZIP fields.
  val mem = ByteBuffer.allocate(minOf(0xffffL, length - ZIP_EOCD_REC_MIN_SIZE).toInt() + ZIP_EOCD_REC_MIN_SIZE)
  mem.order(ByteOrder.LITTLE_ENDIAN)

  file.seek(length - mem.capacity())
  file.readFully(mem.array(), mem.arrayOffset(), mem.capacity())

  val eocdAndOffset = findCommentOffsetAndSize(mem)
    ?: throw IOException("ZIP End of Central Directory record not found")

  // The index is into mem, not the file.
  return Pair.create(eocdAndOffset.first - ZIP_EOCD_REC_MIN_SIZE, mem)

}

// Returns offset of this zip's block of central directory records with
// respect to the beginning of this zip file. The offset is referenced in the
// central directory's end record eocd
// -> ensures that central dir comes right before eocd therefore
// validates against the size of the central directory as well
@Throws(IOException::class)
private fun getCentralDirOffset(
  eocd: ByteBuffer,
  eocdOffset: Int
): Long {
  // ZIP End of Central Directory (EOCD)
  // Offset Bytes  Description
  // ----------------------------
  // 0      4      Magic number
  // 4      2      Number of this disk
  // 6      2      Disk where central directory starts
  // 8      2      Number of central directory records on this disk
  // 10     2      Total number of central directory records
  // 12     4      Size of central directory (bytes)
  // 16     4      Offset of start of central directory, relative to start of archive
  // 20     2      Comment length (n)
  // 22     n      Comment

  val cdOffset = getUnsignedInt(
    eocd,
    eocd.position() + ZIP_EOCD_CENTRAL_DIR_OFFSET_FIELD_OFFSET
  ) // offset of start of central directory
  // Both values are offsets from the start of the file.
  if (cdOffset > eocdOffset) {
    throw IOException(
        "ZIP Central Directory offset out of range: $cdOffset."
            + " ZIP End of Central Directory offset: $eocdOffset"
    )
  }
  val cdSize = getUnsignedInt(
    eocd,
    eocd.position() + ZIP_EOCD_CENTRAL_DIR_SIZE_FIELD_OFFSET
  ) // size of central directory in bytes

  // central dir must end exactly where the eocd record starts
  if (cdOffset + cdSize != eocdOffset.toLong()) {
    throw IOException("ZIP Central Directory is not immediately followed by End of Central Directory")
  }

  return cdOffset
}

private fun getUnsignedInt(buffer: ByteBuffer, offset: Int): Long {
  // toLong & 0xffffffffL => converts signed int to an unsigned long
  return buffer.getInt(offset).toLong() and 0xffffffffL
}


val Short.Companion.SIZE_BYTES: Int
  get() = 2


private fun getUnsignedInt16(buffer: ByteBuffer, offset: Int): Int {
  // reads a 16 bit value as unsigned
  return buffer.getShort(offset).toInt() and 0xffff

}


@Suppress("MagicNumber")
private const val ZIP_EOCD_CENTRAL_DIR_SIZE_FIELD_OFFSET = 12

@Suppress("MagicNumber")
private const val ZIP_EOCD_CENTRAL_DIR_OFFSET_FIELD_OFFSET = 16

@Suppress("MagicNumber")
private const val ZIP_EOCD_COMMENT_LENGTH_FIELD_OFFSET = 20

@Suppress("MagicNumber")
private const val ZIP_EOCD_REC_SIG = 0x06054b50

@Suppress("MagicNumber")
private const val ZIP_EOCD_REC_MIN_SIZE = 22

@Suppress("MagicNumber")
private const val APK_SIG_BLOCK_MIN_SIZE = 32

@Suppress("MagicNumber")
private const val APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L

@Suppress("MagicNumber")
private const val APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L

@Suppress("MagicNumber")
private const val UINT16_MAX_VALUE = 0xffff

private const val APK_SIGNATURE_SCHEME_V2_BLOCK_ID = 0x7109871a

/**
 * Maps each APK Signing Block entry id, except the v2 signature block, to its value bytes.
 * Duplicate ids keep the last entry.
 */
@Suppress("MagicNumber")
@Throws(IOException::class)
fun getCustomIdsInSignatureV2(
    apkPath: String
): SparseArray<Buffer> {
  val file = RandomAccessFile(apkPath, "r")
  try {
    val channelIds:SparseArray<Buffer> = SparseArray()
    val zipEocdAndOffset: Pair<Int, ByteBuffer> = findEocdAndOffset(file)

    // move the buffer position to the start of the eocd record
    zipEocdAndOffset.second.position(zipEocdAndOffset.first)

    // finds the offset of the central directory from the ZipArchive
    val offSetCentralDirs = run {
      // Converts the buffer index to a file offset. With a 1,000,000-byte file and a 65557-byte
      // buffer, index 65535 maps to 999978.
      val eocdOffset = (zipEocdAndOffset.first + (file.length() - zipEocdAndOffset.second.capacity())).toInt()
      val rawEocd = zipEocdAndOffset.second
      getCentralDirOffset(
          rawEocd,
          eocdOffset
      )
    }

    if (offSetCentralDirs < APK_SIG_BLOCK_MIN_SIZE) {
      throw IOException(
          "APK too small for APK Signing Block."
              + " ZIP Central Directory offset: $offSetCentralDirs"
      )
    }

    // Read the magic and offset in file from the footer section of the block
    // APK Signing Block is just before the Zip Central Directory so footer is the 24 bytes before
    // where the zip central dir actually starts:
    //   * uint64:   size (excluding this field)
    //   * 16 bytes: magic
    val footer =  ByteBuffer.allocate(24).apply {
      order(ByteOrder.LITTLE_ENDIAN)
    }
    // Footer layout: size at 0, magic at 8 and 16.
    file.seek(offSetCentralDirs - footer.capacity())
    file.readFully(footer.array(), footer.arrayOffset(), footer.capacity())

    if ((footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO)
      || (footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI)) {
      throw IOException("No APK Signing Block before ZIP Central Directory")
    }

    var apkSignBlockContentsSize = footer.getLong(0)
    // Contents include the 24-byte footer; the upper bound keeps 8 + size within Int.
    if (apkSignBlockContentsSize < footer.capacity() ||
      apkSignBlockContentsSize > Integer.MAX_VALUE - 8) {

      throw IOException("APK Signing Block size out of range: $apkSignBlockContentsSize")
    }

    // The leading 8-byte size field is not counted in the size, so contents of 4088 give 4096
    // bytes.
    val totalSize = (8 + apkSignBlockContentsSize).toInt()
    val apkSignBlockOffset = offSetCentralDirs - totalSize
    if (apkSignBlockOffset < 0) {
      throw IOException("APK Signing Block offset out of range: $apkSignBlockOffset")
    }

    val apkSignBlock =ByteBuffer.allocate(totalSize).apply {
      order(ByteOrder.LITTLE_ENDIAN)
    }
    file.seek(apkSignBlockOffset.toLong())
    file.readFully(apkSignBlock.array(), apkSignBlock.arrayOffset(), apkSignBlock.capacity())
    // block layout: uint64 size | id-value pairs | uint64 size | magic


    val apkSigBlockSizeInFooter = apkSignBlock.getLong() // size field in the block header
    if (apkSigBlockSizeInFooter != apkSignBlockContentsSize) {
      throw IOException(
          "APK Signing Block sizes in header and footer do not match: "
              + "$apkSigBlockSizeInFooter vs $apkSignBlockContentsSize"
      )
    }
    // limit the contents before footer section
    apkSignBlock.limit(apkSignBlock.limit() - footer.capacity())
    var currPairIdx = 0
    while (apkSignBlock.hasRemaining()) {
      currPairIdx += 1
      // Each entry is a uint64 length, then a 4-byte id and length - 4 value bytes.
      if (apkSignBlock.remaining() < 8) {
        throw IOException(
            "Insufficient data to read size of APK Signing Block entry #$currPairIdx"
        )
      }
      val pairLength = apkSignBlock.getLong()
      // A length of at least 4 leaves room for the id.
      if ((pairLength < 4) ||
        (pairLength > Integer.MAX_VALUE)) {
        throw IOException("APK Signing Block entry #$currPairIdx size out of range: $pairLength")
      }

      // Taken before the id is read, so this points just past the value.
      val nextEntryPos = apkSignBlock.position() + pairLength.toInt()

      if (pairLength.toInt() > apkSignBlock.remaining()) {
        throw IOException(
            "APK Signing Block entry #$currPairIdx size out of range: $pairLength"
                + ", available: ${apkSignBlock.remaining()}"
        )
      }
      val APK_SIG_BLOCK_ENTRY_ID_SIZE = 4
      val pairId = apkSignBlock.getInt()
      when (pairId) {
        APK_SIGNATURE_SCHEME_V2_BLOCK_ID -> {

        }
        else -> {
          // keep the payload of every block other than the v2 signature
          val payload = Buffer()
          // The buffer position is used as an array index; allocate() gives a backing array at
          // offset 0.
          payload.write(apkSignBlock.array(), apkSignBlock.position(), pairLength.toInt() - APK_SIG_BLOCK_ENTRY_ID_SIZE)
          channelIds.put(pairId, payload)
        }
      }
      // The value is skipped the same way whether or not it was kept.
      apkSignBlock.position(
          nextEntryPos
      )
    }
    // Empty when the block holds only the v2 signature entry.
    return channelIds
  } finally {
    file.closeQuietly()
  }
}
