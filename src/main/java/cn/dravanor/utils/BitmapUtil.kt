/*
 * Image helpers for uploading and saving to the gallery. compressImage decodes a file, optionally
 * subsampling it, rotates it by an EXIF-derived angle from readExifOrientation, shrinks it to 1080
 * px wide for fast uploads, then re-encodes it with falling quality until it fits a size cap;
 * ByteArrayRequestBody can carry the resulting bytes in an OkHttp request. copyFileToPictures and
 * downloadImage both work off the main thread, funnel into writeToPictures to pick a file name in
 * the public Pictures folder and write it, then post a toast on the UI thread and send a media
 * scan broadcast.
 */
package cn.dravanor.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Environment
import androidx.exifinterface.media.ExifInterface
import com.facebook.common.memory.PooledByteBuffer
import com.facebook.common.memory.PooledByteBufferInputStream
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imageformat.DefaultImageFormats
import com.facebook.imageformat.ImageFormatChecker
import com.facebook.imagepipeline.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.Executors

class BitmapUtil {
    companion object {

        /**
         * Size cap for fast uploads; the full-quality path uses MAX_UPLOAD_SIZE instead.
         */
        const val MIN_FAST_UPLOAD_SIZE = 100 * 1024 //100KB

        const val MAX_UPLOAD_SIZE = 8 * 1024 * 1024 //8MB

        private const val TARGET_WIDTH = 1080f

        /**
         * 从exif中获取图片的角度，并返回。
         * ORIENTATION_NORMAL          = 1;
         * ORIENTATION_ROTATE_90       = 6;
         * ORIENTATION_ROTATE_180      = 3;
         * ORIENTATION_ROTATE_270      = 8;
         */
        @JvmStatic
        fun readExifOrientation(path: String): Int {
            // Only the three plain rotation tags map to degrees; normal, mirrored and transposed
            // orientations, and any read failure, all give 0.
            var degree = 0
            try {
                val exiFile = ExifInterface(path)
                val orientation = exiFile.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1) //获取旋转信息
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                    ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                    ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
                }
            } catch (e: Exception) {
                // 读取失败时按 0 度处理
            }
            return degree
        }

        /**
         * 从文件读取位图并压缩成方法指定的参数
         * @param path 文件路径
         * @param reqWidth 图片宽度
         * @param reqHeight 图片高度
         * @param orientation 图片的旋转角度
         * @param fastUpload 快速上传
         * @param type 图片类型 webp or jpeg
         */
        @JvmStatic
        fun compressImage(path: String, reqWidth: Int, reqHeight: Int, orientation: Int, fastUpload: Boolean, type: String): ByteArray? {
            // The orientation argument is an angle in degrees, as returned by readExifOrientation,
            // not a raw EXIF tag value.
            val bitmap = BitmapFactory.decodeFile(path, createDecodeOptions(reqWidth, reqHeight, orientation, fastUpload))
                ?: return null

            var finalBitmap = rotateBitmap(bitmap, orientation)

            if (fastUpload) {
                finalBitmap = scaleBitmap(finalBitmap)
            }
            // Any type other than "image/webp" is encoded as JPEG.
            val format = if (type == "image/webp") Bitmap.CompressFormat.WEBP else Bitmap.CompressFormat.JPEG
            val baos = ByteArrayOutputStream()
            var quality = 90
            finalBitmap.compress(format, quality, baos)
            val maxSize = if (fastUpload) MIN_FAST_UPLOAD_SIZE else MAX_UPLOAD_SIZE
            // Quality steps 90, 80, … down to 0; the loop stops at the first size within maxSize,
            // or at quality 0, so the result can still exceed the cap.
            while (quality > 0 && baos.size() > maxSize) {
                baos.reset()
                quality -= 10
                finalBitmap.compress(format, quality, baos)
            }
            // If rotateBitmap or scaleBitmap made a new bitmap, it has already recycled the one it was given. Only the
            // final bitmap needs recycling here.
            finalBitmap.recycle()
            return baos.toByteArray()
        }

        private fun createDecodeOptions(reqWidth: Int, reqHeight: Int, orientation: Int,
                                fastUpload: Boolean): BitmapFactory.Options {
            val options = BitmapFactory.Options()
            if (fastUpload) {
                // Subsampling is applied only on the fast-upload path; the full path decodes at
                // full resolution.
                options.inSampleSize = calculateSampleSize(reqWidth, reqHeight, orientation)
            }
            // RGB_565 drops alpha and uses two bytes per pixel, halving memory compared with
            // ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565
            return options
        }


        private fun buildPictureFile(inputStream: InputStream): String {
            val folder = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath}/dravanor/"
            // The format check reads header bytes from the stream only to pick the file extension;
            // unrecognised formats fall back to .webp.
            val imageFormat = ImageFormatChecker.getImageFormat(inputStream)
            val suffix = when (imageFormat) {
                DefaultImageFormats.JPEG -> ".jpg"
                DefaultImageFormats.PNG -> ".png"
                DefaultImageFormats.GIF -> ".gif"
                DefaultImageFormats.BMP -> ".bmp"
                else -> ".webp"
            }
            // The millisecond timestamp keeps names apart between saves.
            val fileName = "pic_${System.currentTimeMillis()}${suffix}"

            val folderFile = File(folder)
            if (!folderFile.exists()) {
                folderFile.mkdir()
            }
            return folder + fileName
        }

        /**
         * For a 90 or 270 degree image the stored height becomes the displayed width, so the
         * height is tested instead of the width.
         */
        private fun calculateSampleSize(reqWidth: Int, reqHeight: Int, orientation: Int): Int {
            var inSampleSize = 1

            if (orientation == 90 || orientation == 270) {
                if (reqHeight >= 2 * TARGET_WIDTH) {
                    // Integer division, e.g. reqWidth 4000 at angle 0: 4000 ≥ 2160, so sample size
                    // 4000 / 1080 = 3; a width of 2000 keeps 1. The decoder may round this down to
                    // a power of two.
                    inSampleSize = reqHeight / TARGET_WIDTH.toInt()
                }
            } else {
                if (reqWidth >= 2 * TARGET_WIDTH) {
                    inSampleSize = reqWidth / TARGET_WIDTH.toInt()
                }
            }
            return inSampleSize
        }

        private fun rotateBitmap(bitmap: Bitmap, orientation: Int): Bitmap {
            if (orientation == 0) {
                return bitmap
            }
            val matrix = Matrix()
            matrix.postRotate(orientation.toFloat())
            val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            bitmap.recycle()
            return rotated
        }

        private fun scaleBitmap(bitmap: Bitmap): Bitmap {
            // Runs after rotation, so it compares the displayed width.
            if (bitmap.width <= TARGET_WIDTH) {
                return bitmap
            }
            // Uniform scale to 1080 px wide, e.g. width 1620 gives ratio 0.667, so 1620 × 1200
            // becomes 1080 × 800.
            val ratio = TARGET_WIDTH / bitmap.width
            val matrix = Matrix()
            matrix.postScale(ratio, ratio)
            val scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            bitmap.recycle()
            return scaled
        }

        /**
         * Runs on the caller's background thread, so toasts are posted through runOnUiThread; any
         * exception from naming or writing shows the failure toast instead.
         */
        private fun writeToPictures(activity: Activity, srcInputStream: InputStream, writeAction: (file: File) -> Unit) {
            try {
                val picFile = File(buildPictureFile(srcInputStream))

                writeAction(picFile)

                activity.runOnUiThread {
                    showSaveSuccess(activity)
                }

                // The scan broadcast makes the new file appear in the gallery; it is sent only
                // after writeAction returns without throwing.
                val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                val contentUri = Uri.fromFile(picFile)
                mediaScanIntent.data = contentUri
                activity.sendBroadcast(mediaScanIntent)
            } catch (e: Exception) {
                activity.runOnUiThread {
                    showSaveFailure(activity)
                }
                e.printStackTrace()
            }
        }

        private fun showSaveSuccess(activity: Activity) {
            activity.showToastText("已保存到相册")
        }

        private fun showSaveFailure(activity: Activity) {
            activity.showToastText("保存相册失败")
        }

        /**
         * 复制文件到系统相册
         * @param file 文件
         */
        fun copyFileToPictures(activity: Activity, file: File) {
            // File I/O runs on the IO dispatcher rather than the calling thread.
            GlobalScope.launch(Dispatchers.IO) {
                val sdStatus = Environment.getExternalStorageState()
                if (sdStatus == Environment.MEDIA_MOUNTED) {
                    // The FileInputStream is used only for format detection; the content is
                    // written from file.readBytes().
                    writeToPictures(activity, FileInputStream(file)) { outputFile ->
                        FileOutputStream(outputFile).use { it.write(file.readBytes()) }
                    }
                } else {
                    activity.runOnUiThread {
                        activity.showToastText("无法获取存储设备")
                    }
                }
            }
        }

        /**
         * 下载图片到相册
         * @param url 图片地址
         */
        fun downloadImage(activity: Activity, url: String?) {
            if (url.isNullOrEmpty()) {
                activity.showToastText("保存相册失败")
                return
            }

            // fetchEncodedImage yields the raw encoded bytes rather than a decoded bitmap, so the
            // saved file keeps its original format.
            val dataSource = Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(url), null)
            dataSource.subscribe(
                    object : BaseDataSubscriber<CloseableReference<PooledByteBuffer>?>() {
                        override fun onNewResultImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>?>) {
                            // Intermediate results are ignored; only the finished result is
                            // written.
                            if (!dataSource.isFinished) {
                                return
                            }
                            val imageReference = dataSource.result
                            if (imageReference != null) {
                                try {
                                    val pooledByteBuffer = imageReference.get()
                                    // The stream wraps the pooled buffer, so it must be fully
                                    // copied before the reference is closed in finally.
                                    val inputStream = PooledByteBufferInputStream(pooledByteBuffer)
                                    writeToPictures(activity, inputStream) {
                                        // Copies in 1 KB chunks until read returns -1, closing
                                        // both streams on exit.
                                        val buffer = ByteArray(1024)
                                        inputStream.use { input ->
                                            FileOutputStream(it).use { output ->
                                                while (true) {
                                                    val read = input.read(buffer)
                                                    if (read == -1) {
                                                        break
                                                    }
                                                    output.write(buffer, 0, read)
                                                }
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    activity.runOnUiThread {
                                        activity.showToastText("保存相册失败")
                                    }
                                } finally {
                                    // Releases the pooled buffer whether the copy succeeded or
                                    // threw.
                                    CloseableReference.closeSafely(imageReference)
                                }
                            }
                        }

                        override fun onFailureImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>?>) {
                            activity.runOnUiThread {
                                activity.showToastText("保存相册失败")
                            }
                        }
                    },
                    Executors.newSingleThreadExecutor())
        }
    }

    class ByteArrayRequestBody(private val mimeType: String, private val byteArray: ByteArray) : RequestBody() {
        override fun contentType(): MediaType? {
            // MediaType.parse returns null for a malformed type, in which case the body reports no
            // content type.
            return MediaType.parse(mimeType)

        }

        override fun writeTo(sink: BufferedSink) {
            // Writes the whole array in one call.
            sink.outputStream().write(byteArray)
        }
    }
}
