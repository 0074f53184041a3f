/*
 * Shows an about screen. It puts a fixed description into one text view and the installed
 * package's version name and code into another, and closes when the back view is tapped.
 */
package cn.dravanor.activity.user;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.R;
import cn.dravanor.activity.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

    private TextView aboutUsText;
    private TextView versionText;
    private RelativeLayout backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        aboutUsText = findViewById(R.id.about_us_txt);
        versionText = findViewById(R.id.version_txt);
        // This back view ID comes from a library's R class rather than this app's, so the about_us
        // layout must include a view with that ID.
        backView = findViewById(com.bilibili.lib.webcommon.R.id.back);

String mEditTextContent = "dravanor（gamecommunity.example)，一个有温度的游戏社区，在这里，你可以分享与游戏相关的一切，与更多的游戏同好相识。" +
        "如果你喜欢一篇文章或一条回复，不妨为他点赞，你还可以关注他的动态，进入他的游戏世界。\n\n\n" +
        "我们鼓励认真、严谨但有爱的讨论。\n我们是玩家，我们爱游戏，爱生活，爱分享，爱交朋友。\n\n\n" +
        "现在加入bigfun，打开游戏新世界。";
        aboutUsText.setText(mEditTextContent);
        try {
            // Looks up this app's own package with no flags. If NameNotFoundException is thrown it
            // is only logged, and the version view keeps its text from the layout.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            int versionCode = info.versionCode;
            String versionName = info.versionName;
            // For a version name N and code C, the text reads the label followed by "N  (C)", with
            // two spaces before the parenthesis.
            versionText.setText("版本号："+versionName+"  ("+versionCode+")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
