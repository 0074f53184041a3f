/*
 * Holds one secondary-page extension's icon resources and colors as public fields, and derives
 * checks and download work from them. Zero is a meaningful marker in the color, dark-mode and loop
 * checks. getResUrlWithType turns the inactive and active URLs into a set of DownloadItem values,
 * which AnimateResourceManager.startDownload collects. isResourceDownloaded checks the file names
 * of those URLs against the list that manager keeps in preferences.
 */
package com.bilibili.lib.homepage.startdust.secondary;

import android.content.Context;
import android.text.TextUtils;

import com.bilibili.lib.homepage.util.AnimateResourceManager;

import java.util.HashSet;
import java.util.Set;

/**
 * 负者描述二级页扩展的结构体
 */


public class SecondaryPageExtension {

    /**
     * Values for inactiveResType and activeResType. JSON and SVGA count as animations and are
     * fetched to disk, PNG is only recorded by name, and any other value produces no download
     * item.
     */
    public static final int RES_PNG_TYPE = 0;
    public static final int RES_JSON_TYPE = 1;
    public static final int RES_SVGA_TYPE = 2;
    /**
     * Zero makes isActiveLoop (or isInactiveLoop for the field below) return true; any other value
     * means the animation does not loop.
     */
    public int activeAnimate;
    public int inactiveAnimate;
    /*
     * 资源类型
     */
    public int inactiveResType;
    public String inactiveUrl;
    public int activeResType;
    public String activeUrl;
    /**
     * Zero in bgColor or fontColor makes isColorValid false, and zero in barColor makes isDarkMode
     * true.
     */
    public int bgColor;
    public int fontColor;
    public int barColor;
    /**
     * startDownload skips extensions with this flag set, so their files on disk no longer match
     * any item and are deleted at the next sync.
     */
    public boolean isClicked;
    public ExtensionClick extensionClick;

    public boolean isColorValid() {
        return bgColor != 0 && fontColor != 0;
    }

    public boolean isDarkMode() {
        return barColor == 0;
    }

    public boolean isInactiveLoop() {
        return inactiveAnimate == 0;
    }

    public boolean isActiveLoop() {
        return activeAnimate == 0;
    }

    public boolean isImageResValid() {
        return !TextUtils.isEmpty(activeUrl) && !TextUtils.isEmpty(inactiveUrl);
    }

    /**
     * Compares file names, not full URLs: each URL is cut to the text after its last slash, so two
     * URLs ending in the same name count as one resource. Both names must be in the recorded list;
     * a null or empty list gives false.
     */
    public boolean isResourceDownloaded(Context context) {
        final Set<String> downloadList = AnimateResourceManager.getDownloadList(context);
        if (downloadList == null || downloadList.isEmpty()) {
            return false;
        }
        if (!downloadList.contains(AnimateResourceManager.buildFileNameByUrl(inactiveUrl))) {
            return false;
        }
        if (!downloadList.contains(AnimateResourceManager.buildFileNameByUrl(activeUrl))) {
            return false;
        }

        return true;
    }

    /**
     * @return 是否为动画资源类型
     */
    public boolean isAnimateRes(int type) {
        return type == RES_JSON_TYPE || type == RES_SVGA_TYPE;
    }

    /**
     * @return 获取json和svga类型的资源url
     */
    @Deprecated
    public Set<String> getDownloadResUrl() {
        // Unlike getResUrlWithType, this leaves PNG URLs out entirely. The result is empty unless
        // both URLs are non-empty.
        Set<String> downloadResList = new HashSet<>();
        if (!isImageResValid()) {
            return downloadResList;
        }
        // 只下载动画资源
        if (isAnimateRes(inactiveResType)) {
            downloadResList.add(inactiveUrl);
        }
        if (isAnimateRes(activeResType)) {
            downloadResList.add(activeUrl);
        }

        return downloadResList;
    }

    /**
     * Builds at most two items, one per state. Example: inactiveResType 0 and activeResType 2 give
     * {inactiveUrl, skip=true} and {activeUrl, skip=false}. Two items with the same URL and the
     * same flag collapse into one set entry.
     */
    public Set<DownloadItem> getResUrlWithType() {
        final Set<DownloadItem> downloadResList = new HashSet<>();
        if (!isImageResValid()) {
            return downloadResList;
        }
        DownloadItem downloadItem1 = new DownloadItem();
        if (inactiveResType == RES_JSON_TYPE || inactiveResType == RES_SVGA_TYPE) {
            downloadItem1.skipDownload = false;
            downloadItem1.url = inactiveUrl;
            downloadResList.add(downloadItem1);
        } else if (inactiveResType == RES_PNG_TYPE){
            downloadItem1.skipDownload = true;
            downloadItem1.url = inactiveUrl;
            downloadResList.add(downloadItem1);
        }

        DownloadItem downloadItem2= new DownloadItem();
        if (activeResType == RES_JSON_TYPE || activeResType == RES_SVGA_TYPE) {
            downloadItem2.skipDownload = false;
            downloadItem2.url = activeUrl;
            downloadResList.add(downloadItem2);
        }else if (activeResType == RES_PNG_TYPE){
            downloadItem2.skipDownload = true;
            downloadItem2.url = activeUrl;
            downloadResList.add(downloadItem2);
        }
        return downloadResList;
    }

    public static class ExtensionClick {
        public String type;
        public String id;
        public String ver;
    }

    public static class DownloadItem {
        public String url;
        public boolean skipDownload;

        /**
         * Equality covers both url and skipDownload, so the same URL marked as PNG and as
         * animation stays two distinct entries in a set; hashCode mixes the same two fields.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DownloadItem)) return false;

            DownloadItem that = (DownloadItem) o;

            if (skipDownload != that.skipDownload) return false;
            return url != null ? url.equals(that.url) : that.url == null;

        }

        @Override
        public int hashCode() {
            int result = url != null ? url.hashCode() : 0;
            result = 31 * result + (skipDownload ? 1 : 0);
            return result;
        }
    }
}
