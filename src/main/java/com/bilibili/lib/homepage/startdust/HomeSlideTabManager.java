/*
 * Process-wide relay that forwards red-dot and refresh events for a page URL to the tab controller
 * that was set last. Callers notify through the single shared instance. Events sent while no
 * controller is set are dropped, not queued.
 */
package com.bilibili.lib.homepage.startdust;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HomeSlideTabManager {
    @Nullable
    private static volatile HomeSlideTabManager instance;
    private TabController tabController;


    /**
     * Double-checked locking: the volatile field makes an instance created inside the lock visible
     * to threads that read it outside the lock.
     */
    public static HomeSlideTabManager getInstance() {
        if (instance == null) {
            synchronized (HomeSlideTabManager.class) {
                if (instance == null) {
                    instance = new HomeSlideTabManager();
                }
            }
        }
        return instance;
    }

    public void notifyDotChange(@NonNull String pageUrl, int red) {
        if (tabController == null) return;
        tabController.onDotChange(pageUrl, red);
    }

    /**
     * Unlike notifyDotChange, a null URL is also ignored here.
     */
    public void notifyTabRefresh(String pageUrl) {
        if (pageUrl != null && tabController != null) {
            tabController.onTabRefresh(pageUrl);
        }
    }

    public void setTabController(TabController controller) {
        this.tabController = controller;
    }

    public interface TabController {
        void onDotChange(@NonNull String pageUrl, int red);

        void onTabRefresh(@NonNull String pageUrl);
    }
}
