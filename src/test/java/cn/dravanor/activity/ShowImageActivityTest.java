/*
 * Drives the image viewer through Robolectric with URLs in the extras it reads, checking the page
 * counter, saving a picture to the gallery, and the empty case. The save test seeds one PNG both
 * as a file in the cache dir and in Fresco's main disk cache under the request's cache key, so the
 * viewer finds the bytes without fetching them. It then long-presses the first page and confirms
 * the dialog. open() is shared by both tests and returns the started activity.
 */
package cn.dravanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

import cn.dravanor.R;
import cn.dravanor.adapter.ShowImageAdapter;

/** The image viewer as a post's pictures open it: the page counter, and a picture kept in the gallery. */
@RunWith(RobolectricTestRunner.class)
public class ShowImageActivityTest {

    /**
     * A small PNG as base64, decoded once; the same bytes go to the file and the cache entry, and
     * so to the gallery file whose name must end in .png.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGP4z8AARwzEcQCukw/x0F8jngAAAABJRU5ErkJggg==";

    /**
     * Builds the activity and runs it through setup() with the given URLs as imgUrlList, starting
     * at index 0 (defaultNum) with fromType 1; with no arguments the list is empty.
     */
    private static ShowImageActivity open(String... urls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class)
                .putStringArrayListExtra("imgUrlList", new ArrayList<>(Arrays.asList(urls))).putExtra("defaultNum", 0).putExtra("fromType", 1);
        return Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
    }

    @Test
    public void longPressCopiesTheCachedPictureToTheGallery() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png");
        byte[] png = Base64.getDecoder().decode(PNG);
        // a device with its storage mounted and its Pictures folder
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "dravanor");
        // Only the Pictures folder is made here; the dravanor folder inside it is left for the
        // save to create, which is why the later wait accepts a null listing until it appears.
        gallery.getParentFile().mkdirs();
        Files.write(picture.toPath(), png);
        String url = Uri.fromFile(picture).toString();
        // in Fresco's disk cache, as a picture seen before is (the host has no native memory to fetch into)
        Fresco.getImagePipelineFactory().getMainFileCache().insert(
                Fresco.getImagePipeline().getCacheKey(ImageRequest.fromUri(url), null), out -> out.write(png));
        // Two URLs that differ by a query string make two pages, so with defaultNum 0 the counter
        // reads 1 / 2.
        ShowImageActivity viewer = open(url, url + "?2");
        assertEquals("1 / 2", ((TextView) viewer.findViewById(R.id.showImgNum)).getText().toString());

        // ViewPager2 keeps its pages in an inner RecyclerView as child 0, so view holders are
        // looked up there by adapter position.
        RecyclerView pages = (RecyclerView) ((ViewPager2) viewer.findViewById(R.id.showImgPager)).getChildAt(0);
        Screens.waitFor(() -> pages.findViewHolderForAdapterPosition(0) != null
                && ((ShowImageAdapter.ViewHolder) pages.findViewHolderForAdapterPosition(0)).getLoaded());
        View image = ((ShowImageAdapter.ViewHolder) pages.findViewHolderForAdapterPosition(0)).getOriginalView().getMainView();
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with no ACTION_UP, so the press stays held; idling the main
        // looper for a second then lets the long-press timeout fire and show the confirm dialog.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

        // The save does not finish on the test thread, so the test polls until exactly one file is
        // in the gallery folder.
        Screens.waitFor(() -> gallery.list() != null && gallery.list().length == 1);
        assertTrue(gallery.list()[0].endsWith(".png"));
    }

    @Test
    public void noPicturesClosesTheViewer() {
        // With an empty URL list the viewer is already finishing when setup() returns.
        assertTrue(open().isFinishing());
    }
}
