/*
 * Covers the group chat screens, where the IM page lives in one WebView held by
 * DravaNorApplication and placed into the chat screen's frame. GroupChatActivity starts
 * GroupNoticeActivity on launch and uses the application's WebView, which loads from the local
 * server. The join call for the group is expected once that page finishes loading. The IM page's
 * "BFIMJSPostObj" bridge is called directly to open the album picker and to set the notice that
 * GroupNoticeActivity shows. Sharing a post goes through SelectGroupChatActivity, which lists the
 * forum's chatrooms.
 */
package cn.dravanor.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.Screens;
import cn.dravanor.activity.user.EditUserActivityTest;
import cn.norravex.album.Album;
import cn.norravex.album.activity.AlbumActivity;
import localserver.LocalServer;

/** A forum's group chat in the app-wide IM web view, its notice, and sharing a post to a chatroom. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.PageScripts.class)
public class GroupChatTest {

    private LocalServer server;
    /**
     * The signed-in user; the share test posts as this user.
     */
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        user = Screens.signIn(Screens.user(server, "13800000091"));
        // Cleared after sign-in, so only scripts sent by the test's own screens can match
        // sent(...).
        Screens.PageScripts.SCRIPTS.clear();
    }

    @After
    public void tearDown() {
        Album.reset(); // the picker's settings are app-wide
        server.stop();
        Screens.PageScripts.SCRIPTS.clear();
    }

    @Test
    public void groupChatLoadsTheImPageAndJoinsTheForumsGroupAfterShowingItsNotice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class)
                .putExtra("groupId", "group1").putExtra("groupName", "新手村").putExtra("isManager", 0);
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        assertEquals("新手村", ((TextView) chat.findViewById(R.id.group_name)).getText().toString());
        // The notice screen is started at once, before the IM page has loaded.
        assertEquals(GroupNoticeActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        Screens.waitFor(() -> DravaNorApplication.getInstance().getWebView() != null);
        WebView im = DravaNorApplication.getInstance().getWebView();
        // The IM page comes from the local server that Screens.start set up.
        assertTrue(shadowOf(im).getLastLoadedUrl().startsWith(server.baseUrl()));
        // The shadow WebView never finishes a load by itself, so onPageFinished is called by hand.
        // The join script follows with the group id quoted and 0 from isManager.
        shadowOf(im).getWebViewClient().onPageFinished(im, shadowOf(im).getLastLoadedUrl());
        Screens.waitFor(() -> Screens.PageScripts.sent("dravanor_im.joinGroup(\"group1\",0)"));
        // The shared WebView is moved into this screen's webview_frame.
        assertEquals(chat.findViewById(R.id.webview_frame), im.getParent());
    }

    @Test
    public void appWideImWebViewDoesNotHoldTheScreenThatMadeIt() {
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupChatActivity.class).putExtra("groupId", "group4")).setup().get();
        Screens.waitFor(() -> DravaNorApplication.getInstance().getWebView() != null);
        // The WebView's context is the Application, not the chat activity, so keeping the WebView
        // app-wide does not keep the activity alive.
        assertEquals(RuntimeEnvironment.getApplication(), DravaNorApplication.getInstance().getWebView().getContext());
    }

    @Test
    public void imPagesImageRequestOpensTheAlbumAndThePickedImageReachesThePagesCallback() throws Exception {
        // Four known bytes are written to a file on emulated external storage; the grid check
        // below expects it to be the album's only photo.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/me.png");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        // The Photos provider from EditUserActivityTest is registered under the media store's
        // authority, so the album's media queries reach it; reading also needs the storage
        // permission granted next.
        Robolectric.setupContentProvider(EditUserActivityTest.Photos.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupChatActivity.class).putExtra("groupId", "group2")).setup().get();
        // The first started activity is the notice, so it is taken off the queue before the
        // album's start is awaited.
        shadowOf(chat).getNextStartedActivity(); // the group's notice
        Screens.waitFor(() -> DravaNorApplication.getInstance().getWebView() != null);
        ((DravaNorApplication.ImJavascriptInterface) shadowOf(DravaNorApplication.getInstance().getWebView())
                .getJavascriptInterface("BFIMJSPostObj")).openAlbum("{\"callback\":\"dravanor_im.onImage\"}");
        // peek leaves the album intent queued, so getNextStartedActivity below can build
        // AlbumActivity from it.
        Screens.waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);

        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        RecyclerView grid = album.findViewById(cn.norravex.album.R.id.imageRecyclerView);
        Screens.waitFor(() -> grid.getChildCount() == 2); // the camera, then the photo
        // Index 1 is the photo, since index 0 is the camera tile.
        grid.getChildAt(1).findViewById(cn.norravex.album.R.id.imgItemCheckboxWrapper).performClick();
        album.findViewById(cn.norravex.album.R.id.galleryFinishBtn).performClick();
        // The callback named in the openAlbum request must receive the picked file's content; the
        // expected argument follows from the four bytes written above.
        Screens.waitFor(() -> Screens.PageScripts.sent("dravanor_im.onImage('AQIDBA==')"));
    }

    @Test
    public void groupNoticeShowsTheNoticeTheImPageGave() {
        // The notice is set through a new interface object before the chat opens, and the notice
        // screen must still show it.
        DravaNorApplication.getInstance().new ImJavascriptInterface().setGroupNotification("周末开黑，文明发言");
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupChatActivity.class).putExtra("groupId", "group3").putExtra("groupName", "闲聊区")).setup().get();
        // Discards the notice screen started on launch, so the next started activity is the one
        // group_info opens.
        shadowOf(chat).getNextStartedActivity();
        chat.findViewById(R.id.group_info).performClick();
        GroupNoticeActivity notice = Robolectric.buildActivity(GroupNoticeActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        assertEquals("周末开黑，文明发言", ((TextView) notice.findViewById(R.id.notic_centent)).getText().toString());
        notice.findViewById(R.id.close).performClick();
        // close finishes the notice screen without starting another.
        assertTrue(notice.isFinishing());
    }

    @Test
    public void sharingAPostToAChatroomConfirmsAndCloses() throws Exception {
        // The signed-in user creates the post in forum 1, whose chatroom list is expected to
        // include 新手村.
        String postId = Screens.api(server, "newPost", user, "forum_id", "1", "title", "开荒心得", "content", "<p>正文</p>",
                "forward_type", "0").getString("id");
        SelectGroupChatActivity select = Robolectric.buildActivity(SelectGroupChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectGroupChatActivity.class).putExtra("forumId", "1").putExtra("postId", postId))
                .setup().get();
        Screens.waitFor(() -> Screens.find(select.getWindow().getDecorView(), TextView.class, "新手村") != null);
        Screens.click(select.getWindow().getDecorView(), "新手村");
        // Choosing a chatroom raises a confirm dialog; its submit sends the share, after which the
        // screen finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Screens.waitFor(select::isFinishing);
        // The toast's text is in the app's tv_message view, not in the toast's own text.
        assertEquals("分享成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText().toString());
    }
}
