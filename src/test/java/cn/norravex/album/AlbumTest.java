/*
 * Runs the image picker started through Album against a content provider registered under the
 * media store authority. That provider answers every query with the same two images. Each test
 * grants the storage permission so that requestPermission goes on to start AlbumActivity, whose
 * intent is taken from the host's shadow and built by hand; GalleryActivity is reached the same
 * way from AlbumActivity. The first test follows one selection to the callback; the second binds
 * one folder view holder to two positions in turn.
 */
package cn.norravex.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.dravanor.utils.CoreServer;
import cn.norravex.album.activity.AlbumActivity;
import cn.norravex.album.activity.GalleryActivity;
import cn.norravex.album.model.Image;

/** The image picker as the writing screens open it: the picked image comes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /** The device's media store holding two photos (Robolectric has none). */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor needs each row to match the projection's column count, so these nine
            // values assume the picker asks for nine columns in this order. Selection, arguments
            // and sort order are ignored, and b.jpg with id 2 always comes first.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{2L, 2048, "/sdcard/DCIM/Camera/b.jpg", "b.jpg", 0, 40, 30, "Camera", "image/jpeg"});
            c.addRow(new Object[]{1L, 1024, "/sdcard/DCIM/Camera/a.png", "a.png", 0, 40, 30, "Camera", "image/png"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedImageComesBackToTheCaller() {
        // Media store queries from the picker now reach Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Image> picked = new ArrayList<>();
        // The callback collects whatever the picker returns. With the permission already granted,
        // requestPermission starts AlbumActivity from host.
        Album.create(host, false).maxSelectCount(9).selectCallback((images, original) -> picked.addAll(images))
                .requestPermission();

        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView grid = album.findViewById(R.id.imageRecyclerView);
        // The grid fills asynchronously, so the test waits until both cursor rows have become grid
        // items.
        CoreServer.waitFor(() -> grid.getChildCount() == 2);
        // Child 1 is the second cursor row, a.png, which the assertions below expect.
        grid.getChildAt(1).findViewById(R.id.imgItemCheckboxWrapper).performClick();
        // The button group appears once at least one image is checked.
        assertEquals(View.VISIBLE, album.findViewById(R.id.galleryBtnGroup).getVisibility());
        album.findViewById(R.id.galleryFinishBtn).performClick();

        // Finishing delivers exactly that one selection. Its orientation comes from the 0 in the
        // cursor row.
        assertEquals(1, picked.size());
        assertEquals("/sdcard/DCIM/Camera/a.png", picked.get(0).getPath());
        assertEquals(0, picked.get(0).getOrientation()); // upright, in degrees
    }

    @Test
    public void folderListLabelsFollowTheBoundFolder() {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Album.create(host, false).maxSelectCount(9).requestPermission();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView grid = album.findViewById(R.id.imageRecyclerView);
        CoreServer.waitFor(() -> grid.getChildCount() == 2);
        // The folder button queues GalleryActivity, which is built from that intent.
        album.findViewById(R.id.gallerySelectionBtn).performClick();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
        RecyclerView folders = gallery.findViewById(R.id.galleryRecyclerView);

        // The All folder and Camera share their newest photo as cover; a holder reused between them shows the new folder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) folders.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(folders, 0);
        adapter.bindViewHolder(holder, 0);
        // Binding position 0 and then 1 reproduces reuse. The label must belong to the second
        // folder: (2) because both rows have the Camera bucket.
        adapter.bindViewHolder(holder, 1);
        assertEquals("(2) Camera", ((TextView) holder.itemView.findViewById(R.id.galleryItemName)).getText().toString());
    }
}
