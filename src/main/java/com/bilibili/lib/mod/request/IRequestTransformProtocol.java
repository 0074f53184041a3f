/*
 * Only the two conversion methods: fromUri may throw ModException when the Uri can't be read, and
 * toUri needs a Context to build one.
 */
package com.bilibili.lib.mod.request;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bilibili.lib.mod.exception.ModException;

/**
 * A request that travels between processes as a Uri: toUri writes it, fromUri reads it back into
 * an instance made with the no-argument constructor.
 */
public interface IRequestTransformProtocol {

    void fromUri(@NonNull Uri uri) throws ModException;

    Uri toUri(Context context);
}
