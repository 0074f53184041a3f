// Stand-in for the Umeng push SDK's notification-click activity: hands the intent that started it to onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                onMessage(intent);
            }
        });
    }

    public void onMessage(Intent intent) {
    }
}
