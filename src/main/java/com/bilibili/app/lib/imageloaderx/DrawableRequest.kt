/*
 * Builds a lifecycle-bound Fresco fetch that yields a DrawableHolder instead of a raw image
 * reference. submit() starts a decoded-image fetch once and subscribes this object to it on the UI
 * thread. Each pipeline result is wrapped in a DrawableHolder and pushed into a private data
 * source returned to the caller. Failures are forwarded to that same source. Destroying the
 * lifecycle, or closing the returned source, cancels the underlying fetch through cancel().
 */
package com.bilibili.app.lib.imageloaderx

import android.content.Context
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.AbstractDataSource
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.drawable.DrawableFactory
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

class DrawableRequest private constructor(
        private val context: Context,
        private val lifecycle: Lifecycle,
        private val uri: Uri?,
        isAnimatable: Boolean = false,
        private var options: ResizeOptions?,
        private var custom: DrawableFactory?
) : BaseDataSubscriber<CloseableReference<CloseableImage>>() {


    /**
     * isAnimatable is only captured here, and the default factory is created on first use when a
     * result arrives.
     */
    private val factory by lazy {
        defaultDrawableFactory(context, isAnimatable)
    }

    /**
     * The data source handed to callers, which this request completes from the pipeline callbacks.
     */
    private val _source = object : AbstractDataSource<DrawableHolder>() {

        fun setResult(value: DrawableHolder) {
            // Passing true marks the source finished with this single result, so
            // DrawableHolderSubscriber closes it after delivery.
            super.setResult(value, true)
        }

        public override fun setFailure(error: Throwable): Boolean {
            return super.setFailure(error)
        }

        // Closing the caller's source also tears down the pipeline fetch.
        override fun close(): Boolean {
            cancel()
            return super.close()
        }
    }

    private var _submitRequest: DataSource<*>? = null

    /**
     * Disk caching is turned off for these fetches, and resize options are applied only if the
     * builder set them.
     */
    private fun imageRequest(): ImageRequest {
        return ImageRequestBuilder.newBuilderWithSource(uri)
                .disableDiskCache()
                .setResizeOptions(options)
                .build()
    }

    fun cancel() {
        // Safe to call repeatedly. Because it nulls _submitRequest, a later submit() starts a new
        // fetch.
        if (_submitRequest != null && !_submitRequest!!.isClosed) {
            _submitRequest?.close()
        }
        _submitRequest = null
    }

    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        // A missing cause is replaced so setFailure never gets null.
        _source.setFailure(dataSource.failureCause ?: RuntimeException("image request failed"))
    }

    override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        if (!dataSource.hasResult()) {
            _source.setFailure(NullPointerException("no result!"))
        } else {
            val result = dataSource.result!!
            _source.setResult(
                    result.use {
                        DrawableHolder(
                                lifecycle,
                                it.clone(),
                                custom,
                                factory
                        )
                    }
            )
        }
    }

    fun submit(): DataSource<DrawableHolder> {
        // Only the first call, or the first after cancel, starts a fetch. INITIALIZED excludes
        // only DESTROYED, so a destroyed lifecycle starts nothing and the returned source gets no
        // result from this call.
        if (_submitRequest == null && lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            // On destroy, the fetch is cancelled and this observer unregisters itself.
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    cancel()
                    lifecycle.removeObserver(this)
                }
            })
            Fresco.getImagePipeline()
                    .fetchDecodedImage(
                            imageRequest(),
                            null,
                    ).also {
                        // Callbacks run on the UI thread, immediately if already there, so the
                        // holder is created and registers with the lifecycle on that thread.
                        it.subscribe(
                                this,
                                UiThreadImmediateExecutorService.getInstance()
                        )
                        _submitRequest = it
                    }
        }
        // The same source is returned on every call, whether or not a fetch was started.
        return _source
    }

    /**
     * Collects the request settings. uri is open so subclasses can supply their own, and unset
     * options stay null or false.
     */
    open class Builder(
            protected val context: Context,
            private val lifecycle: Lifecycle
    ) {
        protected open var uri: Uri? = null
        private var isAnimatable: Boolean = false
        private var opts: ResizeOptions? = null
        private var custom: DrawableFactory? = null

        /**
         * Each build creates an independent request with its own source and fetch state.
         */
        open fun build(): DrawableRequest {
            return DrawableRequest(context, lifecycle, uri, isAnimatable, opts, custom)
        }

        open fun uri(uri: Uri): Builder {
            this.uri = uri
            return this
        }

        open fun uri(uriString: String): Builder {
            this.uri = Uri.parse(uriString)
            return this
        }

        fun resizeOptions(options: ResizeOptions): Builder {
            opts = options
            return this
        }

        fun customFactory(custom: DrawableFactory): Builder {
            this.custom = custom
            return this
        }

        fun asAnimatable(): Builder {
            isAnimatable = true
            return this
        }
    }
}
