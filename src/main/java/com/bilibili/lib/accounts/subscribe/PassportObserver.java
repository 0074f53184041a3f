/*
 * A callback that receives a Topic for each passport change.
 */
package com.bilibili.lib.accounts.subscribe;

public interface PassportObserver {
    void onChange(Topic topic);
}
