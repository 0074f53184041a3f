/*
 * Handles a tapped push notification. If the app was not in the foreground, the notification
 * body's JSON "extra" is copied onto a SplashActivity intent, either as message-type or as
 * action-type plus action-target. Otherwise, or when the body is missing or unreadable, the splash
 * screen opens with no extras. The activity finishes itself on every path.
 */
package cn.dravanor.activity.message;

import android.content.Intent;
import android.os.Bundle;

import cn.dravanor.R;
import cn.dravanor.activity.SplashActivity;

import com.bilibili.base.BiliContext;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONObject;

public class MiPushActivity extends UmengNotifyClickActivity {

    // Read before this screen itself counts as a foreground activity.
    private boolean appForeground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        appForeground = BiliContext.isForeground();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
        PushAgent.getInstance(this).onAppStart();
    }


    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        if (!appForeground && intent != null) {

            try {

                String body = intent.getStringExtra("body");

                if (body != null) {

                    JSONObject o = new JSONObject(body);

                    Intent zhihuIntent = new Intent(this, SplashActivity.class);
                    // message-type takes priority; action-type is only checked when message-type
                    // is absent, and in that case action-target is read as well.
                    if (o.has("extra")) {
                        if (o.getJSONObject("extra").has("message-type")) {
                            zhihuIntent.putExtra("message-type", o.getJSONObject("extra").getString("message-type"));
                        } else if (o.getJSONObject("extra").has("action-type")) {
                            zhihuIntent.putExtra("action-type", o.getJSONObject("extra").getString("action-type"));
                            zhihuIntent.putExtra("action-target", o.getJSONObject("extra").getString("action-target"));
                        }

                    }

                    // If "extra" is absent, the splash screen still starts, just without extras.
                    startActivity(zhihuIntent);
                } else {
                    openSplash();
                }
            } catch (Exception e) {
                e.printStackTrace();
                openSplash();
            } finally {
                // The finally block closes this screen whichever way the background path ends.
                finish();
            }

        } else {
            // When the app was already in the foreground, the notification extras are ignored and
            // only the splash screen is started.
            openSplash();
            finish();
        }
    }


    private void openSplash() {
        startActivity(new Intent(this, SplashActivity.class));
    }
}
