/*
 * Single callback that takes an optional Bundle of extras, which may be null.
 */
package com.bilibili.lib.homepage.startdust;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface IAnchorable {
    void onAnchored(@Nullable Bundle extras);
}
