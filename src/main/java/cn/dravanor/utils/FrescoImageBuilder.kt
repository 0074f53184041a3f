/*
 * Collects image-loading options through chained setters and turns them into a Fresco
 * DraweeController in applyToView, which replaces the view's controller. The setters only record
 * flags and values, so they must all be called before applyToView. Calling it again rebuilds the
 * controller from the current settings.
 */
package cn.dravanor.utils

import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * Fresco 图片加载器构建工具类
 */
class FrescoImageBuilder(private val view: DraweeView<GenericDraweeHierarchy>) {
    private var resId = 0
    private var autoPlay = false
    private var enableAutoPlay: Boolean = false
    private var enableDecodeOptions: Boolean = false
    private var uri:Uri?= null
    private var width: Int = 0
    private var height: Int = 0
    private var keepOldController = false
    private var tapToRetry: Boolean = false
    private var controllerListener2: BaseControllerListener<ImageInfo>? =null

    // 应用参数设置到view
    fun applyToView() {
        // A non-zero resId takes priority over uri; with resId 0, the uri field is used even if it
        // was never set.
        val request = if (resId == 0) {
            // 按 uri 加载图片
            ImageRequestBuilder.newBuilderWithSource(uri)
        } else {
            // 加载本地图片
            ImageRequestBuilder.newBuilderWithResourceId(resId)
        }
        // Decode options are attached only after enableDecodeOptions(), and their static-image
        // flag comes from forceStaticImage(), so calling forceStaticImage() alone changes nothing.
        if (enableAutoPlay) {
            // 自定义解码选项，按需强制只解码静态帧
            request.setImageDecodeOptions(
                ImageDecodeOptions.newBuilder()
                    .setForceStaticImage(enableDecodeOptions).build()
            )
        }
        // Resizing needs both dimensions positive; setResize(0, 300) leaves the decode size
        // unchanged.
        if (width > 0 && height > 0) {
            request.setResizeOptions(ResizeOptions.forDimensions(width, height))
        }
        // When keepOldController is set, the current controller is handed over for reuse; the
        // listener may be null.
        val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(if (keepOldController) view.controller else null)
            .setImageRequest(request.build())
            .setTapToRetryEnabled(tapToRetry)
            .setControllerListener(controllerListener2)
            .setAutoPlayAnimations(autoPlay)
            .build()
        view.controller = controller
    }

    /**
     * Sets only the flag passed to setAutoPlayAnimations, independent of the decode options.
     */
    fun enableAutoPlay(): FrescoImageBuilder {
        autoPlay = true
        return this
    }

    // 开启自定义解码选项
    fun enableDecodeOptions(): FrescoImageBuilder {
        enableAutoPlay = true
        return this
    }

    // 保留旧图
    fun keepOldController(): FrescoImageBuilder {
        keepOldController = true
        return this
    }

    // 是否显示加载失败时的重试按钮
    fun enableTapToRetry(): FrescoImageBuilder {
        tapToRetry = true
        return this
    }

    // 强制只加载静态图
    fun forceStaticImage(): FrescoImageBuilder {
        enableDecodeOptions = true
        return this
    }


    /**
     * 控制图片加载监听器
     */
    fun setControllerListener2(controllerListener: BaseControllerListener<ImageInfo>): FrescoImageBuilder {
        controllerListener2 = controllerListener
        return this
    }

    // 本地图片资源ID
    fun setResId(resId: Int): FrescoImageBuilder {
        this.resId = resId
        return this
    }

    // 加载时的尺寸限制
    fun setResize(width: Int, height: Int): FrescoImageBuilder {
        this.width = width
        this.height = height
        return this
    }

    // 图片的URL
    fun setUri(uri: Uri): FrescoImageBuilder {
        this.uri = uri
        return this
    }


}
