/*
 * Sends task-reward requests and shows their results as custom toasts. `sendTaskReward` builds the
 * request, posts it through `OkHttpWrapper`, and passes each outcome to an optional JsonCallback.
 * On success, task types other than 3 and 4 also get a reward tip from `showTaskTips`. The wrapper
 * functions fix the task type, and `receiveReward` (type 2) is the one `Global.checkIn` uses. The
 * `Context` helpers inflate a text layout and show it centered through `ToastHelper`.
 */
@file:JvmName("ToastUtilV2Kt")

package cn.dravanor.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.paging.JsonCallback
import cn.dravanor.paging.ViewEvents
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.bilibili.droid.ToastHelper
import com.dd.ShadowLayout
import tv.danmaku.bili.widget.FlowLayout

@JvmOverloads
fun sendTaskReward(taskType: Int, taskId: Int, callback: JsonCallback? = null) {
    // The list starts with the method entry and mirrors each form field as key=value. For example,
    // taskId 7 gives ["method=receiveTaskReward", "task_id=7"].
    val paramStrings = mutableListOf(arrayOf("method","receiveTaskReward").joinToString("="))
    val body = buildFormBody {
        // A nonzero taskId wins over taskType. When both are 0, the body carries no task field and
        // the list holds only the method entry.
        if (taskId != 0) {
            add("task_id", taskId.toString())
            paramStrings += arrayOf("task_id", taskId).joinToString("=")
        } else if (taskType != 0) {
            add("type", taskType.toString())
            paramStrings += arrayOf("type", taskType).joinToString("=")
        }
    }
    OkHttpWrapper.postApi("receiveTaskReward", paramStrings, body, DravaNorApplication.getInstance().createResponseCallback(object : ViewEvents {

        override fun onJsonReceived(jsonObj: JSONObject) {
            // Types 3 and 4 get no tip, but still reach the callback.
            if (taskType != 4 && taskType != 3) {
                showTaskTips(jsonObj)
            }
            callback?.onJsonSuccess(jsonObj)
        }

        // This event is passed on as the callback's onFailure, which is one of the paths where
        // `Global.checkIn` clears its in-flight flag.
        override fun onCreated() {
            callback?.onFailure()
        }

        override fun onJsonFailed(jsonObj: JSONObject) {
            callback?.onJsonError(jsonObj)
        }
    }))
}

fun sendTaskType5() {
    sendTaskReward(taskType = 5, taskId = 0)
}

fun sendTaskType6() {
    sendTaskReward(taskType = 6, taskId = 0)
}

fun sendTaskType3() {
    sendTaskReward(taskType = 3, taskId = 0)
}

fun receiveReward(callback: JsonCallback) {
    sendTaskReward(taskType = 2, taskId = 0, callback = callback)
}

fun showTaskTips(jsonObj: JSONObject) {
    try {
        val parse = jsonObj.getJSONArray("data")
        // An empty data array shows nothing. Only the first entry is displayed.
        if (parse.isEmpty()) return
        val rewardTask = parse.getJSONObject(0)

        val context = DravaNorApplication.getInstance().createNightModeContext()

        val tipsLayout = (LayoutInflater.from(context).inflate(R.layout.tips_layout, null) as LinearLayout).apply {
           val taskTip = findViewById<ShadowLayout>(R.id.task_tips).apply {
                (layoutParams as LinearLayout.LayoutParams).topMargin = 0
            }
            val taskName = taskTip.findViewById<TextView>(R.id.task_name).apply {
                text = rewardTask.getString("name")
            }
            taskTip.findViewById<TextView>(R.id.task_content).apply {
                text = rewardTask.getString("content")
            }
            val expRel = taskTip.findViewById<RelativeLayout>(R.id.exp_rel)
            val rewardRel = taskTip.findViewById<RelativeLayout>(R.id.pendant_reward)

            val rewardTaskList = rewardTask.getJSONArray("rewardList")
            if (rewardTaskList.size > 0) {
                for (rewardIndex in 0 until rewardTaskList.size) {
                    val rewardInfo = rewardTaskList.getJSONObject(rewardIndex)
                    // Type 1 shows the experience row as "Exp+<reward>", and type 2 shows the
                    // reward row. Other types are ignored. If several entries share a type, the
                    // last one's text wins.
                    if (rewardInfo.getIntValue("type") == 1) {
                        expRel.visibility = View.VISIBLE
                        expRel.findViewById<TextView>(R.id.exp_name)
                            .setText("Exp+" + rewardInfo.getString("reward"))
                    } else if (rewardInfo.getIntValue("type") == 2) {
                        rewardRel.visibility = View.VISIBLE
                        val rewardName = rewardRel.findViewById<TextView>(R.id.reward_name).apply {
                            text = rewardInfo.getString("reward")
                        }
                        // Names under 7 characters get a fixed width of 20dp per character plus a
                        // 3dp top margin. For example, 5 characters gives 100dp. Longer names keep
                        // the layout's own width.
                        if (rewardName.text.toString().length < 7) {
                            val rewardNameWidth = 20 * rewardName.text.toString().length
                            val rewardLayoutParams =
                                FlowLayout.LayoutParams(
                                    DravaNorApplication.dpToPx((rewardNameWidth.toFloat())),
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                            rewardLayoutParams.setMargins(0,DravaNorApplication.dpToPx(3f), 0, 0)
                            rewardRel.layoutParams = rewardLayoutParams
                        }
                    }
                }
            }

            taskTip.findViewById<RelativeLayout>(R.id.show_tip_conent_rel).apply {
                // Task names longer than 7 characters get a 90dp content row, others 75dp.
                val height = if (taskName.text.toString().length > 7) 90f else 75f
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(height)
                )
            }
            taskTip.visibility = View.VISIBLE
        }
        Toast(context).apply {
            duration = Toast.LENGTH_LONG
            // Pins the tip to the top of the screen, stretched to full width.
            setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 0)
            view = tipsLayout
            ToastHelper.showToastSafely(this)
        }
    } catch (e: JSONException) {
        e.printStackTrace()
    }
}

fun Context.showToastResId(@StringRes resId: Int) {
    showToastMessage(getString(resId), Toast.LENGTH_SHORT)
}

fun Context.showToastResIdWithDuration(@StringRes resId: Int, duration: Int) {
    showToastMessage(getString(resId), duration)
}

fun Context.showToastText(msg: String) {
    showToastMessage(msg, Toast.LENGTH_SHORT)
}

/**
 * Every `showToast*` helper ends here. Duration is a Toast duration value such as `LENGTH_SHORT`.
 */
fun Context.showToastMessage(msg: String, duration: Int) {
    val v = LayoutInflater.from(this).inflate(R.layout.toast_text_layout, null).apply {
        findViewById<TextView>(R.id.tv_message).text = msg
    }
    Toast(this).apply {
        this.duration = duration
        view = v
        setGravity(Gravity.CENTER, 0, 0)
        ToastHelper.showToastSafely(this)
    }
}
