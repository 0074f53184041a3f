package com.bilibili.lib.image2.bean

import android.net.Uri
import java.io.File

/**
 * @param file 文件
 * @param uri 资源的Uri
 */
data class DownloadOnlyResponse(val uri: Uri, val file: File)
