/*
 * Static hooks for download start, download completion and delete requests, each taking the
 * download manager; every body is empty, so calls have no effect.
 */
package com.bilibili.lib.mod;

import com.bilibili.lib.mod.request.ModDeleteRequest;

public final class ModDownloadNotifier {

    public static void notifyDownloadStart(IModDownloadManager mDownloadManager) {
    }

    public static void notifyDownloadComplete(IModDownloadManager mDownloadManager) {
    }

    public static void notifyDeleteRequest(IModDownloadManager mDownloadManager, ModDeleteRequest request) {
    }
}
