/*
 * Tests image loading against a local server that is started before and stopped after each test.
 * Loads go into a BiliImageView on a resumed, visible FragmentActivity, and the listener appends
 * either an ImageInfo or a Throwable to the shared results list. Tests poll that list with
 * CoreServer.waitFor until something arrives. The upload helper posts a red 8x4 PNG as a multipart
 * form and returns the location the server reports. Other tests cover a preload reaching the
 * bitmap cache, the network fetcher failing the fetch it drops from a full queue, and a decoded
 * bitmap arriving for a destroyed screen.
 */
package com.bilibili.lib.image2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bilibili.lib.image.FrescoImageLoaderNetworkFetcher;
import com.bilibili.lib.image2.bean.StaticBitmapImageHolder;
import com.bilibili.lib.image2.bean.ImageDataSource;
import com.bilibili.lib.image2.bean.ImageInfo;
import com.bilibili.lib.image2.bean.ImageLoadingListener;
import com.bilibili.lib.image2.view.BiliImageView;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.facebook.imagepipeline.request.ImageRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import cn.dravanor.activity.Screens;
import cn.dravanor.utils.CoreServer;
import localserver.LocalServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Images through image2 and Fresco, as the app's start sets them up, from the local server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // Fresco decodes into a reused bitmap, which the legacy BitmapFactory ignores
public class BiliImageLoaderTest {

    private LocalServer server;
    /**
     * A thread-safe list, because listener callbacks and the test thread polling the list may run
     * on different threads.
     */
    private final List<Object> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = CoreServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void urlLoadsIntoTheImageView() throws Exception {
        BiliImageView view = shownView();
        BiliImageLoader.INSTANCE.with(view.getContext()).url(upload()).imageLoadingListener(listener()).into(view);
        view.onVisibilityAggregated(true); // the window shows (Robolectric leaves its visibility GONE)
        // Blocks until the listener has recorded a result, whether a success or a failure.
        CoreServer.waitFor(() -> !results.isEmpty());

        assertTrue(String.valueOf(results.get(0)), results.get(0) instanceof ImageInfo);
        // The width must match the 8x4 bitmap that the upload helper sent.
        assertEquals(8, ((ImageInfo) results.get(0)).getWidth());
    }

    @Test
    public void missingImageFails() {
        BiliImageView view = shownView();
        // No image was uploaded at this path, so the load must end in onImageLoadFailed.
        BiliImageLoader.INSTANCE.with(view.getContext()).url(server.baseUrl() + "/img/none").imageLoadingListener(listener()).into(view);
        view.onVisibilityAggregated(true); // the window shows (Robolectric leaves its visibility GONE)
        CoreServer.waitFor(() -> !results.isEmpty());

        assertTrue(results.get(0) instanceof Throwable);
    }

    @Test
    public void preloadOfAnImageSucceeds() throws Exception {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).create().start().resume().get();
        // The preload is polled until it finishes; a null failure cause then means it succeeded.
        ImageDataSource<?> preload = BiliImageLoader.INSTANCE.acquire(screen).useOrigin().preload().url(upload()).fetchToBitmapCache();
        CoreServer.waitFor(preload::isFinished);

