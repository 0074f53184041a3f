/*
 * Holds a result Bundle passed to share callbacks, plus an int tag that stays zero until set.
 */
package com.bilibili.lib.sharewrapper;

import android.os.Bundle;

public final class ShareResult {

    public Bundle mResult;

    private int tag;

    public ShareResult(Bundle mResult) {
        this.mResult = mResult;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
