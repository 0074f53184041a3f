/*
 * Forwards the raw response string, with the dialog given at construction, to
 * UserControlDialog.parseOptionList.
 */
package cn.dravanor.view.user

import cn.dravanor.utils.RequestCallback

/**
 * getOptionList 的回调：把禁言理由列表填进对话框。
 */
class UserControlResponseHandler(private val dialog: UserControlDialog) : RequestCallback {
    override fun onResponse(response: String) {
        UserControlDialog.parseOptionList(dialog, response)
    }
}
