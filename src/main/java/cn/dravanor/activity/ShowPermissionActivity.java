/*
 * Shows the consent screen, whose agree, close and two agreement-link views all go through one
 * throttled onClick. Agreeing saves consent, opens SubscribeForumActivity with source 1 and closes
 * this screen. The links open ShowPostConetntActivity with a title and a post id.
 */
package cn.dravanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.activity.forum.SubscribeForumActivity;
import cn.dravanor.utils.ConsentUtils;

import java.util.Calendar;

public class ShowPermissionActivity extends BaseActivity {
    public static final int CLICK_INTERVAL_MS = 2000;
    /**
     * Set when agree is accepted; being static, it can be read without an instance.
     */
    public static boolean agreed = false;
    private TextView closeView;
    private TextView agreeView;
    private TextView userAgreementView;
    private TextView privacyAgreementView;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // One timer covers all four views, so a close tapped 1500 ms after an accepted agree is
        // dropped, while one at 2001 ms goes through.
        if (currentTime - this.lastClickTime > CLICK_INTERVAL_MS) {
            this.lastClickTime = currentTime;
            switch (v.getId()) {
                case R.id.agree: {
                    agreed = true;
                    ConsentUtils.saveConsent();
                    Intent intent = new Intent(this, SubscribeForumActivity.class);
                    intent.putExtra("source", 1);
                    this.startActivity(intent);
                    this.finish();
                    break;
                }
                case R.id.close: {
                    this.finish();
                    break;
                }
                case R.id.privacy_agreement: {
                    Intent intent = new Intent();
                    intent.putExtra("title", "隐私协议");
                    // The post id selects which post ShowPostConetntActivity requests and shows
                    // under this title.
                    intent.putExtra("postId", "231287");
                    intent.setClass(this, ShowPostConetntActivity.class);
                    this.startActivity(intent);
                    break;
                }
                case R.id.user_agreement: {
                    Intent intent = new Intent();
                    intent.putExtra("title", "用户协议");
                    intent.putExtra("postId", "231285");
                    intent.setClass(this, ShowPostConetntActivity.class);
                    this.startActivity(intent);
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees it as true while its own
        // onCreate runs.
        this.initialized = true;
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.show_permission);
        this.applyThemeForUser();
        this.userAgreementView = this.findViewById(R.id.user_agreement);
        this.privacyAgreementView = this.findViewById(R.id.privacy_agreement);
        this.closeView = this.findViewById(R.id.close);
        this.agreeView = this.findViewById(R.id.agree);
        this.userAgreementView.setOnClickListener(this);
        this.privacyAgreementView.setOnClickListener(this);
        this.closeView.setOnClickListener(this);
        this.agreeView.setOnClickListener(this);
    }

}
