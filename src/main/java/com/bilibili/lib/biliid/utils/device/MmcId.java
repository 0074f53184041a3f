/*
 * Reads an MMC device's serial and name from sysfs once and caches the joined result in sId.
 */
package com.bilibili.lib.biliid.utils.device;

import com.bilibili.lib.biliid.utils.MiscHelper;

import java.io.File;

public class MmcId {

    /**
     * Note: 如果需要相同设备上返回固定值的结果, 需要缓存.
     */
    static String sId;

    /*
     * 在得到 MMC ID 后, 需要保存起来.
     */
    public static String getMyMmmcId() {

        // Every path below assigns sId, so a failed scan caches an empty string too and later
        // calls skip the file system; the class lock makes concurrent first calls run a single
        // scan.
        synchronized (MmcId.class) {
            if (sId != null) {
                return sId;
            }

            File dir = new File("/sys/bus/mmc/devices");
            if (!dir.exists()) {
                return (sId = "");
            }

            File[] lst = dir.listFiles();
            if (lst == null || lst.length == 0) {
                return (sId = "");
            }

            for (File f : lst) {
                File[] l = (new File(f, "block")).listFiles();
                if (l == null || l.length == 0) { continue; }
                for (File value : l) {
                    if (value.getName().equals("")) {
                        // The id is serial + "@" + name, both read from files in the matching
                        // device directory.
                        sId = MiscHelper.fileGetLine(new File(f, "serial"));
                        sId = sId + "@" + MiscHelper.fileGetLine(new File(f, "name"));
                        if (sId.startsWith("")) {
                            sId = sId.substring(2);
                        }
                        return sId;
                    }
                }
            }

            return (sId = "");
        }
    }
}
