/*
 * Summarises the device's cameras into a string map with four keys: camcnt, campx (pixel count per
 * camera), camzoom (first focal length per camera) and camlight (flash feature as 1 or 0). Nothing
 * is gathered without the CAMERA permission. Lollipop and later read CameraManager characteristics
 * without opening any camera. Older versions open each camera through the legacy Camera API, read
 * its parameters and release it.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.hw

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import androidx.annotation.RequiresApi
import com.bilibili.base.BiliContext
import com.bilibili.lib.biliid.utils.hasPermission
import tv.danmaku.android.log.LogFacade

private const val TAG = "biliid.camera"

fun camera(): Map<String, String> {
    val context = BiliContext.application()!!
    // Without the CAMERA permission the map is empty, so callers get no camera keys at all rather
    // than zeros.
    if (!hasPermission(context, android.Manifest.permission.CAMERA)) {
        return emptyMap()
    }

    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) sinceL(context)
    else beforeL(context)
}

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
private fun sinceL(context: Context): Map<String, String> {
    val result = hashMapOf<String, String>()
    val cameraArr = mutableListOf<BLCameraInfo>()

    try {
        val cm = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val idList = cm.cameraIdList
        // camcnt is stored before the loop. If a lookup throws partway, campx and camzoom list
        // fewer cameras than camcnt.
        result["camcnt"] = "${idList.size}"

        idList.forEach {
            val characteristics = cm.getCameraCharacteristics(it)

            val sensorInfo = characteristics[CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE]
            val focalLengthSizeArray = characteristics[CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS]
            val focalLength = focalLengthSizeArray?.firstOrNull()

            // Missing sensor or lens data becomes 0 and 0.0 rather than skipping the camera, so
            // list positions follow camera order.
            cameraArr.add(BLCameraInfo(sensorInfo?.height() ?: 0, sensorInfo?.width() ?: 0, focalLength ?: 0F))
        }
    } catch (e: Throwable) {
        LogFacade.error(TAG, e.toString())
    }

    // Entries are joined with the default comma-space separator. For example, arrays of 4000x3000
    // and 1920x1080 give "[12000000, 2073600]".
    result["campx"] = cameraArr.joinToString(prefix = "[", postfix = "]", transform = { "${it.height * it.width}" })
    result["camzoom"] = cameraArr.joinToString(prefix = "[", postfix = "]", transform = { "${it.focalLength}" })
    result["camlight"] = flash(context)

    return result
}

private fun beforeL(context: Context): Map<String, String> {
    val result = hashMapOf<String, String>()
    val cameraArr = mutableListOf<BLCameraInfo>()

    try {
        val cameraCnt = Camera.getNumberOfCameras()
        result["camcnt"] = "$cameraCnt"

        for (i in 0 until cameraCnt) {
            // Each camera is opened only to read its parameters and is released right after.
            val camera = Camera.open(i)
            val parameters = camera?.parameters
            val pictureSize = parameters?.pictureSize
            val focalLength = parameters?.focalLength
            cameraArr.add(BLCameraInfo(pictureSize?.height ?: 0, pictureSize?.width ?: 0, focalLength ?: 0F))
            camera.release()
        }
    } catch (e: Exception) {
        LogFacade.error(TAG, e.toString())
    }

    result["campx"] = cameraArr.joinToString(prefix = "[", postfix = "]", transform = { "${it.height * it.width}" })
    result["camzoom"] = cameraArr.joinToString(prefix = "[", postfix = "]", transform = { "${it.focalLength}" })
    result["camlight"] = flash(context)

    return result
}

private fun flash(context: Context): String {
    return if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
        "1"
    } else {
        "0"
    }
}