        assertNull(preload.getFailureCause());
    }

    /** A fetch the fetcher's full queue drops still ends, as a failure. */
    @Test
    public void fetchDroppedFromTheFullQueueFails() throws Exception {
        int workers = Math.max(Runtime.getRuntime().availableProcessors(), 4); // the pool's core size; twice that once its 108 slots are full
        // With 8 processors, 8 fetches run at once, 108 wait in the queue, 8 more run on extra
        // threads, and the 125th overflows the queue.
        int total = workers + 108 + workers + 1;
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger running = new AtomicInteger();
        ImageRequest request = ImageRequest.fromUri("http://127.0.0.1:1/a.png");
        // Every method returns null except getImageRequest, which counts the thread and then
        // blocks on the release latch, so each fetch holds its pool thread until the test lets go.
        ProducerContext context = (ProducerContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ProducerContext.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getImageRequest")) { // each fetch asks first on its pool thread
                        running.incrementAndGet();
                        release.await();
                        return request;
                    }
                    return null;
                });
        // Counted down once for each ending, whether success, failure or cancellation, so it
        // reaches zero only when every fetch has ended.
        CountDownLatch ended = new CountDownLatch(total);
        NetworkFetcher.Callback callback = new NetworkFetcher.Callback() {
            @Override
            public void onResponse(InputStream response, int responseLength) {
                ended.countDown();
            }

            @Override
            public void onFailure(Throwable throwable) {
                ended.countDown();
            }

            @Override
            public void onCancellation() {
                ended.countDown();
            }
        };
        FrescoImageLoaderNetworkFetcher fetcher = FrescoImageLoaderNetworkFetcher.getInstance();
        try {
            for (int i = 0; i < total; i++) {
                fetcher.fetch(new FrescoImageLoaderNetworkFetcher.FetchState(null, context), callback);
                // The first wait makes sure all core threads are busy before anything is queued.
                // The second wait makes sure the queue and the extra threads are all full before
                // the final fetch arrives.
                if (i == workers - 1 || i == total - 2) {
                    int busy = i == workers - 1 ? workers : 2 * workers;
                    CoreServer.waitFor(() -> running.get() == busy);
                }
            }

            assertEquals(total - 1, ended.getCount()); // the oldest queued fetch was dropped and failed
        } finally {
            // Releasing in finally lets the blocked fetch threads finish even if the assertion
            // above fails.
            release.countDown();
        }
        assertTrue(ended.await(30, TimeUnit.SECONDS));
    }

    /** A decoded picture that reaches a closed screen is let go at once, its rotation still known. */
    @Test
    public void decodedImageForAClosedScreenIsReleased() {
        // The screen is set up and then destroyed, so its lifecycle has ended before the holder is
        // created.
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().destroy().get();
        // An 8x4 bitmap with a no-op releaser and a rotation of 90 degrees.
        CloseableReference<CloseableImage> ref = CloseableReference.of(new CloseableStaticBitmap(
                Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888), bitmap -> { }, ImmutableQualityInfo.FULL_QUALITY, 90));
        // The holder gets a clone of the reference, so the test's own reference stays open until
        // it is closed at the end of the test.
        StaticBitmapImageHolder holder = new StaticBitmapImageHolder(screen.getLifecycle(), "closed", ref.clone());

        assertEquals(90, holder.getRotationAngle());
        assertFalse(holder.isValid());
        ref.close();
    }

    /** An 8x4 picture uploaded as the app uploads one; its address on the server. */
    private String upload() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The access token of this user is what authorizes the upload below.
        JSONObject user = Screens.user(server, "13800000031");
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("access_token", user.getString("access_token"))
                .addFormDataPart("file", "a.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/client/android?method=uploadImage").post(body).build()).execute()) {
            // The first entry of the response's data array holds the address under which the image
            // is stored.
            return new JSONObject(response.body().string()).getJSONArray("data").getJSONObject(0).getString("location");
        }
    }

    /** An image view on a screen the user sees. */
    private static BiliImageView shownView() {
        // The view becomes the content before start, resume and visible, so it is attached to a
        // window the user can see.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).create();
        BiliImageView view = new BiliImageView(screen.get());
        screen.get().setContentView(view);
        screen.start().resume().visible();
        return view;
    }

    private ImageLoadingListener listener() {
        return new ImageLoadingListener() {
            @Override
            public void onImageSet(@Nullable ImageInfo imageInfo) {
                results.add(imageInfo);
            }

            @Override
            public void onImageLoadFailed(@Nullable Throwable tr) {
                // A null cause is replaced with a new Throwable, so every failure still shows up
                // in the results list as a Throwable.
                results.add(tr == null ? new Throwable() : tr);
            }
        };
    }
}
