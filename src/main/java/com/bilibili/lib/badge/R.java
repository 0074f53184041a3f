package com.bilibili.lib.badge;

public final class R {
    private R() {
    }
}
