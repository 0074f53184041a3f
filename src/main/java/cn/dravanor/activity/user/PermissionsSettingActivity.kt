/*
 * Lists the storage and camera permissions with their status, and tapping either row sends the
 * user to the system's app details screen to change them. onCreate saves each status label's
 * layout text before anything overwrites it. refreshPermissionStatus, run on every onResume,
 * switches each label between a prompt and that saved text, so coming back from settings shows the
 * new state. The screen also links to the usage rules for each permission, to account cancellation
 * when a user is present, and back.
 */
package cn.dravanor.activity.user

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.ShowPostConetntActivity
import cn.dravanor.activity.base.BaseActivity
import cn.dravanor.activity.login.CancellationBiliBiliActivity

/*
* 权限管理界面
* */
class PermissionsSettingActivity : BaseActivity() {
    private val requiredPermissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    )
    private var permissionsChecked = false
    private var storageGrantedText: CharSequence? = null
    private var cameraGrantedText: CharSequence? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.permissions_set)
        // These are read before the first onResume changes the labels, so they hold the layout's
        // own text rather than the prompt.
        storageGrantedText = findViewById<TextView>(R.id.per_storage_type).text
        cameraGrantedText = findViewById<TextView>(R.id.per_camera_type).text
        initView()
    }
    private fun openAppSettings() {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package URI makes the details page open for this app.
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
    }
    /**
     * 检查是否有权限
     */
    private fun isPermissionDenied(context: Context, permission: String): Boolean {
        // Returns true only for PERMISSION_DENIED, and any other result counts as granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED
    }
    override fun onResume() {
        super.onResume()
        // Checked again on every resume, since the user may have changed permissions in settings
        // meanwhile.
        refreshPermissionStatus()
    }
    fun refreshPermissionStatus() {
        for (i in requiredPermissions.indices) {
            val requiredPermission = requiredPermissions[i]
            if (isPermissionDenied(this, requiredPermission)) {
                // A denied permission shows a prompt; a granted one gets back the layout's
                // text.
                if (requiredPermission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                    findViewById<TextView>(R.id.per_storage_type).text = "去设置"
                } else if (requiredPermission == Manifest.permission.CAMERA) {
                    findViewById<TextView>(R.id.per_camera_type).text = "去设置"
                }
            } else {
                if (requiredPermission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                    findViewById<TextView>(R.id.per_storage_type).text = storageGrantedText
                } else if (requiredPermission == Manifest.permission.CAMERA) {
                    findViewById<TextView>(R.id.per_camera_type).text = cameraGrantedText
                }
            }
        }
    }
    fun initView() {
        findViewById<RelativeLayout>(R.id.per_storage).setOnClickListener {
            openAppSettings()
        }

        findViewById<RelativeLayout>(R.id.per_camera).setOnClickListener {
            openAppSettings()
        }

        // Each rule link opens ShowPostConetntActivity with a title and a fixed post id.
        findViewById<TextView>(R.id.per_camera_rule).setOnClickListener {
            val intent = Intent()
            intent.putExtra("title", "相机权限使用规则")
            intent.putExtra("postId", "270186")
            intent.setClass(this@PermissionsSettingActivity, ShowPostConetntActivity::class.java)
            startActivity(intent)
        }

        findViewById<TextView>(R.id.per_storage_rule).setOnClickListener {
            val intent = Intent()
            intent.putExtra("title", "存储权限使用规则")
            intent.putExtra("postId", "295401")
            intent.setClass(this@PermissionsSettingActivity, ShowPostConetntActivity::class.java)
            startActivity(intent)
        }
        // Account cancellation is offered only when there is a current user. Otherwise the row is
        // hidden with INVISIBLE, which keeps its space in the layout.
        if (DravaNorApplication.getInstance().currentUser != null) {
            findViewById<RelativeLayout>(R.id.cancel_account).setOnClickListener {
                val intent = Intent()
                intent.setClass(this@PermissionsSettingActivity, CancellationBiliBiliActivity::class.java)
                startActivity(intent)
            }
        } else {
            findViewById<RelativeLayout>(R.id.cancel_account).visibility = View.INVISIBLE
        }
        findViewById<RelativeLayout>(R.id.back).setOnClickListener {
            finish()
        }
    }
}
