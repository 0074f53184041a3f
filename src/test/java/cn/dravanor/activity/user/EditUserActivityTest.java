/*
 * Tests profile editing, reached from the signed-in user's own home page. The avatar test fakes
 * the media store with Photos and writes the photo file. It then runs the album picker from the
 * edit screen's intent, acts as the crop step by writing its output file and returning RESULT_OK,
 * and polls getUserProfile until the avatar is stored. Other tests pick a gender in a dialog,
 * choose a pendant in UserWidgetActivity and hand its result back to the edit screen, and check
 * the hint for a pendant not owned.
 */
package cn.dravanor.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.Screens;
import cn.norravex.album.AlbumTest;
import cn.norravex.album.activity.AlbumActivity;
import localserver.LocalServer;

/** Editing the own profile, opened from the own home: avatar through the album and crop, gender, pendant. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h10000dp")
public class EditUserActivityTest {

    /** The device's media store holding one photo in the camera folder. */
    public static class Photos extends AlbumTest.Media {
        /**
         * The fake media row points at this path, and the avatar test writes bytes here so the
         * album finds a real file.
         */
        static final File PHOTO = new File(Environment.getExternalStorageDirectory(), "DCIM/me.png");

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor needs exactly one value per requested column, so the row's values
            // follow the projection the album queries with, whatever the uri or selection.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{1L, 4, PHOTO.getPath(), "me.png", 0, 40, 40, "Camera", "image/png"});
            return c;
        }
    }

    private LocalServer server;
    private JSONObject me;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        me = Screens.signIn(Screens.user(server, "13800000051"));
    }

    @After
    public void tearDown() {
        cn.norravex.album.Album.reset(); // the picker's settings are app-wide
        server.stop();
    }

    /**
     * Waits for the nickname as a sign that the home page has loaded the profile, then presses
     * edit and takes the EditUserActivity it starts.
     */
    private EditUserActivity edit() throws Exception {
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class).setup().get();
        Screens.waitFor(() -> Screens.find(home.getWindow().getDecorView(), TextView.class, nickname()) != null);
        home.findViewById(R.id.edit_user_info).performClick();
        return Screens.opened(home, EditUserActivity.class);
    }

    private String nickname() {
        return me.optString("nickname");
    }

    private JSONObject stored() throws Exception {
        return Screens.api(server, "getUserProfile", me, "user_id", me.getString("id"));
    }

    @Test
    public void avatarPickedInTheAlbumIsCroppedAndUploaded() throws Exception {
        Photos.PHOTO.getParentFile().mkdirs();
        Files.write(Photos.PHOTO.toPath(), new byte[]{1, 2, 3, 4});
        // Registering Photos under MediaStore.AUTHORITY makes the album's media queries return the
        // single fake row, and the granted read permission lets the album run the query.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        EditUserActivity edit = edit();
        edit.findViewById(R.id.set_user_head).performClick();

        // Robolectric only records started activities, so the album is built from the intent the
        // edit screen started.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        RecyclerView grid = album.findViewById(cn.norravex.album.R.id.imageRecyclerView);
        Screens.waitFor(() -> grid.getChildCount() == 2); // the camera, then the photo
        // Child 0 is the camera tile, so child 1 is the photo, and its checkbox selects it.
        grid.getChildAt(1).findViewById(cn.norravex.album.R.id.imgItemCheckboxWrapper).performClick();
        album.findViewById(cn.norravex.album.R.id.galleryFinishBtn).performClick();

        // Once the album finishes, the edit screen asks for a crop with the system crop action and
        // expects the picture at EXTRA_OUTPUT.
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        new File(output.getPath()).getParentFile().mkdirs();
        // Writing bytes to that path and delivering RESULT_OK plays the crop app's part, leaving a
        // file for the edit screen to upload.
        Files.write(new File(output.getPath()).toPath(), new byte[]{5, 6, 7});
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
        Screens.waitFor(() -> {
            try {
                // An uploaded avatar is stored as a path containing /img/, and the poll returns
                // false until then.
                return stored().optString("avatar").contains("/img/");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void genderPickedIsStored() throws Exception {
        EditUserActivity edit = edit();
        edit.findViewById(R.id.gender_rel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gender_female).performClick();
        // The label changes at once, but the stored gender becomes 2 for the female choice only
        // after the request completes, so that is polled.
        assertEquals("女", ((TextView) edit.findViewById(R.id.gender)).getText().toString());
        Screens.waitFor(() -> {
            try {
                return stored().optInt("gender") == 2;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void pendantChosenInTheWidgetListIsStoredAndShown() throws Exception {
        EditUserActivity edit = edit();
        edit.findViewById(R.id.pendant_name_rel).performClick();
        UserWidgetActivity widgets = Screens.opened(edit, UserWidgetActivity.class);
        Screens.waitFor(() -> Screens.find(widgets.getWindow().getDecorView(), TextView.class, "新人挂件") != null);
        Screens.click(widgets.findViewById(R.id.userWidgetRV), "新人挂件");
        widgets.findViewById(R.id.userWidgetSaveBtn).performClick();
        Screens.waitFor(() -> String.valueOf(DravaNorApplication.getInstance().getCurrentUser().getWidget()).contains("新人挂件"));
        assertEquals("1", stored().getJSONObject("widget").getString("id"));
        // The back press finishes the widget screen with its result, which Robolectric does not
        // deliver, so the pending request and that result are passed to the edit screen by hand.
        widgets.onBackPressed();
        Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(request, shadowOf(widgets).getResultCode(), shadowOf(widgets).getResultIntent());
        assertEquals("新人挂件", ((TextView) edit.findViewById(R.id.pendant_name)).getText().toString());
        assertTrue(widgets.isFinishing());
    }

    @Test
    public void widgetNotOwnedShowsHowToGetIt() {
        UserWidgetActivity widgets = Screens.next(Screens.userTab(nickname()), R.id.pendant_rel, UserWidgetActivity.class);
        Screens.waitFor(() -> Screens.find(widgets.findViewById(R.id.userWidgetRV), TextView.class, "攻略达人") != null);
        Screens.click(widgets.findViewById(R.id.userWidgetRV), "攻略达人");
        // Tapping a pendant the user doesn't own only shows a toast with the condition for getting
        // it, and userWidgetGroup stays invisible.
        assertEquals("获得条件：攻略区发帖可佩戴", Screens.toast());
        assertEquals(android.view.View.INVISIBLE, widgets.findViewById(R.id.userWidgetGroup).getVisibility());
    }
}
