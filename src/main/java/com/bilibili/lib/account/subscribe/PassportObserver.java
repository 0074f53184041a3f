/*
 * Callback for passport changes, where the Topic says which kind happened.
 */
package com.bilibili.lib.account.subscribe;

public interface PassportObserver {
    void onChange(Topic topic);
}
