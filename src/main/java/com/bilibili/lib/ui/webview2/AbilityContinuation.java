/*
 * Bolts continuation that, once the awaited task completes, passes its stored parameters, method
 * name and the completed task to the ability's runLocationRequest, and returns null as its own
 * result.
 */
package com.bilibili.lib.ui.webview2;

import bolts.Continuation;
import bolts.Task;

import com.alibaba.fastjson.JSONObject;

public final class AbilityContinuation implements Continuation {
    public final JavaScriptMethods.Ability ability;
    public final JSONObject params;
    public final String methodName;

    public AbilityContinuation(JavaScriptMethods.Ability ability, JSONObject params, String methodName) {
        this.ability = ability;
        this.params = params;
        this.methodName = methodName;
    }

    @Override
    public final Object then(Task task) {
        this.ability.runLocationRequest(this.params, this.methodName, task);
        return null;
    }
}
