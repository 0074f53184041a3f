// Stand-in for BigImageViewer's Fresco loader module (not served by Maven Central): loads the image through Fresco's pipeline into a file.
package com.github.piasy.biv.loader.fresco;

import android.content.Context;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.request.ImageRequest;
import com.github.piasy.biv.loader.ImageLoader;
import com.github.piasy.biv.metadata.ImageInfoExtractor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public final class FrescoImageLoader implements ImageLoader {

    private final Context appContext;
    private final Map<Integer, DataSource<?>> requests = new HashMap<>();

    private FrescoImageLoader(Context appContext) {
        this.appContext = appContext;
    }

    public static FrescoImageLoader with(Context appContext, ImagePipelineConfig config) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(appContext, config);
        }
        return new FrescoImageLoader(appContext.getApplicationContext());
    }

    @Override
    public void loadImage(final int requestId, final Uri uri, final Callback callback) {
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            callback.onCacheHit(ImageInfoExtractor.getImageType(file), file);
            callback.onSuccess(file);
            return;
        }
        DataSource<CloseableReference<PooledByteBuffer>> source =
                Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(uri), true);
        requests.put(requestId, source);
        callback.onStart();
        source.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                if (!dataSource.isFinished()) return;
                CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
                if (ref == null) {
                    callback.onFail(new IllegalStateException("no image: " + uri));
                    return;
                }
                try {
                    // Every fetched image is copied into the app's cache directory under a hash of
                    // its URI. BigImageViewer's Fresco loader does otherwise: it hands back the
                    // file held in Fresco's own disk cache, and it reports onCacheHit when that
                    // file is already there.
                    File file = new File(appContext.getCacheDir(), "biv_" + Integer.toHexString(uri.toString().hashCode()));
                    try (InputStream in = new PooledByteBufferInputStream(ref.get()); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                    }
                    callback.onCacheMiss(ImageInfoExtractor.getImageType(file), file);
                    callback.onFinish();
                    callback.onSuccess(file);
                } catch (Exception e) {
                    callback.onFail(e);
                } finally {
                    CloseableReference.closeSafely(ref);
                    requests.remove(requestId);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                requests.remove(requestId);
                Throwable t = dataSource.getFailureCause();
                callback.onFail(t instanceof Exception ? (Exception) t : new Exception(t));
            }

            @Override
            public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                callback.onProgress((int) (dataSource.getProgress() * 100));
            }
        }, CallerThreadExecutor.getInstance());
    }

    @Override
    public void prefetch(Uri uri) {
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(uri), null);
    }

    @Override
    public void cancel(int requestId) {
        DataSource<?> source = requests.remove(requestId);
        if (source != null) source.close();
    }

    @Override
    public void cancelAll() {
        for (DataSource<?> source : requests.values()) source.close();
        requests.clear();
    }
}
