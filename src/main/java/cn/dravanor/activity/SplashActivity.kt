/*
 * Entry screen. It applies the theme, starts push only once consent exists, and stores "dravanor"
 * deep-link targets on DravaNorApplication. After half a second it routes to the consent screen,
 * the forum subscription screen or MainActivity. When it is not the task root, it hands the intent
 * to UrlUtil and closes without waiting.
 */
package cn.dravanor.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.base.BaseActivity
import cn.dravanor.activity.forum.SubscribeForumActivity
import cn.dravanor.utils.ConsentUtils
import cn.dravanor.utils.UrlUtil
import com.umeng.message.PushAgent

class SplashActivity : BaseActivity() {

    private var postId: String? = null
    private var webUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        initialized = true
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.splash_activity)
        applyThemeForUser()

        // 如果用户已经同意隐私政策，立即初始化 PushAgent
        if (ConsentUtils.hasConsented()) {
            PushAgent.getInstance(this).onAppStart()
        }

        val uri = intent.data
        // Only "dravanor" scheme links are read. A non-empty post id or web url is stored on the
        // application; null or empty values are ignored.
        if ("dravanor" == intent.scheme && uri != null) {
            if (uri.host == "post") {
                postId = uri.getQueryParameter("id")
                if (postId != null && "" != postId) {
                    DravaNorApplication.instance.openPostId = postId
                }
            } else if (uri.host == "web") {
                webUrl = uri.getQueryParameter("url")
                if (webUrl != null && "" != webUrl) {
                    DravaNorApplication.instance.openUrl = webUrl
                }
            }
        }

        // 检查是否从启动页开始，而不是其他页面
        if (!isTaskRoot) {
            // Other activities already sit below this one, so the link is handled directly and the
            // timer and goNext are skipped.
            UrlUtil.handleSchemeIntent(this, intent)
            finish()
            return
        }

        // Runs 500 ms with 100 ms ticks; only onFinish does anything.
        object : CountDownTimer(500, 100) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                goNext()
            }
        }.start()
    }

    private fun goNext() {
        val intent = Intent()
        val sp = getSharedPreferences("BF_DATE", Context.MODE_PRIVATE)
        // Checks run in order: consent, then the subscription flag (key spelled
        // "isSubscribeFroum"), then MainActivity. Extras are forwarded only to MainActivity.
        if (!ConsentUtils.hasConsented()) {
            intent.setClass(this, ShowPermissionActivity::class.java)
        } else if (!sp.getBoolean("isSubscribeFroum", false)) {
            intent.setClass(this, SubscribeForumActivity::class.java)
        } else {
            // Only the first extra present is forwarded, in the order open_web_url, message-type,
            // action-target.
            if (getIntent().getStringExtra("open_web_url") != null) {
                intent.putExtra("open_web_url", getIntent().getStringExtra("open_web_url"))
            } else if (getIntent().getStringExtra("message-type") != null) {
                intent.putExtra("message-type", getIntent().getStringExtra("message-type"))
            } else if (getIntent().getStringExtra("action-target") != null) {
                // action-type is copied whenever action-target exists, even if action-type itself
                // is null.
                intent.putExtra("action-type", getIntent().getStringExtra("action-type"))
                intent.putExtra("action-target", getIntent().getStringExtra("action-target"))
            }
            intent.setClass(this, MainActivity::class.java)
        }
        startActivity(intent)
        // Finishing removes the splash, so Back does not return to it.
        finish()
    }
}
