/*
 * Exercises the share entry points through the trampoline activity they start. shareMedia and
 * shareSketch are called from a bare caller. trampoline() checks that the caller started
 * ShareTransFormActivity and creates it from that intent, and the test then reads what the
 * trampoline starts for a result. Results are fed back with receiveResult and the main looper
 * drained, after which the listener's callbacks, collected in one events string, are compared. The
 * cases cover the web publish page when no host app is installed, the host app's share action when
 * a package with the version meta-data is installed, a sketch type refused before anything starts,
 * and an unknown share type sent to the trampoline directly.
 */
package com.bilibili.bplus.followingshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.bilibili.bplus.followingshare.activity.WebViewActivity;
import com.bilibili.bplus.followingshare.api.entity.MediaRequest;
import com.bilibili.bplus.followingshare.api.entity.SketchRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BiliDynamicShareTest {

    /**
     * Each listener call appends a token ending in ';', so the whole callback sequence can be
     * compared as one string, e.g. "failed 100 denied;".
     */
    private final StringBuilder events = new StringBuilder();
    private final DynamicShareListener listener = new DynamicShareListener() {
        @Override
        public void onShareCancel() {
            events.append("cancel;");
        }

        @Override
        public void onShareFailed(int errorCode, String message) {
            events.append("failed ").append(errorCode).append(' ').append(message).append(';');
        }

        @Override
        public void onShareSuccess() {
            events.append("success;");
        }
    };

    /** Starts the trampoline with the intent the caller's activity sent. */
    private ActivityController<ShareTransFormActivity> trampoline(Activity caller) {
        // Robolectric records the start instead of launching it, so the intent is taken from the
        // caller's shadow and must name the trampoline.
        Intent sent = shadowOf(caller).getNextStartedActivity();
        assertEquals(ShareTransFormActivity.class.getName(), sent.getComponent().getClassName());
        // Only create() runs, which is enough for the trampoline to start its target, as the tests
        // read right after.
        return Robolectric.buildActivity(ShareTransFormActivity.class, sent).create();
    }

    @Test
    public void mediaShareWithoutHostAppOpensWebPublishAndReportsSuccess() {
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        MediaRequest request = new MediaRequest.Builder().setInputContent("hello post").build();
        BiliDynamicShare.shareMedia(caller, request, listener);

        ActivityController<ShareTransFormActivity> controller = trampoline(caller);
        ShadowActivity.IntentForResult publish = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), publish.intent.getComponent().getClassName());
        // The input text reaches the page URL percent-encoded, so "hello post" appears as
        // hello%20post.
        assertTrue(publish.intent.getStringExtra("url").contains("default_input=hello%20post"));

        // SHARE_SUCCESS with no data is enough for the trampoline to report success and finish.
        shadowOf(controller.get()).receiveResult(publish.intent, BiliDynamicShare.SHARE_SUCCESS, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("success;", events.toString());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void sketchShareGoesToHostAppAndForwardsItsFailure() {
        // Installs a package carrying an int version of 1 in its meta-data, which sends
        // shareSketch to that app's share action instead of the web page.
        PackageInfo host = new PackageInfo();
        host.packageName = "tv.danmaku.bili";
        host.applicationInfo = new ApplicationInfo();
        host.applicationInfo.packageName = host.packageName;
        host.applicationInfo.metaData = new Bundle();
        host.applicationInfo.metaData.putInt("tv.danmaku.bili_dynamic_share_version", 1);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(host);

        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        // Content type 12 is accepted, unlike 3 below, and the description travels as the
        // share_description extra.
        SketchRequest request = new SketchRequest.Builder().setContentType(12).setDescription("d").build();
        BiliDynamicShare.shareSketch(caller, request, listener);

        ActivityController<ShareTransFormActivity> controller = trampoline(caller);
        ShadowActivity.IntentForResult launch = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals("tv.danmaku.bili.intent.action.FOLLOWING_SHARE", launch.intent.getAction());
        assertEquals("d", launch.intent.getStringExtra("share_description"));

        Intent data = new Intent().putExtra("share_message", "denied");
        // A SHARE_FAILED result whose share_message is "denied" must reach the listener as "failed
        // 100 denied;".
        shadowOf(controller.get()).receiveResult(launch.intent, BiliDynamicShare.SHARE_FAILED, data);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("failed 100 denied;", events.toString());
    }

    @Test
    public void unsupportedSketchTypeFailsWithoutOpeningTheShare() {
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        // Content type 3 is refused at the call: the listener hears code 3 at once and the caller
        // never starts the trampoline.
        BiliDynamicShare.shareSketch(caller, new SketchRequest.Builder().setContentType(3).build(), listener);
        assertTrue(events.toString().startsWith("failed 3 "));
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void unknownShareTypeFailsAndFinishes() {
        // The trampoline below is built straight from an intent, so the listener reaches it only
        // through this earlier call.
        BiliDynamicShare.shareMedia(Robolectric.buildActivity(Activity.class).create().get(), null, listener);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareTransFormActivity.class)
                .putExtra("share_type", 9);
        ShareTransFormActivity activity = Robolectric.buildActivity(ShareTransFormActivity.class, intent).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(events.toString().startsWith("failed 5 "));
    }
}
