/*
 * Downloads mod resources: sets up, reads local entries, watches the network, refreshes the remote
 * entry list, runs update requests, removes old versions and handles delete requests.
 */
package com.bilibili.lib.mod;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.mod.request.ModDeleteRequest;
import com.bilibili.lib.mod.request.ModUpdateRequest;

interface IModDownloadManager {
    boolean init();

    void extractLocalEntryList();

    void registerNetworkMonitor();

    /**
     * 更新拉取 entry 列表
     */
    void updateRemoteConfigList(@Nullable String url, boolean isRequireUpdate);
    /**
     * 开始下载任务
     */
    void startTask(@NonNull ModUpdateRequest request);



    /**
     * 清理资源释放旧资源
     */
    void cleanOldVersion();

    void delete(ModDeleteRequest request);
}
