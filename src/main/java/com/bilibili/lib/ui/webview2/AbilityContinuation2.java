/*
 * Keeps the parameters and callback id of a JavaScript ability call so that, once a bolts Task
 * finishes, the ability's completion handler gets all three together with the task.
 */
package com.bilibili.lib.ui.webview2;

import bolts.Continuation;
import bolts.Task;

import com.alibaba.fastjson.JSONObject;

/*
 * 任务完成后，把参数、callbackId 和任务交给 JavaScriptMethodAbility 处理
 */
public final class AbilityContinuation2 implements Continuation {
    public final JavaScriptMethodAbility ability;
    public final JSONObject params;
    public final String callbackId;

    public AbilityContinuation2(JavaScriptMethodAbility ability, JSONObject params, String callbackId) {
        this.ability = ability;
        this.params = params;
        this.callbackId = callbackId;
    }

    @Override
    public final Object then(Task task) {
        this.ability.onTaskCompleted(this.params, this.callbackId, task);
        return null;
    }
}
