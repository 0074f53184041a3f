/*
 * Lets the user pick the backend server by an integer type code: -1 for online, 2–4, 6 and 9 for
 * named presets, and 5 for a custom URL typed into server_edit. Each choice goes through
 * applyServer, which sets the in-memory type on DravaNorApplication and persists it in the
 * "BF_DATE" preferences. It then refreshes the checkmarks, clears the application's subscriptions
 * and resets the check-in timestamp. The toast says the switch takes effect after an app restart.
 * On open, the checkmark reflects the current in-memory type and the field shows the stored URL.
 */
package cn.dravanor.activity.user

import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.base.BaseActivity
import cn.dravanor.utils.Global
import cn.dravanor.utils.showToastText
import cn.dravanor.utils.setVisible

class SwitchServerActivity : BaseActivity() {

    private fun finishActivity() {
        finish()
    }

    private fun selectOnlineServer() {
        applyServer(-1, null)
    }

    private fun selectTestA() {
        applyServer(2, null)
    }

    private fun selectTestB() {
        applyServer(3, null)
    }

    private fun selectTestC() {
        applyServer(4, null)
    }

    private fun submitCustomServer() {
        val serverUrl = findViewById<EditText>(R.id.server_edit).text.toString()
        applyServer(5, serverUrl)
    }

    private fun selectPre() {
        applyServer(6, null)
    }

    private fun selectTestUatA() {
        applyServer(7, null)
    }

    private fun selectTestUatB() {
        applyServer(8, null)
    }

    private fun selectTestUatC() {
        applyServer(9, null)
    }

    /**
     * The type goes to memory immediately and to preferences asynchronously. server_url and
     * isSelectServer are written only for a non-blank URL. A blank custom entry stores type 5 but
     * leaves any earlier URL in place.
     */
    private fun applyServer(type: Int, serverUrl: String?) {
        // 更新内存
        DravaNorApplication.serverType = type

        val sp = getSharedPreferences("BF_DATE", MODE_PRIVATE)
        val editor = sp.edit().putInt("server_type", type)

        if (!serverUrl.isNullOrBlank()) {
            editor.putString("server_url", serverUrl)
                .putBoolean("isSelectServer", true)
        }
        editor.apply()

        updateCheckmarks(type)
        DravaNorApplication.getInstance().clearSubscribes()
        showToastText("服务器切换成功，重启app后生效")
        Global.resetCheckInTs()
    }

    /**
     * Shows at most one checkmark. Example: type 3 shows only test_b_checked; type -1 falls
     * outside 2..9 and shows only online_checked. Type 5 is inside 2..9 but has no checkmark, so
     * nothing is shown.
     */
    private fun updateCheckmarks(type: Int) {
        findViewById<ImageView>(R.id.test_a_checked).setVisible(type == 2)
        findViewById<ImageView>(R.id.test_b_checked).setVisible(type == 3)
        findViewById<ImageView>(R.id.test_c_checked).setVisible(type == 4)

        findViewById<ImageView>(R.id.pre_checked).setVisible(type == 6)
        findViewById<ImageView>(R.id.test_uat_a_checked).setVisible(type == 7)
        findViewById<ImageView>(R.id.test_uat_b_checked).setVisible(type == 8)
        findViewById<ImageView>(R.id.test_uat_c_checked).setVisible(type == 9)

        // 默认显示线上
        findViewById<ImageView>(R.id.online_checked).setVisible(
            !(type in 2..9)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so it is already true while the base class's onCreate runs.
        initialized = true
        super.onCreate(savedInstanceState)
        setContentView(R.layout.switch_server_lay)
        updateCheckmarks(DravaNorApplication.serverType)

        // Falls back to an empty string when no URL has been saved.
        val sp: SharedPreferences = getSharedPreferences("BF_DATE", MODE_PRIVATE)
        findViewById<EditText>(R.id.server_edit)
            .setText(sp.getString("server_url", ""))

        findViewById<RelativeLayout>(R.id.back)
            .setOnClickListener { finishActivity() }
        findViewById<RelativeLayout>(R.id.online_rel)
            .setOnClickListener { selectOnlineServer() }
        findViewById<RelativeLayout>(R.id.test_a_rel)
            .setOnClickListener { selectTestA() }
        findViewById<RelativeLayout>(R.id.test_b_rel)
            .setOnClickListener { selectTestB() }
        findViewById<RelativeLayout>(R.id.test_c_rel)
            .setOnClickListener { selectTestC() }
        findViewById<Button>(R.id.submit)
            .setOnClickListener { submitCustomServer() }
        findViewById<RelativeLayout>(R.id.pre_rel)
            .setOnClickListener { selectPre() }

        findViewById<RelativeLayout>(R.id.test_uat_a_rel)
            .setOnClickListener { selectTestUatA() }
        findViewById<RelativeLayout>(R.id.test_uat_b_rel)
            .setOnClickListener { selectTestUatB() }
        findViewById<RelativeLayout>(R.id.test_uat_c_rel)
            .setOnClickListener { selectTestUatC() }
    }

}
