package cn.dravanor.utils

import androidx.fragment.app.FragmentManager
import cn.dravanor.view.OneBtnDialogFragment
import cn.norravex.album.Album
import cn.norravex.album.util.Action2

/**
 * 权限结果处理工具
 *
 * 统一处理权限授予失败的情况，显示设置引导对话框。
 */
object PermissionResultUtil {

    /**
     * 处理权限申请结果（简化版，适用于授予失败时显示设置对话框）
     *
     * @param fm FragmentManager 用于显示对话框
     * @param requestCode 请求码
     * @param grantResults grantResults 数组
     */
    @JvmStatic
    fun handlePermissionResult(
        fm: FragmentManager,
        requestCode: Int,
        grantResults: IntArray
    ) {
        // The trailing lambda shows the settings guidance dialog. Its button only dismisses the
        // dialog.
        Album.onRequestPermissionsResult(
            requestCode,
            grantResults
        ) {
            denyAndShowSettings(fm)
        }
    }

    /**
     * 处理权限申请结果（带回调的版本）
     *
     * @param fm FragmentManager 用于显示对话框
     * @param requestCode 请求码
     * @param grantResults grantResults 数组
     * @param onSuccess 授予成功时的回调
     */
    @JvmStatic
    fun handlePermissionResultWithCallback(
        fm: FragmentManager,
        requestCode: Int,
        grantResults: IntArray,
        onSuccess: Action2
    ) {
        // Unlike handlePermissionResult, this version also takes onSuccess and passes it on. Any
        // other outcome shows the same dialog.
        Album.dispatchPermissionResult(
            requestCode,
            grantResults,
            onSuccess
        ) {
            denyAndShowSettingsWithCallback(fm)
        }
    }

    /**
     * 授予失败时显示设置引导对话框
     *
     * @param fm FragmentManager 用于显示对话框
     */
    private fun denyAndShowSettings(fm: FragmentManager) {
        showSettingsDialog(fm)
    }

    /**
     * 授予失败时显示设置引导对话框（带回调版本）
     *
     * @param fm FragmentManager 用于显示对话框
     */
    private fun denyAndShowSettingsWithCallback(fm: FragmentManager) {
        showSettingsDialog(fm)
    }

    /**
     * 显示设置引导对话框
     */
    private fun showSettingsDialog(fm: FragmentManager) {
        val dialog = OneBtnDialogFragment()
        dialog.setClickBtnListener {
            dismissDialog(dialog)
        }
        dialog.show("请在系统设置中开启读取权限", "确定", fm)
    }

    /**
     * 关闭对话框
     */
    private fun dismissDialog(dialog: OneBtnDialogFragment) {
        dialog.dismiss()
    }
}
