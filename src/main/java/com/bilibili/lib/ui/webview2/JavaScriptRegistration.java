/*
 * Keeps, for each JavaScript namespace, the set of JavaScriptMethod classes registered under it;
 * getMethods returns null for an unknown namespace.
 */
package com.bilibili.lib.ui.webview2;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class JavaScriptRegistration {
    private final Map<String, Set<Class<? extends JavaScriptBridge.JavaScriptMethod>>> mRegisteredMethodMap =
            new HashMap<>();

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, Set<Class<? extends JavaScriptBridge.JavaScriptMethod>>> getMap() {
        return mRegisteredMethodMap;
    }

    @Nullable
    public Set<Class<? extends JavaScriptBridge.JavaScriptMethod>> getMethods(String namespace) {
        return mRegisteredMethodMap.get(namespace);
    }

    public void register(String namespace,
                         Class<? extends JavaScriptBridge.JavaScriptMethod> method) {
        Set<Class<? extends JavaScriptBridge.JavaScriptMethod>> set = mRegisteredMethodMap.get(namespace);
        if (set == null) {
            set = new HashSet<>();
            mRegisteredMethodMap.put(namespace, set);
        }
        // Each new class is checked against a copy of the classes already in the namespace before
        // it is added; the set absorbs duplicates.
        JavaScriptInvocation.checkValidity(method, new HashSet<>(set));
        set.add(method);
    }

    public void unregister(String namespace) {
        mRegisteredMethodMap.remove(namespace);
    }
}
