/*
 * Names the current process and lists live threads. The process name is resolved once through a
 * chain of sources and cached in sProcName, and isMainProcess compares it with the package name.
 */
package com.bilibili.droid;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.bilibili.base.BiliContext;

import java.io.FileInputStream;
import java.util.List;

public class ProcessUtils {
    /**
     * Filled by the first lookup; a null result leaves it null, so the next call tries again.
     */
    private static String sProcName;

    public static String myProcName() {
        return myProcName(BiliContext.application());
    }

    public static String myProcName(Context context) {
        if (sProcName != null) {
            return sProcName;
        }
        String name = null;
        // Application.getProcessName exists only from API 28 (P).
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if ((name == null || name.isEmpty()) && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                // The loop does not break, so the last entry with this pid wins.
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
        }
        if (name == null || name.isEmpty()) {
            // The first entry of /proc/self/cmdline is the process name.
            name = readCmdline();
        }
        if ((name == null || name.isEmpty()) && context != null) {
            // As a last resort the package name is used, which is the name of the default process.
            name = context.getPackageName();
        }
        sProcName = name;
        return name;
    }

    public static boolean isMainProcess() {
        Context context = BiliContext.application();
        String name = myProcName(context);
        // With no context or no name the process counts as the main one; otherwise only a name
        // equal to the package name does, so a name like "pkg:remote" is not main.
        return context == null || name == null || name.equals(context.getPackageName());
    }

    public static Thread[] getAllThreads() {
        ThreadGroup group = Thread.currentThread().getThreadGroup();
        // Climbs to the root group so that the recursive enumerate covers every group.
        while (group != null && group.getParent() != null) {
            group = group.getParent();
        }
        if (group == null) {
            return new Thread[0];
        }
        // enumerate silently drops threads that do not fit, so the array gets twice the estimate
        // plus one: 10 active threads give 21 slots. The result is then trimmed to the count
        // actually filled.
        Thread[] threads = new Thread[group.activeCount() * 2 + 1];
        int count = group.enumerate(threads, true);
        Thread[] result = new Thread[count];
        System.arraycopy(threads, 0, result, 0, count);
        return result;
    }

    private static String readCmdline() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int len = in.read(buf);
            int end = 0;
            // Arguments are separated by NUL bytes, so the name ends at the first zero byte. A
            // read returning -1 or 0 bytes leaves end at 0 and yields null, and only the first 256
            // bytes are ever read.
            while (end < len && buf[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buf, 0, end) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
