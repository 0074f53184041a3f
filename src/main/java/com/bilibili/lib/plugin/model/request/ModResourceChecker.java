/*
 * Declares a one-method check that accepts or rejects a given ModResource.
 */
package com.bilibili.lib.plugin.model.request;

import androidx.annotation.NonNull;

import com.bilibili.lib.mod.ModResource;

public interface ModResourceChecker {
    boolean check(@NonNull ModResource resource);
}
